/*
 * Tabbed viewer for output and analysis files, with one shared panel for each role, created on
 * first use. Each file gets one closable tab keyed by its absolute path, which is stored as the
 * tab's tooltip; opening the same path again refreshes that tab instead of adding another. HTML
 * and XML files are shown in an embedded browser inside a JFilePanel, other files in a
 * JEditorPaneEx holding the file's text, and each tab's content is a JScrollPane around one of
 * these views. Saving writes out the selected tab's view. A data grid's "analysis" property change
 * opens the file it carries.
 */
package com.caldalia.share;

import com.caldalia.AbstractTabbedPanel;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.editor.JEditorPaneEx;
import com.caldalia.util.CloseButton;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.MVLogger;
import com.teamdev.jxbrowser.Browser;
import com.teamdev.jxbrowser.BrowserFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.xml.transform.TransformerException;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.titledtab.TitledTab;

/**
 * <p>
 * The panel to display the output files.
 * 
 */
public class TextTabbedPanel extends AbstractTabbedPanel implements
		PropertyChangeListener {
	/**
	 * Created on the first call to the matching getter and reused after that.
	 */
	private static TextTabbedPanel OUTPUT_INSTANCE;
	private static TextTabbedPanel ANALYSIS_INSTANCE;

	/**
	 * Being protected, outside this package it can be reached only from subclasses; other callers
	 * use the two getters.
	 */
	protected TextTabbedPanel() {
		// do nothing
	}

	public static TextTabbedPanel getOutputInstance() {
		if (OUTPUT_INSTANCE == null) {
			OUTPUT_INSTANCE = new TextTabbedPanel();
		}
		return OUTPUT_INSTANCE;
	}

	public static TextTabbedPanel getAnalysisInstance() {
		if (ANALYSIS_INSTANCE == null) {
			ANALYSIS_INSTANCE = new TextTabbedPanel();
		}
		return ANALYSIS_INSTANCE;
	}

	/**
	 * <p>
	 * Create a sub panel with text pane to display the file.
	 * 
	 * @param file
	 *            the file.
	 */
	public void addChildPanel(final FileEx file) {
		try {
			// Tabs are matched by comparing the absolute path with each tab's tooltip.
			Tab tab = getTab(file.getAbsolutePath());

			if (tab != null) {
				// For an existing tab, HTML and XML get a whole new browser view, while text files
				// are read again into the pane already there.
				if (file.isHTML() || file.isXML()) {
					// The view is replaced with a new JFilePanel from createTextPane holding a fresh browser.
					JScrollPane scrollPane = (JScrollPane) tab.getContentComponent();
					scrollPane.setViewportView(createTextPane(file)); //reload the file
				} else {
					JEditorPaneEx textPane = (JEditorPaneEx) getComponent(tab);
					textPane.setText(EQSUtilities.readFile(file));
					repaint();
				}

			} else {

				// Builds a new tab whose tooltip is the absolute path, and getTab later relies on
				// that tooltip as the key.
				Component textPane = createTextPane(file);
				JScrollPane scrollPane = new JScrollPane(textPane);
				CloseButton closeButton = new CloseButton();
				TitledTab newTab = new TitledTab(file.getName(), null,
						scrollPane, closeButton);
				newTab.setToolTipText(file.getAbsolutePath());
				addTab(newTab);
				setSelectedTab(newTab); // select the newly added tab
				// The close button removes this exact tab object, wherever it has moved in the tab
				// order.
				closeButton.addActionListener(new ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						removeTab(newTab);
					}
				});
			}
			MVLogger.log(Level.INFO, "Successfull to open file "
					+ file.getAbsolutePath());
			
        } catch (MalformedURLException ex) {
            // MalformedURLException is caught before its superclass IOException. Each failure is
            // shown to the user, and because the error is raised before any view is swapped or tab
            // added, the tabs stay as they were.
            EQSUtilities.showErrorMsg(this, "Failed to open "
                    + file.getAbsolutePath(), ex);
        } catch (IOException ex) {
            EQSUtilities.showErrorMsg(this, "Failed to open "
                    + file.getAbsolutePath(), ex);
        } catch (TransformerException e) {
			EQSUtilities.showErrorMsg(this, "Failed to open "
					+ file.getAbsolutePath(), e);
		}

	}

	/**
	 * Searches the tabs in order and returns the first exact string match. Every tab is cast to
	 * TitledTab, and a null pathname throws NullPointerException.
	 */
	public Tab getTab(String pathname) {
		for (int index = 0; index < getTabCount(); index++) {
			TitledTab tab = (TitledTab) getTabAt(index);
			if (pathname.compareTo(tab.getToolTipText()) == 0) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * Does nothing if no tab has this path.
	 */
	public void removeTab(String pathname) {
		Tab tab = getTab(pathname);
		if (tab != null) {
			removeTab(tab);
		}
	}

	/**
	 * <p>
	 * If the file is an html or xml file, return a file panel holding the
	 * browser component; otherwise, return a text pane.
	 * 
	 * @param file
	 *            the file
	 * @return a text component
	 * @throws IOException
	 * @throws TransformerException 
	 */
	private Component createTextPane(FileEx file) throws IOException,
			TransformerException {
		// The browser navigates to the file's URL. The JFilePanel keeps the FileEx so that getFile
		// and saveFile can find the source file later.
		if (file.isHTML() || file.isXML()) {
			URL url = file.toURI().toURL();
			Browser browser = BrowserFactory.createBrowser();
			browser.navigate(url.toString()); //load the file
			
			JFilePanel filePanel = new JFilePanel(file);
			filePanel.add(browser.getComponent());
			return filePanel;			
		} else {
			// The pane holds the file's text as read now; later changes to the file show only
			// after addChildPanel runs again.
			JEditorPaneEx textPane = new JEditorPaneEx();
			textPane.setText(EQSUtilities.readFile(file));
			textPane.setFile(file);
			return textPane;			
		}
	}

	@Override
	public FileEx getFile(Tab tab) {
		// Null when the tab is null or its content is not a scroll pane; any view that is not a
		// JEditorPaneEx is cast to JFilePanel.
		Component pane = getComponent(tab);
		if (pane != null) {
			if (pane instanceof JEditorPaneEx) {
				return ((JEditorPaneEx) pane).getFile();
			} else { //the html pane
				return ((JFilePanel) pane).getFile();
			}
		}
		return null;
	}

	@Override
	public JComponent getComponent(Tab tab) {
		if (tab == null) {
			return null;
		}
		// Returns the viewport's current view, which is the component built by createTextPane.
		JComponent contentComp = tab.getContentComponent();
		if (!(contentComp instanceof JScrollPane)) {
			return null;
		}

		JScrollPane scrollPane = (JScrollPane) contentComp;
		JViewport viewport = scrollPane.getViewport();
		Component view = viewport.getView();
		return (JComponent) view;
	}

	public FileEx getSelectedFile() {
		return getFile(getSelectedTab());
	}

	public JComponent getSelectedEditorPane() {
		return getSelectedComponent();
	}

    @Override
    public JComponent getSelectedComponent() {
        Tab tab = getSelectedTab();
        return getComponent(tab);
    }

	/**
	 * This always writes the selected tab's text, whatever filename is given. An html or xml tab
	 * has no text of its own, so its file is copied. The writer uses the platform default charset.
	 */
	public void saveFile(String filename) throws IOException {
		// With no tabs, nothing is written, not even an empty file.
		if (getTabCount() == 0) {
			return;
		}

		TitledTab tab = (TitledTab) getSelectedTab();
		JScrollPane scrollPane = (JScrollPane) tab.getContentComponent();
		Component view = scrollPane.getViewport().getView();
		// Files.copy with REPLACE_EXISTING overwrites the target; when the target is the same file
		// as the source, it returns without copying.
		if (view instanceof JFilePanel) { //the html pane
			Files.copy(((JFilePanel) view).getFile().toPath(), new File(filename).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			return;
		}
		JEditorPaneEx textPane = (JEditorPaneEx) view;

		// FileOutputStream creates or truncates the file before writing. The finally block closes
		// the writer, which flushes its buffer, even if write throws.
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(filename)));
		try {
			textPane.write(out);
		} finally {
			out.close();
		}
	}

	/**
	 * Saves the selected tab back to its own path, taken from the tooltip. A failure is only
	 * logged, and the end log is skipped.
	 */
	public void doSave(ActionEvent e) {
		MVLogger.logStart(Level.INFO, e);
		if (getTabCount() == 0) {
			return;
		}

		TitledTab tab = (TitledTab) getSelectedTab();
		String filename = tab.getToolTipText();

		try {
			saveFile(filename);
		} catch (IOException ex) {
			MVLogger.log(Level.SEVERE, "Failed to save file " + filename
					+ ".\n" + ex);
			return;
		}

		MVLogger.logEnd(Level.INFO, e, getFile(getSelectedTab()));
	}

	/**
	 * Shows a save dialog with the tab's current path preselected. An existing target is replaced
	 * only after Yes is chosen in the confirmation; No or Cancel skip saving but still reach the
	 * end log.
	 */
	public void doSaveAs(ActionEvent e) {
		MVLogger.logStart(Level.INFO, e);
		if (getTabCount() == 0) {
			return;
		}

		TitledTab tab = (TitledTab) getSelectedTab();
		String filename = tab.getToolTipText();

		JFileChooser fileChooser = FileFactory.getIRTFileChooser();
		// After the reset, only the accept-all filter and the output-file filter are offered.
		fileChooser.resetChoosableFileFilters();
		fileChooser.addChoosableFileFilter(FileFactory
				.getFileFilter(FileEx.FileType.OUTPUT));
		fileChooser.setSelectedFile(new File(filename));

		int status = fileChooser.showSaveDialog(SwingUtilities
				.getAncestorOfClass(JFrame.class, this));

		if (status != JFileChooser.APPROVE_OPTION) {
			return;
		}

		// Declared outside the try block so the catch can name the file in its log entry.
		File file = null;
		try {
			file = fileChooser.getSelectedFile();
			if (file.exists()) {
				int ret = JOptionPane
						.showConfirmDialog(
								this,
								"The file "
										+ file.getAbsolutePath()
										+ " already exists.\nDo you want to replace it?");
				if (ret == JOptionPane.YES_OPTION) {
					saveFile(file.getAbsolutePath());
				}
			} else {
				saveFile(file.getAbsolutePath());
			}
		} catch (IOException ex) {
			MVLogger.log(Level.SEVERE,
					"Failed to save file" + file.getAbsolutePath(), ex);
			return;
		}

		MVLogger.logEnd(Level.INFO, e, file);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only an "analysis" event from a JDataGridEx is handled; its new value is cast to FileEx
		// and opened or refreshed in a tab. Every other event is ignored.
		Object source = evt.getSource();
		if (source instanceof JDataGridEx) {
			if (evt.getPropertyName().equals("analysis")) {
				FileEx file = (FileEx) evt.getNewValue();
				addChildPanel(file);
				return;
			}
		}
	}
}
