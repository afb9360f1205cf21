/*
 * Handles mouse input on a resource tree. Every press selects the row under the pointer, or clears
 * the selection when the pointer is off all rows. A right press focuses the tree and shows its
 * popup menu at the pointer, and a left double press opens the node there. Failures while opening
 * are shown as an error dialog over the tree.
 */
package com.caldalia.share;

import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.MVLogger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * <p>Mouse listener for resource tree.
 */
class TreeMouseListener extends MouseAdapter implements Constants {
    private ResourceTree tree; //the tree to use
    
    /**
     * Rejects a null tree at once, so the handlers never need to check for it.
     */
    TreeMouseListener(ResourceTree tree) {
        if (tree == null) {
            throw new IllegalArgumentException("Resource tree is null.");
        }
        this.tree = tree;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        TreePath treePath = tree.getPathForLocation(event.getX(), event.getY());
        tree.setSelectionPath(treePath);

        if (SwingUtilities.isRightMouseButton(event)) {
            tree.requestFocusInWindow();
            tree.getPopupMenu().show(tree, event.getX(), event.getY());
        }

        if (SwingUtilities.isLeftMouseButton(event)) {
            // The check runs on a press, so a double click acts on the second press; only a count
            // of exactly 2 qualifies, so a third quick press does nothing.
            if (event.getClickCount() == 2) {
                doubleClick(event);
            }
        }
    }

    private void doubleClick(MouseEvent event) {
        MVLogger.log(Level.INFO, "Double click resource to open");

        // The path is null when the pointer is not over a row.
        TreePath treePath = tree.getPathForLocation(event.getX(), event.getY());
        if (treePath == null) {
            return;
        }

        // The cast requires every node in the tree to be a DefaultMutableTreeNodeEx.
        DefaultMutableTreeNodeEx node =
                (DefaultMutableTreeNodeEx)treePath.getLastPathComponent();
        try {
            tree.openNode(node);
            MVLogger.log(Level.INFO, "Successfull to open "
                    + node.getFile().getAbsolutePath());
        } catch (IOException e) {
            // Falls back to a message without a path when the node has no file.
            if (node != null && node.getFile() != null) {
                EQSUtilities.showErrorMsg(tree,
                        "Failed to open " + node.getFile().getAbsolutePath(), e);
            } else {
                EQSUtilities.showErrorMsg(tree, "Failed to open",  e);
            }
        }
    }
}
