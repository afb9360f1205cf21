/*
 * Builds the main window's content: a docking desktop with a data window and a resource tree, plus
 * model, chart, output, analysis and R windows that are docked when first needed, each wrapping a
 * shared tabbed-panel singleton. The constructor puts tab and property listeners on those
 * singletons. Opening, selecting, saving or closing a tab then updates the frame title, the
 * recent-file entries of the file menu, the resource tree and the style bar. A desktop selection
 * listener keeps selectedDockable current, and the do* methods use it to send each command to the
 * panel of the selected dockable. The dock helpers place a window on first use, either as a tab
 * next to a sibling that is open or as a split beside the data window.
 */
package com.caldalia.share;

import com.caldalia.AbstractTabbedPanel;
import com.caldalia.DataTabbedPanel;
import com.caldalia.chart.ChartTabbedPanel;
import com.caldalia.chart.MultiChartPanel;
import com.caldalia.component.JoinDialog;
import com.caldalia.component.LogDialog;
import com.caldalia.component.MergeDialog;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.GJStyleBar;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.editor.JEditorPaneEx;
import com.caldalia.editor.ModelPane;
import com.caldalia.eqs.build.EQSModelTabbedPanel;
import com.caldalia.irt.build.JTrueValueTable;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.statistics.RTabbedPanel;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.ExistFileDialog;
import com.caldalia.util.FileBinding;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileEx.FileType;
import com.caldalia.util.FileFactory;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.IActionHandler;
import com.caldalia.util.JMenuItemEx;
import com.caldalia.util.MVLogger;
import com.caldalia.util.PreferenceDialog;
import com.caldalia.util.UserPreference;
import com.vlsolutions.swing.docking.DockGroup;
import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;
import com.vlsolutions.swing.docking.DockablePanel;
import com.vlsolutions.swing.docking.DockableState;
import com.vlsolutions.swing.docking.DockingConstants;
import com.vlsolutions.swing.docking.DockingDesktop;
import com.vlsolutions.swing.docking.event.DockableSelectionEvent;
import com.vlsolutions.swing.docking.event.DockableSelectionListener;
import com.zfqjava.swing.ActionVetoException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.prefs.BackingStoreException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.TabAdapter;
import net.infonode.tabbedpanel.TabEvent;
import net.infonode.tabbedpanel.TabListener;
import net.infonode.tabbedpanel.TabRemovedEvent;
import net.infonode.tabbedpanel.TabStateChangedEvent;

/**
 * Implements ChangeListener so that stateChanged can copy the style bar's font family and size
 * onto the selected component. The constants interfaces are implemented only so their names can be
 * used without qualification.
 */
