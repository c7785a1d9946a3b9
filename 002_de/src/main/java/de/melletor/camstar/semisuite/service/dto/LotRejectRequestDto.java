/*
 * Describes the XML request tree for the LotReject service as nested CsNode types. The root holds
 * an input-data section, an execute node and a request-data section. The input data holds the lot
 * container, computer, employee, comments and a list of reject detail items. Callers fill the
 * input through the nested setters and add one detail item per rejected wafer. Serialization walks
 * the tree through buildDom, and parseDom rebuilds the Details list from child elements.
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
 * Basis-DTO für den Service "LotReject" zum Setzen von Reject/Scrap für ein Los.
 *
 * @param <T> the response type
 */
public abstract class LotRejectRequestDto<T extends LotRejectResponseDto> extends CsRequest<T> {


	/**
	 * Field initializers run in declaration order after the CsRequest constructor and before the
	 * constructor body, so this section is registered before the execute and request-data
	 * sections.
	 */
	private InputData _inputData = (InputData)addCsNode(new InputData());
	public InputData getInputData() {
		return _inputData;
	}
	public void setInputData(InputData value) {
		_inputData = value;
	}

	/**
	 * Input section of the request; the no-argument constructor names it "__inputData", while the
	 * CsNode constructor wraps an existing node.
	 */
	public static class InputData extends CsNode {
		public InputData() {
			super("__inputData");
		}
		public InputData(CsNode node) {
			super(node);
		}

		/**
		 * LotRejectRequest stores the lot id here; it is the only input parameter created with
		 * initNameChildParameter and false, while ComputerName, Employee and Comments use
		 * initChildParameter with true.
		 */
		private CsParameter _container = initNameChildParameter("Container",false);
		public String getContainer() {
			return _container.getValue();
		}
		public void setContainer(String value) {
			_container.setValue(value);
		}

		private CsParameter _computerName = initChildParameter("ComputerName",true);
		public String getComputerName() {
			return _computerName.getValue();
		}
		public void setComputerName(String value) {
			_computerName.setValue(value);
		}

		private CsParameter _employee = initChildParameter("Employee",true);
		public String getEmployee() {
			return _employee.getValue();
		}
		public void setEmployee(String value) {
			_employee.setValue(value);
		}

		private CsParameter _comments = initChildParameter("Comments",true);
		public String getComments() {
			return _comments.getValue();
		}
		public void setComments(String value) {
			_comments.setValue(value);
		}

		/**
		 * Registered with addCsNodeList rather than addCsNode because Details implements
		 * CsSerializeable instead of extending CsNode, and it writes its own element in buildDom.
		 */
		private Details _details = (Details)addCsNodeList(new Details());
		public Details getDetails() {
			return _details;
		}


		public static class Details implements CsSerializeable {
			private List<DetailsItem> _detailsItems = new ArrayList<DetailsItem>();
			public Iterator<DetailsItem> getDetailsItems() {
				return _detailsItems.iterator();
			}
			/**
			 * Creates, stores and returns a new empty item, so the caller fills it after adding;
			 * each call adds a separate entry, even for the same wafer.
			 */
			public DetailsItem addDetailsItem() {
				DetailsItem result = new DetailsItem();
				_detailsItems.add(result);
				return result;
			}


			@Override public String getElementId() {
				return "Details";
			}
			/**
			 * Creates the Details element under the parent even when no items exist, leaving it
			 * empty in that case; each item then builds its own subtree inside it in list order.
			 */
			@Override public Element buildDom(Document xmlDoc, Element parentNode) {
				Element nodeToUse = xmlDoc.createElement(getElementId());
				parentNode.appendChild(nodeToUse);
				Iterator<DetailsItem> listIterator = getDetailsItems();
				while (listIterator.hasNext()) {
					DetailsItem node = listIterator.next();
					node.buildDom(xmlDoc,nodeToUse);
				}
				return nodeToUse;
			}
			/**
			 * Adds one new item per Element child and skips text and comment nodes, so whitespace
			 * between tags is ignored; children text, element, text, element give two items.
			 * Existing items are kept, so parsing twice doubles the list.
			 */
			@Override public void parseDom(Element parentNode) {
				NodeList nodes = parentNode.getChildNodes();
				int size = nodes.getLength();
				for (int index = 0; index < size; index++) {
					Node child = nodes.item(index);
					if (child instanceof Element) {
						Element element = (Element)child;
						DetailsItem addDetailsItem = addDetailsItem();
						addDetailsItem.parseDom(element);
					}
				}
			}
			/**
			 * One reject entry written under the name "__listItem"; LotRejectRequest.addReject
			 * fills its wafer scribe number, loss reason and quantity.
			 */
			public static class DetailsItem extends CsNode {
				public DetailsItem() {
					super("__listItem");
				}

