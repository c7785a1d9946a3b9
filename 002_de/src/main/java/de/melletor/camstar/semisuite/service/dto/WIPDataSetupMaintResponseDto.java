/*
 * Models the WIPDataSetupMaint service response as a tree of nodes whose element names follow the
 * XML: a "__service" root holds "__responseData", which holds the completion message, the data
 * version and an ObjectChanges block with setup fields, a change history and a Details list. Each
 * nested class wires its children in an instance initializer, which Java runs right after the
 * super constructor, so a new object already has every parameter field and sub-node set and its
 * getters can be called before any parsing. Details is the only list type and writes and reads its
 * own "Details" element, one entry per item. The root buildDom and parseDom start from the
 * document element and hand off to the inherited two-argument versions.
 */
package de.melletor.camstar.semisuite.service.dto;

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

public abstract class WIPDataSetupMaintResponseDto extends CsResponse {
  /**
   * Set by the instance initializer at construction and replaced by setResponseData; holds the
   * "__responseData" child.
   */
  private ResponseData _responseData;

  public ResponseData getResponseData() {
    return _responseData;
  }

  /**
   * Removal by the same name that the ResponseData no-arg constructor uses comes first, so the new
   * value takes the old child's place instead of sitting beside it, and the field is set to what
   * addCsNode returns.
   */
  public void setResponseData(ResponseData value) {
    removeChildNode("__responseData");
    this._responseData = addCsNode(value);
  }

  /**
   * Both constructors end up running the instance initializer, so a copy made from an existing
   * CsNode also gets its parameter fields and ObjectChanges child set.
   */
  public static class ResponseData extends CsNode {
    public ResponseData() {
      super("__responseData");
    }

    public ResponseData(CsNode node) {
      super(node);
    }

    private CsParameter _completionMsg;

    /**
     * The field is assigned in the initializer, so this reads the parameter's value and does not
     * hit a null field.
     */
    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      this._completionMsg.setValue(value);
    }

    private CsParameter _dataVersion;

    public String getDataVersion() {
      return _dataVersion.getValue();
    }

    public void setDataVersion(String value) {
      this._dataVersion.setValue(value);
    }

    private ObjectChanges _objectChanges;

    public ObjectChanges getObjectChanges() {
      return _objectChanges;
    }

    /**
     * Only the field changes here; the ObjectChanges node added by the initializer stays attached,
     * unlike setResponseData, which swaps the child node as well.
     */
    public void setObjectChanges(ObjectChanges value) {
      this._objectChanges = value;
    }

    /**
     * Holds the maintained setup object's fields, its change history and its Details list, all
     * created in the initializer.
     */
    public static class ObjectChanges extends CsNode {
      public ObjectChanges() {
        super("ObjectChanges");
      }

      public ObjectChanges(CsNode node) {
        super(node);
      }

      private CsParameter _notes;

      public String getNotes() {
        return _notes.getValue();
      }

      public void setNotes(String value) {
        this._notes.setValue(value);
      }

      private CsParameter _setupAccess;

      public String getSetupAccess() {
        return _setupAccess.getValue();
      }

      public void setSetupAccess(String value) {
        this._setupAccess.setValue(value);
      }

      private CsParameter _sysForceToUpper;

      public String getSysForceToUpper() {
        return _sysForceToUpper.getValue();
      }

      public void setSysForceToUpper(String value) {
        this._sysForceToUpper.setValue(value);
      }

      private CsParameter _description;

      public String getDescription() {
        return _description.getValue();
      }

      public void setDescription(String value) {
        this._description.setValue(value);
      }

      private CsParameter _isFrozen;

      public String getIsFrozen() {
        return _isFrozen.getValue();
      }

      public void setIsFrozen(String value) {
        this._isFrozen.setValue(value);
      }

      private CsParameter _name;

      public String getName() {
        return _name.getValue();
      }

