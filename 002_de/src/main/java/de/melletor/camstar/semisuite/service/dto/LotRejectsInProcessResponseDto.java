/*
 * Models the response of the "LotRejectsInProcess" service as a tree of nodes that is written to
 * and read from a W3C DOM document. The response holds one ResponseData node, which registers flat
 * String parameters, two lazily created sub-nodes that each carry a list of name/value query
 * parameters, and four repeating lists. Each list class keeps its items in an ArrayList. It writes
 * them in insertion order under an element named by getElementId, and on parsing it creates one
 * item per child element. setExceptionData attaches exception data under the response data node
 * the first time it is set, and the protected buildDom/parseDom entry points start from the
 * document's root element.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.dto.base.CsSerializeable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Abstract response for the "LotRejectsInProcess" service type; all payload lives under the single
 * ResponseData child.
 */
public abstract class LotRejectsInProcessResponseDto extends CsResponse {
	/**
	 * Created and registered as a child while the object is constructed. Instance initializers run
	 * right after the CsResponse constructor and before setServiceType, so getResponseData has a
	 * node to return before any setter is called.
	 */
	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

	public ResponseData getResponseData() {
		return _responseData;
	}

	/**
	 * Removes the current child by the id "__responseData" before adding the new one, so a
	 * replacement built with the no-argument ResponseData constructor takes the old node's place
	 * instead of sitting beside it.
	 */
	public void setResponseData(ResponseData value) {
		removeChildNode("__responseData");
		// The field keeps the value returned by addCsNode, which is what later getResponseData
		// calls and setExceptionData will use.
		_responseData = addCsNode(value);
	}

	/**
	 * Holds the flat result parameters, the lazily created LossReason and SubProduct nodes, and
	 * four list children, all registered as the node is constructed.
	 */
	public static class ResponseData extends de.melletor.camstar.dto.base.CsNode {
		public ResponseData() {
			super("__responseData");
		}

		/**
		 * Wraps an existing node; the field initializers below still run after this super call, so
		 * the parameter and list fields are set up for this constructor too.
		 */
		public ResponseData(de.melletor.camstar.dto.base.CsNode node) {
			super(node);
		}

		/**
		 * Each parameter is created by initChildParameter with its element name. Java runs these
		 * initializers in declaration order after the super constructor, so the parameters are
		 * registered in the order they appear here. Getters and setters pass straight through to
		 * the CsParameter, and every value, including quantities such as MaxRejectQty, is carried
		 * as a String.
		 */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

		private CsParameter _allowDefectQty = initChildParameter("AllowDefectQty", false);

		public String getAllowDefectQty() {
			return _allowDefectQty.getValue();
		}

		public void setAllowDefectQty(String value) {
			_allowDefectQty.setValue(value);
		}

		private CsParameter _allowReworkableRejectQty =
				initChildParameter("AllowReworkableRejectQty", false);

		public String getAllowReworkableRejectQty() {
			return _allowReworkableRejectQty.getValue();
		}

		public void setAllowReworkableRejectQty(String value) {
			_allowReworkableRejectQty.setValue(value);
		}

		private CsParameter _allowUnidentifiableRejectQty =
				initChildParameter("AllowUnidentifiableRejectQty", false);

		public String getAllowUnidentifiableRejectQty() {
			return _allowUnidentifiableRejectQty.getValue();
		}

		public void setAllowUnidentifiableRejectQty(String value) {
			_allowUnidentifiableRejectQty.setValue(value);
		}

		private CsParameter _isMultiProducts = initChildParameter("IsMultiProducts", false);

		public String getIsMultiProducts() {
			return _isMultiProducts.getValue();
		}

		public void setIsMultiProducts(String value) {
			_isMultiProducts.setValue(value);
		}

		private CsParameter _isWaferProcessing = initChildParameter("IsWaferProcessing", false);

		public String getIsWaferProcessing() {
			return _isWaferProcessing.getValue();
		}

		public void setIsWaferProcessing(String value) {
			_isWaferProcessing.setValue(value);
		}

		private CsParameter _maxRejectQty = initChildParameter("MaxRejectQty", false);

		public String getMaxRejectQty() {
			return _maxRejectQty.getValue();
		}

