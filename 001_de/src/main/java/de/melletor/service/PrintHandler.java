/*
 * Installs one application-wide AWT key listener that reacts to two keys. Ctrl+P prints the active
 * window on A4 landscape paper after a print dialog, provided that window implements Printable.
 * Print Screen on Linux launches the gnome-screenshot and ksnapshot commands. Registration state
 * lives in a single static field, so register and unregister can be called repeatedly and each
 * adds or removes the listener at most once.
 */
package de.melletor.service;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

public class PrintHandler {

    /**
     * Non-null exactly while the listener is installed on the default Toolkit.
     */
    private static PrintListener _listener;

    /**
     * enable the printscreen dialog for this application.
     */
    public static void registerPrintHandler() {
        if (_listener == null) {
            _listener = new PrintListener();
            // KEY_EVENT_MASK delivers the key events of every component in the application to this
            // listener.
            Toolkit.getDefaultToolkit().addAWTEventListener(_listener, AWTEvent.KEY_EVENT_MASK);
        }
    }

    /**
     * disable the printscreen dialog for this application.
     */
    public static void unregisterPrintHandler() {
        if (_listener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(_listener);
            _listener = null;
        }
    }

    private static final class PrintListener implements AWTEventListener {
        /** the call method from AWTEventListener */
        @Override
        public void eventDispatched(AWTEvent event) {
            if (event instanceof KeyEvent) {
                KeyEvent ev = (KeyEvent) event;
                int code = ev.getKeyCode();
                // print current window (modal taken in to account) with CTRL+P
                if (ev.getKeyCode() == KeyEvent.VK_P && ev.isControlDown()) {
                    // Only the press triggers printing, so the matching release does not print a
                    // second time.
                    if (ev.getID() == KeyEvent.KEY_PRESSED) {
                        // Printing is queued on the event dispatch thread, so the modal print
                        // dialog opens after the current key event has finished dispatching.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                printActiveWindow();
                            }
                        });
                    }
                    // take a screenshot with the print screen key
                } else if (code == KeyEvent.VK_PRINTSCREEN) {
                    // Any event for this key other than the release starts the commands.
                    if (ev.getID() != KeyEvent.KEY_RELEASED) {
                        // start gnome screenshot program
                        try {
                            // Each launch has its own try, so a failure to start the first command
                            // still lets the second run; on other systems nothing happens.
                            if (System.getProperty("os.name").equalsIgnoreCase("Linux")) {
                                String[] cmd = {"/bin/sh", "-c", "gnome-screenshot --window"};
                                Runtime.getRuntime().exec(cmd);
                            }
                        } catch (Throwable e) {
                            System.out.println("No gnome-screenshot in path ..");
                        }

                        try {
                            if (System.getProperty("os.name").equalsIgnoreCase("Linux")) {
                                // start ksnapshot
                                String[] cmd = {"/bin/sh", "-c", "ksnapshot --current"};
                                Runtime.getRuntime().exec(cmd);
                            }
                        } catch (Throwable e) {
                            System.out.println("No ksnapshot in path ..");
                        }

                    }
                }
            }
        }

        private boolean printActiveWindow() {
            DefaultKeyboardFocusManager dkfm = new DefaultKeyboardFocusManager();
            Component window = dkfm.getActiveWindow();
            PrinterJob pj = PrinterJob.getPrinterJob();
            // Change the Papersize to A4
            Paper a4Paper = new Paper();
            double paperWidth = 8.26;
            double paperHeight = 11.69;
            // Print sizes are in points, 72 per inch: 8.26 x 11.69 inches gives 594.72 x 841.68
            // points.
            a4Paper.setSize(paperWidth * 72.0, paperHeight * 72.0);
            double leftMargin = .39;
            double rightMargin = .39;
            double topMargin = .39;
            double bottomMargin = .39;
            // With 0.39 inch margins (28.08 points on each side), the printable area is 538.56 x
            // 785.52 points.
            a4Paper.setImageableArea(leftMargin * 72.0, topMargin * 72.0, (paperWidth
                    - leftMargin - rightMargin) * 72.0, (paperHeight -
                    topMargin - bottomMargin) * 72.0);
            PageFormat pageFormat = pj.defaultPage();
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
            pageFormat.setPaper(a4Paper);
            // A window that does not implement Printable is skipped without showing any dialog,
            // and false is returned.
            if (!(window instanceof Printable)) {
                return false;
            }
            pj.setPrintable((Printable) window, pageFormat);
            boolean printDialogConfirmed = pj.printDialog();
            if (printDialogConfirmed) {
                try {
                    // Double buffering is switched off while printing and restored in finally,
                    // even when print throws.
                    RepaintManager.currentManager(window).setDoubleBufferingEnabled(false);
                    pj.print();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    RepaintManager.currentManager(window).setDoubleBufferingEnabled(true);
                }
            }
            // Reports whether the dialog was confirmed, not whether printing succeeded.
            return printDialogConfirmed;
        }
    }
}
