/*
 * Describes the XML request tree for the LotRejectsInProcess service. The input-data section holds
 * container, equipment, resource, process type, computer name, comments and a list of reject
 * detail items. An execute node follows, then a request-data section with a completion message,
 * allow and selection flags, ACE status fields and four nested nodes. All values are strings held
 * in CsParameter objects. Construction registers the sections in field order before the service
 * type is set.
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

public abstract class LotRejectsInProcessRequestDto<T extends LotRejectsInProcessResponseDto> extends CsRequest<T> {


	/**
	 * Runs after the CsRequest constructor and before the constructor body, so the input section
	 * is registered before the execute and request-data sections.
	 */
	private InputData _inputData = (InputData)addCsNode(new InputData());
	public InputData getInputData() {
		return _inputData;
	}
	public void setInputData(InputData value) {
		_inputData = value;
	}

	/**
	 * Input section named "__inputData"; LotRejectsInProcessRequest fills its container and
	 * equipment right after construction.
	 */
	public static class InputData extends CsNode {
		public InputData() {
			super("__inputData");
		}
		public InputData(CsNode node) {
			super(node);
		}

		/**
		 * Container, Equipment, Resource and ProcessType use initNameChildParameter, while
		 * ComputerName and Comments use initChildParameter; all six pass true.
		 */
		private CsParameter _container = initNameChildParameter("Container",true);
		public String getContainer() {
			return _container.getValue();
		}
		public void setContainer(String value) {
			_container.setValue(value);
		}

		private CsParameter _equipment = initNameChildParameter("Equipment",true);
		public String getEquipment() {
			return _equipment.getValue();
		}
		public void setEquipment(String value) {
			_equipment.setValue(value);
		}

		private CsParameter _resource = initNameChildParameter("Resource",true);
		public String getResource() {
			return _resource.getValue();
		}
		public void setResource(String value) {
			_resource.setValue(value);
		}

		/**
		 * The only input parameter given a preset string: the three-argument form passes "NORMAL".
		 */
		private CsParameter _processType = initNameChildParameter("ProcessType","NORMAL",true);
		public String getProcessType() {
			return _processType.getValue();
		}
		public void setProcessType(String value) {
			_processType.setValue(value);
		}

		private CsParameter _computerName = initChildParameter("ComputerName",true);
		public String getComputerName() {
			return _computerName.getValue();
		}
		public void setComputerName(String value) {
			_computerName.setValue(value);
		}

		private CsParameter _comments = initChildParameter("Comments",true);
		public String getComments() {
			return _comments.getValue();
		}
		public void setComments(String value) {
			_comments.setValue(value);
		}

		/**
		 * Added with addCsNodeList because Details implements CsSerializeable instead of extending
		 * CsNode and writes its own element.
		 */
		private Details _details = (Details)addCsNodeList(new Details());
		public Details getDetails() {
			return _details;
		}


		/**
		 * Holds reject entries in an ArrayList in insertion order, which buildDom keeps when
		 * writing them. getDetailsItems iterates the live list, so adding items during that
		 * iteration makes the iterator throw ConcurrentModificationException.
		 */
		public static class Details implements CsSerializeable {
			private List<DetailsItem> _detailsItems = new ArrayList<DetailsItem>();
			public Iterator<DetailsItem> getDetailsItems() {
				return _detailsItems.iterator();
			}
			/**
			 * Returns the newly stored item so the caller can set its parameters afterwards; each
			 * call adds a separate entry.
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
			 * Writes a Details element even when the list is empty; with two items it appends the
			 * element and then lets both items build their subtrees inside it in list order.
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
			 * Only Element children become items; text such as indentation whitespace is skipped.
			 * New items are appended without clearing the list, so parsing into a filled list
			 * keeps the old entries too.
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
			 * One reject entry named "__listItem"; compared with the LotReject item it also
			 * carries WaferRejectsType and YieldOffWafer and has no Spec child.
			 */
			public static class DetailsItem extends CsNode {
				public DetailsItem() {
					super("__listItem");
				}

				/**
				 * LossReason and RejectCategory use initNameChildParameter, and the other six item
				 * parameters use initChildParameter; all pass true.
				 */
				private CsParameter _lossReason = initNameChildParameter("LossReason",true);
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
				 * The quantity is kept as a string, so a count such as 4 must be passed as "4".
				 */
				private CsParameter _waferRejectsQty = initChildParameter("WaferRejectsQty",true);
				public String getWaferRejectsQty() {
					return _waferRejectsQty.getValue();
				}
				public void setWaferRejectsQty(String value) {
					_waferRejectsQty.setValue(value);
				}

				private CsParameter _waferRejectsType = initChildParameter("WaferRejectsType",true);
				public String getWaferRejectsType() {
					return _waferRejectsType.getValue();
				}
				public void setWaferRejectsType(String value) {
					_waferRejectsType.setValue(value);
				}

				private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber",true);
				public String getWaferScribeNumber() {
					return _waferScribeNumber.getValue();
				}
				public void setWaferScribeNumber(String value) {
					_waferScribeNumber.setValue(value);
				}

				private CsParameter _yieldOffWafer = initChildParameter("YieldOffWafer",true);
				public String getYieldOffWafer() {
					return _yieldOffWafer.getValue();
				}
				public void setYieldOffWafer(String value) {
					_yieldOffWafer.setValue(value);
				}

			}
		}
	}
	/**
	 * Execute section with no parameters; it is created and registered here like the other
	 * sections.
	 */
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
	/**
	 * Third section registered, after input data and execute.
	 */
	private RequestData _requestData = (RequestData)addCsNode(new RequestData());
	public RequestData getRequestData() {
		return _requestData;
	}
	public void setRequestData(RequestData value) {
		_requestData = value;
	}

	/**
	 * Request-data section named "__requestData". Its parameters all use initChildParameter with
	 * false, and its four nested nodes are registered after them because field initializers run in
	 * declaration order.
	 */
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

		/**
		 * The Allow and Is flags are plain strings; this class makes no boolean conversion, so
		 * callers pass the text themselves.
		 */
		private CsParameter _allowDefectQty = initChildParameter("AllowDefectQty",false);
		public String getAllowDefectQty() {
			return _allowDefectQty.getValue();
		}
		public void setAllowDefectQty(String value) {
			_allowDefectQty.setValue(value);
		}

		private CsParameter _allowReworkableRejectQty = initChildParameter("AllowReworkableRejectQty",false);
		public String getAllowReworkableRejectQty() {
			return _allowReworkableRejectQty.getValue();
		}
		public void setAllowReworkableRejectQty(String value) {
			_allowReworkableRejectQty.setValue(value);
		}

		private CsParameter _allowUnidentifiableRejectQty = initChildParameter("AllowUnidentifiableRejectQty",false);
		public String getAllowUnidentifiableRejectQty() {
			return _allowUnidentifiableRejectQty.getValue();
		}
		public void setAllowUnidentifiableRejectQty(String value) {
			_allowUnidentifiableRejectQty.setValue(value);
		}

		private CsParameter _equipmentSelection = initChildParameter("EquipmentSelection",false);
		public String getEquipmentSelection() {
			return _equipmentSelection.getValue();
		}
		public void setEquipmentSelection(String value) {
			_equipmentSelection.setValue(value);
		}

		private CsParameter _isMultiProducts = initChildParameter("IsMultiProducts",false);
		public String getIsMultiProducts() {
			return _isMultiProducts.getValue();
		}
		public void setIsMultiProducts(String value) {
			_isMultiProducts.setValue(value);
		}

		private CsParameter _isWaferProcessing = initChildParameter("IsWaferProcessing",false);
		public String getIsWaferProcessing() {
			return _isWaferProcessing.getValue();
		}
		public void setIsWaferProcessing(String value) {
			_isWaferProcessing.setValue(value);
		}

		/**
		 * Kept as a string like the other values; no numeric check is made in this class.
		 */
		private CsParameter _maxRejectQty = initChildParameter("MaxRejectQty",false);
		public String getMaxRejectQty() {
			return _maxRejectQty.getValue();
		}
		public void setMaxRejectQty(String value) {
			_maxRejectQty.setValue(value);
		}

		private CsParameter _processTypeSelection = initChildParameter("ProcessTypeSelection",false);
		public String getProcessTypeSelection() {
			return _processTypeSelection.getValue();
		}
		public void setProcessTypeSelection(String value) {
			_processTypeSelection.setValue(value);
		}

		private CsParameter _aCEMessage = initChildParameter("ACEMessage",false);
		public String getACEMessage() {
			return _aCEMessage.getValue();
		}
		public void setACEMessage(String value) {
			_aCEMessage.setValue(value);
		}

		private CsParameter _aCEStatus = initChildParameter("ACEStatus",false);
		public String getACEStatus() {
			return _aCEStatus.getValue();
		}
		public void setACEStatus(String value) {
			_aCEStatus.setValue(value);
		}

		/**
		 * CurrentDetails, LossReason, SubProduct and WafersDetailsSelection have only
		 * constructors, so they add named child nodes with no typed accessors of their own.
		 */
		private CurrentDetails _currentDetails = (CurrentDetails)addCsNode(new CurrentDetails());
		public CurrentDetails getCurrentDetails() {
			return _currentDetails;
		}
		public void setCurrentDetails(CurrentDetails value) {
			_currentDetails = value;
		}

		public static class CurrentDetails extends CsNode {
			public CurrentDetails() {
				super("CurrentDetails");
			}
			public CurrentDetails(CsNode node) {
				super(node);
			}
		}

		/**
		 * This LossReason is a node in the request-data section, separate from the LossReason
		 * parameter on each Details item.
		 */
		private LossReason _lossReason = (LossReason)addCsNode(new LossReason());
		public LossReason getLossReason() {
			return _lossReason;
		}
		public void setLossReason(LossReason value) {
			_lossReason = value;
		}

		public static class LossReason extends CsNode {
			public LossReason() {
				super("LossReason");
			}
			public LossReason(CsNode node) {
				super(node);
			}
		}

		private SubProduct _subProduct = (SubProduct)addCsNode(new SubProduct());
		public SubProduct getSubProduct() {
			return _subProduct;
		}
		public void setSubProduct(SubProduct value) {
			_subProduct = value;
		}

		public static class SubProduct extends CsNode {
			public SubProduct() {
				super("SubProduct");
			}
			public SubProduct(CsNode node) {
				super(node);
			}
		}

		private WafersDetailsSelection _wafersDetailsSelection = (WafersDetailsSelection)addCsNode(new WafersDetailsSelection());
		public WafersDetailsSelection getWafersDetailsSelection() {
			return _wafersDetailsSelection;
		}
		public void setWafersDetailsSelection(WafersDetailsSelection value) {
			_wafersDetailsSelection = value;
		}

		public static class WafersDetailsSelection extends CsNode {
			public WafersDetailsSelection() {
				super("WafersDetailsSelection");
			}
			public WafersDetailsSelection(CsNode node) {
				super(node);
			}
		}

	}
	/**
	 * Names the root "__service"; setServiceType runs after every field initializer, so all
	 * sections exist by then.
	 */
	public LotRejectsInProcessRequestDto() {
		super("__service");
		setServiceType("LotRejectsInProcess");
	}
	/**
	 * Serializes from the document's existing root element, so the document should already contain
	 * one.
	 */
	protected @Override void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc,xmlRoot);
	}
	/**
	 * Parses from the root element of the given document, the counterpart of buildDom.
	 */
	protected @Override void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
