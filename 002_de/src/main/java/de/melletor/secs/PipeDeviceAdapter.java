/*
 * Implements a device adapter over a text pipe driver. Each request becomes either a dedicated
 * pipe call (remote command, status variable, equipment constant, recipe transfer) or an SML
 * message that is parsed, rewritten as pipe text and sent through the message pipe. All traffic
 * goes through the owning equipment adapter's request methods, which take a lambda over the
 * sender; replies are read back as integer codes or value lists. Alarms, events, reports, trace
 * reports and programs created here are kept in id-keyed tables. messageReceived passes incoming
 * S6F11, S6F1, S5F1 and S7F5 messages on to the matching entries.
 */
package de.melletor.secs;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQAlarmChangedListener;
import de.melletor.secs.events.EQProgramRequestedEvent;
import de.melletor.secs.events.EQProgramRequestedListener;
import de.melletor.secs.zsecs.ZSecsConverter;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.services.secs.msg.ZSecsEventWrapper;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsMsgWrapper;
import de.melletor.services.secs.msg.ZSecsTraceReportWrapper;
import de.melletor.services.secs.pipe.PipeErrors;
import de.melletor.services.secs.pipe.S2F41PipeResultHandler;
import de.melletor.services.secs.pipe.S7F5PipeResultHandler;
import de.melletor.services.secs.pipe.ServiceEquipmentAdapter;
import de.melletor.services.secs.smlparser.SmlParser;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.sml.SmlParseException;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TooManyListenersException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Device adapter of the pipe SECS driver, one per device name of a {@link PipeEquipmentAdapter}. Its
 * requests and the driver's replies:
 * <ul>
 * <li>host commands: 24 with <code>COMMAND[,NAME,VALUE]...</code>, reply 35 as an S2F42 list
 * (<code>1,HCACK</code> or <code>2,HCACK,n,...</code>);</li>
 * <li>status variable 20 / equipment constant 21 with the id, reply 36 <code>rc,"value"</code>;</li>
 * <li>recipes: download 11 with the program id after writing <code>Pipe.ProgramDirectory/&lt;id&gt;&lt;Pipe.ProgramFileExt&gt;</code>
 * (lines <code>&lt;length&gt; binary|ascii</code>, <code>size &lt;length&gt;</code>, then the body), reply 37 ACKC7;
 * upload 12, reply 37 with the program id after the driver wrote that file; directory 13, reply 25
 * <code>rc,"id",...</code>;</li>
 * <li>every other SECS message (reports, events, alarms, traces, constants to set, online,
 * terminal messages, ...) goes through the message pipe (61) as MSG text; the reply starts with
 * the acknowledge, name lists follow it as <code>rc,"name",...</code>.</li>
 * </ul>
 * The equipment's events (S6F11), alarms (S5F1), trace data (S6F1) and program requests (S7F5)
 * reach the items kept here. Return codes: the driver's (acknowledge) code, negative codes are
 * {@link PipeErrors}.
 */
public class PipeDeviceAdapter implements DeviceAdapter, PipeErrors {

	/**
	 * The owning equipment adapter; every request and the reading of every reply go through it.
	 */
	private final PipeEquipmentAdapter _equipment;
	private final String _name;
	/**
	 * The id-keyed tables are filled only by the create methods and emptied by the remove methods.
	 * Removing an entry sends nothing to the equipment.
	 */
	private Hashtable<Integer, PipeEquipmentAlarm> _alarms = new Hashtable<Integer, PipeEquipmentAlarm>();
	private Hashtable<Long, PipeEquipmentEvent> _events = new Hashtable<Long, PipeEquipmentEvent>();
	private Hashtable<Integer, PipeEquipmentReport> _reports = new Hashtable<Integer, PipeEquipmentReport>();
	private Hashtable<Integer, PipeEquipmentTraceReport> _traces = new Hashtable<Integer, PipeEquipmentTraceReport>();
	private Hashtable<String, PipeEquipmentProgram> _programs = new Hashtable<String, PipeEquipmentProgram>();
	/**
	 * The one device-wide program request listener. A program's own listener takes precedence in
	 * programRequested.
	 */
	private EQProgramRequestedListener _programRequestListener = null;
	/**
	 * Receives alarms that have no table entry; setting it makes isHandleUndefinedAlarm return
	 * true.
	 */
	private EQAlarmChangedListener _defaultAlarmListener = null;

	private Log _log = LogFactory.getLog(PipeDeviceAdapter.class);

	PipeDeviceAdapter(PipeEquipmentAdapter equipment, String name) {
		_equipment = equipment;
		_name = name;
	}

	@Override
	public ServiceEquipmentAdapter getEquipmentAdapter() {
		return _equipment;
	}

	/**
	 * Raises a negative return code of an item's request as ServiceException.
	 */
	static void check(int result, String operation) throws ServiceException {
		// Zero and positive codes pass, so an accepting code such as HCACK 4 is not treated as
		// failure.
		if (result < 0) {
			throw new ServiceException(operation + " failed (" + result + ")");
		}
	}

	// - SECS messages ----------------------------------

