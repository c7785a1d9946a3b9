/*
 * Request object for the WaferWIPMain service type that carries a container list of any length.
 * InputData holds employee, process type, computer name, comments and WIPFlag parameters, plus a
 * Containers list that serializes itself with one child element per ContainersItem and rebuilds
 * items from element children when parsed. Execute and RequestData nodes are attached next to
 * InputData at construction.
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

// service: WaferWIPMain
// type   : request
public abstract class MoveOutRequestDto<T extends MoveOutResponseDto> extends CsRequest<T> {

	public static class InputData extends CsNode {

		public InputData() {
			super("__inputData");
		}

		/**
		 * Field initializers still run after super(node), so this path also creates fresh
		 * parameters and a fresh Containers list.
		 */
		public InputData(CsNode node) {
			super(node);
		}

		private CsParameter _employee = initNameChildParameter("Employee", true);

		public String getEmployee() {
			return _employee.getValue();
		}

		public void setEmployee(String value) {
			_employee.setValue(value);
		}

		private CsParameter _processType = initNameChildParameter("ProcessType", false);

		public String getProcessType() {
			return _processType.getValue();
		}

		public void setProcessType(String value) {
			_processType.setValue(value);
		}

		private CsParameter _computerName = initChildParameter("ComputerName", true);

		public String getComputerName() {
			return _computerName.getValue();
		}

		public void setComputerName(String value) {
			_computerName.setValue(value);
		}

		private CsParameter _comments = initChildParameter("Comments", true);

		public String getComments() {
			return _comments.getValue();
		}

		public void setComments(String value) {
			_comments.setValue(value);
		}

		/**
		 * This is the only parameter here built with the three-argument overload, which passes "4"
		 * along with its id.
		 */
		private CsParameter _wIPFlag = initChildParameter("WIPFlag", "4", false);

		public String getWIPFlag() {
			return _wIPFlag.getValue();
		}

		public void setWIPFlag(String value) {
			_wIPFlag.setValue(value);
		}

		// ----- Containers
		public static class Containers implements CsSerializeable {

			/**
			 * Items are kept in insertion order; addContainersItem only appends, and buildDom
			 * writes the items in this order.
			 */
			private List<ContainersItem> _containersItems = new ArrayList<ContainersItem>();

			public Iterator<ContainersItem> getContainersItems() {
				return _containersItems.iterator();
			}

			/**
			 * Appends a blank item and returns it, so the caller can set its name right away.
			 */
			public ContainersItem addContainersItem() {
				ContainersItem item = new ContainersItem();
				_containersItems.add(item);
				return item;
			}

			public String getElementId() {
				return "Containers";
			}

			public org.w3c.dom.Element buildDom(Document xmlDoc, org.w3c.dom.Element parentNode) {

				// The Containers element is created and appended even when the list is empty,
				// which leaves an element with no children.
				org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);

				Iterator<ContainersItem> listIterator = getContainersItems();
				while (listIterator.hasNext()) {
					ContainersItem item = listIterator.next();
					item.buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			public void parseDom(org.w3c.dom.Element parentNode) {

				// Only Element children count, so whitespace text and comments are skipped, and
				// element names are not checked. Example: the children text, <a>, text, <b> give a
				// length of 4 and two new items. Items already in the list are kept, so a second
				// parse appends another set.
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();

				for (int index = 0; index < length; index++) {
					Node item = childNodes.item(index);
					if (item instanceof org.w3c.dom.Element) {
						org.w3c.dom.Element node = (org.w3c.dom.Element) item;
						addContainersItem().parseDom(node);
					}
				}
			}

			/**
			 * List entry under "__listItem" whose single parameter "__name" holds one container
			 * name.
			 */
			public static class ContainersItem extends CsNode {

				public ContainersItem() {
					super("__listItem");
				}

				private CsParameter _name = initChildParameter("__name");

				public String getName() {
					return _name.getValue();
				}

				public void setName(String value) {
					_name.setValue(value);
				}
			}
		}

		/**
		 * Registered with addCsNodeList, as Containers implements CsSerializeable rather than
		 * extending CsNode.
		 */
		private Containers _containers = (Containers) addCsNodeList(new Containers());

		public Containers getContainers() {
			return _containers;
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
	public MoveOutRequestDto() {
		// After super returns, field initializers attach InputData, Execute and RequestData in
		// that order, and then setServiceType runs.
		super("__service");

		setServiceType("WaferWIPMain");
	}

	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
