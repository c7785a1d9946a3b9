/*
 * Stands in for the real client until connection details are complete and resources are loaded. On
 * startup it either shows a form asking for host, port, zlpService and further login properties
 * when any is missing, or starts a background thread that uses ResourceLoader to obtain the real
 * OIClient, which it then starts. Confirming the form feeds the values back into the same startup
 * decision. The run flag, the loaded client, the form and the loader thread are all guarded by the
 * proxy's monitor. Shutdown takes these references under that lock but closes, joins and shuts
 * them down outside it.
 */
package de.melletor.oistarter.microkernel;

import de.melletor.oistarter.OIClient;
import de.melletor.oistarter.OIEnvironment;
import de.melletor.oistarter.OIException;
import de.melletor.oistarter.OIRootView;
import de.melletor.oistarter.logging.Log;
import de.melletor.oistarter.logging.LogFactory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class OIClientProxy implements OIClient {
  
  private final static Log _logger =
    LogFactory.getLog(OIClientProxy.class);

  private static final ResourceBundle RESOURCE_BUNDLE =
    ResourceBundle.getBundle(OIClientProxy.class.getName());

  private final OIEnvironment _environment;

  private String _host;
  private int _port;
  private final Properties _loginProperties;
  
  private ConnectDetailsRequestor _connectDetailsRequestor;
  private ResourceLoaderThread _resourceLoaderThread;
  private OIClient _client;
  /**
   * True between startup and shutdown; a form confirmation or a finished resource load arriving
   * after shutdown sees false and is dropped.
   */
  private boolean _mustRun;
  
  /**
   * Only stores the arguments; nothing starts until startup. The login properties object is kept
   * as given and later merged into by updateConnectionDetails.
   */
  public OIClientProxy(OIEnvironment environment, String host, int port, Properties loginProperties) throws OIException {
    _environment = environment;
    
    _host = host;
    _port = port;
    _loginProperties = loginProperties;
  }
  
  @Override
  public void startup() {
    // The lock makes a second concurrent startup see the flag already set, so only one startup
    // path is ever begun per run.
    synchronized(this) {
      if (!_mustRun) {
        _logger.info("Startup");
        
        _mustRun = true;
        
        doStartup();
      } else {
        _logger.warn("Startup ignored because this is already running");
      }
    }
  }
  
  /**
   * Always called with the proxy lock held. Any missing value opens the form instead of loading:
   * host "h", port 0 gives the form, while host "h", port 8080 and a non-empty zlpService start
   * the loader thread.
   */
  private void doStartup() {
    String zlpService = _loginProperties.getProperty("zlpService");
    try {
      if (_host == null || _host.isEmpty() ||
          _port <= 0 ||
          zlpService == null || zlpService.isEmpty()) {
        _connectDetailsRequestor = new ConnectDetailsRequestor();
      } else {
        _resourceLoaderThread = new ResourceLoaderThread();
        _resourceLoaderThread.start();
      }
    } catch (final OIException e) {
      //report the error and shut down in a separate thread
      new Thread() {
        @Override
        public void run() {
          _logger.error("Could not start", e);
          ErrorHelper.showErrorMessage(RESOURCE_BUNDLE.getString("Error"), RESOURCE_BUNDLE.getString("CouldNotStart"), e);
          _environment.shutdownClient();
        }
      }.start();
    }
  }
    
  /**
   * Called when the form is confirmed; ignored if shutdown happened meanwhile. New properties are
   * merged over the old ones, so keys absent from the form keep their values. If the values are
   * still incomplete, doStartup opens a fresh form.
   */
  private void updateConnectionDetails(String host,
      int port,
      Properties loginProperties) {
    synchronized(this) {
      if (_mustRun) {
        _host = host;
        _port = port;
        _loginProperties.putAll(loginProperties);
        
        _connectDetailsRequestor = null;
        
        doStartup();
      }
    }
  }
  
  @Override
  public void shutdown() {
    // References are copied and cleared under the lock, then acted on outside it, because the
    // loader thread's run also synchronizes on the proxy and joining it while holding the lock
    // could block forever.
    ConnectDetailsRequestor connectDetailsRequestor = null;
    ResourceLoaderThread resourceLoaderThread = null;
    OIClient client = null;
    synchronized(this) {
      if (!_mustRun) {
        _logger.warn("Shutdown ignored because this is not running");
        return;
      } else {
        _logger.info("Shutdown");
        
        _mustRun = false;
        
        if (_connectDetailsRequestor != null) {
          connectDetailsRequestor = _connectDetailsRequestor;
          _connectDetailsRequestor = null;
        }
        
        if (_resourceLoaderThread != null) {
          resourceLoaderThread = _resourceLoaderThread;
          _resourceLoaderThread = null;
        }
        
        if (_client != null) {
          client = _client;
          _client =  null;
        }
      }
    }
    
    if (connectDetailsRequestor != null) {
      connectDetailsRequestor.close();
    }
    
    if (resourceLoaderThread != null) {
      // Closes the loader if run hasn't finished with it yet; join then waits for run to return.
      resourceLoaderThread.shutdown();
      //Now wait until thread has terminated
      try {
        resourceLoaderThread.join();
      } catch (InterruptedException e) {
        // An interrupt only ends the wait; the client shutdown below still runs.
        _logger.error("Interrupted while shutdown resource loader", e);
      }
    }
    
    if (client != null) {
      client.shutdown();
    }
  }

  @Override
  public void closeRequest() {
    //forward the close request in a separate thread
    new Thread() {
      @Override
      public void run() {
        OIClient client;
        synchronized(OIClientProxy.this) {
          client = _client;
        }
        if (client != null) {
          try {
            client.closeRequest();
            return;
          } catch (AbstractMethodError e) {
            _logger.warn("Old implementation of OIClient does not support forwarding close request");
            _logger.warn("Do hard shutdown instead");
          } catch (Throwable th) {
            _logger.warn("Could not invoke closeRequest() on " + client, th);
          }
        }
        
        // Also reached when no client is loaded yet, e.g. while the form is showing or resources
        // are still loading.
        _environment.shutdownClient();
      }
    }.start();
  }
  
  /**
   * Its constructor runs on the starting thread, so an OIException from creating the
   * ResourceLoader reaches the catch in doStartup rather than this thread.
   */
  private class ResourceLoaderThread extends Thread {
    private ResourceLoader _resourceLoader;
    
    private ResourceLoaderThread() throws OIException {
      super("ResourceLoader(" + _host + ":" + _port + ")");
      
      _resourceLoader = new ResourceLoader(_environment, 
          _host,  
          _port, 
          _loginProperties);
    }
    
    @Override
    public void run() {
      try {
        ResourceLoader resourceLoader;
        // The thread's own monitor guards the loader reference shared with shutdown(); the
        // reference is copied so makeResourcesAvailable runs without that lock, letting shutdown
        // close the loader concurrently.
        synchronized(this) {
          resourceLoader = _resourceLoader;
        }
        // Null means shutdown() ran before this thread got going.
        if (resourceLoader == null) {
          return;
        }
        OIClient client = resourceLoader.makeResourcesAvailable();
        synchronized(this) {
          _resourceLoader = null;
        }
        synchronized(OIClientProxy.this) {
          // A client loaded after shutdown is neither stored nor started.
          if (_mustRun) {
            _client = client;
            _client.startup();
          }
        }
      } catch (OIException e) {
        // Load failures are reported and end the client from this thread.
        _logger.error("Could not start", e);
        ErrorHelper.showErrorMessage(RESOURCE_BUNDLE.getString("Error"), RESOURCE_BUNDLE.getString("CouldNotStart"), e);
        _environment.shutdownClient();
      }
    }
    
    private void shutdown() {
      synchronized(this) {
        if (_resourceLoader != null) {
          _resourceLoader.close();
          _resourceLoader = null;
        }
      }
    }
  }
  
  /**
   * Builds the connection form in its constructor and shows it in the environment's root view on
   * the event thread. Confirm parses the fields and hands them to updateConnectionDetails; cancel
   * shuts the client down.
   */
  private class ConnectDetailsRequestor implements ActionListener {
    private OIRootView _rootView;
    
    private JTextField _hostInput;
    private JTextField _portInput;
    private JTextField _zlpServiceInput;
    private JTextField _loginPropertiesInput;
    private JButton _confirmButton;
    private JButton _cancelButton;
    
    /**
     * The window's default button before the form took over, put back on close.
     */
    private JButton _oldDefaultButton;
    
    private ConnectDetailsRequestor() throws OIException {
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      // With gridx fixed and the default relative gridy, each add goes below the previous one in
      // the same column.
      constraints.gridx = 0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 5, 5, 5);
      
      final JPanel panel = new JPanel(layout);
      panel.add(new JLabel(RESOURCE_BUNDLE.getString("Host")), constraints);
      panel.add(new JLabel(RESOURCE_BUNDLE.getString("Port")), constraints);
      panel.add(new JLabel(RESOURCE_BUNDLE.getString("Service")), constraints);
      panel.add(new JLabel(RESOURCE_BUNDLE.getString("Properties")), constraints);
      
      //fill everything up
      constraints.weighty = 1.0;
      panel.add(new JPanel(), constraints);
      constraints.weighty = 0.0;
      
      // Second column: text fields that stretch to the available width.
      constraints.gridx = 1;
      constraints.weightx = 1.0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      _hostInput = new JTextField();
      if (_host != null) {
        _hostInput.setText(_host);
      }
      panel.add(_hostInput, constraints);
      _portInput = new JTextField();
      // A port of 0 or less leaves the field empty.
      if (_port > 0) {
        _portInput.setText("" + _port);
      }
      panel.add(_portInput, constraints);
      
      _zlpServiceInput = new JTextField();
      String zlpService = _loginProperties.getProperty("zlpService"); //$NON-NLS-1$
      if (zlpService != null) {
        _zlpServiceInput.setText(zlpService);
      }
      panel.add(_zlpServiceInput, constraints);
      
      _loginPropertiesInput = new JTextField();
      // Other properties are shown as space-separated "key=value" pairs, e.g. "a=1 b=2";
      // zlpService is left out because it has its own field.
      StringBuffer loginProperties = new StringBuffer();
      for (String key : _loginProperties.stringPropertyNames()) {
        if (!"zlpService".equals(key)) {
          String value = _loginProperties.getProperty(key);
          if (loginProperties.length() > 0) loginProperties.append(" "); //$NON-NLS-1$
          loginProperties.append(key).append("=").append(value); //$NON-NLS-1$
        }
      }
      _loginPropertiesInput.setText(loginProperties.toString());
      panel.add(_loginPropertiesInput, constraints);
      
      JPanel buttonPanel = new JPanel(new GridBagLayout());
      constraints.fill = GridBagConstraints.NONE;
      constraints.gridx = 0;
      _confirmButton = new JButton(RESOURCE_BUNDLE.getString("Confirm"));
      _confirmButton.addActionListener(this);
      buttonPanel.add(_confirmButton, constraints);
      
      constraints.gridx = 1;
      _cancelButton = new JButton(RESOURCE_BUNDLE.getString("Cancel"));
      _cancelButton.addActionListener(this);
      buttonPanel.add(_cancelButton, constraints);
      
      constraints.weighty = 1.0;
      panel.add(new JPanel(), constraints);
      constraints.weighty = 0.0;
      
      // The button panel spans both columns and sits at the bottom right.
      constraints.gridx = 0;
      constraints.weighty = 1.0;
      constraints.gridwidth = 2;
      constraints.anchor = GridBagConstraints.SOUTHEAST;
      panel.add(buttonPanel, constraints);
      
      
      // Fetched on the constructing thread; configuring and showing happens on the event thread.
      _rootView = _environment.initRootView();
      
      //must be executed in awt thread
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          Window window = _rootView.getWindow();;
          if (window instanceof JFrame) {
            // Making confirm the default button lets Enter submit the form; the previous default
            // is saved for close.
            _oldDefaultButton = (((JFrame)window).getRootPane().getDefaultButton());
            ((JFrame)window).getRootPane().setDefaultButton(_confirmButton);
          }
          
          _rootView.setTitle(RESOURCE_BUNDLE.getString("RequestConnectDetails")); //$NON-NLS-1$
          _rootView.setIcon(Images.getWindowIcon());
          _rootView.setContent(panel);
          _rootView.setSize(new Dimension(350, 210));
          _rootView.setLocationRelativeTo(null);
          _rootView.setResizable(false);
          _rootView.setVisible(true);
        }
      });
    }
    
    /**
     * Removes the listeners first so later clicks do nothing. Called from actionPerformed on the
     * event thread or from shutdown on another thread; in the latter case invokeAndWait blocks
     * until the window is closed.
     */
    private void close() {
      _confirmButton.removeActionListener(this);
      _cancelButton.removeActionListener(this);
      
      if (SwingUtilities.isEventDispatchThread()) {
        Window window = _rootView.getWindow();
        if (window instanceof JFrame) {
          ((JFrame)window).getRootPane().setDefaultButton(_oldDefaultButton);
        }
        _rootView.close();
        _rootView = null;
      } else {
        try {
          SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
              Window window = _rootView.getWindow();;
              if (window instanceof JFrame) {
                ((JFrame)window).getRootPane().setDefaultButton(_oldDefaultButton);
              }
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
    
    @Override
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      if (_confirmButton == source) {
        String host = _hostInput.getText();
        int port;
        try {
          // Non-numeric input shows an error and keeps the form open. A number such as 0 passes
          // here, and doStartup then opens a new form.
          port = Integer.parseInt(_portInput.getText());
        } catch (NumberFormatException nfe) {
          ErrorHelper.showErrorMessage(RESOURCE_BUNDLE.getString("Error"), RESOURCE_BUNDLE.getString("PortIsNoNumber"), null); //$NON-NLS-1$
          return;
        }
        
        Properties loginProperties = new Properties();
        loginProperties.put("zlpService", _zlpServiceInput.getText());
        // Tokens are split on single whitespace characters and then on "=". Tokens without a
        // value, including empty ones from double spaces, are skipped. "a=b=c" stores only a=b.
        String[] loginPropertiesString = _loginPropertiesInput.getText().split("\\s"); //$NON-NLS-1$
        for (int i=0; i <loginPropertiesString.length; i++) {
          String string=loginPropertiesString[i];
          String[] strings = string.split("="); //$NON-NLS-1$
          if (strings.length > 1) {
            loginProperties.put(strings[0], strings[1]);
          }
        }
        
        // The form is closed before updateConnectionDetails, which may open a new form in the same
        // root view.
        close();
        
        updateConnectionDetails(host, port, loginProperties);
        
        //server will be started if all parameter are given
      } else if (_cancelButton == source) {
        //shut down in a separate thread
        new Thread() {
          @Override
          public void run() {
            _environment.shutdownClient();
          }
        }.start();
      }
    }
  }
  
}
