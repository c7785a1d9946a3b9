/*
 * Tree node for one trigger whose icon, text and tooltip reflect its wirings. It can fire the
 * trigger with an empty parameter map through the manager's event dispatcher. Like the category
 * node, it follows trigger state changes only while model-changed listeners are registered. Unlike
 * the category node, it applies the state once in its constructor rather than when the first
 * listener arrives.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.StateListener;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.util.error.ErrorManager;

import java.util.HashMap;
import java.util.Map;

public class TriggerNodeModel extends TreeNodeModel
{
   private static final long serialVersionUID = 1L;
   private final Trigger _trigger;
   private final TriggerStateListener _triggerStateListener =
         new TriggerStateListener();
   public static final String NODE_OK = "images/eclipse/16x16/feed_green.png";
   public static final String NODE_EMPTY = "images/eclipse/16x16/feed_grey.png";
   public static final String NODE_ALARMED = "images/eclipse/16x16/feed_red.png";
   private final DeoManager _deoManager;


   public TriggerNodeModel(DeoManager deoManager, Trigger trigger)
   {
      super(trigger.getId(), NODE_OK);
      _deoManager = deoManager;
      _trigger = trigger;
      updateState();
   }
   
   public Trigger getTrigger()
   {
      return _trigger;
   }
   
   
   class TriggerStateListener implements StateListener
   {
      public void stateChanged()
      {
         updateState();
      }
   }
   
   private void updateState()
   {
      // Invalid wirings take priority. Otherwise the icon is green with at least one wiring or a
      // set wiring comment, and grey if neither holds. For example, zero wirings and no comment
      // give grey, while zero wirings with a comment give green.
      String icon = NODE_EMPTY;
      if (_trigger.hasInvalidWirings())
      {
         icon = NODE_ALARMED;
      }
      else if (_trigger.getDeoWiringCnt() > 0 || _trigger.isDeoWiringCommentSet())
      {
         icon = NODE_OK;
      }
      
      // The text is the id, two spaces and the wiring count in braces, for example "start  {3}".
      // The tooltip carries the validation message.
      String text = _trigger.getId() + "  {" + _trigger.getDeoWiringCnt() + "}";
      setTextAndTooltipAndIcon(text, _trigger.getValidationInfoMessage(), icon);
   }

   public synchronized void addModelChangedListener(ModelChangedListener l)
   {
      boolean firstTime = !areModelChangedListenersRegistered();
      super.addModelChangedListener(l);
      if (firstTime)
      {
         _trigger.addStateListener(_triggerStateListener);
      }
   }

   public synchronized void removeModelChangedListener(ModelChangedListener l)
   {
      super.removeModelChangedListener(l);
      if (!areModelChangedListenersRegistered())
      {
         _trigger.removeStateListener(_triggerStateListener);
      }
   }

   public void doMthdExecuteTrigger()
   {
      Map<String, Object> runtimeParameters = new HashMap<String, Object>();
      try
      {
         _deoManager.getDeoEventDispatcher().notifyEvent(_trigger.getProvider().getId(),
               _trigger.getCategory().getId(), _trigger.getId(), runtimeParameters);
      }
      catch (DeoExecutionException e)
      {
         ErrorManager.handleError(e, this);
      }
   }
}
