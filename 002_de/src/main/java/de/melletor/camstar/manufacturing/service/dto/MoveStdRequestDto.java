/*
 * Request message for the MoveStd service, with the same layout as the non-standard move request
 * except for a TaskContainer parameter and an optional CalledByTransactionTask node. Construction
 * registers the input data, execute and request data children in that order. The transaction-task
 * node is created only on the first call to initCalledByTransactionTask, and creating it also adds
 * its "__parent" child. MoveStdRequest.addTransactionTask relies on this to fill in the task name,
 * the parent's name and the task container in one step. buildDom and parseDom map the tree to and
 * from the XML document's root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class MoveStdRequestDto<T extends MoveStdResponseDto> extends CsRequest<T> {

    /**
     * The order of these field declarations fixes the order of the addCsNode calls, because
     * initializers run top to bottom right after the base constructor.
     */
    private InputData _inputData = (InputData)addCsNode(new InputData());
    public InputData getInputData() { return _inputData; }
    public void setInputData(InputData value) { _inputData = value; }
    public static class InputData extends CsNode {

	public InputData() {
	    super("__inputData");
	}

	/**
	 * Wrapping constructor. The field initializers below still run, so every parameter is created
	 * here as well.
	 */
	public InputData(CsNode node) {
	    super(node);
	}



	private CsParameter _user = initNameChildParameter("User", true);
	public String getUser() { return _user.getValue(); }
	public void setUser(String value) { _user.setValue(value); }

	private CsParameter _employee = initNameChildParameter("Employee", true);
	public String getEmployee() { return _employee.getValue(); }
	public void setEmployee(String value) { _employee.setValue(value); }

	private CsParameter _container = initNameChildParameter("Container", false);
	public String getContainer() { return _container.getValue(); }
	public void setContainer(String value) { _container.setValue(value); }

	private CsParameter _factory = initNameChildParameter("Factory", true);
	public String getFactory() { return _factory.getValue(); }
	public void setFactory(String value) { _factory.setValue(value); }

	/**
	 * Written directly or by MoveStdRequest.addTransactionTask, which copies the current Container
	 * value into it.
	 */
	private CsParameter _taskContainer = initNameChildParameter("TaskContainer", true);
	public String getTaskContainer() { return _taskContainer.getValue(); }
	public void setTaskContainer(String value) { _taskContainer.setValue(value); }

	private CsParameter _password = initChildParameter("Password", true);
	public String getPassword() { return _password.getValue(); }
	public void setPassword(String value) { _password.setValue(value); }

	private CsParameter _comments = initChildParameter("Comments", true);
	public String getComments() { return _comments.getValue(); }
	public void setComments(String value) { _comments.setValue(value); }

	/**
	 * Starts as null, and this class creates no child node for it until
	 * initCalledByTransactionTask is called.
	 */
	private CalledByTransactionTask _calledByTransactionTask = null;
	/**
	 * Lazy: the first call asks initChildNode for a "CalledByTransactionTask" node and wraps it
	 * with the copying constructor. Later calls return the same wrapper without touching the tree
	 * again.
	 */
	public CalledByTransactionTask initCalledByTransactionTask() {
	    if(_calledByTransactionTask == null) {
		_calledByTransactionTask = new CalledByTransactionTask(initChildNode("CalledByTransactionTask"));
	    }
	    return(_calledByTransactionTask);
	}
	public void setCalledByTransactionTask(CalledByTransactionTask value) { _calledByTransactionTask = value; }
	public static class CalledByTransactionTask extends CsNode {

	    public CalledByTransactionTask() {
		super("CalledByTransactionTask");
	    }

	    /**
	     * Used by initCalledByTransactionTask to wrap the node returned by initChildNode. The
	     * Parent initializer below also runs on this path, so addCsNode is called for a new
	     * Parent.
	     */
	    public CalledByTransactionTask(CsNode node) {
		super(node);
	    }



	    private CsParameter _name = initChildParameter("__name", false);
	    public String getName() { return _name.getValue(); }
	    public void setName(String value) { _name.setValue(value); }

	    /**
	     * Added eagerly, so getParent does not return null and addTransactionTask can set the task
	     * list name without a null check.
	     */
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
		public String getId() { return _id.getValue(); }
		public void setId(String value) { _id.setValue(value); }

		private CsParameter _name = initChildParameter("__name", false);
		public String getName() { return _name.getValue(); }
		public void setName(String value) { _name.setValue(value); }

		private CsParameter _rev = initChildParameter("__rev", true);
		public String getRev() { return _rev.getValue(); }
		public void setRev(String value) { _rev.setValue(value); }

		/**
		 * Created through the three-argument initChildParameter with the extra string "true", like
		 * the ToWorkflow flag in the non-standard move request.
		 */
		private CsParameter _useROR = initChildParameter("__useROR", "true", false);
		public String getUseROR() { return _useROR.getValue(); }
		public void setUseROR(String value) { _useROR.setValue(value); }

	    }

	}

    }

    private Execute _execute = (Execute)addCsNode(new Execute());
    public Execute getExecute() { return _execute; }
    public void setExecute(Execute value) { _execute = value; }
    /**
     * Carries no parameters of its own; it is registered so that a "__execute" node sits between
     * the input data and request data children.
     */
    public static class Execute extends CsNode {

	public Execute() {
	    super("__execute");
	}

	public Execute(CsNode node) {
	    super(node);
	}



    }

    private RequestData _requestData = (RequestData)addCsNode(new RequestData());
    public RequestData getRequestData() { return _requestData; }
    public void setRequestData(RequestData value) { _requestData = value; }
    /**
     * Uses the same three parameter names that MoveStdResponseDto.ResponseData reads back.
     */
    public static class RequestData extends CsNode {

	public RequestData() {
	    super("__requestData");
	}

	public RequestData(CsNode node) {
	    super(node);
	}



	private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
	public String getCompletionMsg() { return _completionMsg.getValue(); }
	public void setCompletionMsg(String value) { _completionMsg.setValue(value); }

	private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);
	public String getACEMessage() { return _aCEMessage.getValue(); }
	public void setACEMessage(String value) { _aCEMessage.setValue(value); }

	private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);
	public String getACEStatus() { return _aCEStatus.getValue(); }
	public void setACEStatus(String value) { _aCEStatus.setValue(value); }

    }

    /**
     * The base node "__service" exists before the field initializers add their children, and the
     * service type is set after them.
     */
    public MoveStdRequestDto() {
	super("__service");
	setServiceType("MoveStd");
    }

    /**
     * Needs a document that already has a root element, because getDocumentElement returns null
     * otherwise; building is delegated to the inherited two-argument buildDom.
     */
    protected void buildDom(Document xmlDoc) {
	Element xmlRoot = xmlDoc.getDocumentElement();
	buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Reads back from the same root element through the inherited one-argument parseDom.
     */
    protected void parseDom(Document xmlDoc) {
	Element xmlRoot = xmlDoc.getDocumentElement();
	parseDom(xmlRoot);
    }

}
