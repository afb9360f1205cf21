package com.caldalia.diagram.util;

import com.caldalia.util.EQSUtilities;
import com.caldalia.util.GResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.security.AccessControlException;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Helper class to show dialogs such as input, message, question, file, color and font dialogs.
 */
public class DiagramDialogs {

    /**
     * Static initializers run in textual order, so this instance is built before the static block
     * at the end assigns fontDialog. The constructor must not use fontDialog.
     */
    protected static DiagramDialogs sharedInstance = new DiagramDialogs();

    /**
     * One chooser for the whole class, assigned only in the static block. A title set by one
     * fontDialog call stays for later calls that pass a null title.
     */
    protected static FontChooser fontDialog;

    /**
     * Both stay null if the constructor hit an AccessControlException before creating them.
     * editorFileDialog then returns null.
     */
    protected JFileChooser saveEditorChooser, openEditorChooser;

    /**
     * Null under the same condition as the editor choosers. imageFileDialog then returns null.
     */
    protected JFileChooser saveImageChooser, openImageChooser;

    /**
     * Sets up the file choosers if the system has permission to do so, if not then must override
     * all file dialog methods
     */
    protected DiagramDialogs() {

        // If the exception is thrown partway, choosers created before that point keep their value
        // and the rest stay null.
        try {
            // Sets up the file choosers
            FileFilter allEditorFilter = new DiagramFileFilter.EditorFileFilter("All EQS Graph Model Files(*.eds,*.xml)");
            // The same filter objects are added to both the save and the open chooser.
            FileFilter EDSFileFilter = new DiagramFileFilter(".eds", "EQS Graph Model Files(*.eds)");
            FileFilter uncompressedEdiorFilter = new DiagramFileFilter(".xml", "Uncompressed EQS Graph Model Files(*.xml)");
            

            
            saveEditorChooser = new JFileChooser();
            saveEditorChooser.addChoosableFileFilter(EDSFileFilter);
            saveEditorChooser.addChoosableFileFilter(uncompressedEdiorFilter);
            // The selected filter's extension is what showFileChooser appends on save, so a typed
            // name "model" is saved as "model.eds".
            saveEditorChooser.setFileFilter(EDSFileFilter);
            
            
            openEditorChooser = new JFileChooser();
            openEditorChooser.addChoosableFileFilter(allEditorFilter);
            openEditorChooser.addChoosableFileFilter(EDSFileFilter);
            // The open chooser starts on the .eds filter, not on the combined editor filter.
            openEditorChooser.setFileFilter(EDSFileFilter);


  
            // Image file format descriptors for the image file choosers
            FileFilter allImageFilter = new DiagramFileFilter.ImageFileFilter("All Image File(*.*)");
            FileFilter pngFilter = new DiagramFileFilter(".png", "PNG File (.png)");
            FileFilter jpgFilter = new DiagramFileFilter(".jpg", "JPG File (.jpg)");
            FileFilter gifFilter = new DiagramFileFilter(".gif", "GIF File (.gif)");
            FileFilter bmpFilter = new DiagramFileFilter(".bmp", "BMP File (.bmp)");

            // Inits the save file chooser
            saveImageChooser = new JFileChooser();
            saveImageChooser.addChoosableFileFilter(pngFilter);
            saveImageChooser.addChoosableFileFilter(jpgFilter);
            saveImageChooser.addChoosableFileFilter(gifFilter);
            saveImageChooser.addChoosableFileFilter(bmpFilter);
            // PNG is preselected, so saving "chart" with no extension returns "chart.png".
            saveImageChooser.setFileFilter(pngFilter);

            // Inits the open file chooser
            openImageChooser = new JFileChooser();
            openImageChooser.addChoosableFileFilter(allImageFilter);
            openImageChooser.addChoosableFileFilter(jpgFilter);
            openImageChooser.addChoosableFileFilter(pngFilter);
            openImageChooser.addChoosableFileFilter(gifFilter);
            openImageChooser.addChoosableFileFilter(bmpFilter);
            // Opening starts with the all-images filter selected.
            openImageChooser.setFileFilter(allImageFilter);
        } catch (AccessControlException e) {
            // ignore
        }


    }

    /**
     * Returns the shared instance of this class.
     */
    public static DiagramDialogs getSharedInstance() {
        return sharedInstance;
    }

