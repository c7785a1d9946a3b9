/*
 * Wraps a printable JFrame as the root view of a top location and forwards each view call to that
 * frame. The close button does not close the frame; a listener reports the request to
 * LocationImpl.doWindowClosing instead. close() detaches the listener, disposes the frame and
 * nulls it. After that, each method catches the NullPointerException, only logs it, and the
 * getters return null. setVisible can bring the frame to the front when the properties ask for it.
 */
package de.melletor.service.swing;

import de.melletor.oistarter.OIRootView;
import de.melletor.util.PropertyHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapper class for a JFrame.
 *
 */
public class RootViewFrame implements OIRootView {
	private static final Log _logger = LogFactory.getLog(RootViewFrame.class);

	private PrintableFrame _frame;

	private WindowListener _windowListener;

	/**
	 * The frame has no owner window; default closing is turned off so a close click only reaches
	 * the listener added below.
	 */
	RootViewFrame(LocationImpl locationImpl) {
		_frame = new PrintableFrame();
		_frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		_windowListener = new RootWindowListener(locationImpl);
		_frame.addWindowListener(_windowListener);
	}

	public void setTitle(String title) {
		try {
			_frame.setTitle(title);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}
	
	public void setIcon(Image icon) {
		try {
			_frame.setIconImage(icon);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setContent(Component content) {
		try {
			_frame.getContentPane().removeAll();
			_frame.getContentPane().add(content);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setMenuBar(JMenuBar menuBar) {
		try {
			_frame.setJMenuBar(menuBar);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public Point getLocation() {
		try {
			return _frame.getLocation();
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
			return null;
		}
	}

	public void setLocation(Point location) {
		try {
			_frame.setLocation(location);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setLocationRelativeTo(Component component) {
		try {
			_frame.setLocationRelativeTo(component);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public Dimension getSize() {
		try {
			return _frame.getSize();
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
			return null;
		}
	}

	public void setSize(Dimension size) {
		try {
			_frame.setSize(size);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setResizable(boolean resizable) {
		try {
			_frame.setResizable(resizable);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setAlwaysOnTop(boolean alwaysOnTop) {
		try {
			_frame.setAlwaysOnTop(alwaysOnTop);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setVisible(boolean visible) {
		try {
			if (visible) {
				_frame.validate();
				_frame.setVisible(true);
				// Unlike the dialog, the frame is raised after it is shown, because a frame's
				// setVisible(true) returns at once and the raise can follow it.
				boolean showFrameOnTop = mustShowFrameOnTop();
				if (showFrameOnTop) {
					_logger.info("Show frame always on top");
					// toggling always-on-top brings the frame to the front
					if (!_frame.isAlwaysOnTop()) {
						_frame.setAlwaysOnTop(true);
						_frame.setAlwaysOnTop(false);
					}
				}
			} else {
				_frame.setVisible(false);
			}
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	/**
	 * Uses the same lookup as the dialog: a non-empty value under OI.ShowAlwaysOnTop plus "." plus
	 * os.name wins, e.g. "true" under OI.ShowAlwaysOnTop.Linux gives true. Otherwise the general
	 * key is used, defaulting to false. Any value other than "true", in any letter case, gives
	 * false.
	 */
	private boolean mustShowFrameOnTop() {
		String showAlwaysOnTop = "OI.ShowAlwaysOnTop";
		String showAlwaysOnTopOs = showAlwaysOnTop + "." + System.getProperty("os.name");
		String showDialogOnTopOsDep = PropertyHelper.getProperty(showAlwaysOnTopOs);
		_logger.debug("Show always on top os " + showAlwaysOnTopOs + " " + showDialogOnTopOsDep);
		if(showDialogOnTopOsDep != null && showDialogOnTopOsDep.length() > 0) {
			return Boolean.parseBoolean(showDialogOnTopOsDep);
		}
		return Boolean.parseBoolean(PropertyHelper.getProperty("OI.ShowAlwaysOnTop", "false"));
	}

	public void setUndecorated(boolean undecorated) {
		try {
			_frame.setUndecorated(undecorated);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void close() {
		try {
			// The listener is removed before dispose so the location receives no more window
			// callbacks; with _frame nulled, a repeated close only logs.
			_frame.removeWindowListener(_windowListener);
			_frame.dispose();
			_frame = null;
			_windowListener = null;
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public Window getWindow() {
		return _frame;
	}

	/**
	 * JFrame able to print itself.
	 */
	private class PrintableFrame extends JFrame implements Printable {
		private static final long serialVersionUID = 1L;

		public PrintableFrame() {
			super();
		}

		/**
		 * Prints only page index 0 and returns NO_SUCH_PAGE for index 1 and above. It draws the
		 * content pane, which leaves out the menu bar, at the imageable origin of the validated
		 * page plus 10 units down. The g argument must be PrinterGraphics for the cast to succeed.
		 */
		public int print(Graphics g, PageFormat pf, int no)
				throws PrinterException {
			if (no >= 1)
				return Printable.NO_SUCH_PAGE;
			PrinterJob pj = ((PrinterGraphics) g).getPrinterJob();
			pf = pj.validatePage(pf);
			Graphics2D g2 = (Graphics2D) g;
			g2.translate(pf.getImageableX(), pf
					.getImageableY() + 10);
			getContentPane().print(g2);
			return Printable.PAGE_EXISTS;
		}
	}
	
	/**
	 * RootWindowListener calls the doWindowClosing on location intern.
	 */
	private class RootWindowListener extends WindowAdapter {
		private LocationImpl _locationImpl;

		public RootWindowListener(LocationImpl locationImpl) {
			_locationImpl = locationImpl;
		}

		public void windowClosing(WindowEvent e) {
			_logger.info("Window closing request");
			// Only forwards the request; the frame stays open, because default closing is turned
			// off.
			_locationImpl.doWindowClosing();
		}
	}
}
