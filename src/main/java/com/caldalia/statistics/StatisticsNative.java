/*
 * Declares static native entry points into the EQS7Stat library, one for each statistical
 * procedure. Each takes a data file path and an id string, followed by procedure-specific counts,
 * flags and arrays. The static initializer prints the working directory and the library search
 * path, then loads the library, so the first use of the class fails with UnsatisfiedLinkError if
 * EQS7Stat cannot be found on java.library.path. main is a standalone check that calls
 * doDescriptive with fixed arguments. Every method returns void, so none hands a result back to
 * Java as a return value.
 */
package com.caldalia.statistics;

public class StatisticsNative {

	static {
		// Printed before loading, so a failed load can be diagnosed from the directory and search
		// path shown in the output.
		System.out.println(System.getProperty( "user.dir" ) );
		System.out.println(System.getProperty( "java.library.path" ));
		// loadLibrary maps the base name to the platform file name, such as EQS7Stat.dll on
		// Windows or libEQS7Stat.so on Linux.
		System.loadLibrary("EQS7Stat"); // Load native library at runtime
	}

	public static void main(String[] args) {
		// Two analysis codes and eight summary slots; slot 0 keeps its default 0 and slots 1 to 7
		// hold their own index.
		int[] analyses = {1,2};
		int[] summaries = new int[8];
		summaries[1] = 1;
		summaries[2] = 2;
		summaries[3] = 3;
		summaries[4] = 4;
		summaries[5] = 5;
		summaries[6] = 6;
		summaries[7] = 7;
		
		// The counts 2 and 8 passed here match analyses.length and summaries.length, because the
		// array lengths are given to the native side as separate arguments.
		doDescriptive("c:\\eqs61\\examples\\leu.ess", "20100902201704", 2, analyses, 8, summaries);
		
		System.out.println("Hello Native1");
	}

	public static native void doDescriptive(String filePath, String id, int analysislength, int[] analysis, int summarylength, int[] summary);

	/**
	 * The remaining procedures follow the same pattern: file path and id first, then parameters
	 * whose meaning is defined inside the native library.
	 */
	public static native void doFrequency(String filePath, String id, 
			int count, int[] variables, int vartype, int tabrest, int[] outfile);
	
	public static native void doOneSample(String filePath, String id, int variable, double testvalue, int outflag, int[] stats);

	public static native void doPairedSample(String filePath, String id, int testcount, int tail, double confidence, int count, int[] outflag);
	
	public static native void doIndependentSample(String filePath, String id, int testcount, int method, double confTarget, 
			int count, int[] statflag);

	public static native void doMatchedSample(String filePath, String id, int testcount, int method, double confTarget, 
			int count, int[] outflag);

	public static native void doCrosstabTwo(String filePath, String id, int freqcount,int outtype, int plotid, int varcount, int[] variables);

	public static native void doCrosstabThree(String filePath, String id, int freqcount,
			int outtype, int pctContidion, int pctInitial, int pctTotal, int[] cellflags);

	public static native void doAnovaOne(String filePath, String id, int indvar, int trend, int outcount, int[] outmean);

	public static native void doAnovaTwo(String filePath, String id, int cellmean, int anova2tests, int anova2fcircum, int alphavalue, int[] boxplots);
	
	public static native void doAnovaGLM(String filePath, String id, int nestedforward, int factorfixed, 
			int[] variables, int covariate, int[] dependent, int varfirst, int[] parameters);
	
	/**
	 * String and boolean options arrive in native code as JNI jstring and jboolean values, so the
	 * library converts them itself.
	 */
	public static native void doFactorAnalysis(String filePath, String id, int obscount, int[] observables, 
			String method, String rotate, String nativemethod, boolean kaiser, String priorcom, double prioreigen,
			int maxiteration, int[] varextract);
	
	public static native void doCorrelation(String filePath, String id, int varcount, 
			int[] analyses, String method, String tail, boolean theoretical, boolean square, int precision, int[] parameters);

	/**
	 * Both limits are double arrays here, while doRegressionStep takes a single enterlimit double,
	 * so the two signatures cannot be swapped.
	 */
	public static native void doRegression(String filePath, String id, int obscount, 
			int depvariable, int[] congvariable, boolean inter, double[] enterlimit, double[] 
			exitlimit, int stepwise, int variableforced, int[] outputflag);
	
	public static native void doRegressionStep(String filePath, String id, int obscount, 
			int depvariable, int[] congvariable, boolean inter, double enterlimit, 
			boolean missvalue, double[] confleve, double[] boundpred, int boundres, int[] parameters);

	public static native void doNonparametric(String filePath, String id, int variable, int[] analyses,
			int test, String displayvar, int groupvar, int quantile, int[] graphic);
	
	public static native void doMissingDiagnosis(String filePath, String id, 
			int comvariable, int[] variables);
	
	public static native void doMissingMean(String filePath, String id, 
			int comvariable, int[] variables, int round);

	public static native void doMissingRegression(String filePath, String id, 
			int comvariable, int depevar, int[] congvar, 
			int complete, double pooledsr, double[] ratiots, double[] ratioedge);

	public static native void doMissingEM(String filePath, String id, 
			int comvariable, int[] variables, boolean casewise);
}
