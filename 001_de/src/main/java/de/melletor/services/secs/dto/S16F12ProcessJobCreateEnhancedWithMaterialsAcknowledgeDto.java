/*
 * Converts the S16F12 message body to a tree of objects and back. Data holds PRJOBID plus an
 * AcknowledgeState, which holds ACKA plus an ErrorList of Error entries (ERRCODE, ERRTEXT).
 * buildMessage walks this tree from the top and nests one SecsComposite per level, skipping any
 * field that is null. parseMessage first checks stream and function, then builds a fresh Data and
 * fills each level by child position. The Data returned by getData is the live object that
 * buildMessage serializes.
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

/**
 * Process job create acknowledge
 */
public abstract class S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledgeDto extends SecsSecondary {
    /**
     * Stream 16 and function 12 are fixed here; the given Data reference is kept as is, not
     * copied.
     */
    public S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledgeDto(Data data) {
        super((byte) 16, (byte) 12);
        this.data = data;
    }

    public S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledgeDto() {
        super((byte) 16, (byte) 12);
    }

    /**
     * parseMessage swaps in a new Data, so a reference taken from getData before parsing no longer
     * matches what buildMessage sends.
     */
    private S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledgeDto.Data data = new S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledgeDto.Data();

    public S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledgeDto.Data getData() {
        return data;
    }

    /**
     * Body layout is a two-element list: child 0 is PRJOBID, child 1 is the acknowledge-state
     * list.
     */
    public static class Data {

        /**
         * Sets and assigns {@link SecsComponent} to PRJOB_ID item in the sub dataset. This allows assigning complex data types.
         * Use {@link #setPRJOBID} method to set simple values with no extra effort.
         *
         * @param value {@link SecsComponent} component to be assigned to the PRJOB ID item.
         * @return modified <code>Data</code> object.
         */
        public Data setPRJOBIDComponent(SecsComponent<?> value) {
            // Any component type is accepted, but getPRJOBID then throws ClassCastException unless
            // it is a SecsAsciiItem; null makes buildMessage omit the element.
            pRJOBID = value;
            return this;
        }

        public SecsComponent<?> getPRJOBIDComponent() {
            return pRJOBID;
        }

        /**
         * Defaults to an empty ASCII item, so a fresh Data still yields a PRJOBID element.
         */
        private SecsComponent<?> pRJOBID = new SecsAsciiItem("");

        public Data setPRJOBID(String value) {
            setPRJOBIDComponent(new SecsAsciiItem(value));
            return this;
        }

        public String getPRJOBID() {
            return ((SecsAsciiItem) pRJOBID).getString();
        }
        /**
         * Created eagerly, unlike the error list below, so a default Data always builds a nested
         * acknowledge-state list.
         */
        private AcknowledgeState acknowledgeState = new AcknowledgeState();

        public AcknowledgeState getAcknowledgeState() {
            return acknowledgeState;
        }

        public static class AcknowledgeState {


            /**
             * Sets and assigns {@link SecsComponent} to ACKA item in the sub dataset. This allows assigning complex data types.
             * Use {@link #setACKA} method to set simple values with no extra effort.
             *
             * @param value {@link SecsComponent} component to be assigned to the ACKA item.
             * @return modified <code>AcknowledgeState</code> object.
             */
            public AcknowledgeState setACKAComponent(SecsComponent<?> value) {
                aCKA = value;
                return this;
            }

            public SecsComponent<?> getACKAComponent() {
                return aCKA;
            }

            /**
             * Null by default, so buildMessage leaves ACKA out and getACKA throws
             * NullPointerException until it is set or parsed.
             */
            private SecsComponent<?> aCKA;

            public AcknowledgeState setACKA(boolean value) {
                setACKAComponent(new SecsBoolean(value));
                return this;
            }

            public boolean getACKA() {
                // Reads element 0 of the boolean item; a parsed ACKA of another item type fails
                // the cast.
                return ((SecsBoolean) aCKA).getBoolean(0);
            }
            /**
             * Null means buildMessage omits the list; an empty ErrorList instead yields an empty
             * list element.
             */
            private ErrorList errorList;

