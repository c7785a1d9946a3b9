package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.List;

/**
 * This model let the user manipulate the source indexes of a mapping. The
 * indexes are editable by the user.
 * 
 * 
 */
public class SourceIndexesModel extends ZLoggableComposite implements ModelChangedListener, ModelLifecycleAware {
	private static final long serialVersionUID = 1L;
	// Keys within properties files
	private static final String TLF_POSITION = "SourceIndexesModel.ListPosition";
    private static final String TLF_INDEX = "SourceIndexesModel.ListIndex";

    // own index list
    private List<Integer> _sourceIndexes;

    // zlist containing source indexes with model type Integer
    private final ZList<ZInteger> _sourceIndexesZList;
    // table containing this zlist
    private final TableList<ZInteger> _indexTable;

    // mapping detail model containing this source index model
    private final MappingDetailModel _mappingDetailModel;

    /**
     * Creates a model with properties for the source indexes.
     * 
     * @param sourceIndexes
     *            the indexes of the superordinate mapping.
     * @param theMappingDetailModel
     *            the mapping detail model.
     */
    public SourceIndexesModel(final List<Integer> sourceIndexes, MappingDetailModel theMappingDetailModel) {
        // The list is kept by reference, not copied. Table edits are written back into it with
        // set, so the caller's list must allow set.
        _sourceIndexes = sourceIndexes;
        _mappingDetailModel = theMappingDetailModel;

        // zlist for model elements of source indexes
        _sourceIndexesZList = createZListForSourceIndexes(sourceIndexes);

        // table list wrapper
        final SourceIndexesModel.SourceIndexesTableLineWrapper tableLineWrapper = new SourceIndexesModel.SourceIndexesTableLineWrapper();

        // table component
        _indexTable = new TableList<ZInteger>(_sourceIndexesZList, tableLineWrapper, new String[] {
                PacI18n.localize(TLF_POSITION), PacI18n.localize(TLF_INDEX) });
        // Sorting stays off so that row i always matches position i in the index list, which
        // modelChanged relies on.
        _indexTable.setSortable(false);
        _indexTable.setCellEditable(true);
        _indexTable.setColumnsEditable(new int[] { 2 }); // second column
        // editable
        _indexTable.setUseSwingTable(true);
    }

    /**
     * Creates a zlist containing the passed source indexes. Adds "this" as
     * modelChangeListener at all elements.
     * 
     * @param sourceIndexes
     *            the indexes.
     * 
     * @return the zlist.
     */
    private ZList<ZInteger> createZListForSourceIndexes(List<Integer> sourceIndexes) {
        ZList<ZInteger> sourceIndexesZList = new ZList<ZInteger>();
        for (Integer indexValue : sourceIndexes) {
            ZInteger element = new ZInteger(indexValue);
            // Every element reports to this model. It must be detached with
            // unregisterModelChangedListener before it is dropped.
            element.addModelChangedListener(this);
            sourceIndexesZList.addElement(element);
        }
        return sourceIndexesZList;
    }

    public void unregisterModelChangedListener() {
        // unregister this model as change listener at each item in array
        for (int i = 0; i < _sourceIndexesZList.getElementCount(); i++) {
            ZModel element = _sourceIndexesZList.getElementAt(i);
            element.removeModelChangedListener(this);
        }
    }

    /**
     * Returns the index table display in the view.
     * 
     * @return the component containing the editable indexes.
     */
    @UiAttribute
    public TableList<ZInteger> getSourceIndexes() {
        return _indexTable;
    }

    /**
     * Wrapper for displaying rows of source indexes. The first column contains
     * a simple number in incrementing order. The second column contains the
     * index (editable by user).
     */
    private static class SourceIndexesTableLineWrapper implements TableLineWrapper {

        /**
         * {@inheritDoc}
         * 
         * @return always two columns.
         */
        @Override
        public int getElementCount() {
            return 2;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ZModel getElementAt(final ZModel element, final int pos, final int row) {
            switch (pos) {
            case 0:
                // Row numbers are shown one-based: row 0 displays "1".
                return ZConstantString.getConstant(String.valueOf(row + 1));

            case 1:
                // The element itself is returned, so a cell edit changes this ZInteger and fires
                // modelChanged.
                return element;

            default:
                // Guards against any column beyond the two declared.
                return ZConstantString.getConstant("Invalid column");
            }
        }
    }

    @Override
    public void modelChanged(ModelChangedEvent e) {
        // The source must be a ZInteger, or the cast fails.
        ZInteger modifiedIndex = (ZInteger) e.getSource();
        // determine position of modified index
        int indexPosition = -1;
        for (int i = 0; i < this._sourceIndexesZList.getElementCount(); i++) {
            // check whether modifiedIndex is on i-th position of zlist
            ZInteger element = (ZInteger) _sourceIndexesZList.getElementAt(i);
            // Identity, not equals, is used, so two entries with the same value are still told
            // apart.
            if (element == modifiedIndex) {
                indexPosition = i;
            }
        }
        // A position of -1 means the element is not in the current list, and the event is ignored.
        if (indexPosition >= 0) {
            // The value is written at the same position and then the mapping is flagged as
            // changed. For example, editing row 2 to 7 sets position 1 to 7.
            _sourceIndexes.set(indexPosition, modifiedIndex.getIntValue());
            _mappingDetailModel.currentMappingChanged();
        }
    }

    /**
     * Nothing to do here, because listeners are attached in the constructor.
     */
    public void modelInitialize() {

    }

    public void modelCleanup() {
        unregisterModelChangedListener();
    }

    /**
     * Updates the table entries with the passed sourceIndexes.
     * 
     * @param sourceIndexes
     *            the new list of indexes.
     */
    void updateSourceIndexes(List<Integer> sourceIndexes) {
        // Old elements are detached first, so later edits on them cannot write into the new list.
        unregisterModelChangedListener();

        _sourceIndexes = sourceIndexes;
        ZList<ZInteger> newSourceIndexes = createZListForSourceIndexes(sourceIndexes);
        // The same ZList is refilled rather than replaced, because _indexTable was built on this
        // instance.
        _sourceIndexesZList.removeAllElements();
        _sourceIndexesZList.addContentsOf(newSourceIndexes);
    }

}
