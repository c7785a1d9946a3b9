/*
 * Carries one TIB Factory message in up to three forms: a ZListModel, raw XML bytes and an
 * optional binary attachment. Outgoing messages are built through a FactoryMsgAdapter, from the
 * list model when it is set and from the XML bytes otherwise, with the attachment added as
 * "BinaryData1". parse fills all three forms from a received message and overwrites what a
 * constructor set.
 */
package de.melletor.services.tib.xml;

import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvMsg;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.tib.factory.FactoryMsgAdapter;
import de.melletor.services.util.ZConverterUtil;
import de.melletor.util.conversion.DataCreationException;

import javax.xml.validation.Validator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XmlMessage {
	
	private final Log LOGGER = LogFactory.getLog(XmlMessage.class);
	
	private ZListModel<ZModel> _listData;
	
	private byte[] _xmlData;
	
	private byte[] _binaryData;

	public XmlMessage() {

	}
	
	public XmlMessage(byte[] xmlContent, byte[] binDataBlob) {
		this(null, xmlContent, binDataBlob);
	}

	public XmlMessage(ZListModel<ZModel> listData) {
		this(listData, null, null);
	}

	public XmlMessage(ZListModel<ZModel> listData, byte[] xmlContent,
			byte[] binaryData) {
		_listData = listData;
		_xmlData = xmlContent;
		_binaryData = binaryData;
	}
	
	public XmlMessage(byte[] xmlContent) {
		this(xmlContent, null);
	}

	public TibrvMsg createReplyMessage(FactoryMsgAdapter adapter,
			String targetNamespace, Validator schemaValidator)
			throws DataCreationException, TibrvException {
		// Works on a copy, so removing the header fields below leaves _listData unchanged for
		// later use.
		ZKeyedList<ZModel> reply = new ZKeyedList<ZModel>(_listData.getZIdentifier());
		reply.addContentsOf(_listData);
		// ECD, ETX and CMD must be present as ZInteger and ZString elements. A missing one fails
		// when it is dereferenced in the adapter call, and a wrong type fails this cast. Whatever
		// remains becomes the reply body.
		ZInteger ecd = (ZInteger) reply.removeElementAt(ZConstantString
				.getConstant("ECD"));
		ZString etx = (ZString) reply.removeElementAt(ZConstantString
				.getConstant("ETX"));
		ZString cmd = (ZString) reply.removeElementAt(ZConstantString
				.getConstant("CMD"));

		TibrvMsg replyMessage = adapter.createReplyMessage(cmd
				.getStringValue(), ecd.getIntValue(), etx.getStringValue(),
				reply, targetNamespace, schemaValidator);
		return replyMessage;
	}

	public TibrvMsg createRequestMessage(String command,
			FactoryMsgAdapter adapter, String targetNamespace,
			Validator schemaValidator) throws TibrvException,
			DataCreationException {
		// When neither list data nor XML bytes are set, the result is an empty message that holds
		// at most the attachment.
		TibrvMsg requestMessage = new TibrvMsg();

		// List data takes precedence over XML bytes, and only the list path uses the namespace and
		// the validator.
		if (_listData != null) {
			requestMessage = adapter.createRequestMessage(command, _listData,
					targetNamespace, schemaValidator);
		} else if (_xmlData != null) {
			requestMessage = adapter.createRequestMessage(command, _xmlData);
		}

		if (_binaryData != null) {
			// OPAQUE sends the attachment bytes unchanged.
			requestMessage.add("BinaryData1", _binaryData, TibrvMsg.OPAQUE);
		}
		return requestMessage;
	}

	public TibrvMsg createEventMessage(String event,
			FactoryMsgAdapter adapter, String targetNamespace,
			Validator schemaValidator) throws TibrvException,
			DataCreationException {
		TibrvMsg requestMessage = new TibrvMsg();

		// Uses the same precedence as createRequestMessage: list data first, raw XML otherwise.
		if (_listData != null) {
			requestMessage = adapter.createEventMessage(event, _listData, targetNamespace,
					schemaValidator);
		} else if (_xmlData != null) {
			requestMessage = adapter.createEventMessage(event, _xmlData);
		}

		if (_binaryData != null) {
			requestMessage.add("BinaryData1", _binaryData, TibrvMsg.OPAQUE);
		}

		return requestMessage;
	}

	public void parse(TibrvMsg message, FactoryMsgAdapter adapter,
			String namespace) throws DataCreationException, TibrvException {
		
		_listData = adapter.convertToZListModel(message);
		
		// The XML bytes are regenerated from the converted list with the given namespace, not
		// copied from the message.
		_xmlData = new ZConverterUtil().convert2FactoryXml(_listData, namespace);

		byte[] binaryData = (byte[]) message.get("BinaryData1");
		// The field is absent in messages without an attachment; in that case any attachment set
		// earlier is kept.
		if (binaryData != null) {
			_binaryData = binaryData;
		}

	}

	@SuppressWarnings("unchecked")
	public ZListModel<ZModel> getListData() {
		return _listData;
	}

	public byte[] getXmlData() {
		return _xmlData;
	}

	public byte[] getBinaryData() {
		return _binaryData;
	}
	
}
