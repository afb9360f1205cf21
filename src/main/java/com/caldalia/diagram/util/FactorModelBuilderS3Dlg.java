/*
 * Builds the last-step panel of the factor model builder, where the user picks pairs of
 * independent factors to correlate. setIndependentFactors loads factor labels into the left list.
 * The '>' button adds every pair among the selected factors, 'All' replaces the set with every
 * pair among all factors, and '<' removes the selected pairs. All three buttons edit one shared
 * hash set of pair items and then rebuild the right-hand list from it through setCorrelationList.
 * getCorrelations copies the set out as plain Relation objects. The constructor rebinds the
 * inherited OK and Cancel buttons to the buttons that are actually laid out.
 */
package com.caldalia.diagram.util;

import com.caldalia.diagram.UI.SpecificationPanel;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListModel;
import javax.swing.SwingConstants;

/**
 * This class is the last dialog of three-step factor model builder dialog
 */
public class FactorModelBuilderS3Dlg extends SpecificationPanel
{
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton removeButton;
    private JButton addButton;
    private JButton addAllButton;
    private JList variableList;
    private JLabel jLabel2;
    private JLabel jLabel1;
    /**
     * Factor labels in the order passed to setIndependentFactors. The 'All' button pairs them in
     * this order, and the earlier label becomes the source of each pair.
     */
    private ArrayList<String> variables = new ArrayList<String>();
    private JList correlationList;
    private JScrollPane jScrollPane2;
    private JButton yesButton;
    private JButton exitButton;
    private JLabel jLabel3;

    /**
     * Relation subclass used as a row of the correlation list, so the list can show a pair as text
     * while the set still holds the two variables. Each constructor call wraps both labels in new
     * Variable objects.
     */
    static class CorrelationListItem extends Relation
    {
        CorrelationListItem(String v1, String v2)
        {
            super(new Variable(v1), new Variable(v2));
        }


        /**
         * Formats the pair as an opening parenthesis, the source variable's string form, a comma,
         * the target's string form and a closing parenthesis. JList shows this text for each row.
         */
        public String toString()
        {
            return (new StringBuilder("(")).append(getSourceVariable()). append(",").append(getTargetVariable()).append(")").toString();
        }
    }

    /**
     * Single store of the chosen pairs, shared by the three list buttons, the list refresh and
     * getCorrelations. As a hash set, its iteration order is not the order in which pairs were
     * added, and that order carries over to the rows shown and to the relations returned.
     */
    private Set<CorrelationListItem> correlations = new HashSet<CorrelationListItem>();

