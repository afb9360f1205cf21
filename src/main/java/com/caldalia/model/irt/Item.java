/*
 * Holds one item's settings: a name, a key code (1 by default), response codes for omitted (7) and
 * unreached (8) answers, and one model type from a private enum. The two-argument constructor
 * keeps the default response codes, while the four-argument one replaces both. Equality compares
 * every field, hashing uses all fields except the type, and ordering uses only the names.
 */
package com.caldalia.model.irt;

import java.io.Serializable;

public class Item implements Comparable<Item>, Serializable {
	
	private enum Type {NONE, BINARY, GRM, GPCM, RSM, NRM, CLUSTER, GROUP};

	private String name;
	
	private int key = 1;
	
	private int omittedResponse = 7;
	
	private int unreachedResponse = 8;
	
	/**
	 * Holds at most one type, because each setX call overwrites the previous one: calling setGRM
	 * after setBinary leaves isBinary false. It starts as NONE, so every isX returns false until a
	 * setter runs.
	 */
	private Type group = Type.NONE;
	
	public Item(String name, int key) {
		this.setName(name);
		this.setKey(key);
	}
	
	public Item(String name, int key, int omitted, int unreached) {
		this(name, key);
		this.setOmittedResponse(omitted);
		this.setUnreachedResponse(unreached);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setKey(int key) {
		this.key = key;
	}
	
	public int getKey() {
		return key;
	}
	
	public void setOmittedResponse(int omittedResponse) {
		this.omittedResponse = omittedResponse;
	}
	
	public int getOmittedResponse() {
		return omittedResponse;
	}
	
	public void setUnreachedResponse(int unreachedResponse) {
		this.unreachedResponse = unreachedResponse;
	}
	
	public int getUnreachedResponse() {
		return unreachedResponse;
	}
	
	public boolean isBinary() {
		if (group == Type.BINARY) {
			return true;
		}
		return false;
	}
	
	public void setBinary() {
		this.group = Type.BINARY;
	}
	
	public boolean isGRM() {
		if (group == Type.GRM) {
			return true;
		}
		return false;
	}
	
	public void setGRM() {
		this.group = Type.GRM;
	}
	
	public boolean isGPCM() {
		if (group == Type.GPCM) {
			return true;
		}
		return false;
	}
	
	public void setGPCM() {
		this.group = Type.GPCM;
	}
	
	public boolean isRSM() {
		if (group == Type.RSM) {
			return true;
		}
		return false;
	}
	
	public void setRSM() {
		this.group = Type.RSM;
	}
	
	public boolean isNRM() {
		if (group == Type.NRM) {
			return true;
		}
		return false;
	}
	
	public void setNRM() {
		this.group = Type.NRM;
	}
	
	public boolean isCluster() {
		if (group == Type.CLUSTER) {
			return true;
		}
		return false;
	}
	
	public void setCluster() {
		this.group = Type.CLUSTER;
	}
	
	public boolean isGroup() {
		if (group == Type.GROUP) {
			return true;
		}
		return false;
	}
	
	public void setGroup() {
		this.group = Type.GROUP;
	}
	
	@Override
	public String toString() {
		return name;
	}

	@Override
	public int compareTo(Item o) {
		if (this == o) {
			return 0;
		}
		if (o == null) {
			return -1;
		}
		// Compares the other item's name to this one's, ignoring case, so sorting puts names in
		// descending order. For this "apple" and o "Box", "Box" compared to "apple" is positive,
		// so this item comes after o. Names that differ only in case compare as 0, even though
		// equals tells them apart.
		return o.name.compareToIgnoreCase(this.name);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The type is left out of the hash, so items that differ only in type hash alike but are
		// unequal under equals.
		result = prime * result + key;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + omittedResponse;
		result = prime * result + unreachedResponse;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Item))
			return false;
		Item other = (Item) obj;
		if (key != other.key)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (omittedResponse != other.omittedResponse)
			return false;
		if (unreachedResponse != other.unreachedResponse)
			return false;
		if (group != other.group)
			return false;
		return true;
	}
}
