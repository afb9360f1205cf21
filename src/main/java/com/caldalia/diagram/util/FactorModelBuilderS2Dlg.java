/*
 * Swing panel for the second step of a factor model builder, where the user writes structural
 * equations, each pairing one predicted factor with a set of predictor factors. setFactors fills
 * the factor list. The arrow buttons move a chosen factor into currentDependent and selected
 * factors into currentPredictors. The add button then moves that pair into predictorStructure, and
 * the delete button takes a pair back out. Every change to the working state is followed by a
 * rebuild of the list model that shows it. Selecting a predicted factor in the equations list
 * shows its predictors, and getPredictorStructure hands the finished equations to the caller.
 */
package com.caldalia.diagram.util;

import com.caldalia.diagram.UI.SpecificationPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel whose inherited okButton and cancelButton fields are pointed by the constructor at the
 * Next and Cancel buttons this panel lays out.
 */
public class FactorModelBuilderS2Dlg extends SpecificationPanel {
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JLabel jLabel4;
	private JScrollPane jScrollPane2;
	private JButton predictorRemoveButton;
	private JButton nextButton;
	private JLabel jLabel6;
	private JList modelPredictorList;
	private JScrollPane jScrollPane4;
	private JLabel jLabel5;
	private JList modelPredictedList;
	private JScrollPane jScrollPane3;
	private JPanel jPanel3;
	private JButton addButton;
	private JButton delButton;
	private JList predictorList;
	private JTextField dependentField;
	private JButton exitButton;
	private JLabel jLabel3;
	private JPanel jPanel2;
	private JButton predictorButton;
	private JButton dependentVariableButton;
	private JList variableList;
	private JLabel jLabel2;
	private JLabel jLabel1;

	/**
	 * Factor names from the last setFactors call, in the order given; this is the content of the
	 * factor list.
	 */
	private ArrayList<String> variables = new ArrayList<String>();
	/**
	 * Finished equations, keyed by predicted factor, each mapped to its predictor set; insertion
	 * order is kept, so the equations list shows them in the order they were added.
	 */
	private Map<String, Set<String>> predictorStructure = new LinkedHashMap<String, Set<String>>();
	/**
	 * Predicted factor of the equation being edited; null until chosen and again after each add,
	 * which the add button treats as "no equation ready".
	 */
	private String currentDependent;
	/**
	 * Predictors of the equation being edited, kept in the order first added with duplicates
	 * dropped; the add button stores this very set in the map and then replaces the field with a
	 * fresh set.
	 */
	private Set<String> currentPredictors = new LinkedHashSet<String>();

