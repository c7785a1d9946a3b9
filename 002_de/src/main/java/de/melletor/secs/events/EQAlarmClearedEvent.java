/*
 * Carries one cleared alarm's id, name and report list to listeners. The id and name are kept as
 * model objects so the getAttr methods can expose them.
 */
package de.melletor.secs.events;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;

public class EQAlarmClearedEvent
  extends ZEventObject
{
  private ZInteger alarmId;
  private ZString alarmName;
  private ZList reportInfos;
  
  /**
   * The alarm name also becomes the event identifier through the constant-string table. The report
   * list is stored as the reference passed in.
   */
  public EQAlarmClearedEvent(Object source, int alarmId,
			    String alarmName, ZList infos)
  {
    super(source, ZConstantString.getConstant(alarmName));
    this.alarmId = new ZInteger(alarmId);
    this.alarmName = new ZString(alarmName);
    this.reportInfos = infos;
  }
  
  public ZModel getAttrAlarmId()
  {
    return alarmId;
  }
  
  public ZModel getAttrAlarmName()
  {
    return alarmName;
  }
  
  public ZModel getAttrReportInfos()
  {
    return reportInfos;
  }
  
  public int getAlarmId()
  {
    return alarmId.getIntValue();
  }
  
  public String getAlarmName()
  {
    return alarmName.getStringValue();
  }
  
  public ZList getReportInfos()
  {
    return reportInfos;
  }
}//EQAlarmClearedEvent
