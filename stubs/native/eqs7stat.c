/*
 * Stand-in for the native statistics library that StatisticsNative loads (libEQS7Stat.so): not the
 * real library.
 * The real library is a statistics engine that cannot be had here. Each JNI function below
 * computes nothing: it writes <data path without extension>_<id>.out, the file the Java side
 * opens after the call, naming the analysis and listing the arguments it received.
 * Output arrays (estimates, residuals) are left as the caller passed them.
 * Signatures follow com.caldalia.statistics.StatisticsNative; labels follow what its callers
 * (datagrid/AnalysisHandler, datagrid/JDataGridEx) pass.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <stdlib.h>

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
	put_int(out, "variable count", n);
	put_ints(env, out, "variables", vars);
	put_bool(out, "create matrix", createMatrix);
	end(out);
}
