/*
 * Builds and reads the body of an S14F1 message: a list of five parts, OBJSPEC, OBJTYPE, a list of
 * object identifiers, a list of object qualifiers and a list of attribute identifiers. The nested
 * Data classes hold these parts. buildMessage walks them top-down; each level returns a
 * SecsComposite that its parent appends, and the result is wrapped in a SecsMessage with stream 14
 * and function 1. parseMessage does the reverse: after checking stream and function it replaces
 * the held Data with a fresh one and fills it by child position. The type parameter bounds the
 * S14F2 reply type that subclasses pair with this request.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

/* <ul>
  * <li>DATA</li>
  *     <ul>
  *         <li> OBJSPEC : string <em>object type specifier</em></li>
  *         <li> OBJTYPE : ascii, binary, u1, u2, i1, i2 or floating point  <em>object type</em></li>
  *         <li> objectIdentifiersList</li>
  *             <ul>
  *                 <li> OBJID : ascii, binary, u1, u2, i1, i2 or floating point  <em>object identifier</em></li>
  *             </ul>
  *         <li> objectQualifiersToMatchList</li>
  *             <ul>
  *                 <li> objectQualifier</li>
  *                 <ul>
  *                     <li> ATTRID : ascii, binary, u1, u2, i1, i2 or floating point  <em>attribute identifier</em></li>
  *                     <li> ATTRDATA : ascii, binary, u1, u2, i1, i2 or floating point  <em>attribute data</em></li>
  *                     <li> ATTRRELN : u1  <em>relation comparison (LEQ)</em></li>
  *                 </ul>
  *             </ul>
  *         <li> attributesList</li>
  *             <ul>
  *                 <li> ATTRID : ascii, binary, u1, u2, i1, i2 or floating point  <em>attribute</em></li>
  *             </ul>
  *     </ul>
 * </ul>
 * */

public abstract class S14F1GetAttrRequestDto <T extends S14F2GetAttrDataDto> extends SecsPrimary<T> {
    /**
     * Field initializers run before this body, so the default Data made for the field is replaced
     * here; passing null leaves no body, and buildMessage then throws NullPointerException.
     */
    public S14F1GetAttrRequestDto(Data data) {
        super((byte)14, (byte)1);
        this.data = data;
    }
    public S14F1GetAttrRequestDto(){
        super((byte)14, (byte)1);
    }
    
    /**
     * Starts as an empty body so a request made with the no-argument constructor can be filled
     * through getData; parseMessage swaps in a new instance, so a reference taken from getData
     * before parsing keeps the old content.
     */
    private Data data = new Data();
    
    public Data getData() {
        return this.data;
    }
    
    /**
     * Each setter returns this so calls can be chained; the ...Component accessors take any item
     * type, while the plain ones wrap a value in a fixed item type or cast the held item back.
     */
    public static class Data {
        /* <li> OBJSPEC : string <em>object type specifier</em></li> */
        public Data setOBJSPECComponent(SecsComponent<?> value) {
            this.oBJSPEC = value;
            return this;
        }
        
        public SecsComponent<?> getOBJSPECComponent() {
            return this.oBJSPEC;
        }
        
        /**
         * Defaults to an empty ASCII item so getOBJSPEC works and OBJSPEC keeps position 0 in the
         * body before any value is set.
         */
        private SecsComponent<?> oBJSPEC = new SecsAsciiItem("");
        
        public Data setOBJSPEC(String value) {
            setOBJSPECComponent(new SecsAsciiItem(value));
            return this;
        }
        
        public String getOBJSPEC() {
            // Assumes the held item is a SecsAsciiItem; if parseMessage stored another item type
            // here, this cast throws ClassCastException.
            return ((SecsAsciiItem)this.oBJSPEC).getString();
        }
        
        /* <li> OBJTYPE : ascii, binary, u1, u2, i1, i2 or floating point  <em>object type</em></li> */
        public Data setOBJTYPE(SecsComponent<?> value) {
            this.oBJTYPE = value;
            return this;
        }
        
        public SecsComponent<?> getOBJTYPE() {
            return this.oBJTYPE;
        }
        
        /**
         * Null until set. While null it is sent as an empty ASCII item, so later items keep their
         * positions.
         */
        private SecsComponent<?> oBJTYPE;
        
        /* <li> objectIdentifiersList</li> */
        private ObjectIdentifiersList objectIdentifiersList = new ObjectIdentifiersList();
        
