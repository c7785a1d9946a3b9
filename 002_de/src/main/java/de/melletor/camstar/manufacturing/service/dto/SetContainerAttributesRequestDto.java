/*
 * Builds the request tree for the ContainerAttrMaint service. Construction adds three children in
 * declaration order: InputData, an empty Execute and RequestData. InputData holds named and plain
 * parameters plus a ServiceDetails list. ServiceDetails serializes itself: it writes one element
 * per item, and when parsing it turns each child element back into an item. Callers fill the tree
 * through getInputData before serializing. The document-level buildDom and parseDom both begin at
 * the root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * T ties each request type to the response DTO type it expects.
 */
public abstract class SetContainerAttributesRequestDto<T extends SetContainerAttributesResponseDto>  extends de.melletor.camstar.dto.base.CsRequest<T>
{
	// ####################################################################
	// begin implementation of the request and response
	// ####################################################################

	// Request Data
	// ************
	public InputData getInputData()
	{
		return _inputData;
	}

	public void setInputData(InputData value)
	{
		// Only the field is replaced here. No child node is removed or added, unlike the
		// response's setter.
		this._inputData = value;
	}
	/**
	 * Field initializers run in declaration order, so the addCsNode calls happen in the order
	 * InputData, Execute, RequestData. Moving these fields changes that order.
	 */
	private InputData _inputData = (InputData) addCsNode(new InputData());

	/**
	 * Children are created through initNameChildParameter (User, Employee, Container, Factory) or
	 * initChildParameter (Password, status, comments). The service details list is added through
	 * addCsNodeList.
	 */
	public static class InputData extends de.melletor.camstar.dto.base.CsNode
	{
		public InputData()
		{
			super("__inputData");
		}

		public InputData(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}

		// User
		// ====
		public String getUser()
		{
			return _user.getValue();
		}

