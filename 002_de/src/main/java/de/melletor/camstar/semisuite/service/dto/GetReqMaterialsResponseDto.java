/*
 * Models the reply of the AssemblyMotherLotWIPMain service as a __service tree. Its __responseData
 * node holds a completion message and two lists: process-type selections and required materials.
 * Each list class implements CsSerializeable by hand: buildDom writes a wrapper element with one
 * child per stored item, and parseDom turns every child element into a new item. List items are
 * CsNode objects named __listItem with their own parameters and nested nodes. Exception data set
 * through setExceptionData is attached under the response-data node when it is first created.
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

public abstract class GetReqMaterialsResponseDto extends CsResponse {

	/* node: __responseData */
	public static class ResponseData extends CsNode {
		
		public ResponseData() {
			super("__responseData");
		}
		
		public ResponseData(CsNode node) {
			super(node);
		}
		
		/**
		 * A plain parameter; the two list fields below are registered with addCsNodeList rather
		 * than addCsNode.
		 */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

		private ProcessTypeSelection _processTypeSelection = (ProcessTypeSelection)addCsNodeList(new ProcessTypeSelection());

		public ProcessTypeSelection getProcessTypeSelection() {
			return _processTypeSelection;
		}

		public static class ProcessTypeSelection implements CsSerializeable {

			private List<ProcessTypeSelectionItem> _processTypeSelectionItems = new ArrayList<>();

			/**
			 * Only an iterator is handed out; new items are added through
			 * addProcessTypeSelectionItem.
			 */
			public Iterator<ProcessTypeSelectionItem> getProcessTypeSelectionItems() {
				return _processTypeSelectionItems.iterator();
			}

			/**
			 * Creates an empty item, appends it and returns it, so the caller or parseDom can fill
			 * it in.
			 */
			public ProcessTypeSelectionItem addProcessTypeSelectionItem() {
				ProcessTypeSelectionItem item = new ProcessTypeSelectionItem();
				_processTypeSelectionItems.add(item);
				return item;
			}

			@Override
			public String getElementId() {
				return "ProcessTypeSelection";
			}

			/**
			 * Creates an element named ProcessTypeSelection under parentNode, then lets each item
			 * build itself beneath it in list order. With no items, the element is written empty.
			 */
			@Override
			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);

				Iterator<ProcessTypeSelectionItem> listIterator = getProcessTypeSelectionItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			/**
			 * Every child element of parentNode becomes a new appended item, while text,
			 * whitespace and comment nodes are skipped. For example, children whitespace, element,
			 * whitespace, element give two items. Existing items are kept, so parsing twice
			 * doubles the list.
			 */
			@Override
			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for (int index = 0; index < length; index++) {
					Node item = childNodes.item(index);
					if (item instanceof Element) {
						addProcessTypeSelectionItem().parseDom((Element) item);
					}
				}
			}

			/**
			 * One selection entry, written as a __listItem node with __name and __Id parameters.
			 */
			public static class ProcessTypeSelectionItem extends CsNode {
			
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
		 * node: MaterialsRequired
		 */

		private MaterialsRequired _materialsRequired = (MaterialsRequired) addCsNodeList(new MaterialsRequired());

		public MaterialsRequired getMaterialsRequired() {
			return _materialsRequired;
		}

		/**
		 * Follows the same wrapper pattern as ProcessTypeSelection, but under the element name
		 * MaterialsRequired and holding MaterialsRequiredItem entries.
		 */
		public static class MaterialsRequired implements CsSerializeable {

			private List<MaterialsRequiredItem> _materialsRequiredItems = new ArrayList<>();

			public Iterator<MaterialsRequiredItem> getMaterialsRequiredItems() {
				return _materialsRequiredItems.iterator();
			}

			public MaterialsRequiredItem addMaterialsRequiredItem() {
				MaterialsRequiredItem item = new MaterialsRequiredItem();
				_materialsRequiredItems.add(item);
				return item;
			}

			@Override
			public String getElementId() {
				return "MaterialsRequired";
			}

			@Override
			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);

				Iterator<MaterialsRequiredItem> listIterator = getMaterialsRequiredItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			/**
			 * Each child element is parsed into a freshly appended item. Non-element nodes such as
			 * whitespace text are ignored, and earlier items stay in the list.
			 */
			@Override
			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for (int index = 0; index < length; index++) {
					Node item = childNodes.item(index);
					if (item instanceof Element) {
						addMaterialsRequiredItem().parseDom((Element) item);
					}
				}
			}

			/**
			 * One required material with plain parameters for id, alternate count and consume
			 * factor. It also has a __parent parameter created with initIdChildParameter, plus
			 * nested AlternateMaterials and MaterialPart nodes.
			 */
			public static class MaterialsRequiredItem extends CsNode {
			
				public MaterialsRequiredItem() {
					super("__listItem");
				}
				
				private CsParameter _parent = initIdChildParameter("__parent", false);

				public String getParent() {
					return _parent.getValue();
				}

				public void setParent(String value) {
					_parent.setValue(value);
				}

				private CsParameter _id = initChildParameter("__Id", false);

				public String getId() {
					return _id.getValue();
				}

				public void setId(String value) {
					_id.setValue(value);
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

				/* node: AlternateMaterials */

				private AlternateMaterials _alternateMaterials = (AlternateMaterials) addCsNode(new AlternateMaterials());

				public AlternateMaterials getAlternateMaterials() {
					return _alternateMaterials;
				}

				public void setAlternateMaterials(AlternateMaterials value) {
					_alternateMaterials = value;
				}

				/**
				 * Registered as a node named AlternateMaterials but declares no parameters of its
				 * own.
				 */
				public static class AlternateMaterials extends CsNode {

					public AlternateMaterials() {
						super("AlternateMaterials");
					}

					public AlternateMaterials(CsNode node) {
						super(node);
					}
				}

				/* node: MaterialPart */

				private MaterialPart _materialPart = (MaterialPart) addCsNode(new MaterialPart());

				public MaterialPart getMaterialPart() {
					return _materialPart;
				}

				public void setMaterialPart(MaterialPart value) {
					_materialPart = value;
				}

				/**
				 * On the request side MaterialPart is a single parameter, but the response carries
				 * it as a node with name, revision, useROR and id parameters.
				 */
				public static class MaterialPart extends CsNode {

					public MaterialPart() {
						super("MaterialPart");
					}

					public MaterialPart(CsNode node) {
						super(node);
					}

					private CsParameter _name = initChildParameter("__name", false);

					public String getName() {
						return _name.getValue();
					}

					public void setName(String value) {
						_name.setValue(value);
					}

					private CsParameter _rev = initChildParameter("__rev", false);

					public String getRev() {
						return _rev.getValue();
					}

					public void setRev(String value) {
						_rev.setValue(value);
					}

					private CsParameter _useROR = initChildParameter("__useROR", false);

					public String getUseROR() {
						return _useROR.getValue();
					}

					public void setUseROR(String value) {
						_useROR.setValue(value);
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
	}

	/**
	 * Created and registered with the response when the response is constructed.
	 */
	private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

	public ResponseData getResponseData() {
		return _responseData;
	}

	/**
	 * Removes the existing __responseData child before adding the new node, so the tree holds the
	 * replacement rather than both. The field then points at what addCsNode returns.
	 */
	public void setResponseData(ResponseData value) {
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}


	/**
	 * Reads the current exception data before calling setException. The returned object is added
	 * as a child of the response-data node only when there was none beforehand, so an existing one
	 * is not attached a second time.
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description) {
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null) { // a new one is created, make it a child of the responseData node
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}
	

	/**
	 * Uses the same root name and service type as the matching request.
	 */
	public GetReqMaterialsResponseDto() {
		super("__service");
		setServiceType("AssemblyMotherLotWIPMain");
	}

	/**
	 * Builds into the document's root element, which must already exist; parseDom below reads from
	 * that same element.
	 */
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}


	
}