public class MainDockingPanel extends JPanel implements Constants,
		EQSModelConstants, ChangeListener {
	/**
	 * Shared style bar singleton. updateStyleBar loads it from a component's font, and
	 * stateChanged reads it back.
	 */
	protected final GJStyleBar styleBar = GJStyleBar.getInstance();
	/**
	 * Only the resource, data and model windows get a group of their own. Chart, output, analysis
	 * and R all join chartDockGroup.
	 */
	protected DockGroup resourceDockGroup = new DockGroup("Resource Manager");
	protected DockGroup dataDockGroup = new DockGroup("Data View");
	protected DockGroup chartDockGroup = new DockGroup("Chart View");
	protected DockGroup modelDockGroup = new DockGroup("Model View");

	protected DockingDesktop desktop = new DockingDesktop();
	protected DockablePanel resourcePanel = new DockablePanel();
	protected ResourceTree resourceTree;

	/**
	 * Static so that the static closeAll can reach it. It is the same object that
	 * DataTabbedPanel.getInstance() returns everywhere else in this class.
	 */
	protected static DataTabbedPanel dataTabbedPanel = DataTabbedPanel
			.getInstance();
	protected DockablePanel dataDockable = new DockablePanel();
	protected DockablePanel chartDockable = new DockablePanel();
	protected DockablePanel modelDockable = new DockablePanel();
	protected DockablePanel outputDockable = new DockablePanel();
	protected DockablePanel analysisDockable = new DockablePanel();
	protected DockablePanel rLanguageDockable = new DockablePanel();

	/**
	 * Written only by the first desktop selection listener. It stays null until the user selects a
	 * dockable, and until then every dispatch method finds no match and does nothing.
	 */
	protected Dockable selectedDockable;

	/**
	 * Positions used when a window is first split against the data dockable. Chart, output and
	 * analysis go below it, the model goes to the right and the resource tree to the left.
	 */
	protected DockingConstants.Split resourceSplitPosition = DockingConstants.SPLIT_LEFT;
	protected DockingConstants.Split chartSplitPosition = DockingConstants.SPLIT_BOTTOM;
	protected DockingConstants.Split modelSplitPosition = DockingConstants.SPLIT_RIGHT;
	protected DockingConstants.Split outputSplitPosition = DockingConstants.SPLIT_BOTTOM;
	protected DockingConstants.Split analysisSplitPosition = DockingConstants.SPLIT_BOTTOM;

	/**
	 * Key of the menu bar whose "file" menu holds the recent-file items.
	 */
	private static final String DATAGRID_MENUBAR = "datagrid-menubar";

	/**
	 * Each existing path in args is opened once the whole layout and every listener are in place,
	 * so those opens fire the same title and menu updates as user actions.
	 */
	public MainDockingPanel(String[] args) {
		super(new BorderLayout());
		// The UI factory gets the action manager before this panel registers as a handler and
		// before updateRecentFileMenu reads the file menu from that factory.
		createUIFactorys();

		ActionManagerEx actMgr = ActionManagerEx.getInstance();

		actMgr.addHandler(this);

		try {

			FileEx[] files = UserPreference.getRecentFiles();
			// Runs from last to first because updateRecentFileMenu puts each new entry at the top
			// of the recent block. Stored entry 0 is added last and so ends up first. Each call
			// also rewrites the preferences through updatePreferences.
			for (int i = files.length - 1; i >= 0; i--) {
				FileEx file = files[i];
				// Empty slots in the stored list are skipped. Entries whose file no longer exists
				// are dropped inside updateRecentFileMenu.
				if (file.getAbsolutePath().isEmpty())
					continue;
				updateRecentFileMenu(file);
			}
		} catch (BackingStoreException e) {
			// A preference-store failure only prints the trace, and the menu starts without recent
			// entries.
			e.printStackTrace();
		}

		// The data window cannot be closed, auto-hidden or floated, and its weight of 1.0 lets it
		// take the extra space. Because it is always docked, addDockablePanel can always split new
		// windows against it.
		DockKey dataDockKey = new DockKey("Data Window");
		dataDockKey.setDockGroup(dataDockGroup);
		dataDockKey.setResizeWeight(1.0f);
		dataDockKey.setCloseEnabled(false);
		dataDockKey.setAutoHideEnabled(false);
		dataDockKey.setFloatEnabled(false);
		dataDockable.setDockKey(dataDockKey);
		dataDockable.add(dataTabbedPanel);

		chartDockable.setDockKey(new DockKey("Chart Window"));
		chartDockable.getDockKey().setDockGroup(chartDockGroup);
		chartDockable.getDockKey().setResizeWeight(.5f);
		chartDockable.getDockKey().setFloatEnabled(false);
		chartDockable.add(ChartTabbedPanel.getInstance());

		modelDockable.setDockKey(new DockKey("Model Window"));
		modelDockable.getDockKey().setDockGroup(modelDockGroup);
		modelDockable.getDockKey().setResizeWeight(1.0f);
		modelDockable.getDockKey().setFloatEnabled(false);
		modelDockable.add(ModelTabbedPanel.getInstance());
		// When the dockable itself gains focus, the listener passes focus on to the selected
		// component of the wrapped panel.
		modelDockable
				.addFocusListener(getFocusListener(ModelTabbedPanel.getInstance()));

		outputDockable.setDockKey(new DockKey("Output Window"));
		// Output, analysis and R use the chart group and the same 0.5 weight, so the docking
		// library can group them with the chart window.
		outputDockable.getDockKey().setDockGroup(chartDockGroup);
		outputDockable.getDockKey().setResizeWeight(.5f);
		outputDockable.getDockKey().setFloatEnabled(false);
		outputDockable.add(TextTabbedPanel.getOutputInstance());
		outputDockable
				.addFocusListener(getFocusListener(TextTabbedPanel.getOutputInstance()));

		analysisDockable.setDockKey(new DockKey("Analysis Window"));
		analysisDockable.getDockKey().setDockGroup(chartDockGroup);
		analysisDockable.getDockKey().setResizeWeight(.5f);
		analysisDockable.getDockKey().setFloatEnabled(false);
		analysisDockable.add(TextTabbedPanel.getAnalysisInstance());
		analysisDockable
				.addFocusListener(getFocusListener(TextTabbedPanel.getAnalysisInstance()));

		rLanguageDockable.setDockKey(new DockKey("R Language Window"));
		rLanguageDockable.getDockKey().setDockGroup(chartDockGroup);
		rLanguageDockable.getDockKey().setResizeWeight(.5f);
		rLanguageDockable.getDockKey().setFloatEnabled(false);
		rLanguageDockable.add(RTabbedPanel.getInstance());
		rLanguageDockable
				.addFocusListener(getFocusListener(RTabbedPanel.getInstance()));

		resourcePanel.setDockKey(new DockKey("Resource Manager"));
		resourcePanel.getDockKey().setDockGroup(resourceDockGroup);
		resourcePanel.getDockKey().setFloatEnabled(false);
		// The tree receives this panel so it can call back into it.
		resourceTree = new ResourceTree(this);
		JScrollPane scrollPane = new JScrollPane(resourceTree);
		resourcePanel.add(scrollPane);

		// The starting layout has only the data window and the resource tree at its left. The
		// other windows appear later through the do*Window methods.
		desktop.addDockable(dataDockable);
		desktop.split(dataDockable, resourcePanel, resourceSplitPosition);

		desktop.addDockableSelectionListener(new DockableSelectionListener() {
			public void selectionChanged(DockableSelectionEvent event) {
				// Must run before getSelectedComponent, which reads this field to decide which
				// component is active.
				selectedDockable = event.getSelectedDockable();
				JComponent comp = getSelectedComponent();
				File file = null;
				if ((comp != null) && !(comp instanceof ResourceTree)) {
					// Every selectable component other than the resource tree must implement
					// FileBinding, or this cast throws.
					FileBinding binding = (FileBinding) comp;
					file = binding.getFile();
					setFrameTitle(file);
				
					// A structural-model pane has a diagram view and a text view. The style bar
					// follows whichever one is showing, the same way the model tab listener below
					// does.
					if (comp instanceof EQSModelTabbedPanel) {
						EQSModelTabbedPanel activePane = (EQSModelTabbedPanel) comp;
						if (activePane.isDiagramSelected()) {
							updateStyleBar(activePane.getDiagramTabbedPanel());
						} else {
							updateStyleBar(activePane.getTextPane());
						}
					} else {
						updateStyleBar(comp);
					}		
					
				}
				// When nothing is selected, or the resource tree is, file is still null here and
				// the title falls back to the product name alone.
				setFrameTitle(file);
			}
		});

		add(desktop);

		dataTabbedPanel.addTabListener(new TabAdapter() {
			@Override
			public void tabSelected(TabStateChangedEvent e) {
				// getDataGrid may return null for a tab it does not map, and the title then shows
				// only the product name.
				JDataGridEx dataGrid = dataTabbedPanel
						.getDataGrid(e.getCurrentTab());
				if (dataGrid != null) {
					setFrameTitle(dataGrid.getFile());
				} else {
					setFrameTitle(null);
				}
			}

			@Override
			public void tabAdded(final TabEvent event) {
				final JDataGridEx dataGrid = dataTabbedPanel
						.getDataGrid(event.getTab());
				// Every new grid gets its analysis binding, and the data window is restored if
				// another window was maximized.
				addAnalysisTabbedPanel(dataGrid);
				doDataWindow();

				setFrameTitle(dataGrid.getFile());

				// A "chart" property event from the grid carries the new chart panel. That panel
				// is added to the chart window, linked to its source grid.
				dataGrid.addPropertyChangeListener(new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						String property = evt.getPropertyName();
						if (property.equals("chart")) {
							MultiChartPanel newValue = (MultiChartPanel) evt
									.getNewValue();
							ChartTabbedPanel.getInstance().addChartPanel(
									dataGrid, newValue);
						}
					}
				});
			}

			@Override
			public void tabRemoved(TabRemovedEvent e) {
				Tab tab = e.getTab();

				// The binding is dropped for the removed grid. The title then follows whichever
				// grid the panel now has selected, or the product name alone when none is left.
				JDataGridEx dataGrid = dataTabbedPanel.getDataGrid(tab);
				removeAnalysisTabbedPanel(dataGrid);
				dataGrid = getDataTabbedPanel().getSelectedDataGrid();
				if (dataGrid != null) {
					setFrameTitle(dataGrid.getFile());
				} else {
					setFrameTitle(null);
				}
			}
		});
		// The same shared listener instance is registered on the data, model, output, analysis, R
		// and chart panels.
		dataTabbedPanel.addPropertyChangeListener(getFileChangeListener());

		ModelTabbedPanel.getInstance().addTabListener(new TabAdapter() {
			@Override
			public void tabSelected(TabStateChangedEvent e) {
				Tab tab = e.getTab();
				ModelPane modelEditorPane = ModelTabbedPanel.getInstance()
						.getModelEditorPane(tab);

				if (modelEditorPane != null) {
					setFrameTitle(modelEditorPane.getFile());
					if (modelEditorPane instanceof EQSModelTabbedPanel) {
						EQSModelTabbedPanel activePane = (EQSModelTabbedPanel) modelEditorPane;
						if (activePane.isDiagramSelected()) {
							updateStyleBar(activePane.getDiagramTabbedPanel());
						} else {
							updateStyleBar(activePane.getTextPane());
						}
					} else {
						// Model panes that are not EQSModelTabbedPanel are expected to be
						// JComponents themselves, or this cast throws.
						updateStyleBar((JComponent) modelEditorPane);
					}
				}
			}

			@Override
			public void tabAdded(TabEvent event) {
				Tab tab = event.getTab();
				final ModelPane modelEditorPane = ModelTabbedPanel
						.getInstance().getModelEditorPane(tab);
				// A model pane's "chart" events are routed to the chart window in the same way as
				// a data grid's.
				setFrameTitle(modelEditorPane.getFile());
				modelEditorPane
						.addPropertyChangeListener(new PropertyChangeListener() {
							@Override
							public void propertyChange(PropertyChangeEvent evt) {
								String property = evt.getPropertyName();
								if (property.equals("chart")) {
									MultiChartPanel newValue = (MultiChartPanel) evt
											.getNewValue();

									ChartTabbedPanel.getInstance()
											.addChartPanel(modelEditorPane,
													newValue);
								}
							}
						});
			}

			@Override
			public void tabRemoved(TabRemovedEvent e) {
				// Reads the tab that is selected after the removal, not the removed one, so the
				// title shows what remains.
				Tab tab = ModelTabbedPanel.getInstance().getSelectedTab();
				ModelPane modelPane = ModelTabbedPanel.getInstance()
						.getModelEditorPane(tab);
				if (modelPane != null) {
					setFrameTitle(modelPane.getFile());
				} else {
					setFrameTitle(null);
				}
			}
		});
		getModelTabbedPanel().addPropertyChangeListener(getFileChangeListener());

		getOutputTabbedPanel().addTabListener(new TabAdapter() {

			@Override
			public void tabSelected(TabStateChangedEvent e) {
				Tab tab = e.getTab();

				// A selected output tab without a file leaves the title unchanged but still
				// updates the style bar. A null tab resets the title.
				if (tab != null) {
					File file = getOutputTabbedPanel().getFile(tab);

					if (file != null) {
						setFrameTitle(file);
					}
					JComponent editorPane = getOutputTabbedPanel().getComponent(
							tab);
					updateStyleBar(editorPane);
				} else {
					setFrameTitle(null);
				}
			}

			@Override
			public void tabAdded(TabEvent event) {
				// A new output tab docks the output window if needed and then maximizes it.
				doOutputWindow();
				maximizeDockable(outputDockable);
			}
		});

		getOutputTabbedPanel().addPropertyChangeListener(
				getFileChangeListener());
		getAnalysisTabbedPanel().addPropertyChangeListener(
				getFileChangeListener());

		RTabbedPanel.getInstance().addTabListener(new TabAdapter() {
			@Override
			public void tabSelected(TabStateChangedEvent e) {
				Tab tab = e.getTab();
				if (tab != null) {
					File file = getRTabbedPanel().getFile(tab);

					if (file != null) {
						setFrameTitle(file);
					}

				} else {
					setFrameTitle(null);
				}
			}

			@Override
			public void tabAdded(TabEvent event) {
				// The R window is docked and maximized in the same way for each new R tab.
				doRLanguageWindow();
				maximizeDockable(rLanguageDockable);
			}
		});

		RTabbedPanel.getInstance().addPropertyChangeListener(
				getFileChangeListener());

		getChartTabbedPanel().addPropertyChangeListener(
				getFileChangeListener());
		getChartTabbedPanel().addTabListener(new TabAdapter() {
			@Override
			public void tabAdded(TabEvent event) {
				// A new chart docks the chart window. doChartWindow maximizes it only the first
				// time it is docked.
				doChartWindow();
			}
		});
		
		// A second selection listener refreshes the enabled state of actions for the newly
		// selected component when that component is an IActionHandler.
		getDesktop().addDockableSelectionListener(
				new DockableSelectionListener() {

					@Override
					public void selectionChanged(DockableSelectionEvent event) {
						JComponent comp = getSelectedComponent();
						if (comp instanceof IActionHandler)
							ActionStateManager.updateActions(comp, true);
					}

				});



		JFrame frame = EQSUtilities.getJFrame();
		// Regaining window focus, for example after a dialog closes, refreshes the action state
		// the same way.
		frame.addWindowFocusListener(new WindowFocusListener() {

			@Override
			public void windowGainedFocus(WindowEvent e) {
				JComponent comp = getSelectedComponent();
				if (comp instanceof IActionHandler)
					ActionStateManager.updateActions(comp, true);
			}

			@Override
			public void windowLostFocus(WindowEvent e) {
				JEditorPaneEx editorPane = (JEditorPaneEx) EQSUtilities
						.getDescendentOfClass(JEditorPaneEx.class,
								e.getOppositeWindow());
				JDataGridEx dataGrid = (JDataGridEx) EQSUtilities.getDescendentOfClass(
						JTrueValueTable.class, e.getOppositeWindow());
			}
		});

		for (String arg : args) {
			File file = new File(arg);
			if (file.exists())
				open(arg);
		}

	}

	/**
	 * Used only for command-line paths. The type comes from the file extension, compared in lower
	 * case, so "A.ESS" counts as a data file. Any other extension is ignored.
	 */
	private void open(String filename) {
		if ((filename == null) || (filename.length() == 0))
			return;

		String fname = filename.toLowerCase();
		if (fname.endsWith(".ers")) {
			open(new FileEx(filename, FileType.IRT_TEXT_MODEL));
		} else if (fname.endsWith(".ess")) {
			open(new FileEx(filename, FileType.EQS6_DATA));
		} else if (fname.endsWith(".chf")) {
			open(new FileEx(filename, FileType.CHART));
		}
	}

	/**
	 * Static and created once. Every MainDockingPanel therefore shares the first instance's
	 * listener, and that listener calls back into the instance that created it.
	 */
	private static PropertyChangeListener filePropertyChangeListener;

	private PropertyChangeListener getFileChangeListener() {
		if (filePropertyChangeListener != null)
			return filePropertyChangeListener;

		filePropertyChangeListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String propertyName = evt.getPropertyName();
				// Only file, save and saveAs events are handled. Their new value must be a FileEx.
				if (!propertyName.equals("file") && !propertyName.equals("save")
						&& !propertyName.equals("saveAs"))
					return;

				FileEx newFile = (FileEx) evt.getNewValue();
				setFrameTitle(newFile);
				// Each handled event also promotes or adds the file in the recent list.
				// updateRecentFileMenu ignores null and files not on disk.
				updateRecentFileMenu(newFile);

				FileEx oldFile = (FileEx) evt.getOldValue();
				// A null old value means a first save or first open. In that case there is no tree
				// node to rename.
				if (oldFile == null)
					return;

				ResourceTree tree = getResourceTree();
				tree.updateFileNode(oldFile, newFile);
				resourcePanel.repaint();

			}
		};
		return filePropertyChangeListener;
	}

	private void createUIFactorys() {
		ActionManagerEx actMgr = ActionManagerEx.getInstance();
		UIFactory.getInstance().setActionManager(actMgr);
	}

	/**
	 * The title is the product name, with " - " and the absolute path appended when a file is
	 * given. For example, /data/a.ess gives "<product> - /data/a.ess", and null gives the product
	 * name alone.
	 */
	protected void setFrameTitle(File file) {
		String filename = "";
		if (file != null) {
			filename = file.getAbsolutePath();
		}
		String title = GResourceManager.getProductName();
		if ((filename != null) && !filename.isEmpty()) {
			title = title + " - " + filename;
		}
		EQSUtilities.getJFrame().setTitle(title);
	}

	public void doPreference() {
		JFrame frame = EQSUtilities.getJFrame();
		JDialog dialog = new PreferenceDialog(frame);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

	/**
	 * First checks that the network is reachable by opening and closing a socket to the update
	 * host on port 80. Any failure there shows a message and stops before the updater is started.
	 */
	public void doUpdate() {
		MVLogger.log(Level.INFO, "Update EQSIRT Program Files");
		try {
			Socket s = new Socket("updates.example", 80);
			s.close();

			MVLogger.log(Level.INFO, "Successfull to connect server updates.example");
		} catch (Exception e) {
			JOptionPane
					.showMessageDialog(
							this,
							"Program update failed.  \n"
									+ "Please verify if your network connection is available.");
			MVLogger.log(Level.WARNING, "Failed to connect server updates.example");
			return;
		}
		String cmd = "updater.exe /checknow";
		try {
			Process ps = Runtime.getRuntime().exec(cmd);
			// Blocks the calling thread until the external updater process exits. A missing
			// executable surfaces as an IOException, and any other failure is reported by the
			// second catch.
			ps.waitFor();
			MVLogger.log(Level.INFO, "Successfull to update program files");
		} catch (IOException e) {
			EQSUtilities.showErrorMsg(this,
					"Not found program file 'updater.exe' or failed to open it",
					e);
		} catch (Exception e) {
			EQSUtilities
					.showErrorMsg(this, "Failed to update EQSIRT program files",
							e);
		}
	}

	public void doAbout() {
		String serialNumber = "";
		serialNumber = UserPreference.getSerialNumberWithSlash();
		JFrame frame = EQSUtilities.getJFrame();
		JDialog dialog = new AboutDialog(frame, serialNumber);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

	/**
	 * Closes only the selected tab of the panel behind the selected dockable. The R window and the
	 * resource tree match no branch, so closing with either selected does nothing.
	 */
	public void doClose(ActionEvent e) {
		MVLogger.logStart(Level.INFO, e);

		Dockable selectedDockable = getSelectedDockable();
		AbstractTabbedPanel tabbedPanel = null;

		if (selectedDockable == modelDockable) {
			tabbedPanel = ModelTabbedPanel.getInstance();
		} else if (selectedDockable == dataDockable) {
			tabbedPanel = DataTabbedPanel.getInstance();
		} else if (selectedDockable == outputDockable) {
			tabbedPanel = TextTabbedPanel.getOutputInstance();
		} else if (selectedDockable == analysisDockable) {
			tabbedPanel = TextTabbedPanel.getAnalysisInstance();
		} else if (selectedDockable == chartDockable) {
			tabbedPanel = ChartTabbedPanel.getInstance();
		}
		if (tabbedPanel != null) {
			Tab tab = tabbedPanel.getSelectedTab();
			if (tab != null) {

				// The file is read before removeTab so that it can still be logged after the tab
				// is gone.
				File file = tabbedPanel.getFile(tab);

				tabbedPanel.removeTab(tab);
				MVLogger.logEnd(Level.INFO, e, file);
			}
		}
	}

	/**
	 * Preferences are saved before the tabs are closed. If a close is vetoed, the method returns
	 * and the window stays open, but the preferences have already been written.
	 */
	public void doExit() {
		JFrame frame = EQSUtilities.getJFrame();
		try {

			UserPreference.save();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		try {
			closeAll();
		} catch (ActionVetoException e) {
			return;
		}
		// The value is fixed, so only the EXIT_ON_CLOSE branch runs and the process ends.
		int defaultCloseOperation = WindowConstants.EXIT_ON_CLOSE;
		switch (defaultCloseOperation) {
		case WindowConstants.HIDE_ON_CLOSE:
			frame.setVisible(false);
			break;
		case WindowConstants.DISPOSE_ON_CLOSE:
			frame.setVisible(false);
			break;
		case WindowConstants.EXIT_ON_CLOSE:
			System.exit(0);
			break;
		}
	}

	/**
	 * A veto stops the sequence without any message, and tabs closed before the veto stay closed.
	 */
	public void doCloseAll() {
		try {
			closeAll();
			repaint();
		} catch (ActionVetoException e) {
		}
	}

	/**
	 * Data and model tabs get doBeforeClose, which can throw ActionVetoException and stop
	 * everything after it. The analysis and output panels are emptied without that check. Chart
	 * and R tabs are left open.
	 */
	public static void closeAll() throws ActionVetoException {
		// Runs from the last index to the first so that removing a tab never shifts the tabs still
		// to be visited.
		for (int i = dataTabbedPanel.getTabCount() - 1; i >= 0; i--) {
			dataTabbedPanel.doBeforeClose(dataTabbedPanel.getTabAt(i));
			dataTabbedPanel.removeTab(dataTabbedPanel.getTabAt(i));
		}

		ModelTabbedPanel defaultModelTabbedPane = ModelTabbedPanel
				.getInstance();
		for (int i = defaultModelTabbedPane.getTabCount() - 1; i >= 0; i--) {
			Tab tab = defaultModelTabbedPane.getTabAt(i);
			defaultModelTabbedPane.doBeforeClose(tab);
			defaultModelTabbedPane.removeTab(defaultModelTabbedPane.getTabAt(i));
		}

		TextTabbedPanel analysisTabbedPanel = TextTabbedPanel
				.getAnalysisInstance();
		analysisTabbedPanel.removeAll();

		TextTabbedPanel outputTabbedPanel = TextTabbedPanel.getOutputInstance();

		outputTabbedPanel.removeAll();

	}
	
	/**
	 * The chooser's parent is the frame that holds the showing data panel. Cancelling the chooser
	 * ends the method without logging its end.
	 */
	public void doNewData(ActionEvent e) {
		MVLogger.logStart(Level.INFO, e);

		JFileChooser fileChooser = FileFactory.getDataFileChooser1(JFileChooser.CUSTOM_DIALOG);

		JComponent activeComponent = (JComponent) EQSUtilities.getShowingComponentOfClass(DataTabbedPanel.class);
		if (fileChooser.showDialog(SwingUtilities.getAncestorOfClass(JFrame.class, activeComponent), "Create") != JFileChooser.APPROVE_OPTION)
			return;

		File file = fileChooser.getSelectedFile();
		// The chosen path is wrapped as a DATA file and passed through FileFactory.convertFile
		// before the new grid is created.
		file = new FileEx(file.getAbsolutePath(), FileType.DATA);
		file = FileFactory.convertFile((FileEx) file, FileType.DATA);

		DataTabbedPanel dataGridPanel = DataTabbedPanel.getInstance();
		dataGridPanel.createData((FileEx) file);
		MVLogger.logEnd(Level.INFO, e, file);
	}

	/**
	 * The chooser starts in the folder of the file in the selected window's current tab, or in the
	 * preferred data path when that tab has no file.
	 */
	public void doOpen(ActionEvent e) {
		MVLogger.logStart(Level.INFO, e);

		File file = null;
		Dockable selectedDockable = getSelectedDockable();
		if (selectedDockable == modelDockable) {
			ModelPane modelPane = ModelTabbedPanel.getInstance()
					.getSelectedModelPane();
			if (modelPane != null) {
				file = ModelTabbedPanel.getInstance().getSelectedFile();
			}
		} else if (selectedDockable == dataDockable) {
			JDataGridEx dataGrid = getDataTabbedPanel().getSelectedDataGrid();
			if (dataGrid != null) {
				file = dataGrid.getFile();
			}
		} else if (selectedDockable == outputDockable) {
			file = TextTabbedPanel.getOutputInstance().getSelectedFile();
		} else if (selectedDockable == analysisDockable) {
			file = TextTabbedPanel.getAnalysisInstance().getSelectedFile();
		} else if (selectedDockable == chartDockable) {
			MultiChartPanel chartPanel = ChartTabbedPanel.getInstance()
					.getSelectedChartPanel();
			if (chartPanel != null) {
				file = chartPanel.getFile();
			}
		} else if (selectedDockable == rLanguageDockable) {
			file = RTabbedPanel.getInstance().getSelectedFile();
		}

		JFileChooser fileChooser = null;
		// The chooser set depends on the application mode. It is the EQS chooser when that mode is
		// on and the IRT chooser otherwise when that one is.
		if (UserPreference.isEQSApplication())
			fileChooser = FileFactory.getEQSFileChooser();
		else if (UserPreference.isIRTApplication())
			fileChooser = FileFactory.getIRTFileChooser();

		if (file != null) {
			fileChooser.setCurrentDirectory(file.getParentFile());
		} else {
			fileChooser.setCurrentDirectory(new File(UserPreference
					.getDataPath()));
		}

		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;

		FileFilter filter = fileChooser.getFileFilter();
		FileEx.FileType fileType = FileFactory.getFileType(filter);
		file = fileChooser.getSelectedFile();

		FileFilter acceptAllFileFilter = fileChooser.getAcceptAllFileFilter();

		// The accept-all filter maps to INVALID. In that case the type comes from the specific
		// filters, and it stays INVALID when none of them accepts the file.
		if (fileType == FileEx.FileType.INVALID) {
			// take the type from the first specific filter that accepts the file
			FileFilter[] filters = fileChooser.getChoosableFileFilters();
			for (FileFilter filter1 : filters) {
				if (filter1.equals(acceptAllFileFilter))
					continue;
				if (filter1.accept(file)) {
					fileType = FileFactory.getFileType(filter1);
					break;
				}
			}
		}
		// The FileEx type decides the window in open(FileEx).
		open(new FileEx(file.getAbsolutePath(), fileType));
	}

	/**
	 * Only model and data saves update the recent-file menu here. Output and analysis save through
	 * their panels, and the chart is written back to its own file.
	 */
	public void doSave(ActionEvent e) {
		FileEx file = null;
		Dockable selectedDockable = getSelectedDockable();
		try {
			if (selectedDockable == modelDockable) {
				ModelPane modelPane = ModelTabbedPanel.getInstance()
						.getSelectedModelPane();
				if (modelPane != null) {
					modelPane.doSave(e);
					file = ModelTabbedPanel.getInstance().getSelectedFile();
					updateRecentFileMenu(file);
				}
			} else if (selectedDockable == dataDockable) {
				JDataGridEx dataGrid = getDataTabbedPanel()
						.getSelectedDataGrid();
				if (dataGrid != null) {
					dataGrid.doSave();
					file = dataGrid.getFile();
					updateRecentFileMenu(file);
				}
			} else if (selectedDockable == outputDockable) {
				TextTabbedPanel.getOutputInstance().doSave(e);
			} else if (selectedDockable == analysisDockable) {
				TextTabbedPanel.getAnalysisInstance().doSave(e);
			} else if (selectedDockable == chartDockable) {
				MultiChartPanel chartPanel = ChartTabbedPanel.getInstance()
						.getSelectedChartPanel();
				if (chartPanel != null) {
					file = chartPanel.getFile();
					chartPanel.saveChart(file);
				}
			}
		} catch (Exception ex) {
			// Any failure is logged as severe, with the path when one was known before the
			// failure. No dialog is shown.
			String msg = "Failed to save file ";
			if (file != null) {
				msg += file.getAbsolutePath();
			}
			MVLogger.log(Level.SEVERE, msg, ex);
		}
	}

	public void doSaveAs(ActionEvent e) {
		File file = null;
		Dockable selectedDockable = getSelectedDockable();
		if (selectedDockable == modelDockable) {
			ModelPane modelPane = ModelTabbedPanel.getInstance()
					.getSelectedModelPane();
			if (modelPane != null) {
				modelPane.doSaveAs(e);
				// The file is read after doSaveAs, so the recent list gets the newly chosen name.
				file = ModelTabbedPanel.getInstance().getSelectedFile();
				updateRecentFileMenu((FileEx) file);
			}
		} else if (selectedDockable == dataDockable) {
			JDataGridEx dataGrid = getDataTabbedPanel().getSelectedDataGrid();
			if (dataGrid != null) {
				dataGrid.doSaveAs();
				// The grid's new file is rewrapped with the DATA type so that the recent entry
				// reopens it as a data grid.
				file = new FileEx(dataGrid.getFile().getAbsolutePath(),
						FileType.DATA);
				updateRecentFileMenu((FileEx) file);
			}
		} else if (selectedDockable == outputDockable) {
			TextTabbedPanel.getOutputInstance().doSaveAs(e);
		} else if (selectedDockable == analysisDockable) {
			TextTabbedPanel.getAnalysisInstance().doSaveAs(e);
		} else if (selectedDockable == chartDockable) {
			MultiChartPanel chartPanel = ChartTabbedPanel.getInstance()
					.getSelectedChartPanel();
			if (chartPanel != null) {
				file = chartPanel.getFile();
				chartPanel.doSaveAs();
			}
		}
	}

	public void doJoinFile() {
		MVLogger.log(Level.INFO, "Start to join files");
		JFrame frame = EQSUtilities.getJFrame();
		JoinDialog dialog = new JoinDialog(frame);

		// Any result other than OK_OPTION ends without a log or an opened target.
		if (dialog.showDialog() != JoinDialog.OK_OPTION)
			return;
		// The join log is shown before the target is opened. Opening it is optional and depends on
		// the dialog's open-target choice.
		LogDialog logDialog = new LogDialog(frame, dialog.getLogString(),
				dialog.getLogFilename());
		logDialog.setTitle("Joining Successfull");
		logDialog.showDialog();
		if (!dialog.isOpenTarget())
			return;

		MVLogger.log(Level.INFO, "Joining files is successfull");
		MVLogger.log(Level.INFO,
				"Start to open the target file after joining files");
		DataTabbedPanel dataGridPanel = DataTabbedPanel.getInstance();
		try {
			FileEx file = new FileEx(dialog.getTargetFile().getAbsolutePath(),
					FileType.DATA);
			dataGridPanel.openData(file);
			MVLogger.log(Level.INFO, 
					"Open the target file after joining files is successfull");
		} catch (Exception e) {
			EQSUtilities.showErrorMsg(this, "Failed to join files", e);
		}
	}

	public void doMergeFile() {
		MVLogger.log(Level.INFO, "Start to merge files");
		JFrame frame = EQSUtilities.getJFrame();
		MergeDialog dialog = new MergeDialog(frame);
		// Works like doJoinFile, except that cancellation is tested against JOptionPane.OK_OPTION.
		if (dialog.showDialog() != JOptionPane.OK_OPTION)
			return;
		LogDialog logDialog = new LogDialog(frame, dialog.getLogString(),
				dialog.getLogFilename());
		logDialog.setTitle("Merging Successfull");
		logDialog.showDialog();
		if (!dialog.isOpenTarget())
			return;

		MVLogger.log(Level.INFO, 
				"Merging files is successfull");
		MVLogger.log(Level.INFO, 
				"Start to open the target file after merging files");
		DataTabbedPanel dataGridPanel = DataTabbedPanel.getInstance();
		try {
			FileEx file = new FileEx(dialog.getTargetFile().getAbsolutePath(),
					FileType.DATA);
			dataGridPanel.openData(file);
		} catch (Exception e) {
			EQSUtilities.showErrorMsg(this, "Failed to merge files", e);
		}
	}

	/**
	 * Chooses the window by file type. Types that match no branch, such as INVALID, open nothing.
	 * Any exception is logged, not rethrown, so callers cannot tell whether the open succeeded.
	 */
	public void open(FileEx file) {
		MVLogger.log(Level.INFO, "Open file " + file.getAbsolutePath());
		FileEx.FileType fileType = file.getType();

		try {
			// These data formats all open as grids in the data window. The recent list is updated
			// afterwards through the data panel's property listener.
			if ((fileType == FileEx.FileType.DATA)
					|| (fileType == FileEx.FileType.EQS6_DATA)
					|| (fileType == FileEx.FileType.EXCEL)
					|| (fileType == FileEx.FileType.TEXT)
					|| (fileType == FileEx.FileType.RAW_DATA)
					|| (fileType == FileEx.FileType.SPSS_DATA)) {
				DataTabbedPanel dataGridPanel = DataTabbedPanel.getInstance();
				dataGridPanel.openData(file);
			} else if (file.isModel()) {
				openModel(file);
				UserPreference.setPrefModelPath(file.getParent());
				MVLogger.log(Level.INFO, "Successfull to open file " + file.getAbsolutePath());
			} else if ((fileType == FileEx.FileType.OUTPUT)
					|| (fileType == FileEx.FileType.XML)
					|| (fileType == FileEx.FileType.HTML)) {
				// The output window is docked first so the new tab is added to a visible panel.
				// Output, XML and HTML files all share it, and their folder becomes the preferred
				// output path.
				doOutputWindow();
				getOutputTabbedPanel().addChildPanel(file);
				UserPreference.setPrefOutputPath(file.getParent());

			} else if (fileType == FileEx.FileType.CHART) {
				ChartTabbedPanel.getInstance().open(file);
				UserPreference.setPrefOutputPath(file.getParent());
				MVLogger.log(Level.INFO, 
						"Successfull to open file " + file.getAbsolutePath());
			} else if (fileType == FileEx.FileType.R) {
				doRLanguageWindow();
				RTabbedPanel.getInstance().addChildPanel(file);
				MVLogger.log(Level.INFO, 
						"Successfull to open file " + file.getAbsolutePath());
			}
		} catch (Exception e) {
			MVLogger.log(Level.SEVERE, "Failed to open file: " + file.getAbsolutePath(), e);
		}

	}

	/**
	 * Docks and focuses the model window before the model tab is created, so the tab-added
	 * listener runs against a visible window.
	 */
	protected void openModel(FileEx file) throws IOException {
		doModelWindow();
		ModelTabbedPanel.getInstance().openModel(file);
	}

	/**
	 * Keeps the file menu's recent block, which sits directly above a separator and the exit item,
	 * in most-recent-first order. Index 1 marks the newest entry. The preferences are rewritten
	 * whenever the block changes.
	 */
	protected void updateRecentFileMenu(FileEx file) {
		if ((file == null) || !file.exists())
			return;

		FileType fileType = file.getType();
		JMenu menu = getFileMenu();

		// get menu items
		ArrayList<JMenuItemEx> recentItems = new ArrayList<JMenuItemEx>();
		int itemCount = menu.getItemCount();
		int lastPos = 0;
		// Each recent item before a match, or every item when there is no match, has its index
		// raised by one. lastPos ends at the position of the last recent item seen.
		for (int pos = 0; pos < itemCount; pos++) {
			JMenuItem item = menu.getItem(pos);

			if (item instanceof JMenuItemEx) {
				JMenuItemEx recentItem = (JMenuItemEx) item;
				recentItems.add(recentItem);
				if (recentItem.getFile().getAbsolutePath()
						.equals(file.getAbsolutePath())) {
					// A match needs both the same path and the same type. The same path opened
					// with another type is treated as a new entry.
					if (recentItem.getFile().getType() == fileType) {
						if (pos != 0) {
							menu.remove(recentItem);
							recentItem.setIndex(1);
							// Moves the match to the top of the block. With recent items at
							// positions 5, 6 and 7 and the match at 7, recentItems holds 3, so the
							// item is reinserted at 7 - 3 + 1 = 5. The two items above it already
							// moved to indices 2 and 3.
							menu.insert(recentItem, pos - recentItems.size()
									+ 1);
							updatePreferences();
						}
						return;
					}
				}
				recentItem.setIndex(recentItem.getIndex() + 1);
				lastPos = pos;
			}
		}

		// Choosing the menu item reopens the file and promotes it again.
		Action action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				open(file);
				updateRecentFileMenu(file);
			}
		};
		final JMenuItemEx menuItem = new JMenuItemEx(file, fileType, 1, action);

		int exitPos = UIFactory.getMenuItemPos(menu, "exit");

		// With no recent items yet, a separator is put where exit was, and exit moves one place
		// down. For example, exit at 10 gives separator 10, exit 11 and an insert at 11 - 0 - 1 =
		// 10, so the item sits above the separator.
		if (recentItems.size() == 0)
			menu.insertSeparator(exitPos++);
		// With recent items at 5, 6 and 7, a separator at 8 and exit at 9, the insert goes to 9 -
		// 3 - 1 = 5, at the top of the block.
		menu.insert(menuItem, exitPos - recentItems.size() - 1);

		// When the block was already full, the oldest item is removed. It was at lastPos and has
		// shifted one place down because of the insert.
		if (recentItems.size() >= UserPreference.getMaxRecentFileCount())
			menu.remove(lastPos + 1);

		updatePreferences();
	}

	private JMenu getFileMenu() {
		JMenu menu = UIFactory.getInstance().getMenu(DATAGRID_MENUBAR, "file");
		return menu;
	}

	/**
	 * Stores every recent item in menu order under indices 0, 1, 2 and so on, with its path and
	 * type. The constructor reads them back in that order.
	 */
	private void updatePreferences() {
		int index = 0;
		JMenu menu = getFileMenu();
		int itemCount = menu.getItemCount();
		for (int pos = 0; pos < itemCount; pos++) {
			JMenuItem item = menu.getItem(pos);

			if (item instanceof JMenuItemEx) {
				JMenuItemEx itemEx = (JMenuItemEx) item;

				try {
					// A failure for one entry prints its trace, and the remaining entries are
					// still written.
					UserPreference.putRecentFiles(index++, itemEx.getFile()
							.getAbsolutePath(), itemEx.getFile().getType());
				} catch (BackingStoreException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public DockingDesktop getDesktop() {
		return desktop;
	}

	public DockablePanel getDataDockable() {
		return dataDockable;
	}

	public DockablePanel getChartDockable() {
		return chartDockable;
	}

	public DockablePanel getModelDockable() {
		return modelDockable;
	}

	public DockablePanel getOutputDockable() {
		return outputDockable;
	}

	public DockablePanel getAnalysisDockable() {
		return analysisDockable;
	}

	public DockablePanel getRDockable() {
		return rLanguageDockable;
	}

	public static DataTabbedPanel getDataTabbedPanel() {
		return DataTabbedPanel.getInstance();
	}

	public static ModelTabbedPanel getModelTabbedPanel() {
		return ModelTabbedPanel.getInstance();
	}

	public static TextTabbedPanel getOutputTabbedPanel() {
		return TextTabbedPanel.getOutputInstance();
	}

	public static TextTabbedPanel getAnalysisTabbedPanel() {
		return TextTabbedPanel.getAnalysisInstance();
	}

	public static ChartTabbedPanel getChartTabbedPanel() {
		return ChartTabbedPanel.getInstance();
	}

	public static RTabbedPanel getRTabbedPanel() {
		return RTabbedPanel.getInstance();
	}

	public JDataGridEx getDataGrid() {
		return dataTabbedPanel.getSelectedDataGrid();
	}

	/**
	 * Only model and data tabs are saved. Output, analysis, chart and R tabs are not touched.
	 */
	public void doSaveAll() {
		ModelTabbedPanel modelTabbedPanel = getModelTabbedPanel();
		modelTabbedPanel.saveAll();
		DataTabbedPanel dataTabbedPanel = getDataTabbedPanel();
		dataTabbedPanel.saveAll();
	}

	public void doChartWindow() {
		// The state is read before docking. A null state means the window has never been on the
		// desktop, and only then is it maximized.
		DockableState dockableState = desktop.getDockableState(chartDockable);
		// The chart window joins the output tab stack, or the analysis stack if output is closed.
		// It is split below the data window only when neither is open.
		addDockablePanel(outputDockable, analysisDockable, chartDockable,
				chartSplitPosition);
		if (dockableState == null)
			maximizeDockable(chartDockable);

		// Unlike the other windows, focus is requested at once rather than in a later event.
		chartDockable.requestFocusInWindow();
	}

	public void doModelWindow() {
		Dockable maximizedDockable = desktop.getMaximizedDockable();
		// When the model window is already maximized, docking and focusing are skipped.
		if (modelDockable == maximizedDockable)
			return;

		// Any other maximized window is restored first so that the model window can be docked and
		// shown.
		if (maximizedDockable != null) {
			desktop.restore(maximizedDockable);
		}

		DockableState dockableState = desktop.getDockableState(modelDockable);
		addDockablePanel(modelDockable, modelSplitPosition);
		if (dockableState == null)
			maximizeDockable(modelDockable);

		// Focus is requested after pending events have run, so the docking change has been laid
		// out by then.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				modelDockable.requestFocusInWindow();
			}
		});

	}

	public void doOutputWindow() {
		Dockable maximizedDockable = desktop.getMaximizedDockable();
		if (outputDockable == maximizedDockable)
			return;

		if (maximizedDockable != null) {
			desktop.restore(maximizedDockable);
		}

		DockableState dockableState = desktop.getDockableState(outputDockable);
		// Output joins the analysis stack, then the chart stack, and it is split below the data
		// window when neither is open.
		addDockablePanel(analysisDockable, chartDockable, outputDockable,
				outputSplitPosition);
		if (dockableState == null)
			maximizeDockable(outputDockable);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				outputDockable.requestFocusInWindow();
			}
		});
	}

	/**
	 * Unlike doOutputWindow, this does not restore another maximized window first.
	 * addDockablePanel restores one only when it falls back to a split.
	 */
	public void doAnalysisWindow() {
		DockableState dockableState = desktop.getDockableState(analysisDockable);
		addDockablePanel(outputDockable, chartDockable, analysisDockable,
				analysisSplitPosition);
		if (dockableState == null)
			maximizeDockable(analysisDockable);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				analysisDockable.requestFocusInWindow();
			}
		});

	}

	public void doRLanguageWindow() {
		Dockable maximizedDockable = desktop.getMaximizedDockable();
		if (rLanguageDockable == maximizedDockable)
			return;

		if (maximizedDockable != null) {
			desktop.restore(maximizedDockable);
		}
		DockableState dockableState = desktop.getDockableState(rLanguageDockable);
		// The R window joins output or chart, and it uses the output split position when it falls
		// back to a split.
		addDockablePanel(outputDockable, chartDockable, rLanguageDockable,
				outputSplitPosition);
		if (dockableState == null)
			maximizeDockable(rLanguageDockable);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				rLanguageDockable.requestFocusInWindow();
			}
		});

	}

	/**
	 * The resource tree is split back to the left of the data window only when it is closed or
	 * missing. It is never maximized.
	 */
	public void doResourceWindow() {
		addDockablePanel(resourcePanel, resourceSplitPosition);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				resourcePanel.requestFocusInWindow();
			}
		});
	}

	/**
	 * The data window cannot be closed, so showing it only means restoring any other maximized
	 * window and moving focus.
	 */
	public void doDataWindow() {
		Dockable maximizedDockable = desktop.getMaximizedDockable();
		if (dataDockable == maximizedDockable)
			return;

		if (maximizedDockable != null) {
			desktop.restore(maximizedDockable);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dataDockable.requestFocusInWindow();
			}
		});
	}

	/**
	 * The event source must be an AbstractButton, such as a check-box menu item, or the cast
	 * throws.
	 */
	private boolean isButtonSelected(ActionEvent e) {
		return ((AbstractButton) e.getSource()).isSelected();
	}

	/**
	 * Each view toggle shows or hides its bar and stores the choice under the bar's preference
	 * key.
	 */
	public void doViewToolBar(ActionEvent e) {
		boolean b = isButtonSelected(e);

		UIFactory.getInstance().getToolBar("datagrid-toolbar").setVisible(b);
		UserPreference.setDisplayBar("Tool Bar", b);
	}

	public void doViewStyleBar(ActionEvent e) {
		boolean b = isButtonSelected(e);
		styleBar.setVisible(b);
		UserPreference.setDisplayBar("Style Bar", b);
	}

	public void doViewFormulaBar(ActionEvent e) {
		boolean b = isButtonSelected(e);

		UIFactory.getInstance().getFormulaBar().setVisible(b);
		UserPreference.setDisplayBar("Formula Bar", b);
	}

	public void doViewStatusBar(ActionEvent e) {
		boolean b = isButtonSelected(e);

		UIFactory.STATUS_BAR.setVisible(b);
		UserPreference.setDisplayBar("Status Bar", b);
	}

	/**
	 * Does nothing for windows that are not docked, for example auto-hidden or closed ones.
	 * Callers dock the window first, so its state exists here.
	 */
	protected void maximizeDockable(Dockable dockable) {
		if (dockable == null)
			return;

		DockableState dockableState = desktop.getDockableState(dockable);
		if (!dockableState.isDocked())
			return;

		Dockable maximizedDockable = desktop.getMaximizedDockable();
		if (dockable == maximizedDockable)
			return;

		// Only one window can be maximized at a time, so the current one is restored before this
		// one is maximized.
		if (maximizedDockable != null) {
			desktop.restore(maximizedDockable);
		}

		desktop.maximize(dockable);
	}

	/**
	 * Does nothing when the window is already on the desktop and not closed. Otherwise any
	 * maximized window is restored first, so that splitting against the data window has a visible
	 * base.
	 */
	protected void addDockablePanel(Dockable dockable, DockingConstants.Split position) {

		DockableState dockableState = desktop.getDockableState(dockable);
		if ((dockableState == null) || dockableState.isClosed()) {
			Dockable maximizedDockable = desktop.getMaximizedDockable();
			if (maximizedDockable != null)
				desktop.restore(maximizedDockable);
			desktop.split(dataDockable, dockable, position);
		}
	}

	/**
	 * Stacks the window as the first tab of firstBase when that is open, otherwise of secondBase.
	 * When neither is open it is split against the data window at position. A window already open
	 * is left where it is.
	 */
	protected void addDockablePanel(Dockable firstBase, Dockable secondBase,
			Dockable dockable, DockingConstants.Split position) {

		DockableState state = desktop.getDockableState(dockable);
		if ((state == null) || state.isClosed()) {
			DockableState firstState = desktop.getDockableState(firstBase);
			DockableState secondState = desktop.getDockableState(secondBase);
			if ((firstState != null) && !firstState.isClosed()) {
				desktop.createTab(firstBase, dockable, 0, true);
			} else if ((secondState != null) && !secondState.isClosed()) {
				desktop.createTab(secondBase, dockable, 0, true);
			} else {
				addDockablePanel(dockable, position);
			}
		}
	}

	public Dockable getSelectedDockable() {
		return selectedDockable;
	}

	/**
	 * The order is always data, model, output, analysis, chart, R. getFiles keeps that order.
	 */
	public static AbstractTabbedPanel[] getTabbedPanels() {
		ArrayList<AbstractTabbedPanel> tabbedPanels = new ArrayList<AbstractTabbedPanel>();
		tabbedPanels.add(DataTabbedPanel.getInstance());
		tabbedPanels.add(ModelTabbedPanel.getInstance());
		tabbedPanels.add(TextTabbedPanel.getOutputInstance());
		tabbedPanels.add(TextTabbedPanel.getAnalysisInstance());
		tabbedPanels.add(ChartTabbedPanel.getInstance());
		tabbedPanels.add(RTabbedPanel.getInstance());

		return tabbedPanels.toArray(new AbstractTabbedPanel[0]);
	}

	/**
	 * Collects every open file from all six panels, with no removal of duplicates.
	 */
	public static FileEx[] getFiles() {
		ArrayList<FileEx> files = new ArrayList<FileEx>();
		AbstractTabbedPanel[] tabbedPanels = getTabbedPanels();

		for (AbstractTabbedPanel tabbedPanel : tabbedPanels) {
			FileEx[] tabbedFiles = tabbedPanel.getFiles();
			for (FileEx file : tabbedFiles) {
				files.add(file);
			}
		}
		return files.toArray(new FileEx[0]);
	}

	public DockingDesktop getDockingDesktop() {
		return desktop;
	}

	public ResourceTree getResourceTree() {
		return resourceTree;
	}

	/**
	 * Binds each data grid to the shared analysis panel together with the listeners created in
	 * addAnalysisTabbedPanel. removeAnalysisTabbedPanel gives those up when the grid's tab closes.
	 */
	private DataGridBundle analysisBundle = new DataGridBundle();

	public TextTabbedPanel getAnalysisTabbedPanel(JDataGridEx dataGrid) {
		return (TextTabbedPanel) analysisBundle.getTabbedPanel(dataGrid);
	}

	/**
	 * Every grid gets the same analysis singleton, not a panel of its own. Only the listeners
	 * differ from grid to grid.
	 */
	protected TextTabbedPanel addAnalysisTabbedPanel(JDataGridEx dataGrid) {
		final TextTabbedPanel analysis = TextTabbedPanel.getAnalysisInstance();

		PropertyChangeListener propertyListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String propertyName = evt.getPropertyName();
				// An "analysis" event carries the result file, which opens as a new tab in the
				// analysis panel.
				if (propertyName.equals("analysis")) {
					FileEx file = (FileEx) evt.getNewValue();
					analysis.addChildPanel(file);

				} else if (propertyName.equals("expandVariable")
						|| propertyName.equals("contactVariable")
						|| propertyName.equals("expandCase")) {
					// The expand and contract events carry a new grid model. A new grid is built
					// from it and added as a data tab, which in turn gets its own analysis
					// binding.
					JDataGridEx newDataGrid = new JDataGridEx(
							(DefaultDataGridModelEx) evt.getNewValue());
					JDataGridEx dataGrid = (JDataGridEx) evt.getSource();
					File file = dataGrid.getFile().getAbsoluteFile();
					String name = "";
					if (file.getParent() != null) {
						name = file.getParent();
					}

					if (propertyName.equals("expandVariable")
							|| propertyName.equals("expandCase")) {
						// The derived grid is named after the source, next to it. For example,
						// parent /data and a.ess give /data/Expand_a.ess for expandVariable
						// and expandCase, and /data/Contract_a.ess for contactVariable.
						name += File.separator + "Expand_" + file.getName();
					} else {
						name += File.separator + "Contract_" + file.getName();
					}

					// A parent-less source gives a name that starts with the separator, for
					// example /Expand_a.ess.
					newDataGrid.setFile(new File(name));

					DataTabbedPanel.getInstance().addDataGrid(newDataGrid);
				}
			}
		};
		TabListener tabListener = new TabAdapter() {
			@Override
			public void tabAdded(TabEvent event) {
				// Only the first tab, when the count reaches exactly 1, docks the analysis window.
				// Later tabs find it already placed.
				if (analysis.getTabCount() == 1)
					addDockablePanel(outputDockable, chartDockable,
							analysisDockable, analysisSplitPosition);
			}
		};
		analysisBundle.addTabbedPanel(dataGrid, analysis, propertyListener,
				tabListener);

		return analysis;
	}

	protected void removeAnalysisTabbedPanel(JDataGridEx dataGrid) {
		analysisBundle.removeTabbedPanel(dataGrid);
	}

	/**
	 * Swaps the content of a dockable that is a Container. A null child leaves it empty.
	 * Invalidation and repaint refresh the layout.
	 */
	protected void replaceChild(Dockable dockable, Component child) {
		if (!(dockable instanceof Container))
			return;

		Container container = (Container) dockable;

		container.removeAll();
		if (child != null)
			container.add(child);
		container.invalidate();
		container.repaint();
	}

	/**
	 * Maps the selected dockable to its panel's active component. It returns null when nothing is
	 * selected or the panel has no tab. The model pane is cast to JComponent.
	 */
	public JComponent getSelectedComponent() {
		JComponent comp = null;

		Dockable selectedDockable = getSelectedDockable();
		if (selectedDockable == modelDockable)
			comp = (JComponent) ModelTabbedPanel.getInstance()
					.getSelectedModelPane();
		else if (selectedDockable == dataDockable)
			comp = DataTabbedPanel.getInstance().getSelectedDataGrid();
		else if (selectedDockable == outputDockable)
			comp = getOutputTabbedPanel().getSelectedEditorPane();
		else if (selectedDockable == analysisDockable)
			comp = getAnalysisTabbedPanel().getSelectedEditorPane();
		else if (selectedDockable == chartDockable)
			comp = ChartTabbedPanel.getInstance().getSelectedChartPanel();
		else if (selectedDockable == rLanguageDockable)
			comp = RTabbedPanel.getInstance().getSelectedComponent();
		else if (selectedDockable == resourcePanel)
			comp = resourceTree;

		return comp;
	}

	/**
	 * The listener moves focus from a dockable to the selected component of its tabbed panel, so
	 * keyboard input goes to the open document. Losing focus is ignored.
	 */
	private FocusListener getFocusListener(
			final AbstractTabbedPanel tabbedPanel) {
		FocusListener focusListener = new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				if (tabbedPanel == null)
					return;

				Component component = tabbedPanel.getSelectedComponent();
				if (component != null)
					component.requestFocusInWindow();
			}

			@Override
			public void focusLost(FocusEvent e) {
			}

		};
		return focusListener;
	}

	/**
	 * Copies only the style bar's family and size. The style is always PLAIN, so bold or italic is
	 * dropped from the component's font.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		JComponent comp = getSelectedComponent();
		// For a model pane with a diagram and text, the font applies to the text pane, and it is
		// not applied at all while the diagram is shown.
		if (comp instanceof EQSModelTabbedPanel) {
			EQSModelTabbedPanel activePane = (EQSModelTabbedPanel) comp;
			if (!activePane.isDiagramSelected()) {
				comp = activePane.getTextPane();
			} else {
				comp = null;
			}
		}

		if (comp != null) {

			AttributeSet attributes = styleBar.getAttributes();
			String family = StyleConstants.getFontFamily(attributes);
			int size = StyleConstants.getFontSize(attributes);
			int style = Font.PLAIN;
			Font font = new Font(family, style, size);
			// The font is set only when it differs, which avoids needless relayout and repaint of
			// the component.
			if (!font.equals(comp.getFont())) {
				comp.setFont(font);
			}
		}
	}

	/**
	 * Loads the style bar from a component's current font. Reset status is on while the family and
	 * size are set and off again afterwards.
	 */
	private void updateStyleBar(JComponent comp) {
		if (comp == null)
			return;

		styleBar.setResetStatus(true);
		Font font = comp.getFont();
		styleBar.setSelectedFontFamily(font.getFamily());
		styleBar.setSelectedFontSize(font.getSize());
		styleBar.setResetStatus(false);
	}

	/**
	 * Derives a new model file from the selected grid's data file, or from null when no grid
	 * exists, while taking the open model files into account. Callers must handle a null result,
	 * which means the user cancelled.
	 */
	protected FileEx createModelFile(FileType fileType) {
		JDataGridEx dataGrid = getDataTabbedPanel().getSelectedDataGrid();
		FileEx dataFile = null;
		if (dataGrid != null) {
			dataFile = dataGrid.getFile();
		}

		ModelTabbedPanel tabbedPanel = ModelTabbedPanel.getInstance();
		FileEx[] modelFiles = tabbedPanel.getFiles();
		FileEx file = FileFactory.createFile(dataFile, fileType, modelFiles);

		// The create flag is the inverse of the preference for opening an existing model.
		file.setCreate(!UserPreference.isModelExistOpen());
		// Asks the user only when the name exists on disk or among the open models, and only if
		// the preference for this prompt is on. Otherwise the derived file is returned as it is.
		if ((file.exists() || file.exists(modelFiles))
				&& UserPreference.isModelExistNew()) {
			JFrame frame = EQSUtilities.getJFrame();
			ExistFileDialog dialog = new ExistFileDialog(frame, file);
			dialog.pack();
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			if (dialog.isCanceled())
				return null;

			// The dialog may return a different file, such as a renamed one, and that file
			// replaces the derived one.
			file = dialog.getFile();
		}
		return file;
	}
}
