/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.BorderFactory;

/**
 * Find and replace over the cells of a table. The table is the one that has the focus when the
 * dialog is shown (or that holds the focused component); the search runs row by row from the
 * cell after the lead cell and wraps around.
 */
public class JTextFinder {

    /** Dialog types. */
    public static final int FIND = 0;
    public static final int REPLACE = 1;

    private int dialogType = FIND;
    private JTable table;
    private final JTextField findField = new JTextField(20);
    private final JTextField replaceField = new JTextField(20);
    private final JCheckBox matchCase = new JCheckBox("Match case");
    private final JLabel status = new JLabel(" ");
    private JDialog dialog;
    private JPanel replaceRow;
    private JPanel replaceButtons;

    public void setDialogType(int type) {
        dialogType = type;
    }

    public void showDialog(JFrame owner) {
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        JTable focused = focus instanceof JTable ? (JTable) focus
                : (JTable) SwingUtilities.getAncestorOfClass(JTable.class, focus);
        if (focused != null) {
            table = focused;
        }
        if (dialog == null || dialog.getOwner() != owner) {
            dialog = createDialog(owner);
        }
        boolean replace = dialogType == REPLACE;
        replaceRow.setVisible(replace);
        replaceButtons.setVisible(replace);
        dialog.setTitle(replace ? "Replace" : "Find");
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    private JDialog createDialog(JFrame owner) {
        JDialog d = new JDialog(owner, false);
        JPanel panel = new JPanel(new GridLayout(0, 1, 4, 4));
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel findRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        findRow.add(new JLabel("Find what:"));
        findRow.add(findField);
        replaceRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        replaceRow.add(new JLabel("Replace with:"));
        replaceRow.add(replaceField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton next = new JButton("Find Next");
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                findNext();
            }
        });
        buttons.add(next);
        replaceButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        JButton replace = new JButton("Replace");
        replace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                replace();
            }
        });
        JButton replaceAll = new JButton("Replace All");
        replaceAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                replaceAll();
            }
        });
        replaceButtons.add(replace);
        replaceButtons.add(replaceAll);
        buttons.add(replaceButtons);
        JButton close = new JButton("Close");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
        buttons.add(close);
        panel.add(findRow);
        panel.add(replaceRow);
        panel.add(matchCase);
        panel.add(status);
        panel.add(buttons);
        d.getContentPane().add(panel);
        d.getRootPane().setDefaultButton(next);
        return d;
    }

    private boolean matches(Object value) {
        String text = findField.getText();
        if (value == null || text.length() == 0) {
            return false;
        }
        String s = value.toString();
        return matchCase.isSelected() ? s.contains(text) : s.toLowerCase().contains(text.toLowerCase());
    }

    /** Selects the next cell holding the text; false when there is none. */
    public boolean findNext() {
        if (table == null || table.getRowCount() == 0 || table.getColumnCount() == 0) {
            return false;
        }
        int columns = table.getColumnCount();
        int total = table.getRowCount() * columns;
        int row = Math.max(0, table.getSelectionModel().getLeadSelectionIndex());
        int column = Math.max(0, table.getColumnModel().getSelectionModel().getLeadSelectionIndex());
        int start = row * columns + column;
        for (int i = 1; i <= total; i++) {
            int k = (start + i) % total;
            if (matches(table.getValueAt(k / columns, k % columns))) {
                table.changeSelection(k / columns, k % columns, false, false);
                status.setText(" ");
                return true;
            }
        }
        status.setText("\"" + findField.getText() + "\" was not found.");
        return false;
    }

    private void replace() {
        if (table == null) {
            return;
        }
        int row = table.getSelectionModel().getLeadSelectionIndex();
        int column = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
        if (row >= 0 && column >= 0 && matches(table.getValueAt(row, column))) {
            table.setValueAt(replaced(table.getValueAt(row, column)), row, column);
        }
        findNext();
    }

    private void replaceAll() {
        if (table == null) {
            return;
        }
        int count = 0;
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                Object value = table.getValueAt(row, column);
                if (matches(value)) {
                    table.setValueAt(replaced(value), row, column);
                    count++;
                }
            }
        }
        status.setText(count + " cell(s) replaced.");
    }

    /** The cell text with the found text replaced; a number again when the result is one. */
    private Object replaced(Object value) {
        String find = findField.getText();
        String flags = matchCase.isSelected() ? "" : "(?iu)";
        String s = value.toString().replaceAll(flags + java.util.regex.Pattern.quote(find),
                java.util.regex.Matcher.quoteReplacement(replaceField.getText()));
        if (value instanceof Number) {
            try {
                return Double.valueOf(s.trim());
            } catch (NumberFormatException e) {
                return s;
            }
        }
        return s;
    }
}