        public ObjectIdentifiersList getObjectIdentifiersList() {
            return this.objectIdentifiersList;
        }
        
        /**
         * Keeps the identifiers directly in one SecsComposite rather than a Java list, so they are
         * sent exactly as given, in insertion order.
         */
        public static class ObjectIdentifiersList {
            public ObjectIdentifiersList() {
            }
            
            /**
             * A call with exactly one SecsComponent resolves to the single-argument constructor
             * below, since Java picks a non-varargs overload first; both add items in argument
             * order.
             */
            public ObjectIdentifiersList(SecsComponent<?>... objectIdentifiersList) {
                for (SecsComponent<?> oBJIDList: objectIdentifiersList) {
                    this.oBJIDList.add(oBJIDList);
                }
            }
            
            public ObjectIdentifiersList(SecsComponent<?>  objectIdentifiersList) {
                this.oBJIDList.add(objectIdentifiersList);
            }
            
            private SecsComposite oBJIDList = new SecsComposite();
            
            public void addOBJID(SecsComponent<?> oBJIDList) {
                this.oBJIDList.add(oBJIDList);
            }
            
            public SecsComponent<?> getOBJID(int index) {
                return this.oBJIDList.getChild(index);
            }
            
            public int getSize() {
                return this.oBJIDList.getSize();
            }
            
            /**
             * Returns the held composite itself, so the built message and this list share one
             * object, and later addOBJID calls also change that message's item.
             */
            private SecsComponent<?> buildMessage() {
                return this.oBJIDList;
            }
            
            /**
             * Adopts the received composite as the list, so getSize and getOBJID read the
             * message's own children; a non-composite child at position 2 fails earlier, at the
             * cast in Data.parseMessage.
             */
            private final void parseMessage(SecsComposite oBJIDList) {
                this.oBJIDList = oBJIDList;
            }
            
        }
        
        /* <li> objectQualifiersToMatchList</li> */
        private ObjectQualifiersToMatchList objectQualifiersToMatchList = new ObjectQualifiersToMatchList();
        
        public ObjectQualifiersToMatchList getObjectQualifiersToMatchList() {
            return this.objectQualifiersToMatchList;
        }
        
        /**
         * Unlike the other two lists, keeps a Java object per qualifier and turns each into an
         * item only when the message is built.
         */
        public static class ObjectQualifiersToMatchList {
            public ObjectQualifiersToMatchList() {
            }
            
            public ObjectQualifiersToMatchList(ObjectQualifier... objectQualifierList) {
                for (ObjectQualifier objectQualifier: objectQualifierList) {
                    this.objectQualifierList.add(objectQualifier);
                }
            }
            
            public ObjectQualifiersToMatchList(ObjectQualifier  objectQualifierList) {
                this.objectQualifierList.add(objectQualifierList);
            }
            
            private List<ObjectQualifier> objectQualifierList = new ArrayList<>();
            
            /**
             * Appends a new qualifier with all parts null and returns it so the caller can fill it
             * in place; each call adds one more entry.
             */
            public ObjectQualifier addObjectQualifier() {
                ObjectQualifier r = new ObjectQualifier();
                this.objectQualifierList.add(r);
                
                return r;
            }
            
            public ObjectQualifier getObjectQualifier(int index) {
                return this.objectQualifierList.get(index);
            }
            
            public int getSize() {
                return this.objectQualifierList.size();
            }
            
            /**
             * Builds a fresh composite on each call, one child per qualifier in list order; an
             * empty list yields an empty composite, which still takes position 3 in the body.
             */
            private SecsComposite buildMessage() {
                SecsComposite r = new SecsComposite();
                for (int i = 0; i < this.objectQualifierList.size(); i++) {
                    r.add(this.objectQualifierList.get(i).buildMessage());
                }
                return r;
            }
            
            /**
             * Each child must be a composite, or the cast throws ClassCastException; parsed
             * qualifiers are appended after any already held.
             */
            private final void parseMessage(SecsComposite objectQualifierList) {
                if (objectQualifierList != null) {
                    for (int i = 0; i < objectQualifierList.getSize(); i++) {
                        SecsComposite subElement = (SecsComposite)objectQualifierList.getChild(i);
                        addObjectQualifier().parseMessage(subElement);
                    }
                }
            }
            
            private ObjectQualifier objectQualifier;
            
