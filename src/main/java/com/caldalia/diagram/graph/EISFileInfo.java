/*
 * Holds one fixed array of upper-case text fragments, each followed by a comment that numbers it
 * from 1 to 92. An entry's array index is its commented number minus one, so "MEAN", numbered 21,
 * sits at index 20, and the last entry, numbered 92, sits at index 91.
 */
package com.caldalia.diagram.graph;

/**
 * Declares no methods, only the constant. Code reaches it either by implementing the interface or
 * by naming EISFileInfo.eisFileInfo. Fields in an interface are implicitly public, static and
 * final, and final fixes only the array reference, so any code that can see the array can still
 * reassign its elements.
 */
public interface EISFileInfo {

    /**
     * "COVARIANCE" appears twice, at indexes 34 and 46, so a front-to-back search by value always
     * stops at the first one. Several entries begin or contain others: "KURTOSIS" and "KURTOSIS
     * (ETA)", "BENTLER" and "BENTLER-RAYKOV", "STANDARDIZED RESI" and "STANDARDIZED RESIDUAL", and
     * "LAGRANGE MULTIPLIER TEST" and its two longer forms. Prefix or substring matching can
     * therefore hit more than one entry, and the order of the tests decides which one wins. The
     * double space inside "AVERAGE ABSOLUTE  COV" is part of the value and counts in exact
     * comparisons.
     */
    public final static String [] eisFileInfo = {
        "EIS START",                                      // 1
        "PROGRAM",                                        // 2
        "LABELS FOR V",                                   // 3
        "LABELS FOR F",                                   // 4
        "SIMULATION DEFINITIONS",                         // 5
        "DISCRETE",                                       // 6
        "NUMBER OF CATEGORIES",                           // 7
        "RESULTS OF POLYSERIAL PARTITION",                // 8
        "THRESHOLDS",                                     // 9
        "THRESHOLDS STD. ERRORS",                         // 10
        "COVARIANCES WITH CONTINUOUS",                    // 11
        "COVARIANCES STD. ERRORS",                        // 12
        "AVERAGE THRESHOLDS",                             // 13
        "POLYCHORIC CORRELATION",                         // 14
        "MISSINGNESS SUMMARY",                            // 15
        "PAIRWISE-PRESENT COVARIANCE",                    // 16
        "SAMPLE SIZES FOR EACH PAIR",                     // 17
        "SUMS OF WEIGHTS",                                // 18
        "SAMPLE SIZE",                                    // 19
        "% MISSING",                                      // 20
        "MEAN",                                           // 21
        "SKEWNESS",                                       // 22
        "KURTOSIS",                                       // 23
        "STANDARD DEV",                                   // 24
        "KURTOSIS (ETA)",                                 // 25
        "(G2,P)",                                         // 26
        "BONETT",                                         // 27
        "MARDIA",                                         // 28
        "KAPPA",                                          // 29
        "LARGEST CONTRIBUTIONS",                          // 30
        "THEIR CASE",                                     // 31
        "CORRELATION MATRIX",                             // 32
        "MAXIMUM LIKELIHOOD ESTIMATES",                   // 33
        "GENERALIZED SAMPLE",                             // 34
        "COVARIANCE",                                     // 35
        "CASE ROBUST MEANS",                              // 36
        "CASE ROBUST COVARIANCE",                         // 37
        "CASE NUMBERS",                                   // 38
        "SMALLEST CASE",                                  // 39
        "DEPENDENT V",                                    // 40
        "DEPENDENT F",                                    // 41
        "INDEPENDENT V",                                  // 42
        "INDEPENDENT F",                                  // 43
        "INDEPENDENT E",                                  // 44
        "INDEPENDENT D",                                  // 45
        "IMPUTED ESTIMATES OF MEANS",                     // 46
        "COVARIANCE",                                     // 47 
        "GLS TESTS OF HOMOGENEITY",                       // 48
        "DEGREES OF FREEDOM FOR GLS",                     // 49
        "PROBABILITY VALUES FOR GLS",                     // 50
        "CONDITION CODE",                                 // 51
        "CORRELATIONS OF PARAMETER",                      // 52
        "RESIDUAL COVARIANCE",                            // 53
        "STANDARDIZED RESIDUAL",                          // 54
        "AVERAGE ABSOLUTE  COV",                          // 55
        "STANDARDIZED RESI",                              // 56
        "AVERAGE ABSOLUTE STAN",                          // 57
        "LARGEST STANDARDIZED",                           // 58 
        "PARAMETERS FOR LARGEST",                         // 59
        "MODEL COVARIANCE MATRIX",                        // 60
        "MODEL CORRELATION MATRIX",                       // 61
        "CRONBACH",                                       // 62
        "COEFFICIENT",                                    // 63
        "RELIABILITY",                                    // 64
        "GREATEST",                                       // 65
        "GLB RELIABILITY",                                // 66
        "BENTLER",                                        // 67
        "SHAPIRO",                                        // 68
        "WEIGHTS THAT ACHIEVE SHAPIRO",                   // 69
        "MAXIMAL WEIGHTED INTERNAL",                      // 70
        "WEIGHTS THAT ACHIEVE MAXIMAL",                   // 71
        "BASED ON THE MODEL",                             // 72
        "BASED ON THE GREATEST LOWER",                    // 73
        "SYMMETRY INDEX",                                 // 74
        "FACTOR MEAN" ,                                   // 75
        "INTEGERS FOR MODEL" ,                            // 76
        "PROBABILITIES" ,                                 // 77
        "MODEL STAT" ,                                    // 78
        "PHI" ,                                           // 79
        "GAMMA" ,                                         // 80
        "BETA" ,                                          // 81
        "FIXED PARAMETER" ,                               // 82
        "FREE PARAMETER" ,                                // 83
        "PARAMETER STANDARD ERRORS" ,                     // 84
        "PARAMETER ROBUST STANDARD" ,                     // 85
        "DEP MODEL-BASED" ,                               // 86
        "IND MODEL-BASED" ,                               // 87
        "BENTLER-RAYKOV" ,                                // 88
        "WALD TEST" ,                                     // 89
        "LAGRANGE MULTIPLIER TEST",                       // 90
        "LAGRANGE MULTIPLIER TEST (FOR ADDING PARAMETERS)", // 91
        "MULTIVARIATE LAGRANGE MULTIPLIER TEST"           // 92
    };

} // End Of interface EISFileInfo
