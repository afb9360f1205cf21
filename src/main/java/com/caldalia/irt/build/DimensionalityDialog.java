/*
 * Edits the dimensionality settings of an IRT model in a dialog: the data file, which items are
 * included, and either exploratory (EFA) or confirmatory (CFA) factor options with factor and
 * indicator lists. The constructor takes the data grid and column names from the model, then sets
 * up the specification, EFA and CFA tabs in that order. The CFA factor item list is built from the
 * item lists the specification tab fills. The item list models, the items field and the orders map
 * are shared by all list operations. On OK, commitIRT gathers every setting into Key objects,
 * passes them to irtModel.edit and sets modelChanged.
 */
package com.caldalia.irt.build;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.model.Key;
import com.caldalia.model.irt.Factor;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.model.irt.IRTModelConstants;
import com.caldalia.model.irt.Item;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DimensionalityDialog extends JDimensionalityDialog 
	implements IRTModelConstants {
	
/**
 * Names match the MATRIX key values, so getMatrix can map a stored value with valueOf after
 * upper-casing it.
 */
private static enum FactorModelMatrix {CORRELATION, PAIR, FIML};
/**
 * Parallel to methodDescs: entry i here is the short key value for description i there, and
 * getMethodDesc and getMethodName translate between them.
 */
private static final String[] methodNames = new String[] {
	"PCA", "LS", "ML", "LJ", "EFCA"};	
private static final String[] methodDescs = new String[] {
	"Principal Components", "Least Squares", "Maximum Likelihood", 
	"Little Jiffy", "Extended Principal Components"};
/**
 * Index into both method arrays: 2 gives "ML" and "Maximum Likelihood", used when the model has no
 * METHOD key or the combo has no selection.
 */
private static final int defaultMethod = 2;

private IRTModel irtModel;
private DefaultDataGridModelEx dataGridModel;	
private boolean modelChanged = false;
private DefaultListModel itemListModel = new DefaultListModel(); 
private DefaultListModel includedListModel = new DefaultListModel();

/**
 * Reset at the start of each commit; the OK listener closes the dialog only when it is zero.
 */
private int errors = 0;

private DefaultComboBoxModel efaMethodComboModel;
private DefaultComboBoxModel efaRotationComboModel;

private DefaultComboBoxModel cfaMethodComboModel;
private final DefaultListModel factorItemListModel = new DefaultListModel();
private final DefaultListModel factorListModel = new DefaultListModel();
private final DefaultListModel indicatorListModel = new DefaultListModel();

/**
 * Rebuilt from scratch on each commit and passed as one batch to irtModel.edit.
 */
private ArrayList<Key> keys = new ArrayList<Key>();
/**
 * Column names of the current data grid; null when there is no data, in which case no item lists
 * are filled.
 */
private String[] itemNames = null;
/**
 * The included items, or every available item when none are included; recomputed by updateItems
 * and used to prune the CFA lists.
 */
private ArrayList<Item> items = new ArrayList<Item>();
/**
 * Accepts "F" followed by a positive integer with no leading zero, e.g. F1 or F12; F0 and F01 fail
 * because the first digit must be 1 to 9.
 */
private static Pattern factorPattern = Pattern.compile("F[1-9][0-9]*");

/**
 * The data grid and item names are read before initComponents, because the item lists are filled
 * from itemNames during setup.
 */
public DimensionalityDialog(JFrame frame, IRTModel model) {
	super(frame);
	this.irtModel = model;
	if(this.irtModel.isDataAvailable()){
		this.dataGridModel = this.irtModel.getDataGridModel();
		this.itemNames = this.dataGridModel.getColumnNames();
	}

	initComponents();
}

private void initComponents(){
	this.browseButton.addActionListener(getBrowseListener());
	this.okButton.addActionListener(getOkListener());  
	this.cancelButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			DimensionalityDialog.this.dispose();
		}
	});

	// The specification tab goes first because the CFA factor item list copies the included or
	// available items it creates.
	initSpecComponents();
	initEFAComponents();
	initCFAComponents();
}

