package de.melletor.secs;

/**
 * An exception that is thrown if the identifier of an equipment item
 * (Report, TraceReport, Alarm or Event) has already been used.
 *
 * @see EquipmentItemHandler#createEquipmentReport(int,String,ParameterValueSet)
 * @see EquipmentItemHandler#createEquipmentTraceReport(int,String,int,boolean,int,int,ParameterValueSet,boolean)
 *
 */
public class DuplicateIdException extends java.lang.Exception
{
  /**
   * Only a message is carried; there is no constructor taking a cause.
   */
  public DuplicateIdException(String strInfo)
  {
    super(strInfo);
  }
}
