package de.melletor.zsecs.message;

import de.melletor.zsecs.SecsMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * example: an S2F42 message returns the logger named
 * "&lt;package of this class&gt;.S2F42"
 */
public class StreamFunctionLogger
{

    /**
     * One logger per stream and function, so logging can be enabled or filtered per message type.
     */
    public static Log getLog(final SecsMessage secsMessage)
    {
        return LogFactory.getLog(StreamFunctionLogger.class.getPackage()
                .getName()
                + ".S"
                + secsMessage.getStream()
                + "F"
                + secsMessage.getFunction());
    }

}
