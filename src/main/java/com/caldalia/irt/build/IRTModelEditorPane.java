/*
 * Edits an IRT model as text and keeps a model object in step with it in both directions. Parser
 * updates rebuild the model's parameters and keys, model edits rewrite the text, and the flags
 * textEditable and modelEditable stop each direction from echoing back into the other. Models open
 * and save either as plain text or as serialized objects. doRunIRT saves the model, checks the
 * linked data file and runs an external IRT program in the model's folder. It then shows the
 * output and imports score or class files into the data grid when the model asks, and plot data
 * from a run enables the item chart action.
 */
package com.caldalia.irt.build;

import com.caldalia.DataTabbedPanel;
import com.caldalia.chart.ItemChartDialog;
import com.caldalia.chart.ItemChartModel;
import com.caldalia.chart.ItemChartPanel;
import com.caldalia.chart.MultiChartPanel;
import com.caldalia.chart.PlotDataGridModel;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.editor.ModelPane;
import com.caldalia.model.eqs.EQSModelEdit;
import com.caldalia.model.eqs.EQSModelListener;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.model.irt.IRTModelConstants;
import com.caldalia.parser.IRTParser;
import com.caldalia.parser.ParseException;
import com.caldalia.parser.SimpleNode;
import com.caldalia.share.ModelEditorPane;
import com.caldalia.share.ModelHandler;
import com.caldalia.share.RunModelDialog;
import com.caldalia.share.TextTabbedPanel;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.IActionHandler;
import com.caldalia.util.MVLogger;
import com.caldalia.util.ParseListener;
import com.caldalia.util.Sequence;
import com.caldalia.util.UserPreference;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.StreamCorruptedException;
import java.util.EventObject;
import java.util.Scanner;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoableEditSupport;

import net.infonode.tabbedpanel.TabAdapter;
import net.infonode.tabbedpanel.TabEvent;

