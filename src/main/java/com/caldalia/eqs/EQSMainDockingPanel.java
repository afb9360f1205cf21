/*
 * Extends the shared docking panel with commands that create EQS models: a diagram model built
 * through a helper dialog, a text model, and an exploratory factor analysis model. Each command
 * asks createModelFile for a target file and returns if none is given. It then either reselects an
 * existing tab or adds a new model panel to the shared ModelTabbedPanel after doModelWindow. New
 * models take their data path from whichever data grid is selected at that moment. Each EQS model
 * panel added to the model tabs gets a listener that sets the frame title from the panel's file
 * when one of its tabs is selected.
 */
package com.caldalia.eqs;

import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.diagram.graph.DiagramPane;
import com.caldalia.diagram.util.ModelHelperDlg;
import com.caldalia.eqs.build.EFAModelEditorPane;
import com.caldalia.eqs.build.EQSModelTabbedPanel;
import com.caldalia.model.eqs.EQSEFAModel;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.share.MainDockingPanel;
import com.caldalia.share.ModelTabbedPanel;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.MVLogger;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Level;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.TabAdapter;
import net.infonode.tabbedpanel.TabEvent;
import net.infonode.tabbedpanel.TabListener;
import net.infonode.tabbedpanel.TabStateChangedEvent;

/**
 * Container for the workspaces.
 */
public class EQSMainDockingPanel extends MainDockingPanel
{
	/**
	 * Created on first use and then shared, so every EQS model panel gets the same listener
	 * instance.
	 */
	private TabListener modelTabListener;
	
	public EQSMainDockingPanel(String[] args)
    {
	    super(args);
	    
	    // Registered once, at construction; only tabs whose component is an EQSModelTabbedPanel
	    // get the title listener.
	    ModelTabbedPanel.getInstance().addTabListener(new TabAdapter()
		{
			public void tabAdded(TabEvent evt)
			{
				Tab tab = evt.getTab();
				Component component = ModelTabbedPanel.getInstance().getComponent(tab);
				if(component instanceof EQSModelTabbedPanel)
				{
					EQSModelTabbedPanel modelPanel = (EQSModelTabbedPanel)component;
					modelPanel.addTabListener(getModelTabListener(modelPanel));
				}
			}
		});
    }

	/**
	 * Create a new diagram model.
	 */
	public void doNewDiagram()
	{
    	FileEx file = createModelFile(FileEx.FileType.EQS_DIAGRAM_MODEL);
    	if(file == null)
    	{
    		return;
    	}
		
    	ModelHelperDlg helperDlg = new ModelHelperDlg(EQSUtilities.getJFrame(), "New Model Helper");
    	helperDlg.setVisible(true);
    	
    	// EMPTY_MODEL has no wizard; each other model kind has its own builder.
    	int flag = helperDlg.getClickedOption();
    	try
    	{
	    	// The panel and its model are built before the option is checked, so they are built
	    	// even when the choice then discards them.
	    	EQSModelTabbedPanel tabbedPanel = new EQSModelTabbedPanel(createEQSModel(), file);
	    	DiagramPane         diagramPane = tabbedPanel.getDiagramTabbedPanel().getSelectedDiagramPane();
	    	
	    	// Decides whether the new panel is added. EMPTY_MODEL adds an empty model. A builder
	    	// returning false, or any other option, discards the panel.
	    	boolean flowWizard = true;
	    	if(flag == ModelHelperDlg.EMPTY_MODEL)
	    	{
	    		flowWizard = true;
	    	}
	    	else if(flag == ModelHelperDlg.LGC_MODEL)
	    	{
	    		flowWizard = diagramPane.doBuildLatentModel();
	    	}
	    	else if(flag == ModelHelperDlg.FACTOR_MODEL)
	    	{
				flowWizard = diagramPane.doBuildFactorModel();
	    	}
	    	else if(flag == ModelHelperDlg.PATH_MODEL)
	    	{
				flowWizard = diagramPane.doBuildPathModel();
	    	}
	    	else
	    	{
	    		flowWizard = false;
	    	}
	    	
	    	if(flowWizard)
	    	{
	    		doModelWindow();
				ModelTabbedPanel.getInstance().addChildPanel(tabbedPanel, file);
	    	}
    	}
    	catch (IOException e)
        {
    	    // file cannot be null here, because a null file returned earlier.
    	    EQSUtilities.showErrorMsg(this, "Failed to create a new diagram model: " + file.getAbsolutePath(), e);
        }
	}
	
