package com.caldalia.util;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

public class UserPreference {

	/**
	 * Read once at class load; USER_DIRECTORY seeds the default log and formula folders, USER_HOME
	 * the default data folder.
	 */
	public static final String USER_DIRECTORY = System.getProperty("user.dir");
	public static final String USER_HOME = System.getProperty("user.home");
	/**
	 * Serves both as the preferences node name for the font keys and as the property name carried
	 * by the event that setEditorFont fires.
	 */
	public static final String EDITOR_FONT = "Editor Font";
	public static String DEFAULT_FONT_NAME = "Courier New";
	public static String DEFAULT_FONT_STYLE = "Plain";
	public static int DEFAULT_FONT_SIZE = 12;

	private static String fileSeparator = System.getProperty("file.separator");
	/**
	 * Only reported by getMaxRecentFileCount; putRecentFiles and getRecentFiles do not enforce it.
	 */
	private static int MAX_RECENT_FILES = 4;

	// Node name for software
	private static final String RECENT_FILES = "Recent Files";
	private static final String FIND_REPLACE = "Find Replace";
	private static final String WORKING_DIRECTORY = "Working Directory";
	private static final String FORMULA_FILE = "Formula File";
	private static final String LOOK_AND_FEEL = "Look and Feel";
	private static final String RUN_MODEL = "Run Model";
	private static final String NAME = "Name";
	private static final String STYLE = "Style";
	private static final String EQSIRT_SETUP_FILENAME = "EQSIRTSetup.ini";
	private static final String EQS_SETUP_FILENAME = "EQSSetup.ini";
	private static final String BASE = "Base";
	private static final String DATA = "Data";
	private static final String MODEL = "Model";
	private static final String OUTPUT = "Output";
	private static final String TMP = "Tmp";
	private static final String LOG = "Log";
	private static final String FORMULA = "Formula";
	private static final String FORMULA_FILENAME = "FormulaFilename";
	private static final String LAF_CLASS_NAME = "LAFClassName";
	private static final String DISPLAY_DIALOG = "DisplayDialog";
	private static final String CREATE_MODEL_FILE = "CreateModelFile";
	private static final String MODEL_FILE_INCREMENTAL = "ModelFileIncremental";
	private static final String MODEL_EXIST_OPTION = "ModelExistOption";
	private static final String EXIST_FILE_OVERWRITE = "ExistFileOverwrite";
	private static final String EXIST_FILE_OPEN = "ExistFileOpen";
	private static final String EXIST_FILE_NEW = "ExistFileNew";
	
	/**
	 * Default data folder is the home directory, then the full product name, then Data; initSetup
	 * uses it when the setup file has no Data line. These defaults must be initialised before the
	 * first static block runs initSetup, so they have to stay declared above it.
	 */
	private static final String DEFAULT_DATA_PATH = UserPreference.USER_HOME
			+ fileSeparator + GResourceManager.getFullProductName() + fileSeparator + DATA;
	private static final String DEFAULT_MODEL_PATH = DEFAULT_DATA_PATH;
    private static final String DEFAULT_OUTPUT_PATH = DEFAULT_DATA_PATH;
    private static final String DEFAULT_TEMP_PATH = DEFAULT_DATA_PATH + fileSeparator + TMP;
    private static final String DEFAULT_LOG_PATH = UserPreference.USER_DIRECTORY + fileSeparator + LOG;
    private static final String DEFAULT_FORMULA_PATH = UserPreference.USER_DIRECTORY + fileSeparator + FORMULA;
    private static final String DEFAULT_FORMULA_FILENAME = DEFAULT_FORMULA_PATH
            + fileSeparator + "Formula.efs";
	private static final String WORKING_ARRAY = "Working Array";
	private static final String SIZE = "Size";
    

	/**
	 * Absolute preference node paths; getRoot picks one per application so the two products keep
	 * separate settings under the user root.
	 */
	private static final String EQSIRT_ROOT = "/com/multivariate/eqsirt";
	private static final String EQS_ROOT = "/com/multivariate/eqs";

	/**
	 * Set only by the static block, for os.name values starting with Windows, Linux, Solaris or
	 * Mac, and it stays null for any other system. On Windows it is the home directory's
	 * AppData\Local folder.
	 */
	private static String userHomePath = null;
	private static String defaultBasePath = "";
	/**
	 * Caches of computed default folders, filled the first time the matching getPref...Path method
	 * finds no stored value, so later calls skip the directory checks.
	 */
	private static String defaultDataPath = null;
	private static String defaultOutputPath = null;
	private static String defaultTmpPath = null;
	private static String defaultLogPath = null;
	private static String defaultFormulaPath = null;
	private static String irtPrefFilename = "EQSIRTPreference.xml";
	private static String irtWorkspaceFilename = "EQSIRTWorkspace.xml";
	private static String eqsPrefFilename = "EQSPreference.xml";
	private static String eqsWorkspaceFilename = "EQSWorkspace.xml";
    /**
     * Filled by initSetup from the setup file. Their initialisers run before the static block only
     * because they are declared earlier; if moved below it, these defaults would overwrite the
     * values initSetup read.
     */
    private static String serialNumber = "";
	private static String serialNumberWithSlash = "";
	private static String copyright = "2013";
	private static String build = "36.11";

