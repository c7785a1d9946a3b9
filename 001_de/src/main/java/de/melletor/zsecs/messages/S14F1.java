package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>
 * <b>S14F1: Get Attributes, Get Attribute Data Request</b>
 * </p>
 * 
 * <p>
 * Reply: S14F2
 * </p>
 * 
 * 
 * <p>
 * This message is used to request the attributes for a object specified. The
 * value is provided by the S14F2. If the attribute data cannot be found, the
 * attribute will return a value of NULL.
 * </p>
 * 
 * <p>
 * <b>Note:</b><br>
 * If an equipment supports the Object ID but not the attribute ID, it should
 * return the attribute ID with a NULL value. If an equipment does not support
 * the Object ID it should return no data.
 * </p>
 * 
 * 
 */
public class S14F1 extends StreamFunction
{

    private static final byte STREAM = 14;

    private static final byte FUNCTION = 1;

    /** Verify that the given message is an S14F1 message */
    public static boolean isSameStreamFunction(final SecsMessage message)
    {
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    public S14F1(final AttributeRequestSet data)
    {
        super(STREAM, FUNCTION, true, data);
    }

    public S14F1(final SecsMessage message) throws IllegalDataException
    {
        // Java evaluates the arguments left to right, so checkHeader runs before parseMessage.
        // parseMessage is static because it runs before the object exists.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected static AttributeRequestSet parseMessage(final SecsMessage message)
            throws IllegalDataException
    {
        return new AttributeRequestSet(message.getData());
    }

    /** @return a attributes set of arguments for requesting get attribute information */
    public AttributeRequestSet getAttributeRequestSet()
    {
        return (AttributeRequestSet) super.getData();
    }

    /**
     * *************************************************************************
     * <p>
     * DataItem for Messages S14F1
     * </p>
     * 
     * Data Item Structure
     * <pre>
     *  L: 5
     *    1. [A]      Object specifier
     *    2. [DATA]   Object type
     *    3. [L, n]   Object ID list
     *    4. [L, n]   Qualifier list
     *    5. [L, n]   Attribute list
     * </pre>
     */
    public static class AttributeRequestSet extends SecsComposite
    {

        /**
         * The five children sit at fixed positions. The getters cast by index, so the add order
         * must match the structure above.
         */
        public AttributeRequestSet(final SecsAsciiItem objectSpec, final SecsComponent objectType,
                final ObjectIdList objectIdList, final QualifierList qualifierList,
                final AttributeList attributeList)
        {
            add(objectSpec);
            add(objectType);
            add(objectIdList);
            add(qualifierList);
            add(attributeList);
        }

        public AttributeRequestSet(final String objectSpec, final long objectType,
                final ObjectIdList objectIdList, final QualifierList qualifierList,
                final AttributeList attributeList)
        {
            add(new SecsAsciiItem(objectSpec));
            // The long is boxed and handed to SecsDataItem as OBJTYPE, which decides the item
            // format.
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.OBJTYPE, Long.valueOf(objectType)));
            add(objectIdList);
            add(qualifierList);
            add(attributeList);
        }

        private AttributeRequestSet(SecsComponent component)
                throws IllegalDataException
        {
            // Only the object spec must be ASCII. Object type, object ids and attribute ids are
            // kept as received with no format check, but each qualifier must itself be a list.
            // Children after the fifth are not copied.
            SecsComposite list = checkList(component);
            add(checkAscii(list.getChild(0)));
            add(list.getChild(1));
            add(new ObjectIdList(list.getChild(2)));
            add(new QualifierList(list.getChild(3)));
            add(new AttributeList(list.getChild(4)));
        }

        /** @return Specifies an object class instance */
        public SecsAsciiItem getObjectSpec()
        {
            return (SecsAsciiItem) getChild(0);
        }

        /** @return Object Type */
        public SecsComponent getObjectType()
        {
            return getChild(1);
        }

        /** @return Object ID List */
        public ObjectIdList getObjectIdList()
        {
            return (ObjectIdList) getChild(2);
        }

        /** @return Qualifier List */
        public QualifierList getQualifierList()
        {
            return (QualifierList) getChild(3);
        }

        /** @return Attribute List */
        public AttributeList getAttributeList()
        {
            return (AttributeList) getChild(4);
        }

    }

