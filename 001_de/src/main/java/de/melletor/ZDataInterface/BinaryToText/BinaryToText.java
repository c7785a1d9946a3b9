/*
 * Converts a ZModel tree into indented, human-readable text and writes it to a PrintWriter, either
 * one supplied by the caller or one opened on a file. printModel dispatches on the model's type
 * code and recurses into lists, keyed lists and tables, adding two spaces of indentation per
 * nesting level. Every output line goes through println, which prepends the spaces; the two print
 * overloads add the type keyword and the quoted, escaped identifier. The writer is held in one
 * field, so callers print first and then call flush or close; getString does this against an
 * in-memory StringWriter.
 */
package de.melletor.ZDataInterface.BinaryToText;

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
import de.melletor.ZModels.ZHomogeneousTableModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTableModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;
import de.melletor.util.fileHelper.FileHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

/**
 * BinaryToText wandelt ZModels in Text
 *
 * Use de.melletor.ZDataInterface.ZDataConverter instead.
 */
@Deprecated
public class BinaryToText {

    /**
     * The caller's writer is used as is, and close() on this object closes it as well.
     */
    public BinaryToText(final PrintWriter outStream) {
        this.outStream = outStream;
    }

    /**
     * FileHelper.getFile resolves the name and a FileOutputStream is opened on it; an IOException
     * while opening propagates. PrintWriter on a stream does not auto-flush and uses the platform
     * default charset, so nothing is guaranteed on disk until flush or close.
     */
    public BinaryToText(final String fileName) throws IOException {
        outStream = new PrintWriter(new FileOutputStream(FileHelper.getFile(fileName)));
    }

    public void close() {
        // PrintWriter.close flushes and then closes the underlying stream or writer, so output
        // written earlier is not lost.
        outStream.close();
    }

    public void flush() {
        outStream.flush();
    }

    /**
     * Prints the model into a StringWriter and returns the collected text, with each line ending
     * in the platform line separator. For example, an integer model with identifier "x" and value
     * 5 yields INT "x" 5.
     */
    public static String getString(final ZModel model) {
        final StringWriter stringWriter = new StringWriter();
        final BinaryToText btt = new BinaryToText(new PrintWriter(stringWriter));
        btt.printModel(model);
        btt.flush();
        return stringWriter.toString();
    }

    /**
     * druckt ein ZModel in textlicher Form in den Ausgabestrom
     */
    public void printModel(final ZModel model) {
        // Top-level models start at column 0; nested elements are indented by the recursive
        // overload.
        printModel(model, 0);
    }

    /**
     * druckt ein Array von Modellen in den Ausgabestrom
     */
    public void printModelArray(final ZModel[] models) {
        // Each element gets a "[i]:" label line at column 0 and is printed at indent 0 as well, so
        // it is not indented under its label. A null element prints "null"; a null array throws a
        // NullPointerException on models.length.
        for (int i = 0; i < models.length; i++) {
            println("[" + i + "]:", 0);
            printModel(models[i], 0);
        }
    }

