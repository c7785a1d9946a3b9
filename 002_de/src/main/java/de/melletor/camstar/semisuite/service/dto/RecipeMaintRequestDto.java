/*
 * Models the request for the RecipeMaint service as a tree of CsNode objects rooted at
 * "__service", with typed getters and setters that read and write CsParameter values instead of
 * plain strings. On construction the request attaches four child nodes (input data, perform,
 * execute and request data), and most of them attach their own parameters and nested nodes from
 * field initializers. Callers fill the tree through the accessors. buildDom and parseDom find the
 * XML document's root element and hand it to the inherited element-based overloads. The class is
 * abstract and generic, so a subclass fixes the response type parameter T passed to CsRequest.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base class for all request dto's for the standard service RecipeMaint
 *
 */
public abstract class RecipeMaintRequestDto<T extends RecipeMaintResponseDto> extends CsRequest<T> {

	/**
	 * Java runs the field initializers below after super("__service") returns and before
	 * setServiceType, so all four child nodes are already attached when the service type is set.
	 */
	public RecipeMaintRequestDto() {
		super("__service");
		setServiceType("RecipeMaint");
	}

	/**
	 * Wraps the "__inputData" node: a Comment parameter plus the nested ObjectChanges and
	 * ObjectToChange nodes, which are created and attached by its field initializers.
	 */
	public static class InputData extends CsNode {

		public InputData() {
			super("__inputData");
		}

		/**
		 * Field initializers still run for this constructor, so fresh ObjectChanges and
		 * ObjectToChange children are created and passed to addCsNode even when wrapping an
		 * existing node.
		 */
		public InputData(CsNode node) {
			super(node);
		}

		/**
		 * A separate type from RequestData.ObjectChanges, although both use the element name
		 * "ObjectChanges".
		 */
		public static class ObjectChanges extends CsNode {

			public ObjectChanges() {
				super("ObjectChanges");
			}

			public ObjectChanges(CsNode node) {
				super(node);
			}

			/**
			 * Here ChangeHistory is a single string parameter, whereas RequestData.ObjectChanges
			 * models the same name as a nested node with LastChangeDate and User.
			 */
			private CsParameter _changeHistory = initChildParameter("ChangeHistory", false);

			/**
			*  Getter for _changeHistory
			* 
			*/
			public String getChangeHistory() {
				return _changeHistory.getValue();
			}

			/**
			*  Setter for _changeHistory
			* 
			*/
			public void setChangeHistory(String value) {
				_changeHistory.setValue(value);
			}

			private CsParameter _isRevOfRcd = initChildParameter("IsRevOfRcd", true);

			/**
			*  Getter for _isRevOfRcd
			* 
			*/
			public String getIsRevOfRcd() {
				return _isRevOfRcd.getValue();
			}

			/**
			*  Setter for _isRevOfRcd
			* 
			*/
			public void setIsRevOfRcd(String value) {
				_isRevOfRcd.setValue(value);
			}

		} // end ObjectChanges

		private CsParameter _comment = initChildParameter("Comment", true);

		/**
		*  Getter for _comment
		* 
		*/
		public String getComment() {
			return _comment.getValue();
		}

		/**
		*  Setter for _comment
		* 
		*/
		public void setComment(String value) {
			_comment.setValue(value);
		}

		/**
		 * The cast succeeds only if addCsNode returns an ObjectChanges; otherwise constructing
		 * InputData fails with a ClassCastException.
		 */
		private ObjectChanges _objectChanges = (ObjectChanges) addCsNode(new ObjectChanges());

		/**
		*  Getter for _objectChanges
		* 
		*/
		public ObjectChanges getObjectChanges() {
			return _objectChanges;
		}

		/**
		*  Setter for _objectChanges
		* 
		*/
		public void setObjectChanges(ObjectChanges value) {
			// Only the Java field is reassigned; no addCsNode call happens here, so the child
			// attached during construction stays as it was.
			_objectChanges = value;
		}

		public static class ObjectToChange extends CsNode {

			public ObjectToChange() {
				super("ObjectToChange");
			}

			public ObjectToChange(CsNode node) {
				super(node);
			}

			private CsParameter _id = initChildParameter("__Id", true);

			/**
			*  Getter for _id
			* 
			*/
			public String getId() {
				return _id.getValue();
			}

