package com.caldalia.datagrid;

import static com.caldalia.datagrid.GridFixture.first;
import static com.caldalia.datagrid.GridFixture.onEdt;
import static com.caldalia.datagrid.GridFixture.pressInTurn;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The data commands of the data menu, run on a grid through their dialogs.
 */
class DataCommandTest {

	@BeforeAll
	static void bundles() {
		GridFixture.loadBundles();
	}

	private static JDataGridEx grid(String name, final double... values) throws Exception {
		return onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(values.length, 1);
			model.setColumnName(name, 0);
			for (int r = 0; r < values.length; r++) {
				model.setValueAt(values[r], r, 0);
			}
			return new JDataGridEx(model);
		});
	}

	private static void run(final Runnable command, Object... steps) throws Exception {
		Timer timer = pressInTurn(steps);
		try {
			onEdt(() -> {
				command.run();
				return null;
			});
		} finally {
			timer.stop();
		}
	}

	private static Predicate<JDialog> type(final String text) {
		return dialog -> {
			JTextComponent field = first(dialog.getContentPane(), JTextComponent.class);
			if (field != null) {
				field.setText(text);
			}
			return field != null;
		};
	}

	@Test
	void expandCasesRepeatsEachRowByItsCount() throws Exception {
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(2, 2);
			model.setColumnName("N", 0);
			model.setColumnName("X", 1);
			model.setValueAt(2.0, 0, 0);
			model.setValueAt(7.0, 0, 1);
			model.setValueAt(1.0, 1, 0);
			model.setValueAt(8.0, 1, 1);
			return new JDataGridEx(model);
		});
		final List<Object> expanded = new ArrayList<Object>();
		grid.addPropertyChangeListener("expandCase", e -> expanded.add(e.getNewValue()));
		run(grid::doExpandCases, "OK");

		DataGridModelEx model = (DataGridModelEx) expanded.get(0);
		assertArrayEquals(new String[]{"X"}, model.getColumnNames());
		assertEquals(3, model.getRowCount());
		assertEquals(7.0, model.getValueAt(1, 0));
		assertEquals(8.0, model.getValueAt(2, 0));
	}

	@Test
	void discreteMissingCodeMakesMatchingCellsMissing() throws Exception {
		final JDataGridEx grid = grid("X", 1, -9, 3);
		Predicate<JDialog> typeCode = d -> {
			for (JTextField field : all(d.getContentPane(), JTextField.class)) {
				if (field.isEnabled()) {
					field.setText("-9");
					return true;
				}
			}
			return false;
		};
		run(grid::doMissingValues, "Discrete missing values", typeCode, "Apply", "OK");

		assertEquals(1, grid.getDataGridModelEx().getColumnMissType(0));
		assertNull(grid.getValueAt(1, 0));
		assertEquals(3.0, grid.getValueAt(2, 0));
	}

	@Test
	void renameVariablesNumbersTheChosenVariables() throws Exception {
		final JDataGridEx grid = onEdt(() -> new JDataGridEx(new DefaultDataGridModelEx(2, 3)));
		Predicate<JDialog> addAll = d -> {
			List<JButton> arrows = new ArrayList<JButton>();
			for (JButton b : all(d.getContentPane(), JButton.class)) {
				if ((b.getText() == null || b.getText().isEmpty()) && !(b instanceof BasicArrowButton)) {
					arrows.add(b);
				}
			}
			if (arrows.size() < 2) {
				return false;
			}
			arrows.get(1).doClick();
			return true;
		};
		run(grid::doRenameVariables, addAll, "OK");

		assertArrayEquals(new String[]{"ITEM1", "ITEM2", "ITEM3"}, grid.getDataGridModelEx().getColumnNames());
		assertEquals("ITEM2", grid.getColumnName(1), "the header follows");
	}

	@Test
	void movingAverageAddsTheNamedColumn() throws Exception {
		final JDataGridEx grid = grid("X", 1, 2, 3, 4);
		run(grid::doMovingAverage, "OK");

		DataGridModelEx model = grid.getDataGridModelEx();
		assertEquals(2, model.getColumnCount());
		assertEquals("V2", model.getColumnName(1));
		assertEquals(1.5, grid.getValueAt(0, 1));
		assertEquals(3.5, grid.getValueAt(2, 1));
		assertEquals(4.0, grid.getValueAt(3, 1), "the last row is averaged with itself");
	}

	@Test
	void transformationFormulaComputesANewVariable() throws Exception {
		final JDataGridEx grid = grid("X", -2, 0, 5);
		run(grid::doTransformation, type("Y = ABS(X) * 2;"), "Transform");

		DataGridModelEx model = grid.getDataGridModelEx();
		assertEquals("Y", model.getColumnName(1));
		assertEquals(4.0, grid.getValueAt(0, 1));
		assertEquals(10.0, grid.getValueAt(2, 1));
	}

	private static <T extends Component> List<T> all(Container container, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && c.isShowing()) {
				list.add(type.cast(c));
			}
			if (c instanceof Container) {
				list.addAll(all((Container) c, type));
			}
		}
		return list;
	}

	@Test
	void scatterChartTakesTheChosenVariablesByName() throws Exception {
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(3, 2);
			model.setColumnName("X", 0);
			model.setColumnName("Y", 1);
			for (int r = 0; r < 3; r++) {
				model.setValueAt((double) r, r, 0);
				model.setValueAt(r * 2.0, r, 1);
			}
			JDataGridEx g = new JDataGridEx(model);
			g.setFile(new java.io.File(System.getProperty("java.io.tmpdir"), "scatter.dss"));
			return g;
		});
		final List<Object> charts = new ArrayList<Object>();
		grid.addPropertyChangeListener("chart", e -> charts.add(e.getNewValue()));
		Predicate<JDialog> pickXThenY = d -> {
			List<JList> lists = all(d.getContentPane(), JList.class);
			List<JButton> adds = new ArrayList<JButton>();
			for (JButton b : all(d.getContentPane(), JButton.class)) {
				if (b.getIcon() != null) {
					adds.add(b);
				}
			}
			if (lists.isEmpty() || adds.size() < 2) {
				return false;
			}
			lists.get(0).setSelectedIndex(0);
			adds.get(0).doClick();
			lists.get(0).setSelectedIndex(0);
			adds.get(1).doClick();
			return true;
		};
		run(grid::doScatterChart, pickXThenY, "OK");

		assertEquals(1, charts.size());
		assertNotNull(charts.get(0));
	}
}
