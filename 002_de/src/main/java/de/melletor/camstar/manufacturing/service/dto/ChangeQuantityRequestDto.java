/*
 * Models a ChangeQty service request as a tree of CsNode objects. The request registers input,
 * execute and request-data nodes through addCsNode while the object is being constructed.
 * InputData holds parameters set up through initNameChildParameter or initChildParameter, two
 * optional child nodes that are created only on demand, and a ServiceDetails list that writes and
 * reads its own XML. buildDom and parseDom take a whole document and hand its root element to the
 * inherited element-level methods. The type parameter ties each concrete request to its
 * ChangeQuantityResponseDto subtype.
 */
package de.melletor.camstar.manufacturing.service.dto;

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
 * Abstract; a concrete subclass fixes T, the response type paired with this request.
 */
public abstract class ChangeQuantityRequestDto<T extends ChangeQuantityResponseDto> extends CsRequest<T> {

    /**
     * Field initializers run after super("__service") and before the constructor body, in
     * declaration order, so __inputData, __execute and __requestData are added in that order.
     */
    private InputData _inputData = (InputData)addCsNode(new InputData());
    public InputData getInputData() { return _inputData; }
    public void setInputData(InputData value) { _inputData = value; }

    public static class InputData extends CsNode {
	public InputData() { super("__inputData"); }
	/**
	 * Wraps a node obtained elsewhere; the field initializers below still run on this path, so
	 * every parameter and ServiceDetails are set up on the wrapped node too.
	 */
	public InputData(CsNode node) { super(node); }

	// Handle Initialization
	private CsParameter _user = initNameChildParameter("User", true);
	public String getUser() { return _user.getValue(); }
	public void setUser(String value) { _user.setValue(value); }

	// Handle Initialization
	private CsParameter _employee = initNameChildParameter("Employee", true);
	public String getEmployee() { return _employee.getValue(); }
	public void setEmployee(String value) { _employee.setValue(value); }

	// Handle Initialization
	private CsParameter _container = initNameChildParameter("Container", false);
	public String getContainer() { return _container.getValue(); }
	public void setContainer(String value) { _container.setValue(value); }

	// Handle Initialization
	private CsParameter _factory = initNameChildParameter("Factory", true);
	public String getFactory() { return _factory.getValue(); }
	public void setFactory(String value) { _factory.setValue(value); }

	// Handle Initialization
	private CsParameter _operation = initNameChildParameter("Operation", true);
	public String getOperation() { return _operation.getValue(); }
	public void setOperation(String value) { _operation.setValue(value); }

	// Handle Initialization
	private CsParameter _resource = initNameChildParameter("Resource", true);
	public String getResource() { return _resource.getValue(); }
	public void setResource(String value) { _resource.setValue(value); }

	// Handle Initialization
	private CsParameter _taskContainer = initNameChildParameter("TaskContainer", true);
	public String getTaskContainer() { return _taskContainer.getValue(); }
	public void setTaskContainer(String value) { _taskContainer.setValue(value); }

	// Parameter Initialization
	private CsParameter _password = initChildParameter("Password", true);
	public String getPassword() { return _password.getValue(); }
	public void setPassword(String value) { _password.setValue(value); }

	// Parameter Initialization
	private CsParameter _comments = initChildParameter("Comments", true);
	public String getComments() { return _comments.getValue(); }
	public void setComments(String value) { _comments.setValue(value); }

	/**
	 * Optional child of InputData. Its __parent sub-node is created by a field initializer, so it
	 * exists with either constructor.
	 */
	public static class CalledByTransactionTask extends CsNode {
	    public CalledByTransactionTask() { super("CalledByTransactionTask"); }
	    /**
	     * Used by initCalledByTransactionTask with the node from initChildNode; __Id, __name and
	     * __parent are still initialized on it.
	     */
	    public CalledByTransactionTask(CsNode node) { super(node); }

	    // Name/TypeId Identification
	    private CsParameter _id = initChildParameter("__Id", true);
	    public String getId() { return _id.getValue(); }
	    public void setId(String value) { _id.setValue(value); }

	    // Name/TypeId Identification
	    private CsParameter _name = initChildParameter("__name", false);
	    public String getName() { return _name.getValue(); }
	    public void setName(String value) { _name.setValue(value); }

	    public static class Parent extends CsNode {
		public Parent() { super("__parent"); }
		public Parent(CsNode node) { super(node); }

		// Name/TypeId Identification
		private CsParameter _id = initChildParameter("__Id", true);
		public String getId() { return _id.getValue(); }
		public void setId(String value) { _id.setValue(value); }

