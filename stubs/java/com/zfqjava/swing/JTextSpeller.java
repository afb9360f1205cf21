/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Spell check of the text cells of a table against the system word list
 * (/usr/share/dict/words). Each unknown word is shown in turn, with the chance to type a
 * replacement for it in that cell.
 */
public class JTextSpeller {

    private static final File WORDS = new File("/usr/share/dict/words");

    private JTable table;

    public void setForComponent(JTable table) {
        this.table = table;
    }

    public void showDialog(JFrame owner) {
        if (table == null) {
            return;
        }
        Set<String> words;
        try {
            words = new HashSet<String>();
            for (String w : Files.readAllLines(WORDS.toPath(), StandardCharsets.UTF_8)) {
                words.add(w.toLowerCase(Locale.ROOT));
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(owner, "No word list: " + WORDS, "Spelling", JOptionPane.WARNING_MESSAGE);
            return;
        }
        int unknown = 0;
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                Object value = table.getValueAt(row, column);
                if (!(value instanceof String)) {
                    continue;
                }
                for (String word : ((String) value).split("[^\\p{L}']+")) {
                    if (word.length() == 0 || words.contains(word.toLowerCase(Locale.ROOT))) {
                        continue;
                    }
                    unknown++;
                    table.changeSelection(row, column, false, false);
                    Object answer = JOptionPane.showInputDialog(owner, "Not in the word list: " + word
                            + "\nReplace with (Cancel stops):", "Spelling", JOptionPane.QUESTION_MESSAGE, null, null, word);
                    if (answer == null) {
                        return;
                    }
                    if (!answer.equals(word)) {
                        value = ((String) value).replace(word, answer.toString());
                        table.setValueAt(value, row, column);
                    }
                }
            }
        }
        JOptionPane.showMessageDialog(owner, unknown == 0 ? "No spelling errors found." : "Spelling check complete.",
                "Spelling", JOptionPane.INFORMATION_MESSAGE);
    }
}
