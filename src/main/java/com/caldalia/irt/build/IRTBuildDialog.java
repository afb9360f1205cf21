/*
 * Edits one IRT model in a Swing dialog. The init methods copy the model's key values into the
 * widgets. The listeners keep the item lists on every tab in step as items are included, typed,
 * grouped or made indicators. On OK, commitIRT turns the widget state into a list of Key objects
 * and hands it to IRTModel.edit. Two models are held, one for an existing data file and one for
 * simulated data; switching the radio commits the widgets into the model being left and reloads
 * them from the other. While widgets are refilled, the resetStatus flag makes guarded listeners
 * return early. The orders map gives each item its column position and is the sort key for every
 * list insert.
 */
package com.caldalia.irt.build;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.eqs.UI.TableRowHeader;
import com.caldalia.model.Key;
import com.caldalia.model.irt.ConstraintGridModel;
import com.caldalia.model.irt.Factor;
import com.caldalia.model.irt.IRTConstraint;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.model.irt.IRTModelConstants;
import com.caldalia.model.irt.Item;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.UserPreference;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class IRTBuildDialog extends JIRTBuildDialog implements IRTModelConstants {

	/**
	 * Model passed to the constructor; the OK handler always commits into this object, whichever
	 * data source is selected when OK is pressed.
	 */
	private IRTModel irtModel;
	private FileEx modelFile;
	/**
	 * Data of the currently loaded file, or null when none has been read; it supplies item names,
	 * category counts and the distinct values behind the group count.
	 */
	private DefaultDataGridModelEx dataGridModel;
	/**
	 * Column names of the data grid in data mode, or row-header names of the true-value table in
	 * simulation mode; null when there is no data, which makes several init methods leave their
	 * lists empty.
	 */
	private String[] itemNames = null;
	/**
	 * Set true only when OK commits without counted errors; Cancel sets it false.
	 */
	private boolean modelChanged = false;

	/**
	 * Available items not in use; the next list holds the included items, and every other item
	 * list on the dialog is drawn from that included list.
	 */
	private final DefaultListModel itemListModel = new DefaultListModel();
	private final DefaultListModel includedListModel = new DefaultListModel();

	// IRT Model list model
	private final DefaultListModel modelItemListModel = new DefaultListModel();
	/**
	 * Off-screen list holding the included items not yet given a response model; the visual list
	 * shows the same items as ItemCategory wrappers, and its selection listener copies the
	 * selection here so the add and remove buttons move the matching Items.
	 */
	private final JList modelItemList;
	/**
	 * Rebuilt from modelItemListModel by its list data listener, entry for entry and in the same
	 * order, wrapping each Item with its category count.
	 */
	private final DefaultListModel visualModelItemListModel = new DefaultListModel();
	/**
	 * One list per response model; initModelComponents and the move buttons put an item in at most
	 * one of these or in the unassigned list.
	 */
	private final DefaultListModel binaryItemListModel = new DefaultListModel();
	private final DefaultListModel grmItemListModel = new DefaultListModel();
	private final DefaultListModel gpcmItemListModel = new DefaultListModel();
	private final DefaultListModel rsmItemListModel = new DefaultListModel();
	private final DefaultListModel nrmItemListModel = new DefaultListModel();

	// Factor list model
	private final DefaultListModel factorItemListModel = new DefaultListModel();
	/**
	 * Defined factors, each holding its indicator names; the list above is the pool of candidate
	 * indicators and the one below shows the selected factor's indicators.
	 */
	private final DefaultListModel factorListModel = new DefaultListModel();
	private final DefaultListModel indicatorListModel = new DefaultListModel();

	// DIF list model
	private DefaultListModel difItemListModel = new DefaultListModel();
	/**
	 * Items to compare and anchor items for DIF; difItemListModel above is the pool they are moved
	 * from and back to.
	 */
	private DefaultListModel compareItemListModel = new DefaultListModel();
	private DefaultListModel anchorItemListModel = new DefaultListModel();

	/**
	 * Errors counted during one commit; commitIRT resets it, and a nonzero count stops the model
	 * edit and keeps the dialog open.
	 */
	private int errors = 0;
	/**
	 * Keys collected during one commit; commitIRT clears the list first and passes it whole to
	 * IRTModel.edit.
	 */
	private ArrayList<Key> keys = new ArrayList<Key>();
	/**
	 * Item to zero-based column position; every sorted insert reads this map, so any item placed
	 * in a list must have an entry here.
	 */
	private Map<Item, Integer> orders = new HashMap<Item, Integer>();
	/**
	 * Item to category count, refilled by initCategories.
	 */
	private Map<Item, Integer> categories = new HashMap<Item, Integer>();
	/**
	 * Item to the ItemCategory wrapper shown in the visual model list and checked by
	 * isValidVariables.
	 */
	private Map<Item, ItemCategory> itemCategories = new HashMap<Item, ItemCategory>();
	/**
	 * Snapshot of the included list taken by updateItems; the synchronize methods drop list
	 * entries that are not in it.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Rebuilt by initConstraintComponents; the model and factor buttons push their list changes
	 * into it.
	 */
	private ConstraintGridModel constraintGridModel;
	/**
	 * True-value table for simulation; created on first use and kept, so its rows survive
	 * switching data sources.
	 */
	private JTrueValueTable table;

	/**
	 * The simulation model, created lazily on the first switch to simulated data when the dialog
	 * did not start with one.
	 */
	private IRTModel simulationIRTModel = null;
	/**
	 * The model for the current data file; updateDataFile replaces it when another file is chosen.
	 */
	private IRTModel dataIRTModel = null;
	/**
	 * Models keyed by absolute data file path, so choosing a file again restores its already
	 * edited model instead of reading the file anew.
	 */
	private Map<String, IRTModel> dataIRTModels = new HashMap<String, IRTModel>();
	/**
	 * True while widgets are refilled by code; listeners that check it return at once, so loading
	 * a model does not look like user edits.
	 */
	private boolean resetStatus = false;

	/**
	 * Sentinel first entry of the cluster and group combos meaning no variable; it has no entry in
	 * orders, so sorted inserts skip it.
	 */
	private Item emptyItem = new Item("", 0, 0, 0);
	/**
	 * A factor label is F followed by a positive integer without a leading zero: F1 and F12 match,
	 * F0, F01 and G1 do not.
	 */
	private static Pattern factorPattern = Pattern.compile("F[1-9][0-9]*");

	/**
	 * The incoming model fills the data slot or the simulation slot depending on useDataFile; the
	 * other slot stays null until the user switches.
	 */
	public IRTBuildDialog(JFrame frame, IRTModel irtModel, FileEx modelFile) {
		super(frame);
		this.irtModel = irtModel;
		this.modelFile = modelFile;
		// Clears whatever entries the combo holds before any listener is attached;
		// initSpecComponents adds the model's file name later.
		this.dataFileCombo.removeAllItems();

		itemList.setModel(itemListModel);
		includedItemList.setModel(includedListModel);

		modelItemList = new JList(modelItemListModel);
		visualModelItemList.setModel(visualModelItemListModel);
		binaryItemList.setModel(binaryItemListModel);
		grmItemList.setModel(grmItemListModel);
		gpcmItemList.setModel(gpcmItemListModel);
		rsmItemList.setModel(rsmItemListModel);
		nrmItemList.setModel(nrmItemListModel);

		factorItemList.setModel(factorItemListModel);
		factorList.setModel(factorListModel);
		indicatorList.setModel(indicatorListModel);
		((DefaultComboBoxModel) this.estimationMethodCombo.getModel()).removeAllElements();

		difItemList.setModel(difItemListModel);
		compareItemList.setModel(compareItemListModel);
		anchorItemList.setModel(anchorItemListModel);

		if (irtModel.useDataFile()) {
			this.existingDataRadio.setSelected(true);
			this.dataTabbedPanel.setSelectedIndex(0);
			dataIRTModel = irtModel;

			if (irtModel.isDataAvailable()) {
				File file = new File(irtModel.getDataFilename());
				// Cached under its absolute path so that updateDataFile finds it again instead of
				// creating a new model for the same file.
				dataIRTModels.put(file.getAbsolutePath(), irtModel);
			}
		} else {
			this.simulationDataRadio.setSelected(true);
			this.dataTabbedPanel.setSelectedIndex(1);
			simulationIRTModel = irtModel;
		}
		resetStatus = true;
		// Remembers which source is on screen; the spec radio listener compares the radio against
		// this to ignore clicks that change nothing.
		existingDataShown = irtModel.useDataFile();
		// A model that already includes items opens on the second tab.
		if (irtModel.getIncludeItemCount() > 0) {
			this.tabbedPanel.setSelectedIndex(1);
		}

		// Listeners are attached before the first load; resetStatus is still true, so guarded
		// listeners stay quiet while initComponents fills the widgets.
		addListeners();
		initComponents(irtModel);
		resetStatus = false;
	}

	public IRTModel getIRTModel() {
		return irtModel;
	}

	/**
	 * Every list is cleared before the tab loaders run. The order matters: initSpecComponents
	 * fills orders, the included list and the cluster combo, initModelComponents fills the typed
	 * lists that initConstraintComponents reads, and the DIF lists come last so the cluster and
	 * group are already known.
	 */
	private void initComponents(IRTModel irtModel) {
		// Dropped here and rebuilt by initConstraintComponents; it stays null when no data model
		// exists, and the constraint listener then does nothing.
		constraintGrid = null;
		compareItemListModel.clear();
		anchorItemListModel.clear();
		difItemListModel.clear();
		indicatorListModel.clear();
		factorListModel.clear();
		factorItemListModel.clear();
		itemListModel.clear();
		((DefaultComboBoxModel) clusterCombo.getModel()).removeAllElements();
		includedListModel.clear();
		orders.clear();

		// Without data the previous dataGridModel and itemNames are kept.
		if (irtModel.isDataAvailable()) {
			dataGridModel = irtModel.getDataGridModel();
			itemNames = dataGridModel.getColumnNames();
		}
		// In data mode the case count comes from the file, so the spinner is only editable for
		// simulated data.
		if (irtModel.useDataFile()) {
			caseCountSpinner.setEnabled(false);
		} else {
			caseCountSpinner.setEnabled(true);
		}

		initSpecComponents(irtModel);
		initModelComponents(irtModel);
		initMultidimensionComponents(irtModel);
		initTraitComponents(irtModel);
		initPrintComponents(irtModel);
		initTechnicalComponents(irtModel);
		initSimulationComponents(irtModel);
		initConstraintComponents(irtModel);
		initDIFComponents(irtModel);
	}

	private void initSpecComponents(IRTModel irtModel) {
		String title = irtModel.getTitle();
		if (title != null) {
			titleText.setText(title);
		}

		if (irtModel.isDataAvailable()) {
			String dataFilename = irtModel.getDataFilename();
			DefaultComboBoxModel dataFileComboModel = (DefaultComboBoxModel) this.dataFileCombo.getModel();
			// The name is added only once, so returning to a file does not duplicate it in the
			// combo.
			if (dataFileComboModel.getIndexOf(dataFilename) < 0) {
				dataFileComboModel.addElement(dataFilename);
			}
			// Selecting fires the combo's item listener; during a load resetStatus is true, so it
			// only records the file names and does not reload.
			dataFileCombo.setSelectedItem(dataFilename);
			itemCountLabel.setText(new StringBuilder().append(dataGridModel.getColumnCount()).toString());
			caseCountLabel.setText(new StringBuilder().append(dataGridModel.getRowCount()).toString());
		}

		JSpinner.NumberEditor editor = (JSpinner.NumberEditor) caseCountSpinner.getEditor();
		// Grouping is turned off so a count such as 12345 shows without separators.
		editor.getFormat().setGroupingUsed(false);
		// The default of 1000 stays when CASES is missing or not a whole number.
		caseCountSpinner.setValue(1000);
		Object caseCount = irtModel.getKeyValue("CASES", "/SPECIFICATIONS");
		if (caseCount != null) {
			try {
				caseCountSpinner.setValue(Integer.parseInt(caseCount.toString().trim()));
			} catch (NumberFormatException nfe) {
			}
		}
		// The table comes first because getTableItemNames reads its row header when
		// initSpecItemLists runs in simulation mode.
		initTableComponents(irtModel);
		initSpecItemLists(irtModel);
	}

	/**
	 * Sorts the included items into the unassigned list or one of the five typed lists, then sets
	 * the parameter type, estimation method, plot file and spline options from the model.
	 */
	private void initModelComponents(IRTModel irtModel) {
		visualModelItemListModel.clear();
		modelItemListModel.clear();
		binaryItemListModel.clear();
		grmItemListModel.clear();
		gpcmItemListModel.clear();
		rsmItemListModel.clear();
		nrmItemListModel.clear();

		Object clusterVariable = irtModel.getKeyValue("CLUSTER", "/SPECIFICATIONS");
		Object groupVariable = irtModel.getKeyValue("GROUP", "/SPECIFICATIONS");

		DefaultComboBoxModel groupComboModel = (DefaultComboBoxModel) groupCombo.getModel();
		groupComboModel.removeAllElements();
		// The group combo starts with only the empty entry and, if found, the stored group item;
		// the popup listener adds the other candidates when the combo opens.
		groupComboModel.addElement(emptyItem);
		groupCombo.setSelectedItem(emptyItem);
		if (groupVariable != null) {
			// The stored GROUP name is looked up among included items; if it is not included, the
			// combo stays on the empty entry.
			for (int i = 0; i < includedListModel.getSize(); i++) {
				Object item = includedListModel.get(i);
				if (((Item) item).getName().equals(groupVariable)) {
					groupComboModel.addElement(item);
					groupCombo.setSelectedItem(item);
					break;
				}
			}
		}

		// initialize categories map
		initCategories();

		if (itemNames != null) {
			// With nothing included the available items are used instead.
			Object[] items = includedListModel.toArray();
			if (items.length == 0) {
				items = itemListModel.toArray();
			}

			ArrayList<Item> binaryItems = irtModel.getBinaryItems();
			ArrayList<Item> grmItems = irtModel.getGRMItems();
			ArrayList<Item> gpcmItems = irtModel.getGPCMItems();
			ArrayList<Item> rsmItems = irtModel.getRSMItems();
			ArrayList<Item> nrmItems = irtModel.getNRMItems();
			for (Object element : items) {
				Item item = (Item) element;
				// The cluster and group variables never enter any model list.
				if (item.getName().equals(clusterVariable) || item.getName().equals(groupVariable)) {
					continue;
				}
				// The first typed list in binary, GRM, GPCM, RSM, NRM order that holds the item
				// wins; an item in none goes to the unassigned list and its wrapper to the visual
				// list.
				if (binaryItems.contains(item)) {
					binaryItemListModel.addElement(item);
				} else if (grmItems.contains(item)) {
					grmItemListModel.addElement(item);
				} else if (gpcmItems.contains(item)) {
					gpcmItemListModel.addElement(item);
				} else if (rsmItems.contains(item)) {
					rsmItemListModel.addElement(item);
				} else if (nrmItems.contains(item)) {
					nrmItemListModel.addElement(item);
				} else {
					modelItemListModel.addElement(item);
					visualModelItemListModel.addElement(itemCategories.get(item));
				}
			}
		}

		Object value = irtModel.getKeyValue("PARAMETER", "/MODEL");
		if (value != null) {
			String type = value.toString().trim();
			// An unrecognised PARAMETER value leaves the radios as they were.
			if (Key.isKey("RASCH", type, "/SPECIFICATIONS")) {
				raschRadio.setSelected(true);
			} else if (Key.isKey("1PL", type, "/SPECIFICATIONS")) {
				pl1Radio.setSelected(true);
			} else if (Key.isKey("2PL", type, "/SPECIFICATIONS")) {
				pl2Radio.setSelected(true);
			} else if (Key.isKey("3PL", type, "/SPECIFICATIONS")) {
				pl3Radio.setSelected(true);
			}
		}

		DefaultComboBoxModel estimationMethodModel = (DefaultComboBoxModel) estimationMethodCombo.getModel();
		estimationMethodModel.removeAllElements();
		// The first addElement into the emptied model also selects LATENT, so a stored method that
		// matches no entry leaves LATENT selected; a missing method selects MML.
		estimationMethodModel.addElement("LATENT");
		estimationMethodModel.addElement("MCEM");
		estimationMethodModel.addElement("MCMC");
		estimationMethodModel.addElement("MML");
		estimationMethodModel.addElement("Mokken");
		Object method = irtModel.getKeyValue("ESTIMATION", "/MODEL");
		if (method == null) {
			estimationMethodCombo.setSelectedItem("MML");
		} else {
			// The stored method is matched against the entries above, ignoring case.
			for (int i = 0; i < estimationMethodModel.getSize(); i++) {
				Object entry = estimationMethodModel.getElementAt(i);
				if (entry.toString().equalsIgnoreCase(method.toString().trim())) {
					estimationMethodCombo.setSelectedItem(entry);
				}
			}
		}
		// The selection read here decides which plot and spline widgets are enabled below.
		String selected = estimationMethodCombo.getSelectedItem().toString();

		// Must run after the method is chosen, because the seed field means CLASS under LATENT and
		// SEED otherwise.
		initModelSeedAndBurn(irtModel);

		Object plotfile = irtModel.getKeyValue("PLOTFILE", "/MODEL");
		generatePlotBox.setSelected(plotfile != null);
		if (plotfile != null) {
			// Quotes are stripped for display, so 'run.dss' shows as run.dss.
			plotFilenameText.setText(plotfile.toString().replaceAll("'", ""));
		} else {
			// With no PLOTFILE key the name is built from the model file name; see
			// getDefaultPlotfile.
			plotFilenameText.setText(getDefaultPlotfile());
		}
		boolean enabled = !Key.isKey(selected, "Mokken");
		generatePlotBox.setEnabled(enabled);
		plotFilenameText.setEnabled(enabled);
		plotBrowseButton.setEnabled(enabled);

		Object bsp = irtModel.getKeyValue("BSP", "/MODEL");
		Object knots = irtModel.getKeyValue("KNOTS", "/MODEL");
		// Splines count as on when either BSP or KNOTS is stored.
		splineBox.setSelected(bsp != null || knots != null);

		DefaultComboBoxModel degreeComboModel = (DefaultComboBoxModel) degreeCombo.getModel();
		degreeComboModel.removeAllElements();
		degreeComboModel.addElement(2);
		degreeComboModel.addElement(3);
		for (int i = 0; i < degreeComboModel.getSize(); i++) {
			Object item = degreeComboModel.getElementAt(i);
			// Matching uses equals against Integer entries, so a stored Integer 3 selects 3 while
			// a String "3" matches nothing and leaves 2, the first entry added.
			if (item.equals(bsp)) {
				degreeCombo.setSelectedItem(item);
			}
		}

		DefaultComboBoxModel knotComboModel = (DefaultComboBoxModel) knotCombo.getModel();
		knotComboModel.removeAllElements();
		for (int i = 2; i <= 10; i++) {
			knotComboModel.addElement(i);
		}
		if (knots == null) {
			// Five knots are selected when the model holds none.
			knots = 5;
		}
		for (int i = 0; i < knotComboModel.getSize(); i++) {
			Object item = knotComboModel.getElementAt(i);
			if (item.equals(knots)) {
				knotCombo.setSelectedItem(item);
			}
		}

		// Splines are disabled for MCMC, MCEM and Mokken, and plots only for Mokken.
		enabled = !(Key.isKey(selected, "MCMC") || Key.isKey(selected, "MCEM") || Key.isKey(selected, "Mokken"));
		splineBox.setEnabled(enabled);
		knotCombo.setEnabled(enabled);
		degreeCombo.setEnabled(enabled);
	}

	// distin seed or class
	private long classValue = 2;
	/**
	 * The seed field is shared between CLASS under LATENT and SEED otherwise; these fields keep
	 * the value of whichever meaning is hidden, so switching methods back restores it.
	 */
	private long seedValue = 12345;

	private void initModelSeedAndBurn(IRTModel irtModel) {
		// Sets the label and enabled states first, and may store the value shown before this load
		// into seedValue or classValue.
		resetModelSeedAndBurn();
		// One integer formatter without grouping serves both the seed and burn-in fields.
		DecimalFormat dfm1 = (DecimalFormat) DecimalFormat.getIntegerInstance();
		dfm1.setGroupingUsed(false);
		DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(new NumberFormatter(dfm1));
		seedsText.setFormatterFactory(formatterFactory);
		String selected = estimationMethodCombo.getSelectedItem().toString();
		if (selected.equalsIgnoreCase("LATENT")) {
			Object keyValue = irtModel.getKeyValue("CLASS", "/MODEL");
			// CLASS defaults to 2; a value that does not parse keeps the current classValue.
			String classStr = keyValue == null ? "2" : keyValue.toString();
			try {
				classValue = Integer.parseInt(classStr);
			} catch (Exception e) {
			}
			seedsText.setValue(classValue);
		} else {
			Object value = irtModel.getKeyValue("SEED", "/MODEL");
			// The field first shows seedValue; a parsable SEED key then replaces it, while the
			// seedValue field keeps its earlier value.
			seedsText.setValue(seedValue);
			if (value != null) {
				try {
					int seedValue = Integer.parseInt(value.toString().trim());
					seedsText.setValue(seedValue);
				} catch (NumberFormatException nfe) {
				}
			}
		}

		burnText.setFormatterFactory(formatterFactory);
		// Burn-in defaults to 200 when BURNIN is missing or not a whole number.
		burnText.setValue(200);
		Object value = irtModel.getKeyValue("BURNIN", "/MODEL");
		if (value != null) {
			try {
				int burn = Integer.parseInt(value.toString().trim());
				burnText.setValue(burn);
			} catch (NumberFormatException nfe) {
			}
		}
	}

	/**
	 * Swaps the seed field between its two meanings, storing the value on screen into the field
	 * for the meaning being left. Example: with MML showing seed 777, choosing LATENT stores 777
	 * in seedValue and shows classValue 2; choosing MML again finds the label CLASS, stores 2 in
	 * classValue and shows 777.
	 */
	private void resetModelSeedAndBurn() {
		String selected = estimationMethodCombo.getSelectedItem().toString();
		if (selected.equalsIgnoreCase("LATENT")) {
			modelSeedLabel.setText("CLASS");
			Object value = seedsText.getValue();
			if (value != null) {
				try {
					seedValue = Long.parseLong(value.toString());
				} catch (NumberFormatException nfe) {
				}
			}
			seedsText.setValue(classValue);
			seedsText.setEnabled(true);
			// LATENT takes a class count but no burn-in.
			burnText.setEnabled(false);
		} else {
			Object value = seedsText.getValue();
			if (value != null && modelSeedLabel.getText().equals("CLASS")) {
				try {
					classValue = Long.parseLong(value.toString());
				} catch (NumberFormatException nfe) {
				}
			}
			modelSeedLabel.setText("Seed");
			seedsText.setValue(seedValue);
			// Seed and burn-in are only editable for MCMC and MCEM; commitModel writes them only
			// when enabled.
			boolean enabled = selected.equalsIgnoreCase("MCMC") || selected.equalsIgnoreCase("MCEM");
			seedsText.setEnabled(enabled);
			burnText.setEnabled(enabled);
		}
	}

	/**
	 * Refills categories and itemCategories for every item in orders: in simulation mode each item
	 * gets the category spinner's count, in data mode each item gets the count the data grid
	 * reports for its column.
	 */
	private void initCategories() {
		this.categories.clear();
		itemCategories.clear();
		if (!this.existingDataRadio.isSelected()) {
			this.itemNames = getTableItemNames();
			int categoryCount = (Integer) categoryCountSpinner.getValue();
			for (Item item : orders.keySet()) {
				categories.put(item, categoryCount);
				ItemCategory itemCategory = itemCategories.get(item);
				if (itemCategory == null) {
					itemCategory = new ItemCategory(item, categoryCount);
				} else {
					itemCategory.setCategory(categoryCount);
				}
				itemCategories.put(item, itemCategory);
			}
		} else {
			// itemNames is refreshed here as well, so it matches the current grid.
			this.itemNames = dataGridModel == null ? null : dataGridModel.getColumnNames();
			if (dataGridModel != null) {
				int[] cats = dataGridModel.getCategories(itemNames);
				// With groupCount fixed at 1 the inner loop reads only index i, so cat stays
				// cats[i].
				int groupCount = 1;
				for (int i = 0; i < itemNames.length; i++) {
					int cat = cats[i];
					for (int group = 0; group < groupCount; group++) {
						cat = Math.max(cat, cats[group * itemNames.length + i]);
					}
					// Each column name is matched to its Item by a linear search of orders; a
					// column with no Item gets no entry.
					for (Item item : orders.keySet()) {
						if (!item.getName().equals(itemNames[i])) {
							continue;
						}
						categories.put(item, cat);
						ItemCategory itemCategory = itemCategories.get(item);
						if (itemCategory == null) {
							itemCategory = new ItemCategory(item, cat);
						} else {
							itemCategory.setCategory(cat);
						}
						itemCategories.put(item, itemCategory);
						break;
					}
				}
			}
		}
	}

	public boolean isModelChanged() {
		return this.modelChanged;
	}

	/**
	 * Refreshes everything that depends on the included list: clears a cluster or group choice
	 * that is no longer included, snapshots the list into items, updates category wrappers in
	 * simulation mode, then prunes and refills the model and factor lists.
	 */
	private void updateItems() {
		// Runs before the snapshot so the synchronize methods below see the cleaned combo
		// selections.
		updateComboSelected(clusterCombo);
		updateComboSelected(groupCombo);
		Object[] includedItems = includedListModel.toArray();
		items.clear();
		for (Object element : includedItems) {
			items.add((Item) element);
		}
		if (!this.existingDataRadio.isSelected()) {
			// In simulation mode every included item takes the spinner's category count; wrappers
			// are reused where present so the visual list shows the new count.
			int cat = (Integer) categoryCountSpinner.getValue();
			for (Item item : items) {
				ItemCategory itemCat = itemCategories.get(item);
				if (itemCat != null) {
					itemCat.setCategory(cat);
				} else {
					itemCategories.put(item, new ItemCategory(item, cat));
				}
			}
			// Iterates over a copy because removing from itemCategories while looping over its own
			// key set would throw ConcurrentModificationException.
			Set<Item> keys = new HashSet(itemCategories.keySet());
			for (Item item : keys) {
				if (!items.contains(item)) {
					itemCategories.remove(item);
				}
			}
		}
		synchronizeModelItemLists();
		synchronizeFactorItemLists();
	}

	/**
	 * Drops items that are no longer included, or that became the cluster, from every model list,
	 * then rebuilds the unassigned list from items in column order, leaving out the cluster, the
	 * group and anything already typed.
	 */
	private void synchronizeModelItemLists() {
		Object cluster = clusterCombo.getSelectedItem();
		Object group = groupCombo.getSelectedItem();
		Object[] modelItems = modelItemListModel.toArray();
		for (Object e : modelItems) {
			if (!items.contains(e) || e.equals(cluster)) {
				modelItemListModel.removeElement(e);
			}
		}
		Object[] binaryItems = binaryItemListModel.toArray();
		// Each flag records whether that typed list lost an item, so the constraint grid is only
		// told about lists that changed.
		boolean binaryRemoved = false;
		for (Object e : binaryItems) {
			if (!items.contains(e) || e.equals(cluster)) {
				binaryItemListModel.removeElement(e);
				binaryRemoved = true;
			}
		}
		Object[] grmItems = grmItemListModel.toArray();
		boolean grmRemoved = false;
		for (Object e : grmItems) {
			if (!items.contains(e) || e.equals(cluster)) {
				grmItemListModel.removeElement(e);
				grmRemoved = true;
			}
		}
		Object[] pcmItems = gpcmItemListModel.toArray();
		boolean gpcmRemoved = false;
		for (Object e : pcmItems) {
			if (!items.contains(e) || e.equals(cluster)) {
				gpcmItemListModel.removeElement(e);
				gpcmRemoved = true;
			}
		}
		Object[] rsmItems = rsmItemListModel.toArray();
		boolean rsmRemoved = false;
		for (Object e : rsmItems) {
			if (!items.contains(e) || e.equals(cluster)) {
				rsmItemListModel.removeElement(e);
				rsmRemoved = true;
			}
		}
		Object[] nrmItems = nrmItemListModel.toArray();
		boolean nrmRemoved = false;
		for (Object e : nrmItems) {
			if (!items.contains(e) || e.equals(cluster)) {
				nrmItemListModel.removeElement(e);
				nrmRemoved = true;
			}
		}
		// insert all items for model item list
		modelItemListModel.clear();
		// addListItem keeps column order; each insert fires the list data listener, which rebuilds
		// the visual list unless resetStatus is set.
		for (Item item : items) {
			if (item.equals(cluster) || item.equals(group) || this.binaryItemListModel.contains(item)
					|| this.grmItemListModel.contains(item) || this.gpcmItemListModel.contains(item)
					|| this.rsmItemListModel.contains(item) || nrmItemListModel.contains(item)) {
				continue;
			}
			addListItem(modelItemList, item);
		}

		// update model constraint grid model.
		if (binaryRemoved) {
			this.constraintGridModel.setBinaryVariables(getVariables(binaryItemListModel));
		}
		if (grmRemoved) {
			this.constraintGridModel.setGRMVariables(getVariables(grmItemListModel));
		}
		if (gpcmRemoved) {
			this.constraintGridModel.setGPCMVariables(getVariables(gpcmItemListModel));
		}
		if (rsmRemoved) {
			this.constraintGridModel.setRSMVariables(getVariables(rsmItemListModel));
		}
		if (nrmRemoved) {
			this.constraintGridModel.setNRMVariables(getVariables(nrmItemListModel));
		}
	}

	/**
	 * Keeps factors valid after the included list changes: prunes and refills the indicator pool,
	 * removes indicators that are no longer included or are now the cluster, drops factors left
	 * with no indicators and restores a selection.
	 */
	private void synchronizeFactorItemLists() {
		Object cluster = clusterCombo.getSelectedItem();
		Object group = groupCombo.getSelectedItem();
		Object[] factorItems = factorItemListModel.toArray();
		for (Object elem : factorItems) {
			if (!items.contains(elem) || elem.equals(cluster)) {
				factorItemListModel.removeElement(elem);
			}
		}
		// Missing included items are added to the pool in column order, except the cluster and
		// group.
		for (Item item : items) {
			if (!factorItemListModel.contains(item) && !item.equals(cluster) && !item.equals(group)) {
				addListItem(factorItemList, item);
			}
		}

		Object selectedFactor = factorList.getSelectedValue();
		ArrayList<String> removes = new ArrayList<String>();
		Object[] factors = factorListModel.toArray();
		for (Object element : factors) {
			Factor factor = (Factor) element;
			removes.clear();
			Collection<String> indicators = factor.getIndicators();
			for (String indicator : indicators) {
				Item item = getItem(indicator, items);
				// An indicator is removed when no included item has its name or when its name
				// equals the cluster entry's string form.
				if (item == null || indicator.equals(cluster.toString())) {
					removes.add(indicator);
				}
			}
			factor.removeIndicators(removes);
		}

		// Re-read after pruning, because removing from factorListModel while looping over the
		// earlier array would still see the removed factors.
		factors = factorListModel.toArray();
		for (Object element : factors) {
			Factor factor = (Factor) element;
			if (factor.getIndicators().size() == 0) {
				factorListModel.removeElement(factor);
			}
		}
		factorList.clearSelection();
		// The previous factor is selected again if it survived; with an empty list this selects
		// nothing, otherwise the first factor is chosen.
		if (factorListModel.contains(selectedFactor) || factorListModel.size() == 0) {
			factorList.setSelectedValue(selectedFactor, true);
		} else {
			factorList.setSelectedIndex(0);
		}
	}

	// Insert item to list sorted by item order.
	private void addListItem(JList list, Item item) {
		// Unboxing throws a NullPointerException if the item has no entry in orders. The item goes
		// before the first entry with a larger position; with entries at 0, 2 and 5, an item at 3
		// goes to index 2, and an equal position goes after the existing entry.
		int index0 = orders.get(item);
		DefaultListModel listModel = (DefaultListModel) list.getModel();
		int index = 0;
		for (index = 0; index < listModel.getSize(); index++) {
			int index1 = orders.get(listModel.get(index));
			if (index1 > index0) {
				break;
			}
		}
		// Running off the end means every entry sorts before the item, so it is appended.
		if (index < listModel.size()) {
			listModel.add(index, item);
		} else {
			listModel.addElement(item);
		}
	}

	/**
	 * Rebuilds orders and both spec lists from the current item names, then refreshes the cluster
	 * combo and everything that depends on the included list.
	 */
	private void initSpecItemLists(IRTModel irtModel) {
		orders.clear();
		itemListModel.clear();
		includedListModel.clear();
		int[] cats = null;
		if (existingDataRadio.isSelected()) {
			itemNames = dataGridModel == null ? null : dataGridModel.getColumnNames();
		} else {
			itemNames = getTableItemNames();
		}

		if (itemNames != null) {
			for (int index = 0; index < itemNames.length; index++) {
				// An item already in the model is reused and always included; a new name becomes a
				// new Item with its one-based position.
				Item item = irtModel.getItem(itemNames[index]);
				if (item == null) {
					item = new Item(itemNames[index], index + 1);
					orders.put(item, index);
					// A model with no items yet includes every column; otherwise new columns start
					// in the available list.
					if (irtModel.getItems().size() == 0) {
						includedListModel.addElement(item);
					} else {
						itemListModel.addElement(item);
					}
				} else {
					orders.put(item, index);
					includedListModel.addElement(item);
				}
			}
		}
		// The cluster combo must be filled before updateItems, which checks that its selection is
		// still included.
		initClusterCombo(irtModel);
		updateItems();
	}

	/**
	 * Fills the cluster combo with the empty entry and every included item, then selects the item
	 * named by CLUSTER; if none matches, the empty entry, selected by the first addElement, stays.
	 */
	private void initClusterCombo(IRTModel irtModel) {
		DefaultComboBoxModel clusterComboModel = (DefaultComboBoxModel) clusterCombo.getModel();
		clusterComboModel.removeAllElements();
		clusterComboModel.addElement(emptyItem);
		Object[] includedItems = includedListModel.toArray();
		for (Object item : includedItems) {
			clusterComboModel.addElement(item);
		}
		Object cluster = irtModel.getKeyValue("CLUSTER", "/SPECIFICATIONS");
		if (cluster != null) {
			for (int i = 0; i < clusterComboModel.getSize(); i++) {
				Item item = (Item) clusterComboModel.getElementAt(i);
				if (!item.equals(emptyItem)) {
					if (item.getName().equals(cluster.toString())) {
						clusterCombo.setSelectedItem(item);
					}
				}
			}
		} else {
			clusterCombo.setSelectedItem(emptyItem);
		}
	}

	/**
	 * Sets exploratory or confirmatory analysis, the factor count and the rotation, then fills the
	 * indicator pool and the factor list from the model's factors.
	 */
	private void initMultidimensionComponents(IRTModel irtModel) {
		Collection<Factor> factors = new ArrayList<Factor>();
		factors.addAll(irtModel.getFactors());
		Object nfactorValue = irtModel.getKeyValue("FACTOR", "/MODEL");
		// Exploratory is chosen when FACTOR is stored or when there are no factors; a model with
		// factors F1 and F2 and no FACTOR key opens as confirmatory.
		boolean emirt = (nfactorValue != null) || (nfactorValue == null && factors.size() == 0);
		emirtAnalysisRadio.setSelected(emirt);
		cmirtAnalysisRadio.setSelected(!emirt);

		int factorCount = 1;
		if (nfactorValue != null) {
			try {
				// A FACTOR value that does not parse leaves one factor.
				factorCount = Integer.parseInt(nfactorValue.toString().trim());
			} catch (NumberFormatException nfe) {
			}
		}
		factorNumberSpinner.setValue(factorCount);
		factorNumberRadio.setSelected(emirt);

		DefaultComboBoxModel rotationMethodComboModel = (DefaultComboBoxModel) rotationMethodCombo.getModel();
		rotationMethodComboModel.removeAllElements();
		for (String rotation : IRTModel.getRotationDescs()) {
			rotationMethodComboModel.addElement(rotation);
		}
		Object rotationValue = irtModel.getKeyValue("ROTATION", "/MODEL");
		String rotationDesc = IRTModel.getRotationDesc(rotationValue);
		// An unknown or missing rotation falls back to the default description.
		if (rotationDesc == null) {
			rotationDesc = IRTModel.getDefaultRotationDesc();
		}
		rotationMethodCombo.setSelectedItem(rotationDesc);
		factorItemListModel.clear();
		factorListModel.clear();
		indicatorListModel.clear();
		// With no item names the lists stay empty, and the factor label and enabled states below
		// are not set.
		if (itemNames == null) {
			return;
		}

		for (int i = 0; i < includedListModel.getSize(); i++) {
			Object item = includedListModel.get(i);
			// Cluster and group variables cannot be indicators.
			if (item.equals(clusterCombo.getSelectedItem()) || item.equals(groupCombo.getSelectedItem())) {
				continue;
			}
			factorItemListModel.addElement(item);
		}
		factors = irtModel.getFactors();
		for (Factor factor : factors) {
			factorListModel.addElement(factor);
		}
		if (factors.size() > 0) {
			factorList.setSelectedIndex(0);
			// The suggested next label counts factors, so two factors suggest F3 whatever their
			// names are.
			factorLabelText.setText(new StringBuilder("F").append(factors.size() + 1).toString());
		} else {
			factorLabelText.setText("F1");
		}
		updateIndicatorList();
		enableFactorComponents();
	}

	/**
	 * Exploratory analysis enables the factor count and rotation; confirmatory enables the factor
	 * and indicator editors.
	 */
	private void enableFactorComponents() {
		boolean b = !emirtAnalysisRadio.isSelected();
		factorNumberRadio.setEnabled(!b);
		factorNumberSpinner.setEnabled(!b);
		rotationMethodCombo.setEnabled(!b);
		factorItemList.setEnabled(b);
		factorLabelText.setEnabled(b);
		indicatorList.setEnabled(b);
		factorList.setEnabled(b);
		factorAddButton.setEnabled(b);
		factorRemoveButton.setEnabled(b);
		indicatorAddButton.setEnabled(b);
		indicatorRemoveButton.setEnabled(b);
	}

	/**
	 * Increments the number after the first character: F7 gives F8 and " F12 " gives F13; an empty
	 * or null label gives F1, and a label whose tail is not a number, such as Fx or a lone F, is
	 * returned unchanged.
	 */
	private String getNextFactorLabel(String label) {
		if (label == null || label.isEmpty()) {
			return "F1";
		}
		label = label.trim();
		String prefix = label.substring(0, 1);
		String id = label.substring(1);
		try {
			String factorLabel = new StringBuilder(prefix).append(Integer.parseInt(id) + 1).toString();
			return factorLabel;
		} catch (NumberFormatException nfe) {
			return label;
		}
	}

	/**
	 * Trait options are only editable while latent trait computation is on; ML is chosen when no
	 * method is stored, and an unrecognised one leaves the radios as they were.
	 */
	private void initTraitComponents(IRTModel irtModel) {
		boolean b = irtModel.isComputeLatentTraits();
		mlTraitRadio.setEnabled(b);
		eapTraitRadio.setEnabled(b);
		mapTraitRadio.setEnabled(b);
		traitHorshinoBox.setEnabled(b);
		traitDataBox.setEnabled(b);
		traitOutputBox.setEnabled(b);
		this.latentTraitBox.setSelected(b);
		Object trait = irtModel.getTraitEstimation();
		if (trait != null) {
			if (Key.isKey("ML", trait.toString(), "/SPECIFICATIONS")) {
				mlTraitRadio.setSelected(true);
			} else if (Key.isKey("EAP", trait.toString(), "/SPECIFICATIONS")) {
				eapTraitRadio.setSelected(true);
			} else if (Key.isKey("MAP", trait.toString(), "/SPECIFICATIONS")) {
				mapTraitRadio.setSelected(true);
			}
		} else {
			mlTraitRadio.setSelected(true);
		}
		traitHorshinoBox.setSelected(irtModel.isComputeHoshino());
		traitDataBox.setSelected(irtModel.isIncludeTraitData());
		traitOutputBox.setSelected(irtModel.isIncludeTraitOutput());
	}

	private void initPrintComponents(IRTModel irtModel) {
		printClassicBox.setSelected(irtModel.isPrintClassic());
		printFactorBox.setSelected(irtModel.isPrintFator());
		printQuintileBox.setSelected(irtModel.isPrintQuintile());
	}

	/**
	 * Technical options: optimization, convergence, tolerance, quadrature, output format, LD index
	 * and standard errors.
	 */
	private void initTechnicalComponents(IRTModel irtModel) {
		iterationEnabled.setSelected(irtModel.isIterationEnabled());
		iterationSpinner.setValue(irtModel.getIterationCount());
		DefaultComboBoxModel optimizationComboModel = (DefaultComboBoxModel) optimizationCombo.getModel();
		optimizationComboModel.removeAllElements();
		optimizationComboModel.addElement("opt1");
		optimizationComboModel.addElement("opt2");
		optimizationComboModel.addElement("opt3");
		optimizationComboModel.addElement("opt4");
		optimizationComboModel.addElement("opt5");
		optimizationComboModel.addElement("opt6");
		optimizationComboModel.addElement("opt7");
		Object optimization = irtModel.getKeyValue("OPTIMIZATION", "/TECHNICAL");
		// A non-editable JComboBox ignores setSelectedItem for a value not in its list, so an
		// unknown stored value leaves opt1, which the first addElement selected.
		optimization = optimization != null ? optimization : "opt1";
		this.optimizationCombo.setSelectedItem(optimization);
		Object method = irtModel.getKeyValue("ESTIMATION", "/MODEL");
		// Optimization is only editable when the stored method is MML or unset.
		if (method == null || Key.isKey("MML", method.toString(), "/SPECIFICATIONS")) {
			optimizationCombo.setEnabled(true);
		} else {
			optimizationCombo.setEnabled(false);
		}
		convergenceBox.setSelected(irtModel.isConvergenceEnabled());
		convergenceText.setValue(irtModel.getConvergence());
		toleranceBox.setSelected(irtModel.isToleranceEnabled());
		toleranceText.setValue(irtModel.getTolerance());
		quadratureEnabledBox.setSelected(irtModel.isQuadratureEnabled());
		deviationText.setValue(irtModel.getDeviation());
		pointSpinner.setValue(irtModel.getNPoint());

		Object output = irtModel.getKeyValue("OUTPUT", "/TECHNICAL");
		// Anything other than an exact HTML or XML value, including no value, selects text output.
		if ("HTML".equals(output)) {
			htmlOutputRadio.setSelected(true);
		} else if ("XML".equals(output)) {
			xmlOutputRadio.setSelected(true);
		} else {
			textOutputRadio.setSelected(true);
		}
		this.ldIndexBox.setSelected(irtModel.isEnabled("LDINDEX_ENABLED", "/TECHNICAL"));
		DefaultComboBoxModel ldindexComboModel = (DefaultComboBoxModel) this.ldindexCombo.getModel();
		ldindexComboModel.removeAllElements();
		ldindexComboModel.addElement("chi-square");
		ldindexComboModel.addElement("Q3");
		ldindexComboModel.addElement("Phi");
		Object ldindex = irtModel.getKeyValue("LDINDEX", "/TECHNICAL");
		// No match by equals leaves chi-square, which the first addElement selected.
		for (int i = 0; i < ldindexComboModel.getSize(); i++) {
			Object item = ldindexComboModel.getElementAt(i);
			if (item.equals(ldindex)) {
				ldindexComboModel.setSelectedItem(item);
			}
		}
		standardErrorBox.setSelected(irtModel.isEnabled("SE", "/TECHNICAL"));
	}

	/**
	 * Loads bootstrap, replication, seed, save and output file settings for simulation.
	 */
	private void initSimulationComponents(IRTModel irtModel) {
		boolean useData = irtModel.useDataFile();

		if (irtModel.isDataAvailable()) {
			bootstrapSpinner.setValue(irtModel.getCaseCount());
		}
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor) bootstrapSpinner.getEditor();
		editor.getFormat().setGroupingUsed(false);
		// The bootstrap count is reset to 200 here after the case count above;
		// initSimulationTypeComponents then replaces it when TYPE holds BOOTSTRAP(n).
		bootstrapSpinner.setValue(200);
		initSimulationTypeComponents(irtModel, useData);

		editor = (JSpinner.NumberEditor) replicationSpinner.getEditor();
		editor.getFormat().setGroupingUsed(false);
		replicationSpinner.setValue(500);
		Object value = irtModel.getKeyValue("REPLICATIONS", "/SIMULATION");
		if (value != null) {
			try {
				int replications = Integer.parseInt(value.toString().trim());
				replicationSpinner.setValue(replications);
			} catch (NumberFormatException nfe) {
			}
		}

		editor = (JSpinner.NumberEditor) seedsSpinner.getEditor();
		editor.getFormat().setGroupingUsed(false);
		// Seed 45235 is the default when SEED is missing or not a whole number.
		seedsSpinner.setValue(45235);
		value = irtModel.getKeyValue("SEED", "/SIMULATION");
		if (value != null) {
			try {
				int seeds = Integer.parseInt(value.toString().trim());
				seedsSpinner.setValue(seeds);
			} catch (NumberFormatException nfe) {
			}
		}

		value = irtModel.getKeyValue("SAVE", "/SIMULATION");
		if (value != null) {
			String save = value.toString().trim();
			// SAVE is on only for Yes in any letter case.
			saveBox.setSelected(save.equalsIgnoreCase("Yes"));
		} else {
			saveBox.setSelected(false);
		}

		value = irtModel.getKeyValue("DATA", "/SIMULATION");
		if (value != null) {
			String filename = value.toString();
			// Quotes are stripped for display; with no DATA key the name defaults to SIMDATA.DAT.
			filename = filename.replaceAll("'", "");
			this.simulationDataText.setText(filename);
		} else {
			this.simulationDataText.setText("SIMDATA.DAT");
		}
	}

	/**
	 * Replaced on every load by initConstraintComponents; null when there is no data model to
	 * build it from.
	 */
	private JConstraintGrid constraintGrid;

	/**
	 * Builds a new constraint grid from the data model, the five typed lists, the factors, the
	 * parameter type and the group count, then copies the model's stored constraints into it.
	 */
	private void initConstraintComponents(IRTModel irtModel) {
		// Data mode uses the loaded file's grid, simulation mode the true-value table's model;
		// without one no grid is built and the method ends.
		DefaultDataGridModelEx dataModel = this.existingDataRadio.isSelected() ? dataGridModel
				: (DefaultDataGridModelEx) this.table.getModel();
		if (dataModel == null) {
			return;
		}

		// Each typed list is turned into its item names in list order for the grid constructor.
		String[] binaries = new String[binaryItemListModel.size()];

		for (int i = 0; i < binaryItemListModel.size(); i++) {
			binaries[i] = ((Item) binaryItemListModel.get(i)).getName();
		}

		String[] grms = new String[grmItemListModel.size()];
		for (int i = 0; i < grmItemListModel.size(); i++) {
			grms[i] = ((Item) grmItemListModel.get(i)).getName();
		}
		String[] gpcms = new String[gpcmItemListModel.size()];
		for (int i = 0; i < gpcmItemListModel.size(); i++) {
			gpcms[i] = ((Item) gpcmItemListModel.get(i)).getName();
		}

		String[] rsms = new String[rsmItemListModel.size()];
		for (int i = 0; i < rsmItemListModel.size(); i++) {
			rsms[i] = ((Item) rsmItemListModel.get(i)).getName();
		}

		String[] nrms = new String[nrmItemListModel.size()];
		for (int i = 0; i < nrmItemListModel.size(); i++) {
			nrms[i] = ((Item) nrmItemListModel.get(i)).getName();
		}

		// Built from the included list, but this array is not passed to ConstraintGridModel.
		String[] includedVariables = new String[includedListModel.size()];
		for (int index = 0; index < includedListModel.size(); index++) {
			includedVariables[index] = ((Item) includedListModel.get(index)).getName();
		}

		String parameterType = getParameterType();

		Collection<Factor> factors = getFactors();

		constraintGridModel = new ConstraintGridModel(dataModel, binaries, grms, gpcms, rsms, nrms, factors,
				parameterType, getGroupCount());
		constraintGrid = new JConstraintGrid(constraintGridModel);
		constraintScrollPane.setViewportView(constraintGrid);

		Collection<IRTConstraint> constraints = irtModel.getConstraints();
		// Each stored constraint is written to the cell for its group, variable and parameter.
		for (IRTConstraint c : constraints) {
			int group = c.group();
			String variable = c.variable();
			String para = c.parameter();
			Object value = c.getValue();
			constraintGridModel.setValueAt(value, group, variable, para);
		}

		// The anonymous listeners read the constraintGrid field when fired, so they act on
		// whichever grid is current at that moment.
		allGroupABox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (IRTBuildDialog.this.allGroupABox.isSelected()) {
					constraintGrid.constraintAParas();
				} else {
					constraintGrid.freeAParas();
				}
			}
		});
		allGroupBBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (IRTBuildDialog.this.allGroupBBox.isSelected()) {
					constraintGrid.equalBParasConstraint();
				} else {
					constraintGrid.freeBParaConstraints();
				}
			}
		});
	}

	private void initDIFComponents(IRTModel irtModel) {
		Object clustItem = clusterCombo.getSelectedItem();
		Object groupItem = groupCombo.getSelectedItem();
		Key key = irtModel.getKey("TEST", "/DIF");
		// Any TEST key ticks the DIF box; MH and SIB are matched ignoring case, and every other
		// value selects LM.
		if (key != null) {
			invokeDIFBox.setSelected(true);
			String value = key.getValue().toString();
			if (value.compareToIgnoreCase("MH") == 0) {
				difMHRadio.setSelected(true);
			} else if (value.compareToIgnoreCase("SIB") == 0) {
				difSIBRadio.setSelected(true);
			} else {
				difLMRadio.setSelected(true);
			}
		}
		ArrayList<String> compareVariables = irtModel.getListKeyValue("COMPARE", "/DIF");
		ArrayList<String> anchorVariables = irtModel.getListKeyValue("ANCHOR", "/DIF");

		for (int i = 0; i < includedListModel.getSize(); i++) {
			Item item = (Item) includedListModel.get(i);
			if (item.equals(clustItem) || item.equals(groupItem)) {
				continue;
			}
			// A name in both stored lists goes to compare; items in neither go to the DIF pool
			// unless already there.
			if (compareVariables.contains(item.getName())) {
				compareItemListModel.addElement(item);
			} else if (anchorVariables.contains(item.getName())) {
				anchorItemListModel.addElement(item);
			} else if (!difItemListModel.contains(item)) {
				difItemListModel.addElement(item);
			}
		}
		// The DIF pool panel is shown only for the LM test, and the listener keeps that rule when
		// the radio changes.
		difItemListPanel.setVisible(this.difLMRadio.isSelected());
		difLMRadio.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				difItemListPanel.setVisible(difLMRadio.isSelected());
			}
		});
	}

	/**
	 * Names of the list's items in list order; an empty list gives an empty array.
	 */
	private String[] getVariables(DefaultListModel listModel) {
		int size = listModel.size();
		String[] variables = new String[size];
		for (int i = 0; i < size; i++) {
			variables[i] = ((Item) listModel.get(i)).getName();
		}
		return variables;
	}

	/**
	 * Name of the chosen group variable, or null when the combo shows the empty entry or nothing.
	 */
	private String getGroupVariable() {
		Object groupVariable = groupCombo.getSelectedItem();
		if (groupVariable != null && !emptyItem.equals(groupVariable)) {
			return ((Item) groupVariable).getName();
		}
		return null;
	}

	/**
	 * Simulation always has one group; in data mode the count is the number of distinct values in
	 * the group column, so a column holding 1, 2 and 3 gives 3, and no group variable gives 1.
	 */
	public int getGroupCount() {
		if (simulationDataRadio.isSelected()) {
			return 1;
		}
		if (dataGridModel == null) {
			return 1;
		}
		String groupVariable = getGroupVariable();
		if (groupVariable == null) {
			return 1;
		}
		return dataGridModel.getColumnDistinctValues(groupVariable).size();
	}

	/**
	 * Copies the factors in list order for the constraint grid and the commit.
	 */
	private Collection<Factor> getFactors() {
		ArrayList<Factor> factors = new ArrayList<Factor>();
		for (int i = 0; i < factorListModel.size(); i++) {
			factors.add((Factor) factorListModel.elementAt(i));
		}
		return factors;
	}

	/**
	 * Sets the simulation type radios. In simulation mode only generated data is allowed and
	 * simulation is forced on; in data mode the box follows the model and the type comes from
	 * TYPE.
	 */
	private void initSimulationTypeComponents(IRTModel irtModel, boolean useData) {
		simulationBox.setSelected(!useData || irtModel.isComputeSimulation());
		simulationBox.setEnabled(useData);

		generateRadio.setEnabled(!useData);
		bootstrapRadio.setEnabled(useData);
		bootstrapSpinner.setEnabled(useData);
		jackknife.setEnabled(useData);

		Object value = irtModel.getKeyValue("TYPE", "/SIMULATION");
		String typeValue = "";
		if (useData) {
			boolean compute = irtModel.isComputeSimulation();
			simulationBox.setSelected(compute);

			// Reduces to: a stored TYPE that is not GENDATA is used, anything else means
			// BOOTSTRAP.
			typeValue = value != null && (value == null || !Key.isKey("GENDATA", value.toString(), "/SPECIFICATIONS"))
					? value.toString() : "BOOTSTRAP";
			// BOOTSTRAP(300) is stripped to 300, which goes into the spinner; a bare BOOTSTRAP
			// leaves an empty string, fails to parse and keeps the spinner's value.
			if (typeValue.startsWith("BOOTSTRAP")) {
				bootstrapRadio.setSelected(true);
				String bootstrap = typeValue.replace("BOOTSTRAP", "");
				bootstrap = bootstrap.replace("(", "");
				bootstrap = bootstrap.replace(")", "");
				try {
					int n = Integer.parseInt(bootstrap.trim());
					bootstrapSpinner.setValue(n);
				} catch (NumberFormatException nfe) {
				}
			} else if (typeValue.equals("JACKKNIFE")) {
				jackknife.setSelected(true);
			}
		} else {
			generateRadio.setSelected(true);
		}
	}

	/**
	 * Counts last applied to the true-value table; the Apply button compares against them, and
	 * commitIRT writes them as CATEGORY and DIMENSION, so unapplied spinner edits are not saved.
	 */
	private int oldCategoryCount = 0;
	private int oldDimensionCount = 0;

	/**
	 * Resets the item, category and dimension spinners from the model and shows the table, which
	 * is created only on the first call and reused afterwards.
	 */
	private void initTableComponents(IRTModel irtModel) {
		int itemCount = irtModel.getItemCount();
		this.itemCountSpinner.setValue(itemCount);
		oldCategoryCount = irtModel.getCategoryCount();
		this.categoryCountSpinner.setValue(oldCategoryCount);
		oldDimensionCount = irtModel.getDimensionCount();
		this.dimensionCountSpinner.setValue(oldDimensionCount);

		if (table == null) {
			table = new JTrueValueTable(irtModel);
		}
		this.tableScroll.setViewportView(table);
	}

	/**
	 * Adds the model-tab keys and marks the Item objects with their roles; the marks change the
	 * Item objects themselves before IRTModel.edit runs.
	 */
	private void commitModel() {
		Object group = groupCombo.getSelectedItem();
		// Compared by identity, since emptyItem is the very object placed in the combo.
		if (group != emptyItem) {
			keys.add(new Key("GROUP", ((Item) group).getName(), "/SPECIFICATIONS"));
		}
		// Each item takes the type of the list it sits in; items left unassigned get no call.
		for (int i = 0; i < binaryItemListModel.size(); i++) {
			((Item) binaryItemListModel.get(i)).setBinary();
		}
		for (int i = 0; i < grmItemListModel.size(); i++) {
			((Item) grmItemListModel.get(i)).setGRM();
		}
		for (int i = 0; i < gpcmItemListModel.size(); i++) {
			((Item) gpcmItemListModel.get(i)).setGPCM();
		}
		for (int i = 0; i < rsmItemListModel.size(); i++) {
			((Item) rsmItemListModel.get(i)).setRSM();
		}
		for (int i = 0; i < nrmItemListModel.size(); i++) {
			((Item) nrmItemListModel.get(i)).setNRM();
		}

		Object groupItem = groupCombo.getSelectedItem();
		if (groupItem != null && !groupItem.equals(emptyItem)) {
			((Item) groupItem).setGroup();
		}

		keys.add(new Key("PARAMETER", getParameterType(), "/MODEL"));

		keys.add(new Key("ESTIMATION", estimationMethodCombo.getSelectedItem(), "/MODEL"));

		// A disabled seed field adds nothing: CLASS is written under LATENT, SEED only for MCMC or
		// MCEM.
		if (seedsText.isEnabled()) {
			String selected = estimationMethodCombo.getSelectedItem().toString();
			if (selected.equalsIgnoreCase("LATENT")) {
				keys.add(new Key("CLASS", seedsText.getValue(), "/MODEL"));
			} else {
				keys.add(new Key("SEED", seedsText.getValue(), "/MODEL"));
			}
		}

		if (burnText.isEnabled()) {
			keys.add(new Key("BURNIN", burnText.getValue(), "/MODEL"));
		}

		boolean emirt = emirtAnalysisRadio.isSelected();
		// FACTOR and ROTATION belong to exploratory analysis only; confirmatory factors are
		// written as FACTORS by commitIRT.
		if (emirt) {
			keys.add(new Key("FACTOR", factorNumberSpinner.getValue(), "/MODEL"));
			String rotationDesc = new StringBuilder().append(rotationMethodCombo.getSelectedItem()).toString();
			String rotationName = IRTModel.getRotationName(rotationDesc);
			// A rotation description with no matching name adds no ROTATION key.
			if (rotationName != null) {
				keys.add(new Key("ROTATION", rotationName, "/MODEL"));
			}
		}

		if (generatePlotBox.isSelected()) {
			String plotfile = plotFilenameText.getText().trim();
			keys.add(new Key("PLOTFILE", plotfile, "/MODEL", true, true));
		}
		// Spline degree and knot count are written only while splines are ticked.
		if (splineBox.isSelected()) {
			keys.add(new Key("BSP", degreeCombo.getSelectedItem(), "/MODEL"));
			keys.add(new Key("KNOTS", knotCombo.getSelectedItem(), "/MODEL"));
		}
	}

	/**
	 * 3PL is returned whenever none of the first three radios is selected.
	 */
	private String getParameterType() {
		if (raschRadio.isSelected()) {
			return "RASCH";
		}
		if (pl1Radio.isSelected()) {
			return "1PL";
		}
		if (pl2Radio.isSelected()) {
			return "2PL";
		}
		return "3PL";
	}

	/**
	 * TRAIT_ENABLED is always written and the trait method is written even when traits are off;
	 * each option flag adds a key with value yes only when ticked.
	 */
	private void commitLatentTrait() {
		keys.add(new Key("TRAIT_ENABLED", latentTraitBox.isSelected(), "/MODEL"));
		if (mlTraitRadio.isSelected()) {
			keys.add(new Key("TRAIT", "ML", "/MODEL"));
		} else if (eapTraitRadio.isSelected()) {
			keys.add(new Key("TRAIT", "EAP", "/MODEL"));
		} else if (mapTraitRadio.isSelected()) {
			keys.add(new Key("TRAIT", "MAP", "/MODEL"));
		}
		if (traitHorshinoBox.isSelected()) {
			keys.add(new Key("HOSHINO", "yes", "/MODEL"));
		}
		if (traitDataBox.isSelected()) {
			keys.add(new Key("DSS", "yes", "/MODEL"));
		}
		if (traitOutputBox.isSelected()) {
			keys.add(new Key("TOUTPUT", "yes", "/MODEL"));
		}
	}

	/**
	 * Only ticked print options produce a key, so an unticked option is simply absent from the
	 * commit.
	 */
	private void commitPrint() {
		if (printClassicBox.isSelected()) {
			keys.add(new Key("CLASSIC", "yes", "/PRINT"));
		}
		if (printFactorBox.isSelected()) {
			keys.add(new Key("FACTOR", "yes", "/PRINT"));
		}
		if (printQuintileBox.isSelected()) {
			keys.add(new Key("QUINTILE", "yes", "/PRINT"));
		}
	}

	private void commitTechnical() {
		// Iteration settings and optimization are written before any check, so they are in the key
		// list even when a later check fails.
		keys.add(new Key("ITERATIONS_ENABLED", iterationEnabled.isSelected(), "/TECHNICAL"));
		keys.add(new Key("ITERATIONS", iterationSpinner.getValue(), "/TECHNICAL"));
		keys.add(new Key("OPTIMIZATION", optimizationCombo.getSelectedItem(), "/TECHNICAL"));
		// A negative value counts an error and returns, so the technical keys after it are not
		// added. The rest of commitIRT still runs but leaves the model unedited, and the OK
		// handler keeps the dialog open.
		if (convergenceBox.isSelected()) {
			// The field's value is parsed as a double; -0.001 shows the message, counts one error
			// and returns.
			double convergence = Double.parseDouble(convergenceText.getValue().toString().trim());
			if (convergence < 0) {
				JOptionPane.showMessageDialog(this, "The convergence criterion must be greater than zero.");
				errors++;
				return;
			}
			keys.add(new Key("CONVERGENCE", convergence, "/TECHNICAL"));
		}
		if (toleranceBox.isSelected()) {
			double tolerance = Double.parseDouble(toleranceText.getValue().toString().trim());
			if (tolerance < 0) {
				JOptionPane.showMessageDialog(this, "The tolerance must be greater than zero.");
				errors++;
				return;
			}
			keys.add(new Key("TOLERANCE", tolerance, "/TECHNICAL"));
		}
		keys.add(new Key("QUADRATURE_ENABLED", quadratureEnabledBox.isSelected(), "/TECHNICAL"));
		// The deviation is checked whether or not quadrature is ticked.
		double deviation = Double.parseDouble(deviationText.getValue().toString().trim());
		if (deviation < 0) {
			JOptionPane.showMessageDialog(this, "The number of deviation must be greater than zero.");
			errors++;
			return;
		}
		int npoint = (Integer) pointSpinner.getValue();
		// Deviation 4.0 with 40 points gives the string (4.0,40).
		String quadrature = new StringBuilder("(").append(deviation).append(",").append(npoint).append(")").toString();
		keys.add(new Key("QUADRATURE", quadrature, "/TECHNICAL"));
		if (this.htmlOutputRadio.isSelected()) {
			keys.add(new Key("OUTPUT", "HTML", "/TECHNICAL"));
		} else if (this.xmlOutputRadio.isSelected()) {
			keys.add(new Key("OUTPUT", "XML", "/TECHNICAL"));
		} else {
			keys.add(new Key("OUTPUT", "TEXT", "/TECHNICAL"));
		}
		keys.add(new Key("LDINDEX_ENABLED", ldIndexBox.isSelected(), "/TECHNICAL"));
		// toString throws if nothing is selected in the LD index combo, which init always fills
		// and selects.
		keys.add(new Key("LDINDEX", ldindexCombo.getSelectedItem().toString(), "/TECHNICAL"));
		if (this.standardErrorBox.isSelected()) {
			keys.add(new Key("SE", "yes", "/TECHNICAL"));
		}
	}

	/**
	 * Writes simulation keys; TYPE takes one of three forms, and SAVE is always written as Yes or
	 * No.
	 */
	private void commitSimulation() {
		keys.add(new Key("SIMULATION_ENABLED", simulationBox.isSelected(), "/SIMULATION"));
		if (generateRadio.isSelected()) {
			keys.add(new Key("TYPE", "GENDATA", "/SIMULATION"));
		} else if (bootstrapRadio.isSelected()) {
			// A spinner value of 300 gives BOOTSTRAP(300), the form initSimulationTypeComponents
			// parses back.
			String value = new StringBuilder("BOOTSTRAP(").append(bootstrapSpinner.getValue()).append(")").toString();
			keys.add(new Key("TYPE", value, "/SIMULATION"));
		} else if (jackknife.isSelected()) {
			keys.add(new Key("TYPE", "JACKKNIFE", "/SIMULATION"));
		}
		keys.add(new Key("REPLICATIONS", replicationSpinner.getValue(), "/SIMULATION"));

		keys.add(new Key("SEED", seedsSpinner.getValue(), "/SIMULATION"));
		String save = saveBox.isSelected() ? "Yes" : "No";
		keys.add(new Key("SAVE", save, "/SIMULATION"));

		String filename = simulationDataText.getText().trim();
		keys.add(new Key("DATA", filename, "/SIMULATION", true, true));

		String valueString = table.formatTableString();
		// The true values are written only when the table yields a non-empty string.
		if (!valueString.isEmpty()) {
			keys.add(new Key("TRUEVALUE", valueString, "/SIMULATION"));
		}
	}

	/**
	 * Every commit starts from an empty key list and a zero error count, and the model is edited
	 * once at the end with all keys when no error was counted.
	 */
	private void commitIRT(IRTModel irtModel, String dataFilename) {
		keys.clear();
		errors = 0;

		keys.add(new Key("TITLE", titleText.getText(), "/TITLE"));

		// DATA_TYPE follows the radio, not the model being committed.
		if (!simulationDataRadio.isSelected()) {
			// use exists data file as data type
			keys.add(new Key("DATA_TYPE", "DATA_FILE", "/GENERAL"));
		} else {
			// use simulation data file as data type
			keys.add(new Key("DATA_TYPE", "DATA_ESTIMATE", "/GENERAL"));
		}

		// Leaving simulation passes null here, so no DATA key is written for the simulation model.
		if (dataFilename != null) {
			keys.add(new Key("DATA", dataFilename, "/SPECIFICATIONS", true, true));
		}
		if (!simulationDataRadio.isSelected()) {
			// In data mode the count is read back from the label that initSpecComponents filled
			// with the grid's row count.
			int caseCount = Integer.parseInt(caseCountLabel.getText().trim());
			keys.add(new Key("CASES", caseCount, "/SPECIFICATIONS"));
		} else {
			keys.add(new Key("CASES", (Integer) caseCountSpinner.getValue(), "/SPECIFICATIONS"));
		}

		Object cluster = clusterCombo.getSelectedItem();
		// Compared by identity with the sentinel; a real cluster item also gets its cluster mark.
		if (cluster != emptyItem) {
			Item clusterItem = (Item) cluster;
			keys.add(new Key("CLUSTER", clusterItem.getName(), "/SPECIFICATIONS"));
			clusterItem.setCluster();
		}

		if (!simulationDataRadio.isSelected()) {
			// Data mode uses the column count shown in the label, simulation mode the number of
			// table rows.
			int itemCount = Integer.parseInt(itemCountLabel.getText().trim());
			keys.add(new Key("VARIABLES", itemCount, "/SPECIFICATIONS"));
		} else {
			keys.add(new Key("VARIABLES", this.table.getRowCount(), "/SPECIFICATIONS"));
		}

		keys.add(new Key("CATEGORY", this.oldCategoryCount, "/SIMULATION"));
		keys.add(new Key("DIMENSION", this.oldDimensionCount, "/SIMULATION"));
		// Order of the helpers only affects the order of keys; an error inside commitTechnical
		// skips its remaining keys but the later helpers still run.
		commitModel();
		commitLatentTrait();
		commitPrint();
		commitTechnical();
		commitSimulation();

		ArrayList<Factor> factors = new ArrayList<Factor>();
		Object[] values = factorListModel.toArray();
		for (Object element : values) {
			factors.add((Factor) element);
		}
		ArrayList<IRTConstraint> constraints = new ArrayList<IRTConstraint>();
		// The grid lists the row variables once per group with one extra row after each group,
		// which this loop steps over. With 2 groups and 3 variables, rows 0 to 2 are group 0, row
		// 3 is skipped, rows 4 to 6 are group 1 and row 7 is skipped; row restarts at -1 for each
		// parameter column. Empty cells and * cells give no constraint.
		if (constraintGridModel != null) {
			int groupCount = constraintGridModel.getGroupCount();
			String[] rowVariables = constraintGridModel.getRowVariables();
			String[] parameters = constraintGridModel.getParameters();
			for (int col = 0; col < parameters.length; col++) {
				int row = -1;
				for (int group = 0; group < groupCount; group++) {
					for (int i = 0; i < rowVariables.length; i++) {
						row++;
						Object value = constraintGridModel.getValueAt(row, col);
						if (value != null && !value.toString().equals("*")) {
							constraints.add(new IRTConstraint(group, rowVariables[i], parameters[col], value));
						}
					}
					row++;
				}
			}
		}

		ArrayList<String> compareVariables = new ArrayList<String>();
		for (int i = 0; i < compareItemListModel.getSize(); i++) {
			Item item = (Item) compareItemListModel.get(i);
			compareVariables.add(item.getName());
		}
		ArrayList<String> anchorVariables = new ArrayList<String>();
		for (int i = 0; i < anchorItemListModel.getSize(); i++) {
			Item item = (Item) anchorItemListModel.get(i);
			anchorVariables.add(item.getName());
		}

		// The USE key gets a copy, so later updates to items do not change a committed key.
		keys.add(new Key("USE", new ArrayList<Item>(items), "/SPECIFICATIONS"));
		if (factors.size() > 0) {
			keys.add(new Key("FACTORS", factors, "/MODEL"));
		}
		keys.add(new Key("DIF_ENABLED", invokeDIFBox.isSelected(), "/DIF"));
		if (!invokeDIFBox.isSelected()) {
			// No TEST key without DIF, or the next opening would tick the box.
		} else if (difMHRadio.isSelected()) {
			keys.add(new Key("TEST", "MH", "/DIF"));
		} else if (difSIBRadio.isSelected()) {
			keys.add(new Key("TEST", "SIB", "/DIF"));
		} else if (difLMRadio.isSelected()) {
			keys.add(new Key("TEST", "LM", "/DIF"));
		}
		// ANCHOR and COMPARE are written even when empty, and whether or not DIF is on.
		keys.add(new Key("ANCHOR", anchorVariables, "/DIF"));
		keys.add(new Key("COMPARE", compareVariables, "/DIF"));

		keys.add(new Key("CONSTRAINT", constraints, "/CONSTRAINT"));

		// With errors nothing reaches the model; the collected keys stay in the list until the
		// next commit clears it.
		if (errors > 0) {
			return;
		}
		irtModel.edit(keys);
	}

	/**
	 * Builds the default plot name from the model file name without its last extension: study.eqx
	 * gives study_irtplot.dss, a name without a dot is used whole, and no model file gives
	 * irtplot.dss.
	 */
	private String getDefaultPlotfile() {
		String suffix = "irtplot.dss";
		if (modelFile == null) {
			return suffix;
		}
		String modelFilename = modelFile.getName();
		int dot = modelFilename.lastIndexOf(".");
		if (dot >= 0) {
			modelFilename = modelFilename.substring(0, dot);
		}
		return new StringBuilder(modelFilename).append("_").append(suffix).toString();
	}

	/**
	 * First element whose name equals the given name, or null if none does.
	 */
	private Item getItem(String name, Object[] items) {
		for (Object element : items) {
			if (((Item) element).getName().equals(name)) {
				return (Item) element;
			}
		}
		return null;
	}

	/**
	 * Same lookup as the array form, over a collection.
	 */
	private Item getItem(String name, Collection<Item> items) {
		for (Object item : items) {
			if (((Item) item).getName().equals(name)) {
				return (Item) item;
			}
		}
		return null;
	}

	/**
	 * One name per table row, taken from the row header's entries in row order.
	 */
	private String[] getTableItemNames() {
		TableRowHeader rowHeader = (TableRowHeader) table.getRowHeader();
		Object[] headerNames = rowHeader.getHeaderNames();
		String[] names = new String[headerNames.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = headerNames[i].toString();
		}
		return names;
	}

	/**
	 * Cancel discards all edits by leaving modelChanged false and closing without a commit.
	 */
	private void addListeners() {
		browseButton.addActionListener(getBrowseListener());
		okButton.addActionListener(getOkListener());
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				IRTBuildDialog.this.modelChanged = false;
				IRTBuildDialog.this.dispose();
			}
		});
		addSpecListeners();
		addModelListeners();
		addMultdimensionListeners();
		addConstraintListeners();
		addTraitListeners();
		addSimulationListeners();
		addDIFListeners();
	}

	/**
	 * Cached so that both source radios share one listener instance.
	 */
	private ActionListener specRadioActionListener;
	private boolean existingDataShown;

	/**
	 * Switches between data file and simulated data: commits the widgets into the model being
	 * left, then reloads every tab from the other model under resetStatus.
	 */
	private ActionListener getSpecRadioActionListener() {
		if (specRadioActionListener != null) {
			return specRadioActionListener;
		}
		specRadioActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (resetStatus) {
					return;
				}
				boolean useData = existingDataRadio.isSelected();
				// A click on the radio already in use changes nothing.
				if (useData == existingDataShown) {
					return;
				}
				existingDataShown = useData;
				if (useData) {
					dataTabbedPanel.setSelectedIndex(0);
				} else {
					dataTabbedPanel.setSelectedIndex(1);
				}

				if (simulationDataRadio.isSelected()) {
					// commit the user's changes to the data model, then switch
					// to the simulation model.
					Object selected = dataFileCombo.getSelectedItem();
					String dataFilename = selected != null ? selected.toString() : null;
					commitIRT(dataIRTModel, dataFilename);

					// The simulation model is created on first use with DATA_ESTIMATE as its only
					// key.
					if (simulationIRTModel == null) {
						Collection<Key> ks = new ArrayList<Key>();
						ks.add(new Key("DATA_TYPE", "DATA_ESTIMATE", "/GENERAL"));
						simulationIRTModel = new IRTModel(ks);
					}
					resetStatus = true;
					initComponents(simulationIRTModel);
					// initComponents set the spinner from the model's own flag; the radio decides
					// here, and the type radios are reset for the same reason.
					caseCountSpinner.setEnabled(!useData);
					initSimulationTypeComponents(simulationIRTModel, useData);
					resetStatus = false;
				} else {
					// commit the simulation model, then switch to the data model
					commitIRT(simulationIRTModel, null);
					if (dataIRTModel == null) {
						// With no data model yet, an empty one is created; its tabs load with no
						// items.
						dataIRTModel = new IRTModel();
					}
					resetStatus = true;
					initComponents(dataIRTModel);
					caseCountSpinner.setEnabled(!useData);
					initSimulationTypeComponents(dataIRTModel, useData);
					resetStatus = false;
				}
			}
		};
		return specRadioActionListener;
	}

	/**
	 * Names from the last deselect and select events of the data file combo.
	 */
	private String oldDataFilename = null;
	private String newDataFilename = null;

	private void addSpecListeners() {
		existingDataRadio.addActionListener(getSpecRadioActionListener());
		simulationDataRadio.addActionListener(getSpecRadioActionListener());
		dataFileCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// A JComboBox fires DESELECTED for the old entry before SELECTED for the new one,
				// so oldDataFilename already holds the previous name when updateDataFile runs.
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					oldDataFilename = e.getItem().toString();
				} else if (e.getStateChange() == ItemEvent.SELECTED) {
					newDataFilename = e.getItem().toString();
					if (resetStatus) {
						return;
					}
					updateDataFile(newDataFilename, oldDataFilename);
				}
			}
		});
		addItemButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Selected available items move to the included list in column order; updateItems
				// then refreshes the dependent lists.
				EQSUtilities.addRemoveList(itemList, includedItemList, orders);
				updateItems();

				// The DIF pool is cleared and refilled from all included items except the cluster
				// and group.
				synchronizeListAdd(includedListModel, difItemListModel);
			}
		});
		removeItemButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(includedItemList, itemList, orders);
				updateItems();

				// Compare, anchor and pool lists lose entries that are no longer included.
				synchronizeListRemove(includedListModel, difItemListModel);
				synchronizeListRemove(includedListModel, compareItemListModel);
				synchronizeListRemove(includedListModel, anchorItemListModel);
			}
		});
		addAllItemButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Selects every available item so one move includes them all.
				itemList.setSelectionInterval(0, itemListModel.getSize() - 1);
				EQSUtilities.addRemoveList(itemList, includedItemList, orders);
				updateItems();

				synchronizeListAdd(includedListModel, difItemListModel);
			}
		});
		removeAllItemButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				includedItemList.setSelectionInterval(0, includedListModel.getSize() - 1);
				EQSUtilities.addRemoveList(includedItemList, itemList, orders);
				updateItems();

				synchronizeListRemove(includedListModel, difItemListModel);
				synchronizeListRemove(includedListModel, compareItemListModel);
				synchronizeListRemove(includedListModel, anchorItemListModel);
			}
		});
		// The cluster combo's candidates are rebuilt each time its popup opens.
		clusterCombo.addPopupMenuListener(getPopupMenuListener());
		// Applies the item, category and dimension spinners to the true-value table, then rebuilds
		// the spec item lists from the simulation model.
		tableApplyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int newRowCount = (Integer) itemCountSpinner.getValue();
				int oldRowCount = table.getRowCount();
				int newDimensionCount = (Integer) dimensionCountSpinner.getValue();
				int newCategoryCount = (Integer) categoryCountSpinner.getValue();
				// Nothing happens unless at least one of the three counts differs from what the
				// table last had.
				if (newRowCount == oldRowCount && newDimensionCount == oldDimensionCount
						&& newCategoryCount == oldCategoryCount) {
					return;
				}
				// The table gets both new and old counts; the stored counts are updated only
				// afterwards.
				table.updateModel(newRowCount, newCategoryCount, newDimensionCount, oldCategoryCount,
						oldDimensionCount);
				oldDimensionCount = newDimensionCount;
				oldCategoryCount = newCategoryCount;
				initSpecItemLists(simulationIRTModel);
				// More rows rebuild the DIF pool; otherwise the DIF lists are pruned to the
				// included items.
				if (newRowCount > oldRowCount) {
					synchronizeListAdd(includedListModel, difItemListModel);
				} else {
					synchronizeListRemove(includedListModel, difItemListModel);
					synchronizeListRemove(includedListModel, compareItemListModel);
					synchronizeListRemove(includedListModel, anchorItemListModel);
				}
			}
		});
	}

	/**
	 * Checks ItemCategory entries against a model: a binary model needs at most 2 categories, the
	 * others more than 2. Each offender is listed with its name in 32 columns and its count in 10,
	 * and one message is shown. Moving an item with 3 categories to binary, or with 2 to GPCM,
	 * fails.
	 */
	private boolean isValidVariables(Object[] items, boolean binary, String msg) {
		boolean valid = true;
		StringBuilder builder = new StringBuilder();
		builder.append(msg).append("\n");
		builder.append(String.format("%-32s%10s\n", "Variable", "Category"));
		for (int i = 0; i < items.length; i++) {
			ItemCategory itemCategory = (ItemCategory) items[i];
			int category = itemCategory.getCategory();
			if ((binary && category > 2) || (!binary && category <= 2)) {
				builder.append(String.format("%-32s%10d\n", itemCategory.getItem(), category));
				valid = false;
			}
		}
		if (!valid) {
			JOptionPane.showMessageDialog(this, builder.toString());
		}
		return valid;
	}

	private void addModelListeners() {
		// Any add or remove in the unassigned list rebuilds the visual list from scratch in the
		// same order; during a load this is skipped because initModelComponents fills both lists
		// itself.
		modelItemListModel.addListDataListener(new ListDataListener() {
			@Override
			public void intervalRemoved(ListDataEvent e) {
				if (resetStatus) {
					return;
				}
				visualModelItemListModel.clear();
				int size = modelItemListModel.getSize();
				for (int i = 0; i < size; i++) {
					Item item = (Item) modelItemListModel.get(i);
					ItemCategory itemCategory = itemCategories.get(item);
					visualModelItemListModel.addElement(itemCategory);
				}
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				if (resetStatus) {
					return;
				}
				visualModelItemListModel.clear();
				int size = modelItemListModel.getSize();
				for (int i = 0; i < size; i++) {
					Item item = (Item) modelItemListModel.get(i);
					ItemCategory itemCategory = itemCategories.get(item);
					visualModelItemListModel.addElement(itemCategory);
				}
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
			}
		});
		// Maps each selected wrapper back to its Item's index in the off-screen list, so the move
		// buttons act on the same items the user selected.
		visualModelItemList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (resetStatus) {
					return;
				}
				Object[] selections = visualModelItemList.getSelectedValues();
				int[] indices = new int[selections.length];
				for (int i = 0; i < selections.length; i++) {
					ItemCategory itemCategory = (ItemCategory) selections[i];
					Item item = itemCategory.getItem();
					indices[i] = modelItemListModel.indexOf(item);
				}
				modelItemList.setSelectedIndices(indices);
			}
		});
		binaryAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The category check reads the visual list, while addRemoveList moves the
				// off-screen list's selection, which the listener above keeps equal.
				Object[] selectedItems = visualModelItemList.getSelectedValues();
				if(selectedItems.length == 0)
					return;
				if (!isValidVariables(selectedItems, true, "Binary is only available for binary data.")) {
					return;
				}
				EQSUtilities.addRemoveList(modelItemList, binaryItemList, orders);
				// After each move the grid gets the complete new name list for that model.
				constraintGridModel.setBinaryVariables(getVariables(binaryItemListModel));
			}
		});
		binaryRemoveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedItems = binaryItemList.getSelectedValues();
				if(selectedItems.length == 0)
					return;
				EQSUtilities.addRemoveList(binaryItemList, modelItemList, orders);
				constraintGridModel.setBinaryVariables(getVariables(binaryItemListModel));
			}
		});

		grmAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// GRM adds are not checked for category counts, and the selection is read from the
				// off-screen list directly.
				Object[] selectedItems = modelItemList.getSelectedValues();
				if(selectedItems.length == 0)
					return;
				EQSUtilities.addRemoveList(modelItemList, grmItemList, orders);
				constraintGridModel.setGRMVariables(getVariables(grmItemListModel));
			}
		});
		grmRemoveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedItems = grmItemList.getSelectedValues();
				if(selectedItems.length == 0)
					return;				
				EQSUtilities.addRemoveList(grmItemList, modelItemList, orders);
				constraintGridModel.setGRMVariables(getVariables(grmItemListModel));
			}
		});
		gpcmAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedItems = visualModelItemList.getSelectedValues();
				if(selectedItems.length == 0)
					return;				
				if (!isValidVariables(selectedItems, false, "GPCM is only available for polytomous data.")) {
					return;
				}
				EQSUtilities.addRemoveList(modelItemList, gpcmItemList, orders);
				constraintGridModel.setGPCMVariables(getVariables(gpcmItemListModel));
			}
		});
		gpcmRemoveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedItems = gpcmItemList.getSelectedValues();
				if(selectedItems.length == 0)
					return;				
				EQSUtilities.addRemoveList(gpcmItemList, modelItemList, orders);
				constraintGridModel.setGPCMVariables(getVariables(gpcmItemListModel));
			}
		});

		rsmAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedItems = visualModelItemList.getSelectedValues();
				if(selectedItems.length == 0)
					return;				
				if (!isValidVariables(selectedItems, false, "NSM is only available for polytomous data.")) {
					return;
				}
				EQSUtilities.addRemoveList(modelItemList, rsmItemList, orders);
				constraintGridModel.setRSMVariables(getVariables(rsmItemListModel));
			}
		});
		rsmRemoveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedItems = rsmItemList.getSelectedValues();
				if(selectedItems.length == 0)
					return;				
				EQSUtilities.addRemoveList(rsmItemList, modelItemList, orders);
				constraintGridModel.setRSMVariables(getVariables(rsmItemListModel));
			}
		});

		nrmAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedItems = visualModelItemList.getSelectedValues();
				if(selectedItems.length == 0)
					return;				
				if (!isValidVariables(selectedItems, false, "NRM is only available for polytomous data.")) {
					return;
				}
				EQSUtilities.addRemoveList(modelItemList, nrmItemList, orders);
				constraintGridModel.setNRMVariables(getVariables(nrmItemListModel));
			}
		});
		nrmRemoveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedItems = nrmItemList.getSelectedValues();
				if(selectedItems.length == 0)
					return;				
				EQSUtilities.addRemoveList(nrmItemList, modelItemList, orders);
				constraintGridModel.setNRMVariables(getVariables(nrmItemListModel));
			}
		});

		// The group combo's candidates are rebuilt each time its popup opens.
		groupCombo.addPopupMenuListener(getPopupMenuListener());
		// Picking a cluster or group removes that item from the unassigned list, and the one it
		// replaces is put back in column order.
		clusterCombo.addItemListener(getComboItemListener(modelItemListModel));
		groupCombo.addItemListener(getComboItemListener(modelItemListModel));
		estimationMethodCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (resetStatus)
					return;
				String method = estimationMethodCombo.getSelectedItem().toString();

				// Saves the seed field's value for the old meaning and shows the value for the new
				// one.
				resetModelSeedAndBurn();

				// Same enabling rules as at load: splines off for MCMC, MCEM and Mokken, plots off
				// for Mokken.
				boolean enabled = !(Key.isKey(method, "MCMC", "/SPECIFICATIONS")
						|| Key.isKey(method, "MCEM", "/SPECIFICATIONS") || Key.isKey(method, "Mokken", "/SPECIFICATIONS"));
				splineBox.setEnabled(enabled);
				knotCombo.setEnabled(enabled);
				degreeCombo.setEnabled(enabled);

				enabled = !Key.isKey(method, "Mokken", "/SPECIFICATIONS");

				generatePlotBox.setEnabled(enabled);
				plotFilenameText.setEnabled(enabled);
				plotBrowseButton.setEnabled(enabled);
			}
		});
		plotBrowseButton.addActionListener(getPlotBrowseListener());
	}

	private void addMultdimensionListeners() {
		// A ChangeListener also fires on rollover and press changes; enableFactorComponents only
		// sets enabled states, so repeated calls do no harm.
		emirtAnalysisRadio.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				enableFactorComponents();
			}
		});
		factorNumberRadio.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				factorNumberSpinner.setEnabled(factorNumberRadio.isSelected());
			}
		});
		factorList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				updateIndicatorList();
			}
		});
		factorAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String factorLabel = factorLabelText.getText();
				Object[] items = factorItemList.getSelectedValues();
				// Both a label and at least one selected indicator are required.
				if (factorLabel.isEmpty() || items.length == 0) {
					JOptionPane.showMessageDialog(IRTBuildDialog.this,
							"Factor label can not be empty\n and at least one indicator has been selected.");
					return;
				}
				Matcher factorMatcher = factorPattern.matcher(factorLabel);
				if (!factorMatcher.matches()) {
					JOptionPane.showMessageDialog(IRTBuildDialog.this, "Factor label must like F1,F2,... etc.");
					return;
				}
				ArrayList<String> indicators = new ArrayList<String>();
				for (Object value : items) {
					indicators.add(((Item) value).getName());
				}

				Factor factor = null;
				Object[] values = factorListModel.toArray();
				int index = 0;
				for (Object value : values) {
					// An existing factor with the same label is overwritten only after the user
					// confirms, and its indicators are replaced by the selection.
					if (factorLabel.equals(((Factor) value).getName())) {

						String msg = new StringBuilder("The factor ").append(factorLabel).append(" already exists.\n")
								.toString();
						msg = new StringBuilder(msg).append("Do you want to overwrite it?").toString();
						int ret = JOptionPane.showConfirmDialog(IRTBuildDialog.this, msg, "Confirm Replace",
								JOptionPane.YES_NO_OPTION);
						if (ret != JOptionPane.YES_OPTION) {
							return;
						}
						factor = (Factor) value;
						factor.setIndicators(indicators);
						// Clearing the current selection first makes the next setSelectedValue a
						// real change, so the selection listener refreshes the indicator list.
						if (index == factorList.getSelectedIndex()) {
							factorList.removeSelectionInterval(index, index);
						}
						factorList.setSelectedValue(factor, true);
						break;
					}
					index++;
				}
				if (factor == null) {
					// A new factor goes before the first existing factor that compareTo ranks
					// after it, or at the end.
					factor = new Factor(factorLabel, factorLabel, indicators);
					if (factorListModel.size() > 0) {
						boolean added = false;
						for (index = 0; index < factorListModel.size(); index++) {
							Factor f = (Factor) factorListModel.get(index);
							if (f.compareTo(factor) > 0) {
								factorListModel.add(index, factor);
								added = true;
								break;
							}
						}
						if (!added) {
							factorListModel.addElement(factor);
						}
					} else {
						factorListModel.addElement(factor);
					}
				}
				factorList.setSelectedValue(factor, true);
				// The label field then suggests the next label, so adding F3 offers F4.
				factorLabelText.setText(getNextFactorLabel(factorLabel));
				constraintGridModel.setFactors(getFactors());
			}
		});
		factorRemoveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Removes the selected factor and selects the one before it, or the first.
				int index = factorList.getSelectedIndex();
				if (index < 0) {
					return;
				}
				factorListModel.remove(index);
				if (factorListModel.size() > 0) {
					index = Math.max(0, index - 1);
					factorList.setSelectedIndex(index);
				}
				constraintGridModel.setFactors(getFactors());
			}
		});
		indicatorAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Factor factor = (Factor) factorList.getSelectedValue();
				if (factor == null) {
					return;
				}
				// Indicators are added from the pool's selection, then the factor's whole
				// indicator list is rebuilt from the shown list.
				EQSUtilities.addRemoveList(factorItemList, indicatorList, orders, false);
				ArrayList<String> indicators = new ArrayList<String>();
				Object[] values = indicatorListModel.toArray();
				for (Object value : values) {
					indicators.add(((Item) value).getName());
				}
				factor.setIndicators(indicators);
				constraintGridModel.setFactors(getFactors());
			}
		});
		indicatorRemoveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Factor factor = (Factor) factorList.getSelectedValue();
				if (factor == null) {
					return;
				}
				// Selected indicators are removed from the view and the factor; a factor left with
				// none is removed and the previous one selected.
				Object[] values = indicatorList.getSelectedValues();
				ArrayList<String> removes = new ArrayList<String>();
				for (Object value : values) {
					removes.add(((Item) value).getName());
					indicatorListModel.removeElement(value);
				}
				factor.removeIndicators(removes);
				if (indicatorListModel.size() == 0) {
					int index = factorList.getSelectedIndex();
					factorListModel.removeElement(factor);
					if (factorListModel.size() > 0) {
						index = Math.max(0, index - 1);
						factorList.setSelectedIndex(index);
					}
				}
				constraintGridModel.setFactors(getFactors());
			}
		});
		// Picking a cluster or group also removes it from the indicator pool and puts the replaced
		// item back.
		clusterCombo.addItemListener(getComboItemListener(factorItemListModel));
		groupCombo.addItemListener(getComboItemListener(factorItemListModel));
	}

	/**
	 * Shows the selected factor's indicators, looking each name up in the indicator pool; with no
	 * selection the list stays empty.
	 */
	private void updateIndicatorList() {
		indicatorListModel.clear();
		Factor factor = (Factor) factorList.getSelectedValue();
		if (factor != null) {
			Object[] values = factorItemListModel.toArray();
			Collection<String> indicators = factor.getIndicators();
			for (String name : indicators) {
				Item item = getItem(name, values);
				indicatorListModel.addElement(item);
			}
		}
	}

	private void addConstraintListeners() {
		// A new group variable changes the number of groups, so the grid's group count is
		// recomputed.
		groupCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (resetStatus) {
					return;
				}
				Object groupItem = groupCombo.getSelectedItem();
				if (groupItem == null) {
					return;
				}
				ConstraintGridModel c = constraintGrid.getConstraintGridModel();
				c.setGroupCount(getGroupCount());
			}
		});
		// One shared listener tells the grid the parameter type from the radios whenever any of
		// the four changes state.
		raschRadio.addItemListener(getConstraintListener());
		pl1Radio.addItemListener(getConstraintListener());
		pl2Radio.addItemListener(getConstraintListener());
		pl3Radio.addItemListener(getConstraintListener());
	}

	private void addSimulationListeners() {
		simulationBrowseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chosen file's absolute path becomes the simulation output name.
				JFileChooser fileChooser = FileFactory.getDataFileChooser2();
				if (fileChooser.showOpenDialog(SwingUtilities.getAncestorOfClass(JFrame.class,
						IRTBuildDialog.this)) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				File file = fileChooser.getSelectedFile();
				simulationDataText.setText(file.getAbsolutePath());
			}
		});
	}

	private void addTraitListeners() {
		// Trait options follow the latent trait box whenever its state changes.
		latentTraitBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean b = latentTraitBox.isSelected();
				mlTraitRadio.setEnabled(b);
				eapTraitRadio.setEnabled(b);
				mapTraitRadio.setEnabled(b);
				traitHorshinoBox.setEnabled(b);
				traitDataBox.setEnabled(b);
				traitOutputBox.setEnabled(b);
			}
		});
	}

	private void addDIFListeners() {
		// All DIF widgets follow the DIF box.
		invokeDIFBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean enabled = invokeDIFBox.isSelected();
				difMHRadio.setEnabled(enabled);
				difSIBRadio.setEnabled(enabled);
				difLMRadio.setEnabled(enabled);
				difItemList.setEnabled(enabled);
				addCompareButton.setEnabled(enabled);
				removeCompareButton.setEnabled(enabled);
				addAnchorButton.setEnabled(enabled);
				removeAnchorButton.setEnabled(enabled);
				compareItemList.setEnabled(enabled);
				anchorItemList.setEnabled(enabled);
			}
		});
		addCompareButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Moves between the pool and the compare or anchor lists keep column order through
				// orders.
				EQSUtilities.addRemoveList(difItemList, compareItemList, orders);
			}
		});
		removeCompareButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(compareItemList, difItemList, orders);
			}
		});
		addAnchorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(difItemList, anchorItemList, orders);
			}
		});
		removeAnchorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(anchorItemList, difItemList, orders);
			}
		});
		// Picking a cluster or group also removes it from the DIF pool and puts the replaced item
		// back.
		clusterCombo.addItemListener(getComboItemListener(difItemListModel));
		groupCombo.addItemListener(getComboItemListener(difItemListModel));
	}

	private ActionListener okListener;

	/**
	 * Checks the class count, commits into irtModel and closes the dialog only when the commit
	 * counted no errors.
	 */
	private ActionListener getOkListener() {
		if (okListener == null) {
			okListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String dataFilename = dataFileCombo.getSelectedItem() != null
							? dataFileCombo.getSelectedItem().toString() : null;
					String selected = estimationMethodCombo.getSelectedItem().toString();
					if (selected.equalsIgnoreCase("LATENT")) {
						// Under LATENT the seed field holds the class count, which must be 2 to
						// 10; 11 shows the message and leaves the dialog open without a commit.
						Long classCount = (Long) seedsText.getValue();
						if (classCount < 2 || classCount > 10) {
							JOptionPane.showMessageDialog(IRTBuildDialog.this, "The value of CLASS must be 2 to 10");
							return;
						}
					}
					commitIRT(irtModel, dataFilename);
					if (errors == 0) {
						modelChanged = true;
						dispose();
					}

				}
			};
		}
		return okListener;
	}

	private ActionListener browseListener;

	private ActionListener getBrowseListener() {
		if (browseListener == null) {
			browseListener = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// The chooser starts at the current file, resolved to an absolute path.
					String oldFilename = (String) dataFileCombo.getSelectedItem();
					File oldFile = null;
					JFileChooser fileChooser = FileFactory.getDataFileChooser1(JFileChooser.OPEN_DIALOG);
					if (oldFilename != null) {
						oldFile = new File(oldFilename).getAbsoluteFile();
						fileChooser.setCurrentDirectory(oldFile.getParentFile());
						fileChooser.setSelectedFile(oldFile);
					}
					if (fileChooser.showOpenDialog(
							SwingUtilities.getAncestorOfClass(JFrame.class, IRTBuildDialog.this)) != JFileChooser.APPROVE_OPTION) {
						return;
					}
					File newFile = fileChooser.getSelectedFile();

					// The old name is passed as the data file name, so the outgoing model is
					// committed under its own file; the new name reaches the combo when
					// initComponents runs initSpecComponents.
					updateDataFile(newFile, oldFile, oldFilename);
				}
			};
		}
		return browseListener;
	}

	/**
	 * Turns the combo's file names into File objects for the method below; there is no old file
	 * when no previous name was recorded.
	 */
	private void updateDataFile(String newFilename, String oldFilename) {
		File newFile = new File(newFilename);
		File oldFile = null;
		if (oldFilename != null) {
			oldFile = new File(oldFilename);
		}
		updateDataFile(newFile, oldFile, oldFilename);
	}

	/**
	 * Commits the current data model, finds or loads the model for the new file and reloads every
	 * tab from it.
	 */
	private void updateDataFile(File newFile, File oldFile, String dataFilename) {
		// Choosing the same path again, ignoring letter case, does nothing.
		if ((oldFile != null) && (oldFile.getAbsolutePath().compareToIgnoreCase(newFile.getAbsolutePath()) == 0)) {
			return;
		}
		try {
			if (dataIRTModel != null) {
				commitIRT(dataIRTModel, dataFilename);
			}
			// A file opened before reuses its cached model with its edits; a new one is read
			// through setDataFilename, which can throw IOException, and then cached.
			IRTModel model = dataIRTModels.get(newFile.getAbsolutePath());
			if (model == null) {
				model = new IRTModel();
				model.setDataFilename(newFile.toString());
				dataGridModel = model.getDataGridModel();
				dataIRTModels.put(newFile.getAbsolutePath(), model);
			}
			dataIRTModel = model;
		} catch (IOException e1) {
			String msg = String.format("Failed to open data file %s", newFile.getAbsolutePath());
			JOptionPane.showMessageDialog(this, msg);
			return;
		}
		resetStatus = true;
		initComponents(dataIRTModel);
		resetStatus = false;
	}

	private ActionListener plotBrowseListener;

	private ActionListener getPlotBrowseListener() {
		if (plotBrowseListener != null) {
			return plotBrowseListener;
		}
		plotBrowseListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JFileChooser fileChooser = FileFactory.getDataFileChooser2();
				// The chooser opens in the user's data folder, and the chosen absolute path
				// becomes the plot file name.
				fileChooser.setCurrentDirectory(new File(UserPreference.getDataPath()));
				if (fileChooser.showOpenDialog(SwingUtilities.getAncestorOfClass(JFrame.class,
						IRTBuildDialog.this)) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				File file = fileChooser.getSelectedFile();
				plotFilenameText.setText(file.getAbsolutePath());
			}
		};
		return plotBrowseListener;
	}

	private PopupMenuListener popupMenuListener;

	/**
	 * Rebuilds the cluster or group combo's candidate list each time its popup opens.
	 */
	private PopupMenuListener getPopupMenuListener() {
		if (popupMenuListener != null) {
			return popupMenuListener;
		}
		PopupMenuListener listener = new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				JComboBox comboBox = (JComboBox) e.getSource();
				DefaultComboBoxModel comboModel = (DefaultComboBoxModel) comboBox.getModel();
				Object selectedItem = comboBox.getSelectedItem();
				// Keeps only the empty entry and the current selection; walking backwards keeps
				// unvisited indices valid while removing.
				for (int i = comboModel.getSize() - 1; i >= 0; i--) {
					Object item = comboModel.getElementAt(i);
					if (!item.equals(emptyItem) && !item.equals(selectedItem)) {
						comboModel.removeElement(item);
					}
				}
				// Names used as factor indicators are collected once, without duplicates.
				ArrayList<String> factorVariables = new ArrayList<String>();
				for (int i = 0; i < factorListModel.getSize(); i++) {
					Factor factor = (Factor) factorListModel.get(i);
					for (String variable : factor.getIndicators()) {
						if (!factorVariables.contains(variable)) {
							factorVariables.add(variable);
						}
					}
				}
				// A candidate must be included, not selected, not an indicator, and still in both
				// the unassigned model list and the DIF pool. It is inserted after index 0 in
				// column order: with positions A=0, B=3, C=5 and B selected, A goes before B and C
				// after it.
				for (int i = 0; i < includedListModel.size(); i++) {
					Item item = (Item) includedListModel.get(i);
					if (!item.equals(selectedItem) && !factorVariables.contains(item.getName())
							&& modelItemListModel.contains(item) && difItemListModel.contains(item)) {
						int index = 1;
						for (index = 1; index < comboModel.getSize(); index++) {
							Object groupItem = comboModel.getElementAt(index);
							if (orders.get(item) < orders.get(groupItem)) {
								break;
							}
						}
						comboModel.insertElementAt(item, index);
					}
				}
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		};
		return listener;
	}

	/**
	 * Clears a cluster or group choice whose item is no longer included: the stale entry is
	 * removed and the empty entry selected.
	 */
	private void updateComboSelected(JComboBox comboBox) {
		Object selected = comboBox.getSelectedItem();
		if (emptyItem.equals(selected)) {
			return;
		}
		for (int i = 0; i < includedListModel.getSize(); i++) {
			if (includedListModel.get(i).equals(comboBox.getSelectedItem())) {
				return;
			}
		}
		((DefaultComboBoxModel) comboBox.getModel()).removeElement(selected);
		comboBox.setSelectedItem(emptyItem);
	}

	/**
	 * Builds a listener that keeps the given list free of the combo's choice: the newly selected
	 * item is removed, and the deselected one is put back before the first entry with a larger
	 * position. The empty entry has no position, so it is never added.
	 */
	private ItemListener getComboItemListener(final DefaultListModel listModel) {
		ItemListener listener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (resetStatus) {
					return;
				}
				if (e.getStateChange() == ItemEvent.SELECTED) {
					Object selected = e.getItem();
					listModel.removeElement(selected);
				} else if (e.getStateChange() == ItemEvent.DESELECTED) {
					Object deselected = e.getItem();
					if (orders.containsKey(deselected)) {
						int index = 0;
						for (index = 0; index < listModel.getSize(); index++) {
							if (orders.get(listModel.get(index)) > orders.get(deselected)) {
								break;
							}
						}
						listModel.add(index, deselected);
					}
				}
			}
		};
		return listener;
	}

	/**
	 * Rebuilds the destination from the source in column order, leaving out the cluster and group;
	 * the clear comes first, so the destination ends with exactly those items.
	 */
	private void synchronizeListAdd(DefaultListModel srcListModel, DefaultListModel destListModel) {
		destListModel.clear();
		Object clustItem = clusterCombo.getSelectedItem();
		Object groupItem = groupCombo.getSelectedItem();
		for (int i = 0; i < srcListModel.getSize(); i++) {
			Object elem = srcListModel.get(i);
			if (destListModel.contains(elem) || elem.equals(clustItem) || elem.equals(groupItem)) {
				continue;
			}

			int index = 0;
			for (index = 0; index < destListModel.getSize(); index++) {
				// An entry with no position stops the search, so the new element goes before it.
				if (orders.get(destListModel.get(index)) == null) {
					break;
				}
				if (orders.get(elem) < orders.get(destListModel.get(index))) {
					break;
				}
			}
			destListModel.add(index, elem);
		}
	}

	/**
	 * Removes every destination entry not in the source, walking backwards so removals do not
	 * shift entries not yet checked.
	 */
	private void synchronizeListRemove(DefaultListModel srcListModel, DefaultListModel destListModel) {
		int size = destListModel.getSize() - 1;
		for (int i = size; i >= 0; i--) {
			Object elem = destListModel.get(i);
			if (srcListModel.contains(elem)) {
				continue;
			}
			destListModel.removeElement(elem);
		}
	}

	private ItemListener constraintListener;

	/**
	 * Cached and shared by the four parameter radios; a switch fires both the deselect and the
	 * select event, so the grid may be told the type more than once.
	 */
	private ItemListener getConstraintListener() {
		if (constraintListener != null) {
			return constraintListener;
		}
		constraintListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (resetStatus || constraintGrid == null)
					return;
				constraintGrid.getConstraintGridModel().setModelType(getParameterType());
			}
		};
		return constraintListener;
	}
}