      public void setName(String value) {
        this._name.setValue(value);
      }

      private CsParameter _calculateYield;

      public String getCalculateYield() {
        return _calculateYield.getValue();
      }

      public void setCalculateYield(String value) {
        this._calculateYield.setValue(value);
      }

      private CsParameter _failureReason;

      public String getFailureReason() {
        return _failureReason.getValue();
      }

      public void setFailureReason(String value) {
        this._failureReason.setValue(value);
      }

      private CsParameter _failureSpec;

      public String getFailureSpec() {
        return _failureSpec.getValue();
      }

      public void setFailureSpec(String value) {
        this._failureSpec.setValue(value);
      }

      private CsParameter _failureStatus;

      public String getFailureStatus() {
        return _failureStatus.getValue();
      }

      public void setFailureStatus(String value) {
        this._failureStatus.setValue(value);
      }

      private ChangeHistory _changeHistory;

      public ChangeHistory getChangeHistory() {
        return _changeHistory;
      }

      /**
       * Only the field is reassigned; the child node added in the initializer stays attached.
       */
      public void setChangeHistory(ChangeHistory value) {
        this._changeHistory = value;
      }

      /**
       * The ChangeHistory element carries its own id, a last change date and two reference nodes,
       * Parent and User.
       */
      public static class ChangeHistory extends CsNode {
        public ChangeHistory() {
          super("ChangeHistory");
        }

        public ChangeHistory(CsNode node) {
          super(node);
        }

        private CsParameter _id;

        public String getId() {
          return _id.getValue();
        }

        public void setId(String value) {
          this._id.setValue(value);
        }

        private CsParameter _lastChangeDate;

        public String getLastChangeDate() {
          return _lastChangeDate.getValue();
        }

        public void setLastChangeDate(String value) {
          this._lastChangeDate.setValue(value);
        }

        private Parent _parent;

        public Parent getParent() {
          return _parent;
        }

        /**
         * Reassigns the field only; the "__parent" node added in the initializer is left in place.
         */
        public void setParent(Parent value) {
          this._parent = value;
        }

        /**
         * A reference node with a "__name" and a "__Id" value, the same pair that User and
         * WIPDataName carry.
         */
        public static class Parent extends CsNode {
          public Parent() {
            super("__parent");
          }

          public Parent(CsNode node) {
            super(node);
          }

          private CsParameter _name;

          public String getName() {
            return _name.getValue();
          }

          public void setName(String value) {
            this._name.setValue(value);
          }

          private CsParameter _id;

          public String getId() {
            return _id.getValue();
          }

          public void setId(String value) {
            this._id.setValue(value);
          }

          {
            // Both lookups pass false as the second argument, as every initChildParameter call in
            // this file does.
            _name = initChildParameter("__name", false);
            _id = initChildParameter("__Id", false);
          }
        }

        private User _user;

        public User getUser() {
          return _user;
        }

        public void setUser(User value) {
          // Like setParent, this swaps the field only and leaves the "User" child added in the
          // initializer attached.
          this._user = value;
        }

        public static class User extends CsNode {
          public User() {
            super("User");
          }

          public User(CsNode node) {
            super(node);
          }

          private CsParameter _name;

          public String getName() {
            return _name.getValue();
          }

          public void setName(String value) {
            this._name.setValue(value);
          }

          private CsParameter _id;

          public String getId() {
            return _id.getValue();
          }

          public void setId(String value) {
            this._id.setValue(value);
          }

          {
            _name = initChildParameter("__name", false);
            _id = initChildParameter("__Id", false);
          }
        }

        {
          // The parameters are set first and the two reference nodes after them; the casts expect
          // addCsNode to return the node that was passed in, since any other type would throw
          // ClassCastException.
          _id = initChildParameter("__Id", false);
          _lastChangeDate = initChildParameter("LastChangeDate", false);
          _parent = (Parent) addCsNode(new Parent());
          _user = (User) addCsNode(new User());
        }
      }

