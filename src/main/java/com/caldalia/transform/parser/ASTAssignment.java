/*
 * Assignment statement node: getLHS reads the first token's text as the target name, and getRHS
 * casts child zero to ASTExpression.
 */
package com.caldalia.transform.parser;

public class ASTAssignment extends ASTStatement {
	public ASTAssignment(int id) {
		super(id);
	}

	public ASTAssignment(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	public String getLHS() {
		return getFirstToken().image;
	}

	public ASTExpression getRHS() {
		return (ASTExpression) children[0];
	}

}
