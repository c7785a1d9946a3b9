/*
 * Handles drag and drop for the table of wiring references. Dropped definitions are assigned into
 * the wiring set at the drop row, dropped references are moved there, and references dragged out
 * are removed. Shared references are never moved or removed by these handlers.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZModels.dnd.ZDnDTransferData;
import de.melletor.ZModels.dnd.ZModelRow;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.dnd.ZDnDTransferDataImpl;

import java.util.List;

public class DeoReferenceExportImportHandler implements ZDnDImportHandler, ZDnDExportHandler {

    private final DeoWiringSetModel _deoWiringSetModel;

    private final TableList<DeoReferenceModel> _tableList;

    public DeoReferenceExportImportHandler(TableList<DeoReferenceModel> tableList, DeoWiringSetModel deoWiringSetModel) {
        _tableList = tableList;
        _deoWiringSetModel = deoWiringSetModel;
    }

    @Override
    public boolean importData(ZDnDTransferData transferData, int insertionRow) {
        List<ZModelRow> trData = transferData.getTransferData();
        if (trData == null) {
            return false;
        }
        // Each definition row is assigned at the same insertion row. The first reference row ends
        // the loop and makes the method return false, so rows after it are not processed.
        for (ZModelRow zModelRow : trData) {
            if (zModelRow.getZModel() instanceof DeoDefinitionModel) {
                _deoWiringSetModel.assignDeo((DeoDefinitionModel) zModelRow.getZModel(), insertionRow);
            } else if (zModelRow.getZModel() instanceof DeoReferenceModel) {
                DeoReferenceModel model = (DeoReferenceModel) zModelRow.getZModel();
                if (!model.getDeoReference().isShared()) {
                    _deoWiringSetModel.move(model.getDeoReference(), insertionRow);
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void exportData(ZDnDTransferData transferData) {
        List<ZModelRow> trData = transferData.getTransferData();
        // Only non-shared references leave the wiring set; definition rows and shared references
        // are left untouched.
        for (ZModelRow zModelRow : trData) {
            if (zModelRow.getZModel() instanceof DeoReferenceModel) {
                DeoReferenceModel deoRefModelToBeRemoved = (DeoReferenceModel) zModelRow.getZModel();
                if (!deoRefModelToBeRemoved.getDeoReference().isShared()) {
                    _deoWiringSetModel.removeDeoReference(deoRefModelToBeRemoved);
                }
            }
        }
    }

    @Override
    public ZDnDTransferData getExportData() {
        return new ZDnDTransferDataImpl(_tableList);
    }

    @Override
    public boolean isImportAllowed(ZDnDTransferData transferData, int insertionRow) {
        return true;
    }


}
