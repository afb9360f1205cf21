/*
 * Callback interface that takes a plain EventObject on each parse update.
 */
package com.caldalia.util;

import java.util.EventListener;
import java.util.EventObject;

public interface ParseListener extends EventListener{
    public void parseUpdate( EventObject evt );
}
