/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** Shows the first page of a printable on a white page. */
public class SimplePrintPreviewDialog extends JDialog {
	public SimplePrintPreviewDialog(JFrame owner, final ComponentPrintable printable) {
		super(owner, "Print Preview", true);
		final PageFormat format = new PageFormat();
		JPanel page = new JPanel() {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				double scale = Math.min(getWidth() / format.getWidth(), getHeight() / format.getHeight());
				Graphics2D g2 = (Graphics2D) g.create();
				g2.scale(scale, scale);
				g2.setColor(Color.WHITE);
				g2.fillRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
				printable.print(g2, format, 0);
				g2.dispose();
			}
		};
		page.setBackground(Color.GRAY);
		page.setPreferredSize(new Dimension((int) format.getWidth(), (int) format.getHeight()));
		JButton close = new JButton("Close");
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(close);
		getContentPane().add(page, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}
}
