/*
 * Keeps a report's id, name and value set in one ReportInfo and sends the report to the SECS
 * service as a ReportDefinition. synchronize calls defineReport, which sends the current id and
 * the VIDs taken from the value set; delete calls deleteReport, which sends the same id with an
 * empty VID array. fillReportInfo copies values from a received message into the info returned by
 * getInfoCopy. Subclasses override defineReport and deleteReport to change what reaches the
 * service.
 */
package de.melletor.secs.zsecs;

import de.melletor.ZModels.ZListModel;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.EquipmentReport;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.SecsConverter;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.data.ReportDefinition;

/**
 * EquipmentReport realized using SecsService.
 */
class EqServiceReport extends EqServiceItem implements EquipmentReport {
  private ReportInfo _info;

  public EqServiceReport(SecsService service,
      SecsServiceEqItemHandler eqItemHandler,
      int rptid,
      String rptName,
      ParameterValueSet values) {
    super(service, eqItemHandler);
    _info = new ReportInfo(rptid, rptName, values);
  }

  public ReportInfo getInfo() {
    return _info;
  }

  public ReportInfo getInfoCopy() {
    return _info.getCopy();
  }

  public int getReportId() {
    return _info.getReportId();
  }

  public String getReportName() {
    return _info.getReportName();
  }

  public ParameterValueSet getValueSet() {
    return _info.getValueSet();
  }

  public void setValueSet(ParameterValueSet values) {
    _info.setValueSet(values);
  }

  private ReportDefinition getReportDefinition() {
    // The VIDs come from the value set at call time, so after setValueSet a later synchronize
    // sends the new VIDs.
    String[] reportVIDs = SecsConverter.getVidsFromValueSet(getValueSet());
    return new ReportDefinition(getReportId(), reportVIDs);
  }

  public void delete() throws ServiceException {
    deleteReport();
  }

  protected void deleteReport() throws ServiceException {
    // a report definition without VIDs deletes the report
    ReportDefinition[] delReportDefinition = new ReportDefinition[] { new ReportDefinition(getReportId(), new String[0]) };
    getSecsService().defineReport(delReportDefinition);
  }

  protected void defineReport() throws ServiceException {
    ReportDefinition[] defineReportDefinition = new ReportDefinition[] { getReportDefinition() };
    getSecsService().defineReport(defineReportDefinition);
  }

  public ReportInfo fillReportInfo(ZListModel<?> reportValuesFromZSecsMsg) {
    // Received values go into the info from getInfoCopy, not into _info directly; with a null or
    // empty list that copy is returned with its values as they were.
    ReportInfo info = getInfoCopy();
    if (reportValuesFromZSecsMsg != null && reportValuesFromZSecsMsg.getElementCount() > 0) {
      ZSecsConverter.listToParameterValueSet(reportValuesFromZSecsMsg, info.getValueSet());
    }
    return info;
  }

  public void synchronize() throws ServiceException {
    defineReport();
  }

}
