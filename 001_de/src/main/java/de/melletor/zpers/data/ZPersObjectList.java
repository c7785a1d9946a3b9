package de.melletor.zpers.data;

import de.melletor.zpers.client.ZPersObjectInterface;

import java.util.List;

/**
 * The Interface ZPersObjectList is a persistable list of persistable objects.
 * 
 * @param <E> the element type
 */
public interface ZPersObjectList<E extends ZPersObjectInterface> extends ZPersObjectInterface,List<E>
	{
	}
