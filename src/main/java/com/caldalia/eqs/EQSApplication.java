/*
 * Starts the desktop application on the Swing event thread. main sets the system look and feel,
 * then the constructor loads the resource bundles and user preferences, builds a maximized frame
 * around an EQSWorkspacePanel and shows it. Closing the window is handled in code: open docking
 * content is closed, preferences are saved and the JVM exits. A veto while closing keeps the
 * window open, and a save failure is reported in a dialog without exiting.
 */
package com.caldalia.eqs;

import com.caldalia.share.MainDockingPanel;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.UserPreference;
import com.zfqjava.swing.ActionVetoException;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Application main class.
 */
public class EQSApplication
{
	private static final String COMMON_PROPERTIES_BUNDLE = "com.caldalia.resources.Application";
	private static final String EQS_PROPERTIES_BUNDLE = "com.caldalia.resources.eqs.EQSApplication";
	
    static
    {
    	// Runs when the class loads, before main, so code that reads these properties afterwards
    	// sees a newline-only separator and the application name.
    	System.setProperty("line.separator", "\n");
    	System.setProperty("user.appName",   "EQS");
    }

    // Whether or not the frame will be packed.
	boolean   packFrame = false;

	public EQSApplication(String[] args)
	{
    	// An exception skips the loads left in this block but does not stop startup; it is only
    	// printed, and the frame is still built.
    	try
	    {
    		GResourceManager.getInstance().addBundle(COMMON_PROPERTIES_BUNDLE);
    		GResourceManager.getInstance().addBundle(EQS_PROPERTIES_BUNDLE);
    		
	    	UserPreference.load();
	    }
	    catch (IOException e)
	    {
	    	e.printStackTrace();
        }
	    catch (InvalidPreferencesFormatException e)
	    {
	    	e.printStackTrace();
        }
	    catch (BackingStoreException e)
	    {
	    	e.printStackTrace();
        }
	    
        JFrame frame = new JFrame();
        frame.getContentPane().setLayout(new BorderLayout());
        // Closing is left to the windowClosing handler below, which is what lets a veto keep the
        // window open.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.setSize(800, 500);
        // The 800x500 size takes effect only when the frame is not maximized, for example after
        // the user restores it.
        frame.setExtendedState(frame.MAXIMIZED_BOTH);
        frame.setTitle(GResourceManager.getProductTitle());
        ImageIcon icon = GResourceManager.getInstance().getIcon("logo-small-image");
        if(icon != null)
        {
        	frame.setIconImage(icon.getImage());
        }
        
        EQSWorkspacePanel controller = new EQSWorkspacePanel(args);
        frame.getContentPane().add(controller);

        //Validate frames that have preset sizes
        //Pack frames that have useful preferred size info, e.g. from their layout
        if (packFrame)
        {
            frame.pack();
        }
        else
        {
            frame.validate();
        }
        
        try
        {
            frame.setVisible(true);

            frame.addWindowListener(new WindowAdapter()
            {
        		public void windowClosing(WindowEvent e)
                {
                	try
                    {
                		// closeAll can veto with ActionVetoException; then preferences are not
                		// saved, exit is skipped and the window stays open.
                		MainDockingPanel.closeAll();
                		UserPreference.save();
                		System.exit(0);
                    }
                	catch (ActionVetoException e1)
                    {
                    	return;
                    }
                	catch (IOException e1)
                    {
                		e1.printStackTrace();
                		// After a save failure the application does not exit; the message is shown
                		// and the window stays open.
                		JOptionPane.showMessageDialog(e.getWindow(), e1.getMessage());
	                }
                	catch (BackingStoreException e1)
	                {
	                	e1.printStackTrace();
	                	JOptionPane.showMessageDialog(e.getWindow(), e1.getMessage());
	                }
                }
            });
        }
    	catch (Exception e)
        {
	    	JOptionPane.showMessageDialog(frame, e.getMessage());
        }
	}

    public static void main(final String[] args)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
        	public void run()
            {
        		try
                {
        			// The look and feel is set before any component is built; if this fails,
        			// startup continues with the default look and feel.
        			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                }
                catch(Exception e)
                {
                	e.printStackTrace();
                }

        		// The constructor does all the setup, so the instance does not need to be kept.
        		EQSApplication app = new EQSApplication(args);
            }
        });
    }
}
