/*
 * Holds a list of equipment constants, each an ID and value pair, and converts it to and from a
 * stream 2, function 15 SecsMessage. buildMessage turns Data into a nested list with one inner
 * list per constant, ID first and value second. parseMessage checks the stream and function,
 * copies the device id and rebuilds Data from that nested list. The type parameter names the reply
 * type, derived from S2F16NewEquipmentConstantAcknowledgeDto.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

public abstract class S2F15NewEquipmentConstantSendDto<T extends S2F16NewEquipmentConstantAcknowledgeDto> extends SecsPrimary<T> {

	public S2F15NewEquipmentConstantSendDto(Data data) {
		super((byte) 2, (byte) 15);
		// The field initializer has already run, so the passed Data replaces the default empty
		// one; buildMessage then needs it to be non-null.
		this.data = data;
	}

	public S2F15NewEquipmentConstantSendDto() {
		super((byte) 2, (byte) 15);
	}

	private Data data = new Data();
	public Data getData() {
		return data;
	}

	public static class Data {
		

		public Data() {}

		/**
		 * Arguments are appended in call order; a call with exactly one argument binds to the
		 * single-argument constructor below, with the same result.
		 */
		public Data(EquipmentConstant... equipmentConstants) {
			for(EquipmentConstant equipmentConstant : equipmentConstants) {
				this.equipmentConstantList.add(equipmentConstant);
			}
		}
	
		public Data(EquipmentConstant equipmentConstant) {
			this.equipmentConstantList.add(equipmentConstant);
		}
	
		private List<EquipmentConstant> equipmentConstantList = new ArrayList<>();
	
		/**
		 * Appends a blank constant and returns it, so the caller fills in ECID and ECV afterwards;
		 * parseMessage fills constants the same way.
		 */
		public EquipmentConstant addEquipmentConstant() {
			EquipmentConstant element = new EquipmentConstant();
			this.equipmentConstantList.add(element);
			return element;
		}
	
		public EquipmentConstant getEquipmentConstant(int index) {
			return this.equipmentConstantList.get(index);
		}
	
		public int getSize() {
			return this.equipmentConstantList.size();
		}
	
		private SecsComposite buildMessage() {
			SecsComposite composite = new SecsComposite();
			for(int index=0;index<this.equipmentConstantList.size();index++) {
				composite.add(this.equipmentConstantList.get(index).buildMessage());
			}
			return composite;
		}
	
		private final void parseMessage(SecsComposite subModel) {
			if(subModel!=null) {
				for(int index=0;index<subModel.getSize();index++) {
					// Every child must itself be a SecsComposite, or the cast throws
					// ClassCastException; a null subModel leaves the list empty.
					SecsComposite subElement = (SecsComposite) subModel.getChild(index);
					this.addEquipmentConstant().parseMessage(subElement);
				}
			}
		}
		
		private EquipmentConstant equipmentConstant = new EquipmentConstant();
		public EquipmentConstant getEquipmentConstant() {
			return equipmentConstant;
		}


		public static class EquipmentConstant {
			
			private SecsComponent<?> eCID;
			private SecsComponent<?> eCV;


			public EquipmentConstant setECID(SecsComponent<?> value) {
				this.eCID = value;
				return this;
			}

			public SecsComponent<?> getECID() {
				return this.eCID;
			}
			public EquipmentConstant setECV(SecsComponent<?> value) {
				this.eCV = value;
				return this;
			}

			public SecsComponent<?> getECV() {
				return this.eCV;
			}

			public EquipmentConstant(SecsComponent<?> eCID, SecsComponent<?> eCV) {
				this.eCID = eCID;
				this.eCV = eCV;
			}

			public EquipmentConstant() {
			}
	




			/**
			 * Null fields are skipped, so positions shift: with only eCV set, the inner list has
			 * one child, and parseMessage reads it back as eCID.
			 */
			private SecsComponent<?>  buildMessage() {
				SecsComposite composite = new SecsComposite();
				if(this.eCID!=null) {
					composite.add(this.eCID);
				}
				if(this.eCV!=null) {
					composite.add(this.eCV);
				}
				return composite; 
			}
		
		
			private final void parseMessage(SecsComposite subModel) {
				if(subModel!=null) {			
					if(subModel.getSize()>0) {
						this.eCID = subModel.getChild(0);
					}
					if(subModel.getSize()>1) {
						this.eCV = subModel.getChild(1);
					}
				}
			}
		
		}
	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE selects the SecsMessage constructor without a device id; any other
		// value is passed on.
		if(this.getSecsDeviceId()!=Integer.MIN_VALUE) 
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.data.buildMessage());
		else
			return new SecsMessage(this.getStream(), this.getFunction(), true, this.data.buildMessage());
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if ((streamFunction.getStream() == this.getStream()) && (streamFunction.getFunction() == this.getFunction())) {
			this.setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();

			// Earlier entries are discarded before parsing. If getData returns null, the cast
			// still succeeds and Data stays empty. A mismatch throws, for example "expect S2F15,
			// but message has S2F16".
			this.data = new Data();			
			this.data.parseMessage((SecsComposite) dataComponent);

		} else {
		    throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
