/*
 * First step of a text import wizard: it shows the file's text in a monospaced pane with a column
 * ruler and collects the format (delimited, custom delimited or fixed), the header-line flag and
 * the missing-value marker. Text passed in is shown at once. Otherwise a background thread reads
 * the file in chunks into the shared document and text, while a Swing timer polls the shared
 * offset and finished flag to drive a progress monitor. Next waits for that reader, validates any
 * custom delimiter, settles the delimiter through updateDelimiter and closes the dialog. The
 * caller then reads the choices through the getters.
 */
package com.caldalia.util;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Scanner;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

public class ImportTextDialog1 extends JImportTextDialog1 {

  private File file;

  private String text;

  /**
   * Set to Constants.CANCEL_OPTION by Cancel, a cancelled read or a rejected custom delimiter, and
   * to Constants.NEXT_OPTION by an accepted Next.
   */
  private int ret;

  // 0: space, tab, comma or semicolon; 1: customized; 2: fixed
  private int delimiterType = 0;

  /**
   * Overwritten on Next with the result of updateDelimiter, which is a single space for the fixed
   * format.
   */
  private String delimiter = " ";

  private boolean containsVariableNames = false;

  private String missingChar = "*";

  public ImportTextDialog1(JFrame frame, File file, String text, int delimiterType, String delimiter,
      boolean variableName, String missingChar) {
    super(frame);
    this.file = file;
    this.text = text;
    this.delimiterType = delimiterType;
    this.delimiter = delimiter;
    // variableName and missingChar go only into the form controls here; the matching fields take
    // their values when Next is pressed.
    initComponents(delimiterType, delimiter, variableName, missingChar);
  }

