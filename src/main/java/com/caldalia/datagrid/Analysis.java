/*
 * Describes an analysis that supplies a title, a tooltip and a file, whose creation may fail with
 * transformer or I/O errors.
 */
package com.caldalia.datagrid;

import com.caldalia.util.FileEx;

import java.io.IOException;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

public interface Analysis {
	public FileEx getFile() throws TransformerConfigurationException,
			TransformerException, IOException;

	public String getTitle();

	public String getTooltip();
}
