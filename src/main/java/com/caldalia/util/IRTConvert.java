/*
 * Converts collections element by element, in iteration order, into Vectors of Double or String,
 * putting a caller-given value in place of nulls.
 */
package com.caldalia.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class IRTConvert
{
	/**
	 * Each element's toString is parsed, and nulls and unparsable text both become nullValue:
	 * ["1.5", null, "x"] with -1 gives [1.5, -1.0, -1.0].
	 */
	public static Vector<Double> toDoubles(Collection<? extends Object> data, double nullValue)
	{
		Vector<Double> values = new Vector<Double>();
		for(Iterator<? extends Object> it = data.iterator(); it.hasNext();)
		{
			Object o = it.next();
			Double d;
			if(o == null)
			{
				d = new Double(nullValue);
			}
			else
			{
				try
				{
					d = new Double(Double.parseDouble(o.toString()));
				}
				catch(NumberFormatException ex)
				{
					d = new Double(nullValue);
				}
			}
			values.add(d);
		}

		return values;
	}
	
	/**
	 * Non-null elements keep their toString text.
	 */
	public static Vector<String> toStrings(Collection<Object> data, String nullValue)
	{
		Vector<String> values = new Vector<String>();
		for(Iterator<Object> it = data.iterator(); it.hasNext();)
		{
			Object o = it.next();
			String v;
			if(o == null)
			{
				v = nullValue;
			}
			else
			{
				v = o.toString();
			}
			values.add(v);
		}

		return values;
	}
}
