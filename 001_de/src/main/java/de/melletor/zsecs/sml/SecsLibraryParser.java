package de.melletor.zsecs.sml;

import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.gui.NamedSecsMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Parser for SML messages.<br>
 *
 *
 */
public class SecsLibraryParser {

    public static final String MESSAGE_START_TAG = "MESSAGE";

    // Last read line of sml. Same valus than at entering a method.
    private String _currentLine = "";

    private Log _log;

    /**
     * Reads sml from file and generates an array of NamedSecsMessage objects.<br>
     *
     * @param file File that conatains the sml messages.
     * @return Array of NamedSecsMessage objects, read from the file.
     * @throws IOException      Will be thown when an IO error occures on reading the file.
     * @throws SmlParseException Will be thrown when sml is not well formed.
     */
    public NamedSecsMessage[] parseFile(File file) throws IOException, SmlParseException {

        ArrayList<NamedSecsMessage> messages = new ArrayList<NamedSecsMessage>();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {

            // Each pass consumes one MESSAGE block. The loop ends once ready() reports no more
            // buffered input.
            while (reader.ready()) {

                NamedSecsMessage msg = parseNamedSecsMessage(reader);
                messages.add(msg);
            }
        }

        // Copies into an array in the order the messages appear in the file.
        NamedSecsMessage[] namedMessages = new NamedSecsMessage[messages.size()];

        for (int i = 0; i < messages.size(); i++) {
            namedMessages[i] = messages.get(i);
        }

        return namedMessages;
    }

    /**
     * Generates one single NamesSecsMessage object. This sml must start with a MESSAGE tag.
     *
     * @param reader BufferedReader with a sml definition of one message.
     * @return SML message parsed from the reader.
     * @throws IOException      Will be thrown while reading from the reader.
     * @throws SmlParseException Will be thrown when an error occured.
     */
    public NamedSecsMessage parseNamedSecsMessage(BufferedReader reader) throws IOException, SmlParseException {

        String msgName = "default";

        // A new line is read only when no pending MESSAGE line is held. Otherwise the line left by
        // readUntilTag on the previous call becomes this message's header.
        if (_currentLine == null || _currentLine.length() == 0) {
            _currentLine = reader.readLine();
        }

        // A null line means the stream ended before any MESSAGE line was found.
        if (_currentLine == null || !_currentLine.startsWith(MESSAGE_START_TAG)) {
            throw new SmlParseException(
                    "Message start tag 'MESSAGE' not found. Parsing started with '" + _currentLine + "'");
        }

        // Throws unless the line has a '<' and ends with '>', e.g. "MESSAGE <Init>".
        msgName = parseMsgName(_currentLine);
        _currentLine = "";

        getLogger().info("Parser: parse message with name '" + msgName + "'");

        SecsMessage smsg = parseSecsMessage(reader);

        NamedSecsMessage nsmsg = new NamedSecsMessage(msgName, smsg);

        return nsmsg;
    }

    /**
     * Reads sml from reader. All sml until the next message start tag will be interpreted as a SecsMessage object.
     *
     * @param reader BufferedReader with a sml definition of one message.
     * @return SML message parsed from the reader.
     * @throws IOException      Will be thrown when an error occured while reading the reader.
     * @throws SmlParseException Will be thorwn when the sml is not well formed.
     */
    public SecsMessage parseSecsMessage(BufferedReader reader) throws IOException, SmlParseException {

        // The body is every line up to the next MESSAGE line, an empty line, or the end of input.
        // The MESSAGE line itself is not included.
        String msgString = readUntilTag(MESSAGE_START_TAG, reader);

        SmlAsciiParser smlParser = new SmlAsciiParser();


        SecsMessage smsg = smlParser.parse(msgString);


        return smsg;
    }

    /**
     * Reads until the next message start tag is found or the reader does not find more lines.
     */
    private String readUntilTag(String tag, BufferedReader reader) throws IOException, SmlParseException {
        // The non-empty seed lets the first iteration run. After that the loop stops once an empty
        // line or a tag line has been read.
        String line = "notempty";

        String msgString = "";

        while (reader.ready() && !line.equals("") && !line.startsWith(tag)) {

            line = reader.readLine();

            if (line == null) {
                return msgString;
            }

            if (!line.startsWith(tag)) {
                // An empty line is still appended as "\n" before the loop ends.
                msgString += line + "\n";
            } else {
                // Keeps the tag line so the next parseNamedSecsMessage call uses it as its header
                // instead of reading a new line.
                _currentLine = line.toString();
            }

        }

        return msgString;
    }

    /**
     * Reads message name out of the reader. Expected format is: "MESSAGE <Message Name>".
     *
     * @param line last read line, should hold the message name.
     * @return Message name which is specified in the sml.
     * @throws SmlParseException if sml is not well formed.
     */
    private static String parseMsgName(String line) throws SmlParseException {
        if (line.indexOf("<") < 0 || !line.endsWith(">")) {
            throw new SmlParseException("Message name in '" + line
                    + "' doesn't match the format  '<' + message name + '>'. ");
        }

        // Takes the text between the first '<' and the last '>'; "MESSAGE <Init>" gives "Init".
        return line.substring(line.indexOf("<") + 1, line.lastIndexOf(">"));
    }


    /**
     * The logger is created on first use and then reused by this instance.
     */
    Log getLogger() {

        if (_log == null) {
            _log = LogFactory.getLog(this.getClass());
        }

        return _log;
    }


}
