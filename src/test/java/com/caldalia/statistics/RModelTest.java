/*
 * Checks that RModel reads an R script's text. It should take the working folder from setwd, the
 * table file from write.table, and the column names from the vector built with cbind.
 */
package com.caldalia.statistics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RModelTest {

	/** The run-R command hands the editor text over, whose lines end in a bare LF. */
	@Test
	void scriptFromTheEditorGivesTheWorkingDirectoryAndTheWrittenTable() {
		// The script contains two write.table calls. The expected name, out.txt, comes from the
		// second one, which is written with spaces around '='.
		String script = "setwd('/tmp/work')\n"
				+ "d <- data.frame(x=c(1,2), y=c(3,4))\n"
				+ "var <- cbind('X', 'Y')\n"
				+ "write.table(d, file='first.txt', col.names=var)\n"
				+ "write.table(d, file = 'out.txt', row.names=FALSE, col.names=var)\n";
		RModel model = new RModel(script);
		assertEquals("/tmp/work", model.getWD());
		assertEquals("out.txt", model.getTableName());
		assertArrayEquals(new String[] {"X", "Y"}, model.getColNames());
	}
}