      /**
       * No setter exists, so the list created in the initializer is the one used, filled through
       * addDetailsItem or parseDom.
       */
      private Details _details;

      public Details getDetails() {
        return _details;
      }

      /**
       * Implements CsSerializeable directly rather than extending CsNode, so it writes and reads
       * its own XML, and each entry is a CsNode of its own.
       */
      public static class Details implements CsSerializeable {
        private List<DetailsItem> _detailsItems;

        /**
         * The iterator runs over the live list in insertion order; removing through it removes the
         * item from the list.
         */
        public Iterator<DetailsItem> getDetailsItems() {
          return _detailsItems.iterator();
        }

        /**
         * The new item is appended at the end and returned empty, so the caller fills it after
         * adding; parseDom works the same way.
         */
        public DetailsItem addDetailsItem() {
          final DetailsItem item = new DetailsItem();
          _detailsItems.add(item);
          return item;
        }

        public String getElementId() {
          return "Details";
        }

        /**
         * Makes one "Details" element, attaches it to the given parent, and asks each item in list
         * order to build under it; with no items the result is an empty "Details" element.
         */
        public Element buildDom(Document xmlDoc, Element parentNode) {
          final Element thisNode = xmlDoc.createElement(getElementId());
          parentNode.appendChild(thisNode);
          Iterator<DetailsItem> listIterator = getDetailsItems();
          while (listIterator.hasNext()) {
            final DetailsItem item = listIterator.next();
            item.buildDom(xmlDoc, thisNode);
          }
          return thisNode;
        }

        /**
         * Adds one new item per element child of the given element and skips text and comment
         * nodes; for "<Details>\n <__listItem/>\n <__listItem/>\n</Details>" the five child nodes
         * (three whitespace text nodes, two elements) give two items.
         */
        public void parseDom(Element parentNode) {
          NodeList childNodes = parentNode.getChildNodes();
          int length = childNodes.getLength();
          for (int index = 0; index < length; index++) {
            Node item = childNodes.item(index);
            if (item instanceof Element) {
              // Items are appended to whatever the list already holds and nothing is cleared
              // first, so parsing twice into one Details keeps both sets.
              DetailsItem listEntry = this
                  .addDetailsItem();
              listEntry.parseDom((Element) item);
            }
          }
        }

        {
          // The list is created here, before anything can add items to it.
          _detailsItems = new ArrayList<DetailsItem>();
        }

        /**
         * A single "__listItem" entry describing one WIP data field with its limits, limit
         * actions, defaults and display settings, plus Parent and WIPDataName reference nodes; it
         * has only a no-arg constructor, which parseDom uses.
         */
        public static class DetailsItem extends CsNode {
          public DetailsItem() {
            super("__listItem");
          }

          private CsParameter _id;

          public String getId() {
            return _id.getValue();
          }

          public void setId(String value) {
            this._id.setValue(value);
          }

          private CsParameter _attribute;

          public String getAttribute() {
            return _attribute.getValue();
          }

          public void setAttribute(String value) {
            this._attribute.setValue(value);
          }

          private CsParameter _changeLimit;

          public String getChangeLimit() {
            return _changeLimit.getValue();
          }

          public void setChangeLimit(String value) {
            this._changeLimit.setValue(value);
          }

          private CsParameter _changeLimitEmailGroup;

          public String getChangeLimitEmailGroup() {
            return _changeLimitEmailGroup.getValue();
          }

          public void setChangeLimitEmailGroup(String value) {
            this._changeLimitEmailGroup.setValue(value);
          }

          private CsParameter _changeLimitFailureAction;

          public String getChangeLimitFailureAction() {
            return _changeLimitFailureAction.getValue();
          }

          public void setChangeLimitFailureAction(String value) {
            this._changeLimitFailureAction.setValue(value);
          }

