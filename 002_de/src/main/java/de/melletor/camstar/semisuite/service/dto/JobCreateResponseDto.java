/*
 * Response DTO for the JobCreate service, built as a CsNode tree named "__service" with service
 * type "JobCreate". A ResponseData child holds the completion message and a JobOrder node with
 * name and id values. When the response reports an error, setExceptionData records it and hangs
 * the new exception node under ResponseData. The one-argument buildDom and parseDom pass the
 * document's root element to the inherited two-argument methods.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class JobCreateResponseDto extends CsResponse {
  //
  // ResponseData
  //
  private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

  public ResponseData getResponseData() {
    return _responseData;
  }

  /**
   * The child named "__responseData", the name the default ResponseData constructor uses, is
   * removed before the new node is added. This stops the replacement from sitting beside the old
   * node, and the field then holds what addCsNode returns.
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

    private JobOrder _jobOrder = (JobOrder) addCsNode(new JobOrder());

    public JobOrder getJobOrder() {
      return _jobOrder;
    }

    public void setJobOrder(JobOrder value) {
      _jobOrder = value;
    }

    public static class JobOrder extends CsNode {
      public JobOrder() {
        super("JobOrder");
      }

      public JobOrder(CsNode node) {
        super(node);
      }

      /**
       * The JobOrder parameters are named "__name" and "__Id", with the underscore prefix and
       * differing case exactly as written here.
       */
      private CsParameter _name = initChildParameter("__name", false);

      public String getName() {
        return _name.getValue();
      }

      public void setName(String value) {
        _name.setValue(value);
      }
      
      private CsParameter _id= initChildParameter("__Id", false);
      
      public String getId() {
        return _id.getValue();
      }
      
      public void setId(String value) {
        _id.setValue(value);
      }

    }
  }

  /**
   * The existing exception data is read before setException runs. If none existed, the new
   * exception data is added under ResponseData. If one existed, it is not added again, so repeated
   * calls do not attach a second exception node. The method is final, so subclasses keep this
   * order.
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

  public JobCreateResponseDto() {
    super("__service");
    setServiceType("JobCreate");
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