private void initSpecComponents(){
	String title = this.irtModel.getTitle();
	if(title != null) {
		titleText.setText(title);
	}
	// Registered before the label text is set below, so later text changes, including a new data
	// file chosen by browsing, enable OK only while a data path is shown.
	inputDataLabel.addPropertyChangeListener(new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if(evt.getPropertyName().equals("text"))
				enableOkButton();
		}
	});
	if(this.irtModel.isDataAvailable()) {
		inputDataLabel.setText(this.irtModel.getDataFilename());
		itemCountLabel.setText(Integer.toString(dataGridModel.getColumnCount()));
		caseCountLabel.setText(Integer.toString(dataGridModel.getRowCount()));
	}else{
		inputDataLabel.setText("");
		itemCountLabel.setText("0");
		caseCountLabel.setText("0");
	}

	initItemLists();

	// Tab 1 holds the EFA options and tab 2 the CFA options; only the tab for the selected model
	// type stays enabled.
	efaModelRadio.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			tabbedPane.setEnabledAt(1, efaModelRadio.isSelected());
			tabbedPane.setEnabledAt(2, !efaModelRadio.isSelected());
		}
	});
	cfaModelRadio.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			tabbedPane.setEnabledAt(1, !cfaModelRadio.isSelected());
			tabbedPane.setEnabledAt(2, cfaModelRadio.isSelected());
		}
	});
	if(irtModel.isCFAModel()){
		tabbedPane.setEnabledAt(1, false);
		tabbedPane.setEnabledAt(2, true);
		cfaModelRadio.setSelected(true);	
	}else{
		efaModelRadio.setSelected(true);
		tabbedPane.setEnabledAt(1, true);
		tabbedPane.setEnabledAt(2, false);
	}
}

private void initEFAComponents() {
	// The EFA and CFA tabs both start from the model's single MATRIX value.
	FactorModelMatrix matrix = getMatrix();
	if(matrix == FactorModelMatrix.CORRELATION) {
		efaPolyRadio.setSelected(true);
	}else if(matrix == FactorModelMatrix.PAIR) {
		efaPairRadio.setSelected(true);
	}else{
		efaFIMLRadio.setSelected(true);
	}
	// On every state change of the FIML radio, the method controls are enabled only when FIML is
	// off, and the combo is reset to Maximum Likelihood.
	efaFIMLRadio.addItemListener(new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			boolean b = !DimensionalityDialog.this.efaFIMLRadio.isSelected();
			estimateMethodLabel.setEnabled(b);
			efaMethodCombo.setEnabled(b);
			DimensionalityDialog.this.efaMethodCombo.setSelectedItem(
					getMethodDesc("ML"));
		}
	});		
	// The radio was selected before the item listener was added, so the starting enabled state
	// must be set here by hand.
	estimateMethodLabel.setEnabled(!efaFIMLRadio.isSelected());
	efaMethodCombo.setEnabled(!efaFIMLRadio.isSelected());
	initCorrelationBasedEFA();

	efaRotationComboModel = 
			new DefaultComboBoxModel<String>(IRTModel.getRotationDescs());
	String rotationDesc = getModelRotation();
	// A model without a ROTATION key shows the default rotation.
	if(rotationDesc == null) rotationDesc = IRTModel.getDefaultRotationDesc();
	efaRotationComboModel.setSelectedItem(rotationDesc);
	efaRotationCombo.setModel(efaRotationComboModel);
	
	// T0 is checked before T3, and a missing or unmatched TARGET selects None.
	if(isTargetT0()){
		targetT0.setSelected(true);
	}else if(isTargetT3()){
		targetT3.setSelected(true);
	}else{
		targetNoneRadio.setSelected(true);
	}	
}

