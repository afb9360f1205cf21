/*
 * A border-layout panel that holds a replaceable FileEx reference to satisfy the FileBinding
 * interface; it does nothing with the file itself.
 */
package com.caldalia.share;

import com.caldalia.util.FileBinding;
import com.caldalia.util.FileEx;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class JFilePanel extends JPanel implements FileBinding {
	private FileEx file;
	
	public JFilePanel(FileEx file) {
		super(new BorderLayout());
		this.file=file;		
	}

	public void setFile(FileEx file) { this.file=file; }
	public FileEx getFile() { return file; }
}
