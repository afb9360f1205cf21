package com.caldalia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class UserPreferenceTest {

	@Test
	void modelAndOutputFoldersAreStoredApartFromTheDataFolder() throws Exception {
		// Preferences go to a fresh folder, not the user's own.
		System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
		UserPreference.setPrefDataPath("/work/data");
		UserPreference.setPrefModelPath("/work/models");
		UserPreference.setPrefOutputPath("/work/outputs");

		assertEquals("/work/data", UserPreference.getPrefDataPath());
		assertEquals("/work/models", UserPreference.getPrefModelPath());
		assertEquals("/work/outputs", UserPreference.getPrefOutputPath());
	}
}
