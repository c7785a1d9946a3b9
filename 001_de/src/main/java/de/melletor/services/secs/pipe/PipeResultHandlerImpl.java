/*
 * Base for result parsers, registered as a ZType under a constant name, with helpers that pull
 * typed values from a StringTokenizer.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZType;

import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class PipeResultHandlerImpl extends ZType implements PipeResultHandler {
    private static final long serialVersionUID = 1L;
    private Log _log;

    public PipeResultHandlerImpl(String name) {
        super(ZConstantString.getConstant(name));

    }


    public String getName() {
        return getZIdentifier().getZID();
    }


    /**
     * Returns -1 when no token is left; a non-numeric token throws NumberFormatException.
     */
    protected int nextIntToken(StringTokenizer st){
        if (!st.hasMoreTokens())return -1;
        String intString = st.nextToken();
        return Integer.parseInt(intString);
    }

    /**
     * Strips every double quote, so a token written as "ab" in quotes becomes ab. Returns null
     * when no token is left.
     */
    protected String nextStringToken(StringTokenizer st){
        if (!st.hasMoreTokens())return null;
        String obj = st.nextToken();
        return obj.replaceAll("\"", "");
    }

    /**
     * True only for T in either case, false for any other token, and null when no token is left.
     */
    protected Boolean nextBooleanToken(StringTokenizer st){
        if (!st.hasMoreTokens())return null;
        if (st.nextToken().equalsIgnoreCase("T")) return new Boolean(true);
        return new Boolean(false);
    }

    protected Log getLogger() {
        if (_log == null) {
            _log = LogFactory.getLog(getClass());
        }
        return _log;
    }

}
