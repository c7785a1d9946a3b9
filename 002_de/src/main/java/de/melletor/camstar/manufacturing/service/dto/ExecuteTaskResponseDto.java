/*
 * Holds the ExecuteTask response: a ResponseData node with CompletionMsg, ACEMessage and
 * ACEStatus, plus any exception data placed under it. setResponseData removes the old
 * "__responseData" child before adding the new one, so only one remains.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ExecuteTaskResponseDto extends CsResponse {

  private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

  public ResponseData getResponseData() {
    return _responseData;
  }

  public void setResponseData(ResponseData value) {
    // Removing first keeps exactly one "__responseData" child in the tree.
    removeChildNode("__responseData");
    _responseData = addCsNode(value);
  }

  public static class ResponseData extends CsNode {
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

  /**
   * The exception node is added under ResponseData only when no exception data existed before. For
   * example, the first call finds null and attaches the node; a second call finds non-null and
   * adds nothing more.
   */
  public final CsExceptionData setExceptionData(String errorCode, String description) {
    CsExceptionData origExceptionData = this.getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);
    if (origExceptionData == null) {
      this.getResponseData().addCsNode(exceptionData);
    }
    return exceptionData;
  }

  /**
   * Uses the same root element and service type as the request.
   */
  public ExecuteTaskResponseDto() {
    super("__service");
    setServiceType("ExecuteTask");
  }

  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    this.buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    this.parseDom(xmlRoot);
  }
}
