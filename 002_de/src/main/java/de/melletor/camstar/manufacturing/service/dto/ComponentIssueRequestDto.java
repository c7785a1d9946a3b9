/*
 * Builds the request tree for a ComponentIssue service call and reads such a tree back from XML.
 * The root node "__service" carries the service type and three child nodes: InputData, Execute and
 * RequestData. InputData holds string parameters and several nested objects.
 * CalledByTransactionTask, DataCollectionDef, ParametricData and BOMLineItem are created lazily by
 * their init methods and then cached. DataPointDetails and IssueActualDetails are hand-written
 * lists that write and read their own DOM elements. A concrete subclass fixes the response type T,
 * and buildDom and parseDom connect the whole tree to a DOM document through its root element.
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

/**
 * augmenting CsRequest for data transfer with Camstar service ComponentIssue
 * 
 * @startuml
 * title: Java classes (DSL)
 * hide circle
 * hide empty members
 * class ComponentIssueRequestDto
 * CsRequest <|-- ComponentIssueRequestDto
 * ComponentIssueRequestDto ..> InputData
 * InputData ..> CalledByTransactionTask
 * CalledByTransactionTask ..> Parent
 * InputData ..> DataCollectionDef
 * InputData ..> ParametricData
 * ParametricData ..> DataPointDetails
 * DataPointDetails ..> DataPointDetailsItem
 * DataPointDetailsItem ..> DataPoint
 * DataPoint ..> DataPoint.Parent
 * InputData ..> IssueActualDetails
 * IssueActualDetails ..> IssueActualDetailsItem
 * IssueActualDetailsItem ..> BOMLineItem
 * BOMLineItem ..> BOMLineItem.Parent
 * IssueActualDetailsItem ..> Product
 * ComponentIssueRequestDto ..> Execute
 * ComponentIssueRequestDto ..> RequestData
 * @enduml
 * 
 */
public abstract class ComponentIssueRequestDto<T extends ComponentIssueResponseDto> extends CsRequest<T> {

   /**
    * to hold input data for servicecall
    * 
    */
   private InputData _inputData = addCsNode(new InputData());

   /**
    * to get inputData
    * 
    * @return the InputData object
    */
   public ComponentIssueRequestDto.InputData getInputData() {
      // Returns the InputData made by the field initializer, which went through addCsNode during
      // construction, unless setInputData has since replaced this reference.
      return _inputData;
   }

   /**
    * to set the inputData
    * 
    * @param value - the InputData to set
    */
   public void setInputData(ComponentIssueRequestDto.InputData value) {
      // Only this field is reassigned. Unlike the initial InputData, the new value does not go
      // through addCsNode.
      this._inputData = value;
   }

   /**
    * inner class to hold inputdata of servicecall
    *
    */
   public static class InputData extends CsNode {

      /**
       * to create inputdata tree
       * 
       */
      public InputData() {
         // Starts a fresh node named "__inputData". Java then runs the field initializers below in
         // declaration order, so every parameter and both lists are set up through this node's
         // base-class helpers before the constructor returns.
         super("__inputData");
      }

      /**
       * to create augmenting object
       * 
       * @param node - the base node to augment
       */
      public InputData(CsNode node) {
         // Wraps an existing CsNode instead of creating one. The field initializers still run
         // after super(node), so the same parameters and lists are set up on the given node.
         super(node);
      }

      /**
       * User, Employee, Container, Factory, Operation and TaskContainer use
       * initNameChildParameter, while Password and Comments below use initChildParameter.
       * Container is the only one of these that passes false as the flag.
       */
      private CsParameter _user = initNameChildParameter("User", true);

      public String getUser() {
         return _user.getValue();
      }

      public void setUser(String value) {
         _user.setValue(value);
      }

      private CsParameter _employee = initNameChildParameter("Employee", true);

      public String getEmployee() {
         return _employee.getValue();
      }

      public void setEmployee(String value) {
         _employee.setValue(value);
      }

      private CsParameter _container = initNameChildParameter("Container", false);

      public String getContainer() {
         return _container.getValue();
      }

      public void setContainer(String value) {
         _container.setValue(value);
      }

      private CsParameter _factory = initNameChildParameter("Factory", true);

