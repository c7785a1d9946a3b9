package de.melletor.zgui.views.chart;

import de.melletor.opint.oic.viewinterfaces.EditableByteArrayView;
import de.melletor.opint.oic.views.basic.ViewImpl;

import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.AbstractXYDataset;

/**
 * Incoming changes arrive as binary messages in setByteArray. Outgoing messages are taken one by
 * one from a queue through getByteArray.
 */
public class LineChartView extends ViewImpl implements EditableByteArrayView {

	/**
	 * Logger instance.
	 */
	private static final Log _logger = LogFactory.getLog(LineChartView.class);
	
	/**
	 * Type names are compared exactly and case-sensitively with the strings read by readUTF.
	 */
	private static final String MSG_TYPE_PROPERTY = "Property"; 
	private static final String MSG_TYPE_WHOLE_DATA = "WholeData";
	private static final String MSG_TYPE_SERIES_ADDED = "SeriesAdded";
	private static final String MSG_TYPE_SERIES_REPLACED = "SeriesReplaced";
	private static final String MSG_TYPE_SERIES_REMOVED = "SeriesRemoved";
	private static final String  MSG_TYPE_DATA_ADDED = "DataAdded";
	private static final String MSG_TYPE_DATA_REPLACED = "DataReplaced";
	private static final String MSG_TYPE_DATA_REMOVED = "DataRemoved";
	
	/**
	 * Object to guarantee synchronization of all LineChartView data.
	 */
	private final Object _monitor = new Object();
	
	/**
	 * Queue to store all outgoing messages.
	 */
	private final List<byte[]> _outputQueue = new ArrayList<byte[]>();
	
	/**
	 * Dynamic data set for the chart.
	 */
	private final DynamicXYDataset _dataset = new DynamicXYDataset();
	
	/**
	 * The chart that will be represented by this view. 
	 */
	private final JFreeChart _chart = ChartFactory.createXYLineChart(null, null, null, _dataset,
			PlotOrientation.VERTICAL, true, true, false);

	public LineChartView() {
		super();
		// create an empty chart panel for this view
		ChartPanel chartPanel = new ChartPanel(_chart);
		setRepresentation(chartPanel);
	}

	public String toString() {
		return (debug_me() + "[R:" + (getRepresentation() != null) + "]");
	}

	/**
	 * Get this class logger instance.
	 * 
	 * @return logger instance
	 */
	@Override
	public Log getLogger() {
		return _logger;
	}

	/**
	 * Get the type of this instance, which is always "BYTEARRAY".
	 */
	@Override
	protected final String getType() {
		return ("BYTEARRAY");
	}

	/**
	 * Deliver a message to the behavior which uses this view.<br>
	 * The returned byte-array must be decoded at the behavior side to get
	 * the real content.<br>
	 * If there is no message to deliver, null is returned.
	 */
	@Override
	public final byte[] getByteArray() {
		// The queue has its own lock, separate from _monitor. Messages leave in FIFO order, and
		// null means the queue is empty.
		synchronized (_outputQueue) {
			if (!_outputQueue.isEmpty()) {
				byte[] message = (byte[]) _outputQueue.remove(0);
				return message;
			}
		}
		
		return null;
	}

