/*
 * Logs a machine, a received equipment event and each report attached to that event, with every
 * report's value set written as XML. calculate takes the machine and the event from the
 * MachineEventContext and forwards them to doTheLogging. That method walks the event's report
 * infos in enumeration order, writing one header line and one XML block per report.
 */
package de.melletor.pac.algorithm;

import de.melletor.ZModels.ZListModel;
import de.melletor.pac.controlalgorithm.ControlAlgorithm;
import de.melletor.pac.deo.annotations.Deo;
import de.melletor.pac.deo.annotations.DeoExecute;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineEventContext;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.zutil.ZProperties;

import java.util.Enumeration;

@Deo(description = "Write event information into log.")
public class MachineEventLoggerCa extends ControlAlgorithm<MachineEventContext> {

    @Override
    public void calculate() {
        logInfo("calculate(): execute Control Algorithm " + this.getClass().getName());
        logInfo("Machine = " + getContext().getMachine());
        EQEventReceivedEvent event = getContext().getEvent();
        doTheLogging(getContext().getMachine(), event);
    }

    @DeoExecute(input = {"ProcessMachine", "Event"})
    public void doTheLogging(Machine machine, EQEventReceivedEvent event) {
        logInfo("Machine = " + machine);
        logInfo("Event = " + event);
        // An event without reports logs only the machine and event lines.
        final Enumeration<ReportInfo> reportInfos = event.getReportInfos().elements();
        while (reportInfos.hasMoreElements()) {
            ReportInfo report = reportInfos.nextElement();
            logInfo(" Report = '" + report.getReportName() + "' (" + report.getId() + ")");
            // The value set's model is cast to ZListModel so ZProperties can wrap it; a model of
            // any other type fails here with a ClassCastException.
            ZProperties values = new ZProperties((ZListModel) report.getValueSet().toZModel());
            // The leading line break starts the XML block on a fresh log line.
            logInfo("\n" + values.toXmlString());
        }
    }

    /**
     * Nothing is held between calls, so abort has no work.
     */
    @Override
    public void abort() {
    }

    @Override
    public boolean getMultiValueCalculation() {
        return false;
    }
}
