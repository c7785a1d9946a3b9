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
 * The top-level nodes are registered through addCsNode by field initializers, in declaration
 * order: InputData, Perform, Execute, RequestData. Moving one of those declarations changes the
 * order in which addCsNode receives them.
 */
public abstract class WIPMainRequestDto<T extends WIPMainResponseDto> extends CsRequest<T> {
  // Container element for service parameter
  private InputData _inputData = (InputData) addCsNode(new InputData());

  // Container element for service parameter getter
  public InputData getInputData() {
    return _inputData;
  }

  // Container element for service parameter setter
  public void setInputData(InputData value) {
    // Only the field is replaced. The InputData registered through addCsNode at construction stays
    // registered, and nothing here registers the new value.
    _inputData = value;
  }

  // CsNode "InputData"
  public static class InputData extends CsNode {
    /**
     * Field initializers run after this super call, in declaration order, so each parameter is
     * created on a node that already has the name __inputData.
     */
    public InputData() {
      super("__inputData");
    }

    /**
     * Wraps an existing node instead of creating one named __inputData. The field initializers
     * below still run after super(node), so every parameter is set up on the wrapped node too.
     */
    public InputData(CsNode node) {
      super(node);
    }

    // Parameter "Equipment"
    private CsParameter _equipment = initNameChildParameter("Equipment", true);

    // Parameter "Equipment" getter
    public String getEquipment() {
      // Equipment, ProcessType and Container go through initNameChildParameter, while every other
      // InputData parameter uses initChildParameter. A field moved or renamed here should keep the
      // helper it has.
      return _equipment.getValue();
    }

    // Parameter "Equipment" setter
    public void setEquipment(String value) {
      _equipment.setValue(value);
    }

    // Parameter "ProcessType"
    private CsParameter _processType = initNameChildParameter("ProcessType", true);

    // Parameter "ProcessType" getter
    public String getProcessType() {
      return _processType.getValue();
    }

    // Parameter "ProcessType" setter
    public void setProcessType(String value) {
      _processType.setValue(value);
    }

    // Parameter "Container"
    private CsParameter _container = initNameChildParameter("Container", true);

    // Parameter "Container" getter
    public String getContainer() {
      return _container.getValue();
    }

    // Parameter "Container" setter
    public void setContainer(String value) {
      _container.setValue(value);
    }

    // Parameter "ComputerName"
    private CsParameter _computerName = initChildParameter("ComputerName", true);

    // Parameter "ComputerName" getter
    public String getComputerName() {
      return _computerName.getValue();
    }

    // Parameter "ComputerName" setter
    public void setComputerName(String value) {
      _computerName.setValue(value);
    }

    // Parameter "Comments"
    private CsParameter _comments = initChildParameter("Comments", true);

    // Parameter "Comments" getter
    public String getComments() {
      return _comments.getValue();
    }

    // Parameter "Comments" setter
    public void setComments(String value) {
      _comments.setValue(value);
    }

    // Parameter "SelectionId"
    private CsParameter _selectionId = initChildParameter("SelectionId", true);

    // Parameter "SelectionId" getter
    public String getSelectionId() {
      return _selectionId.getValue();
    }

    // Parameter "SelectionId" setter
    public void setSelectionId(String value) {
      _selectionId.setValue(value);
    }

    // Parameter "ServiceName"
    private CsParameter _serviceName = initChildParameter("ServiceName", true);

    // Parameter "ServiceName" getter
    public String getServiceName() {
      return _serviceName.getValue();
    }

    // Parameter "ServiceName" setter
    public void setServiceName(String value) {
      _serviceName.setValue(value);
    }

    // Parameter "SkipSPCFailureEmail"
    private CsParameter _skipSPCFailureEmail = initChildParameter("SkipSPCFailureEmail", true);

    // Parameter "SkipSPCFailureEmail" getter
    public String getSkipSPCFailureEmail() {
      return _skipSPCFailureEmail.getValue();
    }

    // Parameter "SkipSPCFailureEmail" setter
    public void setSkipSPCFailureEmail(String value) {
      _skipSPCFailureEmail.setValue(value);
    }

    /* <?xml version="1.0" encoding="UTF-8" standalone="no"?>
       <SelectionIdTypes>
          <__listItem></__listItem>
       </SelectionIdTypes> */
    // CsNodeList "SelectionIdTypes"
    private SelectionIdTypes _selectionIdTypes = null;

    // CsNodeList "SelectionIdTypes" lazy init and getter
    public SelectionIdTypes initSelectionIdTypes() {
      if (_selectionIdTypes == null) {
        // The list is created and registered on the first call only, and later calls return the
        // same instance. Repeated calls therefore never register a second SelectionIdTypes list.
        // Until the first call the field is null.
        _selectionIdTypes = (SelectionIdTypes) addCsNodeList(new SelectionIdTypes());
      }
      return _selectionIdTypes;
    }

    // CsNodeList "SelectionIdTypes"
    public static class SelectionIdTypes implements CsSerializeable {
      //list
      private List<SelectionIdTypesItem> _selectionIdTypesItems = new ArrayList<>();

      // CsNodeList "SelectionIdTypes" item iterator getter
      public Iterator<SelectionIdTypesItem> getSelectionIdTypesItems() {
        // This iterator walks the backing list itself. Its remove() deletes items from this list,
        // and adding an item while iterating makes the next call to next() throw
        // ConcurrentModificationException.
        return _selectionIdTypesItems.iterator();
      }

      // CsNodeList "SelectionIdTypes" item adder
      public SelectionIdTypesItem addSelectionIdTypesItem() {
        SelectionIdTypesItem item = new SelectionIdTypesItem();
        _selectionIdTypesItems.add(item);
        return item;
      }

      // dom
      @Override
      public String getElementId() {
        return "SelectionIdTypes";
      }

