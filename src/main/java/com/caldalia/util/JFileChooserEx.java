/*
 * Extends JFileChooser so the chosen name follows the active filter: getSelectedFile appends the
 * filter's first extension to a name without a dot, setFileFilter swaps the extension when the new
 * filter rejects the current file, and approveSelection adds an overwrite prompt for save or
 * "Create" choosers and, when opening under the accept-all filter, a check that some other filter
 * accepts the file. getSelectedFile casts every filter other than accept-all to FileFilterEx.
 */
package com.caldalia.util;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Supports auto-adding the extension of the selected filter to the
 * name of the file.
 */
public class JFileChooserEx extends JFileChooser
{
	/**
	 * The approve text is compared to this value, so a chooser whose approve button reads "Create"
	 * gets the same overwrite prompt as a save dialog.
	 */
	public static final String CREATE = "Create";

	public JFileChooserEx(File file)
	{
		super(file);
	}

	public JFileChooserEx(String currentDirectoryPath)
	{
		super(currentDirectoryPath);
	}

	public void setSelectedFile(File file)
	{
		super.setSelectedFile(file);
	}

	public void setFileFilter(File file)
	{
		FileFilter filter = FileFactory.getFileFilter(file);
		setFileFilter(filter);
	}

	public void setFileFilter(FileFilter filter)
	{
		// This goes through the overriding getSelectedFile, so a name without a dot already
		// carries the old filter's extension: "report" under ".txt" becomes "report.txt", and if
		// the new ".csv" filter rejects it the name becomes "report.csv".
		File file = getSelectedFile();
		if (filter != null && file != null && filter instanceof FileFilterEx)
		{
			FileFilterEx newValue = (FileFilterEx) filter;
			if ((file != null) && (!filter.accept(file)))
			{
				String path = file.getName();
				String tokens[] = path.split("\\.");
				if (tokens.length > 1)
				{
					// Replace the current extension with the one of the new filter
					path = path.replace("." + tokens[tokens.length - 1], (CharSequence) newValue
							.getExtensions().get(0));
				}
				setSelectedFile(new File(path));
			}
		}
		super.setFileFilter(filter);
	}

	public File getSelectedFile()
	{
		File file = super.getSelectedFile();		
		FileFilter selectedFilter = getFileFilter();
		if (file != null && selectedFilter != null)
		{
			FileFilter acceptAllFileFilter = getAcceptAllFileFilter();
			String path = file.getName();

			// For example "report" with first extension ".txt" becomes "report.txt" in the same
			// directory; the extension is appended as is, so it needs its own leading dot, and any
			// name already holding a dot is left alone.
			if (!path.contains(".") && !selectedFilter.equals(acceptAllFileFilter))
			{
				// Add extension to the current file name
				String extension = ((FileFilterEx) selectedFilter).getExtensions().get(0);
				path += extension;
				file = new File(file.getParent(), path);
			}
			return (file);

		}
		return (file);
	}

	public void approveSelection()
	{
		File file = getSelectedFile();

		FileFilter acceptAllFileFilter = getAcceptAllFileFilter();
		FileFilter selectedFileFilter = getFileFilter();

		String approveButtonText = getApproveButtonText();

		if ((getDialogType() == SAVE_DIALOG)
				|| (approveButtonText != null && approveButtonText.equals(CREATE)))
		{
			String message = "File " + file.getAbsolutePath() + " alread exists."
					+ "\nDo you want to overwrite it?";
			if (file.getAbsoluteFile().exists())
			{
				// Only Yes approves; No or closing the prompt leaves the chooser open for another
				// choice.
				int returnValue = JOptionPane.showConfirmDialog(getParent(), message, "Save As",
						JOptionPane.YES_NO_OPTION);
				if (returnValue == JOptionPane.YES_OPTION)
				{
					super.approveSelection();
				}
			}
			else
			{
				super.approveSelection();
			}
		}
		else if (getDialogType() == OPEN_DIALOG && selectedFileFilter.equals(acceptAllFileFilter))
		{
			FileFilter[] filters = getChoosableFileFilters();
			FileFilter filterFound = null;
			// The first filter other than accept-all that accepts the file is enough to approve;
			// if none does, a message is shown and the chooser stays open.
			for (FileFilter filter : filters)
			{
				if (!filter.equals(acceptAllFileFilter))
				{
					if (filter.accept(file))
					{
						filterFound = filter;
						break;
					}
				}
			}
			if (filterFound != null)
			{
				super.approveSelection();
			}
			else
			{
				String message = "Not found correct file type!";
				JOptionPane.showMessageDialog(getParent(), message);
			}
		}
		else
		{
			// Open dialogs with a specific filter and custom dialogs approve with no extra check.
			super.approveSelection();
		}
	}
}
