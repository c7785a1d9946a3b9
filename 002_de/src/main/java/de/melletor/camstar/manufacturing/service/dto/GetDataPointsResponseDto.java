/*
 * Models the CollectData response for the GetDataPoints event as a tree of CsNode objects rooted
 * at a ResponseData node, which holds a completion message, a DataCollectionDef node and a
 * ParametricData node with the list of data point details. The fixed nodes are created and
 * registered in field initializers, while the details list is a hand-written CsSerializeable that
 * writes one element per item when building and creates one item per child element when parsing.
 * parseDom fills the tree from the root of an XML document, and readers then walk from
 * ResponseData down to the list iterator. setResponseData removes the old child node before
 * registering the new one, and setExceptionData attaches exception data under ResponseData the
 * first time it is created.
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

/**
 * this is the GetDataPoints-Webservice-response
 */
public abstract class GetDataPointsResponseDto
  extends CsResponse {

  /** implementation of ResponseData node */
  private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

  /**
   * on-request service constructor
   */
  public GetDataPointsResponseDto() {
    // The ResponseData field initializer runs after this super call and before setServiceType.
    super("__service");
    // service selection
    setServiceType("CollectData");
  }

  public ResponseData getResponseData() {
    return _responseData;
  }

  public void setResponseData( ResponseData responseData ) {
    // The id removed here is the one ResponseData's no-argument constructor passes to CsNode, so
    // the previously registered node is dropped before the replacement is added and stored.
    removeChildNode("__responseData");
    _responseData = addCsNode(responseData);
  }

  public static class ResponseData extends CsNode {

    public ResponseData() {
      super("__responseData");
    }

    public ResponseData(CsNode some) {
      super(some);
    }

    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }
    public void setCompletionMsg( String value ) {
      _completionMsg.setValue(value);
    }

    /** implementation of DataCollectionDef node */
    private DataCollectionDef _dataCollectionDef = (DataCollectionDef)addCsNode(new DataCollectionDef());

    public DataCollectionDef getDataCollectionDef() {
      return _dataCollectionDef;
    }

    /**
     * Only the field is swapped; the DataCollectionDef registered at construction is neither
     * removed nor replaced.
     */
    public void setDataCollectionDef( DataCollectionDef dataCollectionDef ) {
      _dataCollectionDef = dataCollectionDef;
    }

    /**
     * Same four parameter ids as the request's DataCollectionDef, but every one is created with
     * false and none is given a preset string.
     */
    public static class DataCollectionDef extends CsNode {

      public DataCollectionDef() {
        super("DataCollectionDef");
      }

      public DataCollectionDef(CsNode some) {
        super(some);
      }

      private CsParameter _id = initChildParameter("__Id", false);
      public String getId() {
        return _id.getValue();
      }
      public void setId( String value ) {
        _id.setValue(value);
      }

      private CsParameter _name = initChildParameter("__name", false);
      public String getName() {
        return _name.getValue();
      }
      public void setName( String value ) {
        _name.setValue(value);
      }

      private CsParameter _rev = initChildParameter("__rev", false);
      public String getRev() {
        return _rev.getValue();
      }
      public void setRev( String value ) {
        _rev.setValue(value);
      }

      private CsParameter _useROR = initChildParameter("__useROR", false);
      public String getUseROR() {
        return _useROR.getValue();
      }
      public void setUseROR( String value ) {
        _useROR.setValue(value);
      }

    }

    /** implementation of ParametricData node */
    private ParametricData _parametricData = (ParametricData)addCsNode(new ParametricData());

    public ParametricData getParametricData() {
      return _parametricData;
    }

    /**
     * Field-only setter, like the one for DataCollectionDef.
     */
    public void setParametricData( ParametricData parametricData ) {
      _parametricData = parametricData;
    }

    public static class ParametricData extends CsNode {

      public ParametricData() {
        super("ParametricData");
      }

      public ParametricData(CsNode some) {
        super(some);
      }

      /** implementation of DataPointDetails list */
      private DataPointDetails _dataPointDetails = (DataPointDetails)addCsNodeList(new DataPointDetails());

      public DataPointDetails getDataPointDetails() {
        return _dataPointDetails;
      }

      public static class DataPointDetails implements CsSerializeable {

        /**
         * Holds the items in the order they were added; the list only grows, through
         * addDataPointDetailsItem.
         */
        private List<DataPointDetailsItem> _dataPointDetailsItems = new ArrayList<DataPointDetailsItem>();

        /**
         * Iterates the live ArrayList, so adding an item during iteration makes the next step
         * throw ConcurrentModificationException; the lookups in GetDataPointsResponse keep the
         * limit of the last item whose name matches.
         */
        public java.util.Iterator<DataPointDetailsItem> getDataPointDetailsItems() {
          return _dataPointDetailsItems.iterator();
        }

        /**
         * Returns the new empty item so the caller can fill it in place; parseDom calls this once
         * for each child element.
         */
        public DataPointDetailsItem addDataPointDetailsItem() {
          DataPointDetailsItem item = new DataPointDetailsItem();
          _dataPointDetailsItems.add(item);
          return item;
        }

        @Override
        public String getElementId() {
          // Tag name that buildDom gives the wrapper element.
          return "DataPointDetails";
        }

        /**
         * build child node to parent node
         */
        @Override
        public org.w3c.dom.Element buildDom( org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode ) {
          // create this node
          Element thisNode = xmlDoc.createElement(getElementId());
          // The wrapper is appended before the items are built, so each item gets it as its
          // parent; an empty list still yields an empty DataPointDetails element.
          parentNode.appendChild(thisNode);
          // iterate through all list nodes
          Iterator<DataPointDetailsItem> listIterator = getDataPointDetailsItems();
          while (listIterator.hasNext()) {
            listIterator.next().buildDom(xmlDoc, thisNode);
          }
          return thisNode;
        }

        /**
         * parse parent node to the list item children
         */
        @Override
        public void parseDom( org.w3c.dom.Element parentNode ) {
          // iterate through all list children
          NodeList childNodes = parentNode.getChildNodes();
          // Read once up front; the loop only reads the NodeList and does not change the DOM.
          int length = childNodes.getLength();
          for (int index = 0; index < length; index++) {
            Node item = childNodes.item(index);
            // handle only Elements
            if (item instanceof Element) {
              // Only Element children count; whitespace text and comments between tags are
              // skipped, and an element of any name becomes an item. Example: children text,
              // element, text, element give length 4 and two new items. Items are appended to
              // those already present, so parsing twice into one object doubles the list.
              addDataPointDetailsItem().parseDom((Element)item);
            }
          }
        }

        /**
         * list item implementation
         */
        public static class DataPointDetailsItem extends CsNode {

          /**
           * Items carry the id __listItem, while parseDom accepts child elements of any tag name.
           */
          public DataPointDetailsItem() {
            super("__listItem");
          }

          private CsParameter _dataType = initChildParameter("DataType", false);
          public String getDataType() {
            return _dataType.getValue();
          }
          public void setDataType( String value ) {
            _dataType.setValue(value);
          }

          private CsParameter _lowerLimit = initChildParameter("LowerLimit", false);
          public String getLowerLimit() {
            return _lowerLimit.getValue();
          }
          public void setLowerLimit( String value ) {
            _lowerLimit.setValue(value);
          }

          private CsParameter _upperLimit = initChildParameter("UpperLimit", false);
          public String getUpperLimit() {
            return _upperLimit.getValue();
          }
          public void setUpperLimit( String value ) {
            _upperLimit.setValue(value);
          }

          /** implementation of DataPoint node */
          private DataPoint _dataPoint = (DataPoint)addCsNode(new DataPoint());

          /**
           * Created with the item, so getDataPoint().getName() in GetDataPointsResponse reaches a
           * DataPoint unless setDataPoint was given null.
           */
          public DataPoint getDataPoint() {
            return _dataPoint;
          }

          public void setDataPoint( DataPoint dataPoint ) {
            _dataPoint = dataPoint;
          }

          public static class DataPoint extends CsNode {

            public DataPoint() {
              super("DataPoint");
            }

            public DataPoint(CsNode some) {
              super(some);
            }

            /**
             * The value matched with equals by the limit lookups in GetDataPointsResponse; a null
             * name there throws NullPointerException.
             */
            private CsParameter _name = initChildParameter("__name", false);
            public String getName() {
              return _name.getValue();
            }
            public void setName( String value ) {
              _name.setValue(value);
            }

            /** implementation of Parent node */
            private Parent _parent = (Parent)addCsNode(new Parent());

            public Parent getParent() {
              return _parent;
            }

            public void setParent( Parent parent ) {
              _parent = parent;
            }

            /**
             * Carries the same four parameter ids as DataCollectionDef, all created with false.
             */
            public static class Parent extends CsNode {

              public Parent() {
                super("__parent");
              }

              public Parent(CsNode some) {
                super(some);
              }

              private CsParameter _id = initChildParameter("__Id", false);
              public String getId() {
                return _id.getValue();
              }
              public void setId( String value ) {
                _id.setValue(value);
              }

              private CsParameter _name = initChildParameter("__name", false);
              public String getName() {
                return _name.getValue();
              }
              public void setName( String value ) {
                _name.setValue(value);
              }

              private CsParameter _rev = initChildParameter("__rev", false);
              public String getRev() {
                return _rev.getValue();
              }
              public void setRev( String value ) {
                _rev.setValue(value);
              }

              private CsParameter _useROR = initChildParameter("__useROR", false);
              public String getUseROR() {
                return _useROR.getValue();
              }
              public void setUseROR( String value ) {
                _useROR.setValue(value);
              }

            }

          }

        }

      }

    }

  }

  /** set exception data and return it */
  public final CsExceptionData setExceptionData( String type, String text ) {
    // Read before setException so the method can tell whether exception data existed already.
    CsExceptionData orig = getExceptionData();
    CsExceptionData edata = setException(type, text);
    // newly created exception data is attached under ResponseData
    if (orig == null) {
      // When exception data already existed, nothing is added under ResponseData and only the
      // returned object changes.
      getResponseData().addCsNode(edata);
    }
    return edata;
  }

  /**
   * protected method to build the xml document tree
   */
  protected void buildDom( Document xmlDoc ) {
    // start at the document root element
    Element xmlRoot = xmlDoc.getDocumentElement();
    // As in the request class, an empty Document gives a null root that is passed on unchecked.
    buildDom(xmlDoc, xmlRoot);
  }

  /**
   * protected method to parse the xml document tree
   */
  protected void parseDom( Document xmlDoc ) {
    // start at the document root element
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Parsing starts at the root element, the same starting point buildDom uses.
    parseDom(xmlRoot);
  }

}
