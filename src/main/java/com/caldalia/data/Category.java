package com.caldalia.data;

/**
 * Category represents category code and mapping value(category name).<br>
 *
 */
public class Category implements Comparable<Category> {

    /**
     * prefix for category code keys
     */
    public static final String CODE_PREFIX = "code";
    /**
     * category code. Assumed that it is not null
     */
    private Object code;
    /**
     * category name. Assumed that it is not null
     */
    private String name;

    /**
     * Constructor set after assertion - code is not null<br>
     * Name is set to empty string<br>
     *
     * @throws IllegalArgumentException if validation fail
     * @param code category code assumed not null
     */
    public Category(final Object code) {
        // An empty name makes toString print only the code.
        this(code, "");
    }

    /**
     * Constructor set after assertion - both code and name not null
     *
     * @throws IllegalArgumentException if validation fail
     * @param code category code
     * @param name category name
     */
    public Category(final Object code, final String name) {
        setCode(code);
        setName(name);
    }

    /**
     * @param code the category code to set, value after assertion: not null
     */
    public void setCode(final Object code) {
        // Code and name are never null after construction, which toString and compareTo rely on.
        if (code == null) {
            throw new IllegalArgumentException("Category code is null.");
        }
        this.code = code;
    }

    /**
     * @return the category code
     */
    public Object code() {
        return code;
    }

    /**
     * @param name the category name to set, value after assertion: not null
     */
    public void setName(final String name) {
        if (name == null) {
            throw new IllegalArgumentException("Category name is null.");
        }
        this.name = name;
    }

    /**
     * @return the category name
     */
    public String name() {
        return name;
    }

    /**
     * @return string representation of category code and mapped value in form code - name.
     */
    @Override
    public String toString() {
        String out = null;
        // For example, code 3 with name "Low" gives "3 - Low", and an empty name gives "3".
        if (!name.isEmpty()) {
            out = new String(code + " - " + name);
        } else {
            out = code.toString();
        }
        return out;
    }

    /**
     * Compares two categories for order.<br>
     * code values are compared if code instance is Number. Otherwise code as String is compared.<br>
     *
     * @return negative integer, zero, positive integer as this category is less than, equal to, greater than the specified category.
     */
    @Override
    public int compareTo(final Category o) {
        // Codes are compared as numbers only when both are Number, so Integer 2 and Double 2.0
        // compare equal.
        if (code instanceof Number && o.code instanceof Number) {
            final double v1 = ((Number) code).doubleValue();
            final double v2 = ((Number) o.code).doubleValue();
            if (v1 > v2) {
                return 1;
            }
            if (v1 == v2) {
                return 0;
            }
            return -1;
        }
        // Otherwise the comparison is by text, so code "10" sorts before "9", and a Number mixed
        // with a String is compared by its text.
        return code.toString().compareTo(o.code.toString());
    }
}
