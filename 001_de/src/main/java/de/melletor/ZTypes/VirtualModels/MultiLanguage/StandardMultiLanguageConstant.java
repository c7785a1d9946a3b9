/*
 * Exposes a ZMultiLanguageConstant as a read-only string model. The string value is the ZID of the
 * constant's ID attribute, and isConstant always reports true. Every attempt to set a new value
 * fails with a ZLockingException. On disconnection, the invoker receives this wrapper, not the
 * wrapped constant.
 */
package de.melletor.ZTypes.VirtualModels.MultiLanguage;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZVirtualModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.ZType;

public class StandardMultiLanguageConstant extends ZType implements ZVirtualModel, ZStringGet
{
	private static final long serialVersionUID = 7791775540757883540L;
	private ZMultiLanguageConstant source;

	public StandardMultiLanguageConstant(ZMultiLanguageConstant source)
	{
		// A null source fails here, before the field is assigned.
		super(source.getZIdentifier());
		this.source= source;
	}


	@Override
	public boolean isConstant()
	{
		return true;
	}


	@Override
	public String getStringValue()
	{
		// The value is read from the source on each call, so it follows whatever ID the source
		// currently holds.
		return getSource().getAttrID().getZID();
	}


	@Override
	public void setNewValue(ZMethodInvoker invoker, String newValue) throws ZLockingException,
			ValueNotAllowedException
	{
		// Rejects every write, whatever the invoker or the new value.
		throw new ZLockingException("Changing constant is not allowed");
	}


	@Override
	public void disconnectRequest(ZMethodInvoker invoker)
	{
		invoker.disconnectModel(this);
	}


	@Override
	public byte getModelType()
	{
		return ZModelTypes.zString;
	}


	private ZMultiLanguageConstant getSource()
	{
		return source;
	}
}
