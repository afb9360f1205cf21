/*
 * Shows a dialog for choosing an item parameter and for splitting run codes between a Y axis list
 * and an X axis list. The constructor turns the run codes into strings and builds the components,
 * then lays them out. The add and remove buttons move a code from the run list to an axis list and
 * back. A listener on both axis lists turns the OK button on once each axis list has at least one
 * code, and turns it off when either list becomes empty. Callers read the chosen parameter and the
 * run codes of each axis after the dialog closes.
 */
package com.caldalia.chart;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.SortedListModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ItemScatterChartDialog extends AbstractDialog
{

    /**
     * The add and remove buttons take a value out of one of these models and put it into another,
     * so a code moves between the lists rather than being copied.
     */
    private SortedListModel runListModel;
    private SortedListModel yAxisListModel;
    private SortedListModel xAxisListModel;

    private JComboBox                      parameterBox;
    private JList                          runList;
    private JScrollPane                    runScroll;
    private JList                          xAxisList;
    private JScrollPane                    xAxisScroll;
    private JList                          yAxisList;
    private JScrollPane                    yAxisScroll;
    private JButton                        yAddButton;
    private JButton                        yRemoveButton;
    private JButton                        xAddButton;
    private JButton                        xRemoveButton;

    /**
     * Feeds the combo box in the order the given collection iterates, so the combo box index
     * matches that order.
     */
    private Vector                         variableNames;       // Vector<String>
    /**
     * Run codes as strings, for example 3 becomes "3"; these are the values the three list models
     * hold and move.
     */
    private String[]                       runIndices;

    /**
     * Names must hold at least one entry, because initializeComponents selects index 0 of the
     * combo box and JComboBox rejects that on an empty model. The components must be built before
     * layoutPanel places them.
     */
    public ItemScatterChartDialog(Collection names, int[] indices)
    {
        if (names == null)
            throw new IllegalArgumentException("Null pointer of variable names");
        if (indices == null)
            throw new IllegalArgumentException(
                    "Null pointer of indices of run codes");

        variableNames = new Vector(names);
        runIndices = new String[indices.length];
        for (int i = 0; i < indices.length; i++)
        {
            runIndices[i] = "" + indices[i];
        }
        initializeComponents();
        layoutPanel();
    }

    protected void initializeComponents()
    {
        super.initializeComponents();

        // These two buttons are created before the run list gets its selection listener, because
        // setSelectedIndex(0) further down fires that listener, which calls setEnabled on both.
        xAddButton = new JButton(addIcon);
        yAddButton = new JButton(addIcon);

        // Both axis models share this listener, so each check looks at both sizes. With Y holding
        // "3" and X empty, the sizes are 1 and 0 and OK stays as it is. After adding "4" to X the
        // sizes are 1 and 1, so OK is enabled. Removing the only X code brings X back to 0, which
        // disables OK.
        ListDataListener listerner = new ListDataListener()
        {

            // Changes in place do not alter the sizes, so OK is left as it is.
            public void contentsChanged(ListDataEvent e)
            {
            }

            public void intervalAdded(ListDataEvent e)
            {
                if ((xAxisListModel.getSize() > 0)
                        && (yAxisListModel.getSize() > 0))
                    okButton.setEnabled(true);
            }

            public void intervalRemoved(ListDataEvent e)
            {
                if ((xAxisListModel.getSize() <= 0)
                        || (yAxisListModel.getSize() <= 0))
                {
                    okButton.setEnabled(false);
                }
            }

        };

        runListModel = new SortedListModel();
        // Every run code starts here, available for either axis.
        runListModel.setListData(runIndices);

        yAxisListModel = new SortedListModel();
        yAxisListModel.addListDataListener(listerner);
        xAxisListModel = new SortedListModel();
        xAxisListModel.addListDataListener(listerner);

        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(variableNames);
        parameterBox = new JComboBox(comboModel);
        // Throws IllegalArgumentException when there are no names.
        parameterBox.setSelectedIndex(0);

        runList = new JList(runListModel);
        runList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        runList.getSelectionModel().addListSelectionListener(
                new ListSelectionListener()
                {

                    // Each add button is only useful while a run code is selected, so both follow
                    // the selection state.
                    public void valueChanged(ListSelectionEvent e)
                    {
                        if (runList.getSelectedIndex() >= 0)
                        {
                            xAddButton.setEnabled(true);
                            yAddButton.setEnabled(true);
                        }
                        else
                        {
                            xAddButton.setEnabled(false);
                            yAddButton.setEnabled(false);
                        }
                    }

                });
        // Fires the listener above, so both add buttons start enabled. With no run codes, the call
        // selects nothing and the listener does not run.
        runList.setSelectedIndex(0);
        runScroll = new JScrollPane(runList);
        runScroll
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // This list keeps JList's default multiple selection, but the remove button acts only on
        // getSelectedValue, which is the first selected code.
        xAxisList = new JList(xAxisListModel);
        xAxisList.getSelectionModel().addListSelectionListener(
                new ListSelectionListener()
                {

                    public void valueChanged(ListSelectionEvent e)
                    {
                        if (xAxisList.getSelectedIndex() >= 0)
                        {
                            xRemoveButton.setEnabled(true);
                        }
                        else
                        {
                            xRemoveButton.setEnabled(false);
                        }
                    }

                });
        xAxisScroll = new JScrollPane(xAxisList);
        xAxisScroll
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        yAxisList = new JList(yAxisListModel);
        yAxisList.getSelectionModel().addListSelectionListener(
                new ListSelectionListener()
                {

                    public void valueChanged(ListSelectionEvent e)
                    {
                        if (yAxisList.getSelectedIndex() >= 0)
                        {
                            yRemoveButton.setEnabled(true);
                        }
                        else
                        {
                            yRemoveButton.setEnabled(false);
                        }
                    }

                });
        yAxisScroll = new JScrollPane(yAxisList);
        yAxisScroll
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        yAddButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // The value is added to the axis first and then removed from the run list, so a Y
                // move takes the code out of the pool and it cannot also go to X.
                Object value = runList.getSelectedValue();
                if (value != null)
                {
                    yAxisListModel.addElement(value);
                    runListModel.removeElement(value);
                }
            }

        });

        // Starts disabled and is enabled only while a row of the Y list is selected.
        yRemoveButton = new JButton(removeIcon);
        yRemoveButton.setEnabled(false);
        yRemoveButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                Object value = yAxisList.getSelectedValue();
                if (value != null)
                {
                    yAxisListModel.removeElement(value);
                    // The code goes back into the pool, where it can be added to either axis
                    // again.
                    runListModel.addElement(value);
                }
            }

        });

        xAddButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                Object value = runList.getSelectedValue();
                if (value != null)
                {
                    xAxisListModel.addElement(value);
                    runListModel.removeElement(value);
                }
            }

        });

        xRemoveButton = new JButton(removeIcon);
        xRemoveButton.setEnabled(false);
        xRemoveButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                Object value = xAxisList.getSelectedValue();
                if (value != null)
                {
                    xAxisListModel.removeElement(value);
                    runListModel.addElement(value);
                }
            }

        });
    }

    /**
     * Builds a five-column form: the run list on the left, the add and remove buttons in the
     * middle, and the two axis lists on the right. This form is then stacked above the OK and
     * Cancel bar.
     */
    private void layoutPanel()
    {
        // Create layout components.

        FormLayout layout = new FormLayout("70dlu,6dlu,pref,6dlu,70dlu",
                // columns
                "pref,pref,6dlu,pref,pref,pref,6dlu,pref,pref,pref"); // rows
        // Columns 1 and 5 get equal widths, so the run list and the axis lists line up.
        layout.setColumnGroups(new int[][] { { 1, 5 } });
        // Every row except the 6dlu gaps (rows 3 and 7) gets the same height, so the list spans
        // line up with the button rows.
        layout.setRowGroups(new int[][] { { 1, 2, 4, 5, 6, 8, 9, 10 } });
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();

        builder.addLabel("Item Parameter", cc.xy(1, 1));
        builder.add(parameterBox, cc.xy(1, 2));
        builder.addLabel("Group(run) Code", cc.xy(1, 4));
        // The run list spans rows 5 to 10, beside the Y list and buttons in rows 5 and 6 and the X
        // list and buttons in rows 9 and 10.
        builder.add(runScroll, cc.xywh(1, 5, 1, 6));
        builder.add(yAddButton, cc.xy(3, 5));
        builder.add(yRemoveButton, cc.xy(3, 6));
        builder.add(xAddButton, cc.xy(3, 9));
        builder.add(xRemoveButton, cc.xy(3, 10));
        builder.addLabel("Run code in Y Axis", cc.xy(5, 4));
        builder.add(yAxisScroll, cc.xywh(5, 5, 1, 2));
        builder.addLabel("Run code in x Axis", cc.xy(5, 8));
        builder.add(xAxisScroll, cc.xywh(5, 9, 1, 2));

        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(new JButton[] { okButton, cancelButton });

        // The outer form puts the field panel over the button bar, with a 9dlu gap between them.
        layout = new FormLayout("pref", "pref,9dlu,pref");
        PanelBuilder panelBuilder = new PanelBuilder(layout);
        panelBuilder.add(builder.getPanel(), cc.xy(1, 1));
        panelBuilder.add(buttonBar.getPanel(), cc.xy(1, 3));

        this.add(panelBuilder.getPanel());
        this.setBorder(Borders.DIALOG_BORDER);
    }

    public String getParameter()
    {
        // Returns the display text of the selected name, which is the name's own toString.
        return parameterBox.getSelectedItem().toString();
    }

    public int getParameterIndex()
    {
        // This index follows the iteration order of the collection passed to the constructor.
        return parameterBox.getSelectedIndex();
    }

    public int[] getXRunIndices()
    {
        // Holds the codes that were in the X list when this is called, as the model's getIndices
        // reports them.
        return xAxisListModel.getIndices();
    }

    public int[] getYRunIndices()
    {
        return yAxisListModel.getIndices();
    }

    /**
     * Demo entry point: five run codes and three names, with the chosen codes printed when the
     * user presses OK.
     */
    public static void main(String args[])
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
            // A look-and-feel failure is only printed, and the dialog then opens with the default
            // look.
            e.printStackTrace();
        }
        Vector names = new Vector();
        names.add("Para_A");
        names.add("Para_B");
        names.add("Para_C");
        ItemScatterChartDialog dialog = new ItemScatterChartDialog(
                                                names,
                                                new int[] { 3, 4, 5, 6, 7 });
        if (dialog.showDialog(null, "IRT Scatter Plot") == JOptionPane.OK_OPTION)
        {
            System.out.println("ItemChartDialogGoodies is OK!");
            int[] xIndices = dialog.getXRunIndices();
            for (int i = 0; i < xIndices.length; i++)
            {
                System.out.println(new StringBuilder(" X index = ").append(
                        xIndices[i]).toString());
            }
            int[] yIndices = dialog.getYRunIndices();
            for (int i = 0; i < yIndices.length; i++)
            {
                System.out.println(new StringBuilder(" Y index = ").append(
                        yIndices[i]).toString());
            }
        }
        // Ends the JVM explicitly, because the Swing event thread started by the dialog would
        // otherwise keep it running.
        System.exit(0);
    }

}