	/**
	 * Displays this panel in a frame.
	 */
	public static void main(String[] args) {
		// Standalone launcher with an empty factor list, since setFactors is never called here.
		JFrame frame = new JFrame();
		frame.getContentPane().add(new FactorModelBuilderS2Dlg());
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	public FactorModelBuilderS2Dlg() {
		super();
		initGUI();
		// Runs after initGUI so the inherited okButton and cancelButton refer to the buttons
		// placed in the layout: nextButton, and the exitButton created by getExitButton during the
		// layout.
		this.okButton = nextButton;
		this.cancelButton = exitButton;
	}

	private void initGUI() {
		try {
			// Each component is built in its own block, and the blocks use no GroupLayout; the
			// top-level groups near the end place them once all exist.
			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);
			// The preferred size fits the horizontal layout's fixed widths: 114 + 16 + 55 + 165 +
			// 60 + 11 + 159 plus the container and preferred gaps.
			this.setPreferredSize(new Dimension(627, 374));
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory
						.createTitledBorder("EQS Structural Equations Builder"));
				{
					jLabel1 = new JLabel();
					jLabel1
							.setText("<html>This Structural Equations Builder is the second step of a three-step factor model "
									+ "builder. Go to NEXT button if you do not have any structural equations of factor "
									+ "regressions. Use ADD button to add more structural equations. </html>");
					jLabel1.setVerticalAlignment(SwingConstants.TOP);
				}
				jPanel1Layout.setHorizontalGroup(jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 578, GroupLayout.PREFERRED_SIZE)
						.addGap(7));
				jPanel1Layout.setVerticalGroup(jPanel1Layout
						.createSequentialGroup()
						.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE));
			}
			download: {
				predictorRemoveButton = new JButton();
				predictorRemoveButton.setText("<");
				predictorRemoveButton.setMargin(new Insets(1, 1, 1, 1));
				predictorRemoveButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						// Drops every selected predictor from the working set; with nothing
						// selected the removal changes nothing, and the list is rebuilt either
						// way.
						currentPredictors.removeAll(Arrays
								.asList(predictorList.getSelectedValues()));
						setPredictorList();
					}
				});
			}
			{
				// Assigns the inherited cancelButton field, which the constructor later overwrites
				// with exitButton.
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new Insets(1, 2, 1, 2));
				cancelButton.setMnemonic(KeyEvent.VK_C);
			}
			{
				nextButton = new JButton();
				nextButton.setText("Next");
				nextButton.setMargin(new Insets(1, 2, 1, 2));
				nextButton.setMnemonic(KeyEvent.VK_N);
			}
			{
				jPanel3 = new JPanel();
				GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
				jPanel3.setLayout(jPanel3Layout);
				jPanel3.setBorder(BorderFactory
						.createTitledBorder("Structural Equations"));
				{
					jLabel5 = new JLabel();
					jLabel5.setText("Predicted Factors");
				}
				{
					jScrollPane4 = new JScrollPane();
					jScrollPane4
							.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						// Read-only view of the predictors of whichever equation is selected in
						// modelPredictedList; only setModelPredictorList replaces its model.
						modelPredictorList = new JList();
						jScrollPane4.setViewportView(modelPredictorList);
						jScrollPane4.setPreferredSize(new java.awt.Dimension(
								101, 68));
					}
				}
				{
					jLabel6 = new JLabel();
					jLabel6.setText("Predictors");
				}
				{
					jScrollPane3 = new JScrollPane();
					jScrollPane3
							.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						modelPredictedList = new JList();
						jScrollPane3.setViewportView(modelPredictedList);
						// Single selection, because the listener shows the predictors of exactly
						// one equation.
						modelPredictedList
								.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
						modelPredictedList
								.addListSelectionListener(new ListSelectionListener() {
									@Override
									public void valueChanged(ListSelectionEvent evt) {
										// Ignores the interim events fired while a selection is
										// still being dragged, so the predictor view is rebuilt
										// once, after the selection settles.
										if (evt.getValueIsAdjusting()) {
											return;
										}
										Object predicted = modelPredictedList
												.getSelectedValue();
										// When nothing is selected, get(null) on the map returns
										// null, and setModelPredictorList then shows an empty
										// list.
										setModelPredictorList(predictorStructure
												.get(predicted));
									}
								});
					}
				}
				// Stacks the two captioned lists in one column at least 130 wide, with the
				// "Predictors" caption indented relative to the list below it.
				jPanel3Layout.setHorizontalGroup(jPanel3Layout
						.createSequentialGroup()
						.addGap(7)
						.addGroup(
								jPanel3Layout
										.createParallelGroup()
										.addComponent(jScrollPane4,
												Alignment.LEADING, 0, 130, Short.MAX_VALUE)
										.addComponent(jScrollPane3,
												Alignment.LEADING, 0, 130, Short.MAX_VALUE)
										.addComponent(jLabel5, Alignment.LEADING,
												0, 130, Short.MAX_VALUE)
										.addGroup(
												Alignment.LEADING,
												jPanel3Layout
														.createSequentialGroup()
														.addPreferredGap(jScrollPane4,
																jLabel6,
																LayoutStyle.ComponentPlacement.INDENT)
														.addComponent(jLabel6,
																GroupLayout.PREFERRED_SIZE,
																119,
																GroupLayout.PREFERRED_SIZE)))
						.addContainerGap());
				jPanel3Layout
						.setVerticalGroup(jPanel3Layout
								.createSequentialGroup()
								.addComponent(jLabel5, GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE,
										71, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(jLabel6, GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE,
										71, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(18, 18));
			}
			delete: {
				delButton = new JButton();
				delButton.setText("<");
				delButton.setMargin(new Insets(1, 1, 1, 1));
				delButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent evt) {
						// Removes the selected equation from both the map and the shown list so
						// the two stay in step; the cast holds because setModelPredictedList
						// installs a DefaultComboBoxModel before any row can be selected.
						Object selected = modelPredictedList.getSelectedValue();
						if (selected != null) {
							predictorStructure.remove(selected);
							((DefaultComboBoxModel) modelPredictedList.getModel())
									.removeElement(selected);
							// Selects the first remaining equation so its predictors are shown;
							// when no rows are left, JList ignores the index.
							modelPredictedList.setSelectedIndex(0);
						}
					}
				});
			}
			{
				addButton = new JButton();
				addButton.setText(">");
				addButton.setMargin(new Insets(1, 1, 1, 1));
				addButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent evt) {
						// an equation needs both a predicted factor and at least one predictor
						if (currentDependent == null
								|| currentPredictors.size() < 1) {
							return;
						}
						// The set object itself goes into the map, which is why a new set replaces
						// currentPredictors below; reusing it would let later edits change the
						// stored equation.
						predictorStructure.put(currentDependent, currentPredictors);
						// Rebuilds the equations list from the map's keys and selects the new
						// entry, which fires the selection listener and shows the predictors just
						// stored.
						setModelPredictedList(predictorStructure.keySet(),
								currentDependent);
						// Clears the working equation; the factor-list checks against
						// currentDependent and predictorStructure then start over for the next
						// equation.
						currentDependent = null;
						dependentField.setText("");
						currentPredictors = new LinkedHashSet<String>();
						setPredictorList();
					}
				});
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Factor List");
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory
						.createTitledBorder("Factor Regression"));
				{
					jLabel3 = new JLabel();
					jLabel3.setText("Predicted Factor");
				}
				{
					dependentField = new JTextField();
					// Not editable, so the predicted factor can only be set through the arrow
					// button, which checks it first.
					dependentField.setEditable(false);
				}
				{
					jLabel4 = new JLabel();
					jLabel4.setText("Factor Predictors");
				}
				{
					jScrollPane2 = new JScrollPane();
					jScrollPane2
							.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						// Shows currentPredictors; setPredictorList swaps in a new model after
						// each change rather than editing this one.
						predictorList = new JList();
						jScrollPane2.setViewportView(predictorList);
					}
				}
				// Left-aligns the caption, the field and the predictor list in one column at least
				// 114 wide; "Factor Predictors" is pushed right by a stretchable zero-width gap.
				jPanel2Layout
						.setHorizontalGroup(jPanel2Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										jPanel2Layout
												.createParallelGroup()
												.addGroup(
														jPanel2Layout
																.createSequentialGroup()
																.addGap(0, 0,
																		Short.MAX_VALUE)
																.addComponent(
																		jLabel4,
																		GroupLayout.PREFERRED_SIZE,
																		114,
																		GroupLayout.PREFERRED_SIZE))
												.addComponent(jLabel3,
														Alignment.LEADING, 0,
														114, Short.MAX_VALUE)
												.addComponent(
														dependentField,
														Alignment.LEADING, 0,
														114, Short.MAX_VALUE)
												.addComponent(
														jScrollPane2,
														Alignment.LEADING, 0,
														114, Short.MAX_VALUE))
								.addContainerGap());
				jPanel2Layout
						.setVerticalGroup(jPanel2Layout
								.createSequentialGroup()
								.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
										1, Short.MAX_VALUE)
								.addComponent(dependentField, GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(jLabel4, GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE,
										113, GroupLayout.PREFERRED_SIZE)
								.addContainerGap());
			}
			list: {
				jScrollPane1 = new JScrollPane();
				jScrollPane1
						.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// Factor list filled by setFactors; it allows several selected rows, which the
					// predictor button adds together.
					variableList = new JList();
					jScrollPane1.setViewportView(variableList);
					jScrollPane1.setPreferredSize(new java.awt.Dimension(92, 173));
				}
			}
			add_to_dependent: {
				dependentVariableButton = new JButton();
				dependentVariableButton.setText(">");
				dependentVariableButton.setMargin(new Insets(1, 1, 1, 1));
				dependentVariableButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						Object selectedValue = variableList.getSelectedValue();
						// toString turns the list element into the key used by predictorStructure
						// and currentPredictors.
						String chosen = selectedValue == null ? null : selectedValue.toString();
						if (chosen == null) {
							return;
						}
						// A factor that already has an equation cannot be predicted again, so each
						// factor is a key at most once.
						if (predictorStructure.containsKey(chosen)) {
							DiagramDialogs.getSharedInstance().errorDialog(
									FactorModelBuilderS2Dlg.this,
									"Already dependent");
							return;
						}
						// Rejects a factor already among the working predictors, so an equation
						// cannot predict a factor from itself.
						if (currentPredictors.contains(chosen)) {
							DiagramDialogs.getSharedInstance().errorDialog(
									FactorModelBuilderS2Dlg.this,
									"Same dependent and predictor");
							return;
						}
						// Replaces any earlier choice; the predictors picked so far stay.
						currentDependent = chosen;
						dependentField.setText(currentDependent.toString());
					}
				});
			}
			{

				predictorButton = new JButton();
				predictorButton.setText(">");
				predictorButton.setMargin(new Insets(1, 1, 1, 1));
				predictorButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						Object[] predicators = variableList.getSelectedValues();
						// Collecting the selection into a set lets the dependent check below be
						// one lookup. With no dependent chosen yet, the check looks for null,
						// which a JList selection does not hold, so it passes.
						Set pset = new HashSet(Arrays.asList(predicators));
						if (pset.contains(currentDependent)) {
							DiagramDialogs.getSharedInstance().errorDialog(
									FactorModelBuilderS2Dlg.this,
									"Same dependent and predictor");
							return;
						}
						// Adds the whole batch at once, and duplicates of existing predictors are
						// ignored. Within one batch the order comes from the HashSet, not from the
						// list.
						currentPredictors.addAll(pset);
						setPredictorList();
					}
				});
			}
			{
				// Vertical layout: the description panel on top, then the factor list with the
				// arrow-button column beside the two captioned panels, then the Next/Cancel row.
				// The button column is sized by height only. The dependent button sits 44 below
				// the factor-list top, the add button follows after 8, and the remove button comes
				// last.
				thisLayout
						.setVerticalGroup(thisLayout
								.createSequentialGroup()
								.addGap(7)
								.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
										79, GroupLayout.PREFERRED_SIZE)
								.addGroup(
										thisLayout
												.createParallelGroup()
												.addGroup(
														Alignment.LEADING,
														thisLayout
																.createSequentialGroup()
																.addComponent(
																		jLabel2,
																		GroupLayout.PREFERRED_SIZE,
																		16,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addGroup(
																		thisLayout
																				.createParallelGroup()
																				.addComponent(
																						jScrollPane1,
																						Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						202,
																						GroupLayout.PREFERRED_SIZE)
																				.addGroup(
																						Alignment.LEADING,
																						thisLayout
																								.createSequentialGroup()
																								.addGap(44)
																								.addComponent(
																										dependentVariableButton,
																										GroupLayout.PREFERRED_SIZE,
																										23,
																										GroupLayout.PREFERRED_SIZE)
																								.addGap(8)
																								.addComponent(
																										addButton,
																										GroupLayout.PREFERRED_SIZE,
																										23,
																										GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(
																										LayoutStyle.ComponentPlacement.UNRELATED)
																								.addGroup(
																										thisLayout
																												.createParallelGroup()
																												.addGroup(
																														Alignment.LEADING,
																														thisLayout
																																.createSequentialGroup()
																																.addComponent(
																																		delButton,
																																		GroupLayout.PREFERRED_SIZE,
																																		23,
																																		GroupLayout.PREFERRED_SIZE)
																																.addGap(13))
																												.addGroup(
																														Alignment.LEADING,
																														thisLayout
																																.createSequentialGroup()
																																.addGap(13)
																																.addComponent(
																																		predictorButton,
																																		GroupLayout.PREFERRED_SIZE,
																																		23,
																																		GroupLayout.PREFERRED_SIZE)))
																								.addGap(16)
																								.addComponent(
																										predictorRemoveButton,
																										GroupLayout.PREFERRED_SIZE,
																										23,
																										GroupLayout.PREFERRED_SIZE)
																								.addGap(18)))
																.addGap(14))
												.addGroup(
														thisLayout
																.createSequentialGroup()
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addGroup(
																		thisLayout
																				.createParallelGroup()
																				.addComponent(
																						jPanel2,
																						Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						238,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						jPanel3,
																						Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						237,
																						GroupLayout.PREFERRED_SIZE))))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										thisLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(
														nextButton,
														GroupLayout.Alignment.BASELINE,
														GroupLayout.PREFERRED_SIZE, 24,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														getExitButton(),
														GroupLayout.Alignment.BASELINE,
														GroupLayout.PREFERRED_SIZE, 24,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap());
				// Horizontal layout, left to right: factor list, the dependent/predictor/remove
				// column, the regression panel, the add/delete column, then the equations panel
				// with Next and Cancel side by side in the same column.
				thisLayout
						.setHorizontalGroup(thisLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										thisLayout
												.createParallelGroup()
												.addGroup(
														Alignment.LEADING,
														thisLayout
																.createSequentialGroup()
																.addGroup(
																		thisLayout
																				.createParallelGroup()
																				.addComponent(
																						jScrollPane1,
																						Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						114,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						jLabel2,
																						Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						114,
																						GroupLayout.PREFERRED_SIZE))
																.addGap(16)
																.addGroup(
																		thisLayout
																				.createParallelGroup()
																				.addComponent(
																						predictorButton,
																						Alignment.LEADING,
																						0,
																						55,
																						Short.MAX_VALUE)
																				.addComponent(
																						dependentVariableButton,
																						Alignment.LEADING,
																						0,
																						55,
																						Short.MAX_VALUE)
																				.addComponent(
																						predictorRemoveButton,
																						Alignment.LEADING,
																						0,
																						55,
																						Short.MAX_VALUE))
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		jPanel2,
																		GroupLayout.PREFERRED_SIZE,
																		165,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addGroup(
																		thisLayout
																				.createParallelGroup()
																				.addComponent(
																						delButton,
																						Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						addButton,
																						Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE))
																.addGap(11)
																.addGroup(
																		thisLayout
																				.createParallelGroup()
																				.addGroup(
																						Alignment.LEADING,
																						thisLayout
																								.createSequentialGroup()
																								.addComponent(
																										nextButton,
																										GroupLayout.PREFERRED_SIZE,
																										74,
																										GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(
																										LayoutStyle.ComponentPlacement.UNRELATED)
																								.addComponent(
																										getExitButton(),
																										GroupLayout.PREFERRED_SIZE,
																										74,
																										GroupLayout.PREFERRED_SIZE))
																				.addComponent(
																						jPanel3,
																						Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						159,
																						GroupLayout.PREFERRED_SIZE)))
												.addComponent(jPanel1,
														Alignment.LEADING, 0, 603,
														Short.MAX_VALUE))
								.addContainerGap());
				// Gives the three left arrow buttons one height, and the add and delete buttons
				// another, whatever their own preferred sizes.
				thisLayout
						.linkSize(
								SwingConstants.VERTICAL,
								new Component[] { predictorButton,
										dependentVariableButton,
										predictorRemoveButton });
				thisLayout.linkSize(SwingConstants.VERTICAL, new Component[] {
						delButton, addButton });
				// Next and Cancel are linked in both directions so they render as same-size
				// buttons; getExitButton returns the same instance each time, so both links refer
				// to the placed button.
				thisLayout.linkSize(SwingConstants.VERTICAL, new Component[] {
						nextButton, getExitButton() });
				thisLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
						nextButton, getExitButton() });
			}
		} catch (Exception e) {
			// Any exception while building stops the rest of the setup and is only printed,
			// leaving the panel partly built.
			e.printStackTrace();
		}
	}

	/**
	 * Shows the working predictors in insertion order and selects the first, so the remove button
	 * has a default target; selecting 0 on an empty list has no effect.
	 */
	private void setPredictorList() {
		ListModel model = new DefaultComboBoxModel(currentPredictors.toArray());
		predictorList.setModel(model);
		predictorList.setSelectedIndex(0);
	}

	/**
	 * A null set means no equation is selected, so an empty model is installed instead of calling
	 * toArray on null.
	 */
	private void setModelPredictorList(Set<String> items) {
		if (items == null) {
			this.modelPredictorList.setModel(new DefaultComboBoxModel());
			return;
		}
		ListModel model = new DefaultComboBoxModel(items.toArray());
		modelPredictorList.setModel(model);
	}

	/**
	 * Rebuilds the equations list from the given keys and selects `selected` if present;
	 * getIndexOf returns -1 when it is absent, and then the list is left with no selection.
	 */
	private void setModelPredictedList(Set<String> items, String selected) {
		DefaultComboBoxModel model = new DefaultComboBoxModel(items.toArray());
		modelPredictedList.setModel(model);
		int index = model.getIndexOf(selected);
		if (index != -1) {
			modelPredictedList.setSelectedIndex(index);
			// Scrolls to the new row, because the list is only about 71 high and shows few rows
			// before scrolling.
			modelPredictedList.ensureIndexIsVisible(index);
		}
	}

	/**
	 * Replaces the factor list with the given names in iteration order and selects the first. The
	 * working equation and the stored equations are left as they are, so factors that no longer
	 * appear can remain in predictorStructure.
	 */
	public void setFactors(Collection<String> vs) {
		variables.clear();
		for (String v : vs) {
			variables.add(v);
		}
		ListModel model = new DefaultComboBoxModel(variables.toArray());
		variableList.setModel(model);
		variableList.setSelectedIndex(0);
	}

	/**
	 * Returns the live map, not a copy: the caller sees later add and delete actions, and changes
	 * the caller makes show up in this panel's state.
	 */
	public Map<String, Set<String>> getPredictorStructure() {
		return predictorStructure;
	}

	/**
	 * Creates the Cancel button on first call and returns the same instance afterwards. The layout
	 * calls this several times, so all of them refer to one component.
	 */
	private JButton getExitButton() {
		if (exitButton == null) {
			exitButton = new JButton();
			exitButton.setText("Cancel");
			exitButton.setMnemonic(KeyEvent.VK_C);
		}
		return exitButton;
	}
}
