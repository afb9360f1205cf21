/*
 * Pairs two GroupParameter values as one equality constraint, without regard to their order:
 * equals, hashCode, compareTo and toString treat (a, b) and (b, a) alike. Each is* test is true
 * only when the parameters on both sides are of that kind, so a loading constrained to a variance
 * matches none of them.
 */
package com.caldalia.model.eqs;

public class EQSConstraint implements Comparable<EQSConstraint>, Cloneable {

	private GroupParameter parameter1;
	private GroupParameter parameter2;

	/**
	 * Both parameters must be non-null. The setters below do not repeat this check.
	 */
	public EQSConstraint(GroupParameter parameter1, GroupParameter parameter2) {
		if (parameter1 == null || parameter2 == null) {
			throw new IllegalArgumentException("Parameter can not be null");
		}
		this.parameter1 = parameter1;
		this.parameter2 = parameter2;
	}

	public GroupParameter getParameter1() {
		return parameter1;
	}

	public void setParameter1(GroupParameter parameter1) {
		this.parameter1 = parameter1;
	}

	public GroupParameter getParameter2() {
		return parameter2;
	}

	public void setParameter2(GroupParameter parameter2) {
		this.parameter2 = parameter2;
	}

	public boolean isErrorVariance() {
		if (parameter1.getParameter().isErrorVariance()
				&& parameter2.getParameter().isErrorVariance()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFactorVariance() {
		if (parameter1.getParameter().isFactorVariance()
				&& parameter2.getParameter().isFactorVariance()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isCovariance() {
		if (parameter1.getParameter().isCovariance()
				&& parameter2.getParameter().isCovariance()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFactorLoading() {
		if (parameter1.getParameter().isFactorLoading()
				&& parameter2.getParameter().isFactorLoading()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFactorPath() {
		if (parameter1.getParameter().isFactorPath()
				&& parameter2.getParameter().isFactorPath()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof EQSConstraint)) {
			return false;
		}
		EQSConstraint c = (EQSConstraint) o;
		// Matches in either order, so a=b equals b=a.
		if (parameter1.equals(c.getParameter1())
				&& parameter2.equals(c.getParameter2())
				|| parameter2.equals(c.getParameter1())
				&& parameter1.equals(c.getParameter2())) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The sum does not depend on order, so swapped pairs hash alike, as equals needs.
		return parameter1.hashCode() + parameter2.hashCode();
	}

	/**
	 * Puts the smaller parameter first according to GroupParameter.compareTo. On a tie, parameter2
	 * comes first.
	 */
	public GroupParameter[] getSortedParameters() {
		GroupParameter[] parameters = new GroupParameter[2];
		if (parameter1.compareTo(parameter2) < 0) {
			parameters[0] = parameter1;
			parameters[1] = parameter2;
		} else {
			parameters[0] = parameter2;
			parameters[1] = parameter1;
		}
		return parameters;
	}

	/**
	 * A null argument gives -1, so this constraint sorts first. Otherwise the sorted pairs are
	 * compared element by element: for (b, a) against (a, c), both first elements are a, so the
	 * result is b compared with c.
	 */
	@Override
	public int compareTo(EQSConstraint o) {
		if (o == null) {
			return -1;
		}
		if (o == this) {
			return 0;
		}
		GroupParameter[] currents = this.getSortedParameters();
		GroupParameter[] others = o.getSortedParameters();
		if (currents[0].equals(others[0])) {
			return currents[1].compareTo(others[1]);
		}
		return currents[0].compareTo(others[0]);
	}
	
	/**
	 * Writes the smaller parameter first, so both orders print the same "p=q" text.
	 */
	public String toString() {
		if(parameter1.compareTo(parameter2) < 0) {
			return parameter1 + "=" + parameter2;
		} else {
			return parameter2 + "=" + parameter1;
		}
	}

}
