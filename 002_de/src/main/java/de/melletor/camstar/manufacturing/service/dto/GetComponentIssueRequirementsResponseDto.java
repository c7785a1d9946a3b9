/*
 * Models the ComponentIssue service reply as a tree of CsNode objects that can be written into,
 * and read back from, a W3C DOM document. The root holds one response-data node, which carries a
 * CompletionMsg parameter and a ServiceDetails table. Each table row holds many string parameters
 * plus nested BOMLineItem, Product and UOM nodes, and BOMLineItem holds a further Parent node.
 * Field initializers create every node and parameter when its owner is constructed, so callers
 * fill in values rather than create children. The table is a CsSerializeable list, not a CsNode,
 * so it writes and reads its own rows.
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

/**
 * Abstract base for the response. The constructor fixes the root name and the service type. The
 * response-data child is attached by a field initializer that runs right after the CsResponse
 * constructor returns and before setServiceType is called.
 */
@SuppressWarnings("javadoc")
public abstract class GetComponentIssueRequirementsResponseDto extends CsResponse
{
	/**
	 * ResponseData node
	 */
	private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

	/**
	 * Returns the node made by the field initializer, or the node most recently passed to
	 * setResponseData.
	 */
	public ResponseData getResponseData()
	{
		return _responseData;
	}

	/**
	 * Replaces the response-data child. The old node is removed from the tree by name before the
	 * new one is added, so the old node is not left beside the new one.
	 */
	public void setResponseData(ResponseData RequestData)
	{
		// Removal looks for the fixed name __responseData that the no-argument ResponseData
		// constructor gives.
		removeChildNode("__responseData");
		// The field takes the value that addCsNode returns, and getResponseData hands out that
		// value afterwards.
		this._responseData = addCsNode(RequestData);
	}

	/**
	 * Payload node of the response. When it is constructed, its field initializers create the
	 * CompletionMsg parameter first and then the ServiceDetails table, in declaration order.
	 */
	public static class ResponseData extends CsNode
	{
		public ResponseData()
		{
			// The element name __responseData is the key that setResponseData uses to remove this
			// node.
			super("__responseData");
		}

		public ResponseData(CsNode owner)
		{
			// Passes the owner to CsNode instead of a name. The field initializers still run, so
			// this form gets the same parameter and table.
			super(owner);
		}

		/**
		 * CompletionMsg parameter
		 */
		private CsParameter _completionMsg = (CsParameter)initChildParameter("CompletionMsg", false);

		public String getCompletionMsg()
		{
			// Reads the CompletionMsg parameter, which initChildParameter created with the flag
			// false.
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String parameter)
		{
			this._completionMsg.setValue(parameter);
		}

		/**
		 * ServiceDetails table
		 */
		private ServiceDetails _serviceDetails = (ServiceDetails)addCsNodeList(new ServiceDetails());

		public ServiceDetails getServiceDetails()
		{
			// Returns the table object that was given to addCsNodeList at construction. There is
			// no setter, so rows are added to this object in place.
			return _serviceDetails;
		}

		/**
		 * Row table for ServiceDetails. Unlike the CsNode children, it writes its own XML in
		 * buildDom and reads it in parseDom.
		 */
		public static class ServiceDetails implements CsSerializeable
		{
			/**
			 * Rows are kept in insertion order. That is the order in which they are written to XML
			 * and the order in which parsed rows are appended.
			 */
			private List<ServiceDetailsItem> _serviceDetailsItems = new ArrayList<ServiceDetailsItem>();

			public Iterator<ServiceDetailsItem> getServiceDetailsItems()
			{
				// Hands out an iterator rather than the list. Calling remove on it still changes
				// the live list, because ArrayList iterators support removal.
				return _serviceDetailsItems.iterator();
			}

			/**
			 * Creates an empty row, appends it and returns it, so that the caller or parseDom can
			 * fill it in. Each call adds a new row, even when its data matches an existing one.
			 */
			public ServiceDetailsItem addServiceDetailsItem()
			{
				ServiceDetailsItem tableItem = new ServiceDetailsItem();
				_serviceDetailsItems.add(tableItem);
				return tableItem;
			}

			@Override
			public String getElementId()
			{
				// Element name for the wrapper that buildDom writes.
				return "ServiceDetails";
			}

