/*
 * Keeps one shared set of file-type filters and builds lazily cached Swing file choosers from
 * them, each chooser showing the subset of filters for one kind of open or save dialog. The same
 * filters link FileEx.FileType values, extensions and chooser selections in both directions: a
 * chosen filter maps to a type by its description, a type maps back to its filter, and a file name
 * maps to a filter by its extension. createFile and convertFile build on these lookups to derive
 * new file names, and createFile numbers them from the files already in the target directory. All
 * state is static and shared by every caller.
 */
package com.caldalia.util;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import com.caldalia.util.FileEx.FileType;

public final class FileFactory 
{
	//file filters
	protected static FileFilterEx dataFilter = new FileFilterEx(new String[] {"DSS"}, "Data Files(*.DSS)");
	protected static FileFilterEx eqs6DataFilter = new FileFilterEx(new String[] {"ESS"}, "EQS 6 Data Files(*.ESS)");
	protected static FileFilterEx rawDataFilter = new FileFilterEx(new String[] {"DAT"}, "Raw data files(*.DAT)");
	protected static FileFilterEx covarianceFilter = new FileFilterEx(new String[] {"COVX"}, "Covariance matrix files(*.COVX)");
	protected static FileFilterEx simulationFilter = new FileFilterEx(new String[] {"ETS"}, "Simulation files(*.ETS)");
	/**
	 * Shares the COVX extension with covarianceFilter, so a lookup by name cannot tell the two
	 * apart; getFileType separates them by their descriptions.
	 */
	protected static FileFilterEx eqs6CovarianceFilter = new FileFilterEx(new String[] {"COVX"}, "EQS 6 Covariance matrix files(*.COVX)");
	protected static FileFilterEx eqs6SimulationFilter = new FileFilterEx(new String[] {"ETSX"}, "EQS 6 Simulation files(*.ETSX)");
	protected static FileFilterEx eqsModelFilter = new FileFilterEx(new String[] {"EQS"}, "EQS Model files(*.EQS)");
	protected static FileFilterEx diagramFilter = new FileFilterEx(new String[] {"EDS"}, "Diagram files(*.EDS)");
	protected static FileFilterEx efaModelFilter = new FileFilterEx(new String[] {"EFA"}, "EQS EFA Model files(*.EFA)");
	protected static FileFilterEx irtTextModelFilter = new FileFilterEx(new String[] {"ERS"}, "IRT Text Model Files(*.ERS)");
	protected static FileFilterEx irtObjectModelFilter = new FileFilterEx(new String[] {"ERX"}, "IRT Object Model Files(*.ERX)");
	protected static FileFilterEx outputFilter = new FileFilterEx(new String[] {"OUT"}, "Output Files(*.OUT)");
	protected static FileFilterEx htmlFilter = new FileFilterEx(new String[] {"HTML"}, "HTML Files(*.HTML)");
	protected static FileFilterEx xmlFilter = new FileFilterEx(new String[] {"XML"}, "XML Files(*.XML)");
	protected static FileFilterEx chartFilter = new FileFilterEx(new String[] {"CHF"}, "Chart Files(*.CHF)");
	/**
	 * Lists two extensions; getFileExtension(FileType) and the naming methods use only the first
	 * one the filter returns.
	 */
	protected static FileFilterEx jpegFilter = new FileFilterEx(new String[] {"JPG","JPEG"}, "JPEG Image Files(*.JPG,*.JPEG)");
	protected static FileFilterEx gifFilter = new FileFilterEx(new String[] {"GIF"}, "GIF Image Files(*.GIF)");
	protected static FileFilterEx pngFilter = new FileFilterEx(new String[] {"PNG"}, "PNG Image Files(*.PNG)");
	protected static FileFilterEx excelFilter = new FileFilterEx(new String[] {"XLS"}, "Excel Data Files(*.XLS)");
	protected static FileFilterEx spssFilter = new FileFilterEx(new String[] {"SAV"}, "SPSS Data Files(*.SAV)");
	/**
	 * DAT is also rawDataFilter's extension; the order of fileFilters decides which of the two a
	 * .DAT name resolves to.
	 */
	protected static FileFilterEx txtFilter = new FileFilterEx(new String[] {"TXT","CSV","DAT"}, "Text Data File(*.TXT,*.CSV,*.DAT)");
	protected static FileFilterEx efsFilter = new FileFilterEx(new String[] {"EFS"}, "Data Transformation Formula(*.EFS)");
	protected static FileFilterEx rLanguageFilter = new FileFilterEx(new String[] {"R"}, "R Language Model(*.R)");
	/**
	 * Search order for getFileFilter(String), which returns the first filter holding a matching
	 * extension: a .COVX name resolves to covarianceFilter, not eqs6CovarianceFilter, and a .DAT
	 * name to rawDataFilter, not txtFilter, because each comes earlier here.
	 */
	protected static FileFilterEx[] fileFilters =
	{
		dataFilter,eqs6DataFilter,rawDataFilter,covarianceFilter,
		simulationFilter,eqs6CovarianceFilter,eqs6SimulationFilter,
		eqsModelFilter,diagramFilter,irtTextModelFilter,irtObjectModelFilter,
		outputFilter,htmlFilter,xmlFilter,chartFilter,
		jpegFilter,gifFilter,pngFilter,
		excelFilter,spssFilter,txtFilter,efsFilter,
		rLanguageFilter
	};
	
	
	
