/*
 * Models the response of the AssemblyEquipmentSetup service as a CsNode tree that is read from and
 * written to XML. ResponseData is registered at construction. It holds scalar parameters, the
 * single child nodes PhysicalLocation, PhysicalPosition and Recipe, and two repeating lists,
 * ParamsSelection and ToolsInUse, which create and parse their own DOM elements. setExceptionData
 * records an error through the base class and links the resulting exception node under
 * ResponseData when no exception data existed before. Serialization and parsing start at the XML
 * document's root element.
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
 * Abstract base for concrete responses such as EquipmentSetupResponse. It uses the same __service
 * node name and service type as the request.
 */
@SuppressWarnings("javadoc")
public abstract class EquipmentSetupResponseDto extends CsResponse {
	/**
	 * Response data under __responseData. ParentResource, ToolPlan and Mask use
	 * initNameChildParameter and the other scalars use initChildParameter; every scalar here
	 * passes false as the second argument.
	 */
	public static class ResponseData extends CsNode {
		public ResponseData() {
			super("__responseData");
		}
		public ResponseData(CsNode copy_) {
			super(copy_);
		}
		
		private CsParameter _parentResource = initNameChildParameter("ParentResource", false);
		public String getParentResource() { return _parentResource.getValue(); }
		public void setParentResource(String value_) { _parentResource.setValue(value_); }
		
		private CsParameter _toolPlan = initNameChildParameter("ToolPlan", false);
		public String getToolPlan() { return _toolPlan.getValue(); }
		public void setToolPlan(String value_) { _toolPlan.setValue(value_); }
		
		private CsParameter _mask = initNameChildParameter("Mask", false);
		public String getMask() { return _mask.getValue(); }
		public void setMask(String value_) { _mask.setValue(value_); }
		
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(String value_) { _completionMsg.setValue(value_); }
		
		private CsParameter _resourceChangeCount = initChildParameter("ResourceChangeCount", false);
		public String getResourceChangeCount() { return _resourceChangeCount.getValue(); }
		public void setResourceChangeCount(String value_) { _resourceChangeCount.setValue(value_); }
		
		private CsParameter _comments = initChildParameter("Comments", false);
		public String getComments() { return _comments.getValue(); }
		public void setComments(String value_) { _comments.setValue(value_); }
		
		/**
		 * Child node holding __name and __id parameters; PhysicalPosition below has the same shape
		 * under its own element name.
		 */
		public static class PhysicalLocation extends CsNode {
			public PhysicalLocation() {
				super("PhysicalLocation");
			}
			public PhysicalLocation(CsNode copy_) {
				super(copy_);
			}
			
			private CsParameter _name = initChildParameter("__name", false);
			public String getName() { return _name.getValue(); }
			public void setName(String value_) { _name.setValue(value_); }
			
			private CsParameter _id = initChildParameter("__id", false);
			public String getId() { return _id.getValue(); }
			public void setId(String value_) { _id.setValue(value_); }
		}
		private PhysicalLocation _physicalLocation = (PhysicalLocation)addCsNode(new PhysicalLocation()); 
		public PhysicalLocation getPhysicalLocation() { return _physicalLocation; }
		public void setPhysicalLocation(PhysicalLocation value_) { _physicalLocation = value_; }
		
		public static class PhysicalPosition extends CsNode {
			public PhysicalPosition() {
				super("PhysicalPosition");
			}
			public PhysicalPosition(CsNode copy_) {
				super(copy_);
			}
			
			private CsParameter _name = initChildParameter("__name", false);
			public String getName() { return _name.getValue(); }
			public void setName(String value_) { _name.setValue(value_); }
			
			private CsParameter _id = initChildParameter("__id", false);
			public String getId() { return _id.getValue(); }
			public void setId(String value_) { _id.setValue(value_); }
		}
		private PhysicalPosition _physicalPosition = (PhysicalPosition)addCsNode(new PhysicalPosition()); 
		public PhysicalPosition getPhysicalPosition() { return _physicalPosition; }
		public void setPhysicalPosition(PhysicalPosition value_) { _physicalPosition = value_; }
		
		/**
		 * Unlike the request's Recipe, this one carries only __name and __rev, with no __useROR.
		 */
		public static class Recipe extends CsNode {
			public Recipe() {
				super("Recipe");
			}
			public Recipe(CsNode copy_) {
				super(copy_);
			}
			
			private CsParameter _name = initChildParameter("__name", false);
			public String getName() { return _name.getValue(); }
			public void setName(String value_) { _name.setValue(value_); }
			
			private CsParameter _rev = initChildParameter("__rev", false);
			public String getRev() { return _rev.getValue(); }
			public void setRev(String value_) { _rev.setValue(value_); }
		}
		private Recipe _recipe = (Recipe)addCsNode(new Recipe()); 
		public Recipe getRecipe() { return _recipe; }
		public void setRecipe(Recipe value_) { _recipe = value_; }
		