		public void setUser(String value)
		{
			_user.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _user = 
			initNameChildParameter("User", true);

		// Employee
		// ========
		public String getEmployee()
		{
			return _employee.getValue();
		}

		public void setEmployee(String value)
		{
			_employee.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _employee = 
			initNameChildParameter("Employee", true);

		// Container
		// =========
		public String getContainer()
		{
			return _container.getValue();
		}

		public void setContainer(String value)
		{
			_container.setValue(value);
		}
		/**
		 * Container is the only parameter in this group passed false. The other named parameters
		 * pass true.
		 */
		private de.melletor.camstar.dto.base.CsParameter _container = 
			initNameChildParameter("Container", false);

		// Factory
		// =======
		public String getFactory()
		{
			return _factory.getValue();
		}

		public void setFactory(String value)
		{
			_factory.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _factory = 
			initNameChildParameter("Factory", true);

		// Password
		// ========
		public String getPassword()
		{
			return _password.getValue();
		}

		public void setPassword(String value)
		{
			_password.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _password = 
			initChildParameter("Password", true);

		// Current Container Status
		// ========================
		public String getCurrentContainerStatus()
		{
			return _currentContainerStatus.getValue();
		}

		public void setCurrentContainerStatus(String value)
		{
			_currentContainerStatus.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _currentContainerStatus = 
			initChildParameter("CurrentContainerStatus", true);

		// Comments
		// ========
		public String getComments()
		{
			return _comments.getValue();
		}

		public void setComments(String value)
		{
			_comments.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _comments = 
			initChildParameter("Comments", true);

		// Service Details
		// ===============
		public ServiceDetails getServiceDetails()
		{
			return _serviceDetails;
		}
		/**
		 * ServiceDetails is not a CsNode, so it goes through addCsNodeList. That list type does
		 * its own XML handling in buildDom and parseDom below.
		 */
		private ServiceDetails _serviceDetails = (ServiceDetails) addCsNodeList(new ServiceDetails());

		/**
		 * Holds items in an ArrayList in insertion order. Both directions of serialization walk
		 * that list.
		 */
		public static class ServiceDetails implements de.melletor.camstar.dto.base.CsSerializeable
		{
			public java.util.Iterator<ServiceDetailsItem> getServiceDetailsItems()
			{
				// Returns a live iterator over the backing list, so items come out in the order
				// they were added.
				return _serviceDetailsItems.iterator();
			}

			public ServiceDetailsItem addServiceDetailsItem()
			{
				// Each call appends a new, empty item and returns it for the caller to fill.
				// Nothing checks for duplicates, so adding the same attribute name twice yields
				// two items.
				ServiceDetailsItem item = new ServiceDetailsItem();
				_serviceDetailsItems.add(item);
				return item;
			}
			private java.util.List<ServiceDetailsItem> _serviceDetailsItems = 
				new java.util.ArrayList<ServiceDetailsItem>();

			@Override
			public String getElementId()
			{
				return "ServiceDetails";
			}

			@Override
			public Element buildDom(Document xmlDoc, Element parentNode)
			{
				// The wrapper element is always created and appended, even when the list is empty.
				// In that case the result is an empty ServiceDetails element.
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				java.util.Iterator<ServiceDetailsItem> listIterator = getServiceDetailsItems();
				while (listIterator.hasNext())
				{
					// Items are written under the wrapper element in list order. With three items,
					// three child elements follow one another.
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			@Override
			public void parseDom(Element parentNode)
			{
				// Every child element becomes a new list item
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				// The length is read once before the loop. Items are appended to the existing
				// list, which is not cleared, so parsing twice doubles the items.
				for (int index = 0; index < length; index++)
				{
					Node item = childNodes.item(index);
					// Only Element nodes become items. Text, whitespace and comment nodes are
					// skipped. For example, the children [text, Element, text, Element] produce
					// two items.
					if (item instanceof Element)
					{
						// Each new item gets "__listItemAction" = "add" from its constructor
						// before its own element is parsed.
						addServiceDetailsItem().parseDom((Element) item);
					}
				}
			}

			public static class ServiceDetailsItem extends de.melletor.camstar.dto.base.CsNode
			{

				public ServiceDetailsItem()
				{
					super("__listItem");
					// This is the inherited two-string setAttribute, not the
					// setAttribute(Attribute) defined below. Every item, including parsed ones, is
					// marked with the add action.
					setAttribute("__listItemAction", "add");
				}

				// Attribute Value
				// ===============
				public String getAttributeValue()
				{
					return _attributeValue.getValue();
				}

				public void setAttributeValue(String value)
				{
					_attributeValue.setValue(value);
				}
				private de.melletor.camstar.dto.base.CsParameter _attributeValue = 
					initChildParameter("AttributeValue", false);

				// Data Type
				// =========
				//Data type of attribute, e.g. 1 for Integer
				public String getDataType()
				{
					return _dataType.getValue();
				}

				public void setDataType(String value)
				{
					_dataType.setValue(value);
				}
				private de.melletor.camstar.dto.base.CsParameter _dataType = 
					initChildParameter("DataType", false);

				// Name
				// ====
				//If IsExpression is false, specify user attribute name.
				public String getName()
				{
					return _name.getValue();
				}

				public void setName(String value)
				{
					_name.setValue(value);
				}
				private de.melletor.camstar.dto.base.CsParameter _name = 
					initChildParameter("Name", false);

				// Is Expression
				// =============
				//False if it's an attribute, true if its an attribute expression
				public String getIsExpression()
				{
					return _isExpression.getValue();
				}

				public void setIsExpression(String value)
				{
					_isExpression.setValue(value);
				}
				/**
				 * IsExpression is passed true, unlike the other three item parameters, which pass
				 * false.
				 */
				private de.melletor.camstar.dto.base.CsParameter _isExpression = 
					initChildParameter("IsExpression", true);

				// Attribute
				// =========
				//If IsExpression is true, specify expression here
				public Attribute initAttribute()
				{
					// The Attribute child is created lazily through initChildNode on the first
					// call and cached. Later calls return the same object.
					if (_attribute == null)
					{
						_attribute = new Attribute(initChildNode("Attribute"));
					}
					return _attribute;
				}

				public void setAttribute(Attribute value)
				{
					// Only the cached field is replaced. The child node created by initAttribute
					// stays as it was.
					this._attribute = value;
				}
				private Attribute _attribute = null;

				public static class Attribute extends de.melletor.camstar.dto.base.CsNode
				{
					public Attribute()
					{
						super("Attribute");
					}

					public Attribute(de.melletor.camstar.dto.base.CsNode node)
					{
						super(node);
					}

					// Id
					// ==
					public String getId()
					{
						return _id.getValue();
					}

					public void setId(String value)
					{
						_id.setValue(value);
					}
					/**
					 * The id and name parameters use the "__Id" and "__name" element names.
					 */
					private de.melletor.camstar.dto.base.CsParameter _id = 
						initChildParameter("__Id", false);

					// Name
					// ====
					public String getName()
					{
						return _name.getValue();
					}

					public void setName(String value)
					{
						_name.setValue(value);
					}
					private de.melletor.camstar.dto.base.CsParameter _name = 
						initChildParameter("__name", false);

					// Parent
					// ======
					public Parent initParent()
					{
						// Same lazy pattern as initAttribute. The "__parent" child is created on
						// first use and reused afterwards.
						if (_parent == null)
						{
							_parent = new Parent(initChildNode("__parent"));
						}
						return _parent;
					}

					public void setParent(Parent value)
					{
						this._parent = value;
					}
					private Parent _parent = null;

					public static class Parent extends de.melletor.camstar.dto.base.CsNode
					{
						public Parent()
						{
							super("__parent");
						}

						public Parent(de.melletor.camstar.dto.base.CsNode node)
						{
							super(node);
						}

						// Level
						// =====
						public String getLevel()
						{
							return _level.getValue();
						}

						public void setLevel(String value)
						{
							_level.setValue(value);
						}
						/**
						 * Level is the only Parent field created with initNameChildParameter. The
						 * id and name use initChildParameter.
						 */
						private de.melletor.camstar.dto.base.CsParameter _level = 
							initNameChildParameter("__level", true);

						// Id
						// ==
						public String getId()
						{
							return _id.getValue();
						}

						public void setId(String value)
						{
							_id.setValue(value);
						}
						private de.melletor.camstar.dto.base.CsParameter _id = 
							initChildParameter("__Id", true);

						// Name
						// ====
						public String getName()
						{
							return _name.getValue();
						}

						public void setName(String value)
						{
							_name.setValue(value);
						}
						private de.melletor.camstar.dto.base.CsParameter _name = 
							initChildParameter("__name", true);

					}
				}
			}
		}
	}

	// Execute
	// *******
	public Execute getExecute()
	{
		return _execute;
	}

	public void setExecute(Execute value)
	{
		this._execute = value;
	}
	/**
	 * Execute defines no parameters. Its node is added on construction with nothing inside it.
	 */
	private Execute _execute = (Execute) addCsNode(new Execute());

	public static class Execute extends de.melletor.camstar.dto.base.CsNode
	{
		public Execute()
		{
			super("__execute");
		}

		public Execute(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}

	}

	// Request Data
	// ************
	public RequestData getRequestData()
	{
		return _requestData;
	}

	public void setRequestData(RequestData value)
	{
		this._requestData = value;
	}
	/**
	 * RequestData repeats the three parameters of the response's ResponseData: completion message,
	 * ACE message and ACE status.
	 */
	private RequestData _requestData = (RequestData) addCsNode(new RequestData());

	public static class RequestData extends de.melletor.camstar.dto.base.CsNode
	{
		public RequestData()
		{
			super("__requestData");
		}

		public RequestData(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}

		// Completion Message
		// ==================
		public String getCompletionMsg()
		{
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value)
		{
			_completionMsg.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _completionMsg = 
			initChildParameter("CompletionMsg", false);

		// ACE Message
		// ===========
		public String getACEMessage()
		{
			return _aCEMessage.getValue();
		}

		public void setACEMessage(String value)
		{
			_aCEMessage.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _aCEMessage = 
			initChildParameter("ACEMessage", false);

		// ACE Status
		// ==========
		public String getACEStatus()
		{
			return _aCEStatus.getValue();
		}

		public void setACEStatus(String value)
		{
			_aCEStatus.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _aCEStatus = 
			initChildParameter("ACEStatus", false);

	}

	// ####################################################################
	// implementation of the service dependent code
	// ####################################################################

		// Initialize Request
		// ******************
		public SetContainerAttributesRequestDto()
		{
			super("__service");
			// The service type is set after all field initializers have added their children. It
			// matches the type set by SetContainerAttributesResponseDto.
			setServiceType("ContainerAttrMaint");
		}

		protected void buildDom(org.w3c.dom.Document xmlDoc)
		{
			org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
			// Serialization starts at the document's existing root element and passes it to the
			// inherited two-argument buildDom.
			buildDom(xmlDoc, xmlRoot);
		}

		protected void parseDom(org.w3c.dom.Document xmlDoc)
		{
			org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
			// Parsing begins at the same root element used by buildDom.
			parseDom(xmlRoot);
		}

}
