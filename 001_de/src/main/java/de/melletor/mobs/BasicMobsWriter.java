/*
 * Routes every public write overload into one abstract write that takes a Writer, the object and a
 * map from class to descriptor. OutputStreams are wrapped in an OutputStreamWriter using the
 * default charset. getDescriptorMap is called with no descriptors, one descriptor or an array.
 */
package de.melletor.mobs;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Abstract writer class to keep down number of methods which must be overridden.
 */
public abstract class BasicMobsWriter extends BasicObjectMapper implements MobsWriter
{
   protected BasicMobsWriter(AttributeConverter attributeConverter)
   {
      super(attributeConverter);
   }


   public final void write(OutputStream out, Object object) throws MobsException
   {
      // The cast to ClassDescriptor[] selects the array overload of getDescriptorMap. A bare null
      // would be ambiguous with the single-descriptor overload used below.
      write(new OutputStreamWriter(out), object, getDescriptorMap((ClassDescriptor[])null));
   }


   public final void write(OutputStream out, Object object, ClassDescriptor descriptor) throws MobsException
   {
      write(new OutputStreamWriter(out), object, getDescriptorMap(descriptor));
   }


   public final void write(OutputStream out, Object object, ClassDescriptor[] descriptors) throws MobsException
   {
      write(new OutputStreamWriter(out), object, getDescriptorMap(descriptors));
   }


   public final void write(Writer writer, Object object) throws MobsException
   {
      write(writer, object, getDescriptorMap((ClassDescriptor[])null));
   }


   public final void write(Writer writer, Object object, ClassDescriptor descriptor) throws MobsException
   {
      write(writer, object, getDescriptorMap(descriptor));
   }


   public final void write(Writer writer, Object object, ClassDescriptor[] descriptors) throws MobsException
   {
      write(writer, object, getDescriptorMap(descriptors));
   }


   /**
    * Subclasses do the output here, since every public overload is final and ends in this call.
    */
   protected abstract void write(Writer writer, Object object, Map<Class<?>, ClassDescriptor> descriptorMap) throws MobsException;
}
