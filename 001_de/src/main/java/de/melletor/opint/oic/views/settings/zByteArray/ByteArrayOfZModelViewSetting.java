/*
 * Passes a template's fully qualified class name to the parent setting constructor.
 */
package de.melletor.opint.oic.views.settings.zByteArray;

import de.melletor.opint.persistent.views.ViewSetting;

public class ByteArrayOfZModelViewSetting extends ViewSetting {

	public ByteArrayOfZModelViewSetting() {
		super("de.melletor.opint.oic.views.templates.zByteArray.ByteArrayOfZModelViewTemplate");
		
	}
}