    /**
     * druckt ein ZModel in textlicher Form in den Ausgabestrom
     */
    private void printModel(final ZModel model, final int indent) {

        // A null model still takes one line, so null list elements and table cells keep their
        // position in the output.
        if (model == null) {
            println("null", indent);
            return;
        }

        // Identifier models are tested before the type switch, so they always print as IDENT with
        // their escaped ZID, whatever getModelType returns.
        if (model instanceof ZIdentifierModel) {
            println("IDENT \"" + escape(((ZIdentifierModel)model).getZID()) + "\"", indent);
        } else {

            // Scalar cases use the three-argument print and produce one line "KEYWORD "id" value".
            // Container cases use the two-argument print followed by bracketed child lines.
            switch (model.getModelType()) {
            case ZModelTypes.zBoolean:
                print("BOOL", model.getZIdentifier(), String.valueOf(((ZBooleanGet)model).getBooleanValue()), indent);
                break;

            case ZModelTypes.zByte:
                print("BYTE", model.getZIdentifier(), String.valueOf(((ZByteGet)model).getByteValue()), indent);
                break;

            case ZModelTypes.zChar:
                print("CHAR", model.getZIdentifier(), "'" + escape(String.valueOf(((ZCharGet)model).getCharValue()))
                        + "'", indent);
                break;

            case ZModelTypes.zShort:
                print("SHORT", model.getZIdentifier(), String.valueOf(((ZShortGet)model).getShortValue()), indent);
                break;

            case ZModelTypes.zInteger:
                print("INT", model.getZIdentifier(), String.valueOf(((ZIntegerGet)model).getIntValue()), indent);
                break;

            case ZModelTypes.zFloat:
                print("FLOAT", model.getZIdentifier(), String.valueOf(((ZFloatGet)model).getFloatValue()), indent);
                break;

            case ZModelTypes.zLong:
                print("LONG", model.getZIdentifier(), String.valueOf(((ZLongGet)model).getLongValue()), indent);
                break;

            case ZModelTypes.zDouble:
                print("DOUBLE", model.getZIdentifier(), String.valueOf(((ZDoubleGet)model).getDoubleValue()), indent);
                break;

            case ZModelTypes.zByteArray:
                // Array cases reuse the scalar keyword; only the following "[" line marks them as
                // arrays. A byte array {1, 2} with identifier "b" at indent 0 prints BYTE "b",
                // then [, then "  1" and "  2", then ].
                print("BYTE", model.getZIdentifier(), indent);
                final byte[] bytes = ((ZByteArrayGet)model).getByteArray();
                println("[", indent);
                for (int i = 0; i < bytes.length; i++) {
                    println(String.valueOf(bytes[i]), indent + 2);
                }
                println("]", indent);
                break;

            case ZModelTypes.zString:
                print("STRING", model.getZIdentifier(), "\"" + escape(((ZStringGet)model).getStringValue()) + "\"",
                        indent);
                break;

            case ZModelTypes.zList:
                // Children print at indent + 2 through the recursive call, so each level of nested
                // lists adds two more spaces.
                print("LIST", model.getZIdentifier(), indent);
                println("{", indent);

                final ZListModel list = (ZListModel)model;
                for (int i = 0, n = list.getElementCount(); i < n; i++) {
                    printModel(list.getElementAt(i), indent + 2);
                }

                println("}", indent);
                break;

            case ZModelTypes.zKeyedList:
                print("KEYEDLIST", model.getZIdentifier(), indent);
                println("{", indent);
                final ZKeyedListModel klist = (ZKeyedListModel)model;
                // Elements appear in the order of the elements() enumeration. No separate key is
                // written; each child shows only its own identifier.
                for (final Enumeration<ZModel> elements = klist.elements(); elements.hasMoreElements();) {
                    printModel(elements.nextElement(), indent + 2);
                }
                println("}", indent);
                break;

            case ZModelTypes.zTree:
                // Tree models produce this fixed message line and none of their content.
                println("zTree not yet supported", indent);
                break;

            case ZModelTypes.zTable:
                print("TABLE", model.getZIdentifier(), indent);
                println("{", indent);
                final ZTableModel table = (ZTableModel)model;

                // Builds a single header line: each column header as a quoted, escaped ZID
                // followed by a space, or a bare null. Two columns "a" and null give "a" null with
                // a trailing space.
                String headers = "";
                for (int i = 0; i < table.getColumnCount(); i++) {
                    // The cast throws a ClassCastException if a header is a model of another kind.
                    final ZIdentifierModel id = (ZIdentifierModel)table.getHeaderAt(i);
                    if (id != null) {
                        headers = headers + "\"" + escape(id.getZID()) + "\" ";
                    } else {
                        headers = headers + "null ";
                    }
                }
                println(headers, indent + 2);

                // Each row is its own brace block at indent + 2, with one recursively printed cell
                // per column at indent + 4.
                for (int row = 0; row < table.getRowCount(); row++) {
                    println("{", indent + 2);
                    for (int col = 0; col < table.getColumnCount(); col++) {
                        printModel(table.getElementAt(row, col), indent + 4);
                    }
                    println("}", indent + 2);
                }

                println("}", indent);
                break;

            case ZModelTypes.zBooleanArray:
                print("BOOL", model.getZIdentifier(), indent);
                final boolean[] booleans = ((ZBooleanArrayGet)model).getBooleanArray();
                println("[", indent);
                for (int i = 0; i < booleans.length; i++) {
                    println(String.valueOf(booleans[i]), indent + 2);
                }
                println("]", indent);
                break;

            case ZModelTypes.zCharArray:
                print("CHAR", model.getZIdentifier(), indent);
                final char[] chars = ((ZCharArrayGet)model).getCharArray();
                println("[", indent);
                for (int i = 0; i < chars.length; i++) {
                    println("'" + escape(String.valueOf(chars[i])) + "'", indent + 2);
                }
                println("]", indent);
                break;

            case ZModelTypes.zShortArray:
                print("SHORT", model.getZIdentifier(), indent);
                final short[] shorts = ((ZShortArrayGet)model).getShortArray();
                println("[", indent);
                for (int i = 0; i < shorts.length; i++) {
                    println(String.valueOf(shorts[i]), indent + 2);
                }
                println("]", indent);
                break;

            case ZModelTypes.zIntegerArray:
                print("INT", model.getZIdentifier(), indent);
                final int[] ints = ((ZIntegerArrayGet)model).getIntArray();
                println("[", indent);
                for (int i = 0; i < ints.length; i++) {
                    println(String.valueOf(ints[i]), indent + 2);
                }
                println("]", indent);
                break;

            case ZModelTypes.zFloatArray:
                print("FLOAT", model.getZIdentifier(), indent);
                final float[] floats = ((ZFloatArrayGet)model).getFloatArray();
                println("[", indent);
                for (int i = 0; i < floats.length; i++) {
                    println(String.valueOf(floats[i]), indent + 2);
                }
                println("]", indent);
                break;

            case ZModelTypes.zLongArray:
                print("LONG", model.getZIdentifier(), indent);
                final long[] longs = ((ZLongArrayGet)model).getLongArray();
                println("[", indent);
                for (int i = 0; i < longs.length; i++) {
                    println(String.valueOf(longs[i]), indent + 2);
                }
                println("]", indent);
                break;

            case ZModelTypes.zDoubleArray:
                print("DOUBLE", model.getZIdentifier(), indent);
                final double[] doubles = ((ZDoubleArrayGet)model).getDoubleArray();
                println("[", indent);
                for (int i = 0; i < doubles.length; i++) {
                    println(String.valueOf(doubles[i]), indent + 2);
                }
                println("]", indent);
                break;

            case ZModelTypes.zStringArray:
                print("STRING", model.getZIdentifier(), indent);
                final String[] strings = ((ZStringArrayGet)model).getStringArray();
                println("[", indent);
                for (int i = 0; i < strings.length; i++) {
                    println("\"" + escape(strings[i]) + "\"", indent + 2);
                }
                println("]", indent);
                break;

            case ZModelTypes.zHomogeneousTable:
                print("HOMOGENEOUSTABLE", model.getZIdentifier(), indent);
                println("{", indent);
                final ZHomogeneousTableModel htable = (ZHomogeneousTableModel)model;

                // Kopfzeile ausgeben
                String hheaders = "";
                // Headers are always quoted. A null header string passes through escape unchanged,
                // and string concatenation then renders it as "null" inside the quotes.
                for (int i = 0; i < htable.getColumnCount(); i++) {
                    hheaders = hheaders + "\"" + escape(htable.getHeader(i)) + "\" ";
                }
                println(hheaders, indent + 2);

                // Zeilen ausgeben
                for (int row = 0; row < htable.getRowCount(); row++) {
                    // Each row becomes a single line of space-separated cells, formatted by the
                    // column's type from getDataType. A column of an unlisted type yields ??????
                    // for each of its cells.
                    String rowcontent = "";
                    for (int col = 0; col < htable.getColumnCount(); col++) {
                        switch (htable.getDataType(col)) {
                        case ZModelTypes.zNull:
                            rowcontent = rowcontent + "null ";
                            break;

                        case ZModelTypes.zBoolean:
                            rowcontent = rowcontent + String.valueOf(htable.getBooleanValue(row, col)) + " ";
                            break;

                        case ZModelTypes.zByte:
                            rowcontent = rowcontent + String.valueOf(htable.getByteValue(row, col)) + " ";
                            break;

                        case ZModelTypes.zChar:
                            rowcontent = rowcontent + "'" + escape(String.valueOf(htable.getCharValue(row, col)))
                                    + "' ";
                            break;

                        case ZModelTypes.zShort:
                            rowcontent = rowcontent + String.valueOf(htable.getShortValue(row, col)) + " ";
                            break;

                        case ZModelTypes.zInteger:
                            rowcontent = rowcontent + String.valueOf(htable.getIntegerValue(row, col)) + " ";
                            break;

                        case ZModelTypes.zFloat:
                            rowcontent = rowcontent + String.valueOf(htable.getFloatValue(row, col)) + " ";
                            break;

                        case ZModelTypes.zLong:
                            rowcontent = rowcontent + String.valueOf(htable.getLongValue(row, col)) + " ";
                            break;

                        case ZModelTypes.zDouble:
                            rowcontent = rowcontent + String.valueOf(htable.getDoubleValue(row, col)) + " ";
                            break;

                        case ZModelTypes.zString:
                            // String.valueOf turns a null cell into the text null, so escape
                            // always receives a non-null string and the cell prints as "null" in
                            // quotes.
                            rowcontent = rowcontent + "\"" + escape(String.valueOf(htable.getStringValue(row, col)))
                                    + "\" ";
                            break;

                        default:
                            rowcontent = rowcontent + "?????? ";
                            break;
                        }
                    }
                    println(rowcontent, indent + 2);
                }
                println("}", indent);
                break;

            case ZModelTypes.zDate:
                // A new formatter is created on each call. It uses the JVM's default time zone and
                // locale, with getTime taken as epoch milliseconds for java.util.Date.
                final SimpleDateFormat converter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
                StringBuffer buff = new StringBuffer();
                // liefert StringBuffer mit "Datum.Monat.Jahr Zeit" im Format dd.MM.yyyy
                buff = converter.format(new Date(((ZDate)model).getTime()), buff, new FieldPosition(0));
                print("DATE", model.getZIdentifier(), "\"" + buff.toString() + "\"", indent);
                break;

            case ZModelTypes.zPath:
                // Path models are cast to StructuredNameImpl, and their string form is quoted and
                // escaped like a string value.
                print("PATH", model.getZIdentifier(), "\"" + escape(((StructuredNameImpl)model).getStringValue())
                        + "\"", indent);
                break;

            // A zNull model prints only the word null, with no keyword and no identifier, the same
            // as a Java null reference.
            case ZModelTypes.zNull:
                println("null", indent);
                break;

            default:
                // Unrecognized type codes print one marker line instead of throwing, so the rest
                // of the tree is still written.
                println("unknown", indent);
                break;
            }
        }
    }

