/*
 * Lets the user write a transformation formula, keep or load it through a formula manager, and
 * apply it to the data grid's model. Clicking Transform parses the editor text with a Transform
 * bound to the grid. Each resulting variable then either overwrites the matching column or is
 * appended as a new Double column. A parse error is shown in a message box and leaves the dialog
 * open. A success records OK_OPTION and disposes it. A side list of function names fills the
 * syntax and description labels from two arrays indexed in step with it.
 */
package com.caldalia.data;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.editor.JEditorPaneEx;
import com.caldalia.editor.JLineNumberView;
import com.caldalia.transform.parser.ParseException;
import com.caldalia.transform.parser.Transform;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog to enter variable transformation.
 */
public class TransformDialog extends JTransformDialog {
    public TransformDialog(JDataGridEx dataGrid, JFrame parent) {
        super(parent);
        this.dataGrid = dataGrid;
        // The grid's model must be a DefaultDataGridModelEx; any other model type makes this cast
        // throw a ClassCastException.
        dataModel = (DefaultDataGridModelEx)dataGrid.getDataGridModelEx();
        // The Transform is bound to this grid once, and doTransform reuses it for every parse in
        // the dialog's lifetime.
        transform = new Transform(dataGrid);
        initComponents();
    }

    /**
     * Returns option once setVisible returns; it reads OK_OPTION only if a transform has
     * succeeded, otherwise CANCEL_OPTION.
     */
    public int showDialog() {
        this.setLocationRelativeTo(getParent());
        this.setVisible(true);
        return option;
    }

    public JEditorPaneEx getFormulaText() {
        return formulaText;
    }

