/*
 * Models the S16F12 secondary reply (stream 0x10, function 0x0c): a process job id followed by an
 * acknowledge block that holds the ACKA flag and an optional list of error code/text pairs. Data,
 * AcknowledgeState, ErrorList and Error each turn their non-null fields into a SecsComposite in a
 * fixed order through buildMessage and read them back by position through parseMessage. The outer
 * class drives both. Its parseMessage rejects any other stream or function, stores the device id
 * and replaces data with a newly parsed tree.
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

public abstract class S16F12ProcessJobCreateEnhancedWithCarriersAcknowledgeDto extends SecsSecondary {

    public S16F12ProcessJobCreateEnhancedWithCarriersAcknowledgeDto(Data data) {
        super((byte) 0x10, (byte) 0x0c);
        this.data = data;
    }

    public S16F12ProcessJobCreateEnhancedWithCarriersAcknowledgeDto() {
        super((byte) 0x10, (byte) 0x0c);
    }

    /**
     * Replaced outright by parseMessage; getData returns this live instance, so edits made through
     * it shape the next build.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {

        public Data setPRJOBIDComponent(SecsComponent<?> value) {
            pRJOBID = value;
            return this;
        }

        public SecsComponent<?> getPRJOBIDComponent() {
            return pRJOBID;
        }

        /**
         * Empty ASCII by default so getPRJOBID works before anything is set; a non-ASCII item
         * stored by parsing or by the Component setter makes that getter throw ClassCastException.
         */
        private SecsComponent<?> pRJOBID = new SecsAsciiItem("");

        /**
         * Created eagerly, so the acknowledge sublist is always present in a built message unless
         * the two-argument constructor passes null.
         */
        private AcknowledgeState acknowledgeState = new AcknowledgeState();

    public Data setPRJOBID(String value) {
        setPRJOBIDComponent(new SecsAsciiItem(value));
        return this;
    }
    public String getPRJOBID() {
        return ((SecsAsciiItem) pRJOBID).getString();
    }

    public AcknowledgeState getAcknowledgeState() {
        return acknowledgeState;
    }

    public static class AcknowledgeState {

        /**
         * Null until set; while null, the block carries no ACKA item and getACKA throws
         * NullPointerException.
         */
        private SecsComponent<?> aCKA;

        public AcknowledgeState setACKAComponent(SecsComponent<?> value) {
            aCKA = value;
            return this;
        }

        public SecsComponent<?> getACKAComponent() {
            return aCKA;
        }

        /**
         * Null by default, so no error list is sent until getErrorList or a constructor supplies
         * one; a single getErrorList call is enough to send an empty list.
         */
        private ErrorList errorList;

        public AcknowledgeState setACKA(boolean value) {
            setACKAComponent(new SecsBoolean( value ));
            return this;
        }

        public boolean getACKA() {
            return ((SecsBoolean) aCKA).getBoolean(0);
        }

        public ErrorList getErrorList() {
            if (errorList == null) {
                errorList = new ErrorList();
            }
            return errorList;
        }

        public static class ErrorList {

            public ErrorList() {
            }

            public ErrorList(Error...errors) {
                for (Error error : errors) {
                    errorList.add(error);
                }
            }

            public ErrorList(Error error) {
                errorList.add(error);
            }

            private List<Error> errorList = new ArrayList<>();

            /**
             * The new Error starts with a null code and an empty ASCII text.
             */
            public Error addError() {
                Error element = new Error();
                errorList.add(element);
                return element;
            }

            public Error getError(int index) {
                return errorList.get(index);
            }

            public int getSize() {
                return errorList.size();
            }

            private SecsComposite buildMessage() {
                SecsComposite composite = new SecsComposite();
                for (int index = 0; index < errorList.size(); index++) {
                    composite.add(errorList.get(index).buildMessage());
                }
                return composite;
            }

            /**
             * Each child is cast to SecsComposite, so a non-list child throws ClassCastException;
             * parsed errors are appended after any existing entries.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel == null) {
                    return;
                }
                for (int index = 0; index < subModel.getSize(); index++) {
                    SecsComposite subElement = (SecsComposite) subModel.getChild(index);
                    addError().parseMessage(subElement);
                }
            }
            private Error error;


            /**
             * Creates one Error on the first call and returns that same one afterwards. Example:
             * after two addError calls, initError appends a third, and later calls keep the size
             * at 3.
             */
            public Error initError() {
                if(error == null) {
                    error = addError();
                }
                return error;
            }


            public static class Error {

            private SecsComponent<?> eRRCODE;

            /**
             * Only numeric items are accepted here, but parseMessage stores whatever component it
             * finds, and getERRCODE throws ClassCastException when that is not numeric.
             */
            public Error setERRCODE(SecsNumberItem<?> value) {
                eRRCODE = value;
                return this;
            }

            public SecsNumberItem<?> getERRCODE() {
                return (SecsNumberItem<?>) eRRCODE;
            }

            public Error setERRTEXTComponent(SecsComponent<?> value) {
                eRRTEXT = value;
                return this;
            }

            public SecsComponent<?> getERRTEXTComponent() {
                return eRRTEXT;
            }

            private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");

            public Error setERRTEXT(String value) {
                setERRTEXTComponent(new SecsAsciiItem(value));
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

            /**
             * A null code is skipped, so a fresh Error with only setERRTEXT("x") builds the
             * one-item list ["x"].
             */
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
             * Child 0 becomes the code and child 1 the text; a one-child list keeps the default
             * empty text.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel == null) {
                    return;
                }
                if (subModel.getSize() > 0) {
                    eRRCODE = subModel.getChild(0);
                }
                if (subModel.getSize() > 1) {
                    eRRTEXT = subModel.getChild(1);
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

        /**
         * Example: with setACKA(true) and one getErrorList call this yields [true, []]; without
         * the getErrorList call it yields just [true].
         */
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
         * The error list at child 1 is cast to SecsComposite, so a non-list item there throws
         * ClassCastException.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel == null) {
                return;
            }
            if (subModel.getSize() > 0) {
                aCKA = subModel.getChild(0);
            }
            if (subModel.getSize() > 1) {
                errorList = new ErrorList();
                errorList.parseMessage((SecsComposite) subModel.getChild(1));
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
     * Example: new Data() with setPRJOBID("J1") and getAcknowledgeState().setACKA(true) builds
     * ["J1", [true]].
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
     * Reads the job id from child 0 and the acknowledge block from child 1; shorter lists keep the
     * defaults.
     */
    private final void parseMessage(SecsComposite subModel) {
        if (subModel == null) {
            return;
        }
        if (subModel.getSize() > 0) {
            pRJOBID = subModel.getChild(0);
        }
        if (subModel.getSize() > 1) {
            acknowledgeState = new AcknowledgeState();
            acknowledgeState.parseMessage((SecsComposite) subModel.getChild(1));
        }
    }
}


/**
 * When the device id equals Integer.MIN_VALUE, the message is built without one; the false flag is
 * the counterpart of the true passed by the S16F11 request.
 */
@Override
public final SecsMessage buildMessage() {
    if (getSecsDeviceId()!=Integer.MIN_VALUE) {
        return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
    }
    else {
        return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
    }
}

@Override
public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
    
    // The check runs before any state changes, so a mismatched message leaves the device id and
    // data as they were.
    if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()) {
        throw new ServiceException(
        "Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction()
        );
    }
    setSecsDeviceId(streamFunction.getDeviceId());
    SecsComponent<?> dataComponent = streamFunction.getData();
    // Parsing goes into a fresh Data, so fields missing from the reply revert to defaults instead
    // of keeping earlier values; a null body leaves those defaults in place.
    data = new Data();
    data.parseMessage((SecsComposite) dataComponent);
}
}