	/**
	 * Set a new value from the behavior which uses this view.<br>
	 * The byte-array is a sequence of messages, each consisting of its
	 * type followed by its arguments.
	 */
	@Override
	public void setByteArray(byte[] values) {
		// A null array is ignored. Each message is a readUTF type name followed by its arguments,
		// and messages are applied in stream order.
		if (values != null) {
			// open input stream for received byte-array
			ByteArrayInputStream bis = new ByteArrayInputStream(values);
			DataInputStream dis = new DataInputStream(bis);
			
			try {
				while (true) {
					// read method type until end of stream is reached
					String msgType;
					try {
						// An EOF here, at a message boundary, is the normal end of input. An EOF
						// inside a message's arguments surfaces as an IOException, is logged, and
						// drops the rest of the array. Messages already applied are kept.
						msgType = dis.readUTF();
					} catch (EOFException e) {
						// end of stream reached: return to close input stream in finally-block
						return;
					}
					
					// delegate processing of message to appropriate method
					if (msgType.equals(MSG_TYPE_PROPERTY)) {
						processProperty(dis);
					} else if (msgType.equals(MSG_TYPE_WHOLE_DATA)) {
						processWholeData(dis);
					} else if (msgType.equals(MSG_TYPE_SERIES_ADDED)) {
						processSeriesAdded(dis);
					} else if (msgType.equals(MSG_TYPE_SERIES_REPLACED)) {
						processSeriesReplaced(dis);
					} else if (msgType.equals(MSG_TYPE_SERIES_REMOVED)) {
						processSeriesRemoved(dis);
					} else if (msgType.equals(MSG_TYPE_DATA_ADDED)) {
						processDataAdded(dis);
					} else if (msgType.equals(MSG_TYPE_DATA_REPLACED)) {
						processDataReplaced(dis);
					} else if (msgType.equals(MSG_TYPE_DATA_REMOVED)) {
						processDataRemoved(dis);
					}
					// else ignore the message and continue with next message
				}
			} catch (IOException e) {
				getLogger().error("Could not read data", e);
			} finally {
				try {
					dis.close();
				} catch (Exception e) {
					getLogger().warn("Could not close DataInputStream", e);
				}
			}
		}
	}

	/**
	 * Process a property message and change the corresponding property of the
	 * chart.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the message content
	 * @throws IOException
	 * 		if the content of the message could not be read successfully
	 */
	private void processProperty(DataInputStream dis) throws IOException {
		synchronized (_monitor) {
			// read the property which should be changed
			String property = dis.readUTF();
			
			// identify property and set corresponding value
			if ("Title".equals(property)) {
				// Each string argument is preceded by a boolean flag; false means no text follows
				// and null is applied. fireChartChanged makes the panel redraw.
				_chart.setTitle(readString(dis));
				_chart.fireChartChanged();
			} else if ("XAxisLabel".equals(property)) {
				// The cast holds because createXYLineChart builds an XYPlot.
				XYPlot plot = (XYPlot) _chart.getPlot();
				plot.getDomainAxis().setLabel(readString(dis));
				_chart.fireChartChanged();
			} else if ("YAxisLabel".equals(property)) {
				XYPlot plot = (XYPlot) _chart.getPlot();
				plot.getRangeAxis().setLabel(readString(dis));
				_chart.fireChartChanged();
			}
			// else ignore the property and continue with next message
		}
	}

	/**
	 * Process a whole data message and set the whole data of the chart.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the message content
	 * @throws IOException
	 * 		if the content of the message could not be read successfully
	 */
	private void processWholeData(DataInputStream dis) throws IOException {
		synchronized (_monitor) {
			// Clearing and every addSeries each fire a change event. If reading fails partway, the
			// dataset keeps the series read so far.
			_dataset.clear();
			
			// read and process all contained series
			int seriesCount = dis.readInt();
			// Layout: int count, then per series a flagged key and its data. For example, count 1,
			// true, "A", 2, x1, y1, x2, y2 gives one series "A" with two points.
			for (int i = 0; i < seriesCount; i++) {
				_dataset.addSeries(i, readString(dis), readSeriesData(dis));
			}
		}
	}
	
	/**
	 * Process a series added message and add a new series to the chart.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the message content
	 * @throws IOException
	 * 		if the content of the message could not be read successfully
	 */
	private void processSeriesAdded(DataInputStream dis) throws IOException {
		synchronized (_monitor) {
			// Java evaluates arguments left to right, so the index is read before the key and the
			// data, which matches the wire order.
			_dataset.addSeries(dis.readInt(), readString(dis), readSeriesData(dis));
		}
	}
	
