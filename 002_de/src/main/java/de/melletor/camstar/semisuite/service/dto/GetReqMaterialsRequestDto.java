/*
 * Defines the request tree for the AssemblyMotherLotWIPMain service. The tree is a root node named
 * __service with three child nodes (input data, execute and request data), each created and
 * registered with addCsNode as the object is built. Subclasses fill the input node, and the
 * generic type ties the request to its response class. The two protected DOM methods route the
 * whole tree through the document's root element, so building writes under that element and
 * parsing reads from it.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class GetReqMaterialsRequestDto<T extends GetReqMaterialsResponseDto> extends CsRequest<T> {

	/**
	 * Registered at construction. Field initializers run in textual order right after the super
	 * constructor, so the input, execute and request-data nodes are added in that order before the
	 * constructor's setServiceType call.
	 */
	private InputData _inputData = (InputData)addCsNode(new InputData());

	public InputData getInputData() {
		return _inputData;
	}

	public void setInputData(InputData value) {
		_inputData = value;
	}

	/* node: __inputData */
	public static class InputData extends CsNode {
		
		public InputData() {
			super("__inputData");
		}
		
		public InputData(CsNode node) {
			super(node);
		}
		
		/**
		 * Both parameters are registered in declaration order, ProcessType then Container. This
		 * happens whichever constructor runs, because initializers execute after either super
		 * call.
		 */
		private CsParameter _processType = initNameChildParameter("ProcessType", false);

		public String getProcessType() {
			return _processType.getValue();
		}

		public void setProcessType(String value) {
			_processType.setValue(value);
		}

		private CsParameter _container = initNameChildParameter("Container", false);

		public String getContainer() {
			return _container.getValue();
		}

		public void setContainer(String value) {
			_container.setValue(value);
		}
	}

	private Execute _execute = (Execute)addCsNode(new Execute());

	public Execute getExecute() {
		return _execute;
	}

	public void setExecute(Execute value) {
		_execute = value;
	}

	/* node: __execute */
	public static class Execute extends CsNode {
		
		/**
		 * Carries no parameters; only its __execute node name is added to the tree.
		 */
		public Execute() {
			super("__execute");
		}
		
		public Execute(CsNode node) {
			super(node);
		}
		
	}
	

	private RequestData _requestData = (RequestData)addCsNode(new RequestData());

	public RequestData getRequestData() {
		return _requestData;
	}

	public void setRequestData(RequestData value) {
		_requestData = value;
	}
	
	/* node: __requestData */
	public static class RequestData extends CsNode {
		
		public RequestData() {
			super("__requestData");
		}
		
		public RequestData(CsNode node) {
			super(node);
		}
		
		/**
		 * The completion message and the process-type selection are plain child parameters of the
		 * request-data node.
		 */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

		private CsParameter _processTypeSelection = initChildParameter("ProcessTypeSelection", false);

		public String getProcessTypeSelection() {
			return _processTypeSelection.getValue();
		}

		public void setProcessTypeSelection(String value) {
			_processTypeSelection.setValue(value);
		}

		/**
		 * Nested one level down: MaterialsRequired holds three plain parameters and its own
		 * AlternateMaterials node, which holds a MaterialPart parameter.
		 */
		private MaterialsRequired _materialsRequired = (MaterialsRequired)addCsNode(new MaterialsRequired());

		public MaterialsRequired getMaterialsRequired() {
			return _materialsRequired;
		}

		public void setMaterialsRequired(MaterialsRequired value) {
			_materialsRequired = value;
		}

		/* node: MaterialsRequired */
		public static class MaterialsRequired extends CsNode {
			
			public MaterialsRequired() {
				super("MaterialsRequired");
			}
			
			public MaterialsRequired(CsNode node) {
				super(node);
			}
			
			private CsParameter _alternateMaterialsCount = initChildParameter("AlternateMaterialsCount", false);

			public String getAlternateMaterialsCount() {
				return _alternateMaterialsCount.getValue();
			}

			public void setAlternateMaterialsCount(String value) {
				_alternateMaterialsCount.setValue(value);
			}

			private CsParameter _consumeFactor = initChildParameter("ConsumeFactor", false);

			public String getConsumeFactor() {
				return _consumeFactor.getValue();
			}

			public void setConsumeFactor(String value) {
				_consumeFactor.setValue(value);
			}

			private CsParameter _materialPart = initChildParameter("MaterialPart", false);

			public String getMaterialPart() {
				return _materialPart.getValue();
			}

			public void setMaterialPart(String value) {
				_materialPart.setValue(value);
			}

			private AlternateMaterials _alternateMaterials = (AlternateMaterials)addCsNode(new AlternateMaterials());

			public AlternateMaterials getAlternateMaterials() {
				return _alternateMaterials;
			}

			public void setAlternateMaterials(AlternateMaterials value) {
				_alternateMaterials = value;
			}

			/* node: AlternateMaterials */
			public static class AlternateMaterials extends CsNode {
				
				public AlternateMaterials() {
					super("AlternateMaterials");
				}
				
				public AlternateMaterials(CsNode node) {
					super(node);
				}
				
				private CsParameter _materialPart = initChildParameter("MaterialPart", false);

				public String getMaterialPart() {
					return _materialPart.getValue();
				}

				public void setMaterialPart(String value) {
					_materialPart.setValue(value);
				}

			}
			
		}
	}
	


    /**
     * Every subclass constructor implicitly runs this first, so the node tree already exists when
     * a concrete request fills its input data.
     */
    public GetReqMaterialsRequestDto() {
        super("__service");
        setServiceType("AssemblyMotherLotWIPMain");
    }

    /**
     * Writes this node tree into xmlDoc, using the document's existing root element as the parent,
     * so the document must already have a root element.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Reads the tree back starting at the document's root element, as the counterpart of buildDom.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }


	
}
