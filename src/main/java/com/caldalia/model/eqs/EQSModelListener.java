package com.caldalia.model.eqs;

import java.util.EventListener;

/**
 * Receives one EQSModelEdit for each change made to the model.
 */
public interface EQSModelListener extends EventListener {
    /**
     * Fired when the model changed.
     *
     * @param edit the edit describing the change
     */
    public void modelChanged(EQSModelEdit edit);
}