    /**
     * *************************************************************************
     * <p>
     * ObjectIdList
     * </p>
     * 
     * List of all Object IDs to select the objects and related attributes
     * <pre>
     *    L: n
     *       1. Object ID
     *       2. Object ID
     *       3. ⋅⋅⋅
     *       n. Object ID
     * </pre>
     */
    public static class ObjectIdList extends SecsComposite
    {

        /**
         * Items are added as given, in order. An empty list yields an empty SECS list.
         */
        public ObjectIdList(final List<? extends SecsComponent> objectIds)
        {
            for (SecsComponent objectId : objectIds)
            {
                add(objectId);
            }
        }

        /**
         * Called with no arguments, this builds an empty list. Each id becomes an OBJID data item.
         */
        public ObjectIdList(final long... objectIds)
        {
            for (long objectId : objectIds)
            {
                add(SecsDataItem.createDataItem(SecsDataItem.ItemName.OBJID, Long.valueOf(objectId)));
            }
        }

        public ObjectIdList(final Collection<Long> objectIds)
        {
            // Unboxing to long throws NullPointerException if the collection holds a null element.
            for (long objectId : objectIds)
            {
                add(SecsDataItem.createDataItem(SecsDataItem.ItemName.OBJID, Long.valueOf(objectId)));
            }
        }

        /**
         * Every child is copied unchanged, so ids of any item format survive parsing.
         */
        private ObjectIdList(final SecsComponent component)
                throws IllegalDataException
        {
            SecsComposite list = checkList(component);
            for (int i = 0; i < list.getSize(); i++)
            {
                add(list.getChild(i));
            }
        }

        /** @return the objectId at position <tt>index</tt> of the objectIdList */
        public SecsComponent getObjectId(final int index)
        {
            return getChild(index);
        }

    }

    /**
     * *************************************************************************
     * <p>
     * QualifierList
     * </p>
     * Qualifier list to specifiy the objects to be included
     * <pre>
     *    L: n
     *       1. L: 3
     *             1.     Attribute ID
     *             2.     Attribute Data
     *             3.     Attribute Relation
     *       2. L: 3
     *             1.     Attribute ID
     *             2.     Attribute Data
     *             3.     Attribute Relation
     *       3. ⋅⋅⋅
     *       n. L: 3
     *             1.     Attribute ID
     *             2.     Attribute Data
     *             3.     Attribute Relation
     * </pre>
     * <p>
     * 0 = not equal to
     * </p>
     * <p>
     * 1 = less than
     * </p>
     * <p>
     * 2 = less than or equal to
     * </p>
     * <p>
     * 3 = equal to
     * </p>
     * <p>
     * 4 = greater than or equal to
     * </p>
     * <p>
     * 5 = greater than
     * </p>
     */
    public static class QualifierList extends SecsComposite
    {

        /**
         * Qualifiers are added in order. An empty list gives an empty SECS list.
         */
        public QualifierList(final List<Qualifier> qualifiers)
        {
            for (Qualifier qualifier : qualifiers)
            {
                add(qualifier);
            }
        }

        public QualifierList(final Qualifier... qualifiers)
        {
            for (Qualifier qualifier : qualifiers)
            {
                add(qualifier);
            }
        }

        private QualifierList(final SecsComponent component)
                throws IllegalDataException
        {
            SecsComposite list = checkList(component);
            for (int i = 0; i < list.getSize(); i++)
            {
                // Each entry is parsed as a Qualifier, so one malformed entry fails the whole
                // message.
                add(new Qualifier(list.getChild(i)));
            }
        }

        /** @return qualifier at index position <tt>index</tt> */
        public Qualifier getQualifier(final int index)
        {
            return (Qualifier) getChild(index);
        }

