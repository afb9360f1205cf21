package com.caldalia.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of an IntegerTextField: an edit is refused when the text it would give is neither an
 * integer nor the start of one (empty or a lone minus sign).
 */
public class IntTextDocument extends PlainDocument
{
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (str == null)
			return;
		String current = getText(0, getLength());
		String result = current.substring(0, offs) + str + current.substring(offs);
		if (isPartial(result) || isValid(result))
			super.insertString(offs, str, a);
	}

	private static boolean isPartial(String text)
	{
		return text.length() == 0 || text.equals("-");
	}

	/**
	 * @return true when the text is an integer
	 */
	public static boolean isValid(String text)
	{
		try
		{
			Integer.parseInt(text);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}
}