          private CsParameter _defaultValue;

          public String getDefaultValue() {
            return _defaultValue.getValue();
          }

          public void setDefaultValue(String value) {
            this._defaultValue.setValue(value);
          }

          private CsParameter _defaultValueIsDynamic;

          public String getDefaultValueIsDynamic() {
            return _defaultValueIsDynamic.getValue();
          }

          public void setDefaultValueIsDynamic(String value) {
            this._defaultValueIsDynamic.setValue(value);
          }

          private CsParameter _defaultWaferAttributeValue;

          public String getDefaultWaferAttributeValue() {
            return _defaultWaferAttributeValue.getValue();
          }

          public void setDefaultWaferAttributeValue(String value) {
            this._defaultWaferAttributeValue.setValue(value);
          }

          private CsParameter _displayFilter;

          public String getDisplayFilter() {
            return _displayFilter.getValue();
          }

          public void setDisplayFilter(String value) {
            this._displayFilter.setValue(value);
          }

          private CsParameter _displaySequence;

          public String getDisplaySequence() {
            return _displaySequence.getValue();
          }

          public void setDisplaySequence(String value) {
            this._displaySequence.setValue(value);
          }

          private CsParameter _isHidden;

          public String getIsHidden() {
            return _isHidden.getValue();
          }

          public void setIsHidden(String value) {
            this._isHidden.setValue(value);
          }

          private CsParameter _isCalculatedData;

          public String getIsCalculatedData() {
            return _isCalculatedData.getValue();
          }

          public void setIsCalculatedData(String value) {
            this._isCalculatedData.setValue(value);
          }

          private CsParameter _isRequired;

          public String getIsRequired() {
            return _isRequired.getValue();
          }

          public void setIsRequired(String value) {
            this._isRequired.setValue(value);
          }

          private CsParameter _isWaferData;

          public String getIsWaferData() {
            return _isWaferData.getValue();
          }

          public void setIsWaferData(String value) {
            this._isWaferData.setValue(value);
          }

          private CsParameter _lowerLimit;

          public String getLowerLimit() {
            return _lowerLimit.getValue();
          }

          public void setLowerLimit(String value) {
            this._lowerLimit.setValue(value);
          }

          private CsParameter _lowerLimitEmailGroup;

          public String getLowerLimitEmailGroup() {
            return _lowerLimitEmailGroup.getValue();
          }

          public void setLowerLimitEmailGroup(String value) {
            this._lowerLimitEmailGroup.setValue(value);
          }

          private CsParameter _lowerLimitFailureAction;

          public String getLowerLimitFailureAction() {
            return _lowerLimitFailureAction.getValue();
          }

          public void setLowerLimitFailureAction(String value) {
            this._lowerLimitFailureAction.setValue(value);
          }

          private CsParameter _maxDataValue;

          public String getMaxDataValue() {
            return _maxDataValue.getValue();
          }

          public void setMaxDataValue(String value) {
            this._maxDataValue.setValue(value);
          }

          private CsParameter _minDataValue;

          public String getMinDataValue() {
            return _minDataValue.getValue();
          }

          public void setMinDataValue(String value) {
            this._minDataValue.setValue(value);
          }

          private CsParameter _processType;

          public String getProcessType() {
            return _processType.getValue();
          }

          public void setProcessType(String value) {
            this._processType.setValue(value);
          }

          private CsParameter _serviceName;

          public String getServiceName() {
            return _serviceName.getValue();
          }

          public void setServiceName(String value) {
            this._serviceName.setValue(value);
          }

          private CsParameter _sPCSetup;

          public String getSPCSetup() {
            return _sPCSetup.getValue();
          }

          public void setSPCSetup(String value) {
            this._sPCSetup.setValue(value);
          }

          private CsParameter _upperLimit;

          public String getUpperLimit() {
            return _upperLimit.getValue();
          }