			/**
			*  Setter for _id
			* 
			*/
			public void setId(String value) {
				_id.setValue(value);
			}

			private CsParameter _name = initChildParameter("__name", false);

			/**
			*  Getter for _name
			* 
			*/
			public String getName() {
				return _name.getValue();
			}

			/**
			*  Setter for _name
			* 
			*/
			public void setName(String value) {
				_name.setValue(value);
			}

			private CsParameter _rev = initChildParameter("__rev", true);

			/**
			*  Getter for _rev
			* 
			*/
			public String getRev() {
				return _rev.getValue();
			}

			/**
			*  Setter for _rev
			* 
			*/
			public void setRev(String value) {
				_rev.setValue(value);
			}

			/**
			 * Unlike the other parameters of this node, this one uses the three-argument
			 * initChildParameter form, passing the string "true" ahead of the flag.
			 */
			private CsParameter _useROR = initChildParameter("__useROR", "true", true);

			/**
			*  Getter for _useROR
			* 
			*/
			public String getUseROR() {
				return _useROR.getValue();
			}

			/**
			*  Setter for _useROR
			* 
			*/
			public void setUseROR(String value) {
				_useROR.setValue(value);
			}

		} // end ObjectToChange

		/**
		 * Attached after _objectChanges because field initializers run in textual order.
		 */
		private ObjectToChange _objectToChange = (ObjectToChange) addCsNode(new ObjectToChange());

		/**
		*  Getter for _objectToChange
		* 
		*/
		public ObjectToChange getObjectToChange() {
			return _objectToChange;
		}

		/**
		*  Setter for _objectToChange
		* 
		*/
		public void setObjectToChange(ObjectToChange value) {
			_objectToChange = value;
		}

	} // end InputData

	/**
	 * This field and the three request-level fields after it call addCsNode in declaration order:
	 * input data, perform, execute, then request data. Their setters only swap the Java reference.
	 */
	private InputData _inputData = (InputData) addCsNode(new InputData());

	/**
	*  Getter for _inputData
	* 
	*/
	public InputData getInputData() {
		return _inputData;
	}

	/**
	*  Setter for _inputData
	* 
	*/
	public void setInputData(InputData value) {
		_inputData = value;
	}

	public static class Perform extends CsNode {

		public Perform() {
			super("__perform");
		}

		public Perform(CsNode node) {
			super(node);
		}

		/**
		 * Uses the same three-argument initChildParameter form as __useROR, here with the string
		 * "Load".
		 */
		private CsParameter _eventName = initChildParameter("__eventName", "Load", false);

		/**
		*  Getter for _eventName
		* 
		*/
		public String getEventName() {
			return _eventName.getValue();
		}

		/**
		*  Setter for _eventName
		* 
		*/
		public void setEventName(String value) {
			_eventName.setValue(value);
		}

	} // end Perform

	private Perform _perform = (Perform) addCsNode(new Perform());

	/**
	*  Getter for _perform
	* 
	*/
	public Perform getPerform() {
		return _perform;
	}

	/**
	*  Setter for _perform
	* 
	*/
	public void setPerform(Perform value) {
		_perform = value;
	}

	/**
	 * Contributes only its "__execute" node name; it declares no parameters or children of its
	 * own.
	 */
	public static class Execute extends CsNode {

		public Execute() {
			super("__execute");
		}

		public Execute(CsNode node) {
			super(node);
		}


	} // end Execute

	private Execute _execute = (Execute) addCsNode(new Execute());

	/**
	*  Getter for _execute
	* 
	*/
	public Execute getExecute() {
		return _execute;
	}

	/**
	*  Setter for _execute
	* 
	*/
	public void setExecute(Execute value) {
		_execute = value;
	}

	/**
	 * Wraps "__requestData": the CompletionMsg and DataVersion parameters plus an ObjectChanges
	 * node with thirteen string parameters and an optionally created ChangeHistory node.
	 */
	public static class RequestData extends CsNode {

		public RequestData() {
			super("__requestData");
		}

		public RequestData(CsNode node) {
			super(node);
		}

		/**
		 * ChangeHistory is the only nested node in this file that is not set up by a field
		 * initializer; it is created only when initChangeHistory is called.
		 */
		public static class ObjectChanges extends CsNode {

			public ObjectChanges() {
				super("ObjectChanges");
			}

