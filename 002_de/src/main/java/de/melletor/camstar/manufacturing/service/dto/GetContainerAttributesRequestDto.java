/*
 * Builds the ContainerAttrMaint service request as a CsNode tree with three children. InputData
 * holds the user, container and factory fields, Perform names the GetAttributes event, and
 * RequestData holds further string parameters. Field initializers create each child and its
 * parameters in declaration order during construction, so subclass constructors can set values
 * straight away. The type parameter ties a request to a GetContainerAttributesResponseDto subtype,
 * and buildDom and parseDom both work from the document's root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The concrete subclass fixes the response type through the type parameter.
 */
public abstract class GetContainerAttributesRequestDto<T extends GetContainerAttributesResponseDto> extends CsRequest<T>
{
	/**
	 * InputData node
	 */
	private InputData _inputData = (InputData)addCsNode(new InputData());

	/**
	 * Returns the InputData made at construction, or the one most recently stored by setInputData.
	 */
	public InputData getInputData()
	{
		return _inputData;
	}

	public void setInputData(InputData InputData)
	{
		this._inputData = InputData;
	}

	/**
	 * Input section named __inputData. User, Employee, Container and Factory are created with
	 * initNameChildParameter, while Password and CurrentContainerStatus use initChildParameter.
	 */
	public static class InputData extends CsNode
	{
		public InputData()
		{
			super("__inputData");
		}

		public InputData(CsNode owner)
		{
			super(owner);
		}

		/**
		 * User parameter
		 */
		private CsParameter _user = (CsParameter)initNameChildParameter("User", true);

		public String getUser()
		{
			return _user.getValue();
		}

		public void setUser(String parameter)
		{
			this._user.setValue(parameter);
		}

		/**
		 * Employee parameter
		 */
		private CsParameter _employee = (CsParameter)initNameChildParameter("Employee", true);

		public String getEmployee()
		{
			return _employee.getValue();
		}

		public void setEmployee(String parameter)
		{
			this._employee.setValue(parameter);
		}

		/**
		 * Container parameter
		 */
		private CsParameter _container = (CsParameter)initNameChildParameter("Container", false);

		/**
		 * Container is the only input parameter created with the flag false; the other five pass
		 * true. GetContainerAttributesRequest sets this parameter from its constructor.
		 */
		public String getContainer()
		{
			return _container.getValue();
		}

		public void setContainer(String parameter)
		{
			this._container.setValue(parameter);
		}

		/**
		 * Factory parameter
		 */
		private CsParameter _factory = (CsParameter)initNameChildParameter("Factory", true);

		public String getFactory()
		{
			return _factory.getValue();
		}

		public void setFactory(String parameter)
		{
			this._factory.setValue(parameter);
		}

		/**
		 * Password parameter
		 */
		private CsParameter _password = (CsParameter)initChildParameter("Password", true);

		/**
		 * Reads the password as a plain string value, in the same way as every other parameter
		 * here.
		 */
		public String getPassword()
		{
			return _password.getValue();
		}

		public void setPassword(String parameter)
		{
			this._password.setValue(parameter);
		}

		/**
		 * CurrentContainerStatus parameter
		 */
		private CsParameter _currentContainerStatus = (CsParameter)initChildParameter("CurrentContainerStatus", true);

		public String getCurrentContainerStatus()
		{
			return _currentContainerStatus.getValue();
		}

		public void setCurrentContainerStatus(String parameter)
		{
			this._currentContainerStatus.setValue(parameter);
		}

	}
	/**
	 * Perform node
	 */
	private Perform _perform = (Perform)addCsNode(new Perform());

	/**
	 * Returns the Perform node made at construction, or the one most recently stored by
	 * setPerform.
	 */
	public Perform getPerform()
	{
		return _perform;
	}

	public void setPerform(Perform Perform)
	{
		this._perform = Perform;
	}

	/**
	 * Perform section named __perform, whose only parameter names the event to run.
	 */
	public static class Perform extends CsNode
	{
		public Perform()
		{
			super("__perform");
		}

		public Perform(CsNode owner)
		{
			super(owner);
		}

		/**
		 * eventName parameter
		 */
		private CsParameter _eventName = (CsParameter)initChildParameter("__eventName", "GetAttributes", false);

		public String getEventName()
		{
			// Unless setEventName has been called, this reads back the GetAttributes value that
			// was passed to the three-argument initChildParameter.
			return _eventName.getValue();
		}

		public void setEventName(String parameter)
		{
			this._eventName.setValue(parameter);
		}

	}
	/**
	 * RequestData node
	 */
	private RequestData _requestData = (RequestData)addCsNode(new RequestData());

	/**
	 * Returns the RequestData made at construction, or the one most recently stored by
	 * setRequestData.
	 */
	public RequestData getRequestData()
	{
		return _requestData;
	}

	public void setRequestData(RequestData RequestData)
	{
		this._requestData = RequestData;
	}

	/**
	 * Request section named __requestData. All fourteen of its parameters are created with
	 * initChildParameter and the flag false.
	 */
	public static class RequestData extends CsNode
	{
		public RequestData()
		{
			super("__requestData");
		}

		public RequestData(CsNode owner)
		{
			super(owner);
		}

		/**
		 * CompletionMsg parameter
		 */
		private CsParameter _completionMsg = (CsParameter)initChildParameter("CompletionMsg", false);

		public String getCompletionMsg()
		{
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String parameter)
		{
			this._completionMsg.setValue(parameter);
		}

