/*
 * Holds the reply of the LotModifyAttrs service as a tree of CsNode objects and converts it to and
 * from a W3C DOM document. The root is built with node name "__service" and service type
 * "LotModifyAttrs". It carries one response-data node, which holds three string parameters and a
 * list of attribute-detail items. Each item holds string parameters plus nested Parent and
 * ValidValues nodes. buildDom(Document) and parseDom(Document) start at the document's root
 * element and hand over to the inherited two-argument and element forms. The list class does its
 * own DOM work: it writes one child element per item and reads one item per child element.
 */
package de.melletor.camstar.semisuite.service.dto;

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

/**
 * Base Response Object - LotModifyAttrs
 */
public abstract class LotModifyAttrsResponseDto extends CsResponse {

	/** ResponseData */
	private ResponseData _responseData = addCsNode(new ResponseData()); // NOPMD

	/**
	 * Returns whatever addCsNode returned when the field was initialised, or when setResponseData
	 * last ran.
	 */
	public ResponseData getResponseData() {
		return _responseData;
	}

	/**
	 * Removal comes first and uses the fixed name "__responseData", which is the name the
	 * no-argument ResponseData constructor gives. The field then keeps what addCsNode returns, not
	 * necessarily the argument itself.
	 */
	public void setResponseData(ResponseData value) {
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}

	////////////////////////////////////////////////////////////////////////////
	// Create ResponseData object.
	////////////////////////////////////////////////////////////////////////////
	public static class ResponseData extends CsNode {

		/**
		 * Fixed node name that setResponseData removes by.
		 */
		public ResponseData() { 
			super("__responseData"); // NOPMD
		}

		/**
		 * Hands a parent node to CsNode instead of a name.
		 */
		public ResponseData(CsNode parent) {
			super(parent);
		}

		/** CompletionMsg */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false); // NOPMD

		/**
		 * The four fields of ResponseData are initialised in declaration order, after the CsNode
		 * constructor runs. So the three parameters are set up before the item list is passed to
		 * addCsNodeList.
		 */
		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

		/** ACEMessage */
		private CsParameter _aCEMessage = initChildParameter("ACEMessage", false); // NOPMD

		public String getACEMessage() {
			return _aCEMessage.getValue();
		}

		public void setACEMessage(String value) {
			_aCEMessage.setValue(value);
		}

		/** ACEStatus */
		private CsParameter _aCEStatus = initChildParameter("ACEStatus", false); // NOPMD

		public String getACEStatus() {
			return _aCEStatus.getValue();
		}

		public void setACEStatus(String value) {
			_aCEStatus.setValue(value);
		}

		/** ServiceAttrsDetailsSelection - a List of Items */
		private ServiceAttrsDetailsSelection _serviceAttrsDetailsSelection = addCsNodeList(new ServiceAttrsDetailsSelection()); // NOPMD

		/**
		 * Returns the single list object created at field initialisation. There is no setter, so
		 * items change only through this object.
		 */
		public ServiceAttrsDetailsSelection getServiceAttrsDetailsSelection() {
			return _serviceAttrsDetailsSelection;
		}

		////////////////////////////////////////////////////////////////////////////
		// Create ServiceAttrsDetailsSelection List and the
		// addServiceAttrsDetailsSelectionItem method to add an Item object.
		////////////////////////////////////////////////////////////////////////////
		public static class ServiceAttrsDetailsSelection implements CsSerializeable {

			/** the list of ServiceAttrsDetailsSelectionItem's */
			private List<ServiceAttrsDetailsSelectionItem> _serviceAttrsDetailsSelectionItems = new ArrayList<ServiceAttrsDetailsSelectionItem>(); // NOPMD

			/** get the Iterator for the ServiceAttrsDetailsSelectionItem's */
			public Iterator<ServiceAttrsDetailsSelectionItem> getServiceAttrsDetailsSelectionItems() {
				// The iterator runs over the live list, so removing through it changes what
				// buildDom writes. Adding items while iterating makes the next call to next()
				// throw ConcurrentModificationException.
				return _serviceAttrsDetailsSelectionItems.iterator();
			}

			/** Add a ServiceAttrsDetailsSelectionItem  Element */
			public ServiceAttrsDetailsSelectionItem addServiceAttrsDetailsSelectionItem() {
				// Creates an empty item, appends it at the end and returns it for the caller to
				// fill. List order is the order in which buildDom writes the items.
				ServiceAttrsDetailsSelectionItem item = new ServiceAttrsDetailsSelectionItem();
				_serviceAttrsDetailsSelectionItems.add(item);
				return item;
			}

