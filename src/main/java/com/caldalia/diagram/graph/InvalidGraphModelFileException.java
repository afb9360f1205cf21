/*
 * Checked exception type with no state of its own; each constructor passes its optional message
 * and cause straight to Exception.
 */
package com.caldalia.diagram.graph;

public class InvalidGraphModelFileException extends Exception
{
	public InvalidGraphModelFileException()
	{
		super();
	}
	
	public InvalidGraphModelFileException(String s)
	{
		super(s);
	}
	
	public InvalidGraphModelFileException(Throwable cause)
	{
		super(cause);
	}
	
	public InvalidGraphModelFileException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
}
