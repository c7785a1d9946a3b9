/*
 * Builds the request for the LotModifyWafers service as a tree of CsNode objects that is written
 * to and read from a W3C DOM document. The root is created with node name "__service" and service
 * type "LotModifyWafers". Its field initialisers add three children in declaration order. The
 * first is an input-data node with employee, container, computer name, comments, an update-only
 * flag and a list of wafer items. The second is an empty execute node, and the third is a
 * request-data node with a completion message. Every wafer item is marked with the list-item
 * action "add" when constructed, including items created while parsing.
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
 * Base Request Object - LotModifyWafers
 */
public abstract class LotModifyWafersRequestDto<T extends LotModifyWafersResponseDto> extends CsRequest<T> {

	/** inputData */
	private InputData _inputData = addCsNode(new InputData()); // NOPMD

	/**
	 * LotModifyWafersRequest fills the container and update-only values through this getter.
	 */
	public InputData getInputData() {
		return _inputData;
	}

	/**
	 * Only the field is reassigned. Unlike LotModifyAttrsResponseDto.setResponseData, no child is
	 * removed here and addCsNode is not called.
	 */
	public void setInputData(InputData value) {
		_inputData = value;
	}

	////////////////////////////////////////////////////////////////////////////
	// Create InputData object.
	////////////////////////////////////////////////////////////////////////////
	public static class InputData extends CsNode {

		public InputData() { 
			super("__inputData"); // NOPMD
		}

		public InputData(CsNode parent) {
			super(parent);
		}

		/** Employee */
		private CsParameter _employee = initNameChildParameter("Employee", true); // NOPMD

		/**
		 * Employee and Container are created with initNameChildParameter and the rest with
		 * initChildParameter. Every parameter in this node passes true as its last argument except
		 * Container and UpdateOnly, which pass false.
		 */
		public String getEmployee() {
			return _employee.getValue();
		}

		public void setEmployee(String value) {
			_employee.setValue(value);
		}

		/** Container */
		private CsParameter _container = initNameChildParameter("Container", false); // NOPMD

		/**
		 * Set from the lotId argument of the two-argument LotModifyWafersRequest constructor.
		 */
		public String getContainer() {
			return _container.getValue();
		}

		public void setContainer(String value) {
			_container.setValue(value);
		}

		/** ComputerName */
		private CsParameter _computerName = initChildParameter("ComputerName", true); // NOPMD

		public String getComputerName() {
			return _computerName.getValue();
		}

		public void setComputerName(String value) {
			_computerName.setValue(value);
		}

		/** Comments */
		private CsParameter _comments = initChildParameter("Comments", true); // NOPMD

		public String getComments() {
			return _comments.getValue();
		}

		public void setComments(String value) {
			_comments.setValue(value);
		}

		/** UpdateOnly */
		private CsParameter _updateOnly = initChildParameter("UpdateOnly", "true", false); // NOPMD

		/**
		 * UpdateOnly is the only parameter in this class built with the three-argument
		 * initChildParameter, which passes the string "true". The two-argument
		 * LotModifyWafersRequest constructor overwrites it with "True" or "False"; the no-argument
		 * constructor leaves it as initialised.
		 */
		public String getUpdateOnly() {
			return _updateOnly.getValue();
		}

		public void setUpdateOnly(String value) {
			_updateOnly.setValue(value);
		}

		/** Wafers - a List of Items */
		private Wafers _wafers = addCsNodeList(new Wafers()); // NOPMD

		/**
		 * Returns the wafer list created at field initialisation. There is no setter, so wafers
		 * are added only through addWafersItem on this object.
		 */
		public Wafers getWafers() {
			return _wafers;
		}

		////////////////////////////////////////////////////////////////////////////
		// Create Wafers List and the
		// addWafersItem  method to add an Item object.
		////////////////////////////////////////////////////////////////////////////
		public static class Wafers implements CsSerializeable {

			/** the list of WafersItem's */
			private List<WafersItem> _wafersItems = new ArrayList<WafersItem>(); // NOPMD

			/** get the Iterator for the WafersItem's */
			public Iterator<WafersItem> getWafersItems() {
				// The iterator runs over the live list, so removal through it changes what
				// buildDom writes. Adding items during iteration makes next() throw
				// ConcurrentModificationException.
				return _wafersItems.iterator();
			}

			/** Add a WafersItem  Element */
			public WafersItem addWafersItem() {
				// The WafersItem constructor sets "__listItemAction" to "add". Items created here
				// and items created by parseDom both carry it.
				WafersItem item = new WafersItem();
				_wafersItems.add(item);
				return item;
			}

			////////////////////////////////////////////////////////////////////////////
			// Implementations of the methods used by the CsSerializeable
			// interface.
			////////////////////////////////////////////////////////////////////////////