private void initCorrelationBasedEFA() {
	FactorModelMatrix method = getMatrix();
	// The eigenvalue criterion is offered only for correlation and pair matrices, not FIML.
	boolean enabled = (method != FactorModelMatrix.FIML);
	efaEigenvalueRadio.setEnabled(enabled);
	this.eigenvalueText.setEnabled(enabled);
	
	// An EIGEN key means the model retains factors by eigenvalue; otherwise the fixed factor count
	// is selected, matching what commitEFA writes.
	Object value = irtModel.getKeyValue("EIGEN", "/FACTOR");
	if(value != null) {
		efaEigenvalueRadio.setSelected(true);
	}else{
		efaNFactorRadio.setSelected(true);
	}
	// Both fields are filled whichever criterion is active, falling back to an eigenvalue of 1.0
	// and one factor.
	this.eigenvalueText.setValue(Double.valueOf(getEigenValue()));

	Integer nFactor = getFactorCount();
	this.efaNFactorSpinner.setValue(nFactor);

	this.efaMethodComboModel = new DefaultComboBoxModel<String>(methodDescs);
	this.efaMethodComboModel.setSelectedItem(getModelMethodDesc());
	this.efaMethodCombo.setModel(this.efaMethodComboModel);

	double defaultLoading = getFactorLoading();
	// Defaults to 0.5 when the model has no usable loading value.
	loadingText.setValue(Double.valueOf(defaultLoading));

	cbxInvokeCFA.setSelected(irtModel.isInvokeCFA());

	efaPolyRadio.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			efaEigenvalueRadio.setEnabled(true);
			DimensionalityDialog.this.eigenvalueText.setEnabled(true); 
		}
	});
	efaPairRadio.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			efaEigenvalueRadio.setEnabled(true);
			DimensionalityDialog.this.eigenvalueText.setEnabled(true); 
		}
	});
	efaFIMLRadio.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			efaEigenvalueRadio.setEnabled(false);
			DimensionalityDialog.this.eigenvalueText.setEnabled(false); 
		} 
	});
}

private void initCFAComponents(){
	FactorModelMatrix matrix = getMatrix();
	if(matrix == FactorModelMatrix.CORRELATION) {
		cfaPolyRadio.setSelected(true);
	}else if(matrix == FactorModelMatrix.PAIR) {
		cfaPairRadio.setSelected(true);
	}else{
		cfaFIMLRadio.setSelected(true);
	}
	
	this.cfaMethodComboModel = new DefaultComboBoxModel<String>(methodDescs);	
	this.cfaMethodCombo.setModel(this.cfaMethodComboModel);
	this.cfaMethodComboModel.setSelectedItem(getModelMethodDesc());
	// The method combo is disabled under FIML, as on the EFA tab.
	cfaMethodCombo.setEnabled(getMatrix() != FactorModelMatrix.FIML);
	cfaPolyRadio.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			cfaMethodCombo.setEnabled(true);
		}	
	});
	cfaPairRadio.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			cfaMethodCombo.setEnabled(true);
		}	
	});
	cfaFIMLRadio.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			cfaMethodCombo.setEnabled(false);
		}	
	});
	
	initFactorItemLists();
}

