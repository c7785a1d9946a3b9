/*
 * Describes the MoveIn response as a node tree with one response-data node that carries completion
 * and ACE parameters. setResponseData swaps that node in the tree and in the field together.
 * setExceptionData attaches exception data under response data only the first time it is set.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class MoveInResponseDto extends CsResponse {

  //-------------------------------------------------------------------------------
  //  ResponseData
  //-------------------------------------------------------------------------------
  private ResponseData _responseData;
  public  ResponseData getResponseData() { return _responseData; }
  /**
   * Drops the existing "__responseData" child first, so only the new one stays and the field
   * matches what addCsNode returned.
   */
  public  void setResponseData(ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }

  public static class ResponseData extends CsNode {
    public ResponseData() {
      super("__responseData");
    }
    public ResponseData(CsNode node) {
      super(node);
    }

    
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
    public  String getCompletionMsg() { return _completionMsg.getValue(); }
    public  void setCompletionMsg(String value) { _completionMsg.setValue(value); }

    private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);
    public  String getACEMessage() { return _aCEMessage.getValue(); }
    public  void setACEMessage(String value) { _aCEMessage.setValue(value); }

    private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);
    public  String getACEStatus() { return _aCEStatus.getValue(); }
    public  void setACEStatus(String value) { _aCEStatus.setValue(value); }
   
  }
  
  /**
   * Checks for existing exception data before setException runs; the result is added to response
   * data only when there was none, so repeated calls attach a single node.
   */
  public final CsExceptionData setExceptionData(String errorCode, String description) {
    CsExceptionData origExceptionData = getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);
    if (origExceptionData == null) {
      getResponseData().addCsNode(exceptionData);
    }
    return exceptionData;
  }

  //-------------------------------------------------------------------------------
  //  constructor
  //-------------------------------------------------------------------------------

  public MoveInResponseDto() {
    super("__service");

    // Added here, so setExceptionData can reach response data on a freshly built instance.
    _responseData = (ResponseData)addCsNode(new ResponseData());

    setServiceType("MoveIn");

  }

  //-------------------------------------------------------------------------------
  //  buildDom
  //-------------------------------------------------------------------------------

  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Builds beneath the existing root element.
    buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