      /**
       * The list element is always appended to the parent, even with no items, which gives an
       * empty SelectionIdTypes element. The method returns the new element, not the parent.
       */
      @Override
      public Element buildDom(Document xmlDoc, Element parentNode) {
        Element thisNode = xmlDoc.createElement(getElementId());
        parentNode.appendChild(thisNode);
        Iterator<SelectionIdTypesItem> listIterator = getSelectionIdTypesItems();
        while (listIterator.hasNext()) {
          // Items are written in the order they were added through addSelectionIdTypesItem.
          listIterator.next().buildDom(xmlDoc, thisNode);
        }
        return thisNode;
      }

      /**
       * Parsed items are appended to whatever the list already holds, and nothing clears it first.
       * Parsing into the same instance twice therefore yields every item twice.
       */
      @Override
      public void parseDom(Element parentNode) {
        NodeList childNodes = parentNode.getChildNodes();
        // The length is read once. The loop never changes the DOM, so the live NodeList keeps that
        // size. With no child nodes the body never runs and the list is left as it was.
        int length = childNodes.getLength();
        for (int index = 0; index < length; index++) {
          Node item = childNodes.item(index);
          // Only element children become items, so whitespace text, comments and other node types
          // between items are skipped. Element names are not checked, so any child element becomes
          // an item, not only __listItem.
          if (item instanceof Element) {
            addSelectionIdTypesItem().parseDom((Element) item);
          }
        }
      }

      // CsNodeList "SelectionIdTypes" item implementation "SelectionIdTypesItem"
      public static class SelectionIdTypesItem extends CsParameter {
        /**
         * Each item is one parameter named __listItem, as in the template above the field.
         */
        public SelectionIdTypesItem() {
          super("__listItem");
        }
      }
    }

    /* <?xml version="1.0" encoding="UTF-8" standalone="no"?>
       <Containers>
          <__listItem></__listItem>
       </Containers> */
    // CsNodeList "Containers"
    private Containers _containers = null;

    // CsNodeList "Containers" lazy init and getter
    public Containers initContainers() {
      if (_containers == null) {
        // Created and registered on the first call only. Repeated calls return the same list and
        // never register another.
        _containers = (Containers) addCsNodeList(new Containers());
      }
      return _containers;
    }

    // CsNodeList "Containers"
    public static class Containers implements CsSerializeable {
      //list
      private List<ContainersItem> _containersItems = new ArrayList<>();

      // CsNodeList "Containers" item iterator getter
      public Iterator<ContainersItem> getContainersItems() {
        // Same backing-list iterator as for SelectionIdTypes. remove() changes the list, and
        // adding during iteration fails on the next call to next().
        return _containersItems.iterator();
      }

      // CsNodeList "Containers" item adder
      public ContainersItem addContainersItem() {
        ContainersItem item = new ContainersItem();
        _containersItems.add(item);
        return item;
      }

      // dom
      @Override
      public String getElementId() {
        // This list class is InputData.Containers. RequestData has a separate node class also
        // named Containers, built from the child node "Containers", which holds a Spec. Qualify
        // the name wherever both are visible.
        return "Containers";
      }

      /**
       * Always appends a Containers element, empty when there are no items. Items follow insertion
       * order.
       */
      @Override
      public Element buildDom(Document xmlDoc, Element parentNode) {
        Element thisNode = xmlDoc.createElement(getElementId());
        parentNode.appendChild(thisNode);
        Iterator<ContainersItem> listIterator = getContainersItems();
        while (listIterator.hasNext()) {
          listIterator.next().buildDom(xmlDoc, thisNode);
        }
        return thisNode;
      }

      @Override
      public void parseDom(Element parentNode) {
        NodeList childNodes = parentNode.getChildNodes();
        int length = childNodes.getLength();
        for (int index = 0; index < length; index++) {
          Node item = childNodes.item(index);
          // Same rule as SelectionIdTypes: only element children are taken, their names are not
          // checked, and each one is appended after any items already present.
          if (item instanceof Element) {
            addContainersItem().parseDom((Element) item);
          }
        }
      }

      // CsNodeList "Containers" item implementation "ContainersItem"
      public static class ContainersItem extends CsNode {
        /**
         * Unlike SelectionIdTypesItem, which is a single CsParameter, each __listItem here is a
         * node that carries its own __name child parameter.
         */
        public ContainersItem() {
          super("__listItem");
        }

        // Parameter "__name"
        private CsParameter _name = initChildParameter("__name", false);

        // Parameter "__name" getter
        public String getName() {
          return _name.getValue();
        }

        // Parameter "__name" setter
        public void setName(String value) {
          _name.setValue(value);
        }
      }
    }
  }

  // Perform element
  private Perform _perform = (Perform) addCsNode(new Perform());

  // Perform element getter
  public Perform getPerform() {
    return _perform;
  }

  // Perform element setter
  public void setPerform(Perform value) {
    // As with setInputData, only the field changes. The Perform node registered at construction is
    // not replaced.
    _perform = value;
  }

  // CsNode "Perform"
  public static class Perform extends CsNode {
    public Perform() {
      super("__perform");
    }

    public Perform(CsNode node) {
      super(node);
    }

    // Parameter "__eventName"
    private CsParameter _eventName = initChildParameter("__eventName", false);

    // Parameter "__eventName" getter
    public String getEventName() {
      return _eventName.getValue();
    }

    // Parameter "__eventName" setter
    public void setEventName(String value) {
      _eventName.setValue(value);
    }
  }

  // Execute element
  private Execute _execute = (Execute) addCsNode(new Execute());

  // Execute element getter
  public Execute getExecute() {
    return _execute;
  }

  // Execute element setter
  public void setExecute(Execute value) {
    // Only the field changes. The Execute node registered at construction stays registered.
    _execute = value;
  }

