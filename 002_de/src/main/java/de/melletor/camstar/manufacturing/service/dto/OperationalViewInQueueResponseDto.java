/*
 * Models the reply as a CsNode tree. ResponseData holds a CompletionMsg and a Container whose
 * SelectionValuesEx carries two lists: a header of column descriptions (each a name, a FieldType
 * and a Label) and a set of rows with fixed string fields. As in the request, every node builds
 * and registers its children in field initializers, so the full tree exists before any parsing.
 * The two list classes implement CsSerializeable and write and read their own elements.
 * setExceptionData adds exception data under ResponseData once, and setResponseData swaps the
 * registered node along with the field.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class OperationalViewInQueueResponseDto extends CsResponse {

	/**
	 * In this file, setResponseData is the only setter that touches registered children; every
	 * other node setter changes only its field.
	 */
	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

	public ResponseData getResponseData() {
		return _responseData;
	}

	/**
	 * The current child is removed first, by the name the no-arg ResponseData constructor passes
	 * to super, and then value is registered; the field holds what addCsNode returns, not value
	 * directly.
	 */
	public void setResponseData(ResponseData value) {
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}

	/**
	 * CompletionMsg is registered before Container because field initializers run in declaration
	 * order after super("__responseData").
	 */
	public static class ResponseData extends CsNode {

		public ResponseData() {
			super("__responseData");
		}

		public ResponseData(CsNode node) {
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

		/**
		 * No child is removed or added here; only the field reference changes.
		 */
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

			private SelectionValuesEx _selectionValuesEx = (SelectionValuesEx) addCsNode(new SelectionValuesEx());

			public SelectionValuesEx getSelectionValuesEx() {
				return _selectionValuesEx;
			}

			public void setSelectionValuesEx(SelectionValuesEx value) {
				_selectionValuesEx = value;
			}

			/**
			 * The header list is registered before the row list, following field order.
			 */
			public static class SelectionValuesEx extends CsNode {

				public SelectionValuesEx() {
					super("__selectionValuesEx");
				}

				public SelectionValuesEx(CsNode node) {
					super(node);
				}

				/**
				 * RecordSetHeader is a CsSerializeable list holder added through addCsNodeList; it
				 * has no setter, so this instance stays for the node's lifetime.
				 */
				private RecordSetHeader _recordSetHeader = (RecordSetHeader) addCsNodeList(new RecordSetHeader());

				public RecordSetHeader getRecordSetHeader() {
					return _recordSetHeader;
				}

				public static class RecordSetHeader implements CsSerializeable {

					private List<RecordSetHeaderItem> _recordSetHeaderItems = new ArrayList<RecordSetHeaderItem>();

					/**
					 * Walks the live list; adding items while iterating makes next() throw
					 * ConcurrentModificationException.
					 */
					public Iterator<RecordSetHeaderItem> getRecordSetHeaderItems() {
						return _recordSetHeaderItems.iterator();
					}

					/**
					 * Returns the appended item for the caller to fill; buildDom writes items in
					 * the order they were added.
					 */
					public RecordSetHeaderItem addRecordSetHeaderItem() {
						RecordSetHeaderItem item = new RecordSetHeaderItem();
						_recordSetHeaderItems.add(item);
						return item;
					}

					public String getElementId() {
						return "__recordSetHeader";
					}

					/**
					 * The __recordSetHeader element is emitted even with no items, and each item
					 * builds its own child under it.
					 */
					public Element buildDom(Document xmlDoc, Element parentNode) {
						Element thisNode = xmlDoc.createElement(getElementId());
						parentNode.appendChild(thisNode);
						final Iterator<RecordSetHeaderItem> listIterator = getRecordSetHeaderItems();
						while (listIterator.hasNext()) {
							final RecordSetHeaderItem listItem = listIterator.next();
							listItem.buildDom(xmlDoc, thisNode);
						}
						return thisNode;
					}

					/**
					 * parentNode must be the __recordSetHeader element itself, since each of its
					 * child elements becomes a column; names are not checked, and parsed items are
					 * added after any existing ones.
					 */
					public void parseDom(Element parentNode) {
						NodeList childNodes = parentNode.getChildNodes();
						int length = childNodes.getLength();
						for (int index = 0; index < length; index++) {
							Node item = childNodes.item(index);
							if (item instanceof Element) {
								Element itemElem = (Element) item;
								RecordSetHeaderItem listItem = addRecordSetHeaderItem();
								listItem.parseDom(itemElem);
							}
						}
					}

					/**
					 * Each column registers its __name parameter, then a FieldType node, then a
					 * Label node, in that order.
					 */
					public static class RecordSetHeaderItem extends CsNode {

						public RecordSetHeaderItem() {
							super("__column");
						}

						private CsParameter _name = initChildParameter("__name", false);

						public String getName() {
							return _name.getValue();
						}

						public void setName(String value) {
							_name.setValue(value);
						}

						private FieldType _fieldType = (FieldType) addCsNode(new FieldType());

						public FieldType getFieldType() {
							return _fieldType;
						}

						public void setFieldType(FieldType value) {
							_fieldType = value;
						}

						/**
						 * All four type parameters, __isList included, are kept as strings;
						 * nothing here turns them into enums or booleans.
						 */
						public static class FieldType extends CsNode {

							public FieldType() {
								super("__fieldType");
							}

							public FieldType(CsNode node) {
								super(node);
							}

							private CsParameter _genericType = initChildParameter("__genericType", false);

							public String getGenericType() {
								return _genericType.getValue();
							}

							public void setGenericType(String value) {
								_genericType.setValue(value);
							}

							private CsParameter _specificType = initChildParameter("__specificType", false);

							public String getSpecificType() {
								return _specificType.getValue();
							}

							public void setSpecificType(String value) {
								_specificType.setValue(value);
							}

							private CsParameter _referenceType = initChildParameter("__referenceType", false);

							public String getReferenceType() {
								return _referenceType.getValue();
							}

							public void setReferenceType(String value) {
								_referenceType.setValue(value);
							}

							private CsParameter _isList = initChildParameter("__isList", false);

							public String getIsList() {
								return _isList.getValue();
							}

							public void setIsList(String value) {
								_isList.setValue(value);
							}

						}

						private Label _label = (Label) addCsNode(new Label());

						public Label getLabel() {
							return _label;
						}

						public void setLabel(Label value) {
							_label = value;
						}

						public static class Label extends CsNode {

							public Label() {
								super("__label");
							}

							public Label(CsNode node) {
								super(node);
							}

							/**
							 * The parameter name is "__Id", with a capital I, unlike the
							 * lower-case "__name" beside it; XML element names are case-sensitive.
							 */
							private CsParameter _id = initChildParameter("__Id", false);

							public String getId() {
								return _id.getValue();
							}

							public void setId(String value) {
								_id.setValue(value);
							}

							private CsParameter _name = initChildParameter("__name", false);

							public String getName() {
								return _name.getValue();
							}

							public void setName(String value) {
								_name.setValue(value);
							}

							private CsParameter _defaultValue = initChildParameter("__defaultValue", false);

							public String getDefaultValue() {
								return _defaultValue.getValue();
							}

							public void setDefaultValue(String value) {
								_defaultValue.setValue(value);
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

				/**
				 * Registered after RecordSetHeader, following field order; like the header, it has
				 * no setter.
				 */
				private RecordSet _recordSet = (RecordSet) addCsNodeList(new RecordSet());

				public RecordSet getRecordSet() {
					return _recordSet;
				}

				public static class RecordSet implements CsSerializeable {

					private List<RecordSetItem> _recordSetItems = new ArrayList<RecordSetItem>();

					/**
					 * Iterates the live row list; structural changes during iteration make next()
					 * throw ConcurrentModificationException.
					 */
					public Iterator<RecordSetItem> getRecordSetItems() {
						return _recordSetItems.iterator();
					}

					/**
					 * Rows are appended at the end and serialised in that order by buildDom.
					 */
					public RecordSetItem addRecordSetItem() {
						RecordSetItem item = new RecordSetItem();
						_recordSetItems.add(item);
						return item;
					}

					public String getElementId() {
						return "__recordSet";
					}

					/**
					 * The __recordSet element is always created, so an empty result still yields
					 * an empty element.
					 */
					public Element buildDom(Document xmlDoc, Element parentNode) {
						Element thisNode = xmlDoc.createElement(getElementId());
						parentNode.appendChild(thisNode);
						final Iterator<RecordSetItem> listIterator = getRecordSetItems();
						while (listIterator.hasNext()) {
							final RecordSetItem listItem = listIterator.next();
							listItem.buildDom(xmlDoc, thisNode);
						}
						return thisNode;
					}

					/**
					 * For a __recordSet element holding whitespace, __row, whitespace, __row,
					 * whitespace, getChildNodes has length 5, and the instanceof check gives
					 * exactly two RecordSetItem entries; rows are added after any already held.
					 */
					public void parseDom(Element parentNode) {
						NodeList childNodes = parentNode.getChildNodes();
						int length = childNodes.getLength();
						for (int index = 0; index < length; index++) {
							Node item = childNodes.item(index);
							if (item instanceof Element) {
								Element itemElem = (Element) item;
								RecordSetItem listItem = addRecordSetItem();
								listItem.parseDom(itemElem);
							}
						}
					}

					/**
					 * Every row field is a String parameter, including quantities, dates, flags
					 * and counts, so no type conversion happens here; the names have no
					 * double-underscore prefix, unlike the structural elements.
					 */
					public static class RecordSetItem extends CsNode {

						public RecordSetItem() {
							super("__row");
						}

						private CsParameter _instanceId = initChildParameter("InstanceId", false);

						public String getInstanceId() {
							return _instanceId.getValue();
						}

						public void setInstanceId(String value) {
							_instanceId.setValue(value);
						}

						/**
						 * A plain string value on the row, separate from the nested Container node
						 * class above.
						 */
						private CsParameter _container = initChildParameter("Container", false);

						public String getContainer() {
							return _container.getValue();
						}

						public void setContainer(String value) {
							_container.setValue(value);
						}

						private CsParameter _level = initChildParameter("Level", false);

						public String getLevel() {
							return _level.getValue();
						}

						public void setLevel(String value) {
							_level.setValue(value);
						}

						private CsParameter _carrier = initChildParameter("Carrier", false);

						public String getCarrier() {
							return _carrier.getValue();
						}

						public void setCarrier(String value) {
							_carrier.setValue(value);
						}

						private CsParameter _carrierName = initChildParameter("CarrierName", false);

						public String getCarrierName() {
							return _carrierName.getValue();
						}

						public void setCarrierName(String value) {
							_carrierName.setValue(value);
						}

						private CsParameter _step = initChildParameter("Step", false);

						public String getStep() {
							return _step.getValue();
						}

						public void setStep(String value) {
							_step.setValue(value);
						}

						private CsParameter _priority = initChildParameter("Priority", false);

						public String getPriority() {
							return _priority.getValue();
						}

						public void setPriority(String value) {
							_priority.setValue(value);
						}

						private CsParameter _product = initChildParameter("Product", false);

						public String getProduct() {
							return _product.getValue();
						}

						public void setProduct(String value) {
							_product.setValue(value);
						}

						private CsParameter _revision = initChildParameter("Revision", false);

						public String getRevision() {
							return _revision.getValue();
						}

						public void setRevision(String value) {
							_revision.setValue(value);
						}

						private CsParameter _productDescription = initChildParameter("ProductDescription", false);

						public String getProductDescription() {
							return _productDescription.getValue();
						}

						public void setProductDescription(String value) {
							_productDescription.setValue(value);
						}

						/**
						 * Held as text, so a value such as "12.5" is stored and returned
						 * unchanged.
						 */
						private CsParameter _qty = initChildParameter("Qty", false);

						public String getQty() {
							return _qty.getValue();
						}

						public void setQty(String value) {
							_qty.setValue(value);
						}

						private CsParameter _status = initChildParameter("Status", false);

						public String getStatus() {
							return _status.getValue();
						}

						public void setStatus(String value) {
							_status.setValue(value);
						}

						private CsParameter _operation = initChildParameter("Operation", false);

						public String getOperation() {
							return _operation.getValue();
						}

						public void setOperation(String value) {
							_operation.setValue(value);
						}

						private CsParameter _mfgOrder = initChildParameter("MfgOrder", false);

						public String getMfgOrder() {
							return _mfgOrder.getValue();
						}

						public void setMfgOrder(String value) {
							_mfgOrder.setValue(value);
						}

						private CsParameter _uOM = initChildParameter("UOM", false);

						public String getUOM() {
							return _uOM.getValue();
						}

						public void setUOM(String value) {
							_uOM.setValue(value);
						}

						/**
						 * Dates are held as strings; no format is enforced here.
						 */
						private CsParameter _dueDate = initChildParameter("DueDate", false);

						public String getDueDate() {
							return _dueDate.getValue();
						}

						public void setDueDate(String value) {
							_dueDate.setValue(value);
						}

						private CsParameter _originalStartDate = initChildParameter("OriginalStartDate", false);

						public String getOriginalStartDate() {
							return _originalStartDate.getValue();
						}

						public void setOriginalStartDate(String value) {
							_originalStartDate.setValue(value);
						}

						/**
						 * A string flag; callers compare the text rather than a boolean.
						 */
						private CsParameter _isOnHold = initChildParameter("IsOnHold", false);

						public String getIsOnHold() {
							return _isOnHold.getValue();
						}

						public void setIsOnHold(String value) {
							_isOnHold.setValue(value);
						}

						private CsParameter _holdReason = initChildParameter("HoldReason", false);

						public String getHoldReason() {
							return _holdReason.getValue();
						}

						public void setHoldReason(String value) {
							_holdReason.setValue(value);
						}

						private CsParameter _ownerName = initChildParameter("OwnerName", false);

						public String getOwnerName() {
							return _ownerName.getValue();
						}

						public void setOwnerName(String value) {
							_ownerName.setValue(value);
						}

						private CsParameter _processTimerName = initChildParameter("ProcessTimerName", false);

						public String getProcessTimerName() {
							return _processTimerName.getValue();
						}

						public void setProcessTimerName(String value) {
							_processTimerName.setValue(value);
						}

						private CsParameter _processTimerRevision = initChildParameter("ProcessTimerRevision", false);

						public String getProcessTimerRevision() {
							return _processTimerRevision.getValue();
						}

						public void setProcessTimerRevision(String value) {
							_processTimerRevision.setValue(value);
						}

						/**
						 * The GMT timestamps and the matching color strings come in min and max
						 * groups, all stored as plain strings.
						 */
						private CsParameter _startTimeGMT = initChildParameter("StartTimeGMT", false);

						public String getStartTimeGMT() {
							return _startTimeGMT.getValue();
						}

						public void setStartTimeGMT(String value) {
							_startTimeGMT.setValue(value);
						}

						private CsParameter _minEndWarningTimeGMT = initChildParameter("MinEndWarningTimeGMT", false);

						public String getMinEndWarningTimeGMT() {
							return _minEndWarningTimeGMT.getValue();
						}

						public void setMinEndWarningTimeGMT(String value) {
							_minEndWarningTimeGMT.setValue(value);
						}

						private CsParameter _minWarningTimeColor = initChildParameter("MinWarningTimeColor", false);

						public String getMinWarningTimeColor() {
							return _minWarningTimeColor.getValue();
						}

						public void setMinWarningTimeColor(String value) {
							_minWarningTimeColor.setValue(value);
						}

						private CsParameter _minEndTimeGMT = initChildParameter("MinEndTimeGMT", false);

						public String getMinEndTimeGMT() {
							return _minEndTimeGMT.getValue();
						}

						public void setMinEndTimeGMT(String value) {
							_minEndTimeGMT.setValue(value);
						}

						private CsParameter _minTimeColor = initChildParameter("MinTimeColor", false);

						public String getMinTimeColor() {
							return _minTimeColor.getValue();
						}

						public void setMinTimeColor(String value) {
							_minTimeColor.setValue(value);
						}

						private CsParameter _maxEndWarningTimeGMT = initChildParameter("MaxEndWarningTimeGMT", false);

						public String getMaxEndWarningTimeGMT() {
							return _maxEndWarningTimeGMT.getValue();
						}

						public void setMaxEndWarningTimeGMT(String value) {
							_maxEndWarningTimeGMT.setValue(value);
						}

						private CsParameter _maxWarningTimeColor = initChildParameter("MaxWarningTimeColor", false);

						public String getMaxWarningTimeColor() {
							return _maxWarningTimeColor.getValue();
						}

						public void setMaxWarningTimeColor(String value) {
							_maxWarningTimeColor.setValue(value);
						}

						private CsParameter _maxEndTimeGMT = initChildParameter("MaxEndTimeGMT", false);

						public String getMaxEndTimeGMT() {
							return _maxEndTimeGMT.getValue();
						}

						public void setMaxEndTimeGMT(String value) {
							_maxEndTimeGMT.setValue(value);
						}

						private CsParameter _maxTimeColor = initChildParameter("MaxTimeColor", false);

						public String getMaxTimeColor() {
							return _maxTimeColor.getValue();
						}

						public void setMaxTimeColor(String value) {
							_maxTimeColor.setValue(value);
						}

						/**
						 * Counts are strings as well; any numeric use needs the caller to parse
						 * them.
						 */
						private CsParameter _timersCount = initChildParameter("TimersCount", false);

						public String getTimersCount() {
							return _timersCount.getValue();
						}

						public void setTimersCount(String value) {
							_timersCount.setValue(value);
						}

					}

				}

			}

		}

	}

	/**
	 * On the first call getExceptionData returns null, so the node from setException is added
	 * under ResponseData. On a later call the earlier value is non-null, and the result is
	 * returned without being added again. The method is final so subclasses cannot change this.
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description) {
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null) {
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	/**
	 * The ResponseData tree is built by the field initializer after super("__service") and before
	 * setServiceType("MoveIn"), the same service type the request sets.
	 */
	public OperationalViewInQueueResponseDto() {
		super("__service");
		setServiceType("MoveIn");
	}

	/**
	 * Requires a document that already has a root element; getDocumentElement returns null
	 * otherwise.
	 */
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * The root element itself, not one of its children, goes to the inherited parseDom.
	 */
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