      public String getFactory() {
         return _factory.getValue();
      }

      public void setFactory(String value) {
         _factory.setValue(value);
      }

      private CsParameter _operation = initNameChildParameter("Operation", true);

      public String getOperation() {
         return _operation.getValue();
      }

      public void setOperation(String value) {
         _operation.setValue(value);
      }

      private CsParameter _taskContainer = initNameChildParameter("TaskContainer", true);

      public String getTaskContainer() {
         return _taskContainer.getValue();
      }

      public void setTaskContainer(String value) {
         _taskContainer.setValue(value);
      }

      private CsParameter _password = initChildParameter("Password", true);

      public String getPassword() {
         return _password.getValue();
      }

      public void setPassword(String value) {
         _password.setValue(value);
      }

      private CsParameter _comments = initChildParameter("Comments", true);

      public String getComments() {
         return _comments.getValue();
      }

      public void setComments(String value) {
         _comments.setValue(value);
      }

      /**
       * Stays null until initCalledByTransactionTask is called, so an InputData never asks for a
       * CalledByTransactionTask child unless a caller wants one.
       */
      private CalledByTransactionTask _calledByTransactionTask = null;

      /**
       * On the first call this asks initChildNode for a "CalledByTransactionTask" child and wraps
       * it, and later calls return the same wrapper. A non-null value stored by
       * setCalledByTransactionTask is returned as is, while storing null sends the next call back
       * to initChildNode.
       */
      public CalledByTransactionTask initCalledByTransactionTask() {
         if (_calledByTransactionTask == null) {
            _calledByTransactionTask = new CalledByTransactionTask(initChildNode("CalledByTransactionTask"));
         }
         return _calledByTransactionTask;
      }

      /**
       * Replaces only the cached wrapper that initCalledByTransactionTask returns. No base-class
       * method is called here.
       */
      public void setCalledByTransactionTask(CalledByTransactionTask value) {
         _calledByTransactionTask = value;
      }

      public static class CalledByTransactionTask extends CsNode {

         /**
          * Builds a detached node named "CalledByTransactionTask". initCalledByTransactionTask
          * uses the CsNode constructor instead, so its wrapper sits on the child returned by
          * initChildNode.
          */
         public CalledByTransactionTask() {
            super("CalledByTransactionTask");
         }

         /**
          * to create augmenting object
          * 
          * @param node - the base node to augment
          */
         public CalledByTransactionTask(CsNode node) {
            super(node);
         }

         private CsParameter _name = initChildParameter("__name", false);

         public String getName() {
            return _name.getValue();
         }

         public void setName(String value) {
            _name.setValue(value);
         }

         /**
          * Parent is added eagerly through addCsNode when the task object is constructed, so
          * callers can set its fields right after initCalledByTransactionTask with no further init
          * step.
          */
         private Parent _parent = addCsNode(new Parent());

         public Parent getParent() {
            return _parent;
         }

         /**
          * Reassigns the field only. There is no removeChildNode call, so the Parent added by the
          * initializer is left in place.
          */
         public void setParent(Parent value) {
            _parent = value;
         }

         public static class Parent extends CsNode {

            public Parent() {
               super("__parent");
            }

            /**
             * to create augmenting object
             * 
             * @param node
             */
            public Parent(CsNode node) {
               super(node);
            }

            /**
             * The target is identified by __Id, __name, __rev and __useROR. DataCollectionDef,
             * DataPoint.Parent, BOMLineItem.Parent and Product repeat these four parameters.
             */
            private CsParameter _id = initChildParameter("__Id", true);

            public String getId() {
               return _id.getValue();
            }

            public void setId(String value) {
               _id.setValue(value);
            }

            private CsParameter _name = initChildParameter("__name", false);

            public String getName() {
               return _name.getValue();
            }

            public void setName(String value) {
               _name.setValue(value);
            }

            private CsParameter _rev = initChildParameter("__rev", true);

            public String getRev() {
               return _rev.getValue();
            }

            public void setRev(String value) {
               _rev.setValue(value);
            }

            /**
             * Of the four parameters, only __useROR passes an extra string "true" to
             * initChildParameter, and every __useROR in this file does the same.
             */
            private CsParameter _useROR = initChildParameter("__useROR", "true", false);

