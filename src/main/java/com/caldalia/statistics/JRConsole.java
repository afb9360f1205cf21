/*
 * Connects an embedded R engine to a text component by implementing JRI's RMainLoopCallbacks,
 * which the Rengine calls for console output, input, busy state, messages, file choice and
 * flushing. Output is echoed to standard output and also appended to the component's text. Input,
 * however, is read line by line from standard input rather than from the component.
 */
package com.caldalia.statistics;

import com.caldalia.editor.JEditorPaneEx;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.rosuda.JRI.RMainLoopCallbacks;
import org.rosuda.JRI.Rengine;

public class JRConsole extends JEditorPaneEx implements RMainLoopCallbacks {
    /** Line separator string. */
    private static final String lineSeparator = System.getProperty("line.separator");

    /** One reader of standard input for all calls, so lines it reads ahead are kept for the next call. */
    private static BufferedReader br;

    /**
     * {@inheritDoc}
     */
    @Override
    public void rWriteConsole(Rengine re, String text, int oType) {
        System.out.println("**************wRwiteConsole**************");
        System.out.print(text);
        // Output mentioning help.start() gets an extra line break
        if (text.contains("help.start()")) {
            text += lineSeparator;
        }
        // Appends by replacing the whole text with old text plus the new chunk; oType is not
        // consulted, so every output type lands in the same text.
        setText(getText() + text);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rBusy(Rengine re, int which) {
        System.out.println("**************wBusy**************");
        System.out.println("rBusy(" + which + ")");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String rReadConsole(Rengine re, String prompt, int addToHistory) {
        System.out.println("**************wReadConsole**************");
        System.out.print(prompt);
        try {
            if (br == null) {
                br = new BufferedReader(new InputStreamReader(System.in));
            }
            String s = br.readLine();
            // readLine strips the line end, so one is added back: typing 1+1 returns "1+1"
            // followed by a newline. End of input yields null and an empty line yields an empty
            // string, both returned unchanged; an exception is printed and also ends in null.
            return (s == null || s.length() == 0) ? s : s + "\n";
        } catch (Exception e) {
            System.out.println("jriReadConsole exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rShowMessage(Rengine re, String message) {
        System.out.println("**************rShowMessage**************");
        System.out.println("rShowMessage \"" + message + "\"");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String rChooseFile(Rengine re, int newFile) {
        // newFile 0 opens a load dialog titled "Select a file"; any other value opens a save
        // dialog. FileDialog is modal, so show blocks until the user closes it.
        FileDialog fd = new FileDialog(new Frame(), (newFile == 0) ? "Select a file" : "Select a new file", (newFile == 0) ? FileDialog.LOAD
                : FileDialog.SAVE);
        fd.show();
        String res = null;
        // The result is directory plus file name, so "/tmp/" and "data.R" give "/tmp/data.R"; if
        // either part is null the other is returned alone, and null if both are.
        if (fd.getDirectory() != null) {
            res = fd.getDirectory();
        }
        if (fd.getFile() != null) {
            res = (res == null) ? fd.getFile() : res + fd.getFile();
        }
        return res;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rFlushConsole(Rengine re) {
        System.out.println("rFlushConsole");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rLoadHistory(Rengine re, String filename) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rSaveHistory(Rengine re, String filename) {
    }
}
