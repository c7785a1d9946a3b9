/*
 * Models the request of the AssemblyEquipmentSetup service as a tree of CsNode objects that is
 * written to XML and read back from it. The outer request holds three children, InputData, Execute
 * and RequestData, each created and registered through addCsNode while the object is constructed.
 * Scalar values live in CsParameter children and are reached through typed string getters and
 * setters. Repeating entries such as the Tools list implement CsSerializeable themselves and
 * create or read their own elements through the W3C DOM. The two protected one-argument methods
 * start serialization and parsing at the XML document's root element.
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
 * Abstract base for the request; T ties each concrete request to a response class derived from
 * EquipmentSetupResponseDto.
 */
@SuppressWarnings("javadoc")
public abstract class EquipmentSetupRequestDto<T extends EquipmentSetupResponseDto> extends CsRequest<T> {
	/**
	 * Input section, written under the element name __inputData. Its field initialisers run in
	 * declaration order once the CsNode constructor returns, so the parameters and child nodes
	 * below are registered in the order they are declared.
	 */
	public static class InputData extends CsNode {
		public InputData() {
			super("__inputData");
		}
		/**
		 * The copy constructor hands copy_ to the CsNode copy constructor; the field initialisers
		 * below still run afterwards, so every typed field is set either way.
		 */
		public InputData(CsNode copy_) {
			super(copy_);
		}
		
		/**
		 * DocumentSet through PhysicalPosition are created with initNameChildParameter, while
		 * ComputerName onward use initChildParameter. Resource is the only one of these passed
		 * false as the second argument.
		 */
		private CsParameter _documentSet = initNameChildParameter("DocumentSet", true);
		public String getDocumentSet() { return _documentSet.getValue(); }
		public void setDocumentSet(String value_) { _documentSet.setValue(value_); }
		
		private CsParameter _resource = initNameChildParameter("Resource", false);
		public String getResource() { return _resource.getValue(); }
		public void setResource(String value_) { _resource.setValue(value_); }
		
		private CsParameter _parentResource = initNameChildParameter("ParentResource", true);
		public String getParentResource() { return _parentResource.getValue(); }
		public void setParentResource(String value_) { _parentResource.setValue(value_); }
		
		private CsParameter _machineGroup = initNameChildParameter("MachineGroup", true);
		public String getMachineGroup() { return _machineGroup.getValue(); }
		public void setMachineGroup(String value_) { _machineGroup.setValue(value_); }
		
		private CsParameter _mask = initNameChildParameter("Mask", true);
		public String getMask() { return _mask.getValue(); }
		public void setMask(String value_) { _mask.setValue(value_); }
		
		private CsParameter _packageGroup = initNameChildParameter("PackageGroup", true);
		public String getPackageGroup() { return _packageGroup.getValue(); }
		public void setPackageGroup(String value_) { _packageGroup.setValue(value_); }
		
		private CsParameter _physicalLocation = initNameChildParameter("PhysicalLocation", true);
		public String getPhysicalLocation() { return _physicalLocation.getValue(); }
		public void setPhysicalLocation(String value_) { _physicalLocation.setValue(value_); }
		
		private CsParameter _physicalPosition = initNameChildParameter("PhysicalPosition", true);
		public String getPhysicalPosition() { return _physicalPosition.getValue(); }
		public void setPhysicalPosition(String value_) { _physicalPosition.setValue(value_); }
		
		/**
		 * From here on the scalars use initChildParameter, each with true as the second argument.
		 */
		private CsParameter _computerName = initChildParameter("ComputerName", true);
		public String getComputerName() { return _computerName.getValue(); }
		public void setComputerName(String value_) { _computerName.setValue(value_); }
		
		private CsParameter _comments = initChildParameter("Comments", true);
		public String getComments() { return _comments.getValue(); }
		public void setComments(String value_) { _comments.setValue(value_); }
		