    private void initComponents() {
        // Attaches a line-number gutter to the editor's scroll pane, so line numbers track the
        // formula text.
        formulaScrollPane.setRowHeaderView(new JLineNumberView(formulaText));
        this.saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Save starts from the current formula. On an OK result the editor takes whatever
                // text the manager returns.
                FormulaManagerDialog dialog = new FormulaManagerDialog(
                        TransformDialog.this, formulaText.getText(), dataGrid
                                .getFile(), FormulaManagerDialog.SAVE);
                if (dialog.showDialog() == JOptionPane.OK_OPTION) {
                    formulaText.setText(dialog.getFormulaText());
                }
            }
        });
        this.retrieveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Retrieve starts with no text; the editor changes only on an OK result.
                FormulaManagerDialog dialog = new FormulaManagerDialog(
                        TransformDialog.this, null, dataGrid.getFile(),
                        FormulaManagerDialog.OPEN);
                if (dialog.showDialog() == JOptionPane.OK_OPTION) {
                    formulaText.setText(dialog.getFormulaText());
                }
            }
        });
        // option is set before dispose, so showDialog reports OK only when doTransform completes
        // without throwing.
        this.transformButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    doTransform();
                    option = JOptionPane.OK_OPTION;
                    dispose();
                } catch (ParseException ex) {
                    // A ParseException skips the OK and dispose steps, so the user can correct the
                    // formula in place.
                    JOptionPane.showMessageDialog(TransformDialog.this, ex
                            .getMessage());
                }
            }
        });
        this.closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Close always reports CANCEL_OPTION, even if an earlier transform attempt failed.
                option = JOptionPane.CANCEL_OPTION;
                dispose();
            }
        });
        // List entries come from functions in order, so a list index is also an index into
        // syntaxes and descriptions.
        DefaultListModel funcListModel = new DefaultListModel();
        for (String func : functions) {
            funcListModel.addElement(func);
        }
        functionList.setModel(funcListModel);
        functionList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                int index = functionList.getSelectedIndex();
                // A cleared selection gives -1, and returning early avoids indexing the arrays
                // with it.
                if (index < 0) {
                    return;
                }
                // Wrapping the text in html tags makes the JLabel render it as HTML, which lets
                // long descriptions wrap.
                syntaxLabel.setText(new StringBuilder("<html>").append(
                        syntaxes[index]).append("</html>").toString());
                descriptionLabel.setText(new StringBuilder("<html>").append(
                        descriptions[index]).append("</html>").toString());
            }
        });
        // Selecting the first entry fires the listener, so the labels show the syntax and
        // description for ABS when the dialog opens.
        functionList.setSelectedIndex(0);
    }

    private void doSave() throws IOException {
        JFileChooser fileChooser = FileFactory.getFormulaFileChooser();
        // A cancelled or closed chooser returns without writing anything.
        if (fileChooser.showSaveDialog(SwingUtilities.getAncestorOfClass(
                JFrame.class, this)) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fileChooser.getSelectedFile();
        // Writes the editor text exactly as shown, using PrintStream's default platform encoding;
        // close flushes the buffered stream to the file.
        PrintStream out = new PrintStream(new BufferedOutputStream(
                new FileOutputStream(file.getAbsolutePath())));
        out.print(formulaText.getText());
        out.close();
    }

    private void doRetrieve() throws IOException {
        JFileChooser fileChooser = FileFactory.getFormulaFileChooser();
        if (fileChooser.showOpenDialog(SwingUtilities.getAncestorOfClass(
                JFrame.class, this)) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fileChooser.getSelectedFile();
        // The byte length sizes the char buffer; the decoded text never has more chars than the
        // file has bytes, so the buffer is large enough.
        int fileLength = (int)file.length();
        // An empty file clears the editor without opening a reader.
        if (fileLength == 0) {
            this.formulaText.setText("");
            return;
        }
        // The charset comes from EQSUtilities.getFileCharset for this file rather than from the
        // platform default.
        String charset = EQSUtilities.getFileCharset(file);
        InputStreamReader in = new InputStreamReader(new BufferedInputStream(
                new FileInputStream(file.getAbsolutePath())), charset);
        char[] buffer = new char[fileLength];
        // Only the count actually read is copied: a 12-byte file decoded as 10 chars yields a
        // 10-char string, not 12 with trailing nulls.
        int length = in.read(buffer, 0, fileLength);
        String s = String.copyValueOf(buffer, 0, length);
        formulaText.setText(s);
        in.close();
    }

    private void doTransform() throws ParseException {
        // The whole editor text is parsed in one call; a ParseException leaves the data model
        // unchanged for this call, because no column is written before parse returns.
        transform.parse(formulaText.getText());
        Collection<String> variables = transform.getNewVariables(); 
        for (String variable : variables) {
            // A column index of -1 means the model has no column with this name, and the
            // new-column branch handles that case.
            int col = dataModel.getColumnIndex(variable);
            double[] values = transform.getVariableValues(variable);
            if (col >= 0) {
                // For existing variables.
                for (int row = 0; row < dataModel.getRowCount(); row++) {
                    dataModel.setValueAt(values[row], row, col);
                }
            } else {
                // For a new var.
                ArrayList<Double> list = new ArrayList<Double>();
                for (int i = 0; i < values.length; i++) {
                    list.add(values[i]);
                }
                dataModel.addColumn(list);
                // The new column is appended last, so its index is the column count minus one:
                // with three existing columns it lands at index 3 and takes the variable's name.
                int column = dataModel.getColumnCount()-1;
                dataModel.setColumnName(variable, column);
                dataModel.setColumnClass(Double.class, column);
            }
        }
    }

    /**
     * Stays CANCEL_OPTION until a transform succeeds.
     */
    private int option = JOptionPane.CANCEL_OPTION;

    private JDataGridEx dataGrid;

    private DefaultDataGridModelEx dataModel;

    private Transform transform;

    /**
     * functions, syntaxes and descriptions are parallel arrays of 26 entries each; adding or
     * reordering an entry in one needs the same change in the other two, or the labels show the
     * wrong text.
     */
    private static final String[] functions = { "ABS", "ACOS", "ASIN", "ATAN",
            "CEIL", "CENT", "CENTALL", "COS", "EXP", "FLOOR", "INT", "LOG",
            "LOG10", "MAX", "MEAN", "MIN", "RAND", "RANK", "SEQ", "SIGN",
            "SIN", "SQRT", "SUM", "TAN", "Z", "ZALL" };

    private static final String[] syntaxes = { "NewVar=ABS(X);",
            "NewVar=ACOS(X);", "NewVar=ASIN(X);", "NewVar=ATAN(X);",
            "NewVar=CEIL(X);", "NewVar=CENT(X);", "CENTALL();",
            "NewVar=COS(X);", "NewVar=EXP(X);", "NewVar=FLOOR(X);",
            "NewVar=INT(X);", "NewVar=LOG(X);", "NewVar=LOG10(X);",
            "NewVar=MAX(X,Y,Z...);", "NewVar=MEAN(X,Y,Z...);",
            "NewVar=MIN(X,Y,Z...);", "NewVar=RAND();", "NewVar=RANK(X);",
            "NewVar=SEQ();", "NewVar=SIGN(X);", "NewVar=SIN(X);",
            "NewVar=SQRT(X);", "NewVar=SUM(X,Y,Z...);", "NewVar=TAN(X);",
            "NewVar=Z(X);", "ZALL();" };

    private static final String[] descriptions = {
            "The absolute value of X.", "The arc cosine of X.",
            "The arc  sine of X.", "The 2-quadrant arc tangent of X.",
            "The smallest integer greater than or equal to X.",
            "Centeralize variable X.",
            "Centeralize all variables in the data sheet.", "The cosine of X.",
            "e raised to the X power.",
            "The largest integer less than or equal to X.", "Integer part of X.",
            "The natural log of X.", "The log base 10 of X.",
            "Maximum value among the list of X,Y,Z...variables.",
            "The mean of X,Y,Z...",
            "Minimum value among the list of X,Y,Z... variables.",
            "Generates a pseudorandom number.", "The rank order of X.", "Sequence index function.",
            "Changes sign of X.", "The sine of X.",
            "The positive square root of X.", "Sum of X,Y,Z...",
            "teh tangent of X.", "z score for variable X.",
            "All variables' z-values." };
}
