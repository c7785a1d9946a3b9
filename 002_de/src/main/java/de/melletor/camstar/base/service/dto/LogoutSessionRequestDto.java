/*
 * Describes the request for the CamstarLogout service as a node tree under a root named __service,
 * typed by the response class it expects. Field initializers attach three children in declaration
 * order, after the base constructor returns: __inputData holding Session, an empty __execute, and
 * __requestData with CompletionMsg and SessionStatus. The DOM methods take the document's root
 * element and pass it to base overloads that write or read the tree.
 */
package de.melletor.camstar.base.service.dto;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class LogoutSessionRequestDto<T extends LogoutSessionResponseDto>
  extends de.melletor.camstar.dto.base.CsRequest<T>
{

    //region InputData data type

  public static class InputData extends de.melletor.camstar.dto.base.CsNode
    {
    public InputData() { super("__inputData"); }
    public InputData(de.melletor.camstar.dto.base.CsNode node) { super(node); }
    
    /**
     * Session is registered as a child parameter of __inputData when the node is built, so
     * getSession and setSession read and write that child's value.
     */
    private de.melletor.camstar.dto.base.CsParameter _session = initChildParameter("Session", false);
    public String getSession() { return _session.getValue(); }
    public void setSession(String value) { _session.setValue(value); }

    }
  //endregion
  
  private InputData _inputData = (InputData)addCsNode(new InputData());
  public InputData getInputData() { return _inputData; }
  public void setInputData(InputData value) { _inputData = value; }


    //region Execute data type

  public static class Execute extends de.melletor.camstar.dto.base.CsNode
    {
    public Execute() { super("__execute"); }
    public Execute(de.melletor.camstar.dto.base.CsNode node) { super(node); }

    }
  //endregion
  
  private Execute _execute = (Execute)addCsNode(new Execute());
  public Execute getExecute() { return _execute; }
  public void setExecute(Execute value) { _execute = value; }


    //region RequestData data type

  public static class RequestData extends de.melletor.camstar.dto.base.CsNode
    {
    public RequestData() { super("__requestData"); }
    public RequestData(de.melletor.camstar.dto.base.CsNode node) { super(node); }
    
    private de.melletor.camstar.dto.base.CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
    public String getCompletionMsg() { return _completionMsg.getValue(); }
    public void setCompletionMsg(String value) { _completionMsg.setValue(value); }

    private de.melletor.camstar.dto.base.CsParameter _sessionStatus = initChildParameter("SessionStatus", false);
    public String getSessionStatus() { return _sessionStatus.getValue(); }
    public void setSessionStatus(String value) { _sessionStatus.setValue(value); }

    }
  //endregion
  
  private RequestData _requestData = (RequestData)addCsNode(new RequestData());
  public RequestData getRequestData() { return _requestData; }
  public void setRequestData(RequestData value) { _requestData = value; }


  public LogoutSessionRequestDto()
    {
    // The name given here becomes the root node name; the child nodes from the field initializers
    // are attached only after this call returns.
    super("__service");
    setServiceType("CamstarDoLogout");
    }

  protected void buildDom(Document xmlDoc)
    {
    // The document must already have a root element; the nodes of this request are written beneath
    // it.
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
    }

  protected void parseDom(Document xmlDoc)
    {
    // Reading starts at the same root element that building writes to, so a document built by this
    // class parses back into these nodes.
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
    }
  
  }
