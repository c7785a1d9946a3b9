/*
 * Describes the request for the MfgOrderMaint service's "Load" event as a tree of nodes. The
 * constructor attaches input data, a perform node and request data under "__service", and each
 * nested class declares its child parameters through field initializers. The two protected methods
 * hand a DOM document's root element to the inherited two-argument tree walk, one for building and
 * one for parsing. The material list inside request data is the one branch with hand-written
 * serialization: it writes a "MaterialList" element with one child per item, and when parsing it
 * turns each child element into a new item. The type parameter ties the request to the response
 * type it expects.
 */
package de.melletor.camstar.manufacturing.service.dto;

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

public abstract class LoadMaterialListFromMfgOrderRequestDto<T extends LoadMaterialListFromMfgOrderResponseDto> extends CsRequest<T> {

  //-------------------------------------------------------------------------------
  //  InputData
  //-------------------------------------------------------------------------------
  private InputData _inputData;
  public  InputData getInputData() { return _inputData; }
  /**
   * Only reassigns the field, with no call to removeChildNode or addCsNode, unlike setResponseData
   * in the response classes.
   */
  public  void setInputData(InputData value) { _inputData = value; }

  /**
   * Field initializers run after super("__inputData") in declaration order, so the parameters are
   * created in the order User, Employee, ObjectToChange, Password.
   */
  public static class InputData extends CsNode {
    public InputData() {
      super("__inputData");
    }
    public InputData(CsNode node) {
      super(node);
    }

    private CsParameter _user = initNameChildParameter("User", true);
    public  String getUser() { return _user.getValue(); }
    public  void setUser(String value) { _user.setValue(value); }

    private CsParameter _employee = initNameChildParameter("Employee", true);
    public  String getEmployee() { return _employee.getValue(); }
    public  void setEmployee(String value) { _employee.setValue(value); }

    private CsParameter _objectToChange = initNameChildParameter("ObjectToChange", false);
    public  String getObjectToChange() { return _objectToChange.getValue(); }
    public  void setObjectToChange(String value) { _objectToChange.setValue(value); }

    private CsParameter _password = initChildParameter("Password", true);
    public  String getPassword() { return _password.getValue(); }
    public  void setPassword(String value) { _password.setValue(value); }

  }

  //-------------------------------------------------------------------------------
  //  Perform
  //-------------------------------------------------------------------------------
  private Perform _perform;
  public  Perform getPerform() { return _perform; }
  public  void setPerform(Perform value) { _perform = value; }

  public static class Perform extends CsNode {
    public Perform() {
      super("__perform");
    }
    public Perform(CsNode node) {
      super(node);
    }

    /**
     * Unlike the other parameters here, "Load" is passed to initChildParameter along with the
     * name; setEventName can replace the value afterwards.
     */
    private CsParameter _eventName = initChildParameter("__eventName", "Load", false);
    public  String getEventName() { return _eventName.getValue(); }
    public  void setEventName(String value) { _eventName.setValue(value); }

  }

  //-------------------------------------------------------------------------------
  //  RequestData
  //-------------------------------------------------------------------------------
  private RequestData _requestData;
  public  RequestData getRequestData() { return _requestData; }
  public  void setRequestData(RequestData value) { _requestData = value; }

  public static class RequestData extends CsNode {
    public RequestData() {
      super("__requestData");
    }
    public RequestData(CsNode node) {
      super(node);
    }

    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
    public  String getCompletionMsg() { return _completionMsg.getValue(); }
    public  void setCompletionMsg(String value) { _completionMsg.setValue(value); }

    //-------------------------------------------------------------------------------
    //  ObjectChanges
    //-------------------------------------------------------------------------------
    private ObjectChanges _objectChanges = (ObjectChanges)addCsNode(new ObjectChanges());
    public  ObjectChanges getObjectChanges() { return _objectChanges; }
    public  void setObjectChanges(ObjectChanges value) { _objectChanges = value; }

    public static class ObjectChanges extends CsNode {
      public ObjectChanges() {
        super("ObjectChanges");
      }
      public ObjectChanges(CsNode node) {
        super(node);
      }

      //-------------------------------------------------------------------------------
      //  MaterialList
      //-------------------------------------------------------------------------------
      private MaterialList _materialList = (MaterialList)addCsNodeList(new MaterialList());
      public  MaterialList getMaterialList() { return _materialList; }

      public static class MaterialList implements CsSerializeable {
        private List<MaterialListItem> _materialListItems = new ArrayList<MaterialListItem>();
        
