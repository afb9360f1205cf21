package com.caldalia.model.eqs;

import com.caldalia.model.ModelConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * The data structure of an equation in a linear model.
 *
 */
public class Equation implements Comparable<Equation>, ModelConstants {

    /**
     * The collection of relations.
     */
    private ArrayList<Relation> relations = new ArrayList<Relation>();

    public Equation() {
    }

    /**
     * The relations are copied into this equation's own list; the collection passed in is not
     * kept.
     */
    public Equation(Collection<Relation> relations) {
        this.relations.addAll(relations);
    }

    /**
     * Adds a relation to this equation.
     *
     * @param relation the relation
     */
    public void addRelation(Relation relation) {
        relations.add(relation);
    }

    /**
     * Adds a relation to this equation.
     *
     * @param relation the relation
     */
    public void addItem(Relation relation) {
        this.addRelation(relation);
    }

    /**
     * Gets the item of target variable of this equation. If this equation is empty, <tt>null</tt> will be returned.
     *
     * @return the item of target variable of this equation.
     */
    public Variable getVariable() {
        // The target is read from the first relation only, so the list order decides which
        // variable is returned.
        if (relations.size() == 0)
            return null;
        return relations.get(0).getTargetVariable();
    }

    /**
     * Returns the live list; sortRelations and toString work on this same list.
     */
    public ArrayList<Relation> getRelations() {
        return relations;
    }

    /*
     * Sorts the relations in this object.
     */
    public void sortRelations() {
        Collections.sort(relations);
    }

    @Override
    public String toString() {
        // The first relation prints after "target = ". Later relations are joined with " + " when
        // their weight is positive and with a single space when it is negative, since the
        // formatted number carries the minus. Later relations with weight 0 are left out. EOS
        // always ends the text.
        String result = "";
        for (int index = 0; index < relations.size(); index++) {
            if (index == 0) {
                result += (getVariable() + " = ");
                result += relations.get(index).getText();
            } else {
                if (relations.get(index).getWeight() > 0)
                    result += (" + " + relations.get(index).getText());
                else if (relations.get(index).getWeight() < 0)
                    result += (" " + relations.get(index).getText());
            }
        }
        
        result += EOS;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (this.getClass() != other.getClass()) {
            return false;
        }
        Equation equation = (Equation) other;
        if (relations.size() != equation.relations.size()) {
            return false;
        }

        // Equality ignores relation order. Sorting copies keeps this equation's own order
        // untouched.
        ArrayList<Relation> relation1 = new ArrayList<Relation>(this.relations);
        ArrayList<Relation> relation2 = new ArrayList<Relation>(equation.relations);
        Collections.sort(relation1);
        Collections.sort(relation2);

        for (int index = 0; index < relation1.size(); index++) {
            if (!relation1.get(index).equals(relation2.get(index))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Equality ignores relation order, so only the relation count is hashed.
        return relations.size();
    }

    @Override
    public int compareTo(Equation o) {
        // An empty equation comes before any non-empty equation.
        if (relations.size() == 0)
            return o.relations.size() == 0 ? 0 : -1;
        if (o.relations.size() == 0)
            return 1;

        Variable v1 = relations.get(0).getTargetVariable();
        Variable v2 = o.relations.get(0).getTargetVariable();

        // Equations on the same target type are ordered by target variable. Otherwise a V target
        // comes before an F target, and other mixes of types are ordered by target variable.
        if (v1.getType() == v2.getType()) {
            return v1.compareTo(v2);
        } else {
            if (v1.isV() && v2.isF())
                return -1;
            else if (v1.isF() && v2.isV())
                return 1;
        }
        return v1.compareTo(v2);
    }
}
