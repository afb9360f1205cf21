/*
 * Checks that IntegerTextField accepts only text that is an integer or the start of one.
 */
package com.caldalia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

class IntegerTextFieldTest {

	@Test
	void fieldTakesOnlyTextThatIsOrStartsAnInteger() throws Exception {
		IntegerTextField field = new IntegerTextField();
		Document doc = field.getDocument();
		// A lone "-" is accepted as the start of a number, but it is neither valid nor verified.
		doc.insertString(0, "-", null);
		assertFalse(field.isValid());
		assertFalse(field.getInputVerifier().verify(field));
		doc.insertString(1, "12", null);
		// "-12x" is not an integer, so the "x" is refused.
		doc.insertString(3, "x", null);
		// "5-12" is refused as well, leaving "-12".
		doc.insertString(0, "5", null);
		assertEquals("-12", field.getText());
		assertTrue(field.isValid());
		assertTrue(field.getInputVerifier().verify(field));
		assertEquals(-12, field.getValue());
	}
}
