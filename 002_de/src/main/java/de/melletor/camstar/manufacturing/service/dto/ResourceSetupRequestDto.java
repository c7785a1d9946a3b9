/*
 * Models a resource-setup transition request on the same CsRequest pattern: a "__service" root
 * with the service type set in the constructor, three child nodes registered by field initializers
 * in order (input data, execute, request data), and DOM overrides that pass the document element
 * to inherited overloads. Input data holds the user, employee, resource, status code and reason,
 * the password, availability and comments. The execute node has no parameters. Request data covers
 * CompletionMsg, ACEMessage and ACEStatus.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ResourceSetupRequestDto<T extends ResourceSetupResponseDto> extends CsRequest<T> {
	
	/**
	 * Field initializers run after super() and before setServiceType, so all three child nodes
	 * already exist when a subclass constructor calls getInputData.
	 */
	public ResourceSetupRequestDto() {
		super("__service");
		
		setServiceType("ResourceSetupTransition");
	}
	
	@Override
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot= xmlDoc.getDocumentElement();
		
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Reading starts at the document element, the same place building starts.
	 */
	@Override
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot= xmlDoc.getDocumentElement();
		
		parseDom(xmlRoot);
	}
	
	
	
	private InputData _inputData = (InputData) addCsNode(new InputData());
	public InputData getInputData() {
		return _inputData;
	}
	/**
	 * Reassigns the field without calling addCsNode, unlike the field initializer above.
	 */
	public void setInputData(InputData value) {
		this._inputData = value;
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
		 * Resource and ResourceStatusCode pass false to initNameChildParameter, while User,
		 * Employee and ResourceStatusReason pass true.
		 */
		private CsParameter _resource = initNameChildParameter("Resource", false);
		public String getResource() {
			return _resource.getValue();
		}
		public void setResource(String value) {
			_resource.setValue(value);
		}
		
		private CsParameter _resourceStatusCode = initNameChildParameter("ResourceStatusCode", false);
		public String getResourceStatusCode() {
			return _resourceStatusCode.getValue();
		}
		public void setResourceStatusCode(String value) {
			_resourceStatusCode.setValue(value);
		}
		
		private CsParameter _resourceStatusReason = initNameChildParameter("ResourceStatusReason", true);
		public String getResourceStatusReason() {
			return _resourceStatusReason.getValue();
		}
		public void setResourceStatusReason(String value) {
			_resourceStatusReason.setValue(value);
		}
		
		private CsParameter _password = initChildParameter("Password", true);
		public String getPassword() {
			return _password.getValue();
		}
		public void setPassword(String value) {
			_password.setValue(value);
		}
		
		/**
		 * ResourceSetupRequest stores "1" or "0" here. The parameter itself accepts any string.
		 */
		private CsParameter _availability = initChildParameter("Availability", false);
		public String getAvailability() {
			return _availability.getValue();
		}
		public void setAvailability(String value) {
			_availability.setValue(value);
		}
		
		private CsParameter _comments = initChildParameter("Comments", true);
		public String getComments() {
			return _comments.getValue();
		}
		public void setComments(String value) {
			_comments.setValue(value);
		}
	}
	
	private Execute _execute = (Execute) addCsNode(new Execute());
	public Execute getExecute() {
		return _execute;
	}
	public void setExecute(Execute value) {
		this._execute = value;
	}
	
	/**
	 * Has no parameters. The node carries only its name, "__execute", and sits between input data
	 * and request data in registration order.
	 */
	public static class Execute extends CsNode {
		public Execute() {
			super("__execute");
		}
		
		public Execute(CsNode node) {
			super(node);
		}
	}

	private RequestData _requestData = (RequestData) addCsNode(new RequestData());
	public RequestData getRequestData() {
		return _requestData;
	}
	public void setRequestData(RequestData value) {
		this._requestData = value;
	}
	
	/**
	 * Each of its three parameters is created through initChildParameter with the flag false.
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
		
		private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);
		public String getACEMessage() {
			return _aCEMessage.getValue();
		}
		public void setACEMessage(String value) {
			_aCEMessage.setValue(value);
		}
		
		private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);
		public String getACEStatus() {
			return _aCEStatus.getValue();
		}
		public void setACEStatus(String value) {
			_aCEStatus.setValue(value);
		}
	}

}
