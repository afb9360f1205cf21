/*
 * Shows a modal choice of which item curves and test curves to chart, and which items are chosen,
 * taking its starting state from the ItemChartModel passed to the constructor. Item strings move
 * between an available list and a chosen list, and a shared map keeps each string's original row
 * index. Checkbox and list listeners keep the OK button, test boxes, radios and normalize box
 * enabled consistently. Only the OK handler writes settings back to the model; it then sets the
 * return value to 1, which the caller reads after the dialog closes.
 */
package com.caldalia.chart;

import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * This class allows the user to select which rows are displayed in the chart as
 * well as the type of data displayed.
 *
 */
@SuppressWarnings({ "serial", "unchecked" })
public class ItemChartDialog extends JItemChartDialog
{

    /**
     * Class constructor.
     */
    public ItemChartDialog(JFrame frame, ItemChartModel itemChartModel)
    {
        super(frame);
        if (itemChartModel == null) {
            throw new IllegalArgumentException("Null item chart model");
        }
        this.itemChartModel=itemChartModel;
        // Must follow the field assignment, since initialization reads every starting value from
        // the model.
        initComponents();
    }

    /**
     * Initializes the components in the dialog.
     */
    private void initComponents()
    {
        responseBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    testResponseBox.setEnabled(responseBox.isSelected());
                    // OK stays enabled while at least one of the two main curve boxes is checked.
                    okButton.setEnabled(responseBox.isSelected() || informationBox.isSelected());
                }
            });
        informationBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    testInformationBox.setEnabled(informationBox.isSelected());
                    okButton.setEnabled(responseBox.isSelected() || informationBox.isSelected());
                }
            });
        // setSelected fires no action event, so the listeners just added do not run for these
        // starting values.
        responseBox.setSelected(itemChartModel.hasResponseCurve());
        informationBox.setSelected(itemChartModel.hasInformationCurve());
        testResponseBox.setSelected(itemChartModel.hasTestResponseCurve());
        testInformationBox.setSelected(itemChartModel.hasTestInformationCurve());
        // Both test boxes share the one lazily created listener instance.
        testResponseBox.addActionListener(getTestActionListener());
        testInformationBox.addActionListener(getTestActionListener());
        // Registered before the items are loaded below, so each addElement into the chosen list
        // fires intervalAdded and refreshes the radio enablement.
        selectedItemListModel.addListDataListener(new ListDataListener()
            {
                public void contentsChanged(ListDataEvent e){}
                public void intervalAdded(ListDataEvent e)
                {
                    updateTestOptionComponents();
                }
                public void intervalRemoved(ListDataEvent e)
                {
                    updateTestOptionComponents();
                }
            });
        // Test-all wins if the model reports it; "both" is the fallback when neither test-all nor
        // test-selected is set.
        if (itemChartModel.isTestAll()) {
            allItemRadio.setSelected(true);
        }
        else
        if (itemChartModel.isTestSelected()) {
            selectedItemRadio.setSelected(true);
        }
        else {
            bothRadio.setSelected(true);
        }
        normalizedBox.setSelected(itemChartModel.isTestNormalized());
        standardErrorBox.setSelected(itemChartModel.hasStandardErrorCurve());
        String[] names=itemChartModel.getItemNames();
        int[] runIndices=itemChartModel.getRunIndices();
        // Maps each display string to its row index; because index grows once per row, it equals
        // row. For example, row 2 with run index 1 and name "Q3" gives "1-Q3" mapped to 2. If two
        // rows make the same string, the later row's index replaces the earlier one.
        final Map<Object,Integer> itemOrders=new HashMap<Object,Integer>();
        int index=0;
        ArrayList<Integer> selectedRows=itemChartModel.getSelectedRows();
        for (int row=0; row<names.length; row++) {
            String element=runIndices[row]+"-"+names[row];
            // The int is autoboxed, so contains compares Integer values with equals.
            if (selectedRows.contains(row)) {
                selectedItemListModel.addElement(element);
            }
            else {
                itemListModel.addElement(element);
            }
            itemOrders.put(element, index++);
        }
        itemList.setModel(itemListModel);
        selectedItemList.setModel(selectedItemListModel);
        addButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    EQSUtilities.addRemoveList(itemList, selectedItemList, itemOrders);
                }
            });
        addAllButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    itemList.setSelectionInterval(0, itemListModel.getSize()-1);
                    EQSUtilities.addRemoveList(itemList, selectedItemList, itemOrders);
                }
            });
        removeButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    EQSUtilities.addRemoveList(selectedItemList, itemList, itemOrders);
                }
            });
        removeAllButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectedItemList.setSelectionInterval(0, selectedItemListModel.getSize()-1);
                    EQSUtilities.addRemoveList(selectedItemList, itemList, itemOrders);
                }
            });
        cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Cancel leaves the model untouched; a return value other than 1 makes the
                    // caller skip rebuilding the charts.
                    returnValue=0;
                    dispose();
                }
            });
        okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // ########## set response curve ##########
                    itemChartModel.setResponseCurve(responseBox.isSelected());
                    // ########## set information curve ##########
                    itemChartModel.setInformationCurve(informationBox.isSelected());
                    // ########## set response test curve ##########
                    itemChartModel.setTestResponseCurve(testResponseBox.isSelected());
                    // ########## set information test curve ##########
                    itemChartModel.setTestInformationCurve(testInformationBox.isSelected());
                    // ########## set standard error curve ##########
                    itemChartModel.setStandardErrorCurve(standardErrorBox.isSelected());
                    // ########## set test all ###################
                    if (allItemRadio.isSelected()) {
                        itemChartModel.setTestAll();
                    }
                    // ########## set test selected #############
                    else if (selectedItemRadio.isSelected()) {
                        itemChartModel.setTestSelected();
                    }
                    // ########## set test both ###############
                    else {
                        itemChartModel.setTestBoth();
                    }
                    itemChartModel.setTestNormalized(normalizedBox.isSelected());
                    // ########## set standard error curve ############
                    itemChartModel.setStandardErrorCurve(standardErrorBox.isSelected());
                    // ########## set selected rows ###########
                    if (selectedItemListModel.size()==0) {
                        // select all items
                        itemList.setSelectionInterval(0, itemListModel.size()-1);
                        // With nothing chosen, the whole available list was just selected, so
                        // every row is sent and an empty choice means all items.
                        Object[] selections=itemList.getSelectedValues();
                        int[] items=new int[selections.length];
                        for (int i=0; i<selections.length; i++) {
                            // The map turns a display string such as "1-Q3" back into its row
                            // index, 2; rows are sent in list order.
                            items[i]=itemOrders.get(selections[i]);
                        }
                        itemChartModel.setSelectedRows(items);
                    }
                    else {
                        // Selecting the whole chosen list makes getSelectedValues return every
                        // chosen item, not just those the user highlighted.
                        selectedItemList.setSelectionInterval(0, selectedItemListModel.size()-1);
                        Object[] selections=selectedItemList.getSelectedValues();
                        int[] items=new int[selections.length];
                        for (int i=0; i<selections.length; i++) {
                            items[i]=itemOrders.get(selections[i]);
                        }
                        itemChartModel.setSelectedRows(items);
                    }
                    // Signals the caller to rebuild its chart panels from the updated model.
                    returnValue=1;
                    dispose();
                }
            });
    }

    /**
     * Lazily creates a single action listener to handle the test curve checkboxes.
     */
    private java.awt.event.ActionListener getTestActionListener()
    {
        // Created once, so repeated calls return the same listener.
        if (testActionListener==null) {
            testActionListener=new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        updateTestOptionComponents();
                    }
                };
        }
        return testActionListener;
    }

    /**
     * Updates the enabled state of GUI components when changes are made
     * that impact their state.
     */
    private void updateTestOptionComponents()
    {
        // The item-scope radios and normalize box matter only when a test curve is checked. For
        // example, with test response checked and an empty chosen list, only "all" stays enabled
        // and it is forced on, so a disabled radio is never left as the selected one.
        boolean enabled=testResponseBox.isSelected()||testInformationBox.isSelected();
        allItemRadio.setEnabled(enabled);
        selectedItemRadio.setEnabled(enabled&&selectedItemListModel.getSize()>0);
        bothRadio.setEnabled(enabled&&selectedItemListModel.getSize()>0);
        if (enabled&&selectedItemListModel.getSize()==0) {
            allItemRadio.setSelected(true);
        }
        normalizedBox.setEnabled(enabled);
    }

    // 1 after OK; 0 after cancel or any other close, since only the two button handlers assign the
    // field and it starts at 0.
    public int getReturnValue()
    {
        return returnValue;
    }

    // Read during initialization and changed only by the OK handler.
    private ItemChartModel itemChartModel;
    // Available items; together with the chosen list model it holds each row's display string once
    // at the start.
    private DefaultListModel itemListModel=new DefaultListModel();
    private DefaultListModel selectedItemListModel=new DefaultListModel();
    // Read by the caller after the modal dialog is closed.
    private int returnValue;
    // Null until the first call to its lazy getter.
    private ActionListener testActionListener;
}