		private CsParameter _maxLots = initChildParameter("MaxLots", true);
		public String getMaxLots() { return _maxLots.getValue(); }
		public void setMaxLots(String value_) { _maxLots.setValue(value_); }
		
		private CsParameter _maxUnits = initChildParameter("MaxUnits", true);
		public String getMaxUnits() { return _maxUnits.getValue(); }
		public void setMaxUnits(String value_) { _maxUnits.setValue(value_); }
		
		private CsParameter _multiLotsFlag = initChildParameter("MultiLotsFlag", true);
		public String getMultiLotsFlag() { return _multiLotsFlag.getValue(); }
		public void setMultiLotsFlag(String value_) { _multiLotsFlag.setValue(value_); }
		
		/**
		 * Child node named Product holding the parameters __name, __rev and __useROR, each read
		 * and written as a plain string.
		 */
		public static class Product extends CsNode {
			public Product() {
				super("Product");
			}
			public Product(CsNode copy_) {
				super(copy_);
			}
			
			private CsParameter _name = initChildParameter("__name", true);
			public String getName() { return _name.getValue(); }
			public void setName(String value_) { _name.setValue(value_); }
			
			private CsParameter _rev = initChildParameter("__rev", true);
			public String getRev() { return _rev.getValue(); }
			public void setRev(String value_) { _rev.setValue(value_); }
			
			private CsParameter _useROR = initChildParameter("__useROR", true);
			public String getUseROR() { return _useROR.getValue(); }
			public void setUseROR(String value_) { _useROR.setValue(value_); }
		}
		/**
		 * Created and registered with InputData through addCsNode during construction; the field
		 * keeps the value that addCsNode returns.
		 */
		private Product _product = (Product)addCsNode(new Product()); 
		public Product getProduct() { return _product; }
		public void setProduct(Product value_) { _product = value_; }
		
		/**
		 * Same three parameters as Product, written under the element name Recipe.
		 */
		public static class Recipe extends CsNode {
			public Recipe() {
				super("Recipe");
			}
			public Recipe(CsNode copy_) {
				super(copy_);
			}
			
			private CsParameter _name = initChildParameter("__name", true);
			public String getName() { return _name.getValue(); }
			public void setName(String value_) { _name.setValue(value_); }
			
			private CsParameter _rev = initChildParameter("__rev", true);
			public String getRev() { return _rev.getValue(); }
			public void setRev(String value_) { _rev.setValue(value_); }
			
			private CsParameter _useROR = initChildParameter("__useROR", true);
			public String getUseROR() { return _useROR.getValue(); }
			public void setUseROR(String value_) { _useROR.setValue(value_); }
		}
		private Recipe _recipe = (Recipe)addCsNode(new Recipe()); 
		public Recipe getRecipe() { return _recipe; }
		public void setRecipe(Recipe value_) { _recipe = value_; }
		
		/**
		 * Tool list that is not a CsNode itself. It writes and reads its own XML through buildDom
		 * and parseDom and is attached to InputData with addCsNodeList rather than addCsNode.
		 */
		public static class Tools implements CsSerializeable {
			/**
			 * A single list entry, written as __listItem with one __name parameter.
			 */
			public static class ToolsItem extends CsNode {
				public ToolsItem() {
					super("__listItem");
				}
				
				private CsParameter _name = initChildParameter("__name", false);
				public String getName() { return _name.getValue(); }
				public void setName(String value_) { _name.setValue(value_); }
			}
			private List<ToolsItem> _toolsItems = new ArrayList<ToolsItem>();
			/**
			 * Returns an iterator over the live list, not a copy, in insertion order. Calling
			 * remove on it deletes the entry from the list.
			 */
			public Iterator<ToolsItem> getToolsItems() {
				return _toolsItems.iterator();
			}
			/**
			 * Creates an empty item, appends it to the end of the list and returns it for the
			 * caller to fill in.
			 */
			public ToolsItem addToolsItem() {
				ToolsItem toolsItem_ = new ToolsItem();
				_toolsItems.add(toolsItem_);
				return toolsItem_;
			}
			
