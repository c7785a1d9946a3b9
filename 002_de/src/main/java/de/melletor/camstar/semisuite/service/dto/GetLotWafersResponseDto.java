/*
 * Holds the reply of a service call as a tree of CsNode objects that can be written to and read
 * from an XML DOM. The outer response owns one "__responseData" node. That node carries three
 * scalar parameters, a SelectionContainer reference node and the LotWafers list; each list item
 * carries many string parameters and a "__parent" reference node. Field initializers register
 * every node and parameter with its owner, so the whole tree exists as soon as the object is
 * built. Reading starts at the document's root element through parseDom(Document), and writing
 * does the same through buildDom(Document).
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Abstract, so only a subclass can be created. The constructor passes the node name "__service" to
 * the superclass, then the field initializers run, then the service type is set.
 */
public abstract class GetLotWafersResponseDto extends de.melletor.camstar.dto.base.CsResponse
{
	/**
	 * Built and registered as a child during construction, so getResponseData returns a ready node
	 * before anything is parsed.
	 */
	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

	public ResponseData getResponseData() {
		return _responseData;
	}

	/**
	 * The child named "__responseData" is removed before the new value is added, so the tree does
	 * not keep the old data node next to the new one.
	 */
	public void setResponseData(ResponseData value) {
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}


	/**
	 * Node named "__responseData". Java runs its instance initializers top to bottom after
	 * super(), so its parameters and children are registered in the order they are declared.
	 */
	public static class ResponseData extends de.melletor.camstar.dto.base.CsNode
	{
		public ResponseData() {
			super("__responseData");
		}

		/**
		 * Builds the node from an existing CsNode through the matching base constructor. The field
		 * initializers below still run afterwards and register their own parameters and children.
		 */
		public ResponseData(de.melletor.camstar.dto.base.CsNode node) {
			super(node);
		}

		/**
		 * The accessors read and write the CsParameter registered under "CompletionMsg". The field
		 * itself is never reassigned.
		 */
		private de.melletor.camstar.dto.base.CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

		/**
		 * Quantities are kept as text and nothing here checks or parses them. Callers convert
		 * "Qty" and "Qty2" themselves and must handle blank or non-numeric values.
		 */
		private de.melletor.camstar.dto.base.CsParameter _qty = initChildParameter("Qty", false);

		public String getQty() {
			return _qty.getValue();
		}

		public void setQty(String value) {
			_qty.setValue(value);
		}

		private de.melletor.camstar.dto.base.CsParameter _qty2 = initChildParameter("Qty2", false);

		public String getQty2() {
			return _qty2.getValue();
		}

		public void setQty2(String value) {
			_qty2.setValue(value);
		}

		/**
		 * Created and registered during construction, like the response data node, so a
		 * "SelectionContainer" child is present even when no value has been set.
		 */
		private SelectionContainer _selectionContainer = (SelectionContainer) addCsNode(new SelectionContainer());

		public SelectionContainer getSelectionContainer() {
			return _selectionContainer;
		}

		/**
		 * Only the field is replaced; no child node is removed or added. The node registered by
		 * the initializer stays in the tree, while the getter returns the new object.
		 */
		public void setSelectionContainer(SelectionContainer value) {
			_selectionContainer = value;
		}


		/**
		 * Reference node with level, name and id parameters. Parent inside each wafer item repeats
		 * this same three-parameter layout.
		 */
		public static class SelectionContainer extends de.melletor.camstar.dto.base.CsNode
		{
			public SelectionContainer() {
				super("SelectionContainer");
			}

			public SelectionContainer(de.melletor.camstar.dto.base.CsNode node) {
				super(node);
			}

			/**
			 * Level is registered through initNameChildParameter, while name and id use
			 * initChildParameter. Keep that split when adding parameters of this kind.
			 */
			private de.melletor.camstar.dto.base.CsParameter _level = initNameChildParameter("__level", false);

			public String getLevel() {
				return _level.getValue();
			}

			public void setLevel(String value) {
				_level.setValue(value);
			}

			private de.melletor.camstar.dto.base.CsParameter _name = initChildParameter("__name", false);

			public String getName() {
				return _name.getValue();
			}

			public void setName(String value) {
				_name.setValue(value);
			}

