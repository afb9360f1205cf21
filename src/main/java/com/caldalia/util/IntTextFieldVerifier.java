package com.caldalia.util;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Keeps the focus in an integer field until its text is an integer.
 */
public class IntTextFieldVerifier extends InputVerifier
{
	public boolean verify(JComponent input)
	{
		return IntTextDocument.isValid(((JTextComponent) input).getText());
	}
}
