/*
 * Shuts down the subjects of a service in list order, as the task that terminateSubjects runs on
 * its own thread under a timeout. It sets TerminatingInbound first and leaves the state there.
 * Each subject's failure is reported, and the loop goes on.
 */
package de.melletor.services.lifecycle;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.HasSubjects;
import de.melletor.services.base.Subject;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;

public class ServiceSubjectTerminator implements Callable<Object>
{
  private final Log _logger;
  private ServiceLifeCycle _serviceLifeCycle;
  private ExternalService       _service;
  
  public ServiceSubjectTerminator( ServiceLifeCycle serviceLifeCycle, Log logger)
  {
    _serviceLifeCycle = serviceLifeCycle;
    _service = serviceLifeCycle.getService();
    _logger = logger;
  }
	             
  @Override
  public Object call() throws Exception
  {
    boolean mySession = ZPersSessionHelper.requireSession();
    try              
    {
      _serviceLifeCycle.setState(ServiceLifeCycle.State.TerminatingInbound, "");
      ExternalService externalService = _service;
      // now terminating subject(s), if any ...
      List<Subject> subjects = new ArrayList<>();

      if (externalService instanceof HasSubjects)
      {
        subjects.addAll(((HasSubjects) externalService).getSubjectList());
      }

      for (Subject subject : subjects)
      {
        try
        {
          // Checked before each subject, so once a timed-out caller cancels the future with an
          // interrupt, the remaining subjects are left untouched; the finally block still confirms
          // the session.
          if (Thread.currentThread().isInterrupted())
          {
            return null;
          }
          _logger.info(_service.getName() + " terminate subject " + subject.getName() + " ...");
          subject.terminate();
          _logger.info(_service.getName() + " terminated subject " + subject.getName() + " successful.");
        }
        catch (Throwable e)
        {
          // Throwable is caught so that one failing subject does not stop the shutdown of the
          // rest.
          ErrorManager.handleError(e, this);
          _logger.error(_service.getName() + " terminate subject " + subject.getName() + " failed with: " + e.getMessage() + "|" + e);
        }
      }
    }
    finally
    {
      ZPersSessionHelper.confirmIfTrue(mySession);
    }
    return null;
  }
}
