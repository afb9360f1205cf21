/*
 * Stand-in for the native SPSS library SpssNative (libSpssNative.so): not the real library.
 * It does not read or write real SPSS .sav files. writeSpss stores the fields of
 * com.caldalia.spss.SpssNative in a plain text layout of its own, and readSpss reads that
 * layout back into the same fields, so a grid saved as .sav and opened again is the same grid.
 *
 * Layout (one item a line; a string is written as <byte length>:<modified UTF-8 bytes>):
 *   SPSS-STANDIN 1
 *   <variable count> <case count> <system missing value>
 *   per variable: <type> <missing type> <missing 1> <missing 2> <missing 3> <name>
 *   per case and variable: a number for type 0, a string otherwise
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAGIC "SPSS-STANDIN 1"

static void write_string(FILE *out, JNIEnv *env, jstring s)
{
	const char *c;
	if (s == NULL) {
		fputs("0:", out);
		return;
	}
	c = (*env)->GetStringUTFChars(env, s, NULL);
	fprintf(out, "%lu:", (unsigned long) strlen(c));
	fputs(c, out);
	(*env)->ReleaseStringUTFChars(env, s, c);
}

/* Reads <length>:<bytes>; returns a new Java string or NULL on a format error. */
static jstring read_string(FILE *in, JNIEnv *env)
{
	unsigned long len;
	char *buf;
	jstring s;
	if (fscanf(in, " %lu:", &len) != 1)
		return NULL;
	buf = malloc(len + 1);
	if (fread(buf, 1, len, in) != len) {
		free(buf);
		return NULL;
	}
	buf[len] = 0;
	s = (*env)->NewStringUTF(env, buf);
	free(buf);
	return s;
}

static jfieldID field(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
	return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, sig);
}

JNIEXPORT jint JNICALL Java_com_caldalia_spss_SpssNative_writeSpss
  (JNIEnv *env, jobject self, jstring filename)
{
	jint vars = (*env)->GetIntField(env, self, field(env, self, "variableCount", "I"));
	jint cases = (*env)->GetIntField(env, self, field(env, self, "caseCount", "I"));
	jdouble sysmis = (*env)->GetDoubleField(env, self, field(env, self, "systemMissingValue", "D"));
	jobjectArray names = (*env)->GetObjectField(env, self, field(env, self, "variableNames", "[Ljava/lang/String;"));
	jintArray types = (*env)->GetObjectField(env, self, field(env, self, "variableTypes", "[I"));
	jintArray missTypes = (*env)->GetObjectField(env, self, field(env, self, "variableMissingTypes", "[I"));
	jdoubleArray miss[3];
	jobjectArray values = (*env)->GetObjectField(env, self, field(env, self, "values", "[[Ljava/lang/Object;"));
	jclass numberClass = (*env)->FindClass(env, "java/lang/Number");
	jmethodID doubleValue = (*env)->GetMethodID(env, numberClass, "doubleValue", "()D");
	jmethodID toString = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Object"), "toString", "()Ljava/lang/String;");
	const char *path;
	FILE *out;
	jint *t, *mt;
	jdouble *m[3];
	int i, row, col, failed = 0;

	miss[0] = (*env)->GetObjectField(env, self, field(env, self, "variableMissings1", "[D"));
	miss[1] = (*env)->GetObjectField(env, self, field(env, self, "variableMissings2", "[D"));
	miss[2] = (*env)->GetObjectField(env, self, field(env, self, "variableMissings3", "[D"));
	if (names == NULL || types == NULL || missTypes == NULL || values == NULL
			|| miss[0] == NULL || miss[1] == NULL || miss[2] == NULL)
		return 2;

	path = (*env)->GetStringUTFChars(env, filename, NULL);
	out = fopen(path, "w");
	(*env)->ReleaseStringUTFChars(env, filename, path);
	if (out == NULL)
		return 1;

	t = (*env)->GetIntArrayElements(env, types, NULL);
	mt = (*env)->GetIntArrayElements(env, missTypes, NULL);
	for (i = 0; i < 3; i++)
		m[i] = (*env)->GetDoubleArrayElements(env, miss[i], NULL);

	fprintf(out, "%s\n%d %d %.17g\n", MAGIC, (int) vars, (int) cases, (double) sysmis);
	for (col = 0; col < vars; col++) {
		fprintf(out, "%d %d %.17g %.17g %.17g ", (int) t[col], (int) mt[col],
				(double) m[0][col], (double) m[1][col], (double) m[2][col]);
		write_string(out, env, (*env)->GetObjectArrayElement(env, names, col));
		fputc('\n', out);
	}
	for (row = 0; row < cases && !failed; row++) {
		jobjectArray line = (*env)->GetObjectArrayElement(env, values, row);
		for (col = 0; col < vars && !failed; col++) {
			jobject v = (*env)->GetObjectArrayElement(env, line, col);
			if (t[col] == 0) {
				double d = sysmis;
				if (v != NULL && (*env)->IsInstanceOf(env, v, numberClass))
					d = (*env)->CallDoubleMethod(env, v, doubleValue);
				failed = (*env)->ExceptionCheck(env);
				fprintf(out, "%.17g\n", d);
			} else {
				jstring s = v == NULL ? NULL : (*env)->CallObjectMethod(env, v, toString);
				failed = (*env)->ExceptionCheck(env);
				write_string(out, env, s);
				fputc('\n', out);
				(*env)->DeleteLocalRef(env, s);
			}
			(*env)->DeleteLocalRef(env, v);
		}
		(*env)->DeleteLocalRef(env, line);
	}

	for (i = 0; i < 3; i++)
		(*env)->ReleaseDoubleArrayElements(env, miss[i], m[i], JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, missTypes, mt, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, types, t, JNI_ABORT);
	return fclose(out) == 0 && !failed ? 0 : 1;
}

