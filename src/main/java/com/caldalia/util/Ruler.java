package com.caldalia.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Column header of a scrolled text view: a tick per character column of the text's font and the
 * column number every ten characters, so fixed-width fields can be read off.
 */
public class Ruler extends JComponent
{
	private static final int	HEIGHT	= 20;
	private final JTextComponent	text;

	public Ruler(JTextComponent text)
	{
		this.text = text;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(text.getPreferredSize().width, HEIGHT);
	}

	protected void paintComponent(Graphics g)
	{
		Rectangle clip = g.getClipBounds();
		g.setColor(getBackground() != null ? getBackground() : text.getBackground());
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
		g.setColor(text.getForeground());
		int charWidth = text.getFontMetrics(text.getFont()).charWidth('0');
		if (charWidth <= 0)
			return;
		Insets insets = text.getInsets();
		FontMetrics fm = g.getFontMetrics();
		int first = Math.max(0, (clip.x - insets.left) / charWidth);
		int last = (clip.x + clip.width - insets.left) / charWidth + 1;
		for (int column = first; column <= last; column++)
		{
			int x = insets.left + column * charWidth;
			if (column % 10 == 0)
			{
				g.drawLine(x, HEIGHT - 8, x, HEIGHT - 1);
				if (column > 0)
					g.drawString(Integer.toString(column), x + 2, fm.getAscent());
			}
			else
			{
				g.drawLine(x, HEIGHT - (column % 5 == 0 ? 6 : 3), x, HEIGHT - 1);
			}
		}
	}
}
