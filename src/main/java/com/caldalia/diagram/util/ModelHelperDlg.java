/*
 * Shows a chooser with four icon buttons, each beside a caption and a short description, plus a
 * Cancel button. A model button records its constant in clickedButton and disposes the dialog, and
 * the caller reads the choice through getClickedOption afterwards. The path, factor and
 * growth-curve buttons first require a data grid to be selected in DataTabbedPanel; without one
 * they show an error and leave the dialog open. The empty-diagram button needs no data, and Cancel
 * only disposes.
 */
package com.caldalia.diagram.util;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.GResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ModelHelperDlg extends JDialog {
  /**
   * Values getClickedOption can return, one per icon button, in the order the buttons appear from
   * top to bottom.
   */
  public static final int PATH_MODEL   = 1;
  public static final int FACTOR_MODEL = 2;
  public static final int LGC_MODEL    = 3;
  public static final int EMPTY_MODEL  = 4;
  /**
   * Stays in clickedButton when no model button completes, so callers compare against it to detect
   * cancellation.
   */
  public static final int OPITION_CANCEL = -1;
  
  private JButton pathModelButton;
  private JButton factorModelButton;
  private JLabel jLabel5;
  private JLabel jLabel8;
  private JLabel jLabel7;
  private JLabel jLabel6;
  private JLabel jLabel4;
  private JLabel jLabel3;
  private JLabel jLabel2;
  private JLabel jLabel1;
  private JButton cancelButton;
  private JButton emptyButton;
  private JButton lgcModelButton;
  /**
   * Only the four model buttons set this, each just before dispose, so Cancel, closing the window
   * or a failed data check leaves it at OPITION_CANCEL.
   */
  private int clickedButton = OPITION_CANCEL;

  /**
   * Opens the chooser on the event dispatch thread with a bare frame as owner, for viewing the
   * dialog on its own.
   */
  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
                                 public void run() {
                                   JFrame  frame = new JFrame();
                                   ModelHelperDlg inst = new ModelHelperDlg(frame);
                                   inst.setVisible(true);
                                 }
                               });
  }

  /**
   * JDialog(Frame) creates a modeless dialog, so setVisible returns at once and the choice can
   * only be read after the user has clicked.
   */
  public ModelHelperDlg(JFrame frame) {
    super(frame);
    initGUI();
  }

  /**
   * Modal with the given owner, so setVisible blocks until a button disposes the dialog; it is
   * then centred on the frame.
   */
  public ModelHelperDlg(JFrame frame, String title) {
    super(frame, title, true);
    initGUI();
    setLocationRelativeTo(frame);
  }
  
  private void initGUI() {
    try {
      // The content pane is laid out as two columns: icon buttons on the left, and on the right a
      // caption label above an HTML description label for each button.
      GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
      getContentPane().setLayout(thisLayout);
      setTitle("New Model Helper");
      {
        pathModelButton = new JButton();
        pathModelButton.setIcon(getPathModelIcon());
        // GroupLayout sets the final bounds from the sizes in the groups below (101 tall, 102
        // wide), so setSize and setPreferredSize on the buttons hold only until layout runs.
        pathModelButton.setSize(96, 96);
        pathModelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            // Without selected data the handler returns before recording a choice, so the dialog
            // stays open for another pick.
            if (!isDataOpen()) {
              return;
            }
            clickedButton = PATH_MODEL;
            dispose();            
          }
        });
      }
      {
        factorModelButton = new JButton();
        factorModelButton.setIcon(getFactorModelIcon());
        factorModelButton.setPreferredSize(new java.awt.Dimension(14, 7));
        factorModelButton.setSize(96, 96);
        factorModelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            if (!isDataOpen()) {
              return;
            }            
            clickedButton = FACTOR_MODEL;
            dispose();
          }
        });
      }
      {
        lgcModelButton = new JButton();
        lgcModelButton.setIcon(getLatentModelIcon());
        lgcModelButton.setPreferredSize(new java.awt.Dimension(14, 7));
        lgcModelButton.setSize(96, 96);
        lgcModelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            if (!isDataOpen()) {
              return;
            }
            clickedButton = LGC_MODEL;
            dispose();
          }
        });
      }
      {
        emptyButton = new JButton();
        emptyButton.setIcon(getEmptyModelIcon());
        emptyButton.setPreferredSize(new java.awt.Dimension(14, 7));
        emptyButton.setSize(96, 96);
        emptyButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            // An empty diagram needs no open data, so this button skips the check.
            clickedButton = EMPTY_MODEL;
            dispose();  
          }
        });
      }
      {
        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        cancelButton.setMnemonic(KeyEvent.VK_C);
        cancelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            // Leaves clickedButton as it is, which is OPITION_CANCEL since every model button
            // disposes right after setting it.
            dispose();
          }
        });
      }
      {
        // Captions and descriptions pair as jLabel1 and jLabel2 for the path row, jLabel3 and
        // jLabel4 for factor, jLabel6 and jLabel5 for growth curve, and jLabel8 and jLabel7 for
        // the empty diagram.
        jLabel3 = new JLabel();
        jLabel3.setText("Factor Model");
      }
      {
        jLabel4 = new JLabel();
        // The html wrapper lets the text wrap within the 241 pixel column, and top alignment keeps
        // it under the caption in its 80 pixel height.
        jLabel4.setText("<html>A three-step model builder that helps you to build a factor model or structural equations model. </html>");
        jLabel4.setVerticalAlignment(SwingConstants.TOP);
      }
      {
        jLabel5 = new JLabel();
        jLabel5.setText("<html>A two-step model builder that helps you to build a latent growth model. </html>");
        jLabel5.setVerticalAlignment(SwingConstants.TOP);
      }
      {
        jLabel6 = new JLabel();
        jLabel6.setText("Latent Growth Curve Model");
      }
      {
        jLabel7 = new JLabel();
        jLabel7.setText("<html>Open an empty diagram window. </html>");
        jLabel7.setVerticalAlignment(SwingConstants.TOP);
      }
      {
        jLabel8 = new JLabel();
        jLabel8.setText("Diagram Window");
      }
      {
        jLabel1 = new JLabel();
        jLabel1.setText("Path Model");
      }
      {
        jLabel2 = new JLabel();
        jLabel2.setText("<html>A one-step model builder that helps you to build a path model. </html>");
        jLabel2.setVerticalAlignment(SwingConstants.TOP);
      }
      // Rows run top to bottom as path, factor, growth curve and empty diagram, each a parallel
      // group so the button and its caption and description start at the same height, with Cancel
      // below the last row.
      thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
        .addContainerGap(21, 21)
        .addGroup(thisLayout.createParallelGroup()
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
            .addComponent(pathModelButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))
        .addGap(18)
        .addGroup(thisLayout.createParallelGroup()
            .addComponent(factorModelButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
        .addGap(20)
        .addGroup(thisLayout.createParallelGroup()
            .addComponent(lgcModelButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
        .addGap(21)
        .addGroup(thisLayout.createParallelGroup()
            .addComponent(emptyButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
        .addGap(21)
        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(42, 42));
      // Every button shares the 102 pixel left column, and every label shares one column 24 pixels
      // to its right; the trailing gaps after the short captions make them take the same 241 pixel
      // width as the descriptions.
      thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
        .addContainerGap(39, 39)
        .addGroup(thisLayout.createParallelGroup()
            .addComponent(pathModelButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
            .addComponent(factorModelButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
            .addComponent(lgcModelButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
            .addComponent(emptyButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
            .addComponent(cancelButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
        .addGap(24)
        .addGroup(thisLayout.createParallelGroup()
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addGap(126))
            .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addGap(126))
            .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                .addGap(53))
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createParallelGroup()
                .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap(136, 136));
      // A fixed window size sized to fit the four rows and Cancel.
      this.setSize(435, 588);
    } catch (Exception e) {
        // Any exception while building is printed and swallowed, so the constructor still returns.
        e.printStackTrace();
    }
  }

  /**
   * Read after the dialog has closed: one of the four model constants, or OPITION_CANCEL.
   */
  public int getClickedOption() {
    return clickedButton;
  }

  /**
   * Each icon getter looks up its image by key in the GResourceManager singleton.
   */
  public ImageIcon getPathModelIcon() {
    ImageIcon imageIcon = 
    GResourceManager.getInstance().getIcon("PathModelIcon");
    return imageIcon;
  }
  
  public ImageIcon getFactorModelIcon() {
    ImageIcon imageIcon = 
    GResourceManager.getInstance().getIcon("FactorModelIcon");
    return imageIcon;
  } 
  
  public ImageIcon getLatentModelIcon() {
    ImageIcon imageIcon = 
    GResourceManager.getInstance().getIcon("LatentModelIcon");
    return imageIcon;
  }   
  
  public ImageIcon getEmptyModelIcon() {
    ImageIcon imageIcon = 
    GResourceManager.getInstance().getIcon("EmptyModelIcon");
    return imageIcon;
  }

  
  /**
   * Checks the grid currently selected in DataTabbedPanel; when none is selected it shows an error
   * parented to this dialog and returns false, which the model buttons treat as a reason to stay
   * open.
   */
  private boolean isDataOpen() {
    DataTabbedPanel tabbedPanel = DataTabbedPanel.getInstance();        
    JDataGridEx dataGrid = tabbedPanel.getSelectedDataGrid();
    if (dataGrid != null) {
      return true;
    }    
    JOptionPane.showMessageDialog(ModelHelperDlg.this, "An opened data is required to build model", "Build Model Error",
                                  JOptionPane.ERROR_MESSAGE);    
    return false;

  }  
  
}
