/*
 * Shows the messages of a DeoMessageBox in a table, with a details text for the selected row and
 * buttons that accept SharedDeoMerge messages by removing them from the box. Each change to the
 * box's message list calls refreshMessageBox, which rebuilds every row and sets the accept-all
 * button and the tab icon. That happens only between modelInitialize and modelCleanup, when the
 * listener is registered. setTabContainer and setWiringSetDirtyFlag must be called from outside:
 * without the tab, icons are skipped, and without the flag, accepting throws a
 * NullPointerException.
 */
package de.melletor.pac.deo.view.messagebox;

import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.message.DeoMessage;
import de.melletor.pac.deo.message.DeoMessageBox;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.views.tab.DirtyFlag;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.Tab;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.util.data.ObservableList;
import de.melletor.util.data.event.EventListener;

import java.util.Iterator;

public class DeoMessageBoxView extends PacView<PacUser> implements ModelLifecycleAware
{
   private static final long                    serialVersionUID              = 1L;

   static final String                          ICON_WARNING                  = "images/eclipse/16x16/warning_co.gif";

   static final String                          ICON_ERROR                    = "images/eclipse/16x16/error_co.gif";

   public static final String                   RB_PROBLEMS                   = "DeoMessageBoxView.Problems";

   static final String                          RB_ACCEP_ALL_BUTTON           = "DeoMessageBoxView.AcceptAllButton";

   static final String                          RB_ACCEPT_BUTTON              = "DeoMessageBoxView.AcceptButton";

   private final ZList<DeoMessageModel>                _deoMessages;

   private final TableList<DeoMessageModel>            _deoMessagesTable;

   private final DeoMessageBox                  _deoMessageBox;

   private final DeoMessageBoxView.MessageBoxListener  _messageBoxListener;

   private final Button                         _acceptAllButton;

   /**
    * This stays null until setTabContainer is called, and until then refreshMessageBox skips the
    * icon step.
    */
   private Tab                         _container;

   /**
    * This holds the details of the selected message. It is cleared whenever a selection goes away
    * or messages are accepted.
    */
   private final ZString                               _details                      = new ZString("");

   private final Button                         _acceptButton;

   private DirtyFlag          _dirtyFlag;

   /**
    * Constructor
    * 
    * @param user
    * @param modelName
    * @param deoMessageBox
    */
   public DeoMessageBoxView(PacUser user, String modelName, DeoMessageBox deoMessageBox)
   {
      super(user, modelName);

      // Both buttons are built before refreshMessageBox runs below, because refreshing enables or
      // disables the accept-all button.
      _acceptAllButton = new Button(PacI18n.localize(RB_ACCEP_ALL_BUTTON));
      _acceptAllButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/dialog-ok-apply-5_1.png"));
      _acceptAllButton.setOnAction(new AcceptAllButtonHandler());

      _acceptButton = new Button(PacI18n.localize(RB_ACCEPT_BUTTON));
      // The accept button starts off disabled and is enabled only by a selection of a
      // SharedDeoMerge row.
      _acceptButton.setEnabled(false);
      _acceptButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/dialog-ok-apply-5.png"));
      _acceptButton.setOnAction(new AcceptButtonHandler());

      _deoMessageBox = deoMessageBox;
      _deoMessages = new ZList<DeoMessageModel>();
      // This first refresh fills the rows before any listener exists. The table is created
      // afterwards over the same already-filled list.
      refreshMessageBox();

      _messageBoxListener = new MessageBoxListener();

      DeoMessageboxTableLineWrapper tlw = new DeoMessageboxTableLineWrapper();
      _deoMessagesTable = new TableList<DeoMessageModel>(_deoMessages, tlw, tlw, tlw, new MessageTableSelectionListener());

   }

   /**
    * Rebuilds every row from the box and works out, in the same pass, which kinds of message are
    * present.
    */
   public void refreshMessageBox()
   {
      ObservableList<DeoMessage<?>> messages = _deoMessageBox.getMessages();

      _deoMessages.removeAllElements();

      boolean errorIncluded = false;
      boolean warningIncluded = false;
      boolean sharedDeoMessageIncluded = false;

      Iterator<DeoMessage<?>> iterator = messages.iterator();
      while (iterator.hasNext())
      {
         DeoMessage<?> deoMessage = iterator.next();
         // The checks use else-if, so a message that is an error is not also counted as a warning.
         if (deoMessage.isError())
            errorIncluded = true;
         else if (deoMessage.isWarning())
            warningIncluded = true;

         if (deoMessage.getCategory() == DeoMessage.Category.SharedDeoMerge)
            sharedDeoMessageIncluded = true;

         _deoMessages.addElement(new DeoMessageModel(deoMessage));
      }

      // Accept-all is enabled only while at least one SharedDeoMerge message is present.
      _acceptAllButton.setEnabled(sharedDeoMessageIncluded);

      if (_container != null)
      {
         // An error takes precedence over a warning. Example: one warning plus one error gives the
         // error icon, and no errors or warnings removes the icon.
         if (errorIncluded)
         {
            _container.setIcon(ImageUtil.loadImageIcon(ICON_ERROR));
         }
         else if (warningIncluded)
         {
            _container.setIcon(ImageUtil.loadImageIcon(ICON_WARNING));
         }
         else
            _container.setIcon(null);
      }
   }