			/**
			 * Writes one ServiceDetails element under the parent, then each row beneath it in list
			 * order. With no rows, the element is still written, empty.
			 */
			@Override
			public Element buildDom(Document xmlDoc, Element parentNode)
			{
				Element thisNode = xmlDoc.createElement(getElementId());
				// The wrapper is attached first, and the rows are then appended into it.
				parentNode.appendChild(thisNode);
				// Each row serializes through its inherited CsNode buildDom, with this wrapper as
				// the parent.
				for (Iterator<ServiceDetailsItem> listIterator = getServiceDetailsItems(); listIterator.hasNext(); ) 
					listIterator.next().buildDom(xmlDoc, thisNode);
				// Returns the wrapper rather than the parent, so a caller can add more to it.
				return thisNode;
			}

			/**
			 * Reads rows from the children of the given element, which is expected to be the
			 * ServiceDetails element itself. Existing rows are kept, and parsed rows are appended
			 * after them.
			 */
			@Override
			public void parseDom(Element parentNode)
			{
				NodeList childNodes = parentNode.getChildNodes();
				// The length is read once. The loop only reads child nodes and never changes the
				// DOM, so the count stays valid.
				int length = childNodes.getLength();
				for (int i=0; i<length; i++) {
					// Only element children become rows; whitespace text and comments between rows
					// are skipped. Example: a ServiceDetails element laid out as newline, element,
					// newline, element, newline has five child nodes and yields two rows.
					Node curNode = childNodes.item(i);
					if (curNode instanceof Element)
						addServiceDetailsItem().parseDom((Element)curNode);
				}
			}

			/**
			 * One table row, with the element name __listItem. Each time a row is constructed, its
			 * field initializers create the string parameters first and then the BOMLineItem,
			 * Product and UOM nodes, in that declaration order.
			 */
			public static class ServiceDetailsItem extends CsNode
			{
			    public ServiceDetailsItem()
				{
					// Every row carries the same element name __listItem, so rows are told apart
					// by their position in the table list.
					super("__listItem");
				}

				/**
				 * Parent parameter
				 */
				private CsParameter _parent = (CsParameter)initIdChildParameter("__parent", false);

				/**
				 * Reads the row's __parent value, the only parameter in this file created through
				 * initIdChildParameter. BOMLineItem's getParent returns a node named __parent, not
				 * a string.
				 */
				public String getParent()
				{
					return _parent.getValue();
				}

				public void setParent(String parameter)
				{
					this._parent.setValue(parameter);
				}

				/**
				 * Id parameter
				 */
				private CsParameter _id = (CsParameter)initChildParameter("__Id", false);

				/**
				 * This row's own __Id parameter. It is separate from the __Id parameters inside
				 * BOMLineItem, Product and UOM.
				 */
				public String getId()
				{
					return _id.getValue();
				}

				public void setId(String parameter)
				{
					this._id.setValue(parameter);
				}

				/**
				 * Actuals parameter
				 */
				private CsParameter _actuals = (CsParameter)initChildParameter("Actuals", false);

				public String getActuals()
				{
					return _actuals.getValue();
				}

				public void setActuals(String parameter)
				{
					this._actuals.setValue(parameter);
				}

				/**
				 * CloseWhenEmpty parameter
				 */
				private CsParameter _closeWhenEmpty = (CsParameter)initChildParameter("CloseWhenEmpty", false);

				/**
				 * Flag values are kept as raw strings, and nothing here converts them to booleans.
				 * Interpreting the text is left to the caller.
				 */
				public String getCloseWhenEmpty()
				{
					return _closeWhenEmpty.getValue();
				}

				public void setCloseWhenEmpty(String parameter)
				{
					this._closeWhenEmpty.setValue(parameter);
				}

				/**
				 * Comments parameter
				 */
				private CsParameter _comments = (CsParameter)initChildParameter("Comments", false);

				public String getComments()
				{
					return _comments.getValue();
				}

				public void setComments(String parameter)
				{
					this._comments.setValue(parameter);
				}

				/**
				 * IssueControl parameter
				 */
				private CsParameter _issueControl = (CsParameter)initChildParameter("IssueControl", false);

				public String getIssueControl()
				{
					return _issueControl.getValue();
				}

				public void setIssueControl(String parameter)
				{
					this._issueControl.setValue(parameter);
				}

				/**
				 * QtyRequired parameter
				 */
				private CsParameter _qtyRequired = (CsParameter)initChildParameter("QtyRequired", false);

