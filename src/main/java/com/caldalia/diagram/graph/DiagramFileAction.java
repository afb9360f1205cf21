/*
 * Defines one shared Swing action per file, print, export and model-building command and routes
 * each to a DiagramTabbedPanel. The actions are created once in static fields and gathered into
 * defaultActions, which getAction searches by the NAME value. When an action fires,
 * actionPerformed takes the event source as the panel, compares its own NAME with the command
 * constants and calls the matching do-method, either on the panel or on its selected diagram pane.
 * I/O, model-file and printer exceptions are turned into error dialogs through the shared
 * DiagramDialogs instance, and a cancel ends the command silently.
 */
package com.caldalia.diagram.graph;

import com.caldalia.diagram.util.DiagramDialogs;
import com.caldalia.util.CommandStrings;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.GResourceManager;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.io.IOException;

import javax.swing.Action;

public class DiagramFileAction extends DiagramEditorAction implements CommandStrings {
	/**
	 * Shared dialog helper used only by the error paths of actionPerformed; being static and
	 * declared first, it is set before any action instance exists.
	 */
	protected static DiagramDialogs dlgs = DiagramDialogs.getSharedInstance();

	/**
	 * Each constant is both the name an action is built with and the key actionPerformed compares
	 * against, so renaming one also changes what getAction callers must pass.
	 */
	public static final String NEW_ACTION = "new";
	public static final String EXIT_ACTION = "exit";

	public static final String SAVE_ACTION = "save";
	public static final String SAVEAS_ACTION = "saveAs";
	public static final String SAVE_ALL_ACTION = "saveAll";
	public static final String OPEN_ACTION = "open";
	public static final String CLOSE_ACTION = "close";
	public static final String CLOSE_ALL_ACTION = "closeAll";
	public static final String EXPORT_IMAGE_ACTION = "exportImage";
	public static final String EXPORT_TEXT_MODEL_ACTION = "exportTextModel";
	public static final String PRINT_ACTION = "print";
	public static final String PRINT_PREVIEW_ACTION = "printPreview";
	public static final String PRINT_SETUP_ACTION = "printSetup";
	public static final String MODEL_HELPER_ACTION = "modelHelper";
	public static final String BUILD_PATH_MODEL_ACTION = "buildPathModel";
	public static final String BUILD_FACTOR_MODEL_ACTION = "buildFactorModel";
	public static final String BUILD_LATENT_MODEL_ACTION = "buildLatentModel";

	private static DiagramFileAction exitAction = new DiagramFileAction(EXIT_ACTION);
	private static DiagramFileAction exportTextModelAction = new DiagramFileAction(EXPORT_TEXT_MODEL_ACTION);
	private static DiagramFileAction saveAction = new DiagramFileAction(SAVE_ACTION);
	private static DiagramFileAction saveAsAction = new DiagramFileAction(SAVEAS_ACTION);
	private static DiagramFileAction saveAllAction = new DiagramFileAction(SAVE_ALL_ACTION);
	private static DiagramFileAction openAction = new DiagramFileAction(OPEN_ACTION);
	private static DiagramFileAction closeAction = new DiagramFileAction(CLOSE_ACTION);
	private static DiagramFileAction closeAllAction = new DiagramFileAction(CLOSE_ALL_ACTION);
	private static DiagramFileAction newAction = new DiagramFileAction(NEW_ACTION);
	private static DiagramFileAction printAction = new DiagramFileAction(PRINT_ACTION);
	private static DiagramFileAction printPreviewAction = new DiagramFileAction(PRINT_PREVIEW_ACTION);
	private static DiagramFileAction printSetupAction = new DiagramFileAction(PRINT_SETUP_ACTION);
	/**
	 * This action's name is a literal with no constant; the branch in actionPerformed repeats the
	 * same string, so both must change together.
	 */
	private static DiagramFileAction pageSetupAction = new DiagramFileAction("pageSetup");
	private static DiagramFileAction exportImageAction = new DiagramFileAction(EXPORT_IMAGE_ACTION);
	private static DiagramFileAction modelHelperAction = new DiagramFileAction(MODEL_HELPER_ACTION);
	private static DiagramFileAction buildPathModelAction = new DiagramFileAction(BUILD_PATH_MODEL_ACTION);
	private static DiagramFileAction buildFactorModelAction = new DiagramFileAction(BUILD_FACTOR_MODEL_ACTION);
	private static DiagramFileAction buildLatentModelAction = new DiagramFileAction(BUILD_LATENT_MODEL_ACTION);

