/*
 * Collects program-wide values: a sentinel for missing numbers, dialog result codes, data-type
 * codes, working-array size limits, a category cap, popup and top-level menu keys, client-property
 * keys, a save-selection enum and two icons. By extending CommandStrings, it gives any class that
 * implements it the command keys as well.
 */
package com.caldalia.util;

import com.zfqjava.swing.EmptyIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public interface Constants extends CommandStrings {
  ////////////// missing value
  public final static double SYS_MISS_VALUE=1.0E35;
 
  /////////////////////////// Option flag
  public final static int CANCEL_OPTION=0;
  /**
   * These are int codes 0 to 3 that are only distinct from each other.
   */
  public final static int OK_OPTION=1;
  public final static int NEXT_OPTION=2;
  public final static int BACK_OPTION=3;
  
  ///////////////////////data type
  public final static int PLOT_DATA=0;
  /**
   * The data-type codes are 0, 2, 10 and 11, which is not a contiguous range, so they work as tags
   * and not as array indices.
   */
  public final static int RAW_DATA=2;  
	
  public final static int MATRIX_DATA=10;
  public final static int TRUE_VALUE_DATA=11;
  
  
  ///////////////////////WorkingArray size
  public final static int DEFAULT_WORKING_ARRAY_SIZE=20000000;
  /**
   * The working-array limits are ordered MIN (1,000,000) ≤ DEFAULT (20,000,000) ≤ MAX
   * (100,000,000).
   */
  public final static int MIN_WORKING_ARRAY_SIZE=1000000;
  public final static int MAX_WORKING_ARRAY_SIZE=100000000;
  
  ////////////////////////Category
  public final static int MAX_CATEGORY_SIZE=15;
  
  ///////////////////////// PopupMenu
  public final static String TOOLBAR_POPUP_MENU="toolbarPopupMenu";
  public final static String ROW_HEADER_POPUP_MENU="rowHeaderPopupMenu";
  public final static String COLUMN_HEADER_POPUP_MENU="columnHeaderPopupMenu";
  public final static String DATA_GRID_POPUP_MENU="dataGridPopupMenu";
  public final static String CONSTRAINT_GRID_POPUP_MENU="constraintGridPopupMenu";
  public final static String FORMULA_TABLE_POPUP_MENU="formulaTablePopupMenu";
  
  public final static String TREE_POPUP_MENU="treePopupMenu";
  public final static String TEXT_POPUP_MENU="textPopupMenu";
  public final static String DIAGRAM_POPUP_MENU="diagramPopupMenu";
  
  ////////////////////////Menu   
  public final static String ANALYSIS_MENU="analysis";  
  /**
   * This is the same text "file" as FILE_MENU_NAME in CommandStrings.
   */
  public final static String FILE_MENU="file";
  public final static String EDIT_MENU="edit";  
  public final static String VIEW_MENU="view";
  public final static String TOOL_MENU="tool";
  public final static String DATA_MENU="data";
  public final static String STATISTIC_MENU="statistic";
  public final static String PLOT_MENU="plot";  
  public final static String EXPLORE_MENU="explore";
  public final static String MODEL_MENU="model";  
  public final static String HELP_MENU="help";
    
  
  
  //////////////////// ICON
  public final static Icon ICON_16X16=new EmptyIcon(16,16);
  /**
   * ICON_SIZE is the 8-pixel edge of VIEW_ICON, and it is separate from the 16×16 size of
   * ICON_16X16.
   */
  public final static int ICON_SIZE=8;
  
  public final static String CURRENT_MODEL_PANEL="CurrentModelPanel";  
  public final static String CURRENT_DATA_GRID="CurrentDataGrid";  
  public final static String FIND_SELECTION_BACKGROUND = "FindSelectionBackground";

  public enum SaveSelectionType{ALL,SELECTION,UNSELECTION};
  
  public final static Icon VIEW_ICON=new Icon(){
    public int getIconHeight() {
      return ICON_SIZE;
    }
    public int getIconWidth() {
      return ICON_SIZE;
    }
    // The icon paints an 8×8 dark square, then a 6×6 green square 1 pixel in, leaving a 1-pixel
    // frame, and finally restores the caller's colour.
    public void paintIcon(Component c, Graphics g, int x, int y) {
      Color oldColor=g.getColor();
      g.setColor(new Color(70,70,70));
      g.fillRect(x,y,ICON_SIZE,ICON_SIZE);
      g.setColor(new Color(100,230,100));
      g.fillRect(x+1,y+1,ICON_SIZE-2,ICON_SIZE-2);      
      g.setColor(oldColor);
    }
  };
  
}