			@Override
			public String getElementId() {
				return "Tools";
			}
			
			/**
			 * Creates the Tools element and appends it to parentNode_ before filling it. Each item
			 * then adds its own child in list order. An empty list still yields an empty Tools
			 * element.
			 */
			@Override
			public Element buildDom(Document xmlDoc_, Element parentNode_) {
				Element thisNode_ = xmlDoc_.createElement(getElementId());
				parentNode_.appendChild(thisNode_);
				
				Iterator<ToolsItem> listIterator_ = getToolsItems();
				while (listIterator_.hasNext()) {
					ToolsItem itm_ = listIterator_.next();
					itm_.buildDom(xmlDoc_, thisNode_);
				}
				
				return thisNode_;
			}
			
			/**
			 * Every element child becomes one ToolsItem whatever its tag name, and text, comment
			 * and other non-element nodes are skipped. For example, the children __listItem,
			 * whitespace, __listItem give two items. New items are appended, so entries already in
			 * the list are kept.
			 */
			@Override
			public void parseDom(Element parentNode_) {
				NodeList childNodes_ = parentNode_.getChildNodes();
				int length_ = childNodes_.getLength();
				for (int index_ = 0; index_ < length_; index_++) {
					Node item_ = childNodes_.item(index_);
					if (item_ instanceof Element) {
						Element elm_ = (Element)item_;
						ToolsItem toolsItem_ = addToolsItem();
						toolsItem_.parseDom(elm_);
					}
				}
			}
		}
		/**
		 * Registered through addCsNodeList during construction; no setter exists, so this list
		 * object stays the same for the life of the InputData.
		 */
		private Tools _tools = (Tools)addCsNodeList(new Tools());
		public Tools getTools() { return _tools; }
	}
	/**
	 * _inputData, _execute and _requestData are registered in this order, following their
	 * declaration order in the class.
	 */
	private InputData _inputData = (InputData)addCsNode(new InputData()); 
	public InputData getInputData() { return _inputData; }
	public void setInputData(InputData value_) { _inputData = value_; }
	
	/**
	 * Node written as __execute that declares no parameters of its own.
	 */
	public static class Execute extends CsNode {
		public Execute() {
			super("__execute");
		}
		public Execute(CsNode copy_) {
			super(copy_);
		}
	}
	private Execute _execute = (Execute)addCsNode(new Execute()); 
	public Execute getExecute() { return _execute; }
	public void setExecute(Execute value_) { _execute = value_; }
	
	/**
	 * Request data under __requestData. Every scalar here uses initChildParameter: the first four
	 * pass false as the second argument and the rest pass true.
	 */
	public static class RequestData extends CsNode {
		public RequestData() {
			super("__requestData");
		}
		public RequestData(CsNode copy_) {
			super(copy_);
		}
		
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(String value_) { _completionMsg.setValue(value_); }
		
		private CsParameter _physicalLocation = initChildParameter("PhysicalLocation", false);
		public String getPhysicalLocation() { return _physicalLocation.getValue(); }
		public void setPhysicalLocation(String value_) { _physicalLocation.setValue(value_); }
		
		private CsParameter _physicalPosition = initChildParameter("PhysicalPosition", false);
		public String getPhysicalPosition() { return _physicalPosition.getValue(); }
		public void setPhysicalPosition(String value_) { _physicalPosition.setValue(value_); }
		
		private CsParameter _recipe = initChildParameter("Recipe", false);
		public String getRecipe() { return _recipe.getValue(); }
		public void setRecipe(String value_) { _recipe.setValue(value_); }
		
		private CsParameter _parentResource = initChildParameter("ParentResource", true);
		public String getParentResource() { return _parentResource.getValue(); }
		public void setParentResource(String value_) { _parentResource.setValue(value_); }
		