          public void setUpperLimit(String value) {
            this._upperLimit.setValue(value);
          }

          private CsParameter _upperLimitEmailGroup;

          public String getUpperLimitEmailGroup() {
            return _upperLimitEmailGroup.getValue();
          }

          public void setUpperLimitEmailGroup(String value) {
            this._upperLimitEmailGroup.setValue(value);
          }

          private CsParameter _upperLimitFailureAction;

          public String getUpperLimitFailureAction() {
            return _upperLimitFailureAction.getValue();
          }

          public void setUpperLimitFailureAction(String value) {
            this._upperLimitFailureAction.setValue(value);
          }

          private CsParameter _validValues;

          public String getValidValues() {
            return _validValues.getValue();
          }

          public void setValidValues(String value) {
            this._validValues.setValue(value);
          }

          private CsParameter _waferAttribute;

          public String getWaferAttribute() {
            return _waferAttribute.getValue();
          }

          public void setWaferAttribute(String value) {
            this._waferAttribute.setValue(value);
          }

          private CsParameter _waferRunNumberSetup;

          public String getWaferRunNumberSetup() {
            return _waferRunNumberSetup.getValue();
          }

          public void setWaferRunNumberSetup(String value) {
            this._waferRunNumberSetup.setValue(value);
          }

          /**
           * Holds the "__parent" node added in the initializer; this nested Parent is a separate
           * class from ChangeHistory.Parent even though both map the same fields.
           */
          private Parent _parent;

          public Parent getParent() {
            return _parent;
          }

          public void setParent(Parent value) {
            this._parent = value;
          }

          public static class Parent extends CsNode {
            public Parent() {
              super("__parent");
            }

            public Parent(CsNode node) {
              super(node);
            }

            private CsParameter _name;

            public String getName() {
              return _name.getValue();
            }

            public void setName(String value) {
              this._name.setValue(value);
            }

            private CsParameter _id;

            public String getId() {
              return _id.getValue();
            }

            public void setId(String value) {
              this._id.setValue(value);
            }

            {
              _name = initChildParameter("__name", false);
              _id = initChildParameter("__Id", false);
            }
          }

          private WIPDataName _wIPDataName;

          public WIPDataName getWIPDataName() {
            return _wIPDataName;
          }

          /**
           * Replaces the field only; the "WIPDataName" node added in the initializer stays
           * attached.
           */
          public void setWIPDataName(WIPDataName value) {
            this._wIPDataName = value;
          }

          public static class WIPDataName extends CsNode {
            public WIPDataName() {
              super("WIPDataName");
            }

            public WIPDataName(CsNode node) {
              super(node);
            }

            private CsParameter _name;

            public String getName() {
              return _name.getValue();
            }

            public void setName(String value) {
              this._name.setValue(value);
            }

            private CsParameter _id;

            public String getId() {
              return _id.getValue();
            }

            public void setId(String value) {
              this._id.setValue(value);
            }

            {
              _name = initChildParameter("__name", false);
              _id = initChildParameter("__Id", false);
            }
          }

