/*
 * Serves prerecorded replies to outgoing service calls in their order and checks each request
 * against the recording. processSentEvent builds the request, lets the strategy chosen by
 * setBaseUrl find the recorded entry for the next sequence index, verifies the parameters through
 * the base class and stores the reply that getReply returns. The shared _counter advances once per
 * call inside the strategy, and entries are named by a three-digit index plus the command.
 * Recording text goes through ${key} substitution before XML parsing. setBaseUrl must run before
 * any event; verify() ends a sequence by rethrowing the first failure or reporting collected
 * errors.
 */
package de.melletor.services.base;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.simulation.test.TestEvent;
import de.melletor.zutil.ZProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is able to read test data in two different ways.
 * <ul>
 * <li>Single file: where all calls and their returns are stored within a single file. This file is
 * parsed on first access.</li>
 * <li>Directory: where each call is accompanied by a distinct file, which is read just on demand.</li>
 * </ul>
 * <p/>
 * The expected approach is decided according to the configured base URL: if it ends with ".xml"
 * the single file mode is used, otherwise the directory mode.
 * <p/>
 * In any case, calls are assigned to files for getting their return values via direct evaluation of
 * the call and the ordering of it within the whole call sequence.
 * <p/>
 * For each call, the testSequence is holding a distinct model describing the expected calling Request and
 * the data to be returned.
 */
public class TestSequenceRecorder extends TestRecorderBase {

    /**
     * Hides where a call's recording comes from, so processSentEvent handles directory and
     * single-file recordings the same way.
     */
    interface RequestStrategy {

        /**
         * Returns the recorded request/reply entry for one call, throwing TestRecorderException
         * when none is configured.
         */
        ZProperties getReplyCall(URL replyCallUrl, String command, ZProperties request);

        /**
         * Builds the resource path to open for a call; an implementation may advance the shared
         * call counter here.
         */
        String getUrlPathToLoad(String command);

        /**
         * Names the next recorded call not yet consumed, or null if none remains or the variant
         * cannot tell; verify() reports a non-null result as an unsent call.
         */
        String getNextExpectedCall();

        /**
         * Reads and parses the recording behind the URL after ${key} substitution.
         */
        ZProperties loadPropertyFromStream(URL replyCallUrl);

    }

    public static final long serialVersionUID = 1L;

    private String _baseUrl;

    private RequestStrategy _strategy;

    /**
     * Verification failures from processSentEvent, kept so verify() can rethrow the first one even
     * if the caller caught it; setBaseUrl clears them.
     */
    private final List<TestRecorderException> _errors = new ArrayList<TestRecorderException>();

    /**
     * Number of calls consumed in the current sequence; the strategies advance it through
     * nextCounter, so the first call gets index 001.
     */
    int _counter = 0;

    Log _log = LogFactory.getLog(TestSequenceRecorder.class);

    /*
     * holds replacements as keys, which must be replaced with the value by following schema:<br /> <code>
     * key="hostIP";value="192.168.90.205"
     * xmlContent="\<anyXml\> [...] \<address\>http://${hostIP}/anyPath\</address\> \</anyXml\>"
     * xmlContentReplaced="\<anyXml\> [...] \<address\>http://192.168.90.205/anyPath\</address\>
     * \</anyXml\>" </code>
     */
    private Properties _replacements;

    /**
     * Directory mode: each call opens its own file named after its sequence index and command.
     */
    public class DirectoryStrategy implements RequestStrategy {

        @Override
        public String getUrlPathToLoad(String remoteCall) {
            // Advances the counter while building the path, e.g. the third call 'login' gives
            // baseUrl/003_login.xml.
            return getBaseUrl() + "/" + nextCounter() + "_" + remoteCall + ".xml";
        }

        @Override
        public ZProperties loadPropertyFromStream(URL replyCallUrl) {
            // Reloaded for every call. On failure the error goes to the ErrorManager and null is
            // returned.
            ZProperties rawData = new ZProperties("RawData");
            Reader inputStreamReader = null;
            Reader replacedStreamReader = null;
            try {
                inputStreamReader = new InputStreamReader(replyCallUrl.openStream());
                String replacedStreamAsString = getConvertedStream(inputStreamReader, _replacements);
                replacedStreamReader = new StringReader(replacedStreamAsString);
                rawData.loadXml(replacedStreamReader);
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
                rawData = null;
            } finally {
                closeStream(inputStreamReader);
                closeStream(replacedStreamReader);
            }
            return rawData;
        }

        @Override
        public ZProperties getReplyCall(URL replyCallUrl, String command, ZProperties request) {
            // Reloaded per call; a null result means the file could not be read or parsed, which
            // is added to the error messages and thrown.
            final ZProperties commandReply = loadPropertyFromStream(replyCallUrl);
            if (commandReply == null) {
                String message = "No reply configured in " + _baseUrl + " for " + command + " for request: " + request.toXmlString();
                getErrorMessages().append(message + "\n");
                throw new TestRecorderException(message);
            }
            return commandReply;
        }