/* Reads the magic line and counts; returns the open file or NULL. */
static FILE *open_layout(JNIEnv *env, jstring filename, int *vars, int *cases, double *sysmis)
{
	char magic[32];
	const char *path = (*env)->GetStringUTFChars(env, filename, NULL);
	FILE *in = fopen(path, "r");
	(*env)->ReleaseStringUTFChars(env, filename, path);
	if (in == NULL)
		return NULL;
	if (fgets(magic, sizeof magic, in) == NULL || strncmp(magic, MAGIC, strlen(MAGIC)) != 0
			|| fscanf(in, "%d %d %lf", vars, cases, sysmis) != 3 || *vars < 0 || *cases < 0) {
		fclose(in);
		return NULL;
	}
	return in;
}

JNIEXPORT jint JNICALL Java_com_caldalia_spss_SpssNative_readSpss
  (JNIEnv *env, jobject self, jstring filename)
{
	int vars, cases, row, col, i;
	double sysmis;
	FILE *in = open_layout(env, filename, &vars, &cases, &sysmis);
	jclass stringClass = (*env)->FindClass(env, "java/lang/String");
	jclass objectClass = (*env)->FindClass(env, "java/lang/Object");
	jclass doubleClass = (*env)->FindClass(env, "java/lang/Double");
	jmethodID valueOf = (*env)->GetStaticMethodID(env, doubleClass, "valueOf", "(D)Ljava/lang/Double;");
	jobjectArray names, values;
	jintArray types, missTypes;
	jdoubleArray miss[3];
	jint *t, *mt;
	jdouble *m[3];
	int failed = 0;

	if (in == NULL)
		return 1;

	names = (*env)->NewObjectArray(env, vars, stringClass, NULL);
	types = (*env)->NewIntArray(env, vars);
	missTypes = (*env)->NewIntArray(env, vars);
	t = (*env)->GetIntArrayElements(env, types, NULL);
	mt = (*env)->GetIntArrayElements(env, missTypes, NULL);
	for (i = 0; i < 3; i++) {
		miss[i] = (*env)->NewDoubleArray(env, vars);
		m[i] = (*env)->GetDoubleArrayElements(env, miss[i], NULL);
	}
	for (col = 0; col < vars && !failed; col++) {
		int type, missType;
		double m1, m2, m3;
		jstring name;
		if (fscanf(in, "%d %d %lf %lf %lf", &type, &missType, &m1, &m2, &m3) != 5
				|| (name = read_string(in, env)) == NULL) {
			failed = 1;
			break;
		}
		t[col] = type;
		mt[col] = missType;
		m[0][col] = m1;
		m[1][col] = m2;
		m[2][col] = m3;
		(*env)->SetObjectArrayElement(env, names, col, name);
		(*env)->DeleteLocalRef(env, name);
	}

	values = (*env)->NewObjectArray(env, cases, (*env)->FindClass(env, "[Ljava/lang/Object;"), NULL);
	for (row = 0; row < cases && !failed; row++) {
		jobjectArray line = (*env)->NewObjectArray(env, vars, objectClass, NULL);
		for (col = 0; col < vars; col++) {
			jobject v;
			if (t[col] == 0) {
				double d;
				if (fscanf(in, "%lf", &d) != 1) {
					failed = 1;
					break;
				}
				v = (*env)->CallStaticObjectMethod(env, doubleClass, valueOf, d);
				if ((*env)->ExceptionCheck(env)) {
					failed = 1;
					break;
				}
			} else if ((v = read_string(in, env)) == NULL) {
				failed = 1;
				break;
			}
			(*env)->SetObjectArrayElement(env, line, col, v);
			(*env)->DeleteLocalRef(env, v);
		}
		(*env)->SetObjectArrayElement(env, values, row, line);
		(*env)->DeleteLocalRef(env, line);
	}
	fclose(in);

	for (i = 0; i < 3; i++)
		(*env)->ReleaseDoubleArrayElements(env, miss[i], m[i], 0);
	(*env)->ReleaseIntArrayElements(env, missTypes, mt, 0);
	(*env)->ReleaseIntArrayElements(env, types, t, 0);
	if (failed)
		return 2;

	(*env)->SetIntField(env, self, field(env, self, "variableCount", "I"), vars);
	(*env)->SetIntField(env, self, field(env, self, "caseCount", "I"), cases);
	(*env)->SetDoubleField(env, self, field(env, self, "systemMissingValue", "D"), sysmis);
	(*env)->SetObjectField(env, self, field(env, self, "variableNames", "[Ljava/lang/String;"), names);
	(*env)->SetObjectField(env, self, field(env, self, "variableTypes", "[I"), types);
	(*env)->SetObjectField(env, self, field(env, self, "variableMissingTypes", "[I"), missTypes);
	(*env)->SetObjectField(env, self, field(env, self, "variableMissings1", "[D"), miss[0]);
	(*env)->SetObjectField(env, self, field(env, self, "variableMissings2", "[D"), miss[1]);
	(*env)->SetObjectField(env, self, field(env, self, "variableMissings3", "[D"), miss[2]);
	(*env)->SetObjectField(env, self, field(env, self, "values", "[[Ljava/lang/Object;"), values);
	return 0;
}

