/*
 * Keeps one tab per open model file in a single shared panel. The tab content depends on the file
 * type: IRT and EFA files get a text editor inside a scroll pane with line numbers, and EQS files
 * get an EQS tabbed panel. addChildPanel routes each tab's close button through doBeforeClose,
 * which can veto the close, and passes the child's file, save and saveAs property changes on to
 * listeners of this panel. Lookups go from a tab to its ModelPane by unwrapping a scroll pane's
 * viewport, and from a file back to its tab by comparing files, so openModel selects an existing
 * tab instead of adding a duplicate.
 */
package com.caldalia.share;

import com.caldalia.AbstractTabbedPanel;
import com.caldalia.editor.JLineNumberView;
import com.caldalia.editor.ModelPane;
import com.caldalia.eqs.build.EFAModelEditorPane;
import com.caldalia.eqs.build.EQSModelTabbedPanel;
import com.caldalia.irt.build.IRTModelEditorPane;
import com.caldalia.model.eqs.EQSEFAModel;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.parser.EFAParser;
import com.caldalia.util.CloseButton;
import com.caldalia.util.CommandStrings;
import com.caldalia.util.FileEx;
import com.zfqjava.swing.ActionVetoException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.titledtab.TitledTab;

public class ModelTabbedPanel extends AbstractTabbedPanel
		implements CommandStrings {
	private static final long serialVersionUID = 4710020505417193265L;
	/**
	 * This is the shared instance, created by the first getInstance call and returned by every
	 * later one.
	 */
	private static ModelTabbedPanel INSTANCE = null;

	protected ModelTabbedPanel() {
	}

	public static ModelTabbedPanel getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ModelTabbedPanel();
		}
		return INSTANCE;
	}

	/**
	 * For EQS files, childPanel is cast to EQSModelTabbedPanel, so callers must pass that type for
	 * such files. The tab title is the file name and the tooltip is its absolute path.
	 */
	public Tab addChildPanel(JComponent childPanel, FileEx file)
			throws IOException {
		if (file.isEQSModel()) {
			((EQSModelTabbedPanel) childPanel).addDiagramToolBar();
		}
		final CloseButton closeButton = new CloseButton();
		final TitledTab tab = new TitledTab(file.getName(), null, childPanel,
				closeButton);
		tab.setToolTipText(file.getAbsolutePath());
		addTab(tab);
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// doBeforeClose runs first, so a veto from the save prompt skips removeTab.
					doBeforeClose(tab);
					removeTab(tab);
				} catch (ActionVetoException e1) {
					// closing was cancelled, keep the tab open
				}

			}
		});

		childPanel.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String propertyName = evt.getPropertyName();
				// Only these three property names are fired again, with their original values and
				// with this panel as the source.
				if (propertyName.equals("file")
						|| propertyName.equals("save")
						|| propertyName.equals("saveAs")) {
					firePropertyChange(evt.getPropertyName(), evt.getOldValue(),
							evt.getNewValue());
				}
			}
		});
		return tab;
	}

	/**
	 * If the file already has a tab, that tab is selected and nothing is added. Any type other
	 * than IRT, EQS or EFA throws IllegalArgumentException before a tab is created.
	 */
	public void openModel(FileEx file) throws IOException,
			IllegalArgumentException {
		Tab tab = getTab(file);
		if (tab != null) {
			setSelectedTab(tab);
			return;
		}

		JComponent modelPane = null;
		if (file.isIRTModel()) {
			IRTModelEditorPane editorPane = new IRTModelEditorPane(file);
			editorPane.open(file);
			final JScrollPane scrollPane = new JScrollPane(editorPane);
			scrollPane.setRowHeaderView(new JLineNumberView(editorPane));
			modelPane = scrollPane;
		} else if (file.isEQSModel()) {
			modelPane = new EQSModelTabbedPanel(file);
		} else if (file.isEQSEFAModel()) {
			EFAModelEditorPane editorPane = new EFAModelEditorPane(
					new EQSEFAModel(), file, new EFAParser(file));
			editorPane.open(file);
			final JScrollPane scrollPane = new JScrollPane(editorPane);
			scrollPane.setRowHeaderView(new JLineNumberView(editorPane));
			modelPane = scrollPane;
		} else {
			throw new IllegalArgumentException("Invalid file type.");
		}
		addChildPanel(modelPane, file);
	}

	/**
	 * Unlike openModel, this does not look for an open tab of the same file. It builds the pane
	 * from the given model instead of opening the file, and returns the unwrapped editor pane to
	 * the caller.
	 */
	public IRTModelEditorPane addIRTModelPane(IRTModel model, FileEx file)
			throws IOException {
		IRTModelEditorPane modelPane = new IRTModelEditorPane(model, file);
		final JScrollPane scrollPane = new JScrollPane(modelPane);
		scrollPane.setRowHeaderView(new JLineNumberView(modelPane));
		addChildPanel(scrollPane, file);
		return modelPane;
	}

	public EFAModelEditorPane addEFAModelPane(EQSEFAModel model, FileEx file)
			throws IOException {
		final EFAModelEditorPane modelPane = new EFAModelEditorPane(model, file,
				new EFAParser(file));
		final JScrollPane scrollPane = new JScrollPane(modelPane);
		scrollPane.setRowHeaderView(new JLineNumberView(modelPane));
		addChildPanel(scrollPane, file);
		return modelPane;
	}

	public ModelPane getModelEditorPane(Tab tab) {
		if (tab == null) {
			return null;
		}
		// The cast holds because getComponent returns only a ModelPane or null.
		return (ModelPane) getComponent(tab);
	}

	@Override
	public Component getSelectedComponent() {
		Tab tab = getSelectedTab();
		if (tab == null) {
			return null;
		}
		return getComponent(tab);
	}

	/**
	 * Returns the tab content when it is a ModelPane, or the scroll pane's view when that view is
	 * a ModelPane. Anything else gives null. This unwrapping matches how openModel and the add
	 * methods wrap editor panes.
	 */
	@Override
	public Component getComponent(Tab tab) {
		if (tab == null) {
			return null;
		}
		JComponent contentComp = tab.getContentComponent();
		if (contentComp instanceof ModelPane) {
			return (Component) contentComp;
		}
		if (!(contentComp instanceof JScrollPane)) {
			return null;
		}
		JViewport viewport = ((JScrollPane) contentComp).getViewport();
		Component view = viewport.getView();
		if (view instanceof ModelPane) {
			return view;
		}
		return null;
	}

	public FileEx getSelectedFile() {
		ModelPane modelPane = getSelectedModelPane();
		if (modelPane == null) {
			return null;
		}
		return modelPane.getFile();
	}

	@Override
	public FileEx getFile(Tab tab) {
		ModelPane pane = getModelEditorPane(tab);
		if (pane != null) {
			return pane.getFile();
		}
		return null;
	}

	/**
	 * IRT and EFA files are matched by their pane's file. Every other file goes to the EQS lookup,
	 * which returns null for non-EQS files.
	 */
	public Tab getTab(FileEx file) {
		if (file.isIRTModel() || file.isEQSEFAModel()) {
			return getIRTTab(file);
		}

		return getEQSTab(file);
	}

	private Tab getIRTTab(FileEx file) {
		if (!file.isIRTModel() && !file.isEQSEFAModel()) {
			return null;
		}

		for (int index = 0; index < getTabCount(); ++index) {
			TitledTab tab = (TitledTab) getTabAt(index);
			ModelPane modelPanel = getModelEditorPane(tab);
			if (modelPanel == null) {
				continue;
			}
			FileEx f = modelPanel.getFile();
			if (file.equals(f)) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * An EQS panel holds both a text file and a diagram file, so the requested file is compared
	 * with whichever of the two matches its kind. For diagrams, a FileEx is first built from the
	 * diagram file's path with the EQS_DIAGRAM_MODEL type.
	 */
	private Tab getEQSTab(FileEx file) {
		if (!file.isEQSModel()) {
			return null;
		}

		for (int index = 0; index < getTabCount(); ++index) {
			// Every tab added through addChildPanel is a TitledTab, which is what this cast relies
			// on.
			TitledTab tab = (TitledTab) getTabAt(index);
			ModelPane modelPane = getModelEditorPane(tab);
			if (modelPane instanceof EQSModelTabbedPanel) {
				EQSModelTabbedPanel modelPanel = (EQSModelTabbedPanel) modelPane;
				FileEx f = null;
				if (file.isEQSTextModel()) {
					f = modelPanel.getTextFile();
					if (file.equals(f)) {
						return tab;
					}
				} else if (file.isEQSDiagramModel()) {
					f = new FileEx(modelPanel.getDiagramFile().getPath(),
							FileEx.FileType.EQS_DIAGRAM_MODEL);
					if (file.equals(f)) {
						return tab;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Does nothing if no tab shows the file. A veto from doBeforeClose reaches the caller, and the
	 * tab stays open.
	 */
	public void removeTab(FileEx file) throws ActionVetoException {
		Tab tab = getTab(file);
		if (tab == null) {
			return;
		}
		doBeforeClose(tab);
		removeTab(tab);
	}

	/**
	 * Asks whether to save a modified model before its tab closes. Yes saves to the pane's file,
	 * No closes without saving, and Cancel, closing the prompt or a failed save throws
	 * ActionVetoException so callers keep the tab. Unmodified panes close without a prompt.
	 */
	public void doBeforeClose(Tab tab) throws ActionVetoException {
		ModelPane modelPanel = getModelEditorPane(tab);
		FileEx file = modelPanel.getFile();
		String message = "";
		if (modelPanel.isModified()) {
			if (file.isIRTModel() || file.isEQSEFAModel()) {
				message = "Model have been changed. Save changes?";
			} else {
				// If the EQS panel reports itself modified but neither its text nor its diagram
				// part is modified, the message stays empty and the tab closes without a prompt.
				EQSModelTabbedPanel eqsPanel = (EQSModelTabbedPanel) modelPanel;
				if (eqsPanel.isTextModified() && eqsPanel.isDiagramModified()) {
					message = "Text and diagram model have both been changed. Save changes?";
				} else if (eqsPanel.isTextModified()) {
					message = "Text model has been changed. Save changes?";
				} else if (eqsPanel.isDiagramModified()) {
					message = "Diagram model has been changed. Save changes?";
				}
			}
		}
		if (message.length() > 0) {
			// NO_OPTION matches no case, so the switch falls through and the close goes ahead
			// without saving.
			int option = JOptionPane.showConfirmDialog(this, message);
			switch (option) {
			case JOptionPane.YES_OPTION:
				try {
					modelPanel.saveModel(modelPanel.getFile());
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(this, "Failed to save file "
							+ modelPanel.getFile().getAbsolutePath() + ".\n"
							+ e.getMessage());
					throw new ActionVetoException("Action canceled");
				}
				break;
			case JOptionPane.CANCEL_OPTION:
			case JOptionPane.CLOSED_OPTION:
				throw new ActionVetoException("Action canceled");
			}
		}
	}

	public ModelPane getSelectedModelPane() {
		return getModelEditorPane(getSelectedTab());
	}

	/**
	 * Saves each modified tab to its own file. A failed save only shows a message and the loop
	 * moves on to the next tab, with no veto.
	 */
	public void saveAll() {
		for (int index = 0; index < getTabCount(); ++index) {
			ModelPane modelPane = getModelEditorPane(getTabAt(index));
			try {
				if (modelPane.isModified()) {
					modelPane.saveModel(modelPane.getFile());
				}
			} catch (IOException e) {
				JOptionPane.showMessageDialog(
						this,
						"Failed to save file "
								+ modelPane.getFile().getAbsolutePath()
								+ ".\n" + e.getMessage());
			}
		}
	}
}
