package com.caldalia.parser;

/**
 * The node base of the EQS, IRT and EFA syntax trees. The node ids differ between the three
 * grammars, so a node is named by its class and tells sections and keys apart by its type, which
 * the grammar actions set.
 */
public class SimpleNode implements Node {

	protected Node parent;
	protected Node[] children;
	protected int id;

	/**
	 * The first and the last token of the node, set by the node scope hooks of Parser.
	 */
	public Token begin;
	public Token end;

	/**
	 * The full section name on section nodes, empty on the other nodes.
	 */
	public String name = "";

	/**
	 * The 0-based group, the number of /END sections before the node.
	 */
	public int group;

	/**
	 * Parser.SECTION_TYPE, Parser.KEY_TYPE, or -1 for any other node.
	 */
	public int type = -1;

	public SimpleNode(int i) {
		id = i;
	}

	public SimpleNode(Parser p, int i) {
		this(i);
	}

	public void jjtOpen() {
	}

	public void jjtClose() {
	}

	public void jjtSetParent(Node n) {
		parent = n;
	}

	public Node jjtGetParent() {
		return parent;
	}

	public void jjtAddChild(Node n, int i) {
		if (children == null) {
			children = new Node[i + 1];
		} else if (i >= children.length) {
			Node c[] = new Node[i + 1];
			System.arraycopy(children, 0, c, 0, children.length);
			children = c;
		}
		children[i] = n;
	}

	public Node jjtGetChild(int i) {
		return children[i];
	}

	public int jjtGetNumChildren() {
		return (children == null) ? 0 : children.length;
	}

	public int getId() {
		return id;
	}

	public Token getFirstToken() {
		return begin;
	}

	public Token getLastToken() {
		return end;
	}

	public void setFirstToken(Token token) {
		begin = token;
	}

	public void setLastToken(Token token) {
		end = token;
	}

	public String getName() {
		return name;
	}

	public int getGroup() {
		return group;
	}

	public boolean isSection() {
		return type == Parser.SECTION_TYPE;
	}

	public boolean isKey() {
		return type == Parser.KEY_TYPE;
	}

	/**
	 * The token images from the first through the last token, without the spacing between them.
	 */
	public String allText() {
		return allText(false);
	}

	/**
	 * The token images from the first through the last token. With spacing, the blanks and line
	 * breaks between the tokens are kept.
	 */
	public String allText(boolean spacing) {
		StringBuilder buffer = new StringBuilder();
		for (Token token = begin; token != null; token = token.next) {
			buffer.append(spacing && token != begin ? getTokenText(token, true) : token.image);
			if (token == end) {
				break;
			}
		}
		return buffer.toString();
	}

	/**
	 * The image of a token of this node. With spacing, the blanks and line breaks that separate it
	 * from the token before it are put in front.
	 */
	public String getTokenText(Token token, boolean spacing) {
		Token previous = null;
		for (Token t = begin; spacing && t != null && t != token; t = t.next) {
			previous = t;
		}
		if (previous == null || previous.next != token) {
			return token.image;
		}
		StringBuilder buffer = new StringBuilder();
		int column = previous.endColumn;
		for (int line = previous.endLine; line < token.beginLine; line++) {
			buffer.append('\n');
			column = 0;
		}
		for (int i = column + 1; i < token.beginColumn; i++) {
			buffer.append(' ');
		}
		return buffer.append(token.image).toString();
	}

	@Override
	public String toString() {
		String className = getClass().getSimpleName();
		return className.startsWith("AST") ? className.substring(3) : className;
	}

	public String toString(String prefix) {
		return prefix + toString();
	}

	public void dump(String prefix) {
		System.out.println(toString(prefix));
		if (children != null) {
			for (int i = 0; i < children.length; ++i) {
				SimpleNode n = (SimpleNode) children[i];
				if (n != null) {
					n.dump(prefix + " ");
				}
			}
		}
	}
}
