/*
 * Builds a Swing panel for specifying one factor and its indicators. A spinner picks the factor ID
 * from 1 to 998, and the indicators are chosen either as a V range or as a comma-separated list of
 * indices. Pressing Apply turns that choice into a fresh list of Relation objects held in
 * indicators, and shows the matching Variables in a JList. Selecting a list item copies that
 * Relation's free flag and weight into the Free/Fixed radios and the start-value field. Clicking a
 * radio or leaving the start field writes them back through indicatorSpec. getInicators returns
 * that same indicators list, so every edit made in the panel is visible to the caller.
 */
package com.caldalia.diagram.UI;

import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Each control is created lazily by its getter on first use. initGUI reaches those getters through
 * its layout calls, so the component fields read by the listeners and public setters are set once
 * the constructor returns normally.
 */
public class FactorStructureSpecDlg extends SpecificationPanel {

	/**
	 * Shows an empty panel in a frame that disposes on close. No factor or indicators are preset,
	 * so the list stays empty until Apply is pressed.
	 */
	public static void main(String[] args) {
		JFrame frm = new JFrame();
		frm.getContentPane().add(new FactorStructureSpecDlg());
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frm.pack();
		frm.setVisible(true);

	}

	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JRadioButton fromToRadio;
	private JLabel jLabel5;
	private JFormattedTextField startField;
	private DefaultFormatter defaultFormatter;
	private FocusAdapter focusAdapter;
	private JSpinner factorIDSpinner;
	private JLabel jLabel8;
	private JScrollPane jScrollPane1;
	private DefaultFormatterFactory defaultFormatterFactory;
	private ButtonGroup buttonGroup2;
	private JRadioButton fixedRadio;
	private JRadioButton freeRadio;
	private JLabel jLabel7;
	private JLabel jLabel6;
	private JList indicatorList;
	private JPanel jPanel2;
	private JButton applyButton;
	private JFormattedTextField indicatorListField;
	private JLabel jLabel4;
	private JRadioButton indicatorListRadio;
	private JFormattedTextField toVField;
	private JFormattedTextField fromVField;
	private ButtonGroup buttonGroup1;
	private JTextField factorLabelField;
	private DecimalFormat integerFormat;

	/**
	 * Owned by this panel and refilled in place by Apply and setMinIndicator. The model shown in
	 * indicatorList lists the same Variables in the same order, which is how a selected list item
	 * is matched back to its Relation.
	 */
	private ArrayList<Relation> indicators = new ArrayList<Relation>();
	/**
	 * Stored by setFactor and returned by getFactor as its fallback. It is null until setFactor
	 * has been called.
	 */
	private Variable initialFactor;

