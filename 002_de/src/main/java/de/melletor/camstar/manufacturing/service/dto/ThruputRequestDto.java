/*
 * Builds the request tree for the Thruput service, typed to a ThruputResponseDto subclass.
 * Construction adds InputData, which holds user, employee, container, resource, factory, task
 * container, password, quantity and comments, then an empty Execute node, then RequestData with
 * completion and ACE fields. An optional CalledByTransactionTask node, with its nested Parent, is
 * created only on demand through initCalledByTransactionTask. The document-level buildDom and
 * parseDom pass the root element to the inherited element-level overloads.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ThruputRequestDto<T extends ThruputResponseDto>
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

	/**
	 * Name-type fields use initNameChildParameter, while Password, Qty and Comments use
	 * initChildParameter; both calls take the element name and a boolean flag.
	 */
	public static class InputData
		extends CsNode
	{
		public InputData()
		{
			super("__inputData");
		}

		/**
		 * The field initializers below still run after super(node) returns, so the parameters are
		 * set up on the instance built from that node.
		 */
		public InputData(CsNode node)
		{
			super(node);
		}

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

		private CsParameter _resource = initNameChildParameter("Resource", false);

		public String getResource()
		{
			return _resource.getValue();
		}

		public void setResource(String value)
		{
			_resource.setValue(value);
		}

		private CsParameter _factory = initNameChildParameter("Factory", true);

		public String getFactory()
		{
			return _factory.getValue();
		}

		public void setFactory(String value)
		{
			_factory.setValue(value);
		}

		private CsParameter _taskContainer = initNameChildParameter("TaskContainer", true);

		public String getTaskContainer()
		{
			return _taskContainer.getValue();
		}

		public void setTaskContainer(String value)
		{
			_taskContainer.setValue(value);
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

		/**
		 * Quantity is held as text; ThruputRequest converts its Long with toString.
		 */
		private CsParameter _qty = initChildParameter("Qty", false);

		public String getQty()
		{
			return _qty.getValue();
		}

		public void setQty(String value)
		{
			_qty.setValue(value);
		}

		private CsParameter _comments = initChildParameter("Comments", true);

		public String getComments()
		{
			return _comments.getValue();
		}

		public void setComments(String value)
		{
			_comments.setValue(value);
		}

		/**
		 * Stays null until initCalledByTransactionTask is called; no CalledByTransactionTask child
		 * is created here.
		 */
		private CalledByTransactionTask _calledByTransactionTask = null;

		/**
		 * Get-or-create: the first call wraps the node from
		 * initChildNode("CalledByTransactionTask") and caches it. Later calls return the same
		 * instance, so repeated setup overwrites the same fields instead of adding a second task.
		 */
		public CalledByTransactionTask initCalledByTransactionTask()
		{
			if (_calledByTransactionTask == null)
			{
				_calledByTransactionTask = new CalledByTransactionTask(this.initChildNode("CalledByTransactionTask"));
			}
			return _calledByTransactionTask;
		}

		public void setCalledByTransactionTask(CalledByTransactionTask value)
		{
			_calledByTransactionTask = value;
		}

		public static class CalledByTransactionTask
			extends CsNode
		{
			public CalledByTransactionTask()
			{
				super("CalledByTransactionTask");
			}

			public CalledByTransactionTask(CsNode node)
			{
				super(node);
			}

			private CsParameter _id = initChildParameter("__Id", true);

			public String getId()
			{
				return _id.getValue();
			}

			public void setId(String value)
			{
				_id.setValue(value);
			}

			private CsParameter _name = initChildParameter("__name", false);

			public String getName()
			{
				return _name.getValue();
			}

			public void setName(String value)
			{
				_name.setValue(value);
			}

			/**
			 * Created together with CalledByTransactionTask, even when that is built from an
			 * existing node, because field initializers run for both constructors.
			 */
			private Parent _parent = (Parent) addCsNode(new Parent());

			public Parent getParent()
			{
				return _parent;
			}

			public void setParent(Parent value)
			{
				_parent = value;
			}

			public static class Parent
				extends CsNode
			{
				public Parent()
				{
					super("__parent");
				}

				public Parent(CsNode node)
				{
					super(node);
				}

				private CsParameter _id = initChildParameter("__Id", true);

				public String getId()
				{
					return _id.getValue();
				}

				public void setId(String value)
				{
					_id.setValue(value);
				}

				private CsParameter _name = initChildParameter("__name", false);

				public String getName()
				{
					return _name.getValue();
				}

				public void setName(String value)
				{
					_name.setValue(value);
				}

				private CsParameter _rev = initChildParameter("__rev", true);

				public String getRev()
				{
					return _rev.getValue();
				}

				public void setRev(String value)
				{
					_rev.setValue(value);
				}

				/**
				 * The only parameter here that is given an extra string argument, "true", between
				 * its element name and its flag.
				 */
				private CsParameter _useROR = initChildParameter("__useROR", "true", false);

				public String getUseROR()
				{
					return _useROR.getValue();
				}

				public void setUseROR(String value)
				{
					_useROR.setValue(value);
				}

			}

		}

	}

	/**
	 * Execute carries no parameters; it adds only the __execute node.
	 */
	private Execute _execute = (Execute) addCsNode(new Execute());

	public Execute getExecute()
	{
		return _execute;
	}

	public void setExecute(Execute value)
	{
		_execute = value;
	}

	public static class Execute
		extends CsNode
	{
		public Execute()
		{
			super("__execute");
		}

		public Execute(CsNode node)
		{
			super(node);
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

	/**
	 * Carries the same three fields as the response's ResponseData, under the name __requestData.
	 */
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

		private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);

		public String getACEMessage()
		{
			return _aCEMessage.getValue();
		}

		public void setACEMessage(String value)
		{
			_aCEMessage.setValue(value);
		}

		private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);

		public String getACEStatus()
		{
			return _aCEStatus.getValue();
		}

		public void setACEStatus(String value)
		{
			_aCEStatus.setValue(value);
		}

	}

	/**
	 * Field initializers run after super("__service") and before setServiceType, adding InputData,
	 * Execute and RequestData in that order.
	 */
	public ThruputRequestDto()
	{
		super("__service");
		setServiceType("Thruput");
	}

	/**
	 * Requires a root element in the document; the request tree is written beneath it.
	 */
	protected void buildDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		this.buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Reads from the root element through the inherited element-level overload.
	 */
	protected void parseDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		this.parseDom(xmlRoot);
	}
}
