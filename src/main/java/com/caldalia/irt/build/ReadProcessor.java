package com.caldalia.irt.build;

import com.caldalia.util.EQSUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.ProgressMonitor;
import javax.swing.Timer;

/**
 * This class is used for reading progress while
 * importing data from text files. It will show
 * processing progress of data file to users.
 * 
 *
 */
public class ReadProcessor {
	/**The number of segments the data file is read in*/
	private static int SEGMENTS=100;
	/** The data file to be processed */
	private File file;
	/** The read thread for just reading procedure */
	private Thread readThread;
	/** The timer used to check read progress */
	private Timer readMonitor;
	/** The current offset of file */
	private int offset=0;
	/** Indicates whether processor is finished at the moment */ 
	private boolean finished=false;
	/** The read text to be processed further */
	private String text;
	/** The parent component of this read processor */
	private Component parentComponent;
	
	/**
	 * Constructs a ReadProcessor instance with
	 * specified file.
	 * @param file The data file to be processed
	 * further
	 */
	public ReadProcessor(File file){
		this.file=file;
		// The thread is only created here; the caller starts it through getReadThread.
		initReadThread();
	}
		
	/**
	 * The method used to configure the read
	 * thread used for just read data.
	 */
	private void initReadThread(){	
		readThread=new Thread(){
			public void run(){
				System.out.println("Start");
				try{
					BufferedReader in=new BufferedReader(new FileReader(file.getAbsolutePath()));
					int fileLength=(int)file.length();
					char[] temp=new char[fileLength];
					// The file is read in about SEGMENTS chunks of at least one character. A
					// 2500-byte file reads 25 characters per step, and with the 50 ms sleep that
					// takes about 5 seconds.
					int len=Math.max(1,fileLength/SEGMENTS);
					while(offset<file.length()){
						in.read(temp, offset, Math.min(fileLength-offset, len));	
						offset+=Math.min(fileLength-offset, len);
						try{
							Thread.sleep(50);
						}catch(InterruptedException e){
							e.printStackTrace();
						}
						System.out.println("Read length="+offset);
					}
					text=String.copyValueOf(temp);
					//Makes temp to be eligible for garbage collection
					temp=null;
					// This is set only after text is assigned; the monitor timer polls it.
					finished=true;
					System.out.println("text length="+text.length()+",file length="+file.length());
				}catch(IOException e){
					e.printStackTrace();
				}
				return;
			}
		};
	}
	
	/**
	 * Initializes the read timer and display dialog.
	 * @param component The parent component of this
	 * read processor
	 * @return The monitor with standard style for reading
	 * progress in the dialog.
	 */
	public Timer initReadMonitor(Component component){
		// The existing timer is reused only for the same parent component.
		if(readMonitor!=null&&component==parentComponent){
			return readMonitor;
		}
		parentComponent=component;
		// The maximum and the progress are both scaled by SEGMENTS. For a 2500-byte file the
		// maximum is 25, and an offset of 1250 shows as 12.
		final ProgressMonitor progressDialog=new ProgressMonitor(component,
				EQSUtilities.formatOpenMsg(file),
				null, 0, (int)(file.length()/SEGMENTS));
		//Initializes read monitor
		readMonitor=new Timer(10,new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				int index=offset/SEGMENTS;
				progressDialog.setProgress(index);
				
					// On finish or cancel, the timer stops, the dialog closes and the reader is
					// interrupted.
					if(finished||progressDialog.isCanceled()){
						readMonitor.stop();
						progressDialog.close();
						readThread.interrupt();
					}
			}	
		});
		return readMonitor;
	}
	
	/**
	 * Interrupts read thread and stops read timer.
	 * This method is usually used to interrupt 
	 * current read operation in this object.
	 */
	public void stop(){
		if(readThread!=null&&readThread.isAlive()){
			readThread.interrupt();
		}
		if(readMonitor!=null&&readMonitor.isRunning()){
			readMonitor.stop();
		}
	}
	
	/**
	 * Returns the read thread that just reads from the data
	 * file.
	 * @return The read thread.
	 */
	public Thread getReadThread(){
		return readThread;
	}
	
	/**
	 * Returns the read monitor that actions read progress.
	 * @return The read monitor for display
	 */
	public Timer getReadMonitor(){
		return readMonitor;
	}
	
	/**
	 * Returns whether the reading operation is finished at the moment
	 * @return Whether reading operation is finished at the moment 
	 */
	public boolean isFinished(){
		return finished;
	}
	
	/**
	 * Returns current read file offset
	 * @return The current offset of just reading file
	 */
	public int getOffset(){
		return offset;
	}
	
	/**
	 * Returns the text read from the disk
	 * @return The text read from the disk
	 */
	public String getText(){
		return text;
	}
	
	/**
	 * Returns the lines of the text split by the system
	 * line separator.
	 * @return The string lines from the read text
	 */
	public String[] getStringLines(){
		// Each separator character is its own delimiter and adjacent delimiters merge, so blank
		// lines are dropped. The text must be read (isFinished true) before this is called.
		StringTokenizer stringTokenizer=new StringTokenizer(text,System.getProperty("line.separator"));
		String[] lines=new String[stringTokenizer.countTokens()];
		int i=0;
		while(stringTokenizer.hasMoreTokens()){
			String line=stringTokenizer.nextToken();
			lines[i++]=line;
		}
		return lines;
	}
}
