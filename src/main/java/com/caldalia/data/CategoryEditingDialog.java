package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Shows the code as a fixed label and lets the user edit the name. OK is disabled while the name
 * field is empty.
 */
public class CategoryEditingDialog extends AbstractDialog {
    /** text field for name edition */
    private JTextField nameField;
    /** category code, if null then constructor fails */
    private Object code;
    /** category name, default value */
    private Object name;

    /**
     * Constructor of dialog, code must be not null
     *
     * @param code category code to edit
     * @param name category name
     */
    public CategoryEditingDialog(final Object code, final Object name) {
        // Code must not be null because layoutPanel calls code.toString().
        if (code == null) {
            throw new IllegalArgumentException("Category code is null.");
        }
        this.code = code;
        this.name = name;

        // Components are built before layout, since layoutPanel adds nameField and the buttons.
        initializeComponents();
        layoutPanel();
    }

    /**
     * Initialize all components in the panel
     */
    @Override
    protected void initializeComponents() {
        super.initializeComponents();

        // OK starts enabled only if the initial name is non-empty. Its state is worked out again on
        // each caret event.
        okButton.setEnabled(name != null && name.toString().length() > 0);

        nameField = new JTextField();
        if (name != null) {
            nameField.setText(name.toString());
        }
        nameField.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(final CaretEvent e) {
                // The button is toggled only on a change between empty and non-empty text.
                if (nameField.getText().length() > 0 && !okButton.isEnabled()) {
                    okButton.setEnabled(true);
                } else if (nameField.getText().length() == 0 && okButton.isEnabled()) {
                    okButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Layout all components in the panel
     */
    private void layoutPanel() {
        FormLayout layout = new FormLayout("pref,3dlu,70dlu", "pref,pref");
        // Row grouping gives the Code and Name rows the same height.
        layout.setRowGroups(new int[][] {{1,2}});
        PanelBuilder pbuilder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        pbuilder.addLabel("Code: ", cc.xy(1,1));
        pbuilder.addLabel("Name:", cc.xy(1,2));
        pbuilder.addLabel(code.toString(), cc.xy(3,1));
        pbuilder.add(nameField, cc.xy(3,2));

        //  Create a button bar
        ButtonBarBuilder bbuilder = new ButtonBarBuilder();
        bbuilder.addGlue();
        bbuilder.addGriddedButtons(new JButton[] {okButton, cancelButton});

        // Create panel
        layout = new FormLayout("pref", "pref,9dlu,pref");
        PanelBuilder pbuilder2 = new PanelBuilder(layout);
        // The same CellConstraints instance is reused for the outer panel.
        pbuilder2.add(pbuilder.getPanel(), cc.xy(1,1));
        pbuilder2.add(bbuilder.getPanel(), cc.xy(1,3));
        add(pbuilder2.getPanel());
        setBorder(Borders.DIALOG_BORDER);
    }

    /**
     * @return category name value in name field
     */
    public String getCategoryName() {
        // The text is read live from the field and can be empty.
        return nameField.getText();
    }

    /**
     * test method - shows dialog
     */
    public static void main(final String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        final CategoryEditingDialog dialog = new CategoryEditingDialog(new Integer(1), "Group1");
        if (dialog.showDialog(null, "Category Name Editing") == JOptionPane.OK_OPTION) {
            System.out.println("CategoryEditingDialog is OK!");
        }
        System.exit(0);
    }
}
