package de.melletor.secs;

import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.services.base.ServiceException;

/**
 * delete and synchronize declare ServiceException. setValueSet does not, unlike the trace report's
 * setValueSet.
 */
public interface EquipmentReport {

  /**
  * Deletes the equipment report from the equipment. 
  * A {@link ServiceException} might be thrown if this wasn't successful.
  */
  public void delete()  throws ServiceException;

  /**
   * Returns the id of the report.
   *
   * @return The Id of the report.
 */
  public int getReportId();

  /**
   * Return the name of the report.
   *
   * @return The name or description of the report.
 */
 public String getReportName();

  /**
   * Returns the value set of the report.
 */
  public ParameterValueSet getValueSet();

  /**
   * Sets the value set of the report.
   *
   * @param vl The new value set
 */
  public void setValueSet(ParameterValueSet vl);
  
  /**
   * @return the PAC data of this report
   */
  public ReportInfo getInfo();

  
  /**
   * Create a corresponding basic report
   */
  public void synchronize() throws ServiceException;
  
}
