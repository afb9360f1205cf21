package com.caldalia.irt.build;

import java.text.ParseException;
import java.util.StringTokenizer;

import javax.swing.text.DefaultFormatter;

/**
 * A formatter supported to IRTModel class. It can check 
 * whether formatted values is valid.
 * 
 *
 */
class ParameterFormatter extends DefaultFormatter {
	/**
	 * @see javax.swing.text.DefaultFormatter#valueToString(java.lang.Object)
	 */
	@Override
	public String valueToString(Object value) throws ParseException {
		// Only String values are accepted.
		if(!(value instanceof String)){
			throw new ParseException("Not a String",0);
		}
		if(!isValid(value.toString())){
			throw new ParseException("Value is invalid.",0);
		}
		return value.toString();
	}
	
	/**
	 * @see javax.swing.text.DefaultFormatter#stringToValue(java.lang.String)
	 */
	@Override
	public Object stringToValue(String string) throws ParseException {
		if(!isValid(string)){
			throw new ParseException("The value string is invalid.",0);
		}
		return string;
	}
	
	/**
	 * Checks if <b>string</b> parameter is valid for processing
	 * @param string - The specified string to be checked
	 * @return <b>true</b> if the specified string is valid.
	 */
	private boolean isValid(String string){
		StringTokenizer st=new StringTokenizer(string,",");
		// At most two comma-separated tokens are allowed. Empty tokens are skipped, so "1,,2"
		// counts as two, and an empty string has no tokens and passes.
		if(st.countTokens()>2){
			return false;
		}

		//Checks each token.
		StringBuilder buffer=new StringBuilder();
		int index=0;
		while(st.hasMoreTokens()){
			//Appends comma as the separator of tokens
			if(index>0){
				buffer.append(",");
			}
			String token=st.nextToken().trim();
			// Each token must be "*", "x", "sum=<number>" or a number. For example, "1.5,sum=0"
			// passes.
			if(token.equals("*")||token.equals("x")
					||isFormula(token)||isDigit(token)){
				buffer.append(token);
				index++;
				continue;
			}
			else{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks if <b>token</b> parameter is in valid string 
	 * formula
	 * @param token The string to be checked
	 * @return <b>true</b> if the specified token is valid
	 */
	private boolean isFormula(String token){
		StringTokenizer st=new StringTokenizer(token,"=");
		// The contains test is case-sensitive, so only lowercase "sum" reaches the
		// case-insensitive check.
		if(token.contains("sum")&&st.countTokens()==2){
			//Checks first token is "sum"
			String function=st.nextToken();
			if(!function.equalsIgnoreCase("sum")){
				return false;
			}
			//Checks second token is a digit
			String constraint=st.nextToken();
			if(!isDigit(constraint)){
				return false;
			}
			return true;
		}	
		return false;
	}
	
	/**
	 * Checks if <b>token</b> parameter is a valid double
	 * @param token The string to be checked
	 * @return <b>true</b> if the specified token is valid
	 */
	private boolean isDigit(String token){
		try{
			// Double.parseDouble also accepts forms such as "NaN", "Infinity" and "1d".
			Double.parseDouble(token.trim());
		}catch(NumberFormatException e){
			return false;
		}
		return true;
	}
}
