/*
 * Defines the text keys that identify menus, menu items, tree popup commands, diagram drawing
 * tools and view toggles, so every class that uses a command refers to one shared spelling. Each
 * field of an interface is implicitly public, static and final, and these are compile-time
 * constant Strings, so their text is copied into each class that uses them; changing a value means
 * recompiling those classes too. Classes that implement the interface, as Constants does by
 * extending it, can use the names without qualification. Only the string text matters at run time;
 * two constants with equal text compare equal under equals.
 */
package com.caldalia.util;

public interface CommandStrings {
  /////menu names  
  public final static String FILE_MENU_NAME="file";
  /**
   * The value "file" is the same text as FILE_MENU in Constants, so the two keys are
   * interchangeable wherever strings are compared.
   */
  public final static String DIAGRAM_MENU_NAME="diagram";
  
  ///////////tree popup menu
  public final static String TREE_OPEN_COMMAND="treeOpen";
  /**
   * Each tree command carries a "tree" prefix, which keeps "treeOpen" and "treeClose" distinct
   * from the plain "open" and "close" of the file menu below.
   */
  public final static String TREE_CLOSE_COMMAND="treeClose";
  public final static String TREE_REMOVE_COMMAND="treeRemove";
  public final static String TREE_DELETE_COMMAND="treeDelete";
  public final static String TREE_REFRESH_COMMAND="treeRefresh";
      
  ////////////file menu
  public final static String NEW_DATA_COMMAND="newData";
  /**
   * Each value is "new" followed by the kind of document; abbreviations such as IRT and EQS are
   * kept exactly as written.
   */
  public final static String NEW_IRT_MODEL_COMMAND="newIRTModel";
  public final static String NEW_FACTOR_MODEL_COMMAND="newFactorModel";
  public final static String NEW_EQUATE_MODEL_COMMAND="newEquateModel";
  public final static String NEW_EQS_MODEL_COMMAND="newEQSModel";
  public final static String NEW_DIAGRAM_COMMAND="newDiagram";
  /**
   * Plain lower-case words, distinct from the tree variants above only because those carry the
   * "tree" prefix.
   */
  public final static String OPEN_COMMAND="open";
  public final static String SAVE_COMMAND="save";
  public final static String SAVE_AS_COMMAND="saveAs";
  public final static String SAVE_ALL_COMMAND="saveAll";
  public final static String CLOSE_COMMAND="close";
  public final static String CLOSE_ALL_COMMAND="closeAll";
  /**
   * "joinFile" and "mergeFile" are separate texts, so they stay two separate commands.
   */
  public final static String JOIN_FILE_COMMAND="joinFile";
  public final static String MERGE_FILE_COMMAND="mergeFile";
  
  /**
   * The printing keys; "print" and "printPreview" differ, so a prefix match on "print" would also
   * catch the preview key.
   */
  public final static String PAGE_SETUP_COMMAND="pageSetup";
  public final static String PRINT_COMMAND="print";
  public final static String PRINT_PREVIEW_COMMAND="printPreview";

  /**
   * The single key for leaving the program.
   */
  public final static String EXIT_COMMAND="exit";
      
  /////////////edit menu
  public final static String UNDO_COMMAND="undo";
  /**
   * These edit keys have no view prefix, so any view that reacts to them shares the same text.
   */
  public final static String REDO_COMMAND="redo";
  public final static String CUT_COMMAND="cut";
  public final static String COPY_COMMAND="copy";
  public final static String PASTE_COMMAND="paste";
  public final static String CLEAR_COMMAND="clear";
  public final static String CLEAR_ALL_COMMAND="clearAll";
  /**
   * Each fill key is "fill" followed by a direction, giving four distinct values.
   */
  public final static String FILL_DOWN_COMMAND="fillDown";
  public final static String FILL_RIGHT_COMMAND="fillRight";
  public final static String FILL_UP_COMMAND="fillUp";
  public final static String FILL_LEFT_COMMAND="fillLeft";
  /**
   * "findReplace" and "findNext" are separate keys that share the "find" prefix.
   */
  public final static String FIND_REPLACE_COMMAND="findReplace";
  public final static String FIND_NEXT_COMMAND="findNext";
  public final static String SPELL_COMMAND="spell";
    
