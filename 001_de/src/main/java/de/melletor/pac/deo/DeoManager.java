package de.melletor.pac.deo;

import de.melletor.pac.deo.execute.DeoExecutionListener;
import de.melletor.pac.deo.message.DeoMessageBox;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.TriggerDecorator;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.util.exception.DuplicateItemException;

import java.util.List;

/**
 * Also exposes read access to global binding parameters through GlobalBindingParameterProvider.
 */
public interface DeoManager extends GlobalBindingParameterProvider
{
  /**
   * Returns all registered {@link TriggerDecorator} instances which are able to decorate the given
   * trigger class. No exact class matching is required, the result lists ALL TriggerDecorator
   * whichs TriggerProvider class can be assigned by <code>triggerClass</code>. An empty list will
   * be returned if there is no matching TriggerDecorator for the given trigger class.
   * 
   * @param triggerClass
   *          specifies the class of the TriggerProvider which is required by the
   *          TriggerDecorator for decoration. This argument must not be <code>null</code>.
   * @return a list of TriggerDecorator instances which are able to decorate the given
   *         trigger class. An empty list will be returned if there is no matching
   *         TriggerDecorator.
   */
  <T extends TriggerProvider> List<TriggerDecorator<T>> getTriggerDecorator(Class<?> triggerClass);

  /**
   * Returns a list of all available shared {@link DeoResourceHandler}s. The first
   * {@link DeoResourceHandler} will be the one which is marked as default. (see
   * {@link #getDeoResourceHandler()}).
   * 
   * @return a new list of {@link DeoResourceHandler}s
   */
  List<DeoResourceHandler> getSharedDeoResourceHandlers();

  /**
   * Per the list doc above, this is the default handler, which heads getSharedDeoResourceHandlers.
   */
  DeoResourceHandler getDeoResourceHandler();

  DeoEventDispatcher getDeoEventDispatcher();

  void compileScripts() throws Exception;

  DeoExecutionListener getExecutionListener();

  /**
   * Add a new global binding parameter. Global binding parameters will be available for every
   * {@link Deo} but they can't be defined for an triggered through a {@link DeoWiring}.
   * 
   * @param id
   *          id of the binding parameter, must be unique for all global binding parameters.
   * @param type
   *          class type.
   * @param value
   *          parameter value.
   * @throws DuplicateItemException
   *           will be thrown if a global binding parameter with the same id is already added
   */
  BindingParameter addGlobalBindingParameter(String id, Class<?> type, Object value) throws DuplicateItemException;

  /**
   * Remove global binding parameter from the {@link #getGlobalBindingParameters()} collection.
   * 
   * @param id
   *          id of parameter to remove
   * @return true if parameter got removed
   */
  boolean removeGlobalBindingParameter(String id);

  /**
   * Returns a list of the {@link DeoWiring}s which uses the given global binding parameter as
   * output.
   * 
   * @param id
   *          id of global binding parameter
   * @return list with DeoWirings, maybe empty
   */
  List<DeoWiring> getDeoWiringsWithGlobalBindingParameter(String id);

  /**
   * Replaces the given global binding parameter.
   * 
   * @param id
   *          id for which global parameter will be replaced
   * @param type
   *          class type.
   * @param value
   *          parameter value.
   * @return the old {@link BindingParameter} which was replaced prior.
   */
  BindingParameter replaceGlobalBindingParameter(String id, Class<?> type, Object value);

  /**
   * Reloads all internal deo meta data. Further, all internal listeners will be reloaded, too.
   * 
   * @param reset
   *          a true value will remove all registered internal listeners prior rebuilding.
   * @throws Exception
   *           an exception during reload will be thrown
   */
  void reload(boolean reset) throws Exception;

  /**
   * Registers the given {@link TriggerDecorator}.
   * 
   * @param triggerDecorator
   *          to be registered
   */
  <T extends TriggerProvider> void addTriggerDecorator(TriggerDecorator<T> triggerDecorator);

  /**
   * Gives access to the DEO message box.
   */
  DeoMessageBox getDeoMessageBox();
}
