/*
 * Request DTO for the JobProgress service, laid out like the JobCreate request. A "__service" node
 * with service type "JobProgress" holds three children: InputData with job reason, job result,
 * resource, computer name, comments and a job-data-only flag; an empty Execute node; and
 * RequestData with a completion message and an SPCTxnDataList. Values are set on the child nodes,
 * then the one-argument buildDom and parseDom pass the document's root element to the inherited
 * two-argument methods.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Field initializers run after super("__service") and before setServiceType, calling addCsNode for
 * InputData, then Execute, then RequestData, in declaration order.
 */
public abstract class JobProgressRequestDto<T extends JobProgressResponseDto> extends CsRequest<T> {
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
   * Both constructors create the six parameters below right after the CsNode constructor returns.
   * JobReason, JobResult and Resource use initNameChildParameter; the rest use initChildParameter.
   */
  public static class InputData extends CsNode {
    public InputData() {
      super("__inputData");
    }

    public InputData(CsNode node) {
      super(node);
    }

    private CsParameter _jobReason = initNameChildParameter("JobReason", true);

    public String getJobReason() {
      return _jobReason.getValue();
    }

    public void setJobReason(String value) {
      _jobReason.setValue(value);
    }

    private CsParameter _jobResult = initNameChildParameter("JobResult", true);

    public String getJobResult() {
      return _jobResult.getValue();
    }

    public void setJobResult(String value) {
      _jobResult.setValue(value);
    }

    private CsParameter _resource = initNameChildParameter("Resource", false);

    public String getResource() {
      return _resource.getValue();
    }

    public void setResource(String value) {
      _resource.setValue(value);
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

    /**
     * Though it reads as a flag, the value is stored as a String, so callers pass text rather than
     * a boolean.
     */
    private CsParameter _jobDataOnly = initChildParameter("JobDataOnly", true);

    public String getJobDataOnly() {
      return _jobDataOnly.getValue();
    }

    public void setJobDataOnly(String value) {
      _jobDataOnly.setValue(value);
    }

  }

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
   * Execute has no parameters and only contributes the "__execute" node.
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
   * Unlike the JobCreate request, this RequestData has no JobOrder parameter; it holds only the
   * completion message and the SPC list.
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
    private SPCTxnDataList _sPCTxnDataList = (SPCTxnDataList) addCsNode(new SPCTxnDataList());

    public SPCTxnDataList getSPCTxnDataList() {
      return _sPCTxnDataList;
    }

    public void setSPCTxnDataList(SPCTxnDataList value) {
      _sPCTxnDataList = value;
    }

    /**
     * The node name has no underscore prefix, unlike the other nodes. All values, including the
     * chart sizes, are held as strings.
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

  public JobProgressRequestDto() {
    super("__service");
    setServiceType("JobProgress");
  }

  /**
   * The document must already have a root element, since getDocumentElement returns null without
   * one.
   */
  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  /**
   * Parsing starts at the root element, so the service content must sit directly under it.
   */
  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