            public String getUseROR() {
               return _useROR.getValue();
            }

            public void setUseROR(String value) {
               _useROR.setValue(value);
            }
         }
      }

      /**
       * Null until initDataCollectionDef runs, following the same lazy and cached pattern as the
       * transaction task.
       */
      private DataCollectionDef _dataCollectionDef = null;

      /**
       * The first call creates and wraps a "DataCollectionDef" child, and later calls return the
       * cached wrapper. A value stored by setDataCollectionDef takes precedence over creating a
       * node.
       */
      public DataCollectionDef initDataCollectionDef() {
         if (_dataCollectionDef == null) {
            _dataCollectionDef = new DataCollectionDef(initChildNode("DataCollectionDef"));
         }
         return _dataCollectionDef;
      }

      public void setDataCollectionDef(DataCollectionDef value) {
         _dataCollectionDef = value;
      }

      public static class DataCollectionDef extends CsNode {

         public DataCollectionDef() {
            super("DataCollectionDef");
         }

         /**
          * to create augmenting object
          * 
          * @param node - the base node to augment
          */
         public DataCollectionDef(CsNode node) {
            super(node);
         }

         private CsParameter _id = initChildParameter("__Id", true);

         public String getId() {
            return _id.getValue();
         }

         public void setId(String value) {
            _id.setValue(value);
         }

         private CsParameter _name = initChildParameter("__name", false);

         public String getName() {
            return _name.getValue();
         }

         public void setName(String value) {
            _name.setValue(value);
         }

         private CsParameter _rev = initChildParameter("__rev", true);

         public String getRev() {
            return _rev.getValue();
         }

         public void setRev(String value) {
            _rev.setValue(value);
         }

         private CsParameter _useROR = initChildParameter("__useROR", "true", false);

         public String getUseROR() {
            return _useROR.getValue();
         }

         public void setUseROR(String value) {
            _useROR.setValue(value);
         }
      }

      /**
       * Null until initParametricData runs, so the nested DataPointDetails list exists only after
       * that call.
       */
      private ParametricData _parametricData = null;

      /**
       * Creates the "ParametricData" child once and caches the wrapper. The DataPointDetails list
       * inside it is set up by ParametricData's own field initializers at that moment.
       */
      public ParametricData initParametricData() {
         if (_parametricData == null) {
            _parametricData = new ParametricData(initChildNode("ParametricData"));
         }
         return _parametricData;
      }

      public void setParametricData(ParametricData value) {
         _parametricData = value;
      }

      public static class ParametricData extends CsNode {

         public ParametricData() {
            super("ParametricData");
         }

         /**
          * to create augmenting object
          * 
          * @param node - the base node to augment
          */
         public ParametricData(CsNode node) {
            super(node);
         }

         /**
          * Kept as a plain string like every parameter here, so a flag value has to be given in
          * its text form.
          */
         private CsParameter _overrideDataPointLimits = initChildParameter("OverrideDataPointLimits", true);

         public String getOverrideDataPointLimits() {
            return _overrideDataPointLimits.getValue();
         }

         public void setOverrideDataPointLimits(String value) {
            _overrideDataPointLimits.setValue(value);
         }

         /**
          * There is no setter, so getDataPointDetails returns this one instance, the same object
          * that was passed to addCsNodeList during construction.
          */
         private DataPointDetails _dataPointDetails = addCsNodeList(new DataPointDetails());

         public DataPointDetails getDataPointDetails() {
            return _dataPointDetails;
         }

         /**
          * A plain list rather than a CsNode. It keeps items in insertion order and implements
          * CsSerializeable itself by writing and reading DOM elements directly.
          */
         public static class DataPointDetails implements CsSerializeable {

            /**
             * Never null and only grows, because nothing in this class removes or clears items.
             */
            private List<DataPointDetailsItem> _dataPointDetailsItems = new ArrayList<DataPointDetailsItem>();

            /**
             * Items come back in the order addDataPointDetailsItem added them.
             */
            public Iterator<DataPointDetailsItem> getDataPointDetailsItems() {
               return _dataPointDetailsItems.iterator();
            }