            /**
             * Creates the list on first call, so even a read-only call makes later builds include
             * an empty error list.
             */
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
                 * Field initializers run before this body, so the backing list exists; entries are
                 * added in argument order.
                 */
                public ErrorList(final ErrorList.Error... initial) {
                    for (final ErrorList.Error value : initial) {
                        errorList.add(value);
                    }
                }

                public ErrorList(final ErrorList.Error initial) {
                    errorList.add(initial);
                }
                private List<Error> errorList = new ArrayList<Error>();

                /**
                 * Appends a blank Error and returns it for filling; call order sets the order in
                 * the built message.
                 */
                public Error addError() {
                    Error element = new Error();
                    this.errorList.add(element);
                    return element;
                }

                /**
                 * Get {@link Error} from {@link ErrorList} at the corresponding index.
                 *
                 * @param index of the element
                 * @return {@link Error}
                 */
                public Error getError(int index) {
                    // Index must lie in 0 to getSize()-1, otherwise ArrayList throws
                    // IndexOutOfBoundsException.
                    return this.errorList.get(index);
                }

                public int getSize() {
                    return this.errorList.size();
                }

                /**
                 * One child per Error in list order; with no entries the result is an empty list.
                 */
                private SecsComposite buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    for (int i = 0; i < this.errorList.size(); i++) {
                        composite.add(this.errorList.get(i).buildMessage());
                    }
                    return composite;
                }

                /**
                 * Each child must be a SecsComposite; entries are appended to any already present,
                 * which is why AcknowledgeState parses into a new ErrorList.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        for (int i = 0; i < subModel.getSize(); i++) {
                            SecsComposite subElement = (SecsComposite) subModel.getChild(i);
                            this.addError().parseMessage(subElement);
                        }
                    }
                }
                /**
                 * Remembers the entry made by initError, independent of entries added through
                 * addError.
                 */
                private Error error;

                /**
                 * Created once by initError and added to errorList then, so buildMessage sends it.
                 */
                public Error initError() {
                    if (error == null) {
                        error = addError();
                    }
                    return error;
                }

                /**
                 * An entry is a list of ERRCODE at position 0 and ERRTEXT at position 1.
                 */
                public static class Error {

                    /**
                     * Set a value on <code>ERRCODE</code> variable.
                     * @param initial value to set
                     * @return modified <code>Error</code> object.
                     */
                    public Error setERRCODE(SecsNumberItem<?> initial) {
                        // Stored without wrapping; null removes ERRCODE from the built entry.
                        this.eRRCODE = initial;
                        return this;
                    }

                    public SecsNumberItem<?> getERRCODE() {
                        // Casts on read, so a parsed non-numeric child 0 throws ClassCastException
                        // here.
                        return (SecsNumberItem<?>) eRRCODE;
                    }
                    private SecsComponent<?> eRRCODE;


                    /**
                     * Sets and assigns {@link SecsComponent} to ERRTEXT item in the sub dataset. This allows assigning complex data types.
                     * Use {@link #setERRTEXT} method to set simple values with no extra effort.
                     *
                     * @param value {@link SecsComponent} component to be assigned to the ERRTEXT item.
                     * @return modified <code>Error</code> object.
                     */
                    public Error setERRTEXTComponent(SecsComponent<?> value) {
                        eRRTEXT = value;
                        return this;
                    }

                    public SecsComponent<?> getERRTEXTComponent() {
                        return eRRTEXT;
                    }

                    /**
                     * Defaults to empty ASCII, so an entry built with only ERRCODE set still has
                     * two elements.
                     */
                    private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");

                    public Error setERRTEXT(String value) {
                        setERRTEXTComponent(new SecsAsciiItem(value));
                        return this;
                    }

                    public String getERRTEXT() {
                        return ((SecsAsciiItem) eRRTEXT).getString();
                    }