	/**
	 * Sends an SECS message, given as SML, through the message pipe and returns the acknowledge.
	 */
	private int sendSecs(String sml, int replyCode) {
		// A message that cannot be parsed has already been reported through ErrorManager here, so
		// it only becomes ERR_INTENR and nothing is sent.
		String pipeString = toPipeString(sml);
		if (pipeString == null) {
			return ERR_INTENR;
		}
		// replyCode goes to the pipe unchanged. setConstants and deleteProgram pass 34; the other
		// callers pass -1.
		return _equipment.requestInt(sender -> sender.sendMessagePipe(pipeString, replyCode));
	}

	private String[] requestSecsValues(String sml) throws InterfaceDisabledException {
		String pipeString = toPipeString(sml);
		if (pipeString == null) {
			// Unlike sendSecs there is no int code to return, so a bad message raises an exception
			// instead.
			throw new InterfaceDisabledException("Invalid message " + sml);
		}
		return _equipment.replyValues(_equipment.request(sender -> sender.sendMessagePipe(pipeString, -1)));
	}

	private String toPipeString(String sml) {
		try {
			// The SML text is parsed into a message and written back in the pipe's text form.
			return new ZSecsMsgWrapper(new SmlParser().parse(sml), false).toString();
		} catch (SmlParseException e) {
			ErrorManager.handleError(e, this);
			return null;
		}
	}

	/**
	 * An SML text item; quotes in the text are written as 0x22.
	 */
	private static String ascii(String text) {
		// Example: the text a"b becomes <A "a" 0x22 "b">, so the quote is sent as a byte and does
		// not end the string.
		return "<A \"" + text.replace("\"", "\" 0x22 \"") + "\">";
	}

	/**
	 * A numeric id as U4, any other as text.
	 */
	private static String id(Object id) {
		String text = String.valueOf(id);
		// Only all-digit text counts as numeric. "17" gives <U4 17>, while "-5" and "ABC" give <A
		// "-5"> and <A "ABC">.
		return text.matches("\\d+") ? "<U4 " + text + ">" : ascii(text);
	}

	/**
	 * A value as SML item of the SECS type (U1...F8, A, B, Boolean); without type it follows the value.
	 */
	private static String item(Object value, String secsType) {
		String text = String.valueOf(value);
		// The type is inferred in a fixed order when none is given: Boolean, then Float or Double
		// as F8, then other numbers as I4 if negative or else U4, and text as A. Example: -3 gives
		// <I4 -3> and 2.5 gives <F8 2.5>.
		if (secsType == null || secsType.length() == 0) {
			if (value instanceof Boolean) {
				secsType = "Boolean";
			} else if (value instanceof Float || value instanceof Double) {
				secsType = "F8";
			} else if (value instanceof Number) {
				secsType = ((Number) value).longValue() < 0 ? "I4" : "U4";
			} else {
				secsType = "A";
			}
		}
		if (secsType.equalsIgnoreCase("A")) {
			return ascii(text);
		}
		if (secsType.equalsIgnoreCase("Boolean")) {
			// "true" in any case, or "1", gives T; every other text gives F.
			return "<BOOLEAN " + (Boolean.parseBoolean(text) || text.equals("1") ? "T" : "F") + ">";
		}
		// Any other type is uppercased and written in front of the value, so type "u2" with value
		// 5 gives <U2 5>.
		return "<" + secsType.toUpperCase() + " " + text + ">";
	}

	/**
	 * Example: the ids {3, 7} give <L <U4 3> <U4 7>>, and an empty array gives <L>.
	 */
	private static String idList(int[] ids) {
		StringBuilder sml = new StringBuilder("<L");
		for (int i : ids) {
			sml.append(" <U4 ").append(i).append('>');
		}
		return sml.append('>').toString();
	}

	// - Commands ----------------------------------

	@Override
	public int commandAbort(boolean abortByMachineFlag) throws InterfaceDisabledException {
		if (abortByMachineFlag) {
			// The abort carries one name/value pair: CMD_PAR_MACHINE with this device's name.
			return hostCommand(CMD_ABORT, new String[] { CMD_PAR_MACHINE }, new Object[] { _name }, 1);
		}
		return hostCommand(CMD_ABORT);
	}

	@Override
	public int commandPause() throws InterfaceDisabledException {
		return hostCommand(CMD_PAUSE);
	}

	@Override
	public int commandResume() throws InterfaceDisabledException {
		return hostCommand(CMD_RESUME);
	}

	@Override
	public int commandStart() throws InterfaceDisabledException {
		return hostCommand(CMD_START);
	}

	@Override
	public int commandStop() throws InterfaceDisabledException {
		return hostCommand(CMD_STOP);
	}

	@Override
	public int hostCommand(String inStr) throws InterfaceDisabledException {
		return hostCommand(inStr, null, null, 0);
	}