	public FactorStructureSpecDlg() {
		super();
		// Must run here, because setFactor and setMinIndicator read the component fields directly
		// rather than through their lazy getters.
		initGUI();
	}

	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);

			this.setPreferredSize(new java.awt.Dimension(414, 392));
			{
				jLabel1 = new JLabel();
				jLabel1
						.setText("<htmL>Enter factor name,its label "
								+ "and number of indicators to construct a factor structure.</html>");
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
				cancelButton.setMnemonic(KeyEvent.VK_C);
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Factor    ID:");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
				okButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
				okButton.setMnemonic(KeyEvent.VK_O);
			}

			// In these layout calls (PREFERRED_SIZE, n, PREFERRED_SIZE) fixes a component at n
			// pixels, and PREFERRED_SIZE throughout fixes it at its own preferred size.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup().addContainerGap().addGroup(
					thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(okButton,
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1,
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)).addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addGroup(
					thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(getFactorIDSpinner(),
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2,
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(
							thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
									getFactorLabelField(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
									getJLabel3(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED).addComponent(getJPanel1(), GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED).addComponent(getJPanel2(), GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
					.addContainerGap());
			// Horizontally, the two labels share a 93-pixel column beside their inputs. The header
			// label takes 318 pixels next to a 60-pixel column holding OK and Cancel, and both
			// titled panels are fixed at 390 pixels wide.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().addContainerGap().addGroup(
					thisLayout.createParallelGroup().addGroup(
							thisLayout.createSequentialGroup().addGroup(
									thisLayout.createParallelGroup().addComponent(getJLabel3(),
											GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2,
											GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)).addGroup(
									thisLayout.createParallelGroup().addComponent(getFactorLabelField(),
											GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE).addGroup(
											GroupLayout.Alignment.LEADING,
											thisLayout
													.createSequentialGroup()
													.addComponent(getFactorIDSpinner(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
													.addGap(256))))
							.addGroup(
									GroupLayout.Alignment.LEADING,
									thisLayout.createSequentialGroup().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 318, GroupLayout.PREFERRED_SIZE).addPreferredGap(
											ComponentPlacement.RELATED).addGroup(
											thisLayout.createParallelGroup().addComponent(okButton,
													GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addComponent(
													cancelButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)))
					.addComponent(getJPanel1(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE).addComponent(getJPanel2(),
							GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)).addContainerGap());

		} catch (Exception e) {
			// A layout exception is only printed, so construction still returns normally even if
			// some controls were never created.
			e.printStackTrace();
		}
	}

	/**
	 * Shared by fromVField and toVField. It allows no fraction digits and at most three integer
	 * digits. Under DecimalFormat's rules a value such as 1234 is displayed by its low-order
	 * digits, 234, and 2.7 is shown rounded to 3.
	 */
	private DecimalFormat getIntegerFormat() {
		if (integerFormat == null) {
			integerFormat = new DecimalFormat();
			integerFormat.setMaximumFractionDigits(0);
			integerFormat.setMaximumIntegerDigits(3);
		}
		return integerFormat;
	}

	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText("Factor Label:  ");
		}
		return jLabel3;
	}

	private JTextField getFactorLabelField() {
		if (factorLabelField == null) {
			factorLabelField = new JTextField();
			factorLabelField.addFocusListener(this.focusAdapter);
		}
		return factorLabelField;
	}

	/**
	 * Holds the two ways of choosing indicators: the From/To range row and the comma-separated
	 * list row. The Apply button follows a gap that can grow without limit, which pushes it to the
	 * panel's right edge.
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
			jPanel1.setLayout(jPanel1Layout);
			jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createEtchedBorder(BevelBorder.LOWERED), "Indicator Selections", TitledBorder.LEADING,
					TitledBorder.TOP));
			jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(
					jPanel1Layout.createParallelGroup().addGroup(
							GroupLayout.Alignment.LEADING,
							jPanel1Layout.createSequentialGroup().addGroup(
									jPanel1Layout.createParallelGroup().addComponent(getIndicatorListRadio(),
											GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE).addGroup(
											GroupLayout.Alignment.LEADING,
											jPanel1Layout.createSequentialGroup().addComponent(getFromToRadio(), GroupLayout.PREFERRED_SIZE, 70,
													GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(
													getFromVField(), GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE).addGap(7).addComponent(getJLabel4(),
													GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE).addGap(22))).addComponent(getToVField(), GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
									.addGap(108)).addGroup(
									GroupLayout.Alignment.LEADING,
									jPanel1Layout.createSequentialGroup().addComponent(getJLabel8(), GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
											.addGap(7).addComponent(getIndicatorListField(), GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)))
					.addGap(0, 0, Short.MAX_VALUE).addComponent(getApplyButton(), GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE));
			jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup().addGroup(
					jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(getApplyButton(),
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(getFromToRadio(),
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(getFromVField(),
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(getJLabel4(),
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(getToVField(),
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(getIndicatorListRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(
							jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
									getIndicatorListField(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
									getJLabel8(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)).addContainerGap());
		}
		return jPanel1;
	}

	/**
	 * Makes the range radio and the list radio mutually exclusive, so only one selection mode is
	 * active at a time.
	 */
	private ButtonGroup getButtonGroup1() {
		if (buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}

	private JRadioButton getFromToRadio() {
		if (fromToRadio == null) {
			fromToRadio = new JRadioButton();
			fromToRadio.setText("From  V");
			// Range mode is the default, which is why indicatorListField starts disabled in its
			// own getter.
			fromToRadio.setSelected(true);
			fromToRadio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Enables both range inputs and disables the list input, the mirror image of
					// indicatorListRadio's listener.
					if (fromToRadio.isSelected()) {
						indicatorListField.setEditable(false);
						indicatorListField.setEnabled(false);
						fromVField.setEditable(true);
						fromVField.setEnabled(true);
						toVField.setEditable(true);
						toVField.setEnabled(true);
					}
				}
			});
			getButtonGroup1().add(fromToRadio);
		}
		return fromToRadio;
	}

	private JFormattedTextField getFromVField() {
		if (fromVField == null) {
			// The field displays values through the shared integer format, but Apply reads its raw
			// text with Integer.parseInt.
			fromVField = new JFormattedTextField(getIntegerFormat());
			fromVField.addFocusListener(this.focusAdapter);
		}
		return fromVField;
	}

	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("To  V");
		}
		return jLabel4;
	}

	private JFormattedTextField getToVField() {
		if (toVField == null) {
			toVField = new JFormattedTextField(getIntegerFormat());
			toVField.addFocusListener(this.focusAdapter);
		}
		return toVField;
	}

	private JRadioButton getIndicatorListRadio() {
		if (indicatorListRadio == null) {
			indicatorListRadio = new JRadioButton();
			indicatorListRadio.setText("Indicator List:");
			indicatorListRadio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Switches to list mode: both range fields become disabled and the
					// comma-separated list field becomes editable.
					fromVField.setEditable(false);
					fromVField.setEnabled(false);
					toVField.setEditable(false);
					toVField.setEnabled(false);
					indicatorListField.setEditable(true);
					indicatorListField.setEnabled(true);
				}
			});
			getButtonGroup1().add(indicatorListRadio);
		}
		return indicatorListRadio;
	}

	private JFormattedTextField getIndicatorListField() {
		if (indicatorListField == null) {
			indicatorListField = new JFormattedTextField();
			// Starts disabled to match the default range mode; only indicatorListRadio's listener
			// enables it.
			indicatorListField.setEditable(false);
			indicatorListField.setEnabled(false);
			indicatorListField.addFocusListener(this.focusAdapter);
		}
		return indicatorListField;
	}

	private JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton();
			applyButton.setText("Apply");
			applyButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
			applyButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Discards every earlier Relation before rebuilding, including any start
					// values and free/fixed choices made for them.
					indicators.clear();
					DefaultComboBoxModel model = new DefaultComboBoxModel();
					if (fromToRadio.isSelected()) {
						try {
							// Both ends are taken as absolute values, and the loop runs
							// inclusively from begin to end. From 3 To 5 yields V3, V4 and V5,
							// From -3 To 5 behaves like From 3, and From 5 To 3 yields nothing. An
							// empty or non-numeric end throws before the loop, which leaves the
							// list empty.
							int begin = Integer.parseInt(fromVField.getText());
							begin = Math.abs(begin);
							int end = Integer.parseInt(toVField.getText());
							end = Math.abs(end);
							for (int i = begin; i <= end; i++) {
								Variable indicator = Variable.V(i);
								indicators.add(new Relation(indicator));
								model.addElement(indicator);
							}
						} catch (NumberFormatException nfe) {
						}
					} else if (indicatorListRadio.isSelected()) {
						// The text is split on commas only, and Integer.parseInt does not trim. So
						// "4,5,6" gives V4, V5 and V6, while "4, 5" stops at " 5". Parsing stops
						// at the first bad item and keeps the items added before it. Empty text
						// adds none, and duplicates are kept, so "4,4" adds two Relations for V4.
						String[] intors = indicatorListField.getText().trim().split(",");
						try {
							for (String s : intors) {
								Variable indicator = Variable.V(Integer.parseInt(s));
								indicators.add(new Relation(indicator));
								model.addElement(indicator);
							}
						} catch (NumberFormatException nfe) {
						}
					}
					// setModel clears the selection. Selecting index 0 then fires the list's
					// selection listener for the first item. On an empty model the index is out of
					// range, and JList ignores it.
					indicatorList.setModel(model);
					indicatorList.setSelectedIndex(0);
					// Forces the display back to Free with "*". setSelected fires no ActionEvent,
					// so indicatorSpec is not called, and the new Relations keep their constructor
					// defaults.
					freeRadio.setSelected(true);
					startField.setText("*");
				}
			});
		}
		return applyButton;
	}

	/**
	 * Places the indicator list in a 112 by 81 scroll pane. The Free/Fixed radios sit in a
	 * 126-pixel column and the start value in an 87-pixel column; the bottom margin is fixed at 21
	 * pixels by addContainerGap(21, 21).
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
			jPanel2.setBorder(BorderFactory.createTitledBorder("Indicator Specifications"));
			jPanel2.setLayout(jPanel2Layout);
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(
					jPanel2Layout.createParallelGroup().addGroup(
							GroupLayout.Alignment.LEADING,
							jPanel2Layout.createSequentialGroup().addComponent(getJLabel5(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE).addGap(61))
							.addComponent(getJScrollPane1(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED).addGroup(
							jPanel2Layout.createParallelGroup().addComponent(getFixedRadio(),
									GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE).addComponent(getFreeRadio(),
									GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE).addComponent(getJLabel6(),
									GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)).addGap(25).addGroup(
							jPanel2Layout.createParallelGroup().addComponent(getJLabel7(),
									GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE).addComponent(getStartField(),
									GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)).addGap(6));
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup().addGroup(
					jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(getJLabel7(),
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(getJLabel6(),
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(getJLabel5(),
							GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(
							jPanel2Layout.createParallelGroup().addGroup(
									GroupLayout.Alignment.LEADING,
									jPanel2Layout.createSequentialGroup().addComponent(getFreeRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(getFixedRadio(),
													GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addGap(36)).addComponent(getJScrollPane1(),
									GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addGroup(
									GroupLayout.Alignment.LEADING,
									jPanel2Layout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(getStartField(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addGap(53))).addContainerGap(21,
							21));
		}
		return jPanel2;
	}

	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText("List");
		}
		return jLabel5;
	}

	private JList getIndicatorList() {
		if (indicatorList == null) {
			indicatorList = new JList();
			indicatorList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent evt) {
					// Events fired while the selection is still changing, such as during a drag,
					// are skipped. The controls update once the selection settles.
					if (evt.getValueIsAdjusting()) {
						return;
					}
					// Null when nothing is selected, for example right after setModel clears the
					// selection.
					Variable indicator = (Variable) indicatorList.getSelectedValue();
					if (indicator == null) {
						return;
					}
					// Every Relation whose source equals the selected Variable is shown in turn.
					// With duplicates, the last matching Relation in indicators decides what the
					// controls display.
					for (Relation relation : indicators) {
						if (relation.getSourceVariable().equals(indicator)) {
							double startValue = relation.getWeight();
							boolean free = relation.isFree();

							if (free) {
								freeRadio.setSelected(true);
								// A free weight of exactly 1 is shown as "*", the same text
								// indicatorSpec reads back as 1. A fixed weight is always shown as
								// a number, so fixed 1 appears as "1.0".
								if (startValue == 1) {
									startField.setText("*");
								} else {
									startField.setText(Double.toString(startValue));
								}
							} else {
								fixedRadio.setSelected(true);
								startField.setText(Double.toString(startValue));
							}
						}
					}
				}
			});
		}
		return indicatorList;
	}

	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setText("Factor Loading Type");
		}
		return jLabel6;
	}

	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setText("Start Value");
		}
		return jLabel7;
	}

	private JRadioButton getFreeRadio() {
		if (freeRadio == null) {
			freeRadio = new JRadioButton();
			freeRadio.setText("Free Parameter");
			freeRadio.setSelected(true);
			freeRadio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Stores the current start-field value as a free parameter for the selected
					// indicator. With no selection the value passed is null, and indicatorSpec
					// then does nothing.
					indicatorSpec(true, indicatorList.getSelectedValue());
				}
			});
			getButtonGroup2().add(freeRadio);
		}
		return freeRadio;
	}

	private JRadioButton getFixedRadio() {
		if (fixedRadio == null) {
			fixedRadio = new JRadioButton();
			fixedRadio.setText("Fixed Parameter");
			fixedRadio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Same as freeRadio's listener, but marks the selected indicator's loading as
					// fixed.
					indicatorSpec(false, indicatorList.getSelectedValue());
				}
			});
			getButtonGroup2().add(fixedRadio);
		}
		return fixedRadio;
	}

	/**
	 * Keeps the Free and Fixed radios mutually exclusive; Free is the one selected at creation.
	 */
	private ButtonGroup getButtonGroup2() {
		if (buttonGroup2 == null) {
			buttonGroup2 = new ButtonGroup();
		}
		return buttonGroup2;
	}

	private JFormattedTextField getStartField() {
		if (startField == null) {
			startField = new JFormattedTextField();
			startField.setText("*");
			startField.setFormatterFactory(getDefaultFormatterFactory());
			startField.addFocusListener(this.focusAdapter);
			startField.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					super.focusLost(e);
					// Writes the edited value back with whichever loading type is currently
					// selected.
					if (freeRadio.isSelected()) {
						// preIndtr is the indicator that was selected when the field gained focus.
						// The value therefore goes to that item, even if the list selection
						// changed while the field had focus. preIndtr is null until the first
						// focusGained, in which case indicatorSpec does nothing.
						indicatorSpec(true, preIndtr);
					} else if (fixedRadio.isSelected()) {
						indicatorSpec(false, preIndtr);
					}
				}

				@Override
				public void focusGained(FocusEvent e) {
					preIndtr = indicatorList.getSelectedValue();
				}

				private Object preIndtr = null;
			});
		}
		return startField;
	}

	private DefaultFormatterFactory getDefaultFormatterFactory() {
		if (defaultFormatterFactory == null) {
			defaultFormatterFactory = new DefaultFormatterFactory();
			defaultFormatterFactory.setDefaultFormatter(getDefaultFormatter());
		}
		return defaultFormatterFactory;
	}

	private DefaultFormatter getDefaultFormatter() {
		if (defaultFormatter == null) {
			// The pattern lists "*", a lone sign, a signed integer with an optional dot and
			// fraction, a lone dot, and a dot followed by digits. The lone sign and the lone dot
			// are partial entries, and indicatorSpec reads them as 1.
			defaultFormatter = new RegexFormatter("[*]|[+-]|[+-]?[0-9]+[\\.]?[0-9]*|[\\.]|[\\.][0-9]+");
			// Edits whose text would not be valid are refused as they are typed, rather than being
			// reverted when focus leaves.
			defaultFormatter.setAllowsInvalid(false);
		}
		return defaultFormatter;
	}

	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			// Always reserves a vertical scrollbar, even when the list holds only the three
			// default indicators.
			jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane1.setViewportView(getIndicatorList());
		}
		return jScrollPane1;
	}

	private JLabel getJLabel8() {
		if (jLabel8 == null) {
			jLabel8 = new JLabel();
			jLabel8.setText("V");
			jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel8;
	}

	/**
	 * Applies one start value and one free flag to every Relation for the given indicator, so
	 * duplicate entries from list mode change together. A null indicator, meaning no selection,
	 * changes nothing.
	 */
	private void indicatorSpec(boolean free, Object indicator) {
		if (indicator == null) {
			return;
		}
		float startValue = 1;
		// "*" means a start value of 1. Any other text is parsed as a float; a lone sign or dot
		// also counts as 1.
		if (startField.getText().equals("*")) {
			startValue = 1;
		} else {
			try {
				// Text such as "2.5" parses directly, and "-3." parses to -3.0.
				startValue = Float.parseFloat(startField.getText());
			} catch (NumberFormatException nfe) {
				startValue = 1;
			}
		}
		for (Relation relation : indicators) {
			if (relation.getSourceVariable().equals(indicator)) {
				relation.setConstraint(startValue, free);
			}
		}
	}

	/**
	 * Returns the factor whose ID is selected in the dialog.
	 * 
	 * @return factor F generated by the dialog
	 */
	public Variable getFactor() {
		try {
			// The spinner model holds Integer values from 1 to 998, so the cast unboxes the chosen
			// ID directly.
			int ID = (Integer) factorIDSpinner.getValue();
			Variable factor = Variable.F(ID);
			return factor;
		} catch (NumberFormatException nfe) {
			// Returns whatever setFactor last stored, or null if it was never called.
			return initialFactor;
		}
	}

	public void setFactor(Variable factor) {
		initialFactor = factor;
		// Requires the constructor to have built the spinner and the label field. The label text
		// is only displayed; getFactor builds its result from the ID alone.
		factorIDSpinner.setValue(factor.getIndex());
		factorLabelField.setText(factor.getName());
	}

	/**
	 * Returns the indicators of the factor structure. The free parameter and
	 * constraint(startValue) are assigned value based on user input.
	 * 
	 * @return indicators generated by the dialog
	 */
	public ArrayList<Relation> getInicators() {
		return indicators;
	}

	/**
	 * Sets the first indicator of the factor structure; the list is filled
	 * with it and the two indicators that follow it.
	 * 
	 * @param indicator
	 *            is the first indicator to display.
	 */
	public void setMinIndicator(Variable indicator) {
		// For index 4, this sets From to 4, To to 6 and the list text to "4,5,6". It builds
		// Relations for V4, V5 and V6, the same indicators Apply would build from either mode's
		// fields. It does not change which mode radio is selected.
		int ID = indicator.getIndex();
		fromVField.setText(Integer.toString(ID));
		toVField.setText(Integer.toString(ID + 2));
		String indicatorListText = Integer.toString(ID);
		indicatorListText += "," + (ID + 1);
		indicatorListText += "," + (ID + 2);
		indicatorListField.setText(indicatorListText);
		// Replaces any earlier indicators along with the constraints set on them.
		indicators.clear();
		indicators.add(new Relation(indicator));
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.addElement(indicator);
		Variable maxIndicator = Variable.V(ID + 1);
		indicators.add(new Relation(maxIndicator));
		model.addElement(maxIndicator);
		maxIndicator = Variable.V(ID + 2);
		indicators.add(new Relation(maxIndicator));
		model.addElement(maxIndicator);
		indicatorList.setModel(model);
		// Selecting the first indicator fires the list listener, which loads that Relation's state
		// into the radios and the start field.
		indicatorList.setSelectedIndex(0);
	}

	private JSpinner getFactorIDSpinner() {
		if (factorIDSpinner == null) {

			// Starts at 1, with range 1 to 998 and step 1, so the ID passed to Variable.F by
			// getFactor is always a positive number of at most three digits.
			SpinnerNumberModel spinnerModel = new SpinnerNumberModel(1, 1, 998, 1);

			factorIDSpinner = new JSpinner(spinnerModel);
		}
		return factorIDSpinner;
	}
}
