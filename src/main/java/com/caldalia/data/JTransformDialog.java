/*
 * Builds a modal Swing dialog for transforming data: a titled formula editor, a function panel
 * that pairs a list of function names with a syntax line and a description, and a row of Save,
 * Retrieve, Transform and Close buttons. The constructor runs initGUI once. It creates every
 * component inline and nests three panels, each with its own swing-layout GroupLayout, inside a
 * GroupLayout on the content pane. It ends with pack, so the window takes the layout's preferred
 * size. The syntax and description labels start with fixed text, and nothing here changes them
 * when the list selection changes.
 */
package com.caldalia.data;

import com.caldalia.editor.JEditorPaneEx;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JTransformDialog extends javax.swing.JDialog {
	protected JPanel jPanel1;
	protected JScrollPane formulaScrollPane;
	protected JScrollPane jScrollPane2;
	protected JLabel descriptionLabel;
	protected JLabel jLabel3;
	protected JLabel syntaxLabel;
	protected JButton transformButton;
	protected JButton retrieveButton;
	protected JLabel jLabel2;
	protected JButton saveButton;
	protected JButton closeButton;
	protected JPanel jPanel3;
	protected JList functionList;
	protected JLabel jLabel1;
	protected JPanel jPanel2;
	protected JEditorPaneEx formulaText;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JTransformDialog inst = new JTransformDialog(frame);
				inst.setVisible(true);
				// The modal setVisible returns only after the dialog is hidden, so these calls
				// release the dialog and then its hidden owner frame once the user closes it.
				inst.dispose();
				frame.dispose();
			}
		});
	}
	
	public JTransformDialog(JFrame frame) {
		super(frame);
		// initGUI prints and swallows any exception, so construction returns even if building
		// stops partway.
		initGUI();
	}
	
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Transform Data");
			this.setModal(true);
			// With resizing off, the size computed by pack at the end of initGUI is the size the
			// user always sees.
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Formula Text"));
				{
					formulaScrollPane = new JScrollPane();
					formulaScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						formulaText = new JEditorPaneEx();
						formulaScrollPane.setViewportView(formulaText);
						// Sets the scroll pane's preferred size to 224 x 135 px; the view grows with its text.
						formulaScrollPane.setPreferredSize(new java.awt.Dimension(224, 135));
					}
				}
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(formulaScrollPane, 0, 525, Short.MAX_VALUE)
				    .addContainerGap());
				// There is no top container gap, so the editor starts directly under the title
				// border, and only a bottom container gap follows it.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .add(formulaScrollPane, 0, 153, Short.MAX_VALUE)
				    .addContainerGap());
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Functions"));
				{
					jLabel1 = new JLabel();
					jLabel1.setText("Function Name");
				}
				{
					jScrollPane2 = new JScrollPane();
					jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						ListModel functionListModel = 
							new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
						functionList = new JList();
						jScrollPane2.setViewportView(functionList);
						functionList.setModel(functionListModel);
						// Single selection, so at most one function name is chosen at a time.
						functionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					}
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Syntax:");
				}
				{
					syntaxLabel = new JLabel();
					// Wrapping the text in html makes the label render markup and wrap to its
					// width instead of clipping one long line.
					syntaxLabel.setText("<html> NewVar=ABS(X);</html>");
				}
				{
					jLabel3 = new JLabel();
					jLabel3.setText("Description:");
				}
				{
					descriptionLabel = new JLabel();
					descriptionLabel.setText("<html>The absolute value of X.</html>");
					// TOP alignment keeps the first line of the description at the top of its
					// area, which may grow past 30 pixels, instead of centering it.
					descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
				}
				
				// A 105-pixel name column, a fixed 27-pixel gap, then a column where the Syntax:
				// and Description: headings sit at the left edge and the two texts are indented a
				// further 27 pixels. The fillers balance the rows: 66 + 266, 107 + 225 and 27 +
				// 305 all equal 332.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel2Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
				    .add(27)
				    .add(jPanel2Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
				            .add(jLabel2, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
				            .add(0, 266, Short.MAX_VALUE))
				        .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
				            .add(jLabel3, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
				            .add(0, 225, Short.MAX_VALUE))
				        .add(jPanel2Layout.createSequentialGroup()
				            .add(27)
				            .add(jPanel2Layout.createParallelGroup()
				                .add(GroupLayout.LEADING, syntaxLabel, 0, 305, Short.MAX_VALUE)
				                .add(GroupLayout.LEADING, descriptionLabel, 0, 305, Short.MAX_VALUE))))
				    .addContainerGap());
				// The Function Name and Syntax: headings share a baseline. Below them, the
				// 78-pixel list runs beside the syntax text (16), Description: (20) and the
				// description (30) plus two related gaps, so the list spans the whole text stack.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
				    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.RELATED)
				    .add(jPanel2Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, jScrollPane2, 0, 78, Short.MAX_VALUE)
				        .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
				            .add(syntaxLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.RELATED)
				            .add(jLabel3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.RELATED)
				            .add(descriptionLabel, 0, 30, Short.MAX_VALUE)))
				    .addContainerGap());
			}
			{
				jPanel3 = new JPanel();
				GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
				jPanel3.setLayout(jPanel3Layout);
				{
					closeButton = new JButton();
					closeButton.setText("Close");
				}
				{
					transformButton = new JButton();
					transformButton.setText("Transform");
					// One-pixel margins keep the text of the three action buttons inside their 80-
					// or 81-pixel widths.
					transformButton.setMargin(new Insets(1,1,1,1));
				}
				{
					retrieveButton = new JButton();
					retrieveButton.setText("Retrieve...");
					retrieveButton.setMargin(new Insets(1,1,1,1));
				}
				{
					saveButton = new JButton();
					saveButton.setText("Save...");
					saveButton.setMargin(new Insets(1,1,1,1));
				}
				// The leading container gap prefers 128 pixels and can stretch, pushing the four
				// buttons to the right edge. Transform and Close are separated by a fixed 16
				// pixels, while the other pairs use the unrelated gap; 128 + 80 + 81 + 80 + 16 +
				// 80 = 465 before those gaps and the trailing margin.
				jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				    .addContainerGap(128, Short.MAX_VALUE)
				    .add(saveButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(retrieveButton, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(transformButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
				    .add(16)
				    .add(closeButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap());
				// A top gap of 23 pixels that can grow keeps the buttons at the bottom of the
				// 48-pixel panel, aligned on one baseline.
				jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				    .addContainerGap(23, Short.MAX_VALUE)
				    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, saveButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, retrieveButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, transformButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, closeButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)));
				// Linking the vertical size gives all four buttons one shared height, the largest
				// of their preferred heights.
				jPanel3Layout.linkSize(new Component[] { saveButton, retrieveButton, transformButton, closeButton }, GroupLayout.VERTICAL);
			}
			// The three panels are stacked at fixed heights of 192, 140 and 48 pixels; only the
			// bottom container gap can stretch.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(jPanel2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(jPanel3, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			// All three panels prefer 488 pixels and stretch to the same width, so their left and
			// right edges line up.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, jPanel1, 0, 488, Short.MAX_VALUE)
			        .add(GroupLayout.LEADING, jPanel2, 0, 488, Short.MAX_VALUE)
			        .add(GroupLayout.LEADING, jPanel3, 0, 488, Short.MAX_VALUE))
			    .addContainerGap());
			// pack sets the window size from the preferred sizes above rather than a hard-coded
			// size.
			pack();
		} catch (Exception e) {
		    // The failure is printed and not rethrown, so pack may never run and the dialog keeps
		    // only what was built before it.
		    e.printStackTrace();
		}
	}

}