	/**
	 * Sends the remote command (24) and returns HCACK of the reply (35).
	 */
	@Override
	public int hostCommand(String hostCmd, String[] parameterField, Object[] parameterValue, int nrOfValues)
			throws InterfaceDisabledException {
		StringBuilder command = new StringBuilder(hostCmd);
		for (int i = 0; i < nrOfValues; i++) {
			// Takes the first nrOfValues entries of both arrays, which must hold at least that
			// many. Example: command X, field PPID, value A1 and count 1 give X,PPID,A1.
			command.append(',').append(parameterField[i]).append(',').append(parameterValue[i]);
		}
		String reply;
		try {
			// A disabled interface is turned into its error code here rather than propagated, even
			// though the method declares the exception.
			reply = _equipment.request(sender -> sender.sendRemoteCommand(command.toString()));
		} catch (InterfaceDisabledException e) {
			return _equipment.errorCode(e);
		}
		// The first reply value is the list count. Zero is returned as ERR_INVALIDREPLY, and a
		// negative count is returned as the error it already is.
		int count = _equipment.replyInt(reply);
		if (count <= 0) {
			return count < 0 ? count : ERR_INVALIDREPLY;
		}
		int hcack;
		try {
			ZModel s2f42 = new S2F41PipeResultHandler().parseResult(reply).getData();
			// HCACK is read from the parsed S2F42 list. A missing or non-numeric HCACK becomes
			// ERR_INVALIDREPLY.
			hcack = new ZProperties((ZList) s2f42).getNumber("HCACK", ERR_INVALIDREPLY).intValue();
		} catch (NumberFormatException e) {
			hcack = ERR_INVALIDREPLY;
		}
		// Only 0 and 4 are returned without a warning; every other code is logged, and all codes
		// are returned.
		if (hcack != 0 && hcack != 4) {
			_log.warn("Host command " + hostCmd + " at " + _name + " not accepted, HCACK " + hcack);
		}
		return hcack;
	}

	@Override
	public int enhancedHostCommand(String commandName) throws InterfaceDisabledException {
		return hostCommand(commandName);
	}

	@Override
	public int enhancedHostCommand(String commandName, ZList parameterValueList) throws InterfaceDisabledException {
		// A null or empty parameter list is sent as a plain host command; any parameters raise
		// UnsupportedOperationException.
		if (parameterValueList == null || parameterValueList.getElementCount() == 0) {
			return hostCommand(commandName);
		}
		throw new UnsupportedOperationException("Enhanced host command parameters are not carried by the pipe driver; use hostCommand");
	}

	@Override
	public String sendStreamFunction(String szMessage) throws SecsServiceException {
		return sendStreamFunction(szMessage, -1);
	}

	/**
	 * Sends a message in MSG text through the message pipe (61) and returns the reply with the code.
	 */
	@Override
	public String sendStreamFunction(String szMessage, int iStreamFunction) throws SecsServiceException {
		try {
			// The text is sent as it stands, without SML parsing. A disabled interface is rethrown
			// as SecsServiceException.
			return _equipment.request(sender -> sender.sendMessagePipe(szMessage, iStreamFunction));
		} catch (InterfaceDisabledException e) {
			throw new SecsServiceException(e.getMessage(), e);
		}
	}

	@Override
	public String sendSECSMessage(SECSMessage aMessage) throws InterfaceDisabledException, Exception {
		throw new UnsupportedOperationException("SECSMessage is not carried by the pipe driver; use sendStreamFunction");
	}

	/**
	 * Writes the text to the pipe as it is.
	 */
	@Override
	public void sendDriverMessage(String message) throws InterfaceDisabledException {
		// The lambda returns an empty reply so that it fits the request signature; the result is
		// discarded.
		_equipment.request(sender -> {
			sender.writeDriverMessage(message);
			return "";
		});
	}

	@Override
	public int sendTerminalMessage(byte terminalId, String message) throws InterfaceDisabledException {
		// Masking keeps the terminal id in 0..255, so a byte of -1 is sent as 255.
		return sendSecs("S10F3 W <L <B " + (terminalId & 0xFF) + "> " + ascii(message) + ">.", -1);
	}

	@Override
	public boolean requestOnline() throws InterfaceDisabledException {
		int onlack = sendSecs("S1F17 W.", -1);
		// ONLACK 0 (accepted) and 2 (already online) both count as online.
		return onlack == 0 || onlack == 2;
	}

	@Override
	public boolean requestOffline() throws InterfaceDisabledException {
		// Only OFLACK 0 counts as success.
		return sendSecs("S1F15 W.", -1) == 0;
	}

	/**
	 * Asks the equipment to spool the streams of <code>SecsService.SpoolingStreams</code> (5,6,7).
	 */
	@Override
	public int enableSpooling() throws InterfaceDisabledException {
		StringBuilder sml = new StringBuilder("S2F43 W <L");
		// The entries are trimmed, so "5, 6" also works. The default gives S2F43 W <L <L <U1 5>
		// <L>> <L <U1 6> <L>> <L <U1 7> <L>>>., with an empty function list for each stream.
		for (String stream : PropertyHelper.getProperty("SecsService.SpoolingStreams", "5,6,7").split(",")) {
			sml.append(" <L <U1 ").append(stream.trim()).append("> <L>>");
		}
		return sendSecs(sml.append(">.").toString(), -1);
	}

