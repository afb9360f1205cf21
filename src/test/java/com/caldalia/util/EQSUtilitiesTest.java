/*
 * Tests two EQSUtilities-related behaviours. One writes a grid model as an .ess file and reads it
 * back, comparing the header and every cell. The other moves items between two JLists and checks
 * where each one lands relative to its original order.
 */
package com.caldalia.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import com.caldalia.datagrid.DefaultDataGridModelEx;

class EQSUtilitiesTest {

	@Test
	void essFileWrittenByTheGridModelReadsBackTheSameHeaderNamesAndValues() throws Exception {
		// getColumnClass reports Double for every column, so each cell is taken as a number. The
		// cell 1E35 is the missing-value code, and it must survive the round trip like any other
		// value.
		DefaultTableModel table = new DefaultTableModel(new Object[][] { { 1.5, -2.0 }, { 1E35, 42.25 }, { 0.0, 7.0 } },
				new Object[] { "V1", "WEIGHT" }) {
			@Override
			public Class<?> getColumnClass(int column) {
				return Double.class;
			}
		};
		DefaultDataGridModelEx model = new DefaultDataGridModelEx(table);
		File file = Files.createTempFile("grid", ".ess").toFile();
		try (OutputStream out = new FileOutputStream(file)) {
			model.write(out);
		}

		DefaultDataGridModelEx read = new DefaultDataGridModelEx(file, false);
		assertEquals(3, read.getRowCount());
		assertArrayEquals(new String[] { "V1", "WEIGHT" }, read.getColumnNames());
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 2; col++) {
				// The delta of 0.0 requires every value, including 1E35, to come back exactly.
				assertEquals(((Number) table.getValueAt(row, col)).doubleValue(),
						((Number) read.getValueAt(row, col)).doubleValue(), 0.0, "cell " + row + "," + col);
			}
		}
	}

	@Test
	void movedItemsReturnToTheirOriginalPlaceUnlessUnsortedAppendIsAsked() {
		String[] names = { "V1", "V2", "V3", "V4" };
		// orders maps each name to its first position, 0 to 3, which is the position an item
		// returns to.
		Map<String, Integer> orders = new HashMap<String, Integer>();
		DefaultListModel source = new DefaultListModel();
		for (int i = 0; i < names.length; i++) {
			orders.put(names[i], i);
			source.addElement(names[i]);
		}
		JList from = new JList(source);
		JList to = new JList(new DefaultListModel());

		// The selection is given as 3 and 1, yet the target receives V2 before V4: the selected
		// items are taken in list order.
		from.setSelectedIndices(new int[] { 3, 1 });
		EQSUtilities.addRemoveList(from, to, orders, false);
		assertArrayEquals(new Object[] { "V2", "V4" }, ((DefaultListModel) to.getModel()).toArray());

		from.setSelectedIndices(new int[] { 1 });
		EQSUtilities.addRemoveList(from, to, orders, false);
		// V3 is appended after V4 rather than placed between them by its order.
		assertArrayEquals(new Object[] { "V2", "V4", "V3" }, ((DefaultListModel) to.getModel()).toArray());

		to.setSelectedIndices(new int[] { 0, 2 });
		// The overload without the flag sends V2 and V3 back to the source list. They are placed
		// by order between V1 and the end, which gives V1, V2, V3, while V4 stays behind.
		EQSUtilities.addRemoveList(to, from, orders);
		assertArrayEquals(new Object[] { "V1", "V2", "V3" }, source.toArray());
		assertArrayEquals(new Object[] { "V4" }, ((DefaultListModel) to.getModel()).toArray());
	}
}
