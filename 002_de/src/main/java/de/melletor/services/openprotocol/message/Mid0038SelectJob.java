/*
 * Wraps a job id in a message whose header has MID 38 and the given revision. The id is written to
 * and read from the data part as one integer field, two characters wide in revision 1 and four
 * wide in revision 2. Any other revision throws when the data is read or written.
 */
package de.melletor.services.openprotocol.message;

public class Mid0038SelectJob extends OPMessage {

    public static final int REV_001 = 1;
    public static final int REV_002 = 2;

    /**
     * Not range-checked here, so an id too wide for the revision's field is left to the string
     * builder.
     */
    private int _job;
    
    /**
     * Constructor with all parameters
     * 
     * @param rev of MID 
     * @param job id to select
     */
    public Mid0038SelectJob(int rev, int job) {
        this(new OPHeader(38, rev, false, 1, 1, 0, 0, 0));
        _job = job;
    }

    protected Mid0038SelectJob(OPHeader header) {
        super(header);
    }

    public int getJob() {
        return _job;
    }

    public void setJob(int job) {
        _job = job;
    }

    @Override
    protected void dataFromWireFormat(String data) {
        OPMessageStringReader raw = new OPMessageStringReader(data);

        int rev = getHeader().getRev();
        
        // The revision comes from the header, so the header must be set before parsing.
        switch (rev) {
            case REV_001:
                _job = raw.readInt(2);
                break;
            case REV_002:
                _job = raw.readInt(4);
                break;
            default:
                throw new IllegalArgumentException(String.format(
                    "Unknown rev %d for 'MID 0038 Select Job'", rev));
        }
    }

    @Override
    protected String dataToWireFormat() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();
        
        int rev = getHeader().getRev();

        // Widths must match dataFromWireFormat for each revision, or a message written here would
        // not read back as the same job.
        switch (rev) {
            case REV_001:
                messageBuilder.writeInt(_job, 2);
                break;
            case REV_002:
                messageBuilder.writeInt(_job, 4);
                break;
            default:
                throw new IllegalArgumentException(String.format(
                    "Unknown rev %d for 'MID 0038 Select Job'", rev));
        }

        return messageBuilder.toString();
    }

    @Override
    public String toString() {
        return "Mid0038SelectJob [" + getHeader() + ", job=" + _job + "]";
    }
}
