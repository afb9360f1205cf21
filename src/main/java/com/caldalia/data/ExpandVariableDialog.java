/*
 * Collects how cases are to be expanded: by a cluster variable picked from a list, or by a fixed
 * number of cases. The caller fills the list through setListData and shows the dialog. It then
 * reads isClusterVariable and, depending on the answer, getClusterVariableIndex or getCaseCount.
 * The case-number field starts at 1 and refuses any value that is not a positive divisor of the
 * row count given to the constructor.
 */
package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.IntegerTextField;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

public class ExpandVariableDialog extends AbstractDialog {

    /** Cluster variable expanding method. */
    private JRadioButton clusterButton;

    /** Number of cases expanding method. */
    private JRadioButton numberButton;

    /** Variable names list. */
    private JComboBox variableBox;

    /** Number of cases as a number. */
    private IntegerTextField numberField;

    /** Row count of data grid. */
    private int rowCount;

    /**
     * Constructs a new <code>ExpandVariableDialog</code>.
     * 
     * @param rowCount row count of the data grid
     */
    public ExpandVariableDialog(int rowCount) {
	super();
	// The veto listener reads this field each time the case number changes.
	this.rowCount = rowCount;
	initializeComponents();
	layoutPanel();
    }

    @Override
    protected void initializeComponents() {
	super.initializeComponents();
	okButton.setEnabled(true);
	// Both buttons share one ButtonGroup, so selecting one clears the other; the cluster variable
	// method starts selected.
	clusterButton = new JRadioButton("Using Cluster Variable", true);
	numberButton = new JRadioButton("Using Case Number", false);

	ButtonGroup group = new ButtonGroup();
	group.add(clusterButton);
	group.add(numberButton);

	variableBox = new JComboBox();

	numberField = new IntegerTextField();
	try {
	    // The value 1 is set before the veto listener is registered, so that listener does not
	    // check it.
	    numberField.setValue(1);
	} catch (PropertyVetoException ex) {
	    JOptionPane.showMessageDialog(this,
		    "Number of cases is not a divsor of number in the data file.",
		    "Invalid Input", JOptionPane.CANCEL_OPTION);
	}
	numberField.addVetoableChangeListener(new VetoableChangeListener() {
	    public void vetoableChange(PropertyChangeEvent event)
		    throws PropertyVetoException {
		int v = ((Integer) event.getNewValue()).intValue();
		// With 100 rows, 25 is accepted and 30 is refused because 100 % 30 = 10. Testing v <= 0
		// first keeps zero out of the modulo. If rowCount is 0, every positive value passes, since
		// 0 % v is 0.
		if (v <= 0 || rowCount % v != 0) {
		    throw new PropertyVetoException(
			    "Number of cases is not a divsor of number in the data file",
			    event);
		}
	    }
	});
    }

    /**
     * Layout all components.
     */
    protected void layoutPanel() {
	FormLayout layout1 = new FormLayout(
		"pref,3dlu,pref", 
		"pref,pref,pref,3dlu,pref,pref");
	// Row group 1, 2, 3, 5, 6 gives every content row one height, leaving row 4 as the gap between
	// the two methods; column group 1, 3 gives labels and inputs one width.
	layout1.setRowGroups(new int[][]{{1, 2, 3, 5, 6}});
	layout1.setColumnGroups(new int[][]{{1, 3}});

	PanelBuilder builder1 = new PanelBuilder(layout1);
	CellConstraints cc = new CellConstraints();

	builder1.addSeparator("Expanding Method", cc.xyw(1, 1, 3));
	builder1.add(clusterButton, cc.xyw(1, 2, 3));
	builder1.addLabel("Cluster Variable", cc.xy(1, 3));
	builder1.add(variableBox, cc.xy(3, 3));
	builder1.add(numberButton, cc.xyw(1, 5, 3));
	builder1.addLabel("Number of Cases", cc.xy(1, 6));
	builder1.add(numberField, cc.xy(3, 6));

	ButtonBarBuilder buttonBar = new ButtonBarBuilder();

	buttonBar.addGlue();
	buttonBar.addGriddedButtons(new JButton[] { okButton, cancelButton });

	FormLayout layout2 = new FormLayout("pref", "pref,9dlu,pref");

	PanelBuilder builder2 = new PanelBuilder(layout2);

	builder2.add(builder1.getPanel(), cc.xy(1, 1));
	builder2.add(buttonBar.getPanel(), cc.xy(1, 3));

	add(builder2.getPanel());

	setBorder(Borders.DIALOG_BORDER);
    }

    /**
     * Set the variable list data.
     * 
     * @param data
     *            the list of Objects
     */
    @Override
    public void setListData(Object[] data) {
	// Items are appended to what the box already holds, so calling this twice lists each name
	// twice.
	for (int index = 0; index < data.length; index++) {
	    variableBox.addItem(data[index]);
	}
    }

    public boolean isClusterVariable(){
	return clusterButton.isSelected();
    }

    /**
     * Gives the position in the list filled by setListData, or -1 when nothing is selected, as
     * with an empty list.
     */
    public int getClusterVariableIndex(){
	return variableBox.getSelectedIndex();
    }

    public int getCaseCount(){
	return numberField.getValue();
    }

    /**
     * Test.
     */
    public static void main(String[] args) {
	try {
	    UIManager.
		    setLookAndFeel(UIManager.
			    getSystemLookAndFeelClassName());
	} catch (Exception exception) {
	    exception.printStackTrace();
	}

	// A row count of 100 means the case number must divide 100; the five variable names fill the
	// list.
	ExpandVariableDialog dialog = new ExpandVariableDialog(100);
	dialog.setListData(new String[] { "V1", "V2", "V3", "V4", "V5" });
	if (dialog.showDialog(null, "Expanding Variable") == 0) {
	    System.out.println("LineChartDialog is OK!");
	    System.out.println("Case="+dialog.getCaseCount());
	}
	System.exit(0);
    }
}
