/*
 * Hosts one DiagramPane per group as tabs on the right edge, and loads and saves every group as a
 * sequence of XML-encoded DiagramLayoutCache objects in a single file. Each pane's "modified"
 * property change is forwarded to setModified, which keeps the save action in step and fires the
 * panel's own "modified" event. open fills tabs in order and adds tabs when the file holds more
 * groups, and doSaveFile writes them back in the same order. Print, preview, image export and
 * action queries go to the selected pane. getOutputStream writes either to a local file or, for
 * URLs, through a connection.
 */
package com.caldalia.diagram.graph;

import com.caldalia.diagram.util.DiagramDialogs;
import com.caldalia.diagram.util.DiagramEditor;
import com.caldalia.diagram.util.DiagramSettings;
import com.caldalia.diagram.util.PrintPreview;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.CommandStrings;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileBinding;
import com.caldalia.util.FileEx;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.IActionHandler;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.TabAdapter;
import net.infonode.tabbedpanel.TabEvent;
import net.infonode.tabbedpanel.TabbedPanel;
import net.infonode.tabbedpanel.titledtab.TitledTab;
import net.infonode.util.Direction;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphModel;

/**
 * The panel serves as its own file binding and action handler; the file, the label list and the
 * editor settings are shared by all tabs.
 */
