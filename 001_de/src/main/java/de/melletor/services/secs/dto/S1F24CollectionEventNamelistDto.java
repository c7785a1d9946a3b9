/*
 * Maps an S1F24 message to an editable tree and back: an EventList holds Events, and each Event
 * has a CEID, an event name and a VidList of VID items. buildMessage turns the tree into one
 * composite with a composite per event, each holding CEID, name and VID list in that order, and
 * wraps it with the fourth SecsMessage argument false. parseMessage checks stream and function,
 * copies the device id and rebuilds the tree by position from the received body. The nested build
 * and parse methods are private, so only this class moves data between the tree and a message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

public abstract class S1F24CollectionEventNamelistDto extends SecsSecondary {

	public S1F24CollectionEventNamelistDto(EventList eventList){
		// 0x01 and 0x18 are stream 1 and function 24; parseMessage compares incoming messages
		// against them.
		super((byte)0x01, (byte)0x18);
		this.eventList = eventList;
	}
	public S1F24CollectionEventNamelistDto(){
		super((byte)0x01, (byte)0x18);
	}

	/**
	 * Starts as an empty list, so buildMessage on a fresh instance sends an empty composite;
	 * parseMessage replaces it.
	 */
	private EventList eventList =  new EventList();

	public EventList getEventList(){
		return eventList;
	}


public static class EventList{


	public EventList(){

	}

	public EventList(Event ...events){
		for (Event element : events) {
			eventList.add(element);
		}
	}

	public EventList(Event event){
		eventList.add(event);
	}

	private List<Event> eventList = new ArrayList<Event>();
	/**
	 * The Event cached by initEvent; it is also an entry of eventList, so edits through it show up
	 * in the built message.
	 */
	private Event event;

	public Event addEvent(){
		Event element =  new Event();
		eventList.add(element);
		return element;
	}

	public Event getEvent(int index){
		return eventList.get(index);
	}

	public int getSize(){
		return eventList.size();
	}

	@SuppressWarnings("unchecked")
	private SecsComposite buildMessage(){
		SecsComposite composite =  new SecsComposite();
		for (int index = 0; index < eventList.size(); index++) {
			composite.add(eventList.get(index).buildMessage());
		}
		return composite;
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	private final void parseMessage(SecsComposite subModel){
		// A null body yields an empty list; every child is cast to SecsComposite, so a child that
		// is not a list throws ClassCastException.
		if(subModel != null){
			for (int index = 0; index < subModel.getSize(); index++) {
				SecsComposite subElement = (SecsComposite)subModel.getChild(index);
				addEvent().parseMessage(subElement);
			}
		}
	}



	/**
	 * Adds an Event only on the first call and returns that same Event afterwards, so two calls
	 * give one entry, not two; events from addEvent or the constructors are not reused here.
	 */
	public Event initEvent(){
		if(event == null){
			event = addEvent();
		}
		return event;
	}
	public static class Event{

		private SecsComponent<?> cEID;
		public Event setCEID(SecsComponent<?> value){
			this.cEID = value;
			return this;
		}

		public SecsComponent<?> getCEID(){
			return this.cEID;
		}

		public Event setEventNameComponent(SecsComponent<?> value){
			this.eventName = value;
			return this;
		}

		public SecsComponent<?> getEventNameComponent(){
			return this.eventName;
		}

		/**
		 * Defaults to an empty ASCII item, so a built event carries a name unless it was set to
		 * null through setEventNameComponent.
		 */
		private SecsComponent<?> eventName = new SecsAsciiItem("");
		public Event setEventName(String value){
		    setEventNameComponent(new SecsAsciiItem(value));
		    return this;
		}

		public String getEventName(){
			// Throws ClassCastException when the name component, for example one set through
			// setEventNameComponent or parsed from a message, is not a SecsAsciiItem.
			return ((SecsAsciiItem)this.eventName).getString();
		}

		private VidList vidList =  new VidList();

		public VidList getVidList(){
			return vidList;
		}


		public static class VidList{


			public VidList(){
			}

			public VidList(SecsComponent<?> ...vIDs){
				for (SecsComponent<?> element : vIDs) {
					vIDList.add(element);
				}
			}

			public VidList(SecsComponent<?> vID){
				vIDList.add(vID);
			}

			private SecsComposite vIDList =  new SecsComposite();

			public void addVID(SecsComponent<?> element){
				vIDList.add(element);
			}

			public SecsComponent<?> getVID(int index){
				return vIDList.getChild(index);
			}

			public int getSize(){
				return vIDList.getSize();
			}


			private SecsComponent<?> buildMessage(){
				return vIDList;
			}

			@SuppressWarnings({ "rawtypes", "unused" })
			private final void parseMessage(SecsComposite subModel){
				// Adopts the received composite as the VID list without copying it, so a later
				// addVID changes that composite.
				vIDList = subModel;
			}
		}



		public Event(SecsComponent<?> cEID, SecsAsciiItem eventName, VidList vidList){
			this.cEID = cEID;
			this.eventName = eventName;
			this.vidList = vidList;
		}

		public Event(){
		}


    	@SuppressWarnings({ "unused" })
    	private SecsComponent<?> buildMessage(){
    		SecsComposite composite = new SecsComposite();
    		 // Null fields are skipped, so an Event made with the three-argument constructor and a
    		 // null CEID builds as a two-item list starting with the name.
    		 if(cEID != null){
    			composite.add(cEID);
    		}
    		 if(eventName != null){
    			composite.add(eventName);
    		}
    		 if(vidList != null){
    			composite.add(vidList.buildMessage());
    		}
    	    return composite;
        }

    	@SuppressWarnings({ "rawtypes" })
    	private final void parseMessage(SecsComposite subModel){
    		if(subModel != null){
    			// Reads by position: child 0 is the CEID, 1 the name and 2 the VID list. A
    			// two-child list sets CEID and name and keeps the empty default VidList; children
    			// past the third are ignored.
    			if(subModel.getSize()>0){
    				this.cEID = subModel.getChild(0);
    			}
    			if(subModel.getSize()>1){
    				this.eventName = subModel.getChild(1);
    			}
    			if(subModel.getSize()>2){

    			this.vidList = new VidList();
    			this.vidList.parseMessage((SecsComposite)subModel.getChild(2));
    			}
    		}
		}

	}
}


	@Override
	public final SecsMessage buildMessage(){
		// Integer.MIN_VALUE is treated as no device id, so the SecsMessage constructor without one
		// is used.
		if(getSecsDeviceId() != Integer.MIN_VALUE){
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, this.eventList.buildMessage());
        }else {
            return new SecsMessage(getStream(), getFunction(), false, this.eventList.buildMessage());
        }
	}
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// Rejects a message whose stream or function differs, for example S1F23 given to this
		// S1F24 class, before any state is changed.
		if(streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()){
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" +getFunction() + ", but message has S" + streamFunction.getStream() + "F" +streamFunction.getFunction());
		}
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// A fresh EventList drops earlier events, including the one cached by initEvent.
		this.eventList = new EventList();
		this.eventList.parseMessage((SecsComposite)dataComponent);
	}
}
