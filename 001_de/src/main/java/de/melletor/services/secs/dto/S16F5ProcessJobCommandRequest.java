/*
 * Concrete S16F5 process job command request typed to pair with S16F6. It offers command name
 * constants, a constructor that fills DATAID, job ID and command, and helpers that append command
 * parameters to the CPList.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;

public class S16F5ProcessJobCommandRequest extends S16F5ProcessJobCommandRequestDto<S16F6ProcessJobCommandAcknowledge> {

    /**
     * Meant for the command argument or setPRCMDNAME; nothing checks that a given command is one
     * of these.
     */
    public static final String PJCmdStart = "START";
    public static final String PJCmdStop = "STOP";
    public static final String PJCmdPause = "PAUSE";
    public static final String PJCmdResume = "RESUME";
    public static final String PJCmdAbort = "ABORT";
    public static final String PJCmdCancel = "CANCEL";

    public S16F5ProcessJobCommandRequest(Data data) {
        super(data);
    }

    public S16F5ProcessJobCommandRequest() {
    }

    /**
     * The implicit super call has already fixed stream 16 and function 5 and created an empty
     * Data, which these setters then fill.
     */
    public S16F5ProcessJobCommandRequest(SecsComponent<?> dataId, String prjobId, String command) {
        getData().setDATAID(dataId);
        getData().setPRJOBID(prjobId);
        getData().setPRCMDNAME(command);
    }

    public S16F5ProcessJobCommandRequest(SecsMessage message) throws ServiceException {
        this.parseMessage(message);
    }

    public void addCommandParameter(String cpname, SecsComponent<?> cpval) {
        this.addCommandParameter(new SecsAsciiItem(cpname), cpval);
    }

    /**
     * Each call appends a new parameter, so repeating a name sends it twice, in call order.
     */
    public void addCommandParameter(SecsComponent<?> cpname, SecsComponent<?> cpval) {
        Data.CPList.CommandParameter addCommandParameter = this.getData().getCPList().addCommandParameter();
        addCommandParameter.setCPNAME(cpname);
        addCommandParameter.setCPVAL(cpval);
    }
}
