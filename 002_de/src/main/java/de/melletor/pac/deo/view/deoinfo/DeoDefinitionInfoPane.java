/*
 * Shows a deo definition as a two-tab pane, with the triggers its wirings use in one tab and its
 * input and result binding parameters in the other. Each tab holds a TableList built once in the
 * constructor over one ZList, and the tables are not touched again. The update methods change what
 * is shown only by clearing and refilling those two lists. clear empties both lists at once.
 */
package de.melletor.pac.deo.view.deoinfo;

import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.view.BindingParameterModel;
import de.melletor.pac.deo.view.BindingParameterTlw;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.deo.wiring.DeoWiringValidator;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.uiControl.Tab;
import de.melletor.uiControl.TabbedPane;
import de.melletor.uiControl.UiAttribute;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.List;

public class DeoDefinitionInfoPane extends ZLoggableComposite
{
   private static final String          MISSING_DEO_PROVIDER_ICON         = "images/openicon/16x16/status/exclamation.png";
   private static final long            serialVersionUID                  = 1L;

   private static final String          _RB_TAB_TITLE_USED_TRIGGERS       = "DeoDefinitionInfoPane.UsedTriggers";

   private static final String          _RB_TAB_TITLE_PARAMETERS          = "DeoDefinitionInfoPane.Parameters";

   /**
    * Rows for the parameters tab. Only updateDeoParameters and clear write to it.
    */
   private final ZList<BindingParameterModel>          _deoParameters          = new ZList<BindingParameterModel>(ZConstantString.getConstant("DeoParameters"));

   private final TableList<BindingParameterModel>      _deoParameterTable;

   /**
    * Rows for the triggers tab, one per wiring passed to updateWiredTriggers.
    */
   private final ZList<WiredTriggerInfoModel>          _wiredTriggerInfo       = new ZList<WiredTriggerInfoModel>();

   private final TabbedPane             _tabbedPane;

   private final TableList<WiredTriggerInfoModel>      _wiredTriggerInfoTable;

   public DeoDefinitionInfoPane()
   {
      BindingParameterTlw bindingParameterTlw = new BindingParameterTlw();
      // The wrapper object fills three roles of the table at once, and no selection listener is
      // passed.
      _deoParameterTable = new TableList<BindingParameterModel>(_deoParameters, bindingParameterTlw, bindingParameterTlw, bindingParameterTlw, null);
      _deoParameterTable.setClipboardEnabled(true);

      WiredTriggerTableLineWrapper wiredTriggerTableLineWrapper = new WiredTriggerTableLineWrapper();
      _wiredTriggerInfoTable = new TableList<WiredTriggerInfoModel>(_wiredTriggerInfo, wiredTriggerTableLineWrapper, wiredTriggerTableLineWrapper,
                                                                    wiredTriggerTableLineWrapper, null);

      _tabbedPane = new TabbedPane();

      // The tab order is fixed here: triggers first, then parameters.
      _tabbedPane.getTabs().add(new Tab(PacI18n.localize(_RB_TAB_TITLE_USED_TRIGGERS), _wiredTriggerInfoTable));
      _tabbedPane.getTabs().add(new Tab(PacI18n.localize(_RB_TAB_TITLE_PARAMETERS), _deoParameterTable));
   }

   @UiAttribute
   public TabbedPane getModel()
   {
      return _tabbedPane;
   }

   /**
    * @param deoDefinition
    */
   public void updateDeoParameters(DeoDefinition deoDefinition)
   {
      // The list is cleared before the null check, so a null definition leaves the tab empty
      // rather than showing the previous definition's parameters.
      _deoParameters.removeAllElements();

      if (deoDefinition == null)
         return;
      else
      {
         // Rows are gathered in a temporary list so the visible list gets all of them in one
         // addContentsOf call. Input parameters come before result parameters.
         ZList<BindingParameterModel> tempList = new ZList<BindingParameterModel>();
         addBindingParameterModels(deoDefinition.getInputBindingParameters(), tempList);
         addBindingParameterModels(deoDefinition.getResultBindingParameters(), tempList);
         _deoParameters.addContentsOf(tempList);
      }
   }

   private void addBindingParameterModels(List<BindingParameter> parameters, ZList<BindingParameterModel> tablesListModel)
   {
      // A definition with no parameters of one kind may hand over null; that kind then adds no
      // rows.
      if (parameters == null)
         return;
      ZList<BindingParameterModel> parameterZList = new ZList<BindingParameterModel>();

      for (BindingParameter deoParameter : parameters)
      {
         // Each row is built with false as its second argument for every parameter.
         parameterZList.addElement(new BindingParameterModel(deoParameter, false));
      }
      tablesListModel.addContentsOf(parameterZList);
   }

   /**
    * @param wirings
    * @param deoEventDispatcher
    * @return true if every trigger is registered
    */
   public boolean updateWiredTriggers(List<DeoWiring> wirings, DeoEventDispatcher deoEventDispatcher)
   {
      // The method starts out true and only a failed validation turns it false. So a null or empty
      // list of wirings returns true with an empty table.
      boolean wiringsValid = true;

      _wiredTriggerInfo.removeAllElements();

      if (wirings == null)
         return wiringsValid;

      ZList<WiredTriggerInfoModel> tempList = new ZList<WiredTriggerInfoModel>();

      for (DeoWiring deoWiring : wirings)
      {
         // The warning icon is the default and stays in place whenever validation throws.
         String icon = MISSING_DEO_PROVIDER_ICON;

         try
         {
            // The provider is looked up only after the validator has accepted the wiring, so
            // getTriggerProvider is reached only for wirings that pass. Example: for three wirings
            // where the second fails, all three still get rows, the second shows the exclamation
            // icon, and the method returns false.
            new DeoWiringValidator().validateWiredTriggersExists(deoEventDispatcher, deoWiring);
            icon = deoEventDispatcher.getTriggerProvider(deoWiring.getTriggerProviderId()).getIcon();
         }
         catch (DeoConfigException e)
         {
            // A failure is not rethrown: the loop goes on so every wiring still gets a row.
            wiringsValid = false;
         }

         WiredTriggerInfoModel wiredTriggerInfoModel = new WiredTriggerInfoModel(deoWiring, icon);
         tempList.addElement(wiredTriggerInfoModel);
      }
      _wiredTriggerInfo.addContentsOf(tempList);

      return wiringsValid;
   }

   public void clear()
   {
      _wiredTriggerInfo.removeAllElements();
      _deoParameters.removeAllElements();

   }
}