	/**
	 * Process a series replaced message and replace a series of the chart
	 * by a new series.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the message content
	 * @throws IOException
	 * 		if the content of the message could not be read successfully
	 */
	private void processSeriesReplaced(DataInputStream dis) throws IOException {
		synchronized (_monitor) {
			_dataset.replaceSeries(dis.readInt(), readString(dis), readSeriesData(dis));
		}
	}
	
	/**
	 * Process a series removed message and remove a series from the chart.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the message content
	 * @throws IOException
	 * 		if the content of the message could not be read successfully
	 */
	private void processSeriesRemoved(DataInputStream dis) throws IOException {
		synchronized (_monitor) {
			_dataset.removeSeries(dis.readInt());
		}
	}
	
	/**
	 * Process a data added message and add a new data item to a series
	 * of the chart.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the message content
	 * @throws IOException
	 * 		if the content of the message could not be read successfully
	 */
	private void processDataAdded(DataInputStream dis) throws IOException {
		synchronized (_monitor) {
			// The indices go into locals first so that the read order stays series, item, point.
			int seriesIndex = dis.readInt();
			int dataIndex = dis.readInt();
			_dataset.addData(seriesIndex, dataIndex, readData(dis));
		}
	}
	
	/**
	 * Process a data replaced message and replace a data item of a series
	 * of the chart by a new data item.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the message content
	 * @throws IOException
	 * 		if the content of the message could not be read successfully
	 */
	private void processDataReplaced(DataInputStream dis) throws IOException {
		synchronized (_monitor) {
			int seriesIndex = dis.readInt();
			int dataIndex = dis.readInt();
			_dataset.replaceData(seriesIndex, dataIndex, readData(dis));
		}
	}
	
	/**
	 * Process a data removed message and remove a data item from a series
	 * of the chart.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the message content
	 * @throws IOException
	 * 		if the content of the message could not be read successfully
	 */
	private void processDataRemoved(DataInputStream dis) throws IOException {
		synchronized (_monitor) {
			int seriesIndex = dis.readInt();
			int dataIndex = dis.readInt();
			_dataset.removeData(seriesIndex, dataIndex);
		}
	}
	
	/**
	 * Read the whole data of a series from an input stream and return it
	 * as list of data items.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the series
	 * @return
	 * 		a list of data points which corresponds to the series
	 * 
	 * @throws IOException
	 * 		if the series could not be read successfully
	 */
	public List<Point2D.Double> readSeriesData(DataInputStream dis) throws IOException {
		// A count of zero or less yields an empty series.
		int dataCount = dis.readInt();
		List<Point2D.Double> seriesData = new ArrayList<Point2D.Double>();
		
		// read and process all contained data items
		for (int j = 0; j < dataCount; j++) {
			seriesData.add(readData(dis));
		}
		
		return seriesData;
	}
	
	/**
	 * Read the coordinates of a data item from an input stream and return
	 * them as a Point2D.Double object.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the data item
	 * @return
	 * 		a data point that corresponds to the data item
	 * @throws IOException
	 * 		if the data item could not be read successfully
	 */
	public Point2D.Double readData(DataInputStream dis) throws IOException {
		// X is read before Y because the constructor arguments are evaluated left to right.
		return new Point2D.Double(dis.readDouble(), dis.readDouble());
	}
	
	/**
	 * Read a string that should be stored in an input stream.
	 * 
	 * @param dis
	 * 		the DataInputStream that is used to read the string
	 * @return
	 * 		a string that corresponds to the given input stream;
	 * 		can be null if the string that was stored was null
	 * @throws IOException
	 * 		if the given string could not be read successfully
	 */
	private static String readString(DataInputStream dis) throws IOException {
		if (dis.readBoolean()) {
			return dis.readUTF();
		} else {
			return null;
		}
	}
	
	/**
	 * A class implementing a XYDataset that is opened for external
	 * changes.
	 */
	private class DynamicXYDataset extends AbstractXYDataset {