            /**
             * Adds one qualifier on the first call and returns that same one on every later call;
             * entries from addObjectQualifier or parseMessage are not tracked, so after parsing,
             * the first call still appends a new qualifier at the end.
             */
            public ObjectQualifier initObjectQualifier() {
                if (this.objectQualifier == null) {
                    this.objectQualifier = new ObjectQualifier();
                    this.objectQualifierList.add(this.objectQualifier);
                }
                return this.objectQualifier;
            }
            
            public static class ObjectQualifier {
                
                /* <li> ATTRID : ascii, binary, u1, u2, i1, i2 or floating point  <em>attribute identifier</em></li> */
                private SecsComponent<?> aTTRID;
                
                public ObjectQualifier setATTRID(SecsComponent<?> value) {
                    this.aTTRID = value;
                    return this;
                }
                
                public SecsComponent<?> getATTRID() {
                    return this.aTTRID;
                }
                
                /* <li> ATTRDATA : ascii, binary, u1, u2, i1, i2 or floating point  <em>attribute data</em></li> */
                private SecsComponent<?> aTTRDATA;
                
                public ObjectQualifier setATTRDATA(SecsComponent<?> value) {
                    this.aTTRDATA = value;
                    return this;
                }
                
                public SecsComponent<?> getATTRDATA() {
                    return this.aTTRDATA;
                }
                
                /* <li> ATTRRELN : u1  <em>relation comparison (LEQ)</em></li> */
                private SecsComponent<?> aTTRRELN;
                
                public ObjectQualifier setATTRRELNComponent(SecsComponent<?> value) {
                    this.aTTRRELN = value;
                    return this;
                }
                
                public SecsComponent<?> getATTRRELNComponent() {
                    return this.aTTRRELN;
                }
                
                /**
                 * Unboxes the argument into a one-element U1 array, so a null value throws
                 * NullPointerException.
                 */
                public ObjectQualifier setATTRRELN(Short value) {
                    setATTRRELNComponent(new SecsU1Item(new short[] {value}));
                    return this;
                }
                
                public Short getATTRRELN() {
                    // Reads the first number of any SecsNumberItem held and narrows it to short;
                    // while ATTRRELN is unset this throws NullPointerException.
                    return ((SecsNumberItem<?>)this.aTTRRELN).getNumber(0).shortValue();
                }
                
                public ObjectQualifier(SecsComponent<?> aTTRID, SecsComponent<?> aTTRDATA, SecsU1Item aTTRRELN) {
                    this.aTTRID = aTTRID;
                    this.aTTRDATA = aTTRDATA;
                    this.aTTRRELN = aTTRRELN;
                }
                
                public ObjectQualifier() {
                }
                
                /**
                 * Skips null parts, which moves later parts forward: with ATTRDATA unset, ATTRRELN
                 * is sent at position 1, and parseMessage would read it back as ATTRDATA.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite r = new SecsComposite();
                    if (this.aTTRID != null) {
                        r.add(this.aTTRID);
                    }
                    if (this.aTTRDATA != null) {
                        r.add(this.aTTRDATA);
                    }
                    if (this.aTTRRELN != null) {
                        r.add(this.aTTRRELN);
                    }
                    
                    return r;
                }
                
                /**
                 * Assigns parts strictly by position and leaves any part beyond the received size
                 * unchanged; a two-item list sets ATTRID and ATTRDATA and leaves ATTRRELN null.
                 */
                private final void parseMessage(SecsComposite objectQualifier) {
                    if (objectQualifier != null) {
                        if (objectQualifier.getSize() > 0) {
                            this.aTTRID = objectQualifier.getChild(0);
                        }
                        if (objectQualifier.getSize() > 1) {
                            this.aTTRDATA = objectQualifier.getChild(1);
                        }
                        if (objectQualifier.getSize() > 2) {
                            this.aTTRRELN = objectQualifier.getChild(2);
                        }
                    }
                }
                
            }
            
        }
        
        /* <li> attributesList</li> */
        private AttributesList attributesList = new AttributesList();
        
        public AttributesList getAttributesList() {
            return this.attributesList;
        }
        
        /**
         * Same shape as ObjectIdentifiersList: the attribute identifiers live in one SecsComposite
         * that is returned as-is when built and replaced whole when parsed.
         */
        public static class AttributesList {
            public AttributesList() {
            }
            
            public AttributesList(SecsComponent<?>... attributeIdentifierList) {
                for (SecsComponent<?> aTTRIDList: attributeIdentifierList) {
                    this.aTTRIDList.add(aTTRIDList);
                }
            }
            
