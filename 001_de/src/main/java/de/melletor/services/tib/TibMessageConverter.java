/*
 * Translates between ZModel lists and TIBCO Rendezvous messages in both directions. zList2TibrvMsg
 * walks a ZListModel by index, switches on each element's model type and adds one named field per
 * element. It recurses for lists and keyed lists, and it packs boolean, char and string arrays
 * into nested messages with "[i]" field names. tibrvMsg2ZList walks the message fields, picks a Z
 * type by matching the numeric type codes below, recurses for nested messages and turns any other
 * type into text. The directions are not exact inverses: array messages return as sub-lists, chars
 * as shorts and dates as longs.
 */
package de.melletor.services.tib;

import com.tibco.tibrv.TibrvDate;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvMsgField;
import com.tibco.tibrv.TibrvXml;

import de.melletor.ZModels.Get.ZBooleanArrayGet;
import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Get.ZByteGet;
import de.melletor.ZModels.Get.ZCharArrayGet;
import de.melletor.ZModels.Get.ZCharGet;
import de.melletor.ZModels.Get.ZDoubleArrayGet;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.Get.ZFloatArrayGet;
import de.melletor.ZModels.Get.ZFloatGet;
import de.melletor.ZModels.Get.ZIntegerArrayGet;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Get.ZStringArrayGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;

import java.util.Arrays;
import java.util.Date;

/**
 * Converts a ZList to a Tibrv Message and vice versa.
 */
public class TibMessageConverter
{
    /**
     * Field type codes compared with TibrvMsgField.type in tibrvMsg2ZList; a field whose type
     * matches none of these is stored as text.
     */
    private static final short SH_BOOL = 9;

    private static final short SH_FLOAT = 24;

    private static final short SH_DOUBLE = 25;

    private static final short SH_BYTE = 14;

    private static final short SH_SHORT = 16;

    private static final short SH_INTEGER = 18;

    private static final short SH_LONG = 20;

    /**
     * A field of this type is rebuilt as a ZLong holding the TibrvDate's getTime() value, so a
     * ZDate sent by zList2TibrvMsg does not come back as a ZDate.
     */
    private static final short SH_DATETIME = 3;

    /**
     * A field of this type holds a nested TibrvMsg and is decoded recursively into a sub-list
     * named after the field.
     */
    private static final short SH_MSG = 1;

    private static final short SH_STRING = 8;

    private static final short SH_XML = 47;

    /**
     * Opaque and XML fields both end up as ZByteArray, so the decoded list cannot tell them apart.
     */
    private static final short SH_OPAQUE = 7;