  /**
   * Cell and whole-selection keys; "clearSelection" is distinct from "clear" and "clearAll" in the
   * block above.
   */
  public final static String GO_CELL_COMMAND="goCell";
  public final static String SELECT_ALL_COMMAND="selectAll";
  public final static String CLEAR_SELECTION_COMMAND="clearSelection";
  /**
   * Vertices and edges each get a select and a deselect key, four texts in total.
   */
  public final static String SELECT_VERTICES_COMMAND="selectVertices";
  public final static String SELECT_EDGES_COMMAND="selectEdges";
  public final static String DESELECT_VERTICES_COMMAND="deselectVertices";
  public final static String DESELECT_EDGES_COMMAND="deselectEdges";
  /**
   * The value is "invertSelection", and code that compares strings sees that text, not the
   * constant's name.
   */
  public final static String INSERT_SELECTION_COMMAND="invertSelection";

  /**
   * The value ends in "Menu", like the other *_MENU keys, and so is set apart by text from the
   * command keys that follow.
   */
  public final static String DIAGRAM_SELECT_MENU="diagramSelectMenu";
  public final static String SELECT_ALL_PATHS_COMMAND="selectAllPaths";
  public final static String SELECT_ALL_VARIABLES_COMMAND="selectAllVariables";    
  /**
   * The value "selectFreePaths" has no "All", and the same goes for "selectFixedPaths" below; only
   * the value text counts in comparisons.
   */
  public final static String SELECT_ALL_FREE_PATHS_COMMAND="selectFreePaths";
  public final static String SELECT_ALL_FIXED_PATHS_COMMAND="selectFixedPaths";
  public final static String SELECT_ALL_FACTORS_COMMAND="selectAllFactors";
  public final static String SELECT_MEASURED_VARIABLES_COMMAND="selectMeasuredVariables";
  public final static String SELECT_ALL_ERRORS_COMMAND="selectAllErrors";
  public final static String SELECT_ALL_DISTURBANCES_COMMAND="selectAllDisturbances";
  public final static String DESELECT_ALL_OBJECTS_COMMAND="deselectAllObjects";
  
  /**
   * Diagram orientation keys: two flips and one rotation.
   */
  public final static String HORIZONTAL_FLIP_COMMAND="horizontalFlip";
  public final static String VERTICAL_FLIP_COMMAND="verticalFlip";
  public final static String ROTATE_COMMAND="rotate";
      
  /////////////view menu
  public final static String DATA_WINDOW_COMMAND="dataWindow";
  public final static String RESOURCE_WINDOW_COMMAND="resourceWindow";
  public final static String OUTPUT_WINDOW_COMMAND="outputWindow";
  public final static String MODEL_WINDOW_COMMAND="modelWindow";  
  public final static String CHART_WINDOW_COMMAND="chartWindow";
  public final static String ANALYSIS_WINDOW_COMMAND="analysisWindow";
  
  /**
   * Each toolbar toggle is "view" followed by the bar name and "Bar".
   */
  public final static String VIEW_TOOL_BAR_COMMAND="viewToolBar";
  public final static String VIEW_STYLE_BAR_COMMAND="viewStyleBar";
  public final static String VIEW_FORMULA_BAR_COMMAND="viewFormulaBar";
  public final static String VIEW_CHART_BAR_COMMAND="viewChartBar";
  public final static String VIEW_STATUS_BAR_COMMAND="viewStatusBar";
  
  /**
   * The two header toggles follow the same "view" prefix pattern as the bars.
   */
  public final static String VIEW_ROW_HEADER_COMMAND="viewRowHeader";
  public final static String VIEW_COLUMN_HEADER_COMMAND="viewColumnHeader";
  
  //////////Insert menu
  public final static String INSERT_ROW_BEFORE_COMMAND="insertRowBefore";
  /**
   * Rows and columns each get insert-before, insert-after and delete keys.
   */
  public final static String INSERT_ROW_AFTER_COMMAND="insertRowAfter";
  public final static String DELETE_ROW_COMMAND="deleteRow";
  public final static String INSERT_COLUMN_BEFORE_COMMAND="insertColumnBefore";
  public final static String INSERT_COLUMN_AFTER_COMMAND="insertColumnAfter";
  public final static String DELETE_COLUMN_COMMAND="deleteColumn";
  /**
   * The cell keys "mergeCell" and "splitCell" are distinct from "mergeFile" in the file menu.
   */
  public final static String MERGE_CELL_COMMAND="mergeCell";
  public final static String SPLIT_CELL_COMMAND="splitCell"; 
  
