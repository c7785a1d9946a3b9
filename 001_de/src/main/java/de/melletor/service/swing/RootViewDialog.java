/*
 * Wraps a printable JDialog, owned by a parent window, as the root view of a sub location, and
 * forwards each view call to that dialog. The constructor turns off default closing and adds a
 * listener, so the close button only reports to LocationImpl.doWindowClosing. The dialog is
 * actually closed by close(). Once close() has nulled the dialog, each forwarding method catches
 * the resulting NullPointerException and only logs it, and the getters then return null.
 * setVisible can raise the parent window depending on properties, and setModal chooses between
 * plain and document modality.
 */
package de.melletor.service.swing;

import de.melletor.oistarter.OIRootView;
import de.melletor.service.OIBrowser;
import de.melletor.util.PropertyHelper;

import java.awt.Component;
import java.awt.Dialog;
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

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RootViewDialog implements OIRootView {
	private static final Log _logger = LogFactory.getLog(RootViewDialog.class);

	private PrintableDialog _dialog;

	private WindowListener _windowListener;

	RootViewDialog(Window owner, LocationImpl locationImpl) {
		_dialog = new PrintableDialog(owner);
		// Swing does not close the dialog on a close click; the listener below only passes the
		// request to the location, which notifies its own listeners.
		_dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		_windowListener = new RootWindowListener(locationImpl);
		_dialog.addWindowListener(_windowListener);
	}

	public void setTitle(String title) {
		try {
			_dialog.setTitle(title);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setIcon(Image icon) {
		try {
			_dialog.setIconImage(icon);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setContent(Component content) {
		try {
			_dialog.getContentPane().removeAll();
			_dialog.getContentPane().add(content);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setMenuBar(JMenuBar menuBar) {
		try {
			_dialog.setJMenuBar(menuBar);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public Point getLocation() {
		try {
			return _dialog.getLocation();
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
			return null;
		}
	}

	public void setLocation(Point location) {
		try {
			_dialog.setLocation(location);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setLocationRelativeTo(Component component) {
		try {
			_dialog.setLocationRelativeTo(component);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public Dimension getSize() {
		try {
			return _dialog.getSize();
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
			return null;
		}
	}

	public void setSize(Dimension size) {
		try {
			_dialog.setSize(size);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setResizable(boolean resizable) {
		try {
			_dialog.setResizable(resizable);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setAlwaysOnTop(boolean alwaysOnTop) {
		try {
			_dialog.setAlwaysOnTop(alwaysOnTop);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void setVisible(boolean visible) {
		try {
			if (visible) {
				// The parent is raised before the dialog is shown because, for a modal dialog,
				// setVisible(true) does not return until the dialog is hidden again.
				boolean showDialogOnTop = mustShowDialogOnTop();
				if (showDialogOnTop) {
					_logger.info("Show dialog always on top " + _dialog);
					Window parentWindow = SwingUtilities.getWindowAncestor(_dialog);
					// The parent is raised only when it is shown, not active and not already
					// always-on-top; switching always-on-top on and then off brings it to the
					// front without leaving it pinned.
					if (parentWindow != null && !parentWindow.isActive() && 
						parentWindow.isVisible() && parentWindow.isShowing() && 
						!parentWindow.isAlwaysOnTop()) {
						parentWindow.setVisible(true);
						parentWindow.setAlwaysOnTop(true);
						parentWindow.setAlwaysOnTop(false);
					}
				}
				// validate lays out the content added through setContent before the dialog
				// appears.
				_dialog.validate();
				_dialog.setVisible(true);
			} else {
				_dialog.setVisible(false);
			}
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	/**
	 * The OS-specific key is read first, e.g. OI.ShowAlwaysOnTop.Linux when os.name is Linux. A
	 * non-empty value there decides alone, so "no" gives false even if the general key says true.
	 * Otherwise the general key is used, with false as the default. Only "true", in any letter
	 * case, parses as true.
	 */
	private boolean mustShowDialogOnTop() {
		String showAlwaysOnTop = "OI.ShowAlwaysOnTop";
		String showAlwaysOnTopOs = showAlwaysOnTop + "." +System.getProperty("os.name");
		String showDialogOnTopOsDep = PropertyHelper.getProperty(showAlwaysOnTopOs);
		_logger.debug("Show always on top os " + showAlwaysOnTopOs + " " + showDialogOnTopOsDep);
		if(showDialogOnTopOsDep != null && showDialogOnTopOsDep.length() > 0) {
			return Boolean.parseBoolean(showDialogOnTopOsDep);
		}
		return Boolean.parseBoolean(PropertyHelper.getProperty("OI.ShowAlwaysOnTop", "false"));
	}
	
	public void setUndecorated(boolean undecorated) {
		try {
			_dialog.setUndecorated(undecorated);
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public void close() {
		try {
			// The listener is detached before dispose so the location gets no further window
			// callbacks; nulling both fields sends a second close into the catch.
			_dialog.removeWindowListener(_windowListener);
			_dialog.dispose();
			_dialog = null;
			_windowListener = null;
		} catch (NullPointerException e) {
			_logger.warn("View is already closed", e);
		}
	}

	public Window getWindow() {
		return _dialog;
	}

	public void setModal(boolean modal) {
		// With plain setModal(true) the dialog blocks the whole application; DOCUMENT_MODAL blocks
		// only windows that share the dialog's top-level owner, and MODELESS blocks none.
		if(!OIBrowser.useDocumentModality()) {
			try {
				_dialog.setModal(modal);			
			} catch (NullPointerException e) {
				_logger.warn("View is already closed", e);
			}
		} else {
			try {
				if (modal) {
					_dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
				} else {
					_dialog.setModalityType(Dialog.ModalityType.MODELESS);
				}
			} catch (NullPointerException e) {
				_logger.warn("View is already closed", e);
			}
		}
	}

	/**
	 * Print able dialog.
	 */
	private class PrintableDialog extends JDialog implements Printable {
		private static final long serialVersionUID = 1L;

		private PrintableDialog(Window owner) {
			super(owner);
		}

		/**
		 * Prints the dialog's root pane on page index 0 only; index 1 and above return
		 * NO_SUCH_PAGE, which ends the job after one page. Drawing is moved to the imageable
		 * origin of the validated page format plus 10 units down. The cast to PrinterGraphics
		 * requires g to come from a printer job.
		 */
		public int print(Graphics g, PageFormat pf, int no)
				throws PrinterException {
			if (no >= 1)
				return Printable.NO_SUCH_PAGE;
			PrinterJob pj = ((PrinterGraphics) g).getPrinterJob();
			pf = pj.validatePage(pf);
			Graphics2D g2 = (Graphics2D) g;
			g2.translate(pf.getImageableX(), pf.getImageableY() + 10);
			getRootPane().print(g2);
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
			System.out.println("Window  closing request");
			// The dialog itself stays open here, because default closing was disabled in the
			// constructor.
			_locationImpl.doWindowClosing();
		}
	}
}
