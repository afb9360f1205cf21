/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

/**
 * Thrown to veto an action, such as closing on Cancel.
 */
public class ActionVetoException extends Exception {

    public ActionVetoException(String message) {
        super(message);
    }
}