   /**
    * @see de.melletor.uiManager.ModelLifecycleAware#modelInitialize()
    */
   @Override
   public void modelInitialize()
   {
      // The listener is added here rather than in the constructor, so it is attached only while
      // the model is alive. It must be paired with modelCleanup.
      _deoMessageBox.getMessages().addListener(_messageBoxListener);
   }

   /**
    * @see de.melletor.uiManager.ModelLifecycleAware#modelCleanup()
    */
   @Override
   public void modelCleanup()
   {
      _deoMessageBox.getMessages().removeListener(_messageBoxListener);
   }

   /**
    * @return the acceptButton
    */
   @UiAttribute
   public Button getAcceptButton()
   {
      return _acceptButton;
   }

   /**
    * @return the messageBoxTable
    */
   @UiAttribute
   public TableList<DeoMessageModel> getMessageBoxTable()
   {
      return _deoMessagesTable;
   }

   /**
    * @return the acceptAllButton
    */
   @UiAttribute
   public Button getAcceptAllButton()
   {
      return _acceptAllButton;
   }

   @UiAction
   public void acceptAll()
   {
      // Removing the messages changes the box's list, which refreshes the rows through the
      // listener if one is registered. The dirty flag is set even when nothing was removed.
      _deoMessageBox.removeMessages(DeoMessage.Category.SharedDeoMerge);
      _details.setStringValue("");
      _dirtyFlag.setDirty();
   }

   public void setTabContainer(Tab messagesTab)
   {
      _container = messagesTab;
   }

   /**
    * @return the details
    */
   @UiAttribute
   public ZString getDetails()
   {
      return _details;
   }

   private void updateDetailsAndEnableButtons(int row)
   {
      // A row outside the list, for example -1 when the selection is cleared, clears the details
      // and disables the accept button.
      if (row >= 0 && row < _deoMessages.getElementCount())
      {
         DeoMessageModel messageModel = (DeoMessageModel) _deoMessages.getElementAt(row);
         _details.setStringValue(messageModel.getDetails().getStringValue());

         if (messageModel.getDeoMessage().getCategory() == DeoMessage.Category.SharedDeoMerge)
         {
            _acceptButton.setEnabled(true);
         }
         else
         {
            _acceptButton.setEnabled(false);
         }
      }
      else
      {
         _details.setStringValue("");
         _acceptButton.setEnabled(false);
      }
   }

   private void acceptSelectedDeoMessage()
   {
      // The selected row is used without a range check. The code relies on the accept button being
      // enabled only after updateDetailsAndEnableButtons has seen a valid SharedDeoMerge row.
      int row = _deoMessagesTable.getSelectedRow();

      DeoMessageModel deoMessageModel = (DeoMessageModel) _deoMessages.getElementAt(row);

      _deoMessageBox.removeMessage(deoMessageModel.getDeoMessage());
      _details.setStringValue("");

      boolean allSharedDeoMessagesRemoved = true;
      
      // The box is scanned again after the removal, and the flag is set only when no
      // SharedDeoMerge message is left. Example: accepting the first of two such messages leaves
      // the flag alone, while accepting the second sets it.
      Iterator<DeoMessage<?>> iterator = _deoMessageBox.getMessages().iterator();
      while (iterator.hasNext())
      {
         DeoMessage<?> deoMessage = iterator.next();
         if (deoMessage.getCategory() == DeoMessage.Category.SharedDeoMerge)
         {
            allSharedDeoMessagesRemoved = false;
         }
      }
      
      if(allSharedDeoMessagesRemoved)
         _dirtyFlag.setDirty();
   }

   /**
    * Connects changes in the box's message list to a full rebuild of the rows.
    */
   private class MessageBoxListener implements ObservableList.ListEventListener
   {

      @Override
      public void handle(ObservableList.ListEvent event)
      {
         refreshMessageBox();
      }
   }

   private class AcceptAllButtonHandler implements EventListener<ButtonBase.ActionEvent>
   {

      @Override
      public void handle(ButtonBase.ActionEvent event)
      {
         acceptAll();
      }

   }

   private class AcceptButtonHandler implements EventListener<ButtonBase.ActionEvent>
   {

      @Override
      public void handle(ButtonBase.ActionEvent event)
      {
         acceptSelectedDeoMessage();
      }

   }
   
   /**
    * The row index from each selection event drives both the details text and the accept button.
    */
   private class MessageTableSelectionListener implements TableSelectionListener
   {

      @Override
      public void selectionChanged(TableList source, byte type, int row, int column)
      {
         updateDetailsAndEnableButtons(row);
      }
      
   }

   /**
    * @param dirtyFlag the dirtyFlag to set
    */
   public void setWiringSetDirtyFlag(DirtyFlag dirtyFlag)
   {
      _dirtyFlag = dirtyFlag;
   }

}
