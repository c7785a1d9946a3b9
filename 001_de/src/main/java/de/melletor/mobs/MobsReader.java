/*
 * Reads objects from a byte stream or a character reader, guided by one or several
 * ClassDescriptors; failures are reported as MobsException.
 */
package de.melletor.mobs;

import java.io.InputStream;
import java.io.Reader;

public interface MobsReader {

	public Object read(InputStream inputStream, ClassDescriptor classDescriptor) throws MobsException;

	public Object read(InputStream inputStream, ClassDescriptor[] classDescriptors) throws MobsException;

	public Object read(Reader reader, ClassDescriptor classDescriptor) throws MobsException;

	public Object read(Reader reader, ClassDescriptor[] classDescriptors) throws MobsException;

}
