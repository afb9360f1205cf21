/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.accessibility;

import javax.accessibility.AccessibleRole;

/**
 * Accessible roles of the kit's components.
 */
public class XAccessibleRole extends AccessibleRole {

    public static final XAccessibleRole STYLE_BAR = new XAccessibleRole("styleBar");

    protected XAccessibleRole(String key) {
        super(key);
    }
}
