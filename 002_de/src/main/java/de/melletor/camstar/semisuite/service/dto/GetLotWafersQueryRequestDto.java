/*
 * Models an OnlineQuery service request for the "Lot Wafers" query as a tree of CsNode objects
 * that is written to and read from a W3C DOM document. The outer class holds two nodes. The
 * input-data node carries the query setup name and a list of name and default-value parameters.
 * The request-data node carries a completion message and row-paging selection values. Each node is
 * registered with its parent through addCsNode or addCsNodeList while fields initialise, and the
 * Document overloads of buildDom and parseDom start from the document's root element. Subclasses
 * fix the response type T.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class GetLotWafersQueryRequestDto<T extends GetLotWafersQueryResponseDto> extends CsRequest<T>
{
   public GetLotWafersQueryRequestDto()
   {
      // Java runs the field initialisers below after this super call returns and before
      // setServiceType, so _inputData and then _requestData go through addCsNode in declaration
      // order; moving those field declarations changes the order of the calls.
      super("__service");
      setServiceType("OnlineQuery");
   }
   
   protected void buildDom(Document xmlDoc)
   {
      // getDocumentElement returns null when the document has no root yet, so the caller must
      // create the root element before building.
      Element xmlRoot = xmlDoc.getDocumentElement();
      buildDom(xmlDoc, xmlRoot);
   }
   
   protected void parseDom(Document xmlDoc)
   {
      Element xmlRoot = xmlDoc.getDocumentElement();
      // Parsing also begins at the root element, which is handed to the one-argument overload.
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
   
   /**
    * The cast succeeds only if addCsNode returns an InputData, such as the instance it was passed.
    */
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
   
      public String getOnlineQuerySetup() { return _onlineQuerySetup.getValue(); }
      public void setOnlineQuerySetup(String value) { _onlineQuerySetup.setValue(value); }
      /**
       * Built through initNameChildParameter rather than initChildParameter and given the text
       * "Lot Wafers" at creation.
       */
      private CsParameter _onlineQuerySetup = initNameChildParameter("OnlineQuerySetup", "Lot Wafers", false);
      
      public Parameters getParameters()
      {
         return _parameters;
      }
      
      /**
       * Registered with addCsNodeList instead of addCsNode because Parameters implements
       * CsSerializeable and does not extend CsNode.
       */
      private Parameters _parameters = (Parameters)addCsNodeList(new Parameters());
      
      /**
       * Keeps an ordered, growable list of ParametersItem entries and writes it as one
       * "Parameters" element with one child per item, in insertion order.
       */
      public static class Parameters implements CsSerializeable
      {
         public Iterator<ParametersItem> getParametersItems()
         {
            // The iterator is backed by the live ArrayList, so adding an item while iterating
            // makes the next call to next throw ConcurrentModificationException.
            return _parametersItems.iterator();
         }
         
         public ParametersItem addParametersItem()
         {
            // Each call appends a fresh empty item that the caller fills through its setters
            // afterwards; no duplicate check is made.
            ParametersItem item = new ParametersItem();
            _parametersItems.add(item);
            return item;
         }
         private List<ParametersItem> _parametersItems = new ArrayList<ParametersItem>();
         
         public String getElementId() { return "Parameters"; }
         
         public Element buildDom(Document xmlDoc, Element parentNode)
         {
            // The "Parameters" element is created and appended even when the list is empty, giving
            // an element with no children.
            Element thisNode = xmlDoc.createElement(getElementId());
            parentNode.appendChild(thisNode);
            
            for (Iterator<ParametersItem> listIterator = getParametersItems(); listIterator.hasNext(); )
            {
               ParametersItem listItem = listIterator.next();
               listItem.buildDom(xmlDoc, thisNode);
            }
            return thisNode;
         }
         
         /**
          * Unlike buildDom, the element passed here must be the Parameters element itself, because
          * each of its element children becomes an item.
          */
         public void parseDom(Element parentNode)
         {
            NodeList childNodes = parentNode.getChildNodes();
            int count = childNodes.getLength();
            for (int index = 0; index < count; index ++)
            {
               Node childNode = childNodes.item(index);
               // Text, whitespace and comment nodes are skipped, and every element child becomes a
               // new item whatever its tag. For example, <Parameters><a/> <b/></Parameters> yields
               // two items. Items already in the list are kept, so parsing the same element twice
               // doubles them.
               if (childNode instanceof Element)
               {
                  ParametersItem listItem = addParametersItem();
                  listItem.parseDom((Element)childNode);
               }
            }
         }
         
         public static class ParametersItem extends CsNode
         {
            public ParametersItem()
            {
               super("__listItem");
            }
      
            public String getName() { return _name.getValue(); }
            public void setName(String value) { _name.setValue(value); }
            private CsParameter _name = initChildParameter("Name", false);
            
            public String getDefaultValue() { return _defaultValue.getValue(); }
            public void setDefaultValue(String value) { _defaultValue.setValue(value); }
            private CsParameter _defaultValue = initChildParameter("DefaultValue", false);
            
         }
      }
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
      
      public OnlineQuerySelection getOnlineQuerySelection()
      {
         return _onlineQuerySelection;
      }
      
      public void setOnlineQuerySelection(OnlineQuerySelection value)
      {
         _onlineQuerySelection = value;
      }
      
      /**
       * RequestData owns OnlineQuerySelection, which owns RequestSelectionValuesEx. Each is
       * registered with its parent while that parent's fields initialise.
       */
      private OnlineQuerySelection _onlineQuerySelection = (OnlineQuerySelection)addCsNode(new OnlineQuerySelection());
      
      public static class OnlineQuerySelection extends CsNode
      {
         public OnlineQuerySelection()
         {
            super("OnlineQuerySelection");
         }
         
         public OnlineQuerySelection(CsNode node)
         {
            super(node);
         }
         
         public RequestSelectionValuesEx getRequestSelectionValuesEx()
         {
            return _requestSelectionValuesEx;
         }
         
         public void setRequestSelectionValuesEx(RequestSelectionValuesEx value)
         {
            _requestSelectionValuesEx = value;
         }
         
         private RequestSelectionValuesEx _requestSelectionValuesEx = (RequestSelectionValuesEx)addCsNode(new RequestSelectionValuesEx());
         
         public static class RequestSelectionValuesEx extends CsNode
         {
            public RequestSelectionValuesEx()
            {
               super("__requestSelectionValuesEx");
            }
            
            public RequestSelectionValuesEx(CsNode node)
            {
               super(node);
            }
      
            public String getStartRow() { return _startRow.getValue(); }
            public void setStartRow(String value) { _startRow.setValue(value); }
            /**
             * Paging values are held as text. "1" and "1000" are given at creation, and the
             * setters accept any string without a numeric check.
             */
            private CsParameter _startRow = initChildParameter("__startRow", "1", false);
            
            public String getRowSetSize() { return _rowSetSize.getValue(); }
            public void setRowSetSize(String value) { _rowSetSize.setValue(value); }
            private CsParameter _rowSetSize = initChildParameter("__rowSetSize", "1000", false);
            
            public String getRequestRecordCount() { return _requestRecordCount.getValue(); }
            public void setRequestRecordCount(String value) { _requestRecordCount.setValue(value); }
            /**
             * Both flags are strings created with "false", so callers write text such as "true",
             * not a boolean.
             */
            private CsParameter _requestRecordCount = initChildParameter("__requestRecordCount", "false", false);
            
            public String getRequestRecordSetAndCount() { return _requestRecordSetAndCount.getValue(); }
            public void setRequestRecordSetAndCount(String value) { _requestRecordSetAndCount.setValue(value); }
            private CsParameter _requestRecordSetAndCount = initChildParameter("__requestRecordSetAndCount", "false", false);
            
         }
      }
   }
}
