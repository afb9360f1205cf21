package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.IntegerTextField;

import java.beans.PropertyVetoException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/**
 * Dialog for picking one source variable, naming the new variable and setting a time lag. The
 * caller reads the results through the getters after the dialog closes.
 */
public class MovingAverageDialog extends AbstractDialog {

	private String[] variableNames;

	public MovingAverageDialog(String[] variableNames) {
		// Only a null array is rejected. With an empty array the list stays empty, so
		// getSelectedVariableIndex returns -1.
		if (variableNames == null)
			throw new IllegalArgumentException("Point of variable names is null.");

		this.variableNames = variableNames;

		// variableNames must be assigned before this call because it builds the list from it.
		// Layout must come after, since it places the components created here.
		initializeComponents();
		layoutPanel();
	}

	/**
	 * Returns the index in the variable list of the selected variable.
	 * 
	 * @return the index of the selected variable; -1 for no selection
	 */
	public int getSelectedVariableIndex() {
		return variableList.getSelectedIndex();
	}

	/**
	 * Returns the name value of the new variable.
	 * 
	 * @return the name value of the new variable
	 */
	public String getNewVariableName() {
		return newVariableField.getText();
	}

	/**
	 * Returns the value of the time lag.
	 * 
	 * @return the value of the time lag
	 */
	public int getTimeLag() {
		return timeLagField.getValue();
	}

	protected void initializeComponents() {
		super.initializeComponents();
		// OK starts enabled because the first entry is preselected below and both fields get
		// default values.
		okButton.setEnabled(true);

		DefaultListModel listModel = new DefaultListModel();
		for (int index = 0; index < variableNames.length; index++) {
			listModel.addElement(variableNames[index]);
		}

		variableList = new JList(listModel);
		variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Has no effect on an empty list, so nothing is selected then.
		variableList.setSelectedIndex(0);

		variableScroll = new JScrollPane(variableList);
		variableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// The suggested name follows the existing count: four variables give "V5". It is not
		// checked against existing names.
		newVariableField = new JTextField("V" + (variableNames.length + 1));

		timeLagField = new IntegerTextField();
		try {
			// A vetoed value is ignored, and the field keeps its own initial value.
			timeLagField.setValue(1);
		} catch (PropertyVetoException exception) {
		}
	}

	private void layoutPanel() {
		CellConstraints cc = new CellConstraints();

		// Inner Form Layout
		FormLayout innerLayout = new FormLayout("70dlu,6dlu,pref,6dlu,pref", "pref,pref,pref,pref,pref,pref");
		PanelBuilder innerBuilder = new PanelBuilder(innerLayout);

		// Set Group Indices
		innerLayout.setRowGroups(new int[][] { { 1, 2, 3, 4, 5, 6 } });
		// Every row shares one height, and the label and field columns (3 and 5) share one width.
		innerLayout.setColumnGroups(new int[][] { { 3, 5 } });

		// Add components to the inner builder
		innerBuilder.addLabel("Select a variable and specify a Time Lag", cc.xyw(1, 1, 5));
		innerBuilder.addLabel("List of variables", cc.xy(1, 2));

		// The list spans rows 3 to 6, beside both label and field pairs.
		innerBuilder.add(variableScroll, cc.xywh(1, 3, 1, 4));

		innerBuilder.addLabel("New variable", cc.xy(3, 3));
		innerBuilder.add(newVariableField, cc.xy(5, 3));

		innerBuilder.addLabel("Time Lag", cc.xy(3, 5));
		innerBuilder.add(timeLagField, cc.xy(5, 5));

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

		MovingAverageDialog dialog = new MovingAverageDialog(new String[] { "V1", "V2", "V3", "V4" });
		if (dialog.showDialog(null, "Compute Moving Average") == JOptionPane.YES_OPTION) {
			System.out.println("MovingAverageDialog is OK!");
		}

		System.exit(0);
	}

	// Private variables and objects
	private JList variableList;
	private JScrollPane variableScroll;
	private JTextField newVariableField;
	private IntegerTextField timeLagField;
}
