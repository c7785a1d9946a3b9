/*
 * Response DTO for the JobProgress service, a "__service" node with service type "JobProgress"
 * whose ResponseData child holds only a completion message. setExceptionData records an error and
 * attaches a new exception node under ResponseData. buildDom and parseDom work from the document's
 * root element.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class JobProgressResponseDto extends CsResponse {
  //
  // ResponseData
  //
  private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

  public ResponseData getResponseData() {
    return _responseData;
  }

  /**
   * The old "__responseData" child is removed before the new node is added, so the tree does not
   * keep both.
   */
  public void setResponseData(ResponseData value) {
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

  }

  /**
   * If exception data already existed before setException, it is not added again. Only a first
   * exception is attached under ResponseData.
   */
  public final CsExceptionData setExceptionData(String errorCode, String description) {
    CsExceptionData origExceptionData = getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);
    if (origExceptionData == null) {
      // if exception is new, it needs to be added to response data
      getResponseData().addCsNode(exceptionData);
    }
    return exceptionData;
  }

  public JobProgressResponseDto() {
    super("__service");
    setServiceType("JobProgress");
  }

  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
