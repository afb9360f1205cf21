/*
 * Edits the iteration and convergence keys of an EQSModel's /TECHNICAL section. initComponents
 * pairs each key with a checkbox, which is checked when the key is defined, and a value control
 * filled from the model or from a fixed default. OK runs updateEQSModel, which rejects a negative
 * convergence or tolerance and otherwise writes a key for each checked box only. The dialog closes
 * with OK_OPTION only when the write succeeds, and Cancel closes it with CANCEL_OPTION.
 */
package com.caldalia.eqs.build;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *
 * Technical Section (Convergence) options Dialog box
 */
public class BuildTechnicalDialog extends JBuildTechnicalDialog implements EQSModelConstants {
    private EQSModel eqsModel;
    /**
     * Stays CANCEL_OPTION unless updateEQSModel succeeds, so closing the window any other way
     * reports a cancel.
     */
    private int option = JOptionPane.CANCEL_OPTION;
    /** Creates a new instance of BuildTechnicalDialog */
    public BuildTechnicalDialog(JFrame frame, EQSModel eqsModel) {
        super(frame);
        this.eqsModel = eqsModel;
        initComponents();
    }
    
    /**
     * Shows the Technical Options Dialog
     * @return JOptionPane, OK_Option or CANCEL_OPTION
     */
    public int showDialog(){
        setLocationRelativeTo(getParent());
        setVisible(true);
        return option;
    }
 
    private void initComponents() {
        // Defaults used when a key is missing or does not parse: 30 for ITER, EITR and AITR, 0 for
        // HITR, 1.0E-3 for CONV, and 1.0E-6 for START and TOL.
        normalBox.setSelected(eqsModel.isKeyDefined("ITER","/TECHNICAL"));
        normalSpinner.setValue(getIntValue("ITER",30));
        ellipticalBox.setSelected(eqsModel.isKeyDefined("EITR","/TECHNICAL"));
        ellipticalSpinner.setValue(getIntValue("EITR",30));
        heterogeous.setSelected(eqsModel.isKeyDefined("HITR","/TECHNICAL"));
        heterogeousSpinner.setValue(getIntValue("HITR",0));
        aglsBox.setSelected(eqsModel.isKeyDefined("AITR","/TECHNICAL"));
        aglsSpinner.setValue(getIntValue("AITR",30));
        convergenceBox.setSelected(eqsModel.isKeyDefined("CONV","/TECHNICAL"));
        convergenceText.setValue(getDoubleValue("CONV", 1.0E-3));
        arbitraryBox.setSelected(eqsModel.isKeyDefined("START","/TECHNICAL"));
        arbitraryText.setValue(getDoubleValue("START", 1.0E-6));
        toleranceBox.setSelected(eqsModel.isKeyDefined("TOL","/TECHNICAL"));
        toleranceText.setValue(getDoubleValue("TOL", 1.0E-6));
        okButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {                
                // On a validation error the dialog stays open and option is left unchanged.
                if(updateEQSModel()){
                    option = JOptionPane.OK_OPTION;
                    dispose();
                }                
            }
        });
        cancelButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                option = JOptionPane.CANCEL_OPTION;
                dispose();                
            }
        });        
    }
    
    // get default is key doesn't exist
    private Integer getIntValue(String key, int def){
        // Returns def both when the key is absent and when its value is not an integer; for
        // example, ITER=abc or ITER=30.5 gives the caller's default.
        if(!eqsModel.isKeyDefined(key, "/TECHNICAL"))
            return def;
        Object value = eqsModel.getKeyValue(key, "/TECHNICAL");
        try {
            return Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {           
        }
        return def;        
    }
    
    // get default is key doesn't exist
    private Double getDoubleValue(String key, double def){
        // Same fallback rule for decimals; for example, a stored 1E-4 parses to 1.0E-4, and text
        // that does not parse returns def.
        if(!eqsModel.isKeyDefined(key, "/TECHNICAL"))
            return def;
        Object value = eqsModel.getKeyValue(key, "/TECHNICAL");
        try {
            return Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {           
        }
        return def;        
    }
    
    private boolean updateEQSModel(){        
        String error = "";
        // Both fields are parsed and checked before any report, so one message can list both
        // errors. Zero passes; only negative values are rejected.
        Double convergence = Double.parseDouble(convergenceText.getValue().toString());
        if(convergence < 0){
            error +="Convergence criteria " + convergence + " is not greater that zero.\n";
        }
        Double tolerance = Double.parseDouble(toleranceText.getValue().toString());
        if(tolerance < 0){
            error +="Tolerance " + tolerance + " is not greater that zero.\n";
        }
        if(error.length() > 0){
            JOptionPane.showMessageDialog(this, error,"Invalid Value(s)", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // An unchecked box adds no key.
        ArrayList<Key> keys = new ArrayList<Key>();
        if(normalBox.isSelected()){
            keys.add(new Key("ITER",normalSpinner.getValue(),"/TECHNICAL"));
        }
        if(ellipticalBox.isSelected()){
            keys.add(new Key("EITR",ellipticalSpinner.getValue(),"/TECHNICAL"));
        }
        if(heterogeous.isSelected()){
            keys.add(new Key("HITR",heterogeousSpinner.getValue(),"/TECHNICAL"));
        }
        if(aglsBox.isSelected()){
            keys.add(new Key("AITR",aglsSpinner.getValue(),"/TECHNICAL"));
        }
        if(convergenceBox.isSelected()){
            keys.add(new Key("CONV",convergence,"/TECHNICAL"));
        }
        if(arbitraryBox.isSelected()){
            // START is stored as the raw field text, while CONV and TOL are stored as the parsed
            // Double values.
            keys.add(new Key("START",arbitraryText.getText(),"/TECHNICAL"));
        }
        if(toleranceBox.isSelected()){
            keys.add(new Key("TOL",tolerance,"/TECHNICAL"));
        }
        // Unlike the simulation dialog, this call passes no section-enabled flag.
        eqsModel.editSectionKeys(keys, "/TECHNICAL");
        return true;
    }
}
