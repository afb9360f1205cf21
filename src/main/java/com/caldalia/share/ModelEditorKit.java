/*
 * Supplies a Swing editor kit for the "text/model" content type. It uses a DefaultStyledDocument,
 * and one shared view factory turns every element into a ModelView. Reading and writing fall
 * through to DefaultEditorKit's plain-text handling. install and deinstall attach and detach a
 * MessageController on the pane. While the pointer moves, the controller asks the pane's parser
 * for the token under it and shows that token's error message as the tool tip when the pointer is
 * really over the token.
 */
package com.caldalia.share;

import com.caldalia.parser.Parser;
import com.caldalia.parser.Token;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.swing.JEditorPane;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class ModelEditorKit extends DefaultEditorKit {
	
	/**
	 * Static, so every kit instance and editor shares one factory, which creates a new ModelView
	 * for each element it is given.
	 */
	private static final ViewFactory defaultFactory = new ModelViewFactory();
	/**
	 * Each kit has its own controller. The same instance is added in install and removed in
	 * deinstall, so the removal matches the earlier registration.
	 */
	private MessageController msgHandler = new MessageController();
	/**
	 * Refers to the pane between install and deinstall, and is null before install and after
	 * deinstall.
	 */
	private JEditorPane theEditor;

	public ModelEditorKit() {
	}
	
	public String getContentType() {
		return "text/model";
	}
	
	public ViewFactory getViewFactory() {
		return defaultFactory;
	}
	
	public Document createDefaultDocument() {
		DefaultStyledDocument doc = new DefaultStyledDocument();
		return doc;
	}
	
	public void read(Reader in, Document doc, int pos)
			throws IOException, BadLocationException {
		super.read(in, doc, pos);
	}
	
	public void write(Writer out, Document doc, int pos, int len)
			throws IOException, BadLocationException {
		super.write(out, doc, pos, len);
	}
	
	public void install(JEditorPane c) {
		// show parse error messages as tool tips when the mouse hovers over a token
		c.addMouseListener(msgHandler);
		c.addMouseMotionListener(msgHandler);
		super.install(c);
		theEditor = c;
	}
	
	public void deinstall(JEditorPane c) {
		c.removeMouseListener(msgHandler);
		c.removeMouseMotionListener(msgHandler);
		super.deinstall(c);
		theEditor = null;
	}

	static class ModelViewFactory implements ViewFactory {
		public View create(Element elem) {
			return new ModelView(elem);
		}
	}
	
	/**
	 * Implements MouseMotionListener directly because MouseAdapter alone does not register for
	 * motion events through addMouseMotionListener.
	 */
	public static class MessageController extends MouseAdapter implements MouseMotionListener {

		/**
		 * viewToModel reports through this one-slot array which side of a character boundary the
		 * point falls on.
		 */
		private transient Position.Bias[] bias = new Position.Bias[1];
		
		public void mouseMoved(MouseEvent e) {
			// The cast requires the kit to be installed only on a ModelEditorPane; on any other
			// source it throws ClassCastException.
			ModelEditorPane editor = (ModelEditorPane) e.getSource();
			int pos;
			Point pt = new Point(e.getX(), e.getY());
			pos = editor.getUI().viewToModel(editor, pt, bias);
			// Backward bias means the point lies on the trailing edge of the previous character.
			// For example, offset 3 with Backward bias becomes 2, so the lookup finds the
			// character actually under the pointer.
			if (bias[0] == Position.Bias.Backward && pos > 0) {
				pos--;
			}
			// get error associated with token
			Parser parser = editor.getParser();
			Token token = parser.getTokenAt(pos);
			// The bounds check stops a tool tip appearing when the pointer is past the end of a
			// line but viewToModel still maps it onto the nearest token.
			if (token != null && token.errorMsg != null && doesTokenContainLocation(editor, token, pos, e.getX(), e.getY())) {
				editor.setToolTipText(token.errorMsg);
			} else {
				// Clearing the tool tip on every other move removes a message left from an earlier
				// token.
				editor.setToolTipText(null);
			}
		}
		
		/**
		 * Hit test on the union of the caret rectangles at the token's start and end. For example,
		 * a start at x=10 (width 1) and an end at x=40 give a box covering 10..41.
		 */
		private boolean doesTokenContainLocation(JEditorPane editor, Token token, int offset, int x, int y) {
			if (token == null)
				return false;
			int startOffset = token.getStartPos();
			// A token starting at 12 with image "abc" ends at 15.
			int endOffset = startOffset + token.image.length();
			if (token != null && offset >= 0) {
				try {
					// get location of token
					TextUI ui = editor.getUI();
					Shape startShape = ui.modelToView(editor, startOffset, Position.Bias.Forward);
					// modelToView gives null when the text has not been laid out yet; the check
					// then reports no hit.
					if (startShape == null)
						return false;
					Rectangle startRect = (startShape instanceof Rectangle) ? (Rectangle) startShape : startShape.getBounds();
					Shape endShape = ui.modelToView(editor, endOffset, Position.Bias.Backward);
					if (endShape != null) {
						Rectangle endRect = (endShape instanceof Rectangle) ? (Rectangle) endShape : endShape.getBounds();
						startRect.add(endRect);
					}
					return startRect.contains(x, y);
				} catch (BadLocationException e) {
				}
			}
			return false;
		}
		
	}

}