  // CsNode "Execute"
  public static class Execute extends CsNode {
    public Execute() {
      super("__execute");
    }

    public Execute(CsNode node) {
      super(node);
    }
  }

  // Request Data
  private RequestData _requestData = (RequestData) addCsNode(new RequestData());

  // Request Data Getter
  public RequestData getRequestData() {
    return _requestData;
  }

  // Request Data Setter
  public void setRequestData(RequestData value) {
    // Only the field changes. The RequestData node registered at construction stays registered.
    _requestData = value;
  }

  // CsNode "RequestData"
  public static class RequestData extends CsNode {
    /**
     * CompletionMsg is the only RequestData parameter created with false as the second argument.
     * All others pass true.
     */
    public RequestData() {
      super("__requestData");
    }

    public RequestData(CsNode node) {
      super(node);
    }

    // Parameter "CompletionMsg"
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    // Parameter "CompletionMsg" getter
    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    // Parameter "CompletionMsg" setter
    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }

    // Parameter "AllowBinsDispose"
    private CsParameter _allowBinsDispose = initChildParameter("AllowBinsDispose", true);

    // Parameter "AllowBinsDispose" getter
    public String getAllowBinsDispose() {
      return _allowBinsDispose.getValue();
    }

    // Parameter "AllowBinsDispose" setter
    public void setAllowBinsDispose(String value) {
      _allowBinsDispose.setValue(value);
    }

    // Parameter "AllowBinsInProcess"
    private CsParameter _allowBinsInProcess = initChildParameter("AllowBinsInProcess", true);

    // Parameter "AllowBinsInProcess" getter
    public String getAllowBinsInProcess() {
      return _allowBinsInProcess.getValue();
    }

    // Parameter "AllowBinsInProcess" setter
    public void setAllowBinsInProcess(String value) {
      _allowBinsInProcess.setValue(value);
    }

    // Parameter "AllowBinsPostProcess"
    private CsParameter _allowBinsPostProcess = initChildParameter("AllowBinsPostProcess", true);

    // Parameter "AllowBinsPostProcess" getter
    public String getAllowBinsPostProcess() {
      return _allowBinsPostProcess.getValue();
    }

    // Parameter "AllowBinsPostProcess" setter
    public void setAllowBinsPostProcess(String value) {
      _allowBinsPostProcess.setValue(value);
    }

    // Parameter "AllowBinsRecording"
    private CsParameter _allowBinsRecording = initChildParameter("AllowBinsRecording", true);

    // Parameter "AllowBinsRecording" getter
    public String getAllowBinsRecording() {
      return _allowBinsRecording.getValue();
    }

    // Parameter "AllowBinsRecording" setter
    public void setAllowBinsRecording(String value) {
      _allowBinsRecording.setValue(value);
    }

    // Parameter "AllowCarrierValidation"
    private CsParameter _allowCarrierValidation = initChildParameter("AllowCarrierValidation", true);

    // Parameter "AllowCarrierValidation" getter
    public String getAllowCarrierValidation() {
      return _allowCarrierValidation.getValue();
    }

    // Parameter "AllowCarrierValidation" setter
    public void setAllowCarrierValidation(String value) {
      _allowCarrierValidation.setValue(value);
    }

    // Parameter "AllowDummyQty"
    private CsParameter _allowDummyQty = initChildParameter("AllowDummyQty", true);

    // Parameter "AllowDummyQty" getter
    public String getAllowDummyQty() {
      return _allowDummyQty.getValue();
    }

    // Parameter "AllowDummyQty" setter
    public void setAllowDummyQty(String value) {
      _allowDummyQty.setValue(value);
    }

    // Parameter "AllowNumberOfStrips"
    private CsParameter _allowNumberOfStrips = initChildParameter("AllowNumberOfStrips", true);

    // Parameter "AllowNumberOfStrips" getter
    public String getAllowNumberOfStrips() {
      return _allowNumberOfStrips.getValue();
    }

    // Parameter "AllowNumberOfStrips" setter
    public void setAllowNumberOfStrips(String value) {
      _allowNumberOfStrips.setValue(value);
    }

    // Parameter "AllowRejectsDispose"
    private CsParameter _allowRejectsDispose = initChildParameter("AllowRejectsDispose", true);

    // Parameter "AllowRejectsDispose" getter
    public String getAllowRejectsDispose() {
      return _allowRejectsDispose.getValue();
    }

    // Parameter "AllowRejectsDispose" setter
    public void setAllowRejectsDispose(String value) {
      _allowRejectsDispose.setValue(value);
    }

    // Parameter "AllowRejectsInProcess"
    private CsParameter _allowRejectsInProcess = initChildParameter("AllowRejectsInProcess", true);

    // Parameter "AllowRejectsInProcess" getter
    public String getAllowRejectsInProcess() {
      return _allowRejectsInProcess.getValue();
    }

    // Parameter "AllowRejectsInProcess" setter
    public void setAllowRejectsInProcess(String value) {
      _allowRejectsInProcess.setValue(value);
    }

    // Parameter "AllowRejectsPostProcess"
    private CsParameter _allowRejectsPostProcess = initChildParameter("AllowRejectsPostProcess", true);

    // Parameter "AllowRejectsPostProcess" getter
    public String getAllowRejectsPostProcess() {
      return _allowRejectsPostProcess.getValue();
    }

    // Parameter "AllowRejectsPostProcess" setter
    public void setAllowRejectsPostProcess(String value) {
      _allowRejectsPostProcess.setValue(value);
    }

    // Parameter "AllowRejectsRecording"
    private CsParameter _allowRejectsRecording = initChildParameter("AllowRejectsRecording", true);

    // Parameter "AllowRejectsRecording" getter
    public String getAllowRejectsRecording() {
      return _allowRejectsRecording.getValue();
    }

