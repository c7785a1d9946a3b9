/*
 * Describes the ContainerDefect response as a "__service" CsNode tree that holds one
 * "__responseData" child with CompletionMsg, ACEMessage and ACEStatus parameters. ResponseData is
 * created and registered at construction. setResponseData swaps it by name, and setExceptionData
 * attaches exception data under it. buildDom and parseDom start from the document's root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * ContainerDefect response
 */

@SuppressWarnings("serial")

public abstract class ContainerDefectResponseDto extends CsResponse {

  public static class ResponseData extends CsNode {
  
    public ResponseData() {
      super("__responseData");
    }
    
    /**
     * Copy constructor
     */
    public ResponseData(CsNode csNode) {
      super(csNode);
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
  
  private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());
      
    
  /**
   * Get responseData
   */
  public ResponseData getResponseData() {
    return _responseData;
  }

  /**
   * Set responseData
   */
  public void setResponseData(ResponseData value) {
    // Removes the current "__responseData" child before registering the new node and storing what
    // addCsNode returns, so the old node is not left in the tree beside the new one.
    removeChildNode("__responseData");
    _responseData = addCsNode(value);
  }

  /**
   * Set ExceptionData to Response
   *
   * @param vendorMessageCode vendorMessageCode passed to new ExceptionData
   * @param description description passed to new ExceptionData
   * @return new ExceptionData
   */
  public final CsExceptionData setExceptionData(String vendorMessageCode, String description) {
    // Reads the existing exception data before setException runs, so the check below sees the
    // state from before this call. Example: on the first call origExceptionData is null and the
    // new node is added under ResponseData; on a second call it is non-null and nothing more is
    // added there.
    CsExceptionData origExceptionData = getExceptionData();
    CsExceptionData exceptionData = setException(vendorMessageCode, description);

    if (origExceptionData == null) {
      getResponseData().addCsNode(exceptionData);
    }
    return exceptionData;
  }


  /**
   * Default constructor
   */
  public ContainerDefectResponseDto() {
    // The field initializer has already registered ResponseData by the time setServiceType runs.
    super("__service");
    setServiceType("ContainerDefect");
  }
  
  /**
   * DOM buildup
   */
  protected void buildDom(Document xmlDoc) {
    // As in the request, xmlDoc must already have a root element.
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }
  
  /**
   * DOM parse
   */
  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
