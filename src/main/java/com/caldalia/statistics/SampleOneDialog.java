/*
 * Lets the user choose one variable from the supplied names and enter a test value, both read
 * through getters after the dialog closes. The add button copies the selected name into the test
 * field but leaves it in the list. OK stays disabled while the field is empty. When clicked, OK
 * accepts only text found in orders; otherwise it shows a message and the dialog stays open.
 */
package com.caldalia.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class SampleOneDialog extends JSampleOneDialog {

	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	private String[] variableNames;

	/**
	 * Name-to-position map, used here only to check that the field holds one of the offered names.
	 */
	private Map<String, Integer> orders = new HashMap<String, Integer>();

	public SampleOneDialog(String[] variableNames, String dialogTitle,
			JFrame parentFrame) {
		super(parentFrame);
		setTitle(dialogTitle);
		this.variableNames = variableNames;
		initComponents();
	}

	public int showDialog() {
		setLocationRelativeTo(this.getParent());
		setVisible(true);
		return retOption;
	}

	public int getRetOption() {
		return retOption;
	}

	public String getTestVariable() {
		return testVariableText.getText();
	}

	public double getTestValue() {
		// Parses the text form of the formatted value, which starts as 0.0 in initComponents.
		return Double.parseDouble(testValueText.getValue().toString());
	}

	private void initComponents() {

		for (int col = 0; col < variableNames.length; col++) {
			variableListModel.addElement(variableNames[col]);
			orders.put(variableNames[col], col);
		}
		variableList.setModel(variableListModel);
		// An out-of-range index is ignored, so an empty name array simply leaves nothing selected.
		variableList.setSelectedIndex(0);

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selected = variableList.getSelectedValue();
				if (selected == null)
					return;

				testVariableText.setText(selected.toString());
			}
		});

		testVariableText.setText("");
		testValueText.setValue(0.0);

		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A null result means the text is not one of the offered names, and the dialog
				// stays open without changing retOption.
				Integer index = orders.get(testVariableText.getText());
				if (index == null) {
					JOptionPane.showMessageDialog(SampleOneDialog.this, "Test variabl '"
							+ testVariableText.getText() + "' is invalid!");
					return;
				}

				retOption = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		// Kept as a final local so the anonymous listener can read the document length directly.
		final Document doc = testVariableText.getDocument();
		doc.addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				okButton.setEnabled(doc.getLength() > 0);
			}

			public void removeUpdate(DocumentEvent e) {
				okButton.setEnabled(doc.getLength() > 0);
			}

			// Attribute changes do not alter the text length, so the button state is left as it
			// is.
			public void changedUpdate(DocumentEvent e) {
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retOption = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
	}
}
