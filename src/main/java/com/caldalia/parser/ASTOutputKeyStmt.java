package com.caldalia.parser;

public class ASTOutputKeyStmt extends SimpleNode implements EQSSyntaxParserConstants{

	public ASTOutputKeyStmt(int i) {
		super(i);
		
	}
	
	public ASTOutputKeyStmt(EQSParser p, int i) {
		super(p, i);
	}
	
	/**
	 * Needs a first token. The last token is never appended. Example: tokens A(DATA) B C(ASSIGN) D
	 * E(last) give "D".
	 */
	public String getValue(){
		StringBuffer sb=new StringBuffer();
		Token token=getFirstToken();
		if(token.kind!=DATA){
			return "true";
		}

		Token last=getLastToken();
		// collect token images, restarting after each ASSIGN token
		while(token!=null && token!=last){
			sb.append(token.image);
			if(token.kind==ASSIGN){
				sb.setLength(0);
			}
			token=token.next;
		}
		return sb.toString();
		
	}

}
