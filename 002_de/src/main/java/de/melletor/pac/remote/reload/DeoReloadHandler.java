/*
 * Reloads the DeoManager when a config reload is requested, inside a session obtained from
 * ZPersSessionHelper. The manager comes from Spring field injection when the no-arg constructor is
 * used, or from the constructor or setter when the handler is built by hand.
 */
package de.melletor.pac.remote.reload;

import de.melletor.pac.deo.DeoManager;
import de.melletor.remote.reloadconfig.ReloadConfigRequestHandler;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * ConfigReloadHandler for deos
 */
public class DeoReloadHandler 
    implements ReloadConfigRequestHandler.ConfigReloadHandler
{

    private static final Log _logger = LogFactory.getLog( DeoReloadHandler.class);

    /**
     * DeoManager, currently set by Spring Framework
     */
    @Autowired(required = true)
    private DeoManager _deoManager;
	
	/**
	 * Constructor for DeoReloadHandler.
	 */
	public DeoReloadHandler()
	{
		super();
	}
	
    /**
     * Constructor for DeoReloadHandler.
     */
    public DeoReloadHandler(DeoManager deoManager)
    {
        _deoManager = deoManager;
    }

    /**
     * Reload the deo config.
     */
	public void reloadConfig( String requestingHost, String requestingUser, String reason) 
	    throws ReloadConfigRequestHandler.ReloadConfigException
	{
		// The flag returned by requireSession is passed to confirmIfTrue in finally, so that call
		// runs whether the reload succeeds or fails.
		boolean mySession = ZPersSessionHelper.requireSession();
		try
		{
		    _logger.info("Reload DEO config start ...");
		    
		    getDeoManager().reload( true);
		    
			_logger.info("Reload DEO config finished.");
		}
		catch (Exception e)
		{
			// Only the failure's message is carried over; the original exception is not attached
			// as the cause.
			throw new ReloadConfigRequestHandler.ReloadConfigException(e.getMessage());
		}
		finally
		{
			ZPersSessionHelper.confirmIfTrue( mySession);
		}
	}

    public DeoManager getDeoManager()
    {
        return _deoManager;
    }
    
    public void setDeoManager(DeoManager deoManager)
    {
        _deoManager = deoManager;
    }

}
