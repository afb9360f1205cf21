/*
 * Pairs a relation with an optional lower bound and an optional upper bound. It formats the pair
 * as a text inequality, orders pairs by their relation and compares them by relation and both
 * bounds.
 */
package com.caldalia.model.eqs;

public class Inequality implements Comparable<Inequality> {
    private Relation para;
    private Double lower;
    private Double upper;

    public Inequality(Relation parameter, Double lowerRange, Double upperRange) {
        // At least one bound must be non-null at construction; the parameter itself is not
        // checked.
        if (lowerRange == null && upperRange == null)
            throw new IllegalArgumentException("Both lower and upper range are empty.");
        this.para = parameter;
        this.lower = lowerRange;
        this.upper = upperRange;
    }

    public Relation getParameter() {
        return para;
    }

    public void setLowerRange(Double lowerRange) {
        this.lower = lowerRange;
    }

    public Double getLowerRange() {
        return lower;
    }

    public void setUpperRange(Double upperRange) {
        this.upper = upperRange;
    }

    public Double getUpperRange() {
        return upper;
    }

    public boolean hasParameter(Relation parameter) {
        return para.equals(parameter);
    }

    @Override
    public String toString() {
        String s = "";
        // A missing bound drops that side: lower null and upper 5.0 give "(V2,V1) < 5.0", upper
        // null and lower 0.0 give "(V2,V1) > 0.0", and both together give "0.0 < (V2,V1) < 5.0".
        if (lower == null)
            s = para + " < " + upper;
        else if (upper == null)
            s = para + " > " + lower;
        else
            s = lower + " < " + para + " < " + upper;
        return s;
    }

    @Override
    public int compareTo(Inequality o) {
        // Ordering looks only at the relation, so two inequalities on the same relation with
        // different bounds compare as 0 while equals tells them apart.
        return para.compareTo(o.para);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Inequality))
            return false;

        Inequality inequ = (Inequality) o;
        if (!this.para.equals(inequ.para))
            return false;

        // Each bound must be null on both sides or hold the same double value on both.
        if (this.lower != null && inequ.lower == null)
            return false;
        if (this.lower == null && inequ.lower != null)
            return false;
        if (this.lower != null && inequ.lower != null &&
                this.lower.doubleValue() != inequ.lower.doubleValue())
            return false;

        if (this.upper != null && inequ.upper == null)
            return false;
        if (this.upper == null && inequ.upper != null)
            return false;
        if (this.upper != null && inequ.upper != null &&
                this.upper.doubleValue() != inequ.upper.doubleValue())
            return false;

        return true;
    }
}
