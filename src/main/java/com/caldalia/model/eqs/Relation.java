package com.caldalia.model.eqs;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Relation implements Comparable<Relation>, Cloneable {
    /**
     * Relation types
     */
    public static final int EQUATION = 0;
    public static final int COVARIANCE = 1;
    public static final int VARIANCE = 2;

    static public char PLUS = '+';
    static public char MINUS = '-';

    private Variable sourceVariable;
    private Variable targetVariable;
    private int type = COVARIANCE;
    /**
     * 1.0f widens to exactly 1.0; weight 1 is printed specially by getParaString and getText.
     */
    private double weight = 1.0f;
    private boolean free = true;

    private char sign = '+';

    private Double lowerRange;
    private Double upperRange;

    /**
     * Defaults to a free covariance with weight 1. When source equals target, the result is a
     * variance instead.
     */
    public Relation(Variable source, Variable target) {
        this(source, target, COVARIANCE);
    }

    public Relation(Variable variable) {
        this(variable, variable, VARIANCE);
    }

    public Relation(Variable variable, double weight, boolean free) {
        this(variable, variable, weight, free, VARIANCE);
    }

    public Relation(String variable, String label, double weight, boolean free) {
        this(new Variable(variable, label), weight, free);
    }

    public Relation(String variable, double weight, boolean free) {
        this(new Variable(variable), weight, free);
    }

    public Relation(Variable source, Variable target, int type) {
        this(source, target, 1f, true, type);
    }

    public Relation(Variable source, Variable target, double weight, boolean free, int type) {
        this(source, target, weight, free, type, PLUS);
    }

    /**
     * Sign is stored as given here, while setSign maps anything other than MINUS to PLUS.
     * sourceVariable must be non-null, since equals is called on it.
     */
    public Relation(Variable sourceVariable, Variable targetVariable, double weight, boolean free, int type, char sign) {
        this.sourceVariable = sourceVariable;
        this.targetVariable = targetVariable;
        this.weight = weight;
        this.free = free;
        this.sign = sign;

        // This holds even when EQUATION was asked for, so a relation from a variable to itself is
        // always a variance.
        if (sourceVariable.equals(targetVariable)) {
            // Force variance type if the source is same as the target
            this.setType(VARIANCE);
        } else {
            this.setType(type);
        }
    }

    /**
     * Copies every field except the two variables; a null argument changes nothing.
     */
    public void update(Relation r) {
        if (r == null) {
            return;
        }
        // Copied directly, without setType's checks or the variance rule.
        this.type = r.type;
        this.weight = r.weight;
        this.free = r.free;
        this.sign = r.sign;
        this.lowerRange = r.lowerRange;
        this.upperRange = r.upperRange;
    }

    /**
     * Gets whether this relation is an equation.
     *
     * @return <tt>true</tt> if the relation is an equation.
     */
    public boolean isEquation() {
        if (type == EQUATION)
            return true;
        else return false;
    }

    /**
     * Gets whether the relation is a covariance.
     *
     * @return <tt>true</tt> if the relation is a covariance.
     */
    public boolean isCovariance() {
        if (type == COVARIANCE)
            return true;
        else return false;
    }

    /**
     * Gets whether the specified relation is a variance.
     *
     * @return <tt>true</tt> if the relation is a variance.
     */
    public boolean isVariance() {
        if (type == VARIANCE)
            return true;
        else return false;
    }

    /**
     * Gets free or construct property of the specified relation.
     *
     * @return <tt>true</tt> if the relation is free.
     */
    public boolean isFree() {
        return free;
    }

    /**
     * Gets whether the relation is fixed(true)
     *
     * @return <tt>true</tt> if the relation is fixed.
     */
    public boolean isFixed() {
        return !free;
    }

    public int getType() {
        return type;
    }

    /**
     * Sets the type of the regression. The type could be one of the following:
     * <ul><li>EQUATION</li><li>COVARIANCE</li><li>VARIANCE</li></ul>
     * If the type is neither one of the values mentioned above, the type will be set to COVARIANCE.
     *
     * @param type equation type
     */
    public void setType(int type) {
        if (type == EQUATION || type == COVARIANCE || type == VARIANCE) {
            this.type = type;
        } else
            this.type = COVARIANCE;
    }

    public Variable getSourceVariable() {
        return sourceVariable;
    }

    public Variable getTargetVariable() {
        return targetVariable;
    }

    public void setSourceVariable(Variable variable) {
        this.sourceVariable = variable;
    }

    public void setTargetVariable(Variable variable) {
        this.targetVariable = variable;
    }

    /**
     * Gets the multiply weight of this relation. Different type of regression has different meaning.
     * Returns the weight
     */
    public double getWeight() {
        return weight;
    }

    /**
     * Sets the multiply weight of this relation. Different type of regression has different meaning.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Sets the specified relation to be free or construct.
     *
     * @param free if <tt>true</tt>, the source variable will be set free(construct).
     */
    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * Gets the sign of this relation.
     *
     * @return the sign of this relation.
     */
    public char getSign() {
        return sign;
    }

    /**
     * Sets the sign of this relation; anything other than MINUS is taken as PLUS.
     *
     * @param sign the sign.
     */
    public void setSign(char sign) {
        if (sign == Relation.MINUS) {
            this.sign = sign;
        } else {
            this.sign = Relation.PLUS;
        }
    }

    /**
     * Sets the constraint of specified relation.
     *
     * @param weight the weight of this relation.
     * @param free construct or not
     */
    public void setConstraint(double weight, boolean free) {
        this.weight = weight;
        this.free = free;
    }

    /**
     * Get the lower value of the range of this parameter.
     *
     * @return lower value if it exists, null otherwise.
     */
    public Double getLowerRange() {
        return lowerRange;
    }

    /**
     * Sets the lower value of range of this parameter.
     */
    public void setLowerRange(Double value) {
        // The range is set only while the relation is free; a call on a fixed relation is ignored.
        // A range set earlier stays when the relation is later fixed.
        if (isFree())
            this.lowerRange = value;
    }

    /**
     * Get the upper value of the range of this parameter.
     *
     * @return upper value if it exists, null otherwise.
     */
    public Double getUpperRange() {
        return upperRange;
    }

    /**
     * Sets the upper value of range of this parameter.
     */
    public void setUpperRange(Double value) {
        if (isFree())
            this.upperRange = value;
    }

    public boolean isFactorVariance() {
        if (isVariance() && sourceVariable.isF())
            return true;
        return false;
    }

    public boolean isErrorVariance() {
        if (isVariance() && sourceVariable.isE())
            return true;
        return false;
    }

    /**
     * A fixed F-to-V equation is not counted as a loading; the same holds for fixed F-to-F paths.
     */
    public boolean isFactorLoading() {
        if (isEquation() && isFree() && sourceVariable.isF() && targetVariable.isV())
            return true;
        return false;
    }

    public boolean isFactorPath() {
        if (isEquation() && isFree() && sourceVariable.isF() && targetVariable.isF())
            return true;
        return false;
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
        Relation r = (Relation) other;
        // Sign and ranges are not part of equality: only weight, free, the variables and type are
        // compared.
        if (this.weight != r.weight || this.free != r.free) {
            return false;
        }
        if (!this.sourceVariable.equals(r.getSourceVariable()) ||
                !this.targetVariable.equals(r.getTargetVariable()) ||
                type != r.getType()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (free ? 1 : 0);
        long bits = Double.doubleToLongBits(weight == 0.0 ? 0.0 : weight);
        result = 31 * result + (int) (bits ^ (bits >>> 32));
        result = 31 * result + (sourceVariable == null ? 0 : sourceVariable.hashCode());
        result = 31 * result + (targetVariable == null ? 0 : targetVariable.hashCode());
        return result;
    }

    /**
     * Gets text of this relation.
     */
    public String getText() {
        String s = getParaString();

        if (type == VARIANCE) {
            return (sourceVariable + " = " + s);
        }

        if (type == COVARIANCE) {
            return (sourceVariable + "," + targetVariable + " = " + s);
        }

        // An E or D source fixed at weight 1 prints as just its name. Everything else gets a
        // prefix: free 0.5 gives "0.5*" before the name, and fixed 2 gives "2" before the name.
        if (sourceVariable.isE() || sourceVariable.isD()) {
            if (this.isFixed() && this.weight == 1) {
                return sourceVariable.toString();
            } else {
                return (s + sourceVariable);
            }
        } else {
            return (s + sourceVariable);
        }
    }

    @Override
    public String toString() {
        return ("(" + targetVariable + "," + sourceVariable + ")");
    }

    public String getParaString() {
        // Default-locale format with at most three decimals, so 0.12345 prints as "0.123".
        // Grouping and separators follow the locale.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(3);

        String s = "";

        // Free parameters are marked with '*'
        if (free) {
            // Free weight 1 shows as "*" alone. Other free weights show the number then "*", for
            // example "0.5*". Fixed weights show only the number, and a zero weight shows as "0".
            if (weight == 1) {
                s = ((weight == 0.0) ? "0" : "") + '*';
            } else {
                s = ((weight == 0.0) ? "0" : formatter.format(weight)) + '*';
            }
        } else {
            s = (weight == 0.0) ? "0" : formatter.format(weight);
        }

        return s;
    }

    @Override
    public int compareTo(Relation o) {
        if (o == null)
            return 1;

        // Equal types order by source, then target. Across types, EQUATION comes before VARIANCE,
        // which comes before COVARIANCE. A non-null value sorts after null.
        if (this.type == o.type) {
            int result = this.sourceVariable.compareTo(o.sourceVariable);
            if (result != 0)
                return result;
            return this.targetVariable.compareTo(o.targetVariable);
        } else {
            if (isEquation()) {
                return -1;
            } else if (isVariance()) {
                if (o.isEquation())
                    return 1;
                else if (o.isCovariance())
                    return -1;
            }
        }

        return 1;
    }

    @Override
    public Relation clone() {
        Relation relation = null;

        try {
            // The class implements Cloneable, so this call does not throw here.
            relation = (Relation)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return relation;
    }

    public static String[] splitParaList(String list) {
        ArrayList<String> paras = new ArrayList<String>();
        // The match is non-greedy: "(V1,F1) (V2,F2)" yields "(V1,F1)" and "(V2,F2)". Text outside
        // parentheses is dropped, and nesting is not handled: "((a),b)" yields "((a)". Input with
        // no parentheses gives an empty array.
        Pattern pattern = Pattern.compile("\\({1}.*?\\){1}");
        Matcher matcher = pattern.matcher(list);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String match = list.substring(start, end);
            paras.add(match);
        }

        return paras.toArray(new String[0]);
    }

    public static void main(String[] args) {
        try {
            Relation r1 = new Relation(new Variable("V1"), new Variable("V2"));
            Relation r2 = new Relation(new Variable("V2"), new Variable("V3"));
            Relation r3 = new Relation(new Variable("V1"), new Variable("V3"));
            Relation r4 = new Relation(new Variable("V1"), new Variable("V2"), 1f, false, COVARIANCE);

            System.out.println(r1);
            System.out.println(r1.equals(r2));
            System.out.println(r1.equals(r3));
            System.out.println(r3.equals(r1));
            // r1 and r4 differ only in free, so this prints false.
            System.out.println(r1.equals(r4));

            // The float literal widens to a double near, but not exactly, -2.28.
            r4.setConstraint(-2.28f, false);

            System.out.println(r4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
