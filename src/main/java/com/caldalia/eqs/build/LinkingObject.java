/*
 * Pairs an item in one group with an item in another group, giving each side a group index and an
 * item name. The pair is set only through the constructor and read through getters. toString
 * renders a padded "RUN" line for display, and clone copies the pair.
 */
package com.caldalia.eqs.build;

/**
 * Linked item property class
 * Reference: RUN[referenceGroupIndex]-referenceItemName
 * Linked:    RUN[linkedGroupIndex]-linkedItemName
 */

class LinkingObject  {

	private int referenceGroupIndex;
	private int linkedGroupIndex;
	private String referenceItemName;
	private String linkedItemName;
	
	public LinkingObject(int referenceGroup, int linkedGroup, String referenceItem, String linkedItem) {
		referenceGroupIndex = referenceGroup;
		linkedGroupIndex = linkedGroup;
		referenceItemName = referenceItem;
		linkedItemName = linkedItem;
	}

	public int getRefernceGroupIndex() {
		return referenceGroupIndex;
	}
	
	public int getLinkedGroupIndex() {
		return linkedGroupIndex;
	}

	public String getReferenceItemName() {
		return referenceItemName;
	}

	public String getLinkedItemName() {
		return linkedItemName;
	}

	/**
	 * Pads with two spaces for each character the reference name falls short of 10. For example,
	 * (1, 2, "V1", "V3") gives "RUN1-V1", 16 spaces, then " = RUN2-V3"; names of 10 or more
	 * characters get no padding.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("RUN" + referenceGroupIndex + "-"+ referenceItemName);

        // Make sure all linked objects are aligned in characters.
		int maxSpace = 10;
        for(int i = referenceItemName.length(); i < maxSpace; i++)
			str.append("  ");

        str.append(" = RUN" + linkedGroupIndex + "-" + linkedItemName);
		return str.toString(); 
	}
	
	/**
	 * Builds a new instance from the same four values; the name strings are shared, which is
	 * harmless because strings are immutable.
	 */
	public Object clone() {
		return new LinkingObject(referenceGroupIndex, linkedGroupIndex, referenceItemName, linkedItemName);
	}
}
