package de.melletor.service;

import de.melletor.oistarter.OIEnvironment;
import de.melletor.oistarter.OIException;
import de.melletor.oistarter.OIRootView;
import de.melletor.oistarter.swing.SwingOIStarter;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.ClientSettings;
import de.melletor.opint.oic.browser.Browser;
import de.melletor.opint.oic.browser.Channel;
import de.melletor.opint.oic.browser.Kernel;
import de.melletor.opint.oic.browser.Location;
import de.melletor.remote.ForwardException;
import de.melletor.remote.RemoteReceiver;
import de.melletor.remote.StreamConnector;
import de.melletor.service.swing.ClientSplashScreen;
import de.melletor.service.swing.LocationImpl;
import de.melletor.util.PropertyHelper;
import de.melletor.util.appnotification.AppNotificationListener;
import de.melletor.util.appnotification.AppNotificationService;
import de.melletor.util.logging.Logging;
import de.melletor.util.timer.Timer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.apache.commons.logging.LogFactory;

/**
 *
 * A Presentation Browser for Opera Server based Applications.<BR>
 * It allows to connect to a zlpService on a Token Server then uses the Token returned to connect to a Model Service.<BR>
 * The default connections parameters can be set from a given property file.<BR>
 * Any Opera Client can be customized and started up by extending this class. <BR>
 *
 * Supported Operations:
 * 	  - Creation of new locations
 * 	  - Registration of new location users,<BR>
 *	  - Connection failure notification,<BR>
 *	  - issue Exit Request,<BR>
 *	  - invoke Locations Close ,<BR>
 *	  - show messages to user
 *
 */
