/*
 * Builds a modal, fixed-size Swing dialog of output options: fifteen "Store"/"List"/"Write" check
 * boxes, a data file check box with a name field, and All, Clear, OK and Cancel buttons. The
 * constructor calls initGUI, which creates every component and then places it with a single
 * GroupLayout on the content pane. The vertical group stacks the rows in screen order, and the
 * horizontal group gives each row its width. The protected fields hold the widgets, so subclasses
 * and code in the same package can read or change their state after construction. The main method
 * shows the dialog once on the event dispatch thread for a standalone look.
 */
package com.caldalia.eqs.build;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Modal dialog whose widgets live in the protected fields below; nothing here reads them back, so
 * any use of the chosen options happens outside this class.
 */
public class JBuildOutputDialog extends JDialog {

    /**
     * Field order does not decide screen order: rows appear in the order they are added to the
     * vertical group in initGUI, which differs from this declaration order.
     */
    protected JCheckBox derivativeBox;
    protected JCheckBox gradientBox;
    protected JButton allButton;
    protected JButton Clear;
    protected JButton okButton;
    protected JButton cancelButton;
    /**
     * Holds the output file name, prefilled by initGUI; it sits on the same row as dataBox.
     */
    protected JTextField dataText;
    protected JCheckBox dataBox;
    protected JCheckBox listBox;
    protected JCheckBox codebookBox;
    protected JCheckBox informationBox;
    protected JCheckBox wtestBox;
    protected JCheckBox univariateBox;
    protected JCheckBox squareBox;
    protected JCheckBox lmtestBox;
    protected JCheckBox solutionBox;
    protected JCheckBox weightBox;
    protected JCheckBox standardBox;
    protected JCheckBox convarianceBox;
    protected JCheckBox sigmaBox;
    protected JCheckBox parameterBox;

