package de.melletor.secs;

import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.events.EQTraceReportEvent;
import de.melletor.secs.events.EQTraceReportListener;
import de.melletor.services.base.ServiceException;

import java.util.TooManyListenersException;

/**
 * This is the local view on a TraceReport in an equipment.
 */
public interface EquipmentTraceReport {


  /**
   * Set the external listener for this tracereport.
   * You have to add the listener to receive any notifications
   */
  public void setTraceListener(EQTraceReportListener traceListener) throws TooManyListenersException;


  /**
   * Returns the size of the Groups in the trace report.
 */
  public int getGroupSize();


  /**
   * Returns the sample period.
   */
  public float getSamplePeriod();


  /**
   * Returns the total number of samples.
   */
  public int getTotalSampleNr();


  /**
   * Returns the id of the trace report.
   *
   * @return The Id of the trace report.
 */
  public int getTraceId();


  /**
   * Return the name of the trace report.
   */
  public String getTraceName();

  /**
   * Returns the value set of the trace report.
   */
  public ParameterValueSet getValueSet();


/**
 * Remove the external  listener so that it will no longer be notified
 * for this report
 */
 public void removeTraceListener(EQTraceReportListener traceListener);
 
  
 /**
   * Sets the sample period.
   *
   * @param samplePeriod The new sample period.
 */
  public void setSamplePeriod(int samplePeriod);


  /**
   * Sets the total number of samples.
   *
   * @param totalSampleNr The new number of samples.
 */
  public void setTotalSampleNr(int totalSampleNr);

  /**
   * Sets the size of the Groups.
   *
   * @param groupSize The group size.
 */
  public void setGroupSize(int groupSize);


  /**
   * Sets the value set of the trace report.
   *
   * @param values The new value set
   * @throws ServiceException if something went wrong
   */
  public void setValueSet(ParameterValueSet values) throws ServiceException;



  /**
   * Starts the trace report.
 */
  public void start() throws ServiceException;


  /**
   * Stops the trace report.
 */
  public void stop() throws ServiceException;


  /**
   * Returns the current state of the trace report.
 */
  public boolean isStarted();


  /**
   * Get the TraceReportInfo of this trace report
   */
  public TraceReportInfo getInfo();


  /**
   * Fires an event to the registered EQTraceReportListener.
   */
  public void invokeTraceListener(EQTraceReportEvent asEvent);


  /**
  * Initializes the trace report.
  */
  public void initialize(boolean sendCommand);


}
