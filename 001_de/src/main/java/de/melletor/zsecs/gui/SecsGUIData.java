package de.melletor.zsecs.gui;

import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.sml.SecsLibraryParser;
import de.melletor.zsecs.sml.SmlParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This Class contains the DataHandling of the SecsTestGUI
 * 
 */
public class SecsGUIData {

    /**
     * Keyed by message name, so one name holds at most one message; adding under an existing name
     * replaces the earlier message.
     */
    private HashMap<String,NamedSecsMessage> _secsMessages = new HashMap<String,NamedSecsMessage>();
    private File _currentLibraryFile;
    
    /**
     * returns a {@link NamedSecsMessage} for the given name
     * 
     * @param name
     * @return {@link NamedSecsMessage}
     * @throws Exception If there is no message with the given name
     */
    public final NamedSecsMessage getSecsMessage(String name) throws Exception {
        // An unknown name throws instead of returning null, so a caller never receives a null
        // message from here.
        if (_secsMessages.containsKey(name)) {
            return _secsMessages.get(name);
        } else { 
            throw new Exception("Key not found: "+ name); 
        }
    }
    
    /**
     * Replaces all {@link NamedSecsMessage}s in the library with new messages.
     * @param parsedMessages New messages.
     */
    public final void setMessageLibrary(NamedSecsMessage[] parsedMessages) {
        // Clearing first makes this a full replacement: names not in parsedMessages disappear.
        // With duplicate names in the array, the later element wins.
        _secsMessages.clear();
        
        // Lookup the messages    
        for (int i=0; i < parsedMessages.length; i++) {
            _secsMessages.put(parsedMessages[i].getName(), parsedMessages[i]);
        }
    }
    
    /**
     * Add one {@link NamedSecsMessage} to the library.
     * @param nsmsg
     */
    final void addSecsMessage(NamedSecsMessage nsmsg) {
        _secsMessages.put(nsmsg.getName(), nsmsg);
    }
    
    /**
     * Return all {@link NamedSecsMessage}s in the library, sorted by their name.
     * @return Vector of NamedSecsMessages
     */
    public Vector<NamedSecsMessage> getAllSecsMessages() {
        Vector<NamedSecsMessage> allSecsMessages = new Vector<NamedSecsMessage>();
        
        // Collect all messages
        Set<String> keySet = _secsMessages.keySet();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String elem = iter.next();
            allSecsMessages.add( _secsMessages.get(elem) );
        }
        
        // Now sort by Name, since the keys are unordered...
        sortMessagesByName(allSecsMessages);
        return allSecsMessages;
    }
    
    /**
     * Sort the Secs messages by name.
     * @param messages unsorted messages
     */
    private static void sortMessagesByName(Vector<NamedSecsMessage> messages) {
    	// Sorting uses String.compareTo, so the order is case-sensitive; for example "S1F1" sorts
    	// before "s1f1", and "Z" before "a".
    	Collections.sort(messages, new Comparator<NamedSecsMessage>(){
    		@Override
    		public int compare(NamedSecsMessage mess1, NamedSecsMessage mess2) { 
    			return mess1.getName().compareTo(mess2.getName());
    		}
    	});
    }
    
    /**
     * Parses the given SML input string and adds a {@link SecsMessage}
     * to the library with a {@link NamedSecsMessage}. 
     * 
     * @param messageName name of the message.
     * @param sml SML input string.
     * 
     * @throws IOException
     * @throws SmlParseException
     */
    public void saveSingleMessage(String messageName, String sml) throws IOException, SmlParseException {
        // The SML is parsed before anything is stored, so a parse error leaves the library
        // unchanged.
        BufferedReader reader = new BufferedReader(new StringReader(sml));
        SecsMessage message = new SecsLibraryParser().parseSecsMessage(reader);
        addSecsMessage(new NamedSecsMessage(messageName,message));   
    }
    
    /**
     * Save the according messages to a file
     * @param fileToSave File where you want to save the messages
     * @param secsMessages all messages which have to be saved
     * @throws IOException
     */
    public void writeToFile(File fileToSave, Vector<NamedSecsMessage> secsMessages) throws IOException {
        // FileWriter replaces an existing file and uses the platform default charset. Each entry
        // is written as a "MESSAGE<name>" line, then its SML, then a newline.
        BufferedWriter writer = new BufferedWriter(new FileWriter(fileToSave));
        try {

        Iterator<NamedSecsMessage> iterator = secsMessages.iterator();
        while(iterator.hasNext()) {
            NamedSecsMessage message = iterator.next();
            String messageName  = message.getName();
            String nomenclature = "MESSAGE<"+ messageName +">\n";
            String sml = message.getMessage().getSML();            
            writer.write(nomenclature,0,nomenclature.length());
            writer.write(sml,0,sml.length());
            writer.write("\n");    
        }
        } finally {
            writer.close();
        }
    }
    
    /**
     * Gives the names of all the messages in a string array back.
     * @param allSecsMessages Vector which contains NamedSecsMessages.
     * @return string array containing the names.
     */
    public static String[] getMessageNames(Vector<NamedSecsMessage> allSecsMessages) {
        // Names keep the order of the given vector, so a vector from getAllSecsMessages yields
        // sorted names.
        String[] messNames = new String[allSecsMessages.size()];
        int messNamesCnt   = 0;
        
        // Iterate over all elements to get the names.
        Iterator<NamedSecsMessage> iterator = allSecsMessages.iterator();
        while(iterator.hasNext()) {
            NamedSecsMessage message = iterator.next();
            messNames[messNamesCnt++] = message.getName();
        }
        return messNames;
    }

    /**
     * Removes a specific message from the dataHashMap.
     * 
     * @param secsMessage the message to remove.
     */
    public void removeMessage(NamedSecsMessage secsMessage) {
        // Removal is by name only, so this drops whichever message is currently stored under that
        // name, even if it is another instance.
        String name = secsMessage.getName();
        _secsMessages.remove(name);
    }
    
    /**
     * setter for current library file.
     * 
     * @param libFile
     */
    void setCurrentLibraryFile(File libFile) {
        _currentLibraryFile = libFile;
    }

    /**
     * Getter for current library.
     * @return the current library file.
     */
    File getCurrentLibraryFile() {
        return _currentLibraryFile;
    }
    
    /**
     * Removes all {@link NamedSecsMessage}s from the library .
     */
    public void clearMessages() {
   
        _secsMessages.clear();
    }

}