    /**
     * Builds a new message with one field per element of the list, in list order. An element that
     * fails is printed and skipped, so the returned message can hold fewer fields than the list
     * has elements. Failures include a failed cast and the IllegalArgumentException thrown for
     * tree, table, homogeneous table, path or unknown types.
     */
    public TibrvMsg zList2TibrvMsg(final ZListModel list)
    {
        final TibrvMsg tibMsg = new TibrvMsg();

        // Counts only unnamed elements: for elements [named "a", unnamed, unnamed] the field names
        // are "a", "noname_0" and "noname_1".
        int noNameNr = 0;
        int iii;
        for (iii = 0; iii < list.getElementCount(); iii++)
        {
            final ZModel element = list.getElementAt(iii);
            String id = null;
            if (element.getZIdentifier() != null)
            {
                id = element.getZIdentifier().getZID();
            }
            else
            {
                // The generated name is not checked against ZIDs used by other elements in the
                // same list.
                id = "noname_" + noNameNr;
                noNameNr++;
            }

            // The try covers one element, so a failed cast or an unsupported type drops just that
            // field and the loop moves on to the next element.
            try
            {
                switch (element.getModelType())
                {
                case ZModelTypes.zBoolean:
                    // Scalar values are boxed into their wrapper types and added under the element
                    // id as the field name.
                    tibMsg.add(id, new Boolean(((ZBooleanGet) element).getBooleanValue()));
                    break;

                case ZModelTypes.zByte:
                    tibMsg.add(id, new Byte(((ZByteGet) element).getByteValue()));
                    break;

                case ZModelTypes.zChar:
                    tibMsg.add(id, new Short((short) ((ZCharGet) element).getCharValue()));
                    break;

                case ZModelTypes.zShort:
                    tibMsg.add(id, new Short(((ZShortGet) element).getShortValue()));
                    break;

                case ZModelTypes.zInteger:
                    tibMsg.add(id, new Integer(((ZIntegerGet) element).getIntValue()));
                    break;

                case ZModelTypes.zFloat:
                    tibMsg.add(id, new Float(((ZFloatGet) element).getFloatValue()));
                    break;

                case ZModelTypes.zLong:
                    tibMsg.add(id, new Long(((ZLongGet) element).getLongValue()));
                    break;

                case ZModelTypes.zDouble:
                    tibMsg.add(id, new Double(((ZDoubleGet) element).getDoubleValue()));
                    break;

                case ZModelTypes.zByteArray:
                    final byte[] byteArray = ((ZByteArrayGet) element).getByteArray();
                    tibMsg.add(id, byteArray);
                    break;

                case ZModelTypes.zString:
                    tibMsg.add(id, ((ZStringGet) element).getStringValue());
                    break;

                case ZModelTypes.zList:
                    // A plain sub-list recurses into its own nested message under this element's
                    // id.
                    final ZList zzList = (ZList) element;
                    final TibrvMsg msgZList = zList2TibrvMsg(zzList);
                    tibMsg.add(id, msgZList);
                    break;

                case ZModelTypes.zKeyedList:
                    // The keyed list's contents are copied into a new ZList, and that copy is
                    // encoded recursively as a nested message.
                    final ZKeyedList zkList = (ZKeyedList) element;
                    final ZList zzList2 = new ZList();
                    zzList2.addContentsOf(zkList);
                    final TibrvMsg msgZList2 = zList2TibrvMsg(zzList2);
                    tibMsg.add(id, msgZList2);
                    break;

                case ZModelTypes.zTree:
                    throw new IllegalArgumentException(
                            "ERROR conversion ZList to TibrvMsg: ZModelTypes.zTree not implemented!");

                case ZModelTypes.zTable:
                    throw new IllegalArgumentException(
                            "ERROR conversion ZList to TibrvMsg: ZModelTypes.zTable not implemented!");

                // Boolean arrays become a nested message whose fields are named by index. Decoding
                // turns that message into a sub-list of named elements rather than back into an
                // array.
                case ZModelTypes.zBooleanArray:
                    final boolean[] booleanArray = ((ZBooleanArrayGet) element).getBooleanArray();

                    final TibrvMsg msgBoolean = new TibrvMsg();
                    for (int index = 0; index < booleanArray.length; index++)
                    {
                        // For a three-element array the field names are "[0]", "[1]" and "[2]"; an
                        // empty array yields an empty nested message.
                        msgBoolean.add("[" + index + "]", booleanArray[index]);
                    }
                    tibMsg.add(id, msgBoolean);
                    break;

                case ZModelTypes.zCharArray:
                    final char[] charArray = ((ZCharArrayGet) element).getCharArray();

                    final TibrvMsg msgChar = new TibrvMsg();
                    for (int index = 0; index < charArray.length; index++)
                    {
                        msgChar.add("[" + index + "]", charArray[index]);
                    }
                    tibMsg.add(id, msgChar);
                    break;

                // Short, int, float, long and double arrays, like byte arrays, are added as one
                // array field each, without the nested message used for boolean, char and string
                // arrays.
                case ZModelTypes.zShortArray:
                    final short[] shortArray = ((ZShortArrayGet) element).getShortArray();
                    tibMsg.add(id, shortArray);
                    break;

                case ZModelTypes.zIntegerArray:
                    final int[] intArray = ((ZIntegerArrayGet) element).getIntArray();
                    tibMsg.add(id, intArray);
                    break;

                case ZModelTypes.zFloatArray:
                    final float[] floatArray = ((ZFloatArrayGet) element).getFloatArray();
                    tibMsg.add(id, floatArray);
                    break;

                case ZModelTypes.zLongArray:
                    final long[] longArray = ((ZLongArrayGet) element).getLongArray();
                    tibMsg.add(id, longArray);
                    break;

                case ZModelTypes.zDoubleArray:
                    final double[] doubleArray = ((ZDoubleArrayGet) element).getDoubleArray();
                    tibMsg.add(id, doubleArray);
                    break;

                case ZModelTypes.zStringArray:
                    // String arrays use the same "[i]"-named nested message as boolean and char
                    // arrays.
                    final String[] stringArray = ((ZStringArrayGet) element).getStringArray();

                    final TibrvMsg msgString = new TibrvMsg();
                    for (int index = 0; index < stringArray.length; index++)
                    {
                        msgString.add("[" + index + "]", stringArray[index]);
                    }
                    tibMsg.add(id, msgString);
                    break;

                case ZModelTypes.zHomogeneousTable:
                    throw new IllegalArgumentException(
                            "ERROR conversion ZList to TibrvMsg: ZModelTypes.zHomogeneousTable not implemented!");

                // A ZDate is sent as a java.util.Date built from its getTime() value.
                case ZModelTypes.zDate:
                    final Date date = new Date(((ZDate) element).getTime());
                    tibMsg.add(id, date);
                    break;

                case ZModelTypes.zPath:
                    throw new IllegalArgumentException(
                            "ERROR conversion ZList to TibrvMsg: ZModelTypes.zPath not implemented!");

                default:
                    throw new IllegalArgumentException(
                            "ERROR conversion ZList to TibrvMsg: ZModelTypes.UNKOWN not implemented!");
                }

            }
            catch (final Exception ex)
            {
                // The exception is only printed; the caller receives the message without this
                // element's field and gets no signal that it was dropped.
                ex.printStackTrace();
            }
        }

        return tibMsg;
    }

