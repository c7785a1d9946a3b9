package de.melletor.pac.remote.reload;

import de.melletor.remote.AbstractStreamRequestServer;
import de.melletor.remote.reloadconfig.ReloadConfigRequestHandler;

import java.util.List;

public class PacReloadConfigRequestHandler extends ReloadConfigRequestHandler
{
    /**
     * Constructs a PacReloadConfigRequestHandler with a predefined List of ConfigReloadHandlers
     * @param requestServer
     * @param reloadhandlers handlers to be added to this request handler
     */
    public PacReloadConfigRequestHandler( AbstractStreamRequestServer requestServer, List<ReloadConfigRequestHandler.ConfigReloadHandler> reloadhandlers)
    {
        super( requestServer);
        
        // Handlers are added in list order. A null list fails with a NullPointerException.
        for( ReloadConfigRequestHandler.ConfigReloadHandler reloadHandler : reloadhandlers)
        {
            addReloadHandler( reloadHandler);
        }        
    }
}
