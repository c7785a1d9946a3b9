/*
 * Describes the response to the MfgOrderMaint Load request as a node tree. The constructor
 * attaches one response-data node under "__service", and its ObjectChanges child holds the same
 * material-list structure as the request, with a MaterialList that writes and reads its own items.
 * setResponseData keeps the tree and the field in step by removing the old "__responseData" child
 * before adding the new one. setExceptionData attaches exception data under response data only
 * once. Both protected methods work from the DOM document's root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class LoadMaterialListFromMfgOrderResponseDto extends CsResponse {

  //-------------------------------------------------------------------------------
  //  ResponseData
  //-------------------------------------------------------------------------------
  private ResponseData _responseData;
  public  ResponseData getResponseData() { return _responseData; }
  /**
   * Removes the child named "__responseData" before adding value, so repeated calls leave one
   * response-data child, and the field holds what addCsNode returns.
   */
  public  void setResponseData(ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }

  public static class ResponseData extends CsNode {
    public ResponseData() {
      super("__responseData");
    }
    public ResponseData(CsNode node) {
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
         * Live iterator over the backing ArrayList; adding items while iterating makes next()
         * throw ConcurrentModificationException.
         */
        public  Iterator<MaterialListItem> getMaterialListItems() {
          return _materialListItems.iterator();
        }

        public  MaterialListItem addMaterialListItem() {
          MaterialListItem item = new MaterialListItem();
          _materialListItems.add(item);
          return item;
        }

        public String getElementId() {
          return "MaterialList";
        }

        /**
         * Appends a new "MaterialList" element to parentNode, then has each item write itself
         * under it in list order; an empty list writes an empty element. Returns the new element.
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
         * One new item per direct child Element; text nodes such as whitespace between tags are
         * skipped, and element names are not checked. Example: newline, __listItem, newline,
         * __listItem, newline gives five nodes and two items. Items already present are kept, so a
         * second parse appends duplicates.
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
         * Created only through the no-argument constructor; the field initializers add QtyRequired
         * and the Product and UOM children to each item.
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

  /**
   * Reads the current exception data before setException runs, so the result is added to response
   * data only when none existed. Example: two calls in a row attach one node, and each call
   * returns what setException returned. Final, so subclasses cannot change this.
   */
  public final CsExceptionData setExceptionData(String errorCode,
                                                String description) {
    CsExceptionData origExceptionData = getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);
    if (origExceptionData == null) {
      getResponseData().addCsNode(exceptionData);
    }
    return exceptionData;
  }


  //-------------------------------------------------------------------------------
  //  constructor
  //-------------------------------------------------------------------------------

  public LoadMaterialListFromMfgOrderResponseDto() {
    super("__service");

    _responseData = (ResponseData)addCsNode(new ResponseData());

    // Matches the request DTO's service type.
    setServiceType("MfgOrderMaint");

  }

  //-------------------------------------------------------------------------------
  //  buildDom
  //-------------------------------------------------------------------------------

  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Builds beneath the document's existing root element.
    buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Parses from the root element of the received document.
    parseDom(xmlRoot);
  }
}
