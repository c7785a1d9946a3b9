/*
 * Models a product-maintenance service request as a tree of CsNode objects whose leaves are named
 * string CsParameter values, which the inherited DOM code writes into and reads back from an XML
 * document. The constructor names the root "__service" and sets the service type. The field
 * initializers register three child nodes in declaration order: input data, perform and request
 * data. Input data holds the user, employee and password, a change-history parameter and the
 * identity of the object to change; request data holds the product attributes to change and a
 * nested change-history node. The two DOM overrides only find the document element and pass it to
 * inherited overloads, so the element-level work happens there.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract and generic so that each concrete subclass fixes T to the response type that belongs to
 * it; T must extend ProductMaintenanceResponseDto.
 */
public abstract class ProductMaintenanceRequestDto<T extends ProductMaintenanceResponseDto> extends CsRequest<T> {
	
	/**
	 * Java runs the field initializers below after super("__service") returns and before the rest
	 * of this body, so the three child nodes are already registered with addCsNode when
	 * setServiceType runs.
	 */
	public ProductMaintenanceRequestDto() {
		super("__service");
		
		setServiceType("ProductMaint");
	}
	
	/**
	 * The Document must already have a root element, because the build starts from it. Without
	 * one, getDocumentElement returns null and that null is what the two-argument buildDom
	 * receives.
	 */
	@Override
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot= xmlDoc.getDocumentElement();
		
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Parsing starts from the same root element used for building, so the response document must
	 * have its data under its document element.
	 */
	@Override
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot= xmlDoc.getDocumentElement();
		
