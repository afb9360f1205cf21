/*
 * Holds one constraint cell: a group number, variable name and parameter name that identify its
 * position, plus a mutable value. Equality covers all four and treats two null values as equal,
 * while the hash leaves out the value, so it stays the same after setValue.
 */
package com.caldalia.model.irt;

import java.io.Serializable;

public class IRTConstraint implements Comparable<IRTConstraint>, Serializable {
	private static final long serialVersionUID = 577070355390427442L;
	private int group;
	private String variable;
	private String parameter;

	private Object value;

	public IRTConstraint(int group, String variable, String parameter, Object value) {
		this.group = group;
		this.variable = variable;
		this.parameter = parameter;
		this.value = value;
	}

	public int group() {
		return group;
	}

	public String variable() {
		return variable;
	}

	public String parameter() {
		return parameter;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return this.value;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (o instanceof IRTConstraint == false) {
			return false;
		}

		IRTConstraint constraint2 = (IRTConstraint) o;
		if (this.group != constraint2.group) {
			return false;
		}

		if (!this.variable.equals(constraint2.variable)) {
			return false;
		}

		if (!this.parameter.equals(constraint2.parameter)) {
			return false;
		}

		if (this.value == null && constraint2.value != null) {
			return false;
		}

		if (this.value != null && !this.value.equals(constraint2.value)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = group;
		result = 31 * result + variable.hashCode();
		result = 31 * result + parameter.hashCode();
		return result;
	}

	@Override
	public int compareTo(IRTConstraint o) {
		// Compares the argument against this instance, giving descending order by group, then
		// variable, then parameter, ignoring case; a null argument sorts this first.
		if (o == null) {
			return -1;
		}

		if (o.group() == this.group) {
			if (o.variable().equalsIgnoreCase(this.variable)) {
				return o.parameter().compareToIgnoreCase(this.parameter);
			}
			return o.variable().compareToIgnoreCase(this.variable);
		}

		return o.group() - this.group;

	}

}
