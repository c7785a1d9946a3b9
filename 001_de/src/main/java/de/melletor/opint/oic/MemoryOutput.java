/*
 * Lazily creates one shared instance, guarded by the synchronized getInstance. On each scheduling
 * interrupt it logs MemoryHelper.getDataString() at info level.
 */
package de.melletor.opint.oic;

import de.melletor.util.MemoryHelper;
import de.melletor.util.scheduler1.SchedulingSubscriber;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MemoryOutput 
  implements SchedulingSubscriber
{
  private static final Log _logger = LogFactory.getLog(MemoryOutput.class);
  private static MemoryOutput _instance = null;
  
  
  private MemoryOutput()
  {
  }
  
  
  public synchronized static MemoryOutput getInstance()
  {
    if (_instance == null)
    {
      _instance = new MemoryOutput();
    }
    
    return _instance;
  }


  public void schedulingInterrupt()
  {
    _logger.info(MemoryHelper.getDataString());
  }
}