    // Parameter "AllowRejectsRecording" setter
    public void setAllowRejectsRecording(String value) {
      _allowRejectsRecording.setValue(value);
    }

    // Parameter "AllowSplitUnProcessed"
    private CsParameter _allowSplitUnProcessed = initChildParameter("AllowSplitUnProcessed", true);

    // Parameter "AllowSplitUnProcessed" getter
    public String getAllowSplitUnProcessed() {
      return _allowSplitUnProcessed.getValue();
    }

    // Parameter "AllowSplitUnProcessed" setter
    public void setAllowSplitUnProcessed(String value) {
      _allowSplitUnProcessed.setValue(value);
    }

    // Parameter "AutoMoveOut"
    private CsParameter _autoMoveOut = initChildParameter("AutoMoveOut", true);

    // Parameter "AutoMoveOut" getter
    public String getAutoMoveOut() {
      return _autoMoveOut.getValue();
    }

    // Parameter "AutoMoveOut" setter
    public void setAutoMoveOut(String value) {
      _autoMoveOut.setValue(value);
    }

    // Parameter "AutoSetMoveOutQty"
    private CsParameter _autoSetMoveOutQty = initChildParameter("AutoSetMoveOutQty", true);

    // Parameter "AutoSetMoveOutQty" getter
    public String getAutoSetMoveOutQty() {
      return _autoSetMoveOutQty.getValue();
    }

    // Parameter "AutoSetMoveOutQty" setter
    public void setAutoSetMoveOutQty(String value) {
      _autoSetMoveOutQty.setValue(value);
    }

    // Parameter "AutoSetTrackInQty"
    private CsParameter _autoSetTrackInQty = initChildParameter("AutoSetTrackInQty", true);

    // Parameter "AutoSetTrackInQty" getter
    public String getAutoSetTrackInQty() {
      return _autoSetTrackInQty.getValue();
    }

    // Parameter "AutoSetTrackInQty" setter
    public void setAutoSetTrackInQty(String value) {
      _autoSetTrackInQty.setValue(value);
    }

    // Parameter "AutoSetTrackOutQty"
    private CsParameter _autoSetTrackOutQty = initChildParameter("AutoSetTrackOutQty", true);

    // Parameter "AutoSetTrackOutQty" getter
    public String getAutoSetTrackOutQty() {
      return _autoSetTrackOutQty.getValue();
    }

    // Parameter "AutoSetTrackOutQty" setter
    public void setAutoSetTrackOutQty(String value) {
      _autoSetTrackOutQty.setValue(value);
    }

    // Parameter "DataCollectionPresent"
    private CsParameter _dataCollectionPresent = initChildParameter("DataCollectionPresent", true);

    // Parameter "DataCollectionPresent" getter
    public String getDataCollectionPresent() {
      return _dataCollectionPresent.getValue();
    }

    // Parameter "DataCollectionPresent" setter
    public void setDataCollectionPresent(String value) {
      _dataCollectionPresent.setValue(value);
    }

    // Parameter "EquipmentSelection"
    private CsParameter _equipmentSelection = initChildParameter("EquipmentSelection", true);

    // Parameter "EquipmentSelection" getter
    public String getEquipmentSelection() {
      return _equipmentSelection.getValue();
    }

    // Parameter "EquipmentSelection" setter
    public void setEquipmentSelection(String value) {
      _equipmentSelection.setValue(value);
    }

    // Parameter "IsTest"
    private CsParameter _isTest = initChildParameter("IsTest", true);

    // Parameter "IsTest" getter
    public String getIsTest() {
      return _isTest.getValue();
    }

    // Parameter "IsTest" setter
    public void setIsTest(String value) {
      _isTest.setValue(value);
    }

    // Parameter "IsWaferProcessing"
    private CsParameter _isWaferProcessing = initChildParameter("IsWaferProcessing", true);

    // Parameter "IsWaferProcessing" getter
    public String getIsWaferProcessing() {
      return _isWaferProcessing.getValue();
    }

    // Parameter "IsWaferProcessing" setter
    public void setIsWaferProcessing(String value) {
      _isWaferProcessing.setValue(value);
    }

    // Parameter "MaxTrackInQty"
    private CsParameter _maxTrackInQty = initChildParameter("MaxTrackInQty", true);

    // Parameter "MaxTrackInQty" getter
    public String getMaxTrackInQty() {
      // RequestData values are strings, flags and quantities alike. A track-in limit of 25 is set
      // as setMaxTrackInQty("25"), and this class does no parsing or range check.
      return _maxTrackInQty.getValue();
    }

    // Parameter "MaxTrackInQty" setter
    public void setMaxTrackInQty(String value) {
      _maxTrackInQty.setValue(value);
    }

    // Parameter "MaxTrackOutQty"
    private CsParameter _maxTrackOutQty = initChildParameter("MaxTrackOutQty", true);

    // Parameter "MaxTrackOutQty" getter
    public String getMaxTrackOutQty() {
      return _maxTrackOutQty.getValue();
    }

    // Parameter "MaxTrackOutQty" setter
    public void setMaxTrackOutQty(String value) {
      _maxTrackOutQty.setValue(value);
    }

    // Parameter "MoveOutQty"
    private CsParameter _moveOutQty = initChildParameter("MoveOutQty", true);

    // Parameter "MoveOutQty" getter
    public String getMoveOutQty() {
      return _moveOutQty.getValue();
    }

    // Parameter "MoveOutQty" setter
    public void setMoveOutQty(String value) {
      _moveOutQty.setValue(value);
    }

    // Parameter "NextSteps"
    private CsParameter _nextSteps = initChildParameter("NextSteps", true);

    // Parameter "NextSteps" getter
    public String getNextSteps() {
      return _nextSteps.getValue();
    }

