/*
 * Requests tightening program data by sending a MID 0006 application-data request. That request
 * names MID 2501 as its target and carries an extra-data block built from the program id and node
 * type. It expects MID 2501 itself as the reply, matching the Reply type.
 */
package de.melletor.services.openprotocol.message.request;

import de.melletor.services.openprotocol.message.Mid0006ApplicationDataMessageRequest;
import de.melletor.services.openprotocol.message.Mid2501TighteningProgramData;
import de.melletor.services.openprotocol.message.OPMessage;
import de.melletor.services.openprotocol.message.extradata.ExtraDataMid2501TighteningProgramMessageUpload;
import de.melletor.services.openprotocol.message.extradata.OPExtraDataMessage;

public class Mid2501TighteningProgramDataRequest implements RequestMessage<Mid2501TighteningProgramData> {

    private int _revision;
    private int _programId;
    private int _nodeType;
    
    public Mid2501TighteningProgramDataRequest(int revision, int programId, int nodeType) {
        _revision = revision;
        _programId = programId;
        _nodeType = nodeType;
    }

    @Override
    public OPMessage getRequestMessage() {
        // The extra data is rebuilt on each call, so every request message gets its own block. The
        // revision applies to MID 2501, the requested data message, and is passed alongside that
        // MID.
        OPExtraDataMessage extraDataMessage = new ExtraDataMid2501TighteningProgramMessageUpload(_programId, _nodeType);
        Mid0006ApplicationDataMessageRequest request = new Mid0006ApplicationDataMessageRequest(1, 2501, _revision, extraDataMessage);
        return request;
    }

    /**
     * The reply is the data message itself rather than a command-accepted message. This must stay
     * in step with the 2501 passed to the request above.
     */
    @Override
    public int getReplyMid() {
        return 2501;
    }

}