	//file choosers
	private static JFileChooser fileChooser;
	/**
	 * This and the other chooser fields stay null until their getter's first call, which builds,
	 * configures and stores the chooser; later calls return that same instance, so its current
	 * directory and selected filter carry over from one dialog to the next.
	 */
	private static JFileChooser irtFileChooser;
	/**
	 * Filled only by getDataFileChooser1; getDataTextFileChooser keeps its own chooser in
	 * dataTextFileChooser.
	 */
	private static JFileChooserEx dataFileChooser1;
	private static JFileChooserEx dataTextFileChooser;
	private static JFileChooserEx dataFileChooser2;
	private static JFileChooserEx dataSaveFileChooser;
	private static JFileChooser modelFileChooser;
	private static JFileChooser textModelFileChooser;
	private static JFileChooser outputFileChooser;
	private static JFileChooser formulaFileChooser;
	private static JFileChooser rFileChooser;

	/**
	* get a file chooser dialog that displays text data files and EQS data files
	*/
	public static JFileChooser getDataTextFileChooser()
	{
		JFileChooserEx chooser = dataTextFileChooser;
		if(chooser==null)
		{
			chooser = new JFileChooserEx(System.getProperty("user.dir"));
			dataTextFileChooser = chooser;
			chooser.resetChoosableFileFilters();
			chooser.addChoosableFileFilter(txtFilter);
			chooser.addChoosableFileFilter(dataFilter);
			chooser.addChoosableFileFilter(eqs6DataFilter);
		}
		
		return chooser;
	}
	
	/**
	* get the first file chooser dialog that only displays the data file
	*/
	public static JFileChooserEx getDataFileChooser1(int dialogType)
	{
		// The data path preference is read only when the chooser is first built; later changes to
		// it do not move this cached chooser.
		if(dataFileChooser1==null)
		{
			String dataPath = UserPreference.getDataPath();
			dataFileChooser1 = new DataFileChooser(dataPath);		
			dataFileChooser1.resetChoosableFileFilters();
			dataFileChooser1.addChoosableFileFilter(dataFilter);
		}
		
		// Applied on every call, not just the first, because the one cached chooser serves callers
		// asking for different dialog types, e.g. JFileChooser.OPEN_DIALOG and then SAVE_DIALOG.
		dataFileChooser1.setDialogType(dialogType);
		
		return dataFileChooser1;
	}
	
