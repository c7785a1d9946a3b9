/*
 * Builds a request as a tree of CsNode objects. InputData holds the user, employee, factory,
 * operation and password parameters. RequestData nests Container, then RequestSelectionValuesEx,
 * which holds start-row, row-set-size and record-set-and-count parameters and a repeatable list of
 * name/value query parameters. Each node creates and registers its children in its own field
 * initializers, so the whole tree exists once the request is constructed and callers only fill
 * values through setters. The one-argument buildDom and parseDom pass the document's root element
 * to the inherited overloads.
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
 * Concrete subclasses fix T, which pairs each request class with one response DTO type through
 * CsRequest<T>.
 */
public abstract class OperationalViewInQueueRequestDto<T extends OperationalViewInQueueResponseDto> extends CsRequest<T> {

	private InputData _inputData = (InputData) addCsNode(new InputData());

	public InputData getInputData() {
		return _inputData;
	}

	/**
	 * Only the field is reassigned; no child is removed or registered through addCsNode here,
	 * unlike setResponseData in the response DTO.
	 */
	public void setInputData(InputData value) {
		_inputData = value;
	}

	/**
	 * Java runs these field initializers after super("__inputData") returns, so the parameters are
	 * registered on a constructed node, top to bottom.
	 */
	public static class InputData extends CsNode {

		public InputData() {
			super("__inputData");
		}

		public InputData(CsNode node) {
			super(node);
		}

		/**
		 * User, Employee, Factory and Operation go through initNameChildParameter, while Password
		 * and every parameter in the nested nodes use initChildParameter; the boolean is false
		 * only for Operation here.
		 */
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

		private CsParameter _factory = initNameChildParameter("Factory", true);

		public String getFactory() {
			return _factory.getValue();
		}

		public void setFactory(String value) {
			_factory.setValue(value);
		}

		private CsParameter _operation = initNameChildParameter("Operation", false);

		public String getOperation() {
			return _operation.getValue();
		}

		public void setOperation(String value) {
			_operation.setValue(value);
		}

		private CsParameter _password = initChildParameter("Password", true);

		public String getPassword() {
			return _password.getValue();
		}

		public void setPassword(String value) {
			_password.setValue(value);
		}

	}

	/**
	 * Field initializers run in textual order, so this addCsNode call comes after the one for
	 * InputData.
	 */
	private RequestData _requestData = (RequestData) addCsNode(new RequestData());

	public RequestData getRequestData() {
		return _requestData;
	}

	public void setRequestData(RequestData value) {
		_requestData = value;
	}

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

		private Container _container = (Container) addCsNode(new Container());

		public Container getContainer() {
			return _container;
		}

		public void setContainer(Container value) {
			_container = value;
		}

		public static class Container extends CsNode {

			public Container() {
				super("Container");
			}

			public Container(CsNode node) {
				super(node);
			}

			private RequestSelectionValuesEx _requestSelectionValuesEx = (RequestSelectionValuesEx) addCsNode(new RequestSelectionValuesEx());

			public RequestSelectionValuesEx getRequestSelectionValuesEx() {
				return _requestSelectionValuesEx;
			}

			public void setRequestSelectionValuesEx(RequestSelectionValuesEx value) {
				_requestSelectionValuesEx = value;
			}

			public static class RequestSelectionValuesEx extends CsNode {

				public RequestSelectionValuesEx() {
					super("__requestSelectionValuesEx");
				}

				public RequestSelectionValuesEx(CsNode node) {
					super(node);
				}

				/**
				 * Held as Strings; no parsing or range check happens in this class.
				 */
				private CsParameter _startRow = initChildParameter("__startRow", false);

				public String getStartRow() {
					return _startRow.getValue();
				}

				public void setStartRow(String value) {
					_startRow.setValue(value);
				}

				private CsParameter _rowSetSize = initChildParameter("__rowSetSize", false);

				public String getRowSetSize() {
					return _rowSetSize.getValue();
				}

				public void setRowSetSize(String value) {
					_rowSetSize.setValue(value);
				}

				private CsParameter _requestRecordSetAndCount = initChildParameter("__requestRecordSetAndCount", false);

				public String getRequestRecordSetAndCount() {
					return _requestRecordSetAndCount.getValue();
				}

				public void setRequestRecordSetAndCount(String value) {
					_requestRecordSetAndCount.setValue(value);
				}

				/**
				 * QueryParameters is a CsSerializeable, not a CsNode, so it is added through
				 * addCsNodeList; with no setter, this instance is the only one the node holds.
				 */
				private QueryParameters _queryParameters = (QueryParameters) addCsNodeList(new QueryParameters());

				public QueryParameters getQueryParameters() {
					return _queryParameters;
				}

				public static class QueryParameters implements CsSerializeable {

					private List<QueryParametersItem> _queryParametersItems = new ArrayList<QueryParametersItem>();

					/**
					 * The iterator walks the live list: remove() deletes items, and adding an item
					 * during iteration makes the next call to next() throw
					 * ConcurrentModificationException.
					 */
					public Iterator<QueryParametersItem> getQueryParametersItems() {
						return _queryParametersItems.iterator();
					}

					/**
					 * Items are appended, and buildDom writes them in list order; two calls filled
					 * with names "A" and "B" give two __parameter children in that order.
					 */
					public QueryParametersItem addQueryParametersItem() {
						QueryParametersItem item = new QueryParametersItem();
						_queryParametersItems.add(item);
						return item;
					}

					public String getElementId() {
						return "__queryParameters";
					}

					/**
					 * The __queryParameters element is created and appended even when the list is
					 * empty; the method returns that new element, not parentNode.
					 */
					public Element buildDom(Document xmlDoc, Element parentNode) {
						Element thisNode = xmlDoc.createElement(getElementId());
						parentNode.appendChild(thisNode);
						final Iterator<QueryParametersItem> listIterator = getQueryParametersItems();
						while (listIterator.hasNext()) {
							final QueryParametersItem listItem = listIterator.next();
							listItem.buildDom(xmlDoc, thisNode);
						}
						return thisNode;
					}

					/**
					 * Expects the list's own element, the one buildDom returns, because each child
					 * element becomes an item; tag names are not checked, and items are added to
					 * the existing list, so parsing twice doubles the entries.
					 */
					public void parseDom(Element parentNode) {
						NodeList childNodes = parentNode.getChildNodes();
						int length = childNodes.getLength();
						for (int index = 0; index < length; index++) {
							Node item = childNodes.item(index);
							// getChildNodes also returns text and comment nodes, such as
							// whitespace between items; only elements become items.
							if (item instanceof Element) {
								Element itemElem = (Element) item;
								QueryParametersItem listItem = addQueryParametersItem();
								listItem.parseDom(itemElem);
							}
						}
					}

					public static class QueryParametersItem extends CsNode {

						public QueryParametersItem() {
							super("__parameter");
						}

						private CsParameter _name = initChildParameter("__name", false);

						public String getName() {
							return _name.getValue();
						}

						public void setName(String value) {
							_name.setValue(value);
						}

						private CsParameter _value = initChildParameter("__value", false);

						public String getValue() {
							return _value.getValue();
						}

						public void setValue(String value) {
							_value.setValue(value);
						}

					}

				}

			}

		}

	}

	/**
	 * The field initializers that build InputData and RequestData run after super("__service")
	 * returns and before setServiceType.
	 */
	public OperationalViewInQueueRequestDto() {
		super("__service");
		setServiceType("MoveIn");
	}

	/**
	 * xmlDoc must already have a root element, because getDocumentElement returns null otherwise
	 * and that value goes straight to the inherited buildDom.
	 */
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
