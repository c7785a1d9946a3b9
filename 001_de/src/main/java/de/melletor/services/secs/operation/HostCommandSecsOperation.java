/*
 * Builds S2F-style host command requests and interprets their acknowledge replies. createList
 * names the message "S2F" plus the function number and leaves the header to the subclass's
 * createHeader. It then stores one name/value pair per parameter under Data.LIST, and toZModel
 * turns each parameter value into a ZModel. The nested result class reads the reply positionally.
 * Element 0 is the overall acknowledge code, and element 1 is a list with one entry per parameter,
 * each holding the parameter name at position 0 and its own acknowledge code at position 1.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZDataInterface.ZTypes.ZTypesCreator;
import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.data.HostCommand;
import de.melletor.services.secs.data.HostCommandList;
import de.melletor.services.secs.data.HostCommandParam;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.util.PropertyHelper;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.java.JavaConverter;
import de.melletor.zutil.ZProperties;

import java.util.List;

public abstract class HostCommandSecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1L;
	/**
	 * Index 0 serves both as the position of the overall code in the reply and as the position of
	 * the name inside each parameter entry, while index 1 serves both as the position of the
	 * parameter list and as the position of each entry's code.
	 */
	protected static final int S_GET_ZMODELNAME_NAME_INDEX = 0;
	protected static final int S_GET_ZMODELINFO_INFO_INDEX = 1;
	protected static final int S_GET_HACK_INDEX = 0;
	protected static final int S_GET_CP_INFO_INDEX = 1;

	protected static final String CONTENT_PATH = "Data.LIST";

	public HostCommandSecsOperation() {
		super();
	}

	public HostCommandSecsOperation(String name) {
		super(name);
	}

	public class HostCommandSecsOperationResult extends SecsOperation.SecsOperationResult {
		private static final long serialVersionUID = 1L;

		private static final String RB_PREFIX_PARAMETER_ACKNOWLEDGE_CODE = "HostCommandSecsOperation.ParameterAcknowledgeCode.";
		private static final String RB_PREFIX_ACKNOWLEDGE_CODE = "HostCommandSecsOperation.AcknowledgeCode.";
		private static final String RB_MISSING_DATA = "HostCommandSecsOperation.MissingData";

		public HostCommandSecsOperationResult(ZListModel result) {
			super(result);
		}

		@Override
		public boolean isSuccessFul() {
			// Codes 0 and 4 always count as success. Any other code counts only when the property
			// "SECS.HostCommand.Successful.<code>" is "true", compared without regard to case. For
			// example, code 5 succeeds only if "SECS.HostCommand.Successful.5" is set to true. A
			// missing code is a failure.
			ZModel hack=getHack();
			if (hack==null){
				return false;
			}
			byte byteValue = ((ZNumber) hack).getValue().byteValue();
			if (byteValue == 0) {
				return true;
			}
			if (byteValue == 4) {
				return true;
			}
			return PropertyHelper.getProperty("SECS.HostCommand.Successful." + byteValue, "false").equalsIgnoreCase("true");
		}

		/**
		 * Returns null when the parameter list is absent, when i is past its end, or when the
		 * entry is empty.
		 */
		public ZModel getParameterResultName(int i) {
			ZListModel cpInfoList = (ZListModel) getZModelAt(S_GET_CP_INFO_INDEX);
			if (cpInfoList == null)
				return null;

			if (i >= cpInfoList.getElementCount())
				return null;

			ZListModel cpInfo = (ZListModel) cpInfoList.getElementAt(i);
			if (cpInfo.getElementCount() < 1)
				return null;

			return cpInfo.getElementAt(S_GET_ZMODELNAME_NAME_INDEX);
		}

		public String getParameterResultInfo(int i) {
			ZNumberGet cpack = getParameterAckCode(i);
			if (cpack == null)
				return null;

			switch (cpack.getValue().byteValue()) {
				case 1:
					return "Parameter Name does not exist";

				case 2:
					return "Illegal Value specified for CPVAL";

				case 3:
					return "Illegal Format specified for CPVAL";

				case 4:
					return "Unknown error at CPVAL";

				default:
					return "";
			}
		}

		/**
		 * Returns the entry's second element, which must be a ZNumberGet, or null if the list, the
		 * entry or that second element is missing.
		 */
		private ZNumberGet getParameterAckCode(int i) {
			ZNumberGet cpack = null;
			ZListModel cpInfoList = (ZListModel) getZModelAt(S_GET_CP_INFO_INDEX);
			if (cpInfoList != null) {
				if (i < cpInfoList.getElementCount()) {
					ZListModel cpInfo = (ZListModel) cpInfoList.getElementAt(i);
					if (cpInfo.getElementCount() > 1)
						cpack = (ZNumberGet) cpInfo.getElementAt(1);
				}
			}
			return cpack;
		}

		private ZModel getHack() {
			return getZModelAt(S_GET_HACK_INDEX);
		}

		public String getResultInfo() {
			if (getHack() == null)
				return "Missing Data";

			switch (((ZNumber) getHack()).getValue().byteValue()) {
				case 0:
					return "Accepted";

				case 1:
					return "Command does not exist";

				case 2:
					return "Cannot perform now";

				case 3:
					return "At least one parameter is invalid";

				case 4:
					return "Command will be performed";

				case 5:
					return "Rejected, Already in desired condition";

				case 6:
					return "No such object exists";

				default:
					return "Unknown";
			}
		}

		/**
		 * Only code 3, an invalid parameter, takes an argument, namely the joined per-parameter
		 * texts. Every other code maps straight to the resource key
		 * "HostCommandSecsOperation.AcknowledgeCode.<code>".
		 */
		public String getLocalizedResultInfo() {
			if (getHack() == null)
				return localize(RB_MISSING_DATA);

			byte ackCode = ((ZNumber) getHack()).getValue().byteValue();
			if (ackCode == 3) {
				return SecsServiceI18n.localize(RB_PREFIX_ACKNOWLEDGE_CODE + ackCode, getLocalizedParameterInfos());
			} else {
				return localize(RB_PREFIX_ACKNOWLEDGE_CODE + ackCode);
			}
		}

		/**
		 * Joins one localized text per parameter with ", ". If any entry lacks its name or code,
		 * the partial text is dropped and only the missing-data message is returned.
		 */
		private String getLocalizedParameterInfos() {
			StringBuffer parameterInfos = new StringBuffer();
			for (int index = 0; index < getParameterResultCount(); index++) {
				if (parameterInfos.length() > 0) {
					parameterInfos.append(", ");
				}
				ZModel cpname = getParameterResultName(index);
				if (cpname == null)
					return localize(RB_MISSING_DATA);
				ZNumberGet cpack = getParameterAckCode(index);
				if (cpack == null)
					return localize(RB_MISSING_DATA);
				String parameterName;
				// String names give their text and numeric names give their value as a string,
				// while any other model falls back to toString.
				if (cpname instanceof ZString) {
					parameterName = ((ZString) cpname).getStringValue();
				} else if (cpname instanceof ZNumber) {
					parameterName = String.valueOf(((ZNumber) cpname).getValue());
				} else {
					parameterName = cpname.toString();
				}
				parameterInfos.append(localize(RB_PREFIX_PARAMETER_ACKNOWLEDGE_CODE + cpack.getValue(), parameterName));
			}
			return parameterInfos.toString();
		}

		private String localize(String key, Object... arguments) {
			return SecsServiceI18n.localize(key, arguments);
		}

		public int getParameterResultCount() {
			ZListModel cpInfoList = (ZListModel) getZModelAt(S_GET_CP_INFO_INDEX);
			if (cpInfoList != null)
				return cpInfoList.getElementCount();
			return 0;
		}

		@Override
		protected String getResultErrorMessage() {
			return getResultInfo();
		}

	}

	/**
	 * The value decides the conversion. A ZModel is returned as it is. A nested HostCommandParam
	 * becomes a list of its name string followed by its converted value. A HostCommandList is
	 * converted entry by entry, recursing. Anything else goes through JavaConverter under the
	 * typed id.
	 */
	protected ZModel toZModel(HostCommandParam param) throws ServiceException {
		Object value = param.getValue();
		String type = param.getType();
		String id = param.getName();
		String typedId = id;
		// A type is appended to the id as a suffix; for example, name "SPEED" with type "U4" gives
		// the id "SPEED:U4". With a null or empty type, the plain name is used.
		if (type != null && type.length() > 0)
			typedId += ":" + type;
		if (value instanceof ZModel) {
			// A ZModel only receives the typed id when it is changeable and has no identifier yet,
			// so an id it already has is kept.
			if (value instanceof ZChangeable && ((ZChangeable) value).getZIdentifier() == null) {
				((ZChangeable) value).initializeID(cons(typedId));
			}
			return (ZModel) value;
		}
		if (value instanceof HostCommandParam) {
			HostCommandParam hcvalue = (HostCommandParam) value;
			String hcid = hcvalue.getName();
			ZList list = new ZList(cons(hcid));
			list.addElement(new ZString(cons(hcid), hcid));
			list.addElement(toZModel(hcvalue));
			return list;
		}
		if (value instanceof HostCommandList) {
			HostCommandList hclist = (HostCommandList) value;
			ZList list = new ZList(cons(id));
			for (int i = 0; i < hclist.size(); i++) {
				HostCommandParam listEntry = (HostCommandParam) hclist.getElementAt(i);
				String entryName = listEntry.getName();
				// Named list entries are wrapped as name/value pairs like nested parameters, while
				// unnamed entries are added as their bare converted value.
				if (entryName != null) {
					ZList newList = new ZList(cons(entryName));
					newList.addElement(new ZString(cons(entryName), entryName));
					newList.addElement(toZModel(listEntry));
					list.addElement(newList);
				} else
					list.addElement(toZModel(listEntry));
			}
			return list;
		}
		ZTypesCreator creator = new ZTypesCreator();
		JavaConverter converter = new JavaConverter(creator, typedId, value);
		try {
			converter.convert();
		} catch (DataCreationException e) {
			throw new ServiceException("invalid parameters:" + e.getMessage(), e);
		}
		return (ZModel) creator.getResult();
	}

	private ZIdentifierModel cons(String id) {
		return ZConstantString.getConstant(id);
	}

	protected ZListModel createList(HostCommand hostCommand, short function) throws ServiceException {
		ZProperties prop = new ZProperties("S2F" + function);
		createHeader(hostCommand, function, prop);

		ZKeyedList<ZList<ZModel>> parameterList = new ZKeyedList<ZList<ZModel>>(ZConstantString.getConstant("LIST"));
		// The parameter container is attached before it is filled.
		prop.setZModel(CONTENT_PATH, parameterList, true);
		List<HostCommandParam> params = hostCommand.getParams();
		for (int i = 0; i < params.size(); i++) {
			HostCommandParam param = params.get(i);
			// Each pair is named "LIST<i>" and its name string "CPNAME<i>", so the position in
			// getParams decides the ids.
			ZList<ZModel> parameter = new ZList<ZModel>(ZConstantString.getConstant("LIST" + i));
			parameter.add(new ZString(ZConstantString.getConstant("CPNAME" + i), param.getName()));
			parameter.add(toZModel(param));
			parameterList.add(parameter);
		}
		return prop.getListModel();
	}

	/**
	 * Subclasses write the header fields for the given function into prop before createList adds
	 * the parameter list.
	 */
	protected abstract void createHeader(HostCommand hostCommand, short function, ZProperties prop);
}
