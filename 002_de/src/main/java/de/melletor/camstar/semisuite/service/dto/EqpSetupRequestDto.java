/*
 * Describes the request for the AssemblyEquipmentSetup service as a tree of CsNode objects. The
 * root, named __service, holds an __inputData node with named and plain child parameters and
 * nested Product and Recipe nodes, an empty __execute node, and a __requestData node with a
 * completion message. Every node and parameter is registered by a field initializer, so the tree
 * exists as soon as an instance is constructed; the constructor then sets the service type.
 * buildDom and parseDom pass the XML document's root element to the inherited overloads that take
 * an element. The type parameter ties each concrete request to its response DTO.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DTO for the 'AssemblyEquipmentSetup' service.
 */
public abstract class EqpSetupRequestDto<T extends EqpSetupResponseDto> extends CsRequest<T> {

	/**
	 * addCsNode runs in this field initializer, which Java executes after super("__service")
	 * returns and before the constructor body, so the node is registered before setServiceType is
	 * called.
	 */
	private InputData _inputData = addCsNode(new InputData());
	
	public InputData getInputData() { return _inputData; }
	public void setInputData(InputData value) { _inputData = value; }

	/**
	 * Getters and setters delegate to the CsParameter held in each field, so the values live in
	 * the parameter objects rather than in plain string fields.
	 */
	public static class InputData extends CsNode {

		public InputData() { super("__inputData"); }
		/**
		 * The copying constructor still runs every field initializer below after super(node)
		 * returns, so all parameters and the Product and Recipe nodes are created again for a node
		 * built from an existing one.
		 */
		public InputData(CsNode node) { super(node); }

		/**
		 * The first eight parameters are created with initNameChildParameter and the last five
		 * with initChildParameter; Resource is the only one of the thirteen passed false.
		 */
		private CsParameter _documentSet = initNameChildParameter("DocumentSet", true);
		public String getDocumentSet() { return _documentSet.getValue(); }
		public void setDocumentSet(String value) { _documentSet.setValue(value); }

		private CsParameter _resource = initNameChildParameter("Resource", false);
		public String getResource() { return _resource.getValue(); }
		public void setResource(String value) { _resource.setValue(value); }

		private CsParameter _parentResource = initNameChildParameter("ParentResource", true);
		public String getParentResource() { return _parentResource.getValue(); }
		public void setParentResource(String value) { _parentResource.setValue(value); }

		private CsParameter _machineGroup = initNameChildParameter("MachineGroup", true);
		public String getMachineGroup() { return _machineGroup.getValue(); }
		public void setMachineGroup(String value) { _machineGroup.setValue(value); }

		private CsParameter _mask = initNameChildParameter("Mask", true);
		public String getMask() { return _mask.getValue(); }
		public void setMask(String value) { _mask.setValue(value); }

		private CsParameter _packageGroup = initNameChildParameter("PackageGroup", true);
		public String getPackageGroup() { return _packageGroup.getValue(); }
		public void setPackageGroup(String value) { _packageGroup.setValue(value); }

		private CsParameter _physicalLocation = initNameChildParameter("PhysicalLocation", true);
		public String getPhysicalLocation() { return _physicalLocation.getValue(); }
		public void setPhysicalLocation(String value) { _physicalLocation.setValue(value); }

		private CsParameter _physicalPosition = initNameChildParameter("PhysicalPosition", true);
		public String getPhysicalPosition() { return _physicalPosition.getValue(); }
		public void setPhysicalPosition(String value) { _physicalPosition.setValue(value); }

		/**
		 * From here on the parameters use initChildParameter rather than the name-child variant.
		 */
		private CsParameter _computerName = initChildParameter("ComputerName", true);
		public String getComputerName() { return _computerName.getValue(); }
		public void setComputerName(String value) { _computerName.setValue(value); }

		private CsParameter _comments = initChildParameter("Comments", true);
		public String getComments() { return _comments.getValue(); }
		public void setComments(String value) { _comments.setValue(value); }