    // Parameter "NextSteps" setter
    public void setNextSteps(String value) {
      _nextSteps.setValue(value);
    }

    // Parameter "ProcessTypeSelection"
    private CsParameter _processTypeSelection = initChildParameter("ProcessTypeSelection", true);

    // Parameter "ProcessTypeSelection" getter
    public String getProcessTypeSelection() {
      return _processTypeSelection.getValue();
    }

    // Parameter "ProcessTypeSelection" setter
    public void setProcessTypeSelection(String value) {
      _processTypeSelection.setValue(value);
    }

    // Parameter "RequiredActivities"
    private CsParameter _requiredActivities = initChildParameter("RequiredActivities", true);

    // Parameter "RequiredActivities" getter
    public String getRequiredActivities() {
      return _requiredActivities.getValue();
    }

    // Parameter "RequiredActivities" setter
    public void setRequiredActivities(String value) {
      _requiredActivities.setValue(value);
    }

    // Parameter "RequiredCheckSheet"
    private CsParameter _requiredCheckSheet = initChildParameter("RequiredCheckSheet", true);

    // Parameter "RequiredCheckSheet" getter
    public String getRequiredCheckSheet() {
      return _requiredCheckSheet.getValue();
    }

    // Parameter "RequiredCheckSheet" setter
    public void setRequiredCheckSheet(String value) {
      _requiredCheckSheet.setValue(value);
    }

    // Parameter "RequiredRecipe"
    private CsParameter _requiredRecipe = initChildParameter("RequiredRecipe", true);

    // Parameter "RequiredRecipe" getter
    public String getRequiredRecipe() {
      return _requiredRecipe.getValue();
    }

    // Parameter "RequiredRecipe" setter
    public void setRequiredRecipe(String value) {
      _requiredRecipe.setValue(value);
    }

    // Parameter "ReservedEquipment"
    private CsParameter _reservedEquipment = initChildParameter("ReservedEquipment", true);

    // Parameter "ReservedEquipment" getter
    public String getReservedEquipment() {
      return _reservedEquipment.getValue();
    }

    // Parameter "ReservedEquipment" setter
    public void setReservedEquipment(String value) {
      _reservedEquipment.setValue(value);
    }

    // Parameter "SamplingRejectQty"
    private CsParameter _samplingRejectQty = initChildParameter("SamplingRejectQty", true);

    // Parameter "SamplingRejectQty" getter
    public String getSamplingRejectQty() {
      return _samplingRejectQty.getValue();
    }

    // Parameter "SamplingRejectQty" setter
    public void setSamplingRejectQty(String value) {
      _samplingRejectQty.setValue(value);
    }

    // Parameter "SamplingRequired"
    private CsParameter _samplingRequired = initChildParameter("SamplingRequired", true);

    // Parameter "SamplingRequired" getter
    public String getSamplingRequired() {
      return _samplingRequired.getValue();
    }

    // Parameter "SamplingRequired" setter
    public void setSamplingRequired(String value) {
      _samplingRequired.setValue(value);
    }

    // Parameter "SamplingWIPDataExists"
    private CsParameter _samplingWIPDataExists = initChildParameter("SamplingWIPDataExists", true);

    // Parameter "SamplingWIPDataExists" getter
    public String getSamplingWIPDataExists() {
      return _samplingWIPDataExists.getValue();
    }

    // Parameter "SamplingWIPDataExists" setter
    public void setSamplingWIPDataExists(String value) {
      _samplingWIPDataExists.setValue(value);
    }

    // Parameter "SelectionIdType"
    private CsParameter _selectionIdType = initChildParameter("SelectionIdType", true);

    // Parameter "SelectionIdType" getter
    public String getSelectionIdType() {
      return _selectionIdType.getValue();
    }

    // Parameter "SelectionIdType" setter
    public void setSelectionIdType(String value) {
      _selectionIdType.setValue(value);
    }

    // Parameter "ServiceNameSelection"
    private CsParameter _serviceNameSelection = initChildParameter("ServiceNameSelection", true);

    // Parameter "ServiceNameSelection" getter
    public String getServiceNameSelection() {
      return _serviceNameSelection.getValue();
    }

    // Parameter "ServiceNameSelection" setter
    public void setServiceNameSelection(String value) {
      _serviceNameSelection.setValue(value);
    }

    // Parameter "StepLogicName"
    private CsParameter _stepLogicName = initChildParameter("StepLogicName", true);

    // Parameter "StepLogicName" getter
    public String getStepLogicName() {
      return _stepLogicName.getValue();
    }

    // Parameter "StepLogicName" setter
    public void setStepLogicName(String value) {
      _stepLogicName.setValue(value);
    }

    // Parameter "WIPDataExists"
    private CsParameter _wIPDataExists = initChildParameter("WIPDataExists", true);

    // Parameter "WIPDataExists" getter
    public String getWIPDataExists() {
      return _wIPDataExists.getValue();
    }

    // Parameter "WIPDataExists" setter
    public void setWIPDataExists(String value) {
      _wIPDataExists.setValue(value);
    }

    // Parameter "WIPDataSetup"
    private CsParameter _wIPDataSetup = initChildParameter("WIPDataSetup", true);

    // Parameter "WIPDataSetup" getter
    public String getWIPDataSetup() {
      return _wIPDataSetup.getValue();
    }

    // Parameter "WIPDataSetup" setter
    public void setWIPDataSetup(String value) {
      _wIPDataSetup.setValue(value);
    }

    // Parameter "WIPFlagSelection"
    private CsParameter _wIPFlagSelection = initChildParameter("WIPFlagSelection", true);

    // Parameter "WIPFlagSelection" getter
    public String getWIPFlagSelection() {
      return _wIPFlagSelection.getValue();
    }

