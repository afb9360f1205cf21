package com.caldalia.data;

/**
 * A grid column's model index with its name, shown by its name in the lists of
 * ContractVariableDialog.
 */
public class columnIndexName {
	private int index;
	private String name;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
