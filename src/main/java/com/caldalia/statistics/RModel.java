/*
 * Parses the text of an R script for a few settings: the folder named in setwd, the output file
 * and column-name variable of write.table, and an EQSmodel file name. The constructor runs three
 * parsers in a fixed order, and each one scans the whole text on its own. Every parser strips all
 * whitespace from a line and then matches a case-insensitive pattern against the entire line. The
 * getters return whatever was found; fields with no matching line stay null.
 */
package com.caldalia.statistics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RModel {
	private static Pattern wdPattern = Pattern
			.compile("(setwd\\([\"|'])(.*?)([\"|']\\))", Pattern.CASE_INSENSITIVE);
	private static Pattern tablePattern = Pattern
			.compile("(write\\.table)(.*?)(file=[\"|'])(.*?)([\"|'].*?)(col\\.names=)(.*?)([,|\\)].*)",
					Pattern.CASE_INSENSITIVE);
	private static Pattern eqsModelPattern = Pattern
			.compile("(.*?)(EQSmodel=[\"|'])(.*?)([\"|'].*)", Pattern.CASE_INSENSITIVE);

	private String text;
	/**
	 * Keeps the JVM's working directory when no line is a setwd call.
	 */
	private String wd = System.getProperty("user.dir");

	private String tableName;
	private String eqsModelName;

	private String[] colNames;

	public RModel(String text) {
		this.text = text;

		parseWD();
		parseTableFile();
		parseEQSModelFile();
	}

	public String getWD() {
		return wd;
	}

	public String getTableName() {
		return tableName;
	}

	public String getEQSModelName() {
		return eqsModelName;
	}

	public String[] getColNames() {
		return colNames;
	}

	private void parseWD() {
		// Lines are split on CRLF, CR or LF, and each parser scans the whole text on its own.
		String[] lines = text.split("\r\n|\r|\n");
		for (String line : lines) {
			// All whitespace is removed first, so the patterns hold no spaces and a quoted path
			// keeps none either.
			line = line.replaceAll("\\s+", "");
			Matcher matcher = wdPattern.matcher(line);
			if (matcher.matches()) {
				wd = matcher.group(2);
				// Only the first setwd line is used.
				return;
			}
		}
	}

	private void parseTableFile() {
		String colNameVar = null;

		String[] lines = text.split("\r\n|\r|\n");
		for (String line : lines) {
			line = line.replaceAll("\\s+", "");
			Matcher matcher = tablePattern.matcher(line);
			if (matcher.matches()) {
				// Every matching line overwrites these, so the last write.table line wins; for
				// write.table(d,file="out.txt",col.names=vars) this gives out.txt and vars.
				tableName = matcher.group(4);
				colNameVar = matcher.group(7);
			}
		}

		if (colNameVar == null || colNameVar.length() == 0) {
			return;
		}

		// Look up the cbind(...) assignment of the variable used as col.names
		for (String line : lines) {
			line = line.replaceAll("\\s+", "");
			// The variable name goes into the regex as it is, so vars<-cbind("a","b") becomes
			// "a,b" once quotes are stripped, and then the array {a, b}.
			String patternString = "(" + colNameVar + "<-cbind\\()(.*?)(\\))";
			Pattern pattern = Pattern
					.compile(patternString, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(line);
			if (matcher.matches()) {
				String nameList = matcher.group(2);
				nameList = nameList.replaceAll("\"|'", "");
				System.out.println("col.names=" + nameList);
				colNames = nameList.split(",");
			}
		}
	}

	private void parseEQSModelFile() {
		String[] lines = text.split("\r\n|\r|\n");
		for (String line : lines) {
			line = line.replaceAll("\\s+", "");
			Matcher matcher = eqsModelPattern.matcher(line);
			if (matcher.matches()) {
				eqsModelName = matcher.group(3);
				return;
			}
		}
	}
}
