/*
 * Runs one run-level transition for a single service life cycle, either entering or leaving the
 * level, inside a session from ZPersSessionHelper that is obtained at the start of run and
 * confirmed in a finally block. Entering level 1 hands over the logger and registers the service,
 * while levels 2 and 4 bring up the connection, subjects and connection test. For services
 * implementing InitializeOutboundInboundAtOnce, the connection is started and terminated at level
 * 4 instead of level 2. Any other level number does nothing in either direction.
 */
package de.melletor.pac.connection;

import de.melletor.services.lifecycle.InitializeOutboundInboundAtOnce;
import de.melletor.services.lifecycle.ServiceLifeCycle;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceLifeCycleRunLevelRunner  implements Runnable
{
    private ServiceLifeCycle _serviceLifeCycle;
    private boolean          _startup;
    private short            _runLevel;
    /**
     * Defaults to a logger for this class and is replaced in the constructor only when a non-null
     * logger is passed.
     */
    private Log              _logger = LogFactory.getLog(getClass());
    
    /**
     * Constructor
     * @param startup true to enter the run level, false to leave it
     */
    public ServiceLifeCycleRunLevelRunner(ServiceLifeCycle serviceLifeCycle,
                               boolean  startup,
                               short    runLevel,
                               Log      logger )
    {
        _serviceLifeCycle = serviceLifeCycle;
        _startup = startup;
        _runLevel = runLevel;
        
        if (logger != null)
        {
            _logger = logger;
        }
    }
    
    @Override
    public void run()
    {
        // The flag returned here is handed unchanged to confirmIfTrue in the finally block, so
        // that step runs whether or not the transition throws.
        boolean mySession = ZPersSessionHelper.requireSession();
        
        try
        {
            if (_startup)
            {
                enterRunLevel(_runLevel, _serviceLifeCycle);
            }
            else
            {
                leaveRunLevel(_runLevel, _serviceLifeCycle);
            }
        }
        catch (Throwable th)
        {
            // Every Throwable is handled and not rethrown, so run never ends with an exception
            // even if a service call fails.
            ErrorManager.handleError(th, this);
        }
        finally
        {
            ZPersSessionHelper.confirmIfTrue(mySession);
        }
    }

    private void enterRunLevel(short runLevel, ServiceLifeCycle service)
    {
        switch (runLevel)
        {
            case 1:
                service.setLogger(_logger);
                service.register();
                break;
            case 2:
                // Such services skip connection setup at level 2, and it is done at level 4 just
                // before the subjects are initialized.
                if (service.getService() instanceof InitializeOutboundInboundAtOnce)
                {
                    _logger.info("Service Life'" + service.getName() + "' implements interface InitializeOutboundInboundAtOnce: initialize connection later!");
                }
                else
                {
                    service.initializeConnection();
                }
                break;
            case 4:
                if (service.getService() instanceof InitializeOutboundInboundAtOnce)
                {
                    _logger.info("Service Life'" + service.getName() + "' implements interface InitializeOutboundInboundAtOnce: initialize connection now!");
                    service.initializeConnection();
                }
                // Order at level 4 is deferred connection (if any), then subjects, then the
                // connection test.
                service.initializeSubjects();
                service.startConnectionTest();
                break;

            default:
                break;
        }
        
    }
    private void leaveRunLevel(short runLevel, ServiceLifeCycle service)
    {
        switch (runLevel)
        {
            // Level 1 has no leave action, so only levels 2 and 4 undo anything.
            case 2:
                if (service.getService() instanceof InitializeOutboundInboundAtOnce)
                {
                    _logger.info("Service Life'" + service.getName() + "' implements interface InitializeOutboundInboundAtOnce: connection is already terminated!");
                }
                else
                {
                    service.terminateConnection();
                }
                break;
            case 4:
                // Leaving level 4 reverses entering it: the test stops, subjects end, and only
                // then do deferred services lose their connection, which is why leaving level 2
                // skips them.
                service.stopConnectionTest();
                service.terminateSubjects();
                if (service.getService() instanceof InitializeOutboundInboundAtOnce)
                {
                    _logger.info("Service Life'" + service.getName() + "' implements interface InitializeOutboundInboundAtOnce: terminate connection now!");
                    service.terminateConnection();
                }
                break;

            default:
                break;
        }
        
    }

}
