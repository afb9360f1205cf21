/*
 * Stand-in for the JxBrowser web browser component com.teamdev.jxbrowser: not the real library;
 * written from this project's callers, with only the members they call. It shows a local HTML
 * or XML file in a Swing JEditorPane.
 */
package com.teamdev.jxbrowser;

import java.awt.Component;

/**
 * A viewer of one page: navigate loads it, refresh loads it again, getComponent is what the
 * caller adds to its panel.
 */
public interface Browser {
	void navigate(String url);

	void refresh();

	Component getComponent();
}