				/**
				 * Quantities are held as strings, with no parsing or range check here. A caller
				 * that needs numbers must convert and validate them itself, and null or empty
				 * values pass through unchanged.
				 */
				public String getQtyRequired()
				{
					return _qtyRequired.getValue();
				}

				public void setQtyRequired(String parameter)
				{
					this._qtyRequired.setValue(parameter);
				}

				/**
				 * Qty2Required parameter
				 */
				private CsParameter _qty2Required = (CsParameter)initChildParameter("Qty2Required", false);

				/**
				 * Second-quantity counterpart of QtyRequired, also stored as unparsed text.
				 */
				public String getQty2Required()
				{
					return _qty2Required.getValue();
				}

				public void setQty2Required(String parameter)
				{
					this._qty2Required.setValue(parameter);
				}

				/**
				 * ReferenceDesignator parameter
				 */
				private CsParameter _referenceDesignator = (CsParameter)initChildParameter("ReferenceDesignator", false);

				public String getReferenceDesignator()
				{
					return _referenceDesignator.getValue();
				}

				public void setReferenceDesignator(String parameter)
				{
					this._referenceDesignator.setValue(parameter);
				}

				/**
				 * ActualQtyIssued parameter
				 */
				private CsParameter _actualQtyIssued = (CsParameter)initChildParameter("ActualQtyIssued", false);

				public String getActualQtyIssued()
				{
					return _actualQtyIssued.getValue();
				}

				public void setActualQtyIssued(String parameter)
				{
					this._actualQtyIssued.setValue(parameter);
				}

				/**
				 * ActualQty2Issued parameter
				 */
				private CsParameter _actualQty2Issued = (CsParameter)initChildParameter("ActualQty2Issued", false);

				public String getActualQty2Issued()
				{
					return _actualQty2Issued.getValue();
				}

				public void setActualQty2Issued(String parameter)
				{
					this._actualQty2Issued.setValue(parameter);
				}

				/**
				 * IssueDifferenceReason parameter
				 */
				private CsParameter _issueDifferenceReason = (CsParameter)initChildParameter("IssueDifferenceReason", false);

				public String getIssueDifferenceReason()
				{
					return _issueDifferenceReason.getValue();
				}

				public void setIssueDifferenceReason(String parameter)
				{
					this._issueDifferenceReason.setValue(parameter);
				}

				/**
				 * IssueActualsHistory parameter
				 */
				private CsParameter _issueActualsHistory = (CsParameter)initChildParameter("IssueActualsHistory", false);

				public String getIssueActualsHistory()
				{
					return _issueActualsHistory.getValue();
				}

				public void setIssueActualsHistory(String parameter)
				{
					this._issueActualsHistory.setValue(parameter);
				}

				/**
				 * NetQty2Required parameter
				 */
				private CsParameter _netQty2Required = (CsParameter)initChildParameter("NetQty2Required", false);

				/**
				 * The Net and Issued quantity fields are independent parameters. Nothing here
				 * computes one from another, so each holds exactly what was set or parsed.
				 */
				public String getNetQty2Required()
				{
					return _netQty2Required.getValue();
				}

				public void setNetQty2Required(String parameter)
				{
					this._netQty2Required.setValue(parameter);
				}

				/**
				 * NetQtyRequired parameter
				 */
				private CsParameter _netQtyRequired = (CsParameter)initChildParameter("NetQtyRequired", false);

				public String getNetQtyRequired()
				{
					return _netQtyRequired.getValue();
				}

				public void setNetQtyRequired(String parameter)
				{
					this._netQtyRequired.setValue(parameter);
				}

				/**
				 * QtyIssued parameter
				 */
				private CsParameter _qtyIssued = (CsParameter)initChildParameter("QtyIssued", false);

				public String getQtyIssued()
				{
					return _qtyIssued.getValue();
				}

				public void setQtyIssued(String parameter)
				{
					this._qtyIssued.setValue(parameter);
				}

				/**
				 * Qty2Issued parameter
				 */
				private CsParameter _qty2Issued = (CsParameter)initChildParameter("Qty2Issued", false);

				public String getQty2Issued()
				{
					return _qty2Issued.getValue();
				}

				public void setQty2Issued(String parameter)
				{
					this._qty2Issued.setValue(parameter);
				}

