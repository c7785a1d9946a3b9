package de.melletor.zgui.models.chart;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Set.ZByteArraySet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.opint.ois.views.LayoutProvider;
import de.melletor.util.data.ObservableList;
import de.melletor.util.data.ObservableValue;
import de.melletor.util.data.Property;
import de.melletor.util.data.StringProperty;
import de.melletor.util.data.event.ChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An XY chart.
 */
public abstract class XYChart<X extends Number, Y extends Number> {
	/** A standard logger */
	private static final Log _logger = LogFactory.getLog( XYChart.class );

	/** The UI Model message type for property forwarding */
	private static final String MSG_TYPE_PROPERTY = "Property";
	/** The UI Model message type for sending the whole model content */
	private static final String MSG_TYPE_WHOLE_DATA = "WholeData";
	/** The UI Model message type for telling a series was added */
	private static final String MSG_TYPE_SERIES_ADDED = "SeriesAdded";
	/** The UI Model message type for telling a series was replaced */
	private static final String MSG_TYPE_SERIES_REPLACED = "SeriesReplaced";
	/** The UI Model message type for telling a series was removed */
	private static final String MSG_TYPE_SERIES_REMOVED = "SeriesRemoved";
	/** The UI Model message type for telling a data item was added to a series */
	private static final String MSG_TYPE_DATA_ADDED = "DataAdded";
	/** The UI Model message type for telling a data item was replaced in a series */
	private static final String MSG_TYPE_DATA_REPLACED = "DataReplaced";
	/** The UI Model message type for telling a data item was removed from a series */
	private static final String MSG_TYPE_DATA_REMOVED = "DataRemoved";

	// Instance Fields
	/** The UI Model of this chart */
	private final UIModel _uiModel;
	/** Our data listener */
	private final DataListener _dataListener;

	/** The title model */
	private final StringProperty _title;
	/** The x axis label model */
	private final StringProperty _xAxisLabel;
	/** The y axis label model */
	private final StringProperty _yAxisLabel;
	/** The data model */
	private final Property<ObservableList<Series<X, Y>>> _data;

	/** The handled series */
	private final List<Series<X, Y>> _handledSeries;

	/**
	 * Create a new instance
	 *
	 * @param viewTemplate   The UI view template
	 */
	protected XYChart( final String viewTemplate ) {
		_handledSeries = new ArrayList<Series<X, Y>>();

		_uiModel = new UIModel( viewTemplate );

		_title = new StringProperty();
		_xAxisLabel = new StringProperty();
		_yAxisLabel = new StringProperty();
		_data = new Property<ObservableList<Series<X, Y>>>();
		_dataListener = new DataListener();
	}

	/**
	 * Get the data
	 *
	 * @return The data
	 */
	public ObservableList<Series<X, Y>> getData() {
		// This may return null. Every sending path treats null as no series.
		return _data.getValue();
	}

	/**
	 * Set the data
	 *
	 * @param data The data
	 */
	public void setData( final ObservableList<Series<X, Y>> data ) {
		// Setting the data only sends the new content while a model listener is registered,
		// because the change listener on _data exists only then.
		_data.setValue( data );
	}

	/**
	 * Get the title
	 *
	 * @return The title
	 */
	public String getTitle() {
		return _title.get();
	}

	/**
	 * Set the title
	 *
	 * @param title The title
	 */
	public void setTitle( final String title ) {
		_title.set( title );
	}

	/**
	 * Get the x axis label
	 *
	 * @return The x axis label
	 */
	public String getXAxisLabel() {
		return _xAxisLabel.get();
	}

	/**
	 * Set the x axis label
	 *
	 * @param xAxisLabel The x axis label
	 */
	public void setXAxisLabel( final String xAxisLabel ) {
		_xAxisLabel.set( xAxisLabel );
	}

	/**
	 * Get the y axis label
	 *
	 * @return The y axis label
	 */
	public String getYAxisLabel() {
		return _yAxisLabel.get();
	}

	/**
	 * Set the y axis label
	 *
	 * @param yAxisLabel The y axis label
	 */
	public void setYAxisLabel( final String yAxisLabel ) {
		_yAxisLabel.set( yAxisLabel );
	}

	// ===================
	// UI Attribute
	// ===================