		private CsParameter _mask = initChildParameter("Mask", true);
		public String getMask() { return _mask.getValue(); }
		public void setMask(String value_) { _mask.setValue(value_); }
		
		private CsParameter _resourceChangeCount = initChildParameter("ResourceChangeCount", true);
		public String getResourceChangeCount() { return _resourceChangeCount.getValue(); }
		public void setResourceChangeCount(String value_) { _resourceChangeCount.setValue(value_); }
		
		private CsParameter _toolPlan = initChildParameter("ToolPlan", true);
		public String getToolPlan() { return _toolPlan.getValue(); }
		public void setToolPlan(String value_) { _toolPlan.setValue(value_); }
		
		private CsParameter _toolsInUse = initChildParameter("ToolsInUse", true);
		public String getToolsInUse() { return _toolsInUse.getValue(); }
		public void setToolsInUse(String value_) { _toolsInUse.setValue(value_); }
		
		private CsParameter _comments = initChildParameter("Comments", true);
		public String getComments() { return _comments.getValue(); }
		public void setComments(String value_) { _comments.setValue(value_); }
		
		/**
		 * Single node named ParamsSelection with ParamName, ParamObject and ParamValue parameters.
		 * In the response, ParamsSelection is instead a list of entries.
		 */
		public static class ParamsSelection extends CsNode {
			public ParamsSelection() {
				super("ParamsSelection");
			}
			public ParamsSelection(CsNode copy_) {
				super(copy_);
			}
			
			private CsParameter _paramName = initChildParameter("ParamName", false);
			public String getParamName() { return _paramName.getValue(); }
			public void setParamName(String value_) { _paramName.setValue(value_); }
			
			private CsParameter _paramObject = initChildParameter("ParamObject", false);
			public String getParamObject() { return _paramObject.getValue(); }
			public void setParamObject(String value_) { _paramObject.setValue(value_); }
			
			private CsParameter _paramValue = initChildParameter("ParamValue", false);
			public String getParamValue() { return _paramValue.getValue(); }
			public void setParamValue(String value_) { _paramValue.setValue(value_); }
		}
		/**
		 * Stays null until initParamsSelection is called, so no ParamsSelection object exists
		 * until one is asked for or set.
		 */
		private ParamsSelection _paramsSelection = null;
		/**
		 * Creates the node once by wrapping the result of initChildNode("ParamsSelection") in a
		 * ParamsSelection; later calls return the same object. After setParamsSelection(null), the
		 * next call builds a new one.
		 */
		public ParamsSelection initParamsSelection() { 
			if (_paramsSelection == null) {
				_paramsSelection = new ParamsSelection(initChildNode("ParamsSelection")); 
			}
			return _paramsSelection; 
		}
		public void setParamsSelection(ParamsSelection value_) { _paramsSelection = value_; }
		
	}
	private RequestData _requestData = (RequestData)addCsNode(new RequestData()); 
	public RequestData getRequestData() { return _requestData; }
	public void setRequestData(RequestData value_) { _requestData = value_; }
	
	/**
	 * Uses __service as the node name and sets the service type to AssemblyEquipmentSetup. By the
	 * time setServiceType runs, the field initialisers above have already created the three child
	 * nodes.
	 */
	public EquipmentSetupRequestDto() {
		super("__service");
		
		setServiceType("AssemblyEquipmentSetup");
	}
	
	/**
	 * Passes the document's root element as the parent to the inherited two-argument buildDom, so
	 * the request tree is built from the root.
	 */
	protected void buildDom(Document xmlDoc_) {
		Element xmlRoot_ = xmlDoc_.getDocumentElement();
		
		this.buildDom(xmlDoc_, xmlRoot_);
	}
	
	/**
	 * Parsing counterpart of buildDom: hands the document's root element to the inherited
	 * parseDom.
	 */
	protected void parseDom(Document xmlDoc_) {
		Element xmlRoot_ = xmlDoc_.getDocumentElement();
		
		this.parseDom(xmlRoot_);
	}
}
