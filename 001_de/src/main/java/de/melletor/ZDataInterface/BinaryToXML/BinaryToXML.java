/*
 * Converts a ZModel tree into XML text written to a PrintWriter, either one supplied by the
 * caller, a UTF-8 file, or an in-memory string via getString. The public printModel entry points
 * set the formatting flag, write the XML declaration and then call the private recursive
 * printModel, which switches on getModelType and emits one element per model. List and Map models
 * recurse into their children with the indent raised by INDENT_INCREMENT. All text goes through
 * the small print/println helpers and printEndTag, which read the shared _formatted flag to decide
 * whether indentation and line breaks are written. The flag keeps the value of the last
 * printModel(model, boolean) call for the life of the instance, and the stream is only released
 * when the caller calls close.
 */
package de.melletor.ZDataInterface.BinaryToXML;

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
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;
import de.melletor.util.HexString;
import de.melletor.util.StringHelper;
import de.melletor.util.fileHelper.FileHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

/**
 * This converts a ZModelobject into an XML representation.
 */
@Deprecated
public class BinaryToXML {

    /**
     * Spaces added per nesting level of List, Map and StringArray children; e.g. a child of a
     * top-level list is printed at indent 2 and a grandchild at indent 4.
     */
    private static final int INDENT_INCREMENT = 2;

    /** the stream where the XML output is written */
    private PrintWriter _outStream = null;

    /**
     * the indention is only written if this is true.
     */
    private boolean _formatted = true;

    
    /**
     * @param outStream the stream the xml output is written to
     */
    public BinaryToXML(PrintWriter outStream) {
        // The writer is used as given, so the caller decides its buffering and remains responsible
        // for flushing or closing it.
        _outStream = outStream;
    }



    /**
     * @param fileName the name of the xml output file
     */
    public BinaryToXML(String fileName) throws IOException {
        // The file is written as UTF-8, matching the encoding named in the declaration that
        // printModel writes; nothing reaches the file until flush or close is called.
        _outStream = new PrintWriter(new OutputStreamWriter(new FileOutputStream(FileHelper.getFile(fileName)), "UTF-8"));
    }



    /**
     * close the xml output stream
     */
    public void close() {
        // For the file-name constructor this is what releases the file; getString never calls it
        // because a StringWriter holds no external resource.
        _outStream.close();
    }



    /**
     * flush the xml output stream
     */
    public void flush() {
        // Pushes pending output to the underlying writer without closing it, so more models can
        // still be printed afterwards.
        _outStream.flush();
    }



    /**
     * returns a ZModel object converted to an XML representation as a string.
     *
     * @param model model to be written
     * @return the xml representation of <code>model</code>
     */
    public static String getString(ZModel model) {
        // Formatting is on here, so the result is indented and has one element per line.
        return getString(model, true);
    }



    /**
     * returns a ZModel object converted to an (optionally) indented XML
     * representation as a string.
     *
     * @param model     to be written
     * @param formatted if true the output is indented.
     * @return the xml representation of <code>model</code>
     */
    public static String getString(ZModel model, boolean formatted) {
        // A fresh converter over an in-memory StringWriter is built per call, so no state is
        // shared between calls; the flush makes all written text visible before toString reads it.
        StringWriter stringWriter = new StringWriter();
        BinaryToXML btt = new BinaryToXML(new PrintWriter(stringWriter));
        btt.printModel(model, formatted);
        btt.flush();
        return stringWriter.toString();
    }



    /**
     * print a ZModel object.
     *
     * @param model a ZModel object containing the object that should be written
     */
    public void printModel(ZModel model) {
        printModel(model, true);
    }



    /**
     * print a ZModel object with (optional) line breaks and indention.
     *
     * @param model     a ZModel object containing the object that should be written
     * @param formatted if true a indented output will be written.
     */
    public void printModel(ZModel model, boolean formatted) {
        // This flag stays set after the call and governs every later write of this instance until
        // printModel(model, boolean) is called again.
        _formatted = formatted;
        // Printed at indent 0; in unformatted mode no line break follows, so the root element
        // continues on the same line.
        println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", 0);
        // The root element starts at indent 0 and each nesting level adds INDENT_INCREMENT.
        printModel(model, 0);
    }



