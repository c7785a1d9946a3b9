/*
 * Models the S3F17 carrier action request as a tree of SECS items and converts it in both
 * directions. Data holds the body fields, and each nested attribute class holds its own items.
 * buildMessage walks down from Data, and most levels wrap their children in a new list;
 * parseMessage walks the same path and creates a fresh object for each nested list it reads. The
 * DTO's buildMessage wraps the body in a SecsMessage for stream 3, function 17. Its parseMessage
 * first checks the stream and function, then replaces data with a freshly parsed Data. Nested
 * attribute objects are created on demand through their init and get methods.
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

/**
 * Abstract base for the S3F17 request; T is bound to the S3F18 acknowledge DTO type that
 * SecsPrimary pairs with this primary. Stream and function are fixed to 3 and 17 by both
 * constructors.
 */
public abstract class S3F17ProceedWithCarrierRequestDto<T extends S3F18ProceedWithCarrierAcknowledgeDto> extends SecsPrimary<T> {

    /**
     * The field initializer on data runs after super(...) and before this assignment, so the given
     * Data replaces the default one. A null argument leaves data null, and buildMessage then fails
     * with a NullPointerException.
     */
    public S3F17ProceedWithCarrierRequestDto(Data data) {
        super((byte) 3, (byte) 17);
        this.data = data;
    }

    /**
     * Keeps the default Data, whose fields hold the defaults declared below; parseMessage later
     * swaps it for a parsed instance.
     */
    public S3F17ProceedWithCarrierRequestDto() {
        super((byte) 3, (byte) 17);
    }

    /**
     * Only parseMessage replaces this object with a new one, so a reference taken from getData
     * before parsing no longer reflects the parsed content.
     */
    private Data data = new Data();

    /**
     * Returns the live instance, so changes made through it appear in the next buildMessage call.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Each setter returns this so calls can be chained, for example new
         * Data().setDataId(x).setCarrierId("C1").
         */
        public Data setDataId(SecsComponent<?> value) {
            this.dataId = value;
            return this;
        }

        public SecsComponent<?> getDataId() {
            return this.dataId;
        }

        /**
         * Has no default, so it stays null and is sent as an empty ASCII item until set.
         */
        private SecsComponent<?> dataId;

        public Data setCarrierActionComponent(SecsComponent<?> value) {
            this.carrierAction = value;
            return this;
        }

        public SecsComponent<?> getCarrierActionComponent() {
            return this.carrierAction;
        }

        /**
         * Default action item; a fresh Data sends A "ProceedWithCarrier" unless this is replaced.
         */
        private SecsComponent<?> carrierAction = new SecsAsciiItem("ProceedWithCarrier");

        /**
         * Wraps the string in a new ASCII item, replacing whatever component was stored before.
         */
        public Data setCarrierAction(String value) {
            setCarrierActionComponent(new SecsAsciiItem(value));
            return this;
        }

        /**
         * Casts the stored component, so an item of another type set through
         * setCarrierActionComponent or read by parseMessage gives a ClassCastException. A null
         * component gives a NullPointerException.
         */
        public String getCarrierAction() {
            return ((SecsAsciiItem) this.carrierAction).getString();
        }

        public Data setCarrierIdComponent(SecsComponent<?> value) {
            this.carrierId = value;
            return this;
        }

        public SecsComponent<?> getCarrierIdComponent() {
            return this.carrierId;
        }

        /**
         * Defaults to an empty ASCII item, so a carrier id is sent even when none was set.
         */
        private SecsComponent<?> carrierId = new SecsAsciiItem("");

        public Data setCarrierId(String value) {
            setCarrierIdComponent(new SecsAsciiItem(value));
            return this;
        }

        /**
         * Same cast rule as getCarrierAction: the component must be a SecsAsciiItem and must not
         * be null.
         */
        public String getCarrierId() {
            return ((SecsAsciiItem) this.carrierId).getString();
        }

        public Data setPtn(SecsComponent<?> value) {
            this.ptn = value;
            return this;
        }

