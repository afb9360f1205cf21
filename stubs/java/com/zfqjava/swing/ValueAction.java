/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import javax.swing.AbstractAction;

/**
 * An action whose state is held in its key/value properties.
 */
public abstract class ValueAction extends AbstractAction {
}