    /**
     *  print a basic model that contains a value as a single element.
     */
    private void print(String type, ZIdentifierModel id, String value, int indent) {
        // A null id gives an unnamed element; otherwise the escaped ZID becomes the name
        // attribute. A null or empty value gives a self-closing tag, e.g. type "String", id "x",
        // value "" gives <String name="x"/>, and value "abc" gives <String name="x">abc</String>.
        // The value is inserted as is, so callers escape text values themselves, as the Char,
        // String, CharArray and Path cases do.
        if (id == null) {
            if (value != null && value.length() > 0) {
                println("<" + type + ">" + value + "</" + type + ">", indent);
            } else {
                println("<" + type + "/>", indent);
            }
        } else {
            if (value != null && value.length() > 0) {
                println("<" + type
                        + " name=\"" + StringHelper.escapeForMarkup(id.getZID())
                        + "\">" + value + "</" + type + ">", indent);
            } else {
                println("<" + type
                        + " name=\"" + StringHelper.escapeForMarkup(id.getZID())
                        + "\"/>", indent);
            }
        }
    }



    /**
     * builds anf prints the starting part of the Element part.
     */
    private void printStartTag(String type, ZIdentifierModel id, int indent, boolean full) {
        // When full is false the tag is left open without ">" so that printEndTag can append "/>"
        // on the same line and form an empty element.
        String str = "<" + type;
        if (id != null) {
            str += " name=\"" + StringHelper.escapeForMarkup(id.getZID()) + "\"";
        }
        if (full) {
            println(str + ">", indent);
        } else {
            print(str, indent);
        }

    }



    /**
     * prints the ending part of the Element. That is depending on the full paramter the end
     * of the last sub-element or the emty tag ending '/>'.
     */
    private void printEndTag(String type, int indent, boolean full) {
        // The full argument has to match the one passed to printStartTag, or the start and end
        // tags would not fit together. When not full, "/>" is written straight to the stream
        // without indentation because it completes the line printStartTag began.
        if (full) {
            println("</" + type + ">", indent);
        } else if (_formatted) {
            _outStream.println("/>");
        } else {
            _outStream.print("/>");
        }
    }



