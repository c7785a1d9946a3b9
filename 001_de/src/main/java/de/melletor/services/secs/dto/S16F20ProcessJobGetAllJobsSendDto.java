/*
 * Maps the S16F20 reply, a list of process jobs, to a SecsMessage and back. Data keeps the jobs in
 * a Java list. When building, it turns each ProcessJob into a two-item list of PRJOBID then
 * PRSTATE. Parsing reads the same positions back into new ProcessJob objects appended through
 * addProcessJob. The outer parseMessage replaces Data after checking stream and function, so
 * ProcessJob objects obtained earlier no longer belong to the message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

public abstract class S16F20ProcessJobGetAllJobsSendDto extends SecsSecondary {

    public S16F20ProcessJobGetAllJobsSendDto(Data data) {
        this();
        this.data = data;
    }

    public S16F20ProcessJobGetAllJobsSendDto() {
        super((byte) 16, (byte) 20);
    }

    private Data data = new Data();

    public Data getData() {
        return data;
    }

    @lombok.NoArgsConstructor
    public static class Data {
        /**
         * Jobs are kept in argument order; no arguments give an empty list, which builds an empty
         * SECS list.
         */
        public Data(ProcessJob... processJobs) {
            for (ProcessJob processJob : processJobs) {
                this.processJobList.add(processJob);
            }
        }

        public Data(ProcessJob processJob) {
            this.processJobList.add(processJob);
        }

        private List<ProcessJob> processJobList = new ArrayList<ProcessJob>();

        public ProcessJob addProcessJob() {
            ProcessJob element = new ProcessJob();
            this.processJobList.add(element);
            return element;
        }

        public ProcessJob getProcessJob(int index) {
            return this.processJobList.get(index);
        }

        public int getSize() {
            return this.processJobList.size();
        }

        /**
         * Builds one element per job, in list order; an empty list yields an empty composite
         * rather than being left out.
         */
        private SecsComposite buildMessage() {
            SecsComposite composite = new SecsComposite();
            for (int index = 0; index < this.processJobList.size(); index++) {
                composite.add(this.processJobList.get(index).buildMessage());
            }
            return composite;
        }

        /**
         * Every child must be a list, or the cast throws ClassCastException; a null argument adds
         * nothing.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                for (int index = 0; index < subModel.getSize(); index++) {
                    SecsComposite subElement = (SecsComposite) subModel.getChild(index);
                    this.addProcessJob().parseMessage(subElement);
                }
            }
        }

        /**
         * Set only by initProcessJob; parseMessage and addProcessJob leave it untouched, so
         * initProcessJob after parsing appends a job after the parsed ones.
         */
        private ProcessJob processJob;

        /**
         * Created once by initProcessJob and added to processJobList then, so buildMessage sends it.
         */
        public ProcessJob initProcessJob() {
            if (this.processJob == null) {
                this.processJob = addProcessJob();
            }
            return this.processJob;
        }

        @lombok.NoArgsConstructor
        public static class ProcessJob {
            public ProcessJob setPRJOBIDComponent(SecsComponent<?> value) {
                this.pRJOBID = value;
                return this;
            }

            public SecsComponent<?> getPRJOBIDComponent() {
                return this.pRJOBID;
            }

            /**
             * Defaults to an empty ASCII item, so a new job sends a PRJOBID unless it is set to
             * null; getPRJOBID throws ClassCastException if a parsed item is not ASCII.
             */
            private SecsComponent<?> pRJOBID = new SecsAsciiItem("");

            public ProcessJob setPRJOBID(String value) {
                setPRJOBIDComponent(new SecsAsciiItem(value));
                return this;
            }

            public String getPRJOBID() {
                return ((SecsAsciiItem) (this.pRJOBID)).getString();
            }

            /**
             * Null by default, so a job without a state builds a one-element list holding only
             * PRJOBID.
             */
            private SecsComponent<?> pRSTATE;

            public ProcessJob setPRSTATEComponent(SecsComponent<?> value) {
                this.pRSTATE = value;
                return this;
            }

            public SecsComponent<?> getPRSTATEComponent() {
                return this.pRSTATE;
            }

            /**
             * Wraps the value as a one-element U1 item, so 3 becomes U1 [3]; a null argument
             * throws NullPointerException.
             */
            public ProcessJob setPRSTATE(Short value) {
                setPRSTATEComponent(new SecsU1Item(new short[]{value.shortValue()}));
                return this;
            }

            /**
             * Reads the first number of any numeric item, not only U1, and narrows it to short; a
             * null state throws NullPointerException.
             */
            public Short getPRSTATE() {
                return ((SecsNumberItem<?>) this.pRSTATE).getNumber(0).shortValue();
            }

            public ProcessJob(SecsAsciiItem pRJOBID, SecsU1Item pRSTATE) {
                this.pRJOBID = pRJOBID;
                this.pRSTATE = pRSTATE;
            }

            private SecsComponent<?> buildMessage() {
                SecsComposite composite = new SecsComposite();
                if (this.pRJOBID != null) {
                    composite.add(this.pRJOBID);
                }
                if (this.pRSTATE != null) {
                    composite.add(this.pRSTATE);
                }
                return composite;
            }

            /**
             * Positions mirror buildMessage: child 0 becomes PRJOBID, child 1 becomes PRSTATE, and
             * further children are ignored; a one-element list keeps the state at null.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    if (subModel.getSize() > 0) {
                        this.pRJOBID = (SecsComponent<?>) subModel.getChild(0);
                    }
                    if (subModel.getSize() > 1) {
                        this.pRSTATE = (SecsComponent<?>) subModel.getChild(1);
                    }
                }
            }

        }

    }

    @Override
    public final SecsMessage buildMessage() {
        // The body is a list even when there are no jobs; Integer.MIN_VALUE selects the
        // constructor without a device id.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.data.buildMessage());
        } else {
            return new SecsMessage(this.getStream(), this.getFunction(), false, this.data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // A null body leaves the new Data with no jobs; a body that is not a list throws
        // ClassCastException.
        if (streamFunction.getStream() == this.getStream() && streamFunction.getFunction() == this.getFunction()) {
            this.setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> data = streamFunction.getData();
            this.data = new Data();
            this.data.parseMessage((SecsComposite) data);
        } else {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
