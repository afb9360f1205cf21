/*
 * Shows a modal dialog saying that a file already exists, with a file name field, a browse button,
 * an "Option" panel of three mutually exclusive choices (use a new name, which is preselected,
 * overwrite, or open the existing file), a "use as default" checkbox, and OK and Cancel buttons.
 * The constructor calls initGUI, which creates every component once and arranges them with nested
 * GroupLayouts on the content pane and inside the option panel. The radio buttons share one
 * ButtonGroup obtained through getButtonGroup1. No listeners are attached here; other code reads
 * the chosen option and wires the buttons through the protected fields.
 */
package com.caldalia.util;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class JExistFileDialog extends JDialog {
	protected JLabel jLabel1;
	protected JButton cancelButton;
	protected JLabel jLabel2;
	protected JPanel jPanel1;
	protected JCheckBox defaultSettingBox;
	private ButtonGroup buttonGroup1;
	protected JRadioButton newFileRadio;
	protected JRadioButton openRadio;
	protected JRadioButton overwriteRadio;
	protected JButton browseButton;
	protected JButton okButton;
	protected JTextField filenameText;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Runs on the event dispatch thread; because the dialog is modal, setVisible blocks until
		// it is closed, and only then is the owner frame, never shown itself, disposed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JExistFileDialog inst = new JExistFileDialog(frame);
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}

	public JExistFileDialog(JFrame frame) {
		// The frame becomes the dialog's owner, and initGUI runs only once that owner is set.
		super(frame);
		initGUI();
	}

	private void initGUI() {
		// Any exception while building is printed and swallowed, so the constructor still returns,
		// possibly with a partly built dialog.
		try {
			{
				GroupLayout thisLayout = new GroupLayout(
					(JComponent)getContentPane());
				getContentPane().setLayout(thisLayout);
				this.setTitle("Message and Option for File Existing");
				// Setting modality before the dialog is shown makes setVisible(true) block the
				// caller until the dialog is hidden.
				this.setModal(true);
				{
					jLabel1 = new JLabel();
					// The HTML wrapper lets the message wrap onto further lines if the label gets
					// narrower than its text.
					jLabel1.setText("<html>File exist, do you want to overwrite it?</html>");
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("File name");
				}
				{
					filenameText = new JTextField();
				}
				{
					browseButton = new JButton();
					browseButton.setText("Browse...");
					// One-pixel margins keep the "Browse..." text inside the button's 74-pixel
					// preferred width.
					browseButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					jPanel1 = new JPanel();
					GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
					jPanel1.setLayout(jPanel1Layout);
					jPanel1.setBorder(BorderFactory
						.createTitledBorder("Option"));
					{
						overwriteRadio = new JRadioButton();
						overwriteRadio.setText("Overwrite the existing file");
						// getButtonGroup1 creates the group on its first call, so all three radios
						// join the same group and selecting one clears the others.
						getButtonGroup1().add(overwriteRadio);
					}
					{
						openRadio = new JRadioButton();
						openRadio.setText("Open the existing file");
						getButtonGroup1().add(openRadio);
					}
					{
						newFileRadio = new JRadioButton();
						newFileRadio.setText("Use a new file name");
						// Preselecting this choice means the group starts with one option chosen.
						newFileRadio.setSelected(true);
						getButtonGroup1().add(newFileRadio);
					}
					// Overwrite and open can shrink to 0 or stretch from a preferred 392 pixels,
					// while newFileRadio keeps a fixed 393 pixels with an elastic gap after it, so
					// only the first two widen with the panel.
					jPanel1Layout
						.setHorizontalGroup(jPanel1Layout
							.createSequentialGroup()
							.addContainerGap()
							.addGroup(
								jPanel1Layout
									.createParallelGroup()
									.addComponent(
										overwriteRadio,
										javax.swing.GroupLayout.Alignment.LEADING,
										0, 392, Short.MAX_VALUE)
									.addComponent(
										openRadio,
										javax.swing.GroupLayout.Alignment.LEADING,
										0, 392, Short.MAX_VALUE)
									.addGroup(
										javax.swing.GroupLayout.Alignment.LEADING,
										jPanel1Layout
											.createSequentialGroup()
											.addComponent(newFileRadio,
												GroupLayout.PREFERRED_SIZE,
												393, GroupLayout.PREFERRED_SIZE)
											.addGap(0, 0, Short.MAX_VALUE)))
							.addContainerGap());
					// This vertical group, not the creation order, sets the on-screen order: new
					// name on top, then overwrite, then open.
					jPanel1Layout.setVerticalGroup(jPanel1Layout
						.createSequentialGroup()
						.addComponent(newFileRadio, GroupLayout.PREFERRED_SIZE,
							21, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
							javax.swing.LayoutStyle.ComponentPlacement.UNRELATED,
							1, GroupLayout.PREFERRED_SIZE)
						.addComponent(overwriteRadio,
							GroupLayout.PREFERRED_SIZE, 18,
							GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
							javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(openRadio, GroupLayout.PREFERRED_SIZE,
							18, GroupLayout.PREFERRED_SIZE)
						.addContainerGap());

				}
				{
					defaultSettingBox = new JCheckBox();
					defaultSettingBox.setText("Use this setting as default");
				}
				{
					cancelButton = new JButton();
					cancelButton.setText("Cancel");
				}
				{
					okButton = new JButton();
					okButton.setText("OK");
				}
				// Top to bottom: a 26-pixel message, the baseline-aligned name row, the 107-pixel
				// option panel and the 22-pixel checkbox, then a gap that can grow from 1 pixel
				// without limit, which pushes the 25-pixel OK and Cancel buttons to the bottom
				// when the dialog is taller.
				thisLayout.setVerticalGroup(thisLayout
					.createSequentialGroup()
					.addContainerGap()
					.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 26,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(
						javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(
						thisLayout
							.createParallelGroup(
								javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(
								filenameText,
								javax.swing.GroupLayout.Alignment.BASELINE,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(
								jLabel2,
								javax.swing.GroupLayout.Alignment.BASELINE,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(
								browseButton,
								javax.swing.GroupLayout.Alignment.BASELINE,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(
						javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 107,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(
						javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(defaultSettingBox, GroupLayout.PREFERRED_SIZE,
						22, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(
						javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, 1,
						Short.MAX_VALUE)
					.addGroup(
						thisLayout
							.createParallelGroup(
								javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(
								cancelButton,
								javax.swing.GroupLayout.Alignment.BASELINE,
								GroupLayout.PREFERRED_SIZE,
								25, GroupLayout.PREFERRED_SIZE)
							.addComponent(
								okButton,
								javax.swing.GroupLayout.Alignment.BASELINE,
								GroupLayout.PREFERRED_SIZE,
								25, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
				// OK shares the text field's column behind a 185-pixel gap, and 185 + 75 = 260,
				// the field's width, so OK's right edge lines up with the field's right edge;
				// Cancel and Browse share the next column, putting Cancel under Browse, while the
				// message and option panel span the whole width from a preferred 425 pixels.
				thisLayout.setHorizontalGroup(thisLayout
					.createSequentialGroup()
					.addContainerGap()
					.addGroup(
						thisLayout
							.createParallelGroup()
							.addGroup(
								javax.swing.GroupLayout.Alignment.LEADING,
								thisLayout
									.createSequentialGroup()
									.addComponent(jLabel2,
										GroupLayout.PREFERRED_SIZE, 79,
										GroupLayout.PREFERRED_SIZE)
									.addGroup(
										thisLayout
											.createParallelGroup()
											.addComponent(
												filenameText,
												javax.swing.GroupLayout.Alignment.LEADING,
												GroupLayout.PREFERRED_SIZE, 260,
												GroupLayout.PREFERRED_SIZE)
											.addGroup(
												javax.swing.GroupLayout.Alignment.LEADING,
												thisLayout
													.createSequentialGroup()
													.addGap(185)
													.addComponent(okButton,
														GroupLayout.PREFERRED_SIZE,
														75,
														GroupLayout.PREFERRED_SIZE)))
									.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
									.addGroup(
										thisLayout
											.createParallelGroup()
											.addGroup(
												thisLayout
													.createSequentialGroup()
													.addComponent(
														cancelButton,
														GroupLayout.PREFERRED_SIZE,
														74,
														GroupLayout.PREFERRED_SIZE)
													.addGap(0, 0,
														Short.MAX_VALUE))
											.addComponent(
												browseButton,
												javax.swing.GroupLayout.Alignment.LEADING,
												0, 74, Short.MAX_VALUE)))
							.addComponent(jLabel1,
								javax.swing.GroupLayout.Alignment.LEADING, 0,
								425, Short.MAX_VALUE)
							.addComponent(jPanel1,
								javax.swing.GroupLayout.Alignment.LEADING, 0,
								425, Short.MAX_VALUE)
							.addGroup(
								thisLayout
									.createSequentialGroup()
									.addComponent(defaultSettingBox,
										GroupLayout.PREFERRED_SIZE, 424,
										GroupLayout.PREFERRED_SIZE)
									.addGap(0, 0, Short.MAX_VALUE)))
					.addContainerGap());
				// A fixed size is set instead of packing, so the dialog opens at 464 by 302 pixels
				// whatever the preferred sizes add up to.
				this.setSize(464, 302);
			}
		} catch (Exception e) {
			// Failures are only printed; nothing is reported to the caller.
			e.printStackTrace();
		}
	}

	/**
	 * Lazily created: the first call makes the group and later calls return that same instance.
	 */
	private ButtonGroup getButtonGroup1() {
		if (buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}

}
