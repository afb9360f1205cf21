package com.caldalia.irt.build;

/**
 * This class is used to the data entity that associates with
 * the items to be built in linking IRT model. 
 *
 */
class LinkingObject {
	/** The index of the reference group */
	private int referenceGroupIndex;
	/** The index of the linked group */
	private int linkedGroupIndex;
	/** The name of the item in the linking function */
	private String referenceItemName;
	/** The name of the linked item */
	private String linkedItemName;
	
	/**
	 * Constructs a LinkingObject instance with specified arguments.
	 * @param referenceGroupIndex The index of reference group of linking
	 * functions
	 * @param linkedGroupIndex The index of linked group of linking
	 * functions
	 * @param referenceItemName The name of the item in the reference group
	 * @param linkedItemName The name of the item in the linked group
	 */
	public LinkingObject(int referenceGroupIndex,int linkedGroupIndex,String referenceItemName,
			String linkedItemName){
		this.referenceGroupIndex=referenceGroupIndex;
		this.linkedGroupIndex=linkedGroupIndex;
		this.referenceItemName=referenceItemName;
		this.linkedItemName=linkedItemName;
	}
	
	/**
	 * Returns the reference group index of this linking function.
	 * @return The reference group index of this linking object
	 */
	public int getRefernceGroupIndex() {
		return referenceGroupIndex;
	}

	/**
	 * Returns the linked group index of this linking function
	 * @return The linked group index of this linking object
	 */
	public int getLinkedGroupIndex() {
		return linkedGroupIndex;
	}

	/**
	 * Returns the name of the item in reference group of this
	 * linking item.
	 * @return The name of the item in the reference group of this
	 * linking function
	 */
	public String getReferenceItemName() {
		return referenceItemName;
	}

	/**
	 * Returns the name of the item of linked group in this
	 * linking function
	 * @return The name of the item in the linked group of this 
	 * linking object
	 */
	public String getLinkedItemName() {
		return linkedItemName;
	}
	
	/**
	 * Overrides the toString() method to generate string
	 * representation of this linking object
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString(){
		StringBuffer buffer=new StringBuffer();
		// The output has the form "RUN<group>-<item>".
		buffer.append("RUN"+referenceGroupIndex+"-"+referenceItemName);
		// Two spaces are added for each character the name is short of 10, so "I1" gets 16 spaces
		// and names of 10 or more characters get none. referenceItemName must not be null here.
		for(int i=referenceItemName.length();i<10;i++){
			buffer.append("  ");
		}
		buffer.append(" = RUN"+linkedGroupIndex+"-"+linkedItemName);
		return buffer.toString();
	}
	
	/**
	 * Overrides the clone method.
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone(){
		// The copy is built through the constructor and not super.clone(); the name strings are
		// shared.
		LinkingObject object=new LinkingObject(referenceGroupIndex, linkedGroupIndex, referenceItemName, linkedItemName);
		return object;
	}
}
