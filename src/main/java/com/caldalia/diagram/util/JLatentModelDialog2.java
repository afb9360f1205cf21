/*
 * Builds a modal dialog of fixed size whose title marks it as step 2 of 2 of a latent growth curve
 * model. It holds three mutually exclusive model-option radio buttons, a scroll pane for model
 * data, a row of five icon buttons, and Back and Cancel buttons. The constructor calls initGUI,
 * which creates every component and places it with absolute pixel sizes. The icon and text buttons
 * come from lazy getters that create each button on first call and return the same instance after
 * that, so the layout code can call them for both axes. No listeners are attached in this class,
 * and main shows the dialog over a new frame on the event dispatch thread.
 */
package com.caldalia.diagram.util;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Swing dialog laid out with the org.jdesktop GroupLayout, in which each component must be added
 * once to the horizontal group and once to the vertical group.
 */
public class JLatentModelDialog2 extends JDialog {

	protected JPanel jPanel1;
	protected JButton quadraticButton;
	protected JButton cubicButton;
	protected JButton splineButton;
	protected JButton quarticButton;
	protected JButton linearButton;
	protected JScrollPane dataScroll;
	protected JPanel jPanel2;
	/**
	 * Filled by getModelGroup on first use; holds the three model radio buttons so that selecting
	 * one clears the other two.
	 */
	protected ButtonGroup modelGroup;
	protected JRadioButton splineModelRadio;
	protected JRadioButton timeModelRadio;
	protected JButton backButton;
	protected JButton cancelButton;
	protected JRadioButton initialModelRadio;
	
