/*
 * Declares an empty public class with no fields or methods.
 */
package com.caldalia.model.irt;

public class IRTLatentModel {
}
