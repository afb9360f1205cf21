/*
 * Holds the settings of a DIF linking run: reference and other group indices, item names, an
 * iterative flag, and a growing list of LinkingObject pairs. The indexed getters read those pairs
 * back by position. Setters copy incoming arrays, while getters return the stored arrays
 * themselves.
 */
package com.caldalia.eqs.build;

import java.util.Vector;

public class DIFLinkingModel
{
	public static final int MEAN_MEAN_METHOD=0;
	
	public static final int MEAN_SIGMA_METHOD=1;
	
	public static final int WEIGHTED_METHOD=2;
	
	public static final int HAEBARA_METHOD=3;
	
	public static final int STOCKING_LORD_METHOD=4;
	
	public static final int CHI_SQUARE_METHOD=5;
	
	private int[] otherGroupIndices;
	
	private int referenceGroupIndex=0;
	
	/**
	 * Holds one of the six codes 0 to 5 above, starting at WEIGHTED_METHOD.
	 */
	private int linkingMethod=WEIGHTED_METHOD;
	
	private boolean iterativeLinking=false;
	
	private String[] itemNames;
	
	/**
	 * LinkingObject entries in insertion order; index i in the indexed getters means the i-th pair
	 * added. An index outside 0 to size-1 makes Vector.get throw ArrayIndexOutOfBoundsException.
	 */
	private Vector linkedItems=new Vector();
	
	public String[] getItemNames()
	{
		return this.itemNames;
	}
	
	public void setItemNames(String[] names)
	{
		// Copies element by element, so later changes to the caller's array do not reach the
		// model; a null array throws NullPointerException.
		this.itemNames=new String[names.length];
		for(int i=0;i<names.length;i++)
		{
			this.itemNames[i]=names[i];
		}
	}
	
	public int[] getOtherGroupIndices()
	{
		return this.otherGroupIndices;
	}
	
	public void setOtherGroupIndices(int[] indices)
	{
		this.otherGroupIndices=new int[indices.length];
		for(int i=0;i<indices.length;i++)
		{
			this.otherGroupIndices[i]=indices[i];
		}
	}
	
	public int getReferenceGroupIndex()
	{
		return this.referenceGroupIndex;
	}
	
	public void setReferenceGroupIndex(int index)
	{
		this.referenceGroupIndex=index;
	}
	
	public boolean isIterativeLinking()
	{
		return this.iterativeLinking;
	}
	
	public void setIterativeLinking(boolean iterative)
	{
		this.iterativeLinking=iterative;
	}
	
	public int getAnchorItemCount()
	{
		return this.linkedItems.size();
	}
	
	public int getTargetGroupIndexAt(int index)
	{
		LinkingObject linkingObject=(LinkingObject)this.linkedItems.get(index);
		return linkingObject.getLinkedGroupIndex();
	}
	
	public String getReferenceItemAt(int index)
	{
		LinkingObject linkingObject=(LinkingObject)this.linkedItems.get(index);
		return linkingObject.getReferenceItemName();
	}
	
	public String getAnchorItemNameAt(int index)
	{
		LinkingObject linkingObject=(LinkingObject)this.linkedItems.get(index);
		return linkingObject.getLinkedItemName();
	}
	
	public void addLinkingItem(int referenceGroup,int linkedGroup,String referenceItem,String linkedItem)
	{
		LinkingObject linkingObject=new LinkingObject(referenceGroup,linkedGroup,referenceItem,linkedItem);
		this.linkedItems.add(linkingObject);
	}
	
	/**
	 * Stores the object's clone() result rather than the object passed in; a null object throws
	 * NullPointerException.
	 */
	public void addLinkingItem(LinkingObject object)
	{
		this.linkedItems.add(object.clone());
	}
}