    // Parameter "WIPFlagSelection" setter
    public void setWIPFlagSelection(String value) {
      _wIPFlagSelection.setValue(value);
    }

    // Parameter "WIPInstruction"
    private CsParameter _wIPInstruction = initChildParameter("WIPInstruction", true);

    // Parameter "WIPInstruction" getter
    public String getWIPInstruction() {
      return _wIPInstruction.getValue();
    }

    // Parameter "WIPInstruction" setter
    public void setWIPInstruction(String value) {
      _wIPInstruction.setValue(value);
    }

    // Parameter "WIPStatus"
    private CsParameter _wIPStatus = initChildParameter("WIPStatus", true);

    // Parameter "WIPStatus" getter
    public String getWIPStatus() {
      return _wIPStatus.getValue();
    }

    // Parameter "WIPStatus" setter
    public void setWIPStatus(String value) {
      _wIPStatus.setValue(value);
    }

    // Parameter "WIPYieldResult"
    private CsParameter _wIPYieldResult = initChildParameter("WIPYieldResult", true);

    // Parameter "WIPYieldResult" getter
    public String getWIPYieldResult() {
      return _wIPYieldResult.getValue();
    }

    // Parameter "WIPYieldResult" setter
    public void setWIPYieldResult(String value) {
      _wIPYieldResult.setValue(value);
    }

    // CsNode "CarriersSelection"
    private CarriersSelection _carriersSelection = null;

    // CsNode "CarriersSelection" lazy init and getter
    public CarriersSelection initCarriersSelection() {
      if (_carriersSelection == null) {
        // The wrapper is built from initChildNode("CarriersSelection") through the CsNode
        // constructor, not the no-arg one, so the parameter fields below are initialised on that
        // child. Once cached, later calls return it without calling initChildNode again.
        _carriersSelection = new CarriersSelection(initChildNode("CarriersSelection"));
      }
      return _carriersSelection;
    }

    // CsNode "CarriersSelection" setter, used to inject child node
    public void setCarriersSelection(CarriersSelection value) {
      // Only the cached field changes, and later initCarriersSelection calls return this value as
      // is. After a null is set, the next call goes back to initChildNode.
      _carriersSelection = value;
    }

    // CsNode "CarriersSelection"
    @SuppressWarnings("WeakerAccess")
    public static class CarriersSelection extends CsNode {
      public CarriersSelection() {
        super("CarriersSelection");
      }

      public CarriersSelection(CsNode node) {
        super(node);
      }

      // Parameter "WaferMapDetailsType"
      private CsParameter _waferMapDetailsType = initChildParameter("WaferMapDetailsType", true);

      // Parameter "WaferMapDetailsType" getter
      public String getWaferMapDetailsType() {
        return _waferMapDetailsType.getValue();
      }

      // Parameter "WaferMapDetailsType" setter
      public void setWaferMapDetailsType(String value) {
        _waferMapDetailsType.setValue(value);
      }

      // Parameter "ContainerName"
      private CsParameter _containerName = initChildParameter("ContainerName", false);

      // Parameter "ContainerName" getter
      public String getContainerName() {
        return _containerName.getValue();
      }

      // Parameter "ContainerName" setter
      public void setContainerName(String value) {
        _containerName.setValue(value);
      }

      // Parameter "Carrier"
      private CsParameter _carrier = initChildParameter("Carrier", false);

      // Parameter "Carrier" getter
      public String getCarrier() {
        return _carrier.getValue();
      }

      // Parameter "Carrier" setter
      public void setCarrier(String value) {
        _carrier.setValue(value);
      }

      // CsNode "WaferMapDetails"
      private WaferMapDetails _waferMapDetails = null;

      // CsNode "WaferMapDetails" lazy init and getter
      public WaferMapDetails initWaferMapDetails() {
        if (_waferMapDetails == null) {
          // WaferMapDetails is created inside CarriersSelection on first call and cached. The
          // field stays null until then.
          _waferMapDetails = new WaferMapDetails(initChildNode("WaferMapDetails"));
        }
        return _waferMapDetails;
      }

      // CsNode "WaferMapDetails" setter, used to inject child node
      public void setWaferMapDetails(WaferMapDetails value) {
        _waferMapDetails = value;
      }

      // CsNode "WaferMapDetails"
      @SuppressWarnings("WeakerAccess")
      public static class WaferMapDetails extends CsNode {
        public WaferMapDetails() {
          super("WaferMapDetails");
        }

        public WaferMapDetails(CsNode node) {
          super(node);
        }
      }

      // CsNode "LotWafersItem"
      private LotWafersItem _lotWafersItem = null;

      // CsNode "LotWafersItem" lazy init and getter
      public LotWafersItem initLotWafersItem() {
        if (_lotWafersItem == null) {
          // In CarriersSelection, LotWafersItem is a child node. SelectionWafers and
          // WafersDetailsSelectionAll have a string parameter of the same name, so the two are not
          // interchangeable.
          _lotWafersItem = new LotWafersItem(initChildNode("LotWafersItem"));
        }
        return _lotWafersItem;
      }

      // CsNode "LotWafersItem" setter, used to inject child node
      public void setLotWafersItem(LotWafersItem value) {
        _lotWafersItem = value;
      }

      // CsNode "LotWafersItem"
      @SuppressWarnings("WeakerAccess")
      public static class LotWafersItem extends CsNode {
        public LotWafersItem() {
          super("LotWafersItem");
        }

        public LotWafersItem(CsNode node) {
          super(node);
        }
      }
    }

    /* <?xml version="1.0" encoding="UTF-8" standalone="no"?>
       <Containers>
          <Spec>
          </Spec>
       </Containers>
    */
    // CsNode "Containers"
    private Containers _containers = null;

