/*
 * Models the request for the "LotModifyAttrs" service as a tree of nested nodes: an input-data
 * node with the target container, flags and a list of attribute-detail items, a perform node
 * carrying an event name, an empty execute node, and a request-data node whose sub-nodes are
 * created only on demand. Each node registers its parameters and child nodes through field
 * initializers, so children are set up in declaration order as soon as the object is built. The
 * attribute-detail list is the one part that writes and reads its own XML rather than going
 * through CsNode. The two protected entry points only look up the document's root element and hand
 * it to the tree-wide buildDom and parseDom methods inherited from CsRequest.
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

@SuppressWarnings({"unused", "rawtypes", "deprecation"})
public abstract class LotModifyAttrsRequestDto<T extends LotModifyAttrsResponseDto> extends CsRequest<T> {
  
  private InputData _inputData = (InputData) addCsNode(new InputData());
  
  public InputData getInputData() { return _inputData; }
  // Only reassigns the field; unlike the initializer above it does not call addCsNode, so the new
  // value does not go through addCsNode the way the original did.
  public void setInputData(InputData value) { _inputData = value; }
  
  public static class InputData extends CsNode {
    
    public InputData() {
      super("__inputData");
    }
    
    public InputData(CsNode node) {
      super(node);
    }
    
    /**
     * Container alone is set up with initNameChildParameter; every other input parameter uses
     * initChildParameter.
     */
    private CsParameter _container = initNameChildParameter("Container", false);
    
    public String getContainer() { return _container.getValue(); }
    public void setContainer(String value) { _container.setValue(value); }
    
    private CsParameter _applyToChildLots = initChildParameter("ApplyToChildLots", false);
    
    public String getApplyToChildLots() { return _applyToChildLots.getValue(); }
    public void setApplyToChildLots(String value) { _applyToChildLots.setValue(value); }
    
    private CsParameter _computerName = initChildParameter("ComputerName", true);
    
    public String getComputerName() { return _computerName.getValue(); }
    public void setComputerName(String value) { _computerName.setValue(value); }
    
    private CsParameter _comments = initChildParameter("Comments", true);
    
    public String getComments() { return _comments.getValue(); }
    public void setComments(String value) { _comments.setValue(value); }
    
    private CsParameter _selectionId = initChildParameter("SelectionId", false);
    
    public String getSelectionId() { return _selectionId.getValue(); }
    public void setSelectionId(String value) { _selectionId.setValue(value); }
    
    /**
     * addCsNodeList's result is cast back to ServiceAttrsDetails, which implements CsSerializeable
     * rather than extending CsNode.
     */
    private ServiceAttrsDetails _serviceAttrsDetails = (ServiceAttrsDetails) addCsNodeList(new ServiceAttrsDetails());
    
    public ServiceAttrsDetails getServiceAttrsDetails() { return _serviceAttrsDetails; }
    
    /**
     * Keeps its items in a plain list and implements buildDom and parseDom itself, emitting and
     * reading one child element per item.
     */
    public static class ServiceAttrsDetails implements CsSerializeable {
      
      /**
       * List order is the order in which items are written by buildDom and added by parseDom.
       */
      private List<ServiceAttrsDetailsItem> _serviceAttrsDetailsItems =
        new ArrayList<ServiceAttrsDetailsItem>();
      
      /**
       * Returns an iterator over the live list, not a copy; an empty list gives an iterator whose
       * hasNext is false at once.
       */
      public Iterator<ServiceAttrsDetailsItem> getServiceAttrsDetailsItems() {
        return _serviceAttrsDetailsItems.iterator();
      }
      /**
       * Each call appends a new empty item and returns it for the caller to fill, so calling twice
       * gives two separate entries even if they end up with equal values.
       */
      public ServiceAttrsDetailsItem addServiceAttrsDetailsItem() {
        ServiceAttrsDetailsItem item = new ServiceAttrsDetailsItem();
        _serviceAttrsDetailsItems.add(item);
        return item;
      }
      
      @Override
      public String getElementId() { return "ServiceAttrsDetails"; }
      
      @Override
      public Element buildDom(Document xmlDoc, Element parentNode) {
        
        Element thisNode = xmlDoc.createElement(getElementId());
        parentNode.appendChild(thisNode);
        
        {
          Iterator<ServiceAttrsDetailsItem> listIterator = getServiceAttrsDetailsItems();
          while (listIterator.hasNext()) {
            listIterator.next().buildDom(xmlDoc, thisNode);
          }
        }
        
        return thisNode;
      }
      
      @Override
      public void parseDom(Element parentNode) {
        NodeList childNodes = parentNode.getChildNodes();
        // The child count is read once before the loop; nothing inside the loop changes the
        // parent's children.
        int length = childNodes.getLength();
        for (int index = 0; index < length; index++) {
          Node item = childNodes.item(index);
          if (item instanceof Element) {
            addServiceAttrsDetailsItem().parseDom((Element)(item));
          }
        }
      }
      
      /**
       * Each list entry is a node named "__listItem" carrying the attribute fields below plus a
       * nested Attribute node.
       */
      public static class ServiceAttrsDetailsItem extends CsNode {
        
        public ServiceAttrsDetailsItem() {
          super("__listItem");
        }
        
        private CsParameter _accessLevel = initChildParameter("AccessLevel", true);
        
        public String getAccessLevel() { return _accessLevel.getValue(); }
        public void setAccessLevel(String value) { _accessLevel.setValue(value); }
        
        private CsParameter _alternateName1 = initChildParameter("AlternateName1", true);
        
        public String getAlternateName1() { return _alternateName1.getValue(); }
        public void setAlternateName1(String value) { _alternateName1.setValue(value); }
        
        private CsParameter _alternateName2 = initChildParameter("AlternateName2", true);
        
        public String getAlternateName2() { return _alternateName2.getValue(); }
        public void setAlternateName2(String value) { _alternateName2.setValue(value); }
        
        private CsParameter _attributeName = initChildParameter("AttributeName", true);
        
        public String getAttributeName() { return _attributeName.getValue(); }
        public void setAttributeName(String value) { _attributeName.setValue(value); }
        
        private CsParameter _attributeRevision = initChildParameter("AttributeRevision", true);
        
        public String getAttributeRevision() { return _attributeRevision.getValue(); }
        public void setAttributeRevision(String value) { _attributeRevision.setValue(value); }
        
        private CsParameter _attributeValue = initChildParameter("AttributeValue", true);
        
        public String getAttributeValue() { return _attributeValue.getValue(); }
        public void setAttributeValue(String value) { _attributeValue.setValue(value); }
        
        private CsParameter _fieldType = initChildParameter("FieldType", true);
        
        public String getFieldType() { return _fieldType.getValue(); }
        public void setFieldType(String value) { _fieldType.setValue(value); }
        
        private CsParameter _isLotAttributes = initChildParameter("IsLotAttributes", true);
        
        public String getIsLotAttributes() { return _isLotAttributes.getValue(); }
        public void setIsLotAttributes(String value) { _isLotAttributes.setValue(value); }
        
        private CsParameter _isRequired = initChildParameter("IsRequired", true);
        
        public String getIsRequired() { return _isRequired.getValue(); }
        public void setIsRequired(String value) { _isRequired.setValue(value); }
        
        private CsParameter _objectTypeName = initChildParameter("ObjectTypeName", true);
        
        public String getObjectTypeName() { return _objectTypeName.getValue(); }
        public void setObjectTypeName(String value) { _objectTypeName.setValue(value); }
        
        private CsParameter _serviceAttrsSetupName = initChildParameter("ServiceAttrsSetupName", true);
        
        public String getServiceAttrsSetupName() { return _serviceAttrsSetupName.getValue(); }
        public void setServiceAttrsSetupName(String value) { _serviceAttrsSetupName.setValue(value); }
        
        private CsParameter _setThisAttribute = initChildParameter("SetThisAttribute", true);
        
        public String getSetThisAttribute() { return _setThisAttribute.getValue(); }
        public void setSetThisAttribute(String value) { _setThisAttribute.setValue(value); }
        
        private CsParameter _skipVerification = initChildParameter("SkipVerification", true);
        
        public String getSkipVerification() { return _skipVerification.getValue(); }
        public void setSkipVerification(String value) { _skipVerification.setValue(value); }
        
        /**
         * The item's Attribute node is created and added during field initialization; setAttribute
         * below only swaps the field and does not call addCsNode.
         */
        private Attribute _attribute = (Attribute) addCsNode(new Attribute());
        
        public Attribute getAttribute() { return _attribute; }
        public void setAttribute(Attribute value) { _attribute = value; }
        
        /**
         * Reference node named "Attribute" holding "__name" and "__Id" parameters.
         */
        public static class Attribute extends CsNode {
          
          public Attribute() {
            super("Attribute");
          }
          
          public Attribute(CsNode node) {
            super(node);
          }
          
          private CsParameter _name = initChildParameter("__name", false);
          
          public String getName() { return _name.getValue(); }
          public void setName(String value) { _name.setValue(value); }
          
          private CsParameter _id = initChildParameter("__Id", false);
          
          public String getId() { return _id.getValue(); }
          public void setId(String value) { _id.setValue(value); }
          
        }
      }
    }
  }
  
  // Set up in field order after _inputData, before _execute and _requestData.
  private Perform _perform = (Perform) addCsNode(new Perform());
  
  public Perform getPerform() { return _perform; }
  public void setPerform(Perform value) { _perform = value; }
  
  // Node named "__perform" that carries the event name.
  public static class Perform extends CsNode {
    
    public Perform() {
      super("__perform");
    }
    
    public Perform(CsNode node) {
      super(node);
    }
    
    /**
     * Uses the three-argument initChildParameter with "GetWIPMsgs" as the default, so that event
     * name stays in place unless setEventName replaces it.
     */
    private CsParameter _eventName = initChildParameter("__eventName", "GetWIPMsgs", false);
    
    public String getEventName() { return _eventName.getValue(); }
    public void setEventName(String value) { _eventName.setValue(value); }
    
  }
  
  private Execute _execute = (Execute) addCsNode(new Execute());
  
  public Execute getExecute() { return _execute; }
  public void setExecute(Execute value) { _execute = value; }
  
  // Named "__execute" but declares no parameters or children of its own.
  public static class Execute extends CsNode {
    
    public Execute() {
      super("__execute");
    }
    
    public Execute(CsNode node) {
      super(node);
    }
  }
  
  private RequestData _requestData = (RequestData) addCsNode(new RequestData());
  
  public RequestData getRequestData() { return _requestData; }
  public void setRequestData(RequestData value) { _requestData = value; }
  
  // Node named "__requestData"; its two sub-nodes are not built until their init methods are
  // called.
  public static class RequestData extends CsNode {
    
    public RequestData() {
      super("__requestData");
    }
    
    public RequestData(CsNode node) {
      super(node);
    }
    
    /**
     * Only CompletionMsg is set up eagerly here.
     */
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
    
    public String getCompletionMsg() { return _completionMsg.getValue(); }
    public void setCompletionMsg(String value) { _completionMsg.setValue(value); }
    
    /**
     * Stays null until initWIPMsgMgr is called.
     */
    private WIPMsgMgr _wIPMsgMgr = null;
    
    /**
     * The first call builds the node from initChildNode("WIPMsgMgr") and caches it; every later
     * call returns that same cached object, so callers can call this freely without creating a
     * second child.
     */
    public WIPMsgMgr initWIPMsgMgr() {
      if (_wIPMsgMgr == null) {
        _wIPMsgMgr = new WIPMsgMgr( initChildNode("WIPMsgMgr") );
      }
      return _wIPMsgMgr;
    }
    
    /**
     * Bypasses initChildNode; passing null resets the cache, so the next initWIPMsgMgr call
     * creates a new one.
     */
    public void setWIPMsgMgr(WIPMsgMgr value) { _wIPMsgMgr = value; }
    
    public static class WIPMsgMgr extends CsNode {
      
      public WIPMsgMgr() {
        super("WIPMsgMgr");
      }
      
      public WIPMsgMgr(CsNode node) {
        super(node);
      }
      
      /**
       * Unlike its parent, this node creates its WIPMsgs child eagerly with addCsNode.
       */
      private WIPMsgs _wIPMsgs = (WIPMsgs) addCsNode(new WIPMsgs());
      
      public WIPMsgs getWIPMsgs() { return _wIPMsgs; }
      public void setWIPMsgs(WIPMsgs value) { _wIPMsgs = value; }
      
      public static class WIPMsgs extends CsNode {
        
        public WIPMsgs() {
          super("WIPMsgs");
        }
        
        public WIPMsgs(CsNode node) {
          super(node);
        }
        
        private CsParameter _acknowledgementRequired = initChildParameter("AcknowledgementRequired", false);
        
        public String getAcknowledgementRequired() { return _acknowledgementRequired.getValue(); }
        public void setAcknowledgementRequired(String value) { _acknowledgementRequired.setValue(value); }
        
        private CsParameter _msgAcknowledged = initChildParameter("MsgAcknowledged", false);
        
        public String getMsgAcknowledged() { return _msgAcknowledged.getValue(); }
        public void setMsgAcknowledged(String value) { _msgAcknowledged.setValue(value); }
        
        private CsParameter _msgText = initChildParameter("MsgText", false);
        
        public String getMsgText() { return _msgText.getValue(); }
        public void setMsgText(String value) { _msgText.setValue(value); }
        
        private CsParameter _passwordRequired = initChildParameter("PasswordRequired", false);
        
        public String getPasswordRequired() { return _passwordRequired.getValue(); }
        public void setPasswordRequired(String value) { _passwordRequired.setValue(value); }
        
        /**
         * WIPMsgDetails is held as a single string parameter, not as a nested node.
         */
        private CsParameter _wIPMsgDetails = initChildParameter("WIPMsgDetails", false);
        
        public String getWIPMsgDetails() { return _wIPMsgDetails.getValue(); }
        public void setWIPMsgDetails(String value) { _wIPMsgDetails.setValue(value); }
        
      }
    }
    
    /**
     * Null until initServiceAttrsDetailsSelection is called, like _wIPMsgMgr.
     */
    private ServiceAttrsDetailsSelection _serviceAttrsDetailsSelection = null;
    
    /**
     * Same lazy pattern as initWIPMsgMgr: the node is created from initChildNode on the first call
     * and reused afterwards.
     */
    public ServiceAttrsDetailsSelection initServiceAttrsDetailsSelection() {
      if (_serviceAttrsDetailsSelection == null) {
        _serviceAttrsDetailsSelection = new ServiceAttrsDetailsSelection( initChildNode("ServiceAttrsDetailsSelection") );
      }
      return _serviceAttrsDetailsSelection;
    }
    
    public void setServiceAttrsDetailsSelection(ServiceAttrsDetailsSelection value) { _serviceAttrsDetailsSelection = value; }
    
    public static class ServiceAttrsDetailsSelection extends CsNode {
      
      public ServiceAttrsDetailsSelection() {
        super("ServiceAttrsDetailsSelection");
      }
      
      public ServiceAttrsDetailsSelection(CsNode node) {
        super(node);
      }
      
      private CsParameter _accessLevel = initChildParameter("AccessLevel", true);
      
      public String getAccessLevel() { return _accessLevel.getValue(); }
      public void setAccessLevel(String value) { _accessLevel.setValue(value); }
      
      private CsParameter _alternateName1 = initChildParameter("AlternateName1", true);
      
      public String getAlternateName1() { return _alternateName1.getValue(); }
      public void setAlternateName1(String value) { _alternateName1.setValue(value); }
      
      private CsParameter _alternateName2 = initChildParameter("AlternateName2", true);
      
      public String getAlternateName2() { return _alternateName2.getValue(); }
      public void setAlternateName2(String value) { _alternateName2.setValue(value); }
      
      /**
       * Here Attribute is a plain string parameter, whereas in ServiceAttrsDetailsItem it is a
       * nested node with name and id.
       */
      private CsParameter _attribute = initChildParameter("Attribute", true);
      
      public String getAttribute() { return _attribute.getValue(); }
      public void setAttribute(String value) { _attribute.setValue(value); }
      
      /**
       * AttributeName and AttributeValue pass false where the neighbouring parameters in this node
       * pass true.
       */
      private CsParameter _attributeName = initChildParameter("AttributeName", false);
      
      public String getAttributeName() { return _attributeName.getValue(); }
      public void setAttributeName(String value) { _attributeName.setValue(value); }
      
      private CsParameter _attributeValue = initChildParameter("AttributeValue", false);
      
      public String getAttributeValue() { return _attributeValue.getValue(); }
      public void setAttributeValue(String value) { _attributeValue.setValue(value); }
      
      private CsParameter _attributeRevision = initChildParameter("AttributeRevision", true);
      
      public String getAttributeRevision() { return _attributeRevision.getValue(); }
      public void setAttributeRevision(String value) { _attributeRevision.setValue(value); }
      
      private CsParameter _fieldType = initChildParameter("FieldType", true);
      
      public String getFieldType() { return _fieldType.getValue(); }
      public void setFieldType(String value) { _fieldType.setValue(value); }
      
      private CsParameter _isRequired = initChildParameter("IsRequired", true);
      
      public String getIsRequired() { return _isRequired.getValue(); }
      public void setIsRequired(String value) { _isRequired.setValue(value); }
      
      private CsParameter _objectTypeName = initChildParameter("ObjectTypeName", true);
      
      public String getObjectTypeName() { return _objectTypeName.getValue(); }
      public void setObjectTypeName(String value) { _objectTypeName.setValue(value); }
      
      private CsParameter _serviceAttrsSetupName = initChildParameter("ServiceAttrsSetupName", true);
      
      public String getServiceAttrsSetupName() { return _serviceAttrsSetupName.getValue(); }
      public void setServiceAttrsSetupName(String value) { _serviceAttrsSetupName.setValue(value); }
      
      /**
       * Built lazily by initValidValues; null until then.
       */
      private ValidValues _validValues = null;
      
      /**
       * First call creates the "ValidValues" child through initChildNode and caches it; later
       * calls return the cached instance.
       */
      public ValidValues initValidValues() {
        if (_validValues == null) {
          _validValues = new ValidValues( initChildNode("ValidValues") );
        }
        return _validValues;
      }
      
      public void setValidValues(ValidValues value) { _validValues = value; }
      
      public static class ValidValues extends CsNode {
        
        public ValidValues() {
          super("ValidValues");
        }
        
        public ValidValues(CsNode node) {
          super(node);
        }
        
        private CsParameter _attributeRevision = initChildParameter("AttributeRevision", false);
        
        public String getAttributeRevision() { return _attributeRevision.getValue(); }
        public void setAttributeRevision(String value) { _attributeRevision.setValue(value); }
        
        private CsParameter _attributeValue = initChildParameter("AttributeValue", false);
        
        public String getAttributeValue() { return _attributeValue.getValue(); }
        public void setAttributeValue(String value) { _attributeValue.setValue(value); }
        
      }
    }
  }
  
  // super runs first, then all field initializers register _inputData, _perform, _execute and
  // _requestData, and only after that is the service type set.
  public LotModifyAttrsRequestDto() {
    super("__service");
    setServiceType("LotModifyAttrs");
  }
  
  // Needs a document that already has a root element, because getDocumentElement returns null when
  // there is none and that null would be passed on as the parent.
  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }
  
  // Parsing starts at the document's root element, so the request's nodes are looked for directly
  // under it.
  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
