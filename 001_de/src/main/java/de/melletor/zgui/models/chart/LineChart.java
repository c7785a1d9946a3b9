/*
 * Defines a line chart over numeric X and Y values that hands the LineChartView class name to
 * XYChart, optionally setting title, axis labels and data.
 */
package de.melletor.zgui.models.chart;

import de.melletor.util.data.ObservableList;
import de.melletor.zgui.views.chart.LineChartView;

public class LineChart<X extends Number, Y extends Number> extends XYChart<X, Y> {

    public LineChart() {
        super(LineChartView.class.getName());
    }

    public LineChart(String title, String x, String y, ObservableList<Series<X, Y>> data) {
        // Runs the no-argument constructor first, so the view class name reaches XYChart before
        // the setters run.
        this();
        setTitle(title);
        setXAxisLabel(x);
        setYAxisLabel(y);
        setData(data);
    }

}
