/*
 * Stand-in for the native statistics library that StatisticsNative loads (libEQS7Stat.so): not the
 * real library.
 * The real library is a statistics engine that cannot be had here. Each JNI function below
 * computes nothing: it writes <data path without extension>_<id>.out, the file the Java side
 * opens after the call, naming the analysis and listing the arguments it received.
 * Output arrays (estimates, residuals) are left as the caller passed them.
 * Where the Java side reads a file back after the call, the file is written in the layout it reads:
 * Matrix.dss ("create data" and EM imputation) holds the covariance or correlation matrix of the
 * chosen variables over the cases that have all of them, and MissingEM.dat hands the chosen
 * variables back unchanged (nothing is imputed).
 * Signatures follow com.caldalia.statistics.StatisticsNative; labels follow what its callers
 * (datagrid/AnalysisHandler, datagrid/JDataGridEx) pass.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <stdlib.h>
#include <math.h>

static FILE *begin(JNIEnv *env, jstring path, jstring id, const char *analysis)
{
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	const char *s = (*env)->GetStringUTFChars(env, id, NULL);
	size_t len = strlen(p);
	char *name = malloc(len + strlen(s) + 8);
	const char *slash = strrchr(p, '/');
	const char *dot = strrchr(p, '.');
	FILE *out;

	if (dot == NULL || (slash != NULL && dot < slash))
		dot = p + len;
	memcpy(name, p, dot - p);
	sprintf(name + (dot - p), "_%s.out", s);
	out = fopen(name, "w");
	if (out != NULL) {
		fprintf(out, "%s\n\n", analysis);
		fprintf(out, "Data file: %s\n", p);
		fprintf(out, "Run id: %s\n", s);
		fprintf(out, "No analysis is computed: this statistics library is a stand-in that lists the arguments it received.\n\n");
	}
	free(name);
	(*env)->ReleaseStringUTFChars(env, id, s);
	(*env)->ReleaseStringUTFChars(env, path, p);
	return out;
}

static void put_int(FILE *out, const char *label, jint v)
{
	if (out) fprintf(out, "%-28s %d\n", label, (int) v);
}

static void put_double(FILE *out, const char *label, jdouble v)
{
	if (out) fprintf(out, "%-28s %g\n", label, (double) v);
}

static void put_bool(FILE *out, const char *label, jboolean v)
{
	if (out) fprintf(out, "%-28s %s\n", label, v ? "true" : "false");
}

static void put_string(JNIEnv *env, FILE *out, const char *label, jstring v)
{
	const char *s;
	if (!out) return;
	if (v == NULL) {
		fprintf(out, "%-28s (none)\n", label);
		return;
	}
	s = (*env)->GetStringUTFChars(env, v, NULL);
	fprintf(out, "%-28s %s\n", label, s);
	(*env)->ReleaseStringUTFChars(env, v, s);
}

static void put_ints(JNIEnv *env, FILE *out, const char *label, jintArray a)
{
	jsize i, n;
	jint *v;
	if (!out) return;
	if (a == NULL) {
		fprintf(out, "%-28s (none)\n", label);
		return;
	}
	n = (*env)->GetArrayLength(env, a);
	v = (*env)->GetIntArrayElements(env, a, NULL);
	fprintf(out, "%-28s", label);
	for (i = 0; i < n; i++) fprintf(out, " %d", (int) v[i]);
	fprintf(out, n == 0 ? " (empty)\n" : "\n");
	(*env)->ReleaseIntArrayElements(env, a, v, JNI_ABORT);
}

static void put_doubles_length(JNIEnv *env, FILE *out, const char *label, jdoubleArray a)
{
	if (out) fprintf(out, "%-28s %d values\n", label, a == NULL ? 0 : (int) (*env)->GetArrayLength(env, a));
}

static void end(FILE *out)
{
	if (out) fclose(out);
}

/* Lists the selected rows that most analyses take last, then closes the file. */
static void end_rows(JNIEnv *env, FILE *out, jint nRows, jintArray rows)
{
	put_int(out, "selected row count", nRows);
	put_ints(env, out, "selected rows", rows);
	end(out);
}

