/*
 * Models the reply to a ContainerMaint call: like the request, it is a "__service" node with that
 * service type, holding one "__responseData" child with CompletionMsg, ACEMessage and ACEStatus.
 * setExceptionData records an error through the inherited setException and attaches the exception
 * node under ResponseData only the first time. DOM conversion again starts at the document root.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Antwort zur ContainerMaintenaceService-Nachricht.<br/>
 */

public abstract class ContainerMaintenanceResponseDto extends CsResponse {
  public ContainerMaintenanceResponseDto() {
    super("__service");
    setServiceType("ContainerMaint");
  }

  /**
   * <code>responseData</code><br/>
   */
  public static class ResponseData extends CsNode {
    public ResponseData() {
      super("__responseData");
    }

    public ResponseData(CsNode node) {
      super(node);
    }

    /**
     * <code>CompletionMsg</code>
     */
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }

    /**
     * <code>ACEMessage</code>
     */
    private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);

    public String getACEMessage() {
      return _aCEMessage.getValue();
    }

    public void setACEMessage(String value) {
      _aCEMessage.setValue(value);
    }

    /**
     * <code>ACEStatus</code>
     */
    private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);

    public String getACEStatus() {
      return _aCEStatus.getValue();
    }

    public void setACEStatus(String value) {
      _aCEStatus.setValue(value);
    }

  }

  /**
   * <code>responseData</code><br/>
   */
  private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

  public ResponseData getResponseData() {
    return _responseData;
  }

  /**
   * Drops the existing "__responseData" child by name before adding value; the field then keeps
   * the node that addCsNode returns.
   */
  public void setResponseData(ResponseData value) {
    removeChildNode("__responseData");
    _responseData = addCsNode(value);
  }

  /**
   * Setzt die Fehlerdaten. Die ExceptionData wird in das Dto 'ResponseData'
   * eingebettet, sofern zuvor noch keine vorhanden war.
   */
  public final CsExceptionData setExceptionData(String errorCode, String description)
  {
    // Read before setException runs, so that the check below reflects the state before this call.
    CsExceptionData origExceptionData = getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);

    // Example: the first call finds null and attaches the node to ResponseData. A second call with
    // another code finds data, skips the attach and just returns the result of setException, even
    // if ResponseData was replaced in between.
    if (origExceptionData == null)
    {
      // Nur beim ersten Setzen in 'ResponseData' einhängen.
      getResponseData().addCsNode(exceptionData);
    }

    return exceptionData;
  }


  /**
   * Same root-element delegation as the request DTO, so the document must already have its root.
   */
  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }

}
