/*
 * Lets the user set, for each variable, how missing values are coded: no missing value, up to
 * three discrete values, or a low/high range with an optional extra value. The constructor copies
 * the caller's per-column arrays, builds the controls and lays them out. Selecting a variable
 * loads its stored setting into the radio buttons and text fields through updateMissingFields.
 * Apply or OK runs doApply, which parses the fields and writes the result to every selected
 * variable. The results are read back by column index through the four getters.
 */
package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.Constants;
import com.caldalia.util.EQS6Constants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Missing data specification dialog.
 */
public class MissingDataDialog extends AbstractDialog {
    /**
     * Shows variableNames in order, so a list index is also the index into every per-column array.
     */
    private JList variableList;
    private JScrollPane variableScroll;
    private JRadioButton noneButton;
    private JRadioButton discreteButton;
    private JRadioButton rangeButton;
    private JTextField value1Field;
    private JTextField value2Field;
    private JTextField value3Field;
    private JTextField rangeMinField;
    private JTextField rangeMaxField;
    private JTextField valueField;
    private JButton applyButton;
    
    /**
     * Column names; their count sets the length of every per-column array the dialog creates.
     */
    private final String[] variableNames;
    /**
     * Per-column type codes consulted by parse; kept as given and expected to have an entry for
     * each name.
     */
    private final int[] colTypes;
    
    // Missing types: 0 none, 1-3 number of discrete values,
    // 4 range only, 5 range and one discrete value.
    private int[] missingTypes;
    /**
     * Holds the first discrete value, or the extra single value in range mode.
     */
    private Object[] missingCodes;
    /**
     * Holds the upper bound in range mode; for discrete types it holds the second value instead.
     */
    private Object[] maxRanges;
    /**
     * Holds the lower bound in range mode; for three discrete values it holds the third value.
     */
    private Object[] minRanges;

    
    /**
     * Each of the four state arrays needs at least names.length entries, or System.arraycopy
     * throws; a null array throws NullPointerException. Only the first names.length entries are
     * copied, so edits land in the dialog's own arrays and not in the caller's, although the
     * element objects are shared. initializeComponents must run before layoutPanel, which places
     * the components it creates.
     */
    public MissingDataDialog(String[] names,
                             int[] types,
                             int[] missingTypes,
                             Object[] missingCodes,
                             Object[] maxRanges,
                             Object[] minRanges) {
        if (names == null) 
            throw new IllegalArgumentException("Variable names is null.");

        variableNames = names;
        colTypes = types;
        
        int numCol = variableNames.length;
        this.missingTypes = new int[numCol];
        this.missingCodes = new Object[numCol];
        this.maxRanges = new Object[numCol];
        this.minRanges = new Object[numCol];
        
        System.arraycopy(missingTypes, 0, this.missingTypes, 0, numCol);
        System.arraycopy(missingCodes, 0, this.missingCodes, 0, numCol);
        System.arraycopy(maxRanges, 0, this.maxRanges, 0, numCol);
        System.arraycopy(minRanges, 0, this.minRanges, 0, numCol);
        
        initializeComponents();
        layoutPanel();
    }

    /**
     * Returns the type reflecting the last Apply or OK; before either, it returns the value passed
     * in. A column outside the range throws ArrayIndexOutOfBoundsException.
     */
    public int getMissingType(int col) {
        return missingTypes[col];
    }
    
    /**
     * Follows the same rules as getMissingType.
     */
    public Object getMissingCode(int col) {
        return missingCodes[col];
    }
    
    public Object getMaxRange(int col) {
        return maxRanges[col];
    }
    
    public Object getMinRange(int col) {
        return minRanges[col];
    }
    
