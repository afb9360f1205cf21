/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Chooses a font family, style, size and colour.
 */
public class JFontChooser extends JPanel {

    private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};

    private final JComboBox family = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    private final JComboBox style = new JComboBox(STYLES);
    private final JSpinner size = new JSpinner(new SpinnerNumberModel(12, 1, 200, 1));
    private final JLabel sample = new JLabel("AaBbYyZz", JLabel.CENTER);
    private Color fontColor = Color.BLACK;

    public JFontChooser() {
        super(new BorderLayout(6, 6));
        JPanel fields = new JPanel(new GridLayout(1, 4, 6, 6));
        JButton color = new JButton("Color...");
        fields.add(family);
        fields.add(style);
        fields.add(size);
        fields.add(color);
        add(fields, BorderLayout.NORTH);
        add(sample, BorderLayout.CENTER);
        ActionListener update = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateSample();
            }
        };
        family.addActionListener(update);
        style.addActionListener(update);
        size.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                updateSample();
            }
        });
        color.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Color c = JColorChooser.showDialog(JFontChooser.this, "Color", fontColor);
                if (c != null) {
                    setFontColor(c);
                }
            }
        });
        updateSample();
    }

    private void updateSample() {
        sample.setFont(getSelectedFont());
        sample.setForeground(fontColor);
    }

    public Font getSelectedFont() {
        return new Font((String) family.getSelectedItem(), style.getSelectedIndex(), (Integer) size.getValue());
    }

    public void setSelectedFont(Font font) {
        family.setSelectedItem(font.getFamily());
        style.setSelectedIndex(font.getStyle());
        size.setValue(font.getSize());
        updateSample();
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color color) {
        fontColor = color;
        updateSample();
    }

    /** Shows the chooser in a modal dialog: 0 on OK, else another value. */
    public int showDialog(Component parent) {
        return JOptionPane.showConfirmDialog(parent, this, "Font", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
    }
}
