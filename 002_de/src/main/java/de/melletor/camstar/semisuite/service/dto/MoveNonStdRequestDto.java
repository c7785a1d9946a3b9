/*
 * Request object for the WaferWIPMoveNonStd service type, bound through its type parameter to a
 * MoveNonStdResponseDto subtype. Construction attaches three children to the "__service" root:
 * InputData with employee, container, comments and two nested target nodes, an Execute node, and
 * RequestData with a CompletionMsg parameter. Callers fill in InputData through its getters, and
 * buildDom and parseDom with a Document start at its document element.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// service: WaferWIPMoveNonStd
// type   : request
public abstract class MoveNonStdRequestDto<T extends MoveNonStdResponseDto> extends CsRequest<T> {

	public static class InputData extends CsNode {

		public InputData() {
			super("__inputData");
		}

		/**
		 * Field initializers still run after super(node), so this path also creates fresh
		 * parameters and fresh ToWorkflow and ToWorkflowStep children.
		 */
		public InputData(CsNode node) {
			super(node);
		}

		/**
		 * Field initializers run top to bottom, so these parameters are registered before the two
		 * nested nodes; moving a field changes that call order.
		 */
		private CsParameter _employee = initNameChildParameter("Employee", true);

		public String getEmployee() {
			return _employee.getValue();
		}

		public void setEmployee(String value) {
			_employee.setValue(value);
		}

		private CsParameter _container = initNameChildParameter("Container", false);

		public String getContainer() {
			return _container.getValue();
		}

		public void setContainer(String value) {
			_container.setValue(value);
		}

		private CsParameter _comments = initChildParameter("Comments", true);

		public String getComments() {
			return _comments.getValue();
		}

		public void setComments(String value) {
			_comments.setValue(value);
		}

		// ----- ToWorkflow
		public static class ToWorkflow extends CsNode {

			/**
			 * Uses "ToWorkflow" as its id; its three parameters use double-underscore ids, unlike
			 * the InputData fields.
			 */
			public ToWorkflow() {
				super("ToWorkflow");
			}

			public ToWorkflow(CsNode node) {
				super(node);
			}

			private CsParameter _rev = initChildParameter("__rev", true);

			public String getRev() {
				return _rev.getValue();
			}

			public void setRev(String value) {
				_rev.setValue(value);
			}

			private CsParameter _useROR = initChildParameter("__useROR", true);

			public String getUseROR() {
				return _useROR.getValue();
			}

			public void setUseROR(String value) {
				_useROR.setValue(value);
			}

			/**
			 * Unlike __rev and __useROR, this one is created through the single-argument overload
			 * with no flag.
			 */
			private CsParameter _name = initChildParameter("__name");

			public String getName() {
				return _name.getValue();
			}

			public void setName(String value) {
				_name.setValue(value);
			}
		}

		/**
		 * Created and attached together with InputData, so callers can set the workflow name on it
		 * right away.
		 */
		private ToWorkflow _toWorkflow = (ToWorkflow) addCsNode(new ToWorkflow());

		public ToWorkflow getToWorkflow() {
			return _toWorkflow;
		}

		public void setToWorkflow(ToWorkflow value) {
			_toWorkflow = value;
		}

		// ----- ToWorkflowStep
		public static class ToWorkflowStep extends CsNode {

			public ToWorkflowStep() {
				super("ToWorkflowStep");
			}

			public ToWorkflowStep(CsNode node) {
				super(node);
			}

			private CsParameter _name = initChildParameter("__name");

			public String getName() {
				return _name.getValue();
			}

			public void setName(String value) {
				_name.setValue(value);
			}
		}

		/**
		 * The step target follows the same pattern: it is attached at construction, so
		 * MoveNonStdRequest can call setName without creating it first.
		 */
		private ToWorkflowStep _toWorkflowStep = (ToWorkflowStep) addCsNode(new ToWorkflowStep());

		public ToWorkflowStep getToWorkflowStep() {
			return _toWorkflowStep;
		}

		public void setToWorkflowStep(ToWorkflowStep value) {
			_toWorkflowStep = value;
		}
	}

	private InputData _inputData = (InputData) addCsNode(new InputData());

	public InputData getInputData() {
		return _inputData;
	}

	public void setInputData(InputData value) {
		_inputData = value;
	}

	// ==========================================================================
	// Execute
	// ==========================================================================
	public static class Execute extends CsNode {

		public Execute() {
			super("__execute");
		}

		public Execute(CsNode node) {
			super(node);
		}
	}

	/**
	 * Execute declares no parameters of its own, so it adds just an "__execute" node.
	 */
	private Execute _execute = (Execute) addCsNode(new Execute());

	public Execute getExecute() {
		return _execute;
	}

	public void setExecute(Execute value) {
		_execute = value;
	}

	// ==========================================================================
	// RequestData
	// ==========================================================================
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
	}

	/**
	 * RequestData carries a CompletionMsg parameter under the "__requestData" id, the same field
	 * the response holds.
	 */
	private RequestData _requestData = (RequestData) addCsNode(new RequestData());

	public RequestData getRequestData() {
		return _requestData;
	}

	public void setRequestData(RequestData value) {
		_requestData = value;
	}

	// ==========================================================================
	// constructor
	// ==========================================================================
	public MoveNonStdRequestDto() {
		// Once super returns, field initializers attach InputData, Execute and RequestData in that
		// order, and then setServiceType runs.
		super("__service");

		setServiceType("WaferWIPMoveNonStd");
	}

	protected void buildDom(Document xmlDoc) {
		// Starts the inherited two-argument walk at the document element.
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc) {
		// Reads from the document element, the same root that buildDom writes under.
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
