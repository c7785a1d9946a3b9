/*
 * Builds and reads the body of an S14F20 service acknowledge: a list of SVCACK, LINKID, a list of
 * name/value parameters, and an acknowledge state made of a second SVCACK and a list of error
 * code/text pairs. The nested DATA classes hold these parts. buildMessage walks them top-down;
 * each level produces a SecsComposite that its parent appends, and the result is wrapped in a
 * SecsMessage with stream 14 and function 20. parseMessage checks stream and function, replaces
 * DATA with a fresh instance and fills it by child position, making a new list object for each
 * nested list it finds.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU4Item;

import java.util.ArrayList;
import java.util.List;

/* <ul>
  * <li> DATA</li>
  * <ul>
  *     <li> SVCACK : binary  <em>Service acknowledge code</em></li>
  *         <ul>
  *         <li> binary 0 <em>Request accepted</em></li>
  *         <li> binary 1 <em>Request received invalid or inconsistent parameters</em></li>
  *         <li> binary 2:63 <em>Reserved</em></li>
  *         <li> binary 64:127 <em>Available</em></li>
  *         <li> binary 128:255 <em>Defined by Customer (OEM defines)</em></li>
  *     </ul>
  *     <li> LINKID : u4 <em>Request link id</em></li>
  *     <li> parameterList</li>
  *     <ul>
  *         <li> parameter </li>
  *         <ul>
  *             <li> SPNAME : string <em>Parameter name</em></li>
  *             <li> SPVAL : list, binary, boolean, ascii, byte, u1, u2, u4, u8, i1, i2, i4, i8 or floating point  <em>Parameter value</em></li>
  *         </ul>
  *     </ul>
  *     <li> acknowledgeState</li>
  *     <ul>
  *         <li> SVCACK : binary  <em>Service Acknowledge Code</em></li>
  *         <ul>
  *             <li> binary 0 <em>Procedure was successfully initiated and continuing</em></li>
  *             <li> binary 1 <em>Procedure refused</em></li>
  *             <li> binary 2 <em>Wrong sender ID</em></li>
  *             <li> binary 3 <em>LINKID does not exist</em></li>
  *             <li> binary 4 <em>Host not ready</em></li>
  *             <li> binary 5:127 <em>Reserved</em></li>
  *             <li> binary 128:255 <em>Defined by customer</em></li>
  *         </ul>
  *         <li> errorList</li>
  *         <ul>
  *             <li> error</li>
  *             <ul>
  *                 <li> ERRCODE : u1, u2, i1, i2  <em>Error code identifier</em></li>
  *                 <li> ERRTEXT : string <em>Error text</em></li>
  *             </ul>
  *         </ul>
  *     </ul>
 * </ul>
 * </ul>
 * */

public abstract class S14F20GenericServiceAcknowledgeDto  extends SecsSecondary {
    
    /**
     * Field initializers run first, so the default body is replaced by the given one; a null
     * argument makes buildMessage throw NullPointerException.
     */
    public S14F20GenericServiceAcknowledgeDto(DATA dATA){
        super((byte)14, (byte)20);
        this.dATA = dATA;
    }
    
    public S14F20GenericServiceAcknowledgeDto() {
        super((byte)14, (byte)20);
    }
    
    /**
     * Starts empty so a reply can be filled through getDATA; parseMessage swaps in a new instance,
     * so a reference taken earlier keeps the old content.
     */
    private DATA dATA = new DATA();
    
    public DATA getDATA() {
        return this.dATA;
    }
    
    /**
     * Each setter returns this for chaining; the ...Component accessors take any item type, while
     * the typed ones wrap a value in a fixed item type or cast the held item back.
     */
    public static class DATA {
        /* <li> SVCACK : binary  <em>Service acknowledge code</em></li> */
        private SecsComponent<?> sVCACK;
        
        public DATA setSVCACKComponent(SecsComponent<?> value) {
            this.sVCACK = value;
            return this;
        }
        
        public SecsComponent<?> getSVCACKComponent() {
            return this.sVCACK;
        }
        
