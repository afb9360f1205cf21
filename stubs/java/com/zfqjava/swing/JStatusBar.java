/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A one-line status bar.
 */
public class JStatusBar extends JPanel {

    private final JLabel label = new JLabel(" ");

    public JStatusBar() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        add(label, BorderLayout.CENTER);
    }

    public void setText(String text) {
        label.setText(text == null || text.length() == 0 ? " " : text);
    }
}
