package com.caldalia.irt.build;

import com.caldalia.model.irt.Item;

/**
 * An item with its number of response categories, as shown in the model item list of the IRT
 * build dialog. Items with at most 2 categories are binary.
 */
public class ItemCategory {
	private Item item;
	private int category;

	public ItemCategory(Item item, int category) {
		this.item = item;
		this.category = category;
	}

	public Item getItem() {
		return item;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String toString() {
		return item + " (" + category + ")";
	}
}
