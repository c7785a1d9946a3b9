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

/**
 * xml helper class for the WIPData service request
 */
public abstract class WIPDataRequestDto<T extends WIPDataResponseDto> extends CsRequest<T> {
  
  /**
   * The three top-level nodes are created by field initializers. These run after the CsRequest
   * constructor and before the body of the WIPDataRequestDto constructor, in declaration order:
   * InputData, Execute, then RequestData.
   */
  private InputData _inputData = (InputData) addCsNode(new InputData());
  
  public InputData getInputData() {
    return _inputData;
  }
  
  /**
   * Only reassigns this field. The node passed to addCsNode at construction is left as it was, and
   * the new value is not passed to addCsNode here.
   */
  public void setInputData(InputData value) {
    _inputData = value;
  }
  
  
  /**
   * The no-argument constructor names this node "__inputData". The CsNode constructor wraps an
   * existing node instead.
   */
  public static class InputData extends CsNode {

    public InputData() {
      super("__inputData");
    }
    
    public InputData(CsNode node) {
      super(node);
    }
    
    // Selected by user through the equipment Service Form
    private CsParameter _employee = initNameChildParameter("Employee", true);

    public String getEmployee() {
      return _employee.getValue();
    }

    public void setEmployee(String value) {
      _employee.setValue(value);
    }

    // Populated by the CSI
    private CsParameter _equipment = initNameChildParameter("Equipment", true);

    public String getEquipment() {
      return _equipment.getValue();
    }

    public void setEquipment(String value) {
      _equipment.setValue(value);
    }

    // Populated by the CSI The CurrentProcessType for the equipment
    private CsParameter _processType = initNameChildParameter("ProcessType", false);

    public String getProcessType() {
      return _processType.getValue();
    }

    public void setProcessType(String value) {
      _processType.setValue(value);
    }
    
    // Populated by the CSI The Container (Shipping Container) or Lot that is on the equipment. 
    // (If the equipment is in a 
    // state that does not have a Lot or Container then no value will be 
    // populated for this field.)
    private CsParameter _container = initNameChildParameter("Container", false);

    public String getContainer() {
      return _container.getValue();
    }

    public void setContainer(String value) {
      _container.setValue(value);
    }
    
    // Populated by the CSI  Computer Name of the user's terminal
    private CsParameter _computerName = initChildParameter("ComputerName", true);

    public String getComputerName() {
      return _computerName.getValue();
    }

    public void setComputerName(String value) {
      _computerName.setValue(value);
    }
    
    // Selected by user through the equipment Service Form
    private CsParameter _comments = initChildParameter("Comments", true);

    public String getComments() {
      return _comments.getValue();
    }

    public void setComments(String value) {
      _comments.setValue(value);
    }
    
    // Populated by the CSI  The Service Form, that launched the WIP Data Collection
    private CsParameter _serviceName = initChildParameter("ServiceName", false);

    public String getServiceName() {
      return _serviceName.getValue();
    }

    public void setServiceName(String value) {
      _serviceName.setValue(value);
    }
    
    // Selected by user through the equiipment Service Form
    //  Enter Y or N, Indicates whether or not the failure notification 
    // should be bypassed - Y or N.
    private CsParameter _skipSPCFailureEmail = initChildParameter("SkipSPCFailureEmail", true);

    public String getSkipSPCFailureEmail() {
      return _skipSPCFailureEmail.getValue();
    }

    public void setSkipSPCFailureEmail(String value) {
      _skipSPCFailureEmail.setValue(value);
    }
    
    
    // Details
    
    // The number of Details that have been selected during data collection will be populated in the 
    // DetailsList. For example, if three details have been selected, the will be three Detail items 
    // in this Details list.
    // The following are populated by the CS for each detail in the Details List
    
    private Details _details = (Details) addCsNodeList(new Details());
    
    /**
     * Always returns the instance created at construction. There is no setter, so this stays the
     * object that was passed to addCsNodeList.
     */
    public Details getDetails() {
      return _details;
    }
    
    
    /**
     * Holds the repeating detail rows. It implements CsSerializeable directly rather than
     * extending CsNode, and writes and reads its variable number of DetailsItem children itself in
     * buildDom and parseDom.
     */
    public static class Details implements CsSerializeable {

