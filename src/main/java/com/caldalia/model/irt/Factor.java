/*
 * Represents a named factor with a display label and an ordered list of indicator variable names,
 * which the grid model reads to decide which rows receive A parameter values. A name is required
 * and the label falls back to the name. Equality ignores name case and indicator order, and
 * ordering compares names case-insensitively.
 */
package com.caldalia.model.irt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

public class Factor implements Serializable, Comparable<Factor> {
	private static final long serialVersionUID = 3169358208673074951L;
	private String name;
	private String label;
	/**
	 * Returned directly by getIndicators, so callers can change the list in place.
	 */
	ArrayList<String> indicators = new ArrayList<String>();

	public Factor(String name, String label, Collection<String> indicators) {
		// Name is set first because setLabel copies it when the label is null or empty.
		this.setName(name);
		this.setLabel(label);
		this.setIndicators(indicators);
	}

	public Factor(String name, String label, Enumeration<?> indicators) {
		this.setName(name);
		this.setLabel(label);
		this.setIndicators(indicators);
	}

	public void setName(String name) {
		if (name == null || name.isEmpty()) {
			throw new IllegalArgumentException("Factor name can not be null or empty");
		}
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setLabel(String label) {
		if (label == null || label.isEmpty()) {
			this.label = this.name;
		} else {
			this.label = label;
		}
	}

	public String getLabel() {
		return label;
	}

	public ArrayList<String> getIndicators() {
		return indicators;
	}

	public void addIndicator(String name) {
		indicators.add(name);
	}

	public void addIndicators(Collection<String> indicators) {
		if (indicators == null || indicators.isEmpty()) {
			throw new IllegalArgumentException("Indicators not be null or empty");
		}
		this.indicators.addAll(indicators);
	}

	public void removeIndicator(String name) {
		this.indicators.remove(name);
	}

	public void removeIndicators(Collection<String> indicators) {
		this.indicators.removeAll(indicators);
	}

	public void setIndicators(Collection<String> indicators) {
		// Rejects null or empty input before clearing, so a failed call leaves the old indicators
		// in place.
		if (indicators == null || indicators.isEmpty()) {
			throw new IllegalArgumentException("Indicators is null or empty");
		}
		this.indicators.clear();
		this.indicators.addAll(indicators);
	}

	public void setIndicators(Enumeration<?> indicators) {
		if (indicators == null || indicators.hasMoreElements() == false) {
			throw new IllegalArgumentException("Indicators not be null or empty");
		}
		this.indicators.clear();
		while (indicators.hasMoreElements()) {
			// Each element is cast to String, so a non-string element throws ClassCastException.
			this.indicators.add((String) indicators.nextElement());
		}
	}

	public String toString() {
		return this.name;
	}

	/**
	 * Indicators match when sizes agree and every entry of this list is contained in the other;
	 * names compare ignoring case, labels exactly.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;

		if (o instanceof Factor == false) {
			return false;
		}

		Factor factor2 = (Factor) o;

		if (this.name.equalsIgnoreCase(factor2.name) == false) {
			return false;
		}

		if (this.label.equals(factor2.label) == false) {
			return false;
		}

		if (this.indicators.size() != factor2.indicators.size()) {
			return false;
		}

		for (String item : this.indicators) {
			if (!factor2.indicators.contains(item)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// The label is compared exactly in equals, so equal factors share this hash.
		return this.label.hashCode();
	}

	@Override
	public int compareTo(Factor o) {
		// A null argument sorts this factor first.
		if (o == null)
			return -1;
		return this.name.compareToIgnoreCase(o.getName());
	}
}
