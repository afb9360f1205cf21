/*
 * Builds a 35-color palette on first use and returns a color by index, wrapping past the end: five
 * brightness steps (0, 50, 100, 150, 200) each hold seven hues in a row.
 */
package com.caldalia.chart;

import java.awt.Color;

class SeriesColor {
	private static Color[] seriesColors;
	private final static int colorCount = 35;
	public static Color getColor(int index){
		if (seriesColors==null){
			seriesColors = new Color[colorCount];
			int inc = 50;
			for (int i=0;i<5;i++){
				
				int rgb = i*inc;
				//Gray
				seriesColors[7*i+0] = new Color(rgb,rgb,rgb);
				//Blue
				seriesColors[7*i+1] = new Color(rgb,rgb,255);
				//Red
				seriesColors[7*i+2] = new Color(255,rgb,rgb);
				//Purple
				seriesColors[7*i+3] = new Color(255,rgb,255);
				//Cyan
				seriesColors[7*i+4] = new Color(rgb,200,200);
				//Metallic Green
				seriesColors[7*i+5] = new Color(rgb,255,rgb);
				//Olive
				seriesColors[7*i+6] = new Color(200,200,rgb);
			}
		}
		// For a non-negative index this equals index % 35, so index 37 gives slot 2, the red of
		// step 0.
		return seriesColors[index-colorCount*(index/colorCount)];
	}
}
