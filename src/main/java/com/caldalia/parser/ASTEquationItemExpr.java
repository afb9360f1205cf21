package com.caldalia.parser;

public class ASTEquationItemExpr extends SimpleNode {
  public ASTEquationItemExpr(int id) {
    super(id);
  }

  public ASTEquationItemExpr(EQSParser p, int id) {
    super(p, id);
  }
  
  // concatenates the token images from begin up to and including end
  public String getText() {
	  StringBuffer buffer = new StringBuffer();
	  // If end is never met, every token to the end of the chain is appended. A null begin gives
	  // "".
	  Token token = begin;
	  while (token != null) {
		  buffer.append(token.image);
		  if (token == end) {
			  break;
		  }
		  token = token.next;
	  }
	  
	  return buffer.toString();
  }
}
