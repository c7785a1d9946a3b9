/*
 * Receives a TIB message with an XML document in its XmlData entry and validates it against the
 * updatePdpParameters schemas. Each report element becomes an EventReport, and all of them are
 * passed together to the registered PDPEventReportListener. An UpdatePdpParameters instance
 * supplies the namespaces, element helpers and XmlHelper, so parsing and reply building use the
 * same schemas as the sending side. Each path through onMessage answers through createResult: ECD
 * 1 with the error text on failure, or ECD 0 with empty text on success.
 */
package de.melletor.services.pdp.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.pdp.PdpConstans;
import de.melletor.services.pdp.data.EventReport;
import de.melletor.services.pdp.data.ProcessDataValue;
import de.melletor.services.pdp.data.XmlHelper;
import de.melletor.services.pdp.operation.UpdatePdpParameters;
import de.melletor.services.tib.TibSubject;
import de.melletor.services.tib.TibSubjectListener;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;

public class PdpUpdateParameterSubjectListener implements TibSubjectListener, PdpConstans {

  protected static final OMFactory FACTORY = OMAbstractFactory.getOMFactory();

  private UpdatePdpParameters _operation;
  private XmlHelper _xmlHelper;

  /**
   * Set through setPdPEventReportListener; it is dereferenced for every parsed message, so it must
   * be non-null before the first one arrives.
   */
  private PDPEventReportListener _pdpeventReportListener;

  public PdpUpdateParameterSubjectListener() throws MalformedURLException {
    _operation = new UpdatePdpParameters();
    _xmlHelper = _operation.getXmlHelper();
  }

  @Override
  public ZListModel onMessage(TibSubject tibSubject, ZListModel param) {
    ZProperties zProps = new ZProperties(param);
    // A missing XmlData entry gets an ECD 1 reply without reaching the listener.
    String xmlContent = zProps.getString("XmlData", null);
    if (xmlContent == null) {
      String message = "XmlDatanot set!";
      return createResult(tibSubject.getSubject(), "1", message);
    }
    OMElement omElement = null;
    try {
      // Parsing and schema validation happen in one call, and a ServiceException from either is
      // logged and its message returned as the reply text.
      omElement = _xmlHelper.createValidateOMElement(xmlContent);
    } catch (ServiceException e) {
      ErrorManager.handleError(e, this);
      return createResult(tibSubject.getSubject(), "1", e.getMessage());
    }

    List<EventReport> eventReports = new ArrayList<EventReport>();

    // Reads the document two levels deep: each child of the root is treated as a container whose
    // own children are reports, matching the EVENTREPORTS/EVENTREPORT nesting.
    Iterator messagIterator = omElement.getChildElements();
    while (messagIterator.hasNext()) {
      OMElement eventReportOMElement = (OMElement) messagIterator.next();
      Iterator reportsIterator = eventReportOMElement.getChildElements();
      while (reportsIterator.hasNext()) {
        OMElement report = (OMElement) reportsIterator.next();
        eventReports.add(handleSingleReport(report));
      }
    }

    try {
      // An empty list is still forwarded, so the listener also sees messages that contain no
      // reports.
      informPdPEventReportListener(eventReports.toArray(new EventReport[eventReports.size()]));
    } catch (ServiceException e) {
      ErrorManager.handleError(e, this);
      return createResult(tibSubject.getSubject(), "1", e.getMessage());
    }

    return createResult(tibSubject.getSubject(), "0", "");
  }

  /**
   * Finds each child by local name in the request namespace. Only ADDITIONAL_DATA may be absent;
   * the other elements are dereferenced directly, so the validated document must contain them.
   */
  private EventReport handleSingleReport(OMElement report) {

    String requestUri = _operation.getNameSpaceRequest().getNamespaceURI();
    OMElement equipmentId = report.getFirstChildWithName(new QName(requestUri, "EQUIPMENT_ID"));
    OMElement processJobId = report.getFirstChildWithName(new QName(requestUri, "PROCESSJOB_ID"));
    OMElement additionalData = report.getFirstChildWithName(new QName(requestUri, "ADDITIONAL_DATA"));
    String addData = null;
    if (additionalData != null) {
      addData = additionalData.getText();
    }

    EventReport eventReport = new EventReport(equipmentId.getText(), processJobId.getText(), addData, null);

    OMElement processDataValues = report.getFirstChildWithName(new QName(requestUri, "PROCESSDATA_VALUES"));
    Iterator processDataValueIterator = processDataValues.getChildElements();

    while (processDataValueIterator.hasNext()) {
      OMElement processDataValue = (OMElement) processDataValueIterator.next();
      OMElement name = processDataValue.getFirstChildWithName(new QName(requestUri, "VALUE_ID"));
      OMElement value = processDataValue.getFirstChildWithName(new QName(requestUri, "VALUE"));
      OMElement type = processDataValue.getFirstChildWithName(new QName(requestUri, "VALUE_TYPE"));
      OMElement time = processDataValue.getFirstChildWithName(new QName(requestUri, "TIMESTAMP"));

      // TIMESTAMP must hold a decimal long, such as "1500"; any other text makes Long.parseLong
      // throw NumberFormatException.
      ProcessDataValue pdv = new ProcessDataValue(name.getText(), value.getText(), type.getText(), Long.parseLong(time.getText()));
      eventReport.addProcessDataValues(pdv);
    }

    return eventReport;
  }


  /**
   * Builds the reply with ECD, ETX and fixed APPLICATION and MODULE texts, then serializes it and
   * validates the string. If either step fails, the error is logged and null is returned instead
   * of a reply. Otherwise the XML goes into the XmlData entry of a list named after the incoming
   * subject.
   */
  protected final ZListModel createResult(String subject, String ecdCode, String message) {

    OMElement root = FACTORY.createOMElement("MESSAGE", _operation.getNameSpaceReply());
    root.declareNamespace(_operation.getNameSpaceType());
    root.declareDefaultNamespace(_operation.getNameSpaceRequest().getNamespaceURI());

    OMElement ecd = _operation.addElement(_operation.getNameSpaceReply(), root, "ECD", "I4");
    ecd.setText(ecdCode);

    OMElement etx = _operation.addElement(_operation.getNameSpaceReply(), root, "ETX", "A");
    etx.setText(message);

    OMElement application = _operation.addElement(_operation.getNameSpaceReply(), root, "APPLICATION", "A");
    application.setText("APPLICATION");

    OMElement module = _operation.addElement(_operation.getNameSpaceReply(), root, "MODULE", "A");
    module.setText("MODULE");

    String serializedOMElement = "";
    try {
      serializedOMElement = _xmlHelper.serializeOMElement(root);
      _xmlHelper.validateXmlStructure(serializedOMElement);
    } catch (ServiceException e) {
      ErrorManager.handleError(e, this);
      return null;
    }

    ZProperties tibcoProp = new ZProperties(new ZList(ZConstantString.getConstant(subject)));
    tibcoProp.setString("XmlData", serializedOMElement);

    return tibcoProp.getListModel();
  }

  @Override
  public boolean isAsyncSubjectListener() {
    return true;
  }

  private void informPdPEventReportListener(EventReport[] eventReport) throws ServiceException {
    _pdpeventReportListener.pdpEventReportOccured(eventReport);

  }

  /**
   * Replaces any earlier listener, since only one is held at a time.
   */
  public final void setPdPEventReportListener(PDPEventReportListener listener) {
    _pdpeventReportListener = listener;
  }

}