		private static final long serialVersionUID = 1L;

		/**
		 * List of the keys of all series contained in this dataset.
		 */
		private final List<String> _seriesKeys = new ArrayList<String>();
		
		/**
		 * List of the actual series contained in this dataset. Each series
		 * is represented as a list of data points (i.e. 2-dimensional
		 * double values). 
		 */
		private final List<List<Point2D.Double>> _series =
				new ArrayList<List<Point2D.Double>>();
		
		/**
		 * Clear the whole dataset.
		 */
		public void clear() {
			_seriesKeys.clear();
			_series.clear();
			fireDatasetChanged();
		}
		
		/**
		 * Add a new series to this dataset at the specified position and
		 * fire the DatasetChanged event.
		 * 
		 * @param series
		 * 		the position that at which the series is added
		 * @param seriesKey
		 * 		the key of the series to add 
		 * @param data
		 * 		the data of the series to add
		 */
		public void addSeries(int series, String seriesKey, List<Point2D.Double> data) {
			// Keys and data are parallel lists that must always change together at the same index.
			// Inserting shifts later series up by one, and the index must be 0 to size.
			_seriesKeys.add(series, seriesKey);
			_series.add(series, data);
			fireDatasetChanged();
		}
		
		/**
		 * Replace a series of this dataset by a new series and fire the 
		 * DatasetChanged event.
		 * 
		 * @param series
		 * 		the position that at which the series is replaced 
		 * @param seriesKey
		 * 		the key of the new series
		 * @param data
		 * 		the data of the new series
		 */
		public void replaceSeries(int series, String seriesKey, List<Point2D.Double> data) {
			// Replace requires an existing index, 0 to size-1.
			_seriesKeys.set(series, seriesKey);
			_series.set(series, data);
			fireDatasetChanged();
		}
		
		/**
		 * Remove a series from this dataset and fire the DatasetChanged event.
		 * 
		 * @param series
		 * 		the position that at which the series is removed
		 */
		public void removeSeries(int series) {
			_seriesKeys.remove(series);
			_series.remove(series);
			fireDatasetChanged();
		}
		
		/**
		 * Add a new data item to a series of this dataset at the specified
		 * position and fire the DatasetChanged event.
		 * 
		 * @param series
		 * 		the position of the series to which the data item should be added
		 * @param item
		 * 		the position at which the data item is added
		 * @param data
		 * 		the data item to add
		 */
		public void addData(int series, int item, Point2D.Double data) {
			// The item index may be 0 to the series size; later points shift up by one.
			_series.get(series).add(item, data);
			fireDatasetChanged();
		}
		
		/**
		 * Replace a data item of a series of this dataset and fire the
		 * DatasetChanged event.
		 * 
		 * @param series
		 * 		the position of the series that contains the data item
		 * @param item
		 * 		the position of the data item to replace
		 * @param data
		 * 		the new data item
		 */
		public void replaceData(int series, int item, Point2D.Double data) {
			_series.get(series).set(item, data);
			fireDatasetChanged();
		}
		
		/**
		 * Remove a data item from a series of this dataset and fire the
		 * DatasetChanged event.
		 * 
		 * @param series
		 * 		the position of the series that contains the data item
		 * @param item
		 * 		the position of the data item to remove
		 */
		public void removeData(int series, int item) {
			_series.get(series).remove(item);
			fireDatasetChanged();
		}
		
		@Override
		public int getItemCount(int series) {
			return _series.get(series).size();
		}

		@Override
		public Number getX(int series, int item) {
			return _series.get(series).get(item).getX();
		}

		@Override
		public Number getY(int series, int item) {
			return _series.get(series).get(item).getY();
		}

		@Override
		public int getSeriesCount() {
			return _series.size();
		}

		@Override
		public Comparable<?> getSeriesKey(int series) {
			// A key is null when its flag was false on the wire.
			return _seriesKeys.get(series);
		}
	}
}
