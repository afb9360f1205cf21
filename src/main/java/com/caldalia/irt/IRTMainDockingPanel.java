/*
 * Routes the IRT, dimensionality and equating actions to the selected model editor, or to the
 * creation of a new model file when no editor is selected. Every new-model entry point ends in
 * doNewModel. That method reads the event's action command to pick the ModelHandler step, so the
 * command string, not the method called, decides the model kind. While a model is set up, the
 * user.dir property points at the model's folder, and it is restored afterwards.
 */
package com.caldalia.irt;

import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.irt.build.IRTModelEditorPane;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.share.MainDockingPanel;
import com.caldalia.share.ModelHandler;
import com.caldalia.share.ModelTabbedPanel;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.MVLogger;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;

import net.infonode.tabbedpanel.Tab;

public class IRTMainDockingPanel extends MainDockingPanel {
	   public IRTMainDockingPanel(String[] args) {
	        super(args);
	    }
	   
    public void doBuildIRT(ActionEvent e) {
    	// The cast assumes every pane in the model tabs is an IRTModelEditorPane.
    	IRTModelEditorPane modelPane = (IRTModelEditorPane) this.getModelTabbedPanel().getSelectedComponent();
    	if(modelPane == null) {
    		// The same event is passed on and keeps its "buildIRT" command, which doNewModel
    		// treats like "newIRTModel".
    		this.doNewIRTModel(e);
    	}
    	else {
    		modelPane.doBuildIRT(e);
    	}
    }
    public void doDimensionality(ActionEvent e) {
    	IRTModelEditorPane modelPane = (IRTModelEditorPane) this.getModelTabbedPanel().getSelectedComponent();
    	if(modelPane == null) {
    		this.doNewFactorModel(e);
    	}
    	else {
    		modelPane.doDimensionality();
    	}
    }
   
    /**
     * These three methods only log the start and delegate; the event's command still selects the
     * kind of model.
     */
    public void doNewFactorModel(ActionEvent e) {
    	MVLogger.logStart(Level.INFO, e);
    	doNewModel(e);
    }
    public void doNewEquateModel(ActionEvent e) {
    	MVLogger.logStart(Level.INFO, e);
    	doNewModel(e);
    }
    public void doNewIRTModel(ActionEvent e) {
    	MVLogger.logStart(Level.INFO, e);
    	doNewModel(e);
    }

    public void doNewModel(ActionEvent e) {
    	JDataGridEx dataGrid = getDataTabbedPanel().getSelectedDataGrid();
    	
    	FileEx modelFile = createModelFile(FileEx.FileType.IRT_TEXT_MODEL); 
    	// A null file means there is no model file to work on, so nothing changes.
    	if(modelFile == null) {  		    		
    		return;
    	}
      	ModelTabbedPanel modelTabbedPanel = ModelTabbedPanel.getInstance();

    	Tab tab = modelTabbedPanel.getTab(modelFile);
    	// An already open file is not rebuilt: its tab is selected, or the file is reopened when
    	// it has no tab.
    	if(modelFile.isOpen()) {
    		if(tab != null) {
    			modelTabbedPanel.setSelectedTab(tab);
    		}
    		else {
            	open(modelFile);
    		}
    		return;
    	}

    	IRTModel irtModel = new IRTModel();
    	
		String userDir = System.getProperty("user.dir");
    	// During setup, relative names resolve against the model's folder; the finally block
    	// restores the old value on every exit, including early returns.
    	System.setProperty("user.dir", modelFile.getParent());
		
		try {
			if(dataGrid != null) {
				File dataFile = dataGrid.getFile();
				// A data file in the model's folder is stored by bare name, with the folders
				// compared ignoring case. For example, data C:\w\d.dat with model C:\w\m.irt
				// stores "d.dat", while data in C:\x stores the full path.
				if(dataFile.getParent().equalsIgnoreCase(modelFile.getParent())) {
					irtModel.setDataFilename(dataFile.getName());
				}
				else {
					irtModel.setDataFilename(dataFile.getAbsolutePath());
				}
			}

			// A handler returning false aborts without opening a window; a command that matches no
			// branch skips the handler step and still opens the model.
			if(e.getActionCommand().equals("newIRTModel") || e.getActionCommand().equals("buildIRT")) {
				if(!ModelHandler.doBuildIRT(irtModel, modelFile)) {
					return;
				}
			}
			else if(e.getActionCommand().equals("newFactorModel") || e.getActionCommand().equals("dimensionality")) {
				if(!ModelHandler.doDimentionality(irtModel)) {
		    		return;
				}
			}
			else if(e.getActionCommand().equals("newEquateModel")) {
				if(!ModelHandler.doBuildEquate(irtModel, modelFile)) {
					return;
				}
			}
			
			doModelWindow();
			// An existing tab for this file is reused by giving its editor the new model;
			// otherwise a new editor pane is added.
			if(tab != null) {
				modelTabbedPanel.setSelectedTab(tab);
				IRTModelEditorPane modelEditorPane = (IRTModelEditorPane) modelTabbedPanel.getSelectedModelPane();
				modelEditorPane.setModel(irtModel);
			}
			else {
				ModelTabbedPanel.getInstance().addIRTModelPane(irtModel, modelFile);
			}
			
			MVLogger.logEnd(Level.INFO, e, modelFile);
		} catch (Exception e2) {
			EQSUtilities.showErrorMsg(this, "Failed to create model: " + modelFile.getAbsolutePath(), e2);
		}
		finally {
        	System.setProperty("user.dir", userDir);			
		}
    }
        
    public static void main(String[] args) {
    	// Prints null, since a bare file name has no parent part.
    	System.out.println(new File("Manual4.DSS").getParent());
	}

}
