/*
 * Wraps a ConstantConversionItem as two string models for table cells. Each model has a listener
 * that writes its current value back into the item, so setting either model updates the item
 * directly. The listeners are attached in the constructor and stay attached for the wrapper's
 * lifetime.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.mapping.data.ConstantConversionItem;
import de.melletor.pac.resources.i18n.PacI18n;

public class ConstantConversionItemModel extends ZComplexType {
  private static final long serialVersionUID = 1L;

  private final ConstantConversionItem _conversionItem;
  
  private final ZString _sourceModel;
  private final ZString _targetModel;
  
  public ConstantConversionItemModel(ConstantConversionItem conversionItem) {
    _conversionItem = conversionItem;
    
    // String.valueOf shows a null source or target as the text null.
    _sourceModel = new ZString(String.valueOf(getConversionItem().getSource()));
    _sourceModel.addModelChangedListener(new SourceModelChangeListener());
    _targetModel = new ZString(String.valueOf(getConversionItem().getTarget()));
    _targetModel.addModelChangedListener(new TargetModelChangeListener());
  }

  public final ConstantConversionItem getConversionItem() {
    return _conversionItem;
  }
  
  /**
   * Localized column headers, used by the item table wrapper.
   */
  public static String localizedAttributeSource() {
    return PacI18n.localize("ConstantConversionItemModel.Attribute.Source");
  }

  public static String localizedAttributeTarget() {
    return PacI18n.localize("ConstantConversionItemModel.Attribute.Target");
  }
  
  public ZString getSourceModel() {
    return _sourceModel;
  }
  
  public ZString getTargetModel() {
    return _targetModel;
  }
  
  private class SourceModelChangeListener implements ModelChangedListener {
    @Override
    public void modelChanged(ModelChangedEvent e) {
      // Each change replaces the item's source with the model's current string value.
      _conversionItem.setSource(_sourceModel.getStringValue());
    }
    
  }
  private class TargetModelChangeListener implements ModelChangedListener {
    @Override
    public void modelChanged(ModelChangedEvent e) {
      // Each change replaces the item's target with the model's current string value.
      _conversionItem.setTarget(_targetModel.getStringValue());
    }
    
  }
}