        public SecsComponent<?> getPtn() {
            return this.ptn;
        }

        /**
         * Like dataId, it is null until set and is sent as an empty U1 item while null.
         */
        private SecsComponent<?> ptn;
        /**
         * Starts with every attribute null, so by default it is sent as an empty list L[].
         */
        private CarrierAttributes carrierAttributes = new CarrierAttributes();

        public CarrierAttributes getCarrierAttributes() {
            return carrierAttributes;
        }

        /**
         * Holds up to five optional name/value pairs. An attribute is sent only once it exists,
         * either through its init method, the five-argument constructor, or parsing.
         */
        public static class CarrierAttributes {
            private CapacityAttribute capacityAttribute;

            /**
             * Creates the attribute on first call and returns the same instance afterwards, so
             * repeated calls edit one shared pair.
             */
            public CapacityAttribute initCapacityAttribute() {
                if (this.capacityAttribute == null) this.capacityAttribute = new CapacityAttribute();
                return this.capacityAttribute;
            }

            public static class CapacityAttribute {
                public CapacityAttribute setIdComponent(SecsComponent<?> value) {
                    this.id = value;
                    return this;
                }

                public SecsComponent<?> getIdComponent() {
                    return this.id;
                }

                /**
                 * Default name; it matches the string that attributeIndex uses to recognise a
                 * parsed capacity pair.
                 */
                private SecsComponent<?> id = new SecsAsciiItem("Capacity");

                public CapacityAttribute setId(String value) {
                    setIdComponent(new SecsAsciiItem(value));
                    return this;
                }

                public String getId() {
                    return ((SecsAsciiItem) this.id).getString();
                }

                /**
                 * Accepts only number items, but the field is a plain component, so getData casts
                 * on read. A parsed non-number child makes getData throw ClassCastException.
                 */
                public CapacityAttribute setData(SecsNumberItem<?> value) {
                    this.data = value;
                    return this;
                }

                public SecsNumberItem<?> getData() {
                    return (SecsNumberItem<?>) this.data;
                }

                /**
                 * Null by default and skipped by buildMessage, so an unset capacity is sent as L[A
                 * "Capacity"] alone.
                 */
                private SecsComponent<?> data;

                public CapacityAttribute(SecsAsciiItem id, SecsNumberItem<?> data) {
                    this.id = id;
                    this.data = data;
                }

                public CapacityAttribute() {
                }

                /**
                 * Adds id then data, skipping nulls; with a null id the data item lands at
                 * position 0, where parseMessage reads the id.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite subModel = new SecsComposite();
                    if (this.id != null) subModel.add(this.id);
                    if (this.data != null) subModel.add(this.data);
                    return subModel;
                }

                /**
                 * Reads by position; children after the second are ignored, and missing ones leave
                 * the defaults of the fresh instance (id "Capacity", data null).
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) this.id = subModel.getChild(0);
                        if (subModel.getSize() > 1) this.data = subModel.getChild(1);
                    }
                }
            }

            private UsageAttribute usageAttribute;

            /**
             * Same lazy pattern as initCapacityAttribute: the first call creates the pair, and
             * later calls return it.
             */
            public UsageAttribute initUsageAttribute() {
                if (this.usageAttribute == null) this.usageAttribute = new UsageAttribute();
                return this.usageAttribute;
            }

            public static class UsageAttribute {
                public UsageAttribute setIdComponent(SecsComponent<?> value) {
                    this.id = value;
                    return this;
                }

                public SecsComponent<?> getIdComponent() {
                    return this.id;
                }

                private SecsComponent<?> id = new SecsAsciiItem("Usage");

                public UsageAttribute setId(String value) {
                    setIdComponent(new SecsAsciiItem(value));
                    return this;
                }

                public String getId() {
                    return ((SecsAsciiItem) this.id).getString();
                }

                public UsageAttribute setDataComponent(SecsComponent<?> value) {
                    this.data = value;
                    return this;
                }