	static {
		// Runs once at class load. Any exception is swallowed, including the IOException initSetup
		// throws when the setup file is missing or has no serial number, so the class still loads
		// with whatever state was reached.
		String osName = System.getProperty("os.name");
		try {
			if (osName.startsWith("Windows")) {
				UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
				userHomePath = System.getProperty("user.home") + fileSeparator
						+ "AppData" + fileSeparator + "Local";
			} else if (osName.startsWith("Linux") || osName.startsWith("Solaris")) {
				UIManager
						.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				userHomePath = System.getProperty("user.home");
			} else if (osName.startsWith("Mac")) {
				UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
				userHomePath = System.getProperty("user.home");
			}
            // Runs even when os.name matched none of the branches, and reads the DEFAULT_*
            // constants and license fields declared above.
            initSetup();
		} catch (Exception ex) {
        }
	}

	public static final String TOOL_BAR = "Tool Bar";
	public static final String STYLE_BAR = "Style Bar";
	public static final String FORMULA_BAR = "Formula Bar";
	public static final String STATUS_BAR = "Status Bar";
	private static final String DISPLAY_BAR = "Display Bar";
	
	/**
	 * TreeMap keyed by the Font style constant, so values iterate as Plain (0), Bold (1), Italic
	 * (2), Bold and Italic (3); getFontStyleNames and getFontStyle rely on this order.
	 */
	private static final Map<Integer, String> fontStyles = new TreeMap<Integer, String>();
	static {
		fontStyles.put(Font.PLAIN, "Plain");
		fontStyles.put(Font.BOLD, "Bold");
		fontStyles.put(Font.ITALIC, "Italic");
		fontStyles.put(Font.BOLD + Font.ITALIC, "Bold and Italic");
	}
    
	/**
	 * Shared by every caller of the static listener methods; EventListenerList stores each
	 * listener's class and the listener in alternating array slots.
	 */
	protected static EventListenerList listenerList = new EventListenerList();

	/**
	 * Package-private; in this class instances serve only as the event source in setEditorFont.
	 */
	UserPreference() {
	}

	public static String getUserHomePath() {
		return userHomePath;
	}

	public static int getMaxRecentFileCount() {
		return MAX_RECENT_FILES;
	}

	/**
	 * Only the exact value EQS selects the EQS product; a missing or differently cased property
	 * means the IRT product. This choice drives getRoot, getPrefFile and the setup filename.
	 */
	public static boolean isEQSApplication() {
		String appName = System.getProperty("user.appName");
		if ("EQS".equals(appName))
			return true;
		else
			return false;
	}

	public static boolean isIRTApplication() {
		return !isEQSApplication();
	}

	/**
	 * Each call resolves the node again, creating it under the user root if needed, so the result
	 * follows user.appName at call time.
	 */
	public static Preferences getRoot() {
		if (isEQSApplication()) {
			return Preferences.userRoot().node(EQS_ROOT);
		} else {
			return Preferences.userRoot().node(EQSIRT_ROOT);
		}
	}

	/**
	 * Builds userHomePath, company name, product name and the preference XML name into one path,
	 * creating the company and product folders one level at a time with mkdir; the XML file itself
	 * is not created here.
	 */
	public static File getPrefFile() {
		File company = new File(userHomePath + fileSeparator
				+ GResourceManager.getCompanyName());
		if (!company.exists()) {
			company.mkdir();
		}
		File product = new File(company.getAbsolutePath() + fileSeparator
				+ GResourceManager.getProductName());
		if (!product.exists()) {
			product.mkdir();
		}
		String prefFilename = null;
		if (isEQSApplication()) {
			prefFilename = eqsPrefFilename;
		} else {
			prefFilename = irtPrefFilename;
		}
		File prefFile = new File(product.getAbsolutePath() + fileSeparator
				+ prefFilename);
		return prefFile;
	}

