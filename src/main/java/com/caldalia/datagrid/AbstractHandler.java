package com.caldalia.datagrid;

/**
 * Common base of the command handlers (AnalysisHandler, share.ModelHandler). They add their own
 * members; none is shared.
 */
public abstract class AbstractHandler {
}
