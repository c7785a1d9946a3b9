/*
 * Shows every leaf value of two scope-control program trees as a flat, filterable two-column table
 * of dotted name and text value. The constructor registers the view, fills the shared display list
 * and then builds the table over that list. Each refresh, from the UI action or the refresh
 * button, clears and refills that same list instance. Nested compounds are flattened recursively
 * into dotted names. Each value is converted to text by its type code, and long values whose names
 * look like timestamps are shown as dates.
 */
package de.melletor.pac.monitoring.views;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.ImageUtil;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.PropertyHelper;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueBoolean;
import de.melletor.util.scope.value.ValueByte;
import de.melletor.util.scope.value.ValueChar;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueDouble;
import de.melletor.util.scope.value.ValueFloat;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueShort;
import de.melletor.zutil.model.ZLoggableComposite;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MonitoringParameterView extends ZLoggableComposite
{
	/**
	 * Must match the whole value name, e.g. job.lastUpdate or restart match, but startCount does
	 * not.
	 */
	private static final String NAME_PATTERN_FOR_DATE_VALUES_AS_LONG =".*lastUpdate|.*start|.*end";
    protected static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss:SSSZ";

    private static final long serialVersionUID = 1L;

    /**
     * The table is built over this exact instance, so updates change its contents in place and
     * never replace it.
     */
    private final ZList<ZString>                  _displayList = new ZList<ZString>();
    private TableList<ZString>                    _parameterTable;
    private final Button                          _refreshButton;

    
    
    
    public MonitoringParameterView()
    {
        PacConfig.registerView(this);
        // Runs before initTable so the table is created over an already filled list.
        updateScopeParameters();      // update display list
        initTable();      // creates the table for the list contents.

        // Initialize refresh button
        _refreshButton = new Button();
        _refreshButton.setEnabled(true);
        _refreshButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/arrow-refresh-small.png"));
        _refreshButton.setOnAction(new RefreshActionHandler());
        _refreshButton.setText(PacI18n.localize("MonitoringParameterView.Refresh"));
    }

    protected void initTable()
    {
        _parameterTable = new TableList<ZString>
                                (_displayList, 
                                 new ParameterWrapper(),
                                 new String[] { "Name", "Value" },
                                 new byte[]   {   80  ,   20  },
                                 (byte)8);
        _parameterTable.setFilterable(true);
        _parameterTable.setSortable(true);
        _parameterTable.setCellEditable(false);

        _parameterTable.setScrollToSelection(true);
        // The filter set starts with a Filterable entry and gains one entry per configured filter.
        ZList<ZString> filters = new ZList<ZString>(ZConstantString.getConstant("Filterable"));
        int index = 0;
        // Probes filter slots 0 through 99 and skips any slot whose string is empty, so gaps in
        // the configuration are allowed.
        while (index < 100)
        {
            String filter = PacConfig.getMonitoringFilter(index++);
            if (filter.length() > 0)
            {
                filters.addElement(new ZString(filter));
            }
        }
        _parameterTable.setFilters(filters);
        _parameterTable.setFilterSetsEditable(true);
        _parameterTable.setClipboardEnabled(true);
    }

    private void updateScopeParameters()
    {
        // get the values from pac and zpers
        String scopeControlName = PropertyHelper.getProperty("Metrics2ScopeAdapter.ScopeControlName", "pac");
        // The first scope name comes from a property and defaults to pac; the second is fixed, and
        // its rows are appended after the first.
        ZList<ZString> loadedPacValues = loadScopeControl(scopeControlName);
        ZList<ZString> loadedZpersValues = loadScopeControl("zpers");

        // update the display values and table
        _displayList.removeAllElements();
        _displayList.addContentsOf(loadedPacValues);
        _displayList.addContentsOf(loadedZpersValues);       
    }

    /**
     * Loads the values for the given scope.
     * @param scopeControlName The name of the scope to load.
     * @return A list of all loaded values.
     */
    ZList<ZString> loadScopeControl(String scopeControlName)
    {
        ScopeControl scopeControl = ScopeControl.getScopeControl(scopeControlName, null);
        ValueCompound root = scopeControl.getRoot().getProgramTree();
        ZList<ZString> loadedValues = this.loadValues(root, "");
        
        return loadedValues;
    }

    /**
     * Walks the compound depth-first and returns one ZString per leaf, named by the path from the
     * starting node. For example, a compound monitor holding a compound Heap holding Used yields
     * monitor.Heap.Used. A null name array yields an empty list.
     */
    protected ZList<ZString> loadValues(ValueCompound root, String parentNodeKey)
    {
        ZList<ZString> list = new ZList<ZString>();

        String[] allNames = root.getAllNames();
        
        if (allNames != null)
        {
            for (int i = 0; i < allNames.length; i++)
            {
                String name = "";

                // An empty parent key marks the top level, so top-level names get no leading dot.
                if (parentNodeKey.length() > 0)
                {
                    name = parentNodeKey + "." + allNames[i];
                }
                else
                {
                    name = allNames[i];
                }

                Value value = root.get(allNames[i]);

                // Compounds contribute no row of their own, only the rows of their descendants.
                if (value instanceof ValueCompound)
                {
                    ZList<ZString> loadedValues = this.loadValues((ValueCompound)value, name);
                    list.addContentsOf(loadedValues);
                }
                else
                {
                    // The dotted path becomes the identifier that the table shows in column 0, and
                    // the text form of the value becomes the row value.
                    list.addElement(new ZString(ZConstantString.getConstant(name), getValueAsString(value)));
                }
            }
        }//if
        
        return list;
    }

    /**
     * Picks the cast and string form by the numeric type code, from 0 for boolean to 8 for byte.
     * Unknown codes return a descriptive text instead of throwing.
     */
    protected String getValueAsString(Value value)
    {
        String returnValue = "";

        switch (value.getType())
        {
            case 0:
                ValueBoolean valueBoolean = (ValueBoolean)value;
                returnValue = valueBoolean.getValue().toString();
                break;

            case 1:
                ValueShort valueShort = (ValueShort)value;
                returnValue = String.valueOf(((Short) valueShort.getValue()).shortValue());
                break;

            case 2:
                ValueInt valueInt = (ValueInt)value;
                returnValue = String.valueOf(((Integer) valueInt.getValue()).intValue());
                break;

            case 3:
                ValueLong valueLong = (ValueLong)value;
                long longValue = (Long) valueLong.getValue();
                // Only positive values are treated as dates, so a timestamp name holding 0 still
                // shows as the plain number 0.
                if((value.getName().matches(NAME_PATTERN_FOR_DATE_VALUES_AS_LONG)) &&
                   (longValue > 0))
                {
                    // A new formatter per call, with milliseconds and a zone offset in the output.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
                    returnValue = dateFormat.format(new Date(longValue));
                }
                else
                {
                    returnValue = String.valueOf(longValue);
                }
                break;

            case 4:
                ValueFloat valueFloat = (ValueFloat)value;
                returnValue = String.valueOf(((Float) valueFloat.getValue()).floatValue());
                break;

            case 5:
                ValueDouble valueDouble = (ValueDouble)value;
                returnValue = String.valueOf(((Double) valueDouble.getValue()).doubleValue());
                break;

            case 6:
                // Code 6 needs no cast to a value subclass because the value object is returned as
                // a String directly.
                returnValue = (String)value.getValue();
                break;

            case 7:
                ValueChar valueChar = (ValueChar)value;
                returnValue = String.valueOf(((Character) valueChar.getValue()).charValue());
                break;

            case 8:
                ValueByte valueByte = (ValueByte)value;
                returnValue = String.valueOf(((Byte) valueByte.getValue()).byteValue());
                break;

            default:
                returnValue = "Unsupported type: " + value.getType();
                break;
        }       
        
        return returnValue;
    }

    @UiAttribute
    public TableList<ZString> getParameterTable()
    {
        return _parameterTable;
    }

    @UiAttribute
    public Button getRefreshButton()
    {
        return _refreshButton;
    }

    /**
     * Same effect as pressing the refresh button.
     */
    @UiAction
    public void refresh()
    {
        updateScopeParameters();
    }

    @UiAction
    @UiClose
    public void cancel()
    {
        // Hides this view from the session bound to the calling thread, so it must be called on a
        // UI session thread.
        Session session = SessionHelper.getThreadSession();
        session.hideModel(this);
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    //  Wrapper class for table list
    //
    ///////////////////////////////////////////////////////////////////////////
    private class ParameterWrapper implements TableLineWrapper
    {
        /**
         * Two columns, matching the Name and Value headers given in initTable.
         */
        public int getElementCount() 
        {
            return 2;
        }

        /**
         * Column 0 returns the element's identifier, which is the dotted name set in loadValues.
         * Any other column returns the element itself, which carries the value text.
         */
        public ZModel getElementAt(ZModel element, int pos, int row) 
        {
            ZString elementModel = (ZString)element;

            if (pos == 0) 
            {
                return elementModel.getZIdentifier();           
            }
            else 
            {
                return elementModel;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Action handler for refreshing the parameter list
    //
    ///////////////////////////////////////////////////////////////////////////
    private class RefreshActionHandler implements EventListener<ButtonBase.ActionEvent>
    {
        /**
         * Reloads both scopes on each button press, exactly like refresh.
         */
        @Override
        public void handle(ButtonBase.ActionEvent event)
        {
            updateScopeParameters();
        }
    }
}
