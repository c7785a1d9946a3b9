/*
 * Describes the MoveIn service request as a node tree under "__service": input data naming the
 * container, resource and related objects, an empty execute node, and request data with completion
 * and ACE parameters. Child parameters come from field initializers, except the transaction-task
 * branch under input data, which is created only when initCalledByTransactionTask is first called.
 * The protected buildDom and parseDom hand the DOM document's root element to the inherited
 * two-argument versions.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class MoveInRequestDto<T extends MoveInResponseDto> extends CsRequest<T> {
  //-------------------------------------------------------------------------------
  //  InputData
  //-------------------------------------------------------------------------------
  private InputData _inputData;
  public  InputData getInputData() { return _inputData; }
  public  void setInputData(InputData value) { _inputData = value; }

  /**
   * Field initializers run after super("__inputData") in declaration order, so the nine parameters
   * are created from User through Comments as listed; CalledByTransactionTask is not among them.
   */
  public static class InputData extends CsNode {
    public InputData() {
      super("__inputData");
    }
    public InputData(CsNode node) {
      super(node);
    }
    
    private CsParameter _user = initNameChildParameter("User", true);
    public  String getUser() { return _user.getValue(); }
    public  void setUser(String value) { _user.setValue(value); }
    
    private CsParameter _employee = initNameChildParameter("Employee", true);
    public  String getEmployee() {return _employee.getValue(); }
    public  void setEmployee(String value) { _employee.setValue(value); }
    
    /**
     * Container and Resource are the two values set by MoveInRequest's two-argument constructor.
     */
    private CsParameter _container = initNameChildParameter("Container", false);
    public  String getContainer() { return _container.getValue(); }
    public  void setContainer(String value) { _container.setValue(value); }
    
    private CsParameter _factory = initNameChildParameter("Factory", true);
    public  String getFactory() { return _factory.getValue(); }
    public  void setFactory(String value) { _factory.setValue(value); }
    
    private CsParameter _resource = initNameChildParameter("Resource", false);
    public  String getResource() { return _resource.getValue(); }
    public  void setResource(String value) { _resource.setValue(value); }
    
    /**
     * MoveInRequest.addTransactionTask copies Container into this parameter.
     */
    private CsParameter _taskContainer = initNameChildParameter("TaskContainer", true);
    public  String getTaskContainer() { return _taskContainer.getValue(); }
    public  void setTaskContainer(String value) { _taskContainer.setValue(value); }

    private CsParameter _password = initChildParameter("Password", true);
    public  String getPassword() { return _password.getValue(); }
    public  void setPassword(String value) { _password.setValue(value); }
    
    private CsParameter _clearLocation = initChildParameter("ClearLocation", false);
    public  String getClearLocation() { return _clearLocation.getValue(); }
    public  void setClearLocation(String value) { _clearLocation.setValue(value);}
    
    private CsParameter _comments = initChildParameter("Comments", true);
    public  String getComments() { return _comments.getValue(); }
    public  void setComments(String value) { _comments.setValue(value); }
    
    //-------------------------------------------------------------------------------
    //  CalledByTransactionTask
    //-------------------------------------------------------------------------------
    private CalledByTransactionTask _calledByTransactionTask;
    /**
     * Lazy: the first call asks initChildNode for a "CalledByTransactionTask" child and wraps it
     * with the CsNode-copying constructor. Later calls return the same object, so names set on it
     * are overwritten rather than duplicated. If setCalledByTransactionTask was called beforehand,
     * that value is returned as is and initChildNode is not called.
     */
    public CalledByTransactionTask initCalledByTransactionTask() {
      if (_calledByTransactionTask == null) {
        _calledByTransactionTask = new CalledByTransactionTask(initChildNode("CalledByTransactionTask"));
      }
      return _calledByTransactionTask;
    }
    public  void setCalledByTransactionTask(CalledByTransactionTask value) { _calledByTransactionTask = value; }

    /**
     * Its field initializer adds a Parent child, so every task node, from either constructor,
     * carries a "__parent" node with its own parameters.
     */
    public static class CalledByTransactionTask extends CsNode {
      public CalledByTransactionTask() {
        super("CalledByTransactionTask");
      }
      public CalledByTransactionTask(CsNode node) {
        super(node);
      }

      private CsParameter _name = initChildParameter("__name", false);
      public  String getName() { return _name.getValue(); }
      public  void setName(String value) { _name.setValue(value); }

      //-------------------------------------------------------------------------------
      //  CalledByTransactionTask Parent
      //-------------------------------------------------------------------------------
      private Parent _parent = (Parent)addCsNode(new Parent());
      public Parent getParent() { return _parent; }
      public void setParent(Parent value) { _parent = value; }

      public static class Parent extends CsNode {
        public Parent() {
          super("__parent");
        }
        public Parent(CsNode node) {
          super(node);
        }

        private CsParameter _id = initChildParameter("__Id", true);
        public  String getId() { return _id.getValue(); }
        public  void setId(String value) { _id.setValue(value); }

        private CsParameter _name = initChildParameter("__name", false);
        public  String getName() { return _name.getValue(); }
        public  void setName(String value) { _name.setValue(value); }

        private CsParameter _rev = initChildParameter("__rev", true);
        public  String getRev() { return _rev.getValue(); }
        public  void setRev(String value) { _rev.setValue(value); }

        /**
         * "true" is passed to initChildParameter along with the name, unlike the other three
         * parent parameters.
         */
        private CsParameter _useROR = initChildParameter("__useROR", "true", false);
        public  String getUseROR() { return _useROR.getValue(); }
        public  void setUseROR(String value) { _useROR.setValue(value); }
      }
    }
  }

  //-------------------------------------------------------------------------------
  //  Execute
  //-------------------------------------------------------------------------------
  private Execute _execute;
  public  Execute getExecute() { return _execute; }
  public  void setExecute(Execute value) { _execute = value; }

  /**
   * Has no parameters or children of its own; the constructor adds it so the service tree has an
   * "__execute" node.
   */
  public static class Execute extends CsNode {
    public Execute() {
      super("__execute");
    }
    public Execute(CsNode node) {
      super(node);
    }


  }

  //-------------------------------------------------------------------------------
  //  RequestData
  //-------------------------------------------------------------------------------
  private RequestData _requestData;
  public  RequestData getRequestData() { return _requestData; }
  public  void setRequestData(RequestData value) { _requestData = value; }

  /**
   * Unlike the Load request's request data, it has no ObjectChanges branch, only three plain
   * parameters.
   */
  public static class RequestData extends CsNode {
    public RequestData() {
      super("__requestData");
    }
    public RequestData(CsNode node) {
      super(node);
    }

    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
    public  String getCompletionMsg() { return _completionMsg.getValue(); }
    public  void setCompletionMsg(String value) { _completionMsg.setValue(value); }

    private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);
    public  String getACEMessage() { return _aCEMessage.getValue(); }
    public  void setACEMessage(String value) {_aCEMessage.setValue(value); }

    private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);
    public  String getACEStatus() { return _aCEStatus.getValue(); }
    public  void setACEStatus(String value) { _aCEStatus.setValue(value); }
  }

  //-------------------------------------------------------------------------------
  //  constructor
  //-------------------------------------------------------------------------------

  public MoveInRequestDto() {
    // super must run first; the nodes are then added in the order input data, execute, request
    // data.
    super("__service");

    _inputData = (InputData)addCsNode(new InputData());

    _execute = (Execute)addCsNode(new Execute());

    _requestData = (RequestData)addCsNode(new RequestData());

    // Same service type that MoveInResponseDto sets.
    setServiceType("MoveIn");
  }

  //-------------------------------------------------------------------------------
  //  buildDom
  //-------------------------------------------------------------------------------

  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Builds under the document's existing root element.
    buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Parses starting at the root element.
    parseDom(xmlRoot);
  }
}
