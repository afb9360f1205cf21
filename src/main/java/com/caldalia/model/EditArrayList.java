/*
 * An ArrayList subtype that declares no members, so it behaves exactly as ArrayList.
 */
package com.caldalia.model;

import java.util.ArrayList;

public class EditArrayList<E> extends ArrayList<E>
{

}