	/**
	 * Get the UI model of this chart
	 *
	 * @return The UI model
	 */
	public final ZModel getUIAttribute() {
		return getUIModel();
	}

	/**
	 * Get the UI model of this chart
	 *
	 * @return The UI model
	 */
	protected XYChart<X, Y>.UIModel getUIModel() {
		return _uiModel;
	}

	/**
	 * Inform the UI model of the chart title
	 */
	private void forwardTitle() {
		forwardProperty( "Title", _title.get() );
	}

	/**
	 * Inform the UI model of the x axis label
	 */
	private void forwardXAxisLabel() {
		forwardProperty( "XAxisLabel", _xAxisLabel.get() );
	}

	/**
	 * Inform the UI model of the y axis label
	 */
	private void forwardYAxisLabel() {
		forwardProperty( "YAxisLabel", _yAxisLabel.get() );
	}

	/**
	 * Inform the UI model of a property change
	 *
	 * @param property The name of the chart property
	 * @param value The value
	 */
	protected void forwardProperty( final String property, final String value ) {
		// startStreams and stopStreams share the single _bos/_dos pair. Every message must
		// therefore be built under this lock, or two messages would be written into one buffer.
		synchronized( getUIModel() ) {
			try {
				getUIModel().startStreams( MSG_TYPE_PROPERTY );
				getUIModel().getDOS().writeUTF( property );
				getUIModel().writeString( value );
				getUIModel().stopStreams();
			} catch( IOException e ) {
				_logger.error( "Could not send property " + property, e );
			}
		}
	}

	/**
	 * Inform the UI model that a series was added
	 *
	 * @param index The index of the series
	 */
	private void forwardSeriesAdded( final int index ) {
		synchronized( getUIModel() ) {
			try {
				getUIModel().startStreams( MSG_TYPE_SERIES_ADDED );
				final Series<X, Y> series = getData().get( index );
				getUIModel().getDOS().writeInt( index );
				writeSeries( series );
				getUIModel().stopStreams();

				series.getData().addListener( _dataListener );
				// Inserting at the event index, not appending, keeps _handledSeries aligned
				// index-for-index with getData(). The listener and the entry are only added after
				// the message has been queued.
				_handledSeries.add( index, series );
			} catch( IOException e ) {
				_logger.error( "Could not send", e );
			}
		}
	}

	/**
	 * Inform the UI model that a series was replaced
	 *
	 * @param index The index of the series
	 */
	private void forwardSeriesReplaced( final int index ) {
		synchronized( getUIModel() ) {
			try {
				// The old series is dropped from _handledSeries and unhooked before the new one is
				// read, so the same index then takes the replacement. This keeps _handledSeries in
				// the same order as getData(), which the listener relies on for series indices.
				_handledSeries.remove( index ).getData().removeListener( _dataListener );
				getUIModel().startStreams( MSG_TYPE_SERIES_REPLACED );
				getUIModel().getDOS().writeInt( index );
				final Series<X, Y> series = getData().get( index );
				writeSeries( series );
				getUIModel().stopStreams();

				series.getData().addListener( _dataListener );
				_handledSeries.add( index, series );
			} catch( IOException e ) {
				_logger.error( "Could not send", e );
			}
		}
	}

	/**
	 * Inform the UI model that a series was removed
	 *
	 * @param index The index of the series
	 */
	private void forwardSeriesRemoved( final int index ) {
		synchronized( getUIModel() ) {
			try {
				_handledSeries.remove( index ).getData().removeListener( _dataListener );
				getUIModel().startStreams( MSG_TYPE_SERIES_REMOVED );
				getUIModel().getDOS().writeInt( index );
				getUIModel().stopStreams();
			} catch( IOException e ) {
				_logger.error( "Could not send", e );
			}
		}
	}

	/**
	 * Inform the UI model that a data item of a series was added
	 *
	 * @param seriesIndex The index of the series
	 * @param dataIndex The index of the data item
	 */
	private void forwardDataAdded( final int seriesIndex, final int dataIndex ) {
		synchronized( getUIModel() ) {
			try {
				getUIModel().startStreams( MSG_TYPE_DATA_ADDED );
				getUIModel().getDOS().writeInt( seriesIndex );
				final Series<X, Y> series = getData().get( seriesIndex );
				getUIModel().getDOS().writeInt( dataIndex );
				writeDataItem( series.getData().get( dataIndex ) );
				getUIModel().stopStreams();
			} catch( IOException e ) {
				_logger.error( "Could not send", e );
			}
		}
	}

