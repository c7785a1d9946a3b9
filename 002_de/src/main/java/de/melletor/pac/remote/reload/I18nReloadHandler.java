/*
 * Handles a config reload request by clearing the JDK ResourceBundle cache, so later getBundle
 * calls load bundles afresh. Like the other handlers, it runs this inside a ZPersSessionHelper
 * session.
 */
package de.melletor.pac.remote.reload;

import de.melletor.remote.reloadconfig.ReloadConfigRequestHandler;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ConfigReloadHandler for i18n
 */
public class I18nReloadHandler 
    implements ReloadConfigRequestHandler.ConfigReloadHandler
{

    private static final Log _logger = LogFactory.getLog( I18nReloadHandler.class);

	/**
	 * Constructor for I18nReloadHandler.
	 */
	public I18nReloadHandler()
	{
		super();
	}

    /**
     * Reload the config.
     */
	public void reloadConfig( String requestingHost, String requestingUser, String reason) 
	    throws ReloadConfigRequestHandler.ReloadConfigException
	{
		boolean mySession = ZPersSessionHelper.requireSession();
		try
		{
		    _logger.debug("ResourceBundle.clearCache() start ...");
			// The no-argument clearCache() drops only the bundles cached for the caller's class
			// loader.
			ResourceBundle.clearCache();
            _logger.debug("ResourceBundle.clearCache() end");
		}
		catch (Exception e)
		{
			throw new ReloadConfigRequestHandler.ReloadConfigException(e.getMessage());
		}
		finally
		{
			ZPersSessionHelper.confirmIfTrue( mySession);
		}
	}

}
