/*
 * Contract for text components that support find and replace, with codes for the operation modes;
 * CASE_SENSITIVE can be passed as the isCaseSensitive argument.
 */
package com.caldalia.util;

public interface FindReplace {
       
    public final static int FIND = 0;
    public final static int REPLACE = 1;
    public final static int REPLACE_FIND = 2;
    public final static int REPLACE_ALL = 3;
    public final static boolean CASE_SENSITIVE = true;

    boolean doFind(String findText, boolean isForward, boolean isSelected, boolean isCaseSensitive);

    void doReplace(String findText, String replaceText);

    void doReplaceAll(String findText, String replaceText, boolean isSelected,  boolean isCaseSensitive);

}
