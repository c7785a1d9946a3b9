package de.melletor.zutil.container;

/**
 * Combined read- and writable property storage.
 * <br>
 * <br>
 *
 */
public interface ReadWriteablePropertyContainer extends ReadablePropertyContainer,
	WriteablePropertyContainer
{
}
