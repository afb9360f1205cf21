/*
 * Swing list model that keeps its items in a TreeSet, so rows appear in sorted order and items
 * that compare as equal collapse into one. Plain objects are wrapped in ComparableValue with their
 * original position, which findElementAt and getIndices read back. Row lookups copy the set to an
 * array on every call. The mutators fire list events so an attached JList updates.
 */
package com.caldalia.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractListModel;

@SuppressWarnings("unchecked")
public class SortedListModel extends AbstractListModel{
	private TreeSet values = new TreeSet();
	
	public SortedListModel(){
	}
	public SortedListModel( Object [] data ){
		for( int i=0; i<data.length; i++ ){
			// An item that is already a ComparableValue keeps its own index; other items are
			// wrapped with their array position.
			if( data[i] instanceof ComparableValue==true ){
				values.add((ComparableValue)data[i]);
			}
			else{
				values.add(new ComparableValue(i, data[i]) );
			}
		}
	}
	
	public SortedListModel( Collection data ){
		int i=0;
		for( Iterator it=data.iterator(); it.hasNext(); ){
			Object object = it.next();
			if( object instanceof ComparableValue==true ){
				values.add((ComparableValue)object);
			}
			else{
				values.add(new ComparableValue(i, object) );
			}
			i++;
		}
	}
	
	@Override
	public String toString() {
		return values.toString();
	}
	
	public void setListData( Object [] data ){
		values.clear();
		for( int i=0; i<data.length; i++ ){
			values.add(new ComparableValue(i, data[i]) );
		}
		fireContentsChanged(this, 0, data.length );
	}
	
	public void setListData( Collection data ){
		values.clear();
		int i=0;
		for( Iterator it=data.iterator(); it.hasNext(); ){
			Object object = it.next();
			// Unlike the other fillers, this keeps any Comparable unwrapped. getElementValueAt,
			// findElementAt and getIndices cast to ComparableValue, so they apply only when every
			// item is one.
			if( object instanceof Comparable==true ){
				values.add((Comparable)object);
			}
			else{
				values.add(new ComparableValue(i, object) );
			}
			i++;
		}
		
		fireContentsChanged(this, 0, data.size() );
	}

	public int getSize() {
		return values.size();
	}

	public Object getElementAt(int index) {
		// Copies the whole set on each call, so each row lookup costs time proportional to the
		// size.
		return values.toArray()[index];
	}
	
	public Object getElementValueAt(int index) {
		ComparableValue comparableValue = ((ComparableValue)values.toArray()[index]);

		return comparableValue.getValue();
	}

	public Object findElementAt(int index) {
		for( Iterator it=values.iterator(); it.hasNext(); ){
			ComparableValue object = (ComparableValue)it.next();
			if( object.getIndex() == index ){
				return object;
			}
		}
		
		return null;
	}
	
	public Vector getAllElements(){
		Vector vector = new Vector();
		
		for( Iterator it=values.iterator(); it.hasNext(); ){
			Object comparable = it.next();
			vector.add(comparable);
		}

		return vector;
	}
	
	public void addElement(Object value) {
		if( value == null ){
			throw new IllegalArgumentException("Null value");
		}

		Comparable comparable = (Comparable)value;
	    // i counts the items that sort before the new one, which gives its row for the event:
	    // adding 4 to {1, 3, 5} gives i = 2. A duplicate is not added, so no event fires.
	    int i = 0;
	    for(Iterator it=values.iterator();it.hasNext();){
	    	Comparable object = (Comparable)it.next();
	      if ( object.compareTo(comparable) > 0){
	    	  break;
	      }
	      i++;
	    }
	    boolean added = values.add(comparable);
	    
	    if( added ){
	    	fireIntervalAdded(this, i, i);
	    }
	}	
	
	public int removeElement(Object value) {
	    Comparable comparable = (Comparable)value;
	    
	    int i = 0;
	    for(Iterator it=values.iterator();it.hasNext();){
	    	Object object = it.next();
	      // Matches by compareTo, not equals, and returns right after removing, so the iterator is
	      // never used after the set changes. It returns the removed row, or -1 when nothing
	      // matched.
	      if ( comparable.compareTo(object)==0 ){
	    	  values.remove(object);
	    	  fireIntervalRemoved(this, i, i);

	    	  return i;
	      }
	      i++;
	    }

	    return -1;
	}
	
	public void clear(){
		int size = values.size();
		values.clear();
		// Reports the range from 0 to the old size, computed before clearing.
		fireIntervalRemoved(this, 0, size );
	}
	
	public int [] getIndices(){
		int [] indices = new int[ values.size() ];
		
		int i=0;
		for( Iterator it=values.iterator(); it.hasNext(); ){
			ComparableValue object = (ComparableValue)it.next();
			indices[i] = object.getIndex();
			i++;
		}
		
		return indices;
	}
}
