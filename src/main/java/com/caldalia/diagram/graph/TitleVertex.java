/*
 * Graph cell for the diagram title, whose text comes from a format string kept in its attributes.
 * toString substitutes the file name for \fname. Once statistics are stored on the cell, it fills
 * the remaining placeholders through Estimate.formatTitle; until then it cuts the text before the
 * chi-square part.
 */
package com.caldalia.diagram.graph;

import com.caldalia.diagram.util.DiagramConstants;

import java.awt.Color;
import java.awt.Font;
import java.util.Map;

import javax.swing.SwingConstants;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

public class TitleVertex extends DefaultGraphCell
{
	/**
	 * A single Font instance shared by every title cell built with a filename.
	 */
	protected static final Font defaultFont = new Font("Courier New", Font.BOLD, 14);
	public TitleVertex()
	{
		super();
	}
	
	public TitleVertex(String filename)
	{
		// map is the cell's own attribute map, so the background, font, filename and centering are
		// written straight into it.
		Map<?, ?> map = getAttributes();
		GraphConstants.setBackground(map, Color.LIGHT_GRAY);
		GraphConstants.setFont(map, defaultFont);
		DiagramConstants.setFilename(attributes, filename);
		GraphConstants.setHorizontalAlignment(attributes, SwingConstants.CENTER);
		getAttributes().applyMap(map);
	}
	
	public boolean isShowable()
	{
		return DiagramConstants.isShowable(attributes);
	}
	
	public double[] getStatistics()
	{
		return DiagramConstants.getStatistics(attributes);
	}
	
	public String getFormatString()
	{
		return DiagramConstants.getFormatString(attributes);
	}
	
	public String getFilename()
	{
		return DiagramConstants.getFilename(attributes);
	}
	
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		String filename = getFilename();
		String formatString = getFormatString();
		
		// The file name is substituted first, so formatTitle never sees \fname; a null file name
		// becomes an empty string.
		if (formatString.contains("\\fname"))
			formatString = formatString.replace("\\fname", filename != null ? filename : "");
			
		{
			double[] stats = getStatistics();
			if (stats == null)
			{
				// Without statistics, everything from "Chi Sq.=\chi" onward is dropped; for
				// example, "Run Chi Sq.=\chi" shows as "Run ".
				int index = formatString.indexOf("Chi Sq.=\\chi");
				if (index >= 0)
					formatString = formatString.substring(0, index);
				
				builder.append(formatString);
			}
			else
			{
				if (filename != null)
					formatString = formatString.replace("\\fname", filename);
				else
					formatString = formatString.replace("\\fname", "");
				
				builder.append(Estimate.formatTitle(formatString, stats));
			}
		}
		
		return builder.toString();
	}
}