	@Override
	public int requestSpoolData(int regId) throws InterfaceDisabledException {
		// The report id is sent as U1.
		return sendSecs("S6F23 W <U1 " + regId + ">.", -1);
	}

	@Override
	public int deleteMaterialEntry(String material) throws InterfaceDisabledException {
		throw new UnsupportedOperationException("Material entries are not carried by the pipe driver");
	}

	// - Constants and status variables ----------------------------------

	/**
	 * The value of a reply 36 as number when it is one, else as text.
	 */
	private static Object toValue(String text) {
		try {
			// Tries Integer first, then Double, then keeps the text. "42" gives 42, "4.2" gives
			// 4.2, "3000000000" gives a Double because it overflows int, and "OK" stays text.
			return Integer.valueOf(text);
		} catch (NumberFormatException e) {
			try {
				return Double.valueOf(text);
			} catch (NumberFormatException x) {
				return text;
			}
		}
	}

	private Object requestVariable(int code, int id) throws InterfaceDisabledException {
		// Code 20 asks for a status variable; any other code asks for an equipment constant.
		String reply = _equipment.request(sender -> code == 20 ? sender.getStatusVariable(id) : sender.getEquipmentConstant(id));
		String[] values = _equipment.replyValues(reply);
		// Only the first reply value is used; an empty reply gives "".
		return values.length > 0 ? toValue(values[0]) : "";
	}

	private ParameterValue requestVariable(int code, ParameterValue pv) throws InterfaceDisabledException {
		// The VID must parse as an int, otherwise a NumberFormatException escapes.
		Object value = requestVariable(code, Integer.parseInt(pv.getSecsVID()));
		// Text is wrapped as ZString and numbers are converted. A failed conversion is only
		// logged, and the same ParameterValue is returned either way.
		ZModel model = value instanceof String ? new ZString((String) value) : ZSecsConverter.toZModel(value);
		if (!ZSecsConverter.secsDataToValue(model, pv)) {
			_log.warn("Value " + value + " of " + pv.getName() + " at " + _name + " not convertible");
		}
		return pv;
	}

	private ParameterValueSet requestVariables(int code, ParameterValueSet pvs) throws InterfaceDisabledException {
		for (int i = 0; i < pvs.getSize(); i++) {
			// Entries without a VID are skipped. Each remaining entry is a separate pipe request,
			// so n VIDs cost n round trips.
			if (pvs.getParameterValue(i).getSecsVID() != null) {
				requestVariable(code, pvs.getParameterValue(i));
			}
		}
		return pvs;
	}

	@Override
	public Object requestSelectedStatus(int iStatusVariableID) throws InterfaceDisabledException {
		return requestVariable(20, iStatusVariableID);
	}

	@Override
	public ParameterValue requestSelectedStatus(ParameterValue statusValue) throws InterfaceDisabledException {
		return requestVariable(20, statusValue);
	}

	@Override
	public ParameterValueSet requestSelectedStatus(ParameterValueSet params) throws InterfaceDisabledException {
		return requestVariables(20, params);
	}

	@Override
	public Object requestEQConstant(int constant_ID) throws InterfaceDisabledException {
		return requestVariable(21, constant_ID);
	}

	@Override
	public ParameterValue requestEQConstant(ParameterValue constants) throws InterfaceDisabledException {
		return requestVariable(21, constants);
	}

	@Override
	public ParameterValueSet requestEQConstant(ParameterValueSet constants) throws InterfaceDisabledException {
		return requestVariables(21, constants);
	}

	@Override
	public String[] requestConstantNamelist(int[] ids) throws InterfaceDisabledException {
		return requestSecsValues("S2F29 W " + idList(ids) + ".");
	}

	@Override
	public String[] requestStatusVarNamelist(int[] statusVarIDarray) throws InterfaceDisabledException {
		return requestSecsValues("S1F11 W " + idList(statusVarIDarray) + ".");
	}

	/**
	 * Sends S2F15 with the constants; returns EAC of the reply (34).
	 */
	private int setConstants(String constants) {
		// Expects reply 34, the S2F16 answer carrying EAC.
		return sendSecs("S2F15 W <L" + constants + ">.", 34);
	}

	@Override
	public int setEQConstant(ParameterValueSet constants) throws InterfaceDisabledException {
		StringBuilder sml = new StringBuilder();
		for (int i = 0; i < constants.getSize(); i++) {
			ParameterValue pv = constants.getParameterValue(i);
			// Constants without a VID are skipped; if none has one, an empty S2F15 W <L>. is sent.
			if (pv.getSecsVID() != null) {
				sml.append(" <L ").append(id(pv.getSecsVID())).append(' ')
						.append(item(pv.valueToString(), pv.getSecsDataType())).append('>');
			}
		}
		return setConstants(sml.toString());
	}

	@Override
	public int setEQConstant(ParameterValue constant) throws InterfaceDisabledException {
		// Example: VID 12, value 5 and type U2 give the entry <L <U4 12> <U2 5>>.
		return setConstants(" <L " + id(constant.getSecsVID()) + " " + item(constant.valueToString(), constant.getSecsDataType()) + ">");
	}

