package com.caldalia.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * This class is also a kind of JTextField but used for entering integers. <br>
 * Get the input integer by calling getValue(). You can also change the input integer by calling setValue.
 */
@SuppressWarnings("serial")
public class IntegerTextField extends JTextField {

  /**
   * The value held when the field last gained permanent focus or last committed an edit. It is
   * restored when a change is
   * vetoed.
   */
  private int lastValue;

  /**
   * Construct the field with an initial value.
   * 
   * @param value
   *          the initial value of integer
   */
  public IntegerTextField(int value) {
    this();
    setText("" + value);
  }

  /**
   * Construct an empty field.
   */
  public IntegerTextField() {
    super("");
    setInputVerifier(new IntTextFieldVerifier());
    addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        editComplete();
      }
    });
    addFocusListener(new FocusListener() {
      @Override
      public void focusGained(FocusEvent event) {
        // Temporary focus changes neither reset nor complete the edit.
        if (!event.isTemporary()) {
          lastValue = getValue();
        }
      }

      @Override
      public void focusLost(FocusEvent event) {
        // If the focus target does not verify input, such as a cancel-type button, the edit is
        // left uncommitted and no veto dialog appears.
        Component c = event.getOppositeComponent();
        if (c instanceof JComponent) {
          JComponent jc = (JComponent) c;
          if (!jc.getVerifyInputWhenFocusTarget()) {
            return;
          }
        }
        if (!event.isTemporary()) {
          editComplete();
        }
      }
    });
  }

  @Override
  protected Document createDefaultModel() {
    // Every document this field creates is an IntTextDocument.
    return new IntTextDocument();
  }

  /**
   * 
   * This method is called when the user hits the ENTER key in the text field, or focus is lost after editing.
   */
  public void editComplete() {
    // Vetoable listeners run first, and only if none objects is the property change fired. On a
    // veto the text reverts to lastValue and focus stays here.
    Integer oldValue = new Integer(lastValue);
    Integer newValue = new Integer(getValue());
    try {
      fireVetoableChange("value", oldValue, newValue);
      firePropertyChange("value", oldValue, newValue);
      lastValue = newValue.intValue();
    } catch (PropertyVetoException ex) {
      JOptionPane.showMessageDialog(this, ex.getMessage(), "Invalid Input", JOptionPane.WARNING_MESSAGE);
      setText("" + lastValue);
      requestFocus();
    }
  }

  /**
   * Test for valid input text.
   * 
   * @return <code>true</code> if the text field contains valid input
   */
  @Override
  public boolean isValid() {
    // Returns true while no document is set yet.
    if (getDocument() != null)
      return IntTextDocument.isValid(getText());
    return true;
  }

  /**
   * Get the value in the text field.
   * 
   * @return the value, or <code>0</code> if the text is not a valid integer.
   */
  public int getValue() {
    try {
      // Empty, non-numeric or out-of-range text yields 0, the same as a real 0.
      return Integer.parseInt(getText());
    } catch (NumberFormatException ex) {
      return 0;
    }
  }

  /**
   * Set the text field to a new value.
   * 
   * @param v
   *          the new value
   */
  public void setValue(int v) throws PropertyVetoException {
    Integer oldValue = new Integer(getValue());
    Integer newValue = new Integer(v);
    // A veto throws before the text changes, so the field keeps its old text.
    fireVetoableChange("value", oldValue, newValue);
    setText("" + v);
    firePropertyChange("value", oldValue, newValue);
  }
}
