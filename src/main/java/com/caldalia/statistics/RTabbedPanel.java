/*
 * Holds one tab for each open R script file, as a single shared panel, and uses the file's
 * absolute path, stored as the tab's tool tip, as its key. Each tab holds a vertical split pane
 * with the script editor scrolled above and a JRConsole output scrolled below. getComponent and
 * getOutputComponent get back to those views by unwrapping split pane, scroll pane and viewport.
 * Opening a file that already has a tab reloads its text instead of adding a second tab. The
 * selected-tab methods feed getSelectedTab into these lookups.
 */
package com.caldalia.statistics;

import com.caldalia.AbstractTabbedPanel;
import com.caldalia.editor.JEditorPaneEx;
import com.caldalia.util.CloseButton;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.border.TitledBorder;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.titledtab.TitledTab;

public class RTabbedPanel extends AbstractTabbedPanel {
	/**
	 * Created on the first getInstance call and handed out on each call after that.
	 */
	private static RTabbedPanel INSTANCE = null;

	protected RTabbedPanel() {
	}

	public static RTabbedPanel getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RTabbedPanel();
		}
		return INSTANCE;
	}

	/**
	 * The file is a R script file, which is represented by a file tab.
	 */
	public void addChildPanel(FileEx file) {
		try {
			// getTab matches on the tool tip, which holds the absolute path.
			Tab tab = getTab(file.getAbsolutePath());
			if (tab != null) // tab already exists
			{
				JEditorPaneEx textPane = (JEditorPaneEx) getComponent(tab);
				textPane.setText(EQSUtilities.readFile(file));
				// The text now matches the file on disk, so it is marked as not modified.
				textPane.setModified(false);
				repaint();
				return;
			}

			//Create modelTextPane, output textPane
			Component modelTextPane = createTextPane(file);

			JScrollPane modelScrollPane = new JScrollPane(modelTextPane);
			Component outputTextPane = new JRConsole();

			JScrollPane outputScrollPane = new JScrollPane(outputTextPane);
			outputScrollPane.setBorder(BorderFactory
					.createTitledBorder(null, "R Output",
							TitledBorder.ABOVE_BOTTOM, TitledBorder.DEFAULT_JUSTIFICATION,
							new Font("Courier New", Font.BOLD, 12)));

			JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true,
					modelScrollPane, outputScrollPane);
			// Puts the divider at half the main frame height: an 800-pixel frame gives 400.
			splitPane.setDividerLocation(EQSUtilities.getJFrame().getHeight() / 2);

			CloseButton closeButton = new CloseButton();
			final TitledTab newTab = new TitledTab(file.getName(), null,
					splitPane, closeButton);
			// This tool tip is the key that getTab compares against, so it must stay the absolute
			// path.
			newTab.setToolTipText(file.getAbsolutePath());
			addTab(newTab);
			setSelectedTab(newTab);

			// Removes this exact tab, which the listener holds through the final newTab.
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					RTabbedPanel.this.removeTab(newTab);
				}
			});

			// Sent only when a new tab is made, with the file as the new value.
			firePropertyChange("file", null, file);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
		} catch (TransformerException e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
		}
	}

	public Tab getTab(String pathname) {
		for (int index = 0; index < getTabCount(); index++) {
			TitledTab tab = (TitledTab) getTabAt(index);
			// Linear scan that returns the first tab whose tool tip equals the path exactly.
			if (pathname.compareTo(tab.getToolTipText()) == 0) {
				return tab;
			}
		}
		return null;
	}

	public void removeTab(String pathname) {
		Tab tab = getTab(pathname);
		if (tab != null) {
			removeTab(tab);
		}
	}

	private Component createTextPane(FileEx file) throws IOException {
		JEditorPaneEx textPane = new JEditorPaneEx();

		try {
			textPane.setText(EQSUtilities.readFile(file));
			textPane.setModified(false);
		} catch (TransformerFactoryConfigurationError e) {
			// Both transform failures become IOException, so addChildPanel turns them into a
			// message dialog.
			throw new IOException(e.getMessage(), e);
		} catch (TransformerException e) {
			throw new IOException(e.getMessage(), e);
		}
		textPane.setFile(file);
		return textPane;
	}

	@Override
	public FileEx getFile(Tab tab) {
		Component pane = getComponent(tab);
		if (pane == null) {
			return null;
		}
		// The cast relies on the editor being the JEditorPaneEx built by createTextPane.
		return ((JEditorPaneEx) pane).getFile();
	}

	@Override
	public JComponent getComponent(Tab tab) {
		if (tab == null) {
			return null;
		}

		JComponent contentComp = tab.getContentComponent();

		// Tabs whose content is not a split pane have no editor here, so null is returned.
		if (!(contentComp instanceof JSplitPane)) {
			return null;
		}

		JSplitPane splitPane = (JSplitPane) contentComp;
		// Reads split-pane child 0 to reach the editor's scroll pane, then its viewport's view.
		JScrollPane scrollPane = (JScrollPane) splitPane.getComponent(0);
		final JViewport viewport = scrollPane.getViewport();
		final Component view = viewport.getView();

		return (JComponent) view;
	}

	public JComponent getOutputComponent(Tab tab) {
		if (tab == null) {
			return null;
		}

		JComponent contentComp = tab.getContentComponent();

		if (!(contentComp instanceof JSplitPane)) {
			return null;
		}

		JSplitPane splitPane = (JSplitPane) contentComp;
		// Same unwrapping as getComponent, but through child 1 to reach the output console.
		JScrollPane scrollPane = (JScrollPane) splitPane.getComponent(1);
		final JViewport viewport = scrollPane.getViewport();
		final Component view = viewport.getView();

		return (JComponent) view;
	}

	public FileEx getSelectedFile() {
		// Gives null when no tab is selected or the tab has no editor.
		return getFile(getSelectedTab());
	}

	/**
	 * Same as getSelectedComponent().
	 */
	public JComponent getSelectedEditorPane() {
		return getSelectedComponent();
	}

	@Override
	public JComponent getSelectedComponent() {
		Tab tab = getSelectedTab();
		return getComponent(tab);
	}

	public JComponent getSelectedOutputComponent() {
		Tab tab = getSelectedTab();
		return getOutputComponent(tab);
	}
}