				/**
				 * RemovalHistoryDetails parameter
				 */
				private CsParameter _removalHistoryDetails = (CsParameter)initChildParameter("RemovalHistoryDetails", false);

				public String getRemovalHistoryDetails()
				{
					return _removalHistoryDetails.getValue();
				}

				public void setRemovalHistoryDetails(String parameter)
				{
					this._removalHistoryDetails.setValue(parameter);
				}

				/**
				 * CDOTypeId parameter
				 */
				private CsParameter _cDOTypeId = (CsParameter)initChildParameter("CDOTypeId", false);

				public String getCDOTypeId()
				{
					return _cDOTypeId.getValue();
				}

				public void setCDOTypeId(String parameter)
				{
					this._cDOTypeId.setValue(parameter);
				}

				/**
				 * UOM2 parameter
				 */
				private CsParameter _uOM2 = (CsParameter)initChildParameter("UOM2", false);

				public String getUOM2()
				{
					return _uOM2.getValue();
				}

				public void setUOM2(String parameter)
				{
					this._uOM2.setValue(parameter);
				}

				/**
				 * IssueControlName parameter
				 */
				private CsParameter _issueControlName = (CsParameter)initChildParameter("IssueControlName", false);

				public String getIssueControlName()
				{
					return _issueControlName.getValue();
				}

				public void setIssueControlName(String parameter)
				{
					this._issueControlName.setValue(parameter);
				}

				/**
				 * QtyLowerLimit parameter
				 */
				private CsParameter _qtyLowerLimit = (CsParameter)initChildParameter("QtyLowerLimit", false);

				/**
				 * The lower and upper limits are separate strings. This class does not check that
				 * the lower limit is at most the upper limit.
				 */
				public String getQtyLowerLimit()
				{
					return _qtyLowerLimit.getValue();
				}

				public void setQtyLowerLimit(String parameter)
				{
					this._qtyLowerLimit.setValue(parameter);
				}

				/**
				 * QtyUpperLimit parameter
				 */
				private CsParameter _qtyUpperLimit = (CsParameter)initChildParameter("QtyUpperLimit", false);

				public String getQtyUpperLimit()
				{
					return _qtyUpperLimit.getValue();
				}

				public void setQtyUpperLimit(String parameter)
				{
					this._qtyUpperLimit.setValue(parameter);
				}

				/**
				 * AllowSubstitution parameter
				 */
				private CsParameter _allowSubstitution = (CsParameter)initChildParameter("AllowSubstitution", false);

				public String getAllowSubstitution()
				{
					return _allowSubstitution.getValue();
				}

				public void setAllowSubstitution(String parameter)
				{
					this._allowSubstitution.setValue(parameter);
				}

				/**
				 * AllowManualWeighOverride parameter
				 */
				private CsParameter _allowManualWeighOverride = (CsParameter)initChildParameter("AllowManualWeighOverride", false);

				public String getAllowManualWeighOverride()
				{
					return _allowManualWeighOverride.getValue();
				}

				public void setAllowManualWeighOverride(String parameter)
				{
					this._allowManualWeighOverride.setValue(parameter);
				}

				/**
				 * IsManualReadingOnly parameter
				 */
				private CsParameter _isManualReadingOnly = (CsParameter)initChildParameter("IsManualReadingOnly", false);

				public String getIsManualReadingOnly()
				{
					return _isManualReadingOnly.getValue();
				}

				public void setIsManualReadingOnly(String parameter)
				{
					this._isManualReadingOnly.setValue(parameter);
				}

				/**
				 * IsRecipeQtyEvaluated parameter
				 */
				private CsParameter _isRecipeQtyEvaluated = (CsParameter)initChildParameter("IsRecipeQtyEvaluated", false);

				public String getIsRecipeQtyEvaluated()
				{
					return _isRecipeQtyEvaluated.getValue();
				}

				public void setIsRecipeQtyEvaluated(String parameter)
				{
					this._isRecipeQtyEvaluated.setValue(parameter);
				}

				/**
				 * RecipeQtyMessage parameter
				 */
				private CsParameter _recipeQtyMessage = (CsParameter)initChildParameter("RecipeQtyMessage", false);

				public String getRecipeQtyMessage()
				{
					return _recipeQtyMessage.getValue();
				}

				public void setRecipeQtyMessage(String parameter)
				{
					this._recipeQtyMessage.setValue(parameter);
				}

