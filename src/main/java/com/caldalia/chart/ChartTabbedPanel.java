package com.caldalia.chart;

import com.caldalia.AbstractTabbedPanel;
import com.caldalia.util.CloseButton;
import com.caldalia.util.FileBinding;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileEx.FileType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.titledtab.TitledTab;

/**
 * The Chart window: one closable tab per chart panel. A new chart is bound to a .chf file named
 * after the file of the data grid or model it came from, so that it is filed under that source.
 */
public class ChartTabbedPanel extends AbstractTabbedPanel {
	private static ChartTabbedPanel INSTANCE = null;

	protected ChartTabbedPanel() {
	}

	/**
	 * Single shared panel, created on the first call.
	 */
	public static ChartTabbedPanel getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ChartTabbedPanel();
		}
		return INSTANCE;
	}

	/**
	 * Adds a new chart of the source's file. The chart file is the source path without its
	 * extension, then "_" and the chart title, with ".chf": /d/survey.ess gives
	 * /d/survey_Line_Chart_Sequence_1.chf (then _2, _3 while that path is taken).
	 */
	public void addChartPanel(FileBinding source, MultiChartPanel chartPanel) {
		String path = source.getFile().getAbsolutePath();
		int dot = path.lastIndexOf('.');
		if (dot > path.lastIndexOf(File.separatorChar)) {
			path = path.substring(0, dot);
		}
		String name = path + "_" + chartPanel.getChartModel().getChartTitle().replaceAll("[^A-Za-z0-9]+", "_");
		String chartPath = name + ".chf";
		// charts whose titles carry no number (item charts) are told apart by a count
		for (int count = 2; getTab(chartPath) != null; count++) {
			chartPath = name + "_" + count + ".chf";
		}
		chartPanel.setFile(new FileEx(chartPath, FileType.CHART));
		addChartTab(chartPanel);
	}

	/**
	 * Opens a chart file written by MultiChartPanel.saveChart. An open file is only selected.
	 */
	public void open(FileEx file) {
		Tab tab = getTab(file.getAbsolutePath());
		if (tab != null) {
			setSelectedTab(tab);
			return;
		}

		Object model;
		try {
			// the bytes checked are the bytes decoded
			byte[] bytes = Files.readAllBytes(file.toPath());
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.newSAXParser().parse(new ByteArrayInputStream(bytes), new ChartFileCheck());
			try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(bytes))) {
				model = decoder.readObject();
			}
		} catch (IOException | RuntimeException | SAXException | ParserConfigurationException e) {
			JOptionPane.showMessageDialog(this, "Failed to open chart file " + file.getAbsolutePath());
			return;
		}
		if (!(model instanceof ChartModel)) {
			JOptionPane.showMessageDialog(this, "Not a chart file: " + file.getAbsolutePath());
			return;
		}

		ChartModel chartModel = (ChartModel) model;
		MultiChartPanel chartPanel = chartModel instanceof ItemChartModel ? new ItemChartPanel(chartModel)
				: new MultiChartPanel(chartModel);
		chartPanel.setFile(new FileEx(file.getAbsolutePath(), FileType.CHART));
		chartPanel.setModified(false);
		addChartTab(chartPanel);
	}

	/**
	 * The tab of a chart file, by path as the file system compares them, or null.
	 */
	private Tab getTab(String path) {
		for (int index = 0; index < getTabCount(); index++) {
			Tab tab = getTabAt(index);
			if (new File(path).equals(getFile(tab).getAbsoluteFile())) {
				return tab;
			}
		}
		return null;
	}

	private void addChartTab(MultiChartPanel chartPanel) {
		CloseButton closeButton = new CloseButton();
		final TitledTab tab = new TitledTab(chartPanel.getFile().getName(), null, chartPanel, closeButton);
		tab.setToolTipText(chartPanel.getFile().getAbsolutePath());
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ChartTabbedPanel.this.removeTab(tab);
			}
		});
		addTab(tab);
	}

	public MultiChartPanel getSelectedChartPanel() {
		return getComponent(getSelectedTab());
	}

	public ChartModel getChartModel(Tab tab) {
		MultiChartPanel chartPanel = getComponent(tab);
		return chartPanel == null ? null : chartPanel.getChartModel();
	}

	@Override
	public MultiChartPanel getSelectedComponent() {
		return getSelectedChartPanel();
	}

	@Override
	public FileEx getFile(Tab tab) {
		MultiChartPanel chartPanel = getComponent(tab);
		return chartPanel == null ? null : chartPanel.getFile();
	}

	/**
	 * Refuses any element, attribute, class or method that the chart models' save methods do not
	 * write, so that decoding a chart file builds only chart models and their values.
	 */
	private static class ChartFileCheck extends DefaultHandler {
		private static final List<String> ELEMENTS = Arrays.asList("java", "object", "void", "array", "class", "null",
				"string", "boolean", "char", "byte", "short", "int", "long", "float", "double");
		private static final List<String> ATTRIBUTES = Arrays.asList("version", "class", "method", "property", "index",
				"length", "id", "idref");
		private static final List<String> METHODS = Arrays.asList("add", "addColumn", "getField", "put");
		private static final List<String> CLASSES = Arrays.asList("java.beans.XMLDecoder", "java.lang.String",
				"java.lang.Double", "java.lang.Integer", "java.lang.Boolean", "java.util.ArrayList", "java.util.HashMap",
				"java.util.Vector", "com.caldalia.datagrid.DefaultDataGridModelEx", "com.caldalia.chart.PlotDataGridModel",
				"lt.monarch.chart.Matrix", "lt.monarch.chart.NormalizedMatrix", "boolean", "int", "double", "[I", "[D");
		private final StringBuilder text = new StringBuilder();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException {
			if (!ELEMENTS.contains(qName)) {
				throw new SAXException(qName);
			}
			for (int i = 0; i < attributes.getLength(); i++) {
				String name = attributes.getQName(i);
				String value = attributes.getValue(i);
				if (!ATTRIBUTES.contains(name) || name.equals("class") && !isChartClass(value)
						|| name.equals("property") && value.equals("class")
						|| name.equals("method") && !value.startsWith("set") && !METHODS.contains(value)) {
					throw new SAXException(name + "=" + value);
				}
			}
			text.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (qName.equals("class") && !isChartClass(text.toString().trim())) {
				throw new SAXException(text.toString());
			}
		}

		private static boolean isChartClass(String name) {
			try {
				return CLASSES.contains(name) || ChartModel.class
						.isAssignableFrom(Class.forName(name, false, ChartModel.class.getClassLoader()));
			} catch (ClassNotFoundException e) {
				return false;
			}
		}
	}

	@Override
	public MultiChartPanel getComponent(Tab tab) {
		if (tab == null || !(tab.getContentComponent() instanceof MultiChartPanel)) {
			return null;
		}
		return (MultiChartPanel) tab.getContentComponent();
	}
}