	/**
	 * Inform the UI model that a data item of a series was replaced
	 *
	 * @param seriesIndex The index of the series
	 * @param dataIndex The index of the data item
	 */
	private void forwardDataReplaced( final int seriesIndex, final int dataIndex ) {
		synchronized( getUIModel() ) {
			try {
				getUIModel().startStreams( MSG_TYPE_DATA_REPLACED );
				// Message format: type, series index, data index, then the two doubles of the new
				// item.
				getUIModel().getDOS().writeInt( seriesIndex );
				getUIModel().getDOS().writeInt( dataIndex );
				final Series<X, Y> series = getData().get( seriesIndex );
				writeDataItem( series.getData().get( dataIndex ) );
				getUIModel().stopStreams();
			} catch( IOException e ) {
				_logger.error( "Could not send", e );
			}
		}
	}

	/**
	 * Inform the UI model that a data item of a series was removed
	 *
	 * @param seriesIndex The index of the series
	 * @param dataIndex The index of the data item
	 */
	private void forwardDataRemoved( final int seriesIndex, final int dataIndex ) {
		synchronized( getUIModel() ) {
			try {
				getUIModel().startStreams( MSG_TYPE_DATA_REMOVED );
				getUIModel().getDOS().writeInt( seriesIndex );
				// Removals carry only the indices and no item values.
				getUIModel().getDOS().writeInt( dataIndex );
				getUIModel().stopStreams();
			} catch( IOException e ) {
				_logger.error( "Could not send", e );
			}
		}
	}

	/**
	 * Write a series to the UI model
	 *
	 * @param series The series
	 * @throws IOException If writing to the UI model failed
	 */
	private void writeSeries( final Series<X, Y> series ) throws IOException {
		getUIModel().writeString( series.getName() );

		final ObservableList<Data<X, Y>> data = series.getData();
		// Series format: the name as a flag plus UTF, then an int count, then count items of two
		// doubles each. A series with 2 points carries 4 + 32 bytes after its name.
		getUIModel().getDOS().writeInt( data.size() );
		for( final Data<X, Y> dataItem : data ) {
			writeDataItem( dataItem );
		}
	}

	/**
	 * Write a data to the UI model
	 *
	 * @param dataItem The data
	 * @throws IOException If writing to the UI model failed
	 */
	private void writeDataItem( final Data<X, Y> dataItem ) throws IOException {
		// Both values are sent as doubles whatever X and Y are. For example, Integer 3 becomes
		// 3.0, and longs above 2^53 can lose precision. Each item takes 16 bytes.
		getUIModel().getDOS().writeDouble( dataItem.getX().doubleValue() );
		getUIModel().getDOS().writeDouble( dataItem.getY().doubleValue() );
	}

	/**
	 * Register listener and send data
	 */
	private void registerListenersAndSendData() {
		// Register listener
		_title.addListener( _dataListener );
		_xAxisLabel.addListener( _dataListener );
		_yAxisLabel.addListener( _dataListener );
		_data.addListener( _dataListener );

		// Send props
		forwardTitle();
		forwardXAxisLabel();
		forwardYAxisLabel();

		// Send data
		registerDataListenersAndSendWholeData();
	}

	/**
	 * Register data listeners and send the whole data
	 */
	private void registerDataListenersAndSendWholeData() {
		synchronized( getUIModel() ) {
			final ObservableList<Series<X, Y>> data = getData();

			try {
				getUIModel().startStreams( MSG_TYPE_WHOLE_DATA );
				if( data != null ) {
					getUIModel().getDOS().writeInt( data.size() );
					for( final Series<X, Y> series : data ) {
						writeSeries( series );
						series.getData().addListener( _dataListener );
						_handledSeries.add( series );
					}
				} else {
					// A null data list is sent as zero series, so the receiver sees the same format as
					// for an empty list.
					getUIModel().getDOS().writeInt( 0 );
				}
				getUIModel().stopStreams();
			} catch( IOException e ) {
				_logger.error( "Could not send", e );
			}

			// The outer list is only observed after the WholeData message is queued. Series changes
			// before this point are covered by that message, not by single events.
			if( data != null ) {
				data.addListener( _dataListener );
			}
		}
	}

