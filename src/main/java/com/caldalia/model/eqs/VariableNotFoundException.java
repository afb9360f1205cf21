/*
 * Checked exception signalling that a requested variable was not found.
 */
package com.caldalia.model.eqs;

public class VariableNotFoundException extends Exception {

	public VariableNotFoundException(String message){
		super(message);
	}
	
	public VariableNotFoundException(){
		super();
		
	}
}