  /**
   * "sort" is a different text from SORT_DATA_COMMAND's "sortData" further down, so the two keys
   * stay separate.
   */
  public final static String SORT_COMMAND="sort";
  public final static String SORT_ASCENDING_COMMAND="sortAscending";
  public final static String SORT_DESCENDING_COMMAND="sortDescending";
    
  public final static String FORMULA_COMMAND="formula";
  public final static String INFORMATION_COMMAND="information";
  public final static String RENAME_VARIABLES_COMMAND="renameVariables";
  public final static String USE_DATA_COMMAND="useData";
  /**
   * "missingValues" is distinct from the "missingAnalysisMenu" key in the statistics block.
   */
  public final static String MISSING_VALUES_COMMAND="missingValues";
  
  /**
   * The contract and expand keys each name what they act on, either variables or cases.
   */
  public final static String CONTRACT_VARIABLES_COMMAND="contractVariables";
  public final static String EXPAND_VARIABLES_COMMAND="expandVariables";
  public final static String EXPAND_CASES_COMMAND="expandCases";
  public final static String TRANSFORMATION_COMMAND="transformation";
  
  /**
   * "groupData" differs from GROUP_COMMAND's "group", and "collapseCategory" and "reverseCategory"
   * differ from the plain "collapse" and "reverse" below.
   */
  public final static String GROUP_DATA_COMMAND="groupData";
  public final static String COLLAPSE_CATEGORY_COMMAND="collapseCategory";
  public final static String REVERSE_CATEGORY_COMMAND="reverseCategory";  
  
  /**
   * Three separate data keys with no shared prefix.
   */
  public final static String CLUSTERING_COMMAND="clustering";
  public final static String MOVING_AVERAGE_COMMAND="movingAverage";
  public final static String DIFFERENCES_COMMAND="differences";
    
  ///////////////statistics menu
  public final static String DESCRIPTIVE_COMMAND="descriptive";
  public final static String FREQUENCY_COMMAND="frequency";
  /**
   * "collapse" is its own key and does not equal "collapseCategory".
   */
  public final static String COLLAPSE_COMMAND="collapse";  
  
  public final static String SORT_DATA_COMMAND="sortData";  
  /**
   * "reverse" is its own key and does not equal "reverseCategory".
   */
  public final static String REVERSE_COMMAND="reverse";  
  
  /**
   * The value is "crosstabMenu", spelled differently from the constant's name; the string text is
   * what callers match.
   */
  public final static String TTEST_MENU="ttestMenu";
  public final static String CORSSTAB_MENU="crosstabMenu";
  
  public final static String ANOVA_MENU="anovaMenu";
  /**
   * "factor" is a different text from "factorShow" and from the "draw" factor actions.
   */
  public final static String FACTOR_COMMAND="factor";
  public final static String CORRELATION_COMMAND="correlation";
  
  public final static String REGRESSION_MENU="regressionMenu";
  public final static String NONPARAMETRIC_COMMAND="nonparametric";
  public final static String MISSING_ANALYSIS_MENU="missingAnalysisMenu";
  /**
   * The value "intraclass" is all lower case; string comparison is case-sensitive, so "intraClass"
   * would not match it.
   */
  public final static String INTRA_CLASS_COMMAND="intraclass";
  /**
   * These values begin with a capital R, unlike most keys here, and "rTest1" would not equal them.
   */
  public final static String RTEST1_COMMAND="RTest1";
  public final static String RTEST2_COMMAND="RTest2";
  
  /**
   * The value is "pairedSample" even though the constant is spelled PARIED; the sample keys each
   * end in "Sample".
   */
  public final static String ONE_SAMPLE_COMMAND="oneSample";
  public final static String PARIED_SAMPLE_COMMAND="pairedSample";
  public final static String INDEPENDENT_SAMPLE_COMMAND="independentSample";
  public final static String MATCHED_SAMPLE_COMMAND="matchedSample";
      
  /**
   * Way-count keys: "twoWay", "threeWay" and "multiWay".
   */
  public final static String TWO_WAY_COMMAND="twoWay";
  public final static String THREE_WAY_COMMAND="threeWay";
  public final static String MULTI_WAY_COMMAND="multiWay";
          
  /**
   * The ANOVA item keys each end in "Anova".
   */
  public final static String ONE_ANOVA_COMMAND="oneAnova";
  public final static String TWO_ANOVA_COMMAND="twoAnova";
  public final static String LINEAR_ANOVA_COMMAND="linearAnova";
  