private void initFactorItemLists(){
	this.factorItemList.setModel(this.factorItemListModel);
	this.factorList.setModel(this.factorListModel);
	this.indicatorList.setModel(this.indicatorListModel);
	
	// Each time the selection changes, the indicator list is rebuilt by looking up the selected
	// factor's indicator names among the items available for factors.
	this.factorList.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			indicatorListModel.clear();
			Factor factor = (Factor)factorList.getSelectedValue();
			if(factor == null) return;
			Object[] items = factorItemListModel.toArray();
			for(String name : factor.getIndicators()){
				Item item = getItem(name, items);
				indicatorListModel.addElement(item);
			}
		}
	});
	
	// Adds a factor from the label field and the selected items, or after confirmation replaces
	// the indicators of an existing factor with the same label.
	this.factorAddButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String factorLabel = factorLabelText.getText();
			Object[] items = factorItemList.getSelectedValues();
			// Both a label and at least one selected item are required before the label format is
			// checked.
			if(factorLabel.isEmpty() || items.length == 0){
				JOptionPane.showMessageDialog(DimensionalityDialog.this, 
						"Factor label can not be empty\n"
						+" and at least one indicator has been selected.");
				return;
			}
			Matcher factorMatcher = factorPattern.matcher(factorLabel);
			if(!factorMatcher.matches()) {
				JOptionPane.showMessageDialog(DimensionalityDialog.this, 
						"Factor label must like F1,F2,... etc.");
				return;
			}
			ArrayList<String> indicators = new ArrayList<String>();
			for(Object value : items){
				indicators.add(((Item)value).getName());
			}
			Factor factor = null;				
			Object[] values = factorListModel.toArray();
			int index = 0;
			for(Object value : values){
				if(!factorLabel.equals(((Factor)value).getName())) {
					index++;
					continue;
				}
				String msg = "The factor "+factorLabel+" already exists.\n";
				msg += "Do you want to overwrite it?";
				int ret = JOptionPane.showConfirmDialog(
						DimensionalityDialog.this, msg, "Confirm Replace",  
						JOptionPane.YES_NO_OPTION);
				if(ret != JOptionPane.YES_OPTION) return;
				factor = (Factor)value;
				factor.setIndicators(indicators);
				// When the replaced factor is already selected, clearing its selection first makes
				// the later reselection fire the listener, so the indicator list shows the new
				// indicators.
				if(index == factorList.getSelectedIndex()){
					factorList.removeSelectionInterval(index, index);
				}
				factorList.setSelectedValue(factor, true);
				break;
			}
			if(factor == null) {
				factor = new Factor(factorLabel, factorLabel, indicators);
				factorListModel.addElement(factor);
			}
			factorList.setSelectedValue(factor, true);
			// The label field moves on to the next number, e.g. F3 becomes F4, ready for the next
			// factor.
			factorLabelText.setText(getNextFactorLabel(factorLabel));
		}	
	});
	
	// After removal the previous neighbour is selected: removing index 3 selects 2, and removing
	// index 0 selects the new first entry.
	this.factorRemoveButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int index = factorList.getSelectedIndex();
			if(index < 0) return;
			factorListModel.remove(index);
			if(factorListModel.size()>0){
				index = Math.max(0, index-1);
				factorList.setSelectedIndex(index);
			}
		}
	});
	
	// Moves the selected factor items into the indicator list, then rewrites the factor's
	// indicators from the whole indicator list in its shown order.
	this.indicatorAddButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			Factor factor = (Factor) factorList.getSelectedValue();
			if(factor == null) return;
			EQSUtilities.addRemoveList(factorItemList, indicatorList, orders, false);
			ArrayList<String> indicators = new ArrayList<String>();
			for(Object value : indicatorListModel.toArray()){
				indicators.add(((Item)value).getName());
			}
			factor.setIndicators(indicators);
		}		
	});
	
	// Removes the selected indicators from the list and the selected factor; a factor left with no
	// indicators is dropped and a neighbour selected as in factor removal.
	this.indicatorRemoveButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object[] values = indicatorList.getSelectedValues();
			ArrayList<String> removes = new ArrayList<String>();
			for(Object value : values){
				removes.add(((Item)value).getName());
				indicatorListModel.removeElement(value);
			}
			Factor factor = (Factor)factorList.getSelectedValue();
			if(factor == null) return;
			factor.removeIndicators(removes);
			if(indicatorListModel.size() == 0){
				int index = factorList.getSelectedIndex();
				factorListModel.removeElement(factor);
				if(factorListModel.size()>0){
					index = Math.max(0, index-1);
					factorList.setSelectedIndex(index);
				}
			}
		}		
	});
	
	// Without data the lists stay empty; otherwise the factor items follow the same rule as
	// updateItems, included items or else all available ones.
	this.factorItemListModel.clear();
	this.factorListModel.clear();
	this.indicatorListModel.clear();
	if(this.itemNames == null) return;
	Object[] items = this.includedListModel.toArray();
	if(items.length == 0) {
		items = this.itemListModel.toArray();
	}
	for(Object item : items){
		this.factorItemListModel.addElement(item);
	}
	Collection<Factor> factors = this.irtModel.getFactors();
	for(Factor factor : factors){
		this.factorListModel.addElement(factor);
	}
	// Selecting the first factor fills the indicator list through the selection listener.
	if(factors.size() > 0) {
		this.factorList.setSelectedIndex(0);
	}
}

