/*
 * Holds one named setting of a section, whose value is either a plain object or an index-to-label
 * map, and writes it as a " NAME = value;" line. Names, sections and values are expanded through
 * one shared Abbreviations table by full(), so isKey, is, isValue, compareTo and isValidKey treat
 * an abbreviation and its expansion as the same thing. edit merges this key into a collection of
 * existing keys and records every outcome in an EQSModelEdit as INSERTED, UPDATED, REMOVED or
 * NONE. setValue copies any Map into a TreeMap, so list values are kept ordered by index.
 */
package com.caldalia.model;

import com.caldalia.model.eqs.EQSModelEdit;
import com.caldalia.util.EQSUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Key implements Comparable<Key>, ModelConstants, Serializable {

  /**
   * One table is shared by every Key, and both full() methods look names up in it.
   */
  protected static transient Abbreviations abbreviations = new Abbreviations();

  //key-value pair
  protected String name;
  /**
   * Either a plain object or, after setValue with a Map, a TreeMap from index to label; null means
   * the key is undefined.
   */
  protected Object value;
  protected String section;

  protected boolean hasQuotationMarks = false;
  protected boolean enabled = true;


  //Constructor
  public Key( String name, String section) {
    this.name = name;
    this.section = section;
  }

  //Constructor
  public Key( String name, Object value, String section) {
    this( name, section);
    // Going through setValue makes a Map argument get copied into a TreeMap.
    setValue( value );

  }

  public Key( String name, Object value, String section, boolean quotated, boolean enabled) {
    this( name, value, section);
    this.hasQuotationMarks = quotated;
    setEnabled( enabled);
    setValue( value );
  }

  public static Abbreviations getAbbreviations() {
    return Key.abbreviations;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled( boolean b) {
    this.enabled = b;
  }


  /**
   * Unlike setValue, this stores a Map as given, so a HashMap set here is not treated as a list by
   * isListKey.
   */
  protected void put( String key, Object value) {
    this.name = key;
    this.value = value;
  }

  public String getName() {
    return this.name;
  }

  public Object getValue() {
    return this.value;
  }

  @SuppressWarnings("unchecked")
  public void setValue( Object value ) {
    // Non-Map values, including null, are stored as given; a Map reuses the current TreeMap if
    // there is one, else a new TreeMap is installed.
    if( value == null || !(value instanceof Map) ) {
      this.value = value;
    }
    else { //The value is a Map; it is copied into a TreeMap
      Map<Integer,String> map = null;
      if( this.value != null && this.value instanceof TreeMap ) {
        map = (TreeMap<Integer,String>)this.value;
      }
      else {
        map = new TreeMap<Integer,String>();
        this.value = map;
      }

      // The source is copied before clear() so that passing the key's own map back in, as in
      // setValue(getValue()), is not emptied before it is read.
      Map<Integer,String> source = new TreeMap<Integer,String>( (Map<Integer,String>)value );
      map.clear();  //clear old ones
      map.putAll( source );
    }
  }

  @SuppressWarnings("unchecked")
  public boolean isListKey() {
    // Only a TreeMap counts as a list, which setValue guarantees for any Map it is given.
    if( value != null && value instanceof TreeMap ) return true;
    return false;
  }

  @SuppressWarnings("unchecked")
  public Collection<String> getVariables() {
    if( this.isListKey() ) {
      // The values come back as a live view of the stored map, in ascending index order.
      return ((Map<Integer,String>) this.value).values();
    }
    else return new ArrayList<String>(); //empty
  }

  public String getSection() {
    return this.section;
  }

  public void setSection( String sectionName ) {
    this.section = sectionName;
  }

  public boolean isDefined() {
    if( this.value != null ) return true;
    else return false;
  }

  /**
   * Only value and enabled are taken over; name, section and quotation marks stay, which is why
   * edit sets the quotation marks separately.
   */
  public void copy( Key key ) {
    setValue( key.getValue() );
    setEnabled( key.isEnabled() );
  }


  //This function should make a string, which can be written out.
  //The key only contains name and value information, it does not
  //know something about sections.
  //Ident is normally " "
  @Override
  public String toString() {
    // Disabled keys and keys with an empty value string produce nothing, so they are not written.
    // Example: TITLE with value x gives " TITLE = x;" and a line separator. The /OUTPUT options
    // and EIS are flags without a value and give " Listing;".
    if( !this.isEnabled() ) return "";
    StringBuilder buffer = new StringBuilder();
    String valueString = getValueString();


    if( !valueString.isEmpty() ) {
      buffer.append( IDENT );
      buffer.append( name );
      buffer.append( ASSIGN );
      buffer.append( getValueString() );
      buffer.append( EOS );
    }
    else if( value == null && ( isKey( section, "/OUTPUT" ) || isKey( name, "EIS" ) ) ) {
      buffer.append( IDENT ).append( name ).append( EOS );
    }
    return buffer.toString();
  }

  public static String getKeyString(String name, Object value) {
    // With a null section the /OUTPUT test is always false, so only a key named EIS can come out
    // in flag form.
    Key key = new Key( name, value, null);
    return key.toString();
  }


  public String getValueString() {

    if( value == null ) return "";
    // The optional quotes wrap only plain values; list labels are always single-quoted below.
    String quotation = hasQuotationMarks()?"'":"";
    if( !this.isListKey() ) {
      return quotation + value.toString() + quotation;
    }

    Map<Integer,String> labelMap = (Map<Integer,String>)value;
    if( labelMap.isEmpty() ) return "";

    //consecutive indices are written as ranges 'first'-'last'
    StringBuilder builder = new StringBuilder();

    int size = labelMap.size();

    // Both arrays line up index for index because a TreeMap walks its keys and values in the same
    // ascending order.
    Integer[] indices = labelMap.keySet().toArray( new Integer[0] );
    String[] labels = labelMap.values().toArray( new String[0] );
    int first = -1;

    for( int i=0; i<size; i++ ) {
      if( first == -1 ) first = i;

      // A group closes at the last entry or where the next index is not the current plus one; the
      // map from main, indices 1,3,4,5,7, gives 'V1','V3'-'V5','V7'.
      if( i == size-1 || indices[i+1] != indices[i]+1 ) {
        if( first == i ) builder.append( "'" + labels[first] + "'" );
        else builder.append( "'" + labels[first] + "'" + "-" + "'" + labels[i] + "'" );

        //end of group
        if( i == size-1 ) builder.append( "" );
        else if( i-first == 10 ) builder.append( "," + System.getProperty("line.separator") + " " );
        else builder.append( "," );

        first = -1;
      }
    }
    return builder.toString();
  }

  /**
   * Only Boolean true becomes "Yes"; false and every other value come back unchanged.
   */
  public static Object convertToYes( String key, Object value ) {
    if( value == null ) return null;

    Object newValue = value;

    if( value instanceof Boolean && (Boolean) value ) {
      return "Yes";
    }

    return newValue;
  }

  public void setQuotationMarks(boolean b) {
    this.hasQuotationMarks = b;
  }

  public boolean hasQuotationMarks() {
    return this.hasQuotationMarks;
  }

  public static boolean isDefined( Object value ) {
    if( value != null ) return true;
    else return false;
  }

  public static boolean isValueDefined( Object value ) {
    if( value != null ) {
      return true;
    }
    else return false;
  }

  /**
   * Both names are trimmed, expanded and compared ignoring case; a null name never matches.
   */
  public static boolean isKey( String name1, String name2 ) {
    if( name1 == null || name2 == null ) return false;
    name1 = name1.trim();
    name2 = name2.trim();
    String s1 = full(name1);
    String s2 = full(name2);

    //When not both keys can expanded... do a simple comparison
    if( s1 == null || s2 == null ) return name1.equalsIgnoreCase(name2);

    return s1.equalsIgnoreCase(s2);
  }

  /**
   * Same as the two-argument form, but expansion uses the table for the given section and
   * upper-cases each name before the lookup.
   */
  public static boolean isKey( String name1, String name2, String section ) {
    if( name1 == null || name2 == null ) return false;
    name1 = name1.trim();
    name2 = name2.trim();
    String s1 = full(name1, section);
    String s2 = full(name2, section);

    //When not both keys can expanded... do a simple comparison
    if( s1 == null || s2 == null ) return name1.equalsIgnoreCase(name2);

    return s1.equalsIgnoreCase(s2);
  }

  //will expand a key
  public boolean is( String name, String section ) {
    if( name == null ) return false;
    name = name.trim();
    String s1 = full(this.name, section);
    String s2 = full(name, section);

    //When not both keys can expanded... do a simple comparison
    if( s1 == null || s2 == null ) return this.name.equalsIgnoreCase(name);

    return s1.equalsIgnoreCase(s2);
  }

  //will also expand the values; whitespace around commas is ignored
  public boolean isValue( Object value ) {
    if( value == null ) { //makes an especial treatment
      if( this.value == null ) return true;
      else return false;
    }

    //value is non-null
    if( this.value == null ) return false;
    return full(value).replaceAll( "\\s*,\\s*", "," ).equalsIgnoreCase(
    		full(this.value).replaceAll( "\\s*,\\s*", "," ) );
  }

  /**
   * True only for a defined value whose text is "Yes" or "True" in any case.
   */
  public boolean isTrue() {
    if( !this.isDefined() ) return false;
    if( YES_VALUE.equalsIgnoreCase( value.toString() ) ||
            TRUE_VALUE.equalsIgnoreCase( value.toString() ) ) return true;
    else return false;
  }

  @Override
  public boolean equals( Object other) {
    if( this == other ) return true;
    if( other == null ) return false;
    if( getClass() != other.getClass() ) return false;
    Key key = (Key)other;

    // Names and sections match ignoring case, but values must be equal exactly.
    if( !this.name.equalsIgnoreCase( key.name) ) return false;
    if( !this.section.equalsIgnoreCase( key.section) ) return false;

    if( this.value == null && key.value != null ) return false;
    if( this.value != null && !this.value.equals( key.value) ) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Equal names have equal lengths; the mutable value is left out so stored keys stay findable.
    return this.name == null ? 0 : this.name.length();
  }


  // Overriding the compareTo method
  @Override
  public int compareTo( Key o) {
    if( o == null ) return 1;
    return compareTo( o.getName(), o.getSection() );
  }

  //Could be used to find keys...
  public int compareTo( String name, String section) {
    if( name == null || section == null ) return 1;

    String s1 = full(this.section);
    String s2 = full(section);

    String t1 = full( this.name, s1);
    String t2 = full( name, s2);

    if( t1.compareToIgnoreCase(t2) == 0 ) return s1.compareToIgnoreCase(s2);
    return t1.compareToIgnoreCase(t2);
  }

  /**
   * A key is found by name and section alone; values are not compared.
   */
  public boolean contained( Collection<? extends Key> keys) {
    for( Key key: keys) {
      if( this.compareTo(key) == 0 ) return true;
    }
    return false;
  }

  /**
   * Non-String values are turned into text; a name the table does not know is returned unchanged.
   */
  public static String full( Object abbreviation) {
    if( abbreviation == null ) return null;
    if( !(abbreviation instanceof String) ) return abbreviation.toString();

    String key = abbreviations.full( abbreviation.toString() );
    if( key != null ) return key;
    return abbreviation.toString();
  }

  public static String full( Object abbreviation, String section) {
    if( abbreviation == null ) return null;
    if( !(abbreviation instanceof String) ) return abbreviation.toString();

    // The lookup uses the upper-cased text, but an unknown name comes back in its own case.
    String key = abbreviations.full( abbreviation.toString().toUpperCase(), section );
    if( key != null ) return key;
    return abbreviation.toString();
  }


  public static String[] getKeyNames() {
    return keyNames.toArray( new String[0] );
  }

  /**
   * The token is expanded within the section and must equal, case-sensitively, the expansion of
   * one of the registered key names.
   */
  public static boolean isValidKey( String token, String section) {
    if( token == null ) return false;

    String name1 = full( token, section );
    String[] keys = Key.getKeyNames();

    for( String key: keys ) {
      String name = full(key, section);
      if( name.equals(name1) ) return true;
    }
    return false;
  }


  //This function will assign a new value to a key.
  //Could also handle elements of collections
  public void edit( Collection<Key> olds, EQSModelEdit edit ) {
    Key old = EQSUtilities.get( olds, this );
    if( old != null && !this.isDefined() ) {
      olds.remove(old);
      edit.addEditObject( old, EQSModelEdit.REMOVED );
    }
    else if( old != null ) {
      // When both values are collections the old collection is merged element by element instead
      // of being replaced.
      if( this.value instanceof Collection && old.value instanceof Collection ) {
        handleEdits( (Collection)old.value, edit);
      }
      else {
        // this.value is non-null here because an undefined key with a match took the first branch.
        if( !this.value.equals( old.getValue() ) || this.enabled != old.isEnabled() ) {
          // A key switched on counts as inserted and one switched off as removed, as in AbstractEQSModel.editKey.
          int type = this.enabled == old.isEnabled() ? EQSModelEdit.UPDATED : this.enabled ? EQSModelEdit.INSERTED : EQSModelEdit.REMOVED;
          old.copy( this );
          old.setQuotationMarks( this.hasQuotationMarks );
          edit.addEditObject( old, type );
        }
        else edit.addEditObject( old, EQSModelEdit.NONE );
      }
    }
    else {
      olds.add( this );
      edit.addEditObject( this, EQSModelEdit.INSERTED );
    }
  }

  /**
   * This key's value is the new collection; it is merged into oldValues in place, so afterwards
   * oldValues holds exactly the new elements.
   */
  protected <T extends Comparable<? super T>> void handleEdits( Collection<T> oldValues, EQSModelEdit compoundEdit ) {
    Collection<T> newValues = (Collection<T>) value;

    // A null new collection removes every old value and records each as REMOVED.
    if( newValues == null && oldValues != null ) {
      for( T obj: oldValues ) {
        compoundEdit.addEditObject( obj, EQSModelEdit.REMOVED );
      }
      oldValues.clear();

      return;
    }

    // New elements missing from the old collection are added and recorded first.
    for( T obj: newValues) {
      if( !oldValues.contains(obj) ) {
        compoundEdit.addEditObject( obj, EQSModelEdit.INSERTED );
        oldValues.add(obj);
      }
    }

    // Removals are gathered in a list and applied after the loop, because removing from oldValues
    // while iterating over it would throw ConcurrentModificationException.
    Collection<Object> removes = new ArrayList<Object>();
    for( T key: oldValues ) {
      if( newValues != null && newValues.contains(key) ) {
        //nothing to do at the moment
      }
      else {
        removes.add(key);
        compoundEdit.addEditObject( key, EQSModelEdit.REMOVED );
      }
    }
    oldValues.removeAll(removes);
  }

  /**
   * Looks obj up in this key's collection: a different match is replaced and gives UPDATED, an
   * equal one gives NONE, and a missing one is added and gives INSERTED.
   */
  private <T extends Comparable<? super T>> int edit(T obj) {
    Collection<T> newVlaues = (Collection<T>)value;
    T old = EQSUtilities.get( newVlaues, obj );
    if( old != null ) {
      if( !old.equals(obj) ) {
        newVlaues.remove(old);
        newVlaues.add(obj);
        return EQSModelEdit.UPDATED;
      }
      else {
        return EQSModelEdit.NONE;
      }
    }
    else {
      newVlaues.add(obj);
      return EQSModelEdit.INSERTED;
    }
  }


  /**
   * Returns the old values absent from newValues, or all of them when newValues is null; neither
   * collection is changed.
   */
  protected ArrayList<Object> remove( Collection<?> newValues, Collection<?> oldValues ) {
    ArrayList<Object> removes = new ArrayList<Object>();
    for( Object old: oldValues ) {
      if( newValues != null && newValues.contains(old) ) {
        //nothing to do at the moment; Or if this object may contain
        //subobjects like Variables they may be compared as well
      }
      else {
        removes.add(old);
      }
    }

    return removes;
  }

  /**
   * A Map is not a Collection, so a list key backed by a TreeMap counts as 1.
   */
  public int size() {
    if( value == null ) return 0;
    if( value instanceof Collection ) return ((Collection<?>)value).size();
    return 1;
  }

  /**
   * Prints a list key, expected as " AUXILIARY = 'V1','V3'-'V5','V7';", and a quoted DATA key.
   */
  public static void main(String[] args) {

    Map<Integer,String> variables = new HashMap<Integer,String>();
    variables.put(1, "V1");
    variables.put(3, "V3");
    variables.put(4, "V4");
    variables.put(5, "V5");
    variables.put(7, "V7");
    Key key = new Key( "AUXILIARY", variables, "/TEST" );

    System.out.println( key );
    Key key1 = new Key( "DATA", "C:\\EQS6\\Examples\\Manul7.dss","/SPECIFICATIONS",true, true  );
    System.out.println( key1 );
  }

}