      private List<DetailsItem> _detailsItems = new ArrayList<DetailsItem>();
      
      /**
       * The iterator runs over the live list, so calling its remove() deletes the item from this
       * request.
       */
      public Iterator<DetailsItem> getDetailsItems() {
        return _detailsItems.iterator();
      }
      
      /**
       * The new item is already in the list when it is returned, and the caller fills its
       * parameters afterwards. Items are written in the order they were added.
       */
      public DetailsItem addDetailsItem() {
        DetailsItem item = new DetailsItem();
        _detailsItems.add(item);
        return item;
      }
  
      /**
       * buildDom uses this as the element name.
       */
      @Override
      public String getElementId() {
        return "Details";
      }
    
      
      // methods to create the xml dom from the object tree
      @Override
      public Element buildDom(Document xmlDoc, Element parentNode) {
        // create this element in the given parent node
        Element thisNode = xmlDoc.createElement(getElementId());
        // The Details element is attached to the parent even when the list is empty, giving an
        // empty Details element. Each item then writes itself under it.
        parentNode.appendChild(thisNode);
        Iterator<DetailsItem> listIterator = getDetailsItems();
        while (listIterator.hasNext()) {
          (listIterator.next()).buildDom(xmlDoc, thisNode);
        }
        return thisNode;
      }
      
      
      // methods to parse the xml dom into the object tree
      @Override
      public void parseDom(Element parentNode) {
        // Only Element children become items, so text and comment nodes between them are skipped.
        // Existing items are kept: parsing into a non-empty list appends after them.
        NodeList childNodes = parentNode.getChildNodes();
        int length = childNodes.getLength();
        for (int index = 0; index < length; index++) {
          Node item = childNodes.item(index);
          if (item instanceof Element) {
            addDetailsItem().parseDom((Element) item);
          }
        }
      }
      
      /**
       * One row of the Details list. Every item built with the no-argument constructor gets the
       * name "__listItem" and the attribute __listItemAction set to "add".
       */
      public static class DetailsItem extends CsNode {

        public DetailsItem() {
          super("__listItem");
          setAttribute("__listItemAction", "add");
        }
        
        // WIPDataName is selected by user  Details field definition
        
        private CsParameter _wIPDataName = initNameChildParameter("WIPDataName", false);

        public String getWIPDataName() {
          return _wIPDataName.getValue();
        }

        public void setWIPDataName(String value) {
          _wIPDataName.setValue(value);
        }
        
        
        // Populated by the CSI  The Process type that is currently on the equipment, 
        // blank if the process does not exist under that process type
        
        private CsParameter _forProcessType = initChildParameter("ForProcessType", false);

        public String getForProcessType() {
          return _forProcessType.getValue();
        }

        public void setForProcessType(String value) {
          _forProcessType.setValue(value);
        }
        
        
        // Populated by the CSI  Indicates whether or not this field is required 
        
        private CsParameter _isRequired = initChildParameter("IsRequired", true);

        public String getIsRequired() {
          return _isRequired.getValue();
        }

        public void setIsRequired(String value) {
          _isRequired.setValue(value);
        }
        
        
        // Populated by the CSI  Indicates whether or not this detail is calculated data
        
        private CsParameter _isCalculatedData = initChildParameter("IsCalculatedData", true);

        public String getIsCalculatedData() {
          return _isCalculatedData.getValue();
        }

        public void setIsCalculatedData(String value) {
          _isCalculatedData.setValue(value);
        }
        
        
        // Enter the Wafer Scribe number for which you are entering data
        
        private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", true);

        public String getWaferScribeNumber() {
          return _waferScribeNumber.getValue();
        }

        public void setWaferScribeNumber(String value) {
          _waferScribeNumber.setValue(value);
        }
        
        
        // The value collected for this detail
        
        private CsParameter _wIPDataValue = initChildParameter("WIPDataValue", false);