	/**
	* get the second file chooser dialog that displays the data files for both EQS 5 and EQS 6
	*/
	public static JFileChooserEx getDataFileChooser2()
	{
		if(dataFileChooser2==null)
		{
			String dataPath = UserPreference.getDataPath();
			dataFileChooser2 = new JFileChooserEx(dataPath);
			dataFileChooser2.resetChoosableFileFilters();
			dataFileChooser2.addChoosableFileFilter(dataFilter);
			dataFileChooser2.addChoosableFileFilter(eqs6DataFilter);
			// Set after the adds so the EQS 5 data filter is the one selected when the dialog
			// first opens, whatever the adds left selected.
			dataFileChooser2.setFileFilter(dataFilter);
		}
		
		return dataFileChooser2;
	}
	
	/**
	* get the file chooser dialog to save data files
	*/
	public static JFileChooserEx getDataSaveFileChooser()
	{
		if(dataSaveFileChooser==null)
		{
			dataSaveFileChooser = new JFileChooserEx(System.getProperty("user.dir"));
			dataSaveFileChooser.resetChoosableFileFilters();
			dataSaveFileChooser.addChoosableFileFilter(dataFilter);
			dataSaveFileChooser.addChoosableFileFilter(eqs6DataFilter);
			dataSaveFileChooser.addChoosableFileFilter(spssFilter);
			dataSaveFileChooser.addChoosableFileFilter(excelFilter);
			// Makes the DSS filter current once all four save formats are in the list.
			dataSaveFileChooser.setFileFilter(dataFilter);
		}
		
		return dataSaveFileChooser;
	}
	
	/**
	* get the file chooser dialog to save both binary and text model files
	*/
	public static JFileChooser getIRTModelFileChooser()
	{
		if(modelFileChooser==null)
		{
			modelFileChooser = new JFileChooser(System.getProperty("user.dir"));
			// In Swing, resetChoosableFileFilters returns the list to its starting state, the
			// accept-all filter alone, before the IRT filters are added.
			modelFileChooser.resetChoosableFileFilters();
			modelFileChooser.addChoosableFileFilter(irtTextModelFilter);
			modelFileChooser.addChoosableFileFilter(irtObjectModelFilter);
		}
		
		return modelFileChooser;
	}
	
	/**
	* get the file chooser dialog to save text model files
	*/
	public static JFileChooser getTextIRTModelFileChooser()
	{
		if(textModelFileChooser==null)
		{
			textModelFileChooser = new JFileChooser(System.getProperty("user.dir"));
			textModelFileChooser.resetChoosableFileFilters();
			textModelFileChooser.addChoosableFileFilter(irtTextModelFilter);
		}
		
		return textModelFileChooser;
	}
	
	/**
	* get the file chooser dialog to save output files
	*/
	public static JFileChooser getOutputFileChooser()
	{
		if(outputFileChooser==null)
		{
			outputFileChooser = new JFileChooser(System.getProperty("user.dir"));
			outputFileChooser.resetChoosableFileFilters();
			outputFileChooser.addChoosableFileFilter(outputFilter);
			outputFileChooser.addChoosableFileFilter(htmlFilter);
			outputFileChooser.addChoosableFileFilter(xmlFilter);
		}
		
		return outputFileChooser;
	}