        /**
         * Wraps the byte in a SecsBinary; codes 128 to 255 must be passed as negative Java bytes,
         * e.g. 128 as (byte)128, which is -128.
         */
        public DATA setSVCACK(byte value) {
            setSVCACKComponent(new SecsBinary(value));
            return this;
        }
        
        /**
         * Returns the first byte of the held SecsBinary; while SVCACK is unset this throws
         * NullPointerException, and after parsing a non-binary item it throws ClassCastException.
         */
        public byte getSVCACK() {
            return ((SecsBinary)this.sVCACK).getByte(0);
        }
        
        /* {@code <li> binary 64:127 <em>Available</em></li>} */
        /* {@code <li> binary 128:255 <em>Defined by Customer (OEM defines)</em></li>} */
        /* {@code <li> binary 1 <em>Request received invalid or inconsistent parameters</em></li>} */
        /* {@code <li> binary 2:63 <em>Reserved</em></li>} */
        /* <li> LINKID : u4 <em>Request link id</em></li> */
        private SecsComponent<?> lINKID;
        
        public DATA setLINKIDComponent(SecsComponent<?> value) {
            this.lINKID = value;
            return this;
        }
        
        public SecsComponent<?> getLINKIDComponent() {
            return this.lINKID;
        }
        
        /**
         * Unboxes into a one-element U4 array, so a null argument throws NullPointerException.
         */
        public DATA setLINKID(Long value) {
            setLINKIDComponent(new SecsU4Item(new long[] {value}));
            return this;
        }
        
        /**
         * Reads the first number of any numeric item held and widens it to long, so a parsed
         * LINKID of another integer type is accepted; an unset LINKID throws NullPointerException.
         */
        public Long getLINKID() {
            return ((SecsNumberItem<?>)this.lINKID).getNumber(0).longValue();
        }
        
        /* <li> parameterList</li> */
        private ParameterList parameterList = new ParameterList();
        
        public ParameterList getParameterList() {
            return this.parameterList;
        }
        
        /**
         * Keeps parameters as Java objects and turns them into items only when built, in list
         * order.
         */
        public static class ParameterList {
            public ParameterList() {
            }
            
            /**
             * A call with a single Parameter resolves to the single-argument constructor below,
             * since Java picks the non-varargs overload first.
             */
            public ParameterList(Parameter... parameter) {
                for (Parameter parameter2: parameter) {
                    this.parameterList.add(parameter2);
                }
            }
            
            public ParameterList(Parameter  parameter) {
                this.parameterList.add(parameter);
            }
            
            private List<Parameter> parameterList = new ArrayList<>();
            
            public Parameter addParameter() {
                Parameter r = new Parameter();
                this.parameterList.add(r);
                
                return r;
            }
            
            /**
             * An index outside 0 to getSize()-1 throws IndexOutOfBoundsException, as ArrayList.get
             * does.
             */
            public Parameter getParameter(int index) {
                return this.parameterList.get(index);
            }
            
            public int getSize() {
                return this.parameterList.size();
            }
            
            /**
             * Returns a new composite on each call; an empty list still gives an empty composite
             * at position 2 of the body.
             */
            private SecsComposite buildMessage() {
                SecsComposite r = new SecsComposite();
                for (int i = 0; i < this.parameterList.size(); i++) {
                    r.add(this.parameterList.get(i).buildMessage());
                }
                return r;
            }
            
            /**
             * Each child must be a composite, or the cast throws ClassCastException; parsed
             * parameters are appended after any already held.
             */
            private final void parseMessage(SecsComposite parameterList) {
                if (parameterList != null) {
                    for (int i = 0; i < parameterList.getSize(); i++) {
                        SecsComposite subElement = (SecsComposite)parameterList.getChild(i);
                        addParameter().parseMessage(subElement);
                    }
                }
            }
            
            private Parameter parameter;
            
            /**
             * Creates the parameter through addParameter on the first call only and returns that
             * same one afterwards; parameters added any other way, including by parsing, are not
             * tracked here.
             */
            public Parameter initParameter() {
                if (this.parameter == null) {
                    this.parameter = addParameter();
                }
                return this.parameter;
            }
            
            public static class Parameter {
                