	/**
	 * Unregister listeners
	 */
	private void unregisterListeners() {
		_title.removeListener( _dataListener );
		_xAxisLabel.removeListener( _dataListener );
		_yAxisLabel.removeListener( _dataListener );
		_data.removeListener( _dataListener );

		unregisterDataListeners( getData() );
	}

	/**
	 * Unregister data listeners
	 *
	 * @param data The data
	 */
	private void unregisterDataListeners( final ObservableList<?> data ) {
		if( data != null ) {
			data.removeListener( _dataListener );
		}
		// This empties _handledSeries completely. It does not depend on which list was passed in,
		// so a following registerDataListenersAndSendWholeData starts from nothing.
		while( ! _handledSeries.isEmpty() ) {
			_handledSeries.remove( 0 ).getData().removeListener( _dataListener );
		}
	}

	// ===================
	// DataListener
	// ===================

	/**
	 * DataListener implementation
	 */
	private final class DataListener implements ObservableList.ListEventListener, ChangeListener<Object> {
		/** {@inheritDoc} */
		@Override
		public void handle( final ObservableList.ListEvent event ) {
			// Sources are compared by identity. The outer list of series is checked first, and any
			// other source is matched against each handled series' data list.
			if( event.getSource() == getData() ) {
				final ObservableList.ListEvent.ListEventType eventType = event.getType();
				switch( eventType ) {
					case ADDED:
						forwardSeriesAdded( event.getIndex() );
						break;
					case REPLACED:
						forwardSeriesReplaced( event.getIndex() );
						break;
					case REMOVED:
						forwardSeriesRemoved( event.getIndex() );
						break;
					default:
						// Nothing to do here
				}
			} else {
				// There is no break after a match. If two series share one data list, each of them
				// gets its own message.
				for( int i = 0; i < _handledSeries.size(); i++ ) {
					final Series<X, Y> series = _handledSeries.get( i );

					if( event.getSource() == series.getData() ) {
						final ObservableList.ListEvent.ListEventType eventType = event.getType();

						switch( eventType ) {
							case ADDED:
								// The series index sent is the position i in _handledSeries. It
								// matches the UI side only while _handledSeries mirrors getData()
								// exactly.
								forwardDataAdded( i, event.getIndex() );
								break;
							case REPLACED:
								forwardDataReplaced( i, event.getIndex() );
								break;
							case REMOVED:
								forwardDataRemoved( i, event.getIndex() );
								break;
							default:
								// Nothing to do here
						}
					}
				}
			}
		}

		/** {@inheritDoc} */
		@Override
		public void changed( final ObservableValue<? extends Object> observable, final Object oldValue, final Object newValue ) {
			if( observable == _title ) {
				forwardTitle();
			} else if( observable == _xAxisLabel ) {
				forwardXAxisLabel();
			} else if( observable == _yAxisLabel ) {
				forwardYAxisLabel();
			} else if( observable == _data ) {
				// oldValue is used because getData() already returns the new list. Every handled
				// series is unhooked whatever list is passed, then the new list is sent in full.
				unregisterDataListeners( (ObservableList<?>)oldValue );
				registerDataListenersAndSendWholeData();
			}
		}
	}

	// ===================
	// Series
	// ===================

	/**
	 * A series of data items
	 *
	 * @param <X> The type of the x axis
	 * @param <Y> The type of the y axis
	 */
	public static final class Series<X extends Number,Y extends Number> {
		/** The name of the series */
		private final String _name;
		/** The data in this series */
		private final ObservableList<Data<X,Y>> _data;

		/**
		 * Create a new instance
		 *
		 * @param name The name of the series
		 * @param data The data in this series
		 */
		public Series( final String name, final ObservableList<Data<X,Y>> data ) {
			_name = name;
			_data = data;
		}

		/**
		 * Get the name of this series
		 *
		 * @return The name of this series
		 */
		public String getName() { return _name; }

		/**
		 * Get the data
		 *
		 * @return The data
		 */
		public ObservableList<Data<X,Y>> getData() { return _data; }
	}