public class OIBrowser implements Browser,
								  de.melletor.oistarter.OIClient
{
	public static final String ZLP_HOST= "zlpHost";
	public static final String ZLP_WINDOW_ICON = "zlpWindowIcon";
	public static final String ZLP_RECONNECT_IMAGE = "zlpReconnectImage";
	public static final String ZLP_APP_NOTIFICATION_PORT = "zlpAppNotificationPort";
	public static final String ZLP_LOOK_AND_FEEL = "zlpLookAndFeel";
	private final org.apache.commons.logging.Log _logger;

	private final OIEnvironment _oiEnvironment;
	
	// one rootView for all locations
	private static OIRootView _rootView;


    private WindowEntryList         _windowEntryList;
	
	/**
	 * The Locations Map : location name -> Location obejct
	 */
	private Map             <String,Location> _locationsMap = new LinkedHashMap <String,Location>();
	private Object locationsLock=new Object();
	private StreamConnector _streamConnector;

	/**
	 *  The Browser Channel
	 */
	private Channel _channel;

	/*
         * Parameters for connection to TM
         */
	private final String 		  _host;
	private final int 	          _port;
	private final String 		  _zlpService ;
	private Properties            _loginProperties;
	private AppNotificationService _appNotificationService;
	// win client :  win icon for the window 
	private final Image _windowIcon;
	private final Image _reconnectImage;
	
	// set this variable before starting the first client
	private static boolean         _isWindowsOs=true;

	// use next value as index for detail views
	private static int             _detailViewIndex=0;
	
	/**
	 * implementation version of this package
	 */
	private static String          VERSION = OIBrowser.class.getPackage().getImplementationVersion();

	private ClientSplashScreen _splashScreen; 
	private boolean 	          _mustRun;
	private final Object          _syncMonitor = new Object();
	
	static
	{
		registerProtocolHandlers();
	}

	private static void registerProtocolHandlers()
	{
		// try to register opera protocols
		final String pkgs = System.getProperty("java.protocol.handler.pkgs");

		final String pkg = "de.melletor.protocols";

		if (pkgs == null)
		{
			System.setProperty("java.protocol.handler.pkgs", pkg);
		}
		else if (pkgs.indexOf(pkg) == -1)
		{
			final String ps = pkgs + "|" + pkg;
			System.setProperty("java.protocol.handler.pkgs", ps);
		}
	}

	protected OIBrowser()
	{
	    _logger = org.apache.commons.logging.LogFactory.getLog(OIBrowser.class);
	    
	    _oiEnvironment = null;
	    
		_host = null;
		_port = 0;
		_zlpService = null;
		_windowIcon = null;
		_reconnectImage = null;
	}

	/**
	 * Create a new Browser connected to the application .<BR>
	 *
	 * Calls the Connection Server knowing the service name and returns 
	 * a token.<BR>
	 * Creates the top level frame and connects to the ModelServer 
	 * presented by the Token.<BR> 
	 *  Architecture Level: Wiring (WL).<BR> 
	 *
	 * @param oiEnvironment - Hold the RootView to be used for setting loadingView into the RootView
	 * @param host a String containing the host name
	 * @param port the Server socket port (e.g.: 3333)
	 * @param propertyFile property file location
	 * @param loginProperties login properties
	 * @exception OIException the Error Message
	 **/
	public OIBrowser(OIEnvironment oiEnvironment, final String host,
					 final int port,
					 String propertyFile,
					 Properties loginProperties) throws OIException
	{
		_oiEnvironment = oiEnvironment;
		
		_host = host;
		_port = port;
		
		if (propertyFile == null)
		{
			propertyFile = System.getProperty("de.melletor.util.PropertyHelper.fileName");
		}
		
		// re-init global properties
		if (propertyFile != null)
		{
			Properties loginAndSystemProperties = new Properties (System.getProperties());
			loginAndSystemProperties.putAll(loginProperties);
			final String pfURL = convertClasspathURL(propertyFile);
			PropertyHelper.reInit(pfURL, loginAndSystemProperties);
		}
		
		_loginProperties =  PropertyHelper.getProperties();
		for(final String key:loginProperties.stringPropertyNames())
		{
			_loginProperties.put(key,loginProperties.getProperty(key));
		}	

		// initialize logging
		Logging.initialize();
		_logger = org.apache.commons.logging.LogFactory.getLog(OIBrowser.class);

		_logger.info ("OIBrowser version " + VERSION);
		_logger.info("JDK version " + System.getProperty("java.version"));

		final String osName = System.getProperties().getProperty("os.name");
		_isWindowsOs = osName.indexOf("Linux") < 0;
		_logger.info("OS name " + osName);
		_logger.info("IsWindowOS " + _isWindowsOs);

		/*
         * Get the ZLP Service from loginProperties.
         */
		_zlpService = _loginProperties.getProperty("zlpService");
		if (getZlpService() == null)
		{
			throw new OIException("zlpService not specified");
		}

		replaceWithWorkingUrl(ZLP_WINDOW_ICON, "windowicons/images/znt.jpg");
		replaceWithWorkingUrl(ZLP_RECONNECT_IMAGE, "splash/zac.gif");
		
		_windowIcon = loadImage(ZLP_WINDOW_ICON);
	    _reconnectImage = loadImage(ZLP_RECONNECT_IMAGE);

		initLookAndFeel();

		setUIDefaults(System.getProperties());

		
		/*
		 * if zlpHost couln't be found in the properties, replace it with the 
		 * local hostname
		 */
		if (!_loginProperties.containsKey(ZLP_HOST))
        {
            try
            {
				_loginProperties.setProperty(ZLP_HOST,InetAddress.getLocalHost().getHostName());
            }
            catch (final UnknownHostException e)
            {
            	_logger.warn ("Could not init "+ZLP_HOST ,e);
            }
        }
		_windowEntryList = new WindowEntryList();
	}

	private void replaceWithWorkingUrl(String key, String defaultValue) {
		String value = _loginProperties.getProperty(key);
		if(value==null){
			value = defaultValue;
		}		
		_loginProperties.setProperty(key,convertClasspathURL(value));
	}

	private Image loadImage(String key) {
		String imageSource = _loginProperties.getProperty(key);
		if(imageSource != null){
			try
		    {		
				final URL imageUrl=new URL(convertClasspathURL(imageSource));
		    	imageUrl.openStream().close();
		    	return Toolkit.getDefaultToolkit().createImage(imageUrl);
		    }
			catch(Exception e)
			{
				_logger.error("Could not load " + key + " from " + imageSource,e);
		    	return null;
			}
			
		}else{
			return null;
		}
	}

	/**
	 * Start up the OIBrowser
	 */
	public void startup()
	{
		if(_oiEnvironment instanceof SwingOIStarter)
		{
			PrintHandler.registerPrintHandler();
		}
		
		// start service for app notification
		// to be able to issue reconnect notification to client 
		startAppNotificationService();
		
		startNewConnection();
	}

	/**
	 * Shut down the OIBrowser.
	 */
	public synchronized void shutdown()
	{
		PrintHandler.unregisterPrintHandler();
		
		stopAppNotificationService();
		
		synchronized(_syncMonitor)
		{
			_mustRun=false;
			if(_splashScreen != null)
			{
				_syncMonitor.notifyAll();
			}
		}
		
		closeCurrentConnection();
		
		
		//
		// finish all loggers and release resources
		//
		LogFactory.getFactory().release();
		
		Timer.cleanup();
	}

	public void closeRequest()
	{
		// TODO: respect the modality
		//
		// let first location do a close request
		// if there is no location, shut down OIBrowser
		final Iterator <Location>it=_locationsMap.values().iterator();
		if(it.hasNext())
		{
			Location location =it.next();
			((LocationImpl)location).doWindowClosing();
		}
		else
		{
			// shutdown OIBrowser
			_oiEnvironment.shutdownClient();
		}
	}
	private void removeSplashScreen()
	{
		synchronized(_syncMonitor)
		{
			if(_splashScreen != null)
			{
				_splashScreen.close();
				_splashScreen=null;
			}
		}
	}
	private Location createBrowserLocation(String locationName)
	{
		// first top level / modal location
		// tell the oi starter to try to init and use hostable root view
		if(_locationsMap.size() == 0)
		{
			try
			{
				_rootView = _oiEnvironment.initRootView();
				return new LocationImpl(_rootView, locationName, this);
			}
			catch (OIException e)
			{
				_logger.error("Could not init root view", e);
			}
		}

		return new LocationImpl(locationName, this);
	}
	
	/**
	 * Create Browser Location for modal top level windows.
	 */
	private Location createBrowserLocation(String locationName, Location parentLocation, boolean modal)
	{
		return new LocationImpl(locationName, this, parentLocation, modal);
	}
	
	private synchronized void closeCurrentConnection()
	{
		if (_channel != null)
		{
			_logger.info("");
			_logger.info("Channel summary : " + _channel);
			_logger.info("");
			_logger.info("Locations summary:");
			synchronized (locationsLock)
			{
				for (final String key : _locationsMap.keySet())
				{
					final Location loc=_locationsMap.get(key);
					_logger.info("key=" + key + " ,Location=" + loc + " owner " + loc.getOwner());
				}
			}


			// if there is no channel
			// log error and return
			if (_channel == null)
			{
				final String errMessage = "ERROR:Channel "+ _channel + "was already released!!";
				_logger.error(errMessage,new Exception());
				return;
			}

			// release channel
			_channel.releaseChannel();
			_logger.debug(" Channel " + _channel + " was released and disconnected.");
			_channel = null;
			// close locations :
			try
			{
				synchronized (locationsLock)
				{
					for (final Location location : _locationsMap.values())
					{
						_logger.info("closed location " + location);
						location.close();
					}
					// clear location map
					_locationsMap.clear();
				}
			}
			catch (final Exception e)
			{
				_logger.error("Could not close current location",e);
			}
			_streamConnector.close();
			_streamConnector = null;
		}
	}
	
	/**
	 * Connects to OIServer with using  the property settings and establish a new Channel.<BR>
	 */
	private void startNewConnection()
	{
		synchronized(_syncMonitor)
		{
			_mustRun=true;
		}
		// run this in a separate thread
		new Thread("OIBrowserStarter")
		{
			public void run()
			{
				_logger.debug("start new connection");
				int failures = 0;
				final String connectDelayStr = PropertyHelper.getProperty("OIBrowser.connectDelay", "3000");
				int connectDelay = Integer.valueOf(connectDelayStr);
				
				synchronized (_syncMonitor)
				{
					_splashScreen = new ClientSplashScreen(_oiEnvironment, _rootView, _host, _port, getZlpService(),getWindowIcon(),_reconnectImage);
					if (_splashScreen.getRootView() != null)
					{
						_rootView = _splashScreen.getRootView();
					}
					boolean connectionOk = false;
					while (_mustRun && !connectionOk)
					{
						Socket socket = null;
						try
						{
							_logger.debug(" Presentation request for service " + getZlpService());
							_splashScreen.output("Connect : " + getZlpService());

							/*
							 * Transform the zlpService string into
							 * serviceName and modelName:
							 * on input:
							 * Demo.studium.demodb.doz_verw_modell,
							 * on return:
							 * serviceName = Demo
							 * modelName = studium.demodb.doz_verw_modell
							 */
							final StringTokenizer tok = new StringTokenizer(getZlpService(), ".");
							if ((tok.countTokens() < 2) && !(tok.countTokens() == 1 && getZlpService().endsWith(".")))
							{
								throw new Exception("Malformed ZML: " + getZlpService());
							}
							final String servName = tok.nextToken();
							String modelName = "";
							while (tok.hasMoreTokens())
							{
								modelName = modelName + "." + tok.nextToken();
							}
							if (modelName.length() > 0)
							{
								modelName = modelName.substring(1);
							}
							// Create a Socket for the connection
							// to the Token Server:
							socket = new Socket(_host, _port);
							// Create a Streamconnector
							final DataInputStream input = new DataInputStream(new BufferedInputStream(
									socket.getInputStream()));
							final DataOutputStream output = new DataOutputStream(new BufferedOutputStream(
									socket.getOutputStream()));
							_streamConnector = new StreamConnector(input, output);
							// Unify the host name ...
							final String browserName = (_loginProperties.getProperty("zlpHost") + "." + System
									.identityHashCode(this)).replace('.', '_');
							// ...then send a ModelRequest
							// containing the unified host name
							// and the zml data to the Token
							// Server:
							final String requestID = "OIRequest";
							output.writeChars(requestID);
							output.writeUTF("ShowModel");
							output.writeUTF(servName);
							output.writeUTF(modelName);
							output.writeUTF(browserName);
							
							
							// write all login properties
							for(final String key:_loginProperties.stringPropertyNames())
							{
								output.writeBoolean(true);
								output.writeUTF(key);
								output.writeUTF(_loginProperties.getProperty(key));
							}
							output.writeBoolean(false);
							
							output.flush();
							/*
							 * Then read the answer: if "ERROR",
							 * read the error message, close the
							 * stream connector and throw an
							 * exception containing the error
							 * message.
							 */
							final String reply = input.readUTF();
							if ("ERROR".equals(reply))
							{
								String message = input.readUTF();
								_streamConnector.close();
								throw new RemoteException(message);
							}
							// Something like :
							// "Request Demo.studium.demodb.model successfully processed."
							System.out.println("Request " + servName + "." + modelName + ": " + reply);
							System.out.println(input.readUTF());

							// Get a new KernelClient, Channel ...
							_logger.info("Browser: open channel...");
							final Kernel kernel = new Kernel();
							_channel = kernel.openChannel(OIBrowser.this, _loginProperties);
							_channel.setBrowserName(browserName);
							_channel.setChannelId(0);
							_logger.info("Browser: open channel done.");
							_logger.info("Browser: write channel.");
							// ...and write the channel ID
							// to the Token Server:
							final String channelKey = 0 + "/" + System.identityHashCode(this);
							output.writeUTF(channelKey);
							output.flush();

							_logger.info("Browser: written channel.");
							if (_channel instanceof ClientKernel)
							{
								_logger.info("Browser: setting server channel.");
								((ClientKernel) _channel).setServerChannel(_streamConnector);
							}
							_streamConnector.setName("OI_receiver" + channelKey);


							
							if (!_isWindowsOs)
							{
								removeSplashScreen();
							}
							/*
							 * Start listening .
							 * Every received data unit is
							 * transferrred to a ByteStream from
							 * which the Channels receive() or
							 * receiveReturn() is called.
							 */
							_streamConnector.startListening(new RemoteReceiver()
							{
								public void receiveClosed()
								{

								}

								public void receive(final byte[] data)
								{
									try
									{
										_logger.debug("rec data. length:" + data.length);
										final ByteArrayInputStream bais = new ByteArrayInputStream(
												data);
										final DataInputStream dis = new DataInputStream(bais);
										// skip the code
										dis.readInt();
										try
										{
											_channel.receive(bais);
										}
										catch(NullPointerException ignored)
										{
										//ignore receiving event after closed this connector
										}
									}
									catch (final Throwable e)
									{
										_logger.error("RemoteReceiver.receive()",e);
									}
								}

								public byte[] receiveReturn(final byte[] data)
								{
									try
									{
										if (_logger.isTraceEnabled())
										{
											_logger.trace("receiveReturn(" + data.length + " bytes)");
										}
										final ByteArrayInputStream bais = new ByteArrayInputStream(
												data);
										final DataInputStream dis = new DataInputStream(bais);
										// skip the code
										dis.readInt();
										/*
										 * calls
										 * always
										 * receiveReturn()
										 */
										final ByteArrayOutputStream baos = _channel
												.receiveReturn(bais);

										return baos.toByteArray();
									}
									catch (final Throwable e)
									{
										_logger.error("RemoteReceiver.receiveReturn()",e);
										return null;
									}
								}

							});
							connectionOk = true;
						}
						catch (final Throwable e)
						{
							if (socket != null)
							{
								try
								{
									socket.close();
								}
								catch (final IOException closeEx)
								{
									_logger.debug("Could not close socket", closeEx);
								}
							}
							failures++;
							_logger.info(" presentation_req at ServiceManagement raised:" + e + ". retrying..");
							_splashScreen.output("Connect : " + getZlpService() + " failed(Retries=" + failures + ")");
							try
							{
								_syncMonitor.wait(connectDelay);
							}
							catch (final java.lang.InterruptedException ie)
							{
								ie.printStackTrace();
							}
						}
						// check if the connectDelay has to be increased
						if (connectDelay < 60000)
						{
							connectDelay += getConnectDelayIncrement();
						}
					}
				}

				if (!_isWindowsOs)
				{
					removeSplashScreen();
				}

			}
		}.start();
	}

	public final void b_exitRequest(final Channel ch)
	{
		_logger.info("Browser: exit request of channel:" + ch + " Exit..");
		_oiEnvironment.shutdownClient();

	}

	
	/**
	 * Create Top Location .
	 */
	public final synchronized String b_createTopLocation(final Channel owner, 
														 final boolean modal, 
														 String locName,
														 final String parLocName)
	{
		if (_isWindowsOs)
		{
			removeSplashScreen();
		}
		_logger.info("b_createTopLocation : start create Loc,owner=" + owner + ", modal=" + modal +
				" parLocName=" + parLocName);

		Location res = null;

		synchronized(_locationsMap)
		{
			if(_locationsMap.containsKey(locName))
			{
				locName += "_" + _detailViewIndex++;
			}
		}
		
		if (!modal)
		{
			res = createBrowserLocation(locName);
			_logger.info("created not modal TopLocation " + res +" named:" + locName);
		}
		else
		{
			_logger.info("b_createTopLocation : create Modal Location");
			if (parLocName != null)
			{
				_logger.info("b_createTopLocation : create Modal Location with parent");

				// get the top location with the specified name:
				final Location parLoc = b_getLocation(parLocName);
				// create new modal loc:
				if (parLoc != null)
				{
					_logger.info("created modal TopLocation " + res +" named:" + locName);
					res = createBrowserLocation(locName, parLoc, modal);
				}
				else
				{
					_logger
							.error(
									"Found no ParentLocation with name:"+parLocName+". Please " +
									"specify as parents only models having as GUI representation " +
									"Windows or Dialogs "
									,
									new Exception());
					res=null;
				}
			}
			else
			{
				// specified location has no parent
				// will be parent of top location of (using root modality)
				// for doc based modality child will be top location 
				Location parentRootLocation = getParentRootLocation();
				
				_logger.info("b_createTopLocation : create Modal Location with no specified parent");
				if (parentRootLocation != null)
				{
					res = createBrowserLocation(locName,parentRootLocation,modal);
					_logger.info("created TopLocation named:"+res.getName()+" modal to rootLocation " +
							parentRootLocation);
				}
				else
				{
					res = createBrowserLocation(locName);
					_logger.info("created TopLocation named:"+res.getName()+" with no parent root location");
				}

			}
		}

		// add the location
		if(res != null)
		{
			synchronized(locationsLock)
			{
				_logger.debug("addedLocation :" + res.getName() + " to locations list");
				_locationsMap.put(res.getName(),res);
			}
		}
		
		if(owner != null && res != null)
		{
			((LocationImpl)res).setOwner(owner);
		}		
		
		return locName;
	}

	public final Location b_getLocation(final String location)
	{
		synchronized(locationsLock)
		{
			return _locationsMap.get(location);
		}
	}

	/**
	 * Register the Location User
	 */
	public final void b_registerLocationUser(final String locationName, 
											 final Channel user)
	{
		_logger.info("GenBrowser:Registered channel user " + user + " of location "
				+ locationName);
		synchronized(locationsLock)
		{
			if(((LocationImpl)_locationsMap.get(locationName)).getOwner()==null)
			{
				((LocationImpl)_locationsMap.get(locationName)).setOwner(user);
				_logger.debug("GenBrowser:Channel user " + user + "becomes owner of location "+ locationName);
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.browser.Browser#b_showMessage(java.lang.String, int)
	 */
	public final void b_showMessage(final String message, final int messageType)
	{
		// if messageType==0 <=>errorMessage
		if (messageType == 0)
		{
			final JOptionPane jop = new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
			Component parent = null;
			if(_rootView != null)
			{
				parent = _rootView.getWindow();
			}
			final JDialog dialog = jop.createDialog(parent, " ERROR ! ");
			dialog.setVisible(true);
		}
		else
		{ // warning message
			final JOptionPane jop = new JOptionPane(message, JOptionPane.WARNING_MESSAGE);
			final JDialog dialog = jop.createDialog(null, " WARNING ! ");
			dialog.setVisible(true);
		}
	}

	
	
	 private class CloseLocationThread extends Thread
    {
            private String _locationName;
            private Channel _locationOwner;
           
            /**
             * constructor of the class.
             * 
             *  @param locationName : name of the location to be closed.
             *  @param owner : the owner of the location. allows locatins closing only if 
             * invoked from this owner.
             * 
             */
            public CloseLocationThread(String locationName,Channel owner)
            {
                    _locationName=locationName;
                    _locationOwner=owner;
                    this.setName("CloseLocationThread:"+_locationName);
            }
           
           
            public void run()
            {
                    synchronized(locationsLock)
                    {

                            _logger.info ("GenBrowser: start close Loc:"+_locationName);

                            Location loc=_locationsMap.get(_locationName);
                            if (loc==null)
                            {
                                    String errMess="WARNING:GenBrowser:can't find Loc to close:"+_locationName;
                                    _logger.error(errMess,new Exception());
                                    return;
                            }
                            // close the location if it still has the expected location owner:
                            // if the top loc has the expected owner:
                            if (loc.getOwner()==_locationOwner)
                            {
                                    loc.close();
                                    _locationsMap.remove(_locationName);
                                    _logger.info ("Location closed: " + _locationName);
                            }
                            else
                            {
                                    String errMess="GenBrowser:can't close Loc named:"+_locationName+
                                    " /owner is: "+loc.getOwner()+",not:"
                                    +_locationOwner;
                                    _logger.error( errMess);
                                    return;
                            }

                    }
            }

    }    	

	 /**
	  *	 This method closes given location (for a secified owner channel)
	  * 	 
	  */
	public final void b_closeLocation(final String name,final Channel owner)
	{
		_logger.info ("b_CloseLocation called: "+name);

		Location oLoc = _locationsMap.get(name);

		if (oLoc == null)
		{
			_logger.error ("ERROR:GenBrowser:can't find Loc to close "+name);
			return;
		}

		CloseLocationThread clt = new CloseLocationThread(name,owner);
		if (useRootModality())
		{
			clt.start(); //close location in another thread
		}
		else
		{
			// close location in the current thread for flat modality
			clt.run();
		}

	}

	/*
	 *  to be invoked if connection failure occurred
	 *  the client is restarted
	 *
	 * @param channel : the channel that has failed
	 * @param problemDescr : description of the problem
	 */
	public final synchronized void b_connectionFailure(final Channel channel,final String problemDescr)
	{

		_logger.info ("Connection failure for channel " + channel);

		// restart the client
		new Thread()
		{
			public void run()
			{

				_logger.info ( "start reconnect   zml= "  + getZlpService());
				_oiEnvironment.restartClient(null);

			}
		}.start();
	}

	private Location getParentRootLocation()
	{
		// no parent location was specified
		// so it will be modal to the parent loc

		Location parentRootLocation = null;
		synchronized(locationsLock)
		{
			// using root modality the new location will be modal to the first location
			// otherwise the new location will be modal to the last opened location
			if (useRootModality())
			{
				Iterator <Location> it = _locationsMap.values().iterator();

				if( it.hasNext())
				{
					parentRootLocation = it.next();
				}
			}
			else
			{
				Iterator <Location> it = _locationsMap.values().iterator();

				while(it.hasNext())
				{
					parentRootLocation = it.next();
				}
			}
		}
		return parentRootLocation;
	}
	
	public WindowEntryList getWindowEntryList()
    {
	    return _windowEntryList;
    }
	
	/**
	 * Delay in milliseconds that should be used before a 
	 * new attempt is done
	 * @return connectDelay increment in milliseconds 
	 */
	private int getConnectDelayIncrement()
	{
		return Integer.valueOf(PropertyHelper.getProperty("OIBrowser.connectDelayInc", "3000"));
	}
    
    // use modality in OW style (Dlgs and Windows modal to main/rootWindow)
    public static boolean useRootModality()
    {

        // explicit set desired modality using property has highest priority 
        if(ClientSettings.isModalityFlat())
        {
            return false;
        }
        
        if(ClientSettings.isModalityRoot())
        {
            return true;
        }
        
        // use root modality on winOS / flat modality on Unix
        return _isWindowsOs;
    }
    
    // use modality in document based Win95-style (Dlgs modal to main parent window / Windows non modal)
    public static boolean useDocumentModality()
    {
        return "DOCUMENT".equalsIgnoreCase(System.getProperty("OI.ModalityType",""));            
    }
    /**
     * is called by the constructor
     */
    private void initLookAndFeel()
    {
    	String lookandfeel=null;


	    lookandfeel = _loginProperties.getProperty(ZLP_LOOK_AND_FEEL);
	    
	    if(lookandfeel == null)
	    {
	        final String osName = System.getProperties().getProperty("os.name");
	        
	        if(osName != null)
	        {
	            final String tmp = osName.trim().toLowerCase();
	            if(tmp.startsWith("win"))
	            {
	                lookandfeel="windows";	            
	                _logger.debug("lookandfeel not specified, using windows as default since OS name=" + osName);
	            }
	        }
	    }
	    
	    if(lookandfeel == null)
	    {
	        _logger.debug("lookandfeel not specified, using metal by default");
	        lookandfeel="metal";
	    }
	    
	    _logger.debug("lookandfeel=" + lookandfeel);



	       
		 // try to set motif L&F
		  if (lookandfeel.equalsIgnoreCase("motif"))
		  {
			  try
			  {
				  UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
				  _logger.debug("using Motif Look&Feel");
			  }
			  catch (Exception motifEx)
			  {
			      _logger.debug("setting motif L&F failed:"+motifEx);
			      _logger.debug("using Default Look&Feel");
			  }
		  }
		  // try to set windows L&F
		  else if (lookandfeel.equalsIgnoreCase("windows"))
		  {
			  try
			  {
				  UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

				  _logger.debug("using Windows Look&Feel");
			  }
			  catch (Exception windowsEx)
			  {
			      _logger.debug("setting windows L&F failed:"+windowsEx);
			      _logger.debug("using Default Look&Feel");
			  }
		  }
		  else // wrong name or no L&F defined -> using default L&F (Java)
		  {
		      _logger.debug("no L&F specified: using Default Look&Feel");
		  }
		  // OI Look And Feel class definition
		  {
		      String oiLookAndFeel = PropertyHelper.getProperty("OI.LookAndFeel");
		      _logger.debug("OI lookandfeel class name " + oiLookAndFeel);
		  
			  try
			  {
				  if(oiLookAndFeel != null)
				  {
					  final Class <?>oiLookAndFeelClass= Class.forName(oiLookAndFeel);
					  @SuppressWarnings("rawtypes")
					final Constructor ctor=oiLookAndFeelClass.getConstructors()[0];
					  ctor.newInstance();
				  }
			  }
			  catch(Throwable ex)
			  {
			      _logger.debug("cannot instanciate OI lookandfeel class " + oiLookAndFeel);
			      ex.printStackTrace();
			  }
		  }
		  
		  
		 		  
		// reset to lowerCase
		lookandfeel=lookandfeel.toLowerCase();
    
    }
    /**
     * Read all properties with name UIManager.KEY containing the UIManager key after the name: 
     * UIManager.Button.background=Color 255,255,0
     * leads to:
     * UIManger value UIManager 'Button.background', Color with RGB = 255,255,0    
     * 
     * @param sysProperties
     */
    private void setUIDefaults(final Properties sysProperties)
    {
        try
        {
        	for(final String propKey:sysProperties.stringPropertyNames())
        	{
        		handleUIManagerProperty(sysProperties, propKey);        		
        	}        	
        }
        catch (final Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * This method will be called for each property of the properties and handles properties with name UIManager.KEY 
     * 
     * @param sysProperties  properties
     * @param propKey  property Key 
     * 
     * @return uiManagerProp key for UIManager when handling was done, otherwise null
     */
	String handleUIManagerProperty(final Properties sysProperties, final String propKey) {
		if (propKey != null && propKey.startsWith("UIManager"))
        {
			final String uiManagerProp = propKey.substring("UIManager".length()+1); // splitt off the 'UIManager.'
			final String propValue = sysProperties.getProperty(propKey);
			
			final UIDefaults defaults = UIManager.getDefaults();
			final Object uiManagerValue = getUIManagerValue(propValue);
			defaults.put(uiManagerProp, uiManagerValue);
			_logger.info("UIDefaults: put key: " + uiManagerProp + " value: " + uiManagerValue);
			return uiManagerProp;
        }
		return null;
	}

	Object getUIManagerValue(final String propValue) {
		if(propValue.startsWith("Color")) 
		{
			// color  
			final String toParse = propValue.substring((("Color").length()+1));
			// syntax e.g.: 255,255,0
			final String[] colorParts = toParse.split(",");
			final Color color = new Color(Integer.valueOf(colorParts[0]).intValue(),
										  Integer.valueOf(colorParts[1]).intValue(),
										  Integer.valueOf(colorParts[2]).intValue());
			return color;
		}
		
		// otherwise class of the requested UIManagerProp is String
		//
		return propValue;
		
	}

	public String getZlpService()
	{
		return _zlpService;
	}

	public Image getWindowIcon()
	{
		return _windowIcon;
	}

	private static String convertClasspathURL(String urlString)
	{
		try
		{
			new URL(urlString);// test if URL is OK
		}
		catch(MalformedURLException e)
		{
			if(urlString.startsWith("classpath:"))
			{
				int index; 
				for(index=10;index<urlString.length();index++)
				{
					if(urlString.charAt(index) != '/')
					{
						// found first non slash
						break;
					}
				}					
				// ok if end not reached (there are more non slash signs)
				if(index < urlString.length())
				{				
					final URL url = OIBrowser.class.getClassLoader().getResource(urlString.substring(index));
					if(url != null)
					{
						return url.toExternalForm();
					}
				}
			}
			else
			{
				// path interpreted as classpath entry if starts with slash
				int index; 
				for(index=0;index<urlString.length();index++)
				{
					if(urlString.charAt(index) != '/')
					{
						// found first non slash
						break;
					}
				}					
				// ok if end not reached (there are more non slash signs)
				if(index < urlString.length())
				{				
					final URL url = OIBrowser.class.getClassLoader().getResource(urlString.substring(index));
					if(url != null)
					{
						return url.toExternalForm();
					}
				}

				// try file path
				final File file = new File(urlString);				
				if(file.exists())
				{
					try
					{
						return file.toURI().toURL().toExternalForm();
					}
					catch(MalformedURLException urlEx)
					{
						e.printStackTrace();
						return urlString;
					}
				}
			}			
		}			
		return urlString;
	}
	
	private void startAppNotificationService()
	{
		final String portString = _loginProperties.getProperty(ZLP_APP_NOTIFICATION_PORT);
		
		if(portString != null && !portString.isEmpty())
		{
			int appNotificationPort = 0;
			try
			{
				appNotificationPort = Integer.parseInt(portString);
				
				_appNotificationService = new AppNotificationService(appNotificationPort, "OIBrowser", _zlpService, new AppNotificationListener()
				{
					@Override
					public boolean notifyApp(final String appName, final String instanceName, final String[] args)
					{
						if("OIBrowser".equals(appName) && (_zlpService.equals(instanceName)))
						{
							_logger.info("Reconnect based on AppNotification: " + Arrays.toString(args));
							
							// record parameters from notifier
							for(int i = 0; i < (args.length -1); i++)
							{
								if(args[i].startsWith("-zlp"))
								{
									_loginProperties.put(args[i].substring(1), args[i+1]);
								}
								else
								{
									// TODO: handle special '-' properties from AppLoop like -vp xxx, 
									if(args[i].startsWith("zlp"))
									{
										_loginProperties.put(args[i], args[i+1]);
									}
								}
							}

							closeCurrentConnection();
							
							// reconnect
							startNewConnection();
							return true;
						}
						return false;
					}
				});
			}
			catch(NumberFormatException e)
			{
				_logger.error("Could not parse " + ZLP_APP_NOTIFICATION_PORT + ": " + portString, e);
			}
			catch(ForwardException e)
			{
				_logger.error("Could not start AppNotificationService on port " + appNotificationPort, e);
			}
			
		}
	}
	
	void stopAppNotificationService()
	{
		if(_appNotificationService != null)
		{
			_appNotificationService.shutdown();
			_appNotificationService=null;	
		}
	}

}
