/*
 * A text editor pane bound to a model, kept in step in both directions, and able to run an
 * external program on the saved file. Model edits reach the text through the listener from
 * getModelListener, which calls the subclass's updateText while modelEditable is off, so parse
 * events raised during that rewrite do not call updateModel back through parseUpdate. setText
 * clears textEditable, and model edits are ignored until setTextEditable(true) is called.
 * doBuildRunEQS saves, checks the data file, builds a command line, runs the program and announces
 * the output through property changes.
 */
package com.caldalia.eqs.build;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.model.eqs.AbstractEQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.model.eqs.EQSModelEdit;
import com.caldalia.model.eqs.EQSModelListener;
import com.caldalia.parser.EQSSyntaxParserConstants;
import com.caldalia.parser.ParseException;
import com.caldalia.parser.Parser;
import com.caldalia.share.ModelEditorPane;
import com.caldalia.share.RunModelDialog;
import com.caldalia.share.TextTabbedPanel;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.IActionHandler;
import com.caldalia.util.MVLogger;
import com.caldalia.util.ParseListener;
import com.caldalia.util.UserPreference;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.EventObject;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;
import javax.swing.text.BadLocationException;

public abstract class AbstractModelEditorPane extends ModelEditorPane
      implements Constants, EQSModelConstants, EQSSyntaxParserConstants, ParseListener, IActionHandler
{

   private final AbstractEQSModel eqsModel;

   protected abstract void updateText(EQSModelEdit modelEdit)
         throws ParseException, BadLocationException;

   protected abstract void updateModel();

   private boolean textEditable = true;

   private boolean modelEditable = true;

   public AbstractModelEditorPane(final AbstractEQSModel model, final FileEx file, final Parser parser)
   {
      super(parser);

      this.eqsModel = model;
      this.setFile(file);
      this.sectionNames = model.getSections();

      model.addModelListener(getModelListener());

      this.getUndoManager().discardAllEdits();

      parser.addParseListener(this);

      setText(model.toString());
      // Cleared again after setText so that loading the model's text is not itself an undoable
      // edit.
      getUndoManager().discardAllEdits();
   }

   public AbstractEQSModel getModel()
   {
      return eqsModel;
   }

   @Override
   public void setText(final String text)
   {
      setTextEditable(false);

      super.setText(text);
   }

   public boolean isTextEditable()
   {
      return textEditable;
   }

   public void setTextEditable(final boolean b)
   {
      textEditable = b;
   }

   public boolean isModelEditable()
   {
      return modelEditable;
   }

   public void setModelEditable(final boolean b)
   {
      modelEditable = b;
   }

   @Override
   public boolean isActionEnabled(final String command)
   {
      // Exact, case-sensitive match against getUpdateActions; a null command matches nothing and
      // yields false.
      for (final String action : getUpdateActions())
      {
         if (action.equals(command))
         {
            return true;
         }
      }

      return false;
   }

   @Override
   public void parseUpdate(final EventObject e)
   {
      if ( isModelEditable() )
      {
         updateModel();
      }

   }

   public void doBuildRunEQS(final ActionEvent e)
   {
      doSave(e);

      MVLogger.log(Level.INFO, "Start to run EQS");

      // Build input file
      String inFilename = "";
      inFilename = getFile().getAbsolutePath();

      doSave();

      final AbstractEQSModel eqsModel = getModel();

      // prepare data file
      final DataTabbedPanel dataTabbedPanel = DataTabbedPanel.getInstance();
      final String userDir = System.getProperty( "user.dir" );
      // user.dir points at the model's folder only while the data grid is looked up; each return
      // below restores it first.
      System.setProperty( "user.dir", getFile().getParent() ); // IMP: Set the current directory
      JDataGridEx dataGrid = null;

      String dataFilename = eqsModel.getDataFilename();
      FileEx dataFile = null;
      // if dataFilename is not null and not empty, get dataFile from eqsModel and
      // check dirty if yes.
      if (dataFilename != null && !dataFilename.isEmpty())
      {
         // Relative to the model's folder; java.io.File does not follow a changed user.dir.
         final File file = getFile().toPath().resolveSibling(dataFilename).toFile();
         // resolveSibling places a relative name next to the model file, e.g. model /work/m.eqs
         // with data d.ess gives /work/d.ess; an absolute name is kept as given.
         dataFilename = file.getAbsolutePath();
         dataFile = new FileEx( dataFilename, FileEx.FileType.DATA );

         // Get data grid
         dataGrid = dataTabbedPanel.getDataGrid(dataFile);

         // A modified grid asks Yes/No/Cancel: Yes saves, No runs with the grid unsaved, Cancel
         // aborts; closing the dialog returns CLOSED_OPTION and the run goes on without saving.
         if (dataGrid != null && dataGrid.isModified())
         {
            final int ret = JOptionPane.showConfirmDialog(this,
                  "Do you want to save data file " + dataFile.getAbsolutePath() + " before to run IRT?" );

            if ( ret == JOptionPane.YES_OPTION )
            {
               dataGrid.doSave();
            }
            else
            {
               if ( ret == JOptionPane.CANCEL_OPTION )
               {
                  System.setProperty( "user.dir", userDir ); // IMP: Reset the current directory
                  return;
               }
            }
         }
         else
         {
            // check if regenerate data file
            if ( dataGrid != null && dataGrid.getDataGridModelEx().isEQS6Format() )
            {
               // An unmodified grid in the older format is offered a save first: OK saves, Cancel
               // aborts, and closing the dialog lets the run continue unsaved.
               String msg = "";
               msg = "The data is EQS6 ESS format, please save data file ";
               msg += dataFile.getAbsolutePath();
               msg += " before to run model";
               final int ret = JOptionPane.showConfirmDialog(this,
                     msg, "Save Data File", JOptionPane.OK_CANCEL_OPTION);
               if ( ret == JOptionPane.OK_OPTION )
               {
                  dataGrid.doSave();
               }
               else
               {
                  if ( ret == JOptionPane.CANCEL_OPTION )
                  {
                     System.setProperty( "user.dir", userDir );
                     return;
                  }
               }
            }
         }
      }

      final RootPaneContainer root = (RootPaneContainer) getTopLevelAncestor();
      // The visible glass pane shows a wait cursor over the window; both exits from here on call
      // resetCursor.
      root.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      root.getGlassPane().setVisible(true);

      // Reset the current directory
      System.setProperty( "user.dir", userDir );

      // create a process for the execution
      final String fileSeparator = System.getProperty("file.separator");
      String programName = "WinEQS.exe";
      final String osName = System.getProperty("os.name");
      // Systems not matched below keep the Windows program name.
      if (osName.startsWith("Windows"))
      {
         programName = "WinEQS.exe";
      }
      else
      {
         if (osName.startsWith("Linux") || osName.startsWith("Solaris"))
         {
            programName = "eqs.linux";
         }
         else
         {
            if (osName.startsWith("Mac"))
            {
               programName = "eqs.mac";
            }
         }
      }

      MVLogger.log(Level.INFO, "OS Name: " + osName + " and program name: " + programName);

      // The program sits in the directory reported by the class loader; escaped spaces written as
      // %20 are turned back into spaces.
      String cmdFilename = UserPreference.getDirFromClassLoader().replaceAll("%20", " ");
      cmdFilename = cmdFilename + fileSeparator + programName;

      // Get out filename
      final TextTabbedPanel outputTabbedPanel = TextTabbedPanel.getOutputInstance();
      final FileEx[] outFiles = outputTabbedPanel.getFiles();
      FileEx outFile = FileFactory.createFile(getFile(), FileEx.FileType.OUTPUT, outFiles );
      // TODO: check the out file channel available
      String outFilename = outFile.getAbsolutePath();

      int workingArraySize = UserPreference.getWorkingArraySize();

      // if enable run dialog, change value for filename etc.
      if (UserPreference.isDisplayRunDialog())
      {

         // With the run dialog enabled the user may change the output file and program path; an
         // empty field keeps the default, while the working array size always comes from the
         // dialog. Anything but OK clears the wait cursor and aborts.
         final JFrame frame = EQSUtilities.getJFrame();
         final RunModelDialog dialog = new RunModelDialog(frame, inFilename, dataFilename,
               outFilename, cmdFilename, workingArraySize );
         dialog.pack();
         dialog.setLocationRelativeTo( frame );
         dialog.setVisible( true );

         // Do nothing if return is not OK
         if ( dialog.getReturnValue() != JOptionPane.OK_OPTION )
         {
            resetCursor();
            return;
         }

         String filename = dialog.getOutputFilename();
         if ( !filename.isEmpty() )
         {
            outFilename = filename;
            outFile = new FileEx( outFilename, FileEx.FileType.OUTPUT );
         }

         if (!dialog.getIRTProgramFilename().isEmpty())
         {
            cmdFilename = dialog.getIRTProgramFilename();
         }

         workingArraySize = dialog.getWorkingArraySize();

      }

      String msg = "";
      String errorMsg = "";
      try
      {
         final String license = UserPreference.getSerialNumber();
         // Run the EQS program
         String cmd = "";
         // Only the Windows command quotes its paths. Runtime.exec(String) splits the command on
         // whitespace, so elsewhere the program gets its arguments as a list, in which a path with
         // a space stays one argument.
         String[] cmdArgs = null;
         if (osName.startsWith("Windows"))
         {
            cmd = cmdFilename + " IN=\"" + inFilename + "\" OUT=\"" + outFilename + "\""
                  + " LEN=" + workingArraySize + " SER=" + license;
         }
         else
         {
            if (osName.startsWith("Linux") || osName.startsWith("Solaris"))
            {
               cmdArgs = new String[] { cmdFilename, "IN=" + inFilename, "OUT=" + outFilename,
                     "LEN=" + workingArraySize, "SER=" + license };
               cmd = String.join(" ", cmdArgs);
            }
            else
            {
               if (osName.startsWith("Mac"))
               {
                  cmdArgs = new String[] { cmdFilename, "IN=" + inFilename, "OUT=" + outFilename,
                        "LEN=" + workingArraySize, "SER=" + license };
                  cmd = String.join(" ", cmdArgs);
               }
            }
         }

         // Keep the serial number out of the log
         final int serIndex = cmd.lastIndexOf(" SER=");
         // SER= is appended last, so its last occurrence is the serial even if a path contains "
         // SER="; e.g. "... LEN=2000 SER=abc" is logged as "... LEN=2000 SER=***".
         MVLogger.log(Level.INFO, "Command is: "
               + (serIndex >= 0 ? cmd.substring(0, serIndex) + " SER=***" : cmd));

         // The program starts in the input file's folder, given both as exec's working directory
         // and as user.dir; user.dir is restored once the program has ended.
         System.setProperty( "user.dir", new File(inFilename).getParent() ); // IMP: Set the current directory
         final Process ps = cmdArgs != null
               ? Runtime.getRuntime().exec(cmdArgs, null, new File(inFilename).getParentFile())
               : Runtime.getRuntime().exec(cmd, null, new File(inFilename).getParentFile());

         // The error stream is read on a thread of its own, so that a program writing much to it
         // does not block while its output is read.
         final FutureTask<String> errorTask = new FutureTask<String>(() -> loadStream(ps.getErrorStream()));
         new Thread(errorTask).start();
         msg = loadStream(ps.getInputStream());
         // get blocks until the error stream is fully read, after the standard output has been
         // read to its end; waitFor then blocks until the process exits, and its exit code is not
         // examined.
         errorMsg = errorTask.get();

         ps.waitFor();
         System.setProperty( "user.dir", userDir ); // IMP: Reset the current directory

         outFile = new FileEx( outFilename, FileEx.FileType.OUTPUT );

         // With a null old value the change always fires, so listeners get the new output file on
         // every run.
         firePropertyChange( "output_built", null, outFile );

         if ( getModel().isPrintEIS() )
         {
            // The EIS file sits beside the input with its extension swapped, e.g. /work/m.eqs
            // gives /work/m.eis.
            final int index = inFilename.lastIndexOf('.');
            String eisFilename = inFilename.substring(0, index);
            eisFilename += ".eis";
            final File eisFile = new File(eisFilename);
            firePropertyChange( "eis_built", null, eisFile );

            System.out.println( "EIS filename=" + eisFilename );
         }
      }
      catch (final IOException ex)
      {
         // An I/O failure, such as a program that cannot be started, is shown to the user; any
         // other exception is only logged.
         JOptionPane.showMessageDialog( this, ex.getMessage() );
         MVLogger.log(Level.SEVERE, ex.getMessage(), ex);
      }
      catch (final Exception ex)
      {
         MVLogger.log(Level.SEVERE, ex.getMessage(), ex);
      }
      finally
      {
         // Runs after success and after both catches, so the wait cursor is cleared whatever the
         // program step did.
         resetCursor();
      }

      // Whatever output was captured, even before a failure, is logged after the cursor is
      // cleared: standard output at INFO, errors at SEVERE.
      if (msg.length() > 0)
      {
         MVLogger.log(Level.INFO, msg);
      }

      if (errorMsg.length() > 0)
      {
         MVLogger.log(Level.SEVERE, errorMsg);
      }
   }

   private EQSModelListener modelListener;

   /**
    * Created once and reused, so the constructor registers a single listener object with the
    * model.
    */
   private EQSModelListener getModelListener()
   {
      if (modelListener == null)
      {
         modelListener = new EQSModelListener()
         {

            @Override
            public void modelChanged(final EQSModelEdit e)
            {

               if (isTextEditable())
               {
                  try
                  {
                     // The previous value is restored rather than forced on, so a pane whose model
                     // updates were already off stays off.
                     final boolean enabled = isModelEditable();
                     setModelEditable(false);

                     updateText(e);

                     setModelEditable(enabled);

                  }
                  catch (final Exception ex)
                  {
                     ex.printStackTrace();
                  }
               }
            }

         };

      }

      return modelListener;

   }

}
