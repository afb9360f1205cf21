package com.caldalia.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.xml.transform.TransformerException;

import org.rosuda.JRI.RMainLoopCallbacks;
import org.rosuda.JRI.Rengine;

/**
 * Static helpers shared by the whole application: window lookup, list moves, messages, the
 * binary fields of the EQS data files, and small text and file routines.
 */
public class EQSUtilities
{
	private static final Pattern LAST_NUMBER = Pattern.compile("(\\d+)$");

	/**
	 * Returns the application's main frame. The splash window is a plain Frame, so the first
	 * JFrame still on screen or being built is the main frame, even before the workspace is in it.
	 */
	public static JFrame getJFrame()
	{
		JFrame first = null;
		for (Frame frame : Frame.getFrames())
		{
			if (frame instanceof JFrame)
			{
				if (frame.isDisplayable())
					return (JFrame) frame;
				if (first == null)
					first = (JFrame) frame;
			}
		}
		return first;
	}

	/**
	 * Moves the selected items of one list to the other, keeping the target in the original order
	 * given by orders (item to first index).
	 */
	public static void addRemoveList(JList from, JList to, Map<?, Integer> orders)
	{
		addRemoveList(from, to, orders, true);
	}

	/**
	 * Moves the selected items of one list to the other. When sorted is false the moved items are
	 * appended in selection order; otherwise the target is put back into the order of orders.
	 */
	@SuppressWarnings("unchecked")
	public static void addRemoveList(JList from, JList to, final Map<?, Integer> orders, boolean sorted)
	{
		DefaultListModel fromModel = (DefaultListModel) from.getModel();
		DefaultListModel toModel = (DefaultListModel) to.getModel();
		Object[] selected = from.getSelectedValues();
		if (selected.length == 0)
			return;
		for (Object value : selected)
		{
			fromModel.removeElement(value);
			toModel.addElement(value);
		}
		if (sorted && orders != null)
		{
			List<Object> items = new ArrayList<Object>();
			for (Object value : toModel.toArray())
				items.add(value);
			Collections.sort(items, new Comparator<Object>()
			{
				public int compare(Object a, Object b)
				{
					return indexOf(a) - indexOf(b);
				}

				private int indexOf(Object o)
				{
					Integer index = orders.get(o);
					return index == null ? Integer.MAX_VALUE / 2 : index;
				}
			});
			toModel.clear();
			for (Object value : items)
				toModel.addElement(value);
		}
		from.clearSelection();
		to.clearSelection();
	}

