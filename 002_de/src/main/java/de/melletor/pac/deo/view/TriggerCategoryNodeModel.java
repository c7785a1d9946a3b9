/*
 * Tree node for one trigger category; its icon shows whether the category has invalid triggers,
 * and its children are one trigger node per trigger. It subscribes to the category's state changes
 * only while at least one model-changed listener is registered. The first listener refreshes the
 * icon and attaches the state listener, and removing the last listener detaches it. Both methods
 * are synchronized, so adding and removing see a consistent listener state.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.trigger.StateListener;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.util.VMListListAdapter;

import java.util.List;

public class TriggerCategoryNodeModel extends TreeNodeModel
{
   private static final long serialVersionUID = 1L;
   private final TriggerCategory _category;
   public static final String NODE_OK = "de/melletor/ZSpc/node_ready.gif";
   public static final String NODE_ALARMED = "de/melletor/ZSpc/node_alarmed.gif";
   /**
    * A single listener instance is kept so that the same object that was added can later be
    * removed.
    */
   private final CategoryStateListener _categoryStateListener =
         new CategoryStateListener();
   private final DeoManager _deoManager;


   public TriggerCategoryNodeModel(DeoManager deoManager,
         TriggerProvider provider, TriggerCategory category)
   {
      super(category.getId(), NODE_OK);
      _deoManager = deoManager;
      _category = category;
   }
   
   class CategoryStateListener implements StateListener
   {
      public void stateChanged()
      {
         updateState();
      }
   }
   
   public synchronized void addModelChangedListener(ModelChangedListener l)
   {
      boolean firstTime = !areModelChangedListenersRegistered();
      super.addModelChangedListener(l);
      if (firstTime)
      {
         // The icon is refreshed before subscribing, because state changes made while nothing was
         // listening were never seen.
         updateState();
         _category.addStateListener(_categoryStateListener);
      }
   }

   private void updateState()
   {
      if (_category.hasInvalidTriggers())
      {
         setIcon(NODE_ALARMED);
      }
      else
      {
         setIcon(NODE_OK);
      }
   }

   public synchronized void removeModelChangedListener(ModelChangedListener l)
   {
      super.removeModelChangedListener(l);
      if (!areModelChangedListenersRegistered())
      {
         _category.removeStateListener(_categoryStateListener);
      }
   }


   @SuppressWarnings("unchecked")
   public ZModel getVirtualModel(ZModelContext context)
   {
      // Trigger nodes are created anew on each call, and each one takes its icon and count text
      // from its trigger when it is built.
      if (context.getContext().equals("NODE"))
      {
         ZKeyedList<TriggerNodeModel> triggers = (ZKeyedList<TriggerNodeModel>) new ZKeyedList(
               ZConstantString.getConstant(getId()));
         List<Trigger> triggerList = _category.getTriggers();
         for (Trigger trigger : triggerList)
         {
            triggers.put(new TriggerNodeModel(_deoManager, trigger));
         }
         return new VMListListAdapter<TriggerNodeModel>(this, triggers, false);
      }
      return super.getVirtualModel(context);
   }
}
