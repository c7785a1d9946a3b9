/*
 * Converts between a SecsMessage and a three-item body: mID, iDTYP and a nested list of two-item
 * MapData entries. Data.buildMessage packs its non-null fields in that order, and the list part
 * comes from MapDataList, which builds each MapData in turn. parseMessage runs the same chain in
 * reverse and creates fresh Data, MapDataList and MapData objects from the received composite. The
 * outer methods check stream and function before parsing and copy the device id. Getters return
 * live objects, so edits made through getData or getMapDataList change the next message built.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

public abstract class S12F7MapDataSendType1Dto<T extends S12F8MapDataSendType1AcknowledgeDto> extends SecsPrimary<T> {

    /**
     * Field initializers run before this body, so the default Data is created first and then
     * replaced by the caller's object.
     */
    public S12F7MapDataSendType1Dto(Data data) {
        super((byte) 0x0c, (byte) 0x07);
        this.data = data;
    }

    public S12F7MapDataSendType1Dto() {
        super((byte) 0x0c, (byte) 0x07);
    }

    private Data data = new Data();

    public Data getData() {
        return this.data;
    }

    public static class Data {

        private SecsComponent<?> mID;

        public Data setMID(SecsComponent<?> value) {
            this.mID = value;
            return this;
        }

        public SecsComponent<?> getMID() {
            return this.mID;
        }

        private SecsComponent<?> iDTYP;

        public Data setIDTYPComponent(SecsComponent<?> value) {
            this.iDTYP = value;
            return this;
        }

        public SecsComponent<?> getIDTYPComponent() {
            return this.iDTYP;
        }

        public Data setIDTYP(byte value) {
            setIDTYPComponent(new SecsBinary(value));
            return this;
        }

        public byte getIDTYP() {
            return ((SecsBinary) this.iDTYP).getByte(0);
        }

        /**
         * Starts as an empty list, so a new Data sends an empty composite as its third item; only
         * the three-argument constructor can make it null, and then the item is left out.
         */
        private MapDataList mapDataList = new MapDataList();

        public MapDataList getMapDataList() {
            return this.mapDataList;
        }

        public static class MapDataList {
            public MapDataList() {
            }

            /**
             * The list field's initializer runs before this body, which is why add works here;
             * entries keep argument order.
             */
            public MapDataList(MapData... mapDatas) {
                for (MapData mapData : mapDatas) {
                    this.mapDataList.add(mapData);
                }
            }

            public MapDataList(MapData mapData) {
                this.mapDataList.add(mapData);
            }

            private List<MapData> mapDataList = new ArrayList<>();

            /**
             * Always appends a new empty entry and returns it for chained setters; the list holds
             * the same object by reference.
             */
            public MapData addMapData() {
                MapData element = new MapData();
                this.mapDataList.add(element);
                return element;
            }

            public MapData getMapData(int index) {
                return this.mapDataList.get(index);
            }

            public int getSize() {
                return this.mapDataList.size();
            }

            /**
             * Each entry becomes one child in list order; an empty list yields an empty composite
             * rather than no item.
             */
            private SecsComposite buildMessage() {
                SecsComposite composite = new SecsComposite();
                for (int index = 0; index < this.mapDataList.size(); index++) {
                    composite.add(this.mapDataList.get(index).buildMessage());
                }
                return composite;
            }

            /**
             * Every child must be a SecsComposite or the cast throws ClassCastException; three
             * two-item composites yield three entries, each appended through addMapData.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel == null)
                    return;
                for (int index = 0; index < subModel.getSize(); index++) {
                    SecsComposite subElement = (SecsComposite) subModel.getChild(index);
                    this.addMapData().parseMessage(subElement);
                }
            }

            private MapData mapData;

            /**
             * Appends an entry on the first call only and returns that same cached entry
             * afterwards; entries added by addMapData or by parsing are not tracked, so on a
             * parsed list the first call appends a new entry after them.
             */
            public MapData initMapData() {
                if (this.mapData == null)
                    this.mapData = addMapData();
                return this.mapData;
            }

            public static class MapData {

                private SecsComponent<?> rSINF;

                public MapData setRSINF(SecsNumberItem<?> value) {
                    this.rSINF = value;
                    return this;
                }

                /**
                 * parseMessage stores any component in rSINF, so this cast throws
                 * ClassCastException when the first item is not a SecsNumberItem.
                 */
                public SecsNumberItem<?> getRSINF() {
                    return (SecsNumberItem<?>) this.rSINF;
                }

                private SecsComponent<?> bINLT;

                public MapData setBINLT(SecsComponent<?> value) {
                    this.bINLT = value;
                    return this;
                }

                public SecsComponent<?> getBINLT() {
                    return this.bINLT;
                }

                public MapData(SecsNumberItem<?> rSINF, SecsComponent<?> bINLT) {

                    this.rSINF = rSINF;

                    this.bINLT = bINLT;

                }

                public MapData() {
                }

                /**
                 * Null fields are skipped, so an entry with only bINLT set sends it at index 0,
                 * where parsing reads it back as rSINF.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    if (this.rSINF != null)
                        composite.add(this.rSINF);
                    if (this.bINLT != null)
                        composite.add(this.bINLT);
                    return composite;
                }

                private final void parseMessage(SecsComposite subModel) {
                    if (subModel == null)
                        return;
                    if (subModel.getSize() > 0) {
                        this.rSINF = subModel.getChild(0);
                    }
                    if (subModel.getSize() > 1) {
                        this.bINLT = subModel.getChild(1);
                    }
                }
            }

        }

        public Data(SecsComponent<?> mID, SecsBinary iDTYP, MapDataList mapDataList) {

            this.mID = mID;

            this.iDTYP = iDTYP;

            this.mapDataList = mapDataList;

        }

        public Data() {
        }

        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if (this.mID != null)
                composite.add(this.mID);
            if (this.iDTYP != null)
                composite.add(this.iDTYP);
            if (this.mapDataList != null)
                composite.add(this.mapDataList.buildMessage());
            return composite;
        }

        /**
         * Fields are read by position: a one-item body sets only mID, and a body of two or fewer
         * items keeps the empty list this Data started with.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel == null)
                return;
            if (subModel.getSize() > 0) {
                this.mID = subModel.getChild(0);
            }
            if (subModel.getSize() > 1) {
                this.iDTYP = subModel.getChild(1);
            }
            if (subModel.getSize() > 2) {
                // A fresh list is created so parsed entries never mix with earlier ones.
                this.mapDataList = new MapDataList();
                this.mapDataList.parseMessage((SecsComposite) subModel.getChild(2));
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE selects the constructor that takes no device id.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.data.buildMessage());
        } else {
            return new SecsMessage(this.getStream(), this.getFunction(), true, this.data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
            String inValid = "Invalid message, expect " + "S" + this.getStream() + "F" + this.getFunction() + ", but message has " + "S" + streamFunction.getStream() + "F" + streamFunction.getFunction();
            throw new ServiceException(inValid);
        }
        this.setSecsDeviceId(streamFunction.getDeviceId());
        // A null body leaves a fresh Data with null mID and iDTYP and an empty list; a
        // non-composite body throws ClassCastException at the cast.
        SecsComponent<?> dataComponent = streamFunction.getData();
        this.data = new Data();
        this.data.parseMessage((SecsComposite) dataComponent);
    }
}
