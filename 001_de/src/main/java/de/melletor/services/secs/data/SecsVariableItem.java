/*
 * Wraps a ZChangeable data object with a SECS variable ID and an int type code, taking its ZObject
 * identifier from the data. The TYPE_ constants are the codes, and getTypeAsString turns a code
 * into the SECS item type name also held by the HostCommand constants. Type, variable ID and data
 * can each be replaced after construction; setData does not touch the identifier that was passed
 * to ZObject.
 */
package de.melletor.services.secs.data;

import de.melletor.ZTypes.ZChangeable;
import de.melletor.services.base.ZObject;

/**
 * Variable data object for Secs data group with type information. 
 */
public class SecsVariableItem extends ZObject
{
	private static final long	serialVersionUID	= 1L;

	public static final int	TYPE_DEFAULT = 0;
	/**
	 * Each nonzero code has a name in getTypeAsString, for example TYPE_U4 (44) gives "U4".
	 */
	public static final int	TYPE_BINARY = 8;
	public static final int	TYPE_BOOLEAN = 9;
	public static final int	TYPE_ASCII = 16;
	public static final int	TYPE_I8 = 24;
	public static final int	TYPE_I1 = 25;
	public static final int	TYPE_I2 = 26;
	public static final int	TYPE_I4 = 28;
	public static final int	TYPE_F8 = 32;
	public static final int	TYPE_F4 = 36;
	public static final int	TYPE_U8 = 40;
	public static final int	TYPE_U1 = 41;
	public static final int	TYPE_U2 = 42;
	public static final int	TYPE_U4 = 44;

	/**
	 * Stays TYPE_DEFAULT when the one-argument constructor is used.
	 */
	private int _type = TYPE_DEFAULT;

	/**
	 * Null after the one-argument constructor; the long constructor stores the number as decimal
	 * text, so vid 1001 becomes "1001".
	 */
	private String _vid;

	private ZChangeable _data;

	/**
	 * Constructor
	 * @param data object data
	 */
	public SecsVariableItem(ZChangeable data)
	{
		// data must not be null, since its identifier is read before anything else happens.
		super(data.getZIdentifier());
		_data = data;
	}

	/**
	 * Constructor
	 * @param data object data
	 * @param type object type 
	 * @param vid object vid
	 */
	public SecsVariableItem(ZChangeable data, int type, long vid)
	{
		super(data.getZIdentifier());
		_type = type;
		_vid = String.valueOf(vid);
		_data = data;
	}

	/**
	 * Constructor
	 * @param data object data
	 * @param type object type 
	 * @param vid object vid
	 */
	public SecsVariableItem(ZChangeable data, int type, String vid)
	{
		super(data.getZIdentifier());
		_type = type;
		_vid = vid;
		_data = data;
	}

	public int getType()
	{
		return _type;
	}

	public void setType(int type)
	{
		_type = type;
	}

	public String getVid()
	{
		return _vid;
	}

	public void setVid(String vid)
	{
		_vid = vid;
	}

	public ZChangeable getData()
	{
		return _data;
	}

	public void setData(ZChangeable data)
	{
		_data = data;
	}

	public String getTypeAsString()
	{
		switch (_type)
		{
			case TYPE_BINARY:
				return "B";
			case TYPE_BOOLEAN:
				return "BOOLEAN";
			case TYPE_ASCII:
				return "A";
			case TYPE_I8:
				return "I8";
			case TYPE_I1:
				return "I1";
			case TYPE_I2:
				return "I2";
			case TYPE_I4:
				return "I4";
			case TYPE_F8:
				return "F8";
			case TYPE_F4:
				return "F4";
			case TYPE_U8:
				return "U8";
			case TYPE_U1:
				return "U1";
			case TYPE_U2:
				return "U2";
			case TYPE_U4:
				return "U4";
			// TYPE_DEFAULT (0) and any code without a case end here and give an empty string.
			default:
				return "";
		}
	}
}
