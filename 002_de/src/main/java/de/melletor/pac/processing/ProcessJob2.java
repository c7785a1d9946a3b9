package de.melletor.pac.processing;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.material.MaterialComponentItf;
import de.melletor.pac.recipe.Recipe2;
import de.melletor.zutil.container.PropertyContainer;

import java.util.Date;

/**
 * <p>ProcessJob represents a unit of work that is dealt with a ProcessMachine
 * implementation.</p>
 * <p>Typically this consists of a recipe which is to be applied to a certain
 * material and which has a unique name. Both, the material and the recipe
 * depend on the context in which this class is used and therefore have
 * type parameters.</p>
 *
 */
public interface ProcessJob2 <M extends MaterialComponentItf,
                              R extends Recipe2>
  extends ZModel
{
  /**
   * Each job has a unique name.
   */
  public String getName();

  public M getMaterial();

  public R getRecipe();

  public PropertyContainer getPropertyContainer();

  /**
   * @return The date the <code>ProcessJob</code> was created. (May deviate
   *  from the date the machine has actually assumed the <code>STATE_CREATED</code>.
   */
  public Date getCreationDate();

  /**
   * State as a model for views; getJobStateString gives it as plain text.
   */
  public ZModel getJobStateModel();

  public boolean isAborted();

  public boolean isActive();

  public boolean isCancelled();

  public boolean isCompleted();

  public boolean isCreated();

  public boolean isExecuting();

  public boolean isPausing();

  public boolean isPrepared();

  public boolean isQueued();

  public boolean isStopped();

  /**
   * Each transition throws InvalidStateTransitionException when the current state does not permit
   * it.
   */
  public void makeAborted() throws InvalidStateTransitionException;

  public void makeExecuting() throws InvalidStateTransitionException;

  public void makeCancelled() throws InvalidStateTransitionException;

  public void makeCompleted() throws InvalidStateTransitionException;

  public void makePausing() throws InvalidStateTransitionException;

  public void makePrepared() throws InvalidStateTransitionException;

  public void makeQueued() throws InvalidStateTransitionException;

  public void makeStopped() throws InvalidStateTransitionException;

  public String getJobStateString();
}
