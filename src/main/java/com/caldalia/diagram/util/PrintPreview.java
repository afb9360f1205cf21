/*
 * Renders each page of a Printable into an image of the default PageFormat and shows the images in
 * a scrolling grey panel, with Print and Close buttons above. Pages are rendered only once, in the
 * constructor, by asking for page 0, 1, 2 and so on until the Printable reports no such page or
 * throws. Print hands the same Printable and PageFormat to a PrinterJob and uses the service from
 * setPrintService when one is set. It prints only after the user confirms the system print dialog.
 */
package com.caldalia.diagram.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Window that shows the pages of a Printable on white paper and prints them to the chosen print
 * service. It shows itself when it is created.
 */
public class PrintPreview extends JFrame {

    protected Printable printable;

    /**
     * One default page format serves both the preview and the print job, so both lay pages out
     * alike.
     */
    protected PageFormat pageFormat = new PageFormat();

    protected PrintService printService;

    /**
     * Holds one JLabel per rendered page, centred with 10-pixel gaps.
     */
    protected JPanel pages = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));

    public PrintPreview(Printable printable) {
        super("Print Preview");
        this.printable = printable;

        JButton printButton = new JButton("Print");
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                print();
            }
        });
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(printButton);
        buttons.add(closeButton);

        pages.setBackground(Color.GRAY);
        // Pages must be numbered from 0 without gaps, because the first page that is not
        // PAGE_EXISTS ends this loop.
        for (int page = 0; addPage(page); page++)
            ;
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(pages), BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(new Dimension(700, 800));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Renders one page into the preview; false when the Printable has no such page.
     */
    protected boolean addPage(int page) {
        // One pixel per point; the default Paper is US Letter, so the image is 612 by 792.
        BufferedImage img = new BufferedImage((int) pageFormat.getWidth(), (int) pageFormat.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // A new TYPE_INT_RGB image starts black and the Printable paints only its content, so the
        // page is filled white first.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        try {
            // A PrinterException is treated like a missing page and ends rendering without a
            // message; the finally block disposes the graphics on every path.
            if (printable.print(g, pageFormat, page) != Printable.PAGE_EXISTS) {
                return false;
            }
        } catch (PrinterException e) {
            return false;
        } finally {
            g.dispose();
        }
        pages.add(new JLabel(new ImageIcon(img)));
        return true;
    }

    public void setPrintService(PrintService printService) {
        this.printService = printService;
    }

    protected void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(printable, pageFormat);
        try {
            // Without a service the job keeps its default printer, and the dialog still lets the
            // user choose another.
            if (printService != null) {
                job.setPrintService(printService);
            }
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            // Errors from setting the service or from printing are shown to the user and are not
            // rethrown.
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