public class IRTModelEditorPane extends ModelEditorPane implements ModelPane, Constants, IRTModelConstants
		, ParseListener, IActionHandler {
	public static Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	public static Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);	

	/**
	 * Cleared while the model is rebuilt from parsed text and while the text is rewritten from the
	 * model, so the model listener does not rewrite the text during either step.
	 */
	private boolean textEditable = true;

	// don't update the model while the text is being updated from the model.
	private boolean modelEditable = true;
	/**
	 * Set after a run whose model enables plot output and cleared after a successful build; it
	 * gates the itemChart action.
	 */
	private boolean plotFileCreated = false;

	private IRTModel model;

	/**
	 * create an empty model.
	 * @throws IOException 
	 */
	public IRTModelEditorPane(FileEx file) throws IOException {
		// setModel marks the pane modified when the first model is attached, so the flag is
		// cleared here to start a new empty pane unmodified.
		this(new IRTModel(), file);
		setModified(false);
	}
	
	public IRTModelEditorPane(IRTModel model, FileEx file) throws IOException {
		super(new IRTParser(file));
		initActionMap();
		setFile(file);
		setModel(model);
		// The parse listener is registered only after setModel, so the initial text is not fed
		// back into the model through this listener during construction.
		parser.addParseListener(this);
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(IRTModel model) {
		IRTModel old = this.model;
		
		String s = model.toString();
		setText(s);

		// Setting the same model again, as doBuildIRT does, only refreshes the text; the listener
		// swap, modified flag and irtmodel event happen only for a different model.
		if (old == model)
			return;
		
		// The text follows the model in use, also one read back from an object file.
		if (old != null)
			old.removeModelListener(getModelListener());
		model.addModelListener(getModelListener());
		this.model = model;
		setModified(true);
		firePropertyChange("irtmodel", old, model);
	}
	
	public boolean isPlotFileCreated() {
		return plotFileCreated;
	}

	public void setPlotFileCreated(boolean created) {
		boolean old = plotFileCreated;
		// Returns early when nothing changes, so the action update and the plotDataCreated event
		// fire only on a real change.
		if (old == created)
			return;
		plotFileCreated = created;
		IRTModel model = getIRTModel();
		// itemChart is enabled only while plot data exists and the model still has plot output
		// enabled.
		updateAction("itemChart", this, created && model.isPlotFileEnabled());
		firePropertyChange("plotDataCreated", old, created);
	}

	public void open(FileEx file) throws IOException {
		// Text models are read line by line with a newline added after each, so the text always
		// ends in one. Any type other than a text or object model is rejected.
		if (file.getType() != FileEx.FileType.IRT_OBJECT_MODEL) {
			if (file.getType() == FileEx.FileType.IRT_TEXT_MODEL) {
				StringBuilder s = new StringBuilder();
	        	Scanner in = new Scanner(file);
	        	String currentLine = "";
	        	while (in.hasNextLine()) {
	        		currentLine = in.nextLine() + "\n";
	        		s.append(currentLine);
	        	}
	        	in.close();
	        	setText(s.toString());
			}
			else {
				throw new IllegalArgumentException("Invalid file type");
			}
		}
		else {
			ObjectInputStream in;
			try {
				in = new ObjectInputStream(new FileInputStream(file));
				// The model reads its DATA file again, relative to the model's folder.
				String userDir = System.getProperty("user.dir");
				// user.dir is restored in finally even if deserialization throws, so later
				// relative paths are not resolved against the model's folder.
				System.setProperty("user.dir", file.getAbsoluteFile().getParent());
				IRTModel irtModel;
				try {
					irtModel = (IRTModel)in.readObject();
				} finally {
					System.setProperty("user.dir", userDir);
				}
				in.close();
				setModel(irtModel);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				// Unknown classes and streams that are not object streams both surface as
				// IOException; other IOExceptions propagate unchanged.
				throw new IOException("Invalid format.");
			} catch (StreamCorruptedException e) {
				throw new IOException("Not an IRT model file.");
			}

		}
		setFile(file);
		// Cleared last because setModel marks the pane modified while loading.
		setModified(false);
	}

	@Override
	public void saveModel(FileEx file) throws IOException {
		// Object files receive the serialized current model; every other type is written as text
		// through write.
		if (file.getType() == FileEx.FileType.IRT_OBJECT_MODEL) {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(getIRTModel());
			out.close();
		}
		else {
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
			write(out);
        	out.close();
		}
    	// Reached only when writing succeeds; an exception leaves the modified flag and file
    	// unchanged.
    	setModified(false);
        setFile(file);
	}

	public IRTModel getIRTModel() {
		return model;
	}

	@Override
	public void doSave() {
		try {
			// Failures are shown and logged but not rethrown, so doRunIRT goes on with the run
			// even after a failed save.
			saveModel(getFile());
		} catch (IOException e) {
			JOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this), "Failed to save file: "
					+ getFile().getAbsolutePath() + System.getProperty("line.separator") + e.getMessage()
					, "Failed to save", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	/**
	 * Need to build the model from the text.
	 */
	@Override
	public void doSaveAs(ActionEvent e) {
		super.doSaveAs(e);
		parse();
	}

	/**
	 *  run irt.
	 */
	public void doRunIRT() {
		MVLogger.log(Level.INFO, "Start to run IRT");

		String inFilename = "";
		inFilename = getFile().getAbsolutePath();
		// Saved first so the program reads the model file as it stands in the editor.
		doSave();
		IRTModel irtModel = getIRTModel();
		
		DataTabbedPanel dataTabbedPanel = DataTabbedPanel.getInstance();
		String userDir = System.getProperty("user.dir");		
		// The model's folder is user.dir only for the data file checks; each early return below
		// restores the old value.
		System.setProperty("user.dir", getFile().getParent());		
		JDataGridEx dataGrid = null;
		String dataFilename = irtModel.getDataFilename();
		FileEx dataFile = null;		
		if (dataFilename != null && !dataFilename.isEmpty()) {
			// Relative to the model's folder; java.io.File does not follow a changed user.dir.
			File file = getFile().toPath().resolveSibling(dataFilename).toFile();
			dataFilename = file.getAbsolutePath();
			dataFile = new FileEx(dataFilename, FileEx.FileType.DATA);
			// Looks up an already open grid for the data file; null when that file is not open.
			dataGrid = dataTabbedPanel.getDataGrid(dataFile);
			if (dataGrid != null && dataGrid.isModified()) {
				// The default dialog offers Yes, No and Cancel. OK_OPTION equals YES_OPTION, so
				// Yes saves, No runs without saving, and Cancel aborts; closing the dialog returns
				// CLOSED_OPTION and also runs without saving.
				int ret = JOptionPane.showConfirmDialog(this,
						"Do you want to save data file " + dataFile.getAbsolutePath() + " before to run IRT?");
				if (ret == JOptionPane.OK_OPTION) {
					dataGrid.doSave();
				}
				else if (ret == JOptionPane.CANCEL_OPTION) {
					System.setProperty("user.dir", userDir);
					return;
				}
			}
			else if (dataGrid != null && dataGrid.getDataGridModelEx().isEQS6Format()) {
				String msg = "The data is EQS6 ESS format, please save data file "
						+ dataFile.getAbsolutePath() + " before to run IRT";
				int ret = JOptionPane.showConfirmDialog(this, msg, "Save Data File",
						JOptionPane.OK_CANCEL_OPTION);
				if (ret == JOptionPane.OK_OPTION) {
					dataGrid.doSave();
				}
				else if (ret == JOptionPane.CANCEL_OPTION) {
					System.setProperty("user.dir", userDir);
					return;
				}
			}
		}
		
		
		// The glass pane is made visible so the wait cursor covers the whole window; resetCursor
		// is called on every later exit, including a cancelled run dialog.
		RootPaneContainer root = (RootPaneContainer)getTopLevelAncestor();
		root.getGlassPane().setCursor(WAIT_CURSOR);
		root.getGlassPane().setVisible(true);
				
		System.setProperty("user.dir", userDir);
		
		String fileSeparator = System.getProperty("file.separator");

		// Stays WinIRT.exe when os.name matches none of the prefixes below.
		String programName = "WinIRT.exe";
		String osName = System.getProperty("os.name");
		if (osName.startsWith("Windows")) {
			programName = "WinIRT.exe";
		}
		else if (osName.startsWith("Linux") || osName.startsWith("Solaris")) {
			programName = "eqsirt.linux";
		}
		else if (osName.startsWith("Mac")) {
			programName = "eqsirt.mac";
		}
		MVLogger.log(Level.INFO, "OS Name: " + osName + " and program name: " + programName);
		
		// Get the path for the IRT executable program.
		String cmdFilename = UserPreference.getDirFromClassLoader().replaceAll("%20", " ") + fileSeparator
				+ programName;
							
		TextTabbedPanel outputTabbedPanel = TextTabbedPanel.getOutputInstance();
		FileEx[] outFiles = outputTabbedPanel.getFiles();
		FileEx outFile = FileFactory.createFile(getFile(), FileEx.FileType.OUTPUT, outFiles);
		String outFilename = outFile.getAbsolutePath();
		
		int workingArraySize = UserPreference.getWorkingArraySize();
		
		// The run dialog may override the output file, program path and working array size; an
		// empty entry keeps the default, and any answer but OK aborts.
		if (UserPreference.isDisplayRunDialog()) {
			JFrame frame = EQSUtilities.getJFrame();
			RunModelDialog dialog = new RunModelDialog(frame, inFilename, dataFilename,
					outFilename, cmdFilename, workingArraySize);
			dialog.pack();
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			if (dialog.getReturnValue() != JOptionPane.OK_OPTION) {
				resetCursor();
				return;
			}
			String filename = dialog.getOutputFilename();
			if (!filename.isEmpty()) {
				outFilename = filename;
				outFile = new FileEx(outFilename, FileEx.FileType.OUTPUT);
			}
			if (!dialog.getIRTProgramFilename().isEmpty()) {
				cmdFilename = dialog.getIRTProgramFilename();
			}
			workingArraySize = dialog.getWorkingArraySize();
		}
		
		Process ps;
		
		
		String msg = "";
		String errorMsg = "";
		try {
			String license = UserPreference.getSerialNumber();
			
			String cmd = "";
			// Elsewhere than Windows the program gets its arguments as a list, so a path with a
			// space stays one argument.
			String[] cmdArgs = null;
			if (osName.startsWith("Windows")) {
				cmd = cmdFilename + " IN=\"" + inFilename + "\"" + " OUT=\"" + outFilename + "\""
						+ " LEN=" + workingArraySize + " SER=" + license;
			}
			else if (osName.startsWith("Linux") || osName.startsWith("Solaris")) {
				cmdArgs = new String[] { cmdFilename, "IN=" + inFilename, "OUT=" + outFilename,
						"LEN=" + workingArraySize, "SER=" + license };
				// Here cmd serves only the log line; the array is what gets executed.
				cmd = String.join(" ", cmdArgs);
				
			}
			else if (osName.startsWith("Mac")) {
				cmdArgs = new String[] { cmdFilename, "IN=" + inFilename, "OUT=" + outFilename,
						"LEN=" + workingArraySize, "SER=" + license };
				cmd = String.join(" ", cmdArgs);
			}
			// Keep the serial number out of the log.
			MVLogger.log(Level.INFO, "Command is: " + cmd.replace(" SER=" + license, " SER=****"));
			
			// Run the program with the directory of the input file as "user.dir".
			System.setProperty("user.dir", new File(inFilename).getParent());
			// The third exec argument makes the input file's folder the child process's working
			// directory.
			ps = cmdArgs != null ? Runtime.getRuntime().exec(cmdArgs, null, new File(inFilename).getParentFile())
					: Runtime.getRuntime().exec(cmd, null, new File(inFilename).getParentFile());
			// The error stream is read on a thread of its own, so that a program writing much to
			// it does not block while its output is read.
			FutureTask<String> errorTask = new FutureTask<String>(() -> loadStream(ps.getErrorStream()));
			new Thread(errorTask).start();
			// stdout is read on this thread until the program closes it, then errorTask.get waits
			// for the stderr reader.
			msg = loadStream(ps.getInputStream());
			errorMsg = errorTask.get();
			// Called after both streams are drained, so the exit is awaited with no output left
			// unread.
			ps.waitFor();
			
			System.setProperty("user.dir", userDir);

			// A factor model's output is shown as plain output; otherwise HTML takes precedence
			// over XML, and plain output is the fallback.
			if (irtModel.isFactorModel()) {
				TextTabbedPanel.getOutputInstance().addChildPanel(outFile);
			}
			// create output HTML file if needs.
			else if (irtModel.isOutputHtml()) {
				FileEx htmlFile = FileFactory.convertFile(outFile, FileEx.FileType.HTML);
				TextTabbedPanel.getOutputInstance().addChildPanel(htmlFile);
			}
			else if (irtModel.isOutputXML()) {
				FileEx xmlFile = FileFactory.convertFile(outFile, FileEx.FileType.XML);
				TextTabbedPanel.getOutputInstance().addChildPanel(xmlFile);
			}
			else {
				// create the OutputPanel for the output
				TextTabbedPanel.getOutputInstance().addChildPanel(outFile);
			}
			
			// SCORE2ESS.TMP is looked for in the output file's folder. If the data file was not
			// open, a tab listener imports the scores once openData adds its tab; otherwise they
			// go straight into the open grid, and the temporary file is deleted either way.
			if (irtModel.isCreateScores()) {
				final String scoreFilename = outFile.getParent() + fileSeparator + "SCORE2ESS.TMP";
				final File scoreFile = new File(scoreFilename);
				if (dataGrid == null) {
					dataTabbedPanel.addTabListener(new TabAdapter() {
						public void tabAdded(TabEvent arg0) {
							// Only the data tab this run opens takes the scores.
							dataTabbedPanel.removeTabListener(this);
							JDataGridEx dataGrid = dataTabbedPanel.getDataGrid(arg0.getTab());
							importScore(dataGrid, scoreFilename);
							scoreFile.delete();
						}
					});
					dataTabbedPanel.openData(dataFile);
				}
				else {
					if (dataGrid != null) {
						importScore(dataGrid, scoreFilename);
						scoreFile.delete();
					}
				}
			}

			// Unlike the score file, LCCLASS2ESS.TMP is checked for existence, and the user is
			// told when it is missing. An import failure in the listener is logged and shown,
			// while one in the direct branch reaches the outer IOException handler.
			if (irtModel.isCreateLCClass()) {
				final String lcclassFilename = outFile.getParent() + fileSeparator + "LCCLASS2ESS.TMP";
				final File file = new File(lcclassFilename);
				if (file.exists()) {
					if (dataGrid == null) {
						dataTabbedPanel.addTabListener(new TabAdapter() {
							public void tabAdded(TabEvent arg0) {
								dataTabbedPanel.removeTabListener(this);
								JDataGridEx dataGrid = dataTabbedPanel.getDataGrid(arg0.getTab());
								try {
									dataGrid.importLCClass(lcclassFilename);
									file.delete();
								} catch (IOException e) {
									MVLogger.log(Level.SEVERE, e.getMessage(), e);
									JOptionPane.showMessageDialog(IRTModelEditorPane.this, "Failed to read file "
											+ lcclassFilename);
								}
							}
						});
						dataTabbedPanel.openData(dataFile);
					}
					else {
						if (dataGrid != null) {
							dataGrid.importLCClass(lcclassFilename);
							file.delete();
						}
					}
				}
				else {
					JOptionPane.showMessageDialog(this, file.getAbsolutePath() + " does not exist");
				}
			}
			
			// A run only sets the flag; when the model disables plot output the flag keeps its
			// previous value.
			if (irtModel.isPlotFileEnabled()) {
				setPlotFileCreated(true);
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
			MVLogger.log(Level.SEVERE, ex.getMessage(), ex);			
		} catch (Exception ex) {
			MVLogger.log(Level.SEVERE, ex.getMessage(), ex);			
		}
		finally {
			resetCursor();
		}
		
		// Logged after the cursor is reset; both texts stay empty when the run failed before
		// reading them.
		if (msg.length() > 0) {
			MVLogger.log(Level.INFO, msg);
		}
		if (errorMsg.length() > 0) {
			MVLogger.log(Level.SEVERE, errorMsg);
		}
		MVLogger.log(Level.INFO, "IRT running is complete.");
	}
	
	public void doItemChart() {
		System.out.println("doItemChart");
		
		int sequence = Sequence.nextValue(getFile().getAbsolutePath()
				, 16);
		ItemChartModel itemChartModel = null;
		// Any failure while reading the plot data is shown and logged, and no chart dialog opens.
		try {
			IRTModel model = getIRTModel();
			// Beside the model, where the run writes it, as doRunIRT resolves the data file.
			File plotFile = getFile().toPath().resolveSibling(model.getPlotDataFilename()).toFile();
			PlotDataGridModel plotDataModel = new PlotDataGridModel(plotFile, false);
			itemChartModel = new ItemChartModel(plotDataModel, sequence, 16);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			MVLogger.log(Level.SEVERE, e.getMessage(), e);
			return;
		}

		ItemChartDialog dialog = new ItemChartDialog(EQSUtilities.getJFrame(), itemChartModel);
		dialog.pack();
		dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
		dialog.setVisible(true);
		
		// Only a return value of 1 builds the chart panel, which reaches listeners through the
		// chart property event with a null old value.
		if (dialog.getReturnValue() != 1)
			return;

		MultiChartPanel chartPanel = new ItemChartPanel(itemChartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doDimensionality() {
		IRTModel model = getIRTModel();
		ModelHandler.doDimentionality(model);
	}
	
	public void doBuildIRT(ActionEvent e) {
		MVLogger.logStart(Level.INFO, e);

		// user.dir points to the model's folder during the build and is restored in finally, also
		// when the build throws; with no file or parent folder it is left unchanged.
		String userDir = System.getProperty("user.dir");
		try {
			File f = getFile();
			if (f != null && f.getParent() != null) {
				System.setProperty("user.dir", f.getAbsoluteFile().getParent());
			}
			IRTModel model = getIRTModel();
			// Equate models leave the text and plot flag untouched. Otherwise, when doBuildIRT
			// returns true, the same model is set again to rewrite its text, and old plot data
			// stops enabling the chart.
			if (model.isEquateModel()) {
				ModelHandler.doBuildEquate(model, getFile());
			}
			else if (ModelHandler.doBuildIRT(model, getFile())) {
				setModel(model);
				setPlotFileCreated(false);
			}
			MVLogger.logEnd(Level.INFO, e);
		}
		finally {
			System.setProperty("user.dir", userDir);
		}
	}

	
	/**
	 * Decides which of buildIRT and dimensionality is enabled.
	 */
	public boolean hasFactorModel() {
		return model.isFactorModel();
	}
	
	/**
	 * Rebuilds the model from the last parse: the parameter items are replaced wholesale with the
	 * parser's, then the keys are applied through edit. Does nothing while the parser has no root.
	 */
	private void updateModel() {
		SimpleNode root = (SimpleNode) getParser().getRoot();
		if (root == null)
			return;

		// don't update the text when model changes
		textEditable = false;
		IRTParser parser = (IRTParser)getParser();
		model.getParameterItems().clear();
		model.getParameterItems().addAll(parser.getParameters());
		model.edit(parser.getKeys());
		textEditable = true;
	}
	
	/**
	 * Rewrites the text from the edit's source inside one undoable compound update. The parser is
	 * switched off so the new text is not parsed back into the model, then its previous enabled
	 * state is restored.
	 */
	private void updateText(EQSModelEdit e) throws ParseException {
		textEditable = false;
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();
		
		boolean parserEnabled = getParser().isEnabled();
		getParser().setEnabled(false);
		setText(e.getSource().toString());
		getParser().setEnabled(parserEnabled);

		support.endUpdate();
		textEditable = true;		
	}
	
	private EQSModelListener modelListener;
	
	/**
	 * Created once and reused so that setModel can remove the same instance it added. For a model
	 * edit outside updateModel, modelEditable is cleared while the text is rewritten so
	 * parseUpdate skips rebuilding the model; then the old value is restored and the pane marked
	 * modified.
	 */
	private EQSModelListener getModelListener() {
		if (modelListener == null) {
			modelListener = new EQSModelListener() {
				@Override
				public void modelChanged(EQSModelEdit e) {
					if (textEditable) {
						try {
							boolean enabled = modelEditable;
							modelEditable = false;
							updateText(e);
							modelEditable = enabled;
							setModified(true);
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
					}
				}
			};
		}
		return modelListener;
	}

	/**
	 * To parser update action.
	 */
	@Override
	public void parseUpdate(EventObject e) {
		// Skipped while the text is being rewritten from the model.
		if (modelEditable)
			updateModel();
	}
	
	/**
	 * A null grid is ignored, and a read failure is shown but not rethrown, so callers still
	 * delete the score file afterwards.
	 */
	private void importScore(JDataGridEx dataGrid, String scoreFilename) {
		try {
			if (dataGrid != null) {
				dataGrid.importScores(scoreFilename);
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Failed to open file: "
					+ scoreFilename + System.getProperty("line.separator") + e.getMessage()
					, "Failed to open", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Appended after the superclass's actions by getUpdateActions; isActionEnabled answers for
	 * each name.
	 */
	private static String buildActions[] = {"itemChart", "buildIRT", "dimensionality", "runIRT"};
	
	@Override
	public String[] getUpdateActions() {
		String[] textActions = super.getUpdateActions();
		// For example, with 3 superclass actions the result holds 7 names, and the build actions
		// take indexes 3 to 6.
		String[] actions = new String[textActions.length + buildActions.length];
		for (int i = 0; i < textActions.length; i++)
			actions[i] = textActions[i];

		for (int i = 0; i < buildActions.length; i++)
			actions[textActions.length + i] = buildActions[i];
		
		return actions;
	}
	
	@Override
	public boolean isActionEnabled(String command) {
		// buildIRT and dimensionality exclude each other through hasFactorModel, runIRT is always
		// enabled, and other names go to the superclass.
		if ("itemChart".equals(command)) {
			return isPlotFileCreated();
		}
		else if ("buildIRT".equals(command)) {
			return !hasFactorModel();
		}
		else if ("dimensionality".equals(command)) {
			return hasFactorModel();
		}
		else if ("runIRT".equals(command)) {
			return true;
		}

		return super.isActionEnabled(command);
	}

	public static void main1(String[] args) {
		// Prints the path of the system resource found for the current directory.
		System.out.println(ClassLoader.getSystemResource(".").getPath());

		System.out.println("Test!");
	}
	
	public static void main(String[] args) {
		// Writes 60 doubles, 0 to 59, to a fixed file named like the class file that doRunIRT
		// imports.
		String filename = "C:/EQS62/Examples/LCCLASS2ESS.TMP";
		try {
			DataOutputStream in = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(filename)));
			for (int i = 0; i < 60; i++) {
				in.writeDouble(i);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
