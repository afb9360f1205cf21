/*
 * An EQSModelException subtype that adds no state beyond the two usual constructors.
 */
package com.caldalia.model.eqs;

public class DuplicateVariableLabelException extends EQSModelException {
	public DuplicateVariableLabelException() {
		super();
	}

	public DuplicateVariableLabelException(String msg) {
		super(msg);
	}

	public static void main(String arg[]) {

	}

}
