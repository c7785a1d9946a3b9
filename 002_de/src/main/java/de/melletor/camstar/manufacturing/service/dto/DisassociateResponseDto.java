/*
 * Models the "Disassociate" reply as a "__service" root with one "__responseData" node holding
 * CompletionMsg, ACEMessage and ACEStatus; unlike the Start reply it has no Container parameter.
 * setExceptionData records an error and attaches its node under ResponseData. buildDom and
 * parseDom work from the document's root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Service "Disassociate" Response
 */
abstract public class DisassociateResponseDto extends CsResponse {

  public ResponseData getResponseData() {
    return _responseData;
  }

  public void setResponseData(ResponseData value) {
    // Drops the current "__responseData" child before adding value, so the field and the node tree
    // hold the same object.
    removeChildNode("__responseData");
    _responseData = addCsNode(value);
  }
  private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

  public static class ResponseData extends CsNode {

    public ResponseData() {
      super("__responseData");
    }

    public ResponseData(CsNode node) {
      super(node);
    }

    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    public String getACEMessage() {
      return _aCEMessage.getValue();
    }

    public void setACEMessage(String value) {
      _aCEMessage.setValue(value);
    }
    private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);

    public String getACEStatus() {
      return _aCEStatus.getValue();
    }

    public void setACEStatus(String value) {
      _aCEStatus.setValue(value);
    }
    private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);

  }

  public final CsExceptionData setExceptionData(String errorCode, String description) {
    // Read first, so the method can tell whether exception data already existed before
    // setException runs.
    CsExceptionData origExceptionData = getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);
    // Attaches the node under ResponseData only on the first call; later calls return what
    // setException gives without attaching it again.
    if (origExceptionData == null) {
      getResponseData().addCsNode( exceptionData);
    }
    return exceptionData;
  }

  public DisassociateResponseDto() {
    super("__service");
    setServiceType("Disassociate");
  }

  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    // Parsing starts at the root element, which must exist in xmlDoc.
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }

}
