/*
 * Converts an S14F19 request to and from a SecsMessage. DATA holds five slots in fixed order:
 * DATAID, OPID, OBJSPEC, SVCNAME and a ParameterList of SPNAME/SPVAL pairs. Each nested class
 * pairs a private buildMessage producing a SecsComposite with a private parseMessage reading one
 * by child position. The outer buildMessage wraps DATA's composite with stream 14, function 19,
 * and parseMessage checks stream and function before replacing DATA. The type parameter links the
 * request to its S14F20 acknowledge type through SecsPrimary.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

public abstract class S14F19GenericServiceRequestDto<T extends S14F20GenericServiceAcknowledgeDto> extends SecsPrimary<T> {

    public S14F19GenericServiceRequestDto(DATA data) {
        super((byte) 14, (byte) 19);
        this.dATA = data;
    }

    public static class DATA {

        /**
         * Overwrites all five defaults. Passing null for OBJSPEC or SVCNAME replaces their empty
         * ASCII items, and those slots are then sent as empty lists; a null parameterList drops
         * the fifth child, leaving four.
         */
        public DATA(SecsComponent<?> dATAID, SecsNumberItem<?> oPID, SecsAsciiItem oBJSPEC, SecsAsciiItem sVCNAME, ParameterList parameterList) {
            this.dATAID = dATAID;
            this.oPID = oPID;
            this.oBJSPEC = oBJSPEC;
            this.sVCNAME = sVCNAME;
            this.parameterList = parameterList;
        }

        public static class ParameterList {

            public ParameterList(Parameter... elements) {
                for (Parameter element : elements)
                    parameterList.add(element);
                
            }

            public ParameterList(Parameter element) {
                parameterList.add(element);
            }

            public static class Parameter {

                public Parameter(SecsAsciiItem sPNAME, SecsComponent<?> sPVAL) {
                    this.sPNAME = sPNAME;
                    this.sPVAL = sPVAL;
                }

                public Parameter() {
                }

                /**
                 * Adds only non-null fields. A new Parameter carries an empty ASCII SPNAME and no
                 * SPVAL, so it builds as a list holding just the empty name.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    if (this.sPNAME != null)
                        composite.add(this.sPNAME);
                    if (this.sPVAL != null)
                        composite.add(this.sPVAL);
                    return composite;
                }

                /**
                 * Child 0 becomes SPNAME and child 1 becomes SPVAL, as raw components. Missing
                 * children keep the previous values.
                 */
                private final void parseMessage(SecsComposite parentComposite) {
                    if (parentComposite != null) {
                        if (parentComposite.getSize() > 0)
                            this.sPNAME = parentComposite.getChild(0);
                        if (parentComposite.getSize() > 1)
                            this.sPVAL = parentComposite.getChild(1);
                    }
                }

                private SecsComponent<?> sPNAME = new SecsAsciiItem("");

                /**
                 * Wraps the string in a fresh ASCII item, replacing any earlier component.
                 */
                public Parameter setSPNAME(String value) {
                    setSPNAMEComponent(new SecsAsciiItem(value));
                    return this;
                }
                public Parameter setSPNAMEComponent(SecsComponent<?> value) {
                    this.sPNAME = value;
                    return this;
                }

                /**
                 * Requires SPNAME to be a non-null ASCII item; a parsed name of another type
                 * throws ClassCastException.
                 */
                public String getSPNAME(){
                    return ((SecsAsciiItem)this.sPNAME).getString();
                }
                public SecsComponent<?> getSPNAMEComponent() {
                    return this.sPNAME;
                }

                private SecsComponent<?> sPVAL;

                public Parameter setSPVAL(SecsComponent<?> value) {
                    this.sPVAL = value;
                    return this;
                }

                public SecsComponent<?> getSPVAL() {
                    return (SecsComponent<?>) this.sPVAL;
                }

            }
            public ParameterList() {
            }

            private List<Parameter> parameterList = new ArrayList<Parameter>();

            /**
             * Set only by initParameter, so parameters from addParameter or parsing are never
             * returned by it.
             */
            private Parameter parameter;

            public Parameter addParameter() {
                Parameter e = new Parameter();
                parameterList.add(e);
                return e;
            }

            public Parameter getParameter(int idx) {
                return parameterList.get(idx);
            }

            public int getSize(){
                return parameterList.size();
            }

            /**
             * One child per parameter in list order; an empty list still fills slot 4 as an empty
             * composite.
             */
            private SecsComposite buildMessage() {
                SecsComposite composite = new SecsComposite();

                for (int i = 0; i < this.parameterList.size(); i++) {
                    composite.add(this.parameterList.get(i).buildMessage());
                }

                return composite;
            }

            /**
             * Each child is cast to SecsComposite and must be a list. Parsed parameters are
             * appended; DATA.parseMessage always supplies a fresh ParameterList.
             */
            private final void parseMessage(SecsComposite parentComposite) {
                if (parentComposite != null) {
                    for (int i = 0; i < parentComposite.getSize(); i++) {
                        SecsComposite subComposite = (SecsComposite) parentComposite.getChild(i);
                        addParameter().parseMessage(subComposite);
                    }

                }
            }

            /**
             * Created once by initParameter and added to parameterList then, so buildMessage sends it.
             */
            public Parameter initParameter() {
                if (parameter == null)
                    parameter = addParameter();
                return parameter;
            }

        }

        /**
         * There is no default, so DATAID and OPID stay null until set, and null fields are sent as
         * empty lists when building.
         */
        private SecsComponent<?> dATAID;

        public DATA setDATAID(SecsComponent<?> value) {
            this.dATAID = value;
            return this;
        }

        public SecsComponent<?> getDATAID() {
            return (SecsComponent<?>) this.dATAID;
        }

        private SecsComponent<?> oPID;

        public DATA setOPID(SecsNumberItem<?> value) {
            this.oPID = value;
            return this;
        }

        /**
         * The setter accepts only numeric items, but parsing stores whatever arrives in slot 1. An
         * empty-list placeholder or any other non-numeric item therefore makes this cast throw.
         */
        public SecsNumberItem<?> getOPID() {
            return (SecsNumberItem<?>) this.oPID;
        }

        private SecsComponent<?> oBJSPEC = new SecsAsciiItem("");

        public DATA setOBJSPEC(String value) {
            setOBJSPECComponent(new SecsAsciiItem(value));
            return this;
        }

        public DATA setOBJSPECComponent(SecsComponent<?> value) {
            this.oBJSPEC = value;
            return this;
        }

        /**
         * Requires an ASCII item in the slot. A parsed empty-list placeholder or other type throws
         * ClassCastException.
         */
        public String getOBJSPEC(){
            return ((SecsAsciiItem)this.oBJSPEC).getString();
        }
        public SecsComponent<?> getOBJSPECComponent() {
            return this.oBJSPEC;
        }

        private SecsComponent<?> sVCNAME = new SecsAsciiItem("");

        public DATA setSVCNAME(String value) {
            setSVCNAMEComponent(new SecsAsciiItem(value));
            return this;
        }
        public DATA setSVCNAMEComponent(SecsComponent<?> value) {
            this.sVCNAME = value;
            return this;
        }

        public String getSVCNAME(){
            return ((SecsAsciiItem)this.sVCNAME).getString();
        }
        public SecsComponent<?> getSVCNAMEComponent() {
            return this.sVCNAME;
        }

        /**
         * Non-null by default, so a new DATA always builds all five children.
         */
        private ParameterList parameterList = new ParameterList();

        public ParameterList getParameterList() {
            return this.parameterList;
        }
        public DATA() {
        }

        /**
         * A null field is sent as an empty list, so every later field keeps its slot. For example,
         * a DATA with only OBJSPEC, SVCNAME and parameters set still builds five children.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();

            composite.add(this.dATAID != null ? this.dATAID : new SecsComposite());

            composite.add(this.oPID != null ? this.oPID : new SecsComposite());

            composite.add(this.oBJSPEC != null ? this.oBJSPEC : new SecsComposite());

            composite.add(this.sVCNAME != null ? this.sVCNAME : new SecsComposite());

            if (this.parameterList != null)
                composite.add(this.parameterList.buildMessage());
            return composite;
        }

        /**
         * Slots 0 to 3 are stored as raw components, so an empty-list placeholder sent for a
         * missing field is kept as that list rather than null. Slot 4 must be a list and replaces
         * the parameter list; slots beyond the message's size keep their defaults.
         */
        private final void parseMessage(SecsComposite parentComposite) {
            if (parentComposite != null) {
                if (parentComposite.getSize() > 0)
                    this.dATAID = parentComposite.getChild(0);
                if (parentComposite.getSize() > 1)
                    this.oPID = parentComposite.getChild(1);
                if (parentComposite.getSize() > 2)
                    this.oBJSPEC = parentComposite.getChild(2);
                if (parentComposite.getSize() > 3)
                    this.sVCNAME = parentComposite.getChild(3);
                if (parentComposite.getSize() > 4) {
                    this.parameterList = new ParameterList();
                    this.parameterList.parseMessage((SecsComposite)parentComposite.getChild(4));
                }
            }
        }

    }

    public S14F19GenericServiceRequestDto() {
        super((byte) 14, (byte) 19);
    }

    private DATA dATA = new DATA();

    public DATA getDATA() {
        return this.dATA;
    }

    /**
     * Same device-id rule as the reply DTOs: Integer.MIN_VALUE omits the id. The boolean argument
     * is true here, unlike the S14F12 reply, which passes false.
     */
    public final SecsMessage buildMessage() {

        if (getSecsDeviceId() != Integer.MIN_VALUE)
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, this.dATA.buildMessage());
        else
            return new SecsMessage(getStream(), getFunction(), true, this.dATA.buildMessage());
    }

    /**
     * Rejects any message that is not S14F19 with a ServiceException, then copies the device id
     * and rebuilds DATA, discarding prior state. A non-list top-level item throws
     * ClassCastException.
     */
    public final void parseMessage(SecsMessage message) throws ServiceException {
        if (message.getStream() != getStream() || message.getFunction() != getFunction())
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
                    + ", but message has S" + message.getStream() + "F" + message.getFunction());
        setSecsDeviceId(message.getDeviceId());
        SecsComponent<?> messageDataComponent = message.getData();
        this.dATA = new DATA();
        this.dATA.parseMessage((SecsComposite) messageDataComponent);
    }

}