		/**
		 * CalledByTransactionTask parameter
		 */
		private CsParameter _calledByTransactionTask = (CsParameter)initChildParameter("CalledByTransactionTask", false);

		public String getCalledByTransactionTask()
		{
			return _calledByTransactionTask.getValue();
		}

		public void setCalledByTransactionTask(String parameter)
		{
			this._calledByTransactionTask.setValue(parameter);
		}

		/**
		 * Comments parameter
		 */
		private CsParameter _comments = (CsParameter)initChildParameter("Comments", false);

		public String getComments()
		{
			return _comments.getValue();
		}

		public void setComments(String parameter)
		{
			this._comments.setValue(parameter);
		}

		/**
		 * ComputationDetail parameter
		 */
		private CsParameter _computationDetail = (CsParameter)initChildParameter("ComputationDetail", false);

		public String getComputationDetail()
		{
			return _computationDetail.getValue();
		}

		public void setComputationDetail(String parameter)
		{
			this._computationDetail.setValue(parameter);
		}

		/**
		 * Container parameter
		 */
		private CsParameter _container = (CsParameter)initChildParameter("Container", false);

		/**
		 * This Container parameter is separate from the InputData Container of the same name, so
		 * setting one does not set the other. The same holds for Factory and
		 * CurrentContainerStatus.
		 */
		public String getContainer()
		{
			return _container.getValue();
		}

		public void setContainer(String parameter)
		{
			this._container.setValue(parameter);
		}

		/**
		 * CurrentContainerStatus parameter
		 */
		private CsParameter _currentContainerStatus = (CsParameter)initChildParameter("CurrentContainerStatus", false);

		public String getCurrentContainerStatus()
		{
			return _currentContainerStatus.getValue();
		}

		public void setCurrentContainerStatus(String parameter)
		{
			this._currentContainerStatus.setValue(parameter);
		}

		/**
		 * DataCollectionDef parameter
		 */
		private CsParameter _dataCollectionDef = (CsParameter)initChildParameter("DataCollectionDef", false);

		public String getDataCollectionDef()
		{
			return _dataCollectionDef.getValue();
		}

		public void setDataCollectionDef(String parameter)
		{
			this._dataCollectionDef.setValue(parameter);
		}

		/**
		 * Factory parameter
		 */
		private CsParameter _factory = (CsParameter)initChildParameter("Factory", false);

		public String getFactory()
		{
			return _factory.getValue();
		}

		public void setFactory(String parameter)
		{
			this._factory.setValue(parameter);
		}

		/**
		 * HasDataCollection parameter
		 */
		private CsParameter _hasDataCollection = (CsParameter)initChildParameter("HasDataCollection", false);

		public String getHasDataCollection()
		{
			return _hasDataCollection.getValue();
		}

		public void setHasDataCollection(String parameter)
		{
			this._hasDataCollection.setValue(parameter);
		}

		/**
		 * ParametricData parameter
		 */
		private CsParameter _parametricData = (CsParameter)initChildParameter("ParametricData", false);

		public String getParametricData()
		{
			return _parametricData.getValue();
		}

		public void setParametricData(String parameter)
		{
			this._parametricData.setValue(parameter);
		}

		/**
		 * ParametricDataDefType parameter
		 */
		private CsParameter _parametricDataDefType = (CsParameter)initChildParameter("ParametricDataDefType", false);

		public String getParametricDataDefType()
		{
			return _parametricDataDefType.getValue();
		}

		public void setParametricDataDefType(String parameter)
		{
			this._parametricDataDefType.setValue(parameter);
		}

		/**
		 * ServiceDetails parameter
		 */
		private CsParameter _serviceDetails = (CsParameter)initChildParameter("ServiceDetails", false);

		/**
		 * Here ServiceDetails is a single string parameter, unlike the ServiceDetails row table in
		 * the component-issue response.
		 */
		public String getServiceDetails()
		{
			return _serviceDetails.getValue();
		}

		public void setServiceDetails(String parameter)
		{
			this._serviceDetails.setValue(parameter);
		}

		/**
		 * TaskContainer parameter
		 */
		private CsParameter _taskContainer = (CsParameter)initChildParameter("TaskContainer", false);

		public String getTaskContainer()
		{
			return _taskContainer.getValue();
		}

		public void setTaskContainer(String parameter)
		{
			this._taskContainer.setValue(parameter);
		}

		/**
		 * WebPart parameter
		 */
		private CsParameter _webPart = (CsParameter)initChildParameter("WebPart", false);

		public String getWebPart()
		{
			return _webPart.getValue();
		}

		public void setWebPart(String parameter)
		{
			this._webPart.setValue(parameter);
		}

	}

	/**
	 * Standard constructor with service type set
	 *
	 */
	public GetContainerAttributesRequestDto()
	{
		// The root element is named __service. After this call returns, the field initializers add
		// the children in the order InputData, Perform, RequestData, before setServiceType runs.
		super("__service");
		// Every instance gets the service type ContainerAttrMaint.
		setServiceType("ContainerAttrMaint");
	}

	/**
	 * Method to initialize the xmlDoc
	 *
	 * @param xmlDoc resulting xml document
	 */
	protected void buildDom(Document xmlDoc)
	{
		// Builds under the document's existing root element; getDocumentElement returns null when
		// the document has none.
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Method to initialize nodes and parameters from xml document 
	 *
	 * @param xmlDoc input xml document
	 */
	protected void parseDom(Document xmlDoc)
	{
		// Reads from the root element, mirroring buildDom.
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