    // CsNode "Containers" lazy init and getter
    public Containers initContainers() {
      if (_containers == null) {
        // Containers is created as a child of RequestData on first call and cached. Spec inside it
        // is created only by initSpec.
        _containers = new Containers(initChildNode("Containers"));
      }
      return _containers;
    }

    // CsNode "Containers" setter, used to inject child node
    public void setContainers(Containers value) {
      _containers = value;
    }

    // CsNode "Containers"
    @SuppressWarnings("WeakerAccess")
    public static class Containers extends CsNode {
      public Containers() {
        // This is RequestData.Containers, a node holding Spec. It is not the InputData.Containers
        // list of __listItem entries with __name.
        super("Containers");
      }

      public Containers(CsNode node) {
        super(node);
      }

      /* <?xml version="1.0" encoding="UTF-8" standalone="no"?>
         <Spec>
         </Spec>
      */
      // CsNode "Spec"
      private Spec _spec = null;

      // CsNode "Spec" lazy init and getter
      public Spec initSpec() {
        if (_spec == null) {
          // Spec is made a child of this Containers node, matching the template above. The field
          // stays null until the first call.
          _spec = new Spec(initChildNode("Spec"));
        }
        return _spec;
      }

      // CsNode "Spec" setter, used to inject child node
      public void setSpec(Spec value) {
        _spec = value;
      }

      // CsNode "Spec"
      @SuppressWarnings("WeakerAccess")
      public static class Spec extends CsNode {
        public Spec() {
          super("Spec");
        }

        public Spec(CsNode node) {
          super(node);
        }

        // Parameter "DisplayName"
        private CsParameter _displayName = initChildParameter("DisplayName", false);

        // Parameter "DisplayName" getter
        public String getDisplayName() {
          return _displayName.getValue();
        }

        // Parameter "DisplayName" setter
        public void setDisplayName(String value) {
          _displayName.setValue(value);
        }

        // Parameter "Description"
        private CsParameter _description = initChildParameter("Description", false);

        // Parameter "Description" getter
        public String getDescription() {
          return _description.getValue();
        }

        // Parameter "Description" setter
        public void setDescription(String value) {
          _description.setValue(value);
        }
      }
    }

    // CsNode "SelectionWafers"
    private SelectionWafers _selectionWafers = null;

    // CsNode "SelectionWafers" lazy init and getter
    public SelectionWafers initSelectionWafers() {
      if (_selectionWafers == null) {
        // Created on first call from the child "SelectionWafers" and cached for later calls.
        _selectionWafers = new SelectionWafers(initChildNode("SelectionWafers"));
      }
      return _selectionWafers;
    }

    // CsNode "SelectionWafers" setter, used to inject child node
    public void setSelectionWafers(SelectionWafers value) {
      _selectionWafers = value;
    }

    // CsNode "SelectionWafers"
    @SuppressWarnings("WeakerAccess")
    public static class SelectionWafers extends CsNode {
      public SelectionWafers() {
        super("SelectionWafers");
      }

      public SelectionWafers(CsNode node) {
        super(node);
      }

      // Parameter "Container"
      private CsParameter _container = initChildParameter("Container", true);

      // Parameter "Container" getter
      public String getContainer() {
        return _container.getValue();
      }

      // Parameter "Container" setter
      public void setContainer(String value) {
        _container.setValue(value);
      }

      // Parameter "LotWafersItem"
      private CsParameter _lotWafersItem = initChildParameter("LotWafersItem", true);

      // Parameter "LotWafersItem" getter
      public String getLotWafersItem() {
        // Here LotWafersItem is a string parameter, not the LotWafersItem node of
        // CarriersSelection.
        return _lotWafersItem.getValue();
      }

      // Parameter "LotWafersItem" setter
      public void setLotWafersItem(String value) {
        _lotWafersItem.setValue(value);
      }

      // Parameter "WaferScribeNumber"
      private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", true);

      // Parameter "WaferScribeNumber" getter
      public String getWaferScribeNumber() {
        return _waferScribeNumber.getValue();
      }

      // Parameter "WaferScribeNumber" setter
      public void setWaferScribeNumber(String value) {
        _waferScribeNumber.setValue(value);
      }
    }

    // CsNode "SourceEquipmentSelection"
    private SourceEquipmentSelection _sourceEquipmentSelection = null;

    // CsNode "SourceEquipmentSelection" lazy init and getter
    public SourceEquipmentSelection initSourceEquipmentSelection() {
      if (_sourceEquipmentSelection == null) {
        // Created on first call from the child "SourceEquipmentSelection" and cached for later
        // calls.
        _sourceEquipmentSelection = new SourceEquipmentSelection(initChildNode("SourceEquipmentSelection"));
      }
      return _sourceEquipmentSelection;
    }

    // CsNode "SourceEquipmentSelection" setter, used to inject child node
    public void setSourceEquipmentSelection(SourceEquipmentSelection value) {
      _sourceEquipmentSelection = value;
    }

    // CsNode "SourceEquipmentSelection"
    @SuppressWarnings("WeakerAccess")
    public static class SourceEquipmentSelection extends CsNode {
      public SourceEquipmentSelection() {
        super("SourceEquipmentSelection");
      }

      public SourceEquipmentSelection(CsNode node) {
        super(node);
      }

      // Parameter "Equipment"
      private CsParameter _equipment = initChildParameter("Equipment", true);

      // Parameter "Equipment" getter
      public String getEquipment() {
        return _equipment.getValue();
      }

      // Parameter "Equipment" setter
      public void setEquipment(String value) {
        _equipment.setValue(value);
      }

      // Parameter "TrackInQty"
      private CsParameter _trackInQty = initChildParameter("TrackInQty", true);

      // Parameter "TrackInQty" getter
      public String getTrackInQty() {
        return _trackInQty.getValue();
      }

      // Parameter "TrackInQty" setter
      public void setTrackInQty(String value) {
        _trackInQty.setValue(value);
      }

