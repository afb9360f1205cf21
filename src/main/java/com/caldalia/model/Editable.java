package com.caldalia.model;

/**
 * Editable indicates an object that can be edited and logged for UNDO.
 */
public interface Editable<E>
{
	/**
	 * The value for non-changed state.
	 */
	int NONE = -1;

	/**
	 * The value for <b>INSERTED</b> state.
	 */
	int INSERTED = 0;

	/**
	 * The value for <b>UPDATED</b> state.
	 */
	int UPDATED = 1;

	/**
	 * The value for <b>REMOVED</b> state.
	 */
	int REMOVED = 2;

	/**
	 * It is consumer's responsibility to determine if the object <code>replacement</code> is identical to this object.
	 * 
	 * @param replacement
	 *            the input object that is to replace this object.
	 * @return integer value as the result.
	 */
	int edit(E replacement);
}
