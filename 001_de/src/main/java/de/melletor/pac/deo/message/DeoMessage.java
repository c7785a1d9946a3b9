/*
 * Holds one immutable message record: a description, free-form details, a severity Type, a
 * Category and the item the message concerns, typed by T. The timestamp is taken when the object
 * is built, not supplied by callers.
 */
package de.melletor.pac.deo.message;

import java.util.Date;

public class DeoMessage<T> 
{
	public enum Type
	{
		Info,
		Warning,
		Error
	}
	
	public enum Category
	{
		Validation, SharedDeoMerge, CommonDeo
	}

	private final T _messageItem;
	private final Date _date;
	private final String _description;
	private final Type _type;
	private final Category _category;
	private final String _details;
	
	public DeoMessage(String description, T messageItem, Type type, Category category, String details)
	{
		_description = description;
		_messageItem = messageItem;
		_type = type;
		_category = category;
		_details = details;
		// The date records construction time; there is no setter, so it cannot change later.
		_date = new Date();
	}	

	public Category getCategory()
	{
		return _category;
	}
	
	public boolean isError()
	{
		// Type must be non-null: a null type makes this and the other is-checks throw
		// NullPointerException.
		return _type.equals(Type.Error);
	}

	public boolean isWarning()
	{
		return _type.equals(Type.Warning);
	}

	public boolean isInfo()
	{
		return _type.equals(Type.Info);
	}

	public T getMessageItem()
	{
		return _messageItem;
	}

	public Date getDate()
	{
		return _date;
	}

	public String getDescription()
	{
		return _description;
	}
		
	public String getDetails()
	{
		return _details;
	}		
}