    /**
     * Puts a backslash before each double quote and each backslash. Those two cases fall through
     * into default, which appends the character itself, so a"b\ becomes a\"b\\. A null source is
     * returned as null, and callers that concatenate it get the text null.
     */
    private static String escape(final String source) {
        if (source == null) {
            return source;
        }
        final StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < source.length(); i++) {
            final char ch = source.charAt(i);
            switch (ch) {
            case '\"':
            case '\\':
                strBuf.append("\\");
            default:
                strBuf.append(ch);
            }
        }
        return strBuf.toString();
    }

    /**
     * Textausgabe mit Einrueckung
     */
    private void println(final String s, final int indent) {
        // Indentation is plain spaces, one per indent unit; callers step by two per nesting level.
        final StringBuffer empty = new StringBuffer();
        for (int i = 0; i < indent; i++) {
            empty.append(' ');
        }
        outStream.println(empty.append(s).toString());
    }

    /**
     * Textausgabe mit Einrueckung und Typ sowie Identifier und Wert
     */
    private void print(final String type, final ZIdentifierModel id, final String value, final int indent) {
        // A model without an identifier still gets an empty quoted slot, e.g. INT "" 5, so every
        // typed line has the same three-part shape.
        if (id == null) {
            println(type + " \"\" " + value, indent);
        } else {
            println(type + " \"" + escape(id.getZID()) + "\" " + value, indent);
        }
    }

    /**
     * Textausgabe mit Einrueckung und Typ sowie Identifier
     */
    private void print(final String type, final ZIdentifierModel id, final int indent) {
        // Same layout without a value, used as the header line of containers and arrays.
        if (id == null) {
            println(type + " \"\"", indent);
        } else {
            println(type + " \"" + escape(id.getZID()) + "\"", indent);
        }
    }

    /**
     * This single writer is the target of every output method. It is assigned by the constructors,
     * and flush and close act on it.
     */
    private PrintWriter outStream = null;
}
