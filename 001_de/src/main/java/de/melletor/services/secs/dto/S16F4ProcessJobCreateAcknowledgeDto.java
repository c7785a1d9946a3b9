/*
 * Models the S16F4 reply as a tree of SECS items, L[PRJOBID, L[ACKA, L[L[ERRCODE, ERRTEXT],
 * ...]]], built with the flag set to false. Data, AcknowledgeState, ErrorList and Error each own
 * one level of that tree. Each level's buildMessage and parseMessage call the level below, so a
 * message is assembled and read back by child position. buildMessage reads the Data currently
 * held. parseMessage replaces that Data with a freshly parsed one.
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

public abstract class S16F4ProcessJobCreateAcknowledgeDto extends SecsSecondary {

    /**
     * Stores the given Data as is, overwriting the field initializer's empty Data; both
     * constructors fix stream 16 and function 4 in the superclass.
     */
    public S16F4ProcessJobCreateAcknowledgeDto(Data data) {
        super((byte) 16, (byte) 4);
        this.data = data;
    }

    public S16F4ProcessJobCreateAcknowledgeDto() {
        super((byte) 16, (byte) 4);
    }

    /**
     * parseMessage swaps in a new instance, so a Data obtained from getData before parsing no
     * longer reflects the parsed message.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {

        public Data setPRJOBIDComponent(SecsComponent<?> pRJOBID) {
            this.pRJOBID = pRJOBID;
            return this;
        }

        public SecsComponent<?> getPRJOBIDComponent() {
            return pRJOBID;
        }

        /**
         * Defaults to an empty ASCII item, so a fresh Data still builds a first child and
         * getPRJOBID returns an empty string instead of failing.
         */
        private SecsComponent<?> pRJOBID = new SecsAsciiItem("");

        public Data setPRJOBID(String pRJOBID) {
            this.setPRJOBIDComponent(new SecsAsciiItem(pRJOBID));
            return this;
        }

        /**
         * Casts the stored component, so if a parsed message had a non-ASCII first item this
         * throws ClassCastException; getPRJOBIDComponent reads it untyped.
         */
        public String getPRJOBID() {
            return ((SecsAsciiItem) pRJOBID).getString();
        }

        private AcknowledgeState acknowledgeState = new AcknowledgeState();

        public AcknowledgeState getAcknowledgeState() {
            return acknowledgeState;
        }

        public static class AcknowledgeState {

            public AcknowledgeState setACKAComponent(SecsComponent<?> aCKA) {
                this.aCKA = aCKA;
                return this;
            }

            public SecsComponent<?> getACKAComponent() {
                return aCKA;
            }

            /**
             * Has no default, so until setACKA, the constructor or parseMessage supplies one,
             * buildMessage leaves it out and getACKA throws NullPointerException.
             */
            private SecsComponent<?> aCKA;

            public AcknowledgeState setACKA(boolean aCKA) {
                this.setACKAComponent(new SecsBoolean(aCKA));
                return this;
            }

            /**
             * Only element 0 of the boolean item is read, so a multi-value boolean reports just
             * its first value.
             */
            public boolean getACKA() {
                return ((SecsBoolean) aCKA).getBoolean(0);
            }

            /**
             * Created lazily; while null, buildMessage emits no error list, so setACKA(true) alone
             * builds L[true], whereas calling getErrorList first gives L[true, L[]].
             */
            private ErrorList errorList;

            public ErrorList getErrorList() {
                if (errorList == null) {
                    errorList = new ErrorList();
                }
                return errorList;
            }

            public static class ErrorList {

                public ErrorList() {
                }

                /**
                 * The list field is initialized before this body runs, so the loop can append;
                 * each Error is kept by reference, in argument order.
                 */
                public ErrorList(Error... errorLists) {
                    for (Error tmp : errorLists) {
                        errorList.add(tmp);
                    }
                }

                public ErrorList(Error error) {
                    errorList.add(error);
                }

                private List<Error> errorList = new ArrayList<>();

                public Error addError() {
                    Error errorAdd = new Error();
                    errorList.add(errorAdd);
                    return errorAdd;
                }

                public Error getError(int index) {
                    return errorList.get(index);
                }

                public int getSize() {
                    return errorList.size();
                }

                /**
                 * Set only by initError; errors added through addError, the constructors or
                 * parsing never set it.
                 */
                private Error error;

                private SecsComposite buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    for (int i = 0; i < errorList.size(); i++) {
                        composite.add(errorList.get(i).buildMessage());
                    }
                    return composite;
                }

                /**
                 * Appends one Error per child and casts each child to SecsComposite, so a non-list
                 * child throws ClassCastException; AcknowledgeState calls this on a new ErrorList,
                 * so earlier errors are not mixed in.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        for (int i = 0; i < subModel.getSize(); i++) {
                            SecsComposite listModel = (SecsComposite) subModel.getChild(i);
                            addError().parseMessage(listModel);
                        }
                    }
                }

                /**
                 * The first call appends an Error and later calls return that same one, so after
                 * parsing two errors initError adds a third rather than returning one of them.
                 */
                public Error initError() {
                    if (error == null) {
                        error = addError();
                    }
                    return error;
                }

                public static class Error {

                    public Error setERRCODE(SecsNumberItem<?> eRRCODE) {
                        this.eRRCODE = eRRCODE;
                        return this;
                    }

                    public SecsNumberItem<?> getERRCODE() {
                        return (SecsNumberItem<?>) eRRCODE;
                    }

                    /**
                     * Unlike ERRTEXT this has no default, so an Error without a code builds only
                     * L[ERRTEXT], and parseMessage here would then store that text in eRRCODE.
                     */
                    private SecsComponent<?> eRRCODE;

                    public Error setERRTEXTComponent(SecsComponent<?> eRRTEXT) {
                        this.eRRTEXT = eRRTEXT;
                        return this;
                    }

                    public SecsComponent<?> getERRTEXTComponent() {
                        return eRRTEXT;
                    }

                    private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");

                    public Error setERRTEXT(String eRRTEXT) {
                        this.setERRTEXTComponent(new SecsAsciiItem(eRRTEXT));
                        return this;
                    }

                    public String getERRTEXT() {
                        return ((SecsAsciiItem) eRRTEXT).getString();
                    }

                    public Error(SecsNumberItem<?> eRRCODE, SecsAsciiItem eRRTEXT) {
                        this.eRRCODE = eRRCODE;
                        this.eRRTEXT = eRRTEXT;
                    }

                    public Error() {
                    }

                    private SecsComponent<?> buildMessage() {
                        SecsComposite composite = new SecsComposite();
                        if (eRRCODE != null) {
                            composite.add(eRRCODE);
                        }
                        if (eRRTEXT != null) {
                            composite.add(eRRTEXT);
                        }
                        return composite;
                    }

                    /**
                     * Reads by position, child 0 as code and child 1 as text; missing children
                     * keep current values, which for a new Error are a null code and an empty
                     * text.
                     */
                    private final void parseMessage(SecsComposite subModel) {
                        if (subModel != null) {
                            if (subModel.getSize() > 0) {
                                eRRCODE = (subModel).getChild(0);
                            }
                            if (subModel.getSize() > 1) {
                                eRRTEXT = (subModel).getChild(1);
                            }
                        }
                    }
                }
            }

            public AcknowledgeState(SecsBoolean aCKA, ErrorList errorList) {
                this.aCKA = aCKA;
                this.errorList = errorList;
            }

            public AcknowledgeState() {
            }

            private SecsComponent<?> buildMessage() {
                SecsComposite composite = new SecsComposite();
                if (aCKA != null) {
                    composite.add(aCKA);
                }
                if (errorList != null) {
                    composite.add(errorList.buildMessage());
                }
                return composite;
            }

            /**
             * A missing second child leaves errorList as it was, which for the fresh instance Data
             * creates is null, so it also builds without an error list.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    if (subModel.getSize() > 0) {
                        aCKA = (subModel).getChild(0);
                    }
                    if (subModel.getSize() > 1) {
                        errorList = new ErrorList();
                        errorList.parseMessage((SecsComposite) (subModel).getChild(1));
                    }
                }
            }
        }

        public Data(SecsAsciiItem pRJOBID, AcknowledgeState acknowledgeState) {
            this.pRJOBID = pRJOBID;
            this.acknowledgeState = acknowledgeState;
        }

        public Data() {
        }

        /**
         * Null fields are skipped rather than sent as empty items, so a null PRJOBID moves the
         * acknowledge list to position 0.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if (pRJOBID != null) {
                composite.add(pRJOBID);
            }
            if (acknowledgeState != null) {
                composite.add(acknowledgeState.buildMessage());
            }
            return composite;
        }

        /**
         * Only the first two children are read; without a second one the default AcknowledgeState
         * from the field initializer stays, and it builds as an empty list.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                if (subModel.getSize() > 0) {
                    pRJOBID = (subModel).getChild(0);
                }
                if (subModel.getSize() > 1) {
                    acknowledgeState = new AcknowledgeState();
                    acknowledgeState.parseMessage((SecsComposite) (subModel).getChild(1));
                }
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE marks an unset device ID, which selects the SecsMessage constructor
        // without one.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
        } else {
            return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // On mismatch, for example an S16F6 given here, it throws "Invalid message, expect S16F4,
        // but message has S16F6" and leaves data untouched; a null body parses to a default Data,
        // while a non-list body throws ClassCastException after data was already replaced.
        if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
            setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> dataComponent = streamFunction.getData();
            data = new Data();
            data.parseMessage((SecsComposite) dataComponent);
        } else {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
