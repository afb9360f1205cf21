package com.caldalia.chart;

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
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

/**
 * Modal, fixed-size dialog that collects IRT plot options: which curve types to draw, how test
 * curves are built, and which items go into them. Only the widgets are built here. No listeners
 * are attached, so reading the choices and moving items between the two lists is left to code
 * outside this class. The fields are protected so that code can reach them.
 */
public class JItemChartDialog extends javax.swing.JDialog {
    protected JPanel jPanel1;
    protected JRadioButton bothRadio;
    protected JPanel jPanel2;
    protected JRadioButton selectedItemRadio;
    protected JRadioButton allItemRadio;
    protected ButtonGroup testCurveGroup;
    protected JCheckBox normalizedBox;
    protected JButton removeAllButton;
    protected JScrollPane jScrollPane2;
    protected JList selectedItemList;
    protected JButton removeButton;
    protected JButton addButton;
    protected JButton addAllButton;
    protected JList itemList;
    protected JScrollPane jScrollPane1;
    protected JPanel jPanel3;
    protected JLabel jLabel2;
    protected JLabel jLabel1;
    protected JCheckBox standardErrorBox;
    protected JButton cancelButton;
    protected JButton okButton;
    protected JCheckBox testInformationBox;
    protected JCheckBox testResponseBox;
    protected JCheckBox informationBox;
    protected JCheckBox responseBox;

