/*
 * Shows the loader queue table in a grid and lets the user reload it or put selected entries back
 * into the queued state. The constructor defines the table's six columns and builds a filtered
 * data provider over it. It then adds one grid column per table column in definition order, so the
 * widths set by index follow that order. A selection listener enables Retry only while rows are
 * selected. Retry requeues each selected row through the repository, and an entry in state DONE is
 * rejected unless the page fragment is "superuser" and the user holds the super-user permission.
 */
package de.melletor.pac.ui.vaadin.admin.presenter;

import com.vaadin.data.ValueProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.server.Page;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Notification;

import de.melletor.engdb.data.EngDbColumn;
import de.melletor.engdb.data.EngDbEntity;
import de.melletor.engdb.data.EngDbTable;
import de.melletor.engdb.repo.EngDbFilterByColumn;
import de.melletor.engdb.repo.EngDbRepository;
import de.melletor.jaas.PacPermission;
import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.vaadin.admin.data.EngDbDataProvider;
import de.melletor.pac.ui.vaadin.admin.data.EngDbGridEntity;
import de.melletor.pac.ui.vaadin.admin.view.EngDbQueueView;
import de.melletor.pac.ui.vaadin.presenter.Presenter;
import de.melletor.services.rdb.ds.RdbDsService;
import de.melletor.uiManager.AccessManager;
import de.melletor.uiVaadin.VaadinUI;

import java.io.Serializable;
import java.util.Set;

