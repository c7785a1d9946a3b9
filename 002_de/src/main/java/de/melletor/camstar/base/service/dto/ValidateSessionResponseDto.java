package de.melletor.camstar.base.service.dto;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Response for the CamstarValidateSession service, with CompletionMsg and SessionStatus under
 * ResponseData.
 */
public abstract class ValidateSessionResponseDto extends de.melletor.camstar.dto.base.CsResponse
{

    //region ResponseData data type

  public static class ResponseData extends de.melletor.camstar.dto.base.CsNode
    {
    public ResponseData() { super("__responseData"); }
    public ResponseData(de.melletor.camstar.dto.base.CsNode node) { super(node); }
    
    private de.melletor.camstar.dto.base.CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
    public String getCompletionMsg() { return _completionMsg.getValue(); }
    public void setCompletionMsg(String value) { _completionMsg.setValue(value); }

    private de.melletor.camstar.dto.base.CsParameter _sessionStatus = initChildParameter("SessionStatus", false);
    public String getSessionStatus() { return _sessionStatus.getValue(); }
    public void setSessionStatus(String value) { _sessionStatus.setValue(value); }

    }
  //endregion
  
  private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());
  public ResponseData getResponseData() { return _responseData; }
  public void setResponseData(ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }

  /**
   * IMPORTANT: This method must be used to set exception data in order append the ExceptionData 
   * node to the correct location in the XML document!
   */
  public final de.melletor.camstar.dto.base.CsExceptionData setExceptionData(String errorCode, String description) {
	    // Read before setException so the null check sees the state before this call. The node is
	    // added under ResponseData only on the first call.
	    de.melletor.camstar.dto.base.CsExceptionData origExceptionData = getExceptionData();
	    de.melletor.camstar.dto.base.CsExceptionData exceptionData = setException(errorCode, description);
	    if (origExceptionData == null) { // Only if exception data was not set yet -> add exception node at the correct place into the xml document
		    getResponseData().addCsNode(exceptionData);
	    }
	    return exceptionData;
	  }

  public ValidateSessionResponseDto()
    {
    super("__service");
    setServiceType("CamstarValidateSession");
    }

  protected void buildDom(Document xmlDoc)
    {
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Uses the document element as root for the two-argument overload.
    buildDom(xmlDoc, xmlRoot);
    }

  protected void parseDom(Document xmlDoc)
    {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
    }
  
  }
