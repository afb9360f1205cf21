/*
 * Extends File with a FileType tag and a create/open flag. Instance and static predicates test the
 * tag, singly or in groups such as all model types. A relative path is resolved against a
 * directory picked from user preferences by type, falling back to the working directory.
 * getCanonicalPath and getAbsoluteParent both apply this, and compareTo uses it when both sides
 * are FileEx. The create flag is set by callers such as ExistFileDialog and read through isCreate
 * or isOpen.
 */
package com.caldalia.util;

import java.io.File;
import java.io.IOException;

public class FileEx extends File {

  /**
   * SIMULATION, EQS6_SIMULATION, the image types, EXCEL, TEXT and INVALID have no predicate here.
   */
  public enum FileType {
    DATA, 
    EQS6_DATA, 
    RAW_DATA, 
    SPSS_DATA, 
    COVARIANCE_MATRIX, 
    EQS6_COVARIANCE_MATRIX, 
    SIMULATION, 
    EQS6_SIMULATION, 
    EQS_TEXT_MODEL,
    EQS_DIAGRAM_MODEL, 
    EQS_EFA_MODEL,
    IRT_TEXT_MODEL,
    IRT_OBJECT_MODEL, 
    OUTPUT, 
    HTML, 
    XML, 
    CHART, 
    JPEG, GIF, PNG, EXCEL, TEXT,EFS, R,LOG, INVALID
  }

  /**
   * May be null, in which case every predicate returns false.
   */
  private FileType type;

  /**
   * False by default, so a new instance reports isOpen.
   */
  private boolean create = false;

  /**
   * @param pathname
   */
  public FileEx(String pathname, FileType type) {
    super(pathname);
    setType(type);
  }

  /**
   * @param dir
   * @param pathname
   */
  public FileEx(String dir, String pathname, FileType type) {
    super(dir, pathname);
    setType(type);
  }

  /**
   * Only the absolute path is kept, so a relative File is resolved against the working directory
   * here, and the preference lookup in getCanonicalPath never applies.
   */
  public FileEx(File file, FileType type) {
    super(file.getAbsolutePath());
    setType(type);
  }

  /**
   * @return the type
   */
  public FileType getType() {
    return type;
  }

  /**
   * @param type
   *          the type to set
   * 
   */

  public void setType(FileType type) {
    this.type = type;
  }

  /**
   * Matches DATA only, not EQS6_DATA, RAW_DATA or SPSS_DATA.
   */
  public boolean isData() {
    if (getType() == FileType.DATA) {
      return true;
    }
    return false;
  }

  public boolean isEQS6Data() {
    if (getType() == FileType.EQS6_DATA) {
      return true;
    }
    return false;
  }

  public boolean isRawData() {
    if (getType() == FileType.RAW_DATA) {
      return true;
    }
    return false;
  }

  public boolean isSPSSData() {
    if (getType() == FileType.SPSS_DATA) {
      return true;
    }
    return false;
  }
  

  public boolean isCovarianceMatrix() {
    if (getType() == FileType.COVARIANCE_MATRIX) {
      return true;
    }
    return false;
  }

  public boolean isEQS6CovarianceMatrix() {
    if (getType() == FileType.EQS6_COVARIANCE_MATRIX) {
      return true;
    }
    return false;
  }
  
  public boolean isChart() {
    if (getType() == FileType.CHART) {
      return true;
    }
    return false;
  }

  public boolean isIRTModel() {
    if (getType() == FileType.IRT_OBJECT_MODEL
        || getType() == FileType.IRT_TEXT_MODEL) {
      return true;
    }
    return false;
  }

  /**
   * Excludes EQS_EFA_MODEL, which isModel does include.
   */
  public boolean isEQSModel() {
    if (getType() == FileType.EQS_DIAGRAM_MODEL
        || getType() == FileType.EQS_TEXT_MODEL) {
      return true;
    }
    return false;
  }

  public boolean isEQSTextModel() {
    if (getType() == FileType.EQS_TEXT_MODEL) {
      return true;
    }
    return false;
  }

  public boolean isEQSDiagramModel() {
    if (getType() == FileType.EQS_DIAGRAM_MODEL) {
      return true;
    }
    return false;
  }

  public boolean isEQSEFAModel() {
    if (getType() == FileType.EQS_EFA_MODEL) {
      return true;
    }
    return false;
  }

  /**
   * True for the two IRT types and the three EQS model types.
   */
  public boolean isModel() {
    if (getType() == FileType.IRT_OBJECT_MODEL
        || getType() == FileType.IRT_TEXT_MODEL
        || getType() == FileType.EQS_TEXT_MODEL
        || getType() == FileType.EQS_DIAGRAM_MODEL
        || getType() == FileType.EQS_EFA_MODEL) {
      return true;
    }
    return false;
  }

  public boolean isOutput() {
    if (type == FileType.OUTPUT) {
      return true;
    }
    return false;
  }
  
  public boolean isFormula() {
    if (type == FileType.EFS) {
      return true;
    }
    return false;
  }
  
  public boolean isLog() {
    if (type == FileType.LOG) {
      return true;
    }
    return false;
  }
  
  public boolean isHTML() {
    if (type == FileType.HTML) {
      return true;
    }
    return false;
  }
  
  
  public boolean isXML() {
    if (type == FileType.XML) {
      return true;
    }
    return false;
  }


