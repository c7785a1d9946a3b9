/*
 * Prints the active window when a string value requests it. setString parses the value through
 * GUIProperties, and when its "print" entry is "true" (ignoring case) it queues SwingPrintThread
 * on the event thread. That task runs the print dialog and job on an A4 landscape page. It then
 * stores print=false and the dialog result in the properties, keeps their text as the new value,
 * and signals the underlayer with focus gained followed by focus lost. The edit-mode, edit-state
 * and input-filter setters do nothing.
 */
package de.melletor.zgui.views;

import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.zgui.properties.GUIProperties;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PrintableViewImpl extends ViewImpl implements EditableStringView {

    private final static Log _logger = LogFactory.getLog(PrintableViewImpl.class);

    @Override
    public Log getLogger() {
        return _logger;
    }

    ;
    String _val = "";
    String _printStr;
    GUIProperties _props;

    public PrintableViewImpl() {
        JPanel repr = new JPanel();
        super.setRepresentation(repr);
        _props = new GUIProperties(getRepr());
    }

    /**
     * Any "print" value other than "true" only stores the string. _printStr is cleared afterwards,
     * so it never keeps a value between calls.
     */
    public void setString(String value) {
        _val = value;
        _printStr = _props.parseProperty(_val, "print");
        if (_printStr != null && _printStr.equalsIgnoreCase("true"))
        {
            SwingPrintThread swPrThread = new SwingPrintThread();
            SwingUtilities.invokeLater(swPrThread);
        }

        _printStr = null;
    }

    public String getString() {
        return _val;
    }

    private final JPanel getRepr() {
        return (JPanel) getRepresentation();
    }

    public void setEditMode(byte mode) {
    }

    public void setEditState(byte state) {
    }

    public void setInputFilter_PosSpec(String filter) {
    }

    public void takeCursor() {

        getRepr().getCursor();
    }

    public boolean printActiveWindow() {
        DefaultKeyboardFocusManager dkfm = new DefaultKeyboardFocusManager();
        boolean confirmed = printFramejdk14(dkfm.getActiveWindow());
        return confirmed;
    }

    /**
     * The window must implement Printable, or the cast throws ClassCastException. At 72 points per
     * inch, 8.26 x 11.69 inches gives 594.72 x 841.68 points. Each 0.39-inch margin is 28.08
     * points, leaving an imageable area of 538.56 x 785.52. The method returns whether the dialog
     * was confirmed, even if printing then fails.
     */
    private boolean printFramejdk14(Component window) {
        System.out.println("Printframejdk1.4 called");
        PrinterJob pj = PrinterJob.getPrinterJob();

        Paper a4Paper = new Paper();
        double paperWidth = 8.26, paperHeight = 11.69;
        a4Paper.setSize(paperWidth * 72.0, paperHeight * 72.0); // 72 DPI
        double leftMargin = 0.39, rightMargin = 0.39, topMargin = 0.39, bottomMargin = 0.39;
        a4Paper.setImageableArea(
                leftMargin * 72.0,
                topMargin * 72.0,
                (paperWidth - leftMargin - rightMargin) * 72.0,
                (paperHeight - topMargin - bottomMargin) * 72.0);

        PageFormat pageFormat = pj.defaultPage();
        pageFormat.setOrientation(PageFormat.LANDSCAPE);
        pageFormat.setPaper(a4Paper);
        pj.setPrintable((Printable) window, pageFormat);
        boolean printDialogConfirmed = pj.printDialog();

        if (printDialogConfirmed) {
            try {
                // Double buffering is switched off for the print call and restored in finally,
                // even when print throws.
                RepaintManager.currentManager(window).setDoubleBufferingEnabled(false);
                pj.print();
            } catch (Exception PrintException) {
                System.out.println("Print Exception occurred" + PrintException);
            } finally {
                RepaintManager.currentManager(window).setDoubleBufferingEnabled(true);
            }
        }
        System.out.println("Printframejdk1.4 finished");
        return printDialogConfirmed;
    }

    /**
     * Although it extends Thread, it is handed to invokeLater, so run executes on the event
     * dispatch thread rather than in a new thread.
     */
    class SwingPrintThread extends Thread {

        private boolean confirmed = false;
        @Override
        public void run() {
            confirmed = printActiveWindow();
            informPrintDialogIsFinished(confirmed);
        }
        
        public boolean isConfirmed() {
            return confirmed;
        }

    }

    /**
     * When no underlayer is set, nothing changes and _val keeps its old value.
     */
    private void informPrintDialogIsFinished(boolean confirmed) {
        BasicDataUnderlayer u = (BasicDataUnderlayer) getUnderlayer();
        if (u != null) {
            _props.getProperties().put("print", "false");
            _props.getProperties().put("confirmed", "" + confirmed);
            _val = _props.toString();
            u.bdFocusGained();
            u.bdFocusLost(true);
        }
    }

	@Override
	public void setStringValue(String value) {
		setString(value);
		
	}
}