		/**
		 * Repeating list written as a ParamsSelection element, with each entry written as
		 * EquipmentParamsDetails. It is attached with addCsNodeList because it is not a CsNode
		 * itself.
		 */
		public static class ParamsSelection implements CsSerializeable {
			/**
			 * ParamName is the only one of the nine parameters created with
			 * initNameChildParameter. The Parent child node is registered after all nine
			 * parameters because it is declared after them.
			 */
			public static class ParamsSelectionItem extends CsNode {
				public ParamsSelectionItem() {
					super("EquipmentParamsDetails");
				}
				
				private CsParameter _paramName = initNameChildParameter("ParamName", false);
				public String getParamName() { return _paramName.getValue(); }
				public void setParamName(String value_) { _paramName.setValue(value_); }
				
				private CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);
				public String getCDOTypeId() { return _cDOTypeId.getValue(); }
				public void setCDOTypeId(String value_) { _cDOTypeId.setValue(value_); }
				
				private CsParameter _exportImportKey = initChildParameter("ExportImportKey", false);
				public String getExportImportKey() { return _exportImportKey.getValue(); }
				public void setExportImportKey(String value_) { _exportImportKey.setValue(value_); }
				
				private CsParameter _waferMapDetailsType = initChildParameter("WaferMapDetailsType", false);
				public String getWaferMapDetailsType() { return _waferMapDetailsType.getValue(); }
				public void setWaferMapDetailsType(String value_) { _waferMapDetailsType.setValue(value_); }
				
				private CsParameter _waferMapDetails = initChildParameter("WaferMapDetails", false);
				public String getWaferMapDetails() { return _waferMapDetails.getValue(); }
				public void setWaferMapDetails(String value_) { _waferMapDetails.setValue(value_); }
				
				private CsParameter _isNew = initChildParameter("IsNew", false);
				public String getIsNew() { return _isNew.getValue(); }
				public void setIsNew(String value_) { _isNew.setValue(value_); }
				
				private CsParameter _paramSequence = initChildParameter("ParamSequence", false);
				public String getParamSequence() { return _paramSequence.getValue(); }
				public void setParamSequence(String value_) { _paramSequence.setValue(value_); }
				
				private CsParameter _paramValue = initChildParameter("ParamValue", false);
				public String getParamValue() { return _paramValue.getValue(); }
				public void setParamValue(String value_) { _paramValue.setValue(value_); }
				
				private CsParameter _paramObject = initChildParameter("ParamObject", false);
				public String getParamObject() { return _paramObject.getValue(); }
				public void setParamObject(String value_) { _paramObject.setValue(value_); }
				
				/**
				 * Node written as __parent with one parameter named __Id, spelled with a capital
				 * I, as it is in ToolsInUseItem.
				 */
				public static class Parent extends CsNode {
					public Parent() {
						super("__parent");
					}
					public Parent(CsNode copy_) {
						super(copy_);
					}
					
					private CsParameter _id = initChildParameter("__Id", false);
					public String getId() { return _id.getValue(); }
					public void setId(String value_) { _id.setValue(value_); }
				}
				private Parent _parent = (Parent)addCsNode(new Parent()); 
				public Parent getParent() { return _parent; }
				public void setParent(Parent value_) { _parent = value_; }
			}
			private List<ParamsSelectionItem> _paramsSelectionItems = new ArrayList<ParamsSelectionItem>();
			/**
			 * Iterator over the live list, not a copy, in the order the items were added.
			 */
			public Iterator<ParamsSelectionItem> getParamsSelectionItems() {
				return _paramsSelectionItems.iterator();
			}
			/**
			 * Creates an empty entry, appends it and returns it so the caller or parseDom can fill
			 * it in.
			 */
			public ParamsSelectionItem addParamsSelectionItem() {
				ParamsSelectionItem paramsSelectionItem_ = new ParamsSelectionItem();
				_paramsSelectionItems.add(paramsSelectionItem_);
				return paramsSelectionItem_;
			}
			
			@Override
			public String getElementId() {
				return "ParamsSelection";
			}
			
			/**
			 * Appends the ParamsSelection element to parentNode_ first, then lets each entry write
			 * itself inside it in list order. An empty list still produces an empty element.
			 */
			@Override
			public Element buildDom(Document xmlDoc_, Element parentNode_) {
				Element thisNode_ = xmlDoc_.createElement(getElementId());
				parentNode_.appendChild(thisNode_);
				
				Iterator<ParamsSelectionItem> listIterator_ = getParamsSelectionItems();
				while (listIterator_.hasNext()) {
					ParamsSelectionItem itm_ = listIterator_.next();
					itm_.buildDom(xmlDoc_, thisNode_);
				}
				
				return thisNode_;
			}
			