	@Override
	public int setEQConstant(int id, Object value) throws InterfaceDisabledException {
		return setConstants(" <L " + id(id) + " " + item(value, null) + ">");
	}

	/**
	 * The name is sent as the (text) ECID.
	 */
	@Override
	public int setEQConstant(String name, Object value) throws InterfaceDisabledException {
		// The name goes in as an A item in place of a numeric ECID.
		return setConstants(" <L " + ascii(name) + " " + item(value, null) + ">");
	}

	// - Reports, events, alarms, traces ----------------------------------

	private static String reportDefinition(EquipmentReport er, boolean withVids) {
		// Builds <L <U4 rptid> <L vids...>>. Leaving out the VIDs gives an empty list, which
		// deleteReport uses to remove the report.
		StringBuilder sml = new StringBuilder(" <L <U4 " + er.getReportId() + "> <L");
		if (withVids) {
			for (String vid : SecsConverter.getVidsFromValueSet(er.getValueSet())) {
				sml.append(' ').append(id(vid));
			}
		}
		return sml.append(">>").toString();
	}

	private int defineReports(String definitions) {
		// DATAID is always 0. Empty definitions give S2F33 W <L <U4 0> <L>>., which
		// deleteAllReportsAtEquipment uses to delete every report.
		return sendSecs("S2F33 W <L <U4 0> <L" + definitions + ">>.", -1);
	}

	@Override
	public int defineReport(EquipmentReport er) {
		return defineReports(reportDefinition(er, true));
	}

	@Override
	public int deleteReport(EquipmentReport er) {
		return defineReports(reportDefinition(er, false));
	}

	@Override
	public int defineAllReports() {
		StringBuilder sml = new StringBuilder();
		// Every report of this device goes in one message, in the Hashtable's unspecified order.
		for (PipeEquipmentReport er : _reports.values()) {
			sml.append(reportDefinition(er, true));
		}
		return defineReports(sml.toString());
	}

	@Override
	public int deleteAllReportsAtEquipment() {
		return defineReports("");
	}

	/**
	 * Without reports each event gets an empty report list, which unlinks it;
	 * deleteAllEventReportLinks relies on this.
	 */
	private int linkEventReports(Iterable<PipeEquipmentEvent> events, boolean withReports) {
		StringBuilder sml = new StringBuilder("S2F35 W <L <U4 0> <L");
		for (PipeEquipmentEvent event : events) {
			sml.append(" <L <U4 ").append(event.getEventId()).append("> <L");
			if (withReports) {
				for (EquipmentReport er : Collections.list(event.getLinkedReports())) {
					sml.append(" <U4 ").append(er.getReportId()).append('>');
				}
			}
			sml.append(">>");
		}
		return sendSecs(sml.append(">>.").toString(), -1);
	}

	int linkEventReports(PipeEquipmentEvent event) {
		return linkEventReports(Collections.singletonList(event), true);
	}

	@Override
	public int linkAllEventReport() {
		return linkEventReports(_events.values(), true);
	}

	@Override
	public int deleteAllEventReportLinks() {
		return linkEventReports(_events.values(), false);
	}

	@Override
	public int setEventsEnabled(List<EquipmentEvent> events2Enable, boolean SetTrueByEnableAtEachEvent) {
		StringBuilder ceids = new StringBuilder("<L");
		for (EquipmentEvent event : events2Enable) {
			ceids.append(" <U4 ").append(event.getEventId()).append('>');
		}
		// One CEED applies to every listed event. disableAllEvents sends an empty CEID list with
		// F.
		return sendSecs("S2F37 W <L <BOOLEAN " + (SetTrueByEnableAtEachEvent ? "T" : "F") + "> " + ceids + ">>.", -1);
	}

	@Override
	public int disableAllEvents() {
		return sendSecs("S2F37 W <L <BOOLEAN F> <L>>.", -1);
	}

	/**
	 * Sends S5F3 for the alarm, or for all alarms when the id is null.
	 */
	int enableAlarm(Integer alarmId, boolean enable) {
		// ALED 0x80 enables and 0x00 disables; a null id sends an empty U4. Example: alarm 7
		// enabled gives S5F3 W <L <B 0x80> <U4 7>>.
		return sendSecs("S5F3 W <L <B " + (enable ? "0x80" : "0x00") + "> <U4" + (alarmId == null ? "" : " " + alarmId)
				+ ">>.", -1);
	}

	@Override
	public int setAlarmsEnabled(boolean enable) {
		return enableAlarm(null, enable);
	}

	@Override
	public int defineTraceReport(EquipmentTraceReport etr) {
		StringBuilder svids = new StringBuilder("<L");
		for (String vid : SecsConverter.getVidsFromValueSet(etr.getValueSet())) {
			svids.append(' ').append(id(vid));
		}
		// The fields are, in order, TRID, the sample period as text, TOTSMP, REPGSZ and the SVID
		// list.
		return sendSecs("S2F23 W <L <U4 " + etr.getTraceId() + "> " + ascii(etr.getInfo().getSamplePeriodString()) + " <U4 "
				+ etr.getTotalSampleNr() + "> <U4 " + etr.getGroupSize() + "> " + svids + ">>.", -1);
	}