                public SecsComponent<?> getDataComponent() {
                    return this.data;
                }

                /**
                 * Unlike capacity and substrate count, the value defaults to an empty ASCII item,
                 * so a usage pair built from defaults is L[A "Usage", A ""].
                 */
                private SecsComponent<?> data = new SecsAsciiItem("");

                public UsageAttribute setData(String value) {
                    setDataComponent(new SecsAsciiItem(value));
                    return this;
                }

                /**
                 * Throws ClassCastException if the stored value is not a SecsAsciiItem, for
                 * example after parsing a value of another item type.
                 */
                public String getData() {
                    return ((SecsAsciiItem) this.data).getString();
                }

                public UsageAttribute(SecsAsciiItem id, SecsAsciiItem data) {
                    this.id = id;
                    this.data = data;
                }

                public UsageAttribute() {
                }

                private SecsComponent<?> buildMessage() {
                    SecsComposite subModel = new SecsComposite();
                    if (this.id != null) subModel.add(this.id);
                    if (this.data != null) subModel.add(this.data);
                    return subModel;
                }

                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) this.id = subModel.getChild(0);
                        if (subModel.getSize() > 1) this.data = subModel.getChild(1);
                    }
                }
            }

            private SubstrateCountAttribute substrateCountAttribute;

            /**
             * Creates the substrate count pair on first call and returns the same instance
             * afterwards.
             */
            public SubstrateCountAttribute initSubstrateCountAttribute() {
                if (this.substrateCountAttribute == null) this.substrateCountAttribute = new SubstrateCountAttribute();
                return this.substrateCountAttribute;
            }

            public static class SubstrateCountAttribute {
                public SubstrateCountAttribute setIdComponent(SecsComponent<?> value) {
                    this.id = value;
                    return this;
                }

                public SecsComponent<?> getIdComponent() {
                    return this.id;
                }

                private SecsComponent<?> id = new SecsAsciiItem("SubstrateCount");

                public SubstrateCountAttribute setId(String value) {
                    setIdComponent(new SecsAsciiItem(value));
                    return this;
                }

                public String getId() {
                    return ((SecsAsciiItem) this.id).getString();
                }

                public SubstrateCountAttribute setData(SecsNumberItem<?> value) {
                    this.data = value;
                    return this;
                }

                public SecsNumberItem<?> getData() {
                    return (SecsNumberItem<?>) this.data;
                }

                /**
                 * Null until set, so the pair is sent as L[A "SubstrateCount"] until a number item
                 * is given.
                 */
                private SecsComponent<?> data;

                public SubstrateCountAttribute(SecsAsciiItem id, SecsNumberItem<?> data) {
                    this.id = id;
                    this.data = data;
                }

                public SubstrateCountAttribute() {
                }

                private SecsComponent<?> buildMessage() {
                    SecsComposite subModel = new SecsComposite();
                    if (this.id != null) subModel.add(this.id);
                    if (this.data != null) subModel.add(this.data);
                    return subModel;
                }

                /**
                 * Same positional reading as the other pairs: child 0 becomes the name and child 1
                 * the count.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) this.id = subModel.getChild(0);
                        if (subModel.getSize() > 1) this.data = subModel.getChild(1);
                    }
                }
            }

            private ContentMapAttribute contentMapAttribute;

            /**
             * Creates the content map pair on first call and returns the same instance afterwards.
             */
            public ContentMapAttribute initContentMapAttribute() {
                if (this.contentMapAttribute == null) this.contentMapAttribute = new ContentMapAttribute();
                return this.contentMapAttribute;
            }

            public static class ContentMapAttribute {
                public ContentMapAttribute setIdComponent(SecsComponent<?> value) {
                    this.id = value;
                    return this;
                }

                public SecsComponent<?> getIdComponent() {
                    return this.id;
                }

                private SecsComponent<?> id = new SecsAsciiItem("ContentMap");

                public ContentMapAttribute setId(String value) {
                    setIdComponent(new SecsAsciiItem(value));
                    return this;
                }

                public String getId() {
                    return ((SecsAsciiItem) this.id).getString();
                }

                /**
                 * Created on demand; while null, the content map pair carries only its name.
                 */
                private ContentMapElement contentMapElement;

                /**
                 * Even just reading through this getter creates an empty element, which then adds
                 * an empty list L[] to the built pair.
                 */
                public ContentMapElement getContentMapElement() {
                    if (this.contentMapElement == null) this.contentMapElement = new ContentMapElement();
                    return this.contentMapElement;
                }

                /**
                 * Ordered list of slots; a slot's position in slotList is its position in the
                 * message.
                 */
                public static class ContentMapElement {
                    public ContentMapElement() {
                    }

                    /**
                     * Appends the slots in argument order; for example new ContentMapElement(a, b)
                     * sends a's list first.
                     */
                    public ContentMapElement(Slot... elements) {
                        for (Slot element : elements) {
                            this.slotList.add(element);
                        }
                    }

                    public ContentMapElement(Slot element) {
                        this.slotList.add(element);
                    }

                    private List<Slot> slotList = new ArrayList<>();

                    /**
                     * Appends a new slot whose lot and substrate ids are empty ASCII items and
                     * returns it for chaining.
                     */
                    public Slot addSlot() {
                        Slot element = new Slot();
                        slotList.add(element);
                        return element;
                    }

                    /**
                     * Throws IndexOutOfBoundsException for an index outside 0 to getSize() - 1.
                     */
                    public Slot getSlot(int index) {
                        return (Slot) slotList.get(index);
                    }

                    public int getSize() {
                        return slotList.size();
                    }

                    /**
                     * Emits one list per slot in insertion order, for example L[L[A "LOT1", A
                     * "W1"], L[A "", A ""]]; with no slots it is L[].
                     */
                    private SecsComposite buildMessage() {
                        SecsComposite subModel = new SecsComposite();
                        for (int i = 0; i < slotList.size(); i++) {
                            subModel.add(((Slot) slotList.get(i)).buildMessage());
                        }
                        return subModel;
                    }

                    /**
                     * Appends to the existing list instead of clearing it, which is why
                     * ContentMapAttribute.parseMessage creates a new element first. Each child
                     * must be a list, or the cast throws ClassCastException.
                     */
                    private final void parseMessage(SecsComposite subModel) {
                        if (subModel != null) {
                            for (int i = 0; i < subModel.getSize(); i++) {
                                SecsComposite subElement = (SecsComposite) subModel.getChild(i);
                                addSlot().parseMessage(subElement);
                            }
                        }
                    }

                    /**
                     * Shortcut for single-slot use, separate from the list itself. After
                     * parseMessage this stays null, so initSlot appends a new slot instead of
                     * returning the first parsed one.
                     */
                    private Slot slot;

                    /**
                     * The first call appends one slot at the current end of the list; later calls
                     * return that same slot and add nothing.
                     */
                    public Slot initSlot() {
                        if (this.slot == null) {
                            this.slot = new Slot();
                            slotList.add(this.slot);
                        }
                        return this.slot;
                    }

                    public static class Slot {
                        public Slot setLotIdComponent(SecsComponent<?> value) {
                            this.lotId = value;
                            return this;
                        }

                        public SecsComponent<?> getLotIdComponent() {
                            return this.lotId;
                        }

                        /**
                         * Both slot ids default to empty ASCII items, so a new slot is sent as L[A
                         * "", A ""].
                         */
                        private SecsComponent<?> lotId = new SecsAsciiItem("");

                        public Slot setLotId(String value) {
                            setLotIdComponent(new SecsAsciiItem(value));
                            return this;
                        }

                        public String getLotId() {
                            return ((SecsAsciiItem) this.lotId).getString();
                        }

                        public Slot setSubstrateIdComponent(SecsComponent<?> value) {
                            this.substrateId = value;
                            return this;
                        }

                        public SecsComponent<?> getSubstrateIdComponent() {
                            return this.substrateId;
                        }

                        private SecsComponent<?> substrateId = new SecsAsciiItem("");

                        public Slot setSubstrateId(String value) {
                            setSubstrateIdComponent(new SecsAsciiItem(value));
                            return this;
                        }

                        public String getSubstrateId() {
                            return ((SecsAsciiItem) this.substrateId).getString();
                        }

                        public Slot(SecsAsciiItem lotId, SecsAsciiItem substrateId) {
                            this.lotId = lotId;
                            this.substrateId = substrateId;
                        }

                        public Slot() {
                        }

                        /**
                         * Sends lotId then substrateId, skipping nulls; a null lotId moves the
                         * substrate id to position 0.
                         */
                        private SecsComponent<?> buildMessage() {
                            SecsComposite subModel = new SecsComposite();
                            if (this.lotId != null) subModel.add(this.lotId);
                            if (this.substrateId != null) subModel.add(this.substrateId);
                            return subModel;
                        }

                        /**
                         * Reads by position into this slot; extra children are ignored, and
                         * missing ones keep the empty-string defaults.
                         */
                        private final void parseMessage(SecsComposite subModel) {
                            if (subModel != null) {
                                if (subModel.getSize() > 0) this.lotId = subModel.getChild(0);
                                if (subModel.getSize() > 1) this.substrateId = subModel.getChild(1);
                            }
                        }
                    }
                }

                public ContentMapAttribute(SecsAsciiItem id, ContentMapElement contentMapElement) {
                    this.id = id;
                    this.contentMapElement = contentMapElement;
                }

                public ContentMapAttribute() {
                }

                /**
                 * Produces L[A "ContentMap", L[slot lists...]], with the inner list left out while
                 * the element is null.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite subModel = new SecsComposite();
                    if (this.id != null) subModel.add(this.id);
                    if (this.contentMapElement != null) subModel.add(this.contentMapElement.buildMessage());
                    return subModel;
                }

                /**
                 * Child 1 must be a list, or the cast throws ClassCastException. A new element is
                 * created so slots are not added to ones already present.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) this.id = subModel.getChild(0);
                        if (subModel.getSize() > 1) {
                            this.contentMapElement = new ContentMapElement();
                            this.contentMapElement.parseMessage((SecsComposite) subModel.getChild(1));
                        }
                    }
                }
            }

            private SlotMapAttribute slotMapAttribute;

            /**
             * Creates the slot map pair on first call and returns the same instance afterwards.
             */
            public SlotMapAttribute initSlotMapAttribute() {
                if (this.slotMapAttribute == null) this.slotMapAttribute = new SlotMapAttribute();
                return this.slotMapAttribute;
            }

            public static class SlotMapAttribute {
                public SlotMapAttribute setIdComponent(SecsComponent<?> value) {
                    this.id = value;
                    return this;
                }

                public SecsComponent<?> getIdComponent() {
                    return this.id;
                }

                private SecsComponent<?> id = new SecsAsciiItem("SlotMap");

                public SlotMapAttribute setId(String value) {
                    setIdComponent(new SecsAsciiItem(value));
                    return this;
                }

                public String getId() {
                    return ((SecsAsciiItem) this.id).getString();
                }

                /**
                 * Created on demand; while null, the pair carries only its name.
                 */
                private SlotMap slotMap;

                /**
                 * Reading through this getter creates an empty map, which then adds L[] to the
                 * built pair.
                 */
                public SlotMap getSlotMap() {
                    if (this.slotMap == null) this.slotMap = new SlotMap();
                    return this.slotMap;
                }

                public static class SlotMap {
                    public SlotMap() {
                    }

                    /**
                     * Adds the number items in argument order into the backing list, for example
                     * SlotMap(u1a, u1b) holds two children.
                     */
                    public SlotMap(SecsNumberItem<?>... elements) {
                        for (SecsNumberItem<?> element : elements) {
                            this.slotList.add(element);
                        }
                    }

                    public SlotMap(SecsNumberItem<?> element) {
                        this.slotList.add(element);
                    }

                    /**
                     * Stored directly as a SECS list rather than a Java list, and buildMessage
                     * hands out this same composite object instead of building a new one.
                     */
                    private SecsComposite slotList = new SecsComposite();

                    public void addSlot(SecsNumberItem<?> element) {
                        slotList.add(element);
                    }

                    /**
                     * Casts the child, so a parsed child that is not a number item throws
                     * ClassCastException.
                     */
                    public SecsNumberItem<?> getSlot(int index) {
                        return (SecsNumberItem<?>) slotList.getChild(index);
                    }

                    public int getSize() {
                        return slotList.getSize();
                    }

                    private SecsComponent<?> buildMessage() {
                        return slotList;
                    }

                    /**
                     * Adopts the given composite as the slot list; a null argument leaves slotList
                     * null, and getSize then throws NullPointerException.
                     */
                    private final void parseMessage(SecsComposite subModel) {
                        this.slotList = subModel;
                    }
                }

                public SlotMapAttribute(SecsAsciiItem id, SlotMap slotMap) {
                    this.id = id;
                    this.slotMap = slotMap;
                }

                public SlotMapAttribute() {
                }

                /**
                 * Produces L[A "SlotMap", L[numbers...]], with the inner list left out while the
                 * map is null.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite subModel = new SecsComposite();
                    if (this.id != null) subModel.add(this.id);
                    if (this.slotMap != null) subModel.add(this.slotMap.buildMessage());
                    return subModel;
                }

                /**
                 * Child 1 must be a list; a fresh SlotMap then takes that list over as its own.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) this.id = subModel.getChild(0);
                        if (subModel.getSize() > 1) {
                            this.slotMap = new SlotMap();
                            this.slotMap.parseMessage((SecsComposite) subModel.getChild(1));
                        }
                    }
                }
            }

            /**
             * Stores the arguments as given; any null attribute is left out when the message is
             * built.
             */
            public CarrierAttributes(CapacityAttribute capacityAttribute, UsageAttribute usageAttribute, SubstrateCountAttribute substrateCountAttribute, ContentMapAttribute contentMapAttribute, SlotMapAttribute slotMapAttribute) {
                this.capacityAttribute = capacityAttribute;
                this.usageAttribute = usageAttribute;
                this.substrateCountAttribute = substrateCountAttribute;
                this.contentMapAttribute = contentMapAttribute;
                this.slotMapAttribute = slotMapAttribute;
            }

            public CarrierAttributes() {
            }

            /**
             * The order is capacity, usage, substrate count, content map, slot map. Null
             * attributes are skipped, and parseMessage matches each pair by its name.
             */
            private SecsComponent<?> buildMessage() {
                SecsComposite subModel = new SecsComposite();
                if (this.capacityAttribute != null) subModel.add(this.capacityAttribute.buildMessage());
                if (this.usageAttribute != null) subModel.add(this.usageAttribute.buildMessage());
                if (this.substrateCountAttribute != null) subModel.add(this.substrateCountAttribute.buildMessage());
                if (this.contentMapAttribute != null) subModel.add(this.contentMapAttribute.buildMessage());
                if (this.slotMapAttribute != null) subModel.add(this.slotMapAttribute.buildMessage());
                return subModel;
            }

            /**
             * Each child must be a list. A pair is matched by its name, and by its position when
             * the name is unknown. This runs on a fresh instance, so attributes not in the list
             * stay null.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    for (int i = 0; i < subModel.getSize(); i++) {
                        // Read with this cast, a non-list child throws ClassCastException. A later
                        // pair with the same name replaces an earlier one.
                        SecsComposite element = (SecsComposite) subModel.getChild(i);
                        // An unnamed pair at position 1 maps to index 1 and is parsed as usage. An
                        // unknown name at position 5 or higher matches no branch and is ignored.
                        int index = attributeIndex(element, i);
                        if (index == 0) {
                            this.capacityAttribute = new CapacityAttribute();
                            this.capacityAttribute.parseMessage(element);
                        }
                        if (index == 1) {
                            this.usageAttribute = new UsageAttribute();
                            this.usageAttribute.parseMessage(element);
                        }
                        if (index == 2) {
                            this.substrateCountAttribute = new SubstrateCountAttribute();
                            this.substrateCountAttribute.parseMessage(element);
                        }
                        if (index == 3) {
                            this.contentMapAttribute = new ContentMapAttribute();
                            this.contentMapAttribute.parseMessage(element);
                        }
                        if (index == 4) {
                            this.slotMapAttribute = new SlotMapAttribute();
                            this.slotMapAttribute.parseMessage(element);
                        }
                    }
                }
            }

            /**
             * Returns 0 to 4 for the five known names; for example L[A "SlotMap", L[]] at position
             * 0 gives 4. Otherwise, for example with L[U1 5] at position 2, the position itself,
             * 2, is returned.
             */
            static int attributeIndex(SecsComposite element, int position) {
                if (element != null && element.getSize() > 0 && element.getChild(0) instanceof SecsAsciiItem) {
                    String name = ((SecsAsciiItem) element.getChild(0)).getString();
                    if ("Capacity".equals(name)) return 0;
                    if ("Usage".equals(name)) return 1;
                    if ("SubstrateCount".equals(name)) return 2;
                    if ("ContentMap".equals(name)) return 3;
                    if ("SlotMap".equals(name)) return 4;
                }
                return position;
            }
        }

        /**
         * Parameters are stored as given. A null data id or ptn is sent as an empty item, other null
         * ones are omitted when the message is built.
         */
        public Data(SecsComponent<?> dataId, SecsAsciiItem carrierAction, SecsAsciiItem carrierId, SecsComponent<?> ptn, CarrierAttributes carrierAttributes) {
            this.dataId = dataId;
            this.carrierAction = carrierAction;
            this.carrierId = carrierId;
            this.ptn = ptn;
            this.carrierAttributes = carrierAttributes;
        }

        public Data() {
        }

        /**
         * A null data id or ptn is sent as an empty item, so the items keep the positions that
         * parseMessage reads. With only the defaults the body is L[A "", A "ProceedWithCarrier",
         * A "", U1[], L[]]. Other null fields are left out, and the items after them move up.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite subModel = new SecsComposite();
            subModel.add(this.dataId != null ? this.dataId : new SecsAsciiItem(""));
            if (this.carrierAction != null) subModel.add(this.carrierAction);
            if (this.carrierId != null) subModel.add(this.carrierId);
            subModel.add(this.ptn != null ? this.ptn : new SecsU1Item());
            if (this.carrierAttributes != null) subModel.add(this.carrierAttributes.buildMessage());
            return subModel;
        }

        /**
         * Reads the five body items by position into this Data. Items past the end of the list
         * leave the defaults of the fresh instance: dataId and ptn null, "ProceedWithCarrier", "",
         * and empty attributes. Child 4 must be a list.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                if (subModel.getSize() > 0) this.dataId = subModel.getChild(0);
                if (subModel.getSize() > 1) this.carrierAction = subModel.getChild(1);
                if (subModel.getSize() > 2) this.carrierId = subModel.getChild(2);
                if (subModel.getSize() > 3) this.ptn = subModel.getChild(3);
                if (subModel.getSize() > 4) {
                    this.carrierAttributes = new CarrierAttributes();
                    this.carrierAttributes.parseMessage((SecsComposite) subModel.getChild(4));
                }
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE means no explicit device id was set
        if (this.getSecsDeviceId() != Integer.MIN_VALUE)
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.data.buildMessage());
        else
            return new SecsMessage(this.getStream(), this.getFunction(), true, this.data.buildMessage());
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        if (streamFunction.getStream() == this.getStream() && streamFunction.getFunction() == this.getFunction()) {
            this.setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> subModel = streamFunction.getData();
            this.data = new Data();
            this.data.parseMessage((SecsComposite) subModel);
        } else {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
