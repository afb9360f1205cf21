/*
 * Declares an empty public class with no fields or methods.
 */
package com.caldalia.model.eqs;

public class Equations {
}
