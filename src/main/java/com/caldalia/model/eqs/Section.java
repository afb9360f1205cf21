/*
 * Holds a named group of keyword values and renders them as a slash-prefixed header followed by
 * one "KEY = value;" line for each non-empty entry. Keys are upper-cased on put, but isSelected
 * and isKeySet look them up unchanged, so callers must pass upper-case keys for a match. Sections
 * sort by name, and a clone gets its own map.
 */
package com.caldalia.model.eqs;

import java.util.HashMap;
import java.util.Set;

public class Section implements Cloneable,Comparable<Section>{
	/**
	 * Shared by every Section instance; getKeys returns this array itself rather than a copy.
	 */
	protected static String[] keys=null;

	protected String name;
	
	protected HashMap<String,Object> keywords=new HashMap<>();
	
	
	public Section(String name) {
		super();
		// Rejecting null here lets compareTo and toString use name without a null check.
		if(name==null||name.length()==0){
			throw new IllegalArgumentException("Section name can not be null or empty.");
		}
		this.name=name;
	}
	
	public String[] getKeys(){
		return keys;
	}
	
	public String getName() {
		return name;
	}

	@Override
	public int compareTo(Section o) {
		if(this.name.equals(o.getName())){
			return 0;
		}
		return this.name.compareTo(o.getName());
	}
	/**
	 * 
	 * @param name 键词名，put 时已转为大写，此处按原样查找
	 * @return 无返回null
	 */
	public Object get(String name){
		if(keywords.containsKey(name)){
			Object obj=keywords.get(name);
			if(obj==null){
				return null;
			}
			return obj;
		}
		return null;
	}
	public void put(String name,Object obj){
		keywords.put(name.toUpperCase(), obj);
	}
	public boolean isEmpty(){
		return keywords.isEmpty();
	}
	
	public boolean isSelected(String key){
		Object value=keywords.get(key);
		// Only a real Boolean counts, so a stored string "true" still yields false.
		if(value!=null&&value instanceof Boolean){
				return ((Boolean)value).booleanValue();
		}
		return false;
	}
	
	public boolean isKeySet(String key){
		Object value=keywords.get(key);
		// A value counts as set only when its toString is non-empty, so an empty string behaves
		// like a missing key.
		if(value!=null&&value.toString().length()>0){
			return true;
		}
		return false;
	}
	
	@Override
	public String toString(){
		String result="";
		result+="/"+getName()+"\n";
		if(keywords==null){
			return result;
		}
		Set<String> keys=keywords.keySet();
		Object value=null;
		// Lines come out in HashMap iteration order, not in insertion order.
		for(String key:keys){
			value=get(key);

			if(value!=null&&value.toString().length()>0){
				result+=(key+" = "+value+";\n");
			}
		}
		return result;
	}

	@Override
	public Section clone() throws CloneNotSupportedException{
		Section cloned=(Section)super.clone();
		// HashMap.clone copies only the map, so later puts stay separate while the stored value
		// objects are shared.
		cloned.keywords=(HashMap<String,Object>)(keywords.clone());
		return cloned;
	}
	
	
}
