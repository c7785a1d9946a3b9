/*
 * Models the S12F16 secondary message, a flat four-item list of MID, IDTYP, STRP and BINLT held in
 * one MapData, and converts it to and from a SecsMessage. buildMessage emits the non-null items in
 * that order. parseMessage first checks for stream 12 and function 16, then assigns children 0 to
 * 3 back to the same fields.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

public abstract class S12F16MapDataType2Dto extends SecsSecondary {
	public S12F16MapDataType2Dto(MapData mapData) {
		super((byte)12, (byte)16);
		this.mapData = mapData;
	}
	public S12F16MapDataType2Dto() {
		super((byte)12, (byte)16);
	}
	
	private MapData mapData = new MapData();
	
	public MapData getMapData() {
		return this.mapData;
	}
	public static class MapData {
		private SecsComponent<?> mID;
		private SecsComponent<?> iDTYP;
		private SecsComponent<?> sTRP;
		private SecsComponent<?> bINLT;
		public MapData setMID(SecsComponent<?> value) {
			mID = value;
			return this;
		}
		public SecsComponent<?> getMID() {
			return mID;
		}
		public MapData setIDTYPComponent(SecsComponent<?> value) {
			iDTYP = value;
			return this;
		}
		public SecsComponent<?> getIDTYPComponent() {
			return iDTYP;
		}
		public MapData setIDTYP(byte value) {
			setIDTYPComponent(new SecsBinary(value));
			return this;
		}
		public byte getIDTYP() {
			return ((SecsBinary)iDTYP).getByte(0);
		}
		public MapData setSTRP(SecsNumberItem<?> value) {
			sTRP = value;
			return this;
		}
		/**
		 * Casts without a check, so a parsed child of another kind fails here with
		 * ClassCastException and not while parsing; null is returned unchanged.
		 */
		public SecsNumberItem<?> getSTRP() {
			return (SecsNumberItem<?>)sTRP;
		}
		/**
		 * Unlike IDTYP, BINLT takes any component, and it has no byte convenience setter or
		 * getter.
		 */
		public MapData setBINLT(SecsComponent<?> value) {
			bINLT = value;
			return this;
		}
		public SecsComponent<?> getBINLT() {
			return bINLT;
		}
		public MapData(SecsComponent<?> mID, SecsBinary iDTYP, SecsNumberItem<?> sTRP, SecsComponent<?> bINLT) {
			this.mID = mID;
			this.iDTYP = iDTYP;
			this.sTRP = sTRP;
			this.bINLT = bINLT;
		}
		public MapData() { }
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (mID!=null) {
				composite.add(mID);
			}
			if (iDTYP!=null) {
				composite.add(iDTYP);
			}
			if (sTRP!=null) {
				composite.add(sTRP);
			}
			if (bINLT!=null) {
				composite.add(bINLT);
			}
			return composite;
		}
		/**
		 * A short body fills only the leading fields; with two children, MID and IDTYP are set
		 * while STRP and BINLT stay null.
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
					sTRP = model.getChild(2);
				}
				if (model.getSize() > 3) {
					bINLT = model.getChild(3);
				}
			}
		}
	}
	@Override
	public final SecsMessage buildMessage() {
		if (this.getSecsDeviceId()!=Integer.MIN_VALUE) {
			// Passes false as the flag, as the other secondary DTO does; a device id of
			// Integer.MIN_VALUE drops the id argument.
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, mapData.buildMessage());
		}
		else {
			return new SecsMessage(this.getStream(), this.getFunction(), false, mapData.buildMessage());
		}
	}
	@Override
	public final void parseMessage(SecsMessage msg) throws ServiceException {
		// The body is parsed into a new MapData, so fields from an earlier message do not remain
		// when the new body is shorter.
		if (msg.getStream() == this.getStream() && msg.getFunction() == this.getFunction()) {
			setSecsDeviceId(msg.getDeviceId());
			SecsComponent<?> messageData = msg.getData();
			this.mapData = new MapData();
			mapData.parseMessage((SecsComposite)messageData);
		}
		else {
			throw  new ServiceException("Invalid message, expect S"+this.getStream()+"F"+this.getFunction()+", but message has S"+msg.getStream()+"F"+msg.getFunction());
		}
	}
}
