/*
 * Edits one number-to-string conversion item through two editable copies of its source and target,
 * built by the item model, and writes changes back to the item. Edits take effect only between
 * modelInitialize and modelCleanup, because only then does this object listen to both copies. A
 * new source value is checked against the other items of the owning conversion model: a duplicate
 * is rejected and reverted, while a new unique value is stored. Each stored change is reported
 * back to the conversion model.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.mapping.data.Numeric2StringConversionItem;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.zutil.model.ZLoggableComposite;

public class Numeric2StringConversionItemDetailModel extends ZLoggableComposite implements ModelLifecycleAware, ModelChangedListener {
	private static final long serialVersionUID = 1L;
	
	private final Numeric2StringConversionItem _conversionItem;

	private final Numeric2StringConversionModel _conversionModel;
	private final ZNumber _source;
	private final ZString _target;
	
	public Numeric2StringConversionItemDetailModel(Numeric2StringConversionItemModel conversionItemModel,
			Numeric2StringConversionModel conversionModel) {
		_conversionItem = conversionItemModel.getConversionItem();
		_conversionModel = conversionModel;
		_source = conversionItemModel.createSourceModel();
		_target = conversionItemModel.createTargetModel();
	}

	@UiAttribute
	public ZNumberGet getSource() {
		return _source;
	}
	
	@UiAttribute
	public ZString getTarget() {
		return _target;
	}

	public Numeric2StringConversionItem getConversionItem() {
		return _conversionItem;
	}

	@Override
	public void modelInitialize() {
		_source.addModelChangedListener(this);
		_target.addModelChangedListener(this);
	}

	@Override
	public void modelCleanup() {
		_source.removeModelChangedListener(this);
		_target.removeModelChangedListener(this);
	}

	@Override
	public void modelChanged(ModelChangedEvent e) {
		if (e.getSource() == _source) {
			Number sourceValue = _source.getValue();
			Numeric2StringConversionItem existingConverionItem = _conversionModel.getConversionItem(sourceValue);
			// Finding the item being edited is not a conflict; only another item with an equal
			// source counts.
			if (existingConverionItem != null && existingConverionItem != getConversionItem()) {
				// The value is rejected: after the error, the source copy is set back to the
				// item's stored value, as a long or a double to match the copy's model class. If
				// that reset raises another change event, the lookup then finds this same item and
				// the value equals the stored source, so nothing further happens.
				_conversionModel.getUser().showErrorMessage(MappingConfigurationModel.localizedAlreadyExists(sourceValue), false, true);
				// Reset (Modelltyp 7 = Long)
				if (_source.getModelType() == ZModelTypes.zLong) {
					((ZLong) _source).setLongValue(((Number)getConversionItem().getSource()).longValue());
				} else {
					((ZDouble) _source).setDoubleValue(((Number)getConversionItem().getSource()).doubleValue());
				}
			} else if (!sourceValue.equals(getConversionItem().getSource())) {
				// Nur wenn neuer Wert
				getConversionItem().setSource(sourceValue);
				_conversionModel.currentConversionItemChanged();
			}
		} else if (e.getSource() == _target) {
			// Target edits are always written through, without comparing them with the old value.
			getConversionItem().setTarget(_target.getStringValue());
			_conversionModel.currentConversionItemChanged();
		}
	}
}