  /**
   * Each regression variant ends in "Regression".
   */
  public final static String STANDARD_REGRESSION_COMMAND="standardRegression";
  public final static String STEPWISE_REGRESSION_COMMAND="stepwiseRegression";
  public final static String HIERARCHICAL_REGRESSION_COMMAND="hierarchicalRegression";
  
  /**
   * The value is "missingDiagnosis", spelled differently from the constant's name.
   */
  public final static String MISSING_DIAGONISIS_COMMAND="missingDiagnosis";
  public final static String MEAN_IMPUTATION_COMMAND="meanImputation";
  public final static String REGRESSION_IMPUTATION_COMMAND="regressionImputation";
  /**
   * The value begins with the upper-case letters "EM", so it must be matched with that exact
   * casing.
   */
  public final static String EM_IMPUTATION_COMMAND="EMImputation";  
  public final static String MISSING_CHART_COMMAND="missingChart";
  
  ////////////plot menu
  public final static String AREA_CHART_COMMAND="areaChart";
  /**
   * Each plot key ends in "Chart".
   */
  public final static String BAR_CHART_COMMAND="barChart";
  public final static String LINE_CHART_COMMAND="lineChart";
  public final static String PIE_CHART_COMMAND="pieChart";
  public final static String SCATTER_CHART_COMMAND="scatterChart";
  
  public final static String HISTOGRAM_CHART_COMMAND="histogramChart";
  public final static String QUANTILE_CHART_COMMAND="quantileChart";
  /**
   * "qQuantileChart" and "nPChart" use mixed case inside the word, and only that exact text
   * matches.
   */
  public final static String QQUANTILE_CHART_COMMAND="qQuantileChart";
  public final static String NP_CHART_COMMAND="nPChart";  
  public final static String SURFACE_CHART_COMMAND="surfaceChart";
  public final static String BOX_CHART_COMMAND="boxChart";
  public final static String ERROR_CHART_COMMAND="errorChart";    
  /**
   * The value is "multiframeChart" with a lower-case f.
   */
  public final static String MULTI_FRAME_CHART_COMMAND="multiframeChart";    
  
  /////////////explore menu
  public final static String ITEM_CHART_COMMAND="itemChart";
  /**
   * The item chart keys cover a single chart, all charts, changing charts and stepping to the
   * previous or next chart.
   */
  public final static String CHANGE_ITEM_CHART_COMMAND="changeItemChart";
  public final static String ALL_ITEM_CHART_COMMAND="allItemChart";
  public final static String PREVIOUS_ITEM_CHART_COMMAND="previousItemChart";
  public final static String NEXT_ITEM_CHART_COMMAND="nextItemChart";
  /**
   * The value is "itemScoreChart", not a frequency-named string.
   */
  public final static String ITEM_FREQUENCY_CHART_COMMAND="itemScoreChart";
  
  ///////////model menu
  public final static String BUILD_TITLE_COMMAND="buildTitle";
  /**
   * Each model-building key is "build" followed by a part name; abbreviations such as LM, W and
   * EQS are kept as written.
   */
  public final static String BUILD_EQUATION_COMMAND="buildEquation";
  public final static String BUILD_COVARIANCE_COMMAND="buildCovariance";
  public final static String BUILD_CONSTRAINT_COMMAND="buildConstraint";
  public final static String BUILD_INEQUALITY_COMMAND="buildInequality";
  public final static String BUILD_LMTEST_COMMAND="buildLMTest";
  public final static String BUILD_WTEST_COMMAND="buildWTest";
  public final static String BUILD_RELIABILITY_COMMAND="buildReliability";  
  public final static String BUILD_SIMULATION_COMMAND="buildSimulation"; 
  public final static String BUILD_SAVE_COMMAND="buildSave";  
  public final static String BUILD_OUTPUT_COMMAND="buildOutput";  
  public final static String BUILD_PRINT_COMMAND="buildPrint";   
  public final static String BUILD_TECHNICAL_COMMAND="buildTechnical";   
  public final static String BUILD_RUN_EQS_COMMAND="buildRunEQS"; 
  /**
   * "buildWorkingArray" shares its words with the WORKING_ARRAY size limits in Constants.
   */
  public final static String BUILD_WORKING_ARRAY_COMMAND="buildWorkingArray"; 
      
  /**
   * A single standalone key without the "build" prefix.
   */
  public final static String DIMENSIONALITY_COMMAND="dimensionality";
  
