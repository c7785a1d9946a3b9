/*
 * Describes a read-only table entirely through PacConfig properties keyed by
 * "TableListRowZPropertiesTlw.<name>.". These give the element count, column headers and types,
 * header sizes and, for each column, the path of the cell value inside a row's ZProperties.
 * getElementAt resolves that path in a TableListRowZProperties row and, where configured, replaces
 * string values with translations. It uses getHeader to decide whether a translated cell becomes a
 * boolean.
 */
package de.melletor.pac.views.table;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TableListRowZPropertiesTlw extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting {
    private static final String PROPERTY_PREFIX = "TableListRowZPropertiesTlw.";
    private final String _name;

    private Log _log;

    public TableListRowZPropertiesTlw(String name){
        _log = LogFactory.getLog(TableListRowZPropertiesTlw.class);
        this._name = name;
    }

    /*
     * (non-Javadoc)
     *
     * @see de.melletor.ZStandardDialogs.tablelist.TableLineWrapper#getElementCount()
     */
    public int getElementCount() {
        // A missing key yields 0 elements.
        return PacConfig.getIntProperty(PROPERTY_PREFIX + _name + ".ElementCount", 0);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * de.melletor.ZStandardDialogs.tablelist.TableLineWrapper#getElementAt(de.melletor.ZModels
     * .ZModel, int, int)
     */
    public ZModel getElementAt(ZModel element, int pos, int row) {
        // Rows must be TableListRowZProperties; any other row model throws ClassCastException.
        TableListRowZProperties rowData = (TableListRowZProperties) element;
        // For example, name "Jobs" and pos 2 read
        // "TableListRowZPropertiesTlw.Jobs.ElementPathAt.2"; an unset key gives an empty path.
        String path = PacConfig.getStringProperty(PROPERTY_PREFIX + _name+ ".ElementPathAt." + pos, "");
        ZModel rowDataModel = rowData.getRowData().getZModel(path, false);
        // When nothing exists at that path, the row is dumped as XML, the path is logged, and null
        // is returned as the cell.
        if (rowDataModel == null) {
            rowData.getRowData().printXml();
            _log.error("<" + _name + ">.getElementAt() no element found for path: '" + path
                    + "'");
            return rowDataModel;
        }
        // String values without translation fall through to default, so they and every other model
        // type are returned as found.
        switch (rowDataModel.getModelType()) {
        case ZModelTypes.zString: // string model
            boolean useTranslation = PacConfig.getBooleanProperty(PROPERTY_PREFIX
                    + _name + ".UseTranslationAt." + pos, false);
            if (useTranslation) {
                ZModel headerType = getHeader(pos);
                String stringValue = ((ZString) rowDataModel).getStringValue();
                // For example, header identifier "State" and value "RUN" give the key
                // "TableListRowZPropertiesTlw.Jobs.State.RUN".
                String translationKey = PROPERTY_PREFIX + _name + "."
                        + headerType.getZIdentifier().getZID() + "." + stringValue;
                String translationString = PacConfig.getTranslationString(translationKey);
                if (headerType.getModelType() == ZModelTypes.zBoolean) { // boolean column
                    ZConstantString booleanId = ZConstantString
                            .getConstant(translationKey);
                    // A boolean cell is true only when the translation equals "true", ignoring
                    // case; anything else yields false. The cell is identified by the translation
                    // key.
                    boolean booleanValue = translationString.equalsIgnoreCase("true");
                    ZBoolean zBoolean = new ZBoolean(booleanId, booleanValue);
                    return zBoolean;
                }
                return ZConstantString.getConstant(translationString);
            }
        default:
            return rowDataModel;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see de.melletor.ZStandardDialogs.tablelist.TableColumnSetting#getHeader(int)
     */
    public ZModel getHeader(int columnIndex) {
        // The identifier comes from "<name>.Header.<column>". The column type defaults to
        // "string", and only "boolean" in any case yields a ZBoolean header, which getElementAt
        // uses to pick boolean cells.
        String identifier = PacConfig.getStringProperty(PROPERTY_PREFIX + _name + ".Header." + columnIndex, "");
        ZConstantString zid = ZConstantString.getConstant(identifier);
        String type = PacConfig.getStringProperty(PROPERTY_PREFIX + _name
                + ".ColumnType." + columnIndex, "string");
        if (type.equalsIgnoreCase("boolean")) {
            return new ZBoolean(zid);
        }
        return zid;
    }

    public byte getSelectionMode(){
        return 1;
    }

    public boolean isEditable(int columnIndex) {
        return false;
    }

    public boolean isHandlingColumnChanges(int columnIndex) {
        return false;
    }

    public byte getHeaderSize(int columnIndex) {
        // The narrowing cast wraps configured sizes above 127, so 200 becomes -56; an unset key
        // gives 0.
        return (byte) PacConfig.getIntProperty(PROPERTY_PREFIX + _name
                + ".HeaderSize." + columnIndex, 0);
    }

    public int getHeaderPixelSize(int columnIndex) {
        return 0;
    }

    public boolean isHideable(int columnIndex) {
        return false;
    }
}
