/*
 * Request DTO for the JobCreate service, held as a tree of CsNode objects that is written to and
 * read from a DOM document. The constructor names the node "__service" and sets the service type.
 * Field initializers attach three child nodes: InputData (resource, job model, job order, stage,
 * free-text values and a technicians list), an empty Execute node, and RequestData, which holds a
 * completion message, a job order and an SPCTxnDataList. Callers fill values through the getters
 * on those nodes. buildDom(Document) and parseDom(Document) then pass the document's root element
 * to the inherited two-argument methods.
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

/**
 * T ties each request to its response type. Instance field initializers run after
 * super("__service") and before the constructor body, so addCsNode is called for InputData, then
 * Execute, then RequestData, in declaration order, before setServiceType runs.
 */
public abstract class JobCreateRequestDto<T extends JobCreateResponseDto> extends CsRequest<T> {
  //
  // InputData
  //
  private InputData _inputData = (InputData) addCsNode(new InputData());

  public InputData getInputData() {
    return _inputData;
  }

  public void setInputData(InputData value) {
    _inputData = value;
  }

  /**
   * Both constructors run the parameter field initializers below right after the CsNode
   * constructor returns. A node built from another CsNode therefore still creates its own
   * CsParameter objects, in declaration order.
   */
  public static class InputData extends CsNode {
    public InputData() {
      super("__inputData");
    }

    public InputData(CsNode node) {
      super(node);
    }

    /**
     * Resource, JobModel, JobOrder and Stage are created with initNameChildParameter, while
     * ComputerName, Comments and StageSequence use initChildParameter. Each getter and setter only
     * forwards to the value of its CsParameter.
     */
    private CsParameter _resource = initNameChildParameter("Resource", false);

    public String getResource() {
      return _resource.getValue();
    }

    public void setResource(String value) {
      _resource.setValue(value);
    }

    private CsParameter _jobModel = initNameChildParameter("JobModel", false);

    public String getJobModel() {
      return _jobModel.getValue();
    }

    public void setJobModel(String value) {
      _jobModel.setValue(value);
    }

    private CsParameter _jobOrder = initNameChildParameter("JobOrder", true);

    public String getJobOrder() {
      return _jobOrder.getValue();
    }

    public void setJobOrder(String value) {
      _jobOrder.setValue(value);
    }

    private CsParameter _stage = initNameChildParameter("Stage", true);

    public String getStage() {
      return _stage.getValue();
    }

    public void setStage(String value) {
      _stage.setValue(value);
    }

    private CsParameter _computerName = initChildParameter("ComputerName", true);

    public String getComputerName() {
      return _computerName.getValue();
    }

    public void setComputerName(String value) {
      _computerName.setValue(value);
    }

    private CsParameter _comments = initChildParameter("Comments", true);

    public String getComments() {
      return _comments.getValue();
    }

    public void setComments(String value) {
      _comments.setValue(value);
    }

    private CsParameter _stageSequence = initChildParameter("StageSequence", true);

    public String getStageSequence() {
      return _stageSequence.getValue();
    }

    public void setStageSequence(String value) {
      _stageSequence.setValue(value);
    }

    /**
     * Technicians is passed to addCsNodeList rather than addCsNode because it implements
     * CsSerializeable and is not a CsNode.
     */
    private Technicians _technicians = (Technicians) addCsNodeList(new Technicians());

    /**
     * There is no setter, so technicians are added through the object this returns, via
     * addTechniciansItem.
     */
    public Technicians getTechnicians() {
      return _technicians;
    }

    /**
     * Holds its items in an ArrayList in insertion order and serializes them itself. It writes one
     * "Technicians" element with one child per item, and reads child elements back into new items.
     */
    public static class Technicians implements CsSerializeable {
      private List<TechniciansItem> _techniciansItems;

      public Technicians() {
        _techniciansItems = new ArrayList<TechniciansItem>();
      }

      /**
       * The iterator walks the live list, so calling its remove method changes the items that
       * buildDom will write.
       */
      public Iterator<TechniciansItem> getTechniciansItems() {
        return _techniciansItems.iterator();
      }

      /**
       * Each call appends a fresh empty item and returns it for the caller to fill. Nothing checks
       * for duplicates, so adding the same technician twice writes two items.
       */
      public TechniciansItem addTechniciansItem() {
        TechniciansItem item = new TechniciansItem();
        _techniciansItems.add(item);
        return item;
      }

      @Override
      public String getElementId() {
        return "Technicians";
      }

      @Override
      public Element buildDom(Document xmlDoc, Element parentNode) {
        // The element is appended to the parent before the items are built, and each item then
        // builds itself under it in list order. An empty list still writes an empty Technicians
        // element.
        Element thisNode = xmlDoc.createElement(getElementId());
        parentNode.appendChild(thisNode);

        // list items
        Iterator<TechniciansItem> listIterator = getTechniciansItems();
        while (listIterator.hasNext()) {
          TechniciansItem item = listIterator.next();
          item.buildDom(xmlDoc, thisNode);
        }

        return thisNode;
      }