		// Name/TypeId Identification
		private CsParameter _name = initChildParameter("__name", false);
		public String getName() { return _name.getValue(); }
		public void setName(String value) { _name.setValue(value); }

		// Name/TypeId Identification
		private CsParameter _rev = initChildParameter("__rev", true);
		public String getRev() { return _rev.getValue(); }
		public void setRev(String value) { _rev.setValue(value); }

		// Name/TypeId Identification
		private CsParameter _useROR = initChildParameter("__useROR", "true", false);
		public String getUseROR() { return _useROR.getValue(); }
		public void setUseROR(String value) { _useROR.setValue(value); }
	    }

	    private Parent _parent = (Parent)addCsNode(new Parent());
	    public Parent getParent() { return _parent; }
	    public void setParent(Parent value) { _parent = value; }
	}

	private CalledByTransactionTask _calledByTransactionTask = null;
	/**
	 * Creates the node on the first call from initChildNode("CalledByTransactionTask") and returns
	 * that same instance on later calls; until then the field is null. After
	 * setCalledByTransactionTask(null), the next call builds a new one.
	 */
	public CalledByTransactionTask initCalledByTransactionTask() { if (_calledByTransactionTask == null ) { _calledByTransactionTask = new CalledByTransactionTask(initChildNode("CalledByTransactionTask")); } return _calledByTransactionTask; }
	public void setCalledByTransactionTask(CalledByTransactionTask value) { _calledByTransactionTask = value; }

	/**
	 * Not a CsNode: it implements CsSerializeable itself and writes a "ServiceDetails" element
	 * whose children are the items' own DOM, in insertion order.
	 */
	public static class ServiceDetails implements CsSerializeable {

	    private List<ServiceDetailsItem> _serviceDetailsItems = new ArrayList<ServiceDetailsItem>();
	    /**
	     * Iterator over the live list, not a copy; calling remove() on it deletes the item from
	     * what buildDom writes.
	     */
	    public Iterator<ServiceDetailsItem> getServiceDetailsItems() { return _serviceDetailsItems.iterator(); }
	    /**
	     * Appends a fresh empty item and returns it for the caller to fill; each call adds one
	     * more child element on output.
	     */
	    public ServiceDetailsItem addServiceDetailsItem() { ServiceDetailsItem item = new ServiceDetailsItem(); _serviceDetailsItems.add(item); return item; }

	    @Override
	    public String getElementId() { return "ServiceDetails"; }

	    @Override
	    public Element buildDom(Document xmlDoc, Element parentNode) {
		// The element is appended even when the list is empty, which gives an empty ServiceDetails
		// element.
		Element thisNode = xmlDoc.createElement(getElementId());
		parentNode.appendChild(thisNode);
		for (Iterator<ServiceDetailsItem> listIterator = getServiceDetailsItems(); listIterator.hasNext(); ) {
		    listIterator.next().buildDom(xmlDoc, thisNode);
		}
		return thisNode;
	    }

	    @Override
	    public void parseDom(Element parentNode) {
		NodeList childNodes = parentNode.getChildNodes();
		int length = childNodes.getLength();
		for (int index=0; index<length; index++) {
		    Node item = childNodes.item(index);
		    // Only element children become items; whitespace text between elements is skipped.
		    // Parsed items are appended to any already held, so 2 existing plus 3 parsed gives 5.
		    if (item instanceof Element)
			addServiceDetailsItem().parseDom((Element)item);
		}
	    }

	    public static class ServiceDetailsItem extends CsNode {
		/**
		 * Has only a no-arg constructor, so items come from addServiceDetailsItem or parseDom,
		 * each node named __listItem.
		 */
		public ServiceDetailsItem() { super("__listItem"); }

		public static class ChargeToStep extends CsNode {
		    public ChargeToStep() { super("ChargeToStep"); }
		    public ChargeToStep(CsNode node) { super(node); }

		    // Name/TypeId Identification
		    private CsParameter _name = initChildParameter("__name", false);
		    public String getName() { return _name.getValue(); }
		    public void setName(String value) { _name.setValue(value); }

		    public static class Parent extends CsNode {
			public Parent() { super("__parent"); }
			public Parent(CsNode node) { super(node); }

			// Name/TypeId Identification
			private CsParameter _id = initChildParameter("__Id", true);
			public String getId() { return _id.getValue(); }
			public void setId(String value) { _id.setValue(value); }

			// Name/TypeId Identification
			private CsParameter _name = initChildParameter("__name", false);
			public String getName() { return _name.getValue(); }
			public void setName(String value) { _name.setValue(value); }