        @Override
        public String getNextExpectedCall() {
            // This mode has no lookahead, so verify() never reports unsent calls for a directory.
            return null;
        }

    }

    /**
     * Single-file mode: one recording holds every call as a top-level entry named index_command.
     */
    class SingleFileStrategy implements RequestStrategy {

        /**
         * Parsed recording, loaded once and reused for every later call.
         */
        ZProperties _rawData;

        @Override
        public ZProperties getReplyCall(URL replyCallUrl, String command, ZProperties request) {
            // The counter advances here because getUrlPathToLoad does not touch it; e.g. the
            // second call 'save' looks up entry 002_save.
            final String nextCommand = nextCounter() + "_" + command;

            final ZProperties rawData = loadPropertyFromStream(replyCallUrl);
            final ZListModel commandReply = (ZListModel) rawData.getZModel(nextCommand, false);
            if (commandReply == null) {
                String message = "No reply configured in " + _baseUrl + " for " + nextCommand + " for request: " + request.toXmlString();
                getErrorMessages().append(message + "\n");
                _log.info(message);
                throw new TestRecorderException(message);
            }
            return new ZProperties(commandReply);
        }

        @Override
        public String getUrlPathToLoad(String command) {
            return getBaseUrl();
        }

        @Override
        public String getNextExpectedCall() {
            ZProperties prop = _rawData;
            if (prop == null) {
                // If no call was sent yet nothing is loaded, so the recording is read now to still
                // detect unsent calls.
                prop = loadPropertyFromStream(getReplyPath(getBaseUrl()));
            }
            final String nextCounter = nextCounter();
            // Peeks at the next index without consuming it: nextCounter increments and this
            // decrement restores _counter.
            _counter--;
            Enumeration elements = prop.getListModel().elements();
            while (elements.hasMoreElements()) {
                ZModel nextElement = (ZModel) elements.nextElement();
                final String zid = nextElement.getZIdentifier().getZID();
                // Matches by index prefix only, so after three calls any entry starting with 004
                // is reported, whatever its command.
                if (zid.startsWith(nextCounter)) {
                    return zid;
                }
            }
            return null;
        }

        @Override
        public ZProperties loadPropertyFromStream(URL replyCallUrl) {
            // The URL is read only on the first call and ignored afterwards. _rawData is assigned
            // before reading, so after a failure the empty model stays cached and every lookup
            // finds no entry.
            if (_rawData == null) {
                _rawData = new ZProperties("RawData");
                Reader inputStreamReader = null;
                Reader replacedStreamReader = null;
                try {
                    inputStreamReader = new InputStreamReader(replyCallUrl.openStream());
                    String replacedStreamAsString = getConvertedStream(inputStreamReader, _replacements);
                    _log.debug(replacedStreamAsString);
                    replacedStreamReader = new StringReader(replacedStreamAsString);
                    _rawData.loadXml(replacedStreamReader);
                } catch (Exception e) {
                    ErrorManager.handleError(e, this);
                } finally {
                    closeStream(inputStreamReader);
                    closeStream(replacedStreamReader);
                }
            }
            return _rawData;
        }

    }

    private String nextCounter() {
        // Increments first, then zero-pads to three digits: 7 gives 007, 42 gives 042; from 100 on
        // the number is used as is, so 1000 gives 1000.
        _counter++;
        if (_counter < 10) {
            return "00" + _counter;
        }
        if (_counter < 100) {
            return "0" + _counter;
        }
        return "" + _counter;
    }

    /**
     * Returns the location of the test data.
     * <p/>
     * In directory mode the file for each call is looked up as <code>baseUrl/&lt;index&gt;_eventName.xml</code>, where
     * the index is the three-digit position of the call in the sequence (e.g. '002_eventName.xml' for the second call).
     * In single file mode the base URL references an ".xml" file holding entries named
     * <code>&lt;index&gt;_eventName</code>.
     */
    @Override
    public String getBaseUrl() {
        return _baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        setBaseUrl(baseUrl, null);
    }

    public void setBaseUrl(String baseUrl, Properties replacements) {
        // Starts a new sequence: stores the replacements, resets the counter and recorded
        // failures, and picks single-file mode when the URL ends with .xml, else directory mode.
        _replacements = replacements;
        _counter = 0;
        _baseUrl = baseUrl;
        _errors.clear();
        if (isSingleFileMode()) {
            _strategy = new SingleFileStrategy();
        } else {
            _strategy = new DirectoryStrategy();
        }
    }

    private boolean isSingleFileMode() {
        return getBaseUrl().endsWith(".xml");
    }

