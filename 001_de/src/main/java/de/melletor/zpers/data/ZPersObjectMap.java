package de.melletor.zpers.data;

import de.melletor.zpers.client.ZPersObjectInterface;

import java.util.Map;

/**
 * The Interface ZPersObjectMap is a persistable map of persistable objects.
 * Use {@link ZPersObjectTreeMap} as implementation.
 * The key type is always <code>String</code>.
 * 
 * @param <E> the element type
 */
public interface ZPersObjectMap<E extends ZPersObjectInterface> extends ZPersObjectInterface,Map<String,E>
	{
	}