                /* <li> SPNAME : string <em>Parameter name</em></li> */
                public Parameter setSPNAMEComponent(SecsComponent<?> value) {
                    this.sPNAME = value;
                    return this;
                }
                
                public SecsComponent<?> getSPNAMEComponent() {
                    return this.sPNAME;
                }
                
                /**
                 * Defaults to an empty ASCII item so getSPNAME works and the name keeps position 0
                 * before a value is set.
                 */
                private SecsComponent<?> sPNAME = new SecsAsciiItem("");
                
                public Parameter setSPNAME(String value) {
                    setSPNAMEComponent(new SecsAsciiItem(value));
                    return this;
                }
                
                public String getSPNAME() {
                    // Casts to SecsAsciiItem; a parsed name of another item type throws
                    // ClassCastException here.
                    return ((SecsAsciiItem)this.sPNAME).getString();
                }
                
                /* <li> SPVAL : list, binary, boolean, ascii, byte, u1, u2, u4, u8, i1, i2, i4, i8 or floating point  <em>Parameter value</em></li> */
                public Parameter setSPVAL(SecsComponent<?> value) {
                    this.sPVAL = value;
                    return this;
                }
                
                public SecsComponent<?> getSPVAL() {
                    return this.sPVAL;
                }
                
                private SecsComponent<?> sPVAL;
                
                public Parameter(SecsAsciiItem sPNAME, SecsComponent<?> sPVAL) {
                    this.sPNAME = sPNAME;
                    this.sPVAL = sPVAL;
                }
                
                public Parameter() {
                }
                
                /**
                 * With SPVAL unset only the name is sent, giving a one-item list; parseMessage on
                 * such a list leaves SPVAL null.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite r = new SecsComposite();
                    if (this.sPNAME != null) {
                        r.add(this.sPNAME);
                    }
                    if (this.sPVAL != null) {
                        r.add(this.sPVAL);
                    }
                    
                    return r;
                }
                
                private final void parseMessage(SecsComposite parameter) {
                    if (parameter != null) {
                        if (parameter.getSize() > 0) {
                            this.sPNAME = parameter.getChild(0);
                        }
                        if (parameter.getSize() > 1) {
                            this.sPVAL = parameter.getChild(1);
                        }
                    }
                }
                
            }
            
        }
        
        /* <li> acknowledgeState</li> */
        private AcknowledgeState acknowledgeState = new AcknowledgeState();
        
        public AcknowledgeState getAcknowledgeState() {
            return this.acknowledgeState;
        }
        
        /**
         * Holds the second acknowledge code and the error list, sent together as one composite at
         * position 3 of the body.
         */
        public static class AcknowledgeState {
            /* <li> SVCACK : binary  <em>Service Acknowledge Code</em></li> */
            private SecsComponent<?> sVCACK;
            
            public AcknowledgeState setSVCACKComponent(SecsComponent<?> value) {
                this.sVCACK = value;
                return this;
            }
            
            public SecsComponent<?> getSVCACKComponent() {
                return this.sVCACK;
            }
            
            public AcknowledgeState setSVCACK(byte value) {
                setSVCACKComponent(new SecsBinary(value));
                return this;
            }
            
            /**
             * Reads this inner code the same way DATA.getSVCACK reads the outer one; the two codes
             * are set and read independently.
             */
            public byte getSVCACK() {
                return ((SecsBinary)this.sVCACK).getByte(0);
            }
            
            /* {@code <li> binary 3 <em>LINKID does not exist</em></li>} */
            /* {@code <li> binary 1 <em>Procedure refused</em></li>} */
            /* {@code <li> binary 2 <em>Wrong sender ID</em></li>} */
            /* {@code <li> binary 128:255 <em>Defined by customer</em></li>} */
            /* {@code <li> binary 5:127 <em>Reserved</em></li>} */
            /* {@code <li> binary 4 <em>Host not ready</em></li>} */
            /* {@code <li> binary 0 <em>Procedure was successfully initiated and continuing</em></li>} */
            /* <li> errorList</li> */
            private ErrorList errorList = new ErrorList();
            
            public ErrorList getErrorList() {
                return this.errorList;
            }
            