			/**
			 * One entry is created for each element child whatever its tag, and non-element nodes
			 * such as whitespace text are skipped. Entries are appended to those already present.
			 */
			@Override
			public void parseDom(Element parentNode_) {
				NodeList childNodes_ = parentNode_.getChildNodes();
				int length_ = childNodes_.getLength();
				for (int index_ = 0; index_ < length_; index_++) {
					Node item_ = childNodes_.item(index_);
					if (item_ instanceof Element) {
						Element elm_ = (Element)item_;
						ParamsSelectionItem paramsSelectionItem_ = addParamsSelectionItem();
						paramsSelectionItem_.parseDom(elm_);
					}
				}
			}
		}
		private ParamsSelection _paramsSelection = (ParamsSelection)addCsNodeList(new ParamsSelection());
		public ParamsSelection getParamsSelection() { return _paramsSelection; }
		
		/**
		 * List written as ToolsInUse, with each entry written as a Tool element holding __name and
		 * __Id.
		 */
		public static class ToolsInUse implements CsSerializeable {
			public static class ToolsInUseItem extends CsNode {
				public ToolsInUseItem() {
					super("Tool");
				}
				
				private CsParameter _name = initChildParameter("__name", false);
				public String getName() { return _name.getValue(); }
				public void setName(String value_) { _name.setValue(value_); }
				
				private CsParameter _id = initChildParameter("__Id", false);
				public String getId() { return _id.getValue(); }
				public void setId(String value_) { _id.setValue(value_); }
			}
			private List<ToolsInUseItem> _toolsInUseItems = new ArrayList<ToolsInUseItem>();
			public Iterator<ToolsInUseItem> getToolsInUseItems() {
				return _toolsInUseItems.iterator();
			}
			public ToolsInUseItem addToolsInUseItem() {
				ToolsInUseItem toolsInUseItem_ = new ToolsInUseItem();
				_toolsInUseItems.add(toolsInUseItem_);
				return toolsInUseItem_;
			}
			
			@Override
			public String getElementId() {
				return "ToolsInUse";
			}
			
			/**
			 * Same pattern as ParamsSelection.buildDom: the element is attached first, then each
			 * item adds itself in list order.
			 */
			@Override
			public Element buildDom(Document xmlDoc_, Element parentNode_) {
				Element thisNode_ = xmlDoc_.createElement(getElementId());
				parentNode_.appendChild(thisNode_);
				
				Iterator<ToolsInUseItem> listIterator_ = getToolsInUseItems();
				while (listIterator_.hasNext()) {
					ToolsInUseItem itm_ = listIterator_.next();
					itm_.buildDom(xmlDoc_, thisNode_);
				}
				
				return thisNode_;
			}
			
			/**
			 * Turns each element child into a ToolsInUseItem, ignoring non-element nodes and
			 * keeping existing items.
			 */
			@Override
			public void parseDom(Element parentNode_) {
				NodeList childNodes_ = parentNode_.getChildNodes();
				int length_ = childNodes_.getLength();
				for (int index_ = 0; index_ < length_; index_++) {
					Node item_ = childNodes_.item(index_);
					if (item_ instanceof Element) {
						Element elm_ = (Element)item_;
						ToolsInUseItem toolsInUseItem_ = addToolsInUseItem();
						toolsInUseItem_.parseDom(elm_);
					}
				}
			}
		}
		private ToolsInUse _toolsInUse = (ToolsInUse)addCsNodeList(new ToolsInUse());
		public ToolsInUse getToolsInUse() { return _toolsInUse; }

	}
	/**
	 * Created and registered when the response is constructed, before the constructor body sets
	 * the service type.
	 */
	private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData()); 
	public ResponseData getResponseData() { return _responseData; }
	/**
	 * Removes the child named __responseData and registers value_ through addCsNode. The returned
	 * node is stored, so the field and the registered child refer to the same object.
	 */
	public void setResponseData(ResponseData value_) { removeChildNode("__responseData"); _responseData = addCsNode(value_); }
	
	/**
	 * Reads the current exception data before calling setException. The returned node is added to
	 * ResponseData only when that earlier read gave null, so an existing exception is not linked a
	 * second time. The method is final, so subclasses cannot change this order.
	 */
	public final CsExceptionData setExceptionData(String errorCode_, String description_) {
		CsExceptionData origExceptionData_ = this.getExceptionData();
		
		CsExceptionData exceptionData_ = this.setException(errorCode_, description_);
		
		if (origExceptionData_ == null) {
			this.getResponseData().addCsNode(exceptionData_);
		}
		
		return exceptionData_;
	}
	
	/**
	 * Sets the node name to __service and the service type to AssemblyEquipmentSetup, matching the
	 * request.
	 */
	public EquipmentSetupResponseDto() {
		super("__service");
		
		setServiceType("AssemblyEquipmentSetup");
	}
	
	/**
	 * Builds the response tree with the document's root element as the parent passed to the
	 * inherited buildDom.
	 */
	protected void buildDom(Document xmlDoc_) {
		Element xmlRoot_ = xmlDoc_.getDocumentElement();
		
		this.buildDom(xmlDoc_, xmlRoot_);
	}
	
	/**
	 * Parses the response starting from the document's root element.
	 */
	protected void parseDom(Document xmlDoc_) {
		Element xmlRoot_ = xmlDoc_.getDocumentElement();
		
		this.parseDom(xmlRoot_);
	}
}
