/*
 * Checks that the data, model and output folders are stored as three separate preferences. The
 * test sets each one to its own subfolder and reads all three back, then restores the earlier
 * values.
 */
package com.caldalia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class UserPreferenceTest {

	@Test
	void modelAndOutputFoldersAreStoredApartFromTheDataFolder() throws Exception {
		// The current values are read first so that finally can put them back.
		String data = UserPreference.getPrefDataPath();
		String model = UserPreference.getPrefModelPath();
		String output = UserPreference.getPrefOutputPath();
		String folder = Files.createTempDirectory("prefs").toString();
		try {
			// Each folder gets a different path, so a getter that read another folder's setting
			// would fail the assertions below.
			UserPreference.setPrefDataPath(folder + "/data");
			UserPreference.setPrefModelPath(folder + "/models");
			UserPreference.setPrefOutputPath(folder + "/outputs");

			assertEquals(folder + "/data", UserPreference.getPrefDataPath());
			assertEquals(folder + "/models", UserPreference.getPrefModelPath());
			assertEquals(folder + "/outputs", UserPreference.getPrefOutputPath());
		} finally {
			// The preferences are shared by the whole test run.
			UserPreference.setPrefDataPath(data);
			UserPreference.setPrefModelPath(model);
			UserPreference.setPrefOutputPath(output);
		}
	}
}