    /**
    * Main method to display this JDialog
    */
    public static void main(String[] args) {
        // The dialog is created on the event dispatch thread, as Swing requires. The bare frame
        // only serves as owner and is never shown. Because the dialog is modal, setVisible blocks
        // until it closes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                JItemChartDialog inst = new JItemChartDialog(frame);
                inst.setVisible(true);
                frame.dispose();
            }
        });
    }
    
    public JItemChartDialog(JFrame frame) {
        // The frame becomes the dialog's owner. A null frame gives it Swing's shared hidden owner
        // instead.
        super(frame);
        initGUI();
    }
    
    /**
     * Builds every widget and both levels of layout. Any exception is caught and printed, so a
     * failure here leaves a partly built dialog rather than failing the constructor.
     */
    private void initGUI() {
        try {
            // Each GroupLayout is tied to the container passed to its constructor and must be
            // installed on that same container. The same holds for each inner panel below.
            GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
            getContentPane().setLayout(thisLayout);
            this.setModal(true);
            this.setResizable(false);
            this.setTitle("IRT Plot Customization");
            {
                jPanel1 = new JPanel();
                GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1.setBorder(BorderFactory.createTitledBorder("Curve Types"));
                {
                    responseBox = new JCheckBox();
                    responseBox.setText("Item response curve");
                }
                {
                    informationBox = new JCheckBox();
                    informationBox.setText("Item information curve");
                }
                {
                    testResponseBox = new JCheckBox();
                    testResponseBox.setText("Test response curve");
                }
                {
                    testInformationBox = new JCheckBox();
                    testInformationBox.setText("Test information curve");
                }
                // Each box has minimum 0, preferred 188 and no maximum, so the four boxes share a
                // leading edge and stretch together to the panel width.
                jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel1Layout.createParallelGroup()
                        .add(org.jdesktop.layout.GroupLayout.LEADING, responseBox, 0, 188, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, informationBox, 0, 188, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, testResponseBox, 0, 188, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, testInformationBox, 0, 188, Short.MAX_VALUE))
                    .addContainerGap());
                // Heights are fixed because min and max are both PREFERRED_SIZE. The trailing gap,
                // at least 17, takes up any extra of the 134 pixels the outer layout gives this
                // panel.
                jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                    .add(responseBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(informationBox, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(testResponseBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(testInformationBox, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(17, Short.MAX_VALUE));
            }
            {
                jPanel2 = new JPanel();
                GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
                jPanel2.setLayout(jPanel2Layout);
                jPanel2.setBorder(BorderFactory.createTitledBorder("Test Curve Options"));
                {
                    normalizedBox = new JCheckBox();
                    normalizedBox.setText("Normalized test curves");
                }
                {
                    allItemRadio = new JRadioButton();
                    allItemRadio.setText("On all items");
                    // All three radios go through the same lazily created group, so at most one is
                    // selected. None is selected at start.
                    getTestCurveGroup().add(allItemRadio);
                }
                {
                    selectedItemRadio = new JRadioButton();
                    selectedItemRadio.setText("On selected items");
                    getTestCurveGroup().add(selectedItemRadio);
                }
                {
                    bothRadio = new JRadioButton();
                    bothRadio.setText("On both options");
                    getTestCurveGroup().add(bothRadio);
                }
                jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel2Layout.createParallelGroup()
                        .add(org.jdesktop.layout.GroupLayout.LEADING, normalizedBox, 0, 189, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, allItemRadio, 0, 189, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, selectedItemRadio, 0, 189, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, bothRadio, 0, 189, Short.MAX_VALUE))
                    .addContainerGap());
                // Order here, not creation order, sets the on-screen order: the three radios
                // first, then the normalized box at the bottom.
                jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
                    .add(allItemRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(selectedItemRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(bothRadio, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(normalizedBox, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(14, Short.MAX_VALUE));
            }
            {
                standardErrorBox = new JCheckBox();
                standardErrorBox.setText("Plot curves with standard error");
            }
            {
                jScrollPane1 = new JScrollPane();
                // An always-shown scrollbar keeps the viewport width the same whether or not the
                // list overflows.
                jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                {
                    // DefaultComboBoxModel serves as a mutable ListModel (addElement,
                    // removeElement). It also keeps its own selected item, here the first entry,
                    // which is separate from the JList's selection.
                    ListModel itemListModel = 
                        new DefaultComboBoxModel(
                                new String[] { "Item One", "Item Two" });
                    itemList = new JList();
                    jScrollPane1.setViewportView(itemList);
                    itemList.setModel(itemListModel);
                }
            }
            {
                jLabel1 = new JLabel();
                jLabel1.setText("Item List");
            }
            {
                jPanel3 = new JPanel();
                GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
                jPanel3.setLayout(jPanel3Layout);
                {
                    addButton = new JButton();
                    addButton.setText(">");
                    // A 1-pixel margin lets ">" and ">>" fit in buttons the layout holds at 45
                    // pixels wide.
                    addButton.setMargin(new Insets(1, 1, 1, 1));
                }
                {
                    addAllButton = new JButton();
                    addAllButton.setText(">>");
                    addAllButton.setMargin(new Insets(1, 1, 1, 1));
                }
                {
                    removeButton = new JButton();
                    removeButton.setText("<");
                    removeButton.setMargin(new Insets(1, 1, 1, 1));
                }
                {
                    removeAllButton = new JButton();
                    removeAllButton.setText("<<");
                    removeAllButton.setMargin(new Insets(1, 1, 1, 1));
                }
                jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel3Layout.createParallelGroup()
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(addButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(addAllButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(removeButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(removeAllButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(25, Short.MAX_VALUE));
                // UNRELATED gaps space the buttons apart. The trailing gap of at least 26 absorbs
                // the rest of the 167-pixel height given to this panel.
                jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                    .add(addAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                    .add(removeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                    .add(removeAllButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(26, Short.MAX_VALUE));
            }
            {
                jScrollPane2 = new JScrollPane();
                jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                {
                    ListModel selectedItemListModel = 
                        new DefaultComboBoxModel(
                                new String[] { "Item One", "Item Two" });
                    selectedItemList = new JList();
                    jScrollPane2.setViewportView(selectedItemList);
                    selectedItemList.setModel(selectedItemListModel);
                }
            }
            {
                jLabel2 = new JLabel();
                jLabel2.setText("Selected Items");
            }
            {
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
            }
            {
                okButton = new JButton();
                okButton.setText("OK");
            }
            // Top to bottom: the two option panels side by side at 134 tall, then the
            // baseline-aligned list labels, then the lists beside the arrow panel, a fixed
            // 18-pixel gap, and a bottom row whose three widgets share a baseline. Only the right
            // list can grow past 161; the left list is fixed at that height.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .add(thisLayout.createParallelGroup()
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(thisLayout.createParallelGroup()
                    .add(thisLayout.createSequentialGroup()
                        .add(jPanel3, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(thisLayout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(thisLayout.createParallelGroup()
                            .add(thisLayout.createSequentialGroup()
                                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                                .add(0, 0, Short.MAX_VALUE))
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane2, 0, 161, Short.MAX_VALUE))))
                .add(18)
                .add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, standardErrorBox, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(20, 20));
            // All rows share the left edge. Bottom row: 283 + flexible gap + 75 + 19 + 75, which
            // pushes OK and Cancel to the right. Middle row: the left list's 174 plus a 19 gap
            // equals the 193-pixel label width, followed by the 82-pixel arrow panel and the
            // 180-pixel right list, 455 in total.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .add(thisLayout.createParallelGroup()
                    .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(standardErrorBox, GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 0, Short.MAX_VALUE)
                        .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .add(0, 19, GroupLayout.PREFERRED_SIZE)
                        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(thisLayout.createParallelGroup()
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
                                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
                                .add(19)))
                        .add(jPanel3, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                        .add(thisLayout.createParallelGroup()
                            .add(thisLayout.createSequentialGroup()
                                .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                .add(0, 0, Short.MAX_VALUE))
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, 0, 180, Short.MAX_VALUE)))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(jPanel1, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap(27, 27));
            // The size is set explicitly instead of by pack(), and the dialog cannot be resized.
            // Any widths or heights changed above need this size updated to match.
            this.setSize(500, 432);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Creates the group on the first call and returns the same instance after that, so every radio
     * added through it joins one group.
     */
    private ButtonGroup getTestCurveGroup() {
        if(testCurveGroup == null) {
            testCurveGroup = new ButtonGroup();
        }
        return testCurveGroup;
    }

}
