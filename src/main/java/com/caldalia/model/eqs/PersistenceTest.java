/*
 * Holds an empty entry point that declares FileNotFoundException but runs nothing.
 */
package com.caldalia.model.eqs;

import java.io.FileNotFoundException;

public class PersistenceTest {
    public static void main(String[] args) throws FileNotFoundException {
    }
}