            /**
             * Creates, appends and returns a new item, which the caller fills in place. For
             * example, two calls produce two "__listItem" children under DataPointDetails when
             * buildDom runs.
             */
            public DataPointDetailsItem addDataPointDetailsItem() {
               DataPointDetailsItem item = new DataPointDetailsItem();
               _dataPointDetailsItems.add(item);
               return item;
            }

            public String getElementId() {
               return "DataPointDetails";
            }

            /**
             * Creates a "DataPointDetails" element and appends it to parentNode before each item
             * builds its own subtree under it, in list order. With no items, an empty
             * DataPointDetails element is still written. The method returns the new element, not
             * parentNode.
             */
            public Element buildDom(Document xmlDoc, Element parentNode) {
               Element thisNode = xmlDoc.createElement(getElementId());
               parentNode.appendChild(thisNode);
               Iterator<DataPointDetailsItem> listIterator = getDataPointDetailsItems();
               while (listIterator.hasNext()) {
                  DataPointDetailsItem item = listIterator.next();
                  item.buildDom(xmlDoc, thisNode);
               }
               return thisNode;
            }

            /**
             * Treats the element passed in as the list element itself. Every Element child becomes
             * a new item through addDataPointDetailsItem, and text nodes such as whitespace
             * between tags are skipped. Items are appended to whatever the list already holds, so
             * parsing the same element twice gives twice the entries.
             */
            public void parseDom(Element parentNode) {
               NodeList childNodes = parentNode.getChildNodes();
               int length = childNodes.getLength();
               for (int index = 0; index < length; index++) {
                  Node item = childNodes.item(index);
                  if (item instanceof Element) {
                     addDataPointDetailsItem().parseDom((Element) item);
                  }
               }
            }

            public static class DataPointDetailsItem extends CsNode {

               /**
                * Each item starts as a node named "__listItem" with attribute __listItemAction set
                * to "add". IssueActualDetailsItem sets no such attribute.
                */
               public DataPointDetailsItem() {
                  super("__listItem");
                  this.setAttribute("__listItemAction", "add");
               }

               private CsParameter _dataType = initChildParameter("DataType", false);

               public String getDataType() {
                  return _dataType.getValue();
               }

               public void setDataType(String value) {
                  _dataType.setValue(value);
               }

               private CsParameter _dataValue = initChildParameter("DataValue", false);

               public String getDataValue() {
                  return _dataValue.getValue();
               }

               public void setDataValue(String value) {
                  _dataValue.setValue(value);
               }

               /**
                * Each item gets its DataPoint, and through it a Parent, when it is constructed.
                * getDataPoint().getParent() is therefore ready to fill unless a setter stored
                * null.
                */
               private DataPoint _dataPoint = addCsNode(new DataPoint());

               public DataPoint getDataPoint() {
                  return _dataPoint;
               }

               /**
                * Reassigns the field only. The DataPoint added by the initializer is not removed.
                */
               public void setDataPoint(DataPoint value) {
                  _dataPoint = value;
               }

               public static class DataPoint extends CsNode {

                  public DataPoint() {
                     super("DataPoint");
                  }

                  /**
                   * to create augmenting object
                   * 
                   * @param node - the base node to augment
                   */
                  public DataPoint(CsNode node) {
                     super(node);
                  }

                  private CsParameter _name = initChildParameter("__name", false);

                  public String getName() {
                     return _name.getValue();
                  }

                  public void setName(String value) {
                     _name.setValue(value);
                  }

                  /**
                   * Added eagerly, so the identifying fields of a data point's parent can be set
                   * straight after addDataPointDetailsItem.
                   */
                  private Parent _parent = addCsNode(new Parent());

                  public Parent getParent() {
                     return _parent;
                  }

                  public void setParent(Parent value) {
                     _parent = value;
                  }

                  public static class Parent extends CsNode {

                     public Parent() {
                        super("__parent");
                     }

                     /**
                      * to create augmenting object
                      * 
                      * @param node
                      */
                     public Parent(CsNode node) {
                        super(node);
                     }

                     private CsParameter _id = initChildParameter("__Id", true);

                     public String getId() {
                        return _id.getValue();
                     }