      @SuppressWarnings("unchecked")
      @Override
      public void parseDom(Element parentNode) {
        // list items
        NodeList childNodes = parentNode.getChildNodes();
        // Parsed items are appended to the existing list without clearing it, so parsing into an
        // object that already has items keeps the old ones too.
        int length = childNodes.getLength();
        for (int index = 0; index < length; index++) {
          Node item = childNodes.item(index);
          // only add list items, but ignore text nodes...
          if (item instanceof Element) {
            TechniciansItem listItem = addTechniciansItem();
            listItem.parseDom((Element) item);
          }
        }
      }

      /**
       * Each list entry is its own CsNode named "__listItem" and carries a single Technician
       * parameter.
       */
      public static class TechniciansItem extends CsNode {
        public TechniciansItem() {
          super("__listItem");
        }

        private CsParameter _technician = initNameChildParameter("Technician", true);

        public String getTechnician() {
          return _technician.getValue();
        }

        public void setTechnician(String value) {
          _technician.setValue(value);
        }
      } // class TechniciansItem
    } // class Technicians
  } // class InputData

  //
  // Execute
  //
  private Execute _execute = (Execute) addCsNode(new Execute());

  public Execute getExecute() {
    return _execute;
  }

  public void setExecute(Execute value) {
    _execute = value;
  }

  /**
   * Execute carries no parameters; it only adds the "__execute" node to the tree.
   */
  public static class Execute extends CsNode {
    public Execute() {
      super("__execute");
    }

    public Execute(CsNode node) {
      super(node);
    }
  }

  //
  // RequestData
  //
  private RequestData _requestData = (RequestData) addCsNode(new RequestData());

  public RequestData getRequestData() {
    return _requestData;
  }

  public void setRequestData(RequestData value) {
    _requestData = value;
  }

  /**
   * RequestData repeats CompletionMsg and JobOrder as plain child parameters. This JobOrder is a
   * separate CsParameter from the one in InputData, so setting one does not change the other.
   */
  public static class RequestData extends CsNode {
    public RequestData() {
      super("__requestData");
    }

    public RequestData(CsNode node) {
      super(node);
    }

    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }

    private CsParameter _jobOrder = initChildParameter("JobOrder", false);

    public String getJobOrder() {
      return _jobOrder.getValue();
    }

    public void setJobOrder(String value) {
      _jobOrder.setValue(value);
    }

    private SPCTxnDataList _sPCTxnDataList = (SPCTxnDataList) addCsNode(new SPCTxnDataList());

    public SPCTxnDataList getSPCTxnDataList() {
      return _sPCTxnDataList;
    }

    public void setSPCTxnDataList(SPCTxnDataList value) {
      _sPCTxnDataList = value;
    }

    /**
     * This node passes "SPCTxnDataList" to its super constructor, without the double-underscore
     * prefix used by the other nodes here. All six values are strings, so chart height and width
     * must be set as text, for example "300".
     */
    public static class SPCTxnDataList extends CsNode {
      public SPCTxnDataList() {
        super("SPCTxnDataList");
      }

      public SPCTxnDataList(CsNode node) {
        super(node);
      }

      private CsParameter _name = initChildParameter("Name", false);

      public String getName() {
        return _name.getValue();
      }

      public void setName(String value) {
        _name.setValue(value);
      }

      private CsParameter _chartHeight = initChildParameter("ChartHeight", false);

      public String getChartHeight() {
        return _chartHeight.getValue();
      }

      public void setChartHeight(String value) {
        _chartHeight.setValue(value);
      }

      private CsParameter _chartWidth = initChildParameter("ChartWidth", false);

      public String getChartWidth() {
        return _chartWidth.getValue();
      }

      public void setChartWidth(String value) {
        _chartWidth.setValue(value);
      }

      private CsParameter _sPCResult = initChildParameter("SPCResult", false);

      public String getSPCResult() {
        return _sPCResult.getValue();
      }

      public void setSPCResult(String value) {
        _sPCResult.setValue(value);
      }

      private CsParameter _sPCResultFilename = initChildParameter("SPCResultFilename", false);

      public String getSPCResultFilename() {
        return _sPCResultFilename.getValue();
      }

      public void setSPCResultFilename(String value) {
        _sPCResultFilename.setValue(value);
      }

      private CsParameter _sPCSetup = initChildParameter("SPCSetup", false);

      public String getSPCSetup() {
        return _sPCSetup.getValue();
      }

      public void setSPCSetup(String value) {
        _sPCSetup.setValue(value);
      }

    } // class SPCTxnDataList
  }// class RequestData

  /**
   * The node name and service type are fixed here, so every subclass sends as a JobCreate service.
   */
  public JobCreateRequestDto() {
    super("__service");
    setServiceType("JobCreate");
  }

  /**
   * getDocumentElement returns null on a document without a root, so the caller must create the
   * root element before calling this.
   */
  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  /**
   * Reads from the document's root element, so the parsed XML must carry the service content
   * directly under its root.
   */
  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