	/**
	 * A trace with zero samples stops it.
	 */
	@Override
	public int stopTraceReport(EquipmentTraceReport newTraceReport) {
		// Zero total samples with a group size of 1 and no variables.
		return sendSecs("S2F23 W <L <U4 " + newTraceReport.getTraceId() + "> " + ascii("000000")
				+ " <U4 0> <U4 1> <L>>.", -1);
	}

	@Override
	public void addDefaultAlarmListener(EQAlarmChangedListener alarmListener) {
		_defaultAlarmListener = alarmListener;
	}

	@Override
	public boolean isHandleUndefinedAlarm() {
		return _defaultAlarmListener != null;
	}

	/**
	 * An equipment message from the driver: events, alarms, trace data and program requests.
	 */
	void messageReceived(ZSecsMsg msg) {
		ZProperties prop = new ZProperties(msg.convertToZListModel());
		// Dispatches by stream and function. Ids with no table entry are ignored, except alarms,
		// which go to the default listener if one is set.
		if (msg.getStream() == 6 && msg.getFunction() == 11) {
			PipeEquipmentEvent event = _events.get(new ZSecsEventWrapper(msg).getEventId());
			if (event != null) {
				event.eventReceived(msg);
			}
		} else if (msg.getStream() == 6 && msg.getFunction() == 1) {
			PipeEquipmentTraceReport trace = _traces.get(new ZSecsTraceReportWrapper(msg).getTraceId());
			if (trace != null) {
				trace.traceReceived(msg);
			}
		} else if (msg.getStream() == 5 && msg.getFunction() == 1) {
			// The S5F1 body is read as ALCD, ALID, ALTX at positions 0, 1 and 2. A missing ALID
			// becomes ERR_INVALIDREPLY and is looked up as that id.
			int alarmId = prop.getNumber("Data.#0.#1", ERR_INVALIDREPLY).intValue();
			// The name is built from the id, and the time is when the message arrived here.
			AlarmInfo info = new AlarmInfo(alarmId, "Alarm " + alarmId, prop.getNumber("Data.#0.#0", 0).byteValue(),
					prop.getString("Data.#0.#2", ""), System.currentTimeMillis());
			PipeEquipmentAlarm alarm = _alarms.get(alarmId);
			if (alarm != null) {
				alarm.alarmReceived(info);
			} else if (_defaultAlarmListener != null) {
				_defaultAlarmListener.alarmChanged(new EQAlarmChangedEvent(this, info));
			}
		} else if (msg.getStream() == 7 && msg.getFunction() == 5) {
			// The requested PPID is the first body element; when it is missing, "" is looked up.
			programRequested(prop.getString("Data.#0", ""));
		}
	}

	@Override
	public EquipmentAlarm createEquipmentAlarm(int alid, String altx, boolean alenable) throws DuplicateIdException {
		// Duplicates are rejected before anything is created. The alarm is stored before
		// setEnabled is applied to it.
		if (_alarms.containsKey(alid)) {
			throw new DuplicateIdException("alarm id " + alid + " already defined");
		}
		PipeEquipmentAlarm alarm = new PipeEquipmentAlarm(this, alid, altx);
		_alarms.put(alid, alarm);
		alarm.setEnabled(alenable);
		return alarm;
	}

	@Override
	public EquipmentEvent createEquipmentEvent(long evid, String evname, boolean evenable) throws DuplicateIdException {
		if (_events.containsKey(evid)) {
			throw new DuplicateIdException("event id " + evid + " already defined");
		}
		// Unlike alarms, the enable flag goes into the constructor.
		PipeEquipmentEvent event = new PipeEquipmentEvent(this, evid, evname, evenable);
		_events.put(evid, event);
		return event;
	}

	@Override
	public EquipmentReport createEquipmentReport(int reid, String reinfo, ParameterValueSet reportValues)
			throws DuplicateIdException {
		if (_reports.containsKey(reid)) {
			throw new DuplicateIdException("report id " + reid + " already defined");
		}
		PipeEquipmentReport report = new PipeEquipmentReport(this, reid, reinfo, reportValues);
		_reports.put(reid, report);
		return report;
	}

	/**
	 * Parameters as DeviceCommunication passes them (as with SecsServiceEqItemHandler): id, name,
	 * sample period, period in hundredths, total samples, group size, values, start.
	 */
	@Override
	public EquipmentTraceReport createEquipmentTraceReport(int id, String name, int period, boolean useCentiSeconds,
			int total, int group, ParameterValueSet values, boolean start) throws DuplicateIdException {
		if (_traces.containsKey(id)) {
			throw new DuplicateIdException("trace report id " + id + " already defined");
		}
		PipeEquipmentTraceReport trace = new PipeEquipmentTraceReport(this, id, name, period, useCentiSeconds, total,
				group, values);
		_traces.put(id, trace);
		// A failed start is reported, and the trace stays registered and is still returned.
		if (start) {
			try {
				trace.start();
			} catch (ServiceException e) {
				ErrorManager.handleError(e, this);
			}
		}
		return trace;
	}