    /**
     * Main method for testing
     * @param args ignore
     */
    public static void main(String[] args)
    {
        // Test harness that shows the panel alone in a frame with no factors loaded, so both lists
        // start empty.
        JFrame frame = new JFrame();
        frame.getContentPane().add(new FactorModelBuilderS3Dlg());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    public FactorModelBuilderS3Dlg()
    {
        // initGUI assigns fresh buttons to the inherited okButton and cancelButton but lays out
        // the lazily built yesButton and exitButton. The two assignments below point the inherited
        // fields at the buttons actually on screen. They must follow initGUI, because yesButton
        // and exitButton are created inside it and initGUI itself overwrites both fields.
        initGUI();
        okButton = yesButton;
        cancelButton = exitButton;
    }

    /**
     * This method initializes the GUI
     */
    private void initGUI()
    {
        // Any exception during construction is printed and swallowed, which can leave the panel
        // partly built and some fields still null.
        try
        {
            GroupLayout thisLayout = new GroupLayout(this);
            this.setLayout(thisLayout);
            this.setPreferredSize(new Dimension(401, 380));
            {
                jPanel1 = new JPanel();
                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1.setBorder(BorderFactory.createTitledBorder("EQS Factor Correlation Builder"));
                {
                    jLabel1 = new JLabel();
                    jLabel1.setText("<html>This Factor Correlation Builder is the last step of a three-step factor model builder. Click OK button if you  have done specifying factor correlations. </html>");
                    jLabel1.setVerticalAlignment(SwingConstants.TOP);
                }
                // The intro label may stretch horizontally from 0 to any width, preferring 394
                // pixels, after an 8-pixel leading gap.
                jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(8)
                        .addComponent(jLabel1, 0, 394, Short.MAX_VALUE)
                        .addContainerGap());
                jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED));
            }
            {
                jScrollPane2 = new JScrollPane();
                jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                {
                    correlationList = new JList();
                    jScrollPane2.setViewportView(correlationList);
                    correlationList.setSelectedIndex(0);
                    correlationList.setFixedCellWidth(135);
                }
            }
            {
                removeButton = new JButton();
                removeButton.setText("<");
                removeButton.setMargin(new Insets(1, 1, 1, 1));
                removeButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        // Removes every selected pair from the set. The selected objects are the
                        // same item instances the list model was built from, so each one matches
                        // its set entry. With nothing selected the array is empty and the set is
                        // unchanged. The list is then rebuilt to mirror the set.
                        correlations.removeAll(Arrays.asList(correlationList.getSelectedValues()));
                        setCorrelationList();
                    }
                });
            }
            {
                // These two buttons are not placed in the layout, which uses getExitButton and
                // getYesButton instead, and the constructor replaces both fields right after
                // initGUI returns.
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
                cancelButton.setMargin(new Insets(1, 2, 1, 2));
                cancelButton.setMnemonic(KeyEvent.VK_C);
            }
            {
                okButton = new JButton();
                okButton.setText("OK");
                okButton.setMargin(new Insets(1, 2, 1, 2));
                okButton.setMnemonic(KeyEvent.VK_O);
            }
            {
                jLabel2 = new JLabel();
                jLabel2.setText("Independent Factors");
            }
            {
                jLabel3 = new JLabel();
                jLabel3.setText("Factors Correlations");
            }
            {
                jScrollPane1 = new JScrollPane();
                jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                {
                    variableList = new JList();
                    jScrollPane1.setViewportView(variableList);
                    variableList.setFixedCellWidth(92);
                }
            }
            {
                addAllButton = new JButton();
                addAllButton.setText("All");
                addAllButton.setMargin(new Insets(1, 1, 1, 1));
                addAllButton.setMnemonic(KeyEvent.VK_A);
                addAllButton.addActionListener(new ActionListener()
                {
                    @SuppressWarnings("unchecked")
					public void actionPerformed(ActionEvent evt)
                    {
                        // 'All' discards the current pairs before adding, so pairs added earlier
                        // with '>' are replaced rather than kept. The double loop pairs each label
                        // with every later one: labels F1, F2, F3 give (F1,F2), (F1,F3) and
                        // (F2,F3). That is n(n-1)/2 pairs in total, none for fewer than two
                        // labels, and no label is ever paired with itself.
                        correlations.clear();
                        for (int i = 0; i < variables.size(); i++)
                        {
                            String v1 = variables.get(i);
                            for (int j = i+1; j < variables.size(); j++)
                            {
                                String v2 = variables.get(j).toString();
                                correlations.add(new CorrelationListItem(v1, v2));
                            }
                        }
                        setCorrelationList();
                    }
                });
            }
            {
                addButton = new JButton();
                addButton.setText(">");
                addButton.setMargin(new Insets(1, 1, 1, 1));
                addButton.addActionListener(new ActionListener()
                {
                    @SuppressWarnings("unchecked")
					public void actionPerformed(ActionEvent evt)
                    {
                        // Selected values come back in list order, so in each pair the factor
                        // higher in the list becomes the source.
                        Object[] factors = variableList.getSelectedValues();
                        // A single selection cannot form a pair, so with fewer than two selected
                        // factors the set and the list stay as they were.
                        if (factors.length < 2)
                        {
                            return;
                        }
                        // Pairs are added without clearing, so repeated clicks extend the set.
                        // Selecting F1, F3 and F4 adds (F1,F3), (F1,F4) and (F3,F4). Whether
                        // re-adding an already listed pair yields a second row depends on the
                        // equality that Relation defines.
                        for (int i = 0; i < factors.length; i++)
                        {
                            String v1 = factors[i].toString();
                            for (int j = i+1; j < factors.length; j++)
                            {
                                String v2 = factors[j].toString();
                                correlations.add(new CorrelationListItem(v1, v2));
                            }
                        }
                        setCorrelationList();
                    }
                });
            }
            // Top to bottom: the titled intro panel, the two list captions on one baseline, then
            // the factor list, the correlation list and the column of All, '>' and '<' side by
            // side, and last the OK and Cancel buttons on one baseline.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, GroupLayout.Alignment.BASELINE, 0, 17, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(thisLayout.createParallelGroup()
                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED))
                            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                    .addGap(30)
                                    .addComponent(addAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(40)
                                    .addComponent(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(17)
                                    .addComponent(removeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(42)))
                    .addGap(16)
                    .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(getExitButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(getYesButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(20, 20));
            // Left to right: the factor list under its caption, the 51-pixel button column, then a
            // column holding the correlation list, its caption and the OK and Cancel pair. The
            // intro panel spans the full width above them.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(thisLayout.createParallelGroup()
                            .addGroup(thisLayout.createSequentialGroup()
                                    .addGroup(thisLayout.createParallelGroup()
                                            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(ComponentPlacement.RELATED)))
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addGroup(thisLayout.createParallelGroup()
                                            .addComponent(addAllButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(addButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(removeButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addGroup(thisLayout.createParallelGroup()
                                            .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, 0, 156, Short.MAX_VALUE)
                                            .addGroup(thisLayout.createSequentialGroup()
                                                    .addPreferredGap(ComponentPlacement.RELATED)
                                                    .addGroup(thisLayout.createParallelGroup()
                                                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                                    .addGap(0, 0, Short.MAX_VALUE)
                                                                    .addComponent(getYesButton(), GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                                                    .addGap(0, 15, GroupLayout.PREFERRED_SIZE)
                                                                    .addComponent(getExitButton(), GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                                                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                                    .addPreferredGap(ComponentPlacement.RELATED)
                                                                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                                                    .addPreferredGap(ComponentPlacement.RELATED))))))
                            .addComponent(jPanel1, GroupLayout.Alignment.LEADING, 0, 377, Short.MAX_VALUE))
                    .addContainerGap());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This method populates the correlation list with the specified correlations
     */
    private void setCorrelationList()
    {
        // Builds a fresh model from a snapshot of the set on every call, so the list shows the set
        // only as of the last call, and every edit to correlations must be followed by this call.
        // The old selection is lost along with the old model.
        ListModel model = new DefaultComboBoxModel(correlations.toArray());
        correlationList.setModel(model);
    }

    /**
     * This method sets (independent) factors from which correlations are specified
     * @param vs factor labels
     */
    public void setIndependentFactors(Collection<String> vs)
    {
        // The incoming labels replace the old ones in their given order. The correlation set is
        // left untouched, so pairs chosen for an earlier factor list remain.
        variables.clear();
        for (String v : vs)
        {
            variables.add(v);
        }
        ListModel model = new DefaultComboBoxModel(variables.toArray());
        variableList.setModel(model);
        variableList.setSelectedIndex(0);
    }

    /**
     * This method returns the correlations specified in the dialog
     * @return correlations
     */
    @SuppressWarnings("unchecked")
	public ArrayList<Relation> getCorrelations()
    {
        // Copies each pair into a plain Relation that shares the same source and target Variable
        // objects, so callers get neither the list-item subclass nor the live set. Each call
        // builds a new list, which is empty when no pair was chosen.
        ArrayList<Relation> result = new ArrayList<Relation>();
        for (CorrelationListItem item : correlations)
        {
            result.add(new Relation(item.getSourceVariable(), item.getTargetVariable()));
        }
        return result;
    }

    /**
     * Created lazily so that both layout groups calling this getter receive the same button. This
     * instance is also what the constructor installs as cancelButton.
     */
    private JButton getExitButton() {
        if(exitButton == null) {
            exitButton = new JButton();
            exitButton.setText("Cancel");
            exitButton.setMnemonic(KeyEvent.VK_C);
        }
        return exitButton;
    }

    /**
     * Lazily created for the same reason as getExitButton. Both layout groups share this instance,
     * and the constructor installs it as okButton.
     */
    private JButton getYesButton() {
        if(yesButton == null) {
            yesButton = new JButton();
            yesButton.setText("OK");
            yesButton.setMnemonic(KeyEvent.VK_O);
        }
        return yesButton;
    }


}
