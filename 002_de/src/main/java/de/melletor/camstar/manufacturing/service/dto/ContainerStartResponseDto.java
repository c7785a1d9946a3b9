/*
 * Models the reply to the "Start" service: a "__service" root holding one "__responseData" node
 * whose Container, CompletionMsg, ACEMessage and ACEStatus parameters carry the answer. Errors are
 * recorded through setExceptionData, which attaches the exception node under ResponseData the
 * first time. buildDom and parseDom work from the document's root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Service "Start" Response
 */
abstract public class ContainerStartResponseDto extends CsResponse {

  public ResponseData getResponseData() {
    return _responseData;
  }

  public void setResponseData(ResponseData value) {
    // Removes the existing "__responseData" child before adding value, so the field and the node
    // tree refer to the same object.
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

    /**
      * New container name
      */
    public String getContainer() {
      return _container.getValue();
    }

    public void setContainer(String value) {
      _container.setValue(value);
    }
    private CsParameter _container = initNameChildParameter("Container", false);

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
    // Read before setException runs, so the method can tell whether this is the first exception
    // set on this response.
    CsExceptionData origExceptionData = getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);
    // Only when no exception data existed is the node attached under ResponseData; later calls
    // return setException's result without attaching it a second time.
    if (origExceptionData == null) {
      getResponseData().addCsNode( exceptionData);
    }
    return exceptionData;
  }

  public ContainerStartResponseDto() {
    super("__service");
    setServiceType("Start");
  }

  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Parsing starts at the root element, which must already exist in xmlDoc.
    parseDom(xmlRoot);
  }

}