import javax.security.auth.Subject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EngDbQueuePresenter implements Presenter {

    /**
     * Permission (policy file Authorization.PolicyFile) of the user who may retry a finished entry
     * in the super-user view.
     */
    private static final String SUPER_USER_PERMISSION = "superuser";

    private EngDbQueueView _engDbQueueView;
    private RdbDsService _queueDbService;
    private EngDbTable _queueTable;
    private EngDbFilterByColumn _engDbQueueFilter;
    private Log _logger;

    public EngDbQueuePresenter(RdbDsService queueDbService) {
        _queueTable = new EngDbTable(null, "LoaderQueue", "");
        _engDbQueueFilter = new EngDbFilterByColumn();
        _logger = LogFactory.getLog(getClass());

        _queueDbService = queueDbService;
        _engDbQueueView = new EngDbQueueView();
        _engDbQueueView.getRetryButton().addClickListener(new RetryButtonClickListener());
        _engDbQueueView.getUpdateButton().addClickListener(new UpdateButtonClickListener());
        // The order of these calls fixes the grid column order: ID, EqId, EqGroupID, Status,
        // LastUpdated, ErrMsg.
        _queueTable.withPKColumn("ID", EngDbColumn.TYPE.BIGINT);
        _queueTable.withColumn("EqId", EngDbColumn.TYPE.VARCHAR_30);
        _queueTable.withColumn("EqGroupID", EngDbColumn.TYPE.VARCHAR_30);
        _queueTable.withColumn("Status", EngDbColumn.TYPE.VARCHAR_30);
        _queueTable.withColumn("LastUpdated", EngDbColumn.TYPE.DATETIME2);
        _queueTable.withColumn("ErrMsg", EngDbColumn.TYPE.VARCHAR_30);

        Grid<EngDbGridEntity> engDbQueueGrid = _engDbQueueView.getQueueGrid();
        // Retry is enabled with one or more selected rows and disabled with none.
        engDbQueueGrid.addSelectionListener((SelectionListener & Serializable) event -> {
            _engDbQueueView.getRetryButton().setEnabled(engDbQueueGrid.getSelectedItems().size()>0);
        });

        EngDbDataProvider engDbDataProvider = new EngDbDataProvider(_queueDbService, _queueTable);
        // The filter object is installed on the provider, so every grid query goes through it.
        engDbDataProvider.withConfigurableFilter().setFilter(_engDbQueueFilter);
        engDbQueueGrid.setDataProvider(engDbDataProvider);

        for(EngDbColumn column :_queueTable.getColumns()){
            // Each cell reads the row entity's values map by the column's database name, which
            // also serves as the caption.
            engDbQueueGrid.addColumn((ValueProvider & Serializable) row -> {
                return ((EngDbGridEntity)row).getEntity().getValues().get(column.getDbName());
            }).setCaption(column.getDbName());
        }

        // ID gets 100, and columns 1 to 4 (EqId to LastUpdated) get 200; the sixth column, ErrMsg,
        // keeps its default width.
        engDbQueueGrid.getColumns().get(0).setWidth(100);
        for(int i=1 ; i<5; i++){
            engDbQueueGrid.getColumns().get(i).setWidth(200);
        }
    }

    @Override
    public String getId() {
        return EngDbQueuePresenter.class.getSimpleName();
    }

    @Override
    public Component getView() {
        return _engDbQueueView;
    }

    /**
     * Whether the user logged in to this UI holds the super-user permission; without a login
     * nobody does.
     */
    private boolean isSuperUser() {
        // The subject comes from the authentication handler of the UI this view is attached to.
        Subject subject = ((VaadinUI) getView().getUI()).getAuthenticationHandler().getSubject();
        if (subject == null) {
            return false;
        }
        try {
            // A denied permission arrives as a SecurityException and yields false; any other
            // exception passes to the caller.
            AccessManager.checkPermission(subject, new PacPermission(SUPER_USER_PERMISSION));
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    private final class UpdateButtonClickListener implements Button.ClickListener{
        private static final long serialVersionUID = 1L;
        @Override
        public void buttonClick(Button.ClickEvent event) {
            // Reloads all rows through the data provider, so the installed filter still applies.
            _engDbQueueView.getQueueGrid().getDataProvider().refreshAll();
        }
    }

    /**
     * Handles rows one by one: a row whose update fails stays selected for another attempt, and a
     * requeued row is deselected.
     */
    private final class RetryButtonClickListener implements Button.ClickListener{
        private static final long serialVersionUID = 1L;

        @Override
        public void buttonClick(Button.ClickEvent event) {
            Set<EngDbGridEntity> rowList = _engDbQueueView.getQueueGrid().getSelectedItems();

            try {
                for (EngDbGridEntity databaseRow : rowList) {
                    if (!(databaseRow instanceof EngDbGridEntity)) {
                        continue;
                    }
                    EngDbEntity engDbEntity = ((EngDbGridEntity) databaseRow).getEntity();
                    String uriFragment = getView().getUI().getPage().getUriFragment();
                    // Both conditions must hold, the fragment being compared without regard to
                    // case. A fragment of "SuperUser" with a permitted user allows a DONE entry,
                    // while either condition alone still blocks it.
                    boolean isSuperUserView = "superuser".equalsIgnoreCase(uriFragment) && isSuperUser();
                    String entryState = (String) engDbEntity.getValues().get("Status");
                    // Only DONE is checked; entries in any other status go straight to the update.
                    if ("DONE".equalsIgnoreCase(entryState)) {
                        if(!isSuperUserView) {
                            // Throwing ends the loop. Rows already requeued stay requeued and
                            // deselected, later rows are left untouched, and the catch below shows
                            // the message.
                            throw new Exception(PacAllI18n.localize(EngDbQueuePresenter.class,
                                    "EntryInWrongStateToRetry.ErrorMessage", entryState));
                        } else {
                            _logger.info("State = 'DONE' but the button has been triggered by a super user!");
                        }
                    }
                    boolean success = EngDbRepository.updateQueueEntryStatusToQueued(_queueDbService, engDbEntity);

                    // A false result reports that row's primary key and moves on without aborting
                    // the remaining rows.
                    if (!success) {
                        new Notification(PacAllI18n.localize(EngDbQueuePresenter.class, "ErrorMessage.Caption"),
                                PacAllI18n.localize(EngDbQueuePresenter.class, "RetryFailed.ErrorMessage",
                                        engDbEntity.getPrimaryKey()), Notification.Type.ERROR_MESSAGE, true).show(Page.getCurrent());
                        continue;
                    }
                    _engDbQueueView.getQueueGrid().deselect(databaseRow);
                }
            } catch (Throwable th) {
                // The state check above and any failure of a query or update are reported here as
                // a single error notification.
                new Notification(PacAllI18n.localize(EngDbQueuePresenter.class, "ErrorMessage.Caption"),
                        th.getLocalizedMessage(),
                        Notification.Type.ERROR_MESSAGE, true).show(Page.getCurrent());
            }
        }
    }
}
