/*
 * Builds a modal, fixed-size Swing dialog whose three tabs gather Lagrange Multiplier test
 * settings: parameter-group check boxes and a process-mode choice, individual parameters picked
 * from lists, and blocks and time lags moved between paired lists. The constructor calls initGUI,
 * which creates each widget inside its own brace block, then gives every container a GroupLayout
 * whose horizontal and vertical groups place it, working from the inner panels out to the content
 * pane, and finally sets the window size. Two ButtonGroups, created lazily by their getters, are
 * the only state shared between widgets; they make each set of radio buttons exclusive. Every
 * widget must exist before a layout group names it, because adding a component to a group is what
 * puts it into that container. The class only builds and lays out components, and the protected
 * fields expose them to other code that reads or wires them.
 */
package com.caldalia.eqs.build;

import java.awt.Component;
import java.awt.Dimension;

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
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A JDialog subclass with no listeners or logic of its own; its constructor is the only path that
 * creates the components.
 */
public class JBuildLMTestDialog extends JDialog {
	/**
	 * Every widget field is assigned only inside initGUI, so it stays null if initGUI throws
	 * before reaching that widget's block.
	 */
	protected JPanel jPanel1;
	protected JRadioButton sepRadio;
	protected JCheckBox gffBox;
	protected JButton removeBlockButton;
	protected JButton addBlockButton;
	protected JScrollPane jScrollPane5;
	protected JList blockList;
	protected JLabel jLabel5;
	protected JScrollPane jScrollPane4;
	protected JList blockVariableList;
	protected JLabel jLabel4;
	protected JPanel jPanel8;
	protected JCheckBox haprioriBox;
	protected JLabel jLabel3;
	protected JButton removeButton;
	protected JButton addButton;
	protected JScrollPane jScrollPane2;
	protected JList variableList2;
	protected JPanel jPanel7;
	protected JScrollPane jScrollPane3;
	protected JPanel generalPanel;
	/**
	 * The two button groups are private and null until their lazy getters first run during
	 * initGUI.
	 */
	private ButtonGroup matrixGroup;
	private ButtonGroup processGroup;
	protected JCheckBox lmtestBox;
	protected JButton clear;
	protected JScrollPane jScrollPane7;
	protected JList selectedLagList;
	protected JLabel jLabel7;
	protected JButton removeLagButton;
	protected JButton addLagButton;
	protected JScrollPane jScrollPane6;
	protected JList lagList;
	protected JLabel jLabel6;
	protected JLabel dependentLabel2;
	protected JList parameterList;
	protected JLabel jLabel2;
	protected JScrollPane jScrollPane1;
	protected JList variableList1;
	protected JLabel dependentLabel1;
	protected JRadioButton phiRadio;
	protected JRadioButton betaRadio;
	protected JRadioButton gammaRadio;
	protected JPanel jPanel6;
	protected JLabel jLabel1;
	protected JCheckBox bffBox;
	protected JCheckBox bfvBox;
	protected JCheckBox bvfBox;
	protected JCheckBox bvvBox;
	protected JPanel jPanel5;
	protected JPanel blockPanel;
	protected JPanel parameterPanel;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JTabbedPane jTabbedPane1;
	protected JCheckBox gfdBox;
	protected JCheckBox gfeBox;
	protected JCheckBox gfvBox;
	protected JCheckBox gvdBox;
	protected JCheckBox gveBox;
	protected JCheckBox gvfBox;
	protected JCheckBox gvvBox;
	protected JPanel jPanel4;
	protected JCheckBox pddBox;
	protected JCheckBox pdeBox;
	protected JCheckBox pdfBox;
	protected JCheckBox pdvBox;
	protected JCheckBox peeBox;
	protected JCheckBox pefBox;
	protected JCheckBox pevBox;
	protected JCheckBox pffBox;
	protected JCheckBox pfvBox;
	protected JCheckBox pvvBox;
	protected JPanel jPanel3;
	protected JPanel jPanel2;
	protected JRadioButton seqRadio;
	protected JRadioButton simRadio;

