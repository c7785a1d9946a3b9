/*
 * Detects tests that leave PropertyHelper or JVM system properties changed. testStarted copies
 * both property sets into the two snapshots held by the instance, and testFinished compares the
 * live sets against those snapshots. Any difference becomes a RuntimeException that lists each
 * differing key. Each testStarted overwrites the snapshots, so one instance can serve consecutive
 * tests as long as the two calls alternate.
 */
package de.melletor.util.testhelper;

import de.melletor.util.PropertyHelper;

import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Verifies if all properties which are currently set equal the ones at test startup.
 * 
 * The method testStarted() must be called on test setup. The method testFinished() must be called on teardown.
 */
public class PropertiesTestCleanupVerifier {
    
  private final static Log LOG = LogFactory.getLog(PropertiesTestCleanupVerifier.class);
  
  private final Properties _origProperties = new Properties();
  private final Properties _origSystemProperties = new Properties();
  
  public void testStarted(String testDescription) {
    _origProperties.clear();
    // putAll copies the entries, so later changes to the live properties leave the snapshot as it
    // was.
    _origProperties.putAll(PropertyHelper.getProperties());
    _origSystemProperties.clear();
    _origSystemProperties.putAll(System.getProperties());
  }
  
  public void testFinished(String testDescription) {
    compareProperties(testDescription, "Propertyhelper", _origProperties, PropertyHelper.getProperties());
    compareProperties(testDescription, "System", _origSystemProperties, System.getProperties());
  }
  
  private void compareProperties(String testDescription, String context, Properties origProperties, Properties newProperties) {
    final Set<Object> newKeySet = newProperties.keySet();
    final Set<Object> origKeySet = origProperties.keySet();

    int keySetCnt = newKeySet.size();
    Set<Object> refKeySet = newKeySet;

    // The larger key set becomes the reference; with 3 original keys and 5 current keys, the 5
    // current keys are walked.
    if (newKeySet.size() < origKeySet.size()) {
      keySetCnt = origKeySet.size();
      refKeySet = origKeySet;
    }
    final StringBuffer diff = new StringBuffer(5000);

    String[] keys = refKeySet.toArray(new String[keySetCnt]);

    for (int index = 0; index < keySetCnt; index++) {
      String key = (String) keys[index];
      Object newValue = newProperties.get(key);
      Object origValue = origProperties.get(key);

      // The three branches report, in turn, a key that is now absent, a key that is new and a key
      // whose value changed.
      if (newValue == null && origValue != null) {
        diff.append("Different values for key '" + key + "', orig value = '" + origValue + "', new value = '" + newValue + "'\n");
      } else if (newValue != null && origValue == null) {
        diff.append("Different values for key '" + key + "', orig value = '" + origValue + "', new value = '" + newValue + "'\n");
      } else if (!newValue.equals(origValue)) {
        diff.append("Different values for key '" + key + "', orig value = '" + origValue + "', new value = '" + newValue + "'\n");
      }
      
    }
    
    // The differences are logged at fatal level and then thrown, with the test description in the
    // message.
    if (diff.length() > 0) {
      LOG.fatal("XXXX " + diff.toString());
      throw new RuntimeException("FATAL: different "+context+" properties detected. Bad test: " + testDescription + ". \nProperty error details: " + diff.toString() );
    }
  }
}
