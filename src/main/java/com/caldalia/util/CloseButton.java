/*
 * Draws a borderless close button for a tab that shows a 10-pixel black close icon and switches to
 * a red one while the pointer is over it. It also implements UIResource, which marks it as
 * UI-supplied.
 */
package com.caldalia.util;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.plaf.UIResource;

import net.infonode.gui.icon.button.CloseIcon;

public class CloseButton extends JButton implements UIResource
{
    private Icon whiteIcon = new CloseIcon(Color.BLACK, 10);
    private Icon redIcon = new CloseIcon(Color.RED, 10);

    public CloseButton()
    {
        setIcon(this.whiteIcon);

        setToolTipText("Close this tab");

        // Zero margin and no border keep the button no larger than its icon.
        setMargin(new Insets(0, 0, 0, 0));
        setBorder(null);
        // Both icons are built once per button and swapped on enter and exit.
        addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent e) {
                setIcon(CloseButton.this.redIcon);
            }

            public void mouseExited(MouseEvent e) {
                setIcon(CloseButton.this.whiteIcon);
            }
        });
    }
}