private void initItemLists(){
	this.itemList.setModel(this.itemListModel);
	this.includedItemList.setModel(this.includedListModel);
	resetItemLists();
	// Each of the four buttons moves items between the available and included lists, then
	// refreshes items and brings the CFA lists in line.
	this.addItemButton.addActionListener(new ActionListener() {		
		@Override
		public void actionPerformed(ActionEvent e) {
			EQSUtilities.addRemoveList(
					itemList, includedItemList, 
					orders);
			updateItems();
			synchronizeFactorItemLists();
		}
	});

	this.removeItemButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			EQSUtilities.addRemoveList(
					includedItemList, itemList, 
					orders);
			updateItems();
			synchronizeFactorItemLists();
		}
	});
	this.addAllItemButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Add all selects the whole available list and moves it with the same call as a single
			// add.
			itemList.setSelectionInterval(0, itemListModel.getSize()-1);
			EQSUtilities.addRemoveList(
					itemList, includedItemList, 
					orders);
			updateItems();
			synchronizeFactorItemLists();
		}
	});
	this.removeAllItemButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			includedItemList.setSelectionInterval(0, includedListModel.getSize()-1);
			EQSUtilities.addRemoveList(
					includedItemList, itemList, 
					orders);
			updateItems();
			synchronizeFactorItemLists();
		}
	});
}

/**
 * Rebuilds both item lists from the column names: names the model already knows go to the included
 * list, the rest become new available items.
 */
private void resetItemLists(){
	this.itemListModel.clear();
	this.includedListModel.clear();
	if(itemNames != null){
		for(int i = 0; i < itemNames.length; i++){
			Item item = irtModel.getItem(itemNames[i]);
			if(item == null) {
				// Items are numbered from 1 while orders stores the 0-based column index, so the
				// third column gives item number 3 and order 2.
				item = new Item(itemNames[i], i+1);
				this.itemListModel.addElement(item);
			}else{
				this.includedListModel.addElement(item);
			}
			orders.put(item, Integer.valueOf(i));
		}
	}
	updateItems();
}

/**
 * An empty included list means every available item counts.
 */
private void updateItems(){
	Object[] includedItems = this.includedListModel.toArray();
	if(includedItems.length == 0) {
		includedItems = this.itemListModel.toArray();
	}
	items.clear();
	for(Object obj : includedItems){
		items.add((Item)obj);
	}
}

/**
 * Brings the CFA tab in line with items: factor items not in items are dropped, missing ones are
 * inserted in column order, indicators whose names are no longer present are removed, and factors
 * left empty are deleted.
 */
private void synchronizeFactorItemLists(){
	Object[] factorItems = this.factorItemListModel.toArray();
	for(Object elem : factorItems){
		if(!items.contains(elem)){
			this.factorItemListModel.removeElement(elem);
		}
	}
	for(Item item : items){
		if(!this.factorItemListModel.contains(item)){
			this.addListItem(factorItemList, item);
		}
	}
	
	Object obj = this.factorList.getSelectedValue();
	ArrayList<String> removes = new ArrayList<String>();
	Object[] factors = this.factorListModel.toArray();
	for(Object factor : factors){
		Factor factor0 = (Factor)factor;
		removes.clear();
		for(String name : factor0.getIndicators()){
			Item item = getItem(name, items);
			if(item == null){
				removes.add(name);
			}
		}
		factor0.removeIndicators(removes);
	}
	// Empty factors are looked for only after every factor's indicators have been pruned.
	factors = this.factorListModel.toArray();
	for(Object factor : factors){
		Factor factor0 = (Factor)factor;
		if(factor0.getIndicators().size() == 0){
			this.factorListModel.removeElement(factor0);
		}
	}
	// Clearing the selection first means the reselection below fires the listener and refreshes
	// the indicator list; if the old factor is gone, the first one is selected.
	this.factorList.clearSelection();
	if(!this.factorListModel.contains(obj) && 
			this.factorListModel.size() > 0){
		this.factorList.setSelectedIndex(0);
	}else{
		this.factorList.setSelectedValue(obj, true);
	}
	
}

/**
 * Inserts the item before the first entry whose column order is larger, keeping the list in
 * data-file order; with orders 0, 2 and 5 in the list, an item of order 3 goes at index 2.
 */