    /**
    * Main method to display this
    * JDialog
    */
    public static void main(String[] args) {
        // Swing components should be created on the event dispatch thread, so the whole
        // build-and-show sequence is queued with invokeLater rather than run on the main thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // If the system look and feel cannot be set, each failure is only printed and the
                // dialog still opens with the default look and feel.
                try {
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (UnsupportedLookAndFeelException e) {
                    e.printStackTrace();
                }
                // A throwaway, never-shown frame serves as the dialog's owner because the
                // constructor needs a JFrame.
                JFrame frame = new JFrame();
                JBuildOutputDialog inst = new JBuildOutputDialog(frame);
                // The dialog is modal, so this call blocks until the user closes it; only then
                // does the next line dispose the owner frame.
                inst.setVisible(true);
                frame.dispose();
            }
        });
    }

    /**
     * Callers must supply an owner frame; all widgets exist as soon as this returns, because
     * initGUI runs inside the constructor.
     */
    public JBuildOutputDialog(JFrame frame) {
        super(frame);
        initGUI();
    }

    /**
     * Any exception while building is printed and swallowed, which leaves the dialog partly built
     * and, if it happens before setSize, without its fixed size.
     */
    private void initGUI() {
        try {
            {
                // GroupLayout must be built with the same container it is installed on, hence the
                // content pane in both calls. Components placed in its groups are added to that
                // pane automatically, so there are no explicit add calls.
                GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
                getContentPane().setLayout(thisLayout);
                this.setTitle("Build Output Options");
                // Modality makes setVisible(true) block the caller, which the main method relies
                // on before it disposes the frame.
                this.setModal(true);
                // With resizing off and the size fixed by setSize at the end, the stretchable gaps
                // in the layout only absorb the difference between 438x474 and the rows' preferred
                // sizes.
                this.setResizable(false);
                {
                    // Each brace block only groups one component's creation and label; the order
                    // of these blocks has no effect on the layout.
                    derivativeBox = new JCheckBox();
                    derivativeBox.setText("Store Derivatives");
                }
                {
                    gradientBox = new JCheckBox();
                    gradientBox.setText("Store Gradient");
                }
                {
                    informationBox = new JCheckBox();
                    informationBox.setText("Store Inverted Information Matrix");
                }
                {
                    parameterBox = new JCheckBox();
                    parameterBox.setText("Store Parameter Estimates");
                }
                {
                    sigmaBox = new JCheckBox();
                    sigmaBox.setText("Store Model Covariance Matrix(SIGMA)");
                }
                {
                    convarianceBox = new JCheckBox();
                    convarianceBox.setText("Store Smaple Convariance Matrix");
                }
                {
                    standardBox = new JCheckBox();
                    standardBox.setText("Store Standard Error");
                }
                {
                    weightBox = new JCheckBox();
                    weightBox.setText("Store Weight Matrix");
                }
                {
                    solutionBox = new JCheckBox();
                    solutionBox.setText("Store Standard Solutions");
                }
                {
                    lmtestBox = new JCheckBox();
                    lmtestBox.setText("Store Results from LMtest");
                }
                {
                    wtestBox = new JCheckBox();
                    wtestBox.setText("Store Results from Wtest");
                }
                {
                    squareBox = new JCheckBox();
                    squareBox.setText("Store Bentler-Raykov Corrected Square");
                }
                {
                    univariateBox = new JCheckBox();
                    univariateBox.setText("Store Univariate Statistics of the Input Data");
                }
                {
                    codebookBox = new JCheckBox();
                    codebookBox.setText("Write a Codebook for Information Store in the Data");
                }
                {
                    listBox = new JCheckBox();
                    listBox.setText("List EQS Results in the Log File");
                }
                {
                    dataBox = new JCheckBox();
                    dataBox.setText("Data File Name");
                }
                {
                    dataText = new JTextField();
                    // The field starts filled in with a default name, so reading it without user
                    // input still yields non-empty text.
                    dataText.setText("EQSOUT.ETS");
                }
                {
                    cancelButton = new JButton();
                    cancelButton.setText("Cancel");
                }
                {
                    okButton = new JButton();
                    okButton.setText("OK");
                }
                {
                    Clear = new JButton();
                    Clear.setText("Clear");
                }
                {
                    allButton = new JButton();
                    allButton.setText("All");
                }
                // Rows run top to bottom: nine fixed-height check boxes, six more with explicit
                // heights, the data row, a stretchable gap, then the button row, each separated by
                // an UNRELATED preferred gap. Every one of the 21 components appears here and also
                // in the horizontal group; GroupLayout fails at layout time if a component is in
                // only one dimension. For lmtestBox through listBox, min and max are
                // PREFERRED_SIZE around a number such as 18, so those rows are pinned to 18, 20,
                // 20, 22, 22 and 18 pixels.
                thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                                            .addContainerGap()
                                            .addComponent(derivativeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(gradientBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(informationBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(parameterBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(sigmaBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(convarianceBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(standardBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(weightBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(solutionBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(lmtestBox, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(wtestBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(squareBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(univariateBox, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(codebookBox, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(listBox, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                      .addComponent(dataText, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                      .addComponent(dataBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, Short.MAX_VALUE)
                                            .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                      .addComponent(Clear, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                      .addComponent(allButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                      .addComponent(okButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                      .addComponent(cancelButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                                            .addContainerGap());
                // Horizontally, every single-box row uses min 0, preferred 413 and max
                // Short.MAX_VALUE, so it stretches to the full column width. The data row is
                // fixed: 139 for the box, an UNRELATED gap, 256 for the field, then 7. The button
                // row shares a parallel column with lmtestBox, 326 wide, although the two sit in
                // different vertical rows. The cancel button therefore starts after the wider of
                // lmtestBox and the run of 71 + 80 + 75 + 73 = 299 pixels of gap and buttons plus
                // three preferred gaps. The trailing 8 keeps it off the edge.
                thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                                              .addContainerGap()
                                              .addGroup(thisLayout.createParallelGroup()
                                                        .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                                  .addComponent(dataBox, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                  .addComponent(dataText, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE)
                                                                  .addGap(7))
                                                        .addComponent(derivativeBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(gradientBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(informationBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(parameterBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(sigmaBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(convarianceBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(standardBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(weightBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(solutionBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                                  .addGroup(thisLayout.createParallelGroup()
                                                                            .addComponent(lmtestBox, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE)
                                                                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                                                      .addGap(71)
                                                                                      .addComponent(allButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                                                      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                      .addComponent(Clear, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                                                                      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                      .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                                                                                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                                                                  .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                                                  .addGap(8))
                                                        .addComponent(wtestBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(squareBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(univariateBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(codebookBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE)
                                                        .addComponent(listBox, GroupLayout.Alignment.LEADING, 0, 413, Short.MAX_VALUE))
                                              .addGap(7));
            }
            // A fixed size is set instead of pack(), so the window stays at 438x474 whatever the
            // preferred sizes add up to. In width, 413 for the column plus the 7-pixel gap leaves
            // 18 for the leading container gap and the window frame. In height, the vertical gap
            // before the buttons grows or shrinks to fit.
            this.setSize(438, 474);
        } catch (Exception e) {
            // Only prints the failure; the constructor still returns normally, so callers get no
            // signal that the build went wrong.
            e.printStackTrace();
        }
    }
}
