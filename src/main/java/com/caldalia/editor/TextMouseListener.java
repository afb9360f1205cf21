/*
 * Shows a shared text popup menu at the pointer when the right mouse button is pressed over the
 * editor pane, after moving keyboard focus to that pane. The menu is fetched once in a static
 * block, and every listener instance shares it.
 */
package com.caldalia.editor;

import com.caldalia.datagrid.UIFactory;
import com.caldalia.util.Constants;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Mouse listener for react to popup menu trigger.
 */
class TextMouseListener extends MouseAdapter implements Constants
{
	private static JPopupMenu popupMenu;
	static
	{
		popupMenu = UIFactory.getInstance().getPopupMenu("textPopupMenu");
	}
	
	private JEditorPaneEx textPane;
	
	public TextMouseListener(JEditorPaneEx textPane)
	{
		if(textPane == null)
		{
			throw new IllegalArgumentException("Text pane is null.");
		}
		
		this.textPane = textPane;
	}
	
	public void mousePressed(MouseEvent e)
    {
        if(SwingUtilities.isRightMouseButton(e))
        {
        	textPane.requestFocusInWindow();
        	popupMenu.show(textPane, e.getX(), e.getY());
        }
    }
}
