/*
 * Presents a two-list picker for renaming variables: the caller fills the left list with
 * setListData, the user moves entries between the left list (variableModel) and the right list
 * (selectedModel) with four arrow buttons, and types a prefix, a start number and an increment.
 * Each move updates the enabled state of the OK button and of the add and remove buttons, so these
 * stay in step with the two models. After the dialog closes, the caller reads the chosen names and
 * the three settings through the getters.
 */
package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.Constants;
import com.caldalia.util.IntegerTextField;
import com.caldalia.util.SortedListModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RenameVariableDialog extends AbstractDialog implements Constants {

	/**
	 * The components must be created before layoutPanel runs, because the layout places the very
	 * objects that initializeComponents assigns.
	 */
	public RenameVariableDialog() {
		initializeComponents();
		layoutPanel();
	}

	/**
	 * Sets the data of the variable list and selects its first entry.
	 * 
	 * @param listData
	 *            the variables to show in the variable list
	 */
	public void setListData(Object[] listData) {
		// Selecting index 0 fires the left list's selection listener, which enables the add
		// button; with an empty array, JList ignores the index, so nothing is selected and the
		// button stays disabled.
		variableModel.setListData(listData);
		variableList.setSelectedIndex(0);
	}

	/**
	 * Return the String array of the selected variables.
	 * 
	 * @return the String array of the selected variables
	 */
	public String[] getSelectedVariables() {
		// An empty right list yields null rather than an empty array, so callers must check for
		// null; otherwise the names come back in the order selectedModel holds them.
		int size = selectedModel.getSize();
		if (size <= 0)
			return null;

		String[] variables = new String[size];
		for (int i = 0; i < size; i++) {
			variables[i] = selectedModel.getElementAt(i).toString();
		}

		return variables;
	}

	/**
	 * Return the prefix String for renaming variables.
	 * 
	 * @return the prefix String for renaming variables
	 */
	public String getPrefix() {
		return prefixField.getText();
	}

	/**
	 * Return the initial number for renaming variables.
	 * 
	 * @return the initial number for renaming variables
	 */
	public int getInitialNumber() {
		return startField.getValue();
	}

	/**
	 * Return the increment number for renaming variables.
	 * 
	 * @return the increment number for renaming variables
	 */
	public int getIncrementNumber() {
		return incrementField.getValue();
	}

	protected void initializeComponents() {
		super.initializeComponents();

		variableModel = new SortedListModel();
		selectedModel = new SortedListModel();

		variableList = new JList(variableModel);
		variableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The add button is enabled only while at least one row of the left list is selected, so
		// its action never runs with an empty selection.
		variableList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int[] indices = variableList.getSelectedIndices();
				if (indices != null && indices.length > 0) {
					addButton.setEnabled(true);
				} else {
					addButton.setEnabled(false);
				}
			}
		});

		variableScroll = new JScrollPane(variableList);
		variableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		selectedList = new JList(selectedModel);
		selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The same rule applies to the right list and the remove button.
		selectedList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int[] indices = selectedList.getSelectedIndices();
				if (indices != null && indices.length > 0) {
					removeButton.setEnabled(true);
				} else {
					removeButton.setEnabled(false);
				}
			}
		});
		selectedScroll = new JScrollPane(selectedList);
		selectedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// Defaults: prefix "ITEM", first number 1, step 1.
		prefixField = new JTextField("ITEM");
		startField = new IntegerTextField(1);
		incrementField = new IntegerTextField(1);

		addButton = new JButton(addIcon);
		addButton.setEnabled(false);
		// Each selected value is taken out of the left model and put into the right one, so a
		// variable is never in both lists. OK is then enabled only if the right list holds
		// something.
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object[] values = variableList.getSelectedValues();
				if (values != null && values.length > 0) {
					for (int i = 0; i < values.length; i++) {
						variableModel.removeElement(values[i]);
						selectedModel.addElement(values[i]);
					}
					okButton.setEnabled(selectedModel.getSize() > 0);
				}
			}
		});
		addAllButton = new JButton(addAllIcon);
		addAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The size and every element are read before clear() is called, so removing items
				// cannot shift the indices while the loop is still reading them.
				int size = variableModel.getSize();
				for (int i = 0; i < size; i++) {
					Object value = variableModel.getElementAt(i);
					selectedModel.addElement(value);
				}
				variableModel.clear();
				okButton.setEnabled(true);
			}
		});

		// Mirror of the add button: it moves the selected values from the right list back to the
		// left list and disables OK once the right list is empty.
		removeButton = new JButton(removeIcon);
		removeButton.setEnabled(false);
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object[] values = selectedList.getSelectedValues();
				if (values != null && values.length > 0) {
					for (int i = 0; i < values.length; i++) {
						selectedModel.removeElement(values[i]);
						variableModel.addElement(values[i]);
					}
					okButton.setEnabled(selectedModel.getSize() > 0);
				}
			}
		});
		removeAllButton = new JButton(removeAllIcon);
		removeAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Copies every entry back to the left list and then empties the right list; OK is
				// disabled because no variable remains selected.
				int size = selectedModel.getSize();
				for (int i = 0; i < size; i++) {
					Object value = selectedModel.getElementAt(i);
					variableModel.addElement(value);
				}
				selectedModel.clear();
				okButton.setEnabled(false);
			}
		});
	}

	private void layoutPanel() {
		// Inner Form Layout
		FormLayout innerLayout = new FormLayout("70dlu,6dlu,pref,6dlu,70dlu,6dlu,70dlu", "pref,pref,pref,pref,pref,pref,pref,pref");
		// All eight rows share one height, so the list columns and the buttons in column 3 line up
		// on the same grid.
		int[][] rowGroups = { { 1, 2, 3, 4, 5, 6, 7, 8 } };
		innerLayout.setRowGroups(rowGroups);

		// Inner Panel Builder
		PanelBuilder innerBuilder = new PanelBuilder(innerLayout);

		// Inner constraints
		CellConstraints cc = new CellConstraints();

		// Add components to the inner builder
		innerBuilder.addLabel("Variable List", cc.xy(1, 1));
		// The list spans rows 2 through 8, that is, seven rows starting at row 2.
		innerBuilder.add(variableScroll, cc.xywh(1, 2, 1, 7));

		// Column 3 holds the arrow buttons: add and add-all in rows 3 and 4, then an empty row 5,
		// then remove and remove-all in rows 6 and 7.
		innerBuilder.add(addButton, cc.xy(3, 3));
		innerBuilder.add(addAllButton, cc.xy(3, 4));

		innerBuilder.add(removeButton, cc.xy(3, 6));
		innerBuilder.add(removeAllButton, cc.xy(3, 7));

		innerBuilder.addLabel("Selected Variables", cc.xy(5, 1));
		innerBuilder.add(selectedScroll, cc.xywh(5, 2, 1, 7));

		// Column 7 stacks each label above its field in rows 2 to 7.
		innerBuilder.addLabel("Variable Prefix", cc.xy(7, 2));
		innerBuilder.add(prefixField, cc.xy(7, 3));
		innerBuilder.addLabel("Initial Number", cc.xy(7, 4));
		innerBuilder.add(startField, cc.xy(7, 5));
		innerBuilder.addLabel("Increment", cc.xy(7, 6));
		innerBuilder.add(incrementField, cc.xy(7, 7));

		// Create Button Bar
		ButtonBarBuilder buttonBar = new ButtonBarBuilder();
		buttonBar.addGlue();
		buttonBar.addGriddedButtons(new JButton[] { okButton, cancelButton });

		// Outer Form Layout
		FormLayout outerLayout = new FormLayout("pref", "pref,9dlu,pref");
		PanelBuilder outerBuilder = new PanelBuilder(outerLayout);

		// Add components to the outer builder
		outerBuilder.add(innerBuilder.getPanel(), cc.xy(1, 1));
		outerBuilder.add(buttonBar.getPanel(), cc.xy(1, 3));

		add(outerBuilder.getPanel());

		setBorder(Borders.DIALOG_BORDER);
	}

	/**
	 * MAIN METHOD FOR TEST.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// Sample data of five names, enough to try the moves and the OK enabling by hand.
		RenameVariableDialog dialog = new RenameVariableDialog();
		dialog.setListData(new String[] { "V3", "V4", "V5", "V6", "V7" });

		if (dialog.showDialog(null, "Rename Variable") == JOptionPane.YES_OPTION) {
			System.out.println("RenameVariableDialog is OK!");
		}

		System.exit(0);
	}

	// Private variables and objects
	private SortedListModel variableModel;
	private SortedListModel selectedModel;
	private JList variableList;
	private JScrollPane variableScroll;
	private JList selectedList;
	private JScrollPane selectedScroll;
	private JTextField prefixField;
	private IntegerTextField startField;
	private IntegerTextField incrementField;

	private JButton addButton;
	private JButton addAllButton;
	private JButton removeButton;
	private JButton removeAllButton;
}
