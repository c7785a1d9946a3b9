/*
 * Holds the body of an S12F14 secondary message and converts it to and from a SecsMessage. The
 * body is a list of MID, IDTYP and a nested list whose entries are each a two-item list of RSINF
 * and BINLT. buildMessage walks from Data to MapDataList to each MapData and adds only the
 * non-null items. parseMessage checks stream and function, then fills a fresh Data by reading
 * children by position in the same order.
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

public abstract class S12F14MapDataType1Dto extends SecsSecondary {
	/**
	 * Stores the given Data in place of the empty default; passing null makes buildMessage throw
	 * NullPointerException when it calls data.buildMessage.
	 */
	public S12F14MapDataType1Dto(Data data) {
		super((byte)12, (byte)14);
		this.data = data;
	}
	public S12F14MapDataType1Dto() {
		super((byte)12, (byte)14);
	}
	
	private Data data = new Data();
	
	public Data getData() {
		return this.data;
	}
	public static class Data {
		private SecsComponent<?> mID;
		private SecsComponent<?> iDTYP;
		public Data setMID(SecsComponent<?> value) {
			mID = value;
			return this;
		}
		public SecsComponent<?> getMID() {
			return mID;
		}
		public Data setIDTYPComponent(SecsComponent<?> value) {
			iDTYP = value;
			return this;
		}
		public SecsComponent<?> getIDTYPComponent() {
			return iDTYP;
		}
		public Data setIDTYP(byte value) {
			setIDTYPComponent(new SecsBinary(value));
			return this;
		}
		/**
		 * Casts to SecsBinary and returns its first byte. It throws NullPointerException while
		 * IDTYP is unset, and ClassCastException if a non-binary component was stored or parsed.
		 */
		public byte getIDTYP() {
			return ((SecsBinary)iDTYP).getByte(0);
		}
		private MapDataList mapDataList = new MapDataList();
		public MapDataList getMapDataList() {
			return mapDataList;
		}
		public static class MapDataList {
			public MapDataList() { }
			/**
			 * Adds the given entries in argument order; a call with no arguments gives an empty
			 * list, like the no-argument constructor.
			 */
			public MapDataList(MapData...mapDatas) {
				for (int index = 0; index<mapDatas.length; index++) {
					mapDataList.add(mapDatas[index]);
				}
			}
			public MapDataList(MapData mapData) {
				mapDataList.add(mapData);
			}
			private List<MapData> mapDataList = new ArrayList<>();
			/**
			 * Creates, appends and returns a new entry so the caller can fill it with the chained
			 * setters; parseMessage also grows the list through this method.
			 */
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
			/**
			 * Produces one child per entry in list order, so an empty list still becomes an empty
			 * composite and is not left out.
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int k=0; k<mapDataList.size(); k++) {
					composite.add(mapDataList.get(k).buildMessage());
				}
				return composite;
			}
			/**
			 * Appends to the current entries, which is why Data.parseMessage creates a new
			 * MapDataList first. Each child must be a SecsComposite or the cast throws; for
			 * example, a list with three children leaves getSize() at 3.
			 */
			private final void parseMessage(SecsComposite model) {
				if (model != null) {
					for (int k=0; k<model.getSize(); k++) {
						SecsComposite element = (SecsComposite)model.getChild(k);
						addMapData().parseMessage(element);
					}
				}
			}
			private MapData mapData = new MapData();
			public MapData getMapData() {
				return mapData;
			}
			public static class MapData {
				private SecsComponent<?> rSINF;
				private SecsComponent<?> bINLT;
				public MapData setRSINF(SecsNumberItem<?> value) {
					rSINF = value;
					return this;
				}
				public SecsNumberItem<?> getRSINF() {
					return (SecsNumberItem<?>)rSINF;
				}
				public MapData setBINLTComponent(SecsComponent<?> value) {
					bINLT = value;
					return this;
				}
				public SecsComponent<?> getBINLTComponent() {
					return bINLT;
				}
				public MapData setBINLT(byte value) {
					setBINLTComponent(new SecsBinary(value));
					return this;
				}
				public byte getBINLT() {
					return ((SecsBinary)bINLT).getByte(0);
				}
				public MapData(SecsNumberItem<?> rSINF, SecsBinary bINLT) {
					this.rSINF = rSINF;
					this.bINLT = bINLT;
				}
				public MapData() { }
				/**
				 * Only non-null fields are added, RSINF before BINLT, which matches the positions
				 * parseMessage reads.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (rSINF!=null) {
						composite.add(rSINF);
					}
					if (bINLT!=null) {
						composite.add(bINLT);
					}
					return composite;
				}
				/**
				 * Reads by position and leaves a field untouched when its child is absent, so a
				 * one-item list sets only RSINF; getRSINF later casts that child to
				 * SecsNumberItem.
				 */
				private final void parseMessage(SecsComposite model) {
					if (model != null) {
						if (model.getSize() > 0) {
							rSINF = model.getChild(0);
						}
						if (model.getSize() > 1) {
							bINLT = model.getChild(1);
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
		public Data() { }
		/**
		 * The item order MID, IDTYP, map list matches the indices 0, 1 and 2 that parseMessage
		 * reads; null fields are left out.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (mID!=null) {
				composite.add(mID);
			}
			if (iDTYP!=null) {
				composite.add(iDTYP);
			}
			if (mapDataList!=null) {
				composite.add(mapDataList.buildMessage());
			}
			return composite;
		}
		/**
		 * A body with fewer than three children keeps the fresh Data's defaults, so after a
		 * two-item body getMapDataList() returns an empty list, not null.
		 */
		private final void parseMessage(SecsComposite model) {
			if (model != null) {
				if (model.getSize() > 0) {
					mID = model.getChild(0);
				}
				if (model.getSize() > 1) {
					iDTYP = model.getChild(1);
				}
				if (model.getSize() > 2) {
					SecsComposite cElement;
					mapDataList = new Data.MapDataList();
					cElement = (SecsComposite)model.getChild(2);
					mapDataList.parseMessage(cElement);
				}
			}
		}
	}
	@Override
	public final SecsMessage buildMessage() {
		// A device id of Integer.MIN_VALUE selects the SecsMessage constructor without a device
		// id. The boolean is false here, while the request DTOs pass true.
		if (this.getSecsDeviceId()!=Integer.MIN_VALUE) {
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, data.buildMessage());
		}
		else {
			return new SecsMessage(this.getStream(), this.getFunction(), false, data.buildMessage());
		}
	}
	@Override
	public final void parseMessage(SecsMessage msg) throws ServiceException {
		// Stream and function must both equal 12 and 14, otherwise a ServiceException names the
		// expected and the received pair. The body goes into a new Data so nothing from an earlier
		// message remains; a null body leaves that Data empty, because the cast passes null
		// through and Data.parseMessage ignores it.
		if (msg.getStream() == this.getStream() && msg.getFunction() == this.getFunction()) {
			setSecsDeviceId(msg.getDeviceId());
			SecsComponent<?> messageData = msg.getData();
			this.data = new Data();
			data.parseMessage((SecsComposite)messageData);
		}
		else {
			throw  new ServiceException("Invalid message, expect S"+this.getStream()+"F"+this.getFunction()+", but message has S"+msg.getStream()+"F"+msg.getFunction());
		}
	}
}