				/**
				 * ProductSubstitutes parameter
				 */
				private CsParameter _productSubstitutes = (CsParameter)initChildParameter("ProductSubstitutes", false);

				public String getProductSubstitutes()
				{
					return _productSubstitutes.getValue();
				}

				public void setProductSubstitutes(String parameter)
				{
					this._productSubstitutes.setValue(parameter);
				}

				/**
				 * ProductDescription parameter
				 */
				private CsParameter _productDescription = (CsParameter)initChildParameter("ProductDescription", false);

				public String getProductDescription()
				{
					return _productDescription.getValue();
				}

				public void setProductDescription(String parameter)
				{
					this._productDescription.setValue(parameter);
				}

				/**
				 * ValidateQty2Difference parameter
				 */
				private CsParameter _validateQty2Difference = (CsParameter)initChildParameter("ValidateQty2Difference", false);

				public String getValidateQty2Difference()
				{
					return _validateQty2Difference.getValue();
				}

				public void setValidateQty2Difference(String parameter)
				{
					this._validateQty2Difference.setValue(parameter);
				}

				/**
				 * ExportImportKey parameter
				 */
				private CsParameter _exportImportKey = (CsParameter)initChildParameter("ExportImportKey", false);

				public String getExportImportKey()
				{
					return _exportImportKey.getValue();
				}

				public void setExportImportKey(String parameter)
				{
					this._exportImportKey.setValue(parameter);
				}

				/**
				 * BOMLineItem node
				 */
				private BOMLineItem _bOMLineItem = (BOMLineItem)addCsNode(new BOMLineItem());

				/**
				 * Returns the BOMLineItem node created along with the row, ready to be read or
				 * filled in.
				 */
				public BOMLineItem getBOMLineItem()
				{
					return _bOMLineItem;
				}

				public void setBOMLineItem(BOMLineItem BOMLineItem)
				{
					this._bOMLineItem = BOMLineItem;
				}

				/**
				 * Named reference node BOMLineItem, holding __Id and __name parameters and a
				 * nested node named __parent.
				 */
				public static class BOMLineItem extends CsNode
				{
					public BOMLineItem()
					{
						super("BOMLineItem");
					}

					public BOMLineItem(CsNode owner)
					{
						super(owner);
					}

					/**
					 * Id parameter
					 */
					private CsParameter _id = (CsParameter)initChildParameter("__Id", false);

					public String getId()
					{
						return _id.getValue();
					}

					public void setId(String parameter)
					{
						this._id.setValue(parameter);
					}

					/**
					 * name parameter
					 */
					private CsParameter _name = (CsParameter)initChildParameter("__name", false);

					public String getName()
					{
						return _name.getValue();
					}

					public void setName(String parameter)
					{
						this._name.setValue(parameter);
					}

					/**
					 * Parent node
					 */
					private Parent _parent = (Parent)addCsNode(new Parent());

					/**
					 * Returns the nested Parent node that was created when this BOMLineItem was
					 * constructed.
					 */
					public Parent getParent()
					{
						return _parent;
					}

					public void setParent(Parent Parent)
					{
						this._parent = Parent;
					}

					/**
					 * Node named __parent holding __Id, __name, __rev and __useROR. Product uses
					 * the same four parameter names under its own element name.
					 */
					public static class Parent extends CsNode
					{
						public Parent()
						{
							super("__parent");
						}

						public Parent(CsNode owner)
						{
							super(owner);
						}

						/**
						 * Id parameter
						 */
						private CsParameter _id = (CsParameter)initChildParameter("__Id", false);

						public String getId()
						{
							return _id.getValue();
						}

						public void setId(String parameter)
						{
							this._id.setValue(parameter);
						}

						/**
						 * name parameter
						 */
						private CsParameter _name = (CsParameter)initChildParameter("__name", false);

						public String getName()
						{
							return _name.getValue();
						}

						public void setName(String parameter)
						{
							this._name.setValue(parameter);
						}

						/**
						 * rev parameter
						 */
						private CsParameter _rev = (CsParameter)initChildParameter("__rev", false);

						public String getRev()
						{
							return _rev.getValue();
						}

						public void setRev(String parameter)
						{
							this._rev.setValue(parameter);
						}

						/**
						 * useROR parameter
						 */
						private CsParameter _useROR = (CsParameter)initChildParameter("__useROR", false);