	@Override
	public void removeEquipmentAlarm(EquipmentAlarm equipmentAlarm) {
		// Looks up by the alarm's id; an unknown id raises NoSuchElementException.
		if (_alarms.remove(equipmentAlarm.getAlarmId()) == null) {
			throw new NoSuchElementException("alarm id " + equipmentAlarm.getAlarmId() + " not defined");
		}
	}

	@Override
	public void removeEquipmentEvent(EquipmentEvent equipmentEvent) {
		if (_events.remove(equipmentEvent.getEventId()) == null) {
			throw new NoSuchElementException("event id " + equipmentEvent.getEventId() + " not defined");
		}
	}

	@Override
	public void removeEquipmentReport(EquipmentReport eqreport) {
		if (_reports.remove(eqreport.getReportId()) == null) {
			throw new NoSuchElementException("report id " + eqreport.getReportId() + " not defined");
		}
	}

	/**
	 * A started trace is stopped first; a failed stop is reported and the trace removed anyway.
	 */
	@Override
	public void removeEquipmentTraceReport(EquipmentTraceReport eqtracereport) {
		// The entry is removed first, so a trace whose stop fails is gone from the table anyway.
		if (_traces.remove(eqtracereport.getTraceId()) == null) {
			throw new NoSuchElementException("trace report id " + eqtracereport.getTraceId() + " not defined");
		}
		try {
			eqtracereport.stop();
		} catch (ServiceException e) {
			ErrorManager.handleError(e, this);
		}
	}

	// - Programs ----------------------------------

	@Override
	public EquipmentProgram createEquipmentProgram(String proid, byte[] proRec) {
		return createEquipmentProgram(proid, proRec, false);
	}

	/**
	 * Creates the program, or updates the one with that id, and keeps it until it is removed.
	 */
	@Override
	public EquipmentProgram createEquipmentProgram(String proid, byte[] proRec, boolean asciiData) {
		// An existing id reuses the same object; its blob and ascii flag are overwritten.
		PipeEquipmentProgram program = _programs.get(proid);
		if (program == null) {
			program = new PipeEquipmentProgram(this, proid);
			_programs.put(proid, program);
		}
		program.setBlob(proRec);
		program.setDownloadAsAscii(asciiData);
		return program;
	}

	@Override
	public EquipmentProgram getEquipmentProgram(String programName) {
		return _programs.get(programName);
	}

	@Override
	public void removeEquipmentProgram(EquipmentProgram eqprogram) {
		if (_programs.remove(eqprogram.getProgramId()) == null) {
			throw new NoSuchElementException("program id " + eqprogram.getProgramId() + " not defined");
		}
	}

	@Override
	public void removeAllEquipmentPrograms() {
		// Clears the table only; nothing is sent to the equipment.
		_programs.clear();
	}

	/**
	 * The recipe file of the program in <code>Pipe.ProgramDirectory</code>; null if the setting is
	 * missing or the id leads out of the directory.
	 */
	private File programFile(String ppId) throws IOException {
		String dir = PropertyHelper.getProperty("Pipe.ProgramDirectory");
		if (dir == null) {
			_log.error("Property Pipe.ProgramDirectory is missing!");
			return null;
		}
		// Without Pipe.ProgramFileExt the extension is .RCP.
		File file = new File(dir, ppId + PropertyHelper.getProperty("Pipe.ProgramFileExt", ".RCP"));
		// The separator is appended so that a sibling such as /r2 does not pass as inside /r.
		// Example: with directory /r, id ../x resolves to /x.RCP, which is outside /r/, so null is
		// returned.
		if (!file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
			_log.error("program file '" + file + "' is not inside " + dir);
			return null;
		}
		return file;
	}

	/**
	 * Writes the recipe file and tells the driver to send it (11); returns ACKC7 of the reply (37).
	 */
	@Override
	public int downloadProcessProgram(String ppId, byte[] ppData, boolean asciiFormat) throws SecsServiceException {
		try {
			File file = programFile(ppId);
			if (file == null) {
				return ERR_WRONGDIRECTORY;
			}
			try (OutputStream out = new FileOutputStream(file)) {
				// Example: 5 bytes of binary data give the header 5 binary, then size 5, each on
				// its own line, followed by the body.
				out.write((ppData.length + (asciiFormat ? " ascii\n" : " binary\n") + "size " + ppData.length + "\n").getBytes());
				out.write(ppData);
			}
		} catch (IOException e) {
			// Failures to resolve or write the file end up here as SecsServiceException.
			throw new SecsServiceException("Recipe " + ppId + " not written: " + e.getMessage(), e);
		}
		// The int result is turned into text so that requestInt reads it like every other reply.
		return _equipment.requestInt(sender -> Integer.toString(sender.sendProcessProgram(ppId)));
	}