			/** get Element node Name */
			public String getElementId() {
				// Wrapper element name written by buildDom. parseDom reads the children of
				// whatever element it is given without checking this name.
				return "Wafers";
			}

			/** Build DOM node for this element */
			public Element buildDom(Document xmlDoc, Element parentNode) {
				// Build this node:
				Element thisNode = xmlDoc.createElement(getElementId());
				// With an empty list, an empty Wafers element is still appended; items follow list
				// order.
				parentNode.appendChild(thisNode);

				// Build a Element node for each WafersItem:
				Iterator<WafersItem> listIterator = getWafersItems();
				while (listIterator.hasNext()) {
					// Each WafersItem appends its own element under the wrapper through the
					// two-argument buildDom it inherits.
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return (thisNode);
			}

			/** Parse DOM node */
			@Override
			public void parseDom(Element parentNode) {

		        // Select child node for each WafersItem in node
		        NodeList childNodes = parentNode.getChildNodes();
		        // The count is taken once; the loop only reads the parent, so it stays accurate.
		        int length = childNodes.getLength();
		        for (int i = 0; i < length; i++) {
		            // Only Element nodes are parsed; whitespace text nodes
		            // between the elements are skipped.
		            if (childNodes.item(i) instanceof Element) {
		                // Each element child becomes a new WafersItem regardless of its tag,
		                // appended after any existing items; text and comment nodes are skipped.
		                // Example: parsing a Wafers element holding two item elements into a list
		                // that already has one item leaves three items.
		                addWafersItem().parseDom((Element) childNodes.item(i));
                    }
		        }

			}

			////////////////////////////////////////////////////////////////////////////
			// Class to contain data for one item.
			////////////////////////////////////////////////////////////////////////////
			public static class WafersItem extends CsNode {

				/**
				 * Java runs all field initialisers before the rest of the constructor body, so the
				 * attribute is set after every parameter below exists.
				 */
				public WafersItem() { 
					super("__listItem"); // NOPMD
					setAttribute("__listItemAction", "add");
				}

				/** LotWafersItem */
				private CsParameter _lotWafersItem = initIdChildParameter("LotWafersItem", false); // NOPMD

				/**
				 * LotWafersItem is the only wafer parameter built with initIdChildParameter and
				 * the only one passing false; every other wafer parameter passes true.
				 */
				public String getLotWafersItem() {
					return _lotWafersItem.getValue();
				}

				public void setLotWafersItem(String value) {
					_lotWafersItem.setValue(value);
				}

				/** BrokenPieces */
				private CsParameter _brokenPieces = initChildParameter("BrokenPieces", true); // NOPMD

				public String getBrokenPieces() {
					return _brokenPieces.getValue();
				}

				public void setBrokenPieces(String value) {
					_brokenPieces.setValue(value);
				}

				/** ChipGrade */
				private CsParameter _chipGrade = initChildParameter("ChipGrade", true); // NOPMD

				public String getChipGrade() {
					return _chipGrade.getValue();
				}

				public void setChipGrade(String value) {
					_chipGrade.setValue(value);
				}

				/** Color */
				private CsParameter _color = initChildParameter("Color", true); // NOPMD

				public String getColor() {
					return _color.getValue();
				}

				public void setColor(String value) {
					_color.setValue(value);
				}

				/** DieSize */
				private CsParameter _dieSize = initChildParameter("DieSize", true); // NOPMD

				public String getDieSize() {
					return _dieSize.getValue();
				}

				public void setDieSize(String value) {
					_dieSize.setValue(value);
				}

				/** FilmId */
				private CsParameter _filmId = initChildParameter("FilmId", true); // NOPMD

				public String getFilmId() {
					return _filmId.getValue();
				}

				public void setFilmId(String value) {
					_filmId.setValue(value);
				}

				/** Flux */
				private CsParameter _flux = initChildParameter("Flux", true); // NOPMD

				public String getFlux() {
					return _flux.getValue();
				}

				public void setFlux(String value) {
					_flux.setValue(value);
				}

				/** GoodQty */
				private CsParameter _goodQty = initChildParameter("GoodQty", true); // NOPMD

				/**
				 * Held as a string; the setter does no numeric parsing or range check itself and
				 * only calls CsParameter.setValue.
				 */
				public String getGoodQty() {
					return _goodQty.getValue();
				}

				public void setGoodQty(String value) {
					_goodQty.setValue(value);
				}

				/** Grade */
				private CsParameter _grade = initChildParameter("Grade", true); // NOPMD

				public String getGrade() {
					return _grade.getValue();
				}

				public void setGrade(String value) {
					_grade.setValue(value);
				}

				/** NDPW */
				private CsParameter _nDPW = initChildParameter("NDPW", true); // NOPMD

				public String getNDPW() {
					return _nDPW.getValue();
				}

				public void setNDPW(String value) {
					_nDPW.setValue(value);
				}

				/** OxideThickness */
				private CsParameter _oxideThickness = initChildParameter("OxideThickness", true); // NOPMD

				public String getOxideThickness() {
					return _oxideThickness.getValue();
				}

				public void setOxideThickness(String value) {
					_oxideThickness.setValue(value);
				}

				/** ProductionGrade */
				private CsParameter _productionGrade = initChildParameter("ProductionGrade", true); // NOPMD

				public String getProductionGrade() {
					return _productionGrade.getValue();
				}

				public void setProductionGrade(String value) {
					_productionGrade.setValue(value);
				}

				/** RequireDataCollection */
				private CsParameter _requireDataCollection = initChildParameter("RequireDataCollection", true); // NOPMD

				public String getRequireDataCollection() {
					return _requireDataCollection.getValue();
				}

				public void setRequireDataCollection(String value) {
					_requireDataCollection.setValue(value);
				}

				/** RequireTracking */
				private CsParameter _requireTracking = initChildParameter("RequireTracking", true); // NOPMD

				public String getRequireTracking() {
					return _requireTracking.getValue();
				}

				public void setRequireTracking(String value) {
					_requireTracking.setValue(value);
				}

				/** ResortNoteCode */
				private CsParameter _resortNoteCode = initChildParameter("ResortNoteCode", true); // NOPMD

				public String getResortNoteCode() {
					return _resortNoteCode.getValue();
				}

				public void setResortNoteCode(String value) {
					_resortNoteCode.setValue(value);
				}

				/** SortComments */
				private CsParameter _sortComments = initChildParameter("SortComments", true); // NOPMD

				public String getSortComments() {
					return _sortComments.getValue();
				}

				public void setSortComments(String value) {
					_sortComments.setValue(value);
				}

				/** SortEquipment */
				private CsParameter _sortEquipment = initChildParameter("SortEquipment", true); // NOPMD

				public String getSortEquipment() {
					return _sortEquipment.getValue();
				}

				public void setSortEquipment(String value) {
					_sortEquipment.setValue(value);
				}

				/** SortIQCComments */
				private CsParameter _sortIQCComments = initChildParameter("SortIQCComments", true); // NOPMD

				public String getSortIQCComments() {
					return _sortIQCComments.getValue();
				}

				public void setSortIQCComments(String value) {
					_sortIQCComments.setValue(value);
				}

				/** SortNoteCode */
				private CsParameter _sortNoteCode = initChildParameter("SortNoteCode", true); // NOPMD

				public String getSortNoteCode() {
					return _sortNoteCode.getValue();
				}

				public void setSortNoteCode(String value) {
					_sortNoteCode.setValue(value);
				}

				/** SortSQAComments */
				private CsParameter _sortSQAComments = initChildParameter("SortSQAComments", true); // NOPMD

				public String getSortSQAComments() {
					return _sortSQAComments.getValue();
				}

				public void setSortSQAComments(String value) {
					_sortSQAComments.setValue(value);
				}

				/** SortSQAResult */
				private CsParameter _sortSQAResult = initChildParameter("SortSQAResult", true); // NOPMD

				public String getSortSQAResult() {
					return _sortSQAResult.getValue();
				}

				public void setSortSQAResult(String value) {
					_sortSQAResult.setValue(value);
				}

				/** TxnTimestamp */
				private CsParameter _txnTimestamp = initChildParameter("TxnTimestamp", true); // NOPMD

				public String getTxnTimestamp() {
					return _txnTimestamp.getValue();
				}

				public void setTxnTimestamp(String value) {
					_txnTimestamp.setValue(value);
				}

				/** Username */
				private CsParameter _username = initChildParameter("Username", true); // NOPMD

				public String getUsername() {
					return _username.getValue();
				}

				public void setUsername(String value) {
					_username.setValue(value);
				}

				/** VendorLotNumber */
				private CsParameter _vendorLotNumber = initChildParameter("VendorLotNumber", true); // NOPMD

				public String getVendorLotNumber() {
					return _vendorLotNumber.getValue();
				}

				public void setVendorLotNumber(String value) {
					_vendorLotNumber.setValue(value);
				}

				/** VendorName */
				private CsParameter _vendorName = initChildParameter("VendorName", true); // NOPMD

				public String getVendorName() {
					return _vendorName.getValue();
				}

				public void setVendorName(String value) {
					_vendorName.setValue(value);
				}

				/** VF */
				private CsParameter _vF = initChildParameter("VF", true); // NOPMD

				public String getVF() {
					return _vF.getValue();
				}

				public void setVF(String value) {
					_vF.setValue(value);
				}

				/** WaferBatchId */
				private CsParameter _waferBatchId = initChildParameter("WaferBatchId", true); // NOPMD

				public String getWaferBatchId() {
					return _waferBatchId.getValue();
				}

				public void setWaferBatchId(String value) {
					_waferBatchId.setValue(value);
				}

				/** WaferNumber */
				private CsParameter _waferNumber = initChildParameter("WaferNumber", true); // NOPMD

				public String getWaferNumber() {
					return _waferNumber.getValue();
				}

				public void setWaferNumber(String value) {
					_waferNumber.setValue(value);
				}

				/** WaferProduct */
				private CsParameter _waferProduct = initChildParameter("WaferProduct", true); // NOPMD

				public String getWaferProduct() {
					return _waferProduct.getValue();
				}

				public void setWaferProduct(String value) {
					_waferProduct.setValue(value);
				}

				/** WaferScribeNumber */
				private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", true); // NOPMD

				public String getWaferScribeNumber() {
					return _waferScribeNumber.getValue();
				}

				public void setWaferScribeNumber(String value) {
					_waferScribeNumber.setValue(value);
				}

				/** NewWaferScribeNumber */
				private CsParameter _newWaferScribeNumber = initChildParameter("NewWaferScribeNumber", true); // NOPMD

				/**
				 * Kept in its own parameter next to WaferScribeNumber; setting one does not touch
				 * the other.
				 */
				public String getNewWaferScribeNumber() {
					return _newWaferScribeNumber.getValue();
				}

				public void setNewWaferScribeNumber(String value) {
					_newWaferScribeNumber.setValue(value);
				}

				/** WaferSequence */
				private CsParameter _waferSequence = initChildParameter("WaferSequence", true); // NOPMD

				public String getWaferSequence() {
					return _waferSequence.getValue();
				}

				public void setWaferSequence(String value) {
					_waferSequence.setValue(value);
				}

				/** WaferSize */
				private CsParameter _waferSize = initChildParameter("WaferSize", true); // NOPMD

				public String getWaferSize() {
					return _waferSize.getValue();
				}

				public void setWaferSize(String value) {
					_waferSize.setValue(value);
				}

				/** WaferThickness */
				private CsParameter _waferThickness = initChildParameter("WaferThickness", true); // NOPMD

				public String getWaferThickness() {
					return _waferThickness.getValue();
				}

				public void setWaferThickness(String value) {
					_waferThickness.setValue(value);
				}

			}
		}

	}