	/**
	* return a JFileChooserEx object
	*/
	public static JFileChooser getEQSFileChooser()
	{
		// getIRTFileChooser keeps its own chooser, so the two filter sets stay apart.
		if(fileChooser!=null)
			return fileChooser;
		
		// Uses new File("."), a relative path resolved against the process's working directory,
		// where the other choosers read user.dir.
		fileChooser = new JFileChooserEx(new File("."));
			
		fileChooser.resetChoosableFileFilters();

		//data files
		fileChooser.addChoosableFileFilter(dataFilter);
		fileChooser.addChoosableFileFilter(eqs6DataFilter);
		fileChooser.addChoosableFileFilter(excelFilter);
		fileChooser.addChoosableFileFilter(spssFilter);
		fileChooser.addChoosableFileFilter(txtFilter);
		
		//model files
		fileChooser.addChoosableFileFilter(eqsModelFilter);
		fileChooser.addChoosableFileFilter(efaModelFilter);
		fileChooser.addChoosableFileFilter(rawDataFilter);
		fileChooser.addChoosableFileFilter(diagramFilter);

		//output files
		fileChooser.addChoosableFileFilter(outputFilter);
		fileChooser.addChoosableFileFilter(htmlFilter);
		fileChooser.addChoosableFileFilter(xmlFilter);
		
		//others
		fileChooser.addChoosableFileFilter(covarianceFilter);
		fileChooser.addChoosableFileFilter(simulationFilter);
		fileChooser.addChoosableFileFilter(chartFilter);
		fileChooser.addChoosableFileFilter(rLanguageFilter);
		
		// Runs only when the chooser is built; a filter the user picks later stays current for the
		// next call.
		fileChooser.setFileFilter(dataFilter);
		
		return fileChooser;
	}
	
	public static JFileChooser getIRTFileChooser()
	{
		// Same pattern as getEQSFileChooser, but the stored chooser offers only the IRT text model
		// filter among model files and no covariance, simulation or diagram filters.
		JFileChooser fileChooser = irtFileChooser;
		if(fileChooser!=null)
			return fileChooser;
		
		fileChooser = new JFileChooserEx(System.getProperty("user.dir"));
		irtFileChooser = fileChooser;
			
		fileChooser.resetChoosableFileFilters();

		//data files
		fileChooser.addChoosableFileFilter(dataFilter);
		fileChooser.addChoosableFileFilter(eqs6DataFilter);
		fileChooser.addChoosableFileFilter(excelFilter);
		fileChooser.addChoosableFileFilter(spssFilter);
		fileChooser.addChoosableFileFilter(txtFilter);
		
		//model files
		fileChooser.addChoosableFileFilter(irtTextModelFilter);

		//output files
		fileChooser.addChoosableFileFilter(outputFilter);
		fileChooser.addChoosableFileFilter(htmlFilter);
		fileChooser.addChoosableFileFilter(xmlFilter);
		
		//others
		fileChooser.addChoosableFileFilter(chartFilter);
		fileChooser.addChoosableFileFilter(rLanguageFilter);
		
		fileChooser.setFileFilter(dataFilter);
		
		return fileChooser;
	}
	
	/**
	* get a file chooser dialog to save formula files
	*/
	public static JFileChooser getFormulaFileChooser()
	{
		if(formulaFileChooser==null)
		{
			// Opens in the formula path preference as read on the first call.
			formulaFileChooser = new JFileChooser(UserPreference.getFormulaPath());
			formulaFileChooser.resetChoosableFileFilters();
			formulaFileChooser.addChoosableFileFilter(efsFilter);
		}
		
		return formulaFileChooser;
	}
	
