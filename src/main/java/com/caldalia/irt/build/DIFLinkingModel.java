package com.caldalia.irt.build;

import java.util.Vector;

/**
 *
 * This class is a model for linking table.
 *
 */
public class DIFLinkingModel {
    
    // linking methods
    public static final int MEAN_MEAN_METHOD = 0;
    public static final int MEAN_SIGMA_METHOD = 1;
    public static final int WEIGHTED_METHOD = 2;
    public static final int HAEBARA_METHOD = 3;
    public static final int STOCKING_LORD_METHOD = 4;
    public static final int CHI_SQUARE_METHOD = 5;
    
    // other group indices
    private int[] otherGroupIndices;
    // reference group index
    private int referenceGroupIndex = 0;
    // linking methods
    private int linkingMethod = 2;
    // iterative linking
    private boolean iterativeLinking = false;
    
    // item names
    private String[] itemNames;
    
    // vector of linking objects
    private Vector linkedItems = new Vector();
    
    
    /**
     * This returns the stored array itself, so changes made through it alter the model. It is null
     * until setItemNames is called.
     */
    public String[] getItemNames() {
        return itemNames;
    }
    
    
    /**
     * The given array is copied, so later changes to the caller's array don't reach the model. A
     * null array throws NullPointerException.
     */
    public void setItemNames(String[] names) {
        itemNames = new String[names.length];
        for (int i=0; i<names.length; i++) {
            itemNames[i] = names[i];
        }
    }
    
    
    /**
     * This is null until setOtherGroupIndices is called.
     */
    public int[] getOtherGroupIndices() {
        return otherGroupIndices;
    }
    
    
    /**
     * The indices are copied, so the caller may reuse its array. A null array throws
     * NullPointerException.
     */
    public void setOtherGroupIndices(int[] indices) {
        otherGroupIndices = new int[indices.length];
        for (int i=0; i<indices.length; i++) {
            otherGroupIndices[i] = indices[i];
        }
    }
    
    
    public int getReferenceGroupIndex() {
        return referenceGroupIndex;
    }
    
    
    public void setReferenceGroupIndex(int index) {
        referenceGroupIndex = index;
    }
    
    
    public boolean isIterativeLinking() {
        return iterativeLinking;
    }
    
    
    public void setIterativeLinking(boolean iterative) {
        iterativeLinking = iterative;
    }
    
    
    /**
     * Gets the count of anchor items.
     */
    public int getAnchorItemCount() {
        // Every added entry is counted, and duplicates are not merged.
        return linkedItems.size();
    }
    
    
    /**
     * Gets the target group index of linked item.
     */
    public int getTargetGroupIndexAt(int index) {
        // The index runs from 0 to getAnchorItemCount() - 1 in insertion order. Any other value
        // throws ArrayIndexOutOfBoundsException.
        LinkingObject linkingObject = (LinkingObject)linkedItems.get(index);
        return linkingObject.getLinkedGroupIndex();
    }
    
    
    /**
     * Gets the reference item name of linked item.
     */
    public String getReferenceItemAt(int index) {
        LinkingObject linkingObject = (LinkingObject)linkedItems.get(index);
        return linkingObject.getReferenceItemName();
    }
    
    
    /**
     * Gets the anchor item name.
     */
    public String getAnchorItemNameAt(int index) {
        LinkingObject linkingObject = (LinkingObject)linkedItems.get(index);
        return linkingObject.getLinkedItemName();
    }
    
    
    /**
     * Adds a new linking item entry to linking table.
     */
    public void addLinkingItem(int referenceGroup, int linkedGroup, String referenceItem, String linkedItem) {
        LinkingObject linkingObject = new LinkingObject(referenceGroup, linkedGroup, referenceItem, linkedItem);
        linkedItems.add(linkingObject);
    }
    
    
    /**
     * Adds a copy of the given linking item entry to linking table.
     */
    public void addLinkingItem(LinkingObject object) {
        // A null object throws NullPointerException, and nothing is added.
        linkedItems.add(object.clone());
    }
}