		parseDom(xmlRoot);
	}
	
	
	
	/**
	 * Registration happens once per request instance, during construction. The cast assumes
	 * addCsNode hands back an InputData, which holds if it returns the node it was given. Moving
	 * this declaration changes the order in which addCsNode sees the child nodes.
	 */
	private InputData _inputData = (InputData) addCsNode(new InputData());
	public InputData getInputData() {
		return _inputData;
	}
	/**
	 * Only reassigns the field and does not call addCsNode, unlike the initializer above, so the
	 * replacement object is not itself passed to addCsNode.
	 */
	public void setInputData(InputData value) {
		this._inputData = value;
	}
	
	/**
	 * Static, so it can be created and filled without an enclosing request. The second constructor
	 * passes an existing CsNode straight to the base constructor.
	 */
	public static class InputData extends CsNode {
		public InputData() {
			super("__inputData");
		}
		
		public InputData(CsNode node) {
			super(node);
		}
		
		/**
		 * User and Employee are created through initNameChildParameter, Password through
		 * initChildParameter. All three pass true as the flag, while every parameter inside the
		 * ObjectChanges classes passes false.
		 */
		private CsParameter _user = initNameChildParameter("User", true);
		public String getUser() {
			return _user.getValue();
		}
		public void setUser(String value) {
			_user.setValue(value);
		}
		
		private CsParameter _employee = initNameChildParameter("Employee", true);
		public String getEmployee() {
			return _employee.getValue();
		}
		public void setEmployee(String value) {
			_employee.setValue(value);
		}
		
		/**
		 * Stored as an ordinary string parameter, read and written like any other value in this
		 * node.
		 */
		private CsParameter _password = initChildParameter("Password", true);
		public String getPassword() {
			return _password.getValue();
		}
		public void setPassword(String value) {
			_password.setValue(value);
		}
		
		/**
		 * This is InputData.ObjectChanges. It has the same node name as RequestData.ObjectChanges
		 * but is a different type, and here ChangeHistory is a single string parameter rather than
		 * a child node.
		 */
		private ObjectChanges _objectChanges = (ObjectChanges) addCsNode(new ObjectChanges());
		public ObjectChanges getObjectChanges() {
			return _objectChanges;
		}
		public void setObjectChanges(ObjectChanges value) {
			this._objectChanges = value;
		}
		
		/**
		 * The second constructor lets an existing CsNode become this node type by handing it to
		 * the base class.
		 */
		public static class ObjectChanges extends CsNode {
			public ObjectChanges() {
				super("ObjectChanges");
			}
			
			public ObjectChanges(CsNode node) {
				super(node);
			}
			
			private CsParameter _changeHistory = initChildParameter("ChangeHistory", false);
			public String getChangeHistory() {
				return _changeHistory.getValue();
			}
			public void setChangeHistory(String value) {
				_changeHistory.setValue(value);
			}
		}
		
		/**
		 * Registered after ObjectChanges inside InputData, so addCsNode sees the two in that
		 * order.
		 */
		private ObjectToChange _objectToChange = (ObjectToChange) addCsNode(new ObjectToChange());
		public ObjectToChange getObjectToChange() {
			return _objectToChange;
		}
		public void setObjectToChange(ObjectToChange value) {
			this._objectToChange = value;
		}
		
		/**
		 * Identifies the record being maintained by id, name, revision and the useROR flag. All
		 * four values are strings.
		 */
		public static class ObjectToChange extends CsNode {
			public ObjectToChange() {
				super("ObjectToChange");
			}
			
			public ObjectToChange(CsNode node) {
				super(node);
			}
			
			/**
			 * Parameter names in this node carry the "__" prefix, unlike the attribute names under
			 * RequestData. Id and rev pass true as the flag; name and useROR pass false.
			 */
			private CsParameter _id = initChildParameter("__Id", true);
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
			
			private CsParameter _rev = initChildParameter("__rev", true);
			public String getRev() {
				return _rev.getValue();
			}
			public void setRev(String value) {
				_rev.setValue(value);
			}
			
			/**
			 * The three-argument initChildParameter also supplies the string "true" at creation.
			 * Because the value is a String, callers pass the text "true" or "false", not a
			 * boolean.
			 */
			private CsParameter _useROR = initChildParameter("__useROR", "true", false);
			public String getUseROR() {
				return _useROR.getValue();
			}
			public void setUseROR(String value) {
				_useROR.setValue(value);
			}
		}
	}
	
	/**
	 * Registered between InputData and RequestData, matching the order of the field declarations.
	 */
	private Perform _perform = (Perform) addCsNode(new Perform());
	public Perform getPerform() {
		return _perform;
	}
	public void setPerform(Perform value) {
		this._perform = value;
	}
	
	/**
	 * Names the event the service runs, using the node name "__perform".
	 */
	public static class Perform extends CsNode {
		public Perform() {
			super("__perform");
		}
		
		public Perform(CsNode node) {
			super(node);
		}
		
		/**
		 * Created with the string "Load" through the three-argument initChildParameter. Call
		 * setEventName to send a different event name.
		 */
		private CsParameter _eventName = initChildParameter("__eventName", "Load", false);
		public String getEventName() {
			return _eventName.getValue();
		}
		public void setEventName(String value) {
			_eventName.setValue(value);
		}
		
		
	}

	/**
	 * Last of the three top-level nodes registered by the field initializers.
	 */
	private RequestData _requestData = (RequestData) addCsNode(new RequestData());
	public RequestData getRequestData() {
		return _requestData;
	}
	public void setRequestData(RequestData value) {
		this._requestData = value;
	}
	
	/**
	 * Lists which parts of the service result to return (CompletionMsg, DataVersion) and which
	 * product attributes the request covers, under its ObjectChanges node.
	 */
	public static class RequestData extends CsNode {
		public RequestData() {
			super("__requestData");
		}
		
		public RequestData(CsNode node) {
			super(node);
		}
		
		/**
		 * Like every parameter in this node, it is created with the flag false and holds a plain
		 * string.
		 */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}
		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}
		
		private CsParameter _dataVersion = initChildParameter("DataVersion", false);
		public String getDataVersion() {
			return _dataVersion.getValue();
		}
		public void setDataVersion(String value) {
			_dataVersion.setValue(value);
		}
		
		/**
		 * Inside RequestData the simple name ObjectChanges resolves to RequestData.ObjectChanges,
		 * the nearer nested class, not InputData.ObjectChanges. Code outside must qualify the name
		 * to pick the right one.
		 */
		private ObjectChanges _objectChanges = (ObjectChanges) addCsNode(new ObjectChanges());
		public ObjectChanges getObjectChanges() {
			return _objectChanges;
		}
		public void setObjectChanges(ObjectChanges value) {
			this._objectChanges = value;
		}
		
		/**
		 * One CsParameter per product attribute, each created with initChildParameter and the flag
		 * false, plus one nested ChangeHistory node. Costs, quantities and yes/no flags are all
		 * strings, so callers must format numbers and booleans as text themselves.
		 */
		public static class ObjectChanges extends CsNode {
			public ObjectChanges() {
				super("ObjectChanges");
			}
			
			public ObjectChanges(CsNode node) {
				super(node);
			}
			
			private CsParameter _attributes = initChildParameter("Attributes", false);
			public String getAttributes() {
				return _attributes.getValue();
			}
			public void setAttributes(String value) {
				_attributes.setValue(value);
			}

			private CsParameter _billOfProcess = initChildParameter("BillOfProcess", false);
			public String getBillOfProcess() {
				return _billOfProcess.getValue();
			}
			public void setBillOfProcess(String value) {
				_billOfProcess.setValue(value);
			}

			private CsParameter _bOM = initChildParameter("BOM", false);
			public String getBOM() {
				return _bOM.getValue();
			}
			public void setBOM(String value) {
				_bOM.setValue(value);
			}
			
			private CsParameter _brandName = initChildParameter("BrandName", false);
			public String getBrandName() {
				return _brandName.getValue();
			}
			public void setBrandName(String value) {
				_brandName.setValue(value);
			}
			
			private CsParameter _catalogNumber = initChildParameter("CatalogNumber", false);
			public String getCatalogNumber() {
				return _catalogNumber.getValue();
			}
			public void setCatalogNumber(String value) {
				_catalogNumber.setValue(value);
			}
			
			private CsParameter _concomitantProductNumber = initChildParameter("ConcomitantProductNumber", false);
			public String getConcomitantProductNumber() {
				return _concomitantProductNumber.getValue();
			}
			public void setConcomitantProductNumber(String value) {
				_concomitantProductNumber.setValue(value);
			}
			
			private CsParameter _containerNumberingRule = initChildParameter("ContainerNumberingRule", false);
			public String getContainerNumberingRule() {
				return _containerNumberingRule.getValue();
			}
			public void setContainerNumberingRule(String value) {
				_containerNumberingRule.setValue(value);
			}
			
			
			
			/**
			 * CurrentCost, PlannedCost and StdCost are separate string parameters, and none of
			 * them is computed from another here.
			 */
			private CsParameter _currentCost = initChildParameter("CurrentCost", false);
			public String getCurrentCost() {
				return _currentCost.getValue();
			}
			public void setCurrentCost(String value) {
				_currentCost.setValue(value);
			}
			
			private CsParameter _customer = initChildParameter("Customer", false);
			public String getCustomer() {
				return _customer.getValue();
			}
			public void setCustomer(String value) {
				_customer.setValue(value);
			}
			private CsParameter _customerProductNumber = initChildParameter("CustomerProductNumber", false);
			public String getCustomerProductNumber() {
				return _customerProductNumber.getValue();
			}
			public void setCustomerProductNumber(String value) {
				_customerProductNumber.setValue(value);
			}
			
			private CsParameter _description = initChildParameter("Description", false);
			public String getDescription() {
				return _description.getValue();
			}
			public void setDescription(String value) {
				_description.setValue(value);
			}
			
			private CsParameter _deviceType = initChildParameter("DeviceType", false);
			public String getDeviceType() {
				return _deviceType.getValue();
			}
			public void setDeviceType(String value) {
				_deviceType.setValue(value);
			}
			
			private CsParameter _documentSet = initChildParameter("DocumentSet", false);
			public String getDocumentSet() {
				return _documentSet.getValue();
			}
			public void setDocumentSet(String value) {
				_documentSet.setValue(value);
			}
			
			private CsParameter _eCO = initChildParameter("ECO", false);
			public String getECO() {
				return _eCO.getValue();
			}
			public void setECO(String value) {
				_eCO.setValue(value);
			}
			
			private CsParameter _eRPBOM = initChildParameter("ERPBOM", false);
			public String getERPBOM() {
				return _eRPBOM.getValue();
			}
			public void setERPBOM(String value) {
				_eRPBOM.setValue(value);
			}
			
			private CsParameter _eRPRoute = initChildParameter("ERPRoute", false);
			public String getERPRoute() {
				return _eRPRoute.getValue();
			}
			public void setERPRoute(String value) {
				_eRPRoute.setValue(value);
			}
			
			private CsParameter _externallyControlled = initChildParameter("ExternallyControlled", false);
			public String getExternallyControlled() {
				return _externallyControlled.getValue();
			}
			public void setExternallyControlled(String value) {
				_externallyControlled.setValue(value);
			}
			
			private CsParameter _fEFOEnforce = initChildParameter("FEFOEnforce", false);
			public String getFEFOEnforce() {
				return _fEFOEnforce.getValue();
			}
			public void setFEFOEnforce(String value) {
				_fEFOEnforce.setValue(value);
			}
			
			private CsParameter _fEFOOverrideESigRequirement = initChildParameter("FEFOOverrideESigRequirement", false);
			public String getFEFOOverrideESigRequirement() {
				return _fEFOOverrideESigRequirement.getValue();
			}
			public void setFEFOOverrideESigRequirement(String value) {
				_fEFOOverrideESigRequirement.setValue(value);
			}
			
			private CsParameter _gLEntity = initChildParameter("GLEntity", false);
			public String getGLEntity() {
				return _gLEntity.getValue();
			}
			public void setGLEntity(String value) {
				_gLEntity.setValue(value);
			}
			
			private CsParameter _inspectAll = initChildParameter("InspectAll", false);
			public String getInspectAll() {
				return _inspectAll.getValue();
			}
			public void setInspectAll(String value) {
				_inspectAll.setValue(value);
			}
			
			private CsParameter _inventoryControlled = initChildParameter("InventoryControlled", false);
			public String getInventoryControlled() {
				return _inventoryControlled.getValue();
			}
			public void setInventoryControlled(String value) {
				_inventoryControlled.setValue(value);
			}
			
			/**
			 * IsFrozen, IsPhantom and IsRevOfRcd are strings like every other attribute. Any value
			 * set is stored as given, without validation.
			 */
			private CsParameter _isFrozen = initChildParameter("IsFrozen", false);
			public String getIsFrozen() {
				return _isFrozen.getValue();
			}
			public void setIsFrozen(String value) {
				_isFrozen.setValue(value);
			}
			
			private CsParameter _isPhantom = initChildParameter("IsPhantom", false);
			public String getIsPhantom() {
				return _isPhantom.getValue();
			}
			public void setIsPhantom(String value) {
				_isPhantom.setValue(value);
			}
			
			private CsParameter _isRevOfRcd = initChildParameter("IsRevOfRcd", false);
			public String getIsRevOfRcd() {
				return _isRevOfRcd.getValue();
			}
			public void setIsRevOfRcd(String value) {
				_isRevOfRcd.setValue(value);
			}
			
			private CsParameter _lotControlled = initChildParameter("LotControlled", false);
			public String getLotControlled() {
				return _lotControlled.getValue();
			}
			public void setLotControlled(String value) {
				_lotControlled.setValue(value);
			}
			
			private CsParameter _modelNumber = initChildParameter("ModelNumber", false);
			public String getModelNumber() {
				return _modelNumber.getValue();
			}
			public void setModelNumber(String value) {
				_modelNumber.setValue(value);
			}
			
			private CsParameter _name = initChildParameter("Name", false);
			public String getName() {
				return _name.getValue();
			}
			public void setName(String value) {
				_name.setValue(value);
			}
			
			private CsParameter _notes = initChildParameter("Notes", false);
			public String getNotes() {
				return _notes.getValue();
			}
			public void setNotes(String value) {
				_notes.setValue(value);
			}
			
			private CsParameter _plannedCost = initChildParameter("PlannedCost", false);
			public String getPlannedCost() {
				return _plannedCost.getValue();
			}
			public void setPlannedCost(String value) {
				_plannedCost.setValue(value);
			}

			private CsParameter _productFamily = initChildParameter("ProductFamily", false);
			public String getProductFamily() {
				return _productFamily.getValue();
			}
			public void setProductFamily(String value) {
				_productFamily.setValue(value);
			}

			private CsParameter _productType = initChildParameter("ProductType", false);
			public String getProductType() {
				return _productType.getValue();
			}
			public void setProductType(String value) {
				_productType.setValue(value);
			}
			private CsParameter _productVariation = initChildParameter("ProductVariation", false);
			public String getProductVariation() {
				return _productVariation.getValue();
			}
			public void setProductVariation(String value) {
				_productVariation.setValue(value);
			}
			
			private CsParameter _revision = initChildParameter("Revision", false);
			public String getRevision() {
				return _revision.getValue();
			}
			public void setRevision(String value) {
				_revision.setValue(value);
			}
			
			private CsParameter _samplingPlan = initChildParameter("SamplingPlan", false);
			public String getSamplingPlan() {
				return _samplingPlan.getValue();
			}
			public void setSamplingPlan(String value) {
				_samplingPlan.setValue(value);
			}
			
			private CsParameter _serialControlled = initChildParameter("SerialControlled", false);
			public String getSerialControlled() {
				return _serialControlled.getValue();
			}
			public void setSerialControlled(String value) {
				_serialControlled.setValue(value);
			}
			
			private CsParameter _status = initChildParameter("Status", false);
			public String getStatus() {
				return _status.getValue();
			}
			public void setStatus(String value) {
				_status.setValue(value);
			}
			
			private CsParameter _stdCost = initChildParameter("StdCost", false);
			public String getStdCost() {
				return _stdCost.getValue();
			}
			public void setStdCost(String value) {
				_stdCost.setValue(value);
			}
			
			private CsParameter _stdStartQty = initChildParameter("StdStartQty", false);
			public String getStdStartQty() {
				return _stdStartQty.getValue();
			}
			public void setStdStartQty(String value) {
				_stdStartQty.setValue(value);
			}
			
			/**
			 * StdStartQty2 and StdStartUOM2 are parameters of their own. Their getters and setters
			 * never read or write StdStartQty or StdStartUOM.
			 */
			private CsParameter _stdStartQty2 = initChildParameter("StdStartQty2", false);
			public String getStdStartQty2() {
				return _stdStartQty2.getValue();
			}
			public void setStdStartQty2(String value) {
				_stdStartQty2.setValue(value);
			}
			
			private CsParameter _stdStartUOM = initChildParameter("StdStartUOM", false);
			public String getStdStartUOM() {
				return _stdStartUOM.getValue();
			}
			public void setStdStartUOM(String value) {
				_stdStartUOM.setValue(value);
			}
			
			private CsParameter _stdStartUOM2 = initChildParameter("StdStartUOM2", false);
			public String getStdStartUOM2() {
				return _stdStartUOM2.getValue();
			}
			public void setStdStartUOM2(String value) {
				_stdStartUOM2.setValue(value);
			}
			
			private CsParameter _stockPointControlled = initChildParameter("StockPointControlled", false);
			public String getStockPointControlled() {
				return _stockPointControlled.getValue();
			}
			public void setStockPointControlled(String value) {
				_stockPointControlled.setValue(value);
			}
			
			private CsParameter _subFactory = initChildParameter("SubFactory", false);
			public String getSubFactory() {
				return _subFactory.getValue();
			}
			public void setSubFactory(String value) {
				_subFactory.setValue(value);
			}
			
			private CsParameter _substitutes = initChildParameter("Substitutes", false);
			public String getSubstitutes() {
				return _substitutes.getValue();
			}
			public void setSubstitutes(String value) {
				_substitutes.setValue(value);
			}
			
			private CsParameter _trainingReqGroup = initChildParameter("TrainingReqGroup", false);
			public String getTrainingReqGroup() {
				return _trainingReqGroup.getValue();
			}
			public void setTrainingReqGroup(String value) {
				_trainingReqGroup.setValue(value);
			}
			
			private CsParameter _vendorItems = initChildParameter("VendorItems", false);
			public String getVendorItems() {
				return _vendorItems.getValue();
			}
			public void setVendorItems(String value) {
				_vendorItems.setValue(value);
			}
			
			private CsParameter _workflow = initChildParameter("Workflow", false);
			public String getWorkflow() {
				return _workflow.getValue();
			}
			public void setWorkflow(String value) {
				_workflow.setValue(value);
			}
			
			/**
			 * Unlike InputData.ObjectChanges, where ChangeHistory is a string parameter, here it
			 * is a child node with its own parameters. It is registered after all the parameters
			 * declared above it.
			 */
			private ChangeHistory _changeHistory = (ChangeHistory) addCsNode(new ChangeHistory());
			public ChangeHistory getChangeHistory() {
				return _changeHistory;
			}
			public void setChangeHistory(ChangeHistory value) {
				this._changeHistory = value;
			}
			
			/**
			 * Holds the change date and user as two separate string parameters under the node name
			 * "ChangeHistory".
			 */
			public static class ChangeHistory extends CsNode {
				public ChangeHistory() {
					super("ChangeHistory");
				}
				
				public ChangeHistory(CsNode node) {
					super(node);
				}
				
				/**
				 * The date is kept as a string. Nothing here parses it or converts it to another
				 * time zone.
				 */
				private CsParameter _lastChangeDateGMT = initChildParameter("LastChangeDateGMT", false);
				public String getLastChangeDateGMT() {
					return _lastChangeDateGMT.getValue();
				}
				public void setLastChangeDateGMT(String value) {
					_lastChangeDateGMT.setValue(value);
				}
				
				/**
				 * This User is a plain initChildParameter with the flag false. It is distinct from
				 * InputData's User, which uses initNameChildParameter with true.
				 */
				private CsParameter _user = initChildParameter("User", false);
				public String getUser() {
					return _user.getValue();
				}
				public void setUser(String value) {
					_user.setValue(value);
				}
			}
		}	
	}
	
	
}
