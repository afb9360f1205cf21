/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing.event;

import java.util.EventListener;

public interface DataGridModelListener extends EventListener {

    void cellChanged(DataGridModelEvent event);
}
