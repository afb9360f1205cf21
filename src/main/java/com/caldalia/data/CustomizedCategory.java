package com.caldalia.data;

import java.text.DecimalFormat;

/**
 * This class represents a category value.
 *
 */
public class CustomizedCategory extends Category {

    /** Category code. */
    private Object code;

    /** Category name. */
    private String name;

    /** Min value for this category. */
    private Object min;

    /** Max value for this category. */
    private Object max;

    /** If max is included in this category. */
    private boolean maxIncluded;

    /**
     * Construct a customized category.
     *
     * @param code category code.
     * @param name category name.
     * @param min category minimum value.
     * @param max category maximum value.
     * @param maxIncluded if max is included in this category.
     */
    public CustomizedCategory(Object code, String name, Object min, Object max,
	    boolean maxIncluded) {
	super(code, name);
	// min and max are required, since fullString prints both. The code and name are also passed to
	// the superclass.
	if (min == null || max == null) {
	    throw new IllegalArgumentException(
	    "Invalid category data.");
	}
	this.code = code;
	this.name = name;
	this.min = min;
	this.max = max;
	this.maxIncluded = maxIncluded;
    }

    /**
     * Get min of this category
     *
     * @return Min of this category.
     */
    public Object min() {
	return min;
    }

    /**
     * Get max of this category
     *
     * @return Max of this category.
     */
    public Object max() {
	return max;
    }

    /**
     * Check if max of this category is included in this category.
     *
     * @return Whether to include max.
     */
    public boolean isMaxIncluded() {
	return maxIncluded;
    }

    /**
     * Get a full text of category
     *
     * @return A text for this category.
     */
    public String fullString() {
	String minString = "";
	String maxString = "";

	// Bounds that are Numbers are formatted the same way as the dialog's group labels. A range
	// from 0.0001 to 0.0005 falls below 0.001 and prints as "1E-4" and "5E-4".
	if (min instanceof Number) {

	    double v1 = Double.parseDouble(min.toString());
	    double v2 = Double.parseDouble(max.toString());

	    DecimalFormat formatter;
	    if (v2 < 0.001 || v1 > 1000)
		formatter = new DecimalFormat("0.###E0");
	    else
		formatter = new DecimalFormat("0.###");
	    minString = formatter.format(v1);
	    maxString = formatter.format(v2);
	} else {
	    minString = min.toString();
	    maxString = max.toString();
	}

        // The lower bound is always inclusive. The upper bound is exclusive unless maxIncluded,
        // giving e.g. "Code = 1.0   Name = Low   0.3 <= Value < 1.8".
        String op1 = "<=";

        String op2 = "<=";
        if(!isMaxIncluded())
            op2 = "<";

        return (new String("Code = "+code+"   "+
                "Name = "+name+"   "+
                minString+" "+op1+" Value "+op2+" "+maxString));
    }
}