            /**
             * Inside this class the simple name Error means the nested class below, not
             * java.lang.Error.
             */
            public static class ErrorList {
                public ErrorList() {
                }
                
                public ErrorList(Error... error) {
                    for (Error error2: error) {
                        this.errorList.add(error2);
                    }
                }
                
                public ErrorList(Error  error) {
                    this.errorList.add(error);
                }
                
                private List<Error> errorList = new ArrayList<>();
                
                /**
                 * Appends a new Error with empty text and no code, and returns it for filling in
                 * place.
                 */
                public Error addError() {
                    Error r = new Error();
                    this.errorList.add(r);
                    
                    return r;
                }
                
                public Error getError(int index) {
                    return this.errorList.get(index);
                }
                
                public int getSize() {
                    return this.errorList.size();
                }
                
                private SecsComposite buildMessage() {
                    SecsComposite r = new SecsComposite();
                    for (int i = 0; i < this.errorList.size(); i++) {
                        r.add(this.errorList.get(i).buildMessage());
                    }
                    return r;
                }
                
                private final void parseMessage(SecsComposite errorList) {
                    if (errorList != null) {
                        for (int i = 0; i < errorList.getSize(); i++) {
                            SecsComposite subElement = (SecsComposite)errorList.getChild(i);
                            addError().parseMessage(subElement);
                        }
                    }
                }
                
                private Error error;
                
                /**
                 * Like initParameter: adds one error on the first call and returns that same one
                 * on later calls.
                 */
                public Error initError() {
                    if (this.error == null) {
                        this.error = addError();
                    }
                    return this.error;
                }
                
                /**
                 * ERRCODE has no default and is left out while null, which moves ERRTEXT to
                 * position 0; parseMessage would then store the text as ERRCODE.
                 */
                public static class Error {
                    
                    /* <li> ERRCODE : u1, u2, i1, i2  <em>Error code identifier</em></li> */
                    private SecsComponent<?> eRRCODE;
                    
                    /**
                     * Accepts only numeric items, matching the cast in getERRCODE; parseMessage
                     * does not go through this setter and may store any item type, in which case
                     * getERRCODE throws ClassCastException.
                     */
                    public Error setERRCODE(SecsNumberItem<?> value) {
                        this.eRRCODE = value;
                        return this;
                    }
                    
                    public SecsNumberItem<?> getERRCODE() {
                        return (SecsNumberItem<?>) this.eRRCODE;
                    }
                    
                    /* <li> ERRTEXT : string <em>Error text</em></li> */
                    public Error setERRTEXTComponent(SecsComponent<?> value) {
                        this.eRRTEXT = value;
                        return this;
                    }
                    
                    public SecsComponent<?> getERRTEXTComponent() {
                        return this.eRRTEXT;
                    }
                    
                    /**
                     * Defaults to an empty ASCII item, so a new Error always sends at least the
                     * text.
                     */
                    private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");
                    
                    public Error setERRTEXT(String value) {
                        setERRTEXTComponent(new SecsAsciiItem(value));
                        return this;
                    }
                    
                    public String getERRTEXT() {
                        return ((SecsAsciiItem)this.eRRTEXT).getString();
                    }
                    
                    public Error(SecsNumberItem<?> eRRCODE, SecsAsciiItem eRRTEXT) {
                        this.eRRCODE = eRRCODE;
                        this.eRRTEXT = eRRTEXT;
                    }
                    
                    public Error() {
                    }
                    
                    private SecsComponent<?> buildMessage() {
                        SecsComposite r = new SecsComposite();
                        if (this.eRRCODE != null) {
                            r.add(this.eRRCODE);
                        }
                        if (this.eRRTEXT != null) {
                            r.add(this.eRRTEXT);
                        }
                        
                        return r;
                    }
                    
                    private final void parseMessage(SecsComposite error) {
                        if (error != null) {
                            if (error.getSize() > 0) {
                                this.eRRCODE = error.getChild(0);
                            }
                            if (error.getSize() > 1) {
                                this.eRRTEXT = error.getChild(1);
                            }
                        }
                    }
                    
                }
                
            }
            
            public AcknowledgeState(SecsBinary sVCACK, ErrorList errorList) {
                this.sVCACK = sVCACK;
                this.errorList = errorList;
            }
            
