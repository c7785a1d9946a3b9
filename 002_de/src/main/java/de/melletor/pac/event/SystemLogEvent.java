/*
 * A log entry carried as an Event. The category becomes the subject, the details string is stored
 * as a ZConstantString source, and the priority is one of the level constants. It serializes
 * through ZPers by writing the parent content followed by one reference-mask byte, which the
 * stream constructor reads back. Accessors expose the category, the details, a time stamp
 * formatted in a configured zone and an icon name for display.
 */
package de.melletor.pac.event;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.PacConfig;
import de.melletor.util.PropertyHelper;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class SystemLogEvent extends Event {

    private static final long serialVersionUID = 1L;

    // log priority
    public final static int FATAL = 1;
    /**
     * Each level is a distinct power of two, and lower values are more severe: FATAL is 1 and
     * DEBUG is 16.
     */
    public final static int ERROR = 2;
    public final static int WARNING = 4;
    public final static int INFO = 8;
    public final static int DEBUG = 16;

    /**
     * @param category category of the logged entry (cf. Log Factory - class names)
     * @param message  message to be logged
     * @param details  details of the logged entry
     */
    public SystemLogEvent(String category, int priority, String message, String details) {
        // Details are wrapped as a ZConstantString source so that getDetails can read them back
        // through getZID.
        super(category, message, ZConstantString.getConstant(details), priority, new Integer(100));
    }

    /**
     * ZPers Object Unserializer
     * @param aStream
     * @throws java.io.IOException
     */
    public SystemLogEvent(DataInput aStream) throws IOException {
        super(aStream);

        // reference mask, no references are stored
        aStream.readByte();
    }

    /**
     * ZPers Object Serializer
     * @param aStream
     * @throws java.io.IOException
     */
    public void writeContent(DataOutput aStream)
            throws IOException {
        super.writeContent(aStream);

        int refMask = 0;
        // Always zero, because this event stores no references.
        aStream.writeByte(refMask);
    }

    public static ZPersObjectInterface getNewInstance(DataInput aStream) throws IOException {
        return new SystemLogEvent(aStream);
    }

    public void freeInstance() {
    }

    public String getCategory() {
        return getSubject();
    }

    public String getDetails() {
        return ((ZConstantString) getSource()).getZID();
    }

    public String getTimeStamp() {
        long time = getClock();
        // The zone ID comes from the TIMEZONE.STRING property, defaulting to CET;
        // TimeZone.getTimeZone falls back to GMT for an unknown ID.
        TimeZone aGMTTime = TimeZone.getTimeZone(PropertyHelper.getProperty("TIMEZONE.STRING", "CET"));
        Calendar aGMTCalendar = Calendar.getInstance(aGMTTime);
        aGMTCalendar.setTimeInMillis(time);
        // Milliseconds follow the seconds after a colon, not a dot.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        sdf.setTimeZone(aGMTTime);
        return sdf.format(aGMTCalendar.getTime()).trim();
    }

    public String getIconName() {
        String icon = PacConfig.getSystemLogIconGif(getPriority());
        // A missing icon becomes an empty string so that renderers never receive null.
        return (icon == null) ? "" : icon;
    }

}
