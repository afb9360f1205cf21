/*
 * Dialog for choosing a bar chart's variable and optional grouping variable along with display
 * options, built on the list, fields and OK/Cancel buttons of its HistogramChartDialogOld
 * superclass. initializeComponents creates the widgets and wires the add buttons, and layoutPanel
 * arranges them with JGoodies FormLayout, so the components must exist before layout runs. The
 * chosen names are copied from the list into read-only text fields, kept different from each
 * other, and read back through the getters after the dialog closes. The variable add button is
 * what enables OK.
 */
package com.caldalia.chart;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class BarChartDialog extends HistogramChartDialogOld {

    private JCheckBox verticalBox;
    private JCheckBox PercentageBox;
    private JCheckBox plainBox;
    private JCheckBox parallelBox;

    protected void initializeComponents(){    

        // Create Displays
        verticalBox = new JCheckBox("Vertical Bar", false);
        PercentageBox = new JCheckBox("Percentage(vs Real Score)", false);
        plainBox = new JCheckBox("Plain Display(2D)", false);
        plainBox.setSelected(true);
        parallelBox = new JCheckBox("Parallel grouping bar", true);
        // Parallel grouping matters only once a group variable exists, so the box starts disabled
        // and the group add button enables it; nothing here disables it again.
        parallelBox.setEnabled(false);

        // Create Variables
        variableList = new JList();
        // A contiguous block may be selected, but the add buttons read only getSelectedValue,
        // which is the first selected item.
        variableList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        variableList.setSelectedIndex(0);
        variableScroll = new JScrollPane(variableList);
        variableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        variableAddButton = new JButton(addIcon);
        groupAddButton = new JButton(addIcon);

        // Create Text
        variableField = new JTextField(15);
        // Both fields are filled by the add buttons, not by typing.
        variableField.setEditable(false);
        groupField = new JTextField();
        groupField.setEditable(false);

        // One of two listeners on groupAddButton: it enables parallelBox under the same condition
        // in which the other sets the group field, namely a selection that differs from the chosen
        // variable.
        groupAddButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                Object value = variableList.getSelectedValue();
                if(value != null && !variableField.getText().equals(value.toString())){
                    parallelBox.setEnabled(true);
                }
            }
        });

        variableAddButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                if(variableList.getSelectedValue() == null){
                    return;
                }
                String name = variableList.getSelectedValue().toString();

                // A variable equal to the current group variable is refused with a message, and
                // the field and OK state stay unchanged.
                if(groupField.getText().equals(name)){
                    JOptionPane.showMessageDialog(BarChartDialog.this, "Can not be same as grouping variable.");
                }else{
                    variableField.setText(name);
                    // OK becomes usable only once a variable has been placed in the field.
                    okButton.setEnabled(true);
                }
            }
        });

        groupAddButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                if(variableList.getSelectedValue() == null){
                    return;
                }
                String name = variableList.getSelectedValue().toString();

                // Mirror rule: the group variable may not equal the chosen variable, so the two
                // fields never name the same entry.
                if(variableField.getText().equals(name)){
                    JOptionPane.showMessageDialog(BarChartDialog.this,"Can not be same as selected variable.");
                }else{

                    groupField.setText(name);
                }
            }
        });    
    }

    protected void layoutPanel(){

        // A single column of five rows in one row group gives the separator and the four check
        // boxes equal heights.
        FormLayout layout1 = new FormLayout("pref:grow","pref,pref,pref,pref,pref");
        layout1.setRowGroups(new int[][]{{1,2,3,4,5}});
        PanelBuilder builder1 = new PanelBuilder(layout1);
        CellConstraints cc = new CellConstraints();       
        builder1.addSeparator("Display Style", cc.xy(1, 1));
        builder1.add(verticalBox, cc.xy(1,2));
        builder1.add(PercentageBox, cc.xy(1,3));
        builder1.add(plainBox, cc.xy(1,4));
        builder1.add(parallelBox, cc.xy(1,5));

        // The columns are list, gap, a narrow button column, gap and fields; row 7 is a fixed
        // spacer before the button bar in row 8.
        FormLayout layout2 = new FormLayout("pref,6dlu,25dlu,6dlu,pref","pref,pref,pref,pref,pref,pref,9dlu,pref");
        // groups columns 1 and 5
        layout2.setColumnGroups(new int[][]{{1,5}});
        // groups rows (1,2,3,4,5,6)
        layout2.setRowGroups(new int[][]{{1,2,3,4,5,6}});

        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(new JButton[]{okButton, cancelButton});

        // Add Content
        PanelBuilder builder2 = new PanelBuilder(layout2);               
        builder2.addSeparator("Variable Information",cc.xyw(1,1,5));
        builder2.addLabel("Variables",cc.xy(1,2));
        // The list spans rows 3 to 6, so the variable button in row 3 lines up with the Selected
        // field and the group button in row 6 with the Group Variable field.
        builder2.add(variableScroll,cc.xywh(1,3,1,4));
        builder2.add(variableAddButton,cc.xy(3,3));
        builder2.add(groupAddButton,cc.xy(3,6));
        builder2.addLabel("Selected",cc.xy(5,2));
        builder2.add(variableField,cc.xy(5,3));
        builder2.addLabel("Group Variable",cc.xy(5,5));
        builder2.add(groupField,cc.xy(5,6));       
        // The button bar spans all five columns, with glue pushing OK and Cancel to the right.
        builder2.add(buttonBar.getPanel(),cc.xyw(1,8, 5));     

        FormLayout layout3 = new FormLayout("pref","pref,pref");
        PanelBuilder builder3 = new PanelBuilder(layout3);
        // Stacks the display options above the variable panel in one column.
        builder3.add(builder1.getPanel(),cc.xy(1,1));
        builder3.add(builder2.getPanel(),cc.xy(1,2));

        add(builder3.getPanel());
        setBorder(Borders.DIALOG_BORDER);      
    }

    public boolean isVeritcal(){
        return verticalBox.isSelected();
    }

    public boolean isPercentage(){
        return PercentageBox.isSelected();
    }

    public boolean isPlain(){
        return plainBox.isSelected();
    }

    public boolean isParallel(){
        return parallelBox.isSelected();
    }

    public String getVariableName(){
        return variableField.getText();
    }

    public String getGroupName(){
        return groupField.getText();
    }

    public static void main(String args[]) {
        try {
            // A failed look-and-feel change is only printed; the dialog still opens in the default
            // look.
            UIManager.setLookAndFeel(
                    UIManager.getSystemLookAndFeelClassName());
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Demo run that fills the list with V1 to V5 and ends the process once the dialog closes.
        BarChartDialog dialog = new BarChartDialog();
        dialog.setListData(new String[]{"V1","V2","V3","V4","V5"});
        if(dialog.showDialog(null,"Plot Line") == JOptionPane.OK_OPTION){
            System.out.println("LineChartDialog is OK!");
        }

        System.exit(0);
    }
}