            public AcknowledgeState() {
            }
            
            /**
             * A null SVCACK is left out, which moves the error list to position 0; parseMessage
             * would then take that list as SVCACK.
             */
            private SecsComponent<?> buildMessage() {
                SecsComposite r = new SecsComposite();
                if (this.sVCACK != null) {
                    r.add(this.sVCACK);
                }
                if (this.errorList != null) {
                    r.add(this.errorList.buildMessage());
                }
                
                return r;
            }
            
            /**
             * Makes a new ErrorList only when a second child exists; otherwise the empty list from
             * this object's field initializer stays.
             */
            private final void parseMessage(SecsComposite acknowledgeState) {
                if (acknowledgeState != null) {
                    if (acknowledgeState.getSize() > 0) {
                        this.sVCACK = acknowledgeState.getChild(0);
                    }
                    if (acknowledgeState.getSize() > 1) {
                        this.errorList = new ErrorList();
                        this.errorList.parseMessage((SecsComposite)acknowledgeState.getChild(1));
                    }
                }
            }
            
        }
        
        /**
         * Takes the parts as given; null ones are left out by buildMessage, shifting the later
         * parts forward.
         */
        public DATA(SecsBinary sVCACK, SecsU4Item lINKID, ParameterList parameterList, AcknowledgeState acknowledgeState) {
            this.sVCACK = sVCACK;
            this.lINKID = lINKID;
            this.parameterList = parameterList;
            this.acknowledgeState = acknowledgeState;
        }
        
        public DATA() {
        }
        
        /**
         * No part is replaced when null: with SVCACK and LINKID unset, as in a fresh DATA, the
         * body holds just the two lists, and parseMessage would then store the parameter list as
         * SVCACK and the acknowledge state as LINKID.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite r = new SecsComposite();
            if (this.sVCACK != null) {
                r.add(this.sVCACK);
            }
            if (this.lINKID != null) {
                r.add(this.lINKID);
            }
            if (this.parameterList != null) {
                r.add(this.parameterList.buildMessage());
            }
            if (this.acknowledgeState != null) {
                r.add(this.acknowledgeState.buildMessage());
            }
            
            return r;
        }
        
        /**
         * Fills parts by position; parts beyond the received size keep the defaults of the fresh
         * DATA made by the outer parseMessage, e.g. a body of two children leaves both lists
         * empty. Children 2 and 3 must be composites or the casts throw ClassCastException.
         */
        private final void parseMessage(SecsComposite dATA) {
            if (dATA != null) {
                if (dATA.getSize() > 0) {
                    this.sVCACK = dATA.getChild(0);
                }
                if (dATA.getSize() > 1) {
                    this.lINKID = dATA.getChild(1);
                }
                if (dATA.getSize() > 2) {
                    this.parameterList = new ParameterList();
                    this.parameterList.parseMessage((SecsComposite)dATA.getChild(2));
                }
                if (dATA.getSize() > 3) {
                    this.acknowledgeState = new AcknowledgeState();
                    this.acknowledgeState.parseMessage((SecsComposite)dATA.getChild(3));
                }
            }
        }
        
    }
    
    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE marks a device id that was never set; only then is the constructor
        // without a device id used.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, this.dATA.buildMessage());
        } else {
            return new SecsMessage(getStream(), getFunction(), false, this.dATA.buildMessage());
        }
    }
    
    @Override
    public final void parseMessage(SecsMessage message) throws ServiceException {
        // Any other stream or function is rejected, e.g. an S14F19 gives: Invalid message, expect
        // S14F20, but message has S14F19.
        if ((message.getStream() == getStream()) && (message.getFunction() == getFunction())) {
            setSecsDeviceId(message.getDeviceId());
            SecsComponent<?> data = message.getData();
            // A fresh DATA is made before parsing so nothing of an earlier body is kept; the
            // message data must be a composite, or the cast throws ClassCastException.
            this.dATA = new DATA();
            this.dATA.parseMessage((SecsComposite)data);
        } else {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + message.getStream() + "F" + message.getFunction());
        }
    }
    
}
