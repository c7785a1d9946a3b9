/*
 * Describes the request tree for the ComponentIssue service, event GetRequirements. InputData
 * holds user, employee, container, factory and password. Perform carries the event name, and
 * RequestData asks for CompletionMsg and ServiceDetails. Field initializers register all three
 * nodes during construction, and buildDom and parseDom work from the document's root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class GetComponentIssueRequirementsRequestDto<T extends GetComponentIssueRequirementsResponseDto> extends
	CsRequest<T>
{

  /**
   * Like ExecuteTaskRequestDto, setInputData only replaces this reference and does not register
   * the new node.
   */
  private InputData _inputData = (InputData) addCsNode(new InputData());

  public InputData getInputData() {
    return _inputData;
  }

  public void setInputData(InputData value) {
    _inputData = value;
  }

  public static class InputData extends CsNode {
    public InputData() {
      super("__inputData");
    }

    public InputData(CsNode node) {
      super(node);
    }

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

    /**
     * Container and the other name parameters use initNameChildParameter; Password uses
     * initChildParameter.
     */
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

    private CsParameter _password = initChildParameter("Password", true);

    public String getPassword() {
      return _password.getValue();
    }

    public void setPassword(String value) {
      _password.setValue(value);
    }
  }

  /**
   * Element "__perform". This node selects the event to run within the ComponentIssue service.
   */
  private Perform _perform = (Perform) addCsNode(new Perform());

  public Perform getPerform() {
    return _perform;
  }

  public void setPerform(Perform value) {
    _perform = value;
  }

  public static class Perform extends CsNode {
    public Perform() {
      super("__perform");
    }

    public Perform(CsNode node) {
      super(node);
    }

    /**
     * Starts as "GetRequirements"; setEventName sends a different event name under the same
     * service type.
     */
    private CsParameter _eventName = initChildParameter("__eventName", "GetRequirements", false);

    public String getEventName() {
      return _eventName.getValue();
    }

    public void setEventName(String value) {
      _eventName.setValue(value);
    }
  }

  /**
   * Requests CompletionMsg and ServiceDetails in the reply.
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

    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }

    private CsParameter _serviceDetails = initChildParameter("ServiceDetails", false);

    public String getServiceDetails() {
      return _serviceDetails.getValue();
    }

    public void setServiceDetails(String value) {
      _serviceDetails.setValue(value);
    }
  }

  /**
   * The service type is "ComponentIssue"; the event comes from Perform, not from the type.
   */
  public GetComponentIssueRequirementsRequestDto() {
    super("__service");
    setServiceType("ComponentIssue");
  }

  /**
   * Needs an existing document element, as in ExecuteTaskRequestDto.
   */
  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    this.buildDom(xmlDoc, xmlRoot);
  }

  /**
   * Reads the request back starting from the root element.
   */
  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    this.parseDom(xmlRoot);
  }
}