	/** __execute */
	private Execute _execute = addCsNode(new Execute()); // NOPMD

	/**
	 * Returns the execute node added during field initialisation; it declares no parameters.
	 */
	public Execute getExecute() {
		return _execute;
	}

	/**
	 * Reassigns only the field, as setInputData does.
	 */
	public void setExecute(Execute value) {
		_execute = value;
	}

	////////////////////////////////////////////////////////////////////////////
	// Create Execute object.
	////////////////////////////////////////////////////////////////////////////
	public static class Execute extends CsNode {

		public Execute() { 
			super("__execute"); // NOPMD
		}

		public Execute(CsNode parent) {
			super(parent);
		}

	}

	/** __requestData */
	private RequestData _requestData = addCsNode(new RequestData()); // NOPMD

	/**
	 * Returns the request-data node, the last child added by this class's field initialisers.
	 */
	public RequestData getRequestData() {
		return _requestData;
	}

	/**
	 * Reassigns only the field; addCsNode is not called for the argument.
	 */
	public void setRequestData(RequestData value) {
		_requestData = value;
	}

	////////////////////////////////////////////////////////////////////////////
	// Create RequestData object.
	////////////////////////////////////////////////////////////////////////////
	public static class RequestData extends CsNode {

		public RequestData() { 
			super("__requestData"); // NOPMD
		}

		public RequestData(CsNode parent) {
			super(parent);
		}

		/** CompletionMsg */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false); // NOPMD

		/**
		 * Request-side completion message, separate from the CompletionMsg in the response's
		 * ResponseData.
		 */
		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

	}

	/** Constructor */
	public LotModifyWafersRequestDto() {
		// Field initialisers run right after this super call, adding input data, execute and
		// request data before setServiceType sets "LotModifyWafers".
		super("__service");
		setServiceType("LotModifyWafers");
	}

	////////////////////////////////////////////////////////////////////////////
	// Methods for adding to DOM and building XML DOM tree.
	////////////////////////////////////////////////////////////////////////////

	/** Build the XML DOM document tree for this request. */
	protected void buildDom(Document xmlDoc) {
		// Requires a document with a root element; getDocumentElement returns null otherwise, and
		// the null goes on to the two-argument buildDom.
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc) {
		// Reads from the root element down through the inherited element-level parseDom.
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
