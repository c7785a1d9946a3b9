/*
 * Parses a pipe result string into a message and reports the reply code it expects.
 */
package de.melletor.services.secs.pipe;

import de.melletor.services.secs.msg.ZSecsMsg;

public interface PipeResultHandler {

    ZSecsMsg parseResult(String resultString);

    int getExpectedReplyCode();

}
