/*
 * Maps S1F21 to and from a SecsMessage whose body is a single list of VID items. Data holds that
 * list as a SecsComposite. It hands the same object out when building and takes the received one
 * as is when parsing. The type parameter ties the request to an S1F22 name list reply type.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S1F21DataVariableNamelistRequestDto<T extends S1F22DataVariableNamelistDto> extends SecsPrimary<T> {


    public S1F21DataVariableNamelistRequestDto(Data data) {
        super((byte)1, (byte)21);
        this.data = data;
    }

    public S1F21DataVariableNamelistRequestDto() {
        super((byte)1, (byte)21);
    }
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {

        public Data() {
        }

        public Data(SecsComponent<?>... vIDs) {
            for (SecsComponent<?> vID : vIDs) {
                this.vIDList.add(vID);
            }
        }

        public Data(SecsComponent<?> vID) {
            this.vIDList.add(vID);
        }
        /**
         * The list object itself is the message body, so items added after buildMessage also
         * appear in an already built message.
         */
        private SecsComposite vIDList = new SecsComposite();

        public void addVID(SecsComponent<?> element) {
            this.vIDList.add(element);
        }

        public SecsComponent<?> getVID(int index) {
            return this.vIDList.getChild(index);
        }

        public int getSize() {
            return this.vIDList.getSize();
        }

        private SecsComponent<?> buildMessage() {
            return this.vIDList;
        }

        /**
         * Stores the received list instead of copying it; a two-VID body gives getSize 2, and
         * getVID(0) returns its first item.
         */
        private final void parseMessage(SecsComposite subModel) {
            this.vIDList = subModel;
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // Unlike the S1F22 reply, this passes true as the flag; Integer.MIN_VALUE still means no
        // device id.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, this.data.buildMessage());
        }
        else {
            return new SecsMessage(getStream(), getFunction(), true, this.data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Only S1F21 is accepted; any other stream and function pair raises a ServiceException.
        if ((streamFunction.getStream() == getStream()) && (streamFunction.getFunction() == getFunction())) {
            setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> component = streamFunction.getData();
            this.data = new Data();
            this.data.parseMessage((SecsComposite)component);
        }
        else {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