			// Name/TypeId Identification
			private CsParameter _rev = initChildParameter("__rev", true);
			public String getRev() { return _rev.getValue(); }
			public void setRev(String value) { _rev.setValue(value); }

			// Name/TypeId Identification
			private CsParameter _useROR = initChildParameter("__useROR", "true", false);
			public String getUseROR() { return _useROR.getValue(); }
			public void setUseROR(String value) { _useROR.setValue(value); }
		    }

		    private Parent _parent = (Parent)addCsNode(new Parent());
		    public Parent getParent() { return _parent; }
		    public void setParent(Parent value) { _parent = value; }
		}

		private ChargeToStep _chargeToStep = null;
		/**
		 * Same lazy pattern as initCalledByTransactionTask: created once from
		 * initChildNode("ChargeToStep"), then reused; null until first called.
		 */
		public ChargeToStep initChargeToStep() { if (_chargeToStep == null ) { _chargeToStep = new ChargeToStep(initChildNode("ChargeToStep")); } return _chargeToStep; }
		public void setChargeToStep(ChargeToStep value) { _chargeToStep = value; }

		// Handle Initialization
		private CsParameter _reasonCode = initNameChildParameter("ReasonCode", false);
		public String getReasonCode() { return _reasonCode.getValue(); }
		public void setReasonCode(String value) { _reasonCode.setValue(value); }

		// Parameter Initialization
		private CsParameter _comments = initChildParameter("Comments", true);
		public String getComments() { return _comments.getValue(); }
		public void setComments(String value) { _comments.setValue(value); }

		// Parameter Initialization
		private CsParameter _qty = initChildParameter("Qty", false);
		public String getQty() { return _qty.getValue(); }
		public void setQty(String value) { _qty.setValue(value); }

		// Parameter Initialization
		private CsParameter _recordAllQty = initChildParameter("RecordAllQty", false);
		public String getRecordAllQty() { return _recordAllQty.getValue(); }
		public void setRecordAllQty(String value) { _recordAllQty.setValue(value); }
	    }
	}

	/**
	 * ServiceDetails is not a CsNode, and it is registered through addCsNodeList. There is no
	 * setter, so getServiceDetails always returns this registered instance.
	 */
	private ServiceDetails _serviceDetails = (ServiceDetails)addCsNodeList(new ServiceDetails());
	public ServiceDetails getServiceDetails() { return _serviceDetails; }
    }

    private Execute _execute = (Execute)addCsNode(new Execute());
    public Execute getExecute() { return _execute; }
    public void setExecute(Execute value) { _execute = value; }

    /**
     * Carries no parameters; only its __execute node is added to the request.
     */
    public static class Execute extends CsNode {
	public Execute() { super("__execute"); }
	public Execute(CsNode node) { super(node); }

    }

    private RequestData _requestData = (RequestData)addCsNode(new RequestData());
    public RequestData getRequestData() { return _requestData; }
    public void setRequestData(RequestData value) { _requestData = value; }

    /**
     * Declares the same three parameters as ChangeQuantityResponseDto.ResponseData.
     */
    public static class RequestData extends CsNode {
	public RequestData() { super("__requestData"); }
	public RequestData(CsNode node) { super(node); }

	// Parameter Initialization
	private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
	public String getCompletionMsg() { return _completionMsg.getValue(); }
	public void setCompletionMsg(String value) { _completionMsg.setValue(value); }

	// Parameter Initialization
	private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);
	public String getACEMessage() { return _aCEMessage.getValue(); }
	public void setACEMessage(String value) { _aCEMessage.setValue(value); }

	// Parameter Initialization
	private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);
	public String getACEStatus() { return _aCEStatus.getValue(); }
	public void setACEStatus(String value) { _aCEStatus.setValue(value); }

    }

    /**
     * setServiceType runs only after all field initializers have registered their nodes; a
     * subclass can call it again to replace "ChangeQty".
     */
    public ChangeQuantityRequestDto() { super("__service"); setServiceType("ChangeQty"); }

    /**
     * The document must already have a root element, because getDocumentElement returns null
     * otherwise. The tree is written under that root by the inherited two-argument buildDom.
     */
    protected void buildDom(final Document xmlDoc) {
	Element xmlRoot = xmlDoc.getDocumentElement();
	buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Reads the tree from the root element through the inherited parseDom(Element), with the same
     * root-element precondition as buildDom.
     */
    protected void parseDom(final Document xmlDoc) {
	Element xmlRoot = xmlDoc.getDocumentElement();
	parseDom(xmlRoot);
    }

}
