/*
 * Wraps the reply model built by the XML operation. When the reply holds a "FactoryXmlMessage"
 * sub-model, its first element becomes the properties returned by getZProperties; otherwise the
 * whole reply is used. The XML text and the binary attachment are read next to them. Success and
 * error details come from "ECD" and "ETX" in those properties.
 */
package de.melletor.services.tib.xml;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.tib.TibConstants;
import de.melletor.zutil.ZProperties;

/**
 * 
 * Service operation result object for {@link TibXmlOperationImpl}.
 *
 */
public class TibXmlOperationResultImpl extends ZComposite implements
		ServiceOperationResult, TibConstants {
	/**
	 * Auto-generated serial UID
	 */
	private static final long serialVersionUID = 1L;
	private final ZProperties _result;
	private final String _xmlData;
	private final byte[] _bindData;

	public TibXmlOperationResultImpl(ZListModel result) {
		ZProperties prop = new ZProperties(result);
		ZListModel factoryXmlMessage = (ZListModel) prop.getZModel(
				"FactoryXmlMessage", false);
		if (factoryXmlMessage != null) {
			// The message model must hold at least one element, because only its first element is
			// taken as the reply content.
			_result = new ZProperties((ZListModel) factoryXmlMessage
					.getElementAt(0));
		} else {
			_result = new ZProperties(result);
		}
		_xmlData = prop.getString("FactoryXmlData", null);
		_bindData = prop.getByteArray("BinaryData1", null);
	}

    @Override
	public ZProperties getZProperties() {
		return _result;
	}

	public byte[] getBinaryData(){
		return _bindData;
	}
	
	public String getContentAsString() {
		return _xmlData;
	}

    @Override
	public boolean isSuccessFul() {
		// A missing ECD reads as -1, so a reply without an error code counts as failed.
		return getZProperties().getInt("ECD", -1) == 0;
	}

	public int getErrorCode() {
		return getZProperties().getInt("ECD", -1);
	}

	public String getErrorReason() {
		return getZProperties().getString("ETX", "");
	}
}
