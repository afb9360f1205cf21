package com.caldalia.parser;

import javax.swing.text.Style;

/**
 * Describes the input token stream.
 */

public class Token {

	/**
	 * An integer that describes the kind of this token. This numbering system is determined by JavaCCParser, and a table of these numbers is stored in
	 * the file ...Constants.java.
	 */
	public int kind;

	/**
	 * The line number of the first character of this Token.
	 */
	public int beginLine;
	/**
	 * The column number of the first character of this Token.
	 */
	public int beginColumn;

	/**
	 * The line number of the last character of this Token.
	 */
	public int endLine;
	/**
	 * The column number of the last character of this Token.
	 */
	public int endColumn;

	/**
	 * The string image of the token.
	 */
	public String image;

	/**
	 * A reference to the next regular (non-special) token from the input stream. If this is the last token from the input stream, or if the token
	 * manager has not read tokens beyond this one, this field is set to null. This is true only if this token is also a regular token. Otherwise, see
	 * below for a description of the contents of this field.
	 */
	public Token next;

	/**
	 * This field is used to access special tokens that occur prior to this token, but after the immediately preceding regular (non-special) token. If
	 * there are no such special tokens, this field is set to null. When there are more than one such special token, this field refers to the last of
	 * these special tokens, which in turn refers to the next previous special token through its specialToken field, and so on until the first special
	 * token (whose specialToken field is null). The next fields of special tokens refer to other special tokens immediately following it (without an
	 * intervening regular token). If there is no such token, this field is null.
	 */
	public Token specialToken;

	/**
	 * The start position of the token in the text.
	 */
	public int begin;

	/**
	 * The style of the token.
	 */

	public Style style;

	/**
	 * The error message of the token. It will be null if the token is OK
	 */

	public String errorMsg;

	/**
	 * Returns the image.
	 */
	@Override
	public String toString() {
		return image;
	}

	/**
	 * Returns a new Token object of the given kind.
	 */
	public static final Token newToken(int ofKind) {
		Token token = new Token();
		token.kind = ofKind;
		return token;
	}

	public static final Token newToken(int ofKind, String image) {
		Token token = newToken(ofKind);
		token.image = image;
		return token;
	}

	public int getStartPos() {
		// Offset set by Parser.fillTokenPos; it is 0 until then.
		return begin;
	}

	public boolean isEOF() {
		// JavaCC numbers the end-of-input token 0.
		if (kind == 0) {
			return true;
		}
		return false;
	}

	public boolean isSemicolon() {
		// The image must be set; only an exact ";" counts.
		return image.equals(";");
	}

	public boolean isSection() {
		// Any image starting with "/" opens a section. EOF counts as one too, so the end of input
		// also ends a section.
		if (image.startsWith("/") || isEOF()) {
			return true;
		}
		return false;
	}

	public boolean isAssign() {
		return image.equals("=");
	}

	public Style getStyle() {
		return style;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
