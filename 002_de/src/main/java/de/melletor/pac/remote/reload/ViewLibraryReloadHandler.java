/*
 * Reloads the view configuration through PacConfig.reloadViews() when a config reload is
 * requested, and turns any failure into a ReloadConfigException with the original message. Unlike
 * most of the single handlers here, it opens no ZPersSessionHelper session.
 */
package de.melletor.pac.remote.reload;

import de.melletor.pac.PacConfig;
import de.melletor.remote.reloadconfig.ReloadConfigRequestHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ConfigReloadHandler for reloading the views
 */
public class ViewLibraryReloadHandler 
    implements ReloadConfigRequestHandler.ConfigReloadHandler
{

    private static final Log _logger = LogFactory.getLog( ViewLibraryReloadHandler.class);

	/**
	 * Constructor for ViewLibraryReloadHandler.
	 */
	public ViewLibraryReloadHandler()
	{
		super();
	}

    /**
     * Reload Views config
     */
	public void reloadConfig( String requestingHost, String requestingUser, String reason) 
	    throws ReloadConfigRequestHandler.ReloadConfigException
	{
		try
		{
		    _logger.info("Reload Views start ...");
           
		    // Any exception from the view reload, checked or not, reaches the catch below.
		    PacConfig.reloadViews();
		    
			_logger.info("Reload Views finished.");
		}
		catch (Exception e)
		{
			throw new ReloadConfigRequestHandler.ReloadConfigException(e.getMessage());
		}
	}
	
}
