/*
 * Models an equation variable with a type letter (V, F, E or D), a numeric index and a display
 * label. It also provides helpers that parse names, expand range lists and print compact range
 * lists. A name like "V12" is split into its type, taken from the first letter, and its index,
 * taken from the rest. Index 999 marks the constant. Sorting places every V before F, E and D and
 * orders by index within a type.
 */
package com.caldalia.model.eqs;

import java.util.ArrayList;
import java.util.Collection;

public class Variable implements Comparable<Variable>,Cloneable{

		/**
		 * Type codes; type() maps a name's first letter, in either case, to one of these.
		 */
		public final static char F='F';
		public final static char V='V';
		public final static char D='D';
		public final static char E='E';
		
		private String name;
		private String label;
		private char type;
		private int index;
		
		public Variable(){
			this("V1", "V1",'V',1);
		}
		
		

		public Variable(char type,int id){
			this(""+type+id,type,id);
		}
		
		public Variable(String name){
			this(name, name);
		}

		public Variable(String name,String label){
			// type throws IllegalArgumentException on an unknown first letter, and parseInt throws
			// NumberFormatException on a non-numeric rest; "v7" gives type V and index 7.
			this(name,label,type(name),Integer.parseInt(name.substring(1)));
		}
		
		public Variable(String name,char type,int index){
			this(name, name, type, index);
		}
		
		public Variable(String name,String label,char type,int index){
			setName(name);
			setLabel(label);
			setType(type);
			setIndex(index);
		}
		
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
		
		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public char getType() {
			return type;
		}

		private void setType(char type) {
			this.type = type;
		}

		public boolean isV(){
			if(type==V){
				return true;
			}
			return false;
		}
		
		public boolean isF(){
			if(type==F){
				return true;
			}
			return false;
		}
		public boolean isE(){
			if(type==E){
				return true;
			}
			return false;
		}

		public boolean isD(){
			if(type==D){
				return true;
			}
			return false;
		}
		
		/**
		 * Measured means a V variable other than the index-999 constant.
		 */
		public boolean isMeasured(){
			if(isV()&&(!isConstant())){
				return true;
			}
			return false;
		}
		
		public boolean isConstant(){
			if(index ==999){
				return true;
			}
			return false;
		}
		
		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
		
		public static Variable V(int id){
			if(id ==999){
				return new Variable("V"+id, "CONSTANT", Variable.V, id);
			}
			return new Variable("V"+id,V,id);
		}

		public static Variable F(int id){
			return new Variable("F"+id,F,id);
		}

		public static Variable E(int id){
			return new Variable("E"+id,E,id);
		}

		public static Variable D(int id){
			return new Variable("D"+id,D,id);
		}

		@Override
		public int hashCode(){
			// Only the label is hashed, and equals also compares it, so equal variables share a
			// hash.
			return label.hashCode();
		}

		@Override
		public boolean equals(Object o){
			if(o==null){
				return false;
			}
			if(o instanceof Variable){
				Variable v1=(Variable)o;
				if(name.equals(v1.name)&&label.equals(v1.label)&&type==v1.type&&index==v1.index){
					return true;
				}
			}
			return false;
		}
		
		@Override
		public int compareTo(Variable o){
			// Within one type, order is the index difference: V3 against V9 gives -6.
			if(type==o.type){
				return index-o.index;
			}
			if(isV()){
				//V always less than F,E and D
				return -1;
			}
			if(isF()){
				//F always less than E and D
				if(o.isV()){
					return 1;
				}
				return -1;
			}
			//E always less than D
			if(isE()){
				if(o.isV()||o.isF()){
					return 1;
				}
				return -1;
			}
			//D is the maximum
			return 1;
		}
		
		@Override
		public String toString(){
			return name;
		}
		
		@Override
		public Variable clone(){
			// Rebuilds from name and label only, so type and index are derived again from the name
			// rather than copied from the fields.
			Variable cloned=new Variable(name,label);
			return cloned;
		}

		public static char type(String name){
			String s=name.toUpperCase();
			if(s.startsWith("V")){
				return Variable.V;
			}
			if(s.startsWith("F")){
				return Variable.F;
			}
			if(s.startsWith("E")){
				return Variable.E;
			}
			if(s.startsWith("D")){
				return Variable.D;
			}
			throw new IllegalArgumentException("Invalid variable name:"+name+",it must start with character V,F,E or D");
		}


