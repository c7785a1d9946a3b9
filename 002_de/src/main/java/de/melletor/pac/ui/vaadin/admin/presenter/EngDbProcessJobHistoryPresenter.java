/*
 * Presents a process-job history grid whose rows can be exported to CSV, one selected row at a
 * time. The constructor hands the base presenter the first table of the group-to-table map, wires
 * the update and reset buttons to refreshFilteredValues, and installs a selection listener. On
 * each selection change the listener maps the row's equipment group to its table and builds a file
 * name. It then attaches a new FileDownloader to the export button, whose stream queries the row's
 * records recursively and renders them as CSV only when the download is requested.
 */
package de.melletor.pac.ui.vaadin.admin.presenter;

import com.vaadin.event.selection.SelectionEvent;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.server.FileDownloader;
import com.vaadin.server.Page;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.Notification;

import de.melletor.engdb.data.EngDbEntity;
import de.melletor.engdb.data.EngDbTable;
import de.melletor.engdb.export.CsvExport;
import de.melletor.engdb.repo.EngDbRepository;
import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.vaadin.admin.data.EngDbGridEntity;
import de.melletor.pac.ui.vaadin.admin.view.EngDbHistoryView;
import de.melletor.services.rdb.ds.RdbDsService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class EngDbProcessJobHistoryPresenter extends EngDbHistoryPresenter {
    private Map<String, EngDbTable> _engDbTableMap;
    private FileDownloader _fileDownloader;

    public EngDbProcessJobHistoryPresenter(final RdbDsService historyDbService, Map<String, EngDbTable> engDbTables) {
        // The base presenter gets whichever table the map iterates first. An empty map makes
        // iterator().next() throw NoSuchElementException, so at least one entry is required.
        super(historyDbService, engDbTables.entrySet().iterator().next().getValue());
        // Kept so each selected row can be mapped by its group name to its own table.
        _engDbTableMap = engDbTables;
        getEngDbHistoryView().getHistoryGrid().addSelectionListener(new HistoryGridSelectionListener());

        // Show the CSV export button, disabled until a row is selected
        getEngDbHistoryView().getCsvExportButton().setEnabled(false);
        getEngDbHistoryView().getCsvExportButton().setVisible(true);
        getEngDbHistoryView().getUpdateButton().setVisible(true);
        // The intersection cast makes the listener Serializable, so it can be stored with the
        // session.
        getEngDbHistoryView().getUpdateButton().addClickListener((Button.ClickListener & Serializable) clickEvent -> refreshFilteredValues());
        getEngDbHistoryView().getProcessJobFilter().setVisible(true);
        getEngDbHistoryView().getResetFiltersButton().setVisible(true);
        getEngDbHistoryView().getResetFiltersButton().addClickListener((Button.ClickListener & Serializable) clickEvent -> {
            // Fields are cleared before the refresh, so the reload runs without filter values.
            getEngDbHistoryView().getProcessJobFilter().resetFields();
            refreshFilteredValues();
        });
        setFilter(getEngDbHistoryView().getProcessJobFilter());
        getEngDbHistoryView().setJobFilterEquipmentGroupSelection(_engDbTableMap.keySet());

        ((EngDbHistoryView)getView()).setMargin(true);
    }

    /**
     * Keeps the export button in step with the selection: disabled when nothing is selected,
     * otherwise bound to a fresh downloader for the first selected row.
     */
    private final class HistoryGridSelectionListener implements SelectionListener<EngDbGridEntity> {
        private static final long serialVersionUID = 1L;

        @Override
        public void selectionChange(SelectionEvent<EngDbGridEntity> event) {
            Set<EngDbGridEntity> selectedItems = event.getAllSelectedItems();

            if(selectedItems.isEmpty()) {
                getEngDbHistoryView().getCsvExportButton().setEnabled(false);
                return;
            }
            EngDbGridEntity databaseRow = selectedItems.iterator().next();
            if (!(databaseRow instanceof EngDbGridEntity)) {
                return;
            }
            final EngDbEntity selectedEntity = databaseRow.getEntity();
            // The row's EqGrp cell is the key into the table map; a group absent from the map
            // gives a null table, which is passed on unchanged.
            final String group = (String)databaseRow.getCell("EqGrp");
            final EngDbTable selectedEntityTable = _engDbTableMap.get(group);

            initializeChildTableButtons(selectedEntityTable);

            // Detaches the downloader built for the previous selection, so the button carries only
            // the one created below.
            if(_fileDownloader != null)
                getEngDbHistoryView().getCsvExportButton().removeExtension(_fileDownloader);

            /* Generate built CSV name and timestamp as custom_1_custom_2_custom_3_timestamp */
            String customCsvFilename = "";
            // Uses the first three columns of the entity's table, so that table needs at least
            // three columns. Cells A, B and C give "A_B_C_", and a null cell adds "null_".
            for (int i = 0; i < 3; i++) {
                customCsvFilename += databaseRow.getCell(selectedEntity.getTable().getColumns().get(i).getDbName()) + "_";
            }
            // The timestamp is taken when the row is selected, not at download, so repeated
            // downloads of one selection share a name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            customCsvFilename += timeStamp + ".csv";
            _logger.info("CSV file name: " + customCsvFilename);

            // Runs only when a download is triggered. It uses the entity and table captured at
            // selection time but rechecks the grid selection at that moment.
            StreamResource.StreamSource resource = new StreamResource.StreamSource() {
                private static final long serialVersionUID = 1L;

                @Override
                public InputStream getStream() {
                    Set<EngDbGridEntity> selectedItems = getEngDbHistoryView().getHistoryGrid().getSelectedItems();
                    // Anything but exactly one selected row shows a warning and yields no stream.
                    if(selectedItems.size() != 1){
                        new Notification(PacAllI18n.localize(EngDbProcessJobHistoryPresenter.class,
                                "WarnMessage.Caption"),
                                PacAllI18n.localize(EngDbProcessJobHistoryPresenter.class,
                                        "CsvExport.NoElementSelected"),
                                Notification.Type.WARNING_MESSAGE, true).show(Page.getCurrent());
                        return null;
                    }


                    try {
                        Collection<EngDbEntity> engDbEntities = EngDbRepository.queryRecursive(getHistoryDbService(),
                                selectedEntity, selectedEntityTable);
                        // The whole CSV is built in memory before a stream over it is returned.
                        byte[] csvBytes = CsvExport.export(engDbEntities);
                        _logger.info("Queried data for " + selectedEntity.getPrimaryKey() + " " +
                                selectedEntity.getTable().getSchema().getEquipmentGroup());
                        return new ByteArrayInputStream(csvBytes);
                    } catch (Throwable th) {
                        new Notification(PacAllI18n.localize(EngDbProcessJobHistoryPresenter.class,
                                "ErrorMessage.Caption"),
                                th.getLocalizedMessage(),
                                Notification.Type.ERROR_MESSAGE, true).show(Page.getCurrent());
                        return null;
                    }
                }
            };
            StreamResource resource1 = new StreamResource(resource, customCsvFilename);
            _fileDownloader = new FileDownloader(resource1);
            _fileDownloader.extend(getEngDbHistoryView().getCsvExportButton());
            // Enabled only after the new downloader is attached, so a click uses the current row's
            // resource.
            getEngDbHistoryView().getCsvExportButton().setEnabled(true);
        }
    }
}