/*
 * A data file (.dss) as DefaultDataGridModelEx.importEQS6File reads it: a 176-byte header
 * (format tag at 90, data type at 116, column count at 120, row count at 124, category count at
 * 144, little-endian), the column names, the category blocks, 8 hidden bytes, then per column a
 * 48-byte header (type at 2, width at 8, missing code at 16, missing type at 40) and its cells.
 */
struct data {
	unsigned char *bytes;
	int columns, rows, nameLen;
	long *column;	/* offset of each column's 48-byte header */
};

static int get_int(const unsigned char *b)
{
	return b[0] | (b[1] << 8) | (b[2] << 16) | ((unsigned) b[3] << 24);
}

static void set_int(unsigned char *b, int v)
{
	b[0] = v; b[1] = v >> 8; b[2] = v >> 16; b[3] = (unsigned) v >> 24;
}

static double get_double(const unsigned char *b)
{
	double v;
	memcpy(&v, b, 8);	/* the hosts this builds on are little-endian, like the file */
	return v;
}

static int read_data(JNIEnv *env, jstring path, struct data *d)
{
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	FILE *in = fopen(p, "rb");
	long size, offset;
	int col;

	(*env)->ReleaseStringUTFChars(env, path, p);
	memset(d, 0, sizeof *d);
	if (in == NULL)
		return 0;
	fseek(in, 0, SEEK_END);
	size = ftell(in);
	rewind(in);
	d->bytes = malloc(size + 1);
	if (size < 176 || fread(d->bytes, 1, size, in) != (size_t) size) {
		fclose(in);
		return 0;
	}
	fclose(in);
	d->nameLen = memcmp(d->bytes + 90, "EQSW60", 6) == 0 ? 9 : 33;
	d->columns = get_int(d->bytes + 120);
	d->rows = get_int(d->bytes + 124);
	d->column = malloc((d->columns + 1) * sizeof(long));
	offset = 176 + (long) d->columns * d->nameLen
			+ (long) get_int(d->bytes + 144) * (d->nameLen == 9 ? 204 : 588) + 8;
	for (col = 0; col < d->columns; col++) {
		if (offset + 48 > size)
			return 0;
		d->column[col] = offset;
		offset += 48 + (long) d->rows * get_int(d->bytes + offset + 8);
	}
	return offset <= size;
}

static void free_data(struct data *d)
{
	free(d->bytes);
	free(d->column);
}

/* A cell of a number column: NAN where it is empty (1E35) or holds the column's missing code. */
static double cell(const struct data *d, int col, int row)
{
	const unsigned char *h = d->bytes + d->column[col];
	double v = get_double(h + 48 + 8L * row);
	if (v == 1E35 || (get_double(h + 40) != 0 && v == get_double(h + 16)))
		return NAN;
	return v;
}

/* <folder of the data file>/<name> */
static char *beside(JNIEnv *env, jstring path, const char *name)
{
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	const char *slash = strrchr(p, '/');
	size_t len = slash == NULL ? 0 : (size_t) (slash - p + 1);
	char *file = malloc(len + strlen(name) + 1);
	memcpy(file, p, len);
	strcpy(file + len, name);
	(*env)->ReleaseStringUTFChars(env, path, p);
	return file;
}

/*
 * Writes Matrix.dss beside the data file: a matrix data file (type 10) of the chosen number
 * columns, one row and one column a variable, then a row of standard deviations and one of means
 * (the rows STD_DEV and _MEAN_ that the grid labels). Cases with a missing value in any of them
 * are left out; rows, if more than one, limit the cases to those (one is a clicked cell: all cases).
 */