    /**
     * Create the components.
     */
    @Override
    protected void initializeComponents() {
        // The inherited setup runs first; okButton, which gets a listener below, is not declared
        // in this class.
        super.initializeComponents();
        
        noneButton = new JRadioButton("No missing value");
        discreteButton = new JRadioButton("Discrete missing values");
        rangeButton = new JRadioButton("Range and one missing value");
        
        // Ensure that only one of the buttons can be selected at the
        // same time.
        ButtonGroup group = new ButtonGroup();
        group.add(noneButton);
        group.add(discreteButton);
        group.add(rangeButton);
        
        // Each radio passes a fixed type code to updateMissingFields, which refills and re-enables
        // the fields from the selected variable's stored values. The stored type itself only
        // changes on Apply or OK.
        noneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateMissingFields(0);
            }      
        });
        
        discreteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateMissingFields(1);
            }      
        });
        
        rangeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateMissingFields(4);
            }        
        });
        
        value1Field = new JTextField(10);
        value2Field = new JTextField(10);
        value3Field = new JTextField(10);
        rangeMinField = new JTextField(10);
        rangeMaxField = new JTextField(10);
        valueField = new JTextField(10);
        
        // All value fields start disabled; updateMissingFields enables only the group that belongs
        // to the selected radio.
        value1Field.setEnabled(false);
        value2Field.setEnabled(false);
        value3Field.setEnabled(false);
        rangeMinField.setEnabled(false);
        rangeMaxField.setEnabled(false);
        valueField.setEnabled(false);
        
        applyButton = new JButton("Apply");
    
        // Apply and OK both run doApply, so pressing OK also commits the fields to the selected
        // variables.
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doApply();
            }
        });
        
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doApply();
            }          
        });
        
        DefaultListModel model = new DefaultListModel();
        int numCol = variableNames.length;
        for (int i = 0; i < numCol; i++) {
            model.addElement(variableNames[i]);
        }
        
        variableList = new JList(model);
        variableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // getSelectedIndex returns the lowest selected row. With several variables selected, the
        // fields show only that one's setting, while doApply writes to all of them.
        variableList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int index = variableList.getSelectedIndex();
                if (index < 0)
                    return;
                
                updateMissingFields(missingTypes[index]);
            }
        });
        
        // Selecting row 0 fires the listener above, so the fields already show the first
        // variable's setting when the dialog opens; this is why the fields are created before this
        // line.
        variableList.setSelectedIndex(0);
        variableScroll = new JScrollPane(variableList);
        variableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    }

    /**
     * Writes the current radio and field state to every selected variable. In discrete mode the
     * filled fields are packed left to right into missingCodes, maxRanges and minRanges, and their
     * count sets the type. For example, fields "", "9" and "99" give TWO_MISSVAL with code 9.0,
     * maxRanges 99.0 and minRanges null. If all three fields parse to null, that variable keeps
     * its old setting.
     */
    private void doApply() {
        int[] selectedIndices = variableList.getSelectedIndices();
        if (selectedIndices.length <= 0)
            return;
        
        // Applying re-enables OK if it was disabled.
        if (!okButton.isEnabled()) {
            okButton.setEnabled(true);
        }
        
        // Each selected index is parsed on its own because parse depends on that column's type.
        for (int index : selectedIndices) {
            if (noneButton.isSelected()) {
                missingTypes[index] = EQS6Constants.NO_MISSVAL;
                missingCodes[index] = null;
                maxRanges[index] = null;
                minRanges[index] = null;
            } else if (discreteButton.isSelected()) {
                Object m1 = parse(index, value1Field.getText());
                Object m2 = parse(index, value2Field.getText());
                Object m3 = parse(index, value3Field.getText());
                if (m1 != null && m2 != null && m3 != null) {
                    missingTypes[index] = EQS6Constants.THREE_MISSVAL;
                    missingCodes[index] = m1;
                    maxRanges[index] = m2;
                    minRanges[index] = m3;                
                } else if (m1 != null && m2 != null && m3 == null) {
                    missingTypes[index] = EQS6Constants.TWO_MISSVAL;
                    missingCodes[index] = m1;
                    maxRanges[index] = m2;
                    minRanges[index] = null;   
                } else if (m1 != null && m2 == null && m3 != null) {
                    missingTypes[index] = EQS6Constants.TWO_MISSVAL;
                    missingCodes[index] = m1;
                    maxRanges[index] = m3;
                    minRanges[index] = null; 
                } else if (m1 == null && m2 != null && m3 != null) {
                    missingTypes[index] = EQS6Constants.TWO_MISSVAL;
                    missingCodes[index] = m2;
                    maxRanges[index] = m3;
                    minRanges[index] = null;
                } else if (m1 != null && m2 == null && m3 == null) {
                    missingTypes[index] = EQS6Constants.ONE_MISSVAL;
                    missingCodes[index] = m1;
                    maxRanges[index] = null;
                    minRanges[index] = null;
                } else if (m1 == null && m2 != null && m3 == null) {
                    missingTypes[index] = EQS6Constants.ONE_MISSVAL;
                    missingCodes[index] = m2;
                    maxRanges[index] = null;
                    minRanges[index] = null;
                } else if (m1 == null && m2 == null && m3 != null) {
                    missingTypes[index] = EQS6Constants.ONE_MISSVAL;
                    missingCodes[index] = m3;
                    maxRanges[index] = null;
                    minRanges[index] = null;
                }
            } else if (rangeButton.isSelected()) {
                // m1 is the extra value, m2 the high bound and m3 the low bound.
                Object m1 = parse(index, valueField.getText());
                Object m2 = parse(index, rangeMaxField.getText());
                Object m3 = parse(index, rangeMinField.getText());
                // A value with only one bound drops the bound and becomes ONE_MISSVAL. No value and an
                // incomplete range change nothing.
                if (m1 != null && (m2 == null || m3 == null)) {
                    missingTypes[index] = EQS6Constants.ONE_MISSVAL;
                    missingCodes[index] = m1;
                    maxRanges[index] = null;
                    minRanges[index] = null;
                } else if (m1 != null && m2 != null && m3 != null) {
                    missingTypes[index] = EQS6Constants.MISS_RANGEANDVAL;
                    missingCodes[index] = m1;
                    maxRanges[index] = m2;
                    minRanges[index] = m3;
                } else if (m1 == null && m2 != null && m3 != null) {
                    missingTypes[index] = EQS6Constants.MISS_RANGE;
                    missingCodes[index] = null;
                    maxRanges[index] = m2;
                    minRanges[index] = m3;
                }
            }
        }
        
    }
    
    /**
     * For type 1 an empty field returns a non-null empty string, so doApply counts it as a value.
     * Other column types are trimmed and parsed as a double: " -9 " gives -9.0, while blank or
     * non-numeric text gives null and is treated as absent.
     */
    private Object parse(int col, String object) {
        // Column type 1 keeps the text as is.
        if (colTypes[col] == 1) {
            return object;
        }
        
        object = object.trim();
        if (object.length() == 0) {
            return null;
        }
        
        Object missingValue = null;
        try {
            // A parse failure leaves missingValue null.
            missingValue = Double.parseDouble(object);
        } catch (NumberFormatException nfe) {
            // ignore error
        }

        return missingValue;
    }
    
    /**
     * Clears all six fields, selects the radio matching the type and fills the matching fields
     * from the selected variable's stored arrays. Afterwards it enables only the fields that
     * belong to the selected radio. setSelected fires no ActionEvent, so this does not re-enter
     * through the radio listeners. An unknown type changes no radio and leaves every field empty.
     */
    private void updateMissingFields( int missingType) {
        int index = variableList.getSelectedIndex();
        if (index < 0)
            return;
         
        value1Field.setText("");
        value2Field.setText("");
        value3Field.setText("");
        rangeMinField.setText("");
        rangeMaxField.setText("");
        valueField.setText("");
        
        // A stored value of 1E35 is shown as an empty field.
        switch (missingType) {
            case EQS6Constants.NO_MISSVAL:
                noneButton.setSelected(true);
                break;
            case EQS6Constants.ONE_MISSVAL:
            case EQS6Constants.TWO_MISSVAL:
            case EQS6Constants.THREE_MISSVAL:
                discreteButton.setSelected(true);
                // A null stored value also shows as an empty field.
                if (missingCodes[index] != null && !missingCodes[index].equals(Constants.SYS_MISS_VALUE))
                    value1Field.setText(missingCodes[index].toString());
                else 
                    value1Field.setText("");

                if (maxRanges[index] != null  && !maxRanges[index].equals(Constants.SYS_MISS_VALUE))
                    value2Field.setText(maxRanges[index].toString());
                else
                    value2Field.setText("");

                if (minRanges[index] != null  && !minRanges[index].equals(Constants.SYS_MISS_VALUE))
                    value3Field.setText(minRanges[index].toString());
                else
                    value3Field.setText("");

                break;
            case EQS6Constants.MISS_RANGE:
            case EQS6Constants.MISS_RANGEANDVAL:
                // In range mode the code slot holds the optional extra value shown in valueField.
                rangeButton.setSelected(true);
                if (minRanges[index] != null && !minRanges[index].equals(Constants.SYS_MISS_VALUE))
                    rangeMinField.setText(minRanges[index].toString());
                else
                    rangeMinField.setText("");
                if (maxRanges[index] != null && !maxRanges[index].equals(Constants.SYS_MISS_VALUE))
                    rangeMaxField.setText(maxRanges[index].toString());
                else
                    rangeMaxField.setText("");
                if (missingCodes[index] != null && !missingCodes[index].equals(Constants.SYS_MISS_VALUE))
                    valueField.setText(missingCodes[index].toString());
                else
                    valueField.setText("");
                break;
            default:
                break;
        }
        
        // Enabled state follows whichever radio is selected now, whether it was set just above or
        // before this call.
        value1Field.setEnabled(discreteButton.isSelected());
        value2Field.setEnabled(discreteButton.isSelected());
        value3Field.setEnabled(discreteButton.isSelected());
        rangeMinField.setEnabled(rangeButton.isSelected());
        rangeMaxField.setEnabled(rangeButton.isSelected());
        valueField.setEnabled(rangeButton.isSelected());
    }
    
    private void layoutPanel() {
        // One CellConstraints instance is reused; each cc.xy call sets it to a 1-based column and
        // row.
        CellConstraints cc = new CellConstraints();
        
        // The leading 9dlu column indents the three discrete fields under their radio button, and
        // the 3dlu columns separate them.
        FormLayout layout1 = new FormLayout("9dlu,pref,3dlu,pref,3dlu,pref", 
                                            "pref");
        PanelBuilder builder1 = new PanelBuilder(layout1);
        builder1.add(value1Field, cc.xy(2, 1));
        builder1.add(value2Field, cc.xy(4, 1));
        builder1.add(value3Field, cc.xy(6, 1));
                
        FormLayout layout2 = new FormLayout("9dlu,pref,3dlu,pref,3dlu,pref,3dlu,pref", 
                                            "pref");
        PanelBuilder builder2 = new PanelBuilder(layout2);
        builder2.addLabel("Low:", cc.xy(2, 1));
        builder2.add(rangeMinField, cc.xy(4, 1));
        builder2.addLabel("High:", cc.xy(6, 1));
        builder2.add(rangeMaxField, cc.xy(8, 1));
        
        FormLayout layout3 = new FormLayout("9dlu,pref,3dlu,pref", 
                                            "pref");
        PanelBuilder builder3 = new PanelBuilder(layout3);
        builder3.addLabel("Missing value", cc.xy(2, 1));
        builder3.add(valueField, cc.xy(4, 1));

        // Row 6 is a 3dlu spacer that sets the extra-value row slightly below the range row.
        FormLayout layout4 = new FormLayout("pref", 
                                            "pref,pref,pref,pref,pref,3dlu,pref");
        PanelBuilder builder4 = new PanelBuilder(layout4);
        builder4.add(noneButton, cc.xy(1, 1));
        builder4.add(discreteButton, cc.xy(1, 2));
        builder4.add(builder1.getPanel(), cc.xy(1, 3));
        builder4.add(rangeButton, cc.xy(1, 4));
        builder4.add(builder2.getPanel(), cc.xy(1, 5));
        builder4.add(builder3.getPanel(), cc.xy(1, 7));
        
        // Puts the variable list in a 70dlu column to the left of the options; row 1 carries its
        // label and a titled separator.
        FormLayout layout5 = new FormLayout("70dlu,6dlu,pref", 
                                            "pref,pref");
        
        // Grouping columns 1 and 3 gives them one shared width, the larger of 9dlu and 3dlu, so
        // the gap between the discrete fields equals their indent.
        layout1.setColumnGroups(new int[][] {{1, 3}});
        
        PanelBuilder builder5 = new PanelBuilder(layout5);
        builder5.addLabel("List of Variables", cc.xy(1, 1));
        builder5.add(variableScroll, cc.xy(1, 2));
        builder5.addSeparator("Missing Value Options", cc.xy(3, 1));
        builder5.add(builder4.getPanel(), cc.xy(3, 2));
        
        // buttons
        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        // The glue pushes the buttons to the right, and gridded buttons share one width.
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(new JButton[] {applyButton, okButton, cancelButton});
        
        // Leaves 9dlu between the content and the button bar.
        FormLayout layout6 = new FormLayout("pref", 
                                            "pref,9dlu,pref");
        PanelBuilder builder6 = new PanelBuilder(layout6);
        builder6.add(builder5.getPanel(), cc.xy(1, 1));
        builder6.add(buttonBar.getPanel(), cc.xy(1, 3));
        
        this.add(builder6.getPanel());
        this.setBorder(Borders.DIALOG_BORDER);
    }
    
    /**
     * Runs a demo with two numeric variables (type 0, because a new int array is zero-filled) and
     * preset settings. The system look and feel is tried first, and the default is kept if that
     * fails. System.exit ends the run once the dialog returns.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        String[] names = {"v1", "V2"};
        int[] types = new int[2];
        int[] missingTypes = {1, 2};
        Object[] missingCodes = {new Double(0), Double.MIN_VALUE};
        Object[] maxRanges = {Double.MIN_VALUE, Double.MAX_VALUE};
        Object[] minRanges = {Double.MAX_VALUE, Double.MAX_VALUE};
        MissingDataDialog dialog = new MissingDataDialog(names, types, missingTypes, missingCodes, maxRanges, minRanges);
        if(dialog.showDialog(null, "Missing Value Specification") == JOptionPane.OK_OPTION) {
            System.out.println("InformationDialog is OK!");
        }
        
        System.exit(0);
    }
}
