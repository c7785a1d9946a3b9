package de.melletor.ZDataInterface;

import de.melletor.ZDataInterface.ZTypes.ZTypesConverter;
import de.melletor.ZDataInterface.ZTypes.ZTypesCreator;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZType;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.vfei.VFEIConverter;
import de.melletor.util.conversion.vfei.VFEICreator;
import de.melletor.util.conversion.xml.XMLConverter;
import de.melletor.util.conversion.xml.XMLCreator;
import de.melletor.util.conversion.zdi.ZDIConverter;
import de.melletor.util.conversion.zdi.ZDICreator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;

/**
 * ZDataConverter ist die Klasse, die von externen benoetigte Konvertierfunktionen bereitstellt.
 */
public class ZDataConverter {

    /**
     * Passes -1 as roundDigits, keeps null results as null and converts lists fully to ZDI.
     */
    public static String getValueAsString(final ZModel obj) {
        return getValueAsString(obj, -1, false, true);
    }

    /**
     * Like the one-argument form, but convertNull decides whether null becomes "".
     */
    public static String getValueAsString(final ZModel obj, final boolean convertNull) {
        return getValueAsString(obj, -1, convertNull, true);
    }

    /**
     * convertNull gibt an, ob ein null-Ergebnis zu "" umgewandelt wird.
     * roundDigits gibt die Anzahl Stellen an, auf die bei Float/Double Zahlen gerundet wird.
     * convertListFull gibt an, ob Listen vollstaendig zu ZDI umgewandelt werden (true) oder
     * wie andere Werte behandelt werden (false).
     */
    public static String getValueAsString(final ZModel obj, final int roundDigits, final boolean convertNull,
            final boolean convertListFull) {
        String resultStr = null;

        if (obj != null) {
            // 11 = Liste, 12 = Keyed-Liste: diese werden zu ZDI umgewandelt
            if (convertListFull
                    && (obj.getModelType() == ZModelTypes.zList || obj.getModelType() == ZModelTypes.zKeyedList)) {
                try {
                    resultStr = ZDataConverter.getZDI(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    resultStr = null;
                }

            } else {
                resultStr = ZType.getValueAsString(obj, roundDigits, convertNull);
            }
        }

        // This covers both a null obj and a failed conversion. Without convertNull the method may
        // return null.
        if (convertNull && resultStr == null) {
            resultStr = "";
        }

        return resultStr;
    }

    /**
     *
     * @param model ZDataInterface-Model, das zu ZDI umzuwandeln ist
     * @param formating formatiere die Ausgabe inkl. Einrueckungen, etc.?
     * @return model als ZDI-String
     * @throws DataCreationException wenn Serialisierung nicht moeglich
     */
    public static String getZDI(final ZModel model, final boolean formating) throws DataCreationException {
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        writeZDI(model, formating, printWriter);
        // Read only after writeZDI has flushed the creator, otherwise the string could be
        // incomplete.
        return stringWriter.toString();
    }

    public static void writeZDI(final ZModel model, final boolean formating, final PrintWriter printWriter)
            throws DataCreationException {
        final ZDICreator creator = new ZDICreator(printWriter);
        creator.setFormating(formating);
        final ZTypesConverter converter = new ZTypesConverter(creator, model);
        converter.convert();
        // Flush after convert so all output of the creator reaches printWriter before the caller
        // reads it. The writer stays open and belongs to the caller.
        creator.flush();
    }

    /**
     * wandelt das uebergebene ZDI-File/Stream in ein ZDataInterface-Model
     * @param reader ZDI als Stream
     * @return ZDataInterface-Model
     * @throws DataCreationException wenn File nicht lesbar/nicht zulaessig
     */
    public static ZModel readZTypesFromZDI(final Reader reader) throws DataCreationException {
        final ZTypesCreator creator = new ZTypesCreator();
        final ZDIConverter converter = new ZDIConverter(creator, reader);
        converter.convert();
        // getResult is read only after convert has consumed the whole reader.
        return creator.getResult();
    }

    /**
     * wandelt das uebergebene ZDataInterface-Model in VFEI
     * @param model ein ZModel
     * @param formating formatiere die Ausgabe inkl. Einrueckungen, etc.?
     * @return model als VFEI
     * @throws DataCreationException wenn Serialisierung nicht moeglich
     */
    public static String getVFEI(final ZModel model, final boolean formating) throws DataCreationException {
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        writeVFEI(model, formating, printWriter);
        return stringWriter.toString();
    }

    public static void writeVFEI(final ZModel model, final boolean formating, final PrintWriter printWriter)
            throws DataCreationException {
        final VFEICreator creator = new VFEICreator(printWriter);
        creator.setFormating(formating);
        final ZTypesConverter converter = new ZTypesConverter(creator, model);
        converter.convert();
        // Same flush rule as writeZDI; printWriter stays open.
        creator.flush();
    }

    /**
     * wandelt das uebergebene VFEI-File/Stream in ein ZDataInterface-Model
     *
     * @param reader VFEI als Stream
     * @return ZDataInterface-Model
     * @throws DataCreationException wenn File nicht lesbar/nicht zulaessig
     */
    public static ZModel readZTypesFromVFEI(final Reader reader) throws DataCreationException {
        final ZTypesCreator creator = new ZTypesCreator();
        final VFEIConverter converter = new VFEIConverter(creator, reader);
        converter.convert();

        return creator.getResult();
    }

    /**
     * wandelt uebergebenes ZDataInterface-ZListModel in VFEI Content
     * Diese Methode wandelt das uebergebene zListModel in VFEI Content, nicht in ein VFEI File,
     * d.h. es muss noch <vf><ei>...</ei></vf> um den Content geschrieben werden.
     *
     * @param model ein ZDataInterface-ZListModel
     * @param formating formatiere die Ausgabe inkl. Einrueckungen, etc.?
     * @return model als VFEI-Content
     * @throws DataCreationException wenn Serialisierung nicht moeglich
     */
    public static String getVFEIContent(final ZListModel< ? > model, final boolean formating)
            throws DataCreationException {
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        writeVFEIContent(model, formating, printWriter);
        return stringWriter.toString();
    }

    public static void writeVFEIContent(final ZListModel< ? > model, final boolean formating, final PrintWriter printWriter)
            throws DataCreationException {
        final VFEICreator creator = new VFEICreator(printWriter);
        creator.setFormating(formating);
        final ZTypesConverter converter = new ZTypesConverter(creator, model);
        // convertContent writes only the list content, so the result lacks the <vf><ei> envelope
        // that writeVFEI produces.
        converter.convertContent();
        creator.flush();
    }

    /**
     * wandelt das uebergebene VFEI-Content-File/Stream in ein ZDataInterface-ZListModel.
     * Eine Liste wird als empfangener Content erwartet, d.h. ohne <vf> und <ei>.
     * Wenn createRootListAsMap true ist, dann wird die rootList als ZKeyedListModel erstellt (d.h. gibt es in jedem Unterelement
     * ein Attribut "identifier", so wird auf den Inhalt anhand dieses Attributwertes zugegriffen werden koennen)
     * Wenn die als ZListModel zu erstellende rootList einen Identifier besitzen soll, wird der Parameter rootListIdentifier
     * mit diesem String gefuellt (d.h. nicht null).
     *
     * @param reader VFEI-Content als Stream
     * @param rootListIdentifier als String oder null
     * @param createRootListAsMap erzeuge die rootList als ZKeyedListModel
     * @return ZDataInterface-ZListModel
     * @throws DataCreationException wenn File nicht lesbar/nicht zulaessig
     */
    public static ZListModel< ? > readZTypesFromVFEIContent(final Reader reader,
            final String rootListIdentifier, final boolean createRootListAsMap) throws DataCreationException {
        final ZTypesCreator creator = new ZTypesCreator();
        final VFEIConverter converter = new VFEIConverter(creator, reader);
        // convertAll reads a bare list without <vf> and <ei>. rootListIdentifier may be null.
        converter.convertAll(rootListIdentifier, createRootListAsMap);

        // The cast assumes convertAll left a list as the result. Any other model ends in a
        // ClassCastException.
        return (ZListModel< ? >)creator.getResult();
    }

    /**
     * wandelt uebergebenes ZDataInterface-ZModel in XML
     * 
     * @param model       ein ZModel
     * @param formating   formatiere die Ausgabe inkl. Einrueckungen, etc.?
     * @return model als XML
     * @throws DataCreationException wenn Serialisierung nicht moeglich
     */
    public static String getXML(final ZModel model, final boolean formating) throws DataCreationException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        writeXML(model, formating, outputStream);
        // The bytes are decoded with XMLCreator.ENCODING rather than the platform default.
        return new String(outputStream.toByteArray(), XMLCreator.ENCODING);
    }

    public static void writeXML(final ZModel model, final boolean formating, final OutputStream outputStream)
            throws DataCreationException {
        final XMLCreator creator = new XMLCreator(outputStream);
        creator.setFormating(formating);
        final ZTypesConverter converter = new ZTypesConverter(creator, model);
        converter.convert();
        // Flush so all bytes are in outputStream before returning. The stream is not closed here.
        creator.flush();
    }

    /**
     * wandelt den uebergebenen XML-InputStream in ein ZDataInterface-ZModel
     * @param inputStream XML als Stream
     * @return ZDataInterface-ZModel
     * @throws DataCreationException wenn File nicht lesbar/nicht zulaessig
     */
    public static ZModel readZTypesFromXML(final InputStream inputStream) throws DataCreationException {
        final ZTypesCreator creator = new ZTypesCreator();
        final XMLConverter converter = new XMLConverter(creator, inputStream);
        converter.convert();
        return creator.getResult();
    }
}
