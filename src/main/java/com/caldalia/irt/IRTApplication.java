/*
 * Starts the desktop application. A static block first sets JVM-wide system properties and an
 * optional look and feel, then main schedules construction on the Swing event thread. The
 * constructor registers the resource bundles and loads user preferences before it builds the
 * maximized main frame, which takes its title and icon from those bundles and holds the shared
 * workspace panel. Closing the window closes all docked panes, saves preferences and exits, in
 * that order, so a veto or a failed save keeps the application running.
 */
package com.caldalia.irt;

import com.caldalia.share.MainDockingPanel;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.UserPreference;
import com.zfqjava.swing.ActionVetoException;

import java.awt.BorderLayout;
import java.awt.Frame;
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

public class IRTApplication {
    private static final String COMMON_PROPERTIES_BUNDLE = "com.caldalia.resources.Application";
    private static final String IRT_PROPERTIES_BUNDLE = "com.caldalia.resources.irt.IRTApplication";

    /**
     * Left false, so the frame is validated at its preset size instead of packed.
     */
    boolean packFrame = false;

    private static final String DEFAULT_LAF = "application.defaultlaf";

    // Construct the application
    public IRTApplication(String[] args) {
        // The bundles must be registered before the title and icon lookups below; a failure here
        // is reported but startup goes on.
        try {
        	GResourceManager.getInstance().addBundle(COMMON_PROPERTIES_BUNDLE);
        	GResourceManager.getInstance().addBundle(IRT_PROPERTIES_BUNDLE);
        	
        	UserPreference.load();
        } catch (java.io.IOException ioe) {
            JOptionPane.showMessageDialog(null, ioe.getMessage());
            ioe.printStackTrace();
		} catch (InvalidPreferencesFormatException ipfe) {
			ipfe.printStackTrace();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
        
        JFrame frame = new JFrame();
        frame.getContentPane().setLayout(new BorderLayout());
        //Closing is handled by the window listener, which may veto the exit
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        // Gives the frame normal bounds of 800 by 500 while it starts maximized.
        frame.setSize(800,500);
        frame.setExtendedState(Frame.MAXIMIZED_BOTH);
        frame.setTitle(GResourceManager.getProductTitle());
     	ImageIcon imageIcon = GResourceManager.getInstance().getIcon("logo-small-image");
     	if(imageIcon != null) {
     		frame.setIconImage(imageIcon.getImage());
     	}
        // The workspace panel is a singleton, so args reach it only when it is first created.
        IRTWorkspacePanel workspacePanel = IRTWorkspacePanel.getInstance(args);
        
        frame.getContentPane().add(workspacePanel);
        
        //Validate frames that have preset sizes
        //Pack frames that have useful preferred size info, e.g. from their layout
        if (packFrame) {
            frame.pack();
        }
        else {
            frame.validate();
        }
        try {
            frame.setVisible(true);
            // Order matters here: closeAll can veto with ActionVetoException before anything is
            // saved, and exit follows only a successful save; an I/O or backing-store failure
            // shows its message and leaves the window open.
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    try {
                       MainDockingPanel.closeAll();
                       UserPreference.save();
                       System.exit(0);
                    } catch(ActionVetoException ave) {
                        //Doesn't exit the application
                    } catch (IOException e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(e.getWindow(), e1.getMessage());
					} catch (BackingStoreException e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(e.getWindow(), e1.getMessage());
					}
                }        
            });
        }catch (Exception e) {
        	JOptionPane.showMessageDialog(frame, e.getMessage());
        }
    }

    static {
        //Set the look and feel named by the application.defaultlaf property
        String laf = null;
		// Runs once when the class loads, before main; an exception while reading or setting
		// properties is swallowed, and laf stays null only if the read itself failed.
		try {
			laf = System.getProperty(DEFAULT_LAF);
			// Forces "\n" as the line separator for the whole JVM, whatever the platform.
			System.setProperty("line.separator", "\n");
			System.setProperty("user.appName", "EQSIRT");
		} 
		catch(Exception e) {}

		// Only the values "system" and "java" change the look and feel; any other value, or no
		// property, keeps the default.
		if(laf != null) {
	        try {
		        if ("system".equals(laf)) {
		            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		        }
		        else if("java".equals(laf)) {
		            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		        }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
    }

    /**
     * Main method
     * @param args
     */
    public static void main(String[] args) {
        // Builds the frame on the event dispatch thread, so all Swing construction happens on that
        // thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new IRTApplication(args);
            }
        });
    }
}
