/*
 * Hands out counters per name and chart type, starting at 1, held in one static nested map shared
 * across the process and kept only in memory.
 */
package com.caldalia.util;

import java.util.HashMap;

public class Sequence {
	private static HashMap<String, HashMap<Integer,Integer>> map = new HashMap();
	
	/**
	 * For example, nextValue("A", 2) gives 1, then 2; nextValue("A", 3) then gives 1, because each
	 * chart type counts on its own.
	 */
	public static int nextValue( String name, int chartType ){
		if( map.containsKey(name) ){
			HashMap<Integer,Integer> sequence = map.get(name);
			if( sequence.containsKey(chartType) ){
				Integer value = sequence.get(chartType);
				int next = value.intValue()+1;
				sequence.put(chartType, next);
				return next;
			}else{
				sequence.put(chartType, 1);
				return 1;
			}
			
		}else{
			HashMap<Integer,Integer> sequence = new HashMap();
			sequence.put(chartType, 1);
			map.put(name, sequence );
			return 1;
		}
	}
}
