package de.melletor.oistarter.microkernel;

import de.melletor.oistarter.OIRootView;
import de.melletor.oistarter.logging.Log;
import de.melletor.oistarter.logging.LogFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Show information about connecting and downloading while loading the application from the OIServer.
 */
@SuppressWarnings("nls")
class StatusWindow {

	/** Logger to be used in this class.*/
	private static final Log _logger = LogFactory.getLog(StatusWindow.class);

	/** The {@link ResourceBundle} to be used by this class.*/
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(StatusWindow.class.getName());

	/** The current {@link OIRootView}. Set to null when closing the window.*/
	private OIRootView _rootView;

	/** The {@link JPopupMenu} to be shown.*/
	private final JPopupMenu _popupMenu;

	/** The {@link JTextField} to show the status.*/
	private final JTextField _status;

	/** The {@link JProgressBar} to show the progress.*/
	private final JProgressBar _progress;

	/** Set when the user asks to skip the wait; reset by {@link #updateProgress(String, int)}.*/
	private boolean _mustRetryImmediately;

	/**
	 * Constructor.
	 * 
	 * @param  rootView  the {@link OIRootView} to use.
	 * @param  title     the name of the ZLP Service to show as title.
	 * @param  connectionDetails  the connection information to show.
	 */
	StatusWindow(OIRootView rootView, String title, String connectionDetails) {
		_rootView = rootView;

		//**************************************************
		//*  create components
		//**************************************************

		// JPopupMenu
		_popupMenu = new JPopupMenu();
		JMenuItem retryImmediatlyMenuItem = new JMenuItem(RESOURCE_BUNDLE.getString("RetryImmediately"));
		retryImmediatlyMenuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				_mustRetryImmediately = true;
			}
		});
		_popupMenu.add(retryImmediatlyMenuItem);

		// MouseListener
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridx = 0;

		MouseAdapter popupListener = new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				maybeShowPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				maybeShowPopup(e);
			}

			private void maybeShowPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					_popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		};

		// JPanel
		JPanel statusPanel = new JPanel(layout);
		statusPanel.addMouseListener(popupListener);

		// JTextField: connectionDetails
		final JTextField connectionDetailsField = new JTextField(connectionDetails, 10);
		connectionDetailsField.setEditable(false);
		layout.setConstraints(connectionDetailsField, constraints);
		connectionDetailsField.addMouseListener(popupListener);
		statusPanel.add(connectionDetailsField);

		// JLabel: logo
		JLabel imageLabel = new JLabel();
		imageLabel.setIcon(new ImageIcon(Images.getSplashImage()));
		layout.setConstraints(imageLabel, constraints);
		statusPanel.add(imageLabel);

		// JTextField: status
		_status = new JTextField(10);
		_status.setEditable(false);
		_status.addMouseListener(popupListener);
		layout.setConstraints(_status, constraints);
		statusPanel.add(_status);

		// JProgressBar: progress
		_progress = new JProgressBar();
		_progress.setStringPainted(true);
		_progress.setString("");
		_progress.addMouseListener(popupListener);
		_progress.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					_mustRetryImmediately = true;
				}
			}
		});

		layout.setConstraints(_progress, constraints);
		statusPanel.add(_progress);

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				_rootView.setTitle(title);
				_rootView.setIcon(Images.getWindowIcon());
				_rootView.setContent(statusPanel);
				
				_rootView.getWindow().pack();
				_rootView.setLocationRelativeTo(null);

				_rootView.setResizable(false);

				_rootView.setVisible(true);

			}
		});


	}

	/**
	 * Set the status text
	 * 
	 * @param  status  the status text to show.
	 */
	void setStatus(final String status) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				_status.setText(status);
				_status.setCaretPosition(0);
				_status.setToolTipText(status);

				_progress.setMaximum(100);
				_progress.setString("");
				_progress.setValue(0);
			}
		});
	}

	/**
	 * Setup the progress bar.
	 * 
	 * @param  maxValue  the maximum value.
	 */
	void setupProgress(final int maxValue) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				_progress.setString("");
				_progress.setIndeterminate(false);
				_progress.setMaximum(maxValue);
				_progress.setValue(0);
			}
		});
	}

	/**
	 * Show the progress bar in indefinite mode.
	 */
	void setProgressIndeterminate() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				_progress.setString("");
				_progress.setIndeterminate(true);
			}
		});
	}

	/**
	 * Update the progress bar.
	 * 
	 * @param message  the message to show within the progress bar.
	 * @param value    the current value.
	 * 
	 * @return true if someone clicked to skip the wait.
	 */
	boolean updateProgress(final String message, final int value) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				_progress.setString(message);
				_progress.setValue(value);
			}
		});

		if (_mustRetryImmediately) {
			_mustRetryImmediately = false;
			return true;
		}
		return false;
	}

	/**
	 * Close the {@link OIRootView}.
	 */
	void close() {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {

				@Override
				public void run() {
					if (_rootView != null) {
						_rootView.close();
						_rootView = null;
					}
				}
			});
		} catch (InterruptedException e) {
			_logger.warn("Closing status window interrupted");
		} catch (InvocationTargetException e) {
			_logger.error("Could not close status window", e.getCause());
		}
	}

}
