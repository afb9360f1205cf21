/*
 * Paints each line of a plain-text document with syntax colors: the host editor pane supplies a
 * parser, whose tokens in the line's range are drawn in their style's foreground color while the
 * text between tokens is drawn in black. After any document change, the whole host component is
 * repainted, not just the damaged lines.
 */
package com.caldalia.share;

import com.caldalia.parser.Parser;
import com.caldalia.parser.Token;
import com.caldalia.util.EQSUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.Collection;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabExpander;
import javax.swing.text.ViewFactory;

/**
 * Implement PlainView to change the color. 
 *  
 */
public class ModelView extends PlainView {
	/**
	 * Fetched again from the host pane on every paint call, so it always reflects the pane's
	 * current parser.
	 */
	private Parser parser;

	public ModelView(Element elem) {
		super(elem);
	}

	/**
	 * Walks the tokens for p0..p1 in the order the collection yields them, moving start past each
	 * one. Each drawText call returns the next x position, and that value is passed along so the
	 * pieces line up.
	 */
	protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1)
			throws BadLocationException {
		Document doc = getDocument();
		Segment text = getLineBuffer();
		int start = p0;
		// Throws ClassCastException if this view is hosted by any container other than a
		// ModelEditorPane.
		ModelEditorPane editorPane = (ModelEditorPane) getContainer();
		parser = editorPane.getParser();

		Collection<Token> tokens = parser.getTokens(p0, p1);
		for (Token token : tokens) {
			int startPos = token.getStartPos();
			// draw normal text first
			if (start < startPos) {
				doc.getText(start, startPos - start, text);
				x = drawText(text, x, y, g, this, start, null);
			}

			String tokenString = token.toString();
			int tokenLength = tokenString.length();
			int startToken = startPos;
			// A token that starts before p0 or ends after p1 is clipped to the range. For example,
			// with p0=10, p1=20 and a token at 8 of length 5, the length becomes 5-(10-8)=3 and
			// the token is drawn from offset 10.
			if (startToken < p0) {
				tokenLength -= p0 - startToken;
				startToken = p0;
			}
			if (startToken + tokenLength > p1) {
				tokenLength = p1 - startToken;
			}

			doc.getText(startToken, tokenLength, text);
			x = drawText(text, x, y, g, this, startToken, token.getStyle());
			start = startToken + tokenLength;
		}

		// Draws the text after the last token, or the whole range when there are no tokens.
		if (start < p1) {
			doc.getText(start, p1 - start, text);
			x = drawText(text, x, y, g, this, start, null);
		}
		return x;
	}

	public int drawText(Segment text, int x, int y, Graphics g,
			TabExpander expander, int startOffset, Style style) {
		// The previous color is saved so it can be put back after drawing, leaving later painting
		// unaffected; a null style means black.
		Color old = g.getColor();
		if (style != null) {
			Color color = StyleConstants.getForeground(style);
			g.setColor(color);
		} else {
			g.setColor(Color.BLACK);
		}
		x = EQSUtilities.drawTabbedText(this, text, x, y, g,
				expander, startOffset);

		// Restore the original color
		g.setColor(old);
		return x;
	}

	/**
	 * Updates the damaged region and repaints the host container.
	 */
	protected void updateDamage(DocumentEvent changes, Shape a, ViewFactory f) {
		super.updateDamage(changes, a, f);
		// Repaints the entire host container after the superclass has handled the damaged region,
		// so every visible line is redrawn with fresh token colors.
		Component c = getContainer();
		c.repaint();
	}
}