/* Read handles: open files of this layout, positioned after the counts. */
#define MAX_HANDLES 16
static FILE *handles[MAX_HANDLES];

JNIEXPORT jint JNICALL Java_com_caldalia_spss_SpssNative_getSpssReadHandle
  (JNIEnv *env, jclass c, jstring filename, jintArray handle)
{
	int vars, cases, h;
	double sysmis;
	jint value;
	for (h = 0; h < MAX_HANDLES && handles[h] != NULL; h++)
		;
	if (h == MAX_HANDLES)
		return 3;
	if ((handles[h] = open_layout(env, filename, &vars, &cases, &sysmis)) == NULL)
		return 1;
	value = h;
	(*env)->SetIntArrayRegion(env, handle, 0, 1, &value);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_caldalia_spss_SpssNative_closeSpssReadHandle
  (JNIEnv *env, jclass c, jint h)
{
	if (h < 0 || h >= MAX_HANDLES || handles[h] == NULL)
		return 1;
	fclose(handles[h]);
	handles[h] = NULL;
	return 0;
}

/* Fills var_nr[0] with the variable count, var_name with the names and newname with the types. */
JNIEXPORT jint JNICALL Java_com_caldalia_spss_SpssNative_getSpssVarNames
  (JNIEnv *env, jclass c, jint h, jintArray count, jobjectArray names, jintArray types)
{
	char magic[32];
	int vars, cases, col, type, missType;
	double sysmis, m1, m2, m3;
	FILE *in;
	jint value;
	if (h < 0 || h >= MAX_HANDLES || (in = handles[h]) == NULL)
		return 1;
	fseek(in, 0, SEEK_SET);
	if (fgets(magic, sizeof magic, in) == NULL || fscanf(in, "%d %d %lf", &vars, &cases, &sysmis) != 3)
		return 2;
	for (col = 0; col < vars; col++) {
		jstring name;
		if (fscanf(in, "%d %d %lf %lf %lf", &type, &missType, &m1, &m2, &m3) != 5
				|| (name = read_string(in, env)) == NULL)
			return 2;
		if (col < (*env)->GetArrayLength(env, names))
			(*env)->SetObjectArrayElement(env, names, col, name);
		if (col < (*env)->GetArrayLength(env, types)) {
			value = type;
			(*env)->SetIntArrayRegion(env, types, col, 1, &value);
		}
		(*env)->DeleteLocalRef(env, name);
	}
	value = vars;
	(*env)->SetIntArrayRegion(env, count, 0, 1, &value);
	return 0;
}
