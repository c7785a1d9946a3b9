/*
 * Models a LotTerminate service request as a CsRequest node tree whose response type is bounded to
 * LotTerminateResponseDto. Construction attaches three children in field order. InputData holds
 * the terminate reason, employee, computer name, comments and a Containers list of lot names;
 * Execute is empty; RequestData holds completion and ACE fields. Callers fill InputData and add
 * one ContainersItem per lot. buildDom then writes the tree beneath the root element of a supplied
 * document, and parseDom reads it back from that root.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsSerializeable;

public abstract class LotTerminateRequestDto<T extends LotTerminateResponseDto> extends CsRequest<T> {

	public static class InputData extends CsNode {
		public InputData() {
			super("__inputData");
		}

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

		private CsParameter _terminateReason = initNameChildParameter("TerminateReason", false);

		public String getTerminateReason() {
			return _terminateReason.getValue();
		}

		public void setTerminateReason(String value) {
			_terminateReason.setValue(value);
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
		 * Kept outside the CsNode parameter model: it holds its items in an ArrayList and writes
		 * and reads its own XML element.
		 */
		public static class Containers implements CsSerializeable {
			public static class ContainersItem extends CsNode {
				public ContainersItem() {
					super("__listItem");
				}

				private CsParameter _name = initChildParameter("__name", false);

				public String getName() {
					return _name.getValue();
				}

				public void setName(String value) {
					_name.setValue(value);
				}

			}

			private java.util.List<ContainersItem> _containersItems = new java.util.ArrayList<ContainersItem>();

			/**
			 * Iterates the live list, so adding items during the iteration makes the iterator
			 * throw ConcurrentModificationException.
			 */
			public java.util.Iterator<ContainersItem> getContainersItems() {
				return _containersItems.iterator();
			}

			public ContainersItem addContainersItem() {
				ContainersItem item = new ContainersItem();
				_containersItems.add(item);
				return item;
			}

			@Override
			public String getElementId() {
				return "Containers";
			}

			@Override
			public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
				// The Containers element is created and appended even when the list is empty, and
				// items are written beneath it in insertion order; for example, ids A and B give
				// two children in that order.
				org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);

				java.util.Iterator<ContainersItem> listIterator = getContainersItems();
				while (listIterator.hasNext()) {
					CsSerializeable listItem = (CsSerializeable) listIterator.next();
					listItem.buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			@Override
			public void parseDom(org.w3c.dom.Element parentNode) {
				org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for (int index = 0; index < length; index++) {
					org.w3c.dom.Node item = childNodes.item(index);
					// Only element children become items, so whitespace text between them is
					// skipped, and the element name is not checked. Items are appended to any
					// already in the list, so parsing into a filled list keeps the old ones.
					if (item instanceof org.w3c.dom.Element) {
						ContainersItem containersItem = addContainersItem();
						containersItem.parseDom((org.w3c.dom.Element) item);
					}
				}
			}
		}

		/**
		 * Registered through addCsNodeList rather than addCsNode; Containers does not extend
		 * CsNode.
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
		this._inputData = value;
	}

	/**
	 * Declares no parameters of its own; the instance added below contributes an "__execute" node
	 * to the tree.
	 */
	public static class Execute extends CsNode {
		public Execute() {
			super("__execute");
		}

		public Execute(CsNode node) {
			super(node);
		}

	}

	private Execute _execute = (Execute) addCsNode(new Execute());

	public Execute getExecute() {
		return _execute;
	}

	public void setExecute(Execute value) {
		this._execute = value;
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

	private RequestData _requestData = (RequestData) addCsNode(new RequestData());

	public RequestData getRequestData() {
		return _requestData;
	}

	public void setRequestData(RequestData value) {
		this._requestData = value;
	}

	/**
	 * super("__service") runs first, then the field initializers add InputData, Execute and
	 * RequestData, and only after that is the service type set to LotTerminate.
	 */
	public LotTerminateRequestDto() {
		super("__service");
		setServiceType("LotTerminate");
	}

	@Override
	protected void buildDom(org.w3c.dom.Document xmlDoc) {
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	@Override
	protected void parseDom(org.w3c.dom.Document xmlDoc) {
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