	public static JFileChooser getRFileChooser()
	{
		if(rFileChooser==null)
		{
			rFileChooser = new JFileChooser(System.getProperty("user.dir"));
			rFileChooser.resetChoosableFileFilters();
			rFileChooser.addChoosableFileFilter(rLanguageFilter);
		}
		
		return rFileChooser;
	}
	/**
	* find the file type by checking filter's description
	*/
	public static FileType getFileType(FileFilter filter)
	{
		// Matches by description, ignoring case, so the argument need not be one of these filter
		// instances; a filter whose description matches none of the tested ones, such as the
		// accept-all filter, yields INVALID.
		String desc = filter.getDescription();
		if(desc.equalsIgnoreCase(dataFilter.getDescription()))
			return FileType.DATA;
		else if(desc.equalsIgnoreCase(eqs6DataFilter.getDescription()))
			return FileType.EQS6_DATA;
		else if(desc.equalsIgnoreCase(rawDataFilter.getDescription()))
			return FileType.RAW_DATA;
		else if(desc.equalsIgnoreCase(covarianceFilter.getDescription()))
			return FileType.COVARIANCE_MATRIX;
		else if(desc.equalsIgnoreCase(eqs6CovarianceFilter.getDescription()))
			return FileType.EQS6_COVARIANCE_MATRIX;
		else if(desc.equalsIgnoreCase(simulationFilter.getDescription()))
			return FileType.SIMULATION;
		else if(desc.equalsIgnoreCase(eqs6SimulationFilter.getDescription()))
			return FileType.EQS6_SIMULATION;
		else if(desc.equalsIgnoreCase(diagramFilter.getDescription()))
			return FileType.EQS_DIAGRAM_MODEL;
		else if(desc.equalsIgnoreCase(eqsModelFilter.getDescription()))
			return FileType.EQS_TEXT_MODEL;
		else if(desc.equalsIgnoreCase(efaModelFilter.getDescription()))
			return FileType.EQS_EFA_MODEL;
		else if(desc.equalsIgnoreCase(irtTextModelFilter.getDescription()))
			return FileType.IRT_TEXT_MODEL;
		else if(desc.equalsIgnoreCase(irtObjectModelFilter.getDescription()))
			return FileType.IRT_OBJECT_MODEL;
		else if(desc.equalsIgnoreCase(outputFilter.getDescription()))
			return FileType.OUTPUT;
		else if(desc.equalsIgnoreCase(htmlFilter.getDescription()))
			return FileType.HTML;
		else if(desc.equalsIgnoreCase(xmlFilter.getDescription()))
			return FileType.XML;
		else if(desc.equalsIgnoreCase(excelFilter.getDescription()))
			return FileType.EXCEL;
		else if(desc.equalsIgnoreCase(spssFilter.getDescription()))
			return FileType.SPSS_DATA;
		else if(desc.equalsIgnoreCase(txtFilter.getDescription()))
			return FileType.TEXT;
		else if(desc.equalsIgnoreCase(chartFilter.getDescription()))
			return FileType.CHART;
		else if(desc.equalsIgnoreCase(jpegFilter.getDescription()))
			return FileType.JPEG;
		else if(desc.equalsIgnoreCase(gifFilter.getDescription()))
			return FileType.GIF;
		else if(desc.equalsIgnoreCase(pngFilter.getDescription()))
			return FileType.PNG;
		else if(desc.equalsIgnoreCase(rLanguageFilter.getDescription()))
			return FileType.R;
		
		return FileType.INVALID;
	}
	
	/**
	* get specified file filter given a type
	*/
	public static FileFilterEx getFileFilter(FileType type)
	{
		// Reverse of getFileType for the types it lists; any other type, including INVALID or
		// null, gets an IllegalArgumentException instead of a null result.
		if(type==FileType.DATA) return dataFilter;
		else if(type==FileType.EQS6_DATA) return eqs6DataFilter;
		else if(type==FileType.RAW_DATA) return rawDataFilter;
		else if(type==FileType.COVARIANCE_MATRIX) return covarianceFilter;
		else if(type==FileType.EQS6_COVARIANCE_MATRIX) return eqs6CovarianceFilter;
		else if(type==FileType.SIMULATION) return simulationFilter;
		else if(type==FileType.EQS6_SIMULATION) return eqs6SimulationFilter;
		else if(type==FileType.EQS_TEXT_MODEL) return eqsModelFilter;
		else if(type==FileType.EQS_DIAGRAM_MODEL) return diagramFilter;
		else if(type==FileType.EQS_EFA_MODEL) return efaModelFilter;
		else if(type==FileType.IRT_OBJECT_MODEL) return irtObjectModelFilter;
		else if(type==FileType.IRT_TEXT_MODEL) return irtTextModelFilter;
		else if(type==FileType.EXCEL) return excelFilter;
		else if(type==FileType.SPSS_DATA) return spssFilter;
		else if(type==FileType.TEXT) return txtFilter;
		else if(type==FileType.OUTPUT) return outputFilter;
		else if(type==FileType.HTML) return htmlFilter;
		else if(type==FileType.XML) return xmlFilter;
		else if(type==FileType.CHART) return chartFilter;
		else if(type==FileType.JPEG) return jpegFilter;
		else if(type==FileType.GIF) return gifFilter;
		else if(type==FileType.PNG) return pngFilter;
		else if(type==FileType.R) return rLanguageFilter;
		else
			throw new IllegalArgumentException("Invalid file type " + type);
	}
	
