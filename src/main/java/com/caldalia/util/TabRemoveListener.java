/*
 * Callback for a tab being removed; an implementation may throw PropertyVetoException.
 */
package com.caldalia.util;

import java.beans.PropertyVetoException;
import java.util.EventListener;

public interface TabRemoveListener extends EventListener {
	public void tabRemove( TabRemoveEvent evt ) throws PropertyVetoException;
}