			////////////////////////////////////////////////////////////////////////////
			// Implementations of the methods used by the CsSerializeable
			// interface.
			////////////////////////////////////////////////////////////////////////////

			/** get Element node Name */
			public String getElementId() {
				// Element name that buildDom uses for the list wrapper; parseDom does not check
				// it.
				return "ServiceAttrsDetailsSelection";
			}

			/** Build DOM node for this element */
			public Element buildDom(Document xmlDoc, Element parentNode) {
				// Build this node:
				Element thisNode = xmlDoc.createElement(getElementId());
				// The wrapper is attached to the parent before its children are built, and item
				// elements follow list order. With no items, an empty ServiceAttrsDetailsSelection
				// element is still written.
				parentNode.appendChild(thisNode);

				// Build a Element node for each ServiceAttrsDetailsSelectionItem:
				Iterator<ServiceAttrsDetailsSelectionItem> listIterator = getServiceAttrsDetailsSelectionItems();
				while (listIterator.hasNext()) {
					// Each item appends its own element under the wrapper through its inherited
					// two-argument buildDom.
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return (thisNode);
			}

			/** Parse DOM node */
			public void parseDom(Element parentNode) {

		        // Select child node for each ServiceAttrsDetailsSelectionItem in node
		        NodeList childNodes = parentNode.getChildNodes();
		        // The count is read once; the loop only reads the parent, so the count stays
		        // accurate.
		        int length = childNodes.getLength();
		        for (int i = 0; i < length; i++) {
		            // Only Element nodes are parsed; whitespace text nodes
		            // between the elements are skipped.
		            if (childNodes.item(i) instanceof Element) {
		                // Every element child becomes a new item whatever its tag name, appended
		                // after any items already in the list, so parsing the same node twice
		                // gives each item twice. Example: three item elements with whitespace
		                // before, between and after them make seven child nodes, of which only the
		                // three elements add items.
		                addServiceAttrsDetailsSelectionItem().parseDom((Element) childNodes.item(i));
                    }
		        }

			}

			////////////////////////////////////////////////////////////////////////////
			// Class to contain data for one item.
			////////////////////////////////////////////////////////////////////////////
			public static class ServiceAttrsDetailsSelectionItem extends CsNode {

				/**
				 * Each item uses the node name "__listItem" and, unlike the wafer items in the
				 * request class, sets no "__listItemAction" attribute.
				 */
				public ServiceAttrsDetailsSelectionItem() { 
					super("__listItem"); // NOPMD
				}

				/** Attribute */
				private CsParameter _attribute = initNameChildParameter("Attribute", false); // NOPMD

				/**
				 * Attribute is the only item parameter created through initNameChildParameter; all
				 * the others use initChildParameter.
				 */
				public String getAttribute() {
					return _attribute.getValue();
				}

				public void setAttribute(String value) {
					_attribute.setValue(value);
				}

				/** __Id */
				private CsParameter _id = initChildParameter("__Id", false); // NOPMD

				/**
				 * This is the item's own "__Id", separate from the "__Id" held in the nested
				 * Parent node.
				 */
				public String getId() {
					return _id.getValue();
				}

				public void setId(String value) {
					_id.setValue(value);
				}

				/** AccessLevel */
				private CsParameter _accessLevel = initChildParameter("AccessLevel", false); // NOPMD

				public String getAccessLevel() {
					return _accessLevel.getValue();
				}

				public void setAccessLevel(String value) {
					_accessLevel.setValue(value);
				}

				/** AlternateName1 */
				private CsParameter _alternateName1 = initChildParameter("AlternateName1", false); // NOPMD

				public String getAlternateName1() {
					return _alternateName1.getValue();
				}

				public void setAlternateName1(String value) {
					_alternateName1.setValue(value);
				}

				/** AlternateName2 */
				private CsParameter _alternateName2 = initChildParameter("AlternateName2", false); // NOPMD

				public String getAlternateName2() {
					return _alternateName2.getValue();
				}

				public void setAlternateName2(String value) {
					_alternateName2.setValue(value);
				}

				/** AttributeName */
				private CsParameter _attributeName = initChildParameter("AttributeName", false); // NOPMD

				public String getAttributeName() {
					return _attributeName.getValue();
				}

				public void setAttributeName(String value) {
					_attributeName.setValue(value);
				}

				/** AttributeRevision */
				private CsParameter _attributeRevision = initChildParameter("AttributeRevision", false); // NOPMD

				public String getAttributeRevision() {
					return _attributeRevision.getValue();
				}

				public void setAttributeRevision(String value) {
					_attributeRevision.setValue(value);
				}

				/** AttributeValue */
				private CsParameter _attributeValue = initChildParameter("AttributeValue", false); // NOPMD

				public String getAttributeValue() {
					return _attributeValue.getValue();
				}

				public void setAttributeValue(String value) {
					_attributeValue.setValue(value);
				}

				/** FieldType */
				private CsParameter _fieldType = initChildParameter("FieldType", false); // NOPMD

				public String getFieldType() {
					return _fieldType.getValue();
				}

				public void setFieldType(String value) {
					_fieldType.setValue(value);
				}

				/** IsRequired */
				private CsParameter _isRequired = initChildParameter("IsRequired", false); // NOPMD

				public String getIsRequired() {
					return _isRequired.getValue();
				}

				public void setIsRequired(String value) {
					_isRequired.setValue(value);
				}

				/** ObjectTypeName */
				private CsParameter _objectTypeName = initChildParameter("ObjectTypeName", false); // NOPMD

				public String getObjectTypeName() {
					return _objectTypeName.getValue();
				}

				public void setObjectTypeName(String value) {
					_objectTypeName.setValue(value);
				}

				/** ServiceAttrsSetupName */
				private CsParameter _serviceAttrsSetupName = initChildParameter("ServiceAttrsSetupName", false); // NOPMD

				public String getServiceAttrsSetupName() {
					return _serviceAttrsSetupName.getValue();
				}

				public void setServiceAttrsSetupName(String value) {
					_serviceAttrsSetupName.setValue(value);
				}

				/** __parent */
				private Parent _parent = addCsNode(new Parent()); // NOPMD

				/**
				 * Returns the Parent node added during field initialisation, unless setParent has
				 * since replaced the field.
				 */
				public Parent getParent() {
					return _parent;
				}

				public void setParent(Parent value) {
					// Only the field changes; the replacement is not passed to addCsNode.
					_parent = value;
				}

				////////////////////////////////////////////////////////////////////////////
				// Create Parent object.
				////////////////////////////////////////////////////////////////////////////
				public static class Parent extends CsNode {

					public Parent() { 
						super("__parent"); // NOPMD
					}

					public Parent(CsNode parent) {
						super(parent);
					}

					/** __Id */
					private CsParameter _id = initChildParameter("__Id", false); // NOPMD

					public String getId() {
						return _id.getValue();
					}

					public void setId(String value) {
						_id.setValue(value);
					}

				}

				/** ValidValues */
				private ValidValues _validValues = addCsNode(new ValidValues()); // NOPMD

				public ValidValues getValidValues() {
					return _validValues;
				}

				/**
				 * Only the field is reassigned and addCsNode is not called, unlike for the
				 * ValidValues node created at initialisation.
				 */
				public void setValidValues(ValidValues value) {
					_validValues = value;
				}

				////////////////////////////////////////////////////////////////////////////
				// Create ValidValues object.
				////////////////////////////////////////////////////////////////////////////
				public static class ValidValues extends CsNode {

					/**
					 * Uses a name without leading underscores and declares no parameters of its
					 * own.
					 */
					public ValidValues() { 
						super("ValidValues"); // NOPMD
					}

					public ValidValues(CsNode parent) {
						super(parent);
					}

				}

			}
		}

	}

