/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.formula;

/**
 * A cell formula; its text is what toString returns.
 */
public class Formula {

    private final String text;

    public Formula(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
