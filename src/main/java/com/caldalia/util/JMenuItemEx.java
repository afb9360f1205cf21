/*
 * A menu item for a file that labels itself through its Action with its index and the file's name.
 * Items sort by index, and two items are equal when their files' absolute paths match.
 */
package com.caldalia.util;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class JMenuItemEx extends JMenuItem implements Comparable<JMenuItemEx> {
	
    private FileEx file;
    private int index;

    public JMenuItemEx(FileEx file, FileEx.FileType fileType, int index,
                       Action action) {
		super(action);
        this.file = file;
        setIndex(index);
    }

    public FileEx getFile() {
        return file;
    }
    
    public int getIndex() {
    	return index;
    }

    /**
     * Writes into the Action, so action must be non-null, and every component using that Action
     * sees the change. For index 3 and getName() returning data.txt, the name becomes "3 data.txt"
     * and the mnemonic is code point 51, the '3' key. For index 12, only the first digit '1' is
     * used.
     */
    public void setIndex(int index) {
        this.index = index;
        String mnemonicKey = new StringBuilder().append(index).toString();
        getAction().putValue(Action.NAME, new StringBuilder(mnemonicKey).append(" ").append(file.getName()).toString());
        getAction().putValue(Action.MNEMONIC_KEY, mnemonicKey.codePointAt(0));
    }

    @Override
    public int compareTo(JMenuItemEx o) {
        return index - o.index;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JMenuItemEx)) return false;
        if (o == this) return true;
        JMenuItemEx c = (JMenuItemEx) o;
        // Index is not compared, so items at different positions with the same path are equal.
        if (c.file.getAbsolutePath().equals(file.getAbsolutePath())) return true;
        return false;
    }
}