public class DiagramTabbedPanel extends TabbedPanel implements
		FileBinding, CommandStrings, IActionHandler  {

	/**
	 * Null until open, setFile or a save binds a file; each of these fires a "file" property
	 * change.
	 */
	protected FileEx diagramFile;
	/**
	 * Kept here so that tabs added later by addDiagramPane or open get the same labels as the
	 * constructor's tabs.
	 */
	private ArrayList<String> dataVariableLabels = new ArrayList<String>();
	protected static DiagramDialogs dlgs = DiagramDialogs.getSharedInstance();

	/**
	 * Its settings keep the chosen print service under PRINT_SERVICE_KEY between the print, print
	 * setup and page setup dialogs.
	 */
	private DiagramEditor editor = new DiagramEditor(new DiagramSettings());

	/**
	 * Last value given to setModified, used only to decide whether an event fires; isModified asks
	 * the panes instead.
	 */
	private boolean modifiedState = false;

	public static final String PRINT_SERVICE_KEY = "printService";


	/**
	 * Creates groupCount tabs titled "Group 1", "Group 2" and so on, so a count of 3 gives three
	 * tabs and zero gives none.
	 */
	public DiagramTabbedPanel(final int groupCount, final String[] dataLabels) {
		super();

		if (dataLabels != null) {
			for (String label : dataLabels) {
				dataVariableLabels.add(label);
			}
		}

		getProperties().setTabAreaOrientation(Direction.RIGHT);

		// These tabs get their listener directly because the tab listener below is registered only
		// after this loop and does not see them.
		for (int group = 0; group < groupCount; group++) {
			DiagramPane diagramPane = new DiagramPane(dataLabels);
			TitledTab diagramTab = new TitledTab("Group " + (group + 1), null,
					diagramPane, null);
			this.addTab(diagramTab);
			diagramPane.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if (evt.getPropertyName().equals("modified")) {
						setModified((Boolean) evt.getNewValue());
					}
				}
			});
		}

		// Tabs added after construction get the same "modified" forwarding here; the cast needs
		// every tab's content to be a DiagramPane.
		addTabListener(new TabAdapter() {
			@Override
			public void tabAdded(TabEvent event) {
				Tab tab = event.getTab();
				DiagramPane diagramPane = (DiagramPane) tab
						.getContentComponent();
				diagramPane.addPropertyChangeListener(new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if (evt.getPropertyName().equals(
								"modified")) {
							setModified((Boolean) evt.getNewValue());
						}
					}
				});
			}
		});

		initActionMap();
	}
	
	@Override
	public FileEx getFile() {
		return diagramFile;
	}

	/**
	 * Ignores null and a path equal to the current one compared case-insensitively, so changing
	 * "C:\a.eds" to "c:\A.EDS" fires nothing and leaves titles alone.
	 */
	public void setFile(FileEx file) {
		if (file != null
				&& (diagramFile == null || !file.getAbsolutePath()
						.equalsIgnoreCase(diagramFile.getAbsolutePath()))) {
			File old = diagramFile;
			diagramFile = file;
			
			//update diagram panes in tabs so the title gets updated
			for (int i = 0; i < this.getTabCount(); i++) {
				DiagramPane diagramPane = getDiagramPane(i);
				diagramPane.insertTitle(getFile());
			}
			
			firePropertyChange("file", old, diagramFile);
		}
	}

	/**
	 * Returns null when there is no tab at that index; open relies on the null to know when to add
	 * a tab.
	 */
	public DiagramPane getDiagramPane(int group) {
		Tab tab = this.getTabAt(group);
		if (tab == null) {
			return null;
		} else {
			return (DiagramPane) tab.getContentComponent();
		}
	}
	
	/**
	 * Needs a selected tab; every print, image and action method goes through here.
	 */
	public DiagramPane getSelectedDiagramPane() {
		Tab tab = this.getSelectedTab();
		return (DiagramPane) tab.getContentComponent();
	}

	/**
	 * The title counts on from the existing tabs, so with two tabs the new one is "Group 3"; the
	 * tab listener wires its modified events.
	 */
	public DiagramPane addDiagramPane() {
		DiagramPane diagramPane = new DiagramPane(dataVariableLabels.toArray(new String[0]));
		TitledTab diagramTab = new TitledTab("Group " + (this.getTabCount() + 1), null,
				diagramPane, null);
		this.addTab(diagramTab);
		if (getFile() != null) {
			diagramPane.insertTitle(getFile());
		}
		return diagramPane;
	}

	/**
	 * An OR over all panes rather than modifiedState, so with no tabs the result is false.
	 */
	public boolean isModified() {
		for (int i = 0; i < this.getTabCount(); i++) {
			DiagramPane diagramPane = getDiagramPane(i);
			if (diagramPane.isModified()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The save action is updated on every call, even when the value is unchanged; the property
	 * event fires only on a change.
	 */
	public void setModified(boolean modified) {
		boolean old = modifiedState;
		modifiedState = modified;
		ActionStateManager.updateAction("save", this, modified);
		if (old != modified) {
			firePropertyChange("modified", old, modified);
		}
	}

	/**
	 * A null array clears the kept labels, and the same array, null included, is passed to every
	 * pane.
	 */
	public void setDataVariableLabels(String[] dataVariableLabels) {
		this.dataVariableLabels.clear();
		if (dataVariableLabels != null) {
			for (String label : dataVariableLabels) {
				this.dataVariableLabels.add(label);
			}
		}
		for (int i = 0; i < this.getTabCount(); i++) {
			getDiagramPane(i).setDataVariableLabels(dataVariableLabels);
		}
	}

	/**
	 * Reads caches into tabs 0, 1, 2 and so on; existing tabs are reused, missing ones are added,
	 * and tabs beyond the file's group count keep their content.
	 */
	public void open(FileEx aFile) throws InvalidGraphModelFileException,
			IOException {

		if (diagramFile != null
				&& diagramFile.getAbsolutePath().equalsIgnoreCase(
						aFile.getAbsolutePath())) {
			// Do not open the same model
			return;
		}

		InputStream in = new BufferedInputStream(new FileInputStream(aFile
				.getAbsolutePath()));

		Object o = null;
		XMLDecoder decoder = new XMLDecoder(in);
		DiagramPane diagramPane = null;
		int group = 0;
		// XMLDecoder.readObject throws ArrayIndexOutOfBoundsException once no objects remain,
		// which ends the loop normally.
		while (true) {
			try {
				o = decoder.readObject();
			} catch (ArrayIndexOutOfBoundsException e) {
				break;
			}

			// Stops at the first object that is not a cache; tabs filled before it keep the loaded
			// data, and the file is not bound.
			if (!(o instanceof DiagramLayoutCache)) {
				decoder.close();
				throw new InvalidGraphModelFileException(
						"The specified file is not valid EDS file.");
			}

			diagramPane = getDiagramPane(group);
			if (diagramPane == null) {
				diagramPane = addDiagramPane();
			}
			
			DiagramLayoutCache cache = (DiagramLayoutCache) o;
			// the data labels are not in the file; the pane keeps the ones of its data
			cache.setDataVariableLabels(dataVariableLabels.toArray(new String[0]));
			// getCells with only the last flag set yields the edges; any edge lacking a source or
			// target vertex is removed from the view and its mapping before display.
			for (Object edge : cache.getCells(false, false, false, true)) {
				Object sv = DefaultGraphModel.getSourceVertex(cache.getModel(),
						edge);
				Object tv = DefaultGraphModel.getTargetVertex(cache.getModel(),
						edge);
				if (sv == null || tv == null) {
					cache.remove(new Object[] { edge });
					cache.removeMapping(edge);
				}
			}
			diagramPane.setGraphLayoutCache(cache);
			// Through the forwarding listener this also clears the panel's modified state for the
			// loaded pane.
			diagramPane.setModified(false);

			group++;
		}

		decoder.close();

		// Bound directly rather than through setFile, so the panes' titles are not re-inserted
		// here.
		File oldFile = diagramFile;
		diagramFile = aFile;
		firePropertyChange("file", oldFile, aFile);
	}

	public void doOpenFile(String filename) throws IOException,
			InvalidGraphModelFileException {

		// With no name given the user is asked, and a cancelled dialog returning null opens
		// nothing.
		if (filename == null) {
			filename = dlgs.editorFileDialog(EQSUtilities.getJFrame(),
					getString("OpenGraphModelFile"), null, true);
		}

		if (filename != null) {
			open(new FileEx(filename,
					FileEx.FileType.EQS_DIAGRAM_MODEL));
		}

	}

	/**
	 * Errors are shown in a dialog and printed rather than passed to the caller.
	 */
	public void doSave() {
		
		try {
			doSaveFile(false);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	public void doSaveAs() {
		
		try {
			doSaveFile(true);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The dialog appears only for Save As or when no file is bound, offering the current path as
	 * the default.
	 */
	protected void doSaveFile(boolean forceAskFilename) throws IOException {
		FileEx oldFile = getFile();
		String filename = oldFile == null ? null : oldFile.getAbsolutePath();

		if (forceAskFilename || oldFile == null) {
			filename = dlgs.editorFileDialog(EQSUtilities.getJFrame(),
					getString("SaveGraphModelFile"), filename, false);			
		}
		
		// A plain Save of an unmodified model writes nothing, while Save As writes even when
		// nothing changed.
		if (filename != null && (isModified() || forceAskFilename)) {
			FileEx newFile = new FileEx(filename, 
					FileEx.FileType.EQS_DIAGRAM_MODEL);
			// The new file is bound before any byte is written, so it stays bound even if writing
			// then fails.
			setFile(newFile);

			OutputStream out = null;
			// Names ending in ".xml" go through getOutputStream, which also accepts URLs; all
			// other names are opened as local files.
			if (filename.endsWith(".xml")) {
				out = getOutputStream(filename);
			} else {
				out = new BufferedOutputStream(new FileOutputStream(filename));
			}

			XMLEncoder enc = new XMLEncoder(out);
			// One object per tab, in tab order, matching the order in which open reads them back
			// into groups.
			for (int i = 0; i < this.getTabCount(); i++) {
				DiagramPane diagramPane = getDiagramPane(i);
				JGraph graph = diagramPane.getGraph();
				DiagramLayoutCache view = (DiagramLayoutCache) graph
						.getGraphLayoutCache();
				// Copies the graph's background colour into the cache so that it is saved with it.
				view.setBackground(graph.getBackground());
				diagramPane.getPersistentModel().writeObject(
						diagramPane.getGraph().getGraphLayoutCache(), enc);
				diagramPane.setModified(false);
			}

			enc.close();
			
			

			// "saveAs" fires only when a bound file's path changed; the first save of an unbound
			// panel fires "save".
			if (oldFile != null
					&& !oldFile.getAbsolutePath().equalsIgnoreCase(
							newFile.getAbsolutePath())) {
				firePropertyChange("saveAs", oldFile, newFile);
			} else {
				firePropertyChange("save", null, newFile);
			}
			
		}
	}
	
	public void doSaveAllFiles() throws IOException {
	}

	public void doCloseFile() throws IOException {
	}

	public void doCloseAllFiles() throws IOException {
	}



	protected void doNewModelHelper() {
	}

	protected void doExit() {
	}

	protected void doExportTextModel() {
	}


	public void doNewDiagram() {
	}

	/**
	 * Preselects the stored service; only a confirmed dialog stores the chosen service and prints
	 * the selected pane with its page format.
	 */
	public void doPrintDiagram()
			throws PrinterException {

		Object ps = editor
				.getSettings()
				.getObject(
						PRINT_SERVICE_KEY);

		PrinterJob printJob = PrinterJob.getPrinterJob();

		DiagramPane pane = getSelectedDiagramPane();
		printJob.setPrintable(pane, pane.getPageFormat());

		if (ps != null) {
			printJob.setPrintService((PrintService) ps);
		}

		if (printJob.printDialog()) {
			editor.getSettings().putObject(
					PRINT_SERVICE_KEY,
					printJob.getPrintService());

			printJob.print();
		}

	}

	public void doPrintPreview() {

		DiagramPane pane = getSelectedDiagramPane();
		PrintPreview pp = new PrintPreview(pane);

		Frame f = EQSUtilities.getJFrame();
		if (f != null) {
			pp.setIconImage(f.getIconImage());
		}

		Object ps = editor
				.getSettings()
				.getObject(
						PRINT_SERVICE_KEY);
		// The stored service is null until one has been chosen in a dialog.
		pp.setPrintService((PrintService) ps);
	}

	/**
	 * Only chooses and stores a printer; nothing is printed.
	 */
	public void doPrintSetup()
			throws PrinterException {

		PrinterJob printJob = PrinterJob.getPrinterJob();

		Object ps = editor
				.getSettings()
				.getObject(
						PRINT_SERVICE_KEY);

		if (ps != null) {
			printJob.setPrintService((PrintService) ps);
		}
		if (printJob.printDialog()) {
			editor.getSettings().putObject(
					PRINT_SERVICE_KEY,
					printJob.getPrintService());
		}

	}

	public void doPageSetup()
			throws PrinterException {

		PrinterJob printJob = PrinterJob.getPrinterJob();

		Object ps = editor
				.getSettings()
				.getObject(
						PRINT_SERVICE_KEY);

		if (ps != null) {
			printJob.setPrintService((PrintService) ps);
		}

		DiagramPane pane = getSelectedDiagramPane();
		// A non-null result becomes the selected pane's page format, and the job's service is
		// stored as well.
		PageFormat format = printJob.pageDialog(pane.getPageFormat());
		if (format != null) {
			pane.setPageFormat(format);
			editor.getSettings().putObject(
					PRINT_SERVICE_KEY,
					printJob.getPrintService());
		}

	}

	public void doSaveImage() throws IOException {

		// Needs a bound file; the suggested name is cut at the first dot, so "model.v2.eds"
		// suggests "model".
		FileEx file = getFile();
		String name = file.getName();
		if (name.indexOf('.') >= 0) {
			name = name.substring(0, name.indexOf('.'));
		}
		String filename = dlgs.imageFileDialog(
				this, getString("SaveImage"), false, name);
		if (filename != null) {
			// Margin in pixels that JGraph.getImage adds around the drawn cells.
			int inset = 5;
			JGraph graph = getSelectedDiagramPane().getGraph();
			// The text after the last dot chooses the ImageIO format, so "out.PNG" gives "png".
			String ext = filename.substring(filename.lastIndexOf(".") + 1)
					.toLowerCase();

			// Background stays null (transparent) only for png/gif when the user asks for it
			Color bg = null;
			// Formats other than png and gif always get the graph background; for png and gif,
			// answering no also keeps it.
			if (!(ext.equals("png") || ext.equals("gif"))
					|| !dlgs.confirmDialog(EQSUtilities.getJFrame(),
							getString("MakeTransparent"), true, false)) {
				bg = graph.getBackground();
			}

			BufferedImage img = graph.getImage(bg, inset);
			// The stream is opened even when no image is produced, so the target is still created
			// or sent, just without image data.
			OutputStream out = getOutputStream(filename);
			if (img != null) {
				ImageIO.write(img, ext, out);
			}
			out.flush();
			out.close();

		}
	}

	private String getString(String key) {
		return GResourceManager.getInstance().getString(key);
	}

	/**
	 * Shared by doSaveFile and doSaveImage; the caller must close the returned stream.
	 */
	public static OutputStream getOutputStream(String uri)
			throws IOException {

		OutputStream out = null;
		if (isURL(uri)) {
			// a web target stores the data by PUT; its answer is read on close, so that data it
			// refuses is not taken as saved
			final URLConnection connection = new URL(uri).openConnection();
			connection.setDoOutput(true);
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).setRequestMethod("PUT");
			}
			out = new FilterOutputStream(new BufferedOutputStream(connection.getOutputStream())) {
				@Override
				public void close() throws IOException {
					// Closing first sends the buffered body; reading the response then completes
					// the request, and an HTTP error status surfaces as an IOException.
					super.close();
					if (connection instanceof HttpURLConnection) {
						connection.getInputStream().close();
					}
				}
			};
		} else {
			out = new BufferedOutputStream(new FileOutputStream(uri));
		}
		return out;
	}

	/**
	 * Any object is tested through its toString form.
	 */
	public static boolean isURL(Object value) {
		return value != null && EQSUtilities.isURL(value.toString());
	}


	@Override
	public JComponent getActionHandler() {
		return this;
	}

	@Override
	public String[] getUpdateActions() {
		// The action queries below all go to the selected tab's pane.
		return getSelectedDiagramPane().getUpdateActions();
	}

	@Override
	public boolean isActionEnabled(String command) {
		return getSelectedDiagramPane().isActionEnabled(command);
	}

	@Override
	public boolean isActionSelected(String command) {
		return getSelectedDiagramPane().isActionSelected(command);
	}

	/**
	 * Registers the five action groups under their NAME values; a later group overwrites an
	 * earlier action with the same name, so this order decides which one wins.
	 */
	private ActionMap initActionMap() {

		ActionMap actionMap = getActionMap();

		Action[] editActions = DiagramEditAction.getActions();
		for (Action action : editActions) {
			actionMap.put(action.getValue(Action.NAME), action);
		}

		Action[] viewActions = DiagramViewAction.getActions();
		for (Action action : viewActions) {
			actionMap.put(action.getValue(Action.NAME), action);
		}

		Action[] drawingActions = DiagramDrawingAction.getActions();
		for (Action action : drawingActions) {
			actionMap.put(action.getValue(Action.NAME), action);
		}

		Action[] fileActions = DiagramFileAction.getActions();
		for (Action action : fileActions) {
			actionMap.put(action.getValue(Action.NAME), action);
		}

		Action[] layoutActions = DiagramLayoutAction.getActions();
		for (Action action : layoutActions) {
			actionMap.put(action.getValue(Action.NAME), action);
		}

		return actionMap;
	}
}
