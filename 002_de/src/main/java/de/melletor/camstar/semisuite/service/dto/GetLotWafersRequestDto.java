/*
 * Models a LotModifyWafers service request as a CsNode tree. Input data holds a SelectionId. A
 * perform node's event name is created as "ResolveSelectionId". Request data holds a completion
 * message, two quantities, and empty SelectionContainer and LotWafers nodes. These nodes pass
 * through addCsNode as fields initialise, in the order input data, perform, request data, and
 * buildDom and parseDom begin at the document's root element. Subclasses choose the response type.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class GetLotWafersRequestDto<T extends GetLotWafersResponseDto> extends CsRequest<T>
{
   public GetLotWafersRequestDto()
   {
      super("__service");
      // Runs after the field initialisers, which Java executes right after the super call returns.
      setServiceType("LotModifyWafers");
   }
   
   protected void buildDom(Document xmlDoc)
   {
      Element xmlRoot = xmlDoc.getDocumentElement();
      // The document must already have a root element, since getDocumentElement returns null
      // otherwise.
      buildDom(xmlDoc, xmlRoot);
   }
   
   protected void parseDom(Document xmlDoc)
   {
      Element xmlRoot = xmlDoc.getDocumentElement();
      parseDom(xmlRoot);
   }
   
   public InputData getInputData()
   {
      return _inputData;
   }
   
   public void setInputData(InputData value)
   {
      _inputData = value;
   }
   
   private InputData _inputData = (InputData)addCsNode(new InputData());
   
   public static class InputData extends CsNode
   {
      public InputData()
      {
         super("__inputData");
      }
      
      public InputData(CsNode node)
      {
         super(node);
      }
   
      public String getSelectionId() { return _selectionId.getValue(); }
      public void setSelectionId(String value) { _selectionId.setValue(value); }
      /**
       * Plain text with no format check; GetLotWafersRequest writes a lot id here.
       */
      private CsParameter _selectionId = initChildParameter("SelectionId", false);
      
   }
   
   public Perform getPerform()
   {
      return _perform;
   }
   
   public void setPerform(Perform value)
   {
      _perform = value;
   }
   
   private Perform _perform = (Perform)addCsNode(new Perform());
   
   public static class Perform extends CsNode
   {
      public Perform()
      {
         super("__perform");
      }
      
      public Perform(CsNode node)
      {
         super(node);
      }
   
      public String getEventName() { return _eventName.getValue(); }
      public void setEventName(String value) { _eventName.setValue(value); }
      /**
       * Created with "ResolveSelectionId"; setEventName can overwrite it before the request is
       * built.
       */
      private CsParameter _eventName = initChildParameter("__eventName", "ResolveSelectionId", false);
      
   }
   
   public RequestData getRequestData()
   {
      return _requestData;
   }
   
   public void setRequestData(RequestData value)
   {
      _requestData = value;
   }
   
   private RequestData _requestData = (RequestData)addCsNode(new RequestData());
   
   public static class RequestData extends CsNode
   {
      public RequestData()
      {
         super("__requestData");
      }
      
      public RequestData(CsNode node)
      {
         super(node);
      }
   
      public String getCompletionMsg() { return _completionMsg.getValue(); }
      public void setCompletionMsg(String value) { _completionMsg.setValue(value); }
      private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
      
      public String getQty() { return _qty.getValue(); }
      public void setQty(String value) { _qty.setValue(value); }
      /**
       * Both quantities are text with nothing set at creation, in the same form as the Qty columns
       * of the query rows.
       */
      private CsParameter _qty = initChildParameter("Qty", false);
      
      public String getQty2() { return _qty2.getValue(); }
      public void setQty2(String value) { _qty2.setValue(value); }
      private CsParameter _qty2 = initChildParameter("Qty2", false);
      
      public SelectionContainer getSelectionContainer()
      {
         return _selectionContainer;
      }
      
      public void setSelectionContainer(SelectionContainer value)
      {
         _selectionContainer = value;
      }
      
      private SelectionContainer _selectionContainer = (SelectionContainer)addCsNode(new SelectionContainer());
      
      /**
       * Adds no parameters of its own; only its element name "SelectionContainer" sets it apart.
       */
      public static class SelectionContainer extends CsNode
      {
         public SelectionContainer()
         {
            super("SelectionContainer");
         }
         
         public SelectionContainer(CsNode node)
         {
            super(node);
         }
         
      }
      
      public LotWafers getLotWafers()
      {
         return _lotWafers;
      }
      
      public void setLotWafers(LotWafers value)
      {
         _lotWafers = value;
      }
      
      private LotWafers _lotWafers = (LotWafers)addCsNode(new LotWafers());
      
      /**
       * Like SelectionContainer, it adds no fields; only the element name "LotWafers"
       * distinguishes it.
       */
      public static class LotWafers extends CsNode
      {
         public LotWafers()
         {
            super("LotWafers");
         }
         
         public LotWafers(CsNode node)
         {
            super(node);
         }
         
      }
      
   }
   
}
