/*
 * Holds the body of an S12F18 secondary message as a tree of SECS items and converts it in both
 * directions. Data keeps the mID and iDTYP items and a MapDataList whose MapData entries each pair
 * an xYPOS item with a bINLT item. buildMessage walks Data, then the list, then each entry, and
 * wraps every level in a SecsComposite. parseMessage walks the same levels by child index. Both
 * directions use one fixed order, so a child's position, not its type, decides which field it
 * fills.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

public abstract class S12F18MapDataType3Dto extends SecsSecondary {

	public S12F18MapDataType3Dto(Data data) {
		super((byte) 12, (byte) 18);
		this.data = data;
	}

	public S12F18MapDataType3Dto() {
		super((byte) 12, (byte) 18);
	}

	/**
	 * parseMessage replaces this object instead of filling it, so a Data reference taken from
	 * getData before parsing does not reflect the parsed message.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}


	public static class Data {

		public Data setMID(SecsComponent<?> value) {
			this.mID = value;
			return this;
		}

		public SecsComponent<?> getMID() {
			return this.mID;
		}

		public Data setIDTYPComponent(SecsComponent<?> value) {
			this.iDTYP = value;
			return this;
		}

		public SecsComponent<?> getIDTYPComponent() {
			return this.iDTYP;
		}

		public Data setIDTYP(byte value) {
			setIDTYPComponent(new SecsBinary(value));
			return this;
		}

		public byte getIDTYP() {
		// Assumes iDTYP holds a SecsBinary: when it was never set this throws
		// NullPointerException, and when a parsed item is not binary the cast throws
		// ClassCastException.
		return ((SecsBinary)this.iDTYP).getByte(0);
		}

		private SecsComponent<?> mID;
		private SecsComponent<?> iDTYP;

		private MapDataList mapDataList = new MapDataList();

		public MapDataList getMapDataList() {
			return mapDataList;
		}


		public static class MapDataList {
			public MapDataList() {
			}

			public MapDataList(MapData... mapDatas) {
				for (MapData mapData : mapDatas) {
					this.mapDataList.add(mapData);
				}
			}

			public MapDataList(MapData mapData) {
					this.mapDataList.add(mapData);
			}

			private List<MapData> mapDataList = new ArrayList<>();
			/**
			 * Cache for initMapData. It stays null after parsing, because parseMessage adds its
			 * entries through addMapData only.
			 */
			private MapData mapData;

			public MapData addMapData() {
				MapData element = new MapData();
				mapDataList.add(element);
				return element;
			}

			public MapData getMapData(int index) {
				return mapDataList.get(index);
			}

			public int getSize() {
				return mapDataList.size();
			}

			private SecsComposite buildMessage()
			{
				SecsComposite composite = new SecsComposite();

				for (int index = 0; index < mapDataList.size(); index++) {

					// Each entry becomes its own nested composite, so the list sent has one child
					// per MapData, in insertion order.
					composite.add(mapDataList.get(index).buildMessage());
				}

				return composite;
			}

			private final void parseMessage(SecsComposite subModel)
			{
				if (subModel != null) {
					for (int index = 0; index < subModel.getSize(); index ++) {
						// Every child must be a SecsComposite, or the cast throws
						// ClassCastException; each child becomes one new entry.
						SecsComposite subElement = (SecsComposite)subModel.getChild(index);
						this.addMapData().parseMessage(subElement);
					}
				}

			}

			/**
			 * Created once by initMapData and added to mapDataList then, so buildMessage sends it.
			 */
			public MapData initMapData() {
				// Example: on a list holding two parsed entries, the first call appends a third,
				// empty entry, and later calls return that same entry.
				if (this.mapData == null) {
					this.mapData = addMapData();
				}
		return this.mapData;
			}

			public static class MapData {

				public MapData setXYPOS(SecsNumberItem<?> value) {
					this.xYPOS = value;
					return this;
				}

				public SecsNumberItem<?> getXYPOS() {
					// The cast throws ClassCastException when a parsed entry carried a non-numeric
					// first child.
					return (SecsNumberItem<?>)this.xYPOS;
				}

				public MapData setBINLT(SecsComponent<?> value) {
					this.bINLT = value;
					return this;
				}

				public SecsComponent<?> getBINLT() {
					return this.bINLT;
				}

				private SecsComponent<?> xYPOS;
				private SecsComponent<?> bINLT;

				public MapData(SecsNumberItem<?> xYPOS, SecsComponent<?> bINLT) {
					this.xYPOS = xYPOS;
					this.bINLT = bINLT;
				}

				public MapData() {
				}

				private SecsComponent<?> buildMessage()
				{
					SecsComposite composite = new SecsComposite();

					// Null fields are left out rather than sent empty. An entry with only bINLT
					// set therefore produces a one-child composite, and a parser reads that sole
					// child back as xYPOS.
					if (this.xYPOS != null) {
						composite.add(this.xYPOS);
					}

					if (this.bINLT != null) {
					 composite.add(this.bINLT);
					}

					return composite;
				}

				private final void parseMessage(SecsComposite subModel)
				{
					if (subModel != null) {

						// Children past the second are ignored, and a missing child leaves its
						// field null.
						if (subModel.getSize() > 0) {
							this.xYPOS = subModel.getChild(0);
						}

						if (subModel.getSize() > 1) {
							this.bINLT = subModel.getChild(1);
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

		private SecsComponent<?> buildMessage()
		{
			SecsComposite composite = new SecsComposite();

			// Skipping a null mID moves iDTYP to index 0, where parseMessage reads it back as mID,
			// so both must be set for a round trip to keep their meaning.
			if (this.mID != null) {
				composite.add(this.mID);
			}


			if (this.iDTYP != null) {
				composite.add(this.iDTYP);
			}


			// The default is an empty list, not null, so an unfilled list is still sent as an
			// empty composite.
			if (this.mapDataList != null){
				composite.add(this.mapDataList.buildMessage());
			}

			return composite;
		}

		private final void parseMessage(SecsComposite subModel)
		{
			if (subModel != null) {

				if (subModel.getSize() > 0) {
				  this.mID = subModel.getChild(0);
				}

				if (subModel.getSize() > 1) {
				  this.iDTYP = subModel.getChild(1);
				}

				// A body with two or fewer children keeps the empty default list of the fresh
				// Data, not null.
				if (subModel.getSize() > 2) {
					this.mapDataList = new MapDataList();
					this.mapDataList.parseMessage((SecsComposite)subModel.getChild(2));
				}

			}
		}
	}

	@Override
	public final SecsMessage buildMessage() {

		// Integer.MIN_VALUE marks an unset device id, and then the message is built without one.
		// The boolean is false here, while the S12F1 primary passes true.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// Example: handing in an S12F2 message throws ServiceException with "Invalid message,
		// expect S12F18, but message has S12F2".
		if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
			// The device id is taken from the incoming message, so a later buildMessage on this
			// object reuses it.
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
			data = new Data();
			// The body must be a SecsComposite or null. A null body leaves the fresh Data with
			// unset items and an empty list.
			data.parseMessage((SecsComposite) dataComponent);
		} else {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S"
					+ streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
