package de.melletor.zutil.container;

import de.melletor.ZModels.ZModel;

/**
 * Dynamic write- and readable property storage. The property data can be
 * accessed in a type safe manner and hierarchically. {@link ZModel#isEqual(Object)}
 * and {@link ZModel#copyFrom(Object)} assists the container to work correctly.
 * <br>
 * The implementing object should override the {@link ZModel#isEqual(Object)}
 * and {@link ZModel#copyFrom(Object)} to support correct content copy.<br>
 * <br>
 *
 */
public interface PropertyContainer extends ReadablePropertyContainer,
	WriteablePropertyContainer, ZTypePropertyContainer, ZModel
{
	// 'number' marker sign
	public static final String INDEX = "#";
	// node name separator character
	public final static char SEPARATOR = '.';
}
