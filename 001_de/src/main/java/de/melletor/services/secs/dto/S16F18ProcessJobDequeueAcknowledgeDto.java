/*
 * Models the S16F18 reply as an object tree and converts it to and from a SecsMessage. The message
 * body is a two-element list. The first element is the job-ID list held by JobsRemoved. The second
 * is AcknowledgeState, itself a list of the ACKA item and an optional list of Error pairs of
 * ERRCODE and ERRTEXT. Each nested class has a private buildMessage that nests its children's
 * results and a private parseMessage that reads children by position, so the top-level methods
 * walk the whole tree in one pass.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

public abstract class S16F18ProcessJobDequeueAcknowledgeDto extends SecsSecondary {

    /**
     * Runs the no-argument constructor first so stream 16 and function 18 are set, then replaces
     * the default Data; a null Data makes buildMessage throw NullPointerException.
     */
    public S16F18ProcessJobDequeueAcknowledgeDto(Data data) {
        this();
        this.data = data;
    }

    public S16F18ProcessJobDequeueAcknowledgeDto() {
        super((byte) 16, (byte) 18);
    }

    /**
     * Starts as an empty Data, so buildMessage on a fresh object yields a list holding an empty
     * job list and an empty acknowledge list.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    /**
     * Lombok adds a no-argument constructor and one taking jobsRemoved and acknowledgeState in
     * field order; passing null for either drops that element from the built list.
     */
    @lombok.AllArgsConstructor
    @lombok.NoArgsConstructor
    public static class Data {
        private JobsRemoved jobsRemoved = new JobsRemoved();

        public JobsRemoved getJobsRemoved() {
            return jobsRemoved;
        }

        @lombok.NoArgsConstructor
        public static class JobsRemoved {
            /**
             * With no arguments the list stays empty; otherwise each ID is appended in argument
             * order.
             */
            public JobsRemoved(SecsAsciiItem... pRJOBIDs) {
                for (SecsAsciiItem pRJOBID : pRJOBIDs) {
                    this.pRJOBIDList.add(pRJOBID);
                }
            }

            public JobsRemoved(SecsAsciiItem pRJOBID) {
                this.pRJOBIDList.add(pRJOBID);
            }

            /**
             * The SECS list itself is kept rather than a Java list, so buildMessage hands this
             * object out as is and parseMessage adopts the received list in its place.
             */
            private SecsComposite pRJOBIDList = new SecsComposite();

            public void addPRJOBIDComponent(SecsComponent<?> element) {
                this.pRJOBIDList.add(element);
            }

            public SecsComponent<?> getPRJOBIDComponent(int index) {
                return (SecsComponent<?>) this.pRJOBIDList.getChild(index);
            }

            public int getSize() {
                return this.pRJOBIDList.getSize();
            }

            public void addPRJOBID(String value) {
                addPRJOBIDComponent(new SecsAsciiItem(value));
            }

            /**
             * Throws ClassCastException when the item at the index was added through
             * addPRJOBIDComponent or parsed as a type other than SecsAsciiItem.
             */
            public String getPRJOBID(int index) {
                return ((SecsAsciiItem) getPRJOBIDComponent(index)).getString();
            }

            private SecsComponent<?> buildMessage() {
                return this.pRJOBIDList;
            }

            /**
             * Keeps the received composite without checking its children, so an item of another
             * type only fails later, in getPRJOBID.
             */
            private final void parseMessage(SecsComposite subModel) {
                this.pRJOBIDList = subModel;
            }
        }

        private AcknowledgeState acknowledgeState = new AcknowledgeState();

        public AcknowledgeState getAcknowledgeState() {
            return acknowledgeState;
        }

        @lombok.NoArgsConstructor
        public static class AcknowledgeState {
            /**
             * Null until set or parsed; buildMessage leaves it out while null, and getACKA then
             * throws NullPointerException.
             */
            private SecsComponent<?> aCKA;

            public AcknowledgeState setACKAComponent(SecsComponent<?> value) {
                this.aCKA = value;
                return this;
            }

            public SecsComponent<?> getACKAComponent() {
                return this.aCKA;
            }

            public AcknowledgeState setACKA(boolean value) {
                setACKAComponent(new SecsBoolean(value));
                return this;
            }

            /**
             * Reads the first value of the boolean item; a parsed ACKA of another item type makes
             * the cast throw ClassCastException.
             */
            public boolean getACKA() {
                return ((SecsBoolean) (this.aCKA)).getBoolean(0);
            }

            /**
             * Stays null until getErrorList, the two-argument constructor or parseMessage sets it;
             * while null, buildMessage emits ACKA alone.
             */
            private ErrorList errorList;

            public AcknowledgeState(SecsBoolean aCKA, ErrorList errorList) {
                this.aCKA = aCKA;
                this.errorList = errorList;
            }

            /**
             * Creates the list lazily, so merely calling this getter makes buildMessage add an
             * empty error list after ACKA.
             */
            public ErrorList getErrorList() {
                if (this.errorList == null) {
                    this.errorList = new ErrorList();
                }
                return this.errorList;
            }

            @lombok.NoArgsConstructor
            public static class ErrorList {
                public ErrorList(Error... errors) {
                    for (Error error : errors) {
                        this.errorList.add(error);
                    }
                }

                public ErrorList(Error error) {
                    this.errorList.add(error);
                }

                private List<Error> errorList = new ArrayList<Error>();

                /**
                 * Appends a fresh Error, with no ERRCODE and an empty ERRTEXT, and returns it so
                 * its setters can be chained.
                 */
                public Error addError() {
                    Error element = new Error();
                    this.errorList.add(element);
                    return element;
                }

                public Error getError(int index) {
                    return this.errorList.get(index);
                }

                public int getSize() {
                    return this.errorList.size();
                }

                private SecsComposite buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    for (int index = 0; index < this.errorList.size(); index++) {
                        composite.add(this.errorList.get(index).buildMessage());
                    }
                    return composite;
                }

                /**
                 * Each child must be a list, or the cast throws ClassCastException; a null
                 * argument leaves the list unchanged.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        for (int index = 0; index < subModel.getSize(); index++) {
                            SecsComposite subElement = (SecsComposite) subModel.getChild(index);
                            this.addError().parseMessage(subElement);
                        }
                    }
                }

                /**
                 * Set only by initError; addError and parseMessage leave it null, so initError
                 * after parsing appends one more element after the parsed ones.
                 */
                private Error error;

                /**
                 * Created once by initError and added to errorList then, so buildMessage sends it.
                 */
                public Error initError() {
                    if (this.error == null) {
                        this.error = addError();
                    }
                    return this.error;
                }

                @lombok.NoArgsConstructor
                public static class Error {
                    /**
                     * Null by default, so an Error built without setERRCODE contributes only its
                     * ERRTEXT item; getERRCODE throws ClassCastException if a parsed item is not
                     * numeric.
                     */
                    private SecsComponent<?> eRRCODE;

                    public Error setERRCODE(SecsNumberItem<?> value) {
                        this.eRRCODE = value;
                        return this;
                    }

                    public SecsNumberItem<?> getERRCODE() {
                        return (SecsNumberItem<?>) this.eRRCODE;
                    }

                    public Error setERRTEXTComponent(SecsComponent<?> value) {
                        this.eRRTEXT = value;
                        return this;
                    }

                    public SecsComponent<?> getERRTEXTComponent() {
                        return this.eRRTEXT;
                    }

                    /**
                     * Defaults to an empty ASCII item, unlike ERRCODE, so ERRTEXT is sent unless
                     * set to null through a setter or the constructor.
                     */
                    private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");

                    public Error setERRTEXT(String value) {
                        setERRTEXTComponent(new SecsAsciiItem(value));
                        return this;
                    }

                    public String getERRTEXT() {
                        return ((SecsAsciiItem) (this.eRRTEXT)).getString();
                    }

                    public Error(SecsNumberItem<?> eRRCODE, SecsAsciiItem eRRTEXT) {
                        this.eRRCODE = eRRCODE;
                        this.eRRTEXT = eRRTEXT;
                    }

                    /**
                     * Null fields are left out, so an Error with no ERRCODE becomes a one-element
                     * list holding only ERRTEXT.
                     */
                    private SecsComponent<?> buildMessage() {
                        SecsComposite composite = new SecsComposite();
                        if (this.eRRCODE != null) {
                            composite.add(this.eRRCODE);
                        }
                        if (this.eRRTEXT != null) {
                            composite.add(this.eRRTEXT);
                        }
                        return composite;
                    }

                    /**
                     * Reads by position: a one-element list sets only ERRCODE and keeps the
                     * default empty ERRTEXT, and elements beyond the second are ignored.
                     */
                    private final void parseMessage(SecsComposite subModel) {
                        if (subModel != null) {
                            if (subModel.getSize() > 0) {
                                this.eRRCODE = subModel.getChild(0);
                            }
                            if (subModel.getSize() > 1) {
                                this.eRRTEXT = subModel.getChild(1);
                            }
                        }
                    }
                }
            }

            private SecsComponent<?> buildMessage() {
                SecsComposite composite = new SecsComposite();
                if (this.aCKA != null) {
                    composite.add(this.aCKA);
                }
                if (this.errorList != null) {
                    composite.add(this.errorList.buildMessage());
                }
                return composite;
            }

            /**
             * A second element creates a new ErrorList and must itself be a list; with only ACKA
             * present, errorList keeps its prior value, which is null after the no-argument
             * constructor.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    if (subModel.getSize() > 0) {
                        this.aCKA = subModel.getChild(0);
                    }
                    if (subModel.getSize() > 1) {
                        this.errorList = new ErrorList();
                        this.errorList.parseMessage((SecsComposite) subModel.getChild(1));
                    }
                }
            }
        }

        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if (this.jobsRemoved != null) {
                composite.add(this.jobsRemoved.buildMessage());
            }
            if (this.acknowledgeState != null) {
                composite.add(this.acknowledgeState.buildMessage());
            }
            return composite;
        }

        /**
         * Children are read by position and both must be lists; missing children keep the field
         * defaults. For example, an empty body yields an empty job list and an empty acknowledge
         * state.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                if (subModel.getSize() > 0) {
                    this.jobsRemoved = new JobsRemoved();
                    this.jobsRemoved.parseMessage((SecsComposite) subModel.getChild(0));
                }
                if (subModel.getSize() > 1) {
                    this.acknowledgeState = new AcknowledgeState();
                    this.acknowledgeState.parseMessage((SecsComposite) subModel.getChild(1));
                }
            }
        }

    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE selects the SecsMessage constructor without a device id; any other
        // value is passed on as the device id.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.data.buildMessage());
        } else {
            return new SecsMessage(this.getStream(), this.getFunction(), false, this.data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Only stream and function are compared. For example, an S16F17 message throws
        // ServiceException with the text "Invalid message, expect S16F18, but message has S16F17".
        if (streamFunction.getStream() == this.getStream() && streamFunction.getFunction() == this.getFunction()) {
            this.setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> data = streamFunction.getData();
            // A new Data replaces the old one before parsing, so objects from earlier getter calls
            // are detached. A null body leaves the new Data at its defaults, and a non-list body
            // throws ClassCastException.
            this.data = new Data();
            this.data.parseMessage((SecsComposite) data);
        } else {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