            public AttributesList(SecsComponent<?>  attributeIdentifierList) {
                this.aTTRIDList.add(attributeIdentifierList);
            }
            
            private SecsComposite aTTRIDList = new SecsComposite();
            
            public void addATTRID(SecsComponent<?> aTTRIDList) {
                this.aTTRIDList.add(aTTRIDList);
            }
            
            public SecsComponent<?> getATTRID(int index) {
                return this.aTTRIDList.getChild(index);
            }
            
            public int getSize() {
                return this.aTTRIDList.getSize();
            }
            
            private SecsComponent<?> buildMessage() {
                return this.aTTRIDList;
            }
            
            private final void parseMessage(SecsComposite aTTRIDList) {
                this.aTTRIDList = aTTRIDList;
            }
            
        }
        
        /**
         * Takes the parts as given; a null list argument is left out of the body by buildMessage
         * and returned as null by its getter.
         */
        public Data(SecsAsciiItem oBJSPEC, SecsComponent<?> oBJTYPE, ObjectIdentifiersList objectIdentifiersList, ObjectQualifiersToMatchList objectQualifiersToMatchList, AttributesList attributesList) {
            this.oBJSPEC = oBJSPEC;
            this.oBJTYPE = oBJTYPE;
            this.objectIdentifiersList = objectIdentifiersList;
            this.objectQualifiersToMatchList = objectQualifiersToMatchList;
            this.attributesList = attributesList;
        }
        
        public Data() {
        }
        
        /**
         * Appends the parts in the fixed order 0 to 4. A null OBJTYPE is sent as an empty ASCII
         * item; other null parts are left out, which shifts the positions of every part after them.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite r = new SecsComposite();
            if (this.oBJSPEC != null) {
                r.add(this.oBJSPEC);
            }
            if (this.oBJTYPE != null) {
                r.add(this.oBJTYPE);
            } else {
                r.add(new SecsAsciiItem(""));
            }
            if (this.objectIdentifiersList != null) {
                r.add(this.objectIdentifiersList.buildMessage());
            }
            if (this.objectQualifiersToMatchList != null) {
                r.add(this.objectQualifiersToMatchList.buildMessage());
            }
            if (this.attributesList != null) {
                r.add(this.attributesList.buildMessage());
            }
            
            return r;
        }
        
        /**
         * Fills parts by position and leaves later parts at the defaults of the fresh Data made by
         * the outer parseMessage: for a body of three children, OBJSPEC, OBJTYPE and the
         * identifiers are read, and the qualifier and attribute lists stay empty. Children 2 to 4
         * must be composites or the casts throw ClassCastException.
         */
        private final void parseMessage(SecsComposite data) {
            if (data != null) {
                if (data.getSize() > 0) {
                    this.oBJSPEC = data.getChild(0);
                }
                if (data.getSize() > 1) {
                    this.oBJTYPE = data.getChild(1);
                }
                if (data.getSize() > 2) {
                    this.objectIdentifiersList = new ObjectIdentifiersList();
                    this.objectIdentifiersList.parseMessage((SecsComposite)data.getChild(2));
                }
                if (data.getSize() > 3) {
                    this.objectQualifiersToMatchList = new ObjectQualifiersToMatchList();
                    this.objectQualifiersToMatchList.parseMessage((SecsComposite)data.getChild(3));
                }
                if (data.getSize() > 4) {
                    this.attributesList = new AttributesList();
                    this.attributesList.parseMessage((SecsComposite)data.getChild(4));
                }
            }
        }
    
    }
    
    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE marks a device id that was never set; only then is the constructor
        // without a device id used.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, this.data.buildMessage());
        } else {
            return new SecsMessage(getStream(), getFunction(), true, this.data.buildMessage());
        }
    }
    
    @Override
    public final void parseMessage(SecsMessage message) throws ServiceException {
        // Any other stream or function is rejected with a ServiceException naming both, e.g.
        // expect S14F1, but message has S14F3.
        if ((message.getStream() == getStream()) && (message.getFunction() == getFunction())) {
            setSecsDeviceId(message.getDeviceId());
            SecsComponent<?> data = message.getData();
            // A fresh Data is made before parsing so no part of an earlier body survives; the
            // message data must be a composite, or the cast throws ClassCastException.
            this.data = new Data();
            this.data.parseMessage((SecsComposite)data);
        } else {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + message.getStream() + "F" + message.getFunction());
        }
    }
    
}