				private CsParameter _lossReason = initNameChildParameter("LossReason",false);
				public String getLossReason() {
					return _lossReason.getValue();
				}
				public void setLossReason(String value) {
					_lossReason.setValue(value);
				}

				private CsParameter _rejectCategory = initNameChildParameter("RejectCategory",true);
				public String getRejectCategory() {
					return _rejectCategory.getValue();
				}
				public void setRejectCategory(String value) {
					_rejectCategory.setValue(value);
				}

				private CsParameter _rejectCause = initChildParameter("RejectCause",true);
				public String getRejectCause() {
					return _rejectCause.getValue();
				}
				public void setRejectCause(String value) {
					_rejectCause.setValue(value);
				}

				private CsParameter _rejectComment = initChildParameter("RejectComment",true);
				public String getRejectComment() {
					return _rejectComment.getValue();
				}
				public void setRejectComment(String value) {
					_rejectComment.setValue(value);
				}

				/**
				 * Stored as a string; addReject converts its int count, so 3 becomes "3".
				 */
				private CsParameter _waferRejectsQty = initChildParameter("WaferRejectsQty",false);
				public String getWaferRejectsQty() {
					return _waferRejectsQty.getValue();
				}
				public void setWaferRejectsQty(String value) {
					_waferRejectsQty.setValue(value);
				}

				private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber",true);
				public String getWaferScribeNumber() {
					return _waferScribeNumber.getValue();
				}
				public void setWaferScribeNumber(String value) {
					_waferScribeNumber.setValue(value);
				}

				/**
				 * Stays null until initSpec is called, so items that never call it get no Spec
				 * child node.
				 */
				private Spec _spec = null;
				/**
				 * Lazily wraps the node from initChildNode("Spec") on the first call and returns
				 * the same instance afterwards; after setSpec(null) the next call creates it
				 * again.
				 */
				public Spec initSpec() {
					if (_spec == null) {
						_spec = new Spec(initChildNode("Spec"));
					}
					return _spec;
				}
				public void setSpec(Spec value) {
					_spec = value;
				}

				public static class Spec extends CsNode {
					public Spec() {
						super("Spec");
					}
					public Spec(CsNode node) {
						super(node);
					}

					private CsParameter _name = initChildParameter("__name",false);
					public String getName() {
						return _name.getValue();
					}
					public void setName(String value) {
						_name.setValue(value);
					}

					private CsParameter _rev = initChildParameter("__rev",true);
					public String getRev() {
						return _rev.getValue();
					}
					public void setRev(String value) {
						_rev.setValue(value);
					}

					private CsParameter _useROR = initChildParameter("__useROR","true",false);
					public String getUseROR() {
						return _useROR.getValue();
					}
					public void setUseROR(String value) {
						_useROR.setValue(value);
					}

				}
			}
		}
	}
	private Execute _execute = (Execute)addCsNode(new Execute());
	public Execute getExecute() {
		return _execute;
	}
	public void setExecute(Execute value) {
		_execute = value;
	}

	public static class Execute extends CsNode {
		public Execute() {
			super("__execute");
		}
		public Execute(CsNode node) {
			super(node);
		}
	}
	private RequestData _requestData = (RequestData)addCsNode(new RequestData());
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

		private CsParameter _completionMsg = initChildParameter("CompletionMsg",false);
		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}
		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

	}
	/**
	 * Names the root "__service"; setServiceType runs after all field initializers, so every
	 * section already exists when the service type is set.
	 */
	public LotRejectRequestDto() {
		super("__service");
		setServiceType("LotReject");
	}
	/**
	 * Serializes from the document's existing root element, so the document passed in should
	 * already contain one.
	 */
	protected @Override void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc,xmlRoot);
	}
	protected @Override void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