			public ObjectChanges(CsNode node) {
				super(node);
			}

			private CsParameter _description = initChildParameter("Description", false);

			/**
			*  Getter for _description
			* 
			*/
			public String getDescription() {
				return _description.getValue();
			}

			/**
			*  Setter for _description
			* 
			*/
			public void setDescription(String value) {
				_description.setValue(value);
			}

			/**
			 * On the request side DocumentParameters is one string parameter, while the response
			 * type exposes DocumentParameters as an iterable collection of items.
			 */
			private CsParameter _documentParameters = initChildParameter("DocumentParameters", true);

			/**
			*  Getter for _documentParameters
			* 
			*/
			public String getDocumentParameters() {
				return _documentParameters.getValue();
			}

			/**
			*  Setter for _documentParameters
			* 
			*/
			public void setDocumentParameters(String value) {
				_documentParameters.setValue(value);
			}

			private CsParameter _eCO = initChildParameter("ECO", true);

			/**
			*  Getter for _eCO
			* 
			*/
			public String getECO() {
				return _eCO.getValue();
			}

			/**
			*  Setter for _eCO
			* 
			*/
			public void setECO(String value) {
				_eCO.setValue(value);
			}

			private CsParameter _fileName = initChildParameter("FileName", true);

			/**
			*  Getter for _fileName
			* 
			*/
			public String getFileName() {
				return _fileName.getValue();
			}

			/**
			*  Setter for _fileName
			* 
			*/
			public void setFileName(String value) {
				_fileName.setValue(value);
			}

			private CsParameter _fileVersion = initChildParameter("FileVersion", true);

			/**
			*  Getter for _fileVersion
			* 
			*/
			public String getFileVersion() {
				return _fileVersion.getValue();
			}

			/**
			*  Setter for _fileVersion
			* 
			*/
			public void setFileVersion(String value) {
				_fileVersion.setValue(value);
			}

			private CsParameter _isFrozen = initChildParameter("IsFrozen", true);

			/**
			*  Getter for _isFrozen
			* 
			*/
			public String getIsFrozen() {
				return _isFrozen.getValue();
			}

			/**
			*  Setter for _isFrozen
			* 
			*/
			public void setIsFrozen(String value) {
				_isFrozen.setValue(value);
			}

			private CsParameter _isRevOfRcd = initChildParameter("IsRevOfRcd", true);

			/**
			*  Getter for _isRevOfRcd
			* 
			*/
			public String getIsRevOfRcd() {
				return _isRevOfRcd.getValue();
			}

			/**
			*  Setter for _isRevOfRcd
			* 
			*/
			public void setIsRevOfRcd(String value) {
				_isRevOfRcd.setValue(value);
			}

			private CsParameter _name = initChildParameter("Name", false);

			/**
			*  Getter for _name
			* 
			*/
			public String getName() {
				return _name.getValue();
			}

			/**
			*  Setter for _name
			* 
			*/
			public void setName(String value) {
				_name.setValue(value);
			}

			private CsParameter _notes = initChildParameter("Notes", true);

			/**
			*  Getter for _notes
			* 
			*/
			public String getNotes() {
				return _notes.getValue();
			}

			/**
			*  Setter for _notes
			* 
			*/
			public void setNotes(String value) {
				_notes.setValue(value);
			}

			private CsParameter _revision = initChildParameter("Revision", false);

			/**
			*  Getter for _revision
			* 
			*/
			public String getRevision() {
				return _revision.getValue();
			}

			/**
			*  Setter for _revision
			* 
			*/
			public void setRevision(String value) {
				_revision.setValue(value);
			}

			private CsParameter _status = initChildParameter("Status", false);

			/**
			*  Getter for _status
			* 
			*/
			public String getStatus() {
				return _status.getValue();
			}

			/**
			*  Setter for _status
			* 
			*/
			public void setStatus(String value) {
				_status.setValue(value);
			}

			/**
			 * As with DocumentParameters, this is a single string here, while the response side
			 * offers SubRecipes as items that each carry a sub-recipe with a name.
			 */
			private CsParameter _subRecipes = initChildParameter("SubRecipes", true);

			/**
			*  Getter for _subRecipes
			* 
			*/
			public String getSubRecipes() {
				return _subRecipes.getValue();
			}

