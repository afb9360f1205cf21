/*
 * Checks how file names map to FileFilterEx objects and back to FileType values, ignoring case. It
 * also checks that convertFile swaps only the extension.
 */
package com.caldalia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.caldalia.util.FileEx.FileType;

class FileFactoryTest {

	@Test
	void fileNamesMapToFiltersAndBackToTheirTypesIgnoringCase() throws Exception {
		FileFilterEx filter = FileFactory.getFileFilter("model.eqs");
		// The filter stores its extension in upper case with the dot, which is why "model.eqs"
		// yields ".EQS".
		assertEquals(".EQS", filter.getExtensions().get(0));
		assertEquals(FileType.EQS_TEXT_MODEL, FileFactory.getFileType(filter));
		assertEquals(FileType.EQS6_DATA, FileFactory.getFileType(FileFactory.getFileFilter("survey.Ess")));
		assertTrue(filter.accept(new File("a.EqS")));
		assertFalse(filter.accept(new File("a.eqsx")));
		// A folder passes the filter whatever its name. The two lines above show that the match
		// ignores case but must be the whole extension.
		assertTrue(filter.accept(Files.createTempDirectory("dir").toFile()));
	}

	@Test
	void convertingAFileSwapsItsExtensionForTheNewType() {
		FileEx data = new FileEx("/data/run.DSS", FileType.DATA);
		// Both sides go through getAbsolutePath, so the platform's form of an absolute path does
		// not affect the comparison.
		assertEquals(new File("/data/run.OUT").getAbsolutePath(),
				FileFactory.convertFile(data, FileType.OUTPUT).getAbsolutePath());
	}
}
