/*
 * Runs every single reload in one request: properties, PAC modelling XML, i18n bundles, views and
 * then the DEO config. Each step is a fresh handler created with new, so Spring does not inject
 * into it; the controller and DeoManager are handed over through constructors instead. This
 * handler opens no session itself; the nested handlers that need one open their own.
 */
package de.melletor.pac.remote.reload;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.DeoManager;
import de.melletor.remote.reloadconfig.ReloadConfigRequestHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * {@link ReloadConfigRequestHandler.ConfigReloadHandler} to reload all configurations
 */
public class ReloadAllConfigsReloadHandler 
    implements ReloadConfigRequestHandler.ConfigReloadHandler
{

    private static final Log _logger = LogFactory.getLog( ReloadAllConfigsReloadHandler.class);

	/**
	 * Process Automation Controller, currently set by Spring Framework
	 */
	@Autowired(required = true)
	private ProcessAutomationController _pac;
	
    /**
     * DeoManager, currently set by Spring Framework
     */
    @Autowired(required = true)
    private DeoManager _deoManager;
	

    /**
     * Reload all config stuff
     */
	public void reloadConfig( String requestingHost, String requestingUser, String reason) 
	    throws ReloadConfigRequestHandler.ReloadConfigException
	{
		try
		{
		    // The steps run in sequence and the first exception stops the rest, while finished
		    // steps stay applied. For example, a modelling failure keeps the reloaded properties
		    // but skips i18n, views and DEO.
		    _logger.info("Reload all configs start...");
		    
		    // Reload property
		    new PropertyHelperReloadHandler(getPac()).reloadConfig( requestingHost, requestingUser, reason);
		    
		    // Reload PacModelling
		    new PacModellingReloadHandler( getPac()).reloadConfig( requestingHost, requestingUser, reason);
		    
			// Reload i18n config
			new I18nReloadHandler().reloadConfig( requestingHost, requestingUser, reason);

	        // Reload views config
	        new ViewLibraryReloadHandler().reloadConfig( requestingHost, requestingUser, reason);

		    // Reload deo Config
            new DeoReloadHandler( getDeoManager()).reloadConfig( requestingHost, requestingUser, reason);
		    
			_logger.info("Reload all configs finished");
		}
		catch( Exception exc)
		{
			// A nested ReloadConfigException is wrapped again, keeping just its message.
			throw new ReloadConfigRequestHandler.ReloadConfigException( exc.getMessage());
		}
	}
	
	
	public ProcessAutomationController getPac()
    {
        return _pac;
    }
    
    public void setPac(ProcessAutomationController pac)
    {
        _pac = pac;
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
