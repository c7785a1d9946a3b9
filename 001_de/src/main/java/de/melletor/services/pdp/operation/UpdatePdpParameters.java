/*
 * Turns an array of event reports into a flat ZProperties key tree, then rebuilds that tree as a
 * namespaced MESSAGE XML request when the operation runs. updatePdpParameters passes the list
 * model from createCallList to startOperation, and createCallOMElement later reads the same keys
 * back, so the key layout written by one must match what the other reads. The schema URLs set in
 * the constructor feed getXmlHelper. The pre-command and pre-event subjects come from the owning
 * TibService until they are overridden.
 */
package de.melletor.services.pdp.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.pdp.data.EventReport;
import de.melletor.services.pdp.data.ProcessDataValue;
import de.melletor.services.pdp.data.XmlHelper;
import de.melletor.services.tib.TibService;
import de.melletor.zutil.ZProperties;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNamespace;

public class UpdatePdpParameters extends FactoryXmlOperation {

  private static final long serialVersionUID = 1L;

  /**
   * Optional subject overrides; while either one is null, its getter reads the matching value from
   * the TibService instead.
   */
  private String _operationPreSubject;
  private String _operationPreEventSubject;

  public static final String S_CMD_NAME = "updatePdpParameters";

  private static final OMNamespace NAMESPACE_TYPE;
  private static final OMNamespace NAMESPACE_REPLY;
  private static final OMNamespace NAMESPACE_REQU;

  static {
    // The type namespace uses the fxt prefix, while request and reply both use tns and differ only
    // by URI.
    NAMESPACE_TYPE = FACTORY.createOMNamespace("http://www.namespaces.example/factoryXml/factoryXmlTypes", "fxt");
    NAMESPACE_REPLY = FACTORY.createOMNamespace("http://www.namespaces.example/factoryXml/updatePdpParameters_Repl", "tns");
    NAMESPACE_REQU = FACTORY.createOMNamespace("http://www.namespaces.example/factoryXml/updatePdpParameters_Req", "tns");
  }

  public UpdatePdpParameters() throws MalformedURLException {
    super(S_CMD_NAME);
    // All three are classpath: URLs, so the constructor throws MalformedURLException if no handler
    // for that scheme is registered.
    _schemaTypes = new URL("classpath:factoryXmlTypes.xsd");
    _schemaReply = new URL("classpath:updatePdpParameters_Repl.xsd");
    _schemaRequest = new URL("classpath:updatePdpParameters_Req.xsd");

    // initialise the last call with an empty report list
    EventReport[] reports = new EventReport[0];
    // With zero reports the loop in createCallList never runs, so the initial last call holds no
    // EVENTREPORTS keys.
    updateLastCall(createCallList(reports).getListModel(), null);

  }

  @Override
  public final XmlHelper getXmlHelper() {
    return new XmlHelper(new URL[] { _schemaTypes, _schemaRequest, _schemaReply });
  }

  public FactoryXmlOperationResult updatePdpParameters(final EventReport[] reports) throws ServiceException {
    return (FactoryXmlOperationResult) startOperation(createCallList(reports).getListModel());

  }

  /**
   * Flattens the reports into dotted keys, numbering reports and values from zero in array order;
   * for example, the first value of the second report is stored under
   * EVENTREPORTS.EVENTREPORT1.PROCESSDATA_VALUES.PROCESSDATA_VALUE0.VALUE_ID. Both the reports
   * array and each report's value array must be non-null, because their lengths are read directly.
   */
  public ZProperties createCallList(EventReport[] reports) {

    ZProperties prop = new ZProperties(getCommandName());

    for (int reportsIndex = 0; reportsIndex < reports.length; reportsIndex++) {
      EventReport report = reports[reportsIndex];
      String reportPath = "EVENTREPORTS.EVENTREPORT" + reportsIndex + ".";
      prop.setString(reportPath + "EQUIPMENT_ID", report.getEquipmentId());
      prop.setString(reportPath + "PROCESSJOB_ID", report.getProcessJobId());
      String additionalData = report.getAdditionalData();
      // Null additional data writes no key at all; createCallOMElement reads that back as null and
      // leaves the element out.
      if (additionalData != null) {
        prop.setString(reportPath + "ADDITIONAL_DATA", additionalData);
      }

      ProcessDataValue[] values = report.getProcessDataValues();
      for (int valuesIndex = 0; valuesIndex < values.length; valuesIndex++) {
        ProcessDataValue value = values[valuesIndex];
        String valuesPath =
                reportPath + "PROCESSDATA_VALUES" + "." + "PROCESSDATA_VALUE" + valuesIndex + ".";
        prop.setString(valuesPath + "VALUE_ID", value.getValueId());
        prop.setString(valuesPath + "VALUE", value.getValue());
        prop.setString(valuesPath + "VALUE_TYPE", value.getValueType());
        // The timestamp is stored as a decimal string, so 1500 becomes "1500", the form the
        // subject listener later parses with Long.parseLong.
        prop.setString(valuesPath + "TIMESTAMP", Long.toString(value.getTimeStamp()));
      }

    }

    return prop;
  }