                     public void setId(String value) {
                        _id.setValue(value);
                     }

                     private CsParameter _name = initChildParameter("__name", false);

                     public String getName() {
                        return _name.getValue();
                     }

                     public void setName(String value) {
                        _name.setValue(value);
                     }

                     private CsParameter _rev = initChildParameter("__rev", true);

                     public String getRev() {
                        return _rev.getValue();
                     }

                     public void setRev(String value) {
                        _rev.setValue(value);
                     }

                     private CsParameter _useROR = initChildParameter("__useROR", "true", false);

                     public String getUseROR() {
                        return _useROR.getValue();
                     }

                     public void setUseROR(String value) {
                        _useROR.setValue(value);
                     }
                  }
               }
            }
         }
      }

      /**
       * The issue list is registered eagerly, unlike the lazily created objects above. It has no
       * setter, so getIssueActualDetails always returns this instance.
       */
      private IssueActualDetails _issueActualDetails = addCsNodeList(new IssueActualDetails());

      public IssueActualDetails getIssueActualDetails() {
         return _issueActualDetails;
      }

      /**
       * Works the same way as DataPointDetails, with an "IssueActualDetails" element that holds
       * one child per item in insertion order.
       */
      public static class IssueActualDetails implements CsSerializeable {

         private List<IssueActualDetailsItem> _issueActualDetailsItems = new ArrayList<IssueActualDetailsItem>();

         public Iterator<IssueActualDetailsItem> getIssueActualDetailsItems() {
            return _issueActualDetailsItems.iterator();
         }

         /**
          * Each call appends one fresh item, so two entries need two calls, each followed by
          * filling in the returned item.
          */
         public IssueActualDetailsItem addIssueActualDetailsItem() {
            IssueActualDetailsItem item = new IssueActualDetailsItem();
            _issueActualDetailsItems.add(item);
            return item;
         }

         public String getElementId() {
            return "IssueActualDetails";
         }

         /**
          * The list element is appended to parentNode before its items build under it, so an empty
          * list still yields an empty IssueActualDetails element.
          */
         public Element buildDom(Document xmlDoc, Element parentNode) {
            Element thisNode = xmlDoc.createElement(getElementId());
            parentNode.appendChild(thisNode);
            Iterator<IssueActualDetailsItem> listIterator = getIssueActualDetailsItems();
            while (listIterator.hasNext()) {
               IssueActualDetailsItem item = listIterator.next();
               item.buildDom(xmlDoc, thisNode);
            }
            return thisNode;
         }

         /**
          * Counts only Element children, as DataPointDetails.parseDom does. Items accumulate
          * across calls because the list is never cleared.
          */
         public void parseDom(Element parentNode) {
            NodeList childNodes = parentNode.getChildNodes();
            int length = childNodes.getLength();
            for (int index = 0; index < length; index++) {
               Node item = childNodes.item(index);
               if (item instanceof Element) {
                  addIssueActualDetailsItem().parseDom((Element) item);
               }
            }
         }

         public static class IssueActualDetailsItem extends CsNode {

            /**
             * The field initializers below run after this constructor in declaration order. They
             * create the parameters and the Product eagerly, while BOMLineItem waits for
             * initBOMLineItem.
             */
            public IssueActualDetailsItem() {
               super("__listItem");
            }

            private CsParameter _fromContainer = initNameChildParameter("FromContainer", true);

            public String getFromContainer() {
               return _fromContainer.getValue();
            }

            public void setFromContainer(String value) {
               _fromContainer.setValue(value);
            }

            private CsParameter _issueDifferenceReason = initNameChildParameter("IssueDifferenceReason", true);

            public String getIssueDifferenceReason() {
               return _issueDifferenceReason.getValue();
            }

            public void setIssueDifferenceReason(String value) {
               _issueDifferenceReason.setValue(value);
            }

            private CsParameter _substitutionReason = initNameChildParameter("SubstitutionReason", true);

            public String getSubstitutionReason() {
               return _substitutionReason.getValue();
            }

            public void setSubstitutionReason(String value) {
               _substitutionReason.setValue(value);
            }

            private CsParameter _issueReason = initNameChildParameter("IssueReason", true);

