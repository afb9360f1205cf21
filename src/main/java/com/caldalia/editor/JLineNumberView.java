/*
 * Paints the 1-based line numbers of a JTextComponent right-aligned in a strip, each on the row
 * where its line starts, for use as a scroll pane row header. It listens to the component's
 * document and to the component's own properties. Every document edit or font change revalidates
 * and repaints the strip, because its width depends on how many digits the line count has. When
 * the component gets a new document, the listener moves from the old document to the new one.
 */
package com.caldalia.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Row header of a scrolled text component showing the number of each line beside it. It follows
 * the component's document, and its font.
 */
public class JLineNumberView extends JComponent implements DocumentListener, PropertyChangeListener
{
	private static final int	MARGIN	= 4;
	private final JTextComponent	text;

	public JLineNumberView(JTextComponent text)
	{
		this.text = text;
		setFont(text.getFont());
		setForeground(Color.GRAY);
		text.getDocument().addDocumentListener(this);
		text.addPropertyChangeListener(this);
	}

	private int getLineCount()
	{
		return text.getDocument().getDefaultRootElement().getElementCount();
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(getFont());
		// Room for at least two digits: 9 lines give 2 digits and 1234 lines give 4; the height
		// equals the text's height, so both scroll together.
		int digits = Math.max(2, String.valueOf(getLineCount()).length());
		return new Dimension(2 * MARGIN + digits * fm.charWidth('0'), text.getPreferredSize().height);
	}

	protected void paintComponent(Graphics g)
	{
		Rectangle clip = g.getClipBounds();
		// A view with no background of its own takes the text's background.
		g.setColor(getBackground() != null ? getBackground() : text.getBackground());
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
		g.setColor(getForeground());
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		Insets insets = text.getInsets();
		Element root = text.getDocument().getDefaultRootElement();
		int width = getWidth();
		for (int line = 0; line < root.getElementCount(); line++)
		{
			Rectangle r;
			try
			{
				// Maps each line's start offset to its rectangle in the text; a bad offset or a
				// null rectangle (text not yet laid out) stops the painting.
				r = text.modelToView(root.getElement(line).getStartOffset());
			}
			catch (BadLocationException e)
			{
				break;
			}
			if (r == null)
				break;
			// Lines above the clip are skipped, and the first line below it ends the loop, since
			// the lines come in order of increasing y.
			if (r.y + r.height < clip.y)
				continue;
			if (r.y > clip.y + clip.height)
				break;
			String number = String.valueOf(line + 1);
			// Centres the digits in the line's height by putting the baseline (height + ascent -
			// descent) / 2 below the top, which is kept no higher than the top inset.
			int y = Math.max(r.y, insets.top) + (r.height + fm.getAscent() - fm.getDescent()) / 2;
			g.drawString(number, width - MARGIN - fm.stringWidth(number), y);
		}
	}

	private void update()
	{
		revalidate();
		repaint();
	}

	public void insertUpdate(DocumentEvent e)
	{
		update();
	}

	public void removeUpdate(DocumentEvent e)
	{
		update();
	}

	public void changedUpdate(DocumentEvent e)
	{
		update();
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		if ("font".equals(evt.getPropertyName()))
		{
			setFont(text.getFont());
			update();
		}
		else if ("document".equals(evt.getPropertyName()))
		{
			// Unhooks the old document so that its edits no longer repaint this view.
			if (evt.getOldValue() instanceof javax.swing.text.Document)
				((javax.swing.text.Document) evt.getOldValue()).removeDocumentListener(this);
			text.getDocument().addDocumentListener(this);
			update();
		}
	}
}