		public static boolean containsVariable(Collection<Variable> variables,
				Variable variable) {
			if(variable==null){
				return false;
			}
			for(Variable v:variables){
				// Compares names ignoring case, so "v3" is found in a list holding "V3"; label,
				// type and index are not compared.
				if(variable.getName().equalsIgnoreCase(v.getName())){
					return true;
				}
			}
			return false;
		}

		public static int getNextIndex(Collection<Variable> variables,
				char type) {
			int maxIndex=0;
			ArrayList<Integer> indices=new ArrayList<Integer>();
			for(Variable v:variables){
				if(v.getType()==type){
					indices.add(v.getIndex());
					maxIndex=Math.max(maxIndex, v.getIndex());
				}
			}
			// Returns the smallest positive index this type does not use. For V1, V3, V4, V5, V9
			// that is 2. With no gaps it returns maxIndex+1, which is 1 when the type has no
			// variables.
			for(int i=1;i<=maxIndex;i++){
				boolean exists=false;
				for(int index:indices){
					if(index==i){
						exists=true;
						break;
					}					
				}
				if(!exists){
					return i;
				}
			}
			return maxIndex+1;
		}

		public static int getIndex(String name) {
			if(name==null||name.length()<2){
				// Null and one-character names give -1, as do non-numeric suffixes through the
				// swallowed NumberFormatException.
				return -1;
			}
			String s=name.substring(1);
			int index=-1;
			try{
				index=Integer.parseInt(s.trim());
			}catch(NumberFormatException e){
				
			}
			return index;
		}

		public static ArrayList<String> splitList(String list) {
			ArrayList<String> vars=new ArrayList<String>();
			if(list==null){
				return  vars;
			}
			String[] tokens=list.split(",");
			for(String token:tokens){
				token=token.trim();
				// Surrounding parentheses are stripped, so "(F2-F3)" reads like "F2-F3".
				if(token.startsWith("(")){
					token=token.substring(1);
				}
				if(token.endsWith(")")){
					token=token.substring(0, token.length()-1);
				}
				// Splits on "-" or on "to" in any case, so "V1-V4" and "V1 to V4" both name a
				// range.
				String[] subtokens=token.split("-|([Tt][Oo])");
				String startV=subtokens[0].trim();
				vars.add(startV);
				int start=getIndex(startV);
				if(subtokens.length>1){
					String endV=subtokens[1].trim();
					int end=Variable.getIndex(endV);
					// fill in the names strictly between the start and end of the range
					for(int i=start+1;i<end;i++){
						// Filled names take the end name's first letter, so "V1-V4" yields V1, V2,
						// V3, V4.
						vars.add(new String(endV.substring(0,1))+i);
					}
					vars.add(endV);
				}
			}
			
			return vars;
		}


		public static Variable createConstantVariable() {
			return new Variable("V999", "Constant");
		}
		
		public static String getVariableListString(Collection<? extends Variable> variables){
			if(variables.isEmpty()){
				return "";
			}
			StringBuilder builder=new StringBuilder();
			// Runs are found in the collection's own order and by index alone; nothing is sorted
			// here.
			Variable[] vs=variables.toArray(new Variable[0]);
			int first=-1;
			for(int i=0;i<vs.length;i++){
				if(first==-1){
					first=i;
				}
				// A run ends at the last element or where the next index is not one more; V1, V3,
				// V4, V5, V9 prints 'V1','V3'-'V5','V9'.
				if((i==vs.length-1)||(vs[i+1].getIndex()!=vs[i].getIndex()+1)){
					if(first==i){
						builder.append("'"+vs[first].getLabel()+"'");
					}else{
						builder.append("'"+vs[first].getLabel()+"'"+"-"+"'"+vs[i].getLabel()+"'");
					}
					if(i==vs.length-1){
						builder.append("");
					}else if(i-first==10){
						builder.append(","+System.getProperty("line.separator")+" ");
					}else{
						builder.append(",");
					}
					first=-1;
				}
			}
			return builder.toString();
		}
		
		public static void main(String[] args){
			ArrayList<Variable> variables=new ArrayList<Variable>();
			variables.add(new Variable("V1"));
			variables.add(new Variable("V3"));
			variables.add(new Variable("V4"));
			variables.add(new Variable("V5"));
			variables.add(new Variable("V9"));
			
			System.out.println(getVariableListString(variables));
			
			// For the list above this prints 2, the first gap.
			System.out.println("Next Index="+getNextIndex(variables, V));
		}
	
}
