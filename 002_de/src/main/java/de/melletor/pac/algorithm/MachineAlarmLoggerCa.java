/*
 * Writes a machine and the details of one equipment alarm change to the info log. calculate takes
 * both values from the MachineAlarmContext and hands them to doTheLogging, so the context path and
 * the annotated entry point share one logging routine.
 */
package de.melletor.pac.algorithm;

import de.melletor.pac.controlalgorithm.ControlAlgorithm;
import de.melletor.pac.deo.annotations.Deo;
import de.melletor.pac.deo.annotations.DeoExecute;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineAlarmContext;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.events.EQAlarmChangedEvent;

@Deo(description = "Write alarm information into log.")
public class MachineAlarmLoggerCa extends ControlAlgorithm<MachineAlarmContext> {

    @Override
    public void calculate() {
        logInfo("calculate(): execute Control Algorithm " + this.getClass().getName());
        logInfo("Machine = " + getContext().getMachine());
        EQAlarmChangedEvent alarmEvent = getContext().getAlarmEvent();
        doTheLogging(getContext().getMachine(), alarmEvent);
    }

    /**
     * The two input names line up with the parameters in order; alarmEvent is dereferenced at
     * once, so a null event throws.
     */
    @DeoExecute(input = {"ProcessMachine", "Alarm"})
    public void doTheLogging(Machine machine, EQAlarmChangedEvent alarmEvent) {
        logInfo("doTheLogging() ...");
        logInfo("Machine = " + machine);
        AlarmInfo info = alarmEvent.getInfo();
        logInfo("Alarm = " + alarmEvent + ", name = " + info.getAlarmName() + ", code=" + info.getAlarmCode() + ", txt="
                + info.getAlarmText() + ", time=" + info.getAlarmTime() + " (set=" + info.isSet() + ")");
    }

    /**
     * No state is held between calls, so there is nothing to stop on abort.
     */
    @Override
    public void abort() {
    }

    /**
     * Returns false so the kernel hands over only the current value.
     */
    @Override
    public boolean getMultiValueCalculation() {
        return false;
    }
}