	// ===================
	// Data
	// ===================

	/**
	 * An entry of a series
	 *
	 * @param <X> The type of the x axis
	 * @param <Y> The type of the y axis
	 */
	public static final class Data<X extends Number,Y extends Number> {
		/** The X value of the data */
		private final X _x;
		/** The Y value of the data */
		private final Y _y;

		/**
		 * Create a new instance
		 *
		 * @param x The X value
		 * @param y The Y value
		 */
		public Data( final X x, final Y y ) {
			_x = x;
			_y = y;
		}

		/**
		 * Get the X value
		 *
		 * @return The X value
		 */
		public X getX() { return _x; }

		/**
		 * Get the Y value
		 *
		 * @return The Y value
		 */
		public Y getY() { return _y; }
	}

	// ===================
	// UI Model
	// ===================

	/**
	 * The UI model behind this chart
	 */
	private final class UIModel extends ZChangeable implements ZByteArrayGet, ZByteArraySet, LayoutProvider {
		/** The Serializable UID */
		public static final long serialVersionUID = 1L;

		// Instance Fields
		/** The name of the view template */
		private final String _viewTemplate;

		/** The output queue */
		private final List<byte[]> _outputQueue;

		/** The byte array output stream */
		private ByteArrayOutputStream _bos;

		/** The data output stream */
		private DataOutputStream _dos;

		/**
		 * Create a new instance
		 *
		 * @param viewTemplate The name of the view template
		 */
		private UIModel( final String viewTemplate ) {
			_viewTemplate = viewTemplate;
			_outputQueue = new ArrayList<byte[]>();
		}

		/**
		 * Get the data output stream
		 *
		 * @return The data output stream
		 */
		protected DataOutputStream getDOS() {
			return _dos;
		}

		/**
		 * Write a string to the data output stream
		 *
		 * @param str The string
		 * @throws IOException If the string could not be written
		 */
		protected void writeString( final String str ) throws IOException {
			// Null is encoded as a single false byte. A non-null string is written as true
			// followed by writeUTF, which fails with an IOException when the encoded string is
			// longer than 65535 bytes.
			if( str != null ) {
				// Yes we are set
				_dos.writeBoolean( true );
				_dos.writeUTF( str );
			} else {
				// No we are null
				_dos.writeBoolean( false );
			}
		}

		/**
		 * Collects everything from the queue and returns it as one block of bytes.
		 */
		@Override
		public final byte[] getByteArray() {
			// The whole queue is drained on each call and joined back to back in queue order, with
			// no separator or count. A single entry is returned as it is, and an empty queue
			// yields null.
			synchronized( _outputQueue ) {
				if( ! _outputQueue.isEmpty() ) {
					byte[] byteArray = _outputQueue.remove( 0 );

					if( ! _outputQueue.isEmpty() ) {
						try {
							final ByteArrayOutputStream bos = new ByteArrayOutputStream();
							bos.write( byteArray );
							while( ! _outputQueue.isEmpty() ) {
								bos.write( _outputQueue.remove( 0 ) );
							}
							byteArray = bos.toByteArray();
						} catch( IOException e ) {
							_logger.error( "Could not convert output queue entry", e );
						}
					}

					return byteArray;
				} else {
					return null;
				}
			}
		}

		/**
		 * Does nothing
		 *
		 * @param invoker Who changes the data
		 * @param newValue The new value
		 * @throws ZLockingException Never thrown here
		 * @throws ValueNotAllowedException Never thrown here
		 */
		@Override
		public void setByteArray( final ZMethodInvoker invoker, final byte[] newValue ) throws ZLockingException, ValueNotAllowedException {
			// Not supported
		}

		/**
		 * Add a model changed listener
		 *
		 * @param listener The model changed listener
		 */
		@Override
		public void addModelChangedListener( final ModelChangedListener listener ) {
			// The first listener triggers registration and a full send of title, labels and data.
			// The resulting events fire before this listener is added, so the messages wait in the
			// queue for it.
			if( ! areModelChangedListenersRegistered() ) {
				registerListenersAndSendData();
			}
			super.addModelChangedListener( listener );
		}

