/*
 * Dialog for choosing the X and Y variables and an optional group variable of a scatter chart from
 * a list of names. Names move between the source list and the X or Y lists through two toggle
 * buttons whose icon decides the direction, while a third button moves one name into or out of the
 * read-only group field. OK is enabled only while both the X and Y lists hold at least one name.
 * Callers fill the source list with setListData before showing the dialog and afterwards read
 * getXVariables, getYVariables and getGroupVariable.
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ScatterChartDialog extends AbstractDialog implements Constants{
    protected JList variableList;
    protected JScrollPane variableScroll;
    protected JList xList;
    protected JScrollPane xScroll;
    protected JList yList;
    protected JScrollPane yScroll;
    protected JTextField groupField;

    protected JButton xAddButton;
    protected JButton yAddButton;
    protected JButton groupAddButton;

    /**
     * A name moved by the buttons is added to one model and removed from the other, so it sits in
     * only one place at a time.
     */
    private SortedListModel variableListModel = new SortedListModel();
    private SortedListModel xListModel = new SortedListModel();
    private SortedListModel yListModel = new SortedListModel();
    /**
     * The name currently moved into the group field, or null when none; the group button's
     * behavior switches on this.
     */
    private Object groupVariable = null;

    /**
     * Shared by both the X and Y buttons. It is true after a selection change in the source list
     * and false after one in the X or Y list. Each button adds or removes as its own icon shows.
     */
    private boolean variableAdd = true;

    public ScatterChartDialog() {
        // The inherited setup runs first; this class's initializeComponents and layoutPanel then
        // use okButton and cancelButton, which are not declared here.
        super.initializeComponents();
        initializeComponents();
        layoutPanel();
    }

    @Override
    protected void initializeComponents() {

        variableList = new JList(variableListModel);
        variableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Runs before setListData supplies any names.
        variableList.setSelectedIndex(0);
        variableScroll = new JScrollPane(variableList);
        variableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        xList = new JList(xListModel);
        xList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        xScroll = new JScrollPane(xList);
        xScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        yList = new JList(yListModel);
        yList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        yScroll = new JScrollPane(yList);
        yScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        groupField = new JTextField();
        // Not editable, so the group name changes only through groupAddButton.
        groupField.setEditable(false);

        xAddButton = new JButton(addIcon);
        yAddButton = new JButton(addIcon);
        groupAddButton = new JButton(addIcon);


        // Selecting in the source list turns both toggle buttons back to add mode; selecting in X
        // or Y switches only that list's button to remove mode.
        variableList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                xAddButton.setIcon(addIcon);
                yAddButton.setIcon(addIcon);
                variableAdd = true;
            }
        });
        xList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                xAddButton.setIcon(removeIcon);
                variableAdd = false;
            }
        });
        yList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                yAddButton.setIcon(removeIcon);
                variableAdd = false;
            }
        });
        ActionListener xListener =  new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Icon identity picks the direction: add mode moves the selected source names into
                // X, remove mode moves the selected X names back to the source list.
                if(xAddButton.getIcon() == addIcon){
                    addRemoveVariables(xList, variableList);
                }
                else{
                    addRemoveVariables(variableList, xList);
                }
                // Recomputed after every move, e.g. removing the last X name disables OK even
                // while Y still has names.
                okButton.setEnabled(xListModel.getSize() > 0 && yListModel.getSize() > 0);
            }
        };
        xAddButton.addActionListener(xListener);
        ActionListener yListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(yAddButton.getIcon() == addIcon){
                    addRemoveVariables(yList, variableList);
                }
                else{
                    addRemoveVariables(variableList, yList);
                }
                okButton.setEnabled(xListModel.getSize() > 0 && yListModel.getSize() > 0);
            }
        };
        yAddButton.addActionListener(yListener);

        ActionListener groupListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the first selected name is taken; with several selected, the rest stay in
                // the source list.
                Object[] vars = variableList.getSelectedValues();
                if(groupVariable == null && vars.length > 0){
                    groupVariable = vars[0];
                    groupField.setText(vars[0].toString());
                    variableListModel.removeElement(vars[0]);
                    groupAddButton.setIcon(removeIcon);
                }
                else if(groupVariable != null){
                    variableListModel.addElement(groupVariable);
                    groupField.setText("");
                    groupVariable = null;
                    groupAddButton.setIcon(addIcon);
                }
            }
        } ;
        groupAddButton.addActionListener(groupListener);
    }
    /**
     * Moves each selected name of removeList into addList; both lists must use SortedListModel for
     * the casts, and nothing happens when removeList has no selection.
     */
    private void addRemoveVariables(JList addList, JList removeList){
        Object[] vars = removeList.getSelectedValues();
        if(vars.length <= 0)
            return;
        SortedListModel addListModel = (SortedListModel) addList.getModel();
        SortedListModel removeListModel = (SortedListModel) removeList.getModel();
        for(int i = 0; i < vars.length; i++) {
            addListModel.addElement(vars[i]);
            removeListModel.removeElement(vars[i]);

        }
    }

    protected void layoutPanel() {
        CellConstraints cc = new CellConstraints();
        // Five columns: source list, gap, the 25dlu button column, gap, target lists; rows 1 to 8
        // hold content, row 9 is a gap and row 10 the OK/Cancel bar.
        FormLayout layout = new FormLayout(
                "60dlu,6dlu,25dlu,6dlu,60dlu",
                "pref,pref,pref,pref,pref,pref,pref,pref,9dlu,pref");
        // Equal heights for rows 1 to 8 let the source list spanning rows 2 to 8 line up with the
        // X list (rows 2 and 3), the Y list (5 and 6) and the group field (8).
        layout.setRowGroups(new int[][]{ {1,2,3,4,5,6,7,8 }});
        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(new JButton[]{okButton, cancelButton});

        PanelBuilder builder = new PanelBuilder(layout);

        builder.addLabel("Variabls", cc.xy(1,1));
        builder.add(variableScroll, cc.xywh(1,2,1, 7));

        builder.add(xAddButton, cc.xy(3, 3));
        builder.add(yAddButton, cc.xy(3, 6));
        builder.add(groupAddButton, cc.xy(3,8));

        builder.addLabel("X axis", cc.xy(5,1));
        builder.add(xScroll, cc.xywh(5, 2,1, 2));
        builder.addLabel("Y axis", cc.xy(5, 4));
        builder.add(yScroll, cc.xywh(5, 5, 1, 2));
        builder.addLabel("Group Variable", cc.xy(5,7));
        builder.add(groupField, cc.xy(5, 8));
        builder.add(buttonBar.getPanel(), cc.xyw(1,10, 5));

        add(builder.getPanel());
        setBorder(Borders.DIALOG_BORDER);
    }

    @Override
    public void setListData(Object[] data) {
        // Replaces only the source names; X, Y and group choices already made are left as they
        // are.
        variableListModel.setListData(data);
    }
    public Vector getXVariables(){
        return xListModel.getAllElements();
    }
    public Vector getYVariables(){
        return yListModel.getAllElements();
    }
    public  String getGroupVariable(){
        // Returns the chosen name's text, or null when no group was chosen.
        if(groupVariable != null)
            return groupVariable.toString();
        return null;
    }

    /**
     * Opens the dialog with five sample names and prints a line when OK is chosen.
     */
    public static void main(String[] args) {
        try {
            // If the system look and feel can't be set, the trace is printed and the default one
            // stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        ScatterChartDialog dialog = new ScatterChartDialog();
        dialog.setListData(new String[]{"V1", "V2", "V3", "V4", "V5"});
        if(dialog.showDialog(null, "Plot Scatter") == JOptionPane.OK_OPTION){
            System.out.println("ScatterChartDialog is OK!");
        }
        System.exit(0);
    }
}
