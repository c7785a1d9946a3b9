/*
 * Editing model for the selected constant conversion row. It keeps its own copies of the source
 * and target strings. On change it validates them, pushes them into the row model and notifies the
 * owning ConstantConversionModel. Changes are acted on only while listeners are registered,
 * between modelInitialize and modelCleanup.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.mapping.data.ConstantConversionItem;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.zutil.model.ZLoggableComposite;

public class ConstantConversionItemDetailModel extends ZLoggableComposite implements ModelLifecycleAware, ModelChangedListener {
  private static final long serialVersionUID = 1L;

  private final ConstantConversionItemModel _conversionItem;
  private final ConstantConversionModel _conversionModel;
  
  private final ZString _source;
  private final ZString _target;

  public ConstantConversionItemDetailModel(ConstantConversionItemModel conversionItemModel, ConstantConversionModel conversionModel) {
    _conversionItem = conversionItemModel;
    _conversionModel = conversionModel;
    
    // These are copies taken at construction, so later changes to the row model do not show up
    // here.
    _source = new ZString(conversionItemModel.getSourceModel().getStringValue());
    _target = new ZString(conversionItemModel.getTargetModel().getStringValue());
  }
  
  @UiAttribute
  public ZString getSource() {
    return _source;
  }
  
  @UiAttribute
  public ZString getTarget() {
    return _target;
  }
  
  public ConstantConversionItemModel getConversionItemModel() {
    return _conversionItem;
  }
  
  public ConstantConversionItem getConversionItem() {
    return _conversionItem.getConversionItem();
  }

  @Override
  public void modelInitialize() {
    // Until this runs, edits to the source and target are not propagated anywhere.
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
      String sourceValue = _source.getStringValue();
      // Searches all items of the conversion for an exact string match of the new source.
      ConstantConversionItem existingConverionItem = _conversionModel.getConversionItem(sourceValue);
      // String.valueOf renders a null source as the text null.
      String oldSource = String.valueOf(getConversionItem().getSource());
      // A match on a different item, compared by identity, is a duplicate: the user sees an error
      // and the field is reset to the previous source. A match on this same item is not a
      // conflict.
      if (existingConverionItem != null && existingConverionItem != getConversionItem()) {
        _conversionModel.getUser().showErrorMessage(MappingConfigurationModel.localizedAlreadyExists(sourceValue), false, true);
        _source.setStringValue(oldSource);
      } else if (!sourceValue.equals(oldSource)) {
        // Writes through the row model, whose own listener updates the item's source.
        getConversionItemModel().getSourceModel().setStringValue(sourceValue);
        _conversionModel.currentConversionItemChanged();
      }
    } else if (e.getSource() == _target) {
      // The target has no uniqueness check; every change is written through and reported.
      _conversionItem.getTargetModel().setStringValue(_target.getStringValue());
      _conversionModel.currentConversionItemChanged();
    }
  }
}
