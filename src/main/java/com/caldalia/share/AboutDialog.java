package com.caldalia.share;

import com.caldalia.util.GResourceManager;
import com.caldalia.util.UserPreference;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class AboutDialog extends JAboutDialog {
	private static String WEBSITE="www.vendor.example";
	private String serialNumber;
	private boolean isSupported;
	
	public AboutDialog(JFrame frame, String serialNumber) {
		super(frame);
		this.serialNumber = serialNumber;
		initComponents();
	}
	
	private void initComponents() {
		this.setTitle("About "+GResourceManager.getProductName());
		copyrightLabel.setText(copyrightLabel.getText().replace("2013",UserPreference.getCopyrightYear()));
		String imageName=
				UserPreference.isEQSApplication()?"com/caldalia/resources/eqs/EQSLogo.gif":"com/caldalia/resources/irt/EQSIRT.png";
		Icon icon=imageName!=null?
				new ImageIcon(this.getClass().getClassLoader().getResource(imageName)):null;
		productLabel.setIcon(icon);
		productLabel.setText(String.format("%s  (Build %s )", 
				GResourceManager.getFullProductName(),UserPreference.getBuildVersion()));
		serialNumberText.setText(serialNumber);

		okButton.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				AboutDialog.this.dispose();
			}
		});
	
		try {
			// Any exception while probing the desktop, such as on a headless system, counts as
			// unsupported, which keeps the hover effect off.
			isSupported=Desktop.isDesktopSupported()&&Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
		}catch(Exception e) { isSupported=false;}
		updateWebLabelText(false);
		
		webLabel.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				updateWebLabelText(isSupported);
				if(isSupported) webLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			
			public void mouseExited(MouseEvent e) {
				updateWebLabelText(false);
				
			}

			public void mouseClicked(MouseEvent e) {
				try {
					// The scheme is added here because WEBSITE has none, and any exception from
					// launching the browser is swallowed.
					Desktop.getDesktop().browse(new URI("http://"+WEBSITE));
				}catch(Exception ex) {}
			}
		});
	}

	// red while hovered over a browsable link, blue otherwise
	private void updateWebLabelText(boolean supported) {
		if(!supported) webLabel.setText("<html><font color=blue><u>"+WEBSITE);
		else webLabel.setText("<html><font color=red><u>"+WEBSITE);

	}

}