	/**
	* Displays this JDialog in a new frame.
	*/
	public static void main(String[] args) {
		// invokeLater builds and shows the dialog on the event dispatch thread, as Swing requires
		// for component creation.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The frame is only the dialog's owner; main never makes it visible.
				JFrame frame = new JFrame();
				JBuildLMTestDialog inst = new JBuildLMTestDialog(frame);
				// Because initGUI makes the dialog modal, this call blocks inside run until the
				// dialog is hidden.
				inst.setVisible(true);
			}
		});
	}
	

	/**
	 * The owner frame is passed to JDialog so the dialog stays tied to that window; all component
	 * setup is delegated to initGUI.
	 */
	public JBuildLMTestDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	/**
	 * Widgets placed in the parameter tab (labels, the three lists, the matrix panel, the arrow
	 * buttons and haprioriBox) are created first, before the content-pane layout, and are only
	 * positioned later inside jPanel6's layout.
	 */
	private void initGUI() {
		// Any exception while building is caught at the end and printed, so the constructor still
		// returns a dialog that may be only partly built.
		try {
			{
				dependentLabel1 = new JLabel();
				dependentLabel1.setText("Independent");
			}
			{
				jScrollPane1 = new JScrollPane();
				// The scrollbar is always shown, so the list's width stays the same whether the
				// model holds two items or many.
				jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel serves as the ListModel because it is mutable, so other
					// code can add or remove entries without replacing the model; it starts with
					// two strings.
					ListModel variableList1Model = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					variableList1 = new JList();
					jScrollPane1.setViewportView(variableList1);
					variableList1.setModel(variableList1Model);
					// Single selection means each of the two variable lists contributes at most
					// one variable at a time.
					variableList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				}
			}
			{
				dependentLabel2 = new JLabel();
				dependentLabel2.setText("Independent");
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Parameters");
			}
			{
				jScrollPane3 = new JScrollPane();
				jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel parameterListModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					// parameterList keeps JList's default selection mode, so unlike the two
					// variable lists it allows several entries to be selected at once.
					parameterList = new JList();
					jScrollPane3.setViewportView(parameterList);
					parameterList.setModel(parameterListModel);
				}
			}
			{
				jPanel7 = new JPanel();
				GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
				jPanel7.setLayout(jPanel7Layout);
				// jPanel7 holds the three matrix radio buttons and is later placed at the left of
				// jPanel6.
				jPanel7.setBorder(BorderFactory.createTitledBorder("Matrix"));
				{
					gammaRadio = new JRadioButton();
					gammaRadio.setText("GAMMA matrix");
					// Each of the three matrix radios joins the same group, so choosing one clears
					// the others; none is selected when the dialog opens.
					getMatrixGroup().add(gammaRadio);
				}
				{
					phiRadio = new JRadioButton();
					phiRadio.setText("PHI matrix");
					getMatrixGroup().add(phiRadio);
					// Only the PHI radio stops filling its content area, so its background shows
					// the panel behind it.
					phiRadio.setContentAreaFilled(false);
				}
				{
					betaRadio = new JRadioButton();
					betaRadio.setText("BETA matrix");
					getMatrixGroup().add(betaRadio);
				}
				// The three radios sit in one parallel column with minimum 0, preferred 114 and an
				// unbounded maximum, so each stretches to the panel's width.
				jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup()
				    .add(GroupLayout.LEADING, gammaRadio, 0, 114, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, phiRadio, 0, 114, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, betaRadio, 0, 114, Short.MAX_VALUE));
				// The vertical order set here is PHI, then GAMMA, then BETA, which differs from
				// the order the buttons were built; what the user sees follows this group. The
				// panel closes with a fixed 39-pixel bottom gap.
				jPanel7Layout.setVerticalGroup(jPanel7Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(phiRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(gammaRadio, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(betaRadio, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(39, 39));
			}
			{
				haprioriBox = new JCheckBox();
				haprioriBox.setText("Test parameters in the order they are generated.");
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel variableList2Model = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					variableList2 = new JList();
					jScrollPane2.setViewportView(variableList2);
					variableList2.setModel(variableList2Model);
					variableList2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				}
			}
			{
				// The ">" and "<" buttons are stacked to the right of the second variable list by
				// jPanel6's layout.
				addButton = new JButton();
				addButton.setText(">");
			}
			{
				removeButton = new JButton();
				removeButton.setText("<");
			}
			// The content pane's layout is created here, but its groups are set only at the end,
			// once the tabs, check box and buttons exist.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Build LMTest");
			// Modal, so setVisible(true) blocks the caller until the dialog is closed.
			this.setModal(true);
			// The window cannot be resized, which keeps the many fixed pixel sizes below matching
			// the window size set at the end.
			this.setResizable(false);
			{
				jTabbedPane1 = new JTabbedPane();
				{
					generalPanel = new JPanel();
					GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
					// Tabs are added in order, so General is index 0, Individual Fixed Parameters
					// is 1 and BLOCK & LAG is 2.
					jTabbedPane1.addTab("General", null, generalPanel, null);
					generalPanel.setLayout(generalPanelLayout);
					generalPanel.setPreferredSize(new Dimension(591, 261));
					// Disabling a JPanel does not disable its children, so the check boxes and
					// radios on this tab stay usable.
					generalPanel.setEnabled(false);
					{
						jPanel2 = new JPanel();
						GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
						jPanel2.setLayout(jPanel2Layout);
						// jPanel2 groups the three check-box panels: the ten-box panel on the left
						// and the two smaller panels stacked on the right.
						jPanel2.setBorder(BorderFactory.createTitledBorder("Groups of Parameters to Be Tested"));
						{
							jPanel3 = new JPanel();
							GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
							jPanel3.setLayout(jPanel3Layout);
							jPanel3.setBorder(BorderFactory.createTitledBorder("Variance/Covariance Matrix"));
							{
								pvvBox = new JCheckBox();
								pvvBox.setText("PVV");
							}
							{
								pfvBox = new JCheckBox();
								pfvBox.setText("PFV");
							}
							{
								pffBox = new JCheckBox();
								pffBox.setText("PFF");
							}
							{
								pevBox = new JCheckBox();
								pevBox.setText("PEV");
							}
							{
								pefBox = new JCheckBox();
								pefBox.setText("PEF");
							}
							{
								peeBox = new JCheckBox();
								peeBox.setText("PEE");
							}
							{
								pdvBox = new JCheckBox();
								pdvBox.setText("PDV");
							}
							{
								pdfBox = new JCheckBox();
								pdfBox.setText("PDF");
							}
							{
								pdeBox = new JCheckBox();
								pdeBox.setText("PDE");
							}
							{
								pddBox = new JCheckBox();
								pddBox.setText("PDD");
							}
							// The vertical group builds four rows that grow by one box each: PVV
							// alone, then PFF/PFV, then PEV/PEE/PEF, then PDV beside PDE/PDF/PDD.
							// PDV sits in its own branch with an 8-pixel tail, so it shares the
							// last row through the outer parallel group.
							jPanel3Layout.setVerticalGroup(
								jPanel3Layout.createSequentialGroup()
								.add(pvvBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
								    .add(GroupLayout.BASELINE, pffBox, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								    .add(GroupLayout.BASELINE, pfvBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
								    .add(GroupLayout.BASELINE, pevBox, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
								    .add(GroupLayout.BASELINE, peeBox, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								    .add(GroupLayout.BASELINE, pefBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel3Layout.createParallelGroup()
								    .add(GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
								        .add(pdvBox, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
								        .add(8))
								    .add(jPanel3Layout.createSequentialGroup()
								        .addPreferredGap(LayoutStyle.RELATED)
								        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
								            .add(GroupLayout.BASELINE, pdeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								            .add(GroupLayout.BASELINE, pdfBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								            .add(GroupLayout.BASELINE, pddBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))))
								.addContainerGap(21,21));
							// Linking the ten boxes vertically gives them all the same height, so
							// the rows stay even despite the differing sizes given above.
							jPanel3Layout.linkSize(new Component[] {pefBox, pvvBox, pfvBox, pevBox, pdvBox, pffBox, pdfBox, peeBox, pdeBox, pddBox}, GroupLayout.VERTICAL);
							// The horizontal group puts the boxes into four columns:
							// PDV/PFV/PVV/PEV, then PFF/PEF/PDF, then PEE/PDE, then PDD alone.
							// Crossed with the rows, this gives a triangle: PVV; PFV PFF; PEV PEF
							// PEE; PDV PDF PDE PDD.
							jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
							    .addContainerGap()
							    .add(jPanel3Layout.createParallelGroup()
							        .add(GroupLayout.LEADING, pdvBox, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.LEADING, pfvBox, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.LEADING, pvvBox, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.LEADING, pevBox, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
							    .addPreferredGap(LayoutStyle.UNRELATED)
							    .add(jPanel3Layout.createParallelGroup()
							        .add(GroupLayout.LEADING, pffBox, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.LEADING, pefBox, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.LEADING, pdfBox, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
							    .addPreferredGap(LayoutStyle.RELATED)
							    .add(jPanel3Layout.createParallelGroup()
							        .add(GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
							            .add(peeBox, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
							            .add(7))
							        .add(GroupLayout.LEADING, pdeBox, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
							    .addPreferredGap(LayoutStyle.RELATED)
							    .add(pddBox, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
							    .addPreferredGap(LayoutStyle.RELATED));
							// The matching horizontal link gives all ten boxes one shared width,
							// so the triangle's columns line up.
							jPanel3Layout.linkSize(new Component[] {pefBox, pvvBox, pfvBox, pevBox, pdvBox, pffBox, pdfBox, peeBox, pdeBox, pddBox}, GroupLayout.HORIZONTAL);
						}
						{
							jPanel5 = new JPanel();
							GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
							jPanel5.setLayout(jPanel5Layout);
							jPanel5.setBorder(BorderFactory.createTitledBorder("Dependent <- Dependent"));
							{
								bvvBox = new JCheckBox();
								bvvBox.setText("BVV");
							}
							{
								bvfBox = new JCheckBox();
								bvfBox.setText("BVF");
							}
							{
								bfvBox = new JCheckBox();
								bfvBox.setText("BFV");
							}
							{
								bffBox = new JCheckBox();
								bffBox.setText("BFF");
							}
							// The four boxes form a single row with fixed preferred widths and a
							// fixed 20-pixel right gap.
							jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
							    .addContainerGap()
							    .add(bvvBox, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
							    .addPreferredGap(LayoutStyle.UNRELATED)
							    .add(bvfBox, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
							    .addPreferredGap(LayoutStyle.RELATED)
							    .add(bfvBox, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
							    .addPreferredGap(LayoutStyle.RELATED)
							    .add(bffBox, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
							    .addContainerGap(20,20));
							// The width link makes the four boxes equal in width, overriding the
							// 50 given for BFF so it matches the 57 of the others.
							jPanel5Layout.linkSize(new Component[] {bvvBox, bvfBox, bfvBox, bffBox}, GroupLayout.HORIZONTAL);
							jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
							    .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
							        .add(GroupLayout.BASELINE, bvvBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.BASELINE, bvfBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.BASELINE, bfvBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.BASELINE, bffBox, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
							    .addContainerGap());
						}
						{
							jPanel4 = new JPanel();
							GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
							jPanel4.setLayout(jPanel4Layout);
							jPanel4.setBorder(BorderFactory.createTitledBorder("Dependent <- Independent"));
							{
								gvvBox = new JCheckBox();
								gvvBox.setText("GVV");
							}
							{
								gvfBox = new JCheckBox();
								gvfBox.setText("GVF");
							}
							{
								gveBox = new JCheckBox();
								gveBox.setText("GVE");
							}
							{
								gvdBox = new JCheckBox();
								gvdBox.setText("GVD");
							}
							{
								gfvBox = new JCheckBox();
								gfvBox.setText("GFV");
							}
							{
								gffBox = new JCheckBox();
								gffBox.setText("GFF");
							}
							{
								gfeBox = new JCheckBox();
								gfeBox.setText("GFE");
							}
							{
								gfdBox = new JCheckBox();
								gfdBox.setText("GFD");
							}
							// The eight boxes form a 2-by-4 grid: the GV row over the GF row, with
							// columns VV/FV, VF/FF, VE/FE and VD/FD, each 54 wide.
							jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
							    .addContainerGap()
							    .add(jPanel4Layout.createParallelGroup()
							        .add(GroupLayout.LEADING, gvvBox, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.LEADING, gfvBox, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
							    .addPreferredGap(LayoutStyle.UNRELATED)
							    .add(jPanel4Layout.createParallelGroup()
							        .add(GroupLayout.LEADING, gvfBox, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.LEADING, gffBox, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
							    .addPreferredGap(LayoutStyle.RELATED)
							    .add(jPanel4Layout.createParallelGroup()
							        .add(GroupLayout.LEADING, gveBox, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.LEADING, gfeBox, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
							    .addPreferredGap(LayoutStyle.RELATED)
							    .add(jPanel4Layout.createParallelGroup()
							        .add(GroupLayout.LEADING, gvdBox, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.LEADING, gfdBox, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
							    .addContainerGap(25,25));
							// All eight widths are linked, so the columns stay aligned even if one
							// label is wider.
							jPanel4Layout.linkSize(new Component[] {gvvBox, gvfBox, gveBox, gvdBox, gfvBox, gffBox, gfeBox, gfdBox}, GroupLayout.HORIZONTAL);
							// The first row has fixed heights, while the second row's boxes have
							// minimum 0 and an unbounded maximum, so any extra height in jPanel4
							// goes to the GF row.
							jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
							    .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
							        .add(GroupLayout.BASELINE, gvdBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.BASELINE, gveBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.BASELINE, gvfBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.BASELINE, gvvBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
							    .addPreferredGap(LayoutStyle.RELATED)
							    .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
							        .add(GroupLayout.BASELINE, gfdBox, 0, 25, Short.MAX_VALUE)
							        .add(GroupLayout.BASELINE, gfeBox, 0, 24, Short.MAX_VALUE)
							        .add(GroupLayout.BASELINE, gffBox, 0, 24, Short.MAX_VALUE)
							        .add(GroupLayout.BASELINE, gfvBox, 0, 24, Short.MAX_VALUE))
							    .addContainerGap());
						}
						// jPanel3 keeps a fixed width of 237 on the left; jPanel4 and jPanel5
						// share the remaining width (preferred 284) and stretch with the panel.
						jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
						    .addContainerGap()
						    .add(jPanel3, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(jPanel2Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, jPanel4, 0, 284, Short.MAX_VALUE)
						        .add(GroupLayout.LEADING, jPanel5, 0, 284, Short.MAX_VALUE))
						    .addContainerGap());
						// On the right, jPanel4 is fixed at 81 high and jPanel5 takes any extra
						// height, while jPanel3 spans the whole height beside them with a
						// preferred height of 140.
						jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
						    .addContainerGap()
						    .add(jPanel2Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
						            .add(jPanel4, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
						            .addPreferredGap(LayoutStyle.RELATED)
						            .add(jPanel5, 0, 53, Short.MAX_VALUE))
						        .add(GroupLayout.LEADING, jPanel3, 0, 140, Short.MAX_VALUE))
						    .addContainerGap());
					}
					{
						jPanel1 = new JPanel();
						GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
						jPanel1.setLayout(jPanel1Layout);
						jPanel1.setBorder(BorderFactory.createTitledBorder("Process Control for LMTest"));
						{
							simRadio = new JRadioButton();
							simRadio.setText("Simultaneous");
							// The three process radios share one group, so exactly one process
							// mode can be chosen once any is clicked; none starts selected.
							getProcessGroup().add(simRadio);
						}
						{
							seqRadio = new JRadioButton();
							seqRadio.setText("Sequential");
							getProcessGroup().add(seqRadio);
						}
						{
							sepRadio = new JRadioButton();
							sepRadio.setText("Separate");
							getProcessGroup().add(sepRadio);
						}
						// The widths are fixed: 123 + 23 + 106 + an unrelated gap + 97, then a
						// fixed 185-pixel right gap, so the radios keep their places rather than
						// spreading out.
						jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
						    .addContainerGap()
						    .add(simRadio, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
						    .add(23)
						    .add(seqRadio, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(sepRadio, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
						    .addContainerGap(185,185));
						// The radios are baseline-aligned in one row with the panel's bottom gap
						// beneath them.
						jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
						    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
						        .add(GroupLayout.BASELINE, seqRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, simRadio, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, sepRadio, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
						    .addContainerGap());
					}
					// Both General sub-panels share one column that stretches from a preferred
					// width of 567.
					generalPanelLayout.setHorizontalGroup(generalPanelLayout.createSequentialGroup()
					    .addContainerGap()
					    .add(generalPanelLayout.createParallelGroup()
					        .add(GroupLayout.LEADING, jPanel2, 0, 567, Short.MAX_VALUE)
					        .add(GroupLayout.LEADING, jPanel1, 0, 567, Short.MAX_VALUE))
					    .addContainerGap());
					// The process panel stays 54 pixels high on top, and the parameter-group panel
					// below it takes the remaining height (preferred 187).
					generalPanelLayout.setVerticalGroup(generalPanelLayout.createSequentialGroup()
					    .addContainerGap()
					    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.UNRELATED)
					    .add(jPanel2, 0, 187, Short.MAX_VALUE)
					    .addContainerGap());
				}
				{
					parameterPanel = new JPanel();
					GroupLayout parameterPanelLayout = new GroupLayout(parameterPanel);
					parameterPanel.setLayout(parameterPanelLayout);
					jTabbedPane1.addTab("Individual Fixed Parameters", null, parameterPanel, null);
					{
						jLabel1 = new JLabel();
						jLabel1.setText("<html>Select a matrix where the parameter comes from.\nThe variables which define this parameter\nlisted in the two list boxes on the\none variable from each list box. The\nparameter will be put in the parameter</html>");
					}
					{
						// jPanel6 reuses the widgets built at the top of initGUI; since a
						// component can have only one parent, they appear only in this panel.
						jPanel6 = new JPanel();
						GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
						jPanel6.setLayout(jPanel6Layout);
						jPanel6.setBorder(BorderFactory.createTitledBorder("Fixed Parameters to Be Tested"));
						// Left section: matrix panel (118), gap 18, first list column (94), gap
						// 24, second list column (91), gap 18, arrow buttons (about 40), for 403
						// in total, which matches the 402-wide haprioriBox placed under it. After
						// a 17-pixel gap, the parameter column stretches from a preferred width of
						// 125.
						jPanel6Layout.setHorizontalGroup(jPanel6Layout.createSequentialGroup()
						    .addContainerGap()
						    .add(jPanel6Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, jPanel6Layout.createSequentialGroup()
						            .add(jPanel7, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
						            .add(18)
						            .add(jPanel6Layout.createParallelGroup()
						                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.LEADING, dependentLabel1, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
						            .add(24)
						            .add(jPanel6Layout.createParallelGroup()
						                .add(GroupLayout.LEADING, dependentLabel2, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
						            .add(18)
						            .add(jPanel6Layout.createParallelGroup()
						                .add(GroupLayout.LEADING, addButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.LEADING, removeButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)))
						        .add(GroupLayout.LEADING, haprioriBox, GroupLayout.PREFERRED_SIZE, 402, GroupLayout.PREFERRED_SIZE))
						    .add(17)
						    .add(jPanel6Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, jLabel2, 0, 125, Short.MAX_VALUE)
						        .add(GroupLayout.LEADING, jPanel6Layout.createSequentialGroup()
						            .add(jScrollPane3, 0, 111, Short.MAX_VALUE)
						            .add(14)))
						    );
						// The three column labels are baseline-aligned, with the three 94-high
						// lists beneath them; the arrow buttons start 17 pixels lower, and the
						// matrix panel is offset 12 from the top. A gap of at least 1 that can
						// grow without limit then pushes haprioriBox to the bottom edge.
						jPanel6Layout.setVerticalGroup(jPanel6Layout.createSequentialGroup()
						    .add(jPanel6Layout.createParallelGroup()
						        .add(jPanel6Layout.createSequentialGroup()
						            .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
						                .add(GroupLayout.BASELINE, dependentLabel2, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.BASELINE, dependentLabel1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
						            .addPreferredGap(LayoutStyle.RELATED)
						            .add(jPanel6Layout.createParallelGroup()
						                .add(GroupLayout.LEADING, jScrollPane3, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.LEADING, jPanel6Layout.createSequentialGroup()
						                    .add(17)
						                    .add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						                    .addPreferredGap(LayoutStyle.UNRELATED)
						                    .add(removeButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
						                    .add(21))))
						        .add(GroupLayout.LEADING, jPanel6Layout.createSequentialGroup()
						            .add(12)
						            .add(jPanel7, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)))
						    .addPreferredGap(LayoutStyle.UNRELATED, 1, Short.MAX_VALUE)
						    .add(haprioriBox, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
						    .addContainerGap());
					}
					// The instruction label and jPanel6 share one stretchable column with a
					// preferred width of 567.
					parameterPanelLayout.setHorizontalGroup(parameterPanelLayout.createSequentialGroup()
					    .addContainerGap()
					    .add(parameterPanelLayout.createParallelGroup()
					        .add(GroupLayout.LEADING, jLabel1, 0, 567, Short.MAX_VALUE)
					        .add(GroupLayout.LEADING, jPanel6, 0, 567, Short.MAX_VALUE))
					    .addContainerGap());
					// The label's height can shrink to 0 or grow (preferred 55), while jPanel6
					// stays fixed at 186.
					parameterPanelLayout.setVerticalGroup(parameterPanelLayout.createSequentialGroup()
					    .addContainerGap()
					    .add(jLabel1, 0, 55, Short.MAX_VALUE)
					    .addPreferredGap(LayoutStyle.UNRELATED)
					    .add(jPanel6, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
					    .addContainerGap());
				}
				{
					blockPanel = new JPanel();
					GroupLayout blockPanelLayout = new GroupLayout(blockPanel);
					blockPanel.setLayout(blockPanelLayout);
					jTabbedPane1.addTab("BLOCK & LAG", null, blockPanel, null);
					{
						jLabel3 = new JLabel();
						// The HTML label wraps its text to the width the layout gives it.
						jLabel3.setText("<html>Select the variables to be put in the BLOCK.\nPress \">\" button to complete this block. Repeat this procedure until all blocks have been built. Use the same method to select time lags</html>");
					}
					{
						jPanel8 = new JPanel();
						GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
						jPanel8.setLayout(jPanel8Layout);
						{
							jLabel4 = new JLabel();
							jLabel4.setText("Variable");
						}
						{
							jScrollPane4 = new JScrollPane();
							jScrollPane4.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
							{
								ListModel lagVariableListModel = 
									new DefaultComboBoxModel(
											new String[] { "Item One", "Item Two" });
								blockVariableList = new JList();
								jScrollPane4.setViewportView(blockVariableList);
								blockVariableList.setModel(lagVariableListModel);
							}
						}
						{
							jLabel6 = new JLabel();
							jLabel6.setText("Lags");
						}
						{
							jScrollPane6 = new JScrollPane();
							jScrollPane6.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
							{
								ListModel lagListModel = 
									new DefaultComboBoxModel(
											new String[] { "Item One", "Item Two" });
								lagList = new JList();
								jScrollPane6.setViewportView(lagList);
								lagList.setModel(lagListModel);
							}
						}
						{
							addLagButton = new JButton();
							addLagButton.setText(">");
						}
						{
							removeLagButton = new JButton();
							removeLagButton.setText("<");
						}
						{
							jLabel7 = new JLabel();
							jLabel7.setText("Lags Used");
						}
						{
							jScrollPane7 = new JScrollPane();
							jScrollPane7.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
							{
								ListModel selectedLagListModel = 
									new DefaultComboBoxModel(
											new String[] { "Item One", "Item Two" });
								selectedLagList = new JList();
								jScrollPane7.setViewportView(selectedLagList);
								selectedLagList.setModel(selectedLagListModel);
							}
						}
						{
							jLabel5 = new JLabel();
							jLabel5.setText("BLOCK List");
						}
						{
							jScrollPane5 = new JScrollPane();
							jScrollPane5.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
							{
								ListModel blockListModel = 
									new DefaultComboBoxModel(
											new String[] { "Item One", "Item Two" });
								blockList = new JList();
								jScrollPane5.setViewportView(blockList);
								blockList.setModel(blockListModel);
							}
						}
						{
							addBlockButton = new JButton();
							addBlockButton.setText(">");
						}
						{
							removeBlockButton = new JButton();
							removeBlockButton.setText("<");
						}
						// Six columns run left to right: variable list (107), block arrows (43),
						// block list (108), a fixed 34 gap, lag list (79), lag arrows (43) and
						// used-lag list (77), followed by a fixed 17-pixel right gap. Each list's
						// label shares its column, padded by a fixed gap to the column's width,
						// for example 86 + 21 = 107 for the variable column.
						jPanel8Layout.setHorizontalGroup(jPanel8Layout.createSequentialGroup()
						    .addContainerGap()
						    .add(jPanel8Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, jPanel8Layout.createSequentialGroup()
						            .add(jLabel4, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
						            .add(21))
						        .add(GroupLayout.LEADING, jScrollPane4, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE))
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(jPanel8Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, removeBlockButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, addBlockButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(jPanel8Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, jPanel8Layout.createSequentialGroup()
						            .add(jLabel5, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
						            .add(17))
						        .add(GroupLayout.LEADING, jScrollPane5, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
						    .add(34)
						    .add(jPanel8Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, jPanel8Layout.createSequentialGroup()
						            .add(jLabel6, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
						            .add(15))
						        .add(GroupLayout.LEADING, jScrollPane6, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(jPanel8Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, addLagButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, removeLagButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(jPanel8Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, jPanel8Layout.createSequentialGroup()
						            .add(jLabel7, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
						            .add(11))
						        .add(GroupLayout.LEADING, jScrollPane7, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))
						    .addContainerGap(17,17));
						// All four labels are baseline-aligned in one row and all four lists are
						// 132 high beneath them. The arrow pairs start 34 pixels below the list
						// tops, with the ">" row above the "<" row and 42 pixels left below.
						jPanel8Layout.setVerticalGroup(jPanel8Layout.createSequentialGroup()
						    .addContainerGap()
						    .add(jPanel8Layout.createParallelGroup(GroupLayout.BASELINE)
						        .add(GroupLayout.BASELINE, jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel7, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
						    .addPreferredGap(LayoutStyle.RELATED)
						    .add(jPanel8Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, jScrollPane5, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, jScrollPane4, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, jScrollPane6, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, jScrollPane7, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
						        .add(jPanel8Layout.createSequentialGroup()
						            .add(34)
						            .add(jPanel8Layout.createParallelGroup(GroupLayout.BASELINE)
						                .add(GroupLayout.BASELINE, addBlockButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.BASELINE, addLagButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
						            .addPreferredGap(LayoutStyle.UNRELATED)
						            .add(jPanel8Layout.createParallelGroup(GroupLayout.BASELINE)
						                .add(GroupLayout.BASELINE, removeBlockButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.BASELINE, removeLagButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						            .add(42)))
						    .addContainerGap());
					}
					blockPanelLayout.setHorizontalGroup(blockPanelLayout.createSequentialGroup()
					    .addContainerGap()
					    .add(blockPanelLayout.createParallelGroup()
					        .add(GroupLayout.LEADING, jLabel3, 0, 567, Short.MAX_VALUE)
					        .add(GroupLayout.LEADING, jPanel8, 0, 567, Short.MAX_VALUE))
					    .addContainerGap());
					// The instruction label is fixed at 43 high and jPanel8 at 177, with a fixed
					// 39-pixel bottom gap.
					blockPanelLayout.setVerticalGroup(blockPanelLayout.createSequentialGroup()
					    .addContainerGap()
					    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.RELATED)
					    .add(jPanel8, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
					    .addContainerGap(39,39));
				}
			}
			{
				clear = new JButton();
				clear.setText("Clear");
			}
			{
				lmtestBox = new JCheckBox();
				// This check box sits below the tabs and outside them, so it applies to the whole
				// dialog rather than to one tab.
				lmtestBox.setText("Do you want to EQS to compute Lagrange Multiplier");
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// From the top down: the tabs fixed at 304, the LM check box at 19, then the three
			// buttons baseline-aligned in one row, then a fixed 23-pixel bottom gap.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 304, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(lmtestBox, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, clear, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(23,23));
			// The tabs take a fixed 596 plus a 19-pixel right gap. Beneath them, the check box is
			// indented relative to the tabs, and the button row starts with a stretchable gap
			// (preferred 311) that pushes Clear (76), OK (75) and Cancel (74), separated by 24 and
			// 21, toward the right edge.
			thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
			    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			        .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 596, GroupLayout.PREFERRED_SIZE)
			        .addContainerGap(19,19))
			    .add(thisLayout.createSequentialGroup()
			        .addPreferredGap(jTabbedPane1, lmtestBox, LayoutStyle.INDENT)
			        .add(thisLayout.createParallelGroup()
			            .add(GroupLayout.LEADING, lmtestBox, GroupLayout.PREFERRED_SIZE, 584, GroupLayout.PREFERRED_SIZE)
			            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                .add(0, 311, Short.MAX_VALUE)
			                .add(clear, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
			                .add(0, 24, GroupLayout.PREFERRED_SIZE)
			                .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
			                .add(0, 21, GroupLayout.PREFERRED_SIZE)
			                .add(cancelButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
			                .addPreferredGap(LayoutStyle.RELATED)))
			        .addContainerGap(19,19)));
			// The explicit size, applied after the layouts with no call to pack, sets the window's
			// dimensions instead of the layouts' preferred size.
			this.setSize(621, 413);
		} catch (Exception e) {
			// The failure is only printed; the caller gets no sign that construction stopped
			// partway.
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the group on first use and then returns the same instance each time, so all three
	 * process radios join one group. It is called only from initGUI, on the event thread.
	 */
	private ButtonGroup getProcessGroup() {
		if(processGroup == null) {
			processGroup = new ButtonGroup();
		}
		return processGroup;
	}
	
	/**
	 * The same lazy pattern as getProcessGroup, applied to the matrix radios; a single shared
	 * instance is what makes GAMMA, PHI and BETA mutually exclusive.
	 */
	private ButtonGroup getMatrixGroup() {
		if(matrixGroup == null) {
			matrixGroup = new ButtonGroup();
		}
		return matrixGroup;
	}

}
