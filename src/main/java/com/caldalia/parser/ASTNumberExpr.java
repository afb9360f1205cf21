/*
 * Parse-tree node that carries a public Number slot, readable through getValue, for a parsed
 * number.
 */
package com.caldalia.parser;

public class ASTNumberExpr extends SimpleNode{

	/**
	 * Starts as null and is never set in this class, so getValue returns null until other code
	 * assigns it.
	 */
	public Number value=null;
	public ASTNumberExpr(int i) {
		super(i);
	}

	public ASTNumberExpr(EQSParser p, int i) {
		super(p, i);
	}
	
	public Number getValue(){
		return value;
	}

}
