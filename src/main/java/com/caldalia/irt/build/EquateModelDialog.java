/*
 * Edits the /EQUATE section of an IRTModel: the transform method, the X and Y form data files, and
 * how each form's variables are split between an item list and an anchor list. Each per-form array
 * holds X at index 0 and Y at index 1. Choosing another file, from a combo or a browse button,
 * first commits the lists into the model being shown. It then finds among the models seen so far
 * one whose form key names the new file, or builds one, and reloads that form's lists from it. OK
 * commits the visible state into the constructor's model; OK and Cancel both dispose, which
 * restores the user.dir property that was replaced while the dialog is open.
 */
package com.caldalia.irt.build;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.model.Key;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.model.irt.IRTModelConstants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.UserPreference;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class EquateModelDialog extends JEquateModelDialog implements
		IRTModelConstants {
	/**
	 * The model whose keys the lists currently show; it is replaced on every file change.
	 */
	private IRTModel currentIRTModel = null;
	/**
	 * The model passed in; the OK button commits into this one.
	 */
	private IRTModel irtModel = null;
	/**
	 * Every model shown this session, in insertion order, searched by getModel; the same model can
	 * be added more than once.
	 */
	private ArrayList<IRTModel> models = new ArrayList<IRTModel>();
	/**
	 * Variable names per data file, keyed by absolute path, from a model's FORM_VARIABLES key or
	 * from reading a browsed file.
	 */
	private Map<String, ArrayList<String>> variableNamesMap = new HashMap<String, ArrayList<String>>();
	/**
	 * These arrays alias the base dialog's X and Y widgets so that code taking a form index can
	 * serve both forms.
	 */
	private JComboBox[] dataFileCombos = new JComboBox[2];
	private JList[] itemLists = new JList[2];
	private JList[] anchorLists = new JList[2];
	private DefaultComboBoxModel[] dataFileComboModels = new DefaultComboBoxModel[2];
	private DefaultListModel[] itemListModels = new DefaultListModel[2];
	private DefaultListModel[] anchorListModels = new DefaultListModel[2];

	/**
	 * Scratch list shared by commitIRT and updateDataFile; each one clears it before filling it.
	 */
	private ArrayList<Key> keys = new ArrayList<Key>();
	// order between list and anchor list
	private Object[] orders = new Object[2];
	private boolean modelChanged = false;

	/**
	 * OK disposes the dialog only while this is zero.
	 */
	private int errors = 0;

	/**
	 * Field initializers run before the constructor body, so this holds user.dir as it was before
	 * the constructor points it at the data path; dispose puts it back.
	 */
	private String userDir = System.getProperty("user.dir");
	/**
	 * True while updateDataFile reloads the lists, so the SELECTED event fired by setSelectedItem
	 * in initXYComponents does not start another file change.
	 */
	private boolean resetStatus = false;
	/**
	 * Key names are indexed like the widget arrays, with X at 0 and Y at 1.
	 */
	private static String[] formKeys = { "XFORM", "YFORM" };
	private static String[] anchorKeys = { "XANCHOR", "YANCHOR" };
	private static String[] formVariableKeys = { "XFORM_VARIABLES",
			"YFORM_VARIABLES" };
	
	/**
	 * The arrays must be filled before initComponents reads them. Listeners are added only
	 * afterwards, so loading the model's files into the combos does not call updateDataFile.
	 */
	public EquateModelDialog(JFrame frame, IRTModel model, FileEx modelFile) {
		super(frame);
		System.setProperty("user.dir", UserPreference.getDataPath());
		irtModel = model;
		currentIRTModel = model;
		models.add(model);

		orders[0] = new HashMap<String, Integer>();
		orders[1] = new HashMap<String, Integer>();

		dataFileCombos[0] = xFormFileCombo;
		dataFileCombos[1] = yFormFileCombo;
		itemLists[0] = xItemList;
		itemLists[1] = yItemList;
		anchorLists[0] = xAnchorList;
		anchorLists[1] = yAnchorList;
		for (int i = 0; i < 2; i++) {
			dataFileComboModels[i] = (DefaultComboBoxModel) dataFileCombos[i]
					.getModel();
			// Clears the entries the combo starts with, so it lists only files that come from
			// models or from browsing.
			dataFileCombos[i].removeAllItems();
			itemListModels[i] = new DefaultListModel();
			itemLists[i].setModel(itemListModels[i]);
			anchorListModels[i] = new DefaultListModel();
			anchorLists[i].setModel(anchorListModels[i]);
		}
		initComponents(model);
		addListeners();
	}

	public boolean isModelChanged() {
		return modelChanged;
	}
	
	private void initComponents(IRTModel model) {
		// An undefined TRANSFORM leaves the radio buttons as they are; any value other than MS or
		// LI selects MM.
		Key transformKey = model.getKey("TRANSFORM", "/EQUATE");
		if (transformKey != null && transformKey.isDefined()) {
			String option = transformKey.getValue().toString();
			if (option.equalsIgnoreCase("MS")) {
				msRadio.setSelected(true);
			} else if (option.equalsIgnoreCase("LI")) {
				liRadio.setSelected(true);
			} else {
				mmRadio.setSelected(true);
			}
		}
		for (int i = 0; i < 2; i++) {
			initXYComponents(model, i);
		}
	}

	/**
	 * Both lists are cleared first, so an undefined form or variables key leaves them empty.
	 * Variables named in the anchor key go to the anchor list and the rest to the item list, both
	 * in FORM_VARIABLES order; anchor names absent from FORM_VARIABLES are dropped. FORM_VARIABLES
	 * is cached under the form's absolute path, so OK writes it and the anchors again.
	 */
	private void initXYComponents(IRTModel model, int i) {
		//Check the X- and Y-FORM_VARIABLES
		itemListModels[i].removeAllElements();
		anchorListModels[i].removeAllElements();
		Key formKey = model.getKey(formKeys[i], "/EQUATE");
		String dataFilename = null;
		if (formKey == null || !formKey.isDefined()) {
			//terminate without any data
			return;
		} 
		// The combo holds absolute paths, and each path is added only once.
		dataFilename = getAbsolutePath(formKey.getValue().toString());
		if (dataFileComboModels[i].getIndexOf(dataFilename) < 0) {
			dataFileComboModels[i].addElement(dataFilename);
		}
		dataFileCombos[i].setSelectedItem(dataFilename);

		Key formVariableKey = model.getKey(formVariableKeys[i],
				"/EQUATE");
		if (formVariableKey == null || !formVariableKey.isDefined()) {
			// no variables and anchors
			return;
		}		
		@SuppressWarnings("unchecked")
		ArrayList<String> variableNames = (ArrayList<String>) formVariableKey.getValue();
		variableNamesMap.put(dataFilename, variableNames);
		// store variables in the order of this variableNames array
		@SuppressWarnings("unchecked")
		HashMap<String, Integer> indices = (HashMap<String, Integer>) orders[i];
		// The map is rebuilt on each load; for a repeated name the later position wins, so [A, B,
		// A] maps A to 2.
		indices.clear();
		for (int j = 0; j < variableNames.size(); j++) {
			indices.put(variableNames.get(j), j);
		}
		
		// distinguish anchors
		Collection<String> anchorVariables = new ArrayList<String>();
		Key anchorKey = model.getKey(anchorKeys[i], "/EQUATE");
		if (anchorKey != null && anchorKey.isDefined()) {
			@SuppressWarnings("unchecked")
			Collection<String> _anchorVariables = (Collection<String>) anchorKey
					.getValue();
			anchorVariables.addAll(_anchorVariables);
		}
		
		// Example: variables [V1, V2, V3] with anchors [V2] give items [V1, V3] and anchors [V2].
		for (String variable : variableNames) {
			if (anchorVariables.contains(variable)) {
				anchorListModels[i].addElement(variable);
			} else {
				itemListModels[i].addElement(variable);
			}
		}
	}

	/**
	 * The key list is rebuilt from scratch on every commit. TRANSFORM falls back to LI when
	 * neither MM nor MS is selected. Variables and anchors are written only for a file whose
	 * variables were cached, by a browse or from the model's form variables, and number at least
	 * one; the anchor key is then written even when empty.
	 */
	private void commitIRT(IRTModel irtModel, String xDataFilename,
			String yDataFilename) {

		keys.clear();

		keys.add(new Key("TITLE", GResourceManager.getProductTitle(), "/TITLE"));
		if (mmRadio.isSelected()) {
			keys.add(new Key("TRANSFORM", "MM", "/EQUATE"));
		} else if (msRadio.isSelected()) {
			keys.add(new Key("TRANSFORM", "MS", "/EQUATE"));
		} else {
			keys.add(new Key("TRANSFORM", "LI", "/EQUATE"));
		}

		// A null name means the combo has no selection; that form's keys are then left out.
		if (xDataFilename != null) {
			// The name is stored relative to the data path when the file lies inside it.
			keys.add(new Key("XFORM", getRelativePath(xDataFilename), "/EQUATE",
					true, true));
			ArrayList<String> names = variableNamesMap.get(xDataFilename);
			if (names != null && names.size() > 0) {
				keys.add(new Key("XFORM_VARIABLES", names,
						"/EQUATE"));
				ArrayList<String> variables = new ArrayList<String>();
				// Anchors are read from the list at commit time, in the order shown.
				for (int i = 0; i < anchorListModels[0].size(); i++) {
					variables.add(anchorListModels[0].get(i).toString());
				}

				keys.add(new Key("XANCHOR", variables, "/EQUATE"));

			}

		}

		if (yDataFilename != null) {// Y file is optional
			keys.add(new Key("YFORM", getRelativePath(yDataFilename), "/EQUATE",
					true, true));
			ArrayList<String> names = variableNamesMap.get(yDataFilename);
			if (names != null && names.size() > 0) {
				keys.add(new Key("YFORM_VARIABLES", names,
						"/EQUATE"));
				ArrayList<String> variables = new ArrayList<String>();
				for (int i = 0; i < anchorListModels[1].size(); i++) {
					variables.add(anchorListModels[1].get(i).toString());
				}

				keys.add(new Key("YANCHOR", variables, "/EQUATE"));

			}
		}

		// All keys are passed to the model in a single edit call, once the list is complete.
		irtModel.edit(keys);

		System.out.println("Model=" + irtModel);
	}

	/**
	 * These fields are shared by both combos. JComboBox fires DESELECTED for the old item before
	 * SELECTED for the new one, so oldDataFilename holds the item just left when the SELECTED
	 * branch runs.
	 */
	private String oldDataFilename = null;
	private String newDataFilename = null;
	/**
	 * The X and Y files to commit into the current model before it is swapped; updateDataFile sets
	 * both.
	 */
	private String xPreviousFilename = null;
	private String yPreviousFilename = null;

	private void addListeners() {
		// X listeners use index 0 and orders[0]; Y listeners use index 1 and orders[1].
		xBrowseButton.addActionListener(getBrowseListener(0));
		yBrowseButton.addActionListener(getBrowseListener(1));
		
		xAddButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				Map<String, Integer> indices = (HashMap<String, Integer>) orders[0];		
				// Moves the selected items to the anchor list and passes the form's
				// name-to-position map.
				EQSUtilities.addRemoveList(xItemList, xAnchorList, indices);
			}
		});
		
		xRemoveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				Map<String, Integer> indices = (HashMap<String, Integer>) orders[0];		
				EQSUtilities.addRemoveList(xAnchorList, xItemList, indices);
			}
		});
		xAddAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Selecting every row first turns the move-selected helper into move-all.
				xItemList.setSelectionInterval(0,itemListModels[0].size()-1);
				@SuppressWarnings("unchecked")
				Map<String, Integer> indices = (HashMap<String, Integer>) orders[0];
				EQSUtilities.addRemoveList(xItemList, xAnchorList, indices);
			}
		});
		xRemoveAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// xAnchorList transfers back to xItemList
				xAnchorList.setSelectionInterval(0,anchorListModels[0].size()-1);
				@SuppressWarnings("unchecked")
				Map<String, Integer> indices = (HashMap<String, Integer>) orders[0];	
				EQSUtilities.addRemoveList(xAnchorList, xItemList, indices);
			}
		});
		yAddButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				Map<String, Integer> indices = (HashMap<String, Integer>) orders[1];
				EQSUtilities.addRemoveList(yItemList, yAnchorList, indices);
			}
		});
		yRemoveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				Map<String, Integer> indices = (HashMap<String, Integer>) orders[1];
				EQSUtilities.addRemoveList(yAnchorList, yItemList, indices);
			}
		});
		yAddAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				yItemList.setSelectionInterval(0,itemListModels[1].size()-1);
				@SuppressWarnings("unchecked")
				Map<String, Integer> indices = (HashMap<String, Integer>) orders[1];
				EQSUtilities.addRemoveList(yItemList, yAnchorList, indices);
			}
		});
		yRemoveAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// yAnchorList transfers back to yItemList
				yAnchorList.setSelectionInterval(0,anchorListModels[1].size()-1);
				@SuppressWarnings("unchecked")
				Map<String, Integer> indices = (HashMap<String, Integer>) orders[1];	
				EQSUtilities.addRemoveList(yAnchorList, yItemList, indices);
			}
		});
		xFormFileCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					oldDataFilename = e.getItem().toString();
				} else if (e.getStateChange() == ItemEvent.SELECTED) {
					newDataFilename = e.getItem().toString();
					// During a reload the new name is still recorded, but no file change starts.
					if (resetStatus)
						return;
					xPreviousFilename = oldDataFilename;
					updateDataFile(newDataFilename, oldDataFilename, 0);
				}
			}
		});

		yFormFileCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					oldDataFilename = e.getItem().toString();
				} else if (e.getStateChange() == ItemEvent.SELECTED) {
					newDataFilename = e.getItem().toString();
					if (resetStatus)
						return;
					yPreviousFilename = oldDataFilename;
					updateDataFile(newDataFilename, oldDataFilename, 1);
				}
			}
		});

		okButton.addActionListener(getOkListener());

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel reports no change and disposes.
				modelChanged = false;
				dispose();
			}
		});
	}
	
	@Override public void dispose() {
		// Restores user.dir after the window is released, whichever button closed it.
		super.dispose();
		System.setProperty("user.dir", userDir);
	}
	
	private ActionListener okListener; 
	/**
	 * The listener is built once and cached, so every call returns the same instance.
	 */
	private ActionListener getOkListener() {
		if (okListener == null) {
			okListener = new ActionListener() {
				// Writes into irtModel, the constructor's model, not into currentIRTModel, using
				// the files the combos select now; a null selection leaves that form out.
				public void actionPerformed(ActionEvent e) {
					// commit the current selections and anchor lists into the model
					commitIRT(irtModel,
							(String) xFormFileCombo.getSelectedItem(),
							(String) yFormFileCombo.getSelectedItem());
					if (errors == 0) {
						modelChanged = true;
						dispose();
					}
				}
			};
		}

		return okListener;
	}

	/**
	 * for JButtons xBrowseButton and yBrowseButton
	 * @param i 
	 * 0 for XFORM; 1 for YFORM
	 * @return the listener that lets the user choose the form data file
	 */
	private ActionListener getBrowseListener(final int i){
		ActionListener browseListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// When a file is selected, the chooser opens in that file's folder with the file
				// preselected.
				String oldFilename = (String) dataFileCombos[i].getSelectedItem();
				File oldFile = null;
				JFileChooser fileChooser = FileFactory.getDataFileChooser1(0);
				if (oldFilename != null) {
					oldFile = (new File(oldFilename)).getAbsoluteFile();
					fileChooser.setCurrentDirectory(oldFile.getParentFile());
					fileChooser.setSelectedFile(oldFile);
				}

				int option = fileChooser.showOpenDialog(SwingUtilities
						.getAncestorOfClass(JFrame.class, EquateModelDialog.this));
				if (option != JFileChooser.APPROVE_OPTION) {
					return;
				}

				File newFile = fileChooser.getSelectedFile();
				// check the selected file can be processed here
				DefaultDataGridModelEx dataGridModel = null;
				try {
					// The file is read before anything changes, so a failure shows a message and
					// leaves lists, combos and models as they were. On success its variables are
					// cached under the absolute path, so updateDataFile can write FORM_VARIABLES.
					dataGridModel = new DefaultDataGridModelEx(newFile,false);
					ArrayList<String> variables = dataGridModel.getFormVariables();
					variableNamesMap.put(newFile.getAbsolutePath(), variables);
				} catch (IOException e) {
					JOptionPane.showMessageDialog(EquateModelDialog.this,
							"Failed to read file " + newFile.getAbsolutePath());
					return;
				}catch (Exception e) {
					JOptionPane.showMessageDialog(EquateModelDialog.this,
							"The file " + newFile.getAbsolutePath() + " is not available for building equates");
					return;
				} 
				
				// The new file reaches the combo through initXYComponents, which adds and selects
				// it while resetStatus is set.
				updateDataFile(newFile, oldFile, i);
			}
		};
		return browseListener;
	}
	
	private void updateDataFile(String newFilename, String oldFilename, int i) {
		// A null old name stays null, so the other overload treats it as having no previous file.
		File newFile = new File(newFilename);
		File oldFile = null;
		if (oldFilename != null) {
			oldFile = new File(oldFilename);
		}
		updateDataFile(newFile, oldFile, i);
	}
		
	/**
	 * 
	 * @param newFile
	 * @param oldFile
	 * @param i X(0)- or Y(1)- .eqs data file
	 */
	private void updateDataFile(File newFile, File oldFile, int i) {
		// Paths are compared ignoring case, so /data/a.dat and /DATA/A.dat count as the same file
		// and nothing happens.
		if (oldFile != null && oldFile.getAbsolutePath().compareToIgnoreCase(
				newFile.getAbsolutePath()) == 0) {
			// the same file selected
			return;
		}
		// The changed form takes the old file and the other form keeps its current selection, so
		// the outgoing model is committed with the pairing it was showing.
		if (i == 0) {
			xPreviousFilename = oldFile == null ? null : oldFile.getAbsolutePath();
			yPreviousFilename = (String) yFormFileCombo.getSelectedItem();
		} else {
			yPreviousFilename = oldFile == null ? null : oldFile.getAbsolutePath();
			xPreviousFilename = (String) xFormFileCombo.getSelectedItem();
		}
		if (currentIRTModel != null) {
			commitIRT(currentIRTModel, xPreviousFilename, yPreviousFilename);
		}
		
		// An existing model is searched for only when this form already had a file; otherwise the
		// current model is extended. Example: X shows a.dat and b.dat is picked. The model is
		// committed with a.dat, no model names b.dat, so a new one is built. Picking a.dat again
		// finds the first model with its anchors.
		IRTModel model = currentIRTModel;
		if(i == 0 && xPreviousFilename != null) {
			model = getModel(formKeys[0], newFile.getAbsolutePath());
		} else if(i == 1 && yPreviousFilename != null) {
			model = getModel(formKeys[1], newFile.getAbsolutePath());		
		}
		// When no model matches, an empty model is created and receives only this form's keys.
		if(model == null) {
			model = new IRTModel();
			keys.clear();
		}
		keys.clear();
		// The chosen model's own keys are reapplied together with the new form name and, if
		// cached, its variables.
		keys.addAll(model.getKeys());
		keys.add(new Key(formKeys[i], getRelativePath(newFile.getAbsolutePath()), "/EQUATE", true,
				true));
		ArrayList<String> names = variableNamesMap.get(newFile.getAbsolutePath());
		if (names != null && names.size() > 0) {
			keys.add(new Key(formVariableKeys[i], names, "/EQUATE"));
		}
		model.edit(keys);
		currentIRTModel = model;
		models.add(model);
		
		// The guard is on during the reload so the combo's SELECTED event does not re-enter this
		// method.
		resetStatus = true;
		initXYComponents(model, i);
		resetStatus = false;
	}

	private IRTModel getModel(String keyName, String formFilename) {
		 // The first match in insertion order wins; stored names are resolved against the data
		 // path and compared ignoring case.
		 for (IRTModel model : models) {
			Key formKey = model.getKey(keyName, "/EQUATE");
			if (formKey == null || !formKey.isDefined()) {
				// a model without a form file matches an empty form filename
				if(formFilename==null || formFilename.isEmpty()) {
					return model;
				}
			} else 	if (getAbsolutePath(formKey.getValue().toString())
					.equalsIgnoreCase(formFilename)) {
				return model;
			}			
		}
		return null;
	}

	private String getRelativePath(String absolutePath) {
		String dataPath = UserPreference.getDataPath();
		// Example: data path /data becomes /data/, so /data/x/f.dat yields x/f.dat, while
		// /other/f.dat comes back unchanged.
		if (!dataPath.endsWith(File.separator)) {
			dataPath = dataPath + File.separator;
		}
		if (absolutePath.startsWith(dataPath)) {
			String relativePath = absolutePath.substring(dataPath.length());
			return relativePath;
		}
		return absolutePath;
	}

	/**
	 * The reverse of getRelativePath: a relative name is taken in the data path.
	 */
	private String getAbsolutePath(String filename) {
		File file = new File(filename);
		if (!file.isAbsolute()) {
			// Example: f.dat with data path /data resolves to /data/f.dat; absolute names come
			// back as they are.
			file = new File(UserPreference.getDataPath(), filename);
		}
		return file.getAbsolutePath();
	}

}