    /**
     *  print a ZModel object with indation.
     */
    private void printModel(ZModel model, int indent) {


        // A null model is written exactly like a model of type zNull.
        if (model == null) {
            println("<Null/>", indent);
            return;
        }
        // Identifier models are handled before the type switch, so their getModelType is never
        // consulted; they become <Ident> holding the escaped ZID and carry no name attribute.
        if (model instanceof ZIdentifierModel) {
            println("<Ident>" + StringHelper.escapeForMarkup(model.getZIdentifier().getZID()) + "</Ident>", indent);
            return;
        }

        // Each case casts the model to the getter interface for its type code, so a model whose
        // code does not match its class fails here with a ClassCastException.
        switch (model.getModelType()) {
            case ZModelTypes.zNull:
                println("<Null/>", indent);
                break;

            case ZModelTypes.zBoolean:
                print("Boolean", model.getZIdentifier(), String.valueOf(((ZBooleanGet) model).getBooleanValue()), indent);
                break;

            case ZModelTypes.zByte:
                print("Byte", model.getZIdentifier(), String.valueOf(((ZByteGet) model).getByteValue()), indent);
                break;

            case ZModelTypes.zChar:
                print("Char", model.getZIdentifier(), StringHelper.escapeForMarkup(String.valueOf(((ZCharGet) model).getCharValue())), indent);
                break;

            case ZModelTypes.zShort:
                print("Short", model.getZIdentifier(), String.valueOf(((ZShortGet) model).getShortValue()), indent);
                break;

            case ZModelTypes.zInteger:
                print("Integer", model.getZIdentifier(), String.valueOf(((ZIntegerGet) model).getIntValue()), indent);
                break;

            case ZModelTypes.zFloat:

                String floatValue = String.valueOf(((ZFloatGet) model).getFloatValue());
                // String.valueOf yields "Infinity" or "-Infinity" for infinite values, which are
                // rewritten to INF and -INF; e.g. 1f/0f becomes <Float>INF</Float>, while NaN
                // stays "NaN".
                if (floatValue.equals("Infinity")) {
                    floatValue = "INF";
                } else if (floatValue.equals("-Infinity")) {
                    floatValue = "-INF";
                }
                print("Float", model.getZIdentifier(), floatValue, indent);
                break;

            case ZModelTypes.zLong:
                print("Long", model.getZIdentifier(), String.valueOf(((ZLongGet) model).getLongValue()), indent);
                break;

            case ZModelTypes.zDouble:
                String doubleValue = String.valueOf(((ZDoubleGet) model).getDoubleValue());
                if (doubleValue.equals("Infinity")) {
                    doubleValue = "INF";
                } else if (doubleValue.equals("-Infinity")) {
                    doubleValue = "-INF";
                }
                print("Double", model.getZIdentifier(), doubleValue, indent);
                break;

            case ZModelTypes.zByteArray:
                byte[] bytes = ((ZByteArrayGet) model).getByteArray();
                // The hex text from HexString.bufferToHex is passed on without escaping; an empty
                // result gives a self-closing ByteArray element.
                print("ByteArray", model.getZIdentifier(), HexString.bufferToHex(bytes), indent);
                break;

            case ZModelTypes.zString:
                print("String", model.getZIdentifier(), StringHelper.escapeForMarkup(((ZStringGet) model).getStringValue()), indent);
                break;

            case ZModelTypes.zList:
                ZListModel list = (ZListModel) model;
                // The count decides the shape: with children the List gets separate start and end
                // tags, while an empty list named "a" becomes the single tag <List name="a"/>.
                int n = list.getElementCount();
                printStartTag("List", model.getZIdentifier(), indent, n > 0);
                for (int i = 0; i < n; i++) {
                    printModel(list.getElementAt(i), indent + INDENT_INCREMENT);
                }
                printEndTag("List", indent, n > 0);
                break;

            case ZModelTypes.zKeyedList:
                ZKeyedListModel klist = (ZKeyedListModel) model;
                printStartTag("Map", model.getZIdentifier(), indent, klist.getElementCount() > 0);
                // Children are written in the order the enumeration returns them; only the child
                // models are printed, so any name comes from each child's own getZIdentifier.
                Enumeration<ZModel> elements = klist.elements();
                while (elements.hasMoreElements()) {
                    printModel(elements.nextElement(), indent + INDENT_INCREMENT);
                }
                printEndTag("Map", indent, klist.getElementCount() > 0);
                break;

            case ZModelTypes.zTree:
                // zTree, zTable and zHomogeneousTable produce only an XML comment, so their
                // contents do not appear in the output.
                println("<!-- zTree not yet supported -->", indent);
                break;

            case ZModelTypes.zTable:
                println("<!-- zTable not yet supported -->", indent);
                break;

            case ZModelTypes.zBooleanArray:
                boolean[] booleans = ((ZBooleanArrayGet) model).getBooleanArray();
                // Each boolean becomes one character with no separator, '1' for true and '0' for
                // false; e.g. {true, false, true} gives "101". A null array leaves the string
                // empty, which gives a self-closing element.
                String boolString = "";
                if (booleans != null) {
                    StringBuffer buffer = new StringBuffer(booleans.length);
                    for (int i = 0; i < booleans.length; i++) {
                        buffer.append(booleans[i]?'1':'0');
                    }
                    boolString = buffer.toString();
                }
                print("BooleanArray", model.getZIdentifier(), boolString, indent);
                break;

            case ZModelTypes.zCharArray:
                char[] chars = ((ZCharArrayGet) model).getCharArray();
                String charString = "";
                if (chars != null) {
                    // The whole array is written as one escaped string; a null array gives a
                    // self-closing element.
                    charString = StringHelper.escapeForMarkup(new String(chars));
                }
                print("CharArray", model.getZIdentifier(), charString, indent);
                break;

            case ZModelTypes.zShortArray:
                short[] shorts = ((ZShortArrayGet) model).getShortArray();
                // Elements are joined by single spaces, e.g. {1, -2, 3} gives "1 -2 3"; a null or
                // empty array gives an empty buffer and so a self-closing element. The Integer and
                // Long arrays below follow the same rule.
                StringBuffer shortString = new StringBuffer();
                if (shorts != null) {
                    for (int i = 0; i < shorts.length; i++) {
                        if (i > 0) {
                            shortString.append(' ');
                        }
                        shortString.append(shorts[i]);
                    }
                }
                print("ShortArray", model.getZIdentifier(), shortString.toString(), indent);
                break;

            case ZModelTypes.zIntegerArray:
                int[] ints = ((ZIntegerArrayGet) model).getIntArray();
                StringBuffer intString = new StringBuffer();
                if (ints != null) {
                    for (int i = 0; i < ints.length; i++) {
                        if (i > 0) {
                            intString.append(' ');
                        }
                        intString.append(ints[i]);
                    }
                }
                print("IntegerArray", model.getZIdentifier(), intString.toString(), indent);
                break;

            case ZModelTypes.zFloatArray:
                float[] floats = ((ZFloatArrayGet) model).getFloatArray();
                StringBuffer floatString = new StringBuffer();
                if (floats != null) {
                    for (int i = 0; i < floats.length; i++) {
                        if (i > 0) {
                            floatString.append(' ');
                        }
                        // Infinite elements are written as INF or -INF like the scalar Float case;
                        // e.g. {1.5f, negative infinity} gives "1.5 -INF".
                        if (Float.isInfinite(floats[i])) {
                            if (floats[i] < 0) {
                                floatString.append('-');
                            }
                            floatString.append("INF");
                        } else {
                            floatString.append(floats[i]);
                        }
                    }
                }
                print("FloatArray", model.getZIdentifier(), floatString.toString(), indent);
                break;

            case ZModelTypes.zLongArray:
                long[] longs = ((ZLongArrayGet) model).getLongArray();
                StringBuffer longString = new StringBuffer();
                if (longs != null) {
                    for (int i = 0; i < longs.length; i++) {
                        if (i > 0) {
                            longString.append(' ');
                        }
                        longString.append(longs[i]);
                    }
                }
                print("LongArray", model.getZIdentifier(), longString.toString(), indent);
                break;

            case ZModelTypes.zDoubleArray:
                double[] doubles = ((ZDoubleArrayGet) model).getDoubleArray();
                StringBuffer doubleString = new StringBuffer();
                if (doubles != null) {
                    for (int i = 0; i < doubles.length; i++) {
                        if (i > 0) {
                            doubleString.append(' ');
                        }
                        // Same INF and -INF rewriting as the float array; e.g. {2.0, positive
                        // infinity} gives "2.0 INF".
                        if (Double.isInfinite(doubles[i])) {
                            if (doubles[i] < 0) {
                                doubleString.append('-');
                            }
                            doubleString.append("INF");
                        } else {
                            doubleString.append(doubles[i]);
                        }
                    }
                }
                print("DoubleArray", model.getZIdentifier(), doubleString.toString(), indent);
                break;

            case ZModelTypes.zStringArray:
                String[] strings = ((ZStringArrayGet) model).getStringArray();
                // Each string becomes its own unnamed String child, which keeps element boundaries
                // even when strings contain spaces. An empty string child prints as <String/>, and
                // a null or empty array prints as the single tag <StringArray/>.
                printStartTag("StringArray", model.getZIdentifier(), indent, strings != null && strings.length > 0);
                for (int i = 0; strings != null && i < strings.length; i++) {
                    print("String", null, StringHelper.escapeForMarkup(strings[i]), indent + INDENT_INCREMENT);
                }
                printEndTag("StringArray", indent, strings != null && strings.length > 0);
                break;

            case ZModelTypes.zHomogeneousTable:
                println("<!-- zHomogeneousTable not yet supported -->", indent);
                break;

            case ZModelTypes.zDate:

                // The time is rendered in the default time zone of the JVM and no zone designator
                // is written. Milliseconds are added only when nonzero, e.g. 12:00:00.250 gives
                // "...T12:00:00.250" and exactly 12:00:00 gives "...T12:00:00".
                Date date=new Date(((ZDate)model).getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                SimpleDateFormat converter;
                if(calendar.get(Calendar.MILLISECOND) > 0){
                    converter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");  
                    
                }else{
                    converter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");  
                }
                StringBuffer buff=new StringBuffer();
                // format appends the date text to buff and returns that same buffer.
                buff=converter.format(date, buff, new FieldPosition(0));  
                print("Date", model.getZIdentifier(), buff.toString(), indent);
                break;

            case ZModelTypes.zPath:
                // The path string is read through a cast to StructuredNameImpl and escaped before
                // it is inserted.
                print("Path", model.getZIdentifier(), StringHelper.escapeForMarkup(((StructuredNameImpl)model).getStringValue()), indent);
                break;

            default:
                // Unrecognised type codes produce an XML comment instead of an exception, so the
                // rest of the document is still written.
                println("<!-- unknown -->", indent);
        }
    }



    /**
     * prints a string with indention to the outstream.
     */
    private void print(String s, int indent) {
        // Writes no line break, so the caller finishes the line, as printEndTag does after
        // printStartTag; indentation spaces appear only in formatted mode.
        if (_formatted) {
            for (int i = 0; i < indent; i++) {
                _outStream.print(' ');
            }
        }
        _outStream.print(s);
    }



    /**
     * prints a string with indention to the outstream.
     */
    private void println(String s, int indent) {
        // In unformatted mode neither indentation nor a line break is written, so the whole
        // document comes out as one continuous line.
        if (_formatted) {
            for (int i = 0; i < indent; i++) {
                _outStream.print(' ');
            }
            _outStream.println(s);
        } else {
            _outStream.print(s);
        }
    }



}