static void write_matrix(JNIEnv *env, jstring path, const struct data *d, jint n, jintArray vars,
		int correlation, jint nRows, jintArray rows)
{
	jint *v = (*env)->GetIntArrayElements(env, vars, NULL);
	jint *r = rows != NULL && nRows > 1 ? (*env)->GetIntArrayElements(env, rows, NULL) : NULL;
	int cases = r != NULL ? nRows : d->rows;
	double *mean = calloc(n, sizeof(double)), *sum = calloc((size_t) n * n, sizeof(double));
	double *x = malloc(n * sizeof(double)), *sd = malloc(n * sizeof(double));
	int i, j, k, used = 0;
	char *name = beside(env, path, "Matrix.dss");
	FILE *out = fopen(name, "wb");
	unsigned char header[176], column[48];

	for (k = 0; k < cases; k++) {
		int row = r != NULL ? r[k] : k;
		for (i = 0; i < n; i++) {
			x[i] = cell(d, v[i], row);
			if (isnan(x[i]))
				break;
		}
		if (i < n)
			continue;
		used++;
		/* running means and cross products (Welford) */
		for (i = 0; i < n; i++)
			x[i] -= mean[i];
		for (i = 0; i < n; i++)
			for (j = 0; j < n; j++)
				sum[i * n + j] += x[i] * x[j] * (used - 1) / used;
		for (i = 0; i < n; i++)
			mean[i] += x[i] / used;
	}
	for (i = 0; i < n * n; i++)
		sum[i] = used > 1 ? sum[i] / (used - 1) : NAN;
	for (i = 0; i < n; i++)
		sd[i] = sqrt(sum[i * n + i]);
	if (correlation)
		for (i = 0; i < n; i++)
			for (j = 0; j < n; j++)
				if (i != j)
					sum[i * n + j] /= sqrt(sum[i * n + i] * sum[j * n + j]);
	if (correlation)
		for (i = 0; i < n; i++)
			sum[i * n + i] = used > 1 ? 1 : NAN;

	if (out != NULL) {
		memcpy(header, d->bytes, 176);
		set_int(header + 116, 10);
		set_int(header + 120, n);
		set_int(header + 124, n + 2);
		set_int(header + 144, 0);
		fwrite(header, 1, 176, out);
		for (i = 0; i < n; i++)
			fwrite(d->bytes + 176 + (long) v[i] * d->nameLen, 1, d->nameLen, out);
		memset(column, 0, 8);
		fwrite(column, 1, 8, out);
		for (i = 0; i < n; i++) {
			memset(column, 0, 48);
			set_int(column + 8, 8);
			fwrite(column, 1, 48, out);
			fwrite(sum + (long) i * n, sizeof(double), n, out);
			fwrite(sd + i, sizeof(double), 1, out);
			fwrite(mean + i, sizeof(double), 1, out);
		}
		fclose(out);
	}
	free(name);
	free(x);
	free(sd);
	free(sum);
	free(mean);
	if (r != NULL)
		(*env)->ReleaseIntArrayElements(env, rows, r, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, vars, v, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doDescriptive
  (JNIEnv *env, jclass c, jstring path, jstring id, jint n, jintArray vars, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "Descriptive Statistics");
	put_int(out, "variable count", n);
	put_ints(env, out, "variables", vars);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doFrequency
  (JNIEnv *env, jclass c, jstring path, jstring id, jint n, jintArray vars, jint display, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "Frequency Tables");
	put_int(out, "variable count", n);
	put_ints(env, out, "variables", vars);
	put_int(out, "descriptive display", display);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doOneSample
  (JNIEnv *env, jclass c, jstring path, jstring id, jint var, jdouble test, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "One-Sample t-test");
	put_int(out, "test variable", var);
	put_double(out, "test value", test);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doPairedSample
  (JNIEnv *env, jclass c, jstring path, jstring id, jint var1, jint var0, jdouble test, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "Paired-Samples t-test");
	put_int(out, "first variable", var1);
	put_int(out, "second variable", var0);
	put_double(out, "test value", test);
	end_rows(env, out, nRows, rows);
}

static void two_samples(JNIEnv *env, jstring path, jstring id, const char *analysis,
		jint test, jint group, jdouble value, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, analysis);
	put_int(out, "test variable", test);
	put_int(out, "grouping variable", group);
	put_double(out, "test value", value);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doIndependentSample
  (JNIEnv *env, jclass c, jstring path, jstring id, jint test, jint group, jdouble value, jint nRows, jintArray rows)
{
	two_samples(env, path, id, "Independent-Samples t-test", test, group, value, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doMatchedSample
  (JNIEnv *env, jclass c, jstring path, jstring id, jint test, jint group, jdouble value, jint nRows, jintArray rows)
{
	two_samples(env, path, id, "Matched-Samples t-test", test, group, value, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doCrosstabTwo
  (JNIEnv *env, jclass c, jstring path, jstring id, jint rowVar, jint colVar, jint flag, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "Two-Way Crosstabulation");
	put_int(out, "row variable", rowVar);
	put_int(out, "column variable", colVar);
	put_int(out, "display flag", flag);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doCrosstabThree
  (JNIEnv *env, jclass c, jstring path, jstring id, jint a, jint b, jint d, jint e, jint f, jintArray g)
{
	FILE *out = begin(env, path, id, "Three-Way Crosstabulation");
	put_int(out, "argument 3", a);
	put_int(out, "argument 4", b);
	put_int(out, "argument 5", d);
	put_int(out, "argument 6", e);
	put_int(out, "argument 7", f);
	put_ints(env, out, "argument 8", g);
	end(out);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doAnovaOne
  (JNIEnv *env, jclass c, jstring path, jstring id, jint dep, jint ind, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "One-Way ANOVA");
	put_int(out, "dependent variable", dep);
	put_int(out, "independent variable", ind);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doAnovaTwo
  (JNIEnv *env, jclass c, jstring path, jstring id, jint dep, jint ind1, jint ind2, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "Two-Way ANOVA");
	put_int(out, "dependent variable", dep);
	put_int(out, "first independent variable", ind1);
	put_int(out, "second independent variable", ind2);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doAnovaGLM
  (JNIEnv *env, jclass c, jstring path, jstring id, jint dep, jint nInd, jintArray ind,
   jint nCov, jintArray cov, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "General Linear Model ANOVA");
	put_int(out, "dependent variable", dep);
	put_int(out, "factor count", nInd);
	put_ints(env, out, "factors", ind);
	put_int(out, "covariate count", nCov);
	put_ints(env, out, "covariates", cov);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doFactorAnalysis
  (JNIEnv *env, jclass c, jstring path, jstring id, jint n, jintArray vars, jstring rotate,
   jstring extraction, jstring cases, jboolean scores, jstring sort, jdouble cutoff, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "Factor Analysis");
	put_int(out, "variable count", n);
	put_ints(env, out, "variables", vars);
	put_string(env, out, "rotation", rotate);
	put_string(env, out, "extraction", extraction);
	put_string(env, out, "cases", cases);
	put_bool(out, "factor scores", scores);
	put_string(env, out, "sort", sort);
	put_double(out, "cutoff", cutoff);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doCorrelation
  (JNIEnv *env, jclass c, jstring path, jstring id, jint n, jintArray vars, jstring process,
   jstring matrix, jboolean cronbach, jboolean createData, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "Covariance/Correlation Matrix");
	put_int(out, "variable count", n);
	put_ints(env, out, "variables", vars);
	put_string(env, out, "data process", process);
	put_string(env, out, "matrix type", matrix);
	put_bool(out, "Cronbach alpha", cronbach);
	put_bool(out, "create data", createData);
	end_rows(env, out, nRows, rows);
	if (createData) {
		const char *m = (*env)->GetStringUTFChars(env, matrix, NULL);
		int correlation = strcmp(m, "Corr") == 0;
		struct data d;
		(*env)->ReleaseStringUTFChars(env, matrix, m);
		if (read_data(env, path, &d))
			write_matrix(env, path, &d, n, vars, correlation, nRows, rows);
		free_data(&d);
	}
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doRegression
  (JNIEnv *env, jclass c, jstring path, jstring id, jint dep, jint nInd, jintArray ind,
   jboolean addEstimate, jdoubleArray yest, jdoubleArray resid, jint kind, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, kind == 2 ? "Hierarchical Multiple Regression" : "Standard Multiple Regression");
	put_int(out, "dependent variable", dep);
	put_int(out, "independent count", nInd);
	put_ints(env, out, "independent variables", ind);
	put_bool(out, "add estimates", addEstimate);
	put_doubles_length(env, out, "estimates array", yest);
	put_doubles_length(env, out, "residuals array", resid);
	put_int(out, "regression kind", kind);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doRegressionStep
  (JNIEnv *env, jclass c, jstring path, jstring id, jint dep, jint nInd, jintArray ind,
   jboolean forward, jdouble step, jboolean addEstimate, jdoubleArray yest, jdoubleArray resid,
   jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "Stepwise Regression");
	put_int(out, "dependent variable", dep);
	put_int(out, "independent count", nInd);
	put_ints(env, out, "independent variables", ind);
	put_bool(out, "forward", forward);
	put_double(out, "step limit", step);
	put_bool(out, "add estimates", addEstimate);
	put_doubles_length(env, out, "estimates array", yest);
	put_doubles_length(env, out, "residuals array", resid);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doNonparametric
  (JNIEnv *env, jclass c, jstring path, jstring id, jint n, jintArray vars, jint group,
   jstring useCase, jint tests, jint nRows, jintArray rows)
{
	FILE *out = begin(env, path, id, "Nonparametric Tests");
	put_int(out, "test variable count", n);
	put_ints(env, out, "test variables", vars);
	put_int(out, "grouping variable", group);
	put_string(env, out, "cases", useCase);
	put_int(out, "tests", tests);
	end_rows(env, out, nRows, rows);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doMissingDiagnosis
  (JNIEnv *env, jclass c, jstring path, jstring id, jint n, jintArray vars)
{
	FILE *out = begin(env, path, id, "Missing Data Diagnosis");
	put_int(out, "variable count", n);
	put_ints(env, out, "variables", vars);
	end(out);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doMissingMean
  (JNIEnv *env, jclass c, jstring path, jstring id, jint n, jintArray vars, jint group)
{
	FILE *out = begin(env, path, id, "Mean Imputation");
	put_int(out, "variable count", n);
	put_ints(env, out, "variables", vars);
	put_int(out, "grouping variable", group);
	end(out);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doMissingRegression
  (JNIEnv *env, jclass c, jstring path, jstring id, jint dep, jint nInd, jintArray ind,
   jint times, jdouble seed, jdoubleArray yest, jdoubleArray resid)
{
	FILE *out = begin(env, path, id, "Regression Imputation");
	put_int(out, "dependent variable", dep);
	put_int(out, "independent count", nInd);
	put_ints(env, out, "independent variables", ind);
	put_int(out, "number of imputations", times);
	put_double(out, "seed", seed);
	put_doubles_length(env, out, "estimates array", yest);
	put_doubles_length(env, out, "residuals array", resid);
	end(out);
}

JNIEXPORT void JNICALL Java_com_caldalia_statistics_StatisticsNative_doMissingEM
  (JNIEnv *env, jclass c, jstring path, jstring id, jint n, jintArray vars, jboolean createMatrix)
{
	FILE *out = begin(env, path, id, "EM Imputation");
	struct data d;
	int i, row;
	put_int(out, "variable count", n);
	put_ints(env, out, "variables", vars);
	put_bool(out, "create matrix", createMatrix);
	end(out);
	if (read_data(env, path, &d)) {
		/* "column" then "row,value" lines, as JDataGridEx.doEMImputation reads them; missing
		 * cells are not written, so they stay as they were */
		char *name = beside(env, path, "MissingEM.dat");
		FILE *em = fopen(name, "w");
		jint *v = (*env)->GetIntArrayElements(env, vars, NULL);
		for (i = 0; em != NULL && i < n; i++) {
			fprintf(em, "%d\n", (int) v[i]);
			for (row = 0; row < d.rows; row++) {
				double x = cell(&d, v[i], row);
				if (isfinite(x))
					fprintf(em, "%d,%.17g\n", row, x);
			}
		}
		if (em != NULL)
			fclose(em);
		free(name);
		(*env)->ReleaseIntArrayElements(env, vars, v, JNI_ABORT);
		if (createMatrix)
			write_matrix(env, path, &d, n, vars, 0, 0, NULL);
	}
	free_data(&d);
}
