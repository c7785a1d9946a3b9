/*
 * Describes one collection event received from the equipment: its numeric id, its name (kept as
 * the event identifier), the time the object was created and the reports attached to it. The
 * reports are held as ReportInfo objects. They are exposed as EventReport wrappers and as
 * SecsReport values for the SecsEvent interface, and they can be searched by VID name or pattern.
 * Lookups walk the list in order and stop at the first match, so a VID present in several reports
 * resolves to the earliest one. One virtual model, used as a list element, is declared for the
 * model framework.
 */
package de.melletor.secs.events;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.ZDate;
import de.melletor.pac.deo.triggerprovider.secs.SecsEvent;
import de.melletor.pac.deo.triggerprovider.secs.SecsReport;
import de.melletor.pac.property.NumberPropertyInspector;
import de.melletor.pac.property.StringPropertyInspector;
import de.melletor.secs.EventReport;
import de.melletor.secs.ReportInfo;

public class EQEventReceivedEvent
  extends ZEventObject
  implements SecsEvent
{
  private static final long serialVersionUID = 1L;

  private ZLong _eventId;
  /**
   * Filled once in the constructor. The getters return this list itself, so changes made through
   * them are seen by later lookups.
   */
  private ZList<ReportInfo> _reportInfos = new ZList();
  /**
   * Stamped with the local clock when the event object is built; it is not taken from the
   * equipment message.
   */
  private long _eventTime;

  /**
   * Adds the given reports to the list created by the field initializer rather than keeping the
   * caller's list object.
   */
  public EQEventReceivedEvent(Object source, long eventId,
			      String eventName, ZList<ReportInfo> infos)
  {
    super(source, ZConstantString.getConstant(eventName));
    _eventId = new ZLong(eventId);
    _reportInfos.addContentsOf(infos);
    _eventTime = System.currentTimeMillis(); 
  }

  /**
   * Matches on getReportName and wraps the first hit in a new EventReport on every call. Returns
   * null when no report has that name, including when the list is empty.
   */
  public EventReport getEventReport(String reportName){
    ReportInfo reportInfo;
    for(int index = 0 ; index < _reportInfos.getElementCount() ; index++){
      reportInfo = (ReportInfo)_reportInfos.getElementAt(index);
      if(reportInfo.getReportName().equals(reportName)){
        return new EventReport(reportInfo);
      }
    }
    return null;
  }
  
  /**
   * Get the report with of index n.
   * @param index index (0..n) of the report to be returned
   * @return the n-th report of the event or <code>null</code> if the index is out of range
   */
  public EventReport getEventReport(int index){
    if(index>=0 && index < _reportInfos.getElementCount()){
      return new EventReport((ReportInfo)_reportInfos.getElementAt(index));
    }
    return null;
  }
  
  public ZModel getAttrEventId(){
    return _eventId;
  }

  public ZModel getAttrEventName(){
    return getZIdentifier();
  }
  
  /**
   * Formats the creation time anew on each call and returns a new ZString each time.
   */
  public ZModel getAttrEventTime(){
    return new ZString(new ZDate(_eventTime).getTimeInEQEventFormat());
  }
  
  public ZModel getAttrReportInfos(){
    return _reportInfos;
  }

  public long getEventId(){
    return _eventId.getLongValue();
  }

  public String getEventName(){
    return getZIdentifier().getZID();
  }

  public ZList<ReportInfo> getReportInfos(){
    return _reportInfos;
  }

  public long getEventTime(){
    return _eventTime;
  }

  // virtual model attributes
  protected int getNrOfVirtualModels(){
    // This count must match the cases handled by getVirtualModelClass and getVirtualModelUsage,
    // which accept only index 0 and throw IndexOutOfBoundsException for any other index.
    return 1;
  }

  protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException{
    switch(index){
    case 0:
      return VMEQEventReceivedEvent.class;
    default:
      throw new IndexOutOfBoundsException();
    }
  }

  protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException{
    switch(index){
    case 0:
      return new ZModelUsage("LISTELEMENT");
    default:
      throw new IndexOutOfBoundsException();
    }
  }

  /* Secs Event Interface */
  
  public String getName(){
    return getEventName();
  }
  
  public long getCeid(){
    return getEventId();
  }
  
  /**
   * Builds a new array in list order on each call. Every element must also implement SecsReport,
   * or the cast throws ClassCastException.
   */
  public SecsReport[] getAssignedReports(){
    ZList<ReportInfo> reportInfos = getReportInfos();
    SecsReport reports[] = new SecsReport[reportInfos.getElementCount()];
    for(int index = 0 ; index < reportInfos.getElementCount() ; index++){
      reports[index] = (SecsReport)reportInfos.getElementAt(index);
    }
    return reports;
  }
  
  public SecsReport getReport(int index){
    return (SecsReport)getReportInfos().getElementAt(index);
  }
  
  public SecsReport getReport(String name){
    // Compares getName, not getReportName as getEventReport(String) does, and returns null when
    // nothing matches.
    ZList<ReportInfo> reportInfos = getReportInfos();
    ReportInfo report;
    for(int index = 0 ; index < reportInfos.getElementCount() ; index++){
      report = (ReportInfo)reportInfos.getElementAt(index);
      if(report.getName().equals(name)){
        return report;
      }
    }
    return null;
  }

  /**
   * One inspector is reused for all reports, and the first report after which getResult is
   * non-null supplies the value. If no report does, or there are no reports, ItemNotFoundException
   * is thrown.
   */
  public String getMatchingStringValueFromAssignedReports(String vidRegExpression)
                throws ItemNotFoundException
  {
    StringPropertyInspector inspector = new StringPropertyInspector(vidRegExpression);
    SecsReport[] assignedReports = getAssignedReports();
    String result;
    for (SecsReport secsReport : assignedReports){
      secsReport.getPropertyContainer().inspectProperties(inspector);
      result = inspector.getResult();
      if(result != null){
	return result;
      }
    }
    throw new ItemNotFoundException("No value for VID with name '"
				    +vidRegExpression+"' at assigned reports at event '"+getName()+"' found!");
  }

  /**
   * Same search as the string variant, but with a NumberPropertyInspector matching VID names
   * against the regular expression.
   */
  public Number getMatchingNumberValueFromAssignedReports(String vidRegExpression)
                throws ItemNotFoundException
  {
    NumberPropertyInspector inspector = new NumberPropertyInspector(vidRegExpression);
    SecsReport[] assignedReports = getAssignedReports();
    Number result;
    for (SecsReport secsReport : assignedReports){
      secsReport.getPropertyContainer().inspectProperties(inspector);
      result = inspector.getResult();
      if(result != null){
        return result;
      }
    }

    throw new ItemNotFoundException("No VID matching to regex '"
				    +vidRegExpression+"' assigned to any report on event '"+getName()+"'!");
  }

  /**
   * Looks the VID up by name in each report's property container, passing null as the default so
   * that a null result means it is absent there. The first non-null value wins.
   */
  public Number getNumberValueFromAssignedReports(String vidName)
                throws ItemNotFoundException
  {
    Number value;
    SecsReport[] assignedReports = getAssignedReports();
    for (SecsReport secsReport : assignedReports){
      value = secsReport.getPropertyContainer().getNumber(vidName, null);
      if(value != null){
	return value;
      }
    }

    throw new ItemNotFoundException("No VID with name '"
				    +vidName+"' assigned to any report on event '"+getName()+"'!");
  }
  
  /**
   * String counterpart of the lookup above, with the same first-match and exception rules.
   */
  public String getStringValueFromAssignedReports(String vidName)
                throws ItemNotFoundException
  {
    String value;
    SecsReport[] assignedReports = getAssignedReports();
    for (SecsReport secsReport : assignedReports){
      value = secsReport.getPropertyContainer().getString(vidName, null);
      if(value != null){
	return value;
      }
    }

    throw new ItemNotFoundException("No VID with name '"
				    +vidName+"' assigned to any report on event '"+getName()+"'!");
  }
}//EQEventReceivedEvent