	/**
	 * Create a new EQS text model.
	 */
	public void doNewEQSModel()
	{
    	FileEx file = createModelFile(FileEx.FileType.EQS_TEXT_MODEL);
    	if(file == null)
    	{
    		return;
    	}
    	
    	try
    	{
    		ModelTabbedPanel modelTabbedPanel = ModelTabbedPanel.getInstance();
    		// An existing tab for the same file is reused instead of opening a second panel; its
    		// text is replaced with a fresh model only when file.isCreate() is true.
    		Tab tab = modelTabbedPanel.getTab(file);
    		if(tab != null)
	    	{
	    		modelTabbedPanel.setSelectedTab(tab);
	    		
	    		// The cast relies on every tab in the model tabs for a text model file holding an
	    		// EQSModelTabbedPanel.
	    		EQSModelTabbedPanel childTabbedPanel = 
	    		    (EQSModelTabbedPanel)modelTabbedPanel.getSelectedComponent();
	    		
	    		if(file.isCreate())
	    		{
	    			childTabbedPanel.getTextPane().setText(createEQSModel().toString());
	    		}
	    	}
	    	else
	    	{
		    	EQSModelTabbedPanel tabbedPanel = new EQSModelTabbedPanel(createEQSModel(), file);
		    	doModelWindow();
				ModelTabbedPanel.getInstance().addChildPanel(tabbedPanel, file);
	    	}
    	}
    	catch (IOException e)
        {
    	    EQSUtilities.showErrorMsg(this, "Failed to create a new EQS Text Model: " + file.getAbsolutePath(), e);
        }
	}
	
	/**
	 * Invoked when create a factor analysis model.
	 */
	public void doNewFactorModel(ActionEvent e)
	{
		// The selected grid is captured before createModelFile is called, and it supplies the data
		// file for the new model.
		JDataGridEx dataGrid = getDataTabbedPanel().getSelectedDataGrid();
		
		FileEx modelFile = createModelFile(FileEx.FileType.EQS_EFA_MODEL);
    	if(modelFile == null)
    	{
    		return;
    	}
    	
    	ModelTabbedPanel modelTabbedPanel = ModelTabbedPanel.getInstance();
    	Tab tab = modelTabbedPanel.getTab(modelFile);
    	// A model file reported as already open is shown rather than rebuilt: its tab is selected,
    	// or the file is opened if no tab holds it.
    	if(modelFile.isOpen())
    	{
    		if(tab != null)
    		{
    			modelTabbedPanel.setSelectedTab(tab);
    		}
    		else
    		{
    			open(modelFile);
    		}
    		
    		return;
    	}
    	
		EQSEFAModel model = new  EQSEFAModel();
		
		String userDir = System.getProperty("user.dir");
		// user.dir points at the model's folder while the model is built and shown; the finally
		// block restores the old value even on failure.
		System.setProperty("user.dir", modelFile.getParent());
		
		try
		{
			if(dataGrid != null)
			{
				FileEx dataFile = dataGrid.getFile();
				// Determines if the file is in the same directory of the model
				if(dataFile.getAbsoluteParent().equalsIgnoreCase(modelFile.getAbsoluteParent()))
    			{
					// File specifications are relative to the model's directory.
					model.setDataFilename(dataFile.getName());
    			}
    			else
    			{
    				model.setDataFilename(dataFile.getAbsolutePath());
    			}
			}
			
			doModelWindow();
			// A tab that exists for a file not reported open has its editor text replaced; the
			// cast expects that tab's pane to be an EFAModelEditorPane.
			if(tab != null)
    		{
				modelTabbedPanel.setSelectedTab(tab);
				EFAModelEditorPane editorPane = (EFAModelEditorPane)modelTabbedPanel.getSelectedModelPane();
				editorPane.setText(model.toString());
    		}
			else
			{
				ModelTabbedPanel.getInstance().addEFAModelPane(model, modelFile);
			}
			
			// Logged only when the model was shown without an exception.
			MVLogger.logEnd(Level.INFO, e, modelFile);
	    }
		catch (Exception e1)
	    {
			EQSUtilities.showErrorMsg(this, "Failed to create model: " + modelFile.getAbsolutePath(), e1);
	    }
		finally
        {
			System.setProperty("user.dir", userDir);
        }
	}
	
	/**
	 * Builds a model that points at the absolute path of the selected grid's file, or an EQSModel
	 * built without a path when no grid is selected. It is called anew each time, so the path
	 * follows the selection at that call.
	 */
	private EQSModel createEQSModel()
	{
		JDataGridEx dataGrid = dataTabbedPanel.getSelectedDataGrid();
		
		EQSModel eqsModel = null;
		if(dataGrid != null)
		{
			FileEx dataFile = dataGrid.getFile();
			String dataPath = dataFile.getAbsolutePath();
			eqsModel = new EQSModel(dataPath);
		}
		else
		{
			eqsModel = new EQSModel();
		}
		
		return eqsModel;
	}
	
	/**
	 * Later calls return the cached listener. That listener never uses the modelPanel argument; it
	 * reads the panel from the event source instead.
	 */
	private TabListener getModelTabListener(final EQSModelTabbedPanel modelPanel)
	{
		if(modelTabListener != null)
		{
			return modelTabListener;
		}
		
		modelTabListener = new TabAdapter()
		{
			public void tabSelected(TabStateChangedEvent evt)
			{
				// The cast holds because this listener is only added to EQSModelTabbedPanel
				// instances.
				FileEx file = ((EQSModelTabbedPanel) evt.getTabbedPanel()).getFile();
				setFrameTitle(file);
			}
		};
		
		return modelTabListener;
	}
}
