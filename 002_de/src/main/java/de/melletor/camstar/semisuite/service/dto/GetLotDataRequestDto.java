/*
 * Defines the XML-mapped shape of a lot-data OnlineQuery request: a "__service" node holding an
 * "__inputData" node and a "__requestData" node. Input data carries the OnlineQuerySetup name
 * parameter, preset to "Lot WIP", and a hand-serialized Parameters list of Name/DefaultValue
 * items. Request data carries CompletionMsg and the paging values under OnlineQuerySelection. The
 * nested nodes are created and registered as field initializers, so the whole tree exists right
 * after construction and subclasses only fill in values. The Document-level buildDom and parseDom
 * start from the document's root element and hand off to the element-level methods.
 */
package de.melletor.camstar.semisuite.service.dto;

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
 * T is bounded by GetLotDataResponseDto, so the response type a subclass names, such as
 * GetLotDataResponse, is tied to this request through CsRequest.
 */
public abstract class GetLotDataRequestDto<T extends GetLotDataResponseDto> extends CsRequest<T> {

	/**
	 * Created and passed to addCsNode during field initialization, before _requestData, so the
	 * input node is registered first.
	 */
	private InputData _inputData = (InputData) addCsNode(new InputData());

	public InputData getInputData() {
		return _inputData;
	}

	public void setInputData(InputData inputData) {
		this._inputData = inputData;
	}

	public static class InputData extends CsNode {
		public InputData() {
			super("__inputData");
		}

		public InputData(CsNode node) {
			super(node);
		}

		private CsParameter _onlineQuerySetup = initNameChildParameter("OnlineQuerySetup", "Lot WIP", false);

		public String getOnlineQuerySetup() {
			return _onlineQuerySetup.getValue();
		}

		public void setOnlineQuerySetup(String onlineQuerySetup) {
			_onlineQuerySetup.setValue(onlineQuerySetup);
		}

		/**
		 * Registered through addCsNodeList rather than addCsNode, since Parameters is a
		 * CsSerializeable list and not a CsNode.
		 */
		private Parameters _parameters = (Parameters) addCsNodeList(new Parameters());

		public Parameters getParameters() {
			return _parameters;
		}
		/**
		 * Does its own XML mapping instead of relying on CsNode: items are kept in insertion order
		 * in a plain list and are written or read as one element per item.
		 */
		public static class Parameters implements CsSerializeable {
			private List<ParametersItem> _parametersItems = new ArrayList<ParametersItem>();
	
			public Iterator<ParametersItem> getParametersItems(){
				return _parametersItems.iterator();
			}
			/**
			 * Creates an empty item, appends it and returns it so the caller can set its Name and
			 * DefaultValue; no check for duplicate names is made.
			 */
			public ParametersItem addParametersItem() {
				ParametersItem nodeItem = new ParametersItem();
				_parametersItems.add(nodeItem);
				return nodeItem;
			}
	
			public Parameters(){}
	
			public String getElementId() {
				return "Parameters";
			}
	
			/**
			 * Appends a "Parameters" element to parentNode and lets each item build its own child
			 * under it, in list order; with no items an empty Parameters element is still written.
			 */
			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				Iterator<ParametersItem> listIterator = getParametersItems();
				while (listIterator.hasNext()) {
					CsSerializeable item = (CsSerializeable) listIterator.next();
					item.buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}
	
			/**
			 * Adds one item per child element to the existing list without clearing it first, so
			 * parsing into a list that already holds items keeps the old ones ahead of the new
			 * ones.
			 */
			public void parseDom(Element csNode) {
				NodeList nodeList = csNode.getChildNodes();
				int length = nodeList.getLength();
				for (int i = 0; i < length; i++) {
					Node node = nodeList.item(i);
					// Skips text, whitespace and comment nodes between item elements; for example,
					// a Parameters element holding two __listItem children plus indentation text
					// yields exactly two items.
					if (node instanceof Element) {
						Element element = (Element) node;
						ParametersItem parametersItem = addParametersItem();
						parametersItem.parseDom(element);
					}
				}
			}
	
			/**
			 * Each item is written as a "__listItem" element with Name and DefaultValue children.
			 */
			public static class ParametersItem extends CsNode {
				public ParametersItem() {
					super("__listItem");
				}
				private CsParameter _name = initChildParameter("Name", false);
	
				public String getName() {
					return _name.getValue();
				}
	
				public void setName(String name) {
					_name.setValue(name);
				}
	
				private CsParameter _defaultValue = initChildParameter("DefaultValue", false);
	
