/*
 * Shows a newest-first list of at most 50 log messages in a table. When a row is selected, the
 * view also shows that message's details as text, with escaped line breaks turned into HTML
 * breaks. Messages arrive through the handler returned by getMessageHandler, which inserts each
 * one at the top and trims the list. The table reads the same list, so additions and clears appear
 * there. The clear button and the clearDeoMessages action both empty the list through that
 * handler.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.util.TableSelectionListener;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.data.event.EventListener;
import de.melletor.zutil.model.ZLoggableComposite;

public class DeoLogMessagesView extends ZLoggableComposite {
    private static final long serialVersionUID = 1L;

    public static final String RB_CLEAR_MESSAGES = "DeoLogMessagesView.ClearMessagesButton";

    public static final String RB_LOG = "DeoLogMessagesView.Log";

    /**
     * Backing list shared by the table and the message handler; index 0 holds the newest message.
     */
    private final ZList<DeoLogMessage> _logMessages = new ZList<>(ZConstantString.getConstant("LogMessages"));

    private final MessageTableSelectionHandler _messageTableSelectionHanlder = new MessageTableSelectionHandler();

    private final TableList<DeoLogMessage> _logMessageTable;

    private final ZString _messageDetails = new ZString();

    private final Button _clearMessagesButton;

    private final DeoLogMessageHandlerImpl _deoLogMessageHandler;

    public DeoLogMessagesView() {
        PacConfig.registerView(this);

        DeoLogMessageTableLineWrapper messageTlw = new DeoLogMessageTableLineWrapper();
        // The same wrapper instance serves as line wrapper, column setting and table setting.
        _logMessageTable = new TableList<>(_logMessages, messageTlw, messageTlw, messageTlw, _messageTableSelectionHanlder);
        _logMessageTable.setClipboardEnabled(true);
        _clearMessagesButton = new Button(PacI18n.localize(RB_CLEAR_MESSAGES));
        _clearMessagesButton.setIcon(ImageUtil.loadImageIcon("images/openicon/24x24/actions/edit-clear-2.png"));
        _clearMessagesButton.setOnAction(new CleanMessagesButtonHandler());

        _deoLogMessageHandler = new DeoLogMessageHandlerImpl();
    }

    @UiAttribute
    public TableList<DeoLogMessage> getMessages() {
        return _logMessageTable;
    }

    @UiAttribute
    public ZString getMessageDetails() {
        return _messageDetails;
    }

    private class MessageTableSelectionHandler implements TableSelectionListener {

        @Override
        public synchronized void selectionChanged(TableList source, byte type, int row,
                int column) {
            int element = source.getSelectedRow();
            // A selection index that is negative, or past the end of the list after a clear,
            // blanks the details instead of failing.
            if (element >= 0 && element < _logMessages.getElementCount()) {
                DeoLogMessage deoMessage = (DeoLogMessage) _logMessages.getElementAt(element);
                // The pattern matches a literal backslash followed by n, not a newline character,
                // so details containing the characters a, backslash, n, b display as a<br>b.
                String convertedMessage = deoMessage.getDetails().replaceAll("\\\\n", "<br>");
                _messageDetails.setStringValue(convertedMessage);
            } else {
                _messageDetails.setStringValue("");
            }

        }
    }

    @UiAction
    public void clearDeoMessages() {
        _deoLogMessageHandler.clearLogMessages();
    }

    @UiAttribute
    public Button getClearMessagesButton() {
        return _clearMessagesButton;
    }

    public DeoLogMessageHandler getMessageHandler() {
        return _deoLogMessageHandler;
    }

    private class CleanMessagesButtonHandler implements EventListener<ButtonBase.ActionEvent> {

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            clearDeoMessages();

        }

    }

    private final class DeoLogMessageHandlerImpl implements DeoLogMessageHandler {

        @Override
        public synchronized void addLogMessage(DeoLogMessage message) {
            // New messages go to the front. Once the count reaches 51, the element at index 50,
            // the oldest, is dropped, which keeps the list at no more than 50.
            _logMessages.insertElement(message, 0);
            if (_logMessages.getElementCount() > 50) {
                _logMessages.removeElementAt(50);
            }
        }

        @Override
        public void clearLogMessages() {
            _logMessages.removeAllElements();
        }
    }

}