  /**
   * The static forms return false for a null type.
   */
  public static boolean isData(FileType type) {
    if (type == FileType.DATA) {
      return true;
    }
    return false;
  }

  public static boolean isRawData(FileType type) {
    if (type == FileType.RAW_DATA) {
      return true;
    }
    return false;
  }

  public static boolean isSpssData(FileType type) {
    if (type == FileType.SPSS_DATA) {
      return true;
    }
    return false;
  }

  public static boolean isCovarianceMatrix(FileType type) {
    if (type == FileType.COVARIANCE_MATRIX) {
      return true;
    }
    return false;
  }
  
  public static boolean isEQS6CovarianceMatrix(FileType type) {
    if (type == FileType.EQS6_COVARIANCE_MATRIX) {
      return true;
    }
    return false;
  }

  public static boolean isChart(FileType type) {
    if (type == FileType.CHART) {
      return true;
    }
    return false;
  }

  public static boolean isIRTModel(FileType type) {
    if (type == FileType.IRT_OBJECT_MODEL
        || type == FileType.IRT_TEXT_MODEL) {
      return true;
    }
    return false;
  }

  public static boolean isEQSModel(FileType type) {
    if (type == FileType.EQS_DIAGRAM_MODEL
        || type == FileType.EQS_TEXT_MODEL) {
      return true;
    }
    return false;
  }

  public static boolean isEQSTextModel(FileType type) {
    if (type == FileType.EQS_TEXT_MODEL) {
      return true;
    }
    return false;
  }

  public static boolean isEQSDiagramModel(FileType type) {
    if (type == FileType.EQS_DIAGRAM_MODEL) {
      return true;
    }
    return false;
  }
  
  /**
   * Static counterpart of isEQSEFAModel.
   */
  public static boolean isEQSFactorModel(FileType type) {
    if (type == FileType.EQS_EFA_MODEL) {
      return true;
    }
    return false;
  }
  

  public static boolean isModel(FileType type) {
    if (type == FileType.IRT_OBJECT_MODEL
        || type == FileType.IRT_TEXT_MODEL || type == FileType.EQS_TEXT_MODEL
        || type == FileType.EQS_DIAGRAM_MODEL
        || type == FileType.EQS_EFA_MODEL) {
      return true;
    }
    return false;
  }
  
  
  public boolean isR() {
    if (type == FileType.R) {
      return true;
    }
    return false;
  }
  
  /**
   * Static counterpart of isFormula.
   */
  public static boolean isDataTransformFormula(FileType type) {
    if (type == FileType.EFS) {
      return true;
    }
    return false;
  }
  

  /**
   * @return the create
   */
  public boolean isCreate() {
    return create;
  }

  /**
   * @param create
   *          the create to set
   * 
   */

  public void setCreate(boolean create) {
    this.create = create;
  }

  public boolean isOpen() {
    return !isCreate();
  }

  /**
   * isOpen and isCreate are always opposites, as both use the one field.
   */
  public void setOpen(boolean open) {
    this.create = !open;
  }

  

  @Override
  public int compareTo(File o) {
    // With a plain File the comparison stays on File's abstract paths.
    if (!(o instanceof FileEx)) {
      return super.compareTo(o);
    }
    FileEx ofile = (FileEx) o;
    try {
      // A relative DATA file "a.dat" with data path /d compares as /d/a.dat.
      return new File(this.getCanonicalPath()).compareTo(new File(ofile
          .getCanonicalPath()));
    } catch (IOException e) {
      // If either path cannot be canonicalized, File's own comparison is used.
      return super.compareTo(o);
    }
  }
  
  @Override
  public String getCanonicalPath() throws IOException {
    if (isAbsolute()) {
      return super.getCanonicalPath();
    }
    String parentPath = null;
    // Other types, such as RAW_DATA, match no branch and resolve against the working directory.
    if (isData() || isModel() || isOutput()) {
      parentPath = UserPreference.getDataPath();
    } else if (isFormula()) {
      parentPath = UserPreference.getFormulaPath();
    } else if(isLog()) {
      parentPath = UserPreference.getLogPath();
    }
    // A preference that returns null also falls back to the working directory.
    if (parentPath == null) {
      parentPath = System.getProperty("user.dir");
    }
    // For example, a relative log "run.log" with log path /logs gives the canonical form of
    // /logs/run.log.
    return new File(parentPath, getPath()).getCanonicalPath();
  }
  
  
  public String getAbsoluteParent() {
    if (isAbsolute()) {
      // An absolute file's parent comes straight from its own path.
      return super.getParent();
    }
    String parentPath = null;
    if (isData() || isModel() || isOutput()) {
      parentPath = UserPreference.getDataPath();
    } else if (isFormula()) {
      parentPath = UserPreference.getFormulaPath();
    } else if(isLog()) {
      parentPath = UserPreference.getLogPath();
    }
    if (parentPath == null) {
      parentPath = System.getProperty("user.dir");
    }
    // A relative model "sub/m.eqs" with data path /d yields /d/sub.
    return new File(parentPath, getPath()).getParent();
  }
  
  
  public boolean exists(FileEx[] usedFiles) {
    // A null array means no match.
    if (usedFiles == null) {
      return false;
    }
    for(FileEx usedFile: usedFiles) {
      // File.equals compares abstract paths only; type and create flag are ignored.
      if(equals(usedFile)) {
        return true;
      }
    }
    return false;
  }
  
  
}
