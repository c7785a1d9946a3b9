/*
 * Logs a machine and an equipment trace report. First a summary line is written with the trace id,
 * element count, group size, sample period, total and completed samples and sample time, then each
 * collected value set as XML. calculate takes both values from the MachineTraceReportContext and
 * forwards them to doTheLogging. Unlike the event logger, the values come straight from the trace
 * info's value sets, not from per-report entries.
 */
package de.melletor.pac.algorithm;

import de.melletor.ZModels.ZListModel;
import de.melletor.pac.controlalgorithm.ControlAlgorithm;
import de.melletor.pac.deo.annotations.Deo;
import de.melletor.pac.deo.annotations.DeoExecute;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineTraceReportContext;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.TraceReportInfo;
import de.melletor.secs.events.EQTraceReportEvent;
import de.melletor.zutil.ZProperties;

import java.util.Enumeration;

@Deo(description = "Write TraceReport information into log.")
public class MachineTraceReportLoggerCa extends ControlAlgorithm<MachineTraceReportContext> {

    @Override
    public void calculate() {
        logInfo("calculate(): execute Control Algorithm " + this.getClass().getName());
        logInfo("Machine = " + getContext().getMachine());
        EQTraceReportEvent eqTraceReport = getContext().getEqTraceReport();
        doTheLogging(getContext().getMachine(), eqTraceReport);
    }

    /**
     * The second input keeps the name Event, as in the event logger.
     */
    @DeoExecute(input = {"ProcessMachine", "Event"})
    public void doTheLogging(Machine machine, EQTraceReportEvent eqTraceReport) {
        logInfo("Machine = " + machine);
        // getTraceInfo is used without a check, so an event without trace info throws here.
        TraceReportInfo traceInfo = eqTraceReport.getTraceInfo();

        logInfo("TraceReport = " + eqTraceReport + ", id=" + traceInfo.getId() + ", elementCnt=" + traceInfo.getElementCount() + ", groupSize="
                + traceInfo.getGroupSize() + ", samplePeriod=" + traceInfo.getSamplePeriodAsFloat() + ", totalSampleNr=" + traceInfo.getTotalSampleNr()
                + ", samplesDone" + traceInfo.getSamplesDone() + ", sampleTime" + traceInfo.getSampleTime());
        // One XML block per value set; the same ZListModel cast as in the event logger applies,
        // and an empty enumeration logs only the summary.
        final Enumeration<ParameterValueSet> valueSets = traceInfo.getValueSets();
        while (valueSets.hasMoreElements()) {
            ParameterValueSet valueSet = valueSets.nextElement();
            ZProperties values = new ZProperties((ZListModel) valueSet.toZModel());
            logInfo("\n" + values.toXmlString());
        }
    }

    /**
     * No state is held, so abort does nothing.
     */
    @Override
    public void abort() {
    }

    @Override
    public boolean getMultiValueCalculation() {
        return false;
    }
}
