/*
 * Tree node for one trigger provider, labelled and iconed from the provider's id and icon. When
 * asked for its child models in the "NODE" context, it builds a new keyed list with one category
 * node per trigger category of the provider and wraps it in a list adapter. Every other context
 * goes to the base class.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.util.VMListListAdapter;

import java.util.List;

public class ProviderModel extends TreeNodeModel
{
   private static final long serialVersionUID = 1L;
   private final TriggerProvider _provider;
   private final DeoManager _deoManager;

   
   public ProviderModel(DeoManager deoManager, TriggerProvider provider)
   {
      super(provider.getId(), provider.getIcon());
      _deoManager = deoManager;
      _provider = provider;
   }
   @SuppressWarnings("unchecked")
   public ZModel getVirtualModel(ZModelContext context)
   {
      // The children are rebuilt on every call, so each request reflects the provider's current
      // category list.
      if(context.getContext().equals("NODE"))
      {
         ZKeyedList<TriggerCategoryNodeModel> categories =
               (ZKeyedList<TriggerCategoryNodeModel>) new ZKeyedList(ZConstantString.getConstant(getId()));
         List<TriggerCategory> triggerCategories = _provider.getTriggerCategories();
         for (TriggerCategory triggerCategory : triggerCategories)
         {
            categories.put(new TriggerCategoryNodeModel(_deoManager, _provider, triggerCategory));
         }
         return new VMListListAdapter<TriggerCategoryNodeModel>(this, categories, false);
      }
      return super.getVirtualModel(context);
   }
}
