/*
 * Contract for driving one external service through start-up, periodic connection checks,
 * reconnects and shutdown, with its state exposed as observable string values. Connection and
 * subjects are initialized and terminated separately. The implementing base does the connection
 * first on the way up and the subjects first on the way down.
 */
package de.melletor.services.lifecycle;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;

import org.apache.commons.logging.Log;

public interface ServiceLifeCycle extends ZModel
{
  /**
   * Start-up moves through Disabled, InitializingOutbound, OutboundInitialized,
   * InitializingInbound and then Initialized; subject shutdown sets TerminatingInbound.
   */
  public static enum State{Disabled,InitializingOutbound,OutboundInitialized,InitializingInbound,Initialized,TerminatingInbound,TerminatingOutbound};
  public final static int DEFAULT_CONNECTION_TEST_INTERVALL_SEC = 301;
  public final static int DEFAULT_TERMINATION_TIMEOUT_SEC = 60;
  
  public String getName();
  public void register();
  public void initializeConnection();
  public void initializeConnection(boolean failOnError);
  public void terminateConnection();
  public void initializeSubjects();
  public void initializeSubjects(boolean failOnError);
  public void terminateSubjects();
  public void startConnectionTest();
  public void stopConnectionTest();
  public void reconnect();
  public void testConnect() throws ServiceException;
  public boolean updateConnectionState();
  public ExternalService getService();
  public void setLogger(Log logger);
  public void setState(State state, String stateInfo);
  public State getState();
  public ZString getStateString();
  public ZString getConnectionStateString();
  public ZString getStateInfo();
  public int getTerminationTimeoutInSeconds();
  public ZDate getConnectionLastUpdatedTime();
  public void setStateInfo(String stateInfo);
}