	/**
	 * Linear scan of defaultActions comparing each action's NAME value with the argument; the
	 * first match is returned, and a null or unknown name gives null.
	 */
	public static Action getAction(String name) {
		if (name == null)
			return null;
		for (Action action : getActions()) {
			if (name.equals(action.getValue(Action.NAME))) {
				return action;
			}
		}
		return null;
	}

	public static Action[] getActions() {
		// The shared array itself is returned, not a copy, so a caller that writes into it changes
		// what getAction finds.
		return (defaultActions);
	}

	/**
	 * Static initializers run top to bottom, so the action fields above are already set when this
	 * array is built; moved above them, the array would hold nulls.
	 */
	private static Action[] defaultActions = {exitAction, exportTextModelAction, saveAction, saveAsAction, saveAllAction,
		openAction, closeAction, closeAllAction, newAction, printAction, printPreviewAction, printSetupAction, pageSetupAction,
		exportImageAction, modelHelperAction, buildPathModelAction, buildFactorModelAction, buildLatentModelAction };

	public DiagramFileAction(String name) {
		super(name);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The source must be the DiagramTabbedPanel; any other source throws
			// ClassCastException, which none of the catch clauses below handles.
			DiagramTabbedPanel diagramTabbedPanel = (DiagramTabbedPanel) e.getSource();
			if (diagramTabbedPanel == null)
				return;

			String command = getValue(Action.NAME).toString();
			// Files are closed before exiting; if closing throws, doExit is skipped.
			if (command.equals(EXIT_ACTION)) {
				// close all files
				diagramTabbedPanel.doCloseAllFiles();
				// exit
				diagramTabbedPanel.doExit();
			} else if (command.equals(EXPORT_TEXT_MODEL_ACTION)) {
				diagramTabbedPanel.doExportTextModel();
			} else if (command.equals(SAVE_ACTION)) {
				diagramTabbedPanel.doSaveFile(false);
			} else if (command.equals(SAVEAS_ACTION)) {
				diagramTabbedPanel.doSaveFile(true);
			} else if (command.equals(SAVE_ALL_ACTION)) {
				diagramTabbedPanel.doSaveAllFiles();
			} else if (command.equals(OPEN_ACTION)) {
				diagramTabbedPanel.doOpenFile(null);
			} else if (command.equals(CLOSE_ACTION)) {
				diagramTabbedPanel.doCloseFile();
			} else if (command.equals(CLOSE_ALL_ACTION)) {
				diagramTabbedPanel.doCloseAllFiles();
			} else if (command.equals(NEW_ACTION)) {
				diagramTabbedPanel.doNewDiagram();
			} else if (command.equals(EXPORT_IMAGE_ACTION)) {
				diagramTabbedPanel.doSaveImage();
			} else if (command.equals(PRINT_ACTION)) {
				diagramTabbedPanel.doPrintDiagram();
			} else if (command.equals(PRINT_PREVIEW_ACTION)) {
				diagramTabbedPanel.doPrintPreview();
			} else if (command.equals(PRINT_SETUP_ACTION)) {
				diagramTabbedPanel.doPrintSetup();
			} else if (command.equals("pageSetup")) {
				diagramTabbedPanel.doPageSetup();
			} else if (command.equals(MODEL_HELPER_ACTION)) {
			} else if (command.equals(BUILD_PATH_MODEL_ACTION)) {
				// Model-building commands are forwarded to the pane currently selected in the
				// panel rather than handled by the panel itself.
				diagramTabbedPanel.getSelectedDiagramPane().doBuildPathModel();
			} else if (command.equals(BUILD_FACTOR_MODEL_ACTION)) {
				diagramTabbedPanel.getSelectedDiagramPane().doBuildFactorModel();
			} else if (command.equals(BUILD_LATENT_MODEL_ACTION)) {
				diagramTabbedPanel.getSelectedDiagramPane().doBuildLatentModel();
			}
		} catch (IOException ex) {
			// Every failure ends the command. I/O, model-file and printer errors show a dialog,
			// and a cancel is dropped without any message.
			dlgs.errorDialog(EQSUtilities.getJFrame(), getString("InvalidFileError"));
		} catch (InvalidGraphModelFileException ex) {
			// The exception's message is shown after a fixed prefix, unlike the I/O case, which
			// shows a resource string.
			dlgs.errorDialog(EQSUtilities.getJFrame(), "Open file error:" + ex.getMessage());
		} catch (PrinterException ex) {
			ex.printStackTrace();
			dlgs.errorDialog(EQSUtilities.getJFrame(), "Print error:" + ex.getMessage());
		} catch (DiagramDialogs.CancelException cancel) {
		}
	}

	private String getString(String key) {
		// Looks the key up in the shared GResourceManager; here it supplies the I/O error text.
		return GResourceManager.getInstance().getString(key);
	}
}
