/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Page setup, printing and a page-by-page preview of a printable.
 */
public class JPrintPreview {

    private PageFormat pageFormat;
    private Printable printable;
    private int page;
    private JFrame frame;
    private final JLabel pageLabel = new JLabel();
    private final PagePanel pagePanel = new PagePanel();

    private PageFormat getPageFormat() {
        if (pageFormat == null) {
            pageFormat = PrinterJob.getPrinterJob().defaultPage();
        }
        return pageFormat;
    }

    public void pageSetup() {
        pageFormat = PrinterJob.getPrinterJob().pageDialog(getPageFormat());
        pagePanel.revalidate();
        pagePanel.repaint();
    }

    public void print(Printable p) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(p, getPageFormat());
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                JOptionPane.showMessageDialog(frame, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public void showFrame(JFrame owner) {
        if (frame == null) {
            frame = new JFrame("Print Preview");
            JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
            bar.add(button("Print", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (printable != null) {
                        print(printable);
                    }
                }
            }));
            bar.add(button("Previous", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showPage(page - 1);
                }
            }));
            bar.add(button("Next", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showPage(page + 1);
                }
            }));
            bar.add(pageLabel);
            frame.getContentPane().add(bar, BorderLayout.NORTH);
            frame.getContentPane().add(new JScrollPane(pagePanel), BorderLayout.CENTER);
            frame.setSize(700, 800);
        }
        frame.setLocationRelativeTo(owner);
        frame.setVisible(true);
    }

    private static JButton button(String text, ActionListener l) {
        JButton b = new JButton(text);
        b.addActionListener(l);
        return b;
    }

    public void setPrintData(Printable p) {
        printable = p;
        showPage(0);
    }

    private void showPage(int index) {
        if (index < 0 || printable == null) {
            return;
        }
        page = index;
        pageLabel.setText("Page " + (page + 1));
        pagePanel.revalidate();
        pagePanel.repaint();
    }

    private class PagePanel extends JComponent {
        @Override
        public Dimension getPreferredSize() {
            PageFormat f = getPageFormat();
            return new Dimension((int) f.getWidth() + 20, (int) f.getHeight() + 20);
        }

        @Override
        protected void paintComponent(Graphics g) {
            PageFormat f = getPageFormat();
            g.setColor(Color.GRAY);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(Color.WHITE);
            g.fillRect(10, 10, (int) f.getWidth(), (int) f.getHeight());
            if (printable == null) {
                return;
            }
            Graphics2D g2 = (Graphics2D) g.create(10, 10, (int) f.getWidth(), (int) f.getHeight());
            try {
                if (printable.print(g2, f, page) == Printable.NO_SUCH_PAGE && page > 0) {
                    page--;
                    pageLabel.setText("Page " + (page + 1));
                    repaint();
                }
            } catch (PrinterException e) {
                g2.drawString(e.getMessage(), 20, 20);
            } finally {
                g2.dispose();
            }
        }
    }
}