        /** @return qualifierList of all qualifiers */
        public List<Qualifier> getQualifiers()
        {
            // A new list is built on each call; changing it leaves the message unchanged.
            List<Qualifier> items = new ArrayList<Qualifier>();
            for (int i = 0; i < getSize(); i++)
            {
                // This cast holds because every constructor adds only Qualifier children.
                items.add((Qualifier) getChild(i));
            }
            return items;
        }

    }

    /** Qualifing list entry */
    public static class Qualifier extends SecsComposite
    {

        /**
         * The three children sit at fixed positions: attribute id, attribute data, relation. The
         * getters cast by index.
         */
        public Qualifier(final SecsComponent attributeId, final SecsComponent attributeData,
                final SecsU1Item attributeRelation)
        {
            add(attributeId);
            add(attributeData);
            add(attributeRelation);
        }

        public Qualifier(final long attributeId, final SecsComponent attributeData,
                final short attributeRelation)
        {
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.ATTRID, Long.valueOf(attributeId)));
            add(attributeData);
            // The relation is wrapped in a one-element U1 array. Its 0-5 range is not checked
            // here.
            add(new SecsU1Item(new short[] { attributeRelation }));
        }

        private Qualifier(final SecsComponent component)
                throws IllegalDataException
        {
            SecsComposite list = checkList(component);
            add(list.getChild(0));
            add(list.getChild(1));
            // Only the relation is type-checked. Id and data keep whatever format they arrived in,
            // and items after the third are not copied.
            add(checkU1(list.getChild(2)));
        }

        /** @return Attribute Id identifying the attribute in question */
        public SecsComponent getAttributeId()
        {
            return getChild(0);
        }

        /** @return Attribute data for Attribute Id selected */
        public SecsComponent getAttributeData()
        {
            return getChild(1);
        }

        /** @return Attribute relation for Attribute Id selected: 0=NE, 1=LT, 2=LE, 3=EQ, 4=GE, 5=GT */
        public SecsU1Item getAttributeRelation()
        {
            return (SecsU1Item) getChild(2);
        }
    }

    /**
     * *************************************************************************
     * <p>
     * AttributeList
     * </p>
     * List of attributes ID to select the attribute data to be sent in the
     * response message.
     * <pre>
     *    L: n
     *       1. Attribute ID
     *       2. Attribute ID
     *       3. ⋅⋅⋅
     *       n. Attribute ID
     * </pre>
     */
    public static class AttributeList extends SecsComposite
    {

        /**
         * Items are added as given, in order. An empty list yields an empty SECS list.
         */
        public AttributeList(final List<? extends SecsComponent> attributeIds)
        {
            for (SecsComponent attributeId : attributeIds)
            {
                add(attributeId);
            }
        }

        /**
         * Called with no arguments, this builds an empty list. Each id becomes an ATTRID data
         * item.
         */
        public AttributeList(final long... attributeIds)
        {
            for (long attributeId : attributeIds)
            {
                add(SecsDataItem.createDataItem(SecsDataItem.ItemName.ATTRID, Long.valueOf(attributeId)));
            }
        }

        public AttributeList(final Collection<Long> attributeIds)
        {
            // Unboxing to long throws NullPointerException if the collection holds a null element.
            for (long attributeId : attributeIds)
            {
                add(SecsDataItem.createDataItem(SecsDataItem.ItemName.ATTRID, Long.valueOf(attributeId)));
            }
        }

        private AttributeList(final SecsComponent component)
                throws IllegalDataException
        {
            // Every child is copied unchanged, so attribute ids of any item format survive
            // parsing.
            SecsComposite list = checkList(component);
            for (int i = 0; i < list.getSize(); i++)
            {
                add(list.getChild(i));
            }
        }

        /** @return the attributeId at position <tt>index</tt> of the attributeList */
        public SecsComponent getAttributeId(final int index)
        {
            return getChild(index);
        }

    }

}
