/*
 * Represents the AttachDocument service request as a tree of CsNode children: an input node with
 * employee, container, file and attachment parameters plus one AttachedDocument sub-node, an
 * execute node, and a request-data node with completion, ACE message and ACE status parameters.
 * Every child is built by a field initializer, and these run after the superclass constructor and
 * before the rest of the constructor body, so the whole tree exists once construction finishes.
 * Several input parameters are created with a starting string. All values, including flags, are
 * plain strings. XML is written and read starting from the document's root element.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * T is bounded by the matching response DTO; AttachDocumentRequest fixes it to
 * AttachDocumentResponse.
 */
public abstract class AttachDocumentRequestDto<T extends AttachDocumentResponseDto>
		extends CsRequest<T>
{

	/**
	 * Parameterless "__execute" child; the second constructor hands an existing CsNode to the base
	 * class.
	 */
	public static class Execute extends CsNode
	{

		public Execute()
		{
			super("__execute");
		}

		public Execute(CsNode node)
		{
			super(node);
		}
	}

	/**
	 * Input node "__inputData"; all its parameters and the AttachedDocument sub-node exist once
	 * field initialization finishes.
	 */
	public static class InputData extends CsNode
	{

		/**
		 * Single sub-node whose parameters use the double-underscore names "__name" and
		 * "__useROR", unlike the InputData parameters.
		 */
		public static class AttachedDocument extends CsNode
		{

			public AttachedDocument()
			{
				super("AttachedDocument");
			}

			public AttachedDocument(CsNode node)
			{
				super(node);
			}

			private CsParameter _name = initChildParameter("__name", false);

			public String getName()
			{
				return _name.getValue();
			}

			public void setName(String value)
			{
				_name.setValue(value);
			}

			/**
			 * Passed the string "true" at creation, while the separate InputData-level UseROR is
			 * passed "false"; they are different elements and are set independently.
			 */
			private CsParameter _useROR = initChildParameter("__useROR", "true",
			                                                 false);

			public String getUseROR()
			{
				return _useROR.getValue();
			}

			public void setUseROR(String value)
			{
				_useROR.setValue(value);
			}

		}

		public InputData()
		{
			super("__inputData");
		}

		public InputData(CsNode node)
		{
			super(node);
		}

		/**
		 * Employee and ContainerInstance are the only parameters here created through
		 * initNameChildParameter; the boolean argument is true only for Employee, ComputerName and
		 * Comments.
		 */
		private CsParameter _employee = initNameChildParameter("Employee", true);

		public String getEmployee()
		{
			return _employee.getValue();
		}

		public void setEmployee(String value)
		{
			_employee.setValue(value);
		}

		private CsParameter _containerInstance = initNameChildParameter("ContainerInstance",
		                                                                false);

		public String getContainerInstance()
		{
			return _containerInstance.getValue();
		}

		public void setContainerInstance(String value)
		{
			_containerInstance.setValue(value);
		}

		private CsParameter _computerName = initChildParameter("ComputerName",
		                                                       true);

		public String getComputerName()
		{
			return _computerName.getValue();
		}

		public void setComputerName(String value)
		{
			_computerName.setValue(value);
		}

		private CsParameter _comments = initChildParameter("Comments", true);

		public String getComments()
		{
			return _comments.getValue();
		}

		public void setComments(String value)
		{
			_comments.setValue(value);
		}

		/**
		 * Flags are typed as String, so switching one means a call such as setAttachAsROR("true");
		 * this one is passed "false" at creation.
		 */
		private CsParameter _attachAsROR = initChildParameter("AttachAsROR",
		                                                      "false", false);

		public String getAttachAsROR()
		{
			return _attachAsROR.getValue();
		}

		public void setAttachAsROR(String value)
		{
			_attachAsROR.setValue(value);
		}

		/**
		 * Passed ".txt" at creation, whereas AttachedFileName gets no starting string.
		 */
		private CsParameter _attachedFileExtension = initChildParameter("AttachedFileExtension",
		                                                                ".txt",
		                                                                false);

		public String getAttachedFileExtension()
		{
			return _attachedFileExtension.getValue();
		}

		public void setAttachedFileExtension(String value)
		{
			_attachedFileExtension.setValue(value);
		}

		private CsParameter _attachedFileName = initChildParameter("AttachedFileName",
		                                                           false);

		public String getAttachedFileName()
		{
			return _attachedFileName.getValue();
		}

		public void setAttachedFileName(String value)
		{
			_attachedFileName.setValue(value);
		}

		private CsParameter _attachmentType = initChildParameter("AttachmentType",
		                                                         false);

		public String getAttachmentType()
		{
			return _attachmentType.getValue();
		}

		public void setAttachmentType(String value)
		{
			_attachmentType.setValue(value);
		}

		/**
		 * Passed "false" at creation; IsContainer, IsNDO and IsRDO, by contrast, get no starting
		 * string.
		 */
		private CsParameter _calledExternally = initChildParameter("CalledExternally",
		                                                           "false",
		                                                           false);

		public String getCalledExternally()
		{
			return _calledExternally.getValue();
		}

		public void setCalledExternally(String value)
		{
			_calledExternally.setValue(value);
		}

		private CsParameter _documentName = initChildParameter("DocumentName",
		                                                       false);

		public String getDocumentName()
		{
			return _documentName.getValue();
		}

		public void setDocumentName(String value)
		{
			_documentName.setValue(value);
		}

		private CsParameter _filePath = initChildParameter("FilePath", false);

		public String getFilePath()
		{
			return _filePath.getValue();
		}

		public void setFilePath(String value)
		{
			_filePath.setValue(value);
		}

		private CsParameter _identifier = initChildParameter("Identifier", false);

		public String getIdentifier()
		{
			return _identifier.getValue();
		}

		public void setIdentifier(String value)
		{
			_identifier.setValue(value);
		}

		/**
		 * This is the only input value that the AttachDocumentRequest convenience constructor
		 * sets.
		 */
		private CsParameter _instanceName = initChildParameter("InstanceName",
		                                                       false);

		public String getInstanceName()
		{
			return _instanceName.getValue();
		}

		public void setInstanceName(String value)
		{
			_instanceName.setValue(value);
		}

		private CsParameter _isContainer = initChildParameter("IsContainer",
		                                                      false);

		public String getIsContainer()
		{
			return _isContainer.getValue();
		}

		public void setIsContainer(String value)
		{
			_isContainer.setValue(value);
		}

		private CsParameter _isNDO = initChildParameter("IsNDO", false);

		public String getIsNDO()
		{
			return _isNDO.getValue();
		}

		public void setIsNDO(String value)
		{
			_isNDO.setValue(value);
		}

		private CsParameter _isRDO = initChildParameter("IsRDO", false);

		public String getIsRDO()
		{
			return _isRDO.getValue();
		}

		public void setIsRDO(String value)
		{
			_isRDO.setValue(value);
		}

		private CsParameter _objectTypeId = initChildParameter("ObjectTypeId",
		                                                       false);

		public String getObjectTypeId()
		{
			return _objectTypeId.getValue();
		}

		public void setObjectTypeId(String value)
		{
			_objectTypeId.setValue(value);
		}

		/**
		 * The InputData-level UseROR, distinct from AttachedDocument's "__useROR".
		 */
		private CsParameter _useROR = initChildParameter("UseROR", "false",
		                                                 false);

		public String getUseROR()
		{
			return _useROR.getValue();
		}

		public void setUseROR(String value)
		{
			_useROR.setValue(value);
		}

		/**
		 * Created after every InputData parameter and registered as the only sub-node of
		 * InputData.
		 */
		private AttachedDocument _attachedDocument = (AttachedDocument) addCsNode(new AttachedDocument());

		public AttachedDocument getAttachedDocument()
		{
			return _attachedDocument;
		}

		public void setAttachedDocument(AttachedDocument value)
		{
			_attachedDocument = value;
		}

	}

	/**
	 * Request-data node with completion, ACE message and ACE status parameters and no sub-nodes.
	 */
	public static class RequestData extends CsNode
	{

		public RequestData()
		{
			super("__requestData");
		}

		public RequestData(CsNode node)
		{
			super(node);
		}

		private CsParameter _completionMsg = initChildParameter("CompletionMsg",
		                                                        false);

		public String getCompletionMsg()
		{
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value)
		{
			_completionMsg.setValue(value);
		}

		/**
		 * ACEMessage and ACEStatus also appear under the same names in the response's data node.
		 */
		private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);

		public String getACEMessage()
		{
			return _aCEMessage.getValue();
		}

		public void setACEMessage(String value)
		{
			_aCEMessage.setValue(value);
		}

		private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);

		public String getACEStatus()
		{
			return _aCEStatus.getValue();
		}

		public void setACEStatus(String value)
		{
			_aCEStatus.setValue(value);
		}

	}

	/**
	 * Top-level children are registered in declaration order (input data, execute, request data)
	 * before the constructor body sets the service type.
	 */
	private InputData _inputData = (InputData) addCsNode(new InputData());

	public InputData getInputData()
	{
		return _inputData;
	}

	public void setInputData(InputData value)
	{
		_inputData = value;
	}

	private Execute _execute = (Execute) addCsNode(new Execute());

	public Execute getExecute()
	{
		return _execute;
	}

	public void setExecute(Execute value)
	{
		_execute = value;
	}

	private RequestData _requestData = (RequestData) addCsNode(new RequestData());

	public RequestData getRequestData()
	{
		return _requestData;
	}

	public void setRequestData(RequestData value)
	{
		_requestData = value;
	}

	/**
	 * Sets the service type AttachDocument, the same string AttachDocumentResponseDto uses.
	 */
	public AttachDocumentRequestDto()
	{
		super("__service");
		setServiceType("AttachDocument");
	}

	/**
	 * xmlDoc must already have a root element; it becomes the parent argument of the inherited
	 * two-argument buildDom.
	 */
	protected void buildDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Reads from the same root element that buildDom writes under.
	 */
	protected void parseDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
