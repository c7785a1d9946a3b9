/*
 * Describes the XML request for the ExecuteTask service as a tree of CsNode objects. Input data
 * carries the user, employee, container, factory and password; request data asks for a completion
 * message and for paged selection values of Task and TaskList. Every nested node except the query
 * parameter lists is registered with its parent through addCsNode while field initializers run, so
 * constructing the object builds the whole tree. Callers fill values through the nested nodes and
 * may add query parameters; then buildDom writes the tree under the document root and parseDom
 * reads it back. Subclasses choose the concrete response type T.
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

public abstract class GetTaskInstructionsRequestDto <T extends GetTaskInstructionsResponseDto> extends CsRequest<T>
{

	/**
	 * Created and registered by addCsNode during field initialization, which runs after the
	 * CsRequest constructor and before the constructor body sets the service type; the cast
	 * requires addCsNode to return an InputData.
	 */
	private InputData _inputData = (InputData) addCsNode(new InputData());
	public InputData getInputData()
	{
		return _inputData;
	}
	/**
	 * Only the field is reassigned; addCsNode is not called with the new value.
	 */
	public void setInputData(InputData value)
	{
		_inputData = value;
	}
	/**
	 * Of its five parameters, User, Employee, Container and Factory are set up with
	 * initNameChildParameter and Password with initChildParameter, and only Container passes false
	 * as the flag.
	 */
	public static class InputData extends CsNode
	{
		public InputData()
		{
			super("__inputData");
		}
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
		
		private CsParameter _factory = initNameChildParameter("Factory", true);
		public String getFactory()
		{
			return _factory.getValue();
		}
		public void setFactory(String value)
		{
			_factory.setValue(value);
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
	
	/**
	 * Field initializers run in declaration order, so this node is registered after _inputData.
	 */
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
	 * Groups what the service is asked to return: a completion message plus two selection-value
	 * queries, Task and TaskList, which have the same structure.
	 */
	public static class RequestData extends CsNode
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
		 * Registered before _taskList, which is declared later in this class.
		 */
		private Task _task = (Task) addCsNode(new Task());
		public Task getTask()
		{
			return _task;
		}
		public void setTask(Task value)
		{
			_task = value;
		}
		public static class Task extends CsNode
		{
			public Task()
			{
				super("Task");
			}
			public Task(CsNode node)
			{
				super(node);
			}
			
			private RequestSelectionValuesEx _requestSelectionValuesEx = (RequestSelectionValuesEx) addCsNode(new RequestSelectionValuesEx());
			public RequestSelectionValuesEx getRequestSelectionValuesEx()
			{
				return _requestSelectionValuesEx;
			}
			public void setRequestSelectionValuesEx(RequestSelectionValuesEx value)
			{
				_requestSelectionValuesEx = value;
			}
			/**
			 * Start row, row set size and the record-set-and-count flag are all plain strings, so
			 * numbers and flags are passed as text with no checking here.
			 */
			public static class RequestSelectionValuesEx extends CsNode
			{
				public RequestSelectionValuesEx()
				{
					super("__requestSelectionValuesEx");
				}
				public RequestSelectionValuesEx(CsNode node)
				{
					super(node);
				}	
				
				private CsParameter _startRow = initChildParameter("__startRow", true);
				public String getStartRow()
				{
					return _startRow.getValue();
				}
				public void setStartRow(String value)
				{
					_startRow.setValue(value);
				}
				
				private CsParameter _rowSetSize = initChildParameter("__rowSetSize", true);
				public String getRowSetSize()
				{
					return _rowSetSize.getValue();
				}
				public void setRowSetSize(String value)
				{
					_rowSetSize.setValue(value);
				}
				
				private CsParameter _requestRecordSetAndCount = initChildParameter("__requestRecordSetAndCount", true);
				public String getRequestRecordSetAndCount()
				{
					return _requestRecordSetAndCount.getValue();
				}
				public void setRequestRecordSetAndCount(String value)
				{
					_requestRecordSetAndCount.setValue(value);
				}	
				
				/**
				 * Stays null until initQueryParameters is called, so a request that never calls it
				 * registers no query parameter list.
				 */
				private QueryParameters _queryParameters = null;
				/**
				 * Creates and registers the list through addCsNodeList on the first call and
				 * returns that same instance on later calls, so repeated calls never register a
				 * second list.
				 */
				public QueryParameters initQueryParameters()
				{
					if (_queryParameters == null)
					{
						_queryParameters = (QueryParameters) addCsNodeList(new QueryParameters());
					}
					return _queryParameters;
				}
				/**
				 * Holds a variable number of __parameter items in its own list and serializes them
				 * itself through getElementId, buildDom and parseDom.
				 */
				public static class QueryParameters implements CsSerializeable
				{
					/**
					 * Items keep insertion order, which is the order buildDom writes them.
					 */
					private List<QueryParametersItem> _queryParametersItems = new ArrayList<QueryParametersItem>();;
					public Iterator<QueryParametersItem> getQueryParametersItems()
					{
						return _queryParametersItems.iterator();
					}
					/**
					 * Adds an empty item and returns it for the caller to fill; parseDom also uses
					 * this, so parsed items are appended after any already present.
					 */
					public QueryParametersItem addQueryParametersItem()
					{
						QueryParametersItem item = new QueryParametersItem();
						_queryParametersItems.add(item);
						return item;
					}					
					
					public static class QueryParametersItem extends CsNode
					{
						public QueryParametersItem()
						{
							super("__parameter");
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
						
						private CsParameter _value = initChildParameter("__value", false);
						public String getValue()
						{
							return _value.getValue();
						}
						public void setValue(String value)
						{
							_value.setValue(value);
						}
					}
					
					@Override
					public String getElementId()
					{
						return "__queryParameters";
					}
					@Override
					public Element buildDom(Document xmlDoc, Element parentNode)
					{
						// The wrapper element is created and appended even when the list is empty,
						// giving an empty __queryParameters element.
						Element thisNode = xmlDoc.createElement(getElementId());
						parentNode.appendChild(thisNode);
						
						Iterator<QueryParametersItem> listIterator = getQueryParametersItems();
						while (listIterator.hasNext())
						{
							// Each item writes itself as a child of the wrapper, in list order.
							listIterator.next().buildDom(xmlDoc, thisNode);
						}
						
						return thisNode;
					}
					@Override
					public void parseDom(Element parentNode)
					{
						// Walks only the direct children of the given element; text, comment and
						// other non-element nodes are skipped, and each element child becomes a
						// new item. For example, children [text, element, text, element] give two
						// items. Existing items are not cleared, so parsing twice yields
						// duplicates.
						NodeList childNodes = parentNode.getChildNodes();
						int length = childNodes.getLength();
						for (int index = 0; index < length; index++)
						{
							Node item = childNodes.item(index);
							if (item instanceof Element)
							{
								addQueryParametersItem().parseDom((Element) item);
							}
						}
					}
				}
			}
		}
		
		private TaskList _taskList = (TaskList) addCsNode(new TaskList());
		public TaskList getTaskList()
		{
			return _taskList;
		}
		public void setTaskList(TaskList value)
		{
			_taskList = value;
		}
		/**
		 * Same shape as Task, with its own copy of the selection-value classes; a change to one
		 * copy is not reflected in the other.
		 */
		public static class TaskList extends CsNode
		{
			public TaskList()
			{
				super("TaskList");
			}
			public TaskList(CsNode node)
			{
				super(node);
			}
			
			private RequestSelectionValuesEx _requestSelectionValuesEx = (RequestSelectionValuesEx) addCsNode(new RequestSelectionValuesEx());
			public RequestSelectionValuesEx getRequestSelectionValuesEx()
			{
				return _requestSelectionValuesEx;
			}
			public void setRequestSelectionValuesEx(RequestSelectionValuesEx value)
			{
				_requestSelectionValuesEx = value;
			}
			public static class RequestSelectionValuesEx extends CsNode
			{
				public RequestSelectionValuesEx()
				{
					super("__requestSelectionValuesEx");
				}
				public RequestSelectionValuesEx(CsNode node)
				{
					super(node);
				}	
				
				private CsParameter _startRow = initChildParameter("__startRow", true);
				public String getStartRow()
				{
					return _startRow.getValue();
				}
				public void setStartRow(String value)
				{
					_startRow.setValue(value);
				}
				
				private CsParameter _rowSetSize = initChildParameter("__rowSetSize", true);
				public String getRowSetSize()
				{
					return _rowSetSize.getValue();
				}
				public void setRowSetSize(String value)
				{
					_rowSetSize.setValue(value);
				}
				
				private CsParameter _requestRecordSetAndCount = initChildParameter("__requestRecordSetAndCount", true);
				public String getRequestRecordSetAndCount()
				{
					return _requestRecordSetAndCount.getValue();
				}
				public void setRequestRecordSetAndCount(String value)
				{
					_requestRecordSetAndCount.setValue(value);
				}	
				
				private QueryParameters _queryParameters = null;
				/**
				 * Same lazy, single registration as the Task copy.
				 */
				public QueryParameters initQueryParameters()
				{
					if (_queryParameters == null)
					{
						_queryParameters = (QueryParameters) addCsNodeList(new QueryParameters());
					}
					return _queryParameters;
				}
				public static class QueryParameters implements CsSerializeable
				{
					private List<QueryParametersItem> _queryParametersItems = new ArrayList<QueryParametersItem>();;
					public Iterator<QueryParametersItem> getQueryParametersItems()
					{
						return _queryParametersItems.iterator();
					}
					public QueryParametersItem addQueryParametersItem()
					{
						QueryParametersItem item = new QueryParametersItem();
						_queryParametersItems.add(item);
						return item;
					}					
					
					public static class QueryParametersItem extends CsNode
					{
						public QueryParametersItem()
						{
							super("__parameter");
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
						
						private CsParameter _value = initChildParameter("__value", false);
						public String getValue()
						{
							return _value.getValue();
						}
						public void setValue(String value)
						{
							_value.setValue(value);
						}
					}
					
					@Override
					public String getElementId()
					{
						return "__queryParameters";
					}
					@Override
					public Element buildDom(Document xmlDoc, Element parentNode)
					{
						Element thisNode = xmlDoc.createElement(getElementId());
						parentNode.appendChild(thisNode);
						
						Iterator<QueryParametersItem> listIterator = getQueryParametersItems();
						while (listIterator.hasNext())
						{
							listIterator.next().buildDom(xmlDoc, thisNode);
						}
						
						return thisNode;
					}
					@Override
					public void parseDom(Element parentNode)
					{
						NodeList childNodes = parentNode.getChildNodes();
						int length = childNodes.getLength();
						for (int index = 0; index < length; index++)
						{
							Node item = childNodes.item(index);
							if (item instanceof Element)
							{
								addQueryParametersItem().parseDom((Element) item);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * super passes __service to CsRequest; the field initializers above then build the InputData
	 * and RequestData trees before the service type is set to ExecuteTask.
	 */
	public GetTaskInstructionsRequestDto()
	{
		super("__service");
		setServiceType("ExecuteTask");
	}
	
	/**
	 * Writes the whole tree under the document's root element, so xmlDoc must already have one;
	 * DOM getDocumentElement returns null when it does not.
	 */
	protected void buildDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}
	/**
	 * Counterpart of buildDom(Document): reads the tree back starting at the root element.
	 */
	protected void parseDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
