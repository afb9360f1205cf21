/*
 * Builds a two-file merge dialog: each side loads a data file into its own grid model, the user
 * picks which variables to keep, and OK stacks the rows of file 1 above those of file 2 in a new
 * model. That model is written to the target file and a summary is written to a log file. The
 * per-side arrays are indexed 0 and 1 and are changed together by the source-file listeners. The
 * OK button stays disabled until updateOkButton finds both files loaded and, when variable
 * selection is on, a non-empty selection on each side. A failed write clears mergedDataModel so
 * the dialog stays open.
 */
package com.caldalia.component;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.JFileChooserEx;
import com.caldalia.util.UserPreference;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MergeDialog extends JMergeDialog {
  /**
   * Stays CANCEL_OPTION unless OK completes a merge; showDialog returns it.
   */
  private int option=JOptionPane.CANCEL_OPTION;
  private File targetFile;
  /**
   * Index 0 is the first source file and index 1 the second, in this array and the three below.
   */
  private File[]               sourceFiles=new File[2];
  private DefaultDataGridModelEx[] dataModels=new DefaultDataGridModelEx[2];
  /**
   * A null entry means nothing is selected for that side; loading a file resets it to all of that
   * file's columns.
   */
  private String[][]               selectedVariableNames=new String[2][];
  private JButton[]            sourceFileButtons=new JButton[2];
  private JButton[]            variableButtons=new JButton[2];
  /**
   * Stays null until a merge succeeds, and is set back to null when writing fails.
   */
  private DefaultDataGridModelEx mergedDataModel;

  /**
   * Never cleared, so each merge that reaches formatLog appends another report to earlier ones.
   */
  private StringBuilder logBuilder=new StringBuilder();
  /**
   * Chosen on first use and then reused, so every merge from one dialog writes to the same log
   * path.
   */
  private String logFilename;
  public MergeDialog(JFrame frame) {
    super(frame);
    initComponents();
  }
  /**
   * Returns whatever option holds once setVisible returns, so callers see OK only if the OK
   * listener finished a merge before then.
   */
  public int showDialog(){
    setLocationRelativeTo(this.getParent());
    this.setVisible(true);
    return option;
  }

  public DefaultDataGridModelEx getJoindDataModel(){
    return mergedDataModel;
  }

  public DefaultDataGridModelEx getDataModel(int index){
    return dataModels[index];
  }


  public String getLogString(){
    return logBuilder.toString();
  }
  
  /**
   * The name is the log folder, the separator, "Merging", a timestamp in
   * year-month-day-hour-minute-second form and ".log"; the first call fixes it.
   */
  public String getLogFilename(){
    if(logFilename!=null)
      return logFilename;
    SimpleDateFormat dateFormat=new SimpleDateFormat ("yyyy-MM-dd-HH-mm-ss");
    String currentTime=dateFormat.format(new Date());
    String logPath=UserPreference.getLogPath();
    logFilename=logPath+System.getProperty("file.separator");
    logFilename+="Merging"+currentTime+".log";
    return logFilename;
  }

  public File getTargetFile(){
    return targetFile;
  }

  public boolean isOpenTarget(){
    return openTargetBox.isSelected();
  }

  /**
   * Empty models are set up first so that the variable and column lookups have an object to call
   * before any file is loaded.
   */
  private void initComponents(){
    for(int i=0 ; i<2 ; i++){
      dataModels[i]=new DefaultDataGridModelEx(0,0);
    }
    sourceFileButtons[0]=sourceFileButton1;
    sourceFileButtons[1]=sourceFileButton2;
    variableButtons[0]=variableButton1;
    variableButtons[1]=variableButton2;
    // Seeded from the text field's initial text; after browsing, the field shows the full chosen
    // path, and OK takes the target from the field.
    this.targetFile=new File(targetFileText.getText());
    targetBrowseButton.addActionListener(getBrowseListener());
    for(int i=0 ; i<2 ; i++)
      sourceFileButtons[i].addActionListener(getSourceFileListener(i));
    initVariableComponents();
    // Enabled later only through updateOkButton.
    okButton.setEnabled(false);
    //add Ok button listener
    okButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        //check target file: the typed name, in the data folder when it has no folder
        File file=new File(targetFileText.getText());
        // A bare name such as "out.dat" has no parent and is placed in the data folder; a name
        // with a folder part is used as typed.
        if(file.getParent()==null)
          file=new File(UserPreference.getDataPath(),file.getPath());
        targetFile=file;
        String message="File "+file.getAbsolutePath()+" alread exists."
          +"\nDo you want to overwrite it?";
        // Any answer other than Yes stops the merge; the dialog then stays open for another choice.
        if(file.exists()){
          int op=JOptionPane.showConfirmDialog(MergeDialog.this,message,"Save As",JOptionPane.YES_NO_OPTION);
          if(op!=JOptionPane.YES_OPTION)
            return;
        }
        //merge files and close
        doMerge();
        // doMerge sets this to null on a write failure, so returning here keeps the dialog open
        // with option unchanged.
        if(mergedDataModel==null)
          return;
        MergeDialog.this.option=JOptionPane.OK_OPTION;
        MergeDialog.this.dispose();
      }
    });
    //add Cancel button listener
    cancelButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        MergeDialog.this.option=JOptionPane.CANCEL_OPTION;
        MergeDialog.this.dispose();
      }
    });
  }


  //initialize variable selection components
  private void initVariableComponents(){
    // The two radios and the checkbox share one refresh: they re-enable both variable buttons and
    // recheck OK, because each one changes what counts as complete input.
    eitherFileRadio.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        for(int index=0 ; index<2 ; index++){
          updateVariableButton(index);
        }
        updateOkButton();
      }
    });
    bothFileRadio.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        for(int index=0 ; index<2 ; index++){
          updateVariableButton(index);
        }
        updateOkButton();
      }
    });
    selectVariableBox.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        for(int index=0 ; index<2 ; index++){
          updateVariableButton(index);
        }
        updateOkButton();
      }
    });
    // Each button gets its text and enabled state now, before any file is loaded.
    for(int i=0 ; i<2 ; i++){
      final int index=i;
      updateVariableButton(index);
      variableButtons[i].addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          String[] variables=dataModels[index].getColumnNames();
          // The dialog opens with the current selection preselected; cancelling it leaves the
          // selection and OK state unchanged.
          SelectVariableDialog dialog=new SelectVariableDialog(null,variables,selectedVariableNames[index]);
          if(dialog.showDialog()!=JOptionPane.OK_OPTION)
            return;
          selectedVariableNames[index]=dialog.getSelectedVariableNames();
          updateVariableButtonText(index);
          updateOkButton();
        }
      });
    }
  }

  private void updateVariableButtonText(int index){
    String text;
    // A side with no selection shows "(0)".
    int len=selectedVariableNames[index]!=null ? selectedVariableNames[index].length : 0;
    text="("+len+") "+"Variables from file "+(index+1);
    variableButtons[index].setText(text);
  }

  //update variable selection button with information
  private void updateVariableButton(int index){
    // Usable only while selection is turned on and that side has a file loaded.
    variableButtons[index].setEnabled(selectVariableBox.isSelected() && sourceFiles[index]!=null);
    updateVariableButtonText(index);
  }

  //update ok button when complete component input
  private void updateOkButton(){
    // Starts true and ANDs in one condition per side, so a single missing file or, with selection
    // on, a null or empty selection disables OK.
    boolean enabled=true;
    for(int index=0 ; index<2; index++){
      enabled=enabled && sourceFiles[index]!=null;
      if(selectVariableBox.isSelected()){
        enabled=enabled && (selectedVariableNames[index]!=null && selectedVariableNames[index].length>0);
      }
    }
    okButton.setEnabled(enabled);
  }

  
  private ActionListener browseListener;
  /**
   * Built once and cached; the chooser opens on the folder and name of the current target, and a
   * cancelled chooser leaves the target and text field untouched.
   */
  private ActionListener getBrowseListener(){
    if(browseListener==null){
      browseListener=new ActionListener(){
        public void actionPerformed(ActionEvent evt){
          File oldFile=targetFile;
          String oldFilename=targetFile.getAbsolutePath();
          JFileChooserEx fileChooser=FileFactory.getDataFileChooser2();
          if(oldFilename!=null){
            oldFile=new File(oldFilename).getAbsoluteFile();
            fileChooser.setCurrentDirectory(oldFile.getParentFile());
            fileChooser.setSelectedFile(oldFile);
            fileChooser.setFileFilter(oldFile);
          }
          Container parent=SwingUtilities.getAncestorOfClass(JFrame.class,MergeDialog.this);
          int option=fileChooser.showOpenDialog(parent);
          if(option!=JFileChooser.APPROVE_OPTION)
            return;
          // The field now holds the chosen path, which the OK listener reads back into targetFile.
          targetFile=fileChooser.getSelectedFile();
          targetFileText.setText(targetFile.getPath());
        }
      };
    }
    return browseListener;
  }

  private ActionListener[] sourceFileListeners=new ActionListener[2];
  /**
   * One listener per side, built once and cached; the chooser starts from that side's previous
   * file when there is one.
   */
  private ActionListener getSourceFileListener(final int index){
    if(sourceFileListeners[index]==null){
      sourceFileListeners[index]=new ActionListener(){
        public void actionPerformed(ActionEvent evt){
          File oldFile=sourceFiles[index];
          String oldFilename=null;
          if(sourceFiles[index]!=null)
            oldFilename=sourceFiles[index].getAbsolutePath();
          JFileChooserEx fileChooser=FileFactory.getDataFileChooser2();
          if(oldFilename!=null){
            oldFile=new File(oldFilename).getAbsoluteFile();
            fileChooser.setCurrentDirectory(oldFile.getParentFile());
            fileChooser.setSelectedFile(oldFile);
            fileChooser.setFileFilter(oldFile);
          }
          Container parent=SwingUtilities.getAncestorOfClass(JFrame.class,MergeDialog.this);
          int option=fileChooser.showOpenDialog(parent);
          if(option!=JFileChooser.APPROVE_OPTION)
            return;
          File file=fileChooser.getSelectedFile();
          // The file is read into a new model, so a failed read shows the error and leaves this
          // side's previous file, model and selection as they were.
          DefaultDataGridModelEx model=new DefaultDataGridModelEx(0,0);
          try{
            readSourceFile(file,model);
          }catch(Exception ex){
            JOptionPane.showMessageDialog(MergeDialog.this,ex.getMessage());
            return;
          }
          // The model, file, button label and selection are updated only after the read has
          // succeeded.
          dataModels[index]=model;
          sourceFiles[index]=file;
          sourceFileButtons[index].setText(sourceFiles[index].getName());
          // A newly loaded file starts with all of its columns selected, which replaces any
          // earlier selection for this side.
          selectedVariableNames[index]=dataModels[index].getColumnNames();
          updateVariableButton(index);
          updateOkButton();
        }
      };
    }
    return sourceFileListeners[index];
  }
  
  /**
   * The file is opened read-only and closed in finally whether the import succeeds or throws; any
   * IOException passes to the caller.
   */
  private void readSourceFile(File file,DefaultDataGridModelEx dataModel) throws IOException{
    RandomAccessFile in=null;
    try{  
      in=new RandomAccessFile(file,"r");
      // a file picked again for the same side replaces the columns read before
      dataModel.setColumnCount(0);
      dataModel.importEQS6File(in,false);
    }finally{
      if(in!=null)
        in.close();
    }
  }
  
  
  /**
   * Sets the name, type and missing-value settings of each merged column from the maps filled in
   * doMerge; every target variable comes from at least one source map, so one branch below
   * matches.
   */
  private void setColumnHeader(){
    int sourceCol1=-1,sourceCol2=-1,sourceCol=-1,index=0;
    for(String variable:targetCols.keySet()){
      int targetCol=targetCols.get(variable);
      mergedDataModel.setColumnName(variable,targetCol);
      if(sourceCols1.get(variable)!=null && sourceCols2.get(variable)!=null){
        sourceCol1=sourceCols1.get(variable);
        sourceCol2=sourceCols2.get(variable);
        // A variable in both files keeps file 1's class only when both columns are digital;
        // otherwise it becomes String so that either file's values fit.
        if(dataModels[0].isDigitalColumn(sourceCol1) && dataModels[1].isDigitalColumn(sourceCol2)){
          Class colClass=dataModels[0].getColumnClass(sourceCol1);
          mergedDataModel.setColumnClass(colClass,targetCol);
        }else{
          mergedDataModel.setColumnClass(String.class,targetCol);
        }
        // Missing-value settings for a shared variable are taken from file 1.
        index=0;sourceCol=sourceCol1;
      }else if(sourceCols1.get(variable)!=null){
        index=0;sourceCol=sourceCols1.get(variable);
        Class colClass=dataModels[0].getColumnClass(sourceCol);
        mergedDataModel.setColumnClass(colClass,targetCol);
      }else if(sourceCols2.get(variable)!=null){
        index=1;sourceCol=sourceCols2.get(variable);
        Class colClass=dataModels[1].getColumnClass(sourceCol);
        mergedDataModel.setColumnClass(colClass,targetCol);
      }      
      // The source file and column chosen above supply the missing-value type, code and range;
      // every merged column is marked not categorical.
      mergedDataModel.setColumnMissType(dataModels[index].getColumnMissType(sourceCol), targetCol);
      mergedDataModel.setColumnMissCode(dataModels[index].getColumnMissCode(sourceCol), targetCol);
      mergedDataModel.setColumnMissMax(dataModels[index].getColumnMissMax(sourceCol), targetCol);
      mergedDataModel.setColumnMissMin(dataModels[index].getColumnMissMin(sourceCol), targetCol);
      mergedDataModel.setColumnCategorical(false, targetCol);
    }
  }

  /**
   * Each source map gives a variable's column in file 1 or 2, and targetCols gives its column in
   * the merged model.
   */
  Map<String,Integer> sourceCols1=new HashMap();
  Map<String,Integer> sourceCols2=new HashMap();
  Map<String,Integer> targetCols=new HashMap();

  /**
   * Fills the three maps, builds the merged model and copies the cells, then writes the target and
   * the log; all failures are reported here and signalled through a null mergedDataModel.
   */
  private void doMerge(){
    boolean variableBothFile=bothFileRadio.isSelected();
    // A merge tried again after a failed write starts from empty maps.
    sourceCols1.clear();sourceCols2.clear();targetCols.clear();
    // The merged row count is the sum; with 3 rows in file 1 and 2 in file 2 the model has 5 rows,
    // and file 2 fills rows 3 and 4.
    int rowCount=0,colCount=0;
    int[] rowCounts=new int[2];
    for(int i=0 ; i<2 ; i++){
      rowCounts[i]=dataModels[i].getRowCount();
      rowCount+=rowCounts[i];
    }
    // With selection off, every column of both files is used, which overwrites any stored
    // selection.
    if(!selectVariableBox.isSelected()){
      for(int i=0 ; i<2 ; i++){
        selectedVariableNames[i]=dataModels[i].getColumnNames();
      }
    }
    
    // Keeps only the names selected in both files, in file 1's order: [A,B,C] and [C,A] give A in
    // column 0 and C in column 1.
    if(variableBothFile){
      int col=0;
      for(String variable1:selectedVariableNames[0]){
        for(String variable2:selectedVariableNames[1]){
          if(variable2.equals(variable1)){
            sourceCols1.put(variable1,dataModels[0].getColumnIndex(variable1));
            sourceCols2.put(variable1,dataModels[1].getColumnIndex(variable1));
            targetCols.put(variable1,col);
            col++;
            break;
          }
        }
      }
      colCount=targetCols.size();
      // The header is set before cells are copied so that the column types are in place.
      mergedDataModel=new DefaultDataGridModelEx(rowCount,colCount);
      setColumnHeader();
      for(String variable:targetCols.keySet()){
        int sourceCol=sourceCols1.get(variable);
        int targetCol=targetCols.get(variable);
        for(int row=0 ; row<rowCounts[0] ; row++){
          mergedDataModel.setValueAt(dataModels[0].getValueAt(row,sourceCol),row,targetCol);
        }
      }
      for(String variable:targetCols.keySet()){
        int sourceCol=sourceCols2.get(variable);
        int targetCol=targetCols.get(variable);
        // The target row starts after file 1's rows, so file 2's rows follow them.
        for(int row=0,targetRow=rowCounts[0] ; row<rowCounts[1] ; row++,targetRow++){
          mergedDataModel.setValueAt(dataModels[1].getValueAt(row,sourceCol),targetRow,targetCol);
        }
      }
    }else{
      // Takes the union: file 1's names in order, then file 2's names not yet placed; [A,B] and
      // [B,D] give A=0, B=1, D=2.
      int col=0;
      for(String variable1:selectedVariableNames[0]){
        sourceCols1.put(variable1,dataModels[0].getColumnIndex(variable1));
        targetCols.put(variable1,col);
        col++;
      }
      for(String variable2:selectedVariableNames[1]){
        sourceCols2.put(variable2,dataModels[1].getColumnIndex(variable2));
        // A name already placed from file 1 reuses its column, so both files' values stack in one
        // column.
        if(targetCols.get(variable2)==null){
          targetCols.put(variable2,col);
          col++;
        }
      }
      colCount=targetCols.size();
      // Cells a file has no value for, such as D in file 1's rows, are never set and stay as the
      // new model created them.
      mergedDataModel=new DefaultDataGridModelEx(rowCount,colCount);
      setColumnHeader();
      for(String variable:selectedVariableNames[0]){
        int sourceCol=sourceCols1.get(variable);
        int targetCol=targetCols.get(variable);
        for(int row=0 ; row<rowCounts[0] ; row++){
          mergedDataModel.setValueAt(dataModels[0].getValueAt(row,sourceCol),row,targetCol);
        }
      }
      for(String variable:selectedVariableNames[1]){
        int sourceCol=sourceCols2.get(variable);
        int targetCol=targetCols.get(variable);
        for(int row=0,targetRow=rowCounts[0] ; row<rowCounts[1] ; row++,targetRow++){
          mergedDataModel.setValueAt(dataModels[1].getValueAt(row,sourceCol),targetRow,targetCol);
        }
      }
    }
    //save file
    BufferedOutputStream out=null;
    BufferedWriter log=null;
    try{
      // The target is written and closed before the log is opened, so a log failure leaves the
      // written target file in place.
      out=new BufferedOutputStream(new FileOutputStream(targetFile));
      mergedDataModel.write(out);
      out.close();
      // formatLog runs before the log is written, so the file holds all the reports appended so
      // far.
      String logFilename=this.getLogFilename();
      log=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFilename)));
      this.formatLog();
      log.write(logBuilder.toString());
    }catch(Exception e){
      e.printStackTrace();
      JOptionPane.showMessageDialog(this,e.getMessage());
      mergedDataModel=null;
      return;
    }finally{
      try{
        if(out!=null)
          out.close();
        if(log!=null){
          log.close();
        }
      }catch(Exception e){}
    }
  }

  /**
   * Appends right-aligned columns 32, 16 and 16 wide: a header, the target's and both sources'
   * variable and row counts, then each merged variable listed under the files that held it.
   */
  private void formatLog(){
    logBuilder.append("\n----------------------------------------MERGING FILES-------------------------------------\n\n");
    logBuilder.append(String.format("%32s%16s%16s\n","FILE NAMES","#OF VAR.","#OF CASES"));
    // The target line shows the merged size; with 3 and 2 rows in the sources it reports 5 cases.
    logBuilder.append(String.format("%32s%16d%16d\n",targetFile.getName(),mergedDataModel.getColumnCount(),mergedDataModel.getRowCount()));
    for(int i=0 ; i<2 ; i++){
      logBuilder.append(String.format("%32s%16d%16d\n",sourceFiles[i].getName(),dataModels[i].getColumnCount(),dataModels[i].getRowCount()));
    }
    logBuilder.append(String.format("\n%32s\n","MERGING VARIABLES"));
    logBuilder.append(String.format("\n%32s%16s%16s\n\n","var","var1","var2"));
    // Membership is read from the source maps, so a variable in both files appears in all three
    // columns.
    for(String variable:mergedDataModel.getColumnNames()){
      if(sourceCols1.get(variable)!=null && sourceCols2.get(variable)!=null){
        logBuilder.append(String.format("%32s%16s%16s\n",variable,variable,variable));
      }else if(sourceCols1.get(variable)!=null){
        logBuilder.append(String.format("%32s%16s%16s\n",variable,variable,""));
      }else if(sourceCols2.get(variable)!=null){
        logBuilder.append(String.format("%32s%16s%16s\n",variable,"",variable));
      }
    }
  }
}