	/**
	* find file filter given a file
	*/
	public static FileFilterEx getFileFilter(File file)
	{
		// Only the last path element is used, so a dot in a directory name never affects the
		// match: a file data inside dir.v2 has no extension and gives null.
		return getFileFilter(file.getName());
	}
	
	/**
	* find file filter given a name by matching the filters' extensions
	*/
	public static FileFilterEx getFileFilter(String filename)
	{
		String extension = null;
		int index = filename.lastIndexOf(".");
		// Returns null for names with no dot and for names whose only dot leads, such as .DSS,
		// which count as having no extension.
		if(index<=0)
			return null;
		
		// Keeps the dot: MANUAL7.DSS gives .DSS, and a.b.DSS also gives .DSS since only the last
		// dot counts.
		extension = filename.substring(index);		
		for(FileFilterEx filter:fileFilters)
		{
			ArrayList<String> extensions = filter.getExtensions();
			for(String ext:extensions)
			{
				if(ext.equalsIgnoreCase(extension))
					return filter;
			}
		}
		return null;
	}
	
	/**
	* get the first extension associated with a specified file type
	*/
	public static String getFileExtension(FileType type)
	{
		// Takes the first entry of the filter's list; a type without a filter throws
		// IllegalArgumentException from getFileFilter(FileType).
		return getFileFilter(type).getExtensions().get(0);
	}
	
	/**
	* get extension from a file
	*/
	public static String getFileExtension(File file)
	{
		String extension = null;
		String name = file.getName();
		int index = name.lastIndexOf('.');
		
		// Same rule as getFileFilter(String): no dot, or a dot only at the start, gives null;
		// otherwise the result starts at the dot and keeps its case, e.g. report.out gives .out.
		if(index>0)
			extension = name.substring(index,name.length());

		return extension;
	}
	
	/**
	* add start/end quotation for specified file name if they does not exist
	*/
	public final static String getQuotationName(String filename)
	{
		// Each end is checked on its own: abc becomes 'abc', 'abc becomes 'abc', and 'abc' is
		// returned unchanged.
		if(!filename.startsWith("'"))
			filename = "'" + filename;
		
		if(!filename.endsWith("'"))
			filename = filename + "'";

		return filename;
	}
	
	public static FileEx convertFile(FileEx oldFile, FileType newType)
	{
		// The old file's type, not its actual name, picks which extensions may be stripped; a type
		// without a filter throws IllegalArgumentException here.
		FileFilterEx filter = getFileFilter(oldFile.getType());
		ArrayList<String> extensions = filter.getExtensions();
		
		String path = oldFile.getAbsolutePath();
		
		for(String extension:extensions)
		{
			String ext = "";
			// The last dot is searched afresh on every pass, but path changes only on the break,
			// so each pass compares the same tail with the next extension.
			int index = path.lastIndexOf(".");
			if(index>=0)
				ext = path.substring(index);
			
			// When no extension of the old type matches, the whole path is kept and the new
			// extension is appended after the existing one.
			if(ext.equalsIgnoreCase(extension))
			{
				path = path.substring(0,path.lastIndexOf("."));
				break;
			}			
		}
		
		FileFilterEx targetFilter = getFileFilter(newType);
		// The target type's first extension is appended directly to the remaining path.
		String newFilename = path + targetFilter.getExtensions().get(0);
		FileEx newFile = new FileEx(newFilename, newType);
		
		return newFile;
	}
	
