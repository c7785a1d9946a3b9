package de.melletor.pac.ui.containeruser.view;

import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.Page;
import com.vaadin.server.Resource;
import com.vaadin.shared.data.sort.SortDirection;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.UI;
import com.vaadin.ui.renderers.DateRenderer;
import com.vaadin.ui.themes.ValoTheme;

import de.melletor.pac.message.Message;
import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.containeruser.viewmodel.MessageListVM;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.uiVaadin.listener.ContextAwareButtonClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The {@link MessageListView} visualizes a {@link MessageListVM}'s {@link Message}s.
 * <p>
 * The messages are shown in a grid with time, level and text columns, sorted by time (newest first). A button next
 * to the grid pauses/resumes the message list.
 */
public final class MessageListView extends BaseView<MessageListVM> {

    private final static String COLUMN_MESSAGE_TEXT = "MessageListView.Column.TranslatedMessage";
    private final static String COLUMN_LEVEL = "MessageListView.Column.Level";
    private final static String COLUMN_TIME = "MessageListView.Column.Time";
    private final static Resource PAUSE_BUTTON_ICON_RUNNING = VaadinIcons.PAUSE;
    private final static Resource PAUSE_BUTTON_ICON_PAUSED = VaadinIcons.PLAY;

    private final String BUTTON_TOOLTIP_RUNNING =
            SessionHelper.getLocalizedString(MessageListView.class, "Button.PauseButton.Running.ToolTipText");

    private final String BUTTON_TOOLTIP_PAUSED =
            SessionHelper.getLocalizedString(MessageListView.class, "Button.PauseButton.Paused.ToolTipText");

    /**
     * The {@link ListDataProvider} backing {@link #_messageGrid}.
     */
    private final ListDataProvider<Message> _dataProvider;

    private final Grid<Message> _messageGrid;

    private final Button _pauseButton;

    private Component _representation;

    private int _maxMessages;

    /**
     * Creates a new instance of {@link MessageListView} with 500 rows per default.
     *
     * @param viewModel The {@link MessageListVM} for the view to be created.
     */
    public MessageListView(MessageListVM viewModel) {
        // 500 is the default row cap passed on as maxMessages.
        this(viewModel, 500);
    }


    /**
     * Creates a new instance of {@link MessageListView}.
     *
     * @param viewModel     The {@link MessageListVM} for the view to be created.
     * @param maxMessages   The number of messages to display.
     */
    public MessageListView(MessageListVM viewModel, int maxMessages) {
        super(viewModel);
        _maxMessages = maxMessages;

        //Prepare root panel
        final HorizontalLayout representation = initializeIdAndStyle(new HorizontalLayout(), "messageListPanel");
        representation.setSizeFull();
        setRepresentation(representation);

        //Prepare data provider
        _dataProvider = new ListDataProvider<Message>(new ArrayList<Message>());
        // Sorting happens in the provider, so rows show newest first whatever order they were
        // added in.
        _dataProvider.setSortOrder(Message::getTime, SortDirection.DESCENDING);

        //Prepare grid
        _messageGrid = new Grid<Message>();
        _messageGrid.setSizeFull();
        _messageGrid.setDataProvider(_dataProvider);
        // Dates use the browser's locale, fixed at construction, so changing the application
        // language does not reformat them. Page.getCurrent() is bound to the current request
        // thread, so this view must be created during a request or a UI access.
        Locale locale = Page.getCurrent().getWebBrowser().getLocale();
        _messageGrid.addColumn(Message::getTime)
                .setRenderer(new DateRenderer(locale))
                .setCaption(PacAllI18n.localize(getClass(), COLUMN_TIME))
                .setWidth(280);
        _messageGrid.addColumn(Message::getLevel)
                .setCaption(PacAllI18n.localize(getClass(), COLUMN_LEVEL))
                .setWidth(80);
        _messageGrid.addColumn(Message::getTranslatedMessage)
                .setCaption(PacAllI18n.localize(getClass(), COLUMN_MESSAGE_TEXT))
                .setExpandRatio(1);

        //Prepare button
        _pauseButton = new Button("", new ContextAwareButtonClickListener(new StartEventHandler()));
        // The caption stays empty; the icon and tooltip come only from updatePauseButtonState().
        _pauseButton.addStyleName(ValoTheme.BUTTON_BORDERLESS);

        //Prepare root panel
        representation.addComponents(_messageGrid, _pauseButton);
        representation.setComponentAlignment(_pauseButton, Alignment.TOP_LEFT);
        representation.setExpandRatio(_messageGrid, 1.0f);
        representation.setSpacing(false);

        //Connect to view model!
        connectToViewModel();
    }

    /**
     * Grid changes are made inside UI.access, with the session locked. The task may run after
     * update() returns.
     */
    @Override
    public void update() {
        /*
         * Execute UI actions on UI thread.
         */
        UI.getCurrent().access(new Runnable() {

            @Override
            public void run() {
                // get the new messages from the view model
                final List<Message> newMessages = getViewModel().getNewMessages();

                // The backing list is edited directly, and the grid sees the change only after
                // refreshAll() below.
                _dataProvider.getItems().clear();
                // update the grid's data provider
                for(int i = 0; i < newMessages.size(); i++) {
                    // The loop stops right after index _maxMessages - 1 is added; with 500,
                    // indices 0 to 499 give exactly 500 rows. The cap keeps the first entries of
                    // the view model's list, and the descending time sort only reorders those.
                    _dataProvider.getItems().add(newMessages.get(i));
                    //limit the list size to _maxMessages entries
                    if(i > _maxMessages - 2) {
                        break;
                    }
                }
                _dataProvider.refreshAll();
                // The button is refreshed on every update, so a pause toggled elsewhere is shown
                // too.
                updatePauseButtonState();
            }
        });
    }

    /**
     * Updates the button state visualization for the {@link #_pauseButton} instance.
     */
    private void updatePauseButtonState() {
        if (getViewModel().isPaused()) {
            _pauseButton.setIcon(PAUSE_BUTTON_ICON_PAUSED);
            _pauseButton.setDescription(BUTTON_TOOLTIP_PAUSED);
        } else {
            _pauseButton.setIcon(PAUSE_BUTTON_ICON_RUNNING);
            _pauseButton.setDescription(BUTTON_TOOLTIP_RUNNING);
        }
    }

    /**
     * The {@link ContextAwareExecutor.EventHandler} handling pause/resume clicks on the {@link #_pauseButton}.
     */
    private class StartEventHandler implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {

        @Override
        public void onEvent(Button.ClickEvent event) throws Exception {
            // The icon and tooltip change at once rather than waiting for the next update().
            getViewModel().togglePause();

            //Update button icon/tooltip
            updatePauseButtonState();
        }
    }

    @Override
    public Component getRepresentation() {
        return _representation;
    }

    /**
     * Sets the representation to {@code representation}.
     *
     * @param representation The {@link Component} to set.
     */
    public void setRepresentation(Component representation) {
        _representation = representation;
    }
}
