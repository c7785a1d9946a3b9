/*
 * Holds an incoming maintenance readiness check until some caller declares readiness through the
 * CoordinatedExecution interface. At startup the handler publishes itself to the DeoManager as a
 * global binding parameter named "CoordinatedExecution" and then registers. During a check it
 * raises the pending flag, polls the ready flag and, once that flag is set, reports readiness.
 * Both flags are cleared afterwards whatever the outcome, so each readiness signal serves one
 * check.
 */
package de.melletor.pac.remote.coordinatedexecution;

import de.melletor.pac.deo.DeoManager;
import de.melletor.remote.AbortException;
import de.melletor.remote.AbstractStreamRequestServer;
import de.melletor.remote.TimeoutException;
import de.melletor.remote.maintenance.MaintenanceCheckHandler;
import de.melletor.remote.maintenance.MaintenanceRequestHandler;
import de.melletor.util.exception.DuplicateItemException;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CoordinatedExecutionRequestHandler extends MaintenanceRequestHandler implements CoordinatedExecution
{
    /**
     * Volatile, so a flag written by one thread is seen by the thread that polls it.
     */
    private volatile Boolean _isRequestPending = false;
	private volatile Boolean _readyForCoordinatedExecution = false;
	
	/** The logger */
	private static final Log LOG = LogFactory.getLog( CoordinatedExecutionRequestHandler.class );
	
	@Autowired
	private DeoManager _deoManager;
	
	protected CoordinatedExecutionRequestHandler(AbstractStreamRequestServer requestServer) 
	{
		super( requestServer);

	}
	
	/**
	 * Runs after Spring has injected its fields, so _deoManager is already set when it is used
	 * here.
	 */
	@PostConstruct
	public void postinitialize() throws DuplicateItemException
    {
	    // register coordinated execution binding parameter to communicate between DEOs and PAC
	     _deoManager.addGlobalBindingParameter( "CoordinatedExecution", CoordinatedExecution.class, this);
	    
	    register();
    }
 


	@Override
	protected void checkReadyForMaintenance( MaintenanceCheckHandler maintenanceCheckHandler)
	{
	    try
        {
	        LOG.info("checkReadyForMaintenance request received for a coordinated execution ...");
	        _isRequestPending = true;
            
	        // wait until the process signals readiness via setReadyForExecution()
	        while (!_readyForCoordinatedExecution)
	        {
	            // Each pass reports not-ready with 1000L. A TimeoutException or AbortException
	            // from the handler calls ends the wait and is rethrown unchecked.
	            maintenanceCheckHandler.notYetReady( 1000L);
	        }
            
            LOG.info("checkReadyForMaintenance pac is ready for coordinated execution now!");
            maintenanceCheckHandler.readyForMaintenance();
        } 
        catch (TimeoutException e)
        {
            LOG.info("checkReadyForMaintenance ended with timeout exception: " + e.getMessage());
            throw new RuntimeException(e);
        }
	    catch (AbortException e)
        {
            LOG.info("checkReadyForMaintenance ended with aborted exception: " + e.getMessage());
            throw new RuntimeException(e);
        }
        finally
        {
            // Clearing the ready flag consumes any setReadyForExecution(true) made before or
            // during this check, so the next check waits for a fresh signal.
            _isRequestPending = false;
            _readyForCoordinatedExecution = false;
        }
	}

    @Override
    public void setReadyForExecution(boolean isProcessInRightState)
    {
        LOG.info("setReadyForExecution: current value = " + _readyForCoordinatedExecution + ", new value = " + isProcessInRightState);
        _readyForCoordinatedExecution = isProcessInRightState;
    }

    @Override
    public boolean isRequestPending()
    {
        return _isRequestPending;
    }

    @Override
    public boolean isReadyForExecution()
    {
        return _readyForCoordinatedExecution;
    }

}
