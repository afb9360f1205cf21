package com.caldalia.util;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter over a list of extensions. The extensions are kept with their leading dot
 * (".DSS"), and the description is returned as given, since FileFactory maps a filter back to its
 * file type by the description.
 */
public class FileFilterEx extends FileFilter
{
	private final ArrayList<String>	extensions	= new ArrayList<String>();
	private final String			description;

	public FileFilterEx(String[] extensions, String description)
	{
		for (String extension : extensions)
		{
			this.extensions.add(extension.startsWith(".") ? extension : "." + extension);
		}
		this.description = description;
	}

	/**
	 * Accepts folders, so the chooser can move through them, and files ending in one of the
	 * extensions, ignoring case.
	 */
	public boolean accept(File f)
	{
		if (f == null)
			return false;
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		for (String extension : extensions)
		{
			if (name.endsWith(extension.toLowerCase()))
				return true;
		}
		return false;
	}

	public String getDescription()
	{
		return description;
	}

	public ArrayList<String> getExtensions()
	{
		return extensions;
	}
}
