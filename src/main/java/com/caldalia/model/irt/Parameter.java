package com.caldalia.model.irt;

import java.io.Serializable;

/**
 * One item's parameter statement of the /MODEL section: {@code 'I1' @G=value;}, optionally with a
 * formula as in {@code 'I1' @G=value,SUM=1;}. IRTModel writes items whose parameters have the same
 * value and formula on one line.
 */
public class Parameter implements Serializable {
	/** G, L and D stand for the @G=, @L= and @D= statements. */
	public enum ParameterType {
		G, L, D
	}

	private String name;
	private ParameterType type;
	private Object value;
	private String formula;
	private Object formulaValue;

	private Parameter(String name, ParameterType type, Object value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public static Parameter createG(String name, Object value) {
		return new Parameter(name, ParameterType.G, value);
	}

	public static Parameter createL(String name, Object value) {
		return new Parameter(name, ParameterType.L, value);
	}

	public static Parameter createD(String name, Object value) {
		return new Parameter(name, ParameterType.D, value);
	}

	/** The item name. */
	public String getName() {
		return name;
	}

	public ParameterType getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public Object getFormulaValue() {
		return formulaValue;
	}

	public void setFormulaValue(Object formulaValue) {
		this.formulaValue = formulaValue;
	}

	/**
	 * Returns true when both have the same type, value, formula and formula value, compared by their
	 * text, so that their items can share one statement.
	 */
	public boolean equalsValue(Parameter para) {
		return type == para.type && String.valueOf(value).equals(String.valueOf(para.value))
				&& String.valueOf(formula).equalsIgnoreCase(String.valueOf(para.formula))
				&& String.valueOf(formulaValue).equals(String.valueOf(para.formulaValue));
	}
}
