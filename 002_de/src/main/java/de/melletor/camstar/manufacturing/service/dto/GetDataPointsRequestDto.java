/*
 * Models the CollectData service request for the GetDataPoints event as a fixed tree of CsNode
 * objects: an InputData node with a nested DataCollectionDef, a Perform node carrying the event
 * name, and a RequestData node. Every node is created and registered with addCsNode in a field
 * initializer, so the whole tree exists once the constructor returns and callers only fill in
 * values through the getters. buildDom and parseDom start at the XML document's root element and
 * hand it to the inherited two-argument overloads. The type parameter ties each request class to
 * the response class it expects.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * this is the GetDataPoints-Webservice-request
 */
public abstract class GetDataPointsRequestDto<T extends GetDataPointsResponseDto>
  extends CsRequest<T> {

  /** implementation of InputData node */
  private InputData _inputData = (InputData)addCsNode(new InputData());

  /**
   * on-request service constructor
   */
  public GetDataPointsRequestDto() {
    // Java runs the field initializers right after this super call returns and before
    // setServiceType, so InputData, Perform and RequestData are registered with addCsNode in that
    // textual order.
    super("__service");
    // service selection
    setServiceType("CollectData");
  }

  public InputData getInputData() {
    return _inputData;
  }

  /**
   * Replaces only the field; no addCsNode or removeChildNode call is made here, unlike
   * setResponseData in the response class.
   */
  public void setInputData( InputData inputData ) {
    _inputData = inputData;
  }

  public static class InputData extends CsNode {

    public InputData() {
      super("__inputData");
    }

    public InputData(CsNode some) {
      super(some);
    }

    /**
     * User, Employee, Container and Factory are built with initNameChildParameter, while Password
     * and the DataCollectionDef parameters use initChildParameter; Container is the only one of
     * these passed false.
     */
    private CsParameter _user = initNameChildParameter("User", true);
    public String getUser() {
      return _user.getValue();
    }
    public void setUser( String value ) {
      _user.setValue(value);
    }

    private CsParameter _employee = initNameChildParameter("Employee", true);
    public String getEmployee() {
      return _employee.getValue();
    }
    public void setEmployee( String value ) {
      _employee.setValue(value);
    }

    private CsParameter _container = initNameChildParameter("Container", false);
    public String getContainer() {
      return _container.getValue();
    }
    public void setContainer( String value ) {
      _container.setValue(value);
    }

    private CsParameter _factory = initNameChildParameter("Factory", true);
    public String getFactory() {
      return _factory.getValue();
    }
    public void setFactory( String value ) {
      _factory.setValue(value);
    }

    private CsParameter _password = initChildParameter("Password", true);
    public String getPassword() {
      return _password.getValue();
    }
    public void setPassword( String value ) {
      _password.setValue(value);
    }

    /**
     * Created and registered during construction, so getDataCollectionDef returns null only after
     * setDataCollectionDef is given null; that setter changes only the field.
     */
    private DataCollectionDef _dataCollectionDef = (DataCollectionDef)addCsNode(new DataCollectionDef());
    public DataCollectionDef getDataCollectionDef() {
      return _dataCollectionDef;
    }
    public void setDataCollectionDef( DataCollectionDef value ) {
      _dataCollectionDef = value;
    }

    /**
     * implementation of DataCollectionDef node
     */
    public static class DataCollectionDef extends CsNode {

      public DataCollectionDef() {
        super("DataCollectionDef");
      }
      public DataCollectionDef(CsNode some) {
        super(some);
      }

      private CsParameter _id = initChildParameter("__Id", true);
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

      private CsParameter _rev = initChildParameter("__rev", true);
      public String getRev() {
        return _rev.getValue();
      }
      public void setRev( String value ) {
        _rev.setValue(value);
      }

      /**
       * The only parameter in this request besides __eventName that is built with a string
       * argument, here "true", in addition to its name.
       */
      private CsParameter _useROR = initChildParameter("__useROR", "true", false);
      public String getUseROR() {
        return _useROR.getValue();
      }
      public void setUseROR( String value ) {
        _useROR.setValue(value);
      }

    }

  }

  /** implementation of Perform node */
  private Perform _perform = (Perform)addCsNode(new Perform());

  public Perform getPerform() {
    return _perform;
  }

  public void setPerform( Perform perform ) {
    _perform = perform;
  }

  public static class Perform extends CsNode {

    public Perform() {
      super("__perform");
    }

    public Perform(CsNode some) {
      super(some);
    }

    /**
     * The string "GetDataPoints" is given at construction, so no constructor in
     * GetDataPointsRequest sets the event name.
     */
    private CsParameter _eventName = initChildParameter("__eventName", "GetDataPoints", false);
    public String getEventName() {
      return _eventName.getValue();
    }
    public void setEventName( String value ) {
      _eventName.setValue(value);
    }

  }

  /** implementation of RequestData node */
  private RequestData _requestData = (RequestData)addCsNode(new RequestData());

  public RequestData getRequestData() {
    return _requestData;
  }

  public void setRequestData( RequestData requestData ) {
    _requestData = requestData;
  }

  public static class RequestData extends CsNode {

    public RequestData() {
      super("__requestData");
    }

    public RequestData(CsNode some) {
      super(some);
    }

    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }
    public void setCompletionMsg( String value ) {
      _completionMsg.setValue(value);
    }

    /**
     * This DataCollectionDef is a plain string parameter of RequestData, separate from the
     * InputData.DataCollectionDef node that the convenience constructor names.
     */
    private CsParameter _dataCollectionDef = initChildParameter("DataCollectionDef", false);
    public String getDataCollectionDef() {
      return _dataCollectionDef.getValue();
    }
    public void setDataCollectionDef( String value ) {
      _dataCollectionDef.setValue(value);
    }

    private CsParameter _parametricData = initChildParameter("ParametricData", false);
    public String getParametricData() {
      return _parametricData.getValue();
    }
    public void setParametricData( String value ) {
      _parametricData.setValue(value);
    }

  }

  /**
   * protected method to build the xml document tree
   */
  protected void buildDom( Document xmlDoc ) {
    // start at the document root element
    Element xmlRoot = xmlDoc.getDocumentElement();
    // An empty Document has no root element, and the resulting null is passed on without a check.
    buildDom(xmlDoc, xmlRoot);
  }

  /**
   * protected method to parse the xml document tree
   */
  protected void parseDom( Document xmlDoc ) {
    // start at the document root element
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Parsing likewise starts at the root element, not at the Document node itself.
    parseDom(xmlRoot);
  }

}