private void addListItem(JList list, Item item){
	int index0 = orders.get(item).intValue();
	DefaultListModel listModel = (DefaultListModel)list.getModel();
	int index = 0;
	for(index=0; index < listModel.getSize(); ++index){
		int index1 = orders.get(listModel.get(index)).intValue();
		if(index1 > index0) break;
	}
	if(index < listModel.size()){
		listModel.add(index, item);
	}else{
		listModel.addElement(item);
	}
}

/**
 * Linear search by name returning the first match, or null when no entry has that name.
 */
private Item getItem(String name, Object[] items){
	for(Object item : items){
		if(((Item)item).getName().equals(name)){
			return (Item)item;
		}
	}
	return null;
}

private Item getItem(String name, Collection<Item> items){
	for(Object item : items){
		if(((Item)item).getName().equals(name)){
			return (Item)item;
		}
	}
	return null;
}

/**
 * Keeps the first character and adds one to the number after it, e.g. "F9" gives "F10"; a tail
 * that does not parse as an int leaves the label unchanged.
 */
private String getNextFactorLabel(String label){
	if(label == null || label.isEmpty()) return "F1";
	String prefix = label.substring(0, 1);
	String id = label.substring(1);
	try{
		String factorLabel = prefix + (Integer.parseInt(id) + 1);
		return factorLabel;
	}catch(NumberFormatException ex){
		return label;
	}
}

private void enableOkButton() {
	this.okButton.setEnabled(inputDataLabel.getText().length() > 0);
}

/**
 * True once OK has committed the settings to the model.
 */
public boolean isModelChanged() {
	return this.modelChanged;
}

/**
 * Maps each Item to its 0-based column index, filled by resetItemLists; addListItem uses it to
 * find insert positions, and it is passed to EQSUtilities.addRemoveList.
 */
Map<Object, Integer> orders = new HashMap<Object, Integer>();	
// Action Listeners ///////////////////////////////////////////////////////////
private ActionListener browseListener;
private ActionListener okListener;

/**
 * Created once and reused on later calls.
 */
private ActionListener getBrowseListener() {
	if(browseListener == null) {
		browseListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JFileChooser fileChooser = FileFactory.getDataFileChooser2();
				if(fileChooser.showOpenDialog(SwingUtilities.getAncestorOfClass(
						JFrame.class, DimensionalityDialog.this)) != JFileChooser.APPROVE_OPTION) return;
				File file = fileChooser.getSelectedFile();
				// Choosing the file already shown, compared ignoring case, changes nothing.
				if(inputDataLabel.getText().compareToIgnoreCase(file.getAbsolutePath())==0) {
					// no change
					return;
				}
				DefaultDataGridModelEx newDataGridModel = createDataGridModel(file);
				// Null means the file could not be read or the user declined the reset, so the
				// dialog keeps its current data.
				if(newDataGridModel == null) return;
				DimensionalityDialog.this.dataGridModel = newDataGridModel;
				inputDataLabel.setText(file.getAbsolutePath());
				itemCountLabel.setText(Integer.toString(dataGridModel.getColumnCount()));
				caseCountLabel.setText(Integer.toString(dataGridModel.getRowCount()));
				itemNames = dataGridModel.getColumnNames();	
				// The item lists are rebuilt from the new columns before the factor lists are
				// pruned against them.
				resetItemLists();
				synchronizeFactorItemLists();
			}
		};
	}
	return browseListener;
}

private DefaultDataGridModelEx createDataGridModel(File file){
	DefaultDataGridModelEx dataGridModel = null;
	try {
		dataGridModel = new DefaultDataGridModelEx(file, true);
		String[] names = dataGridModel.getColumnNames();
		// A file with fewer columns than the model's included item count needs confirmation; the
		// dialog offers Yes, No and Cancel, and only Yes, equal to OK_OPTION, goes on.
		if(names.length < irtModel.getIncludeItemCount()) {
			int ret = JOptionPane.showConfirmDialog(
					this, 
					"The number of items in the new data file\n "
					+"is less than the number of items in this model.\n"
					+" Continue will reset this model.");
			if(ret != JOptionPane.OK_OPTION) return null;
		}
		return dataGridModel;
	} catch (IOException ex) {
		JFrame parent = (JFrame)SwingUtilities.getAncestorOfClass(
				JFrame.class, this);
		JOptionPane.showMessageDialog(parent, ex.getMessage(), 
				"Failed to Open Data File", JOptionPane.ERROR_MESSAGE);
		return null;
	}		
}

