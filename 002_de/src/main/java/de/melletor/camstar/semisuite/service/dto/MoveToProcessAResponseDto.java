package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class for dealing with XML instances conforming to the following schema:
 *     
 *     <sequence>
 *       <element ref="__responseData" camstar:signalFlags="None" minOccurs="0" maxOccurs="1"/>
 *     </sequence>
 *   
 */
public abstract class MoveToProcessAResponseDto extends CsResponse
{
  /**
   * Returns the child {@link ResponseData} of this element.
   */
  public ResponseData getResponseData()
  {
    return _responseData;
  }

  /**
   * Sets the child {@link ResponseData} of this element.
   */
  public void setResponseData(ResponseData value)
  {
    removeChildNode("__responseData");
    _responseData = addCsNode(value);
  }

  /**
   * Class for dealing with XML instances conforming to the following schema:
   *     
   *     <complexType name="__responseData">
   *       <sequence>
   *         <element ref="CompletionMsg" camstar:signalFlags="None" minOccurs="0" maxOccurs="1"/>
   *       </sequence>
   *     </complexType>
   *   
   */
  public static class ResponseData extends CsNode
  {
    /**
     * Default constructor. It is called internally by the default constructor of the
     * enclosing class and only needs to be called by others when the enclosing class
     * contains other children of type ResponseData and hence the ResponseData 
     * children are of type {@link CsNodeList} rather than of type {@link CsNode}. 
     */
    public ResponseData()
    {
      super("__responseData");
    }
  
    /**
     * Constructor that is used internally to create wrapper objects by calling
     * {@link CsNode#narrow(CsNode)} (for details see Javadoc of method).  
     */
    public ResponseData(CsNode node)
    {
      super(node);
    }
  
    /**
     * Returns the child {@link CsParameter} CompletionMsg of this element
     * or null if this XML element has no such child.
     */
    public String getCompletionMsg()
    {
      return _completionMsg.getValue();
    }
  
    /**
     * Sets the child {@link CsParameter} CompletionMsg of this element.
     */
    public void setCompletionMsg(String value)
    {
      _completionMsg.setValue(value);
    }
  
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
  }

  /**
   * The existing exception data is read before setException runs, so the null check sees the state
   * before this call. Only the first call attaches the exception node under the response data.
   * Later calls return a new result but attach nothing more. getResponseData() must not be null
   * when the first exception is set.
   */
  public final CsExceptionData setExceptionData(String errorCode, String description)
  {
    // Check if exception has already been defined
    CsExceptionData origExceptionData = getExceptionData();
    
    // Create exception data as usual
    CsExceptionData exceptionData = setException(errorCode, description); 

    // If it was the first time that an exception was created then add the
    // new created exception data node into the response
    if(origExceptionData == null)
    {
      // Add the exception node to the result data as defined by the server XML format
      getResponseData().addCsNode(exceptionData);
    }
    return exceptionData;
  }
  
  /**
   * Creates a new instance with all its child elements (where applicable) initialized.
   */
  public MoveToProcessAResponseDto()
  {
    super("__service");
    
    setServiceType("WaferWIPMain");
  }
  
  /**
   * Runs after super("__service") and before setServiceType. The response data node is registered
   * as a child here, once per instance.
   */
  private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

  /**
   * Default implementation of the core XML I/O method for generating documents
   * by calling a method with (for performance reasons) the document root element
   * implemented by a sub-class.
   * 
   * @See de.melletor.camstar.dto.base.CsNode#buildDom(Document)
   */
  protected void buildDom(Document xmlDoc)
  {
    // Serialisation starts at the document's root element, so the document must already have one.
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }
  
  /**
   * Default implementation of the core XML I/O method for parsing document by
   * calling a method with (for performance reasons) the document root element
   * implemented by a sub-class.
   * 
   * @See de.melletor.camstar.dto.base.CsNode#parseDom(Document)
   */
  protected void parseDom(Document xmlDoc)
  {
    // Parsing likewise starts at the root element of the given document.
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
