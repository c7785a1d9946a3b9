package de.melletor.service.swing;

import de.melletor.oistarter.OIEnvironment;
import de.melletor.oistarter.OIException;
import de.melletor.oistarter.OIRootView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A simple class which opens a status window
 * upon invoking and allows to output status information
 * related to startup procedure of a client that
 * connects to a ZService.
 */
public class ClientSplashScreen {

    /****************************************************************************************
     **
     *                    C O N S T R U C T O R S, A T T R I B U T E S and M E T H O D S
     **
     ****************************************************************************************
     **/

    /**
     * Constructor
     */
    public ClientSplashScreen() {
    }

    public ClientSplashScreen(final OIEnvironment environment, final OIRootView rootView, final String host, final int port, final String zml, final Image windowIcon, final Image reconnectImage) {
        try {
            // If initialising fails, the caller's existing root view is used. If there is none,
            // _rootView stays null and no window is shown, although output still updates the
            // status field.
            _rootView = environment.initRootView();
        } catch (OIException e) {
            if (rootView != null) {
                // there is a pre existing root view (e.g. browser) so we can use this for the connect
                _logger.info("Could not init root view but can use existing root view");
                _rootView = rootView;
            } else {
                // we really have no UI
                _logger.error("Could not init root view", e);
            }
        }

        // Components are built on the calling thread; only attaching them to the root view is done
        // on the event dispatch thread.
        final JPanel mainPanel = new JPanel(new BorderLayout());
        final JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new BorderLayout());
        final JPanel fixedInfoPanel = new JPanel();
        fixedInfoPanel.setLayout(new BorderLayout());

        final JLabel label = new JLabel("  " + host + ":" + port + "   ");
        fixedInfoPanel.add(label, "Center");

        final JProgressBar progressBar = new JProgressBar();
        // The height of 3 keeps the indeterminate bar as a thin strip beside the host label.
        progressBar.setPreferredSize(new Dimension(30, 3));
        progressBar.setIndeterminate(true);
        fixedInfoPanel.add(progressBar, "East");

        statusPanel.add(fixedInfoPanel, "East");

        _statusBar = new JTextField();
        _statusBar.setEditable(false);
        statusPanel.add(_statusBar, "Center");

        mainPanel.add(statusPanel, "South");

        final JLabel splashLabel = new JLabel();
        if (reconnectImage != null) {
            splashLabel.setIcon(new ImageIcon(reconnectImage));
        }
        mainPanel.add(splashLabel, "Center");

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                if (_rootView != null) {
                    _rootView.setTitle(zml);
                    _rootView.setIcon(windowIcon);
                    _rootView.setContent(mainPanel);
                    // A fixed 505 by 280 window, centred on screen and not resizable.
                    _rootView.setSize(new Dimension(505, 280));
                    _rootView.setLocationRelativeTo(null);
                    _rootView.setResizable(false);
                    _rootView.setVisible(true);
                }
            }
        });
    }

    /**
     * @return the root view showing the status window
     */
    public OIRootView getRootView() {
        return _rootView;
    }

    /**
     * Close the status window.
     */
    public void close() {
        try {
            // Must not be called from the event dispatch thread, because invokeAndWait throws an
            // Error there. Since the queue runs in order, this runs after the show task queued by
            // the constructor.
            SwingUtilities.invokeAndWait(new Runnable() {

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

    /**
     * Output a status message in the status bar.
     *
     * @param output the message to output
     */
    public void output(final String output) {
        // Runs on the event dispatch thread. After close the field still exists, so the text is
        // set but no longer visible.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (_statusBar != null) {
                    _statusBar.setText(output);
                }
            }
        });
    }

    private static final long serialVersionUID = 1L;

    private static final Log _logger = LogFactory.getLog(ClientSplashScreen.class);

    private OIRootView _rootView;
    private JTextField _statusBar;
}