private ActionListener getOkListener() {
	if(okListener == null) {
		okListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commitIRT();
				if(errors == 0) {
					dispose();
				}
			}
		};
	}
	return okListener;
}

/**
 * Collects the dialog settings into keys, applies them to the IRT model
 * and marks the model as changed.
 */
private void commitIRT() {
	// Clearing the keys and error count here keeps repeated OK presses from piling up keys or
	// carrying over failures.
	keys.clear();
	errors = 0; 

	keys.add(new Key("TITLE", titleText.getText(), "/TITLE"));
	keys.add(new Key("DATA", inputDataLabel.getText(),
			"/SPECIFICATIONS", true, true));
	// The counts come from the labels, which always hold either the grid sizes or "0".
	int caseCount = Integer.parseInt(caseCountLabel.getText());
	keys.add(new Key("CASES", caseCount, "/SPECIFICATIONS"));
	int itemCount = Integer.parseInt(itemCountLabel.getText());
	keys.add(new Key("VARIABLES", itemCount, "/SPECIFICATIONS"));

	// This local list holds only the explicitly included items, so USE can be empty even though
	// the items field would then hold all available items.
	ArrayList<Item> items = new ArrayList<Item>();
	for(int i=0; i < includedListModel.getSize(); i++){
		items.add((Item)includedListModel.get(i));
	}

	if(efaModelRadio.isSelected()) {
		keys.add(new Key("MODEL", "EFA", "/SPECIFICATIONS"));
		// model of EFA 
		commitEFA();
	}else {
		keys.add(new Key("MODEL", "CFA", "/SPECIFICATIONS"));
		// model of CFA
		commitCFA();
	}
	// Factors are taken from the CFA list whichever model type is chosen.
	ArrayList<Factor> factors = new ArrayList<Factor>();
	for(Object obj : this.factorListModel.toArray()){
		factors.add((Factor)obj);
	}

	keys.add(new Key("USE", items, "/SPECIFICATIONS"));
	keys.add(new Key("FACTORS", factors, "/MODEL"));

	// update the IRT model
	irtModel.edit(keys);
	modelChanged = true;
}

private void commitEFA(){
	if(efaPolyRadio.isSelected()){
		keys.add(new Key("MATRIX", "CORRELATION", "/FACTOR"));
	}else if(efaPairRadio.isSelected()){
		keys.add(new Key("MATRIX", "PAIR", "/FACTOR"));
	}else{
		keys.add(new Key("MATRIX", "FIML", "/FACTOR"));
	}
	// Only one of EIGEN or FACTOR is written, which is how initCorrelationBasedEFA later chooses
	// the criterion.
	if(efaEigenvalueRadio.isSelected()) {
		Object value = eigenvalueText.getValue();
		keys.add(new Key("EIGEN", value, "/FACTOR"));
	}else{
		keys.add(new Key("FACTOR", efaNFactorSpinner.getValue(), "/FACTOR"));
	}
	Object methodDesc = efaMethodCombo.getSelectedItem();
	String methodName = getMethodName(methodDesc);
	keys.add(new Key("METHOD", methodName, "/FACTOR"));

	// String concatenation turns a null selection into "null"; ROTATION is left out whenever the
	// name lookup gives null.
	String rotationDesc = efaRotationCombo.getSelectedItem() + "";
	String rotationName = IRTModel.getRotationName(rotationDesc);
	if(rotationName != null) keys.add(new Key("ROTATION", rotationName, "/FACTOR"));
	
	if(targetT0.isSelected()){
		keys.add(new Key("TARGET", "T0", "/FACTOR"));
	}else if(targetT3.isSelected()){
		keys.add(new Key("TARGET", "T3", "/FACTOR"));
	}else{
		keys.add(new Key("TARGET", "NONE", "/FACTOR"));
	}

	keys.add(new Key("LOADING", loadingText.getValue(), "/FACTOR"));

	// The CFA key is written only when the box is checked and is absent otherwise.
	if(cbxInvokeCFA.isSelected()) keys.add(new Key("CFA", "Yes", "/FACTOR"));
}