            public String getIssueReason() {
               return _issueReason.getValue();
            }

            public void setIssueReason(String value) {
               _issueReason.setValue(value);
            }

            private CsParameter _fromLot = initChildParameter("FromLot", true);

            public String getFromLot() {
               return _fromLot.getValue();
            }

            public void setFromLot(String value) {
               _fromLot.setValue(value);
            }

            /**
             * Quantities are plain strings here, so numeric formatting is up to the caller. For
             * example, a Long 5 must be passed as "5".
             */
            private CsParameter _qty2Issued = initChildParameter("Qty2Issued", true);

            public String getQty2Issued() {
               return _qty2Issued.getValue();
            }

            public void setQty2Issued(String value) {
               _qty2Issued.setValue(value);
            }

            private CsParameter _qtyIssued = initChildParameter("QtyIssued", false);

            public String getQtyIssued() {
               return _qtyIssued.getValue();
            }

            public void setQtyIssued(String value) {
               _qtyIssued.setValue(value);
            }

            private CsParameter _uniqueID = initChildParameter("UniqueID", true);

            public String getUniqueID() {
               return _uniqueID.getValue();
            }

            public void setUniqueID(String value) {
               _uniqueID.setValue(value);
            }

            private CsParameter _comments = initChildParameter("Comments", true);

            public String getComments() {
               return _comments.getValue();
            }

            public void setComments(String value) {
               _comments.setValue(value);
            }

            /**
             * Stays null until initBOMLineItem runs, so an item without one asks for no
             * BOMLineItem child.
             */
            private BOMLineItem _bOMLineItem = null;

            /**
             * The first call creates and wraps a "BOMLineItem" child, and later calls return the
             * cached wrapper. A non-null value from setBOMLineItem is returned without creating a
             * node.
             */
            public BOMLineItem initBOMLineItem() {
               if (_bOMLineItem == null) {
                  _bOMLineItem = new BOMLineItem(initChildNode("BOMLineItem"));
               }
               return _bOMLineItem;
            }

            public void setBOMLineItem(BOMLineItem value) {
               _bOMLineItem = value;
            }

            public static class BOMLineItem extends CsNode {

               public BOMLineItem() {
                  super("BOMLineItem");
               }

               /**
                * to create augmenting object
                * 
                * @param node - the base node to augment
                */
               public BOMLineItem(CsNode node) {
                  super(node);
               }

               /**
                * BOMLineItem's own __Id passes false as the flag, unlike every other __Id
                * parameter in this file.
                */
               private CsParameter _id = initChildParameter("__Id", false);

               public String getId() {
                  return _id.getValue();
               }

               public void setId(String value) {
                  _id.setValue(value);
               }

               private CsParameter _name = initChildParameter("__name", false);

               public String getName() {
                  return _name.getValue();
               }

               public void setName(String value) {
                  _name.setValue(value);
               }

               /**
                * Added eagerly with the BOMLineItem, so its parent fields can be filled right
                * after initBOMLineItem.
                */
               private Parent _parent = addCsNode(new Parent());

               public Parent getParent() {
                  return _parent;
               }

               public void setParent(Parent value) {
                  _parent = value;
               }

               public static class Parent extends CsNode {

                  public Parent() {
                     super("__parent");
                  }

                  /**
                   * to create augmenting object
                   * 
                   * @param node
                   */
                  public Parent(CsNode node) {
                     super(node);
                  }

                  private CsParameter _id = initChildParameter("__Id", true);

                  public String getId() {
                     return _id.getValue();
                  }

                  public void setId(String value) {
                     _id.setValue(value);
                  }

                  private CsParameter _name = initChildParameter("__name", false);

                  public String getName() {
                     return _name.getValue();
                  }

                  public void setName(String value) {
                     _name.setValue(value);
                  }

                  private CsParameter _rev = initChildParameter("__rev", true);

                  public String getRev() {
                     return _rev.getValue();
                  }

                  public void setRev(String value) {
                     _rev.setValue(value);
                  }

                  private CsParameter _useROR = initChildParameter("__useROR", "true", false);

                  public String getUseROR() {
                     return _useROR.getValue();
                  }

                  public void setUseROR(String value) {
                     _useROR.setValue(value);
                  }
               }
            }