		public void setMaxRejectQty(String value) {
			_maxRejectQty.setValue(value);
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

		/**
		 * Null until initLossReason is first called; unlike the parameter fields, this child is
		 * not created with the object.
		 */
		private LossReason _lossReason = null;

		/**
		 * Creates the node lazily. The first call wraps the child returned by
		 * initChildNode("LossReason") and caches it, and later calls return the cached instance
		 * without touching the tree again. If setLossReason stored null, the next call creates the
		 * node afresh.
		 */
		public LossReason initLossReason() {
			if (_lossReason == null) {
				_lossReason = new LossReason(initChildNode("LossReason"));
			}
			return _lossReason;
		}

		/**
		 * Replaces only the cached reference that initLossReason returns; this method calls
		 * neither removeChildNode nor addCsNode, unlike setResponseData.
		 */
		public void setLossReason(LossReason value) {
			_lossReason = value;
		}

		/**
		 * Wraps one RequestSelectionValuesEx child, which in turn holds the query parameter list;
		 * initLossReason builds it through the node-wrapping constructor.
		 */
		public static class LossReason extends de.melletor.camstar.dto.base.CsNode {
			public LossReason() {
				super("LossReason");
			}

			public LossReason(de.melletor.camstar.dto.base.CsNode node) {
				super(node);
			}

			/**
			 * Registered when the LossReason is constructed, so the getter returns a node even if
			 * nothing was parsed.
			 */
			private RequestSelectionValuesEx _requestSelectionValuesEx =
					(RequestSelectionValuesEx) addCsNode(new RequestSelectionValuesEx());

			public RequestSelectionValuesEx getRequestSelectionValuesEx() {
				return _requestSelectionValuesEx;
			}

			/**
			 * Swaps only the reference held here; the child registered at construction stays
			 * registered.
			 */
			public void setRequestSelectionValuesEx(RequestSelectionValuesEx value) {
				_requestSelectionValuesEx = value;
			}

			/**
			 * Its only content is the QueryParameters list. The same structure is declared again
			 * under SubProduct as separate classes with the same names, so a change to one does
			 * not apply to the other.
			 */
			public static class RequestSelectionValuesEx extends de.melletor.camstar.dto.base.CsNode {
				public RequestSelectionValuesEx() {
					super("__requestSelectionValuesEx");
				}

				public RequestSelectionValuesEx(de.melletor.camstar.dto.base.CsNode node) {
					super(node);
				}

				/**
				 * Registered through addCsNodeList, the path used for the CsSerializeable list
				 * classes, as opposed to addCsNode for CsNode children.
				 */
				private QueryParameters _queryParameters =
						(QueryParameters) addCsNodeList(new QueryParameters());

				public QueryParameters getQueryParameters() {
					return _queryParameters;
				}

				/**
				 * A plain list rather than a CsNode: it implements CsSerializeable itself, owns
				 * its items in an ArrayList and writes and reads them directly against the DOM.
				 */
				public static class QueryParameters implements CsSerializeable {
					private java.util.List<QueryParametersItem> _queryParametersItems =
							new java.util.ArrayList<QueryParametersItem>();

					/**
					 * The iterator runs over the live list, so calling its remove method removes
					 * items from this list.
					 */
					public java.util.Iterator<QueryParametersItem> getQueryParametersItems() {
						return _queryParametersItems.iterator();
					}

					/**
					 * Creates the item, appends it and returns it so the caller can fill in the
					 * name and value; items keep insertion order, and duplicates are not checked.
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
					 * Creates the "__queryParameters" element and attaches it under the given
					 * parent first, then lets each item build its own element inside it in list
					 * order. An empty list still produces an empty element. Returns the new list
					 * element.
					 */
					public Element buildDom(Document xmlDoc, Element parentNode) {
						Element thisNode = xmlDoc.createElement(getElementId());
						parentNode.appendChild(thisNode);
						java.util.Iterator<QueryParametersItem> listIterator = getQueryParametersItems();
						while (listIterator.hasNext()) {
							listIterator.next().buildDom(xmlDoc, thisNode);
						}
						return thisNode;
					}

					/**
					 * Reads the children of the element passed in, so the caller must pass the
					 * list element itself, not the enclosing parent that buildDom takes. New items
					 * are appended to any already held, so parsing twice into one instance doubles
					 * the list. For example, a list element with two "__parameter" children
					 * separated by whitespace has three child nodes; the text node is skipped and
					 * two items result.
					 */
					public void parseDom(Element parentNode) {
						NodeList childNodes = parentNode.getChildNodes();
						int length = childNodes.getLength();
						for (int index = 0; index < length; index++) {
							org.w3c.dom.Node item = childNodes.item(index);
							// Only element nodes count; text, comments and other node types are
							// skipped, and element names are not checked, so any child element
							// becomes an item.
							if (item instanceof Element) {
								addQueryParametersItem().parseDom((Element) item);
							}
						}
					}

					/**
					 * One name/value pair under the element name "__parameter", with its
					 * parameters named "__name" and "__value".
					 */
					public static class QueryParametersItem extends de.melletor.camstar.dto.base.CsNode {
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

		/**
		 * Null until initSubProduct is first called, following the same lazy pattern as the
		 * LossReason field.
		 */
		private SubProduct _subProduct = null;

		/**
		 * The first call wraps initChildNode("SubProduct") and caches the result; later calls
		 * return the cached node.
		 */
		public SubProduct initSubProduct() {
			if (_subProduct == null) {
				_subProduct = new SubProduct(initChildNode("SubProduct"));
			}
			return _subProduct;
		}

		/**
		 * Sets only the reference that initSubProduct returns; the node tree is not changed here.
		 */
		public void setSubProduct(SubProduct value) {
			_subProduct = value;
		}

		/**
		 * Same shape as LossReason: one RequestSelectionValuesEx child that holds a query
		 * parameter list. It is declared separately, so its nested classes are distinct types from
		 * LossReason's.
		 */
		public static class SubProduct extends de.melletor.camstar.dto.base.CsNode {
			public SubProduct() {
				super("SubProduct");
			}

			public SubProduct(de.melletor.camstar.dto.base.CsNode node) {
				super(node);
			}

			private RequestSelectionValuesEx _requestSelectionValuesEx =
					(RequestSelectionValuesEx) addCsNode(new RequestSelectionValuesEx());

			public RequestSelectionValuesEx getRequestSelectionValuesEx() {
				return _requestSelectionValuesEx;
			}

			public void setRequestSelectionValuesEx(RequestSelectionValuesEx value) {
				_requestSelectionValuesEx = value;
			}

			public static class RequestSelectionValuesEx extends de.melletor.camstar.dto.base.CsNode {
				public RequestSelectionValuesEx() {
					super("__requestSelectionValuesEx");
				}

				public RequestSelectionValuesEx(de.melletor.camstar.dto.base.CsNode node) {
					super(node);
				}

				private QueryParameters _queryParameters =
						(QueryParameters) addCsNodeList(new QueryParameters());

				public QueryParameters getQueryParameters() {
					return _queryParameters;
				}

				/**
				 * Same as the QueryParameters list under LossReason: it writes the element
				 * "__queryParameters", and on parsing creates one "__parameter" item per child
				 * element, appended to any existing items.
				 */
				public static class QueryParameters implements CsSerializeable {
					private java.util.List<QueryParametersItem> _queryParametersItems =
							new java.util.ArrayList<QueryParametersItem>();

					public java.util.Iterator<QueryParametersItem> getQueryParametersItems() {
						return _queryParametersItems.iterator();
					}

					public QueryParametersItem addQueryParametersItem() {
						QueryParametersItem item = new QueryParametersItem();
						_queryParametersItems.add(item);
						return item;
					}

					public String getElementId() {
						return "__queryParameters";
					}

					public Element buildDom(Document xmlDoc, Element parentNode) {
						Element thisNode = xmlDoc.createElement(getElementId());
						parentNode.appendChild(thisNode);
						java.util.Iterator<QueryParametersItem> listIterator = getQueryParametersItems();
						while (listIterator.hasNext()) {
							listIterator.next().buildDom(xmlDoc, thisNode);
						}
						return thisNode;
					}

					/**
					 * Expects the "__queryParameters" element itself and skips non-element
					 * children, as in the LossReason copy.
					 */
					public void parseDom(Element parentNode) {
						NodeList childNodes = parentNode.getChildNodes();
						int length = childNodes.getLength();
						for (int index = 0; index < length; index++) {
							org.w3c.dom.Node item = childNodes.item(index);
							if (item instanceof Element) {
								addQueryParametersItem().parseDom((Element) item);
							}
						}
					}

					public static class QueryParametersItem extends de.melletor.camstar.dto.base.CsNode {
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

		/**
		 * Registered as a list child when ResponseData is constructed, so the getter returns a
		 * list, possibly empty, without any initialization call.
		 */
		private CurrentDetails _currentDetails = (CurrentDetails) addCsNodeList(new CurrentDetails());

		public CurrentDetails getCurrentDetails() {
			return _currentDetails;
		}

		/**
		 * Writes a "CurrentDetails" element containing one "__listItem" per item in insertion
		 * order. Its parseDom expects that element itself and appends one item per child element.
		 */
		public static class CurrentDetails implements CsSerializeable {
			private java.util.List<CurrentDetailsItem> _currentDetailsItems =
					new java.util.ArrayList<CurrentDetailsItem>();

			public java.util.Iterator<CurrentDetailsItem> getCurrentDetailsItems() {
				return _currentDetailsItems.iterator();
			}

			public CurrentDetailsItem addCurrentDetailsItem() {
				CurrentDetailsItem item = new CurrentDetailsItem();
				_currentDetailsItems.add(item);
				return item;
			}

			public String getElementId() {
				return "CurrentDetails";
			}

			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				java.util.Iterator<CurrentDetailsItem> listIterator = getCurrentDetailsItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			/**
			 * Items are appended, not replaced; for example, an element with three "__listItem"
			 * children added to a list already holding one item leaves four.
			 */
			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for (int index = 0; index < length; index++) {
					org.w3c.dom.Node item = childNodes.item(index);
					if (item instanceof Element) {
						addCurrentDetailsItem().parseDom((Element) item);
					}
				}
			}

			/**
			 * One reject detail entry. All its values are String parameters, and a Parent child
			 * node is registered with it at construction.
			 */
			public static class CurrentDetailsItem extends de.melletor.camstar.dto.base.CsNode {
				public CurrentDetailsItem() {
					super("__listItem");
				}

				/**
				 * LossReason and RejectCategory are bound with initNameChildParameter, while the
				 * other fields of this item use initChildParameter.
				 */
				private CsParameter _lossReason = initNameChildParameter("LossReason", false);

				public String getLossReason() {
					return _lossReason.getValue();
				}

				public void setLossReason(String value) {
					_lossReason.setValue(value);
				}

				private CsParameter _rejectCategory = initNameChildParameter("RejectCategory", false);

				public String getRejectCategory() {
					return _rejectCategory.getValue();
				}

				public void setRejectCategory(String value) {
					_rejectCategory.setValue(value);
				}

				/**
				 * The entry's own id; the Parent child below carries a parameter with the same
				 * name "__Id".
				 */
				private CsParameter _id = initChildParameter("__Id", false);

				public String getId() {
					return _id.getValue();
				}

				public void setId(String value) {
					_id.setValue(value);
				}

				private CsParameter _bonusBackRejectQty =
						initChildParameter("BonusBackRejectQty", false);

				public String getBonusBackRejectQty() {
					return _bonusBackRejectQty.getValue();
				}

				public void setBonusBackRejectQty(String value) {
					_bonusBackRejectQty.setValue(value);
				}

				private CsParameter _defectQty = initChildParameter("DefectQty", false);

				public String getDefectQty() {
					return _defectQty.getValue();
				}

				public void setDefectQty(String value) {
					_defectQty.setValue(value);
				}

				private CsParameter _invalidRejectQty =
						initChildParameter("InvalidRejectQty", false);

				public String getInvalidRejectQty() {
					return _invalidRejectQty.getValue();
				}

				public void setInvalidRejectQty(String value) {
					_invalidRejectQty.setValue(value);
				}

				private CsParameter _rejectCause = initChildParameter("RejectCause", false);

				public String getRejectCause() {
					return _rejectCause.getValue();
				}

				public void setRejectCause(String value) {
					_rejectCause.setValue(value);
				}

				private CsParameter _rejectComment = initChildParameter("RejectComment", false);

				public String getRejectComment() {
					return _rejectComment.getValue();
				}

				public void setRejectComment(String value) {
					_rejectComment.setValue(value);
				}

				private CsParameter _rejectQty = initChildParameter("RejectQty", false);

				public String getRejectQty() {
					return _rejectQty.getValue();
				}

				public void setRejectQty(String value) {
					_rejectQty.setValue(value);
				}

				private CsParameter _rejectWholeSubProduct =
						initChildParameter("RejectWholeSubProduct", false);

				public String getRejectWholeSubProduct() {
					return _rejectWholeSubProduct.getValue();
				}

				public void setRejectWholeSubProduct(String value) {
					_rejectWholeSubProduct.setValue(value);
				}

				private CsParameter _subProduct = initChildParameter("SubProduct", false);

				public String getSubProduct() {
					return _subProduct.getValue();
				}

				public void setSubProduct(String value) {
					_subProduct.setValue(value);
				}

				private CsParameter _unidentifiableRejectQty =
						initChildParameter("UnidentifiableRejectQty", false);

				public String getUnidentifiableRejectQty() {
					return _unidentifiableRejectQty.getValue();
				}

				public void setUnidentifiableRejectQty(String value) {
					_unidentifiableRejectQty.setValue(value);
				}

				private CsParameter _validRejectQty = initChildParameter("ValidRejectQty", false);

				public String getValidRejectQty() {
					return _validRejectQty.getValue();
				}

				public void setValidRejectQty(String value) {
					_validRejectQty.setValue(value);
				}

				private CsParameter _waferRejectsQty = initChildParameter("WaferRejectsQty", false);

				public String getWaferRejectsQty() {
					return _waferRejectsQty.getValue();
				}

				public void setWaferRejectsQty(String value) {
					_waferRejectsQty.setValue(value);
				}

				private CsParameter _waferRejectsType = initChildParameter("WaferRejectsType", false);

				public String getWaferRejectsType() {
					return _waferRejectsType.getValue();
				}

				public void setWaferRejectsType(String value) {
					_waferRejectsType.setValue(value);
				}

				private CsParameter _waferRejectsXLocation =
						initChildParameter("WaferRejectsXLocation", false);

				public String getWaferRejectsXLocation() {
					return _waferRejectsXLocation.getValue();
				}

				public void setWaferRejectsXLocation(String value) {
					_waferRejectsXLocation.setValue(value);
				}

				private CsParameter _waferRejectsYLocation =
						initChildParameter("WaferRejectsYLocation", false);

				public String getWaferRejectsYLocation() {
					return _waferRejectsYLocation.getValue();
				}

				public void setWaferRejectsYLocation(String value) {
					_waferRejectsYLocation.setValue(value);
				}

				private CsParameter _waferRejectsZLocation =
						initChildParameter("WaferRejectsZLocation", false);

				public String getWaferRejectsZLocation() {
					return _waferRejectsZLocation.getValue();
				}

				public void setWaferRejectsZLocation(String value) {
					_waferRejectsZLocation.setValue(value);
				}

				private CsParameter _waferScribeNumber =
						initChildParameter("WaferScribeNumber", false);

				public String getWaferScribeNumber() {
					return _waferScribeNumber.getValue();
				}

				public void setWaferScribeNumber(String value) {
					_waferScribeNumber.setValue(value);
				}

				private CsParameter _yieldOffWafer = initChildParameter("YieldOffWafer", false);

				public String getYieldOffWafer() {
					return _yieldOffWafer.getValue();
				}

				public void setYieldOffWafer(String value) {
					_yieldOffWafer.setValue(value);
				}

				/**
				 * Created and registered when the item is constructed; setParent afterwards only
				 * swaps the reference that getParent returns.
				 */
				private Parent _parent = (Parent) addCsNode(new Parent());

				public Parent getParent() {
					return _parent;
				}

				public void setParent(Parent value) {
					_parent = value;
				}

				/**
				 * Node named "__parent" carrying a single "__Id" parameter.
				 */
				public static class Parent extends de.melletor.camstar.dto.base.CsNode {
					public Parent() {
						super("__parent");
					}

					public Parent(de.melletor.camstar.dto.base.CsNode node) {
						super(node);
					}

					private CsParameter _id = initChildParameter("__Id", false);

					public String getId() {
						return _id.getValue();
					}

					public void setId(String value) {
						_id.setValue(value);
					}
				}
			}
		}

		/**
		 * List of name/id pairs, with the same list mechanics as CurrentDetails, under the element
		 * "EquipmentSelection".
		 */
		private EquipmentSelection _equipmentSelection =
				(EquipmentSelection) addCsNodeList(new EquipmentSelection());

		public EquipmentSelection getEquipmentSelection() {
			return _equipmentSelection;
		}

		public static class EquipmentSelection implements CsSerializeable {
			private java.util.List<EquipmentSelectionItem> _equipmentSelectionItems =
					new java.util.ArrayList<EquipmentSelectionItem>();

			public java.util.Iterator<EquipmentSelectionItem> getEquipmentSelectionItems() {
				return _equipmentSelectionItems.iterator();
			}

			public EquipmentSelectionItem addEquipmentSelectionItem() {
				EquipmentSelectionItem item = new EquipmentSelectionItem();
				_equipmentSelectionItems.add(item);
				return item;
			}

			public String getElementId() {
				return "EquipmentSelection";
			}

			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				java.util.Iterator<EquipmentSelectionItem> listIterator = getEquipmentSelectionItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			/**
			 * Like the other lists, it takes the "EquipmentSelection" element itself and adds an
			 * item for each child element.
			 */
			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for (int index = 0; index < length; index++) {
					org.w3c.dom.Node item = childNodes.item(index);
					if (item instanceof Element) {
						addEquipmentSelectionItem().parseDom((Element) item);
					}
				}
			}

			public static class EquipmentSelectionItem extends de.melletor.camstar.dto.base.CsNode {
				public EquipmentSelectionItem() {
					super("__listItem");
				}

				private CsParameter _name = initChildParameter("__name", false);

				public String getName() {
					return _name.getValue();
				}

				public void setName(String value) {
					_name.setValue(value);
				}

				private CsParameter _id = initChildParameter("__Id", false);

				public String getId() {
					return _id.getValue();
				}

				public void setId(String value) {
					_id.setValue(value);
				}
			}
		}

		/**
		 * List of name/id pairs under the element "ProcessTypeSelection"; it is built and parsed
		 * exactly like EquipmentSelection.
		 */
		private ProcessTypeSelection _processTypeSelection =
				(ProcessTypeSelection) addCsNodeList(new ProcessTypeSelection());

		public ProcessTypeSelection getProcessTypeSelection() {
			return _processTypeSelection;
		}

		public static class ProcessTypeSelection implements CsSerializeable {
			private java.util.List<ProcessTypeSelectionItem> _processTypeSelectionItems =
					new java.util.ArrayList<ProcessTypeSelectionItem>();

			public java.util.Iterator<ProcessTypeSelectionItem> getProcessTypeSelectionItems() {
				return _processTypeSelectionItems.iterator();
			}

			public ProcessTypeSelectionItem addProcessTypeSelectionItem() {
				ProcessTypeSelectionItem item = new ProcessTypeSelectionItem();
				_processTypeSelectionItems.add(item);
				return item;
			}

			public String getElementId() {
				return "ProcessTypeSelection";
			}

			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				java.util.Iterator<ProcessTypeSelectionItem> listIterator =
						getProcessTypeSelectionItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for (int index = 0; index < length; index++) {
					org.w3c.dom.Node item = childNodes.item(index);
					if (item instanceof Element) {
						addProcessTypeSelectionItem().parseDom((Element) item);
					}
				}
			}

			public static class ProcessTypeSelectionItem extends de.melletor.camstar.dto.base.CsNode {
				public ProcessTypeSelectionItem() {
					super("__listItem");
				}

				private CsParameter _name = initChildParameter("__name", false);

				public String getName() {
					return _name.getValue();
				}

				public void setName(String value) {
					_name.setValue(value);
				}

				private CsParameter _id = initChildParameter("__Id", false);

				public String getId() {
					return _id.getValue();
				}

				public void setId(String value) {
					_id.setValue(value);
				}
			}
		}

		/**
		 * List under the element "WafersDetailsSelection"; each item holds an id, a
		 * WaferScribeNumber and a Parent node.
		 */
		private WafersDetailsSelection _wafersDetailsSelection =
				(WafersDetailsSelection) addCsNodeList(new WafersDetailsSelection());

		public WafersDetailsSelection getWafersDetailsSelection() {
			return _wafersDetailsSelection;
		}

		public static class WafersDetailsSelection implements CsSerializeable {
			private java.util.List<WafersDetailsSelectionItem> _wafersDetailsSelectionItems =
					new java.util.ArrayList<WafersDetailsSelectionItem>();

			public java.util.Iterator<WafersDetailsSelectionItem> getWafersDetailsSelectionItems() {
				return _wafersDetailsSelectionItems.iterator();
			}

			public WafersDetailsSelectionItem addWafersDetailsSelectionItem() {
				WafersDetailsSelectionItem item = new WafersDetailsSelectionItem();
				_wafersDetailsSelectionItems.add(item);
				return item;
			}

			public String getElementId() {
				return "WafersDetailsSelection";
			}

			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				java.util.Iterator<WafersDetailsSelectionItem> listIterator =
						getWafersDetailsSelectionItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for (int index = 0; index < length; index++) {
					org.w3c.dom.Node item = childNodes.item(index);
					if (item instanceof Element) {
						addWafersDetailsSelectionItem().parseDom((Element) item);
					}
				}
			}

			/**
			 * Written as "__listItem". The Parent child is registered at construction, after the
			 * two parameters, following field declaration order.
			 */
			public static class WafersDetailsSelectionItem extends de.melletor.camstar.dto.base.CsNode {
				public WafersDetailsSelectionItem() {
					super("__listItem");
				}

				private CsParameter _id = initChildParameter("__Id", false);

				public String getId() {
					return _id.getValue();
				}

				public void setId(String value) {
					_id.setValue(value);
				}

				private CsParameter _waferScribeNumber =
						initChildParameter("WaferScribeNumber", false);

				public String getWaferScribeNumber() {
					return _waferScribeNumber.getValue();
				}

				public void setWaferScribeNumber(String value) {
					_waferScribeNumber.setValue(value);
				}

				private Parent _parent = (Parent) addCsNode(new Parent());

				public Parent getParent() {
					return _parent;
				}

				public void setParent(Parent value) {
					_parent = value;
				}

				/**
				 * Unlike the Parent under CurrentDetailsItem, this one declares no parameters, so
				 * it registers only its "__parent" node.
				 */
				public static class Parent extends de.melletor.camstar.dto.base.CsNode {
					public Parent() {
						super("__parent");
					}

					public Parent(de.melletor.camstar.dto.base.CsNode node) {
						super(node);
					}
				}
			}
		}
	}

	/**
	 * Reads the current exception data before setException so it can tell a first setting from a
	 * later one. Only when the previous value was null is the returned object added as a child of
	 * the response data node; on later calls this method adds no further node. Declared final, so
	 * subclasses cannot change this order.
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description) {
		CsExceptionData origExceptionData = this.getExceptionData();
		CsExceptionData exceptionData = this.setException(errorCode, description);
		if (origExceptionData == null) {
			this.getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	/**
	 * Passes the element name "__service" to CsResponse; by the time setServiceType runs, the
	 * field initializers have already registered the ResponseData child.
	 */
	public LotRejectsInProcessResponseDto() {
		super("__service");
		setServiceType("LotRejectsInProcess");
	}

	/**
	 * Starts serialization at the document's root element, so xmlDoc must already have one;
	 * getDocumentElement returns null for a document without a root, and that null would be passed
	 * on to the inherited buildDom.
	 */
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Parses from the document's root element through the inherited parseDom(Element); it has the
	 * same precondition that the document has a root element.
	 */
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