private void commitCFA(){
	if(cfaPolyRadio.isSelected()){
		keys.add(new Key("MATRIX", "CORRELATION", "/FACTOR"));
	}else if(cfaPairRadio.isSelected()){
		keys.add(new Key("MATRIX", "PAIR", "/FACTOR"));
	}else{
		keys.add(new Key("MATRIX", "FIML", "/FACTOR"));
	}
	Object methodDesc = cfaMethodCombo.getSelectedItem();
	String methodName = getMethodName(methodDesc);
	keys.add(new Key("METHOD", methodName, "/FACTOR"));
}

/**
 * Matches the stored MATRIX value ignoring case, e.g. "pair" gives PAIR; a missing or unknown
 * value falls back to CORRELATION.
 */
private FactorModelMatrix getMatrix(){
	Object value = irtModel.getKeyValue("MATRIX", "/FACTOR");
	if(value != null) {
		try{
			return FactorModelMatrix.valueOf(value.toString().toUpperCase());
		}catch(IllegalArgumentException ex){}
	}
	return FactorModelMatrix.CORRELATION;
}

/**
 * Get the model's Rotation description.
 * @return the Rotation's description.
 */
public String getModelRotation(){
	Object value = irtModel.getKeyValue("ROTATION", "/FACTOR");
	return IRTModel.getRotationDesc(value);
}

public boolean isTargetT3() {
	Object value = irtModel.getKeyValue("TARGET", "/FACTOR");
	// Key.isKey decides whether the stored TARGET value stands for T3 in the /FACTOR section.
	if(value != null && Key.isKey("T3", value.toString(), "/FACTOR")){
		return true;
	}
	return false;
}

public boolean isTargetT0() {
	Object value = irtModel.getKeyValue("TARGET", "/FACTOR");
	if(value != null && Key.isKey("T0", value.toString(), "/FACTOR")){
		return true;
	}
	return false;
}

/**
 * Falls back to 1.0 when the model has no eigenvalue or it does not parse as a double.
 */
private double getEigenValue(){
	Object value = irtModel.getEigenValue();
	double eigen = 1.0;
	if(value != null) {
		try{
			eigen = Double.parseDouble(value.toString());
		}catch(NumberFormatException ex){}
	}
	return eigen;
}

/**
 * Falls back to one factor when FACTOR is missing or not an integer.
 */
private int getFactorCount(){
	Object value = irtModel.getKeyValue("FACTOR", "/FACTOR");
	int nfactor = 1;
	if(value != null) {
		try{
			nfactor = Integer.parseInt(value.toString());
		}catch(NumberFormatException ex){}
	}
	return nfactor;
}

private double getFactorLoading(){
	Object value = irtModel.getFactorLoading();
	double loading = 0.5;
	if(value != null) {
		try{
			loading = Double.parseDouble(value.toString());
		}catch(NumberFormatException ex){}
	}
	return loading;
}

/**
 * Get the model's Method description.
 * @return the Method's description.
 */
private String getModelMethodDesc(){
	// A stored method name not in methodNames gives null rather than the default description.
	Object value = irtModel.getKeyValue("METHOD", "/FACTOR");
	if(value != null) {
		return getMethodDesc(value.toString());
	}
	return methodDescs[defaultMethod];
}

/**
 * Case-insensitive lookup, e.g. "ml" gives "Maximum Likelihood"; null when nothing matches.
 */
private String getMethodDesc(String methodName){
	for(int i=0; i < methodNames.length; i++){
		if(methodNames[i].equalsIgnoreCase(methodName)) return methodDescs[i];
	}
	return null;
}

private String getMethodName(Object methodDesc){
	// With no selection, the default "ML" is used; a description that matches no entry gives null.
	if(methodDesc == null) return methodNames[defaultMethod];
	for(int i=0; i < methodDescs.length; i++){
		if(methodDescs[i].equalsIgnoreCase(methodDesc.toString())) return methodNames[i];
	}	
	return null;
}

}
