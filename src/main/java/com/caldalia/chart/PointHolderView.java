/*
 * Chart view that paints one of two icons, chosen by the empty flag, inset by fixed gaps. The
 * icons are looked up once at construction, and setEmpty followed by a repaint switches between
 * them.
 */
package com.caldalia.chart;

import com.caldalia.util.GResourceManager;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

import lt.monarch.chart.AbstractView;

public class PointHolderView extends AbstractView {
    ImageIcon holderIcon;
    ImageIcon holderRedIcon;
    
    private int hgap = 5;
    private int vgap = 5;
    
    private boolean empty = true; 
    
    public PointHolderView(){
        super();
        holderIcon = GResourceManager
        .getInstance().getIcon("point-holder-icon");
        holderRedIcon = GResourceManager
        .getInstance().getIcon("point-holder-red-icon");
    }
    
    public Dimension getPreferredSize(Graphics g) {
        // The icon plus a gap on each side, so a 16 by 16 icon gives 26 by 26; only the plain icon
        // is measured.
        Dimension d = new Dimension(
                holderIcon.getIconWidth()
                + 2*hgap, 
                holderIcon.getIconHeight()
                + 2*vgap);
        
        return d;
    }

    public boolean isEmpty() {
        return empty;
    }


    public void setEmpty(boolean empty) {
        this.empty = empty;
    }


    protected void paint(Graphics g) {
        Rectangle r = getBounds();
        // A non-empty holder shows the red icon; transparent pixels are filled with the background
        // color.
        if(!empty)
            g.drawImage(holderRedIcon.getImage(), 
                r.x +  hgap, r.y + vgap, getBackground(), null);
        else
            g.drawImage(holderIcon.getImage(), 
            r.x +  hgap, r.y + vgap, getBackground(), null);
    }
    
}