    /**
     * Rebuilds a ZList named by subject, adding one element per field in field order. Unlike
     * zList2TibrvMsg, the try encloses the whole loop. The first failure therefore ends decoding,
     * for example data of an unexpected class for its type code, and the list is returned with
     * only the elements added so far.
     */
    public ZList tibrvMsg2ZList(final TibrvMsg tibMsg, final String subject)
    {
        final ZList zList = new ZList(ZConstantString.getConstant(subject));
        try
        {
            TibrvMsgField field = null;
            for (int index = 0; index < tibMsg.getNumFields(); index++)
            {
                field = tibMsg.getFieldByIndex(index);

                ZModel fieldModel = null;

                // Field names become element identifiers unchanged, so "noname_n" names generated
                // by zList2TibrvMsg come back as ordinary identifiers.
                final String id = field.name;

                if (field.type == SH_BOOL)
                {
                    fieldModel = new ZBoolean(ZConstantString.getConstant(id), ((Boolean) field.data).booleanValue());
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_BYTE)
                {
                    fieldModel = new ZByte(ZConstantString.getConstant(id), ((Byte) field.data).byteValue());
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_SHORT)
                {
                    fieldModel = new ZShort(ZConstantString.getConstant(id), ((Short) field.data).shortValue());
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_INTEGER)
                {
                    fieldModel = new ZInteger(ZConstantString.getConstant(id), ((Integer) field.data).intValue());
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_LONG)
                {
                    fieldModel = new ZLong(ZConstantString.getConstant(id), ((Long) field.data).longValue());
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_FLOAT)
                {
                    fieldModel = new ZFloat(ZConstantString.getConstant(id), ((Float) field.data).floatValue());
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_DOUBLE)
                {
                    fieldModel = new ZDouble(ZConstantString.getConstant(id), ((Double) field.data).doubleValue());
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_STRING)
                {
                    // String fields become ZString; a ZChar is never produced here because chars
                    // are sent as shorts.
                    fieldModel = new ZString(ZConstantString.getConstant(id), (String) field.data);
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_DATETIME)
                {
                    fieldModel = new ZLong(ZConstantString.getConstant(id), ((TibrvDate) field.data).getTime());
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_XML)
                {
                    // XML fields are reduced to the raw bytes from getBytes().
                    final TibrvXml xml = (TibrvXml) field.data;
                    fieldModel = new ZByteArray(ZConstantString.getConstant(id), xml.getBytes());
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_OPAQUE)
                {
                    final byte[] byteArray = (byte[]) field.data;
                    fieldModel = new ZByteArray(ZConstantString.getConstant(id), byteArray);
                    zList.addElement(fieldModel);
                }
                else if (field.type == SH_MSG)
                {
                    // The field name is passed as the nested list's subject, so it names the
                    // sub-list just as subject names the top-level list.
                    final ZList subList = tibrvMsg2ZList((TibrvMsg) field.data, id);
                    zList.addElement(subList);
                }
                else
                {
                    // Any other field type is kept as text, so its value survives only as the
                    // text form after the "TibrvMsg ??:" prefix.
                    final String str = "TibrvMsg ??:" + fieldDataToString(field.data);
                    final ZString fieldText = new ZString(ZConstantString.getConstant(id), str);
                    zList.addElement(fieldText);
                }
            }
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
        return zList;
    }

    /**
     * Text form of field data; numeric arrays list their elements.
     */
    private static String fieldDataToString(final Object data)
    {
        // Primitive arrays are checked one by one because their own toString() gives only a type
        // and hash code. Arrays.toString lists the elements instead: an int[] {1, 2} becomes "[1,
        // 2]".
        if (data instanceof byte[])
        {
            return Arrays.toString((byte[]) data);
        }
        if (data instanceof short[])
        {
            return Arrays.toString((short[]) data);
        }
        if (data instanceof int[])
        {
            return Arrays.toString((int[]) data);
        }
        if (data instanceof long[])
        {
            return Arrays.toString((long[]) data);
        }
        if (data instanceof float[])
        {
            return Arrays.toString((float[]) data);
        }
        if (data instanceof double[])
        {
            return Arrays.toString((double[]) data);
        }
        // Null data throws a NullPointerException here, which the caller's catch turns into the
        // end of decoding.
        return data.toString();
    }

}
