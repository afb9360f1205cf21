/*
 * Builds a modal, fixed-size dialog for choosing nonparametric tests, a missing-data rule and the
 * variables to test. The constructor runs initGUI once. initGUI creates every widget and puts the
 * checkboxes into a titled test panel and the radio buttons into a missing-data panel. It then
 * places those panels, two variable lists, four arrow buttons, a grouping field and OK/Cancel with
 * the swing-layout GroupLayout. No listeners are attached here; the widgets are kept in protected
 * fields, reachable from subclasses and the package, and the two radio buttons share one lazily
 * created ButtonGroup.
 */
package com.caldalia.statistics;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JNonparametricDialog extends JDialog {
	/**
	 * Created on first use by getMissingGroup; holds completeRadio and pairRadio so that at most
	 * one of them is selected at a time.
	 */
	protected ButtonGroup missingGroup;



	protected JLabel jLabel1;

	protected JCheckBox kruskalBox;

	protected JPanel jPanel1;

	protected JLabel jLabel2;

	protected JCheckBox signBox;

	protected JCheckBox wilcoxonBox;

	protected JCheckBox kolmogorovBox;

	protected JCheckBox friedmanBox;

	protected JLabel jLabel3;

	protected JCheckBox spearmanBox;

	protected JCheckBox kendallBox;

	protected JPanel jPanel2;

	protected JRadioButton completeRadio;

	protected JRadioButton pairRadio;

	protected JLabel jLabel4;

	protected JScrollPane jScrollPane1;

	protected JList variableList;

	protected JButton addTestButton;

	protected JButton removeTestButton;

	protected JButton addGroupButton;

	protected JLabel jLabel5;

	protected JScrollPane jScrollPane2;

	protected JList testVariableList;

	protected JLabel jLabel6;

	protected JTextField groupingText;

	protected JButton cancelButton;

	protected JButton okButton;

	protected JButton removeGroupButton;

	/**
	* Auto-generated main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Builds the dialog on the event dispatch thread with a fresh, never-shown JFrame as
		// owner; because the dialog is modal, setVisible returns only once it is hidden.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JNonparametricDialog inst = new JNonparametricDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * Every component field is assigned inside initGUI, so all of them stay null until the
	 * constructor returns.
	 */
	public JNonparametricDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Called once, from the constructor. Each nested block creates and configures one widget, then
	 * both layout axes are set for each container. Every component placed on one axis also appears
	 * on the other, as GroupLayout requires, so a widget added or removed here has to be changed
	 * in both groups.
	 */
	private void initGUI() {
		try {
			// The layout is attached to the content pane before any group is built; components
			// handed to its groups are added to that container by the layout itself, which is why
			// no explicit add calls appear.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Nonparametric Statistics");
			this.setModal(true);
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout( jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Types of Nonparametric Statistcs Procedure"));
				{
					jLabel1 = new JLabel();
					jLabel1.setText("Between Subjects Comparisons");
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Within Subjects Comparisons");
				}
				{
					signBox = new JCheckBox();
					signBox.setText("Sign Test");
				}
				{
					wilcoxonBox = new JCheckBox();
					wilcoxonBox.setText("Wilcoxon Signed-Rank Test");
				}
				{
					kolmogorovBox = new JCheckBox();
					kolmogorovBox.setText("Kolmogorov-Smirnov Two-Sample Test");
				}
				{
					friedmanBox = new JCheckBox();
					friedmanBox.setText("Friedman's Two-Way by Ranks");
				}
				{
					jLabel3 = new JLabel();
					jLabel3.setText("Correlations");
				}
				{
					spearmanBox = new JCheckBox();
					spearmanBox.setText("Spearman Rank Correlation");
				}
				{
					kendallBox = new JCheckBox();
					kendallBox.setText("Kendall Rank Correlation");
				}
				{
					// Created disabled, so the Kruskal-Wallis option is shown but cannot be ticked
					// unless other code calls setEnabled(true).
					kruskalBox = new JCheckBox();
					kruskalBox.setText("Kruskal-Wallis One-Way ANOVA");
					kruskalBox.setEnabled(false);
				}
				// The three headings share one column 307 pixels wide, and all seven checkboxes
				// form a second column 295 wide. That column is shifted right by the platform
				// indent measured from the first heading. The trailing gap prefers 140 pixels and
				// may grow without limit, so any extra panel width goes to the right-hand side.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().
					addContainerGap().
					add(jPanel1Layout.createParallelGroup().add(jPanel1Layout.createSequentialGroup().add(jLabel1, GroupLayout.PREFERRED_SIZE,307,GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(jLabel2, GroupLayout.PREFERRED_SIZE,307,GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(jLabel3, GroupLayout.PREFERRED_SIZE,307,GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().addPreferredGap(jLabel1, kruskalBox,LayoutStyle.INDENT).add(jPanel1Layout.createParallelGroup().add(jPanel1Layout.createSequentialGroup().add(kruskalBox, GroupLayout.PREFERRED_SIZE,295,GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(signBox, GroupLayout.PREFERRED_SIZE,295,GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(wilcoxonBox, GroupLayout.PREFERRED_SIZE,295,GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(kolmogorovBox, GroupLayout.PREFERRED_SIZE,295,GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(friedmanBox, GroupLayout.PREFERRED_SIZE,295,GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(spearmanBox, GroupLayout.PREFERRED_SIZE,295,GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(kendallBox, GroupLayout.PREFERRED_SIZE,295,GroupLayout.PREFERRED_SIZE))))).
					addContainerGap(140, Short.MAX_VALUE));
				// Vertical order decides which heading a checkbox sits under: first heading,
				// Kruskal-Wallis, a wider unrelated gap, second heading, then sign, Wilcoxon,
				// Kolmogorov-Smirnov and Friedman, the third heading, then Spearman and Kendall,
				// all separated by related gaps. Wilcoxon and Kendall are pinned at 23 and 21
				// pixels tall, the rest use their preferred heights, and the bottom gap prefers
				// 27.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup().
					add(jLabel1, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.RELATED).
					add(kruskalBox, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.UNRELATED).
					add(jLabel2, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.RELATED).
					add(signBox, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.RELATED).
					add(wilcoxonBox, GroupLayout.PREFERRED_SIZE,23,GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.RELATED).
					add(kolmogorovBox, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.RELATED).
					add(friedmanBox, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.RELATED).
					add(jLabel3, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.RELATED).
					add(spearmanBox, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.RELATED).
					add(kendallBox, GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE).
					addContainerGap(27, Short.MAX_VALUE));
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout( jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Missing Data Options"));
				{
					completeRadio = new JRadioButton();
					completeRadio.setText("Use Complete Cases Only");
					// Both radios go through getMissingGroup, so they land in the same group and
					// selecting one clears the other; complete-cases is selected up front, so one
					// option is chosen from the start.
					getMissingGroup().add(completeRadio);
					completeRadio.setSelected(true);
				}
				{
					pairRadio = new JRadioButton();
					pairRadio.setText("Use All Pairs");
					getMissingGroup().add(pairRadio);
				}
				// Side by side: complete-cases fixed at 215 pixels, an unrelated gap, then
				// all-pairs, which prefers 210 but may shrink to 0 or stretch to fill the
				// remaining width.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup().
					addContainerGap().
					add(completeRadio, GroupLayout.PREFERRED_SIZE,215,GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.UNRELATED).
					add(pairRadio, 0,210,Short.MAX_VALUE).
					addContainerGap());
				// Both radios share one baseline row, and the bottom gap is fixed at 13 pixels
				// because its preferred and maximum values are both 13.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).
					add(GroupLayout.BASELINE, completeRadio, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).
					add(GroupLayout.BASELINE, pairRadio, GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE)).
					addContainerGap(13, 13));
			}
			{
				jLabel4 = new JLabel();
				jLabel4.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				// Scroll bars are always shown. The model is a DefaultComboBoxModel, which a JList
				// accepts because it implements ListModel. It starts with two fixed string
				// entries, and the test list below is built the same way.
				jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ListModel variableListModel = 
						new DefaultComboBoxModel<>(
								new String[] { "Item One", "Item Two" });
				variableList = new JList<>();
				jScrollPane1.setViewportView(variableList);
				variableList.setModel(variableListModel);
			}
			{
				addTestButton = new JButton();
				addTestButton.setText(">");
				// A 1-pixel margin leaves nearly all of the 42-pixel width the layout assigns to
				// the arrow text.
				addTestButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				removeTestButton = new JButton();
				removeTestButton.setText("<");
				removeTestButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				addGroupButton = new JButton();
				addGroupButton.setText(">");
				addGroupButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jLabel5 = new JLabel();
				jLabel5.setText("Test Variables");
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ListModel testVariableListModel = 
					new DefaultComboBoxModel<>(
								new String[] { "Item One", "Item Two" });
				testVariableList = new JList<>();
				jScrollPane2.setViewportView(testVariableList);
				testVariableList.setModel(testVariableListModel);
			}
			{
				jLabel6 = new JLabel();
				jLabel6.setText("Grouping Variable");
			}
			{
				groupingText = new JTextField();
				// Not editable by typing; its text changes only through setText calls from code.
				groupingText.setEditable(false);
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
				// OK starts disabled and stays so unless code outside initGUI enables it, so the
				// dialog cannot be confirmed by clicking it until then.
				okButton.setEnabled(false);
			}
			{
				removeGroupButton = new JButton();
				removeGroupButton.setText("<");
			}
			// Vertically: test panel fixed at 265 pixels, missing-data panel at 61, then both list
			// headings on one baseline. Next comes a row where the variable list (149 tall) sits
			// beside a column holding the test list (81 tall), with the two test arrow buttons
			// alongside it starting 18 pixels down. That column goes on to the add-group button on
			// the grouping label's baseline and the remove-group button on the text field's
			// baseline, then a fixed 9-pixel gap. OK and Cancel share the last baseline row.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.PREFERRED_SIZE,265,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE,61,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, jLabel5, GroupLayout.PREFERRED_SIZE,16,GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(thisLayout.createParallelGroup().add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE,149,GroupLayout.PREFERRED_SIZE).add(thisLayout.createSequentialGroup().add(thisLayout.createParallelGroup().add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE,81,GroupLayout.PREFERRED_SIZE).add(GroupLayout.LEADING, thisLayout.createSequentialGroup().add(18).add(addTestButton, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(removeTestButton, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED))).addPreferredGap(LayoutStyle.RELATED).add(thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, addGroupButton, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, jLabel6, GroupLayout.PREFERRED_SIZE,15,GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, removeGroupButton, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, groupingText, GroupLayout.PREFERRED_SIZE,22,GroupLayout.PREFERRED_SIZE)).add(9))).addPreferredGap(LayoutStyle.RELATED).add(thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE,23,GroupLayout.PREFERRED_SIZE)).addContainerGap());
			// Horizontally the two panels are fixed at 469 and 468 pixels, each followed by
			// stretchable space. Below them sit three columns: the variable list and its heading
			// (198 and 197 wide), all four arrow buttons stacked in one 42-pixel column, a fixed
			// 17-pixel gap, then the right column with the test list, headings and a 202-pixel
			// grouping field. In that column OK (70) and Cancel (72) follow a gap that prefers 45
			// and can grow, with 0 to 15 pixels between them; the right margin is fixed at 20.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().addContainerGap().add(thisLayout.createParallelGroup().add(thisLayout.createSequentialGroup().add(jPanel1, GroupLayout.PREFERRED_SIZE,469,GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(thisLayout.createSequentialGroup().add(jPanel2, GroupLayout.PREFERRED_SIZE,468,GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(thisLayout.createSequentialGroup().add(thisLayout.createParallelGroup().add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE,198,GroupLayout.PREFERRED_SIZE).add(GroupLayout.LEADING, jLabel4, GroupLayout.PREFERRED_SIZE,197,GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.UNRELATED).add(thisLayout.createParallelGroup().add(GroupLayout.LEADING, addTestButton, GroupLayout.PREFERRED_SIZE,42,GroupLayout.PREFERRED_SIZE).add(GroupLayout.LEADING, removeTestButton, GroupLayout.PREFERRED_SIZE,42,GroupLayout.PREFERRED_SIZE).add(GroupLayout.LEADING, addGroupButton, GroupLayout.PREFERRED_SIZE,42,GroupLayout.PREFERRED_SIZE).add(GroupLayout.LEADING, removeGroupButton, GroupLayout.PREFERRED_SIZE,42,GroupLayout.PREFERRED_SIZE)).add(17).add(thisLayout.createParallelGroup().add(thisLayout.createSequentialGroup().add(jLabel5, GroupLayout.PREFERRED_SIZE,199,GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(thisLayout.createSequentialGroup().add(jScrollPane2, GroupLayout.PREFERRED_SIZE,199,GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(thisLayout.createSequentialGroup().add(jLabel6, GroupLayout.PREFERRED_SIZE,199,GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(thisLayout.createSequentialGroup().add(groupingText, GroupLayout.PREFERRED_SIZE,202,GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(GroupLayout.LEADING, thisLayout.createSequentialGroup().add(0, 45, Short.MAX_VALUE).add(okButton, GroupLayout.PREFERRED_SIZE,70,GroupLayout.PREFERRED_SIZE).add(0, 15, GroupLayout.PREFERRED_SIZE).add(cancelButton, GroupLayout.PREFERRED_SIZE,72,GroupLayout.PREFERRED_SIZE))))).addContainerGap(20, 20));
			// The size is set explicitly instead of with pack(), so the dialog is 509 by 600
			// whatever the layout prefers, and setResizable(false) keeps the user from changing
			// it.
			this.setSize(509, 600);
		} catch (Exception e) {
			// Any exception while building is only printed; the constructor still returns, leaving
			// the dialog with whatever was created before the failure.
			e.printStackTrace();
		}
	}
	/**
	 * Creates the group on the first call and returns that same instance afterwards; initGUI is
	 * its only caller here.
	 */
	private ButtonGroup getMissingGroup() {
		if(missingGroup == null) {
			missingGroup = new ButtonGroup();
		}
		return missingGroup;
	}

}
