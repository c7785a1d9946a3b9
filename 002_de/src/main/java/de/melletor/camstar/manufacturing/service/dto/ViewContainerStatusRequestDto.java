/*
 * Builds the request tree for the ViewContainerStatus service, typed to a
 * ViewContainerStatusResponseDto subclass. Construction adds InputData, which holds user,
 * employee, container and password. It then adds RequestData, which holds completion message,
 * parent container and container status details. Unlike the Thruput request, there is no Execute
 * node. The document-level buildDom and parseDom pass the root element to the inherited
 * element-level overloads.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ViewContainerStatusRequestDto<T extends ViewContainerStatusResponseDto>
	extends CsRequest<T>
{
	private InputData _inputData = (InputData) addCsNode(new InputData());

	public InputData getInputData()
	{
		return _inputData;
	}

	public void setInputData(InputData value)
	{
		_inputData = value;
	}

	public static class InputData
		extends CsNode
	{
		public InputData()
		{
			super("__inputData");
		}

		/**
		 * The field initializers still run after super(node), setting up the four parameters on
		 * the instance built from that node.
		 */
		public InputData(CsNode node)
		{
			super(node);
		}

		/**
		 * User, Employee and Container go through initNameChildParameter and Password through
		 * initChildParameter, matching the same fields in ThruputRequestDto.
		 */
		private CsParameter _user = initNameChildParameter("User", true);

		public String getUser()
		{
			return _user.getValue();
		}

		public void setUser(String value)
		{
			_user.setValue(value);
		}

		private CsParameter _employee = initNameChildParameter("Employee", true);

		public String getEmployee()
		{
			return _employee.getValue();
		}

		public void setEmployee(String value)
		{
			_employee.setValue(value);
		}

		private CsParameter _container = initNameChildParameter("Container", false);

		public String getContainer()
		{
			return _container.getValue();
		}

		public void setContainer(String value)
		{
			_container.setValue(value);
		}

		private CsParameter _password = initChildParameter("Password", true);

		public String getPassword()
		{
			return _password.getValue();
		}

		public void setPassword(String value)
		{
			_password.setValue(value);
		}

	}

	private RequestData _requestData = (RequestData) addCsNode(new RequestData());

	public RequestData getRequestData()
	{
		return _requestData;
	}

	public void setRequestData(RequestData value)
	{
		_requestData = value;
	}

	public static class RequestData
		extends CsNode
	{
		public RequestData()
		{
			super("__requestData");
		}

		public RequestData(CsNode node)
		{
			super(node);
		}

		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg()
		{
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value)
		{
			_completionMsg.setValue(value);
		}

		/**
		 * ParentContainer and ContainerStatusDetails are single text parameters, read and written
		 * as strings.
		 */
		private CsParameter _parentContainer = initChildParameter("ParentContainer", false);

		public String getParentContainer()
		{
			return _parentContainer.getValue();
		}

		public void setParentContainer(String value)
		{
			_parentContainer.setValue(value);
		}

		private CsParameter _containerStatusDetails = initChildParameter("ContainerStatusDetails", false);

		public String getContainerStatusDetails()
		{
			return _containerStatusDetails.getValue();
		}

		public void setContainerStatusDetails(String value)
		{
			_containerStatusDetails.setValue(value);
		}

	}

	/**
	 * Field initializers run between super("__service") and setServiceType, so both child nodes
	 * exist before the type is set.
	 */
	public ViewContainerStatusRequestDto()
	{
		super("__service");
		setServiceType("ViewContainerStatus");
	}

	/**
	 * The document must already have a root element to write under.
	 */
	protected void buildDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		this.buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		this.parseDom(xmlRoot);
	}
}
