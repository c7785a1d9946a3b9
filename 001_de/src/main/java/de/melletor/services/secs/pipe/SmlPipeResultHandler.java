/*
 * Base for handlers whose pipe result is SML text. Trailing commas and asterisks are removed, and
 * the rest is parsed by SmlParser into the reply message.
 */
package de.melletor.services.secs.pipe;

import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.smlparser.SmlParser;
import de.melletor.zsecs.sml.SmlParseException;

/**
 * Base handler for results delivered as SML text
 * 
 */
public abstract class SmlPipeResultHandler extends PipeResultHandlerImpl {
    
    private static final long serialVersionUID = 1L;

    public SmlPipeResultHandler(String name) {
        super(name);
    }
    
    @Override
    public ZSecsMsg parseResult(String pipeString) {
        SmlParser smlParser = new SmlParser();
        try {
            String parseMessage = pipeString;
            // Removes any mix of these, e.g. "abc,*," becomes "abc"; an empty string ends the loop
            // at once.
            while (parseMessage.endsWith(",") || parseMessage.endsWith("*")) {
                parseMessage = parseMessage.substring(0, parseMessage.length() - 1);
            }
            return smlParser.parse(parseMessage);
        } catch (SmlParseException e) {
            getLogger().error("parseResult(): failed to parse result", e);
            // A parse failure is logged and rethrown unchecked, so it reaches the caller of
            // SecsPipeConnection.sendMsg.
            throw new IllegalArgumentException("parseResult(): result is not valid SML", e);
        }
    }
    
    @Override
    public int getExpectedReplyCode() {
        return 99;
    }
}