	/**
	 * When the file exists, the tree in memory is replaced by the file's contents: the root node
	 * is removed first so keys missing from the file disappear, then importPreferences recreates
	 * nodes at the paths recorded in the file. Without a file, setup runs again and the fresh tree
	 * is written out. Errors in either branch are printed, not thrown, and in every case the look
	 * and feel is reapplied from the stored class name.
	 */
	public static void load() throws IOException,
			InvalidPreferencesFormatException, BackingStoreException {
		File prefFile = getPrefFile();
		InputStream in = null;
		try {
			if (prefFile.exists()) {
				getRoot().removeNode();
				in = new FileInputStream(prefFile);
				Preferences.importPreferences(in);
				// clear removes only the root node's own keys; child nodes such as Working
				// Directory keep their imported values.
				getRoot().clear();
			} else {
				initSetup();
				save();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				UIManager.setLookAndFeel(getLookAndFeelClassName());
			} catch (Exception ex) {
			}
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Writes the whole subtree of the current root as XML over the file from getPrefFile, then
	 * flushes the tree to the platform backing store.
	 */
	public static void save() throws IOException, BackingStoreException {
		OutputStream out = new FileOutputStream(getPrefFile());
		getRoot().exportSubtree(out);
		out.close();
		getRoot().flush();
	}

	public static Preferences getRecentFileNode() {
		return getRoot().node(RECENT_FILES);
	}

	public static Preferences getFindReplaceNode() {
		return getRoot().node(FIND_REPLACE);
	}

	public static Preferences getFindCommandNode() {
		return getFindReplaceNode().node("Command");
	}

	public static Preferences getFindStringNode() {
		return getFindReplaceNode().node("Find Strings");
	}

	public static Preferences getReplaceStringNode() {
		return getFindReplaceNode().node("Replace Strings");
	}

	public static Preferences getFindOptionNode() {
		return getFindReplaceNode().node("Option");
	}

	/**
	 * Returns one entry per child of Recent Files, in the order childrenNames gives. Each child
	 * needs a type key holding a FileEx.FileType constant name, since the empty default makes
	 * valueOf throw IllegalArgumentException.
	 */
	public static FileEx[] getRecentFiles() throws BackingStoreException {
		Preferences parent = getRecentFileNode();
		String[] nodeNames = parent.childrenNames();
		FileEx[] files = new FileEx[nodeNames.length];
		Preferences node = null;
		String filename = null;
		FileEx.FileType type = null;
		for (int i = 0; i < nodeNames.length; i++) {
			node = parent.node(nodeNames[i]);
			filename = node.get("name", "");
			type = FileEx.FileType.valueOf(node.get("type", ""));
			files[i] = new FileEx(filename, type);
		}
		return files;
	}

	/**
	 * Writes to child File plus the index, e.g. index 2 goes to File2, overwriting that slot's
	 * name and type; children for higher indices from earlier calls are left in place.
	 */
	public static void putRecentFiles(int index, String name, FileEx.FileType type)
			throws BackingStoreException {
		Preferences parent = getRecentFileNode();
		Preferences node = null;
		node = parent.node("File" + index);
		if (node != null) {
			node.put("name", name);
			node.put("type", type.toString());
		}
	}

	/**
	 * Returns -1 when no command has been stored.
	 */
	public static int getFindCommand() throws BackingStoreException {
		Preferences node = getFindCommandNode();
		return node.getInt("Command", -1);
	}

	public static ArrayList<String> getFindStrings() {
		Preferences node = getFindStringNode();
		return getFindReplaceStrings(node);
	}

	public static ArrayList<String> getReplaceStrings() {
		Preferences node = getReplaceStringNode();
		return getFindReplaceStrings(node);
	}

	/**
	 * Collects every non-null value under the node's keys, in the order keys returns them; if keys
	 * fails, the error is printed and an empty list is returned.
	 */
	private static ArrayList<String> getFindReplaceStrings(Preferences node) {
		ArrayList<String> finds = new ArrayList<String>();
		try {
			if (node != null) {
				String key = null;
				String find = null;
				for (String s : node.keys()) {
					key = s;
					find = node.get(key, null);
					if (find != null) {
						finds.add(find);
					}
				}
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		return finds;
	}

	/**
	 * Forward, Selected and Case Sensitive each default to true when never stored.
	 */
	public static boolean isFindForward() {
		Preferences node = getFindOptionNode();
		return node.getBoolean("Forward", true);
	}

	public static boolean isFindSelected() {
		Preferences node = getFindOptionNode();
		return node.getBoolean("Selected", true);
	}

	public static boolean isFindCaseSensitive() {
		Preferences node = getFindOptionNode();
		return node.getBoolean("Case Sensitive", true);
	}

	/**
	 * Writes the command, both string histories and the three search flags in one call; each
	 * history replaces what was stored rather than extending it.
	 */
	public static void putFindReplace(int command, Collection<String> finds,
			Collection<String> replaces, boolean forward, boolean selected,
			boolean caseSensitive) {
		Preferences node = getFindCommandNode();
		node.putInt("Command", command);

		node = getFindStringNode();
		putFindReplaceStrings(finds, node);

		node = getReplaceStringNode();
		putFindReplaceStrings(replaces, node);

		node = getFindOptionNode();
		node.putBoolean("Forward", forward);
		node.putBoolean("Selected", selected);
		node.putBoolean("Case Sensitive", caseSensitive);
	}

	/**
	 * Clears the node's keys, then stores strings under keys 0, 1, 2 and so on in iteration order.
	 * The counter is bumped after each put and the loop stops once it passes 10, so at most 11
	 * strings are kept: the 11th is stored as key 10, the counter becomes 11 and the loop breaks.
	 */
	private static void putFindReplaceStrings(Collection<String> finds,
			Preferences node) {
		try {
			node.clear();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		int key = 0;
		for (String find : finds) {
			node.put(key + "", find);
			if (++key > 10) {
				break;
			}
		}
	}

	public static String getSerialNumber() {
		return serialNumber;
	}
	
	public static String getSerialNumberWithSlash() {
        return serialNumberWithSlash;
    }

	public static String getCopyrightYear() {
		return copyright;
	}

	public static String getBuildVersion() {
		return build;
	}

	/**
	 * Null or empty paths are ignored, so a stored base path can be changed but never cleared
	 * through this setter; the other path setters below follow the same rule.
	 */
	public static void setPrefBasePath(String pathname) {
		if (pathname != null && !pathname.isEmpty()) {
			getRoot().node(WORKING_DIRECTORY).put(BASE, pathname);
		}
	}

	/**
	 * Get saved base path
	 * 
	 * @return the saved base path, or an empty string
	 */
	public static String getPrefBasePath() {
		return getRoot().node(WORKING_DIRECTORY).get(BASE, "");
	}

	public static void setPrefDataPath(String pathname) {
		if (pathname != null && !pathname.isEmpty()) {
			getRoot().node(WORKING_DIRECTORY).put(DATA, pathname);
		}
	}

	/**
	 * Get saved data path
	 * 
	 * @return possibly null
	 */
	public static String getPrefDataPath() {
		// Resolution order is the stored Data entry, then the cached default, then home/full
		// product name/Data, created one level at a time. If creation throws, a message dialog
		// reports it and the user home path is returned without caching.
		String pathname = getRoot().node(WORKING_DIRECTORY).get(DATA, null);
		if (pathname != null) {
			return pathname;
		}
		
		if (defaultDataPath != null) {
		    return defaultDataPath;
		}
		
		String path = UserPreference.USER_HOME + fileSeparator + GResourceManager.getFullProductName();
		try {
		    File pathFile = new File(path);
		    if (!pathFile.exists()) {
		        pathFile.mkdir();
		    }
		    pathname = path + fileSeparator + DATA;
		    pathFile = new File(pathname);
		    if (!pathFile.exists()) {
		        pathFile.mkdir();
		    }
		    defaultDataPath = pathname;
		    return defaultDataPath;
		} catch (Exception ex) {
		    JOptionPane p = null;
            p.showMessageDialog(null, "Failed to create directory " + path + " for saving user's data files\n" + ex.getMessage());
		    return getUserHomePath();
		}
	}

	/**
	 * These getters go through getPath, so each returns the stored value or, for data, tmp, log
	 * and formula, a computed default folder.
	 */
	public static String getBasePath() {
		return getPath(BASE);
	}

	public static String getDataPath() {
		return getPath(DATA);
	}

	/**
	 * Returns the data path, not the stored Model entry, which is read only through
	 * getPrefModelPath; getOutputPath likewise ignores the Output entry.
	 */
	public static String getModelPath() {
		return getDataPath();
	}

	public static String getOutputPath() {
		return getDataPath();
	}

	public static String getTmpPath() {
		return getPath(TMP);
	}

	public static String getLogPath() {
		return getPath(LOG);
	}

	public static String getFormulaPath() {
		return getPath(FORMULA);
	}

	/**
	 * Dispatches on the node key constant to the matching getPref...Path method; any other name
	 * returns null.
	 */
	private static String getPath(String name) {
		getPrefBasePath();
		String path = "";
		if (name.equals(BASE)) {
			path = getPrefBasePath();
		} else if (name.equals(DATA)) {
			path = getPrefDataPath();
		} else if (name.equals(MODEL)) {
			path = getPrefModelPath();
		} else if (name.equals(OUTPUT)) {
			path = getPrefOutputPath();
		} else if (name.equals(TMP)) {
			path = getPrefTmpPath();
		} else if (name.equals(LOG)) {
			path = getPrefLogPath();
		} else if (name.equals(FORMULA)) {
			path = getPrefFormulaPath();
		} else {
			return null;
		}

		return path;
	}

	/**
	 * The default argument is evaluated on every call, so getDataPath runs, and may create the
	 * data folder, even when a Model entry is stored.
	 */
	public static String getPrefModelPath() {
		return getRoot().node(WORKING_DIRECTORY).get(MODEL, getDataPath());
	}

	public static void setPrefModelPath(String pathname) {
		if (pathname != null && !pathname.isEmpty()) {
			getRoot().node(WORKING_DIRECTORY).put(MODEL, pathname);
		}
	}

	/**
	 * Stored Output entry, else the cached default, else the data path plus Output, created with
	 * mkdir so the data folder must already exist, then cached. On an exception a dialog is shown
	 * and the user home path is returned.
	 */
	public static String getPrefOutputPath() {
		String path = getRoot().node(WORKING_DIRECTORY).get(OUTPUT, null);
		if (path != null) {
		    return path;
		}

        if (defaultOutputPath != null) {
            return defaultOutputPath;
        }
        
        try {
            path = getDataPath() + fileSeparator + "Output";
            File pathFile = new File(path);
            if (!pathFile.exists()) {
                pathFile.mkdir();
            }
            defaultOutputPath = path;
        } catch (Exception ex) {
            JOptionPane p = null;
            p.showMessageDialog(null, "Failed to create directory " + path + " for saving user's output files\n" + ex.getMessage());
            return getUserHomePath();
        }
            
		return path;


	}

	public static void setPrefOutputPath(String pathname) {
		if (pathname != null && !pathname.isEmpty()) {
			getRoot().node(WORKING_DIRECTORY).put(OUTPUT, pathname);
		}
	}

	/**
	 * Same scheme as the output path with a Tmp subfolder, e.g. data path /home/u/P/Data gives
	 * /home/u/P/Data/Tmp. After initSetup has run, a Tmp entry is stored as a sibling of the data
	 * folder, so this default applies only when that entry is missing.
	 */
	public static String getPrefTmpPath() {
		String path = getRoot().node(WORKING_DIRECTORY).get(TMP, null);
		if (path != null) {
			return path;
		}

		if (defaultTmpPath != null) {
			return defaultTmpPath;
		}

		try {
			path = getDataPath() + fileSeparator + TMP;
			File pathFile = new File(path);
			if (!pathFile.exists()) {
				pathFile.mkdir();
			}
			defaultTmpPath = path;
		} catch (Exception ex) {
			JOptionPane p = null;
			p.showMessageDialog(
					null,
					"Failed to create directory " + path
							+ " for saving user's temporary files\n"
							+ ex.getMessage());
			return getUserHomePath();
		}

		return path;

	}

	public static void setPrefTempPath(String pathname) {
		if (pathname != null && !pathname.isEmpty()) {
			getRoot().node(WORKING_DIRECTORY).put(TMP, pathname);
		}
	}

	/**
	 * Same lookup and caching as the Tmp path, using a Log subfolder of the data path.
	 */
	public static String getPrefLogPath() {
		String path = getRoot().node(WORKING_DIRECTORY).get(LOG, null);
		if (path != null) {
			return path;
		}

		if (defaultLogPath != null) {
			return defaultLogPath;
		}

		try {
			path = getDataPath() + fileSeparator + LOG;
			File pathFile = new File(path);
			if (!pathFile.exists()) {
				pathFile.mkdir();
			}
			defaultLogPath = path;
		} catch (Exception ex) {
			JOptionPane p = null;
			p.showMessageDialog(
					null,
					"Failed to create directory " + path
							+ " for saving user's log files\n"
							+ ex.getMessage());
			return getUserHomePath();
		}

		return path;

	}

	public static void setPrefLogPath(String pathname) {
		if (pathname != null && !pathname.isEmpty()) {
			getRoot().node(WORKING_DIRECTORY).put(LOG, pathname);
		}
	}

	/**
	 * Same lookup and caching as the Tmp path, using a Formula subfolder of the data path.
	 */
	public static String getPrefFormulaPath() {
		String path = getRoot().node(WORKING_DIRECTORY).get(FORMULA, null);
		if (path != null) {
			return path;
		}

		if (defaultFormulaPath != null) {
			return defaultFormulaPath;
		}

		try {
			path = getDataPath() + fileSeparator + FORMULA;
			File pathFile = new File(path);
			if (!pathFile.exists()) {
				pathFile.mkdir();
			}
			defaultFormulaPath = path;
		} catch (Exception ex) {
			JOptionPane p = null;
			p.showMessageDialog(
					null,
					"Failed to create directory " + path
							+ " for saving user's formula files\n"
							+ ex.getMessage());
			return getUserHomePath();
		}

		return path;
	}

	public static void setPrefFormulaPath(String pathname) {
		if (pathname != null && !pathname.isEmpty()) {
			getRoot().node(WORKING_DIRECTORY).put(FORMULA, pathname);
		}
	}

	/**
	 * Out-of-range sizes are replaced by the default rather than clamped to the nearer bound.
	 */
	public static void setWorkingArraySize(int size) {
		if (size < Constants.MIN_WORKING_ARRAY_SIZE || size > Constants.MAX_WORKING_ARRAY_SIZE) {
			size = Constants.DEFAULT_WORKING_ARRAY_SIZE;
		}
		getRoot().node(WORKING_ARRAY).putInt(SIZE, size);
	}

	public static int getWorkingArraySize() {
		return getRoot().node(WORKING_ARRAY).getInt(SIZE, Constants.DEFAULT_WORKING_ARRAY_SIZE);
	}

	/**
	 * Falls back to Formula.efs in the working directory's Formula folder; initSetup normally
	 * stores the formula path plus Formula.efs instead.
	 */
	public static String getFormulaFilename() {
		return getRoot().node(FORMULA_FILE).get(FORMULA_FILENAME,
				DEFAULT_FORMULA_FILENAME);
	}

	public static void setFormulaFilename(String filename) {
		if (filename != null && !filename.isEmpty()) {
			getRoot().node(FORMULA_FILE).put(FORMULA_FILENAME, filename);
		}
	}

	/**
	 * Without a stored class name, returns the class of the look and feel currently installed, so
	 * load then reapplies the active one.
	 */
	public static String getLookAndFeelClassName() {
		String laf = getRoot().node(LOOK_AND_FEEL).get(LAF_CLASS_NAME, null);
		if (laf == null) {
			laf = UIManager.getLookAndFeel().getClass().getName();
		}
		return laf;
	}

	public static void setLookAndFeelClassName(String lafClassName) {
		if (lafClassName != null && !lafClassName.isEmpty()) {
			getRoot().node(LOOK_AND_FEEL).put(LAF_CLASS_NAME, lafClassName);
		}
	}

	/**
	 * A stored name is returned only if it exactly matches an installed font family, case
	 * included; otherwise, for example for a font removed since it was saved, Courier New is
	 * returned.
	 */
	public static String getEditorFontName() {
		String fontName = getRoot().node(EDITOR_FONT).get(NAME,
				DEFAULT_FONT_NAME);
		String fontNames[] = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames();
		for (String name : fontNames) {
			if (name.equals(fontName)) {
				return fontName;
			}
		}
		return DEFAULT_FONT_NAME;
	}

	public static void setEditorFontName(String fontName) {
		getRoot().node(EDITOR_FONT).put(NAME, fontName);
	}

	/**
	 * The stored style must equal one of the four labels exactly; e.g. a stored bold returns
	 * Plain, although getFontStyle would accept it by ignoring case.
	 */
	public static String getEditorFontStyle() {
		String fontStyle = getRoot().node(EDITOR_FONT).get(STYLE,
				DEFAULT_FONT_STYLE);
		for (String name : fontStyles.values()) {
			if (name.equals(fontStyle)) {
				return fontStyle;
			}
		}
		return DEFAULT_FONT_STYLE;
	}

	public static void setEditorFontStyle(String fontStyle) {
		getRoot().node(EDITOR_FONT).put(STYLE, fontStyle);
	}

	/**
	 * The size is kept as text. A missing key passes null to parseInt, which throws
	 * NumberFormatException; that is caught, so 12 is returned. Unparsable or negative text also
	 * gives 12, while 0 passes through.
	 */
	public static int getEditorFontSize() {
		String fontSize = getRoot().node(EDITOR_FONT).get(SIZE, null);
		int size = DEFAULT_FONT_SIZE;
		try {
			size = Integer.parseInt(fontSize);
			if (size < 0) {
				size = DEFAULT_FONT_SIZE;
			}
		} catch (Exception ex) {
			// handled by statement below
		}
		return size;
	}

	public static void setEditorFontSize(int fontSize) {
		getRoot().node(EDITOR_FONT).put(SIZE, fontSize + "");
	}

	/**
	 * Built from the three checking getters, so unknown names or styles fall back to the defaults.
	 */
	public static Font getEditorFont() {
		return new Font(getEditorFontName(), getFontStyle(getEditorFontStyle()),
				getEditorFontSize());
	}

    /**
     * Compares against the current font from getEditorFont and, when equal, writes and fires
     * nothing. Otherwise the three keys are stored and every registered listener receives an event
     * whose old value is the previous font. The keys hold the raw arguments, while the event
     * carries the Font built from them.
     */
    public static void setEditorFont(String fontName, String fontStyle,
			int fontSize) {
		Font old = getEditorFont();
		Font font = new Font(fontName, getFontStyle(fontStyle), fontSize);
		if (old.equals(font)) {
			return;
		}
		setEditorFontName(fontName);
		setEditorFontStyle(fontStyle);
		setEditorFontSize(fontSize);
		PropertyChangeEvent evt = new PropertyChangeEvent(new UserPreference(),
				UserPreference.EDITOR_FONT, old, font);
		firePeropertyChanged(evt);
	}

	/**
	 * Maps the Font style integer through fontStyles, e.g. Font.BOLD + Font.ITALIC = 3 becomes
	 * Bold and Italic, then delegates.
	 */
	public static void setEditorFont(String fontName, int fontStyle,
			int fontSize) {
		setEditorFont(fontName, fontStyles.get(fontStyle), fontSize);
	}

	public static String[] getFontStyleNames() {
		return fontStyles.values().toArray(new String[0]);
	}

	/**
	 * Case-insensitive reverse lookup in the style table; an unknown or null name gives Font.PLAIN
	 * because equalsIgnoreCase returns false for null.
	 */
	public static int getFontStyle(String styleName) {
		for (int style : fontStyles.keySet()) {
			if (fontStyles.get(style).equalsIgnoreCase(styleName)) {
				return style;
			}
		}
		return Font.PLAIN;
	}

	/**
	 * Defaults to True; parseBoolean accepts true in any case and reads anything else as false.
	 */
	public static boolean isDisplayRunDialog() {
		boolean display = true;
		String s = getRoot().node(RUN_MODEL)
				.get(DISPLAY_DIALOG, "True");
		try {
			display = Boolean.parseBoolean(s);
		} catch (Exception ex) {
			// Handled by statement below
		}
		return display;
	}

	public static void setDiaplyRunDialog(boolean display) {
		String s = (display ? "True" : "False");
		getRoot().node(RUN_MODEL).put(DISPLAY_DIALOG, s);
	}

	/**
	 * An unset bar is shown, except names ending in Formula Bar, which default to hidden.
	 */
	public static boolean isDisplayBar(String barName) {
		boolean display = true;
		String s = getRoot().node(DISPLAY_BAR).get(barName, null);
		if (s == null) {
			if (barName.endsWith(FORMULA_BAR)) {
				s = "False";
			} else {
				s = "True";
			}
		}
		try {
			display = Boolean.parseBoolean(s);
		} catch (Exception ex) {
			// Handled by statement below
		}
		return display;
	}

	public static void setDisplayBar(String barName, boolean b) {
		String s = (b ? "True" : "False");
		getRoot().node(DISPLAY_BAR).put(barName, s);
	}

	public static void setModelFileIncremental(boolean display) {
		String s = (display ? "True" : "False");
		getRoot().node(CREATE_MODEL_FILE).put(MODEL_FILE_INCREMENTAL, s);
	}

	/**
	 * Defaults to False when never set.
	 */
	public static boolean isModelFileIncremental() {
		boolean incremental = true;
		String s = getRoot().node(CREATE_MODEL_FILE).get(
				MODEL_FILE_INCREMENTAL, "False");
		try {
			incremental = Boolean.parseBoolean(s);
		} catch (Exception ex) {
			// Handled by statement below
		}
		return incremental;
	}

	public static void setModelExistOption(String option) {
		getRoot().node(CREATE_MODEL_FILE).put(MODEL_EXIST_OPTION, option);
	}

	public static boolean isModelExistOverwrite() {
		return getModelExistOption().equalsIgnoreCase(EXIST_FILE_OVERWRITE);
	}

	public static void setModelExistOverwrite() {
		getRoot().node(CREATE_MODEL_FILE).put(MODEL_EXIST_OPTION,
				EXIST_FILE_OVERWRITE);
	}

	public static boolean isModelExistOpen() {
		return getModelExistOption().equalsIgnoreCase(EXIST_FILE_OPEN);
	}

	public static void setModelExistOpen() {
		getRoot().node(CREATE_MODEL_FILE).put(MODEL_EXIST_OPTION,
				EXIST_FILE_OPEN);
	}

	public static boolean isModelExistNew() {
		return getModelExistOption().equalsIgnoreCase(EXIST_FILE_NEW);
	}

	public static void setModelExistNew() {
		getRoot().node(CREATE_MODEL_FILE).put(MODEL_EXIST_OPTION,
				EXIST_FILE_NEW);
	}

	/**
	 * Defaults to ExistFileNew, so with no stored option isModelExistNew is true and the other two
	 * checks are false; all three compare ignoring case.
	 */
	private static String getModelExistOption() {
		return getRoot().node(CREATE_MODEL_FILE).get(MODEL_EXIST_OPTION,
				EXIST_FILE_NEW);
	}

	private static void initSetup() throws IOException {
        
		String dataPath = DEFAULT_DATA_PATH;
        String modelPath = DEFAULT_MODEL_PATH;
        String outputPath = DEFAULT_OUTPUT_PATH;
        String tempPath = DEFAULT_OUTPUT_PATH;
        String logPath = DEFAULT_LOG_PATH;
        String formulaPath = DEFAULT_FORMULA_PATH;
        
        boolean modelExists = false;
        boolean outputExists = false;
        boolean tempExists = false;
        boolean logExists = false;
        boolean formulaExists = false;
        
		// getDirFromClassLoader returns URL path text, so encoded spaces are turned back into real
		// ones before building the File.
		String path = getDirFromClassLoader();
		path = path.replaceAll("%20", " ");
		String filename = (isEQSApplication() ? EQS_SETUP_FILENAME
				: EQSIRT_SETUP_FILENAME);
		File licenseFile = new File(path, filename);
		BufferedReader in = null;
		String license = "";
		try {
            // The reader decodes with the charset that EQSUtilities.getFileCharset reports for
            // this file.
            String charset = EQSUtilities.getFileCharset(licenseFile);
			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					licenseFile.getAbsolutePath()), charset));
			String line = null;
			String[] tokens;
			while ((line = in.readLine()) != null) {
				if (line.contains("Copyright") && line.contains("=")) {
					tokens = line.split("=");					
					if (tokens.length > 1) {
						copyright = tokens[1].trim();
					}
				} else if (line.contains("Build") && line.contains("=")) {
					tokens = line.split("=");
					if (tokens.length > 1) {
						build = tokens[1].trim();
					}
				} else if (line.contains("License") && line.contains("=")) {
					tokens = line.split("=");
					if (tokens.length > 1) {
						license = tokens[1].trim();
						// A license containing hyphens is kept as the hyphenated display form and
						// stripped of hyphens for serialNumber; one without hyphens is used as the
						// serial, and a hyphenated form is derived from thirds of its length.
						if (license.contains("-")){
						    serialNumberWithSlash = license;
							serialNumber = license.replaceAll("\\-", "");
						}
						else{
							serialNumber = license;
							int len = license.length();
							if (len < 3){
							    serialNumberWithSlash = license;
							}
							else{
								serialNumberWithSlash = license.substring(0, len/3-1)
								+ "-"
								+ license.substring(len/3, 2*len/3-1)
								+ "-"
								+ license.substring(2*len/3, len-1);
							}
						}

					}
				}
				// A second, independent chain: the same line is checked again for folder keys,
				// with Data tested first, so a key containing both Data and Model sets only the
				// data path.
				if (line.contains("Data") && line.contains("=")){
					tokens = line.split("=");
					if (tokens.length > 1) {
                        dataPath = tokens[1].trim();     
                     }
				} else if (line.contains("Model") && line.contains("=")){
                    tokens = line.split("=");
                    if (tokens.length > 1) {
                        modelPath = tokens[1].trim();
                        modelExists = true;
                     }
                } else if (line.contains("Output") && line.contains("=")){
                    tokens = line.split("=");
                    if (tokens.length > 1) {
                        outputPath = tokens[1].trim();
                        outputExists = true;
                    }
                } else if (line.contains("Tmp") && line.contains("=")){
                    tokens = line.split("=");
                    if (tokens.length > 1) {
                        tempPath = tokens[1].trim();
                        tempExists = true;
                    }
                } else if (line.contains("Log") && line.contains("=")){
                    tokens = line.split("=");
                    if (tokens.length > 1) {
                        logPath = tokens[1].trim();
                        logExists = true;
                    }
                } else if (line.contains("Formula") && line.contains("=")){
                    tokens = line.split("=");
                    if (tokens.length > 1) {
                        formulaPath = tokens[1].trim();
                        formulaExists = true;
                    }
                }
				
			}
		} finally {
		    // Model and output folders default to the data folder itself when the file names none.
		    if (!modelExists) {
                modelPath = dataPath;
            }
            if (!outputExists) {
                outputPath = dataPath;
            }
            // The data directory is created with its parents. The others are created with mkdir,
            // which creates only the last path element, so each parent must already exist.
            File dataFile = new File(dataPath);
            if (!dataFile.exists()) {
                dataFile.mkdirs();
            }
            File file = new File(modelPath);
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(outputPath);
            if (!file.exists()) {
                file.mkdir();
            }
            // Without a Tmp line, the temp folder is a sibling of the data folder: data
            // /home/u/P/Data gives /home/u/P/Tmp, and a data path with no parent uses the data
            // folder itself. Log and Formula below follow the same rule.
            if (!tempExists) {
                if (dataFile.getParent() != null) {
                    tempPath = dataFile.getParent() + fileSeparator + TMP;                
                } else {
                    tempPath = dataPath;
                }
            }
            file = new File(tempPath);
            if (!file.exists()) {
                file.mkdir();
            }
            if (!logExists) {
                if (dataFile.getParent() != null) {
                    logPath = dataFile.getParent() + fileSeparator + LOG;                
                } else {
                    logPath = dataPath;
                }
            }
            file = new File(logPath);
            if (!file.exists()) {
                file.mkdir();
            }
            if (!formulaExists) {
                if (dataFile.getParent() != null) {
                    formulaPath = dataFile.getParent() + fileSeparator + FORMULA;                
                } else {
                    formulaPath = dataPath;
                }
            }
            file = new File(formulaPath);
            if (!file.exists()) {
                file.mkdir();
            }
            
		    // Each run overwrites the Working Directory entries and the formula filename in the
		    // current root with the values just resolved.
		    getRoot().node(WORKING_DIRECTORY).put(DATA, dataPath);
            getRoot().node(WORKING_DIRECTORY).put(MODEL, modelPath);
            getRoot().node(WORKING_DIRECTORY).put(OUTPUT, outputPath);
            getRoot().node(WORKING_DIRECTORY).put(TMP, tempPath);
            getRoot().node(WORKING_DIRECTORY).put(LOG, logPath);
            getRoot().node(WORKING_DIRECTORY).put(FORMULA, formulaPath);
            
            getRoot().node(FORMULA_FILE).put(FORMULA_FILENAME, formulaPath + fileSeparator + "Formula.efs");
            
			// The serial check comes after the paths are stored, so a missing serial still leaves
			// the folders and preferences in place before the IOException reaches the caller.
			if (serialNumber == null || serialNumber.isEmpty()) {
				throw new IOException(
						"Not found serial number in the license file: "
								+ licenseFile.getAbsolutePath());
			}
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Finds the folder holding the code. From a jar, the class URL path looks like
	 * file:/opt/app/lib/app.jar!/com/caldalia/util/UserPreference.class; removing file: and
	 * cutting at ! gives /opt/app/lib/app.jar, whose parent /opt/app/lib is returned. From a class
	 * folder, the classpath root URL such as file:/proj/bin/ loses its prefix, giving /proj/bin,
	 * and /proj is returned. Any failure returns null.
	 */
	public static String getDirFromClassLoader() {
		try {
			String path = UserPreference.class.getName().replace(".", "/");
			path = "/" + path + ".class";
			URL url = UserPreference.class.getResource(path);
			String jarUrl = url.getPath();
			if (jarUrl.startsWith("file:")) {
				if (jarUrl.length() > 5) {
					jarUrl = jarUrl.substring(5);
				}
				jarUrl = jarUrl.split("!")[0];
			} else {
				jarUrl = UserPreference.class.getResource("/").toString()
						.substring(5);
			}
			File file = new File(jarUrl);
			return file.getParent();
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Loading the class here runs the static setup before the stored or default formula filename
	 * is printed.
	 */
	public static void main(String[] args) {
		System.out.println(getFormulaFilename());
	}
	// listeners
	public static void addPropertyChangeListener(PropertyChangeListener listener) {

		// Listeners go into the shared static list and receive every event passed to
		// firePeropertyChanged, not only font changes.
		listenerList.add(PropertyChangeListener.class, listener);

	}

	

	/**
	 * Removes a listener added by addPropertyChangeListener; removing one that was never added
	 * changes nothing.
	 */
	public static void removeFontListener(PropertyChangeListener l) {
		listenerList.remove(PropertyChangeListener.class, l);
	}

	/**
	 * Walks the class and listener pairs from the end of the array, so listeners are called on the
	 * caller's thread in reverse order of registration; a listener that throws stops the rest.
	 */
	public static void firePeropertyChanged(PropertyChangeEvent e) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == PropertyChangeListener.class) {
				((PropertyChangeListener) listeners[i + 1]).propertyChange(e);
			}
		}
	}
}