	////////////////////////////////////////////////////////////////////////////
	// (__exceptionData) is a pseudo-parameter in the responseData node
	// only included in case of error.
	////////////////////////////////////////////////////////////////////////////
	/** Set Exception Data */
	public final CsExceptionData setExceptionData(String errorCode, String description) {
		// The previous exception data is read before setException runs, so the check below sees
		// the state from before this call.
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		// Example: on the first call origExceptionData is null and the returned node is added
		// under the response data. On a second call it is non-null, so addCsNode is not called
		// again.
		if (origExceptionData == null) {
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	////////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////////
	public LotModifyAttrsResponseDto() {
		// Field initialisers run right after this super call, so the response-data node is already
		// in place when setServiceType runs.
		super("__service");
		setServiceType("LotModifyAttrs");
	}

	////////////////////////////////////////////////////////////////////////////
	// Methods for adding to and building XML DOM tree.
	////////////////////////////////////////////////////////////////////////////

	/** Build the XML DOM document tree for this response. */
	protected void buildDom(Document xmlDoc) {
		// The document must already have a root element. getDocumentElement returns null
		// otherwise, and that null is passed on to the two-argument buildDom.
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc) {
		// Parsing starts at the root element rather than the document node. As in buildDom, a
		// document without a root passes null on.
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
