package de.melletor.zpers.data;

import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The Class ZPersObjectTreeMap.
 * 
 * @param <E>
 *          the element type
 */
public class ZPersObjectTreeMap<E extends ZPersObjectInterface> extends AbstractZPersObjectMap<E>
	{
	private static final long serialVersionUID = 4667400554603205967L;

	/** Instantiates a new ZPersObjectTreeMap. */
	public ZPersObjectTreeMap()
		{
		// A TreeMap backs every instance, so keys are kept in sorted String order.
		super(new TreeMap<String, ZPersEntry>());
		}

	/**
	 * Instantiates a new ZPersObjectTreeMap filled with data from an original map.
	 * 
	 * @param m
	 *          the original map
	 */
	public ZPersObjectTreeMap(Map<String,? extends E> m)
		{
		super(new TreeMap<String, ZPersEntry>(),m);
		}

	/**
	 * Private, so building a map from a stream only goes through getNewInstance.
	 */
	private ZPersObjectTreeMap(DataInput in) throws IOException
		{
		super(new TreeMap<String, ZPersEntry>(),in);
		}

	/**
	 * @param in the input to read the map from
	 * @return the new instance of a ZPersObjectTreeMap
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
		{
		return new ZPersObjectTreeMap<>(in);
		}
	}