            /**
             * Every item gets a Product as soon as it is constructed, unlike BOMLineItem, which
             * stays absent until requested.
             */
            private Product _product = addCsNode(new Product());

            public Product getProduct() {
               return _product;
            }

            /**
             * Reassigns the field only. The Product added by the initializer is not removed.
             */
            public void setProduct(Product value) {
               _product = value;
            }

            public static class Product extends CsNode {

               public Product() {
                  super("Product");
               }

               /**
                * to create augmenting object
                * 
                * @param node - the base node to augment
                */
               public Product(CsNode node) {
                  super(node);
               }

               private CsParameter _id = initChildParameter("__Id", true);

               public String getId() {
                  return _id.getValue();
               }

               public void setId(String value) {
                  _id.setValue(value);
               }

               private CsParameter _name = initChildParameter("__name", false);

               public String getName() {
                  return _name.getValue();
               }

               public void setName(String value) {
                  _name.setValue(value);
               }

               private CsParameter _rev = initChildParameter("__rev", true);

               public String getRev() {
                  return _rev.getValue();
               }

               public void setRev(String value) {
                  _rev.setValue(value);
               }

               private CsParameter _useROR = initChildParameter("__useROR", "true", false);

               public String getUseROR() {
                  return _useROR.getValue();
               }

               public void setUseROR(String value) {
                  _useROR.setValue(value);
               }
            }
         }
      }
   }

   /**
    * to hold execute data for servicecall
    * 
    */
   private Execute _execute = addCsNode(new Execute());

   public Execute getExecute() {
      return _execute;
   }

   public void setExecute(Execute value) {
      _execute = value;
   }

   /**
    * 
    * Class Execute for holding service-execute-data
    *
    */
   public static class Execute extends CsNode {

      /**
       * Execute declares no parameters, so it contributes only an empty node named "__execute".
       */
      public Execute() {
         super("__execute");
      }

      /**
       * to create augmenting object
       * 
       * @param node - the base node to augment
       */
      public Execute(CsNode node) {
         super(node);
      }
   }

   /**
    * to hold requestdata for servicecall
    * 
    */
   private RequestData _requestData = addCsNode(new RequestData());

   public RequestData getRequestData() {
      return _requestData;
   }

   /**
    * Reassigns the field only. The RequestData added by the initializer is not removed.
    */
   public void setRequestData(RequestData value) {
      _requestData = value;
   }

   /**
    * 
    * Class RequestData to for holding service-requestdata
    *
    */
   public static class RequestData extends CsNode {

      public RequestData() {
         super("__requestData");
      }

      /**
       * to create augmenting object
       * 
       * @param node - the base node to augment
       */
      public RequestData(CsNode node) {
         super(node);
      }

      /**
       * CompletionMsg is the only parameter in the request data, and
       * ComponentIssueResponseDto.ResponseData carries a parameter of the same name.
       */
      private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

      public String getCompletionMsg() {
         return _completionMsg.getValue();
      }

      public void setCompletionMsg(String value) {
         _completionMsg.setValue(value);
      }
   }

   /**
    * to create servicecall ComponentIssue
    * 
    */
   public ComponentIssueRequestDto() {
      // Java runs super("__service") first, then the field initializers for InputData, Execute and
      // RequestData in declaration order, and only then setServiceType. A subclass constructor
      // body therefore finds all three nodes already present.
      super("__service");
      this.setServiceType("ComponentIssue");
   }

   /**
    * to build dom-tree after creation
    * 
    */
   protected void buildDom(Document xmlDoc) {
      // Uses the document's existing root element as the parent for the inherited
      // buildDom(Document, Element). getDocumentElement returns null when the document has no
      // root, so the caller must create one first.
      Element xmlRoot = xmlDoc.getDocumentElement();
      buildDom(xmlDoc, xmlRoot);
   }

   /**
    * to parse a possibly existant dom-tree
    * 
    */
   protected void parseDom(Document xmlDoc) {
      // Hands the document's root element to the inherited parseDom(Element), so the document must
      // already contain the service XML.
      Element xmlRoot = xmlDoc.getDocumentElement();
      parseDom(xmlRoot);
   }

}
