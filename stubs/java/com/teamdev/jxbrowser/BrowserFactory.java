/*
 * Stand-in for the JxBrowser web browser component com.teamdev.jxbrowser: not the real library;
 * written from this project's callers, with only the members they call. It shows a local HTML
 * or XML file in a Swing JEditorPane.
 */
package com.teamdev.jxbrowser;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.text.Document;

public class BrowserFactory {
	public static Browser createBrowser() {
		return new EditorPaneBrowser();
	}

	/**
	 * HTML is rendered by the editor pane's HTML kit; any other page (XML) is shown as text.
	 * A page that cannot be read shows the error instead.
	 */
	private static class EditorPaneBrowser extends JEditorPane implements Browser {
		private String url;

		EditorPaneBrowser() {
			setEditable(false);
		}

		public void navigate(String url) {
			this.url = url;
			try {
				String name = new URL(url).getPath().toLowerCase();
				if (!name.endsWith(".html") && !name.endsWith(".htm")) {
					setContentType("text/plain");
				}
				// Without a stream description the same URL is read again, not kept.
				getDocument().putProperty(Document.StreamDescriptionProperty, null);
				setPage(url);
			} catch (IOException e) {
				setContentType("text/plain");
				setText("Cannot show " + url + ": " + e.getMessage());
			}
		}

		public void refresh() {
			if (url != null) {
				navigate(url);
			}
		}

		public Component getComponent() {
			return this;
		}
	}
}