  @Override
  public String getCommandName() {
    return S_CMD_NAME;
  }

  @Override
  public final OMNamespace getNameSpaceRequest() {
    return NAMESPACE_REQU;
  }

  @Override
  public final OMNamespace getNameSpaceReply() {
    return NAMESPACE_REPLY;
  }

  @Override
  public final OMNamespace getNameSpaceType() {
    return NAMESPACE_TYPE;
  }

  @Override
  protected ServiceOperationResult createOperationResult(final ZListModel list) {
    return new FactoryXmlOperationResultImpl(this, list);
  }


  @Override
  protected final OMElement createCallOMElement(final ZListModel listModel) {

    // Reports and values are looked up only by zero-based index up to the list's element count, so
    // their indexes must run contiguously from 0, as createCallList writes them.
    ZProperties params = new ZProperties(listModel);

    OMElement root = FACTORY.createOMElement("MESSAGE", getNameSpaceRequest());
    root.declareNamespace(getNameSpaceType());
    root.declareDefaultNamespace(getNameSpaceRequest().getNamespaceURI());

    OMElement reports = addElement(getNameSpaceRequest(), root, "EVENTREPORTS", "L");
    ZListModel eventReportList = (ZListModel) params.getZModel("EVENTREPORTS", false);
    // A missing EVENTREPORTS model counts as zero reports, and the empty EVENTREPORTS element
    // above is still sent.
    int amountOfReports = eventReportList == null ? 0 : eventReportList.getElementCount();
    for (int amountOfReportsIndex = 0; amountOfReportsIndex < amountOfReports; amountOfReportsIndex++) {
      OMElement eventReport =
              addListElement(getNameSpaceRequest(), reports, "EVENTREPORT", "L", amountOfReportsIndex);
      String eventReportPath = "EVENTREPORTS." + "EVENTREPORT" + amountOfReportsIndex;
      // Missing identifiers fall back to empty strings, so the element is written with empty text
      // rather than dropped.
      addElement(getNameSpaceRequest(), eventReport, "EQUIPMENT_ID", params.getString(eventReportPath + "." + "EQUIPMENT_ID", ""), "A");
      addElement(getNameSpaceRequest(), eventReport, "PROCESSJOB_ID", params.getString(eventReportPath + "." + "PROCESSJOB_ID", ""), "A");
      // The null default keeps absent additional data apart from an empty string, and only a
      // present value produces the element.
      String additionalData = params.getString(eventReportPath + "." + "ADDITIONAL_DATA", null);
      if (additionalData != null) {
        addElement(getNameSpaceRequest(), eventReport, "ADDITIONAL_DATA", additionalData, "A");
      }

      // The PROCESSDATA_VALUES container is written even for a report that has no values.
      OMElement parameters = addElement(getNameSpaceRequest(), eventReport, "PROCESSDATA_VALUES", "L");
      ZListModel parameterList = (ZListModel) params.getZModel(eventReportPath + "." + "PROCESSDATA_VALUES", false);
      int parameterCount = parameterList == null ? 0 : parameterList.getElementCount();
      for (int parameterIndex = 0; parameterIndex < parameterCount; parameterIndex++) {
        OMElement parameter =
                addListElement(getNameSpaceRequest(), parameters, "PROCESSDATA_VALUE", "L", parameterIndex);
        String parameterPath =
                eventReportPath + "." + "PROCESSDATA_VALUES" + "." + "PROCESSDATA_VALUE" + parameterIndex + ".";
        addElement(getNameSpaceRequest(), parameter, "VALUE_ID", params.getString(parameterPath + "VALUE_ID", ""), "A");
        addElement(getNameSpaceRequest(), parameter, "VALUE", params.getString(parameterPath + "VALUE", ""), "A");
        addElement(getNameSpaceRequest(), parameter, "VALUE_TYPE", params.getString(parameterPath + "VALUE_TYPE", ""), "A");
        addElement(getNameSpaceRequest(), parameter, "TIMESTAMP", params.getString(parameterPath + "TIMESTAMP", ""), "A");
      }

    }

    return root;
  }

  @Override
  public String getOperationPreSubject() {
    // Without an override, the owning service must be a TibService, or this cast throws
    // ClassCastException.
    if (_operationPreSubject == null) {
      return ((TibService) getService()).getPreCommandSubject();
    }

    return _operationPreSubject;
  }

  /**
   * Setting null restores the fallback to the service's subject.
   */
  public void setOperationPreSubject(String operationPreSubject) {
    _operationPreSubject = operationPreSubject;
  }

  @Override
  public String getOperationPreEventSubject() {
    if (_operationPreEventSubject == null) {
      return ((TibService) getService()).getPreEventSubject();
    }

    return _operationPreEventSubject;
  }

  public void setOperationPreEventSubject(String operationPreEventSubject) {
    _operationPreEventSubject = operationPreEventSubject;
  }
}
