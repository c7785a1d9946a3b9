/*
 * Models stream 14 function 20 replies, whose body holds an acknowledge byte, a U4 link id, a list
 * of name/value service parameters and a nested acknowledge with its own error list. Replies are
 * built from a caller-supplied transaction id and a GenericServiceAcknowledgeSet. Incoming
 * messages are header-checked and then parsed down through the private constructors into
 * ServiceParameterList/ServiceParameter and AcknowledgeSet/ErrorList/Error. The getters read the
 * fixed child positions those constructors set. The ErrorList and Error types here are separate
 * from the like-named nested types in S14F2, so the two are not interchangeable.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU4Item;

import java.util.ArrayList;
import java.util.List;

public
class S14F20 extends StreamFunction {

    private static final byte STREAM = (byte) 14;
    private static final byte FUNCTION = (byte) 20;

    /**
     * These codes are bytes because they are passed to the byte constructors, which wrap them in
     * SecsBinary items.
     */
    public static final byte SVCACK_ACCEPT = 0x00;
    public static final byte SVCACK_SERVICE_DOES_NOT_EXIST = 0x01;
    public static final byte SVCACK_CANNOT_PERFORM_NOW = 0x02;
    public static final byte SVCACK_AT_LEAST_ONE_PARAMETER_INVALID = 0x03;
    public static final byte SVCACK_WILL_BE_PERFORMED_LATER = 0x04;
    public static final byte SVCACK_REJECTED = 0x05;
    public static final byte SVCACK_NO_SUCH_OBJECT = 0x06;

    public
    static
    boolean isSameStreamFunction(SecsMessage message) {
        // Matches only on the two header codes; the body is left to the constructor.
        return (STREAM == message.getStream()) && (FUNCTION == message.getFunction());
    }

    public S14F20(long transactionId, GenericServiceAcknowledgeSet data) {
        // The caller's transaction id lets the reply carry the id of the request it answers.
        super(STREAM, FUNCTION, transactionId, data);
    }

    public S14F20(SecsMessage message) throws IllegalDataException {
        // checkHeader runs before parseMessage because Java evaluates super arguments left to
        // right.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected
    static
    GenericServiceAcknowledgeSet parseMessage(SecsMessage message) throws IllegalDataException {
        return new GenericServiceAcknowledgeSet(message.getData());
    }

    public
    GenericServiceAcknowledgeSet getGenericServiceAcknowledgeSet() {
        return (GenericServiceAcknowledgeSet) super.getData();
    }

    public
    static
    class GenericServiceAcknowledgeSet extends SecsComposite {
        /**
         * Child order is 0 acknowledge code, 1 link id, 2 parameter list, 3 acknowledge set, the
         * positions the getters cast.
         */
        public GenericServiceAcknowledgeSet(SecsBinary acknowledgeCode, SecsU4Item linkId,
                ServiceParameterList serviceParameterList, AcknowledgeSet acknowledgeSet) {
            this.add(acknowledgeCode);
            this.add(linkId);
            this.add(serviceParameterList);
            this.add(acknowledgeSet);
        }

        public GenericServiceAcknowledgeSet(byte acknowledgeCode, long linkId,
                ServiceParameterList serviceParameterList, AcknowledgeSet acknowledgeSet) {
            // The code becomes a single-byte SecsBinary, for example SVCACK_REJECTED gives one
            // byte of value 5.
            this.add(new SecsBinary(acknowledgeCode));
            // A long is used for the U4 value because an unsigned 32-bit id can exceed Java's int
            // range, and it is wrapped in a one-element array.
            this.add(new SecsU4Item(new long[]{linkId}));
            this.add(serviceParameterList);
            this.add(acknowledgeSet);
        }

        private GenericServiceAcknowledgeSet(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            // checkBinary and checkU4 return the child they validate, so the stored items have the
            // types getAcknowledgeCode and getLinkId cast to.
            this.add(checkBinary(list.getChild(0)));
            this.add(checkU4(list.getChild(1)));
            this.add(new ServiceParameterList(list.getChild(2)));
            // The last two children are rebuilt as typed wrappers, so parsing this set also parses
            // every parameter and error beneath it.
            this.add(new AcknowledgeSet(list.getChild(3)));
        }

        public SecsBinary getAcknowledgeCode() {
            return (SecsBinary) this.getChild(0);
        }

        public SecsU4Item getLinkId() {
            return (SecsU4Item) this.getChild(1);
        }

        public ServiceParameterList getServiceParameterList() {
            return (ServiceParameterList) this.getChild(2);
        }

        public AcknowledgeSet getAcknowledgeSet() {
            return (AcknowledgeSet) this.getChild(3);
        }
    }

    public
    static
    class ServiceParameterList extends SecsComposite {
        public ServiceParameterList(List<ServiceParameter> serviceParameters) {
            for (ServiceParameter serviceParameter : serviceParameters) {
                this.add(serviceParameter);
            }
        }

        /**
         * No arguments gives an empty parameter list; otherwise the caller's order is kept.
         */
        public ServiceParameterList(ServiceParameter... serviceParameters) {
            for (ServiceParameter serviceParameter : serviceParameters) {
                this.add(serviceParameter);
            }
        }

        private ServiceParameterList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            for (int i = 0; i < list.getSize(); i++) {
                // Each entry must be a list with an ASCII name first, as enforced by the
                // ServiceParameter parser.
                this.add(new ServiceParameter(list.getChild(i)));
            }
        }

        public ServiceParameter getServiceParameter(int index) {
            return (ServiceParameter) this.getChild(index);
        }

        public List<ServiceParameter> getServiceParameters() {
            // Builds a new list on each call, so callers can change it without altering this
            // composite.
            List<ServiceParameter> items = new ArrayList<>();
            for (int i = 0; i < this.getSize(); i++) {
                items.add((ServiceParameter) this.getChild(i));
            }
            return items;
        }
    }

    public
    static
    class ServiceParameter extends SecsComposite {
        public ServiceParameter(SecsAsciiItem serviceParameterName, SecsComponent serviceParameterValue) {
            this.add(serviceParameterName);
            this.add(serviceParameterValue);
        }

        public ServiceParameter(String serviceParameterName, SecsComponent serviceParameterValue) {
            this.add(new SecsAsciiItem(serviceParameterName));
            this.add(serviceParameterValue);
        }

        /**
         * The name is checked as ASCII, while the value is kept as received, whatever its item
         * type.
         */
        private ServiceParameter(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            this.add(checkAscii(list.getChild(0))); // serviceparametername
            this.add(list.getChild(1)); // serviceparametervalue, any type
        }

        public SecsAsciiItem getServiceParameterName() {
            return (SecsAsciiItem) this.getChild(0);
        }

        public SecsComponent getServiceParameterValue() {
            return this.getChild(1);
        }
    }

    public
    static
    class AcknowledgeSet extends SecsComposite {
        /**
         * A nested acknowledge with its own code and error list, separate from the outer
         * acknowledge code at child 0 of GenericServiceAcknowledgeSet.
         */
        public AcknowledgeSet(SecsBinary acknowledgeCode, ErrorList errorList) {
            this.add(acknowledgeCode);
            this.add(errorList);
        }

        public AcknowledgeSet(byte acknowledgeCode, ErrorList errorList) {
            // The byte code is wrapped as a one-byte SecsBinary, like the outer acknowledge code.
            this.add(new SecsBinary(acknowledgeCode));
            this.add(errorList);
        }

        private AcknowledgeSet(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            // The code must be binary, and the second child is parsed as this file's ErrorList.
            this.add(checkBinary(list.getChild(0)));
            this.add(new ErrorList(list.getChild(1)));
        }

        public SecsBinary getAcknowledgeCode() {
            return (SecsBinary) this.getChild(0);
        }

        public ErrorList getErrorList() {
            return (ErrorList) this.getChild(1);
        }
    }

    public
    static
    class ErrorList extends SecsComposite {
        /**
         * Error here is S14F20.Error, which shadows java.lang.Error inside this file.
         */
        public ErrorList(List<Error> errors) {
            for (Error error : errors) {
                this.add(error);
            }
        }

        public ErrorList(Error... errors) {
            for (Error error : errors) {
                this.add(error);
            }
        }

        private ErrorList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            for (int i = 0; i < list.getSize(); i++) {
                // Each entry must parse as an Error: a numeric code followed by ASCII text.
                this.add(new Error(list.getChild(i)));
            }
        }

        public Error getError(int index) {
            return (Error) this.getChild(index);
        }

        public List<Error> getErrors() {
            // A fresh list each time; changing it does not affect the stored errors.
            List<Error> items = new ArrayList<>();
            for (int i = 0; i < this.getSize(); i++) {
                items.add((Error) this.getChild(i));
            }
            return items;
        }
    }

    public
    static
    class Error extends SecsComposite {
        public Error(SecsNumberItem errorCode, SecsAsciiItem errorText) {
            this.add(errorCode);
            this.add(errorText);
        }

        public Error(long errorCode, String errorText) {
            // ERRCODE's item type is chosen by createDataItem from the item name, and the text is
            // wrapped as ASCII.
            this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.ERRCODE, Long.valueOf(errorCode)));
            this.add(new SecsAsciiItem(errorText));
        }

        private Error(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            // The checks keep a numeric code at child 0 and ASCII text at child 1, so the getter
            // casts hold.
            this.add(checkNumber(list.getChild(0)));
            this.add(checkAscii(list.getChild(1)));
        }

        public SecsNumberItem getErrorCode() {
            return (SecsNumberItem) this.getChild(0);
        }

        public SecsAsciiItem getErrorText() {
            return (SecsAsciiItem) this.getChild(1);
        }
    }
}
