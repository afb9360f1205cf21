/*
 * Holds one field of a fixed-width text layout: a named character span from..to on a given line,
 * plus an id. getFormat reads these values from one row of a data grid model, and the constructor
 * rejects any value out of range.
 */
package com.caldalia.util;

import com.caldalia.datagrid.DefaultDataGridModelEx;

class FixedTextFormat
{
	private int id;
	private String name;
	private int from;
	private int to;
	private int line;
	
	/**
	 * Positions are 1-based: from, to and line must be positive and to at least from. For example,
	 * from 5 to 5 is a one-character field, while from 6 to 5 throws. An id of 0 is allowed.
	 */
	public FixedTextFormat(int id, String name, int from, int to, int line) throws IllegalArgumentException
	{
		if((id < 0) || name == null || name.length() == 0
				|| (from <= 0) || (to <= 0) || (to < from) || (line <= 0))
		{
			throw new IllegalArgumentException("Invalid format.");
		}
		
		this.setId(id);
		this.setName(name);
		this.setFrom(from);
		this.setTo(to);
		this.setLine(line);
	}
	
	/**
	 * Columns 0 to 3 hold name, from, to and line; the id is row + 1, so row 0 gets id 1. A
	 * non-numeric cell throws NumberFormatException.
	 */
	public static FixedTextFormat getFormat(DefaultDataGridModelEx dataGridModel, int row)
	{
		String name = dataGridModel.getValueAt(row, 0).toString();
		int from = Integer.parseInt(dataGridModel.getValueAt(row, 1).toString());
		int to = Integer.parseInt(dataGridModel.getValueAt(row, 2).toString());
		int line = Integer.parseInt(dataGridModel.getValueAt(row, 3).toString());
		
		FixedTextFormat format = new FixedTextFormat(row + 1, name, from, to, line);
		return format;
	}

	/**
	 * The setters skip the constructor's range checks.
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setFrom(int from)
	{
		this.from = from;
	}

	public int getFrom()
	{
		return from;
	}

	public void setTo(int to)
	{
		this.to = to;
	}

	public int getTo()
	{
		return to;
	}

	public void setLine(int line)
	{
		this.line = line;
	}

	public int getLine()
	{
		return line;
	}
}