  private void initComponents(int delimiterType, String delimiter, boolean variableName, String missingChar) {

    nextButton.addActionListener(getNextActionListener());

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ret = Constants.CANCEL_OPTION;
        dispose();
      }
    });

    // Filled whatever type is selected, so switching to the custom radio later shows this
    // delimiter.
    customDelimiterText.setText(delimiter);

    delimitedRadio.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        customDelimiterText.setEnabled(false);
        setTitle("Import Delimited Text Data - Step 1 of 2");
      }
    });

    customDelimiterRadio.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        customDelimiterText.setEnabled(true);
        customDelimiterText.requestFocusInWindow();
        setTitle("Import Customized Delimited Text Data - Step 1 of 2");
      }
    });

    fixedRadio.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        customDelimiterText.setEnabled(false);
        setTitle("Import Text Data with Fixed Format - Step 1 of 3");
      }
    });

    // Any type other than 0 or 1 selects the fixed format; setSelected also fires the radio's item
    // listener, which sets the title.
    if (delimiterType == 0) {
      delimitedRadio.setSelected(true);
      customDelimiterText.setEnabled(false);
    } else if (delimiterType == 1) {
      customDelimiterRadio.setSelected(true);
      customDelimiterText.setEnabled(true);
    } else {
      fixedRadio.setSelected(true);
      customDelimiterText.setEnabled(false);
    }

    variableNameBox.setSelected(variableName);
    missingCharText.setText(missingChar);

    // A monospaced font gives every character the same width, so text columns line up under the
    // ruler.
    dataText.setFont(new Font("Courier New", Font.PLAIN, 12));

    // With text supplied no reader thread is created, readThread stays null and Next does not
    // wait.
    if (text != null && text.length() != 0) {
      try {
        doc.insertString(0, text, null);
      } catch (BadLocationException e) {
        e.printStackTrace();
      }
      dataText.setDocument(doc);
      dataText.setCaretPosition(0);
    } else {

      initReadThread();
      // Maximum and progress are both in units of SEGMENTS: a 10,000-byte file gives a maximum of
      // 100, and an offset of 5,000 chars shows 50.
      final ProgressMonitor progressDialog = new ProgressMonitor(this, EQSUtilities.formatOpenMsg(file), null, 0,
          (int) (file.length() / SEGMENTS));
      // Runs every 50 ms on the event thread and reads offset and finished, which the reader
      // thread writes.
      readMonitor = new Timer(50, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          int current = offset / SEGMENTS;
          progressDialog.setProgress(current);

          if (progressDialog.isCanceled()) {
            ret = Constants.CANCEL_OPTION;
            dispose();
          }
          // On cancel the interrupt lands in the reader's sleep, throws InterruptedException and
          // ends the read loop.
          if (finished || progressDialog.isCanceled()) {
            readThread.interrupt();
            readMonitor.stop();
            progressDialog.close();
          }
        }
      });
      try {
        Thread.sleep(50); // Wait briefly before the monitor comes up.
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      readThread.start();
      readMonitor.start();
    }

    ((TitledBorder) dataPanel.getBorder()).setTitle("Text File - " + file.getAbsolutePath());
    // The ruler sits in the column header, so it stays fixed while the text scrolls vertically.
    Ruler columnView = new Ruler(dataText);
    textFileScroll.setColumnHeaderView(columnView);
  }

  /**
   * The file is read in about this many chunks, and progress moves in steps of this size.
   */
  private static int SEGMENTS = 100;

  private Thread readThread;

  private Timer readMonitor;

  /**
   * Chars read so far; it is also the write position in both the buffer and the document.
   */
  private int offset = 0;

  /**
   * Set by the reader after the document is attached, or at once for an empty file; the timer
   * stops once it sees true.
   */
  private boolean finished = false;

  final DefaultStyledDocument doc = new DefaultStyledDocument();

  private void initReadThread() {
    readThread = new Thread() {
      public void run() {
        // Length in bytes, used both as the buffer size and as the loop bound.
        int fileLength = (int) file.length();
        // An empty file leaves text as it was passed in and reads nothing.
        if (fileLength == 0) {
          finished = true;
          return;
        }
        try {
          String charset = EQSUtilities.getFileCharset(file);
          InputStreamReader in = new InputStreamReader(new BufferedInputStream(new FileInputStream(
              file.getAbsolutePath())), charset);
          String s = "";
          // The max keeps each chunk at least 1: a 50-byte file gives 50 / 100 = 0, so it is read
          // 1 char at a time.
          int len = Math.max(1, fileLength / SEGMENTS);
          char[] buffer = new char[fileLength];
          while (offset < file.length()) {
            // The last chunk may be shorter. For example, 1,055 gives chunks of 10 and a final
            // chunk of 5.
            // Only the chars actually read are used; a multi-byte charset gives fewer chars than
            // bytes, so the read ends at the end of the file before offset reaches its length.
            int readLength = in.read(buffer, offset, Math.min(fileLength - offset, len));
            // read returns -1 at the end of the stream, which ends the loop even when offset is
            // still below the byte length.
            if (readLength < 0)
              break;
            s = String.copyValueOf(buffer, offset, readLength);
            // text collects the whole file, so Next's delimiter check and getText see every chunk
            // read.
            text = (text == null ? "" : text) + s;
            doc.insertString(offset, s, null);
            offset = offset + readLength;
            // Besides pacing the reads, this pause is the point where a cancel interrupt is
            // received.
            Thread.sleep(5);
          }
          dataText.setDocument(doc);
          dataText.setCaretPosition(0);
          buffer = null;
          finished = true;
        } catch (IOException e) {
          e.printStackTrace();
        } catch (BadLocationException e) {
          e.printStackTrace();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    };
  }

  private ActionListener nextActionListener;

  /**
   * Created once and reused, so Next never gets a second handler.
   */
  private ActionListener getNextActionListener() {
    if (nextActionListener == null) {
      nextActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Goes on with the whole file: waits for the reader if it has not finished.
          if (readThread != null) {
            try {
              // join blocks the event thread until the read is done, so text is complete before it
              // is checked.
              readThread.join();
            } catch (InterruptedException ex) {
              ex.printStackTrace();
            }
          }
          containsVariableNames = variableNameBox.isSelected();
          missingChar = missingCharText.getText();
          if (missingChar.length() == 0)
            missingChar = "*";
          ret = Constants.NEXT_OPTION;
          if (delimitedRadio.isSelected()) {
            delimiterType = 0;
          } else if (customDelimiterRadio.isSelected()) {
            String delimiter = customDelimiterText.getText();
            // On an empty or absent delimiter the dialog stays open with ret at CANCEL_OPTION; a
            // later successful Next sets ret again.
            if (delimiter.isEmpty()) {
              JOptionPane.showMessageDialog(ImportTextDialog1.this, "The delimiter can not be empty.");
              ret = Constants.CANCEL_OPTION;
              return;
            } else if (!text.contains(delimiter)) {
              JOptionPane.showMessageDialog(ImportTextDialog1.this,
                  "Text in the file does not contain this delimiter \"" + delimiter + "\"");
              ret = Constants.CANCEL_OPTION;
              return;
            }
            delimiterType = 1;
          } else {
            delimiterType = 2;
          }

          // updateDelimiter also writes delimiterType again from the radios, with the same result
          // as the branch above.
          delimiter = updateDelimiter();
          dispose();
        }
      };
    }
    return nextActionListener;
  }

  // For delimited text, picks the delimiter that splits the first line into the most tokens.
  private String updateDelimiter() {
    String delimiter = " ";
    if (delimitedRadio.isSelected()) {
      delimiterType = 0;
      // Each char of the separator splits, so empty lines are skipped. Text that holds only
      // separators, or none at all, gives an empty line and so space.
      StringTokenizer st = new StringTokenizer(text, System.getProperty("line.separator"));
      String line = st.hasMoreTokens() ? st.nextToken().trim() : "";
      StringTokenizer stSpace = new StringTokenizer(line.toString(), String.format("%c", (char) 32));
      StringTokenizer stTab = new StringTokenizer(line.toString(), String.format("%c", (char) 9));
      StringTokenizer stComma = new StringTokenizer(line.toString(), ",");
      StringTokenizer stSemicolon = new StringTokenizer(line.toString(), ";");

      // countTokens counts only non-empty runs, so "a,,b" gives 2 comma tokens, and a line without
      // that separator gives 1.
      int lenSpace = stSpace.countTokens();
      int lenTab = stTab.countTokens();
      int lenComma = stComma.countTokens();
      int lenSemico = stSemicolon.countTokens();

      // Tab and semicolon must strictly beat every other count, while comma only has to match
      // space and tab. For "x;y", space, tab and comma give 1 and semicolon gives 2, so ";" is
      // chosen. For "a,b;c", comma and semicolon both give 2, so no branch wins and space is
      // chosen.
      if (lenTab > lenSpace && lenTab > lenComma && lenTab > lenSemico) {
        delimiter = String.format("%c", (char) 9); // Tab
      } else if (lenComma >= lenSpace && lenComma >= lenTab && lenComma > lenSemico) {
        delimiter = ","; // Comma
      } else if (lenSemico > lenSpace && lenSemico > lenTab && lenSemico > lenComma) {
        delimiter = ";"; // Semicolon
      } else {
        delimiter = String.format("%c", (char) 32); // Space
      }
    } else if (customDelimiterRadio.isSelected()) {
      delimiterType = 1;
      delimiter = customDelimiterText.getText();
    } else {
      // For the fixed format the returned delimiter stays a single space.
      delimiterType = 2;
    }
    return delimiter;
  }

  public int getReturnValue() {
    return ret;
  }

  public boolean containsVariableNames() {
    return containsVariableNames;
  }

  public String getMissingChar() {
    return missingChar;
  }

  public int getDelimiterType() {
    return delimiterType;
  }

  public String getDelimiter() {
    return delimiter;
  }

  /**
   * Returns the same field as getDelimiterType.
   */
  public int getDelimeterType() {
    return delimiterType;
  }

  public JTextPane getTextPane() {
    return dataText;
  }

  /**
   * Holds the supplied text, or the text accumulated by the reader thread.
   */
  public String getText() {
    return text;
  }

  /**
   * Takes the first trimmed line longer than one char, splits it on space, tab, comma or semicolon
   * and stops; flag is false whenever such a line exists. For the sample, "AACDEDEDCBA" is 11
   * chars, so it prints false.
   */
  public static void main(String args[]) {
    String s = "AACDEDEDCBA\nACCEBABEBDE\nABCDBEBDAEB";

    Scanner in = new Scanner(s);
    boolean flag = true;
    while (in.hasNext()) {
      String line = in.nextLine().trim();
      if (line.length() > 1) {
        String tokens[] = line.split(" |\t|,|;");
        int len = tokens.length;
        if (len > 1) {
          flag = false;
        } else {
          flag = false;
        }
        break;
      }

    }
    in.close();
    System.out.println(flag);
  }

}
