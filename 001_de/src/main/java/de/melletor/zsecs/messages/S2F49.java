/*
 * Models an enhanced remote command as a four-element list: a data id, an ASCII object specifier,
 * a command item and a list of name/value parameters. A command is built either from caller
 * values, with createDataItem building the id, command and name items, or parsed from a received
 * SecsMessage. Parsing goes through private constructors that descend from
 * EnhancedRemoteCommandSet to ParameterList to Parameter. Getters read children by fixed index, so
 * the order of add calls defines the layout.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.ArrayList;
import java.util.List;

public class S2F49 extends StreamFunction {

    private static final byte STREAM = 2;

    private static final byte FUNCTION = 49;

    public static boolean isSameStreamFunction(SecsMessage message) {
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    public S2F49(EnhancedRemoteCommandSet data) {
        super(STREAM, FUNCTION, true, data);

    }

    public S2F49(SecsMessage message) throws IllegalDataException {
        // Arguments are evaluated left to right, so checkHeader runs before parseMessage builds
        // the payload.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected static EnhancedRemoteCommandSet parseMessage(SecsMessage message) throws IllegalDataException {
        return new EnhancedRemoteCommandSet(message.getData());
    }

    public EnhancedRemoteCommandSet getEnhancedRemoteCommandSet() {
        return (EnhancedRemoteCommandSet) super.getData();
    }


    public static class EnhancedRemoteCommandSet extends SecsComposite {

        public EnhancedRemoteCommandSet(SecsComponent dataId, SecsAsciiItem objectSpec, SecsComponent remoteCommand,
                                        ParameterList parameterList) {
            add(dataId);
            add(objectSpec);
            add(remoteCommand);
            add(parameterList);
        }

        /**
         * Example: arguments 7L, "OBJ", "START" and an empty ParameterList yield four children: a
         * DATAID item built from 7, an ASCII item "OBJ", an RCMD item built from "START", and an
         * empty list.
         */
        public EnhancedRemoteCommandSet(long dataId, String objectSpec, String remoteCommand,
                                        ParameterList parameterList) {
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.DATAID, dataId));
            add(new SecsAsciiItem(objectSpec));
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.RCMD, remoteCommand));
            add(parameterList);
        }

        private EnhancedRemoteCommandSet(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            // Only child 1 is type-checked, with checkAscii. The data id and the command are kept
            // as received, which is why their getters return plain SecsComponent. Children past
            // index 3 are not copied.
            add(list.getChild(0));
            add(checkAscii(list.getChild(1)));
            add(list.getChild(2));
            add(new ParameterList(list.getChild(3)));
        }

        public SecsComponent getDataId() {
            return getChild(0);
        }

        public SecsAsciiItem getObjectSpec() {
            return (SecsAsciiItem) getChild(1);
        }

        public SecsComponent getRemoteCommand() {
            return getChild(2);
        }

        public ParameterList getParameterList() {
            return (ParameterList) getChild(3);
        }
    }


    public static class ParameterList extends SecsComposite {

        /**
         * Called with no arguments, this constructor gives an empty parameter list.
         */
        public ParameterList(Parameter... parameters) {
            for (Parameter parameter : parameters) {
                add(parameter);
            }
        }

        public ParameterList(List<Parameter> parameters) {
            for (Parameter parameter : parameters) {
                add(parameter);
            }
        }

        private ParameterList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            // Each element is parsed as a Parameter. A failure in any element propagates as
            // IllegalDataException and aborts the list.
            for (int i = 0; i < list.getSize(); i++) {
                add(new Parameter(list.getChild(i)));
            }
        }

        public Parameter getParameter(int index) {
            return (Parameter) getChild(index);
        }

        /**
         * Returns a fresh ArrayList on each call, so callers can modify it without altering the
         * composite.
         */
        public List<Parameter> getParameters() {
            List<Parameter> items = new ArrayList<>();

            for (int i = 0; i < getSize(); i++) {
                items.add((Parameter) getChild(i));
            }

            return items;
        }
    }


    public static class Parameter extends SecsComposite {

        public Parameter(SecsComponent commandParameterName, SecsComponent commandParameterValue) {
            add(commandParameterName);
            add(commandParameterValue);
        }

        public Parameter(String commandParameterName, SecsComponent commandParameterValue) {
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.CPNAME, commandParameterName));
            add(commandParameterValue);
        }

        /**
         * Neither the name nor the value is type-checked. Both are stored as received, and only
         * the first two children are kept.
         */
        private Parameter(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            add(list.getChild(0));
            add(list.getChild(1));
        }

        public SecsComponent getCommandParameterName() {
            return getChild(0);
        }

        public SecsComponent getCommandParameterValue() {
            return getChild(1);
        }
    }


}
