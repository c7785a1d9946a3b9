/*
 * Base model for one conversion in the conversion tab. It exposes the conversion's name as an
 * editable string and gives subclasses the user and the tab. On a name change it reverts the edit
 * when the model is not editable, rejects a name another conversion already uses, or renames the
 * conversion and tells the tab. Subclasses signal changed attributes through updateAttrMethods.
 * The name listener is active only between modelInitialize and modelCleanup.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.mapping.data.Conversion;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.zutil.model.ZLoggableComposite;

public abstract class ConversionModel<T extends Conversion> extends ZLoggableComposite implements ModelLifecycleAware, ModelChangedListener {
  private static final long serialVersionUID = 1L;
  
  private final T _conversion;
  private final PacUser _user;
  private final ConversionTab _conversionTab;
  private final ZString _name;
  private boolean _editable;
  
  public ConversionModel(T conversion, PacUser user, ConversionTab conversionTab, boolean editable) {
    // Passes the name as it is at construction to the superclass as a constant string.
    super(ZConstantString.getConstant(conversion.getName()));
    _conversion = conversion;
    _user = user;
    _conversionTab = conversionTab;
    _editable = editable;
    
    _name = new ZString(conversion.getName());
  }

  protected final T getConversion() {
    return _conversion;
  }
  
  protected final PacUser getUser() {
    return _user;
  }

  public final ZModel getName() {
    return _name;
  }
  
  @Override
  public void modelInitialize() {
    _name.addModelChangedListener(this);
  }

  @Override
  public void modelCleanup() {
    _name.removeModelChangedListener(this);
  }

  @Override
  public void modelChanged(ModelChangedEvent e) {
    if (e.getSource() == _name) {
      // Detached so the reverting setStringValue calls below do not re-enter this method. The
      // finally block reattaches the listener even if a step throws.
      _name.removeModelChangedListener(this);
      try {
        if (!_editable) {
          _name.setStringValue(_conversion.getName());
        } else {
          String name = _name.getStringValue();
          Conversion existingConversion = _conversionTab.getConversion(name);
          // Ids are compared so that this conversion's own current name is not reported as a
          // conflict.
          if (existingConversion != null && !existingConversion.getId().equals(_conversion.getId())) {
            _conversionTab.getUser().showErrorMessage(MappingConfigurationModel.localizedAlreadyExists(name), false, true);
            _name.setStringValue(_conversion.getName());
          } else if (!name.equals(_conversion.getName())) {
            _conversion.setName(name);
            getConversionTab().currentConversionRenamed();
          }
        }
      } finally {
        _name.addModelChangedListener(this);
      }
    }
  }

  /**
   * Takes attribute names without their getter prefix, for example SelectedConversionItem for
   * getSelectedConversionItem. All of them are fired in one attribute-changed event from this
   * composite.
   */
  protected final void updateAttrMethods(String... methodNamesWithoutGetAttr) {
    fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, methodNamesWithoutGetAttr));
  }
  
  protected ConversionTab getConversionTab() {
    return _conversionTab;
  }
  
  public static String localizedAttributeID() {
    return PacI18n.localize("ConversionModel.Attribute.ID");
  }

  public static String localizedAttributeName() {
    return PacI18n.localize("ConversionModel.Attribute.Name");
  }

  public static String localizedDeleteConversionRequest(String conversionName) {
    return PacI18n.localize("ConversionModel.DeleteConversionRequest", conversionName);
  }

  public static String localizedConversionStillUsedInMappingSet(String conversionName, String mappingSetName) {
    return PacI18n.localize("ConversionModel.ConversionStillUsedInMappingSet", conversionName, mappingSetName);
  }

  public static String localizedTabTitle() {
    return PacI18n.localize("ConversionModel.Tab.Title");
  }
  
}
