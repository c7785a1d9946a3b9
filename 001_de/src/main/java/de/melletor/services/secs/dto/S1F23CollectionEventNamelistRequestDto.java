/*
 * Maps S1F23 to and from a SecsMessage whose body is one list of CEID items. Data keeps that list
 * as a SecsComposite. It returns the same object as the body and adopts the received list as is,
 * so Data and message share it. The type parameter is bound to an S1F24 collection event name list
 * type.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S1F23CollectionEventNamelistRequestDto<T extends S1F24CollectionEventNamelistDto> extends SecsPrimary<T> {


    public S1F23CollectionEventNamelistRequestDto(Data data) {
        super((byte)1, (byte)23);
        this.data = data;
    }

    public S1F23CollectionEventNamelistRequestDto() {
        super((byte)1, (byte)23);
    }
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {

        public Data() {
        }

        /**
         * Adds the given CEIDs in argument order; with no arguments the list stays empty.
         */
        public Data(SecsComponent<?>... cEIDs) {
            for (SecsComponent<?> cEID : cEIDs) {
                this.cEIDList.add(cEID);
            }
        }

        public Data(SecsComponent<?> cEID) {
            this.cEIDList.add(cEID);
        }
        private SecsComposite cEIDList = new SecsComposite();

        public void addCEID(SecsComponent<?> element) {
            this.cEIDList.add(element);
        }

        public SecsComponent<?> getCEID(int index) {
            return this.cEIDList.getChild(index);
        }

        public int getSize() {
            return this.cEIDList.getSize();
        }

        /**
         * Returns the live list, so a later addCEID also changes a message built earlier.
         */
        private SecsComponent<?> buildMessage() {
            return this.cEIDList;
        }

        /**
         * Adopts the received list itself; three CEIDs in the body give getSize 3.
         */
        private final void parseMessage(SecsComposite subModel) {
            this.cEIDList = subModel;
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // The flag is true here, as in the S1F21 request, and Integer.MIN_VALUE means no device
        // id.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, this.data.buildMessage());
        }
        else {
            return new SecsMessage(getStream(), getFunction(), true, this.data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Only S1F23 passes; other pairs raise a ServiceException, and a match replaces data with
        // the parsed list.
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
