/*
 * Models a host command message as nested composites: a command item followed by a list of
 * name/value pairs, where each pair is itself a two-element composite. A message is either built
 * from caller values through the public constructors or parsed from a received SecsMessage.
 * Parsing goes through the private component constructors, which pass each level through checkList
 * and descend from HostCommandSet to RemoteCommandList to RemoteCommand. The getters read children
 * by fixed index, so they depend on the order in which the constructors call add.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.ArrayList;
import java.util.List;

public class S2F41 extends StreamFunction {

    private static final byte STREAM = 2;

    private static final byte FUNCTION = 41;

    /**
     * Compares only the stream and function numbers, so a caller can choose this class before
     * invoking the parsing constructor, which runs checkHeader.
     */
    public static boolean isSameStreamFunction(SecsMessage message) {
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    public S2F41(HostCommandSet data) {
        super(STREAM, FUNCTION, true, data);

    }

    public S2F41(SecsMessage message) throws IllegalDataException {
        // Java evaluates these arguments left to right before the superclass constructor runs, so
        // the header is checked before the payload is parsed. Both helpers are static because
        // instance methods cannot be called inside an explicit super call.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected static HostCommandSet parseMessage(SecsMessage message) throws IllegalDataException {
        return new HostCommandSet(message.getData());
    }

    public HostCommandSet getHostCommandSet() {
        // The cast holds because both constructors hand the superclass a HostCommandSet.
        return (HostCommandSet) super.getData();
    }


    public static class HostCommandSet extends SecsComposite {

        public HostCommandSet(SecsComponent remoteCommand, RemoteCommandList remoteCommandList) {
            add(remoteCommand);
            add(remoteCommandList);
        }

        public HostCommandSet(String remoteCommand, RemoteCommandList remoteCommandList) {
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.RCMD, remoteCommand));
            add(remoteCommandList);
        }

        /**
         * Only children 0 and 1 are copied, so any children past index 1 in a received list are
         * dropped. Child 0 is kept as whatever component arrived, while child 1 is parsed
         * recursively.
         */
        private HostCommandSet(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            add(list.getChild(0));
            add(new RemoteCommandList(list.getChild(1)));
        }

        public SecsComponent getRemoteCommand() {
            return getChild(0);
        }

        public RemoteCommandList getRemoteCommandList() {
            return (RemoteCommandList) getChild(1);
        }
    }


    public static class RemoteCommandList extends SecsComposite {

        public RemoteCommandList(List<RemoteCommand> remoteCommands) {
            for (RemoteCommand remoteCommand : remoteCommands)
                add(remoteCommand);
        }

        public RemoteCommandList(RemoteCommand... remoteCommands) {
            for (RemoteCommand remoteCommand : remoteCommands)
                add(remoteCommand);
        }

        private RemoteCommandList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            // An empty received list yields an empty command list, not an error. If any element
            // fails to parse, its IllegalDataException propagates and aborts the whole list.
            for (int i = 0; i < list.getSize(); i++) {
                add(new RemoteCommand(list.getChild(i)));
            }
        }

        public RemoteCommand getRemoteCommand(int index) {
            return (RemoteCommand) getChild(index);
        }

        /**
         * Builds a fresh ArrayList on each call, so adding to or removing from it leaves the
         * composite's own children unchanged.
         */
        public List<RemoteCommand> getRemoteCommands() {
            List<RemoteCommand> items = new ArrayList<>();

            for (int i = 0; i < getSize(); i++) {
                items.add((RemoteCommand) getChild(i));
            }

            return items;
        }
    }


    public static class RemoteCommand extends SecsComposite {

        public RemoteCommand(SecsComponent commandParameterName, SecsComponent commandParameterValue) {
            add(commandParameterName);
            add(commandParameterValue);

        }

        public RemoteCommand(String commandParameterName, SecsComponent commandParameterValue) {
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.CPNAME, commandParameterName));
            add(commandParameterValue);
        }

        /**
         * Neither child is type-checked here. Both are kept as received, so
         * getCommandParameterName can return a non-text item.
         */
        private RemoteCommand(SecsComponent component) throws IllegalDataException {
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
