/*
 * Prints the class name of the platform's system look and feel.
 */
package com.caldalia.irt;

import javax.swing.UIManager;

public class LAFTest {
	public static void main(String[] args) {
		System.out.println("look and feel="+UIManager.getSystemLookAndFeelClassName());
	}
}
