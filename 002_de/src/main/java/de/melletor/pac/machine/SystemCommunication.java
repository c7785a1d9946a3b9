/*
 * Holds the program-wide SECS communication setup: a persisted config filename and a SecsAdapter,
 * reached through a lazily created single instance. The constructor resolves the filename from the
 * jsdrConfigFile property, with the given name as fallback, stores it in a persisted reference and
 * immediately calls initialize. initialize runs once; it reads the enable_secs and start_at_init
 * properties, fetches the adapter and optionally starts it. start and stop drive the adapter with
 * the current filename and track the _started flag. The filename reference alone goes to and from
 * the stream, while the adapter and all flags are transient.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZString;
import de.melletor.secs.SecsAdapter;
import de.melletor.secs.SecsStartFailedException;
import de.melletor.util.PropertyHelper;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.commons.logging.LogFactory;

public class SystemCommunication
	extends ZComposite
	implements ZPersObjectInterface
	{
	static final long serialVersionUID = -696580382957245146L;
	
	/**
	 * Not persisted, so after a stream read it remains null until initialize runs.
	 */
	private transient SecsAdapter _secsAdapter;
	private static transient SystemCommunication _theInstance = null;   

	private final static String DEFAULT_CFG_FILE = "/usr/users/maps/jsdr.ini"; 	
	/**
	 * The only field written by writeContent and read back by the DataInput constructor.
	 */
	private ZPersObjectReference _configFilenamePers = null; 
	private transient boolean _secsEnabled = true;
	/**
	 * Once it is set, initialize does nothing and setConfigFilename(String) is refused.
	 */
	private transient boolean _initialized = false;
	private transient boolean _started = false;

	protected SystemCommunication()
    	{
	    this( DEFAULT_CFG_FILE );
    	}

	protected SystemCommunication( String configFilename )
		{
		String jsdrConfigFile = PropertyHelper.getProperty( "jsdrConfigFile", configFilename );
		// The reference must exist before setConfigFilename(ZString) stores content into it.
		_configFilenamePers = getNewReference();
		setConfigFilename( new ZString( jsdrConfigFile ) );
		initialize();
		}

	public ZModel getAttrConfigFilename()
		{
		return getConfigFilename();
		}
	
	public ZString getConfigFilename()
		{
		return ( ZString )getReferenceContent( _configFilenamePers );
		}
	private void setConfigFilename( ZString configFilename )
		{
		setReferenceContent( _configFilenamePers, configFilename );
		}
	public boolean setConfigFilename( String newFilename )
		{
		// Because both protected constructors call initialize, this succeeds only on an instance
		// that has not yet been initialized, such as one read back from a stream.
		if ( _initialized )
		    {
		    return false;
		    }
		
		// Changes the stored ZString in place rather than replacing the referenced object.
		getConfigFilename().setStringValue( newFilename );
		
		return true;
		}

	public static SystemCommunication getCommunication()
		{
		if ( _theInstance == null )
			{
			// Created on the first call; later calls return the same object.
			_theInstance = new SystemCommunication();
			}
		return _theInstance;
		}
	
	SecsAdapter getSecsAdapter()
		{
		return _secsAdapter;
		}

	public void initialize()
		{
		if ( _initialized )
		    {
		    return;
		    }
		
		_initialized = true;
		
		String enableSecs = PropertyHelper.getProperty( "de.melletor.pac.machine.SystemCommunication.enable_secs", "true" );
		// Only "false", in any case, disables SECS; for example "FALSE" disables it, while "no" or
		// a missing property keeps it enabled.
		if ( enableSecs.equalsIgnoreCase( "false" ) )
		    {
		    _secsEnabled = false;
		    }
		else
		    {
		    _secsEnabled = true;
		    }
		
		if ( _secsEnabled )
		    {
			// An existing adapter is kept, and a new one is fetched only when none is set.
			if ( _secsAdapter == null )
				{
				_secsAdapter = SecsAdapter.getSecsAdapter();
				}
			
			String startAtInit = PropertyHelper.getProperty( "de.melletor.pac.machine.SystemCommunication.start_at_init", "false" );
			// Starts only for "true", in any case; by default the adapter is left stopped until
			// start() is called.
			if ( startAtInit.equalsIgnoreCase( "true" ) )
			    {
			    start();
			    }
			else
			    {
			    LogFactory.getLog( this.getClass() ).info( "<SystemCommunication> Not starting Secs Adapter in initialize()!" );
			    }
		    }
		}
	
	public boolean start()
	    {
        // With SECS disabled, start still marks the object started and returns true; when the
        // adapter fails to start, it returns false and _started keeps its old value.
        if ( isSecsEnabled() )
            {
            LogFactory.getLog( this.getClass() ).info( "Trying to start Secs Adapter ..." );
                try
                    {
                    // Uses the current config filename, so any change made through
                    // setConfigFilename must happen before this call.
                    _secsAdapter.start( getConfigFilename().getStringValue() );
                    }
                catch ( SecsStartFailedException e )
                    {
                    LogFactory.getLog( this.getClass() ).error( "Unable to start Secs Adapter: " + e );

                    return false;
                    }
            }
        else
            {
            LogFactory.getLog( this.getClass() ).info( "Not trying to start Secs Adapter" );
            }
        
        _started = true;
        
        return true;
	    }
	
	public void stop()
	    {
        if ( isSecsEnabled() )
            {
            _secsAdapter.stop();
            }
        
        _started = false;
	    }
	
	public boolean isStarted()
	    {
	    return _started;
	    }
	
	public boolean isSecsEnabled()
	    {
	    return _secsEnabled;
	    }
	
	//**********************************************************
	//	Persistentable & Viewable
	//**********************************************************
		
	public SystemCommunication( DataInput stream )
	   throws IOException
	   {
	   // The read order, superclass content and then the filename reference, has to match
	   // writeContent.
	   super( stream );
	   _configFilenamePers = getReferenceFromDB( stream );
	   }

	public static ZPersObjectInterface getNewInstance( DataInput in )
		throws IOException
		{
		return new SystemCommunication( in );
		}

	public void writeContent( DataOutput stream )
		throws IOException
		{
		super.writeContent( stream );
		_configFilenamePers.writeContent( stream );
		}
	

	public void freeInstance()
		{
		}

	}
