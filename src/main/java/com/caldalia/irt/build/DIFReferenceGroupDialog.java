/*
 * Builds step 1 of a three-step DIF statistics wizard. The user moves groups from a source list
 * into the DIF list and picks one of them as the reference group, whose number goes into an
 * integer field. Selecting a DIF row enables the add button, and pressing that button fills the
 * field and enables Next. Next packs the reference group, the item names and the other selected
 * group values into a new DIFLinkingModel, then opens the step 2 dialog on it.
 */
package com.caldalia.irt.build;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.IntegerTextField;
import com.caldalia.util.JAddRemoveList;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for selecting the DIF groups and the reference group
 * (step 1 of the DIF statistics wizard).
 */
public class DIFReferenceGroupDialog extends AbstractDialog {
	// Instance variables
	private JAddRemoveList groupList;
	private JButton addButton;
	private IntegerTextField referenceField;

	/**
	 * Group values as given to the constructor; getOtherGroupIndices looks selected list indices
	 * up by their position in this vector.
	 */
	private Vector<Number> groups = new Vector<Number>();
	/**
	 * Filled element by element from the constructor's array, so later changes to the caller's
	 * array do not show here.
	 */
	private String[] itemNames;
	/**
	 * Set from the reference field only when Next is pressed; it stays 0 until then.
	 */
	private int referenceGroup;

	/**
	 * Null until Next is pressed; each press replaces it with a fresh model.
	 */
	private DIFLinkingModel linkingModel;
	private Component parent;

	/**
	 * Either argument being null throws IllegalArgumentException. The groups are copied before
	 * initializeComponents hands the vector to the list, and the components must exist before
	 * layoutPanel places them.
	 */
	public DIFReferenceGroupDialog(String[] itemNames, Collection groups) {
		if (itemNames == null) {
			throw new IllegalArgumentException("Null pointer of item names");
		}
		if (groups == null) {
			throw new IllegalArgumentException("Null pointer of groups");
		}
		this.groups.addAll(groups);
		this.itemNames = new String[itemNames.length];
		for (int i = 0; i < itemNames.length; i++) {
			this.itemNames[i] = itemNames[i];
		}
		initializeComponents();
		layoutPanel();
	}

	/**
	 * @return Returns the referenceGroup.
	 */
	public int getReferenceGroup() {
		return referenceGroup;
	}

	public DIFLinkingModel getLinkingModel() {
		return linkingModel;
	}

	@Override
    protected void initializeComponents() {
		super.initializeComponents();
		okButton.setText("Next");

		groupList = new JAddRemoveList();
		groupList.setSourceLabel("List of Groups");
		groupList.setTargetLabel("DIF Groups");
		groupList.setListData(groups);

		addButton = new JButton(addIcon);
		referenceField = new IntegerTextField();

		final JList difGroupList = groupList.getTargetList();
		difGroupList.addListSelectionListener(new ListSelectionListener() {
			@Override
            public void valueChanged(ListSelectionEvent e) {
				// The add button is enabled only while a DIF row is selected.
				addButton.setEnabled(difGroupList.getSelectedIndex() >= 0);
			}
		});
		addButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				Object value = difGroupList.getSelectedValue();
				if (value == null) {
					return;
				}

				// The row's text is parsed as the group number; for example, a row shown as 2 puts
				// 2 in the field.
				int reference = Integer.parseInt(value.toString());
				try {
					// If the field vetoes the value, the exception is swallowed, so Next keeps its
					// previous enabled state.
					referenceField.setValue(reference);
					okButton.setEnabled(true);
				} catch (PropertyVetoException e1) {
				}
			}
		});
		okButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				Component parent = getParent();

				// Each press builds a fresh model from the field and the list as they are now.
				linkingModel = new DIFLinkingModel();
				referenceGroup = referenceField.getValue();
				linkingModel.setReferenceGroupIndex(referenceField.getValue());
				linkingModel.setItemNames(itemNames);
				int[] otherGroupIndices = getOtherGroupIndices();
				linkingModel.setOtherGroupIndices(otherGroupIndices);

				DIFLinkingItemDialog dialog = new DIFLinkingItemDialog(
						linkingModel);
				// The step 2 dialog is shown with this dialog's parent as owner; its result only
				// decides an early return, which has no further effect here.
				int option = dialog.showDialog(parent,
						"DIF Statistics(Linking Items - step 2 of 3)");
				if (option != JOptionPane.OK_OPTION) {
					return;
				}
			}
		});
	}

	/**
	 * @return the groups other than the reference group, or an empty array if
	 *         no DIF group is selected
	 */
	private int[] getOtherGroupIndices() {
		// These indices are looked up in groups, so they rely on the list showing the groups in
		// the same order.
		int[] difGroupIndices = groupList.getSelectedIndices();
		if (difGroupIndices == null || difGroupIndices.length == 0) {
			return new int[0];
		}

		int[] otherGroupIndices;

		// This is declared as Object so that remove below uses the Vector.remove(Object) overload.
		// That overload deletes the matching value, not the element at that position.
		Object referenceGroup = new Integer(referenceField.getValue());
		Vector otherGroups = new Vector();
		for (int i = 0; i < difGroupIndices.length; i++) {
			otherGroups.add(groups.get(difGroupIndices[i]));
		}
		// Only the first equal value is removed, and nothing changes if the reference is not
		// selected. Example: groups [1, 2, 3] with selected indices [0, 2] give [1, 3]; with
		// reference 3 the result is [1].
		otherGroups.remove(referenceGroup);
		otherGroupIndices = new int[otherGroups.size()];
		for (int i = 0; i < otherGroups.size(); i++) {
			otherGroupIndices[i] = ((Integer) otherGroups.get(i)).intValue();
		}
		return otherGroupIndices;
	}

	private void layoutPanel() {
		CellConstraints cc = new CellConstraints();
		// The columns are the list, a gap, the add button, a gap and a 70dlu field column. The row
		// group gives all six rows the same height, and the list spans all of them.
		FormLayout layout = new FormLayout("pref,6dlu,pref,6dlu,70dlu",
				"pref,pref,pref,pref,pref,pref");
		layout.setRowGroups(new int[][] { { 1, 2, 3, 4, 5, 6 } });

		PanelBuilder builder = new PanelBuilder(layout);
		builder.add(groupList, cc.xywh(1, 1, 1, 6));
		builder.add(addButton, cc.xy(3, 2));
		builder.addLabel("Reference Group", cc.xy(5, 1));
		builder.add(referenceField, cc.xy(5, 2));

		layoutButtons(builder.getPanel(), new JButton[] { okButton, cancelButton });
	}

	/**
	 * Standalone demo with two groups and three item names; it prints a line when the dialog
	 * returns OK and then exits the JVM.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		Vector data = new Vector();
		data.add(new Integer(1));
		data.add(new Integer(2));

		DIFReferenceGroupDialog dialog = new DIFReferenceGroupDialog(new String[]{"Q46", "Q157", "Q2461"}, data);
		int option = dialog.showDialog(null,"DIF Statistics(Select Groups - step 1 of 3)");
		if (option == JOptionPane.OK_OPTION) {
			System.out.println("DIFReferenceGroupDialog is OK!");
		}
		System.exit(0);
	}
}
