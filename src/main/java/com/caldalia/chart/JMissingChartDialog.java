package com.caldalia.chart;

import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

/**
 * Modal, fixed-size dialog for missing-data display options: a percentage threshold for excluding
 * cases, a Z-score map toggle, and a standard-deviation threshold for univariate outliers. No
 * listeners are attached here; the protected fields are read by code outside this class.
 */
public class JMissingChartDialog extends javax.swing.JDialog {
    protected JLabel jLabel1;
    protected JCheckBox excludeBox;
    protected JPanel jPanel1;
    protected JLabel jLabel2;
    protected JFormattedTextField univariateText;
    protected JCheckBox univariateBox;
    protected JCheckBox zscoreBox;
    protected JButton okButton;
    protected JButton cancelButton;
    protected JFormattedTextField percentText;

    /**
    * Main method to display this JDialog
    */
    public static void main(String[] args) {
        // Built on the event dispatch thread with an owner frame that is never shown. setVisible
        // blocks while the modal dialog is open.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                JMissingChartDialog inst = new JMissingChartDialog(frame);
                inst.setVisible(true);
            }
        });
    }
    
    public JMissingChartDialog(JFrame frame) {
        super(frame);
        initGUI();
    }
    
    /**
     * Builds the widgets and layout. Exceptions are caught and printed, so a failure leaves a
     * partly built dialog instead of failing the constructor.
     */
    private void initGUI() {
        try {
            GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
            getContentPane().setLayout(thisLayout);
            this.setTitle("Missing Data Specifications");
            this.setModal(true);
            this.setResizable(false);
            {
                jPanel1 = new JPanel();
                GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1.setBorder(BorderFactory.createTitledBorder("Display Option"));
                {
                    excludeBox = new JCheckBox();
                    excludeBox.setText("Exclude cases with more than");
                }
                {
                    // The format uses the default locale's separators. With setParseBigDecimal,
                    // text the user commits comes back from getValue() as a BigDecimal, while the
                    // initial value set below is an Integer, so readers must accept any Number.
                    // Twenty fraction digits keep input such as 0.12345 from being shown rounded
                    // to the default three digits, 0.123.
                    DecimalFormat dfm3 = (DecimalFormat)DecimalFormat.getInstance();
                    dfm3.setParseBigDecimal(true);
                    dfm3.setMaximumFractionDigits(20);
                    percentText = new JFormattedTextField(dfm3);
                    percentText.setValue(0);
                }
                {
                    jLabel1 = new JLabel();
                    jLabel1.setText("% of missing variables.");
                }
                {
                    zscoreBox = new JCheckBox();
                    zscoreBox.setText("Display Z-score Map");
                }
                {
                    univariateBox = new JCheckBox();
                    univariateBox.setText("Display univariate outlier from");
                }
                {
                    // This field has its own format instance, so its settings stay independent of
                    // the percentage field's.
                    DecimalFormat dfm2 = (DecimalFormat)DecimalFormat.getInstance();
                    dfm2.setParseBigDecimal(true);
                    dfm2.setMaximumFractionDigits(20);
                    univariateText = new JFormattedTextField(dfm2);
                    // The default outlier threshold is 3 standard deviations. Like the percentage,
                    // it stays an Integer until the user commits an edit.
                    univariateText.setValue(3);
                }
                {
                    jLabel2 = new JLabel();
                    jLabel2.setText("standard deviations");
                }
                // The two threshold rows share three columns (check box, 39-pixel field, 163-pixel
                // label), so both fields line up. The Z-score row sits alone, 462 pixels wide,
                // with a flexible gap after it.
                jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel1Layout.createParallelGroup()
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                            .add(zscoreBox, GroupLayout.PREFERRED_SIZE, 462, GroupLayout.PREFERRED_SIZE)
                            .add(0, 19, Short.MAX_VALUE))
                        .add(jPanel1Layout.createSequentialGroup()
                            .add(jPanel1Layout.createParallelGroup()
                                .add(org.jdesktop.layout.GroupLayout.LEADING, univariateBox, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, excludeBox, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                            .add(jPanel1Layout.createParallelGroup()
                                .add(org.jdesktop.layout.GroupLayout.LEADING, percentText, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, univariateText, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                            .add(jPanel1Layout.createParallelGroup()
                                .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))))
                    );
                // Top to bottom: exclusion row, Z-score box, outlier row. Within each row the
                // parts share a baseline.
                jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                    .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(org.jdesktop.layout.GroupLayout.BASELINE, percentText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(org.jdesktop.layout.GroupLayout.BASELINE, excludeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(zscoreBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(org.jdesktop.layout.GroupLayout.BASELINE, univariateText, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(org.jdesktop.layout.GroupLayout.BASELINE, univariateBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap());
            }
            {
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
            }
            {
                okButton = new JButton();
                okButton.setText("OK");
            }
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                .add(24)
                .add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(21, 21));
            // The leading gap, at least 341 pixels and otherwise unbounded, pushes OK and Cancel
            // to the right edge under the 501-pixel panel.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .add(thisLayout.createParallelGroup()
                    .add(thisLayout.createSequentialGroup()
                        .add(jPanel1, GroupLayout.PREFERRED_SIZE, 501, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(0, 341, Short.MAX_VALUE)
                        .add(okButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
                        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(22, 22));
            // An explicit size is used in place of pack(). Since the dialog cannot be resized,
            // layout changes above need this size updated.
            this.setSize(541, 227);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
