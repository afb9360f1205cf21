package com.caldalia.diagram.UI;

import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.text.DefaultFormatter;

/**
 * Formatter that takes a text only when the whole text matches a regular expression.
 */
public class RegexFormatter extends DefaultFormatter {

	private final Pattern pattern;

	public RegexFormatter(String regex) {
		pattern = Pattern.compile(regex);
	}

	public Object stringToValue(String text) throws ParseException {
		if (text == null || !pattern.matcher(text).matches()) {
			throw new ParseException("Text does not match " + pattern.pattern(), 0);
		}
		return super.stringToValue(text);
	}
}
