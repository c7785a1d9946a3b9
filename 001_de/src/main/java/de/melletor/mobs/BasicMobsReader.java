/*
 * Routes every public read overload into one abstract read that takes a Reader and a descriptor
 * map. Streams are wrapped in an InputStreamReader using the default charset. A single descriptor
 * is wrapped in a one-element array before getDescriptorMap builds the map.
 */
package de.melletor.mobs;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

/**
 * Abstract reader class to keep down number of methods which must be overridden.
 */
public abstract class BasicMobsReader extends BasicObjectMapper implements MobsReader
{
   protected BasicMobsReader(AttributeConverter attributeConverter)
   {
      super(attributeConverter);
   }


   public final Object read(InputStream in, ClassDescriptor descriptor) throws MobsException
   {
      return read(new InputStreamReader(in), getDescriptorMap(new ClassDescriptor[] { descriptor }));
   }


   public final Object read(InputStream in, ClassDescriptor[] descriptors) throws MobsException
   {
      return read(new InputStreamReader(in), getDescriptorMap(descriptors));
   }


   public final Object read(Reader reader, ClassDescriptor descriptor) throws MobsException
   {
      return read(reader, getDescriptorMap(new ClassDescriptor[] { descriptor }));
   }


   public final Object read(Reader reader, ClassDescriptor[] descriptors) throws MobsException
   {
      return read(reader, getDescriptorMap(descriptors));
   }


   /**
    * Subclasses do the actual parsing here, since every public overload is final and ends in this
    * call.
    */
   protected abstract Object read(Reader reader, Map<?, ClassDescriptor> descriptorMap) throws MobsException;
}
