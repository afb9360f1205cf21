/*
 * Modal options dialog that collects IRT scoring settings: a master checkbox that turns latent
 * trait scoring on, one of four scoring methods, and two extra options. The constructor stores the
 * caller's starting values, builds the widgets from them, then lays them out. The getters read the
 * widgets' live state rather than the stored fields, so they report whatever the user left
 * selected. Toggling the master checkbox enables or disables every method and option widget
 * together.
 */
package com.caldalia.irt.build;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.util.AbstractDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

/**
 *
 * This dialog returns the scoring options when building an IRT model.
 *
 */
public class BuildScoringDialog extends AbstractDialog {
    
    private JCheckBox enableBox;
    private JRadioButton mlMethodButton;
    private JRadioButton beMethodButton;
    private JRadioButton bmMethodButton;
    private JRadioButton jmleMethodButton;
    private JCheckBox hoshinoBox;
    private JCheckBox saveBox;
    /**
     * Starting values from the constructor; only initializeComponents reads these, to seed the
     * widgets.
     */
    private boolean enable = false;
    private int method;
    private boolean hoshino;
    private boolean save;
    
    
    /**
     * The method argument must equal one of the four IRTModel scoring constants, otherwise
     * building the widgets throws IllegalArgumentException and no dialog is created.
     */
    public BuildScoringDialog(boolean enable, int method, boolean hoshino, boolean save) {
        this.enable = enable;
        this.method = method;
        this.hoshino = hoshino;
        this.save = save;
        initializeComponents();
        layoutPanel();
    }
    
    
    public boolean isScoringEnabled() {
        return enableBox.isSelected();
    }
    
    
    /**
     * Maps the selected radio button back to its IRTModel constant; the final else covers JMLE
     * because the button group keeps one of the four selected once the constructor has run.
     */
    public int getScoringMethod() {
        if (mlMethodButton.isSelected()) {
            return IRTModel.MAXIMUM_LIKELIHOOD_SCORING;
        } else if (beMethodButton.isSelected()) {
            return IRTModel.BAYESIAN_EXPECTED_SCORING;
        } else if (bmMethodButton.isSelected()) {
            return IRTModel.MODAL_ESTIMATION_SCORING;
        } else {
            return IRTModel.JMLE_SCORING;
        }
    }
    
    
    public boolean isHoshinoEnabled() {
        return hoshinoBox.isSelected();
    }
    
    
    public boolean isSaveEnabled() {
        return saveBox.isSelected();
    }
    
    
    protected void initializeComponents() {
        super.initializeComponents();
        okButton.setEnabled(true);
        
        enableBox = new JCheckBox("Do you want to compute examinees' latent trait?", enable);
        enableBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setComponentsEnabled(enableBox.isSelected());
            }        
        });
        
        mlMethodButton = new JRadioButton("Maximum Likelihood");
        // The Bayesian button starts selected, but the chain below selects the caller's method,
        // and the button group then clears this default.
        beMethodButton = new JRadioButton("Bayesian expected a posteriori", true);
        bmMethodButton = new JRadioButton("Bayesian modal estiomation");
        jmleMethodButton = new JRadioButton("JMLE");
        ButtonGroup group = new ButtonGroup();
        group.add(mlMethodButton);
        group.add(beMethodButton);
        group.add(bmMethodButton);
        group.add(jmleMethodButton);
        if (method == IRTModel.MAXIMUM_LIKELIHOOD_SCORING) {
            mlMethodButton.setSelected(true);
        } else if (method == IRTModel.BAYESIAN_EXPECTED_SCORING) {
            beMethodButton.setSelected(true);
        } else if (method == IRTModel.MODAL_ESTIMATION_SCORING) {
            bmMethodButton.setSelected(true);
        } else if (method == IRTModel.JMLE_SCORING) {
            jmleMethodButton.setSelected(true);
        } else {
            throw new IllegalArgumentException("Invalid scoring method: " + method);
        }
        
        hoshinoBox = new JCheckBox("Compute Hoshino corrected standard?", hoshino);
        saveBox = new JCheckBox("Save the scores in the original data?", save);
        
        // Applies the initial enable flag so the method and option widgets start in step with the
        // checkbox, because the checkbox listener only reacts to later clicks.
        setComponentsEnabled(enable);
    }
    
    
    /**
     * Leaves enableBox itself untouched so the user can always switch scoring back on.
     */
    private void setComponentsEnabled(boolean enabled) {
        mlMethodButton.setEnabled(enabled);
        beMethodButton.setEnabled(enabled);
        bmMethodButton.setEnabled(enabled);
        jmleMethodButton.setEnabled(enabled);
        hoshinoBox.setEnabled(enabled);
        saveBox.setEnabled(enabled);
    }
    
    
    private void layoutPanel() {
        CellConstraints cc = new CellConstraints();
        // One column and eleven rows; rows 2 and 8 are fixed 3dlu gaps before each separator, and
        // the row group gives every content row the same height.
        FormLayout layout = new FormLayout("pref",
                "pref,3dlu,pref,pref,pref,pref,pref,3dlu,pref,pref,pref");
        layout.setRowGroups(new int[][]{{1,3,4,5,6,7,9,10,11}});
        PanelBuilder builder = new PanelBuilder(layout);                
        builder.add(enableBox, cc.xy(1,1));
        builder.addSeparator("Scoring Methods", cc.xy(1,3));
        builder.add(mlMethodButton, cc.xy(1,4));
        builder.add(beMethodButton, cc.xy(1,5));
        builder.add(bmMethodButton, cc.xy(1,6));
        builder.add(jmleMethodButton, cc.xy(1,7));
        builder.addSeparator("Scoring Options", cc.xy(1,9));
        builder.add(hoshinoBox, cc.xy(1,10));
        builder.add(saveBox, cc.xy(1,11));
        layoutButtons(builder.getPanel(), new JButton[]{okButton, cancelButton});
    }
    
    
    /**
     * Standalone preview that opens the dialog with scoring off and saving on, and prints a line
     * if the user confirms.
     */
    public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception exception) {
			exception.printStackTrace();
		}
        
        BuildScoringDialog dialog = new BuildScoringDialog(false,
                1, false, true);
        if (dialog.showDialog(null, "Scoring Options")==JOptionPane.OK_OPTION) {
            System.out.println("BuildScoringDialog is OK!");
        }
        System.exit(0);
    }
}
