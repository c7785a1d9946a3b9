/*
 * Writes an object to a byte stream or a character writer, either with no descriptor, with one
 * ClassDescriptor or with an array of them; failures are reported as MobsException.
 */
package de.melletor.mobs;

import java.io.OutputStream;
import java.io.Writer;

public interface MobsWriter {

	public void write(OutputStream outputStream, Object object) throws MobsException;

	public void write(OutputStream outputStream, Object object, ClassDescriptor classDescriptor) throws MobsException;

	public void write(OutputStream outputStream, Object object, ClassDescriptor[] classDescriptors) throws MobsException;

	public void write(Writer writer, Object object) throws MobsException;

	public void write(Writer writer, Object object, ClassDescriptor classDescriptor) throws MobsException;

	public void write(Writer writer, Object object, ClassDescriptor[] classDescriptors) throws MobsException;

}