		/**
		 * MaxLots, MaxUnits and MultiLotsFlag are held as strings, so numbers and flags travel in
		 * text form with no conversion or range check here.
		 */
		private CsParameter _maxLots = initChildParameter("MaxLots", true);
		public String getMaxLots() { return _maxLots.getValue(); }
		public void setMaxLots(String value) { _maxLots.setValue(value); }

		private CsParameter _maxUnits = initChildParameter("MaxUnits", true);
		public String getMaxUnits() { return _maxUnits.getValue(); }
		public void setMaxUnits(String value) { _maxUnits.setValue(value); }

		private CsParameter _multiLotsFlag = initChildParameter("MultiLotsFlag", true);
		public String getMultiLotsFlag() { return _multiLotsFlag.getValue(); }
		public void setMultiLotsFlag(String value) { _multiLotsFlag.setValue(value); }
    
		/**
		 * Declared after all thirteen parameters, so under Java's declaration-order initialization
		 * the Product node is added after them and before Recipe.
		 */
		private Product _product = addCsNode(new Product());
		
		public Product getProduct() { return _product; }
		public void setProduct(Product value) { _product = value; }

		/**
		 * Product and Recipe declare the same three child parameters, __name, __rev and __useROR,
		 * and differ only in the node name passed to super.
		 */
		public static class Product extends CsNode {

			public Product() { super("Product"); }
			public Product(CsNode node) { super(node); }

			private CsParameter _name = initChildParameter("__name", true);
			public String getName() { return _name.getValue(); }
			public void setName(String value) { _name.setValue(value); }

			private CsParameter _rev = initChildParameter("__rev", true);
			public String getRev() { return _rev.getValue(); }
			public void setRev(String value) { _rev.setValue(value); }

			private CsParameter _useROR = initChildParameter("__useROR", true);
			public String getUseROR() { return _useROR.getValue(); }
			public void setUseROR(String value) { _useROR.setValue(value); }
			
		}

		private Recipe _recipe = addCsNode(new Recipe());
		
		public Recipe getRecipe() { return _recipe; }
		public void setRecipe(Recipe value) { _recipe = value; }

		public static class Recipe extends CsNode {

			public Recipe() { super("Recipe"); }
			public Recipe(CsNode node) { super(node); }

			private CsParameter _name = initChildParameter("__name", true);
			public String getName() { return _name.getValue(); }
			public void setName(String value) { _name.setValue(value); }

			private CsParameter _rev = initChildParameter("__rev", true);
			public String getRev() { return _rev.getValue(); }
			public void setRev(String value) { _rev.setValue(value); }

			private CsParameter _useROR = initChildParameter("__useROR", true);
			public String getUseROR() { return _useROR.getValue(); }
			public void setUseROR(String value) { _useROR.setValue(value); }
			
		}
	}

	/**
	 * Execute declares no parameters, so it is registered as an empty __execute node.
	 */
	private Execute _execute = addCsNode(new Execute());
	
	public Execute getExecute() { return _execute; }
	public void setExecute(Execute value) { _execute = value; }

	public static class Execute extends CsNode {

		public Execute() { super("__execute"); }
		public Execute(CsNode node) { super(node); }

	}

	private RequestData _requestData = addCsNode(new RequestData());
	
	public RequestData getRequestData() { return _requestData; }
	public void setRequestData(RequestData value) { _requestData = value; }

	public static class RequestData extends CsNode {

		public RequestData() { super("__requestData"); }
		public RequestData(CsNode node) { super(node); }

		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(String value) { _completionMsg.setValue(value); }
	}
    

	/**
	 * The initializers for __inputData, __execute and __requestData run between super("__service")
	 * and setServiceType, in that order.
	 */
	public EqpSetupRequestDto() {
		super("__service");
		setServiceType("AssemblyEquipmentSetup");
	}

	@Override
    protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	@Override
    protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
	
}