    public void verify() {
        // Call after the sequence: a recorded verification failure wins; otherwise an unsent
        // recorded call is added to the messages and all messages are thrown together if any
        // exist.
        if (_errors.size() > 0) {
            throw _errors.get(0);
        }
        if (_strategy != null) {
            String nextExpectedCall = _strategy.getNextExpectedCall();
            if (nextExpectedCall != null) {
                getErrorMessages().append("Recorded call was not sent: " + nextExpectedCall + "\n (baseurl=" + _baseUrl + ")");
            }
            String errors = getErrorMessages().toString();
            if (errors.length() > 0) {
                throw new TestRecorderException(errors);
            }
        }
    }

    private String getConvertedStream(Reader reader, Properties replacements) throws IOException {
        // Substitution runs on the raw text before XML parsing, so tokens may appear anywhere in
        // the recording.
        String originalString = convertStreamToString(reader);
        return makeReplacements(originalString, replacements);
    }

    private String convertStreamToString(Reader is) throws IOException {
        // A null reader yields an empty string; a given reader is closed here even if reading
        // fails.
        if (is != null) {
            StringBuffer sb = new StringBuffer();
            String line;
            try {
                BufferedReader reader = new BufferedReader(is);
                while ((line = reader.readLine()) != null) {
                    // Each line is re-terminated with \n, so line endings become \n and a final
                    // newline is always added.
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    public String makeReplacements(String originalString, Properties replacements) {
        if (replacements == null) {
            return originalString;
        }
        // Matches ${...} tokens without a closing brace inside; e.g. '${hostIP}' yields the key
        // 'hostIP'.
        Pattern botPattern = Pattern.compile("\\$\\{[^\\}]*\\}");
        Matcher botMatcher = botPattern.matcher(originalString);
        // The matcher scans the text as it was before substitution, so a value that itself holds
        // ${...} is not expanded again; a token found twice is replaced at its first match and the
        // second replaceAll changes nothing.
        while (botMatcher.find()) {
            String replaceKey = botMatcher.group(0);
            String propertyKey = replaceKey.substring("${".length(), replaceKey.length() - "}".length());
            String replaceValue = replacements.getProperty(propertyKey);
            if (replaceValue != null) {
                _log.info("Token '" + replaceKey + "' replaced with value '" + replaceValue + "'");
                // Quoting makes the token and value literal, so braces, $ or backslashes in them
                // are not read as regex syntax.
                originalString = originalString.replaceAll(Pattern.quote(replaceKey), Matcher.quoteReplacement(replaceValue));
            } else {
                // Tokens without a property stay in the text unchanged.
                _log.warn("No property found for token '" + replaceKey + "'");
            }
        }
        return originalString;
    }

    /**
     * Closes a reader if present; an IOException goes to the ErrorManager instead of escaping the
     * caller's finally block.
     */
    public void closeStream(Reader stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    @Override
    public void processSentEvent(TestEvent event) {
        ServiceTestEvent serviceTestEvent = null;
        if (event instanceof ServiceTestEvent) {
            serviceTestEvent = (ServiceTestEvent) event;
        }
        final long time = System.currentTimeMillis();

        ZProperties requestProp = new ZProperties(serviceTestEvent.getZModelData());
        // The command is the request's CMD value, or the event name when absent; it selects the
        // recorded entry.
        final String command = requestProp.getString(CMD, event.getName());
        // Cleared first so that a call failing below leaves getReply returning null instead of the
        // previous reply.
        setReply(null);

        // The counter advances once here or in getReplyCall, depending on the strategy.
        URL replyCallUrl = getReplyPath(_strategy.getUrlPathToLoad(command));

        ZProperties replyProp = _strategy.getReplyCall(replyCallUrl, command, requestProp);

        try {
            // The counter passed is this call's already advanced index; failures are recorded
            // before rethrowing so verify() can still surface them.
            verifyRequestParameters(event.getName(), requestProp, replyProp, _counter);
        } catch (TestRecorderException ae) {
            _errors.add(ae);
            throw (ae);
        }

        if (_log.isDebugEnabled()) {
            _log.debug(" >>>>> REQUEST " + _counter + "-" + command + " (" + _baseUrl + ")\n" + requestProp.toXmlString());
        } else {
            _log.info(" >>>>> REQUEST " + _counter + "-" + command + " (" + _baseUrl + ")");
        }

        // Builds the reply from the verified entry, with any ${var_...} values already
        // substituted, and stores it for getReply.
        replyProp = generateNextReply(replyProp, command);

        long diff = System.currentTimeMillis() - time;
        if (_log.isDebugEnabled()) {
            _log.debug(" <<<<< REPLY " + _counter + "-" + command + " (" + _baseUrl + ") took " + diff + "[ms].\n" + replyProp.toXmlString());
        } else {
            _log.info(" <<<<< REPLY " + _counter + "-" + command + " (" + _baseUrl + ") took " + diff + "[ms].");
        }
    }

}
