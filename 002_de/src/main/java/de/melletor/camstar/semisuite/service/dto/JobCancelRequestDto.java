/*
 * Models a JobCancel service request as a tree of nodes that can be written to and read from an
 * XML DOM. While the object is built, the root gets three child nodes in declaration order: input
 * data, an execute node with no parameters, and request data. Unlike the other nodes, the
 * Technicians list inside input data is created only when initTechnicians is first called. The
 * Document-level buildDom and parseDom pass the document's root element to the element-level
 * methods, which walk the tree.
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

@SuppressWarnings("squid:S1214")
public abstract class JobCancelRequestDto<T extends JobCancelResponseDto> extends CsRequest<T> {

	private InputData _inputData = addCsNode(new InputData());

	public InputData getInputData() {
		return _inputData;
	}

	public void setInputData(InputData value) {
		_inputData = value;
	}

	/**
	 * Resource, JobOrder, JobModel and Stage are created with initNameChildParameter, the rest
	 * with initChildParameter, and the flag is false only for Resource and JobOrder.
	 */
	@SuppressWarnings({ "squid:ClassVariableVisibilityCheck", "squid:S1171" })
	public static class InputData extends CsNode {

		public InputData() {
			super("__inputData");
		}

		public InputData(CsNode node) {
			super(node);
		}

		// These initializers run after super("__inputData") in declaration order, so each
		// parameter exists before any accessor is reached.
		private CsParameter _resource = initNameChildParameter("Resource", false);

		public String getResource() {
			return _resource.getValue();
		}

		public void setResource(String value) {
			_resource.setValue(value);
		}

		private CsParameter _jobOrder = initNameChildParameter("JobOrder", false);

		public String getJobOrder() {
			return _jobOrder.getValue();
		}

		public void setJobOrder(String value) {
			_jobOrder.setValue(value);
		}

		private CsParameter _jobModel = initNameChildParameter("JobModel", true);

		public String getJobModel() {
			return _jobModel.getValue();
		}

		public void setJobModel(String value) {
			_jobModel.setValue(value);
		}

		private CsParameter _stage = initNameChildParameter("Stage", true);

		public String getStage() {
			return _stage.getValue();
		}

		public void setStage(String value) {
			_stage.setValue(value);
		}

		private CsParameter _computerName = initChildParameter("ComputerName", true);

		public String getComputerName() {
			return _computerName.getValue();
		}

		public void setComputerName(String value) {
			_computerName.setValue(value);
		}

		private CsParameter _comments = initChildParameter("Comments", true);

		public String getComments() {
			return _comments.getValue();
		}

		public void setComments(String value) {
			_comments.setValue(value);
		}

		private CsParameter _stageSequence = initChildParameter("StageSequence", true);

		public String getStageSequence() {
			return _stageSequence.getValue();
		}

		public void setStageSequence(String value) {
			_stageSequence.setValue(value);
		}

		// Stays null until initTechnicians is called, so a request that never calls it registers
		// no Technicians list.
		private Technicians _technicians = null;

		// Creates and registers the list on the first call and returns that same instance on later
		// calls, so addCsNodeList runs at most once per InputData.
		public Technicians initTechnicians() {
			if (_technicians == null) {
				_technicians = addCsNodeList(new Technicians());
			}
			return _technicians;
		}

		// Serializes itself through CsSerializeable, keeping its own item list rather than using
		// CsNode children.
		public static class Technicians implements CsSerializeable {

			private List<TechniciansItem> _techniciansItems = new ArrayList<>();

			/**
			 * This is the backing ArrayList's own iterator, so modifying the list during iteration
			 * makes the next next() throw ConcurrentModificationException.
			 */
			public Iterator<TechniciansItem> getTechniciansItems() {
				return _techniciansItems.iterator();
			}

			/**
			 * Appends an empty item and returns it for the caller to fill; insertion order is kept
			 * and duplicates are allowed.
			 */
			public TechniciansItem addTechniciansItem() {
				TechniciansItem item = new TechniciansItem();
				_techniciansItems.add(item);
				return item;
			}

			@Override
			public String getElementId() {
				return "Technicians";
			}

			/**
			 * Appends the Technicians element to the parent first, then builds each item inside
			 * it; an empty list still writes an empty element.
			 */
			@Override
			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				Iterator<TechniciansItem> listIterator = getTechniciansItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			/**
			 * Skips text and comment children, turns every element child into an item without
			 * checking its name, and appends to existing items. Example: whitespace, two elements
			 * and whitespace give five child nodes and two items.
			 */
			@Override
			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for (int index = 0; index < length; index++) {
					Node item = childNodes.item(index);
					if (item instanceof Element) {
						addTechniciansItem().parseDom((Element) item);
					}
				}
			}

			public static class TechniciansItem extends CsNode {

				public TechniciansItem() {
					super("__listItem");
				}

				private CsParameter _technician = initNameChildParameter("Technician", true);

				public String getTechnician() {
					return _technician.getValue();
				}

				public void setTechnician(String value) {
					_technician.setValue(value);
				}
			}
		}

	}

	private Execute _execute = addCsNode(new Execute());

	public Execute getExecute() {
		return _execute;
	}

	public void setExecute(Execute value) {
		_execute = value;
	}

	@SuppressWarnings({ "squid:ClassVariableVisibilityCheck", "squid:S1171" })
	public static class Execute extends CsNode {

		public Execute() {
			super("__execute");
		}

		public Execute(CsNode node) {
			super(node);
		}
	}

	private RequestData _requestData = addCsNode(new RequestData());

	public RequestData getRequestData() {
		return _requestData;
	}

	public void setRequestData(RequestData value) {
		_requestData = value;
	}

	@SuppressWarnings({ "squid:ClassVariableVisibilityCheck", "squid:S1171" })
	public static class RequestData extends CsNode {

		public RequestData() {
			super("__requestData");
		}

		public RequestData(CsNode node) {
			super(node);
		}

		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

		private SPCTxnDataList _sPCTxnDataList = addCsNode(new SPCTxnDataList());

		public SPCTxnDataList getSPCTxnDataList() {
			return _sPCTxnDataList;
		}

		public void setSPCTxnDataList(SPCTxnDataList value) {
			_sPCTxnDataList = value;
		}

		// Named without the leading double underscore used by its siblings; holds six plain string
		// parameters.
		@SuppressWarnings({ "squid:ClassVariableVisibilityCheck", "squid:S1171" })
		public static class SPCTxnDataList extends CsNode {

			public SPCTxnDataList() {
				super("SPCTxnDataList");
			}

			public SPCTxnDataList(CsNode node) {
				super(node);
			}

			private CsParameter _name = initChildParameter("Name", false);

			public String getName() {
				return _name.getValue();
			}

			public void setName(String value) {
				_name.setValue(value);
			}

			private CsParameter _chartHeight = initChildParameter("ChartHeight", false);

			public String getChartHeight() {
				return _chartHeight.getValue();
			}

			public void setChartHeight(String value) {
				_chartHeight.setValue(value);
			}

			private CsParameter _chartWidth = initChildParameter("ChartWidth", false);

			public String getChartWidth() {
				return _chartWidth.getValue();
			}

			public void setChartWidth(String value) {
				_chartWidth.setValue(value);
			}

			private CsParameter _sPCResult = initChildParameter("SPCResult", false);

			public String getSPCResult() {
				return _sPCResult.getValue();
			}

			public void setSPCResult(String value) {
				_sPCResult.setValue(value);
			}

			private CsParameter _sPCResultFilename = initChildParameter("SPCResultFilename", false);

			public String getSPCResultFilename() {
				return _sPCResultFilename.getValue();
			}

			public void setSPCResultFilename(String value) {
				_sPCResultFilename.setValue(value);
			}

			private CsParameter _sPCSetup = initChildParameter("SPCSetup", false);

			public String getSPCSetup() {
				return _sPCSetup.getValue();
			}

			public void setSPCSetup(String value) {
				_sPCSetup.setValue(value);
			}
		}
	}

	/**
	 * The three child nodes are already built by the field initializers when the service type is
	 * set.
	 */
	public JobCancelRequestDto() {
		super("__service");
		setServiceType("JobCancel");
	}

	/**
	 * Requires a document that already has a root element, since getDocumentElement returns null
	 * otherwise; nodes go beneath that root.
	 */
	@Override
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Parses from the same root element that buildDom writes into.
	 */
	@Override
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
