/*
 * Wraps a name; toString returns it unchanged, null included.
 */
package com.caldalia.datagrid;

public class ModelType
{
	private String name;
			
	public ModelType(String name)
	{
		this.name = name;
	}		
	
	public String toString()
	{
		return name;
	}
}
