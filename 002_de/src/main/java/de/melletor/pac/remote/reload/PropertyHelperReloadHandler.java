/*
 * Reloads the controller's properties when a config reload is requested. The controller is
 * injected by Spring or passed in through the constructor or setter. The reload runs inside a
 * ZPersSessionHelper session that is confirmed in finally, and any failure is rethrown as a
 * ReloadConfigException that carries only the original message.
 */
package de.melletor.pac.remote.reload;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.remote.reloadconfig.ReloadConfigRequestHandler;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * {@link ReloadConfigRequestHandler.ConfigReloadHandler} for the properties
 */
public class PropertyHelperReloadHandler 
    implements ReloadConfigRequestHandler.ConfigReloadHandler
{

    private static final Log _logger = LogFactory.getLog( PropertyHelperReloadHandler.class);

	/**
	 * Pac Controller, currently set by Spring Framework
	 */
	@Autowired(required = true)
	private ProcessAutomationController _pac;
	
	/**
	 * Constructor for PropertyHelperReloadHandler.
	 */
	public PropertyHelperReloadHandler()
	{
	    super();
	}
	
    /**
     * Constructor for PropertyHelperReloadHandler.
     */
    public PropertyHelperReloadHandler(ProcessAutomationController pacController)
    {
        _pac = pacController;
    }

    /**
     * Reload the property configuration
     */
	public void reloadConfig( String requestingHost, String requestingUser, String reason) 
	    throws ReloadConfigRequestHandler.ReloadConfigException
	{
		boolean mySession = ZPersSessionHelper.requireSession();
		try
		{
		    // If neither injection nor a setter supplied a controller, this call throws
		    // NullPointerException, which the catch below wraps like any other failure.
		    getPac().reloadProperties();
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
	
	public ProcessAutomationController getPac()
    {
        return _pac;
    }
    
    public void setPac(ProcessAutomationController pac)
    {
        _pac = pac;
    }
}