      // Parameter "WaferScribeNumber"
      private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", true);

      // Parameter "WaferScribeNumber" getter
      public String getWaferScribeNumber() {
        return _waferScribeNumber.getValue();
      }

      // Parameter "WaferScribeNumber" setter
      public void setWaferScribeNumber(String value) {
        _waferScribeNumber.setValue(value);
      }
    }

    // CsNode "WafersDetailsSelectionAll"
    private WafersDetailsSelectionAll _wafersDetailsSelectionAll = null;

    // CsNode "WafersDetailsSelectionAll" lazy init and getter
    public WafersDetailsSelectionAll initWafersDetailsSelectionAll() {
      if (_wafersDetailsSelectionAll == null) {
        // Created on first call from the child "WafersDetailsSelectionAll" and cached for later
        // calls.
        _wafersDetailsSelectionAll = new WafersDetailsSelectionAll(initChildNode("WafersDetailsSelectionAll"));
      }
      return _wafersDetailsSelectionAll;
    }

    // CsNode "WafersDetailsSelectionAll" setter, used to inject child node
    public void setWafersDetailsSelectionAll(WafersDetailsSelectionAll value) {
      _wafersDetailsSelectionAll = value;
    }

    // CsNode "WafersDetailsSelectionAll"
    @SuppressWarnings("WeakerAccess")
    public static class WafersDetailsSelectionAll extends CsNode {
      public WafersDetailsSelectionAll() {
        super("WafersDetailsSelectionAll");
      }

      public WafersDetailsSelectionAll(CsNode node) {
        super(node);
      }

      // Parameter "Container"
      private CsParameter _container = initChildParameter("Container", true);

      // Parameter "Container" getter
      public String getContainer() {
        return _container.getValue();
      }

      // Parameter "Container" setter
      public void setContainer(String value) {
        _container.setValue(value);
      }

      // Parameter "GoodQty"
      private CsParameter _goodQty = initChildParameter("GoodQty", true);

      // Parameter "GoodQty" getter
      public String getGoodQty() {
        // Quantities here are strings too, e.g. setGoodQty("480"). Any numeric meaning is left to
        // whoever reads the value.
        return _goodQty.getValue();
      }

      // Parameter "GoodQty" setter
      public void setGoodQty(String value) {
        _goodQty.setValue(value);
      }

      // Parameter "IsBadWafer"
      private CsParameter _isBadWafer = initChildParameter("IsBadWafer", true);

      // Parameter "IsBadWafer" getter
      public String getIsBadWafer() {
        return _isBadWafer.getValue();
      }

      // Parameter "IsBadWafer" setter
      public void setIsBadWafer(String value) {
        _isBadWafer.setValue(value);
      }

      // Parameter "LotWafersItem"
      private CsParameter _lotWafersItem = initChildParameter("LotWafersItem", true);

      // Parameter "LotWafersItem" getter
      public String getLotWafersItem() {
        return _lotWafersItem.getValue();
      }

      // Parameter "LotWafersItem" setter
      public void setLotWafersItem(String value) {
        _lotWafersItem.setValue(value);
      }

      // Parameter "NDPW"
      private CsParameter _nDPW = initChildParameter("NDPW", true);

      // Parameter "NDPW" getter
      public String getNDPW() {
        return _nDPW.getValue();
      }

      // Parameter "NDPW" setter
      public void setNDPW(String value) {
        _nDPW.setValue(value);
      }

      // Parameter "WaferNumber"
      private CsParameter _waferNumber = initChildParameter("WaferNumber", true);

      // Parameter "WaferNumber" getter
      public String getWaferNumber() {
        return _waferNumber.getValue();
      }

      // Parameter "WaferNumber" setter
      public void setWaferNumber(String value) {
        _waferNumber.setValue(value);
      }

      // Parameter "WaferScribeNumber"
      private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", true);

      // Parameter "WaferScribeNumber" getter
      public String getWaferScribeNumber() {
        return _waferScribeNumber.getValue();
      }

      // Parameter "WaferScribeNumber" setter
      public void setWaferScribeNumber(String value) {
        _waferScribeNumber.setValue(value);
      }

      // Parameter "WIPLotDetailsWafersItem"
      private CsParameter _wIPLotDetailsWafersItem = initChildParameter("WIPLotDetailsWafersItem", true);

      // Parameter "WIPLotDetailsWafersItem" getter
      public String getWIPLotDetailsWafersItem() {
        return _wIPLotDetailsWafersItem.getValue();
      }

      // Parameter "WIPLotDetailsWafersItem" setter
      public void setWIPLotDetailsWafersItem(String value) {
        _wIPLotDetailsWafersItem.setValue(value);
      }

      // Parameter "YieldOffWafer"
      private CsParameter _yieldOffWafer = initChildParameter("YieldOffWafer", true);

      // Parameter "YieldOffWafer" getter
      public String getYieldOffWafer() {
        return _yieldOffWafer.getValue();
      }

      // Parameter "YieldOffWafer" setter
      public void setYieldOffWafer(String value) {
        _yieldOffWafer.setValue(value);
      }
    }
  }

  /**
   * Java runs super("__service") first, then every field initializer of this class in declaration
   * order, and only then setServiceType. So the InputData, Perform, Execute and RequestData nodes
   * already exist and are registered by the time the service type is set.
   */
  public WIPMainRequestDto() {
    super("__service");
    setServiceType("WIPMain");
  }

  /**
   * Writes into the existing root of the given document. The document must already have a root
   * element, since getDocumentElement returns null otherwise.
   */
  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Hands the root to the two-argument buildDom, which this class does not override.
    buildDom(xmlDoc, xmlRoot);
  }

  /**
   * Reads from the root element of the given document, so the document must have one.
   */
  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
