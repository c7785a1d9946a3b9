/*
 * Models stream 1 function 13 messages, whose body is either an empty list or a pair of ASCII
 * items for the equipment model type and the software revision. Outgoing messages use a public
 * EstablishCommunicationRequestSet constructor; incoming ones are header-checked and then parsed
 * by the private one. The getters assume the two-item form.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public
class S1F13 extends StreamFunction {

    private static final byte STREAM = (byte) 1;
    private static final byte FUNCTION = (byte) 13;

    public
    static
    boolean isSameStreamFunction(SecsMessage message) {
        // Compares only the stream and function codes of the header.
        return (STREAM == message.getStream()) && (FUNCTION == message.getFunction());
    }

    public S1F13(EstablishCommunicationRequestSet data) {
        super(STREAM, FUNCTION, true, data);
    }

    public S1F13(SecsMessage message) throws IllegalDataException {
        // checkHeader is evaluated before parseMessage, so the header is checked before the body
        // is read.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected
    static
    EstablishCommunicationRequestSet parseMessage(SecsMessage message) throws IllegalDataException {
        return new EstablishCommunicationRequestSet(message.getData());
    }

    public
    EstablishCommunicationRequestSet getEstablishCommunicationRequestSet() {
        return (EstablishCommunicationRequestSet) super.getData();
    }

    public
    static
    class EstablishCommunicationRequestSet extends SecsComposite {
        /**
         * Model type goes at child 0 and revision at child 1, matching the getters.
         */
        public EstablishCommunicationRequestSet(SecsAsciiItem equipmentModelType, SecsAsciiItem softwareRevision) {
            this.add(equipmentModelType);
            this.add(softwareRevision);
        }

        public EstablishCommunicationRequestSet(String equipmentModelType, String softwareRevision) {
            this.add(new SecsAsciiItem(equipmentModelType));
            this.add(new SecsAsciiItem(softwareRevision));
        }

        /**
         * Produces the zero-child form of the body, which the parser also accepts.
         */
        public EstablishCommunicationRequestSet() {
            // empty list
        }

        private EstablishCommunicationRequestSet(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            // A nonempty list is read as its first two children, both checked as ASCII; any
            // further children are ignored.
            if (list.getSize() > 0) {
                // might be empty
                this.add(checkAscii(list.getChild(0)));
                this.add(checkAscii(list.getChild(1)));
            }
        }

        /**
         * Reads child 0, so it is meaningful only for the two-item form, not for a set built
         * empty.
         */
        public SecsAsciiItem getEquipmentModelType() {
            return (SecsAsciiItem) this.getChild(0);
        }

        public SecsAsciiItem getSoftwareRevision() {
            return (SecsAsciiItem) this.getChild(1);
        }
    }
}
