/*
 * Shows a dialog for choosing one item from a sorted list as the observed score and another as the
 * expected score. Each slot has a toggle button. When the slot is empty, the button takes the
 * selected list item, shows it in the slot's text field and removes it from the list. When the
 * slot is full, the button puts the item back and clears the field. OK is enabled when both slots
 * are filled, and it is disabled whenever either slot is emptied. setListData must be called after
 * construction to fill the list, and the getters return the text of the fields.
 */
package com.caldalia.chart;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.Constants;
import com.caldalia.util.SortedListModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

public class ItemScoreChartDialog extends AbstractDialog implements Constants
{

    private SortedListModel itemListModel;
    private JList           itemList;
    private JScrollPane     itemScroll;
    private JTextField      observedField;
    /**
     * The item currently held by the observed slot, or null while the slot is empty; it is the
     * value returned to the list when the slot is emptied.
     */
    private Object    observedObject;
    /**
     * True while the observed button adds, and false while it removes; the button's icon is
     * switched to match.
     */
    private boolean observedAdding = true;
    private JTextField      predictedField;
    private boolean    predictedAdding = true;
    private Object    predictedObject;
    private JButton         observedButton;
    private JButton         predictedButton;

    public ItemScoreChartDialog()
    {
        initializeComponents();
        layoutPanel();
    }

    protected void initializeComponents()
    {
        super.initializeComponents();
        
        // Stays empty until setListData fills it.
        itemListModel = new SortedListModel();
        itemList = new JList(itemListModel);
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemScroll = new JScrollPane(itemList);
        itemScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        observedField = new JTextField();
        predictedField = new JTextField();
        observedButton = new JButton(addIcon);
        observedButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // Example with list "3" to "7": select "5" and press, and the field shows "5", "5"
                // leaves the list and the icon becomes remove. Pressing again puts "5" back,
                // clears the field and disables OK.
                if (observedAdding)
                {
                    Object item = itemList.getSelectedValue();
                    // With nothing selected the press does nothing, so the slot stays empty and
                    // the mode is unchanged.
                    if (item == null)
                        return;

                    observedObject = item;
                    observedField.setText(observedObject.toString());
                    itemListModel.removeElement(observedObject);
                    observedAdding = false;
                    observedButton.setIcon(removeIcon);
                    // Enables OK only when the expected slot is already filled too; after this
                    // add, the observed slot is always set.
                    if ((observedObject != null) && (predictedObject != null))
                    {
                        okButton.setEnabled(true);
                    }
                }
                else
                {
                    itemListModel.addElement(observedObject);                    
                    observedObject = null;
                    observedAdding = true;
                    observedField.setText("");
                    observedButton.setIcon(addIcon);
                    // Emptying either slot disables OK, because both items are needed.
                    okButton.setEnabled(false);
                }
            }
            
        });

        predictedButton = new JButton(addIcon);
        predictedButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // Mirrors the observed button, with its own flag and stored item, so the two slots
                // can never hold the same list entry.
                if (predictedAdding)
                {
                    Object item = itemList.getSelectedValue();
                    if (item == null)
                        return;

                    predictedObject = item;
                    predictedField.setText(predictedObject.toString());
                    itemListModel.removeElement(predictedObject);
                    predictedAdding = false;
                    predictedButton.setIcon(removeIcon);
                    if ((observedObject != null) && (predictedObject != null))
                    {
                        okButton.setEnabled(true);
                    }
                }
                else
                {
                    itemListModel.addElement(predictedObject);
                    predictedObject = null;
                    predictedAdding = true;
                    predictedField.setText("");
                    predictedButton.setIcon(addIcon);
                    okButton.setEnabled(false);
                }
            }

        });
    }

    private void layoutPanel()
    {
        // Create layout components.

        FormLayout layout = new FormLayout("100dlu,6dlu,pref,6dlu,100dlu",
                // columns
                "pref,pref,pref,pref,pref,pref,pref"); // rows
        // All seven rows share one height, so each button lines up with its text field in rows 3
        // and 6.
        layout.setRowGroups(new int[][] { { 1, 2, 3, 4, 5, 6, 7 } });
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();

        builder.addLabel("Item List", cc.xy(1, 1));
        // The list spans rows 2 to 7, beside both labels, fields and buttons.
        builder.add(itemScroll, cc.xywh(1, 2, 1, 6));
        builder.add(observedButton,  cc.xy(3, 3));
        builder.add(predictedButton, cc.xy(3, 6));
        builder.addLabel("Observed person scores", cc.xy(5, 2));
        builder.add(observedField, cc.xy(5, 3));
        builder.addLabel("Expected person scores", cc.xy(5, 5));
        builder.add(predictedField, cc.xy(5, 6));

        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(new JButton[] { okButton, cancelButton });

        layout = new FormLayout("pref", "pref,9dlu,pref");
        PanelBuilder panelBuilder = new PanelBuilder(layout);
        panelBuilder.add(builder.getPanel(), cc.xy(1, 1));
        panelBuilder.add(buttonBar.getPanel(), cc.xy(1, 3));

        this.add(panelBuilder.getPanel());
        this.setBorder(Borders.DIALOG_BORDER);
    }
    
    /**
     * Replaces the list contents and selects the first row so an add button works at once. The
     * stored slot items are left as they are.
     */
    public void setListData(Object[] itemList)
    {
        itemListModel.setListData(itemList);
        this.itemList.setSelectedIndex(0);
    }
    
    public String getObservedItem()
    {
        // Returns the field text: the observed item's toString once added, or an empty string
        // after removal or before any add.
        return observedField.getText();
    }
    
    public String getPredictedItem()
    {
        return predictedField.getText();
    }
    
    public static void main(String args[])
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Demo entry point: fills the list with five codes and reports only whether OK was
        // pressed.
        ItemScoreChartDialog dialog = new ItemScoreChartDialog();
        dialog.setListData(new String[] { "3", "4", "5", "6", "7" });
        if (dialog.showDialog(null, "IRT Scatter Score Plot") == JOptionPane.OK_OPTION)
        {
            System.out.println("ItemScoreChartDialog is OK!");
        }
        System.exit(0);
    }

}