				public String getDefaultValue() {
					return _defaultValue.getValue();
				}
	
				public void setDefaultValue(String defaultValue) {
					_defaultValue.setValue(defaultValue);
				}
			}
		}
	}
	/**
	 * Registered after _inputData, following field declaration order.
	 */
	private RequestData _requestData = (RequestData) addCsNode(new RequestData());

	public RequestData getRequestData() {
		return _requestData;
	}

	public void setRequestData(RequestData requestData) {
		this._requestData = requestData;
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

		public void setCompletionMsg(String completionMsg) {
			_completionMsg.setValue(completionMsg);
		}

		/**
		 * The selection node and its nested values node are built eagerly, so
		 * getOnlineQuerySelection().getRequestSelectionValuesEx() is non-null right after
		 * construction unless a setter replaced it.
		 */
		private OnlineQuerySelection _onlineQuerySelection = (OnlineQuerySelection) addCsNode(new OnlineQuerySelection());

		public OnlineQuerySelection getOnlineQuerySelection() {
			return _onlineQuerySelection;
		}

		public void setOnlineQuerySelection(OnlineQuerySelection onlineQuerySelection) {
			this._onlineQuerySelection = onlineQuerySelection;
		}

		public static class OnlineQuerySelection extends CsNode {
			public OnlineQuerySelection() {
				super("OnlineQuerySelection");
			}

			public OnlineQuerySelection(CsNode node) {
				super(node);
			}

			private RequestSelectionValuesEx _requestSelectionValuesEx = (RequestSelectionValuesEx) addCsNode(new RequestSelectionValuesEx());

			public RequestSelectionValuesEx getRequestSelectionValuesEx() {
				return _requestSelectionValuesEx;
			}

			public void setRequestSelectionValuesEx(RequestSelectionValuesEx requestSelectionValuesEx) {
				this._requestSelectionValuesEx = requestSelectionValuesEx;
			}

			public static class RequestSelectionValuesEx extends CsNode {
				public RequestSelectionValuesEx() {
					super("__requestSelectionValuesEx");
				}

				public RequestSelectionValuesEx(CsNode node) {
					super(node);
				}

				/**
				 * Paging defaults are start row "1", row set size "1000", and both record-count
				 * flags "false"; GetLotDataRequest.setOnlineQuerySelection overwrites all four.
				 */
				private CsParameter _startRow = initChildParameter("__startRow", "1", false);

				public String getStartRow() {
					return _startRow.getValue();
				}

				public void setStartRow(String startRow) {
					_startRow.setValue(startRow);
				}

				private CsParameter _rowSetSize = initChildParameter("__rowSetSize", "1000", false);

				public String getRowSetSize() {
					return _rowSetSize.getValue();
				}

				public void setRowSetSize(String rowSetSize) {
					_rowSetSize.setValue(rowSetSize);
				}

				private CsParameter _requestRecordCount = initChildParameter("__requestRecordCount", "false", false);

				public String getRequestRecordCount() {
					return _requestRecordCount.getValue();
				}

				public void setRequestRecordCount(String requestRecordCount) {
					_requestRecordCount.setValue(requestRecordCount);
				}

				private CsParameter _requestRecordSetAndCount = initChildParameter("__requestRecordSetAndCount", "false", false);

				public String getRequestRecordSetAndCount() {
					return _requestRecordSetAndCount.getValue();
				}

				public void setRequestRecordSetAndCount(String requestRecordSetAndCount) {
					_requestRecordSetAndCount.setValue(requestRecordSetAndCount);
				}
			}
		}
	}
	/*
	 <__requestData>
	    <CompletionMsg></CompletionMsg>

	        <OnlineQuerySelection>
	            <__requestSelectionValuesEx>
	            <__startRow>1</__startRow>
	            <__rowSetSize>1000</__rowSetSize>
	            <__requestRecordCount>false</__requestRecordCount>
	            <__requestRecordSetAndCount>false</__requestRecordSetAndCount>
	            </__requestSelectionValuesEx>
	        </OnlineQuerySelection>

	</__requestData>
	*/

	public GetLotDataRequestDto() {
		// Java runs super("__service") first, then the field initializers that build __inputData
		// and __requestData, and only then setServiceType, so the service type is set on a fully
		// built tree.
		super("__service");
		setServiceType("OnlineQuery");
	}

	protected void buildDom(Document xmlDoc) {
		// Starts from the document's existing root element, so the Document must already have one;
		// the root is handed to the two-argument buildDom.
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc) {
		// Reads from the document's root element through the element-level parseDom.
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
	
 
}