          {
            // Every DetailsItem parameter is set here, in the same order as the fields above,
            // before the two reference nodes are added.
            _id = initChildParameter("__Id", false);
            _attribute = initChildParameter("Attribute", false);
            _changeLimit = initChildParameter("ChangeLimit", false);
            _changeLimitEmailGroup = initChildParameter("ChangeLimitEmailGroup", false);
            _changeLimitFailureAction = initChildParameter("ChangeLimitFailureAction", false);
            _defaultValue = initChildParameter("DefaultValue", false);
            _defaultValueIsDynamic = initChildParameter("DefaultValueIsDynamic", false);
            _defaultWaferAttributeValue = initChildParameter("DefaultWaferAttributeValue", false);
            _displayFilter = initChildParameter("DisplayFilter", false);
            _displaySequence = initChildParameter("DisplaySequence", false);
            _isHidden = initChildParameter("IsHidden", false);
            _isCalculatedData = initChildParameter("IsCalculatedData", false);
            _isRequired = initChildParameter("IsRequired", false);
            _isWaferData = initChildParameter("IsWaferData", false);
            _lowerLimit = initChildParameter("LowerLimit", false);
            _lowerLimitEmailGroup = initChildParameter("LowerLimitEmailGroup", false);
            _lowerLimitFailureAction = initChildParameter("LowerLimitFailureAction", false);
            _maxDataValue = initChildParameter("MaxDataValue", false);
            _minDataValue = initChildParameter("MinDataValue", false);
            _processType = initChildParameter("ProcessType", false);
            _serviceName = initChildParameter("ServiceName", false);
            _sPCSetup = initChildParameter("SPCSetup", false);
            _upperLimit = initChildParameter("UpperLimit", false);
            _upperLimitEmailGroup = initChildParameter("UpperLimitEmailGroup", false);
            _upperLimitFailureAction = initChildParameter("UpperLimitFailureAction", false);
            _validValues = initChildParameter("ValidValues", false);
            _waferAttribute = initChildParameter("WaferAttribute", false);
            _waferRunNumberSetup = initChildParameter("WaferRunNumberSetup", false);
            // Casting the result back expects addCsNode to return the same object it was given.
            _parent = (Parent) addCsNode(new Parent());
            _wIPDataName = (WIPDataName) addCsNode(new WIPDataName());
          }
        }

      }

      {
        // ObjectChanges sets its ten parameters, then the ChangeHistory node, then the Details
        // list.
        _notes = initChildParameter("Notes", false);
        _setupAccess = initChildParameter("SetupAccess", false);
        _sysForceToUpper = initChildParameter("SysForceToUpper", false);
        _description = initChildParameter("Description", false);
        _isFrozen = initChildParameter("IsFrozen", false);
        _name = initChildParameter("Name", false);
        _calculateYield = initChildParameter("CalculateYield", false);
        _failureReason = initChildParameter("FailureReason", false);
        _failureSpec = initChildParameter("FailureSpec", false);
        _failureStatus = initChildParameter("FailureStatus", false);
        _changeHistory = (ChangeHistory) addCsNode(new ChangeHistory());
        // The Details list goes through addCsNodeList rather than addCsNode, since Details is a
        // CsSerializeable and not a CsNode; the cast expects the passed object back.
        _details = (Details) addCsNodeList(new Details());
      }
    }

    {
      // The two parameters are set before the ObjectChanges node, so the whole subtree is built by
      // the time a ResponseData constructor returns.
      _completionMsg = initChildParameter("CompletionMsg", false);
      _dataVersion = initChildParameter("DataVersion", false);
      _objectChanges = (ObjectChanges) addCsNode(new ObjectChanges());
    }
  }

  /**
   * Keeps any exception data found before the call, then sets the new error; the result is
   * attached under the response data only when there was none before, so calling it again does not
   * add a second exception node.
   */
  public final CsExceptionData setExceptionData(String errorCode, String description) {
    CsExceptionData origExceptionData = getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);
    if (origExceptionData == null) {
      getResponseData().addCsNode(exceptionData);
    }
    return exceptionData;
  }

  {
    // Runs after super("__service") and before setServiceType, so the response data child exists
    // before the constructor body continues.
    _responseData = (ResponseData) addCsNode(new ResponseData());
  }

  /**
   * The class is abstract, so this runs only through a subclass, which gets the "__service" root
   * and the "WIPDataSetupMaint" service type.
   */
  public WIPDataSetupMaintResponseDto() {
    super("__service");
    setServiceType("WIPDataSetupMaint");
  }

  /**
   * Uses the document element as the root to build under; the document must already have a root
   * element.
   */
  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  /**
   * Parsing starts at the document element, which must be the "__service" node for the child names
   * above to match.
   */
  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
