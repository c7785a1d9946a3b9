/*
 * Wraps a job selection as a request. Each getRequestMessage call creates a new MID 0038 message
 * from the stored revision and job id. The reply is matched by MID 5, the command-accepted message
 * named in the Reply type.
 */
package de.melletor.services.openprotocol.message.request;

import de.melletor.services.openprotocol.message.Mid0005CommandAccepted;
import de.melletor.services.openprotocol.message.Mid0038SelectJob;
import de.melletor.services.openprotocol.message.OPMessage;

public class Mid0038SelectJobRequest implements RequestMessage<Mid0005CommandAccepted> {

    private int _revision;

    private int _jobId;

    public Mid0038SelectJobRequest(int revision, int jobId) {
        _revision = revision;
        _jobId = jobId;
    }

    @Override
    public OPMessage getRequestMessage() {
        return new Mid0038SelectJob(_revision, _jobId);
    }

    /**
     * Selecting a job is answered by a command-accepted reply, not by a job-specific message, so
     * the expected reply MID is 5.
     */
    @Override
    public int getReplyMid() {
        return 5;
    }

}