  /**
   * "buildIRT" and "runIRT" are separate keys for the same kind of model.
   */
  public final static String BUILD_IRT_COMMAND="buildIRT"; 
  public final static String RUN_IRT_COMMAND="runIRT"; 
  
  /**
   * A single run key, kept as written.
   */
  public final static String RUN_R_COMMAND="runR";
  
  /////////////////////////////properties===========================
  //action
  public final static String SELECT_DIAGRAM_ACTION="selectDiagramTool";  
  /**
   * The value is "selectDiagramTool"; the drawing actions below are "draw" followed by the kind of
   * shape.
   */
  public final static String DRAW_TEXT_ACTION="drawText";
  public final static String DRAW_VARIABLE_ACTION="drawVariable";
  public final static String DRAW_FACTOR_ACTION="drawFactor";
  public final static String DRAW_ERROR_ACTION="drawError";
  public final static String DRAW_DISTURBANCE_ACTION="drawDisturbance";
  public final static String DRAW_CONSTANT_ACTION="drawConstant";

  /**
   * Line and curve, each one-way or two-way, give four distinct drawing keys.
   */
  public final static String DRAW_ONE_WAY_LINE_ACTION="drawOneWayLine";
  public final static String DRAW_ONE_WAY_CURVE_ACTION="drawOneWayCurve";
  public final static String DRAW_TWO_WAY_LINE_ACTION="drawTwoWayLine";
  public final static String DRAW_TWO_WAY_CURVE_ACTION="drawTwoWayCurve";  

  /**
   * Further draw keys, each naming a kind of structure.
   */
  public final static String DRAW_FACTOR_LOADING_ACTION="drawFactorLoading";  
  public final static String DRAW_FACTOR_STRUCTURE_ACTION="drawFactorStructure";    
  public final static String DRAW_REGRESSION_ACTION="drawRegression";      
  public final static String DRAW_COVARIATE_ACTION="drawCovariate";      
  
  /**
   * The value is the all-lower-case text "custemedcursor", and code that sets and reads this
   * property must use exactly that text.
   */
  public final static String PROPERTY_CURSOR="custemedcursor";
  /**
   * Unlike the keys above, this value contains spaces and dashes, so it cannot equal any of the
   * camel-case command texts in this interface.
   */
  public final static String FLAG_GROUP_CELL="--This is a group cell--";
  
  //////////////////// view showing menu
  public final static String VARIABLE_SHOW_MENU="variableShowMenu";
  /**
   * Each show-menu key ends in "ShowMenu".
   */
  public final static String PATH_SHOW_MENU="pathShowMenu";
  public final static String COVARIANCE_SHOW_MENU="covarianceShowMenu";
  

  /**
   * "normalSize" is a different text from ZOOM_100_COMMAND's "zoom100", even though both name a
   * size.
   */
  public final static String ZOOM_NORMAL_COMMAND="normalSize";
  public final static String ZOOM_IN_COMMAND="zoomIn";
  public final static String ZOOM_OUT_COMMAND="zoomOut";
  public final static String ZOOM_CUSTOM_COMMAND="zoomCustom";
  public final static String REDRAW_COMMAND="redraw";  
  
  /**
   * The digits in each constant's name match the digits in its value, for example ZOOM_150_COMMAND
   * holds "zoom150".
   */
  public final static String ZOOM_25_COMMAND="zoom25";
  public final static String ZOOM_50_COMMAND="zoom50";
  public final static String ZOOM_75_COMMAND="zoom75";
  public final static String ZOOM_100_COMMAND="zoom100";
  public final static String ZOOM_125_COMMAND="zoom125";
  public final static String ZOOM_150_COMMAND="zoom150";
  public final static String ZOOM_175_COMMAND="zoom175";
  public final static String ZOOM_200_COMMAND="zoom200";

  /**
   * These toggles put the noun first and "Show" last, the reverse of the "view…Bar" toggles in the
   * view menu.
   */
  public final static String SHOW_VARIABLES_COMMAND="variableShow";
  public final static String SHOW_FACTORS_COMMAND="factorShow";  
  public final static String SHOW_ERRORS_COMMAND="errorShow";  
  public final static String SHOW_DISTURBANCES_COMMAND="disturbanceShow";  
  public final static String SHOW_TITLE_COMMAND="titleShow";  
  
  /**
   * Grid display, grid properties and snapping each have their own key.
   */
  public final static String SHOW_GRID_COMMAND="gridShow";  
  public final static String GRID_PROPERTY_COMMAND="gridProperties";  
  public final static String SNAP_ENABLE_COMMAND="snapEnable";  
  
