/*
 * Lazily builds one shared java.util.logging Logger named after the user.appName system property,
 * writing to a timestamped file in the preference log folder. Every log method goes through
 * getLogger, so the first call creates the log folder and file handler and later calls reuse the
 * cached static. Each message is also shown on the status bar. The action-event variants look the
 * action up by its command and use its short description as the text.
 */
package com.caldalia.util;

import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.UIFactory;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.Action;

public class MVLogger {
	/**
	 * Assigned before any file work, so if the handler can't be created the logger is still cached
	 * without a file handler and later calls don't retry.
	 */
	private static Logger logger;
	public static Logger getLogger(){
		if( logger != null ){
			return logger;
		}
		
		try {
			String appName = System.getProperty("user.appName");
			logger = Logger.getLogger(appName);
			
			// Puts a timestamp down to the second in the file name, so each launch gets its own
			// log file.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			String currentTime = dateFormat.format(new Date()); 	
			
			// Cuts off the root logger's handlers, so messages go only to the file handler and not
			// to the console.
			logger.setUseParentHandlers(false);   
			
			String logPath = UserPreference.getLogPath();
			EQSUtilities.createFolders(null, new File(logPath));
			// The name is appName followed directly by the timestamp and ".log", with no separator
			// between them, inside the log folder.
			FileHandler handler = new FileHandler(logPath + System.getProperty("file.separator") + appName + currentTime + ".log");
			handler.setFormatter(new SimpleFormatter());
			logger.addHandler(handler);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return logger;
	}
	
    public static void log( Level level, String msg ){
    	getLogger().log(level, msg);
    	UIFactory.STATUS_BAR.setText( msg );
    }
    
    public static void log( Level level, String msg, Throwable thrown ){
    	getLogger().log(level, msg, thrown);
    	UIFactory.STATUS_BAR.setText( msg );
    	// The stack trace also goes to standard error, in addition to the file.
    	thrown.printStackTrace();
    }
	
	public static void logStart( Level level, ActionEvent e ){
		String actionDesc = getActionDesc( e );
		getLogger().log(level, actionDesc);
    	UIFactory.STATUS_BAR.setText( actionDesc );
    }
    
	/**
	 * Same body as logStart; the level passed in is the only way to tell start from end in the
	 * log.
	 */
	public static void logEnd( Level level, ActionEvent e ){
		String actionDesc = getActionDesc( e );
		getLogger().log(level, actionDesc);
    	UIFactory.STATUS_BAR.setText( actionDesc );
    }
    
    public static void logEnd( Level level, ActionEvent e, File file ){
    	String msg = String.format("Successful for " + getActionDesc( e ) );
    	// When a file is given, its absolute path follows after a space and ends the message with
    	// a newline.
    	if( file != null ){
    		msg += " " + file.getAbsolutePath() + "\n";
    	}
    	getLogger().log(level, msg);
    	UIFactory.STATUS_BAR.setText( msg );
    }
	
    private static String getActionDesc( ActionEvent e ){
    	Action action = ActionManagerEx.getInstance().getAction( e.getActionCommand() );
    	// Requires the command to map to a registered action with a SHORT_DESCRIPTION value,
    	// because toString is called on it directly.
    	String actionDesc = action.getValue(Action.SHORT_DESCRIPTION ).toString();
    	return actionDesc;
    }
}
