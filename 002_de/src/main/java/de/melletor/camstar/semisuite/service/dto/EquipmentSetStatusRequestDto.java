/*
 * Describes a resource status-change request as a __service tree. __inputData holds employee,
 * resource, status code and reason as named child parameters, plus computer name and comments as
 * plain ones; __execute is an empty node, and __requestData carries CompletionMsg. Every node is
 * registered by a field initializer before the constructor body runs. The constructor sets an
 * empty service type, so the type that goes out is whatever a subclass or caller sets afterwards,
 * as EquipmentSetStatusRequest's argument constructors do. buildDom and parseDom delegate to the
 * inherited element-based overloads with the document root.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Request DTO for setting an equipment's status; the service type is left empty by default.
 */
public abstract class EquipmentSetStatusRequestDto<T extends EquipmentSetStatusResponseDto> extends CsRequest<T> {

	private InputData _inputData = addCsNode(new InputData());
	
	public InputData getInputData() { return _inputData; }
	public void setInputData(InputData value) { _inputData = value; }

	public static class InputData extends CsNode {

		public InputData() { super("__inputData"); }
		/**
		 * The copying constructor still runs the six parameter initializers below after
		 * super(node) returns.
		 */
		public InputData(CsNode node) { super(node); }

		private CsParameter _employee = initNameChildParameter("Employee", true);
		public String getEmployee() { return _employee.getValue(); }
		public void setEmployee(String value) { _employee.setValue(value); }

		/**
		 * Resource and ResourceStatusCode are the two parameters here passed false; the other four
		 * pass true.
		 */
		private CsParameter _resource = initNameChildParameter("Resource", false);
		public String getResource() { return _resource.getValue(); }
		public void setResource(String value) { _resource.setValue(value); }

		private CsParameter _resourceStatusCode = initNameChildParameter("ResourceStatusCode", false);
		public String getResourceStatusCode() { return _resourceStatusCode.getValue(); }
		public void setResourceStatusCode(String value) { _resourceStatusCode.setValue(value); }

		private CsParameter _resourceStatusReason = initNameChildParameter("ResourceStatusReason", true);
		public String getResourceStatusReason() { return _resourceStatusReason.getValue(); }
		public void setResourceStatusReason(String value) { _resourceStatusReason.setValue(value); }

		private CsParameter _computerName = initChildParameter("ComputerName", true);
		public String getComputerName() { return _computerName.getValue(); }
		public void setComputerName(String value) { _computerName.setValue(value); }

		private CsParameter _comments = initChildParameter("Comments", true);
		public String getComments() { return _comments.getValue(); }
		public void setComments(String value) { _comments.setValue(value); }
	}

	private Execute _execute = addCsNode(new Execute());
	
	public Execute getExecute() { return _execute; }
	public void setExecute(Execute value) { _execute = value; }

	public static class Execute extends CsNode {

		public Execute() { super("__execute"); }
		public Execute(CsNode node) { super(node); }
	}	

	private RequestData _requestData = addCsNode(new RequestData());
	
	public RequestData getRequestData() { return _requestData; }
	public void setRequestData(RequestData value) { _requestData = value; }

	public static class RequestData extends CsNode {

		public RequestData() { super("__requestData"); }
		public RequestData(CsNode node) { super(node); }

		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(String value) { _completionMsg.setValue(value); }
	}
    
	/**
	 * Runs after the three addCsNode initializers; the empty value set here stays until a later
	 * setServiceType call replaces it.
	 */
	public EquipmentSetStatusRequestDto() {
		super("__service");
		setServiceType("");
	}

	@Override
    protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Passes the root element, or null for a document without one, to the inherited
	 * parseDom(Element).
	 */
	@Override
    protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
	
}
