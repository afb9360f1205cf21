/*
 * In an open dialog, approval first loads the chosen file as a grid model and keeps the dialog
 * open with a message if loading fails or the model reports EQS6 format. Other dialog types
 * approve unchanged.
 */
package com.caldalia.util;

import com.caldalia.datagrid.DefaultDataGridModelEx;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

class DataFileChooser extends JFileChooserEx {

  public DataFileChooser(String currentDirectoryPath) {
    super(currentDirectoryPath);
  }
  
  
  public void approveSelection(){
     if(getDialogType()!=OPEN_DIALOG){
       super.approveSelection();
       return;
     }         
     File file=getSelectedFile();               
     try{
        // The model is built only for this check and is discarded afterwards.
        DefaultDataGridModelEx sourceDataModel=new DefaultDataGridModelEx(file,true); 
        if(sourceDataModel.isEQS6Format()){
          JOptionPane.showMessageDialog(this,"This file is not a valid data file(*.dss)");
          return;
        }
      }catch(IOException e){
     	  JOptionPane.showMessageDialog(this,"Failed to open file\n" + e.getMessage());
        return;
      }
      super.approveSelection();
  }    
  
}
