/*
 * Describes a DEO trigger whose id, category, provider name and input bindings are supplied at
 * runtime, and registers itself with a DeoEventDispatcher. An instance is created empty, and its
 * getters return null until createDynamicDEOTrigger fills the fields and hands this object to the
 * dispatcher.
 */
package de.melletor.services.dcpservice;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;
import de.melletor.util.exception.DuplicateItemException;

import java.util.List;

/**
 * Trigger descriptor that registers itself at a DEO event dispatcher at runtime.
 */
public class DynamicDeoTriggerGenerator implements DeoTriggerDescriptor {

    private DeoEventDispatcher _deoDispatcher;
    private String _name;
    private String _triggerID;
    private String _triggerCategory;
    private List<BindingParameter> _bindingParameters;

    public DynamicDeoTriggerGenerator() {
    }
    
    public DeoEventDispatcher get_deoDispatcher() {
        return _deoDispatcher;
    }

    public java.lang.String get_name() {
        return _name;
    }

  public java.lang.String get_triggerId() {
    return _triggerID;
    }

  @Override
  public String getId() {
    return _triggerID;
  }

  @Override
  public String getCategory() {
    return _triggerCategory;
  }

  @Override
  public String getProvider() {
    return _name;
  }

  @Override
  public String getProviderIcon() {
    // Returns a fixed icon name regardless of configuration.
    return "testProviderIcon";
  }

  @Override
  public List<BindingParameter> getInput() {
    return _bindingParameters;
  }

  @Override
  public BindingParameter getResult() {
    // No result binding is described; the trigger only declares inputs.
    return null;
  }


  /**
   * All fields are assigned before registerTriggerObject, so the dispatcher sees a complete
   * descriptor. A DuplicateItemException or DeoConfigException is printed and not rethrown; the
   * method returns normally and the fields stay set either way.
   */
  public void createDynamicDEOTrigger(DeoEventDispatcher deoEventDispatcher, String name, String triggerId, String triggerCategory, List<BindingParameter> bindingParameters) {
      try {
          this._name = name;
          this._triggerID = triggerId;
          this._triggerCategory = triggerCategory;
          this._deoDispatcher = deoEventDispatcher;
          this._bindingParameters = bindingParameters;
          this._deoDispatcher.registerTriggerObject(this);
        } catch (DuplicateItemException ex) {
            ex.printStackTrace();
        } catch (DeoConfigException ex) {
            ex.printStackTrace();
        }
    }
}
