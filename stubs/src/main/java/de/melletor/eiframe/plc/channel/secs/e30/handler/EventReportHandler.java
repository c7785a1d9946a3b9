/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import de.melletor.eiframe.plc.cache.Parameter;
import de.melletor.eiframe.plc.channel.secs.SecsChannel;
import de.melletor.eiframe.plc.channel.secs.SecsMessage;
import de.melletor.eiframe.plc.configuration.plc.Event;
import de.melletor.eiframe.plc.configuration.plc.PLCConfigurationHelper;
import de.melletor.eiframe.plc.configuration.plc.Variable;
import de.melletor.eiframe.session.dcp.DCPEventReply;
import de.melletor.eiframe.session.dcp.type.DCPVariableType;
import de.melletor.inframe.secs.secs2.data_structures.DataItem;
import de.melletor.inframe.secs.secs2.data_structures.E5Binary;
import de.melletor.inframe.secs.secs2.data_structures.E5Integer;
import de.melletor.inframe.secs.secs2.data_structures.E5List;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives event reports S6F11 &lt;L [DATAID] [CEID] &lt;L &lt;L [RPTID] &lt;L values&gt;&gt;...&gt;&gt; and
 * reports them with their values named and typed after the event's configured variables. The
 * reply S6F12 is sent by sendEventReply.
 */
public class EventReportHandler extends E30Handler {

	private static final Log LOG = LogFactory.getLog(EventReportHandler.class);

	public EventReportHandler(SecsChannel channel) {
		super(channel);
	}

	public void onEventReport(SecsMessage message) {
		List<DataItem> items = ((E5List) message.getBody()).getDataItems();
		long ceid = ((E5Integer) items.get(1)).getValue();
		PLCConfigurationHelper helper = new PLCConfigurationHelper(getChannel().getConfiguration());
		Event event = helper.getEventByID(ceid);
		List<ReportInformation> reports = new ArrayList<ReportInformation>();
		for (DataItem reportItem : ((E5List) items.get(2)).getDataItems()) {
			List<DataItem> report = ((E5List) reportItem).getDataItems();
			List<DataItem> values = ((E5List) report.get(1)).getDataItems();
			List<Parameter> parameters = new ArrayList<Parameter>();
			for (int i = 0; i < values.size(); i++) {
				Variable variable = null;
				if (event != null && i < event.getVariableIDs().size()) {
					variable = helper.getVariableByID(event.getVariableIDs().get(i));
				}
				Parameter parameter = new Parameter();
				DCPVariableType type;
				if (variable != null) {
					parameter.setParameterID(variable.getVariableID());
					parameter.setParameterName(variable.getVariableName());
					type = SecsValues.dcpType(variable.getVariablePLCType());
				} else {
					parameter.setParameterName("V" + (i + 1));
					type = SecsValues.dcpType(values.get(i));
				}
				parameter.setDcpVariableType(type.name());
				parameter.setParameterValue(SecsValues.toValue(values.get(i), type));
				parameters.add(parameter);
			}
			reports.add(new ReportInformation(((E5Integer) report.get(0)).getValue(), parameters));
		}
		String name = event != null ? event.getEventName() : "CEID " + ceid;
		notify(EventReportHandlerNotifications.onEvent, "Event " + name,
				new EventInformation(ceid, name, new Date(), message.getSystemBytes(), reports));
	}

	/**
	 * Answers the event report with the given transaction id by S6F12 with ACKC6 of replyCode.
	 */
	public void sendEventReply(long eventID, int transactionID, DCPEventReply replyCode) {
		try {
			getChannel().send(new SecsMessage(6, 12, false, new E5Binary((byte) replyCode.getCode())), transactionID);
		} catch (IOException e) {
			LOG.error("S6F12 for event " + eventID + " not sent: " + e.getMessage());
		}
	}
}
