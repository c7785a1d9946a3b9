/*
 * Presents process jobs as a five-column, read-only table. getElementAt turns a job into the cell
 * model for a column, getHeader gives localized column titles, and getHeaderSize gives every
 * column a width of 20. Column indices 0 to 4 must mean the same thing in all three methods and
 * agree with getElementCount. An index outside that range yields an "Error" cell or header and a
 * width of 0.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.processing.ProcessJob2;
import de.melletor.pac.resources.i18n.PacI18n;

import java.text.SimpleDateFormat;

public class ProcessJobTlw implements TableLineWrapper, TableColumnSetting {
    private static final String HEADER_CREATION_DATE = "ProcessJobTlw.Header.CREATION_DATE";
    private static final String HEADER_RECIPE = "ProcessJobTlw.Header.RECIPE";
    private static final String HEADER_MATERIAL_ID = "ProcessJobTlw.Header.MATERIAL_ID";
    private static final String HEADER_JOB_ID = "ProcessJobTlw.Header.JOB_ID";
    private static final String HEADER_STATUS = "ProcessJobTlw.Header.STATUS";

    /**
     * Casts the row element to ProcessJob2, so other element types fail with a ClassCastException.
     * Columns 0 and 3 are new string constants built from identifiers, while columns 1 and 2
     * return the job's live state model and the material's identifier model.
     */
    public ZModel getElementAt(ZModel element, int pos, int row) {
        ProcessJob2<?, ?> processJob = (ProcessJob2<?, ?>) element;
        switch (pos){
            case 0:
                //JobId
                return ZConstantString.getConstant(processJob.getZIdentifier().getZID());

            case 1:
                //State
                return processJob.getJobStateModel();

            case 2:
                //MaterialId
                return processJob.getMaterial().getZIdentifier();

            case 3:
                //RecipeId
                return ZConstantString.getConstant(processJob.getRecipe().getZIdentifier().getZID());

            case 4:
                //CreationDate (string date format)
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                return ZConstantString.getConstant(sdf.format(processJob.getCreationDate()));

            default:
                return ZConstantString.getConstant("Error");
        }
    }

    /**
     * Must equal the number of column cases handled in getElementAt and getHeader.
     */
    public int getElementCount() {
        return 5;
    }

    public ZModel getHeader(int column) {
        switch (column){
            case 0:
                //JobId
                return ZConstantString.getConstant(PacI18n.localize(HEADER_JOB_ID));

            case 1:
                //State
                return ZConstantString.getConstant(PacI18n.localize(HEADER_STATUS));

            case 2:
                //MaterialId
                return ZConstantString.getConstant(PacI18n.localize(HEADER_MATERIAL_ID));

            case 3:
                //RecipeId
                return ZConstantString.getConstant(PacI18n.localize(HEADER_RECIPE));

            case 4:
                //CreationDate (string date format)
                return ZConstantString.getConstant(PacI18n.localize(HEADER_CREATION_DATE));

            default:
                return ZConstantString.getConstant("Error");
        }
    }

    public byte getHeaderSize(int column) {
        switch (column){
            case 0:
                //JobId
                return 20;

            case 1:
                //State
                return 20;

            case 2:
                //MaterialId
                return 20;

            case 3:
                //RecipeId
                return 20;

            case 4:
                //CreationDate (string date format)
                return 20;

            default:
                return 0;
        }
    }

    /**
     * Every column is read-only and cannot be hidden, but all columns report that they handle
     * column changes.
     */
    public boolean isEditable(int column) {
        return false;
    }

    public boolean isHandlingColumnChanges(int column) {
        return true;
    }

    public boolean isHideable(int column) {
        return false;
    }

    public int getHeaderPixelSize(int column) {
        return 0;
    }
}