						public String getUseROR()
						{
							return _useROR.getValue();
						}

						public void setUseROR(String parameter)
						{
							this._useROR.setValue(parameter);
						}
					}

				}
				/**
				 * Product node
				 */
				private Product _product = (Product)addCsNode(new Product());

				/**
				 * Returns the Product node that was created along with the row.
				 */
				public Product getProduct()
				{
					return _product;
				}

				public void setProduct(Product Product)
				{
					this._product = Product;
				}

				/**
				 * Node named Product with the same four parameters as Parent. Only the element
				 * name differs.
				 */
				public static class Product extends CsNode
				{
					public Product()
					{
						super("Product");
					}

					public Product(CsNode owner)
					{
						super(owner);
					}

					/**
					 * Id parameter
					 */
					private CsParameter _id = (CsParameter)initChildParameter("__Id", false);

					public String getId()
					{
						return _id.getValue();
					}

					public void setId(String parameter)
					{
						this._id.setValue(parameter);
					}

					/**
					 * name parameter
					 */
					private CsParameter _name = (CsParameter)initChildParameter("__name", false);

					public String getName()
					{
						return _name.getValue();
					}

					public void setName(String parameter)
					{
						this._name.setValue(parameter);
					}

					/**
					 * rev parameter
					 */
					private CsParameter _rev = (CsParameter)initChildParameter("__rev", false);

					public String getRev()
					{
						return _rev.getValue();
					}

					public void setRev(String parameter)
					{
						this._rev.setValue(parameter);
					}

					/**
					 * useROR parameter
					 */
					private CsParameter _useROR = (CsParameter)initChildParameter("__useROR", false);

					public String getUseROR()
					{
						return _useROR.getValue();
					}

					public void setUseROR(String parameter)
					{
						this._useROR.setValue(parameter);
					}

				}
				/**
				 * UOM node
				 */
				private UOM _uOM = (UOM)addCsNode(new UOM());

				/**
				 * Returns the UOM node that was created along with the row.
				 */
				public UOM getUOM()
				{
					return _uOM;
				}

				public void setUOM(UOM UOM)
				{
					this._uOM = UOM;
				}

				/**
				 * Node named UOM holding only __Id and __name, the same pair that BOMLineItem has.
				 */
				public static class UOM extends CsNode
				{
					public UOM()
					{
						super("UOM");
					}

					public UOM(CsNode owner)
					{
						super(owner);
					}

					/**
					 * Id parameter
					 */
					private CsParameter _id = (CsParameter)initChildParameter("__Id", false);

					public String getId()
					{
						return _id.getValue();
					}

					public void setId(String parameter)
					{
						this._id.setValue(parameter);
					}

					/**
					 * name parameter
					 */
					private CsParameter _name = (CsParameter)initChildParameter("__name", false);

					public String getName()
					{
						return _name.getValue();
					}

					public void setName(String parameter)
					{
						this._name.setValue(parameter);
					}

				}
			}
		}

	}

	/**
	 * Sets the exception data; a newly created exception node is attached to the response data
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description)
	{
		// Captured before setException is called, so the method can tell whether an exception node
		// already existed.
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		// The new node is added under the response data only when none existed before; otherwise
		// nothing more is attached here. Example: a first call on a fresh response attaches the
		// node, and a second call finds the first one and skips addCsNode.
		if (origExceptionData == null)
			getResponseData().addCsNode(exceptionData);
		return exceptionData;
	}

	/**
	 * Standard constructor with service type set
	 *
	 */
	public GetComponentIssueRequirementsResponseDto()
	{
		// The root element is named __service. The response-data field initializer runs after this
		// call and before setServiceType.
		super("__service");
		// Every instance, including subclasses, gets the service type ComponentIssue.
		setServiceType("ComponentIssue");
	}

	/**
	 * Method to initialize the xmlDoc
	 *
	 * @param xmlDoc resulting xml document
	 */
	protected void buildDom(Document xmlDoc)
	{
		// Builds beneath the existing root element, so the document must already have one. The DOM
		// getDocumentElement returns null when there is no root.
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Method to initialize nodes and parameters from xml document 
	 *
	 * @param xmlDoc input xml document
	 */
	protected void parseDom(Document xmlDoc)
	{
		// Parsing starts at the document's root element, the counterpart of buildDom.
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