    /**
     * Displays a color chooser dialog and returns a color.
     *
     * @param parent the parent of the dialog
     * @param title  the title of the dialog
     * @param color  the initial color
     * @return the color selected in the chooser
     */
    public Color colorDialog(Component parent, String title, Color color) {
        // Returns null when the user cancels or closes the dialog.
        return JColorChooser.showDialog(parent, title, color);
    }

    /**
     * Displays a font chooser dialog and returns a font.
     *
     * @param parent the parent of the dialog
     * @param title  the title of the dialog (left unchanged if null)
     * @return the font selected in the dialog
     */
    public Font fontDialog(Component parent, String title) {
        // The chooser is modal (set in the static block), so setVisible(true) below blocks until
        // the dialog is hidden.
        fontDialog.setLocationRelativeTo(parent);
        if (title != null) {
            fontDialog.setTitle(title);
        }
        fontDialog.setVisible(true);

        return fontDialog.getFont();
    }

    /**
     * Shows an input dialog with an empty initial value.
     *
     * @param title the title of the dialog
     * @return the user input in the dialog or null if cancelled
     * @see #valueDialog(String,String)
     */
    public String valueDialog(String title) {
        return valueDialog(title, "");
    }

    /**
     * Shows an input dialog.
     *
     * @param title        the title of the dialog
     * @param initialValue the initial value of the dialog
     * @return the user input in the dialog or null if cancelled
     */
    public String valueDialog(String title, String initialValue) {
        // The title is passed as the message of the input dialog, and the dialog has no parent
        // component. Returns null on cancel.
        return JOptionPane.showInputDialog(title, initialValue);
    }

    /**
     * Shows an input dialog, returns an integer and optionally checks for negative and zero values.
     *
     * @param title         the title of the dialog
     * @param initialValue  the initial integer value of the dialog
     * @param allowNegative defines whether negative values are allowed
     * @param allowZero     defines whether zero values are allowed
     * @return the specified value or the initial value if none is specified
     * @throws IllegalArgumentException if an invalid value with respect to negative and zero values
     *                                  is specified
     * @throws CancelException          if the input has not been confirmed with OK
     * @see #floatDialog(String, float, boolean, boolean)
     * @see #doubleDialog(String, double, boolean, boolean)
     */
    public int intDialog(String title, int initialValue, boolean allowNegative, boolean allowZero) {
        // Starting from the initial value means an empty confirmed input returns initialValue
        // unchanged.
        int value = initialValue;
        String input = valueDialog(title, String.valueOf(value));

        if (input != null && input.length() > 0) {
            // Non-numeric or fractional text such as "1.5" throws NumberFormatException, a
            // subclass of IllegalArgumentException, so callers catching the latter also see parse
            // failures.
            int tmpValue = Integer.parseInt(input);

            // Example: with allowNegative false and allowZero true, "0" is accepted and "-3"
            // throws.
            if ((!allowNegative && tmpValue < 0) || (!allowZero && tmpValue == 0)) {
                throw new IllegalArgumentException("Invalid value");
            } else {
                value = tmpValue;
            }
        } else if (input == null) {
            // Only cancel (null) throws. An empty string falls through and returns the initial
            // value.
            throw new CancelException();
        }
        return value;
    }

    /**
     * Shows an input dialog, returns a float and optionally checks for negative and zero values.
     *
     * @param title         the title of the dialog
     * @param initialValue  the initial float value of the dialog
     * @param allowNegative defines whether negative values are allowed
     * @param allowZero     defines whether zero values are allowed
     * @return the specified value or the initial value if none is specified
     * @throws IllegalArgumentException if an invalid value with respect to negative and zero values
     *                                  is specified
     * @throws CancelException          if the input has not been confirmed with OK
     * @see #intDialog(String, int, boolean, boolean)
     * @see #doubleDialog(String, double, boolean, boolean)
     */
    public float floatDialog(String title, float initialValue, boolean allowNegative,
                             boolean allowZero) {
        float value = initialValue;
        String input = valueDialog(title, String.valueOf(value));

        if (input != null && input.length() > 0) {
            // "NaN" parses and passes both checks, since every comparison with NaN is false. "-0"
            // compares equal to 0 and counts as zero.
            float tmpValue = Float.parseFloat(input);

            if ((!allowNegative && tmpValue < 0) || (!allowZero && tmpValue == 0)) {
                throw new IllegalArgumentException("Invalid value");
            } else {
                value = tmpValue;
            }
        } else if (input == null) {
            throw new CancelException();
        }
        return value;
    }

