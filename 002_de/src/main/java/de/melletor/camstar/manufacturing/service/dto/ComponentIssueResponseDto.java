package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * base CsResponse for data transfer with Camstar service ComponentIssue
 * 
 * @startuml
 * title: Java classes (DSL)
 * hide circle
 * hide empty members
 * class ComponentIssueResponseDto
 * CsResponse <|-- ComponentIssueResponseDto
 * ComponentIssueResponseDto ..> ResponseData
 * @enduml
 * 
 */
public abstract class ComponentIssueResponseDto extends CsResponse {

   /**
    * to hold responsedata from servicecall
    * 
    */
   private ResponseData _responseData = addCsNode(new ResponseData());

   public ResponseData getResponseData() {
      return _responseData;
   }

   public void setResponseData(ResponseData value) {
      removeChildNode("__responseData");
      _responseData = addCsNode(value);
   }

   /**
    * 
    * Class ResponseData for holding service-responsedata
    *
    */
   public static class ResponseData extends CsNode {

      public ResponseData() {
         super("__responseData");
      }

      /**
       * to create augmenting object
       * 
       * @param node - the base node to augment
       */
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
    * to set exceptionData, adding it to the responsedata if no exceptionData existed before
    * 
    * @param errorCode
    * @param description
    */
   public final CsExceptionData setExceptionData(String errorCode, String description) {
      // Read before setException so the check reflects whether exception data existed before this
      // call.
      CsExceptionData origExceptionData = getExceptionData();
      CsExceptionData exceptionData = setException(errorCode, description);
      // Attaches the exception data to ResponseData only when none existed before, so it is not
      // added there again.
      if (origExceptionData == null) {
         getResponseData().addCsNode(exceptionData);
      }
      return exceptionData;
   }

   /**
    * to create servicecall ComponentIssue
    * 
    */
   public ComponentIssueResponseDto() {
      // Same "__service" root and "ComponentIssue" type as the request DTO.
      super("__service");
      this.setServiceType("ComponentIssue");
   }

   /**
    * to build dom-tree after creation
    * 
    */
   protected void buildDom(Document xmlDoc) {
      Element xmlRoot = xmlDoc.getDocumentElement();
      buildDom(xmlDoc, xmlRoot);
   }

   /**
    * to parse a possibly existant dom-tree
    * 
    */
   protected void parseDom(Document xmlDoc) {
      Element xmlRoot = xmlDoc.getDocumentElement();
      parseDom(xmlRoot);
   }

}
