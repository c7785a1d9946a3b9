/*
 * Holds a SECS message as a composite of stream, function, wait bit, transaction code, device ID
 * and an optional data model. It moves between that form and a list model whose entries are named
 * after those fields. XML files are written from that list model and read back through it. The
 * list-model constructor reverses convertToZListModel, reading each field with a default and
 * unwrapping Data. The alarm and event wrappers query the list model by path.
 */
package de.melletor.services.secs.msg;

import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZDataInterface.ZTypes.ZTypesCreator;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.xml.XMLConverter;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** Class for defining a SECS-message.
*/
public class ZSecsMsg
extends ZComposite {

	private static final String S_WBIT = "WBit";
	private static final String S_FUNCTION = "Function";
	private static final String S_STREAM = "Stream";
	private static final String S_TXCODE = "TXCode";
	private static final String S_DEVICEID = "DeviceID";
	private static final String S_DATA = "Data";

	final public static int INC_VALUE = 2;

	private static final long serialVersionUID = 1L;

	private ZShort _stream = new ZShort(ZConstantString.getConstant(S_STREAM));
	private ZShort _function = new ZShort(ZConstantString.getConstant(S_FUNCTION));
	private ZBoolean _wbit = new ZBoolean(ZConstantString.getConstant(S_WBIT));
	/**
	 * Starts as "0", the same default the list-model constructor uses when TXCode is absent.
	 */
	private ZString _txCode = new ZString(ZConstantString.getConstant(S_TXCODE), "0");
	/**
	 * Starts at Integer.MIN_VALUE, the same default the list-model constructor uses when DeviceID
	 * is absent.
	 */
	private ZInteger _deviceId = new ZInteger(ZConstantString.getConstant(S_DEVICEID), Integer.MIN_VALUE);
	private ZModel _data = null;

	/**  Creates a message named after its header in format S0F0.
	 */
	public ZSecsMsg(short stream, short function, boolean wbit, ZModel data) {
		// Example: stream 6, function 11 gives the name "S6F11".
		this("S" + stream + "F" + function, stream, function, wbit, data);
	}

	/**
	 * The transaction code and device ID keep their defaults here; use setTXCode and setDeviceID
	 * to change them.
	 */
	public ZSecsMsg(String name, short stream, short function, boolean wbit, ZModel data) {
		super(ZConstantString.getConstant(name));
		_stream.setShortValue(stream);
		_function.setShortValue(function);
		_wbit.setBooleanValue(wbit);
		_data = data;
	}

	/**  Creates a message out of a function result.
	 */
	public ZSecsMsg(ZListModel operationResult) {
		ZProperties prop = new ZProperties(operationResult);
		// Missing entries fall back to stream 0, function 0, wait bit true, TXCode "0" and
		// DeviceID Integer.MIN_VALUE.
		_stream.setShortValue(prop.getShort(S_STREAM, (short) 0));
		_function.setShortValue(prop.getShort(S_FUNCTION, (short) 0));
		_wbit.setBooleanValue(prop.getBoolean(S_WBIT, Boolean.TRUE).booleanValue());
		_txCode.setStringValue(prop.getString(S_TXCODE, "0"));
		_deviceId.setIntValue(prop.getInt(S_DEVICEID, Integer.MIN_VALUE));
		ZModel dataList = prop.getZModel(S_DATA, false);
		if (dataList != null) {
			// Data is cast to a list, and only its first element becomes the message data. This
			// matches the Data list that convertToZListModel builds around data that has no
			// identifier.
			_data = ((ZListModel) dataList).getElementAt(0);
		}
		String zid = operationResult.getZIdentifier().getZID();
		String streamFunctionToken = "S" + getStream() + "F" + getFunction();
		// Substring test: identifier "Alarm" with S5F1 becomes "S5F1 Alarm", while an identifier
		// that already contains the token stays unchanged. An identifier containing "S5F11" also
		// counts as containing "S5F1".
		if (zid.indexOf(streamFunctionToken) < 0) {
			zid = streamFunctionToken + " " + zid;
		}
		initializeID(ZConstantString.getConstant(zid));
	}

	public void setTXCode(String txCode) {
		_txCode.setStringValue(txCode);
	}

	public void setDeviceID(int deviceId) {
		_deviceId.setIntValue(deviceId);
	}

	/**  Creates a ZSecsMsg from an XML file.
	 */
	public static ZSecsMsg creatFromFile(File file) throws FileNotFoundException, DataCreationException {
		ZTypesCreator creator = new ZTypesCreator();
		FileInputStream fio = new FileInputStream(file);
		ZListModel list;
		try {
			XMLConverter xmlConverter = new XMLConverter(creator, fio);
			xmlConverter.convert();
			// The converter fills the creator; its result is expected to be a list model in the
			// layout the list-model constructor reads.
			list = (ZListModel) creator.getResult();
		}
		finally {
			try {
				// Closing happens whether or not conversion succeeds. A close failure is printed and does
				// not stop the result.
				fio.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new ZSecsMsg(list);
	}

	/** Exporting Secs message to XML-file.
	 */
	public void exportToXml(File file) throws IOException {
		String xml = convertToXml();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// String.getBytes() uses the platform default charset. If convertToXml fails it
			// returns "", so an empty file is written.
			out.write(xml.getBytes());
		}
	}

	/**  Returns XML of a message object.
	 */
	public String convertToXml() {
		try {
			return ZDataConverter.getXML(convertToZListModel(), true);
		}
		catch (DataCreationException e1) {
			ErrorManager.handleError(e1, this);
			return "";
		}
	}

	/**  Converts the message object to a special ZListModel syntax.
	 */
	public ZListModel convertToZListModel() {
		// A new list named after this message's identifier is built on every call, so later
		// changes made through the setters show up in the next result.
		ZProperties resultProp = new ZProperties(new ZList(ZConstantString.getConstant(getZIdentifier().getZID())));
		resultProp.setBoolean(S_WBIT, getWBit());
		resultProp.setShort(S_STREAM, getStream());
		resultProp.setShort(S_FUNCTION, getFunction());
		resultProp.setString(S_TXCODE, getTXCode());
		resultProp.setInt(S_DEVICEID, getDeviceID());
		if (getData() != null) {
			// Data without an identifier is wrapped in a list named Data. Data with an identifier
			// is stored under the Data path as it is.
			if (getData().getZIdentifier() == null) {
				ZList myData = new ZList(ZConstantString.getConstant(S_DATA));
				myData.addElement(getData());
				resultProp.setZModel(null, myData, true);
			}
			else {
				resultProp.setZModel(S_DATA, getData(), true);
			}
		}
		return resultProp.getListModel();
	}

	/** @return number after 'S' of SECS-message
	 */
	public short getStream() {
		return _stream.getShortValue();
	}

	/** @return number after 'F' of SECS-message
	 */
	public short getFunction() {
		return _function.getShortValue();
	}

	/** @return SECS message header in format S0F0
	 */
	public String getHeader() {
		// Same S<stream>F<function> format as the name given by the short constructor.
		return "S" + getStream() + "F" + getFunction();
	}

	/** @return wbit
	 */
	public boolean getWBit() {
		return _wbit.getBooleanValue();
	}

	public String getTXCode() {
		return _txCode.getStringValue();
	}

	public int getDeviceID() {
		return _deviceId.getIntValue();
	}

	/** @return messagestype contents. May be null if this type hasnt been set
	 */
	public ZModel getData() {
		return _data;
	}

	/**
	 * The getAttr methods return the field objects themselves, so changing a returned value
	 * changes this message.
	 */
	public ZModel getAttrStream() {
		return _stream;
	}

	public ZModel getAttrFunction() {
		return _function;
	}

	public ZModel getAttrWBit() {
		return _wbit;
	}

	public ZModel getAttrData() {
		return _data;
	}

}
