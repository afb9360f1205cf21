/*
 * Node of the data transformation syntax tree. It holds its parent, its children by index, its id,
 * and its first and last tokens. jjtAccept sends the node to a TransformParserVisitor, and
 * childrenAccept sends each child in turn. toString names the node by looking up its id in
 * jjtNodeName.
 */
package com.caldalia.transform.parser;

/**
 * The node base of the data transformation tree. Its first and last tokens are set by the
 * node scope hooks of TransformParser.
 */
public class SimpleNode implements Node, TransformParserTreeConstants {
    protected Node parent;
    protected Node[] children;
    protected int id;

    public Token begin;
    public Token end;

    public SimpleNode(int i) {
        id = i;
    }

    public SimpleNode(TransformParser p, int i) {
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

    /**
     * Grows the array to i+1 by copying, so children may be added at any index; any skipped slots
     * stay null.
     */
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

    /**
     * Counts array slots, including null slots left by adding children out of order.
     */
    public int jjtGetNumChildren() {
        return (children == null) ? 0 : children.length;
    }

    public int getId() {
        return id;
    }

    public Object jjtAccept(TransformParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    /**
     * Every child gets the same data object, the children's results are dropped, and the data is
     * returned.
     */
    public Object childrenAccept(TransformParserVisitor visitor, Object data) {
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                children[i].jjtAccept(visitor, data);
            }
        }
        return data;
    }

    public Token getFirstToken() {
        return begin;
    }

    @Override
    public String toString() {
        // id indexes jjtNodeName from TransformParserTreeConstants, so it must be one of the
        // parser's node ids.
        return jjtNodeName[id];
    }

    public String toString(String prefix) {
        return prefix + toString();
    }

    /**
     * Prints one line per node, with one more space of indent per level, and skips null children.
     */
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