	/**
	 * Builds the dialog on the event dispatch thread, owned by a new JFrame that is never shown;
	 * because the dialog is modal, setVisible blocks inside run until the dialog closes.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JLatentModelDialog2 inst = new JLatentModelDialog2(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * The frame becomes the owner, and the whole component tree exists before the constructor
	 * returns.
	 */
	public JLatentModelDialog2(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			// GroupLayout is bound to the container it manages, so the same content pane is passed
			// in and then given this layout.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Latent Growth Curve Model (Step 2 of 2)");
			// Not resizable, so the fixed size set at the end of this method is the size the user
			// sees.
			this.setModal(true);
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Latent Growth Model Option"));
				{
					initialModelRadio = new JRadioButton();
					initialModelRadio.setText("Initial Status Model");
					// Initial Status starts selected; since the group is shared, the other two
					// radios start cleared and exactly one stays on after any click.
					getModelGroup().add(initialModelRadio);
					initialModelRadio.setSelected(true);
				}
				{
					timeModelRadio = new JRadioButton();
					timeModelRadio.setText("Time-averaged Model");
					getModelGroup().add(timeModelRadio);
				}
				{
					splineModelRadio = new JRadioButton();
					splineModelRadio.setText("Linear Spline Model");
					getModelGroup().add(splineModelRadio);
				}
				// The radios have fixed widths of 162, 164 and 155 pixels; the gap between the
				// first two (minimum 0, preferred 23, no maximum) is the only part that stretches
				// when the panel is wider.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.add(initialModelRadio, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
				.add(0, 23, Short.MAX_VALUE)
				.add(timeModelRadio, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
				.add(15)
				.add(splineModelRadio, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
				.addContainerGap());
				// A baseline group lines the three labels up on one text line.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
				    .add(GroupLayout.BASELINE, initialModelRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, timeModelRadio, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, splineModelRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Model Data"));
				{
					// Its viewport is left empty here; getDataScroll is the way to reach it.
					dataScroll = new JScrollPane();
				}
				// The scroll pane may shrink to 0 or grow without limit from a preferred width of
				// 528, with a fixed 34-pixel gap after it.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.add(dataScroll, 0, 528, Short.MAX_VALUE)
				.addContainerGap(34, 34));
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
				.add(dataScroll, 0, 106, Short.MAX_VALUE)
				.addContainerGap());
			}
			// The option panel is fixed at 552 wide and the data panel stretches from 554. Below
			// them the five icon buttons run left to right with fixed gaps. Back and Cancel sit in
			// a parallel column with Quartic and Spline, so they appear under those two buttons,
			// pushed right by a stretchable gap with a preferred size of 48.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			.addContainerGap()
			.add(thisLayout.createParallelGroup()
			    .add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 552, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.LEADING, jPanel2, 0, 554, Short.MAX_VALUE)
			    .add(thisLayout.createSequentialGroup()
			        .add(20)
			        .add(getLinearButton(), GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
			        .add(34)
			        .add(getQuadraticButton(), GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
			        .add(37, 37, GroupLayout.PREFERRED_SIZE)
			        .add(getCubicButton(), GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
			        .add(36)
			        .add(thisLayout.createParallelGroup()
			            .add(thisLayout.createSequentialGroup()
			                .add(getQuarticButton(), GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
			                .add(34)
			                .add(getSplineButton(), GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
			                .add(24))
			            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                .add(0, 48, Short.MAX_VALUE)
			                .add(getBackButton(), GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
			                .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			                .add(getCancelButton(), GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)))))
			.addContainerGap());
			// Stacks the rows top to bottom: option panel 54 high, data panel 141, icon buttons
			// about 70 on one baseline, a 32-pixel gap, the Back and Cancel row, then a 25-pixel
			// bottom margin.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			.addContainerGap()
			.add(jPanel1, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.RELATED)
			.add(jPanel2, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.RELATED)
			.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			    .add(GroupLayout.BASELINE, getQuadraticButton(), GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, getLinearButton(), GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, getCubicButton(), GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, getQuarticButton(), GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, getSplineButton(), GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.RELATED, 32, GroupLayout.PREFERRED_SIZE)
			.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			    .add(GroupLayout.BASELINE, getCancelButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, getBackButton(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
			.addContainerGap(25, 25));
			// pack is not called, so the window is exactly 588 by 386 and the pixel sizes above
			// must fit inside it.
			this.setSize(588, 386);
		} catch (Exception e) {
		    // The exception is only printed and the constructor still returns, keeping whatever
		    // components had been built before the failure.
		    e.printStackTrace();
		}
	}
	
	/**
	 * Lazy creation lets the radio-button blocks in initGUI share one group, whatever order they
	 * run in.
	 */
	private ButtonGroup getModelGroup() {
		if (modelGroup == null) {
			modelGroup = new ButtonGroup();
		}
		return modelGroup;
	}
	
	/**
	 * Returns the scroll pane created in initGUI; no view is set in it by this class.
	 */
	public JScrollPane getDataScroll() {
		return dataScroll;
	}
	
	/**
	 * Created once and cached. The icon path is resolved by the class loader, so it is relative to
	 * the classpath root and has no leading slash.
	 */
	private JButton getLinearButton() {
		if (linearButton == null) {
			linearButton = new JButton();
			linearButton.setIcon(new ImageIcon(
				getClass().getClassLoader().getResource("com/caldalia/eqs/diagram/util/resources/Linear.PNG")));
			// The layout manager sets the bounds when it lays out the pane, so the sizes given in
			// initGUI decide what is drawn.
			linearButton.setSize(70, 70);
		}
		return linearButton;
	}
	
	/**
	 * Same lazy, cached pattern as getLinearButton, with its own icon resource.
	 */
	private JButton getQuadraticButton() {
		if (quadraticButton == null) {
			quadraticButton = new JButton();
			quadraticButton.setIcon(new ImageIcon(
				getClass().getClassLoader().getResource("com/caldalia/eqs/diagram/util/resources/Quadratic.PNG")));
			quadraticButton.setSize(70, 70);
		}
		return quadraticButton;
	}
	
	private JButton getCubicButton() {
		if (cubicButton == null) {
			cubicButton = new JButton();
			cubicButton.setIcon(new ImageIcon(
				getClass().getClassLoader().getResource("com/caldalia/eqs/diagram/util/resources/Cubic.PNG")));
			cubicButton.setSize(70, 70);
		}
		return cubicButton;
	}
	
	/**
	 * Same lazy pattern; this button shares a horizontal column with Back in initGUI.
	 */
	private JButton getQuarticButton() {
		if (quarticButton == null) {
			quarticButton = new JButton();
			quarticButton.setIcon(new ImageIcon(	
				getClass().getClassLoader().getResource("com/caldalia/eqs/diagram/util/resources/Quartic.PNG")));
			quarticButton.setSize(70, 70);
		}
		return quarticButton;
	}
	
	/**
	 * Same lazy pattern; the widest icon button, given 79 pixels in initGUI.
	 */
	private JButton getSplineButton() {
		if (splineButton == null) {
			splineButton = new JButton();
			splineButton.setIcon(new ImageIcon(
				getClass().getClassLoader().getResource("com/caldalia/eqs/diagram/util/resources/Spline.PNG")));
			splineButton.setSize(70, 70);
		}
		return splineButton;
	}
	
	/**
	 * Text button created lazily like the icon buttons; no action is attached to it in this class.
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
		}
		return cancelButton;
	}
	
	/**
	 * Placed just left of Cancel, separated by an unrelated-components gap.
	 */
	private JButton getBackButton() {
		if (backButton == null) {
			backButton = new JButton();
			backButton.setText("Back");
		}
		return backButton;
	}

}
