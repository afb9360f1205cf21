package com.caldalia.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The class provides function to abbreviate a word and restore the full format of a abbreviated word. It provides the following functions.
 * 
 * 1: Add an abbreviation; 2: Add an abbreviation which belongs to a specific section; 3: Get full format of an abbreviation; 4: Get full format of an abbreviation for a specific section.
 * 
 */
public class Abbreviations
{

	/**
	 * Container for all abbreviations.
	 */
	private ArrayList<Abbreviation> abs = new ArrayList<Abbreviation>();

	/**
	 * Construct an instance.
	 */
	public Abbreviations()
	{

	}

	/**
	 * Inner class for an abbreviation.
	 * 
	 */
	class Abbreviation
	{
		/**
		 * The abbreviation.
		 */
		String ab;

		/**
		 * The full format of the abbreviation.
		 */
		String full;

		/**
		 * The section that this abbreviation belongs to.
		 */
		String section;

		public Abbreviation(String ab, String full, String section)
		{
			this.ab = ab;
			this.full = full;
			this.section = section;
		}
	}

	/**
	 * Add an abbreviation to the manager
	 * 
	 * @param ab
	 *            - abbreviation
	 * @param full
	 *            - full format of <code>ab</code>
	 * @param section
	 *            - the section where <code>ab</code> belongs to
	 */
	public void put(String ab, String full, String section)
	{
		// A null abbreviation is ignored. A null full form is stored as the abbreviation itself,
		// so lookups return the input unchanged.
		if (ab == null) return;
		if (full == null) full = ab;
		// Duplicates are appended, not replaced. full() returns the first match, so the earliest
		// entry wins.
		abs.add(new Abbreviation(ab, full, section));
	}

	/**
	 * Add an abbreviation to the manager
	 * 
	 * @param ab
	 *            - abbreviation
	 * @param full
	 *            - full format of <code>ab</code>
	 */
	public void put(String ab, String full)
	{
		put(ab, full, null);
	}

	/**
	 * Get the full format of an abbreviation.
	 * 
	 * @param ab
	 *            the abbreviation
	 */
	public String full(String ab)
	{
		return full(ab, null);
	}

	/**
	 * Get the full format of an abbreviation.
	 * 
	 * @param ab
	 *            the abbreviation
	 * @param section
	 *            the section
	 */
	public String full(String ab, String section)
	{
		if (ab == null) return ab;
		Iterator<Abbreviation> it = abs.iterator();
		while (it.hasNext())
		{
			Abbreviation tmp = it.next();
			if (tmp.ab.equalsIgnoreCase(ab))
			{
				// A null section matches only entries added without a section. An entry without a
				// section never matches a non-null section. Both names compare case-insensitively.
				if ((tmp.section == null && section == null) || (tmp.section != null && tmp.section.equalsIgnoreCase(section)))
				{
					return tmp.full;
				}
			}
		}
		// An unknown abbreviation is returned as given, e.g. "ABC" yields "ABC".
		return ab;
	}

	public static void main(String[] args)
	{
		Abbreviations abs = new Abbreviations();
		abs.put("/SPEC", "/SPECIFICATIONS");
		abs.put("WT", "WTEST", "/WTEST");
		abs.put("WT", "WTN", "/SPEC");
		System.out.println(abs.full("ABC"));
		System.out.println(abs.full("/SPEC"));
		System.out.println(abs.full("WT", "/WTEST"));
		// Yields "WTN". full("WT") with no section would yield "WT", because both WT entries carry
		// a section.
		System.out.println(abs.full("WT", "/SPEC"));
	}

}