  /**
   * The ruler toggle follows the same noun-then-"Show" order.
   */
  public final static String SHOW_RULER_COMMAND="rulerShow";  
    
  /**
   * Each path key is a two-letter prefix followed by "PathShow"; the prefix in the value, for
   * example "df" in SHOW_ED2F_PATHS_COMMAND, is what callers match.
   */
  public final static String SHOW_ALL_PATHS_COMMAND="allPathShow";
  public final static String SHOW_V2V_PATHS_COMMAND="vvPathShow";
  public final static String SHOW_V2F_PATHS_COMMAND="vfPathShow";
  public final static String SHOW_F2V_PATHS_COMMAND="fvPathShow";
  public final static String SHOW_F2F_PATHS_COMMAND="ffPathShow";
  public final static String SHOW_ED2V_PATHS_COMMAND="evPathShow";
  public final static String SHOW_ED2F_PATHS_COMMAND="dfPathShow";
  /**
   * Each covariance key is a two-letter prefix followed by "CovarianceShow", plus an "all"
   * variant.
   */
  public final static String SHOW_ALL_COVARIANCES_COMMAND="allCovarianceShow";
  public final static String SHOW_VV_COVARIANCES_COMMAND="vvCovarianceShow";
  public final static String SHOW_FV_COVARIANCES_COMMAND="fvCovarianceShow";
  public final static String SHOW_FF_COVARIANCES_COMMAND="ffCovarianceShow";
  public final static String SHOW_EE_COVARIANCES_COMMAND="eeCovarianceShow";
  public final static String SHOW_ED_COVARIANCES_COMMAND="edCovarianceShow";
  public final static String SHOW_DD_COVARIANCES_COMMAND="ddCovarianceShow"; 
  
  /**
   * Each value-display key is a kind of value followed by "Show".
   */
  public final static String SHOW_NONE_VALUE_COMMAND="noneValueShow";  
  public final static String SHOW_START_VALUE_COMMAND="startValueShow";  
  public final static String SHOW_PARAMETER_ESTIMATE_COMMAND="parameterEstimateShow";  
  public final static String SHOW_STANDARD_SOLUTION_COMMAND="standardSolutionShow";  
  
  /**
   * "parameterLabelShow" and "labelShow" are separate keys.
   */
  public final static String SHOW_PARAMETER_LABEL_COMMAND="parameterLabelShow";  
  public final static String SHOW_LABELS_COMMAND="labelShow"; 

  /**
   * The single title-property key, distinct from "titleShow".
   */
  public final static String TITLE_PROPERTY_COMMAND="titleProperty";

  /**
   * "group" and "ungroup" form the pair of diagram grouping keys.
   */
  public final static String GROUP_COMMAND="group";
  public final static String UNGROUP_COMMAND="ungroup";
  
  /**
   * Three vertical and three horizontal alignment keys.
   */
  public final static String ALIGN_TOP_COMMAND="alignTop";
  public final static String ALIGN_MIDDLE_COMMAND="alignMiddle";
  public final static String ALIGN_BOTTOM_COMMAND="alignBottom";
  public final static String ALIGN_LEFT_COMMAND="alignLeft";
  public final static String ALIGN_CENTER_COMMAND="alignCenter";
  public final static String ALIGN_RIGHT_COMMAND="alignRight";
  
  /**
   * The values end in "Space", not "Spacing".
   */
  public final static String HORIZONTAL_SPACING_COMMAND="horizontalSpace";
  public final static String VERTICAL_SPACING_COMMAND="verticalSpace";

  /**
   * The two stacking-order keys.
   */
  public final static String MOVE_TO_BACK_COMMAND="moveToBack";
  public final static String MOVE_TO_FRONT_COMMAND="moveToFront";

  /**
   * Each constraint key is a constraint type followed by "Constraint".
   */
  public final static String FIXED_CONSTRAINT_COMMAND="fixedConstraint";
  public final static String EQUAL_CONSTRAINT_COMMAND="equalConstraint";
  public final static String FREE_CONSTRAINT_COMMAND="freeConstraint";
  
  /////////////////Help menu
  public final static String HELP_PREFERENCE_COMMAND="preference";
  public final static String HELP_UPDATE_COMMAND="update";
  public final static String HELP_ABOUT_COMMAND="about";      
}
