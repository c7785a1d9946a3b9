/*
 * Models a request for the service type "WIPDataSetupMaint" as a tree of CsNode objects. The outer
 * request holds three child nodes (InputData, Perform, RequestData), RequestData holds
 * ObjectChanges, and ObjectChanges holds ChangeHistory and Details. Each node exposes String
 * values through getter and setter pairs backed by CsParameter fields. Every node and parameter is
 * created by a field initializer, so the whole tree is built when a request is constructed and
 * callers only fill in values. buildDom and parseDom fetch the DOM root element and pass it on to
 * the superclass overloads.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract and generic on the response type T, so a concrete subclass fixes which
 * WIPDataSetupMaintResponseDto subtype pairs with the request; this class supplies only the node
 * tree, the service type and the DOM entry points.
 */
public abstract class WIPDataSetupMaintRequestDto<T extends WIPDataSetupMaintResponseDto>
		extends CsRequest<T> {

	/**
	 * Created by passing a new InputData to addCsNode and casting the returned value back; the
	 * cast throws ClassCastException if addCsNode returns something that is not an InputData. The
	 * three node fields of this class initialize in textual order, after super("__service")
	 * returns and before the constructor body runs.
	 */
	private InputData _inputData = (InputData) addCsNode(new InputData());

	public InputData getInputData() {
		return _inputData;
	}

	/**
	 * Reassigns only the field and makes no addCsNode call, unlike the initializer above, so
	 * getInputData afterwards returns the new object; setPerform and setRequestData behave the
	 * same way.
	 */
	public void setInputData(InputData value) {
		_inputData = value;
	}

	/**
	 * The no-argument constructor passes the fixed string "__inputData" to CsNode, the other
	 * passes an existing CsNode. Field initializers run after either super call, so
	 * _objectToChange is created on both paths.
	 */
	public static class InputData extends CsNode {

		public InputData() {
			super("__inputData");
		}

		public InputData(CsNode node) {
			super(node);
		}

		/**
		 * The only parameter in this tree created with initNameChildParameter rather than
		 * initChildParameter; the accessors read and write through this CsParameter and keep no
		 * String copy of their own.
		 */
		private CsParameter _objectToChange = initNameChildParameter("ObjectToChange", false);

		public String getObjectToChange() {
			return _objectToChange.getValue();
		}

		public void setObjectToChange(String value) {
			_objectToChange.setValue(value);
		}
	}

	private Perform _perform = (Perform) addCsNode(new Perform());

	public Perform getPerform() {
		return _perform;
	}

	public void setPerform(Perform value) {
		_perform = value;
	}

	public static class Perform extends CsNode {

		public Perform() {
			super("__perform");
		}

		public Perform(CsNode node) {
			super(node);
		}

		/**
		 * Unlike every other parameter in this file, created with an extra argument, the string
		 * "Load", between the name and the flag; setEventName passes a new value to the same
		 * CsParameter.
		 */
		private CsParameter _eventName = initChildParameter("__eventName", "Load", false);

		public String getEventName() {
			return _eventName.getValue();
		}

		public void setEventName(String value) {
			_eventName.setValue(value);
		}
	}

	private RequestData _requestData = (RequestData) addCsNode(new RequestData());

	public RequestData getRequestData() {
		return _requestData;
	}

	public void setRequestData(RequestData value) {
		_requestData = value;
	}

	/**
	 * Its fields initialize in textual order, CompletionMsg, DataVersion, then ObjectChanges,
	 * after the CsNode constructor returns.
	 */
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

		private CsParameter _dataVersion = initChildParameter("DataVersion", false);

		public String getDataVersion() {
			return _dataVersion.getValue();
		}

		public void setDataVersion(String value) {
			_dataVersion.setValue(value);
		}

		/**
		 * Built like the outer node fields: a new ObjectChanges goes through addCsNode and the
		 * result is cast back, while setObjectChanges later swaps only this reference.
		 */
		private ObjectChanges _objectChanges = (ObjectChanges) addCsNode(new ObjectChanges());

		public ObjectChanges getObjectChanges() {
			return _objectChanges;
		}

		public void setObjectChanges(ObjectChanges value) {
			_objectChanges = value;
		}

		/**
		 * Holds ten String parameters followed by two child nodes; no value is parsed or checked
		 * here, so flags such as IsFrozen and CalculateYield come back as whatever string was set.
		 */
		public static class ObjectChanges extends CsNode {

			public ObjectChanges() {
				super("ObjectChanges");
			}

			public ObjectChanges(CsNode node) {
				super(node);
			}

			private CsParameter _notes = initChildParameter("Notes", false);

			public String getNotes() {
				return _notes.getValue();
			}

			public void setNotes(String value) {
				_notes.setValue(value);
			}

			private CsParameter _setupAccess = initChildParameter("SetupAccess", false);

			public String getSetupAccess() {
				return _setupAccess.getValue();
			}

			public void setSetupAccess(String value) {
				_setupAccess.setValue(value);
			}

			private CsParameter _sysForceToUpper = initChildParameter("SysForceToUpper", false);

			public String getSysForceToUpper() {
				return _sysForceToUpper.getValue();
			}

			public void setSysForceToUpper(String value) {
				_sysForceToUpper.setValue(value);
			}

			private CsParameter _description = initChildParameter("Description", false);

			public String getDescription() {
				return _description.getValue();
			}

			public void setDescription(String value) {
				_description.setValue(value);
			}

			private CsParameter _isFrozen = initChildParameter("IsFrozen", false);

			public String getIsFrozen() {
				return _isFrozen.getValue();
			}

			public void setIsFrozen(String value) {
				_isFrozen.setValue(value);
			}

			private CsParameter _name = initChildParameter("Name", false);

			public String getName() {
				return _name.getValue();
			}

			public void setName(String value) {
				_name.setValue(value);
			}

			private CsParameter _calculateYield = initChildParameter("CalculateYield", false);

			public String getCalculateYield() {
				return _calculateYield.getValue();
			}

			public void setCalculateYield(String value) {
				_calculateYield.setValue(value);
			}

			private CsParameter _failureReason = initChildParameter("FailureReason", false);

			public String getFailureReason() {
				return _failureReason.getValue();
			}

			public void setFailureReason(String value) {
				_failureReason.setValue(value);
			}

			private CsParameter _failureSpec = initChildParameter("FailureSpec", false);

			public String getFailureSpec() {
				return _failureSpec.getValue();
			}

			public void setFailureSpec(String value) {
				_failureSpec.setValue(value);
			}

			private CsParameter _failureStatus = initChildParameter("FailureStatus", false);

			public String getFailureStatus() {
				return _failureStatus.getValue();
			}

			public void setFailureStatus(String value) {
				_failureStatus.setValue(value);
			}

			/**
			 * Initializes after the ten parameter fields above, since Java initializes fields in
			 * textual order.
			 */
			private ChangeHistory _changeHistory = (ChangeHistory) addCsNode(new ChangeHistory());

			public ChangeHistory getChangeHistory() {
				return _changeHistory;
			}

			public void setChangeHistory(ChangeHistory value) {
				_changeHistory = value;
			}

			/**
			 * LastChangeDate is held as plain text, so any date format or parsing is left to the
			 * caller.
			 */
			public static class ChangeHistory extends CsNode {

				public ChangeHistory() {
					super("ChangeHistory");
				}

				public ChangeHistory(CsNode node) {
					super(node);
				}

				private CsParameter _lastChangeDate = initChildParameter("LastChangeDate", false);

				public String getLastChangeDate() {
					return _lastChangeDate.getValue();
				}

				public void setLastChangeDate(String value) {
					_lastChangeDate.setValue(value);
				}

				private CsParameter _user = initChildParameter("User", false);

				public String getUser() {
					return _user.getValue();
				}

				public void setUser(String value) {
					_user.setValue(value);
				}
			}

			private Details _details = (Details) addCsNode(new Details());

			public Details getDetails() {
				return _details;
			}

			public void setDetails(Details value) {
				_details = value;
			}

			/**
			 * Every field is a CsParameter made with initChildParameter and the flag false, and
			 * each getter returns the raw String from getValue. Limits such as LowerLimit and
			 * UpperLimit therefore need converting by the caller: comparing a reading against
			 * LowerLimit "10" as text would order "9" after "10".
			 */
			public static class Details extends CsNode {

				public Details() {
					super("Details");
				}

				public Details(CsNode node) {
					super(node);
				}

				private CsParameter _attribute = initChildParameter("Attribute", false);

				public String getAttribute() {
					return _attribute.getValue();
				}

				public void setAttribute(String value) {
					_attribute.setValue(value);
				}

				/**
				 * ChangeLimit, ChangeLimitEmailGroup and ChangeLimitFailureAction are independent
				 * parameters; setting one leaves the other two untouched, so each must be set
				 * separately. The LowerLimit and UpperLimit groups below follow the same pattern.
				 */
				private CsParameter _changeLimit = initChildParameter("ChangeLimit", false);

				public String getChangeLimit() {
					return _changeLimit.getValue();
				}

				public void setChangeLimit(String value) {
					_changeLimit.setValue(value);
				}

				private CsParameter _changeLimitEmailGroup = initChildParameter("ChangeLimitEmailGroup", false);

				public String getChangeLimitEmailGroup() {
					return _changeLimitEmailGroup.getValue();
				}

				public void setChangeLimitEmailGroup(String value) {
					_changeLimitEmailGroup.setValue(value);
				}

				private CsParameter _changeLimitFailureAction = initChildParameter("ChangeLimitFailureAction", false);

				public String getChangeLimitFailureAction() {
					return _changeLimitFailureAction.getValue();
				}

				public void setChangeLimitFailureAction(String value) {
					_changeLimitFailureAction.setValue(value);
				}

				/**
				 * DefaultValue and DefaultValueIsDynamic are separate parameters and nothing here
				 * links them, so the flag's string is stored exactly as given.
				 */
				private CsParameter _defaultValue = initChildParameter("DefaultValue", false);

				public String getDefaultValue() {
					return _defaultValue.getValue();
				}

				public void setDefaultValue(String value) {
					_defaultValue.setValue(value);
				}

				private CsParameter _defaultValueIsDynamic = initChildParameter("DefaultValueIsDynamic", false);

				public String getDefaultValueIsDynamic() {
					return _defaultValueIsDynamic.getValue();
				}

				public void setDefaultValueIsDynamic(String value) {
					_defaultValueIsDynamic.setValue(value);
				}

				private CsParameter _defaultWaferAttributeValue = initChildParameter("DefaultWaferAttributeValue",
						false);

				public String getDefaultWaferAttributeValue() {
					return _defaultWaferAttributeValue.getValue();
				}

				public void setDefaultWaferAttributeValue(String value) {
					_defaultWaferAttributeValue.setValue(value);
				}

				private CsParameter _displayFilter = initChildParameter("DisplayFilter", false);

				public String getDisplayFilter() {
					return _displayFilter.getValue();
				}

				public void setDisplayFilter(String value) {
					_displayFilter.setValue(value);
				}

				private CsParameter _displaySequence = initChildParameter("DisplaySequence", false);

				public String getDisplaySequence() {
					return _displaySequence.getValue();
				}

				public void setDisplaySequence(String value) {
					_displaySequence.setValue(value);
				}

				private CsParameter _isHidden = initChildParameter("IsHidden", false);

				public String getIsHidden() {
					return _isHidden.getValue();
				}

				public void setIsHidden(String value) {
					_isHidden.setValue(value);
				}

				private CsParameter _isCalculatedData = initChildParameter("IsCalculatedData", false);

				public String getIsCalculatedData() {
					return _isCalculatedData.getValue();
				}

				public void setIsCalculatedData(String value) {
					_isCalculatedData.setValue(value);
				}

				private CsParameter _isRequired = initChildParameter("IsRequired", false);

				public String getIsRequired() {
					return _isRequired.getValue();
				}

				public void setIsRequired(String value) {
					_isRequired.setValue(value);
				}

				private CsParameter _isWaferData = initChildParameter("IsWaferData", false);

				public String getIsWaferData() {
					return _isWaferData.getValue();
				}

				public void setIsWaferData(String value) {
					_isWaferData.setValue(value);
				}

				private CsParameter _lowerLimit = initChildParameter("LowerLimit", false);

				public String getLowerLimit() {
					return _lowerLimit.getValue();
				}

				public void setLowerLimit(String value) {
					_lowerLimit.setValue(value);
				}

				private CsParameter _lowerLimitEmailGroup = initChildParameter("LowerLimitEmailGroup", false);

				public String getLowerLimitEmailGroup() {
					return _lowerLimitEmailGroup.getValue();
				}

				public void setLowerLimitEmailGroup(String value) {
					_lowerLimitEmailGroup.setValue(value);
				}

				private CsParameter _lowerLimitFailureAction = initChildParameter("LowerLimitFailureAction", false);

				public String getLowerLimitFailureAction() {
					return _lowerLimitFailureAction.getValue();
				}

				public void setLowerLimitFailureAction(String value) {
					_lowerLimitFailureAction.setValue(value);
				}

				/**
				 * MaxDataValue and MinDataValue are two unrelated strings; no check here keeps the
				 * minimum below the maximum.
				 */
				private CsParameter _maxDataValue = initChildParameter("MaxDataValue", false);

				public String getMaxDataValue() {
					return _maxDataValue.getValue();
				}

				public void setMaxDataValue(String value) {
					_maxDataValue.setValue(value);
				}

				private CsParameter _minDataValue = initChildParameter("MinDataValue", false);

				public String getMinDataValue() {
					return _minDataValue.getValue();
				}

				public void setMinDataValue(String value) {
					_minDataValue.setValue(value);
				}

				private CsParameter _processType = initChildParameter("ProcessType", false);

				public String getProcessType() {
					return _processType.getValue();
				}

				public void setProcessType(String value) {
					_processType.setValue(value);
				}

				private CsParameter _serviceName = initChildParameter("ServiceName", false);

				public String getServiceName() {
					return _serviceName.getValue();
				}

				public void setServiceName(String value) {
					_serviceName.setValue(value);
				}

				private CsParameter _sPCSetup = initChildParameter("SPCSetup", false);

				public String getSPCSetup() {
					return _sPCSetup.getValue();
				}

				public void setSPCSetup(String value) {
					_sPCSetup.setValue(value);
				}

				private CsParameter _upperLimit = initChildParameter("UpperLimit", false);

				public String getUpperLimit() {
					return _upperLimit.getValue();
				}

				public void setUpperLimit(String value) {
					_upperLimit.setValue(value);
				}

				private CsParameter _upperLimitEmailGroup = initChildParameter("UpperLimitEmailGroup", false);

				public String getUpperLimitEmailGroup() {
					return _upperLimitEmailGroup.getValue();
				}

				public void setUpperLimitEmailGroup(String value) {
					_upperLimitEmailGroup.setValue(value);
				}

				private CsParameter _upperLimitFailureAction = initChildParameter("UpperLimitFailureAction", false);

				public String getUpperLimitFailureAction() {
					return _upperLimitFailureAction.getValue();
				}

				public void setUpperLimitFailureAction(String value) {
					_upperLimitFailureAction.setValue(value);
				}

				private CsParameter _validValues = initChildParameter("ValidValues", false);

				public String getValidValues() {
					return _validValues.getValue();
				}

				public void setValidValues(String value) {
					_validValues.setValue(value);
				}

				private CsParameter _waferAttribute = initChildParameter("WaferAttribute", false);

				public String getWaferAttribute() {
					return _waferAttribute.getValue();
				}

				public void setWaferAttribute(String value) {
					_waferAttribute.setValue(value);
				}

				private CsParameter _waferRunNumberSetup = initChildParameter("WaferRunNumberSetup", false);

				public String getWaferRunNumberSetup() {
					return _waferRunNumberSetup.getValue();
				}

				public void setWaferRunNumberSetup(String value) {
					_waferRunNumberSetup.setValue(value);
				}

				private CsParameter _wIPDataName = initChildParameter("WIPDataName", false);

				public String getWIPDataName() {
					return _wIPDataName.getValue();
				}

				public void setWIPDataName(String value) {
					_wIPDataName.setValue(value);
				}
			}
		}
	}

	/**
	 * Passes "__service" to the CsRequest constructor; by the time setServiceType runs, the field
	 * initializers have already built all three child nodes and their subtrees.
	 */
	public WIPDataSetupMaintRequestDto() {
		super("__service");

		// This is the only constructor, so every subclass chain runs it and gets the same service
		// type.
		setServiceType("WIPDataSetupMaint");
	}

	@Override
	protected void buildDom(Document xmlDoc) {

		// getDocumentElement returns null for a document without a root element, and that null is
		// passed on unchecked to the two-argument buildDom overload.
		Element xmlRoot = xmlDoc.getDocumentElement();

		buildDom(xmlDoc, xmlRoot);
	}

	@Override
	protected void parseDom(Document xmlDoc) {

		// Hands the root element alone to the one-argument parseDom overload; a missing root
		// passes null on as in buildDom.
		Element xmlRoot = xmlDoc.getDocumentElement();

		parseDom(xmlRoot);
	}
}