			/**
			 * The parameter name "__Id" has a capital I, unlike "__level" and "__name". Names are
			 * used exactly as given, so changing the case changes the parameter name.
			 */
			private de.melletor.camstar.dto.base.CsParameter _id = initChildParameter("__Id", false);

			public String getId() {
				return _id.getValue();
			}

			public void setId(String value) {
				_id.setValue(value);
			}

		}


		/**
		 * Registered with addCsNodeList rather than addCsNode, because LotWafers implements
		 * CsSerializeable and is not a CsNode. There is no setter, so the list holder stays the
		 * one created here.
		 */
		private LotWafers _lotWafers = (LotWafers) addCsNodeList(new LotWafers());

		public LotWafers getLotWafers() {
			return _lotWafers;
		}

		/**
		 * Keeps the wafer rows in insertion order and writes and reads them itself through
		 * buildDom and parseDom, not through named parameters.
		 */
		public static class LotWafers implements de.melletor.camstar.dto.base.CsSerializeable
		{
			private List<LotWafersItem> _lotWafersItems = new ArrayList<LotWafersItem>();

			/**
			 * Returns an iterator over the live ArrayList. Adding an item while iterating makes
			 * the next step throw ConcurrentModificationException, and Iterator.remove deletes
			 * from the list itself.
			 */
			public Iterator<LotWafersItem> getLotWafersItems() {
				return _lotWafersItems.iterator();
			}

			/**
			 * Creates the item, appends it and returns it for the caller to fill. parseDom uses
			 * the same path, so an item is already in the list before its values are read.
			 */
			public LotWafersItem addLotWafersItem() {
				LotWafersItem item = new LotWafersItem();
				_lotWafersItems.add(item);
				return item;
			}

			public String getElementId() 
			{
				return "LotWafers";
			}

			/**
			 * Appends a "LotWafers" element to parentNode, and each item then writes itself
			 * beneath it in list order. An empty list still produces the empty wrapper element.
			 * The return value is the wrapper, not the parent.
			 */
			public Element buildDom(Document xmlDoc, Element parentNode)
			{
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);

