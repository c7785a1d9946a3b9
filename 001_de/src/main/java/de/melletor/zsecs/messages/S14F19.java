/*
 * Models stream 14 function 19 messages, whose body is a five-element list: a data id, an
 * operation id, an object specifier, a service name and a list of name/value parameters. Outgoing
 * messages are built from a GenericServiceRequestSet made with the public constructors. Incoming
 * ones go through the SecsMessage constructor, which checks the header and then passes the body
 * down through the private parsing constructors of GenericServiceRequestSet, ParameterList and
 * Parameter. The typed getters depend on the fixed child positions that both kinds of constructor
 * set.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

public
class S14F19 extends StreamFunction {

    /**
     * Both codes are used twice: to build outgoing headers and to match incoming ones in
     * isSameStreamFunction and checkHeader.
     */
    private static final byte STREAM = (byte) 14;
    private static final byte FUNCTION = (byte) 19;

    public
    static
    boolean isSameStreamFunction(SecsMessage message) {
        // Lets callers test a raw message before calling the throwing constructor; it compares
        // only the two header codes and never looks at the body.
        return (STREAM == message.getStream()) && (FUNCTION == message.getFunction());
    }

    public S14F19(GenericServiceRequestSet data) {
        super(STREAM, FUNCTION, true, data);
    }

    public S14F19(SecsMessage message) throws IllegalDataException {
        // Java evaluates the super arguments left to right, so checkHeader runs before
        // parseMessage and any exception it throws stops the call before the body is read.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected
    static
    GenericServiceRequestSet parseMessage(SecsMessage message) throws IllegalDataException {
        return new GenericServiceRequestSet(message.getData());
    }

    public
    GenericServiceRequestSet getGenericServiceRequestSet() {
        return (GenericServiceRequestSet) super.getData();
    }

    public
    static
    class GenericServiceRequestSet extends SecsComposite {
        /**
         * Children go in the order the getters index: 0 data id, 1 operation id, 2 object spec, 3
         * service name, 4 parameter list.
         */
        public GenericServiceRequestSet(SecsComponent dataId, SecsNumberItem operationId, SecsAsciiItem objectSpec,
                SecsAsciiItem serviceName, ParameterList parameterList) {
            this.add(dataId);
            this.add(operationId);
            this.add(objectSpec);
            this.add(serviceName);
            this.add(parameterList);
        }

        public GenericServiceRequestSet(long dataId, long operationId, String objectSpec, String serviceName,
                ParameterList parameterList) {
            // SecsDataItem.createDataItem picks the item types for DATAID and OPID from the item
            // name; the long is boxed to pass as the value.
            this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.DATAID, Long.valueOf(dataId)));
            this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.OPID, Long.valueOf(operationId)));
            this.add(new SecsAsciiItem(objectSpec));
            this.add(new SecsAsciiItem(serviceName));
            this.add(parameterList);
        }

        private GenericServiceRequestSet(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            this.add(list.getChild(0)); // dataid is any type
            // checkNumber and checkAscii return the child they were given, so what is stored has
            // the type that getOperationId, getObjectSpec and getServiceName cast to.
            this.add(checkNumber(list.getChild(1)));
            this.add(checkAscii(list.getChild(2)));
            this.add(checkAscii(list.getChild(3)));
            // The fifth child is rebuilt as a ParameterList so getParameterList can cast it, and
            // doing so parses every nested parameter.
            this.add(new ParameterList(list.getChild(4)));
        }

        public SecsComponent getDataId() {
            return this.getChild(0);
        }

        public SecsNumberItem getOperationId() {
            return (SecsNumberItem) this.getChild(1);
        }

        public SecsAsciiItem getObjectSpec() {
            return (SecsAsciiItem) this.getChild(2);
        }

        public SecsAsciiItem getServiceName() {
            return (SecsAsciiItem) this.getChild(3);
        }

        public ParameterList getParameterList() {
            return (ParameterList) this.getChild(4);
        }
    }

    public
    static
    class ParameterList extends SecsComposite {
        /**
         * Both public constructors keep the caller's order; an empty list or no arguments gives a
         * list with zero children.
         */
        public ParameterList(List<Parameter> parameters) {
            for (Parameter parameter : parameters) {
                this.add(parameter);
            }
        }

        public ParameterList(Parameter... parameters) {
            for (Parameter parameter : parameters) {
                this.add(parameter);
            }
        }

        private ParameterList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            // Each child is rebuilt as a Parameter, so every entry must itself be a list whose
            // first element is ASCII.
            for (int i = 0; i < list.getSize(); i++) {
                this.add(new Parameter(list.getChild(i)));
            }
        }

        public Parameter getParameter(int index) {
            return (Parameter) this.getChild(index);
        }

        public List<Parameter> getParameters() {
            // A new ArrayList is built on each call, so adding to or removing from it leaves this
            // composite's children unchanged.
            List<Parameter> items = new ArrayList<>();
            for (int i = 0; i < this.getSize(); i++) {
                items.add((Parameter) this.getChild(i));
            }
            return items;
        }
    }

    public
    static
    class Parameter extends SecsComposite {
        public Parameter(SecsAsciiItem serviceParameterName, SecsComponent serviceParameterValue) {
            this.add(serviceParameterName);
            this.add(serviceParameterValue);
        }

        public Parameter(String serviceParameterName, SecsComponent serviceParameterValue) {
            this.add(new SecsAsciiItem(serviceParameterName));
            this.add(serviceParameterValue);
        }

        /**
         * A parameter is a two-element list. The name is checked as ASCII, but the value is kept
         * as received, so getServiceParameterValue returns whatever item type the sender used.
         */
        private Parameter(SecsComponent component) throws IllegalDataException {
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
}
