/*
 * Models the LotUnTerminate service reply as a CsResponse tree rooted at "__service". The
 * ResponseData child, with CompletionMsg, ACEMessage and ACEStatus, is attached when the object is
 * built. setExceptionData adds error details to it without attaching them twice, and the DOM hooks
 * start at a document's root element.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

public abstract class LotUnTerminateResponseDto extends CsResponse{

  /**
   * Parameters are registered after super("__responseData") returns, in declaration order.
   */
  public static class ResponseData extends CsNode{
    public ResponseData() {
      super("__responseData");
    }

    public ResponseData(CsNode node) {
      super(node);
    }

    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }

    private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);

    public String getACEMessage() {
      return _aCEMessage.getValue();
    }

    public void setACEMessage(String value) {
      _aCEMessage.setValue(value);
    }

    private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);

    public String getACEStatus() {
      return _aCEStatus.getValue();
    }

    public void setACEStatus(String value) {
      _aCEStatus.setValue(value);
    }

  }

  private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

  public ResponseData getResponseData() {
    return _responseData;
  }

  /**
   * The old "__responseData" child is removed before value is added, so only one response data
   * node stays in the tree.
   */
  public void setResponseData(ResponseData value) {
    removeChildNode("__responseData");
    this._responseData = addCsNode(value);
  }

  /**
   * Call setException() and, if no exception data existed before, add it to the response data.
   *
   * @see CsResponse#setException(String, String)
   */
  public final CsExceptionData setExceptionData(String errorCode, String description) {
    // Looked up before setException runs, so null means no exception data existed yet. Only then
    // is the returned data added under ResponseData, so repeated calls attach it once.
    CsExceptionData origExceptionData = getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);
    if (origExceptionData == null) {
      getResponseData().addCsNode(exceptionData);
    }
    return exceptionData;
  }

  public LotUnTerminateResponseDto() {
    super("__service");
    setServiceType("LotUnTerminate");
  }

  @Override
  protected void buildDom(org.w3c.dom.Document xmlDoc) {
    org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  @Override
  protected void parseDom(org.w3c.dom.Document xmlDoc) {
    org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }

}
