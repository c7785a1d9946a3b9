package de.melletor.service.swing;

import de.melletor.oistarter.OIRootView;
import de.melletor.opint.oic.WindowList;
import de.melletor.opint.oic.browser.Channel;
import de.melletor.opint.oic.browser.Location;
import de.melletor.opint.oic.browser.LocationListener;
import de.melletor.service.OIBrowser;
import de.melletor.service.WindowEntry;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * {@link LocationImpl} A Swing implementation of a Location. An instance of
 * this class can be set as parent location in a second {@link LocationImpl}.<br>
 * <br>
 * A top location is created with
 * {@link LocationImpl#LocationImpl(OIRootView, String, OIBrowser)}, a sub
 * location with
 * {@link LocationImpl#LocationImpl(String, OIBrowser, Location, boolean)}.
 **/

public class LocationImpl implements Location {
	private static final Log _logger = LogFactory.getLog(LocationImpl.class);

	private Location _parentLocation;

	private List<Location> _childLocations;

	private OIRootView _rootView;

	private Properties _properties;

	/**
	 * The locationListeners
	 */
	private Vector<LocationListener> locationListeners = null;

	/**
	 * A flag to indicate if the Locationimpl will be modal
	 */
	private boolean _modal = false;

	/**
	 * The owner of this location
	 */
	private Channel owner = null;

	/**
	 * The location name given by the control channel
	 */
	private String _name;

	private OIBrowser _browser;

	private WindowEntry _windowEntry;

	/**
	 * Creates a topLocation
	 * 
	 * @param locationName
	 *            The name of the location
	 * @param browser
	 *            The browser, the frame is show
	 */
	public LocationImpl(final String locationName, OIBrowser browser) {
		// A null root view makes the next constructor create its own frame.
		this(null,locationName,browser);
	}



	/**
	 * Create a top location.
	 * 
	 * @param rootView
	 *            the root view to use; if null, a frame is created
	 * @param locationName
	 *            The name of the location
	 * @param browser
	 *            The browser, the frame is show
	 */
	public LocationImpl(OIRootView rootView, String locationName, OIBrowser browser) {
		_browser = browser;
		_name = locationName;

		// a toplocation is always modal
		_modal = true;
		_logger.info(" Setting modal " + _modal + "for location "
				+ this.hashCode());

		// Create the RootView
		if (rootView != null) {
			_rootView = rootView;
		} else {
			// The frame registers a window listener holding this location, so its close button
			// ends up in doWindowClosing.
			_rootView = new RootViewFrame(this);
		}
		_rootView.setIcon(browser.getWindowIcon());
		// Must follow the root view assignment, since getWindow reads _rootView.
		WindowList.add(this.getWindow());
		// Without root modality a window entry is registered here and close only removes it again;
		// with root modality _windowEntry stays null.
		if(!OIBrowser.useRootModality()) {
			_windowEntry = new WindowEntry(_rootView);
			_browser.getWindowEntryList().addWindowEntry(_windowEntry);
		}
	}

	/**
	 * Creates a sub location shown in a dialog owned by the window of the
	 * parent location.
	 * 
	 * @param locationName
	 *            The name of the location
	 * @param browser
	 *            The browser, the dialog is show
	 * @param parentLocation
	 *            The location owning the dialog
	 * @param locationModality
	 *            Whether the dialog is modal
	 */
	public LocationImpl(String locationName, OIBrowser browser, Location parentLocation, boolean locationModality) {
		_name = locationName;
		_browser = browser;
		_parentLocation = parentLocation;
		_modal = locationModality;
		_logger.info(" Setting modal " + _modal + "for location "
				+ this.hashCode());

		// parentLocation must be non-null and already have its window, which becomes the dialog's
		// owner.
		_rootView = new RootViewDialog(_parentLocation.getWindow(), this);
		((RootViewDialog) _rootView).setModal(_modal);
		WindowList.add(this.getWindow());
		if(!OIBrowser.useRootModality()) {
			_windowEntry = new WindowEntry(_rootView);
			_browser.getWindowEntryList().addWindowEntry(_windowEntry);
		}
	}

	/**
	 * Sets the content of the root view.
	 * 
	 * @param content
	 * 
	 */
	public void setContent(Component content) {
		_rootView.setContent(content);
	}

	/**
	 * 
	 * returns the root element of the {@link LocationImpl} The root window can
	 * be a JFrame or a JDialog
	 * 
	 * @return rootWindow
	 */
	public Window getWindow() {
		return _rootView.getWindow();
	}

	/**
	 * Null until setProperties has been called.
	 */
	public Properties getProperties() {
		_logger.info("GenBrowser: getProperties called from LocationImpl");
		return _properties;
	}

	/**
	 * 
	 * Sets the properties, with which the root view will be configured
	 * 
	 * @param properties
	 *            the window properties
	 * 
	 */
	synchronized public void setProperties(final Properties properties) {
		// The properties must be non-null; the flag values must be Boolean, or the casts throw
		// ClassCastException.
		_properties = properties;
		Boolean alwaysOnTop = (Boolean) properties.get("ALWAYS_ON_TOP");
		if (alwaysOnTop != null) {
			_rootView.setAlwaysOnTop(alwaysOnTop);
		}
		_rootView.setIcon(_browser.getWindowIcon());
		Boolean resizable = (Boolean) properties.get("RESIZABLE");
		if (resizable != null) {
			_rootView.setResizable(resizable);
		}
		Boolean modal = (Boolean) properties.get("MODAL");
		if (modal != null) {
			_modal = modal;
			_logger.debug(" Setting modal " + _modal
					+ " from properties for location " + this.hashCode());
		}
		// Modality is applied here, before the deferred setVisible below, so the dialog is shown
		// with the new setting.
		if (_rootView instanceof RootViewDialog) {
			((RootViewDialog) _rootView).setModal(_modal);
		}

		// The remaining steps run later on the event dispatch thread, so this method returns
		// before the window is visible.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				// Case the windowProperties
				Boolean undecorated = (Boolean) properties
						.get("UNDECORATED");
				// Applied before setVisible at the end, because a frame or dialog that is already
				// displayable rejects a decoration change.
				if (undecorated != null) {
					_rootView.setUndecorated(undecorated);
				}

				// Bounds
				updateBounds(properties);

				// Set the title if exists
				String title = (String) properties.get("TITLE");
				title = makeReplacementsInTitle(title);
				if (title != null && title.length() > 0) {
					_rootView.setTitle(title);
					WindowList.checkWindowTitle(getWindow());
				}
				// Show the menubar if exists
				JMenuBar mb = (JMenuBar) properties.get("JMENUBAR");
				if (mb != null) {
					_rootView.setMenuBar(mb);
				}
				// A missing VISIBLE entry shows the window; visibility is applied last so it comes
				// after title, bounds and menu bar.
				boolean visible = true;
				Boolean _visible = (Boolean) properties.get("VISIBLE");
				if (_visible != null) {
					visible = _visible.booleanValue();
				}
				_rootView.setVisible(visible);
			}
		});
	}

	/**
	 * Splits the service string on dots: "orders.main" replaces %SERVICE% with "orders" and
	 * %STARTMODEL% with "main". With fewer than two tokens nextToken throws, the throwable is
	 * printed and the title comes back unchanged.
	 */
	private String makeReplacementsInTitle(String title) {
		try { // an exception should not dirty the gui :-)
			if (title != null) {
				String zml = _browser.getZlpService();
				StringTokenizer strTok = new StringTokenizer(zml, ".");
				String serviceName = strTok.nextToken();
				String startModel = strTok.nextToken();
				title = title.replaceAll("%SERVICE%", serviceName);
				title = title.replaceAll("%STARTMODEL%", startModel);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return title;
	}

	/**
	 * Closes this location. Without root modality only the window entry is
	 * removed.
	 */
	synchronized public void close() {
		// Without root modality the window is neither removed from WindowList nor disposed here.
		if(!OIBrowser.useRootModality()) {
			_browser.getWindowEntryList().removeWindowEntry(_windowEntry);
		} else {
			// getWindow still reads _rootView at this point, before the runnable below sets it to
			// null.
			if (_rootView != null) {
				WindowList.remove(this.getWindow());
			}
			Runnable removeLocation = new Runnable() {
				public void run() {
					// After the first close _rootView is null, so a repeated run of this runnable
					// does nothing.
					if (_rootView != null) {
						_rootView.close();
						_rootView = null;
					}
				}
			};
			try {
				// Blocks until the view is closed; invokeAndWait throws an Error when called on
				// the event dispatch thread itself.
				SwingUtilities.invokeAndWait(removeLocation);
			} catch (InterruptedException e) {
				_logger.warn("Closing root view interrupted");
			} catch (InvocationTargetException e) {
				_logger.error("Could not close view location", e.getCause());
			}
		}
	}

	synchronized public void refresh() {
	}

	/**
	 * Adds a LocationListener to this location.
	 */
	public void addLocationListener(LocationListener listener) {
		synchronized (this) {
			// The listener vector is created lazily, so it stays null until the first listener is
			// added.
			if (locationListeners == null) {
				locationListeners = new Vector<LocationListener>();
			}
			locationListeners.addElement(listener);
		}
	}

	/**
	 * Removes a LocationListener from this location.
	 */
	public void removeLocationListener(LocationListener listener) {
		synchronized (this) {
			if (locationListeners != null) {
				locationListeners.removeElement(listener);
			}
		}
	}


	public String toString() {
		return "Toploc" + this.hashCode();
	}



	/**
	 * Notifies all location listeners that the window is closing.
	 */
	public void doWindowClosing() {
		// The listeners are copied under the lock and called outside it. A listener can therefore
		// add or remove listeners while being notified, without a concurrent modification and
		// without holding this lock.
		Vector<LocationListener> locationListenerCpy =null;
		synchronized(this) {
			if(this.locationListeners != null) {
				locationListenerCpy = new Vector<LocationListener>(this.locationListeners);
			}
		}
		if (locationListenerCpy != null) {
			for (int i = 0; i < locationListenerCpy.size(); i++) {
				locationListenerCpy.elementAt(i).componentClosing();
				_logger.info("component Closing "+locationListenerCpy.elementAt(i));
			}
		}
	}

	/**
	 * @param owner
	 *            The owner channel to set.
	 */
	public void setOwner(Channel owner) {
		this.owner = owner;
	}

	/**
	 * @return Returns the owner.
	 */
	public Channel getOwner() {
		return owner;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return _name;
	}
	
	public boolean isModal() {
		return _modal;
	}

	/**
	 * Runs on the event dispatch thread from setProperties.
	 */
	private void updateBounds(Properties properties) {
		// Bounds
		Integer height = (Integer) properties.get("HEIGHT");
		Integer width = (Integer) properties.get("WIDTH");
		// A missing dimension keeps the current one: 800x600 with only HEIGHT=400 becomes 800x400.
		if (height != null && width != null) {
			_rootView.setSize(new Dimension(width.intValue(), height
					.intValue()));
		} else {
			Dimension size = _rootView.getSize();
			if (height != null) {
				_rootView.setSize(new Dimension(size.width, height.intValue()));
			}
			if (width != null) {
				_rootView.setSize(new Dimension(width.intValue(), size.height));
			}
		}
		// Position the window
		Integer left = (Integer) properties.get("X");
		Integer top = (Integer) properties.get("Y");
		// A missing coordinate keeps the current one. With neither X nor Y the window is centred
		// on the screen.
		if (left != null && top != null) {
			_rootView.setLocation(new Point(left.intValue(), top.intValue()));
		} else {
			Point location = _rootView.getLocation();
			if (top != null) {
				_rootView.setLocation(new Point(location.x, top.intValue()));
			} else if (left != null) {
				_rootView.setLocation(new Point(left.intValue(), location.y));
			} else {
				_rootView.setLocationRelativeTo(null);
			}
		}
	}
}