                    public Error(final SecsNumberItem<?> eRRCODE, final SecsAsciiItem eRRTEXT) {
                        this.eRRCODE = eRRCODE;
                        this.eRRTEXT = eRRTEXT;
                    }

                    public Error() {
                    }

                    /**
                     * Null fields are skipped: with ERRCODE null and ERRTEXT "busy" the entry
                     * becomes a one-element list holding only the text, shifting it to position 0.
                     */
                    private SecsComponent<?> buildMessage() {
                        SecsComposite composite = new SecsComposite();
                        if (eRRCODE != null) {
                            composite.add(this.eRRCODE);
                        }
                        if (eRRTEXT != null) {
                            composite.add(this.eRRTEXT);
                        }
                        return composite;
                    }

                    /**
                     * Positional fill: a one-child list sets only ERRCODE and leaves ERRTEXT at
                     * its empty default.
                     */
                    private final void parseMessage(SecsComposite subModel) {
                        if (subModel != null) {
                            if (subModel.getSize()>0) {
                                this.eRRCODE = subModel.getChild(0);
                            }
                            if (subModel.getSize()>1) {
                                this.eRRTEXT = subModel.getChild(1);
                            }
                        }
                    }
                }
            }

            /**
             * Either argument may be null; a null error list is created later by getErrorList.
             */
            public AcknowledgeState(final SecsBoolean aCKA, final ErrorList errorList) {
                this.aCKA = aCKA;
                this.errorList = errorList;
            }

            public AcknowledgeState() {
            }

            /**
             * Example: ACKA true with no error list builds a list holding only true; after one
             * getErrorList() call it builds true plus an empty list.
             */
            private SecsComponent<?> buildMessage() {
                SecsComposite composite = new SecsComposite();
                if (aCKA != null) {
                    composite.add(this.aCKA);
                }
                if (errorList != null) {
                    composite.add(this.errorList.buildMessage());
                }
                return composite;
            }

            /**
             * With two or more children the error list is replaced; child 1 must be a
             * SecsComposite or the cast fails.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    if (subModel.getSize()>0) {
                        this.aCKA = subModel.getChild(0);
                    }
                    if (subModel.getSize()>1) {
                        this.errorList = new ErrorList();
                        this.errorList.parseMessage((SecsComposite)subModel.getChild(1));
                    }
                }
            }
        }

        /**
         * Both references are kept directly; a null acknowledgeState drops the nested list from
         * the built message.
         */
        public Data(SecsAsciiItem pRJOBID, S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledgeDto.Data.AcknowledgeState acknowledgeState) {
            this.pRJOBID = pRJOBID;
            this.acknowledgeState = acknowledgeState;
        }

        public Data() {
        }

        /**
         * Order matters: PRJOBID must come before the acknowledge state to match the positions
         * parseMessage reads.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if (pRJOBID != null) {
                composite.add(this.pRJOBID);
            }
            if (acknowledgeState != null) {
                composite.add(this.acknowledgeState.buildMessage());
            }
            return composite;
        }

        /**
         * Child 0 is stored whatever its type; if there is no child 1 the existing
         * acknowledgeState stays, which after a fresh Data is the default empty one.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                if (subModel.getSize()>0) {
                    this.pRJOBID = subModel.getChild(0);
                }
                if (subModel.getSize()>1) {
                    this.acknowledgeState = new AcknowledgeState();
                    this.acknowledgeState.parseMessage((SecsComposite)subModel.getChild(1));
                }
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE marks an unset device id, in which case the SecsMessage constructor
        // without a device id is used.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
        } else {
            return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Example of rejection: an S16F11 message gives "Invalid message, expect S16F12, but
        // message has S16F11".
        if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
            setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> dataComponent = streamFunction.getData();
            // A new Data replaces the old one, so earlier getData references are detached.
            this.data = new Data();
            // A null body casts to null and leaves the default Data; a non-list body throws
            // ClassCastException.
            this.data.parseMessage((SecsComposite) dataComponent);
        } else {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
