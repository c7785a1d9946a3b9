/*
 * Abstract base for mappers that keeps an AttributeConverter and offers static helpers to index
 * ClassDescriptors. getDescriptorMap turns an array of descriptors into a map keyed by object
 * class. The values of that map then feed getDescriptorsByAttributeCount and getDescriptorsByName,
 * which re-key the same descriptors by attribute count and by descriptor name.
 */
package de.melletor.mobs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BasicObjectMapper {

    private AttributeConverter _attributeConverter;

    /**
     * A null converter is replaced by a new default AttributeConverter, so getAttributeConverter
     * never returns null.
     */
    protected BasicObjectMapper(AttributeConverter attributeConverter) {
        _attributeConverter = attributeConverter;
        if (_attributeConverter == null)
            _attributeConverter = new AttributeConverter();
    }

    public AttributeConverter getAttributeConverter() {
        return _attributeConverter;
    }

      protected static Map<Class<?>,ClassDescriptor> getDescriptorMap(ClassDescriptor descriptor) {
        return getDescriptorMap(new ClassDescriptor[] { descriptor }); 
      }

      /**
       * A null array yields an empty map and null entries are skipped; when two descriptors share
       * an object type, the later one in the array replaces the earlier.
       */
      protected static Map<Class<?>,ClassDescriptor> getDescriptorMap(ClassDescriptor[] descriptors) {
        Map<Class<?>,ClassDescriptor> descriptorMap = new HashMap<Class<?>,ClassDescriptor>(); // key is the class of object
        if (descriptors != null) {
          for (int i = 0; i < descriptors.length; i++) {
            ClassDescriptor descriptor = descriptors[i];
            if (descriptor != null) {
              descriptorMap.put(descriptor.getObjectType(), descriptor);
            }
          }
        }
        return descriptorMap;
      }
      
      /**
       * Each value is either a single ClassDescriptor or, once attribute counts collide, a List of
       * them, so readers must test with instanceof. Example: descriptors with 2, 2 and 3
       * attributes give key 2 a two-element list and key 3 a single descriptor. Every value of the
       * input map must be a ClassDescriptor, or the cast fails.
       */
      protected static Map<Integer, Object> getDescriptorsByAttributeCount(Map<?,?> descriptors) {
        Map<Integer,Object> descriptorsByAttributeCount = new HashMap<Integer,Object>(); // key is the number of attributes
            Iterator<?> iterator = descriptors.values().iterator();
            while (iterator.hasNext()) {
                ClassDescriptor classDescriptor = (ClassDescriptor)iterator.next();
                Integer attributeCount = new Integer(classDescriptor.getAttributeDescriptors().length);
                Object content = (descriptorsByAttributeCount.get(attributeCount));
                if (content != null) {
                    // On the first collision the stored descriptor is moved into a new list ahead
                    // of the newcomer; later collisions append to that list.
                    if (content instanceof ClassDescriptor) {
                        List<Object> contentList = new ArrayList<Object>();
                        contentList.add(content);
                        contentList.add(classDescriptor);
                        descriptorsByAttributeCount.put(attributeCount, contentList);
                    }
                    else {
                        List<Object> contentList = (List<Object>) content;
                        contentList.add(classDescriptor);
                    }
                }
                else {
                    descriptorsByAttributeCount.put(attributeCount, classDescriptor);
                }
            }
            return descriptorsByAttributeCount;
      }

      /**
       * Descriptors sharing a name overwrite each other, and which one survives depends on the
       * input map's iteration order.
       */
      protected static Map<String,ClassDescriptor> getDescriptorsByName(Map<?,ClassDescriptor> descriptors) {
        Map<String,ClassDescriptor> descriptorsByName = new HashMap<String,ClassDescriptor>(); // key is the name of class
        Iterator<?> iterator = descriptors.values().iterator();
        while (iterator.hasNext()) {
            ClassDescriptor classDescriptor = (ClassDescriptor)iterator.next();
            descriptorsByName.put(classDescriptor.getName(), classDescriptor);
        }
        return descriptorsByName;
      }

}
