/*
 * Assignment-statement node that splits its token run at the first "=": getName reads the part
 * before it and getValue the part after, both stopping at ";" or a section token.
 */
package com.caldalia.parser;

public class ASTAssignStmt extends SimpleNode {
	
	public ASTAssignStmt(int id) {
	    super(id);
	}

	public ASTAssignStmt(Parser p, int id) {
	    super(p, id);
	}
	
	@Override
	public String getName() {
		StringBuilder str = new StringBuilder();
		Token token = this.getFirstToken();
		while (token != null
		    && !token.isAssign()
			&& !token.isSemicolon()
			&& !token.isSection()) {
			str.append(token.image);
			str.append(' ');
			token = token.next;
		}
		return str.toString().trim();
	}
	
	public String getValue() {
		final Token first = this.getFirstToken();
		if (first == null) {
			return null;
		}
		
		// Scanning starts after the first token, so a leading "=" is never taken as the separator.
		Token token = first.next;
		// find the position of "="
		while (token != null
			&& !token.isAssign()) {
			if (token.isSemicolon() || token.isSection()) {
				return null;
			}
			token = token.next;
		}
		if (token == null) {
			return null;
		}
		
		StringBuffer buffer = new StringBuffer();
		token = token.next;
		while (token != null
				&& !token.isSemicolon() && !token.isSection()) {
			buffer.append(this.getTokenText(token, true));
			token = token.next;
		}
		
		// An "=" followed directly by ";" gives an empty string, not null.
		return buffer.toString().trim();
	}
}
