/*
 * Builds a font-selection panel with three lists (installed families, the four style codes, and a
 * fixed list of sizes), read-only fields echoing the face and style choices, an editable size
 * field and a sample field. Each list's selection listener updates its field and then calls
 * createNewFont. That method rebuilds font from the current face, style and size and applies it to
 * the sample field. Display strings come from labelMap by keys such as "ok", "face" or
 * "bolditalic", falling back to English text when a key is absent. The initial selections come
 * from the given font, or from Arial, plain and 12 when it is null.
 */
package com.caldalia.diagram.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class fontDialogPanel extends javax.swing.JPanel {
	private JLabel faceLabel;
	private JLabel sizeLabel;
	private JTextField faceTextField;
	private JList faceList;
	private JScrollPane styleScrollPane;
	private JScrollPane sizeScrollPane;
	private JButton cancelButton;
	private JScrollPane faceScrollPane;
	private JList sizeList;
	private JLabel sampleLabel;
	private JButton okButton;
	private JTextField sampleTextField;
	private JList styleList;
	private JFormattedTextField sizeTextField;
	private JTextField styleTextField;
	private JLabel styleLabel;
	/**
	 * The latest font composed by createNewFont; it also seeds the initial selections when passed
	 * to the constructor.
	 */
	protected Font font;
	/**
	 * Maps the Font style codes 0 (PLAIN), 1 (BOLD), 2 (ITALIC) and 3 (BOLD|ITALIC) to the label
	 * shown for each in the style list and field.
	 */
	protected HashMap<Integer, String> fontStyleMap;
	/**
	 * Caller-supplied label text keyed by fixed names; a missing key means the built-in English
	 * default is used.
	 */
	protected HashMap<String, String> labelMap;

	/**
	 * Stand-alone launcher that shows the panel in a frame, which is disposed when closed.
	 */
	public static void main(String args[]) {
		JFrame frame = new JFrame();
		Font font = new Font("\ufffd\ufffd\ufffd\ufffd", Font.BOLD, 20);
		HashMap<String, String> labels = new HashMap<>();
		labels.put("ok", "\u0237\ufffd\ufffd");
		labels.put("cancel", "\u0221\ufffd\ufffd");
		labels.put("face", "\ufffd\ufffd\ufffd\u58fa");
		labels.put("style", "\ufffd\ufffd\ufffd\u03a3\ufffd");
		labels.put("size", "\ufffd\ufffd\u0421\ufffd\ufffd");
		labels.put("plain", "\u052d\u02bc\ufffd\ufffd\ufffd\ufffd");
		labels.put("bold", "\ufffd\ufffd\ufffd\ufffd");
		labels.put("italic", "\u0431\ufffd\ufffd");
		labels.put("bolditalic", "\ufffd\ufffd\u0431\ufffd\ufffd");
		labels.put("sample", "\ufffd\ufffd\ufffd\ufffd");

		labels.put("sampletext",
				"\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");

		frame.getContentPane().add(new fontDialogPanel());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	public fontDialogPanel() {
		this(null, null);
	}

	public fontDialogPanel(Font font) {
		this(font, null);
	}

	public fontDialogPanel(HashMap<String, String> labelMap) {
		this(null, labelMap);
	}

	/**
	 * A null labelMap is replaced by an empty map so every lookup in initGUI returns null and
	 * takes its default. A non-null map is stored as given, not copied. A null font means the
	 * defaults are used for face, style and size.
	 */
	public fontDialogPanel(Font font, HashMap<String, String> labelMap) {
		super();
		this.font = font;
		if (labelMap != null) {
			this.labelMap = labelMap;
		} else {
			this.labelMap = new HashMap<String, String>();
		}
		initGUI();
	}

	private void initGUI() {
		try {
			// fontStyleMap must be filled before the style list is built, because the style
			// renderer and the style listener both look labels up in it.
			this.fontStyleMap = new HashMap<Integer, String>();
			String styleName = this.labelMap.get("plain");
			if (styleName == null) {
				styleName = "Plain";
			}
			fontStyleMap.put(0, styleName);

			styleName = this.labelMap.get("bold");
			if (styleName == null) {
				styleName = "Bold";
			}
			fontStyleMap.put(1, styleName);

			styleName = this.labelMap.get("italic");
			if (styleName == null) {
				styleName = "Italic";
			}
			fontStyleMap.put(2, styleName);

			styleName = this.labelMap.get("bolditalic");
			if (styleName == null) {
				styleName = "Bold and Italic";
			}
			fontStyleMap.put(3, styleName);

			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);
			this.setPreferredSize(new Dimension(499, 333));
			{
				faceLabel = new JLabel();
				String faceTxt = ((this.labelMap.get("face")) != null) ? this.labelMap.get("face") : "Face:";
				faceLabel.setText(faceTxt);
				faceLabel.setDisplayedMnemonic('F');
			}
			{
				styleLabel = new JLabel();
				String styleTxt = ((this.labelMap.get("style")) != null) ? this.labelMap.get("style") : "Style:";
				styleLabel.setText(styleTxt);
				styleLabel.setDisplayedMnemonic('S');
			}
			{
				sizeLabel = new JLabel();
				String sizeTxt = ((this.labelMap.get("size")) != null) ? this.labelMap.get("size") : "Size:";
				sizeLabel.setText(sizeTxt);
				sizeLabel.setDisplayedMnemonic('z');
			}
			{
				faceTextField = new JTextField();
				faceTextField.setEditable(false);
			}
			{
				styleTextField = new JTextField();
				styleTextField.setEditable(false);
			}
			{
				// Read as a whole-string match, the pattern admits positive integers such as 12 or
				// 120, and zero-padded forms such as 012 whose tail contains no zero. A bare 0
				// matches neither branch.
				RegexPatternFormatter regFormatter = new RegexPatternFormatter(Pattern.compile("(0+)([1-9]+)|([1-9])([0-9]*)"));
				sizeTextField = new JFormattedTextField(regFormatter);
				sizeTextField.setDoubleBuffered(true);
				// Losing focus rebuilds the font from whatever size was typed, and gaining focus
				// selects the whole text so typing replaces it.
				sizeTextField.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent evt) {
						createNewFont();
					}

					public void focusGained(FocusEvent evt) {
						JFormattedTextField textField = (JFormattedTextField) evt.getSource();
						textField.setText(textField.getText());
						textField.selectAll();
					}
				});
				sizeLabel.setLabelFor(sizeTextField);
			}
			{
				styleScrollPane = new JScrollPane();
				// The style list holds the integer codes themselves, so a selected value can be
				// cast straight to an int style in createNewFont.
				ListModel styleListModel = new DefaultComboBoxModel<Integer>(new Integer[] { 0, 1, 2, 3 });

				ListCellRenderer styleRenderer = new DefaultListCellRenderer() {
					@Override
					public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
						// Swaps the integer code for its label before delegating, so the list
						// shows words while its model keeps the numbers.
						int eachStyle = (Integer) value;
						String result = fontStyleMap.get(eachStyle);
						return super.getListCellRendererComponent(list, result, index, isSelected, cellHasFocus);
					}
				};
				{
					styleList = new JList();
					styleList.addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent evt) {
							// Intermediate events during a mouse drag are ignored; only the final
							// selection updates the field and the font.
							if (evt.getValueIsAdjusting()) {
								return;
							}
							JList source = (JList) evt.getSource();
							styleTextField.setText(fontStyleMap.get(source.getSelectedValue()));
							createNewFont();
						}
					});

					styleScrollPane.setViewportView(styleList);
					styleList.setModel(styleListModel);
					styleList.setCellRenderer(styleRenderer);
					styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				}
				// Font.getStyle returns 0 to 3, matching the list's values. Selecting one fires
				// the listener while the face list and sample field do not exist yet, so
				// createNewFont falls back to Arial and to size 12 (the size field is still empty)
				// and applies nothing.
				int selectedStyle = 0;
				if (font != null) {
					selectedStyle = font.getStyle();
				}
				styleList.setSelectedValue(selectedStyle, true);
			}
			{
				sizeScrollPane = new JScrollPane();
				{
					// Sizes offered in the list; any other size can still be typed into the size
					// field.
					Integer[] fontSizes = { 8, 9, 10, 11, 12, 13, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72 };
					ListModel sizeListModel = new DefaultComboBoxModel<Integer>(fontSizes);
					{
						sizeList = new JList();
						sizeScrollPane.setViewportView(sizeList);
					}
					styleLabel.setLabelFor(styleList);
					sizeList.addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent evt) {
							if (evt.getValueIsAdjusting()) {
								return;
							}
							// The text field is filled before createNewFont runs because that
							// method parses the size from the field, not from the list.
							JList source = (JList) evt.getSource();
							if (source.getSelectedValue() != null) {
								sizeTextField.setText(source.getSelectedValue().toString());
							}
							createNewFont();
						}
					});
					sizeList.setModel(sizeListModel);
					sizeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				}
				// A size absent from the list, such as 15, selects nothing. The size field then
				// stays empty, and createNewFont later falls back to 12.
				int selectedSize = 12;
				if (font != null) {
					selectedSize = font.getSize();
				}
				sizeList.setSelectedValue(selectedSize, true);
			}
			{
				sampleTextField = new JTextField();
				String sampleTxt = ((this.labelMap.get("sampletext")) != null) ? this.labelMap.get("sampletext") : "This is a sample.";

				sampleTextField.setText(sampleTxt);
				sampleTextField.setHorizontalAlignment(SwingConstants.CENTER);
				// Selecting all on focus lets the user overwrite the sample text in one keystroke
				// sequence.
				sampleTextField.addFocusListener(new FocusAdapter() {
					public void focusGained(FocusEvent evt) {
						JTextField source = (JTextField) evt.getSource();
						source.selectAll();
					}
				});
			}
			{
				okButton = new JButton();
				String okTxt = ((this.labelMap.get("ok")) != null) ? this.labelMap.get("ok") : "OK";
				okButton.setText(okTxt);
				okButton.setMnemonic(KeyEvent.VK_O);
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
					}
				});
			}
			{
				cancelButton = new JButton();
				String cancelTxt = ((this.labelMap.get("cancel")) != null) ? this.labelMap.get("cancel") : "Cancel";
				cancelButton.setText(cancelTxt);
				cancelButton.setMnemonic(KeyEvent.VK_C);
			}
			{
				faceScrollPane = new JScrollPane();
				// The face list offers the family names installed in the local graphics
				// environment.
				GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
				String fontNames[] = gEnv.getAvailableFontFamilyNames();
				ListModel faceListModel = new DefaultComboBoxModel<String>(fontNames);
				{
					faceList = new JList();
					faceScrollPane.setViewportView(faceList);
					faceList.addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent evt) {
							if (evt.getValueIsAdjusting()) {
								return;
							}
							JList source = (JList) evt.getSource();
							String name = (String) source.getSelectedValue();
							faceTextField.setText(name);
							createNewFont();
						}
					});
					faceLabel.setLabelFor(faceList);
					faceList.setModel(faceListModel);
					faceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				}
				// This is the first selection made after the sample field exists, so it is the one
				// that first applies a composed font to the sample. If the name is not among the
				// installed families, nothing is selected, no event fires, and the sample keeps
				// its default font until the user picks a face.
				String name = "Arial";
				if (font != null) {
					name = font.getName();
				}
				faceList.setSelectedValue(name, true);
			}
			{
				sampleLabel = new JLabel();
				String sampleTxt = ((this.labelMap.get("sample")) != null) ? this.labelMap.get("sample") : "Sample:";
				sampleLabel.setText(sampleTxt);
				sampleLabel.setDisplayedMnemonic('p');
				sampleLabel.setLabelFor(sampleTextField);
			}
			// Vertically, the rows run from labels to face and style fields plus the size field,
			// then the three lists, the sample label, the sample field, and the buttons, with each
			// same-row group baseline-aligned. Horizontally, a face column (282 plus a 6-pixel
			// gap) that the sample label shares sits beside style (117) and size (64) columns. The
			// buttons sit under the style and size columns, and the sample field spans the full
			// width below (475).
			thisLayout
					.setVerticalGroup(thisLayout.createSequentialGroup().addContainerGap()
							.addGroup(thisLayout
									.createParallelGroup(Alignment.BASELINE)
									.addComponent(faceLabel, Alignment.BASELINE, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(styleLabel, Alignment.BASELINE, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(sizeLabel, Alignment.BASELINE, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(thisLayout.createParallelGroup(Alignment.BASELINE)
									.addComponent(faceTextField, Alignment.BASELINE, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(styleTextField, Alignment.BASELINE, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(sizeTextField, Alignment.BASELINE, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							/* 三个列表 */
							.addGroup(thisLayout.createParallelGroup().addComponent(styleScrollPane, GroupLayout.Alignment.LEADING, 0, 134, Short.MAX_VALUE)
									.addComponent(faceScrollPane, GroupLayout.Alignment.LEADING, 0, 134, Short.MAX_VALUE)
									.addComponent(sizeScrollPane, GroupLayout.Alignment.LEADING, 0, 134, Short.MAX_VALUE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(sampleLabel, 0, 26, Short.MAX_VALUE)
							.addComponent(sampleTextField, 0, 55, Short.MAX_VALUE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(thisLayout.createParallelGroup(Alignment.BASELINE)
									.addComponent(okButton, Alignment.BASELINE, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(cancelButton, Alignment.BASELINE, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(17, 17));
			/*
			 * 同一水平线上的不同组件应该拥有相同的间隙大小
			 * 
			 * 自己的理解， 垂直方向相同的放一组， 水平方向相同的再来一组。
			 */
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(thisLayout
							.createParallelGroup()
							/*******************************
							 * 上面一排
							 ******************************/
							.addGroup(thisLayout

							.createSequentialGroup()
							/*******************************
							 * 第一组
							 ******************************/
							.addGroup(thisLayout.createParallelGroup()
									.addComponent(sampleLabel, GroupLayout.Alignment.LEADING, 0, 288, Short.MAX_VALUE)
									.addGroup(thisLayout.createSequentialGroup().addComponent(faceLabel, 0, 282, Short.MAX_VALUE).addGap(6))
									.addGroup(thisLayout.createSequentialGroup().addComponent(faceTextField, 0, 282, Short.MAX_VALUE).addGap(6))
									.addGroup(thisLayout.createSequentialGroup()
											.addComponent(faceScrollPane, 0, 282, Short.MAX_VALUE).addGap(6)))
							/*******************************
							 * 第二组
							 ******************************/
							.addGroup(thisLayout.createParallelGroup()
									.addGroup(thisLayout.createSequentialGroup()
											.addGroup(thisLayout.createParallelGroup()
													.addComponent(styleLabel, GroupLayout.Alignment.LEADING, 0, 117, Short.MAX_VALUE)
													.addComponent(styleTextField, GroupLayout.Alignment.LEADING, 0, 117, Short.MAX_VALUE)
													.addComponent(styleScrollPane, GroupLayout.Alignment.LEADING, 0, 117, Short.MAX_VALUE))
											.addPreferredGap(ComponentPlacement.RELATED)
											/*******************************
											 * 第三组
											 ******************************/
											.addGroup(thisLayout.createParallelGroup()
													.addComponent(sizeLabel, GroupLayout.Alignment.LEADING, 0, 64, Short.MAX_VALUE)
													.addComponent(sizeTextField, GroupLayout.Alignment.LEADING, 0, 64, Short.MAX_VALUE)
													.addComponent(sizeScrollPane, GroupLayout.Alignment.LEADING, 0, 64, Short.MAX_VALUE)))
									/*******************************
									 * 第四组
									 ******************************/
									.addGroup(GroupLayout.Alignment.LEADING,
											thisLayout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED)
													.addComponent(okButton, 0, 89, Short.MAX_VALUE)
													.addPreferredGap(ComponentPlacement.RELATED)
													.addComponent(cancelButton, 0, 87, Short.MAX_VALUE))))

							/*******************************
							 * 下面一排
							 ******************************/
							.addComponent(sampleTextField, GroupLayout.Alignment.LEADING, 0, 475, Short.MAX_VALUE))
					.addContainerGap());
		} catch (Exception e) {
			// Any exception while building the panel is printed and swallowed, leaving the
			// components created so far in place.
			e.printStackTrace();
		}
	}

	/**
	 * Reads the face, style and size from the controls, defaulting to Arial, 0 and 12 for each
	 * missing or unparsable part. Every field is null-checked because list listeners call this
	 * during initGUI before later components exist. Example: face "Serif", style 3 and size text
	 * "24" give new Font("Serif", 3, 24), a bold italic 24-point font. Empty size text makes
	 * parseInt throw, so the size becomes 12.
	 */
	private void createNewFont() {
		String name = "Arial";
		if (this.faceList != null) {
			Object selectedFace = faceList.getSelectedValue();
			if (selectedFace != null) {
				name = selectedFace.toString();
			}
		}
		int style = 0;
		if (this.styleList != null) {
			Object selectedStyle = styleList.getSelectedValue();
			if (selectedStyle != null) {
				style = (Integer) selectedStyle;
			}
		}
		int size = 12;
		if (this.sizeTextField != null) {
			try {
				size = Integer.parseInt(sizeTextField.getText());
			} catch (NumberFormatException e) {
				size = 12;
			}
		}
		// The panel's font field is replaced on every call, so it always reflects the last
		// completed selection.
		font = new Font(name, style, size);
		if (this.sampleTextField != null) {
			this.sampleTextField.setFont(font);
		}
	}
}
