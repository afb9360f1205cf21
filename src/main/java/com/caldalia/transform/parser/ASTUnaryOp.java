/*
 * Unary-operator node whose public op field holds the operator text; Transform negates the operand
 * for "-" and maps zero to one and nonzero to zero for "!".
 */
package com.caldalia.transform.parser;

public class ASTUnaryOp extends SimpleNode {
  public ASTUnaryOp(int id) {
    super(id);
  }

  public ASTUnaryOp(TransformParser p, int id) {
	super(p, id);
  }

  public Object jjtAccept(TransformParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }

  public String toString()
  {    
    StringBuffer buff = new StringBuffer();

    // The line number appears only when a begin token is set; after it come the node name, " Unary
    // " and op, and a null op prints "null".
    if ( begin != null ) {
      buff.append ( Integer.toString( begin.beginLine ) );
      buff.append ( " " );
    }

    buff.append ( TransformParserTreeConstants.jjtNodeName[id] );
    buff.append ( " Unary " );
    buff.append ( op );

    return buff.toString();
  }

  public String op;

}
