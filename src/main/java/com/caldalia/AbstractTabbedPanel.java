/*
 * Base tabbed panel that links each tab to a file and a content component supplied by subclasses.
 * A tab listener refreshes action states through ActionStateManager on selection and clears them
 * after the last tab is removed. Adding a tab selects and focuses it, announces its file, and
 * relays later "file" changes from its component while retitling the tab. Tabs can be removed by
 * file path or by selection.
 */
package com.caldalia;

import com.caldalia.util.ActionStateManager;
import com.caldalia.util.FileEx;
import com.caldalia.util.IActionHandler;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.TabAdapter;
import net.infonode.tabbedpanel.TabRemovedEvent;
import net.infonode.tabbedpanel.TabStateChangedEvent;
import net.infonode.tabbedpanel.TabbedPanel;
import net.infonode.tabbedpanel.titledtab.TitledTab;

public abstract class AbstractTabbedPanel extends TabbedPanel {
	public abstract Component getSelectedComponent();

	public abstract FileEx getFile(Tab tab);

	public abstract Component getComponent(Tab tab);

	protected AbstractTabbedPanel() {
		addTabListener(new TabAdapter() {
			public void tabSelected(TabStateChangedEvent event) {
				Tab tab = event.getTab();
				Object comp = getComponent(tab);
				if (comp instanceof IActionHandler)
					ActionStateManager.updateActions((JComponent) comp, true);
			}

			public void tabRemoved(TabRemovedEvent event) {
				Tab tab = event.getTab();
				Object comp = getComponent(tab);
				// getTabCount is read after the removal, so actions are cleared only when the
				// removed tab was the last one.
				if (getTabCount() == 0 && comp instanceof IActionHandler)
					ActionStateManager.updateActions((JComponent) comp, false);
			}
		});
	}

	public FileEx[] getFiles() {
		ArrayList<FileEx> files = new ArrayList<FileEx>();
		int tabCount = getTabCount();
		for (int i = 0; i < tabCount; i++) {
			files.add(getFile(getTabAt(i)));
		}
		// One entry per tab, in tab index order.
		return files.toArray(new FileEx[0]);
	}

	@Override
	public void addTab(Tab tab) {
		super.addTab(tab);
		setSelectedTab(tab);
		tab.getContentComponent().requestFocusInWindow();
		File file = getFile(tab);
		// Announces the newly added tab's file, with null as the old value.
		firePropertyChange("file", null, file);
		Component comp = getComponent(tab);
		// The listener rereads the file through getFile instead of trusting the event value,
		// retitles the tab with the file name and path, then re-fires the change from the panel
		// itself.
		comp.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("file")) {
					File currentFile = getFile(tab);
					((TitledTab)tab).setText(currentFile.getName());
					tab.setToolTipText(currentFile.getAbsolutePath());
					firePropertyChange(evt.getPropertyName(), evt
							.getOldValue(), evt.getNewValue());
				}
			}
		});
	}

	public void removeTab(File file) {
		// walk backwards so removing a tab does not shift the indices still to visit
		for (int index = getTabCount() - 1; index >= 0; index--) {
			Tab tab = getTabAt(index);
			File f = getFile(tab);
			if (f != null) {
				// Paths match as the file system compares them, and every matching tab is
				// removed, not only the first.
				if (f.getAbsoluteFile().equals(file.getAbsoluteFile())) {
					removeTab(tab);
				}
			}

		}
	}

	public void removeSelectedTab() {
		Tab tab = getSelectedTab();
		if (tab != null)
			removeTab(tab);
	}
}
