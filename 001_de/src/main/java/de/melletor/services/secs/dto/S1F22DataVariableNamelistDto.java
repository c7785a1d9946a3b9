/*
 * Maps the S1F22 reply to and from a SecsMessage whose body is a list with one sublist per data
 * variable, each holding the VID, its name and its units. DataVariableList keeps the entries in a
 * Java list and builds or parses them in order. It hands each sublist to DataVariable, which
 * places its three components by position. The message class shares one DataVariableList between
 * buildMessage and parseMessage, and parsing replaces it with a new one.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

public abstract class S1F22DataVariableNamelistDto extends SecsSecondary {


    public S1F22DataVariableNamelistDto(DataVariableList dataVariableList) {
        super((byte)1, (byte)22);
        this.dataVariableList = dataVariableList;
    }

    public S1F22DataVariableNamelistDto() {
        super((byte)1, (byte)22);
    }
    /**
     * Starts empty, so building without adding entries sends an empty list.
     */
    private DataVariableList dataVariableList = new DataVariableList();

    public DataVariableList getDataVariableList() {
        return dataVariableList;
    }

    public static class DataVariableList {

        public DataVariableList() {
        }

        public DataVariableList(DataVariable... dataVariables) {
            for (DataVariable dataVariable : dataVariables) {
                this.dataVariableList.add(dataVariable);
            }
        }

        public DataVariableList(DataVariable dataVariable) {
            this.dataVariableList.add(dataVariable);
        }
        private List<DataVariable> dataVariableList = new ArrayList<DataVariable>();

        /**
         * Creates, appends and returns a new entry with empty name and units and a null VID, so
         * the caller fills it in place.
         */
        public DataVariable addDataVariable() {
            DataVariable element = new DataVariable();
            this.dataVariableList.add(element);
            return element;
        }

        public DataVariable getDataVariable(int index) {
            return this.dataVariableList.get(index);
        }

        public int getSize() {
            return this.dataVariableList.size();
        }

        /**
         * Adds one child per entry in list order, so three entries give a body of three sublists.
         */
        private SecsComposite buildMessage() {
            SecsComposite model = new SecsComposite();
            for (int index = 0; index < this.dataVariableList.size(); index++) {
                model.add(this.dataVariableList.get(index).buildMessage());
            }
            return model;
        }

        /**
         * Each child must be a list, and each becomes a new entry appended after those already
         * present. A body of two sublists with three items each yields getSize 2.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                for (int index = 0; index < subModel.getSize(); index++) {
                    SecsComposite subElement = (SecsComposite) subModel.getChild(index);
                    DataVariable element = addDataVariable();
                    element.parseMessage(subElement);
                }
            }
        }
            /**
             * Holds the entry returned by initDataVariable and stays null until its first call.
             */
            private DataVariable dataVariable;

            /**
             * The first call appends a new entry and remembers it; later calls return that same
             * entry without adding another.
             */
            public DataVariable initDataVariable() {
                if (dataVariable == null) {
                    dataVariable = addDataVariable();
                }
                return dataVariable;
            }
        public static class DataVariable {
    
            /**
             * Data Variable ID
             */
            private SecsComponent<?> vID;
        
            /**
             * VID has no default, so a VID left unset is skipped when building, which moves the
             * name to position 0.
             */
            public DataVariable setVID(SecsComponent<?> value) {
                this.vID = value;
                return this;
            }

            public SecsComponent<?> getVID() {
                return this.vID;
            }
        
            /**
             * Name
             */
            public DataVariable setDVNameComponent(SecsComponent<?> value) {
                this.dVName = value;
                return this;
            }

            public SecsComponent<?> getDVNameComponent() {
                return this.dVName;
            }
    
            /**
             * Defaults to an empty ASCII item so the name slot exists even when unset.
             */
            private SecsComponent<?> dVName = new SecsAsciiItem("");
            public DataVariable setDVName(String value) {
                setDVNameComponent(new SecsAsciiItem(value));
                return this;
            }

            /**
             * Casts to SecsAsciiItem, so it works only while the name component is an ASCII item.
             */
            public String getDVName() {
                return ((SecsAsciiItem)this.dVName).getString();
            }
            /**
             * Units
             */
            public DataVariable setUnitsComponent(SecsComponent<?> value) {
                this.units = value;
                return this;
            }

            public SecsComponent<?> getUnitsComponent() {
                return this.units;
            }
    
            private SecsComponent<?> units = new SecsAsciiItem("");
            public DataVariable setUnits(String value) {
                setUnitsComponent(new SecsAsciiItem(value));
                return this;
            }

            public String getUnits() {
                return ((SecsAsciiItem)this.units).getString();
            }
    
            public DataVariable(SecsComponent<?> vID, SecsAsciiItem dVName, SecsAsciiItem units) {
                this.vID = vID;
                this.dVName = dVName;
                this.units = units;
            }

            public DataVariable() {
            }

            /**
             * Adds VID, name and units in that order and skips nulls, so positions shift when an
             * earlier field is null.
             */
            private SecsComponent<?> buildMessage() {
                SecsComposite model = new SecsComposite();
                if (this.vID != null) {
                    model.add(this.vID);
                }
                if (this.dVName != null) {
                    model.add(this.dVName);
                }
                if (this.units != null) {
                    model.add(this.units);
                }
                return model;
            }

            /**
             * Reads by position: a sublist of two items sets the VID and name, and units keeps its
             * empty default.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    if (subModel.getSize() > 0) {
                        this.vID = subModel.getChild(0);
                    }
                    if (subModel.getSize() > 1) {
                        this.dVName = subModel.getChild(1);
                    }
                    if (subModel.getSize() > 2) {
                        this.units = subModel.getChild(2);
                    }
                }
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE means no device id; the false flag matches the other secondary
        // messages here.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, this.dataVariableList.buildMessage());
        }
        else {
            return new SecsMessage(getStream(), getFunction(), false, this.dataVariableList.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Any message other than S1F22 raises a ServiceException. A matching one sets the device
        // id and is parsed into a new DataVariableList, whose body must be a list.
        if ((streamFunction.getStream() == getStream()) && (streamFunction.getFunction() == getFunction())) {
            setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> component = streamFunction.getData();
            this.dataVariableList = new DataVariableList();
            this.dataVariableList.parseMessage((SecsComposite)component);
        }
        else {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