        public String getWIPDataValue() {
          return _wIPDataValue.getValue();
        }

        public void setWIPDataValue(String value) {
          _wIPDataValue.setValue(value);
        }
        
        
      }
      
    }
  
    
  }

  
  /**
   * Carries no parameters of its own; only the node named "__execute" is added.
   */
  private Execute _execute = (Execute) addCsNode(new Execute());
  
  public Execute getExecute() {
    return _execute;
  }
  
  public void setExecute(Execute value) {
    _execute = value;
  }
  
  public static class Execute extends CsNode {

    public Execute() {
      super("__execute");
    }

    public Execute(CsNode node) {
      super(node);
    }

  
  }

  /**
   * Registered last of the three top-level nodes, after InputData and Execute.
   */
  private RequestData _requestData = (RequestData) addCsNode(new RequestData());
  
  public RequestData getRequestData() {
    return _requestData;
  }
  
  public void setRequestData(RequestData value) {
    _requestData = value;
  }
  
  
  
  public static class RequestData extends CsNode {
    
    public RequestData() {
      super("__requestData");
    }
    
    public RequestData(CsNode node) {
      super(node);
    }

    // CompletionMsg
    
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }
    
    
    // Enter the equipment 
    
    private CsParameter _equipmentSelection = initChildParameter("EquipmentSelection", true);

    public String getEquipmentSelection() {
      return _equipmentSelection.getValue();
    }

    public void setEquipmentSelection(String value) {
      _equipmentSelection.setValue(value);
    }
    
    
    
    // Populated by the CSI  The Process type that is currently on the equipment
    
    private CsParameter _processTypeSelection = initChildParameter("ProcessTypeSelection", true);

    public String getProcessTypeSelection() {
      return _processTypeSelection.getValue();
    }

    public void setProcessTypeSelection(String value) {
      _processTypeSelection.setValue(value);
    }
    

    // Populated by the CSI The Container (Shipping Container) or Lot that is on the equipment. (If the equipment 
    // is in a state that does not have a Lot or Container then no value will be populated for this field.)
    
    private CsParameter _container = initChildParameter("Container", true);

    public String getContainer() {
      return _container.getValue();
    }

    public void setContainer(String value) {
      _container.setValue(value);
    }
    
    
    // Populated by the CS 
    
    private CsParameter _serviceNameSelection = initChildParameter("ServiceNameSelection", true);

    public String getServiceNameSelection() {
      return _serviceNameSelection.getValue();
    }

    public void setServiceNameSelection(String value) {
      _serviceNameSelection.setValue(value);
    }
    
    
    // SPC Section
    
    private SPCTxnDataList _sPCTxnDataList = (SPCTxnDataList) addCsNode(new SPCTxnDataList());
    
    public SPCTxnDataList getSPCTxnDataList() {
      return _sPCTxnDataList;
    }
    
    /**
     * Only reassigns this field. The node passed to addCsNode in the field initializer is not
     * replaced here.
     */
    public void setSPCTxnDataList(SPCTxnDataList value) {
      _sPCTxnDataList = value;
    }
    
  
    /**
     * Registered eagerly with addCsNode, unlike DetailsSelection. Its element name
     * "SPCTxnDataList" has no double-underscore prefix, unlike the top-level nodes.
     */
    public static class SPCTxnDataList extends CsNode {

      public SPCTxnDataList() {
        super("SPCTxnDataList");
      }

      public SPCTxnDataList(CsNode node) {
        super(node);
      }
    
    
      // name 
      private CsParameter _name = initChildParameter("Name", false);

      public String getName() {
        return _name.getValue();
      }

      public void setName(String value) {
        _name.setValue(value);
      }
      
      // chart height
      private CsParameter _chartHeight = initChildParameter("ChartHeight", false);

      public String getChartHeight() {
        return _chartHeight.getValue();
      }

      public void setChartHeight(String value) {
        _chartHeight.setValue(value);
      }
      

      // chart width
      private CsParameter _chartWidth = initChildParameter("ChartWidth", false);