				// A fresh iterator is taken on each call, so building twice into the same parent
				// writes two wrapper elements that hold the same rows.
				for (Iterator<LotWafersItem> listIterator = getLotWafersItems(); listIterator.hasNext();) {
					LotWafersItem _recordSetRow = listIterator.next();
					_recordSetRow.buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			/**
			 * Every child element of parentNode becomes a new item, whatever its tag name; text
			 * and comment nodes, such as whitespace, are skipped. Items are appended to the
			 * existing list, so parsing twice into one object doubles it. Example: children text,
			 * element, text, element add 2 items.
			 */
			public void parseDom(Element parentNode)
			{
				NodeList childNodes = parentNode.getChildNodes();
				// The length is read once. Nothing in the loop edits parentNode, so the live
				// NodeList keeps that size.
				for (int i = 0, length = childNodes.getLength(); i < length; i++) {
					Node item = childNodes.item(i);
					if (item instanceof Element) {
						// The new item is listed before its own parse runs, so if that parse
						// throws, a partly filled item stays in the list.
						addLotWafersItem().parseDom((Element)item);
					}
				}
			}


			/**
			 * One wafer row: a node named "__listItem" with string parameters registered in
			 * declaration order, plus a "__parent" reference node. An item made with new is in no
			 * list until it is added through addLotWafersItem.
			 */
			public static class LotWafersItem extends de.melletor.camstar.dto.base.CsNode
			{
				public LotWafersItem() {
					super("__listItem");
				}

				/**
				 * Uses the same "__Id" spelling as the reference nodes.
				 */
				private de.melletor.camstar.dto.base.CsParameter _id = initChildParameter("__Id", false);

				public String getId() {
					return _id.getValue();
				}

				public void setId(String value) {
					_id.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _carrierID = initChildParameter("CarrierID", false);

				public String getCarrierID() {
					return _carrierID.getValue();
				}

				public void setCarrierID(String value) {
					_carrierID.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _carrierSlotNo = initChildParameter("CarrierSlotNo", false);

				public String getCarrierSlotNo() {
					return _carrierSlotNo.getValue();
				}

				public void setCarrierSlotNo(String value) {
					_carrierSlotNo.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _displayName = initChildParameter("DisplayName", false);

				public String getDisplayName() {
					return _displayName.getValue();
				}

				public void setDisplayName(String value) {
					_displayName.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);

				public String getCDOTypeId() {
					return _cDOTypeId.getValue();
				}

				public void setCDOTypeId(String value) {
					_cDOTypeId.setValue(value);
				}

				/**
				 * Counts such as GoodQty, NDPW, OriginalNDPW, Qty, BrokenPieces and CCDQty are
				 * also plain text. Converting them, and handling non-numeric values, is left to
				 * callers.
				 */
				private de.melletor.camstar.dto.base.CsParameter _goodQty = initChildParameter("GoodQty", false);

				public String getGoodQty() {
					return _goodQty.getValue();
				}

				public void setGoodQty(String value) {
					_goodQty.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _nDPW = initChildParameter("NDPW", false);

				public String getNDPW() {
					return _nDPW.getValue();
				}

				public void setNDPW(String value) {
					_nDPW.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _originalNDPW = initChildParameter("OriginalNDPW", false);

				public String getOriginalNDPW() {
					return _originalNDPW.getValue();
				}

				public void setOriginalNDPW(String value) {
					_originalNDPW.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _waferNumber = initChildParameter("WaferNumber", false);

				public String getWaferNumber() {
					return _waferNumber.getValue();
				}

				public void setWaferNumber(String value) {
					_waferNumber.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", false);

				public String getWaferScribeNumber() {
					return _waferScribeNumber.getValue();
				}

				public void setWaferScribeNumber(String value) {
					_waferScribeNumber.setValue(value);
				}

				/**
				 * Also just text. List order comes from the order of addLotWafersItem calls, not
				 * from this value, and nothing here sorts by it.
				 */
				private de.melletor.camstar.dto.base.CsParameter _waferSequence = initChildParameter("WaferSequence", false);

				public String getWaferSequence() {
					return _waferSequence.getValue();
				}

				public void setWaferSequence(String value) {
					_waferSequence.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _username = initChildParameter("Username", false);

				public String getUsername() {
					return _username.getValue();
				}

				public void setUsername(String value) {
					_username.setValue(value);
				}

				/**
				 * Kept as raw text; no date or time format is parsed or checked here.
				 */
				private de.melletor.camstar.dto.base.CsParameter _txnTimestamp = initChildParameter("TxnTimestamp", false);

				public String getTxnTimestamp() {
					return _txnTimestamp.getValue();
				}

				public void setTxnTimestamp(String value) {
					_txnTimestamp.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _comments = initChildParameter("Comments", false);

				public String getComments() {
					return _comments.getValue();
				}

				public void setComments(String value) {
					_comments.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _waferProduct = initChildParameter("WaferProduct", false);

				public String getWaferProduct() {
					return _waferProduct.getValue();
				}

				public void setWaferProduct(String value) {
					_waferProduct.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _qty = initChildParameter("Qty", false);

				public String getQty() {
					return _qty.getValue();
				}

				public void setQty(String value) {
					_qty.setValue(value);
				}

				/**
				 * Flags such as IsOnLoan, RequireDataCollection, IsBadWafer, RequireTracking,
				 * IsQuickSamplingWafer and IsAccompanyWafer are strings. Compare their text rather
				 * than expecting a boolean.
				 */
				private de.melletor.camstar.dto.base.CsParameter _isOnLoan = initChildParameter("IsOnLoan", false);

				public String getIsOnLoan() {
					return _isOnLoan.getValue();
				}

				public void setIsOnLoan(String value) {
					_isOnLoan.setValue(value);
				}

				/**
				 * Code fields have separate name fields (ResortNoteCodeName, SortNoteCodeName,
				 * SortEquipmentName). Each is an independent parameter, so setting one leaves its
				 * partner unchanged.
				 */
				private de.melletor.camstar.dto.base.CsParameter _resortNoteCode = initChildParameter("ResortNoteCode", false);

				public String getResortNoteCode() {
					return _resortNoteCode.getValue();
				}

				public void setResortNoteCode(String value) {
					_resortNoteCode.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _sortNoteCode = initChildParameter("SortNoteCode", false);

				public String getSortNoteCode() {
					return _sortNoteCode.getValue();
				}

				public void setSortNoteCode(String value) {
					_sortNoteCode.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _resortNoteCodeName = initChildParameter("ResortNoteCodeName", false);

				public String getResortNoteCodeName() {
					return _resortNoteCodeName.getValue();
				}

				public void setResortNoteCodeName(String value) {
					_resortNoteCodeName.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _sortNoteCodeName = initChildParameter("SortNoteCodeName", false);

				public String getSortNoteCodeName() {
					return _sortNoteCodeName.getValue();
				}

				public void setSortNoteCodeName(String value) {
					_sortNoteCodeName.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _sortEquipment = initChildParameter("SortEquipment", false);

				public String getSortEquipment() {
					return _sortEquipment.getValue();
				}

				public void setSortEquipment(String value) {
					_sortEquipment.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _sortEquipmentName = initChildParameter("SortEquipmentName", false);

				public String getSortEquipmentName() {
					return _sortEquipmentName.getValue();
				}

				public void setSortEquipmentName(String value) {
					_sortEquipmentName.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _sortIQCResult = initChildParameter("SortIQCResult", false);

				public String getSortIQCResult() {
					return _sortIQCResult.getValue();
				}

				public void setSortIQCResult(String value) {
					_sortIQCResult.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _sortIQCComments = initChildParameter("SortIQCComments", false);

				public String getSortIQCComments() {
					return _sortIQCComments.getValue();
				}

				public void setSortIQCComments(String value) {
					_sortIQCComments.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _sortComments = initChildParameter("SortComments", false);

				public String getSortComments() {
					return _sortComments.getValue();
				}

				public void setSortComments(String value) {
					_sortComments.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _sortSQAComments = initChildParameter("SortSQAComments", false);

				public String getSortSQAComments() {
					return _sortSQAComments.getValue();
				}

				public void setSortSQAComments(String value) {
					_sortSQAComments.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _sortSQAResult = initChildParameter("SortSQAResult", false);

				public String getSortSQAResult() {
					return _sortSQAResult.getValue();
				}

				public void setSortSQAResult(String value) {
					_sortSQAResult.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _requireDataCollection = initChildParameter("RequireDataCollection", false);

				public String getRequireDataCollection() {
					return _requireDataCollection.getValue();
				}

				public void setRequireDataCollection(String value) {
					_requireDataCollection.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _waferProcessingEquipment = initChildParameter("WaferProcessingEquipment", false);

				public String getWaferProcessingEquipment() {
					return _waferProcessingEquipment.getValue();
				}

				public void setWaferProcessingEquipment(String value) {
					_waferProcessingEquipment.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _isBadWafer = initChildParameter("IsBadWafer", false);

				public String getIsBadWafer() {
					return _isBadWafer.getValue();
				}

				public void setIsBadWafer(String value) {
					_isBadWafer.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _requireTracking = initChildParameter("RequireTracking", false);

				public String getRequireTracking() {
					return _requireTracking.getValue();
				}

				public void setRequireTracking(String value) {
					_requireTracking.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _yieldOffWafer = initChildParameter("YieldOffWafer", false);

				public String getYieldOffWafer() {
					return _yieldOffWafer.getValue();
				}

				public void setYieldOffWafer(String value) {
					_yieldOffWafer.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _waferProcessingWIPEquipment = initChildParameter("WaferProcessingWIPEquipment", false);

				public String getWaferProcessingWIPEquipment() {
					return _waferProcessingWIPEquipment.getValue();
				}

				public void setWaferProcessingWIPEquipment(String value) {
					_waferProcessingWIPEquipment.setValue(value);
				}

				/**
				 * The grade parameters (Grade, PSSGrade, ProductionGrade, EPIGrade, ChipGrade,
				 * ReliabilityGrade, QuickSamplingGrade) are independent strings; none is computed
				 * from another here.
				 */
				private de.melletor.camstar.dto.base.CsParameter _grade = initChildParameter("Grade", false);

				public String getGrade() {
					return _grade.getValue();
				}

				public void setGrade(String value) {
					_grade.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _gradeLocation = initChildParameter("GradeLocation", false);

				public String getGradeLocation() {
					return _gradeLocation.getValue();
				}

				public void setGradeLocation(String value) {
					_gradeLocation.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _gradeProduct = initChildParameter("GradeProduct", false);

				public String getGradeProduct() {
					return _gradeProduct.getValue();
				}

				public void setGradeProduct(String value) {
					_gradeProduct.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _vendorLotNumber = initChildParameter("VendorLotNumber", false);

				public String getVendorLotNumber() {
					return _vendorLotNumber.getValue();
				}

				public void setVendorLotNumber(String value) {
					_vendorLotNumber.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _vendorName = initChildParameter("VendorName", false);

				public String getVendorName() {
					return _vendorName.getValue();
				}

				public void setVendorName(String value) {
					_vendorName.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _color = initChildParameter("Color", false);

				public String getColor() {
					return _color.getValue();
				}

				public void setColor(String value) {
					_color.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _flux = initChildParameter("Flux", false);

				public String getFlux() {
					return _flux.getValue();
				}

				public void setFlux(String value) {
					_flux.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _vF = initChildParameter("VF", false);

				public String getVF() {
					return _vF.getValue();
				}

				public void setVF(String value) {
					_vF.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _runs = initChildParameter("Runs", false);

				public String getRuns() {
					return _runs.getValue();
				}

				public void setRuns(String value) {
					_runs.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _pSSGrade = initChildParameter("PSSGrade", false);

				public String getPSSGrade() {
					return _pSSGrade.getValue();
				}

				public void setPSSGrade(String value) {
					_pSSGrade.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _waferSize = initChildParameter("WaferSize", false);

				public String getWaferSize() {
					return _waferSize.getValue();
				}

				public void setWaferSize(String value) {
					_waferSize.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _brokenPieces = initChildParameter("BrokenPieces", false);

				public String getBrokenPieces() {
					return _brokenPieces.getValue();
				}

				public void setBrokenPieces(String value) {
					_brokenPieces.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _productionGrade = initChildParameter("ProductionGrade", false);

				public String getProductionGrade() {
					return _productionGrade.getValue();
				}

				public void setProductionGrade(String value) {
					_productionGrade.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _ePIGrade = initChildParameter("EPIGrade", false);

				public String getEPIGrade() {
					return _ePIGrade.getValue();
				}

				public void setEPIGrade(String value) {
					_ePIGrade.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _inventoryId = initChildParameter("InventoryId", false);

				public String getInventoryId() {
					return _inventoryId.getValue();
				}

				public void setInventoryId(String value) {
					_inventoryId.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _chipGrade = initChildParameter("ChipGrade", false);

				public String getChipGrade() {
					return _chipGrade.getValue();
				}

				public void setChipGrade(String value) {
					_chipGrade.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _reliabilityGrade = initChildParameter("ReliabilityGrade", false);

				public String getReliabilityGrade() {
					return _reliabilityGrade.getValue();
				}

				public void setReliabilityGrade(String value) {
					_reliabilityGrade.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _quickSamplingGrade = initChildParameter("QuickSamplingGrade", false);

				public String getQuickSamplingGrade() {
					return _quickSamplingGrade.getValue();
				}

				public void setQuickSamplingGrade(String value) {
					_quickSamplingGrade.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _cCDQty = initChildParameter("CCDQty", false);

				public String getCCDQty() {
					return _cCDQty.getValue();
				}

				public void setCCDQty(String value) {
					_cCDQty.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _filmId = initChildParameter("FilmId", false);

				public String getFilmId() {
					return _filmId.getValue();
				}

				public void setFilmId(String value) {
					_filmId.setValue(value);
				}

				/**
				 * Measurements such as WaferThickness, OxideThickness, WaferSize, DieSize and
				 * Brightness get no unit or range check; whatever text is set is kept.
				 */
				private de.melletor.camstar.dto.base.CsParameter _waferThickness = initChildParameter("WaferThickness", false);

				public String getWaferThickness() {
					return _waferThickness.getValue();
				}

				public void setWaferThickness(String value) {
					_waferThickness.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _oxideThickness = initChildParameter("OxideThickness", false);

				public String getOxideThickness() {
					return _oxideThickness.getValue();
				}

				public void setOxideThickness(String value) {
					_oxideThickness.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _eL = initChildParameter("EL", false);

				public String getEL() {
					return _eL.getValue();
				}

				public void setEL(String value) {
					_eL.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _xRD = initChildParameter("XRD", false);

				public String getXRD() {
					return _xRD.getValue();
				}

				public void setXRD(String value) {
					_xRD.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _dieSize = initChildParameter("DieSize", false);

				public String getDieSize() {
					return _dieSize.getValue();
				}

				public void setDieSize(String value) {
					_dieSize.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _brightness = initChildParameter("Brightness", false);

				public String getBrightness() {
					return _brightness.getValue();
				}

				public void setBrightness(String value) {
					_brightness.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _isQuickSamplingWafer = initChildParameter("IsQuickSamplingWafer", false);

				public String getIsQuickSamplingWafer() {
					return _isQuickSamplingWafer.getValue();
				}

				public void setIsQuickSamplingWafer(String value) {
					_isQuickSamplingWafer.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _isAccompanyWafer = initChildParameter("IsAccompanyWafer", false);

				public String getIsAccompanyWafer() {
					return _isAccompanyWafer.getValue();
				}

				public void setIsAccompanyWafer(String value) {
					_isAccompanyWafer.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _materials = initChildParameter("Materials", false);

				public String getMaterials() {
					return _materials.getValue();
				}

				public void setMaterials(String value) {
					_materials.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _waferBatchId = initChildParameter("WaferBatchId", false);

				public String getWaferBatchId() {
					return _waferBatchId.getValue();
				}

				public void setWaferBatchId(String value) {
					_waferBatchId.setValue(value);
				}

				private de.melletor.camstar.dto.base.CsParameter _waferBatchSequence = initChildParameter("WaferBatchSequence", false);

				public String getWaferBatchSequence() {
					return _waferBatchSequence.getValue();
				}

				public void setWaferBatchSequence(String value) {
					_waferBatchSequence.setValue(value);
				}

				/**
				 * Each item gets its own "__parent" child during construction, so getParent
				 * returns a node that can be filled before or after parsing.
				 */
				private Parent _parent = (Parent) addCsNode(new Parent());

				public Parent getParent() {
					return _parent;
				}

				/**
				 * As with setSelectionContainer, only the field is replaced; the child registered
				 * during construction is neither removed nor swapped.
				 */
				public void setParent(Parent value) {
					_parent = value;
				}


				/**
				 * Has the same level, name and id layout as SelectionContainer, but is named
				 * "__parent". The two classes are separate, so a change to one is not applied to
				 * the other.
				 */
				public static class Parent extends de.melletor.camstar.dto.base.CsNode
				{
					public Parent() {
						super("__parent");
					}

					public Parent(de.melletor.camstar.dto.base.CsNode node) {
						super(node);
					}

					/**
					 * As in SelectionContainer, level goes through initNameChildParameter, while
					 * name and id go through initChildParameter.
					 */
					private de.melletor.camstar.dto.base.CsParameter _level = initNameChildParameter("__level", false);

					public String getLevel() {
						return _level.getValue();
					}

					public void setLevel(String value) {
						_level.setValue(value);
					}

					private de.melletor.camstar.dto.base.CsParameter _name = initChildParameter("__name", false);

					public String getName() {
						return _name.getValue();
					}

					public void setName(String value) {
						_name.setValue(value);
					}

					private de.melletor.camstar.dto.base.CsParameter _id = initChildParameter("__Id", false);

					public String getId() {
						return _id.getValue();
					}

					public void setId(String value) {
						_id.setValue(value);
					}

				}

			}

		}


	}

	/**
	 * Reads the current exception data before calling setException, because only that earlier
	 * value shows whether the result still has to be attached. When there was none, the returned
	 * data is added under the response data node. When there was some, addCsNode is not called
	 * again, so repeated calls do not attach another node.
	 */
	public final de.melletor.camstar.dto.base.CsExceptionData setExceptionData(String errorCode, String description)
	{
		CsExceptionData origExceptionData = getExceptionData();

		final CsExceptionData exceptionData = setException(errorCode, description);
		// There was no ExceptionData before, so we have to add it to the response data
		if (origExceptionData == null)
			getResponseData().addCsNode(exceptionData);

		return exceptionData;
	}

	/**
	 * Each instance starts with the node name "__service" and the service type "LotModifyWafers".
	 * The response data field is already set by the time setServiceType runs.
	 */
	public GetLotWafersResponseDto() {
		super("__service");
		setServiceType("LotModifyWafers");
	}

	/**
	 * Uses the document's root element as the parent for the inherited buildDom(Document,
	 * Element), so the document must already have a root element.
	 */
	protected void buildDom(Document xmlDoc)
	{
		final Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Reads from the root element through the inherited parseDom(Element); the document must
	 * already have a root element.
	 */
	protected void parseDom(Document xmlDoc)
	{
		final Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
