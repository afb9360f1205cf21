package com.caldalia.diagram.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Dialog around fontDialogPanel. getFont returns the font chosen with OK, or the initial font
 * after Cancel.
 */
public class FontChooser extends JDialog {

	private final fontDialogPanel panel;
	private Font chosenFont;

	/**
	 * @param title the title, or null for the "selectfont" label
	 */
	public FontChooser(Frame owner, String title, Font font, HashMap<String, String> labels) {
		super(owner, title != null ? title : (labels != null ? labels.get("selectfont") : null));
		chosenFont = font;
		panel = new fontDialogPanel(font, labels);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);
		// The panel's own OK (mnemonic O) and Cancel (mnemonic C) buttons close the dialog.
		wireButtons(panel);
		pack();
	}

	private void wireButtons(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JButton) {
				final JButton button = (JButton) c;
				final boolean ok = button.getMnemonic() == KeyEvent.VK_O;
				if (ok || button.getMnemonic() == KeyEvent.VK_C) {
					button.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (ok && panel.font != null) {
								chosenFont = panel.font;
							}
							setVisible(false);
						}
					});
				}
			} else if (c instanceof Container) {
				wireButtons((Container) c);
			}
		}
	}

	public Font getFont() {
		return chosenFont != null ? chosenFont : super.getFont();
	}
}
