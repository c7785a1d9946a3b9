package de.melletor.pac.ui.containeruser.viewmodel;

import de.melletor.pac.message.Message;
import de.melletor.ui.viewmodel.BaseViewModel;
import de.melletor.util.data.DefaultObservableList;
import de.melletor.util.data.ObservableList;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * ViewModel für eine Nachrichtenliste. Reagiert auf die Modellliste, mit dem
 * Ziel, eine Benachrichtigung des Views anzustoßen.
 *
 */
public class MessageListVM extends BaseViewModel {

    /** Reaktion auf geänderte Daten */
    private final MessageListChangeListener _messageListChangeListener = new MessageListChangeListener();

    /** Nachrichtenliste */
    private final ObservableList<Message> _messageList;

    /** Puffer der neu hinzugekommenen Nachrichten */
    private final List<Message> _tmpMessageList = new ArrayList<Message>();
    /** Paused */
    private boolean _paused = true;

    /** Periodische Benachrichtigung für die View */
    private final VMChangedNotificationTask _vmChangedNotificationTask = new VMChangedNotificationTask();
    /** Threadpool */
    private final ScheduledExecutorService _scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Konstruktor
     *
     * @param messageList
     *            Liste von Nachrichten
     */
    public MessageListVM(ObservableList<Message> messageList) {
        // The buffer is seeded with every message already in the list, so the first
        // getNewMessages() call delivers the full backlog.
        _messageList = messageList;
        _tmpMessageList.addAll(messageList);
        // _paused starts as true, so this call flips it to false, attaches the list listener and
        // sends a first notification.
        togglePause();
        // This runs on its own single thread every 1500 ms, counted from the end of the previous
        // run, starting at once.
        _scheduler.scheduleWithFixedDelay(_vmChangedNotificationTask, 0, 1500, TimeUnit.MILLISECONDS);
    }

    /** Führt eine periodische Benachrichtigung der View-Layer durch */
    private class VMChangedNotificationTask extends TimerTask {
        @Override
        public void run() {
            // The view is notified only while buffered messages are waiting, so an idle list
            // causes no updates.
            if (_tmpMessageList.size() > 0) {
                notifyViewModelChanged();
            }
        }
    }

    protected List<Message> getMessageList() {
        return _messageList;
    }

    /** @return true, wenn das Ansehen der Nachrichten pausiert wird */
    public boolean isPaused() {
        return _paused;
    }

    /**
     * Schaltet die Pause um; während der Pause wird die Modellliste nicht
     * beobachtet
     */
    public void togglePause() {
        _paused = !_paused;
        // While paused, list events are not received and nothing is buffered.
        if (_paused) {
            _messageList.removeListener(_messageListChangeListener);
        } else {
            _messageList.addListener(_messageListChangeListener);
            notifyViewModelChanged();
        }
    }

    @Override
    public void close() {
        _messageList.removeListener(_messageListChangeListener);
        // The list listener is detached first, then the periodic task is stopped, so no new work
        // reaches a closed view model.
        _scheduler.shutdownNow();
        super.close();
    }

    /** wird bei Datenänderung des _messageLists benachrichtigt */
    private class MessageListChangeListener implements ObservableList.ListEventListener {
        @Override
        public void handle(ObservableList.ListEvent event) {
            synchronized (_tmpMessageList) {
                // Only ADDED events fill the buffer; removals leave it unchanged.
                if (ObservableList.ListEvent.ListEventType.ADDED == event.getType()) {
                    @SuppressWarnings("unchecked")
                    DefaultObservableList<Message> source = (DefaultObservableList<Message>) event.getSource();
                    // The whole source list is scanned, and duplicates are dropped only against
                    // messages still in the buffer.
                    for (Message messageViewModel : source) {
                        if (!_tmpMessageList.contains(messageViewModel)) {
                            _tmpMessageList.add(messageViewModel);
                        }
                    }
                }
            }
        }
    }

    /**
     * neue Nachrichten, die sich seit dem letzten Mal erhalten dazugekommen
     * sind
     *
     * @return list of message
     */
    public List<Message> getNewMessages() {
        List<Message> tmp;
        // Copy and clear share the lock with the listener, so a message added meanwhile lands in
        // this batch or the next one.
        synchronized (_tmpMessageList) {
            tmp = new ArrayList<Message>();
            tmp.addAll(_tmpMessageList);
            _tmpMessageList.clear();
        }
        return tmp;
    }
}
