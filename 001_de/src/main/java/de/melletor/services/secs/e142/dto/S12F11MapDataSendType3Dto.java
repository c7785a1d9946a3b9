package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

/**
 * generated<br>
 * Source table description:<br>
 * This is a broadcast of the map data by the map transmitter. This message type is only sent to devices that support the Map Transfer Protocol in which a
 * S12F13W is received from the host.
 */
public abstract class S12F11MapDataSendType3Dto<T extends S12F12MapDataSendType3AcknowledgeDto> extends SecsPrimary<T> {

	public S12F11MapDataSendType3Dto(Data data) {
		super((byte) 12, (byte) 11);
		this.data = data;
	}

	
	public S12F11MapDataSendType3Dto() {
		super((byte) 12, (byte) 11);
	}

	/**
	 * The initializer runs before the constructor body, so Data(data) replaces this default. A
	 * null argument makes buildMessage fail.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}


	public static class Data {

		private SecsComponent<?> mID;
		private SecsComponent<?> iDTYP;
		/**
		 * Starts empty and non-null, so a fresh Data still builds an empty list item rather than
		 * omitting it.
		 */
		private MapDataList mapDataList = new MapDataList();

		public Data setMID(SecsComponent<?> mID) {
			this.mID = mID;
			return this;
		}

		public SecsComponent<?> getMID() {
			return mID;
		}

		public Data setIDTYPComponent(SecsComponent<?> iDTYP) {
			this.iDTYP = iDTYP;
			return this;
		}

		public SecsComponent<?> getIDTYPComponent() {
			return iDTYP;
		}

		public Data setIDTYP(byte mID/* , code: Data in which the Mapped Data is encoded. Types 1, 2, and 3 (and other values may be user defined) indicate
									 * that the data type is user defined. Types 4 through 9 indicate named data types per the Mapping Data Type Codes */) {
			setIDTYPComponent(new SecsBinary(mID));
			return this;
		}

		public byte getIDTYP() {
			// Expects IDTYP to be a SecsBinary with at least one byte. Null or another item type
			// fails.
			return ((SecsBinary) iDTYP).getByte(0);
		}

		public MapDataList getMapDataList() {
			return mapDataList;
		}


		public static class MapDataList {

			public MapDataList() {
			}

			/**
			 * The field initializer below has already run when this loop executes. Entries keep
			 * argument order.
			 */
			public MapDataList(MapData... MapData) {
				for (MapData one : MapData) {
					mapDataList.add(one);
				}
			}

			public MapDataList(MapData MapData) {
				mapDataList.add(MapData);
			}

			private List<MapData> mapDataList = new ArrayList<MapData>();

			public MapData addMapData() {
				MapData nested = new MapData();
				mapDataList.add(nested);
				return nested;
			}

			public MapData getMapData(int index) {
				return mapDataList.get(index);
			}

			public int getSize() {
				return mapDataList.size();
			}

			/**
			 * Each entry becomes one nested list item, in insertion order.
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int i = 0; i < mapDataList.size(); i++) {
					composite.add(mapDataList.get(i).buildMessage());
				}
				return composite;
			}

			// note: we could set childs to null if not parsed. the generated setter methods would need to initialize the model first
			private final void parseMessage(SecsComposite model) {
				if (model != null) {
					// Every child must be a list, or the cast fails. Parsed entries are appended
					// after any existing ones.
					for (int i = 0; i < model.getSize(); i++) {
						SecsComposite child = (SecsComposite) model.getChild(i);
						addMapData().parseMessage(child);
					}
				}
			}

			private MapData mapData;

			/**
			 * Created once by initMapData and added to mapDataList then, so buildMessage sends it.
			 */
			public MapData initMapData() {
				if (mapData == null) {
					mapData = addMapData();
				}
				return mapData;
			}








			public static class MapData {

				private SecsComponent<?> xYPOS;
				private SecsComponent<?> bINLT;

				public MapData setXYPOS(SecsNumberItem<?> xYPOS) {
					this.xYPOS = xYPOS;
					return this;
				}

				public SecsNumberItem<?> getXYPOS() {
					// A parsed child need not be a number item, so this cast can fail.
					return (SecsNumberItem<?>) xYPOS;
				}

				public MapData setBINLT(SecsComponent<?> bINLT) {
					this.bINLT = bINLT;
					return this;
				}

				public SecsComponent<?> getBINLT() {
					return bINLT;
				}

				public MapData(SecsNumberItem<?> xYPOS, SecsComponent<?> bINLT) {
					this.xYPOS = xYPOS;
					this.bINLT = bINLT;
				}

				public MapData() {
				}

				/**
				 * Null fields are skipped, so positions shift. With XYPOS null, BINLT lands at
				 * index 0 and parses back as XYPOS.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (xYPOS != null) {
						composite.add(xYPOS);
					}
					if (bINLT != null) {
						composite.add(bINLT);
					}
					return composite;
				}

				// note: we could set childs to null if not parsed. the generated setter methods would need to initialize the model first
				private final void parseMessage(SecsComposite model) {
					// Parsing is positional: child 0 is XYPOS and child 1 is BINLT. Missing
					// children leave fields unchanged, and extra children are ignored.
					if (model != null) {
						if (model.getSize() > 0) {
							SecsComponent<?> child = model.getChild(0);
							this.xYPOS = child;
						}
						if (model.getSize() > 1) {
							SecsComponent<?> child = model.getChild(1);
							this.bINLT = child;
						}
					}
				}

			}

		}

		public Data(SecsComponent<?> mID, SecsBinary iDTYP, MapDataList mapDataList) {
			this.mID = mID;
			this.iDTYP = iDTYP;
			this.mapDataList = mapDataList;
		}

		
		public Data() {
		}
		
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			// The order mID, IDTYP, list must match the positions parseMessage reads. Skipping a
			// null field shifts the following ones.
			if (mID != null) {
				composite.add(mID);
			}
			if (iDTYP != null) {
				composite.add(iDTYP);
			}
			if (mapDataList != null) {
				composite.add(mapDataList.buildMessage());
			}
			return composite;
		}

		// note: we could set childs to null if not parsed. the generated setter methods would need to initialize the model first
		private final void parseMessage(SecsComposite model) {
			if (model != null) {
				if (model.getSize() > 0) {
					SecsComponent<?> child = model.getChild(0);
					this.mID = child;
				}
				if (model.getSize() > 1) {
					SecsComponent<?> child = model.getChild(1);
					this.iDTYP = child;
				}
				// A third child replaces the list and must itself be a list. Without one, the
				// empty default stays.
				if (model.getSize() > 2) {
					mapDataList = new MapDataList();
					SecsComposite child = (SecsComposite) model.getChild(2);
					mapDataList.parseMessage(child);
				}
			}
		}

	}


	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			// The reply flag is true because this primary expects an S12F12 answer.
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
		}
	}

	@Override
	public final void parseMessage(SecsMessage fromMessage) throws ServiceException {
		if (!(fromMessage.getStream() == getStream() && fromMessage.getFunction() == getFunction())) {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + fromMessage.getStream() + "F"
					+ fromMessage.getFunction());
		}
		setSecsDeviceId(fromMessage.getDeviceId());
		SecsComponent<?> dataComponent = fromMessage.getData();
		// A fresh Data drops earlier content, so fields absent from the message stay null. The
		// body must be a list or null, or the cast fails.
		this.data = new Data();
		this.data.parseMessage((SecsComposite) dataComponent);
	}

}
