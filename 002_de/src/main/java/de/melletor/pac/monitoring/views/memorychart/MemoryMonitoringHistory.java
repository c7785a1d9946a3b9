package de.melletor.pac.monitoring.views.memorychart;

import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.util.data.DefaultObservableList;
import de.melletor.util.data.ObservableList;
import de.melletor.zgui.models.chart.LineChart;
import de.melletor.zgui.models.chart.XYChart;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.LogFactoryImpl;

/**
 * Contains the history of the memory usage for the past X values.
 */
public class MemoryMonitoringHistory
{
    /** Number of values that are stored in the history. */
    static final int MAX_DATA_POINT_COUNT = 600;

    private final Log _logger = LogFactoryImpl.getLog(getClass());

    /**
     * Created eagerly at class load; the one history outlives any view or collector that uses it.
     */
    private static MemoryMonitoringHistory _singleton = new MemoryMonitoringHistory();

    private final DefaultObservableList<XYChart.Series<Number, Number>> _series;

    public static final String RB_MEMORY_CHART_Y_AXIS = "MemoryMonitoringHistory.MemoryChart.Yaxis";
    public static final String RB_MEMORY_CHART_X_AXIS = "MemoryMonitoringHistory.MemoryChart.Xaxis";
    public static final String RB_MEMORY_CHART_TITLE = "MemoryMonitoringHistory.MemoryChart.Title";


    private MemoryMonitoringHistory()
    {
        DefaultObservableList<XYChart.Data<Number, Number>> memoryDataList = new DefaultObservableList<XYChart.Data<Number, Number>>();

        _series = new DefaultObservableList<XYChart.Series<Number, Number>>();

        // init data list with empty data
        for (int i = 0; i < MAX_DATA_POINT_COUNT; i++)
        {
            memoryDataList.add(new XYChart.Data<Number, Number>(Integer.valueOf(i - MAX_DATA_POINT_COUNT), Long.valueOf(0L)));
        }

        _series.add(createDataSeries(memoryDataList));
    }

    /**
     * Create a line chart with the current memory data.
     * @return A {@link LineChart} with current data
     */
    public LineChart<Number, Number> createMemoryChart()
    {
        String chartTitle = PacI18n.localize(RB_MEMORY_CHART_TITLE);
        String xAxisTitle = PacI18n.localize(RB_MEMORY_CHART_X_AXIS);
        String yAxisTitle = PacI18n.localize(RB_MEMORY_CHART_Y_AXIS);

        return new LineChart<Number, Number>(chartTitle, xAxisTitle, yAxisTitle, _series);
    }

    /**
     * Create a series that contains the values of the memory usage from the given data list.
     * 
     * @param memoryDataList
     *            List of data points
     * @return A series that uses the given data.
     */
    private XYChart.Series<Number, Number> createDataSeries(DefaultObservableList<XYChart.Data<Number, Number>> memoryDataList)
    {
        XYChart.Series<Number, Number> series = new XYChart.Series<Number, Number>("Memory", memoryDataList);
        return series;
    }

    /**
     * @return The only instance of this class.
     */
    public static MemoryMonitoringHistory getInstance()
    {
        return _singleton;
    }

    /**
     * @return The current series with the memory monitoring history.
     */
    public DefaultObservableList<XYChart.Series<Number, Number>> getSeries()
    {
        return _series;
    }

    /**
     * Add a new value to the list of values of memory usage.
     * 
     * @param value
     *            Value of the memory used
     */
    public void addNewDataPoint(long value)
    {
        _logger.debug("Add new data point to memory monitoring history: used memory=" + value);

        XYChart.Series<Number, Number> oldDataSeries = _series.get(0);
        ObservableList<XYChart.Data<Number, Number>> oldMemoryDataList = oldDataSeries.getData();
        // A fresh list and series are built and swapped in with set(0, ...), so _series always
        // holds exactly one series at index 0 and is never edited point by point.
        DefaultObservableList<XYChart.Data<Number, Number>> newMemoryDataList = new DefaultObservableList<XYChart.Data<Number, Number>>();

        XYChart.Data<Number, Number> oldData = oldMemoryDataList.get(MAX_DATA_POINT_COUNT - 1);
        int lastX = oldData.getX().intValue();

        // shift values in series one position to the left
        for (int i = 0; i < (MAX_DATA_POINT_COUNT - 1); i++)
        {
            XYChart.Data<Number, Number> data = oldMemoryDataList.get(i + 1);
            Number yValue = data.getY();
            int x = oldMemoryDataList.get(i).getX().intValue();
            if (lastX < MAX_DATA_POINT_COUNT)
            {
                x = oldMemoryDataList.get(i + 1).getX().intValue();
            }
            else
            {
                // Shift x positions
                if (x < 0)
                {
                    x++;
                }
            }

            newMemoryDataList.add(new XYChart.Data<Number, Number>(x, yValue));
        }

        // add new value at the last position
        Number yValue = value;
        int x = lastX;
        if (x < MAX_DATA_POINT_COUNT)
        {
            x++;
        }
        newMemoryDataList.add(new XYChart.Data<Number, Number>(x, yValue));
        XYChart.Series<Number, Number> newDataSeries = createDataSeries(newMemoryDataList);
        _series.set(0, newDataSeries);
    }
}
