package de.melletor.ZTypes.VirtualModels;

/**
 * The context in which a model is shown: its usage (one of the {@link ZModelUsage} strings such as
 * "STANDARD", "ATOM" or "NODE"), whether it is shown modal, the location of the view that shows it
 * and the language its texts are shown in. Passed to {@code ZModel.getVirtualModel(ZModelContext)}.
 */
public class ZModelContext
{
	private String _context;
	private boolean _modal;
	private String _location;
	private String _language;

	public ZModelContext(String context)
	{
		this(context, false);
	}

	public ZModelContext(String context, boolean modal)
	{
		_context = context;
		_modal = modal;
	}

	public String getContext()
	{
		return _context;
	}

	public boolean getModal()
	{
		return _modal;
	}

	public String getLocation()
	{
		return _location;
	}

	public void setLocation(String location)
	{
		_location = location;
	}

	public String getLanguage()
	{
		return _language;
	}

	public void setLanguage(String language)
	{
		_language = language;
	}

	public String toString()
	{
		return _context + (_modal ? " (modal)" : "");
	}
}
