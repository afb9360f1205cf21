package com.caldalia.util;

class ComparableValue implements Comparable
{
	private int index;
	private Object value;

	public ComparableValue(int index, Object value)
	{
		this.index = index;
		this.value = value;
	}

	/**
	 * Compare with an other ComparableValue by index
	 * @param o other
	 * @return int negative if smaller, 0 if equal, positive if larger
	 */
	public int compareTo(Object o)
	{
		// Orders by index alone and ignores value. The cast throws ClassCastException for any
		// other type.
		return index - ( (ComparableValue) o).index;
	}

	public String toString()
	{
		return value.toString();
	}

	public int getIndex()
	{
		return index;
	}

	public Object getValue()
	{
		return value;
	}
}
