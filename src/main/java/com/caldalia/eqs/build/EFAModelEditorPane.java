/*
 * Edits the text of an EFA model and keeps it in step with an EQSEFAModel in both directions.
 * updateModel pushes the keys parsed from the text into the model. updateText writes the model's
 * edit events back as statements, reparsing after each change. doBuildTitle points user.dir at the
 * edited file's folder, may link the model to an open data grid, then shows the build dialog
 * between beginUpdate and endUpdate. A listener announces finished output files, and
 * getUpdateActions adds three build actions to the inherited list.
 */
package com.caldalia.eqs.build;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSEFAModel;
import com.caldalia.model.eqs.EQSModelEdit;
import com.caldalia.model.eqs.Variable;
import com.caldalia.parser.EFAParser;
import com.caldalia.parser.ParseException;
import com.caldalia.parser.Parser;
import com.caldalia.parser.SimpleNode;
import com.caldalia.share.TextTabbedPanel;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.MVLogger;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.undo.UndoableEditSupport;

public class EFAModelEditorPane extends AbstractModelEditorPane implements Constants {



	/**
	 * Create the model editor pane
	 * @param model
	 * @param file
	 * @param parser
	 */
	public EFAModelEditorPane(EQSEFAModel model, FileEx file, Parser parser) {
		super(model, file, parser);
		// Reacts only to "output_built" events, whose new value is taken as the output FileEx; it
		// is added to the Output window before the completion message shows.
		addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("output_built")) {
					FileEx outFile = (FileEx) evt.getNewValue();
					TextTabbedPanel outputTabbedPanel = TextTabbedPanel.getOutputInstance();
					outputTabbedPanel.addChildPanel(outFile);
					JOptionPane.showMessageDialog(outputTabbedPanel, 
							"The running has been completed!\nPlease check the result in the " + outFile.getName() + " of the Output Window.");
				}
				
			}
		});
	}
	
	/**
	 * Open a file in the editor
	 * @param file
	 */
	public void open(FileEx file) throws IOException {
		StringBuilder s = new StringBuilder();
		// Scanner strips each line terminator and one "\n" is appended per line, so the loaded
		// text always ends with a newline and "\r\n" endings become "\n".
		Scanner in = new Scanner(file);
		String currentLine = "";
		while (in.hasNextLine()) {
			currentLine = in.nextLine() + "\n";
			s.append(currentLine);
		}
		in.close();
        setText(s.toString());
        setFile(file);
        // Runs after setText so freshly loaded text counts as unmodified.
        setModified(false);
	}

	/**
	 * Offers to open the model's data file if needed and shows the title dialog
	 */
	public void doBuildTitle() {
	    String oldUserDir = System.getProperty("user.dir");
	    // user.dir is switched to the edited file's folder for the build; each return below
	    // restores the saved value first.
	    System.setProperty("user.dir", getFile().getParent());
	    
		DataTabbedPanel dataGridPanel = DataTabbedPanel.getInstance();
        String filename = getModel().getDataFilename();
        if (filename != null) {
            // The data filename is resolved beside the model file, so a model at /w/a.efa naming
            // "d.dat" gives /w/d.dat.
            FileEx dataFile = new FileEx(getFile().toPath().resolveSibling(filename).toFile().getAbsolutePath(), FileEx.FileType.DATA);
            JDataGridEx dataGrid = dataGridPanel.getDataGrid(dataFile);
            if (dataGrid == null) {
	            // CANCEL_OPTION aborts the whole build; YES (equal to OK_OPTION) opens the data
	            // file; NO or closing the dialog carries on without it.
	            int ret = JOptionPane.showConfirmDialog(EQSUtilities.getJFrame(), "Do you want to get the data file open automatically?");
	            if (ret == JOptionPane.CANCEL_OPTION) {
	            	System.setProperty("user.dir", oldUserDir);
	            	return;
	            } else if (ret == JOptionPane.OK_OPTION) {
		            try {
						dataGridPanel.openData(dataFile);
					} catch (IOException e1) {
						JOptionPane.showMessageDialog(EQSUtilities.getJFrame(),
								e1.getMessage(), "Failed to open " + filename,
								JOptionPane.ERROR_MESSAGE);
				        MVLogger.log(Level.SEVERE, "Error opening " + dataFile.getPath(), e1);
				        System.setProperty("user.dir", oldUserDir);
				        return;
			        }
	            } 
            }
            // The model takes the grid's path, column names, row count and file type only when a
            // grid was found before the prompt and no DATA key exists under /SPECIFICATIONS.
            if (dataGrid != null && !getModel().isKeyDefined("DATA", "/SPECIFICATIONS")) {
	            DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) dataGrid.getDataGridModelEx();
	            getModel().setDataFile(dataGrid.getFile().getAbsolutePath(), dataGridModel.getColumnNames(), dataGrid.getRowCount(), dataGrid.getFile().getType());
            }
        }
        UndoableEditSupport support = getUndoSupport();
        // Groups the model edits made between beginUpdate and endUpdate into one undoable compound
        // edit.
        support.beginUpdate();

        BuildEFADialog dialog = new BuildEFADialog(EQSUtilities.getJFrame(), getModel());
        dialog.pack();
        dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
        dialog.setVisible(true);
        support.endUpdate();
        System.setProperty("user.dir", oldUserDir);
	}
	
	@Override
	public EQSEFAModel getModel() {
		return (EQSEFAModel) super.getModel();
	}

	@Override
	protected void updateModel() {
		EFAParser parser = (EFAParser)(getParser());
		SimpleNode root = (SimpleNode) parser.getRoot();
		// Nothing is pushed when the last parse produced no tree; the text is read-only while the
		// model takes the keys.
		if (root == null) return;
		setTextEditable(false);
		ArrayList<Key> keys = parser.getKeys();
		getModel().edit(keys);
		setTextEditable(true);
	}
	
	@Override
	protected void updateText(EQSModelEdit e) throws ParseException,
			BadLocationException {
		setTextEditable(false);
		// Sections listed in the enable map are rewritten whole first, then inserted, removed and
		// updated items are applied in that order.
		Map<String, Boolean> enables = e.getEnables();
		ArrayList<Object> inserted = e.getInserted();
		ArrayList<Object> updated = e.getUpdated();
		ArrayList<Object> removed = e.getRemoved();
		EQSEFAModel groupModel = (EQSEFAModel) e.getSource();
		// Group 0 is passed to every statement call below.
		int group = 0; //EQS model does not use group
		for (String section : enables.keySet()) {
			setSectionString(section, groupModel.getSectionString(section), group);
		}
		for (Object obj : inserted) {
			if (obj instanceof Key) {
				Key key = (Key)obj;
				if (groupModel.isSectionEnabled(key.getSection())) {
					setKeyStmt(key, group);
					// The full document is reparsed after each change so the parser's tree matches
					// the text before the next statement is set or removed.
					getParser().parse(getDocument().getText(0, getDocument().getLength()));
				}
			} else if (obj instanceof Variable) {
				Variable v = (Variable)obj;
				// On insert a variable gets a /LABELS entry only if isV() holds or its label
				// differs from its name; a non-V variable named "x1" with label "x1" gets none.
				if (v.isV() || !v.getName().equals(v.getLabel())) {
					setKeyStmt(new Key(v.getName(), v.getLabel(), "/LABELS"), group);
				}
				getParser().parse(getDocument().getText(0, getDocument().getLength()));
			}
		}
		for (Object obj : removed) {
			if (obj instanceof Key) {
				Key key = (Key)obj;
				if (groupModel.isSectionEnabled(key.getSection())) {
					removeStmt(key.getName(), key.getSection(), group);
					getParser().parse(getDocument().getText(0, getDocument().getLength()));
				}
			} else if (obj instanceof Variable) {
				Variable v = (Variable)obj;
				String name = v.getName();
				// Removal drops the variable's /LABELS entry whatever its section state, unlike
				// keys, which need their section enabled.
				removeStmt(name, "/LABELS", group);
				getParser().parse(getDocument().getText(0, getDocument().getLength()));
			}
		}
		for (Object obj : updated) {
			if (obj instanceof Key) {
				Key key = (Key)obj;
				if (groupModel.isSectionEnabled(key.getSection())) {
					setKeyStmt((Key)obj, group);
					getParser().parse(getDocument().getText(0, getDocument().getLength()));
				}
			} else if (obj instanceof Variable) {
				Variable v = (Variable)obj;
				// On update the /LABELS entry is always written, with no name/label check.
				setKeyStmt(new Key(v.getName(), v.getLabel(), "/LABELS"), group);
				getParser().parse(getDocument().getText(0, getDocument().getLength()));
			}
		}
		setTextEditable(true);
	}
	
	@Override
	public String[] getUpdateActions() {
		String[] actions = super.getUpdateActions();
		// Inherited actions come first, then the model actions; if super returns 2 actions the
		// result has 5, with the model actions at indices 2 to 4.
		String[] updateActions = new String[actions.length + modelActions.length];
		for (int i = 0; i < actions.length; i++) {
			updateActions[i] = actions[i];
		}
		for (int i = 0; i < modelActions.length; i++) {
			updateActions[actions.length + i] = modelActions[i];
		}
		return updateActions;
	}
	
	/**
	 * Shared by every instance and appended by getUpdateActions.
	 */
	private static String[] modelActions = {"buildTitle", "buildRunEQS", "buildWorkingArray"};

}
