package de.melletor.util.testhelper;

import de.melletor.util.PropertyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

/**
 * JUnit Testclasses may be subclassed from this class in order to have support
 * to handle properties, in particular with the (typical) demand that the 
 * tests are independent of each other with respect to the value of
 * the properties defined in the de.melletor.util package.
 */

public class PropertyTestHelper {

    /**
     * Remembered original values per key. A null value means the key was absent, and restoring
     * then removes it.
     */
    private final HashMap<String, String> _originalProperties = new HashMap<String, String>();

    private final HashMap<String, String> _originalSystemProperties = new HashMap<String, String>();




    /**
     * stores all current de.melletor.util prepertyhelper properties
     */
    public void memberAllProperties2Restore() {
        // Overwrites any value remembered earlier for the same key with the current one. Keys and
        // values must be Strings, or the casts fail.
        final Properties properties = PropertyHelper.getProperties();
        final Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
        for (final Entry<Object, Object> entry : entrySet) {
            final String key = (String) entry.getKey();
            _originalProperties.put(key, (String) entry.getValue());
        }
    }

    /**
     * restores system properties and properties of the de.melletor.util packages
     */
    public void restoreAllProperties() {
        // The live PropertyHelper properties are cleared first, so keys that were never remembered
        // are dropped. System properties are not cleared; only their remembered keys are reset.
        final Properties properties = PropertyHelper.getProperties();
        properties.clear();
        // entries without an original value (null) are skipped
        restoreOriginalPropertiesOnTarget(_originalProperties, properties);
        restoreOriginalSystemProperties();
    }

    /**
     * Sets a property to a new value. The value can be restored 
     * with the method @see #restoreOriginalProperties()
     * 
     * @param key the property key
     * @param value the new value
     */
    public void setProperty(final String key, final String value) {
        final String origValue = PropertyHelper.getProperty(key, null);
        // Only the value before the first call for a key is kept, so several calls still restore
        // the value from before the first one.
        if (!_originalProperties.containsKey(key)) {
            _originalProperties.put(key, origValue);
        }
        // A null value throws, because Properties does not accept null values.
        PropertyHelper.getProperties().setProperty(key, value);
    }

    public void setSystemProperty(final String key, final String value) {
        final String origValue = System.getProperty(key, null);
        // Same rule as setProperty: only the value before the first change of a key is remembered.
        if (!_originalSystemProperties.containsKey(key)) {
            _originalSystemProperties.put(key, origValue);
        }
        System.setProperty(key, value);
    }

    public void restoreOriginalProperties() {
        restoreOriginalPropertiesOnTarget(_originalProperties, PropertyHelper.getProperties());
    }

    private void restoreOriginalPropertiesOnTarget(final HashMap<String, String> originalProperties,
                                                   final Properties targetProperties) {
        final Set<Entry<String, String>> entrySet = originalProperties.entrySet();
        for (final Iterator<Entry<String, String>> iterator = entrySet.iterator(); iterator.hasNext();) {
            final Entry<String, String> entry = iterator.next();
            final String value = (String) entry.getValue();
            final String key = entry.getKey();
            if (value == null) {
                targetProperties.remove(key);
            } else {
                targetProperties.put(key, value);
            }
        }
    }

    public void restoreOriginalSystemProperties() {
        restoreOriginalPropertiesOnTarget(_originalSystemProperties, System.getProperties());
    }

    public void memberAllSystemProperties2Restore() {
        final Properties properties = System.getProperties();
        final Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
        for (final Iterator<Entry<Object, Object>> iterator = entrySet.iterator(); iterator.hasNext();) {
            final Entry<Object, Object> entry = iterator.next();
            final String key = (String) entry.getKey();
            _originalSystemProperties.put(key, (String) entry.getValue());
        }
    }

    /**
     * Returns the system properties to the values at the time when memberAllSystemProperties2Restore() was 
     * called. In addition any properties added after memberAllSystemProperties2Restore()
     * was called are now removed - in contrast to restoreOriginalSystemProperties().
     */
    public void restoreOriginalSystemPropertiesAndRemoveNotExistingProperties() {
        // With nothing remembered, every system property would count as new and be removed. Keys
        // stored by setSystemProperty also fill this map, so only those would survive.
        if (_originalSystemProperties.isEmpty()) {
            throw new IllegalStateException(
                    "No original system properties available. "
                            + "Store system properties before trying to restore them!");
        }
        restoreOriginalSystemProperties();
        // Now also remove properties which were not defined before
        final Properties properties = System.getProperties();
        // Keys are gathered first and removed after the loop, because removing through the live
        // entry set while iterating it throws ConcurrentModificationException.
        final ArrayList<String> toBeRemovedKeys = new ArrayList<String>();
        for (final Entry<Object, Object> entry : properties.entrySet()) {
            if (!_originalSystemProperties.containsKey(entry.getKey())) {
                // Is a new property
                toBeRemovedKeys.add((String) entry.getKey());
            }
        }
        for (final String toBeRemoved : toBeRemovedKeys) {
            properties.remove(toBeRemoved);
        }
    }
}
