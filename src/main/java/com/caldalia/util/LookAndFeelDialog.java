/*
 * Lists every look and feel that UIManager reports as installed, by display name, in the inherited
 * lafList. Apply sets the chosen one and refreshes the component tree of every open window; Close
 * disposes the dialog. The installedLafs array, filled once in initComponents, maps a selected
 * name back to its class name.
 */
package com.caldalia.util;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The LAF dialog is used to switch between different look and feel.
 * 
 */
public class LookAndFeelDialog extends JLookAndFeelDialog {
	private UIManager.LookAndFeelInfo[] installedLafs;

	public LookAndFeelDialog(JFrame frame) {
		super(frame);
		initComponents();
	}

	public void showDialog() {
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	private void initComponents() {
		DefaultListModel listModel = new DefaultListModel();

		installedLafs = UIManager.getInstalledLookAndFeels();

		for (UIManager.LookAndFeelInfo laf : installedLafs) {
			listModel.addElement(laf.getName());
		}

		lafList.setModel(listModel);

		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object lafName = lafList.getSelectedValue();
				try {
					for (UIManager.LookAndFeelInfo laf : installedLafs) {
						// With no selection, lafName is null and matches no entry, so nothing
						// changes. A failing setLookAndFeel is caught and silently ignored.
						if (laf.getName().equals(lafName)) {
							UIManager.setLookAndFeel(laf.getClassName());
							for (Window window : Window.getWindows()) {
								SwingUtilities.updateComponentTreeUI(window);
							}
							repaint();
							return;
						}
					}
				} catch (Exception exception) {
				}
			}
		});

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			LookAndFeelDialog dialog = new LookAndFeelDialog(null);
			dialog.showDialog();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