	@Override
	public int downloadProgram(EquipmentProgram newProgram) {
		// A program without a blob returns ERR_NOPROGID before any file is touched.
		if (newProgram.getBlob() == null) {
			return ERR_NOPROGID;
		}
		try {
			return downloadProcessProgram(newProgram.getProgramId(), newProgram.getBlob(), newProgram.getDownloadAsAscii());
		} catch (SecsServiceException e) {
			ErrorManager.handleError(e, this);
			// Any write failure is reported and then returned as ERR_FILEACCESS.
			return ERR_FILEACCESS;
		}
	}

	/**
	 * Requests the program (12); the reply names the file that the driver wrote, which is read as
	 * S7F5PipeResultHandler reads it.
	 */
	@Override
	public int uploadProgram(EquipmentProgram newProgram) {
		String reply;
		try {
			reply = _equipment.request(sender -> sender.requestProcessProgram(newProgram.getProgramId()));
		} catch (InterfaceDisabledException e) {
			return _equipment.errorCode(e);
		}
		// A reply without data returns ERR_NOPROGID, and the program is left unchanged.
		ZModel data = new S7F5PipeResultHandler().parseResult(reply).getData();
		if (data == null) {
			return ERR_NOPROGID;
		}
		// A missing PPBODY sets the blob to null.
		newProgram.setBlob(new ZProperties((ZList) data).getByteArray("PPBODY", null));
		// Only programs of this adapter get the received notification.
		if (newProgram instanceof PipeEquipmentProgram) {
			((PipeEquipmentProgram) newProgram).programReceived();
		}
		return 0;
	}

	@Override
	public String[] requestProcessProgramDir() throws InterfaceDisabledException {
		return _equipment.replyValues(_equipment.request(sender -> sender.requestProcessProgramDir()));
	}

	@Override
	public int selectProgram(String ppid) throws InterfaceDisabledException {
		// Sent as CMD_PPSELECT with a single PPID parameter.
		return hostCommand(CMD_PPSELECT, new String[] { "PPID" }, new Object[] { ppid }, 1);
	}

	/**
	 * Sends S7F17 (reply 34) and returns ACKC7.
	 */
	@Override
	public int deleteProgram(EquipmentProgram ep) {
		// Expects reply 34, the S7F18 answer carrying ACKC7.
		return sendSecs("S7F17 W <L " + ascii(ep.getProgramId()) + ">.", 34);
	}

	@Override
	public int deleteProgram(EquipmentProgram ep, boolean preDelete) {
		// The preDelete flag is ignored.
		return deleteProgram(ep);
	}

	/**
	 * Sends S7F1 and returns PPGNT.
	 */
	@Override
	public int programLoadInquire(String programId, int programLength) {
		return sendSecs("S7F1 W <L " + ascii(programId) + " <U4 " + programLength + ">>.", -1);
	}

	@Override
	public int programLoadInquire(String programId) {
		PipeEquipmentProgram program = _programs.get(programId);
		// The length comes from the stored blob; it is 0 for an unknown program or one without a
		// blob.
		return programLoadInquire(programId, program != null && program.getBlob() != null ? program.getBlob().length : 0);
	}

	@Override
	public void addProgramRequestListener(EQProgramRequestedListener eqProgReqListener) throws TooManyListenersException {
		// Adding the same listener again is allowed; a different listener raises
		// TooManyListenersException.
		if (_programRequestListener != null && _programRequestListener != eqProgReqListener) {
			throw new TooManyListenersException();
		}
		_programRequestListener = eqProgReqListener;
	}

	/**
	 * The equipment asks for a program: the program's or the device's listener answers with the
	 * program (EquipmentProgram or byte[]), which is downloaded.
	 */
	private void programRequested(String ppid) {
		PipeEquipmentProgram program = _programs.get(ppid);
		// The program's own listener is preferred over the device's listener.
		EQProgramRequestedListener listener = program != null && program.getProgramRequestedListener() != null
				? program.getProgramRequestedListener() : _programRequestListener;
		Object answer = listener != null ? listener.programRequested(new EQProgramRequestedEvent(this, ppid, false)) : null;
		if (answer instanceof byte[]) {
			// A byte[] answer is stored as a binary program under the requested id, replacing the
			// blob of any existing program with that id.
			answer = createEquipmentProgram(ppid, (byte[]) answer);
		}
		if (answer instanceof EquipmentProgram) {
			downloadProgram((EquipmentProgram) answer);
		} else {
			_log.warn("Program " + ppid + " requested by " + _name + " not available");
		}
	}

	// - Device ----------------------------------

	/**
	 * The device takes all ids of the equipment.
	 */
	@Override
	public int getIdOffset() {
		// Offset 0 and range Integer.MAX_VALUE cover every non-negative id.
		return 0;
	}

	@Override
	public int getIdRange() {
		return Integer.MAX_VALUE;
	}

	/**
	 * The pipe driver reports no process state; always 0.
	 */
	@Override
	public int getProcState() {
		return 0;
	}

	@Override
	public DeviceAdapter getDelegator() {
		// There is never a delegator, and setDelegator refuses one.
		return null;
	}

	@Override
	public void setDelegator(DeviceAdapter delegator) {
		throw new UnsupportedOperationException("The pipe device adapter does not delegate");
	}

}