      public String getChartWidth() {
        return _chartWidth.getValue();
      }

      public void setChartWidth(String value) {
        _chartWidth.setValue(value);
      }
      
      
      // SPC Result
      private CsParameter _sPCResult = initChildParameter("SPCResult", false);

      public String getSPCResult() {
        return _sPCResult.getValue();
      }

      public void setSPCResult(String value) {
        _sPCResult.setValue(value);
      }
      
      
      // SPC Result Filename
      private CsParameter _sPCResultFilename = initChildParameter("SPCResultFilename", false);

      public String getSPCResultFilename() {
        return _sPCResultFilename.getValue();
      }

      public void setSPCResultFilename(String value) {
        _sPCResultFilename.setValue(value);
      }
      
      
      // SPC setup
      private CsParameter _sPCSetup = initChildParameter("SPCSetup", false);

      public String getSPCSetup() {
        return _sPCSetup.getValue();
      }

      public void setSPCSetup(String value) {
        _sPCSetup.setValue(value);
      }

      
    }


    // Detail Section, created on demand
    private DetailsSelection _detailsSelection = null;
    
    /**
     * Created on the first call through initChildNode("DetailsSelection") and then cached, so
     * later calls return the same instance. After setDetailsSelection(null), the next call creates
     * a node again.
     */
    public DetailsSelection initDetailsSelection() {
      if (_detailsSelection == null) {
        _detailsSelection = new DetailsSelection(initChildNode("DetailsSelection"));
      }
      return _detailsSelection;
    }
    
    /**
     * initDetailsSelection returns a non-null value set here without calling initChildNode.
     */
    public void setDetailsSelection(DetailsSelection value) {
      _detailsSelection = value;
    }
    
    
    /**
     * initDetailsSelection builds this through the CsNode constructor, around the node from
     * initChildNode. The no-argument constructor names the element "DetailsSelection" on its own.
     */
    public static class DetailsSelection extends CsNode {

      public DetailsSelection() {
        super("DetailsSelection");
      }

      public DetailsSelection(CsNode node) {
        super(node);
      }
    
      // WIP field filtering
      
      private CsParameter _displayFilter = initChildParameter("DisplayFilter", true);

      public String getDisplayFilter() {
        return _displayFilter.getValue();
      }

      public void setDisplayFilter(String value) {
        _displayFilter.setValue(value);
      }
      
      
      // Indicates whether or not this field is required 
      private CsParameter _isRequired = initChildParameter("IsRequired", true);

      public String getIsRequired() {
        return _isRequired.getValue();
      }

      public void setIsRequired(String value) {
        _isRequired.setValue(value);
      }
      
      
      // Select True if you would like this field hidden from the Service Form
      private CsParameter _isHidden = initChildParameter("IsHidden", true);

      public String getIsHidden() {
        return _isHidden.getValue();
      }

      public void setIsHidden(String value) {
        _isHidden.setValue(value);
      }
      
      
      // Indicates whether or not this field is calculated data
      private CsParameter _isCalculatedData = initChildParameter("IsCalculatedData", true);

      public String getIsCalculatedData() {
        return _isCalculatedData.getValue();
      }

      public void setIsCalculatedData(String value) {
        _isCalculatedData.setValue(value);
      }
      
      
      // Select a field Type for the WIP Data Collection
      private CsParameter _fieldType = initChildParameter("FieldType", true);

      public String getFieldType() {
        return _fieldType.getValue();
      }

      public void setFieldType(String value) {
        _fieldType.setValue(value);
      }
      
      
      // Select the default value for this field that will be populated on the service form
      private CsParameter _defaultValue = initChildParameter("DefaultValue", true);

      public String getDefaultValue() {
        return _defaultValue.getValue();
      }

      public void setDefaultValue(String value) {
        _defaultValue.setValue(value);
      }
      
      
      // Enter the Highest data value that can be entered for this field
      private CsParameter _maxDataValue = initChildParameter("MaxDataValue", true);