		/**
		 * Remove a model changed listener
		 *
		 * @param listener The model changed listener
		 */
		@Override
		public void removeModelChangedListener( final ModelChangedListener listener ) {
			super.removeModelChangedListener( listener );

			// Once the last listener is gone, all observation stops. Further changes are neither
			// queued nor sent until a listener is added again.
			if( ! areModelChangedListenersRegistered() ) {
				unregisterListeners();
			}
		}

		/**
		 * Start the streams
		 *
		 * @param msgType The type of the message
		 * @throws IOException If streams could not be started
		 */
		protected void startStreams( final String msgType ) throws IOException {
			// Each message gets a fresh buffer that starts with its type string. This type is what
			// tells the messages in a joined block apart.
			_bos = new ByteArrayOutputStream();
			_dos = new DataOutputStream( _bos );
			_dos.writeUTF( msgType );
		}

		/**
		 * Stop the streams and queue the data
		 *
		 * @throws IOException If streams could not be closed
		 */
		protected void stopStreams() throws IOException {
			// Closing flushes the DataOutputStream into _bos. Without it, toByteArray could miss
			// buffered bytes.
			_dos.close();

			final byte[] byteArray = _bos.toByteArray();

			// Between messages getDOS() returns null, so writing is only valid between
			// startStreams and stopStreams.
			_bos = null;
			_dos = null;

			// getByteArray locks only the queue, not the UI model, so adding to the queue must
			// hold the same lock.
			synchronized( _outputQueue ) {
				_outputQueue.add( byteArray );
			}

			// The event is fired only after the bytes are queued, so a listener reacting to it can
			// already collect them with getByteArray.
			fireModelChangedEvent();
		}

		/**
		 * Not supported
		 *
		 * @param out The data output stream
		 * @throws IOException Always, as this method is not supported
		 */
		@Override
		public final void writeContent( final DataOutput out ) throws IOException {
			throw new ZLockingException( "Method not supported" );
		}

		/**
		 * Not supported
		 *
		 * @param in The data input stream
		 * @throws IOException Always, as this method is not supported
		 */
		@Override
		protected final void readContent( final DataInput in ) throws IOException {
			throw new ZLockingException( "Method not supported" );
		}

		/**
		 * Not supported
		 */
		@Override
		public final int getArrayLength() {
			throw new ZLockingException( "Method not supported" );
		}

		/**
		 * Not supported
		 */
		@Override
		public final byte getByteValue( final int index ) throws ArrayIndexOutOfBoundsException {
			throw new ZLockingException( "Method not supported" );
		}

		/**
		 * Not supported
		 */
		@Override
		public final void setByteValue( final byte value, final int index ) throws ArrayIndexOutOfBoundsException {
			throw new ZLockingException( "Method not supported" );
		}

		/**
		 * Not supported
		 */
		@Override
		public final void setByteArray( final byte[] byteArray ) {
			throw new ZLockingException( "Method not supported" );
		}

		/**
		 * Does nothing
		 */
		@Override
		public final void setNewValue( final ZMethodInvoker invoker, final byte[] newValue ) throws ZLockingException, ValueNotAllowedException {
			// This delegates to setByteArray with an invoker, which ignores the value.
			setByteArray( invoker, newValue );
		}

		/**
		 * Not supported
		 */
		@Override
		public final void setByteValue( final ZMethodInvoker invoker, final byte newValue, final int index ) throws ZLockingException, ValueNotAllowedException, ArrayIndexOutOfBoundsException {
			throw new ZLockingException( "Method not supported" );
		}

		/**
		 * Contents are never considered equal.
		 *
		 * @param obj The object which will be compared to this object
		 * @return Always <code>false</code>
		 */
		@Override
		public final boolean contentEquals( final ZModel obj ) {
			return false;
		}

		/**
		 * Returns information on the value type of this value
		 *
		 * @return Returns the data-type of this value
		 */
		@Override
		public final byte getModelType() {
			return ZModelTypes.zByteArray;
		}

		/** {@inheritDoc} */
		@Override
		public String getLayout() {
			// The view template name is inserted between quotes exactly as given.
			return "KEYEDLIST \"Setting\" {STRING \"Template\" \"" + _viewTemplate + "\"}";
		}

		/** {@inheritDoc} */
		@Override
		public int getLayoutType() {
			return 1;
		}
	}
}