    /**
     * Shows an input dialog, returns a double and optionally checks for negative and zero values.
     *
     * @param title         the title of the dialog
     * @param initialValue  the initial double value of the dialog
     * @param allowNegative defines whether negative values are allowed
     * @param allowZero     defines whether zero values are allowed
     * @return the specified value or the initial value if none is specified
     * @throws IllegalArgumentException if an invalid value with respect to negative and zero values
     *                                  is specified
     * @throws CancelException          if the input has not been confirmed with OK
     * @see #intDialog(String, int, boolean, boolean)
     * @see #floatDialog(String, float, boolean, boolean)
     */
    public double doubleDialog(String title, double initialValue, boolean allowNegative,
                               boolean allowZero) {
        double value = initialValue;
        String input = valueDialog(title, String.valueOf(value));

        if (input != null && input.length() > 0) {
            // Same parsing rules as floatDialog: "NaN" passes both checks and "-0" counts as zero.
            double tmpValue = Double.parseDouble(input);

            if ((!allowNegative && tmpValue < 0) || (!allowZero && tmpValue == 0)) {
                throw new IllegalArgumentException("Invalid value");
            } else {
                value = tmpValue;
            }
        } else if (input == null) {
            throw new CancelException();
        }
        return value;
    }

    /**
     * Displays a confirm dialog and returns true if the user confirms the dialog.
     *
     * @param parent     the parent of the dialog
     * @param msg        the message to be displayed
     * @param yesNoDlg   defines whether there are yes/no options to be displayed
     * @param cancelable defines if a cancel button appears or not there is yes/no options
     */
    public boolean confirmDialog(Component parent, String msg, boolean yesNoDlg, boolean cancelable)
            throws CancelException {

        // yesNoDlg false always gives OK/Cancel and ignores cancelable. yesNoDlg true gives
        // Yes/No, plus Cancel only when cancelable is true.
        int selectedType = (yesNoDlg ? (cancelable ? JOptionPane.YES_NO_CANCEL_OPTION
                : JOptionPane.YES_NO_OPTION) : JOptionPane.OK_CANCEL_OPTION);
        int selectedValue = (yesNoDlg ? JOptionPane.YES_OPTION : JOptionPane.OK_OPTION);

        int result = JOptionPane.showConfirmDialog(parent, msg,
                GResourceManager.getInstance().getString("ApplicationTitle"),
                selectedType);

        // Cancel throws instead of returning false. Closing the window returns CLOSED_OPTION and
        // ends as false.
        if (result == JOptionPane.CANCEL_OPTION) {
            throw new CancelException();
        }
        // Only Yes or OK counts as confirmation. No and a closed window both return false.
        if (result == selectedValue) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows an information dialog.
     *
     * @param parent the parent of this dialog
     * @param msg    the message to be displayed
     */
    public void informationDialog(Component parent, String msg) {
        messageDialog(parent, msg, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows a error dialog.
     *
     * @param parent the parent of this dialog
     * @param msg    the message to be displayed
     */
    public void errorDialog(Component parent, String msg) {
        messageDialog(parent, msg, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows a message dialog.
     *
     * @param parent      the parent of this dialog
     * @param msg         the message to be displayed
     * @param messageType the type of the message
     */
    public void messageDialog(Component parent, String msg, int messageType) {
        // The title is a fixed string here, while confirmDialog reads its title from the resource
        // manager.
        JOptionPane.showMessageDialog(parent, msg,
                "EQS 7 for Windows",
                messageType);
    }

    /**
     * Displays a file chooser dialog and returns the selected file name or null if no file was
     * selected.
     *
     * @param parent    the parent of the dialog
     * @param title     the title of the dialog
     * @param open      defines whether a save or open dialog is to be shown
     * @param extension if only one file extension is to be used this can be specified
     * @param desc      the description of the file to go with the extension
     * @param directory the default directory
     * @return the absolute path of the selected file
     */
    public String fileDialog(Component parent, String title, boolean open, String extension,
                             String desc, File directory) {

        // A new chooser is built on every call, so no filter or selection carries over from
        // earlier calls.
        JFileChooser fc = new JFileChooser(directory);
        fc.setDialogTitle(title);

        // With no extension, the chooser keeps its default filter, which is not a
        // DiagramFileFilter, so showFileChooser appends nothing.
        if (extension != null) {
            // The extension is appended verbatim on save and so needs its leading dot: "png" would
            // turn "chart" into "chartpng".
            FileFilter filter = new DiagramFileFilter(extension.toLowerCase(), desc);
            fc.setFileFilter(filter);
        }
        return showFileChooser(parent, fc, open);
    }

    /**
     * Displays a editor file chooser and returns the absolute path of the selected file or null if
     * no file was selected.
     *
     * @param parent          the parent of the dialog
     * @param title           the title of the dialog
     * @param defaultFileName the file to preselect, ignored if it is a URL
     * @param open            defines whether a save or open dialog is to be shown
     * @return the absolute path of the selected file
     */
    public String editorFileDialog(Component parent, String title, String defaultFileName,
                                   boolean open) {
        // Required to show file extension options
        JFileChooser chooser = (open) ? openEditorChooser : saveEditorChooser;

        // Null when the constructor lacked permission to create the choosers.
        if (chooser != null) {
            // So does not remember the previous search
            chooser.setSelectedFile(new File(""));
            chooser.setDialogTitle(title);
            // Preselects the given file unless it is a URL
            if (defaultFileName != null && !EQSUtilities.isURL(defaultFileName)) {
                File file = new File(defaultFileName);
                chooser.setSelectedFile(file);
            }
            // Open and save share the same chooser objects across calls, so the last selected
            // filter stays selected.
            return showFileChooser(parent, chooser, open);
        }
        return null;
    }

    /**
     * Displays a image file chooser and returns the absolute path of the selected file or null if
     * no file was selected.
     *
     * @param parent      the parent of the image dialog
     * @param title       the title of the dialog
     * @param open        defines whether a image save or image open dialog is to be shown
     * @param defaultFile the preselected file for saving.
     * @return the absolute path of the selected image file
     */
    public String imageFileDialog(Component parent, String title, boolean open, String defaultFile) {

        // Required to show file extension options
        JFileChooser chooser = (open) ? openImageChooser : saveImageChooser;

        if (chooser != null) {
            chooser.setDialogTitle(title);
            // defaultFile must not be null, because new File(String) throws NullPointerException
            // for null. Unlike editorFileDialog, a previous selection is replaced rather than
            // cleared.
            chooser.setSelectedFile(new File(defaultFile));
            return showFileChooser(parent, chooser, open);
        }
        return null;
    }

    /**
     * A shared file chooser dialog method to be used by other file chooser dialog method
     *
     * @param parent  the parent of this dialog
     * @param chooser the chooser dialog to be initialized
     * @param open    defines whether the dialog shown will be an open or save dialog
     * @return the absolute path of the selected file
     */
    protected String showFileChooser(Component parent, JFileChooser chooser, boolean open) {
        int returnValue = JFileChooser.CANCEL_OPTION;

        if (open) {
            returnValue = chooser.showOpenDialog(parent);
        } else {
            returnValue = chooser.showSaveDialog(parent);
        }

        // Cancel and error both end in null.
        if (returnValue == JFileChooser.APPROVE_OPTION) {

            if (chooser.getSelectedFile() != null) {
                String filename = chooser.getSelectedFile().getAbsolutePath();

                // Extract the specified ending and add it if no ending is specified
                FileFilter tmp = chooser.getFileFilter();

                if (tmp instanceof DiagramFileFilter) {
                    DiagramFileFilter filter = (DiagramFileFilter) tmp;
                    // The extension comes from whichever filter the user last selected. Switching
                    // to JPG on save appends ".jpg".
                    String ext = filter.getExtension().toLowerCase();

                    // Adds a default ending if no ending specified
                    if (!open && !filename.toLowerCase().endsWith(ext)) {
                        filename += ext;
                    }
                }

                // Check if the specified file already exists
                if (open
                        || !new File(filename).exists()
                        || confirmDialog(parent, GResourceManager.getInstance()
                        .getString("OverwriteExistingFile"), true, false)) {
                    return filename;
                }
            }
        }
        return null;
    }

    /**
     * Exception to be thrown when a user cancels a dialog.
     */
    public static class CancelException extends RuntimeException {
    }

    /**
     * A Dialog to select a new font from the available font families and a size.
     */
    public static class FontDialog extends DiagramDialog {

        /**
         * The font selected in the dialog.
         */
        protected Font font;

        /**
         * Creates a new modal font dialog.
         */
        public FontDialog() {
            super("Select Font");
            // Modal, so setVisible(true) blocks the caller until OK hides the dialog.
            setModal(true);
            pack();
        }

        @Override
        protected JComponent createContent() {
            JPanel panel = new JPanel(new FlowLayout());

            GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
            final String fontNames[] = gEnv.getAvailableFontFamilyNames();
            // The size field starts with "12", but the font is only assigned from the listener
            // below.
            final JTextField sizeField = new JTextField("12");
            Dimension dim = sizeField.getPreferredSize();
            // Only the width is fixed, at 30 pixels. The height keeps the field's preferred
            // height.
            dim.width = 30;
            sizeField.setMinimumSize(dim);
            sizeField.setPreferredSize(dim);

            final JComboBox combo = new JComboBox(fontNames);

            ActionListener listener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {

                    // An empty size field leaves the current font unchanged.
                    if (sizeField.getText().length() > 0) {

                        try {
                            // The font is always plain style. A size that fails to parse clears
                            // the field and keeps the previous font.
                            setFont(new Font(String.valueOf(combo.getSelectedItem()), Font.PLAIN, Integer
                                    .parseInt(sizeField.getText())));
                        } catch (Exception ex) {
                            sizeField.setText("");
                        }
                    }
                }
            };

            // Listeners
            combo.addActionListener(listener);
            sizeField.addActionListener(listener);
            panel.add(combo);
            panel.add(sizeField);
            JButton okButton = new JButton("Ok");
            getRootPane().setDefaultButton(okButton);
            addButtons(new JButton[]{okButton});

            okButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Re-applies the current family and size, so a size typed without pressing
                    // Enter still takes effect.
                    listener.actionPerformed(e);
                    // Hiding the dialog releases the modal setVisible(true) call.
                    setVisible(false);
                }
            });

            return panel;
        }

        /**
         * Returns the current font of this dialog.
         */
        @Override
        public Font getFont() {
            // Returns the selected font, not a font used to render this dialog.
            return font;
        }

        /**
         * Sets the current font of this dialog.
         *
         * @param font the font to be set
         */
        @Override
        public void setFont(Font font) {
            // Overrides Component.setFont to only store the selection. The dialog's own rendering
            // font is not changed.
            this.font = font;
        }
    }

    static {
        // Initiates the font chooser dialog
        Font font = new Font("\ufffd\ufffd\ufffd\ufffd", Font.BOLD, 20);
        // The label map and font are handed to FontChooser as given.
        HashMap<String, String> labels = new HashMap<String, String>();
        labels.put("selectfont", "\u0461\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        labels.put("ok", "\u0237\ufffd\ufffd");
        labels.put("cancel", "\u0221\ufffd\ufffd");
        labels.put("face", "\ufffd\ufffd\ufffd\u58fa");
        labels.put("style", "\ufffd\ufffd\ufffd\u03a3\ufffd");
        labels.put("size", "\ufffd\ufffd\u0421\ufffd\ufffd");
        labels.put("plain", "\u052d\u02bc\ufffd\ufffd\ufffd\ufffd");
        labels.put("bold", "\ufffd\ufffd\ufffd\ufffd");
        labels.put("italic", "\u0431\ufffd\ufffd");
        labels.put("bolditalic", "\ufffd\ufffd\u0431\ufffd\ufffd");
        labels.put("sample", "\ufffd\ufffd\ufffd\ufffd");
        labels.put("sampletext",
                "\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        fontDialog = new FontChooser(null, null, font, labels);
        // Makes fontDialog(...) block until the user closes the chooser.
        fontDialog.setModal(true);


    }

    /**
     * Manual test: opens the shared font chooser from a button in a frame.
     */
    public static void main(String[] args) {
        final JFrame f = new JFrame("Diaglogs Test");
        f.setSize(400, 300);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        JButton b = new JButton("Test");

        b.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                sharedInstance.fontDialog(f, null);
            }
        });

        panel.add(b, BorderLayout.SOUTH);
        f.add(panel);


        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);


    }
}