	/**
	* create a new file based on the specified new file type and hook file type
	* the sequence of the file name is determined by levels of files in the hook file's parent
	*/
	public static FileEx createFile(FileEx hookFile, FileType newType, FileEx[] usedFiles)
	{
		File parent = null;
		String parentPath = null;
		String filename = null;
		
		// Without a hook file, the directory and base name come from the user preference for the
		// new type's category; data-like types are tested before formulas and models, and anything
		// else falls to the output path.
		if(hookFile==null)
		{
			if(FileEx.isData(newType) || FileEx.isCovarianceMatrix(newType) ||
			   FileEx.isEQS6CovarianceMatrix(newType) || FileEx.isRawData(newType) || FileEx.isSpssData(newType))
			{
				parentPath = UserPreference.getDataPath();
				filename = "Data";
			}
			else if(FileEx.isDataTransformFormula(newType))
			{
				parentPath = UserPreference.getFormulaPath();
				filename = "Formula";
			}
			else if(FileEx.isModel(newType))
			{
				parentPath = UserPreference.getModelPath();
				filename = "Model";
			}
			else
			{
				parentPath = UserPreference.getOutputPath();
				filename = "Output";
			}			
		}
		else
		{
			// With a hook file, the new file goes beside it and reuses its name minus its type's
			// extension.
			parentPath = hookFile.getAbsoluteParent();
			filename = getFilename(hookFile);
		}
		
		// A preference or parent that comes back null falls back to the working directory.
		if(parentPath==null)
			parentPath = System.getProperty("user.dir");
		
		parent = new File(parentPath);
		
		FileFilterEx newFilter = getFileFilter(newType);
		final ArrayList<String> extensions = newFilter.getExtensions();
		// Name used when no numbering applies, e.g. the output path, a separator, Output and the
		// type's first extension.
		String newFilename = parent.getAbsolutePath() + System.getProperty("file.separator") + filename + newFilter.getExtensions().get(0);

		// Data-like types and formulas are always numbered, EQS and IRT models follow the user's
		// incremental setting, and every other type keeps the plain name built above; each branch
		// below overwrites this initial true.
		boolean incremental = true;
		
		//always increment for data file
		if(FileEx.isData(newType) || FileEx.isCovarianceMatrix(newType) ||
		   FileEx.isEQS6CovarianceMatrix(newType) || FileEx.isRawData(newType) || FileEx.isSpssData(newType))
			incremental = true;
		//always increment for formula
		else if(FileEx.isDataTransformFormula(newType)) 
			incremental = true;
		//check the option for model files
		else if(FileEx.isEQSModel(newType) || FileEx.isIRTModel(newType))
			incremental = UserPreference.isModelFileIncremental();
		else
			incremental = false;
		
		if(incremental)
		{
			// This listing matches extensions ignoring case, as max() does.
			String[] names = parent.list(new FilenameFilter(){
				public boolean accept(File dir, String name)
				{
					for(String ext:extensions)
					{
						if(name.toLowerCase().endsWith(ext.toLowerCase()))
							return true;
					}
					
					return false;
				}
			});
			
			//the directory may not exist or may not be readable
			if(names==null)
				names = new String[0];


			//get file names for the given used files which has the same parent directory with the hook file
			if(usedFiles!=null)
			{
				// Names from usedFiles whose parent equals the target directory, ignoring case,
				// are added so numbering counts them even when the directory listing does not.
				int len = names.length;
				ArrayList<String> usedNames = new ArrayList<String>();
	
				for(int i=0;i<usedFiles.length;i++)
				{
					String usedParent = usedFiles[i].getParent();
					if(usedParent.equalsIgnoreCase(parent.getAbsolutePath()))
						usedNames.add(usedFiles[i].getName());
				}
				
				
				String[] temp = new String[len+usedNames.size()];
				
				// Directory names go first and used names after them; duplicates between the two
				// are harmless because only the maximum number matters.
				System.arraycopy(names, 0, temp, 0, Math.min(names.length,len+usedNames.size()));
				for(int i=0;i<usedNames.size();i++)
					temp[len+i] = usedNames.get(i);
				
				names = temp;
			}
			
			//create the new name
			newFilename = getDefaultFilename(newType);
			if(hookFile!=null)
				newFilename = getFilename(hookFile);
				
			// e.g. a hook named Data1.DSS gives base Data1; Data1.DSS itself has no digits after
			// that base, so with no other Data1N files max is 0 and the result is Data11 plus the
			// extension.
			int max = max(names,newFilename,newType);
			// Numbers are never reused or gap-filled: with File1 and File3 present the next name
			// is File4.
			newFilename = parent.getAbsolutePath() + System.getProperty("file.separator") + newFilename + (max+1) + newFilter.getExtensions().get(0);
		}
		
		return new FileEx(newFilename,newType);
	}
	
