package com.caldalia.datagrid;

import com.caldalia.util.FileEx;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.table.TableModel;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Frequency analysis over selected column indices of a table model. The count field is static, so
 * every instance shares one counter.
 */
public class Frequency implements Analysis {

	private static int count = 0;
	private int[] selectedVariables;
	private TableModel tableModel;
	private URL htmlURL;
	private int number;

	/**
	 * Constructs a frequency analysis with given analysis data and table model.
	 * 
	 * @param aSelectedVariables is an index array contains selected variables
	 * from a table model.
	 * @param aModel the table model the selected variables belong to.
	 * @throws NullPointerException if aSelectedVariables is null or empty, or if aModel is null
	 */
	public Frequency(int[] aSelectedVariables, TableModel aModel) {
		if (aSelectedVariables == null) {
			throw new NullPointerException("Selected variables must not be null");
		}
		if (aSelectedVariables.length == 0) {
			throw new NullPointerException("Selected variables must not be empty");
		}
		if (aModel == null) {
			throw new NullPointerException("Table model must not be null");
		}
		selectedVariables = aSelectedVariables;
		tableModel = aModel;

		count++;
		number = count;
	}

	/**
	 * Gets the title of this analysis, must not be null
	 */
	public String getTitle() {
		return new String("Frequency " + number);
	}

	/**
	 * Gets the tooltip of this, must not be null
	 */
	public String getTooltip() {

		// Names are joined by commas with no spaces. For indices {1, 2} over columns A, B, C the
		// result is "Variables:B,C".
		String tooltip = "Variables:";

		for (int i = 0; i < selectedVariables.length; i++) {
			int index = selectedVariables[i];
			tooltip += tableModel.getColumnName(index);
			if (i < selectedVariables.length - 1) {
				tooltip += ",";
			}
		}

		return tooltip;
	}

	/**
	 * Gets the output file.
	 */
	public FileEx getFile() throws TransformerConfigurationException, TransformerException, IOException {
		// Load the stylesheet
		File styleSheet = new File("EQSFreq.xsl");
		// Relative file names resolve against the working directory. The names are fixed, so every
		// call overwrites the same EQSFreq.html. The EQSFreq.xml it reads is not written by this
		// class.
		StreamSource styleSource = new StreamSource(styleSheet);

		// Create the Transformer
		Transformer t = TransformerFactory.newInstance().newTransformer(styleSource);

		// Create xml source
		File xmlFile = new File("EQSFreq.xml");
		// Set the file for output
		FileEx htmlFile = new FileEx("EQSFreq.html", FileEx.FileType.OUTPUT);

		// Transform the source tree to the output result
		t.transform(new StreamSource(xmlFile), new StreamResult(htmlFile));

		return htmlFile;
	}

}
