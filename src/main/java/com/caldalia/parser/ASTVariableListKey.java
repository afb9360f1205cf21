/*
 * An assignment-statement node that reports which model kind its key names by checking the kind of
 * its first token against IRTSyntaxParser constants. Each isX test looks only at that token, so at
 * most one of them is true for a given node. getItems hands back the first child, which holds the
 * item list when present.
 */
package com.caldalia.parser;

/**
 * VariableListKey is the root node of variable list key definition.
 */
public class ASTVariableListKey extends ASTAssignStmt implements
		IRTSyntaxParserConstants {

	public ASTVariableListKey(int p) {
		super(p);
	}

	public ASTVariableListKey(IRTSyntaxParser p, int i) {
		super(p, i);
	}

	/**
	 * Reads getFirstToken without a null check, so every isX method needs the node to have a first
	 * token. For example, a node whose first token has kind GRM returns true from isGRM and false
	 * from the other six tests.
	 */
	public boolean isBinary() {
		Token firstToken = getFirstToken();
		if (firstToken.kind == BINARY)
			return true;
		return false;
	}

	public boolean isGRM() {
		Token firstToken = getFirstToken();
		if (firstToken.kind == GRM)
			return true;
		return false;
	}

	public boolean isGPCM() {
		Token firstToken = getFirstToken();
		if (firstToken.kind == GPCM)
			return true;
		return false;
	}

	public boolean isRSM() {
		Token firstToken = getFirstToken();
		if (firstToken.kind == RSM)
			return true;
		return false;
	}

	public boolean isNRM() {
		Token firstToken = getFirstToken();
		if (firstToken.kind == NRM)
			return true;
		return false;
	}

	public boolean isCompare() {
		Token firstToken = getFirstToken();
		if (firstToken.kind == COMPARE)
			return true;
		return false;
	}

	public boolean isAnchor() {
		Token firstToken = getFirstToken();
		if (firstToken.kind == ANCHOR)
			return true;
		return false;
	}

	/**
	 * Returns null for a node with no children; otherwise it casts child 0 to SimpleNode and
	 * returns it.
	 */
	public SimpleNode getItems() {
		if (jjtGetNumChildren() > 0)
			return (SimpleNode) jjtGetChild(0);
		return null;
	}
}
