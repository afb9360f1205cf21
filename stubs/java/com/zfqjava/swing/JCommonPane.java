/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * The common windows of a desktop program: splash, tip of the day, about and feedback.
 */
public final class JCommonPane {

    private JCommonPane() {
    }

    /**
     * Shows a splash window with the splash image (or the product name and copyright note) and
     * returns a map holding it under "window".
     */
    public static Map<String, Object> showSplashWindow(Frame owner, Map<String, Object> parameters) {
        JWindow window = new JWindow(owner);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY));
        Object image = parameters.get("splash-image");
        if (image instanceof URL) {
            panel.add(new JLabel(new ImageIcon((URL) image)), BorderLayout.CENTER);
        } else {
            JLabel name = new JLabel(String.valueOf(parameters.get("product-name")), SwingConstants.CENTER);
            name.setBorder(BorderFactory.createEmptyBorder(40, 60, 20, 60));
            panel.add(name, BorderLayout.CENTER);
        }
        panel.add(new JLabel(String.valueOf(parameters.get("copyright-note")), SwingConstants.CENTER), BorderLayout.SOUTH);
        window.getContentPane().add(panel);
        window.pack();
        window.setLocationRelativeTo(null);
        window.setVisible(true);
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("window", window);
        return result;
    }

    /** Shows the document at "tip-url". */
    public static void showTipOfTheDayDialog(Component parent, Map<String, Object> parameters) {
        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        try {
            pane.setPage((URL) parameters.get("tip-url"));
        } catch (IOException | RuntimeException e) {
            pane.setText(e.getMessage());
        }
        JScrollPane scrollPane = new JScrollPane(pane);
        scrollPane.setPreferredSize(new java.awt.Dimension(400, 250));
        JOptionPane.showMessageDialog(parent, scrollPane, "Tip of the Day", JOptionPane.PLAIN_MESSAGE);
    }

    /** Shows the product name and copyright note. */
    public static void showAboutDialog(Component parent, Map<String, Object> parameters) {
        Object name = parameters.get("product-name");
        JOptionPane.showMessageDialog(parent, new Object[]{name, parameters.get("copyright-note")},
                "About " + name, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Asks for name, e-mail, subject and message, and posts them as a form to
     * "feedback-action-url" under the parameter names given in the map.
     */
    public static void showFeedbackDialog(Component parent, Map<String, Object> parameters) {
        JTextField name = new JTextField(30);
        JTextField email = new JTextField(30);
        JTextField subject = new JTextField(String.valueOf(parameters.get("feedback-subject-param-value")), 30);
        JTextArea content = new JTextArea(8, 30);
        JPanel fields = new JPanel(new GridLayout(0, 1));
        fields.add(new JLabel("Name"));
        fields.add(name);
        fields.add(new JLabel("E-mail"));
        fields.add(email);
        fields.add(new JLabel("Subject"));
        fields.add(subject);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(fields, BorderLayout.NORTH);
        panel.add(new JScrollPane(content), BorderLayout.CENTER);
        if (JOptionPane.showConfirmDialog(parent, panel, "Feedback", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        Map<Object, String> form = new HashMap<Object, String>();
        form.put(parameters.get("feedback-realname-param-name"), name.getText());
        form.put(parameters.get("feedback-email-param-name"), email.getText());
        form.put(parameters.get("feedback-subject-param-name"), subject.getText());
        form.put(parameters.get("feedback-content-param-name"), content.getText());
        form.put(parameters.get("feedback-recipient-param-name"), String.valueOf(parameters.get("feedback-recipient-param-value")));
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<Object, String> e : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(String.valueOf(parameters.get("feedback-action-url"))).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int code = c.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
        } catch (IOException | RuntimeException e) {
            JOptionPane.showMessageDialog(parent, "Feedback could not be sent: " + e.getMessage(), "Feedback", JOptionPane.ERROR_MESSAGE);
        }
    }
}