	/**
	 * Shows an error message together with the text of the exception or error.
	 */
	public static void showErrorMsg(Component parent, String msg, Throwable t)
	{
		String text = msg;
		if (t != null && t.getMessage() != null)
			text += "\n" + t.getMessage();
		else if (t != null)
			text += "\n" + t.toString();
		JOptionPane.showMessageDialog(parent, text, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Time stamp used in output file names.
	 */
	public static String getTimeString()
	{
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	// ---- binary fields of the data files (little-endian, as written by the Windows programs)

	private static ByteBuffer wrap(byte[] b, int offset, int length)
	{
		return ByteBuffer.wrap(b, offset, length).order(ByteOrder.LITTLE_ENDIAN);
	}

	public static Double doubleBytesToDouble(byte[] b, int offset)
	{
		return wrap(b, offset, 8).getDouble();
	}

	public static void doubleToBytes(byte[] b, int offset, double value)
	{
		wrap(b, offset, 8).putDouble(value);
	}

	public static int intBytesToInt(byte[] b, int offset)
	{
		return wrap(b, offset, 4).getInt();
	}

	public static void intToBytes(byte[] b, int offset, int value)
	{
		wrap(b, offset, 4).putInt(value);
	}

	public static int shortBytesToInt(byte[] b, int offset)
	{
		return wrap(b, offset, 2).getShort();
	}

	public static void intToShortBytes(byte[] b, int offset, int value)
	{
		wrap(b, offset, 2).putShort((short) value);
	}

	/**
	 * Writes the string into a field of length bytes, cut to the field and padded with zeros.
	 */
	public static void stringToBytes(byte[] b, int offset, int length, String s)
	{
		byte[] bytes = s == null ? new byte[0] : s.getBytes();
		int end = Math.min(offset + length, b.length);
		for (int i = offset; i < end; i++)
		{
			int j = i - offset;
			b[i] = j < bytes.length ? bytes[j] : 0;
		}
	}

	// ---- text files

	/**
	 * Reads a whole text file. The callers also handle the TransformerException of XML
	 * reading, so it is declared though plain text never raises it.
	 */
	public static String readFile(File file) throws IOException, TransformerException
	{
		String text = new String(Files.readAllBytes(file.toPath()), getFileCharset(file));
		return text.startsWith("\uFEFF") ? text.substring(1) : text;
	}

	/**
	 * Names the charset of a text file: the one its byte-order mark gives, else UTF-8 when the
	 * bytes are valid UTF-8, else ISO-8859-1.
	 */
	public static String getFileCharset(File file)
	{
		byte[] bytes;
		try
		{
			bytes = Files.readAllBytes(file.toPath());
		}
		catch (IOException e)
		{
			return StandardCharsets.ISO_8859_1.name();
		}
		if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF && (bytes[1] & 0xFF) == 0xBB && (bytes[2] & 0xFF) == 0xBF)
			return StandardCharsets.UTF_8.name();
		if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF)
			return StandardCharsets.UTF_16BE.name();
		if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE)
			return StandardCharsets.UTF_16LE.name();
		try
		{
			StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes));
			return StandardCharsets.UTF_8.name();
		}
		catch (CharacterCodingException e)
		{
			return StandardCharsets.ISO_8859_1.name();
		}
	}

	public static String[] getLines(String text)
	{
		return text.split("\r\n|\r|\n");
	}

	/**
	 * A text data file is fixed-width when none of its non-blank lines holds a tab, comma or
	 * semicolon and all of them have the same length.
	 */
	public static boolean isFixedFormat(File file)
	{
		String text;
		try
		{
			text = new String(Files.readAllBytes(file.toPath()), getFileCharset(file));
		}
		catch (IOException e)
		{
			return false;
		}
		if (text.startsWith("\uFEFF"))
			text = text.substring(1);
		int length = -1;
		for (String line : getLines(text))
		{
			if (line.trim().length() == 0)
				continue;
			if (line.indexOf('\t') >= 0 || line.indexOf(',') >= 0 || line.indexOf(';') >= 0)
				return false;
			if (length >= 0 && line.length() != length)
				return false;
			length = line.length();
		}
		return length > 0;
	}

	public static Object formatOpenMsg(File f)
	{
		return MessageFormat.format(
				GResourceManager.getInstance().getString("openfile.msg"), new Object[] { f.getName() });
	}

	public static Object formatSaveMsg(File f)
	{
		return MessageFormat.format(
				GResourceManager.getInstance().getString("savefile.msg"), new Object[] { f.getName() });
	}

	public static String getExtension(File f)
	{
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		if (dot <= 0 || dot == name.length() - 1)
			return null;
		return name.substring(dot + 1);
	}

	public static boolean isURL(String s)
	{
		return s != null
				&& (s.startsWith("http://") || s.startsWith("mailto:") || s.startsWith("ftp://")
						|| s.startsWith("file:") || s.startsWith("https://") || s.startsWith("webdav://")
						|| s.startsWith("webdavs://"));
	}

	/**
	 * Creates the missing folders and tells the user which one failed.
	 *
	 * @return false when a folder could not be created
	 */
	public static boolean createFolders(Component parent, File... dirs)
	{
		for (File dir : dirs)
		{
			if (dir != null && !dir.isDirectory() && !dir.mkdirs())
			{
				JOptionPane.showMessageDialog(parent, "Failed to create the folder " + dir.getAbsolutePath(),
						"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	// ---- values

	public static boolean isDigital(Object v)
	{
		if (v == null)
			return false;
		try
		{
			Double.parseDouble(v.toString().trim());
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * Returns the element of c that compares equal to key, or null.
	 */
	public static <T extends Comparable<? super T>> T get(Collection<T> c, T key)
	{
		if (c == null || key == null)
			return null;
		for (T item : c)
		{
			if (item != null && item.compareTo(key) == 0)
				return item;
		}
		return null;
	}

	/**
	 * Next value of a category code or a name suffix: a number goes up by one, a text ending in a
	 * number has that number raised, any other text gets "1" appended.
	 */
	public static Object next(Object code)
	{
		String s = code == null ? "" : code.toString().trim();
		if (s.length() == 0)
			return Integer.valueOf(1);
		if (isDigital(s))
		{
			double d = Double.parseDouble(s);
			if (d == Math.rint(d))
				return Long.valueOf((long) d + 1);
			return Double.valueOf(Math.floor(d) + 1);
		}
		Matcher m = LAST_NUMBER.matcher(s);
		if (m.find())
			return removeLastNumber(s) + (Long.parseLong(m.group(1)) + 1);
		return s + "1";
	}

	/** "V12" gives "V". */
	public static String removeLastNumber(String s)
	{
		return LAST_NUMBER.matcher(s).replaceFirst("");
	}

	/** "V12" gives 12; a name without a trailing number gives -1. */
	public static int lastNumberOf(String s)
	{
		Matcher m = LAST_NUMBER.matcher(s);
		return m.find() ? Integer.parseInt(m.group(1)) : -1;
	}

	// ---- components

	public static Component getShowingComponentOfClass(Class<?> c)
	{
		return findInWindows(c, true);
	}

	public static Component getComponentOfClass(Class<?> c)
	{
		return findInWindows(c, false);
	}

	private static Component findInWindows(Class<?> c, boolean showing)
	{
		for (Window window : Window.getWindows())
		{
			Component comp = findDescendent(c, window, showing);
			if (comp != null)
				return comp;
		}
		return null;
	}

	public static Component getDescendentOfClass(Class<?> c, Component root)
	{
		return findDescendent(c, root, false);
	}

	private static Component findDescendent(Class<?> c, Component root, boolean showing)
	{
		if (root == null || (showing && !root.isShowing()))
			return null;
		if (c.isInstance(root))
			return root;
		if (root instanceof Container)
		{
			for (Component child : ((Container) root).getComponents())
			{
				Component comp = findDescendent(c, child, showing);
				if (comp != null)
					return comp;
			}
		}
		return null;
	}

	public static void setAllChidrenEnabled(JComponent c, boolean enabled)
	{
		for (Component child : c.getComponents())
		{
			child.setEnabled(enabled);
			if (child instanceof JComponent)
				setAllChidrenEnabled((JComponent) child, enabled);
		}
	}

	@SuppressWarnings("deprecation")
	public static int drawTabbedText(View v, Segment s, int x, int y, Graphics g, TabExpander e, int startOffset)
	{
		return Utilities.drawTabbedText(s, x, y, g, e, startOffset);
	}

	/**
	 * Returns the R engine, started when there is none yet, with the console as its callback, or
	 * null when R cannot be loaded.
	 */
	public static Rengine getRengine(RMainLoopCallbacks console)
	{
		try
		{
			Rengine re = Rengine.getMainEngine();
			if (re == null)
			{
				if (!Rengine.versionCheck())
				{
					JOptionPane.showMessageDialog(getJFrame(), "The R library does not match this program.");
					return null;
				}
				re = new Rengine(new String[] { "--no-save" }, false, console);
			}
			re.addMainLoopCallbacks(console);
			return re;
		}
		catch (Throwable t)
		{
			showErrorMsg(getJFrame(), "Cannot load R", t);
			return null;
		}
	}
}
