/*
 * An event subtype for changed view settings that only passes its ZModel source to the
 * model-changed base constructor.
 */
package de.melletor.opint.models.event;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;

public class ViewSettingChangedEvent extends ModelChangedEventImpl
{
	public ViewSettingChangedEvent(ZModel source)
	{
		super(source);
	}

}