			/**
			*  Setter for _subRecipes
			* 
			*/
			public void setSubRecipes(String value) {
				_subRecipes.setValue(value);
			}

			private CsParameter _uploadFile = initChildParameter("UploadFile", true);

			/**
			*  Getter for _uploadFile
			* 
			*/
			public String getUploadFile() {
				return _uploadFile.getValue();
			}

			/**
			*  Setter for _uploadFile
			* 
			*/
			public void setUploadFile(String value) {
				_uploadFile.setValue(value);
			}

			/**
			 * Holds the LastChangeDate and User parameters; instances come either from
			 * initChangeHistory or from setChangeHistory.
			 */
			public static class ChangeHistory extends CsNode {

				public ChangeHistory() {
					super("ChangeHistory");
				}

				public ChangeHistory(CsNode node) {
					super(node);
				}

				private CsParameter _lastChangeDate = initChildParameter("LastChangeDate", false);

				/**
				*  Getter for _lastChangeDate
				* 
				*/
				public String getLastChangeDate() {
					return _lastChangeDate.getValue();
				}

				/**
				*  Setter for _lastChangeDate
				* 
				*/
				public void setLastChangeDate(String value) {
					_lastChangeDate.setValue(value);
				}

				private CsParameter _user = initChildParameter("User", false);

				/**
				*  Getter for _user
				* 
				*/
				public String getUser() {
					return _user.getValue();
				}

				/**
				*  Setter for _user
				* 
				*/
				public void setUser(String value) {
					_user.setValue(value);
				}


			} // end ChangeHistory

			/**
			 * Starts null so that no ChangeHistory child is requested through initChildNode until
			 * initChangeHistory runs.
			 */
			private ChangeHistory _changeHistory = null;

			/**
			*  Init for _changeHistory
			* 
			*/
			public ChangeHistory initChangeHistory() {
				// On the first call this gets a node from initChildNode("ChangeHistory") and wraps
				// it with the node-copying constructor; later calls return the same instance. For
				// example, setting User on the first result and reading User from a second call
				// gives the same value because both calls return one object.
				if (_changeHistory == null) {
					_changeHistory = new ChangeHistory(initChildNode("ChangeHistory"));
				}
				return _changeHistory;
			}

			/**
			*  Setter for _changeHistory
			* 
			*/
			public void setChangeHistory(ChangeHistory value) {
				// Replacing the field does not touch the underlying node; after
				// setChangeHistory(null) the next initChangeHistory call goes through
				// initChildNode again.
				_changeHistory = value;
			}

		} // end ObjectChanges

		/**
		 * Declared after the ObjectChanges class body but before the _objectChanges field, so this
		 * parameter is initialized before the ObjectChanges child is attached.
		 */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		/**
		*  Getter for _completionMsg
		* 
		*/
		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		/**
		*  Setter for _completionMsg
		* 
		*/
		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

		private CsParameter _dataVersion = initChildParameter("DataVersion", false);

		/**
		*  Getter for _dataVersion
		* 
		*/
		public String getDataVersion() {
			return _dataVersion.getValue();
		}

		/**
		*  Setter for _dataVersion
		* 
		*/
		public void setDataVersion(String value) {
			_dataVersion.setValue(value);
		}

		private ObjectChanges _objectChanges = (ObjectChanges) addCsNode(new ObjectChanges());

		/**
		*  Getter for _objectChanges
		* 
		*/
		public ObjectChanges getObjectChanges() {
			return _objectChanges;
		}

		/**
		*  Setter for _objectChanges
		* 
		*/
		public void setObjectChanges(ObjectChanges value) {
			_objectChanges = value;
		}

	} // end RequestData

	private RequestData _requestData = (RequestData) addCsNode(new RequestData());

	/**
	*  Getter for _requestData
	* 
	*/
	public RequestData getRequestData() {
		return _requestData;
	}

	/**
	*  Setter for _requestData
	* 
	*/
	public void setRequestData(RequestData value) {
		_requestData = value;
	}

	/**
	 * Finds the document's root element and delegates to the inherited two-argument buildDom. If
	 * the document has no root, getDocumentElement returns null and that null is passed on
	 * unchanged.
	 */
	@Override
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Mirrors buildDom for reading: only the root element goes to the one-argument parseDom
	 * overload, without the Document itself.
	 */
	@Override
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