      /**
       * All values in this class are strings. MaxDataValue, MinDataValue and the limit fields are
       * not parsed or compared here.
       */
      public String getMaxDataValue() {
        return _maxDataValue.getValue();
      }

      public void setMaxDataValue(String value) {
        _maxDataValue.setValue(value);
      }
      
       
      // Enter the Lowest data value that can be entered for this field
      private CsParameter _minDataValue = initChildParameter("MinDataValue", true);

      public String getMinDataValue() {
        return _minDataValue.getValue();
      }

      public void setMinDataValue(String value) {
        _minDataValue.setValue(value);
      }
      
      
      // Wafer scribe number
      
      private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", true);
  
      public String getWaferScribeNumber() {
        return _waferScribeNumber.getValue();
      }
  
      public void setWaferScribeNumber(String value) {
        _waferScribeNumber.setValue(value);
      }
   
      
      
      // Multiple Data 
      
      // Enter the name of the Field that you would like to collection data for, 
      // and use a separate Detail for each Field.
      private CsParameter _wIPDataName = initChildParameter("WIPDataName", true);

      public String getWIPDataName() {
        return _wIPDataName.getValue();
      }

      public void setWIPDataName(String value) {
        _wIPDataName.setValue(value);
      }
      
      
      // Enter the value for this field
      private CsParameter _wIPDataValue = initChildParameter("WIPDataValue", true);

      public String getWIPDataValue() {
        return _wIPDataValue.getValue();
      }

      public void setWIPDataValue(String value) {
        _wIPDataValue.setValue(value);
      }
 
        
      // Populated by the CSI  The Process type that is currently on the equipment, 
      // blank if the process does not exist under that process type
      private CsParameter _forProcessType = initChildParameter("ForProcessType", true);

      public String getForProcessType() {
        return _forProcessType.getValue();
      }

      public void setForProcessType(String value) {
        _forProcessType.setValue(value);
      }
      
      
      // Select the change limit that failed
      private CsParameter _changeLimitFailed = initChildParameter("ChangeLimitFailed", true);

      public String getChangeLimitFailed() {
        return _changeLimitFailed.getValue();
      }

      public void setChangeLimitFailed(String value) {
        _changeLimitFailed.setValue(value);
      }
      
      
      // Lower limit
      private CsParameter _lowerLimit = initChildParameter("LowerLimit", true);

      public String getLowerLimit() {
        return _lowerLimit.getValue();
      }

      public void setLowerLimit(String value) {
        _lowerLimit.setValue(value);
      }
      
      
      private CsParameter _lowerLimitFailed = initChildParameter("LowerLimitFailed", true);

      public String getLowerLimitFailed() {
        return _lowerLimitFailed.getValue();
      }

      public void setLowerLimitFailed(String value) {
        _lowerLimitFailed.setValue(value);
      }
      
      
      private CsParameter _upperLimit = initChildParameter("UpperLimit", true);

      public String getUpperLimit() {
        return _upperLimit.getValue();
      }

      public void setUpperLimit(String value) {
        _upperLimit.setValue(value);
      }
      
      
      private CsParameter _upperLimitFailed = initChildParameter("UpperLimitFailed", true);

      public String getUpperLimitFailed() {
        return _upperLimitFailed.getValue();
      }

      public void setUpperLimitFailed(String value) {
        _upperLimitFailed.setValue(value);
      }
      
     
    }
  
    
  }

  

  /**
   * The root is named "__service". setServiceType runs after all field initializers, so the
   * InputData, Execute and RequestData nodes already exist when the service type is set.
   */
  public WIPDataRequestDto() {
    super("__service");
    setServiceType("WIPData");
  }
  
  
  // methods to create the xml dom from the object tree
  protected void buildDom(Document xmlDoc) {
    // The document must already have a root element, since getDocumentElement returns null
    // otherwise. The object tree is built under that root rather than replacing it.
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }
  
  // methods to parse the xml dom into the object tree
  protected void parseDom(Document xmlDoc) {
    // Reads from the root element of an already parsed document. With no root element,
    // getDocumentElement returns null.
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
  
}
