/*
 * Wraps one number-to-string conversion item as a table row and builds separate editable models
 * for its source and target.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.mapping.data.Numeric2StringConversionItem;
import de.melletor.pac.resources.i18n.PacI18n;

public class Numeric2StringConversionItemModel extends ZComplexType {
	private static final long serialVersionUID = 1L;
	
	private final Numeric2StringConversionItem _conversionItem;
	
	public Numeric2StringConversionItemModel(Numeric2StringConversionItem conversionItem) {
		_conversionItem = conversionItem;
	}
	
	public final Numeric2StringConversionItem getConversionItem() {
		return _conversionItem;
	}
	
	/**
	 * A Double source gives a ZDouble; any other Number is read through longValue into a ZLong, so
	 * 2.5 held as a Float would show as 2. Each call returns a new model, so editing it does not
	 * change the item on its own.
	 */
	public ZNumber createSourceModel() {
		Number source = (Number) getConversionItem().getSource();
		if (source instanceof Double) {
			return new ZDouble(source.doubleValue());
		}
		return new ZLong(source.longValue());
	}
	
	public ZString createTargetModel() {
		return new ZString(getConversionItem().getTarget());
	}

	// Messages
	
	public static String localizedAttributeSource() {
		return PacI18n.localize("Numeric2StringConversionItemModel.Attribute.Source");
	}

	public static String localizedAttributeTarget() {
		return PacI18n.localize("Numeric2StringConversionItemModel.Attribute.Target");
	}
}