        /**
         * Returns an iterator over the live ArrayList, so calling addMaterialListItem while
         * iterating makes the next call to next() throw ConcurrentModificationException.
         */
        public  Iterator<MaterialListItem> getMaterialListItems() {
          return _materialListItems.iterator();
        }

        /**
         * Appends a fresh item at the end and returns it for the caller to fill; insertion order
         * is the order buildDom writes the items.
         */
        public  MaterialListItem addMaterialListItem() {
          MaterialListItem item = new MaterialListItem();
          _materialListItems.add(item);
          return item;
        }

        public String getElementId() {
          return "MaterialList";
        }

        /**
         * Appends the new "MaterialList" element to parentNode, then lets each item write itself
         * under it in list order; with no items the result is an empty MaterialList element.
         * Returns the new element, not the parent.
         */
        public Element buildDom(Document xmlDoc, Element parentNode) {
          Element thisNode = xmlDoc.createElement(getElementId());
          parentNode.appendChild(thisNode);

          Iterator<MaterialListItem> listIterator = getMaterialListItems();
          while (listIterator.hasNext()) {
            listIterator.next().buildDom(xmlDoc, thisNode);
          }

          return thisNode;
        }

        /**
         * Makes one new item per direct child Element and skips text and other non-element nodes
         * such as whitespace between tags; element names are not checked. Example: a MaterialList
         * holding newline, __listItem, newline, __listItem, newline has five child nodes and
         * yields two items. Existing items are kept, so parsing twice into the same object doubles
         * the list.
         */
        public void parseDom(Element parentNode) {
          NodeList childNodes = parentNode.getChildNodes();
          int length = childNodes.getLength();
          for (int index = 0; index < length; index++) {
            Node item = childNodes.item(index);
            if (item instanceof Element) {
              addMaterialListItem().parseDom((Element)item);
            }
          }
        }

        /**
         * Has only the no-argument constructor, which is how addMaterialListItem and parseDom
         * create items; the field initializers give each item its QtyRequired parameter and its
         * Product and UOM children.
         */
        public static class MaterialListItem extends CsNode {
          public MaterialListItem() {
            super("__listItem");
          }

          private CsParameter _qtyRequired = initChildParameter("QtyRequired", false);
          public  String getQtyRequired() { return _qtyRequired.getValue(); }
          public  void setQtyRequired(String value) { _qtyRequired.setValue(value); }

          //-------------------------------------------------------------------------------
          //  Product
          //-------------------------------------------------------------------------------
          private Product _product = (Product)addCsNode(new Product());
          public  Product getProduct() { return _product; }
          public  void setProduct(Product value) { _product = value; }

          public static class Product extends CsNode {
            public Product() {
              super("Product");
            }
            public Product(CsNode node) {
              super(node);
            }

            private CsParameter _name = initChildParameter("__name", false);
            public  String getName() { return _name.getValue(); }
            public  void setName(String value) { _name.setValue(value); }

          }

          //-------------------------------------------------------------------------------
          //  UOM
          //-------------------------------------------------------------------------------
          private UOM _uOM = (UOM)addCsNode(new UOM());
          public  UOM getUOM() { return _uOM; }
          public  void setUOM(UOM value) { _uOM = value; }

          public static class UOM extends CsNode {
            public UOM() {
              super("UOM");
            }
            public UOM(CsNode node) {
              super(node);
            }

            private CsParameter _name = initChildParameter("__name", false);
            public  String getName() { return _name.getValue(); }
            public  void setName(String value) { _name.setValue(value); }

          }

        }
      }

    }

  }

  //-------------------------------------------------------------------------------
  //  constructor
  //-------------------------------------------------------------------------------

  public LoadMaterialListFromMfgOrderRequestDto() {
    // super must run first; the three addCsNode calls follow in the order input data, perform,
    // request data, and the returned nodes are kept in the fields behind the getters.
    super("__service");

    _inputData = (InputData)addCsNode(new InputData());

    _perform = (Perform)addCsNode(new Perform());

    _requestData = (RequestData)addCsNode(new RequestData());

    // Same service type that the matching response DTO's constructor sets.
    setServiceType("MfgOrderMaint");

  }

  //-------------------------------------------------------------------------------
  //  buildDom
  //-------------------------------------------------------------------------------

  protected void buildDom(Document xmlDoc) {
    // Builds the request tree under the document's existing root element rather than a new one.
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Parsing starts from the same root element that buildDom writes under.
    parseDom(xmlRoot);
  }
}
