/*
 * Request message for the MoveNonStd service, held as a tree of CsNode children under a root node
 * named "__service". Building an instance runs the field initializers in declaration order, and
 * each one calls addCsNode to register a child: input data, then execute, then request data.
 * Callers fill in the typed setters, and each setter writes straight into a CsParameter owned by
 * its node. The inherited machinery turns the tree into XML through buildDom and reads it back
 * through parseDom. The type parameter ties each request subclass to the response DTO it expects.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class MoveNonStdRequestDto<T extends MoveNonStdResponseDto> extends CsRequest<T> {

    /**
     * The cast narrows the result of addCsNode back to InputData so the typed accessors below can
     * be reached; the same pattern is used for every eagerly created child.
     */
    private InputData _inputData = (InputData)addCsNode(new InputData());
    public InputData getInputData() { return _inputData; }
    public void setInputData(InputData value) { _inputData = value; }
    /**
     * Holds who performs the move and where it goes. User, Employee, Container and Factory are
     * created through initNameChildParameter, while Password and Comments use initChildParameter,
     * so the two groups come from different base helpers.
     */
    public static class InputData extends CsNode {

	public InputData() {
	    super("__inputData");
	}

	/**
	 * Wraps an existing CsNode instead of creating a fresh "__inputData" node. The field
	 * initializers below still run after this super call, so every parameter and the ToWorkflow
	 * child are set up in either constructor.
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

	private CsParameter _toStep = initNameChildParameter("ToStep", false);
	public String getToStep() { return _toStep.getValue(); }
	public void setToStep(String value) { _toStep.setValue(value); }

	private CsParameter _password = initChildParameter("Password", true);
	public String getPassword() { return _password.getValue(); }
	public void setPassword(String value) { _password.setValue(value); }

	private CsParameter _comments = initChildParameter("Comments", true);
	public String getComments() { return _comments.getValue(); }
	public void setComments(String value) { _comments.setValue(value); }

	/**
	 * Created eagerly together with the input data, so getToWorkflow returns a usable node before
	 * any setter runs.
	 */
	private ToWorkflow _toWorkflow = (ToWorkflow)addCsNode(new ToWorkflow());
	public ToWorkflow getToWorkflow() { return _toWorkflow; }
	public void setToWorkflow(ToWorkflow value) { _toWorkflow = value; }
	public static class ToWorkflow extends CsNode {

	    public ToWorkflow() {
		super("ToWorkflow");
	    }

	    public ToWorkflow(CsNode node) {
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
	     * The only parameter in this node created through the three-argument initChildParameter,
	     * with the extra string "true" passed next to its name.
	     */
	    private CsParameter _useROR = initChildParameter("__useROR", "true", false);
	    public String getUseROR() { return _useROR.getValue(); }
	    public void setUseROR(String value) { _useROR.setValue(value); }

	}

    }

    /**
     * Field initializers run top to bottom after the base constructor, so addCsNode sees
     * InputData, Execute and RequestData in that sequence; reordering these fields changes the
     * order in which the children are added.
     */
    private Execute _execute = (Execute)addCsNode(new Execute());
    public Execute getExecute() { return _execute; }
    public void setExecute(Execute value) { _execute = value; }
    /**
     * Carries no parameters of its own; it exists only so that a node named "__execute" is
     * registered in the tree.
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
     * Uses the same three parameter names that MoveNonStdResponseDto.ResponseData reads back.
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
     * The base node "__service" is built by the super call before any field initializer adds a
     * child, and the service type is set only after all three children exist.
     */
    public MoveNonStdRequestDto() {
	super("__service");
	setServiceType("MoveNonStd");
    }

    /**
     * Uses the document's root element as the parent and delegates to the inherited two-argument
     * buildDom. xmlDoc must already have a root element, because getDocumentElement returns null
     * otherwise.
     */
    protected void buildDom(Document xmlDoc) {
	Element xmlRoot = xmlDoc.getDocumentElement();
	buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Reads the tree back from the same root element through the inherited one-argument parseDom,
     * with the same need for an existing root element.
     */
    protected void parseDom(Document xmlDoc) {
	Element xmlRoot = xmlDoc.getDocumentElement();
	parseDom(xmlRoot);
    }

}
