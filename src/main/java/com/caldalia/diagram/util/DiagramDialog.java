package com.caldalia.diagram.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Titled dialog whose body comes from createContent, placed in the center, with a row of buttons
 * below it that subclasses fill through addButtons.
 */
public class DiagramDialog extends JDialog {

    protected JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    public DiagramDialog(String title) {
        super((Frame) null, title);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        JComponent content = createContent();
        if (content != null) {
            getContentPane().add(content, BorderLayout.CENTER);
        }
    }

    /**
     * Returns the body of the dialog; null leaves the center empty.
     */
    protected JComponent createContent() {
        return null;
    }

    public void addButtons(JButton[] buttons) {
        for (JButton button : buttons) {
            buttonPanel.add(button);
        }
    }
}