	private static String getDefaultFilename(FileType type)
	{
		if(type==FileType.IRT_TEXT_MODEL)
			return "Model";
		else
			return "File";
	}
	
	/**
	* get the file name minus its extension
	*/
	public static String getFilename(FileEx file)
	{
		// createFile checks its hook for null before calling, so this null result only reaches
		// other callers.
		if(file==null)
			return null;
		
		String oldFilename = file.getName();
		String newFilename = oldFilename;
		
		// Matching runs on a lower-cased copy while the cut is applied to the original, so
		// Data1.DSS and data1.dss both lose their extension and keep the stem's own case.
		oldFilename = oldFilename.toLowerCase();
		FileFilterEx filter = getFileFilter(file.getType());
		ArrayList<String> extensions = filter.getExtensions();
		
		for(String extension:extensions)
		{
			String suffix = extension.toLowerCase();
			if(oldFilename.endsWith(suffix))
			{
				// Because the suffix was found with endsWith, lastIndexOf lands on that trailing
				// occurrence and cuts only the extension.
				newFilename = newFilename.substring(0,oldFilename.lastIndexOf(suffix));
				break;
			}
		}
		
		// If no extension of the file's type matches, the full name comes back unchanged.
		return newFilename;
	}
	
	/**
	* get max serial number for the same level of files
	*/
	private static int max(String[] names, String baseName, FileType type)
	{
		FileFilterEx filter = getFileFilter(type);
		ArrayList<String> extensions = filter.getExtensions();
			
		int max = 0;
		
		// The base is quoted so its characters match literally; the digits between base and
		// extension form group 1, and the extensions are added unquoted as alternatives in group
		// 2.
		StringBuilder buffer = new StringBuilder(Pattern.quote(baseName) + "(\\d+)");
		buffer.append("(");
		boolean first = true;
		for(String extension:extensions)
		{
			if(!first)
				buffer.append("|");
			first = false;
			buffer.append(extension);
		}
		buffer.append(")");
		
		String patternString = buffer.toString();
		// With CASE_INSENSITIVE and matches(), the whole name must fit in any case: for base File,
		// FILE12 plus an extension counts, but Old_File12 or text after the extension does not.
		Pattern pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
		
		for(String name:names)
		{
			Matcher matcher = pattern.matcher(name);
			if(matcher.matches())
			{
				int index = 0;
				try
				{
					// A digit run too long for an int throws and leaves index at 0, so it never
					// raises the maximum.
					index = Integer.parseInt(matcher.group(1));
				}
				catch(NumberFormatException e) {}
				
				max = Math.max(max, index);
			}
		}
		
		// Stays 0 when nothing matches, so the first numbered file gets 1.
		return max;
	}
	
	public static void main(String[] args)
	{
		File f1 = new File("Examples\\MANUAL7.DSS");
		File f2 = new File("MANUAL7.DSS");
		try
		{
			// File.equals compares the abstract pathnames, so these two differ and f1=f2 prints
			// false.
			System.out.println("f1=" + f1.getAbsolutePath() + ",f2=" + f2.getCanonicalPath() + ",f1=f2=" + f1.equals(f2));
		}
		catch(IOException e)
		{
			// getCanonicalPath can throw IOException; it is printed here, not rethrown.
			e.printStackTrace();
		}
	}
}
