/*
 * Models the S2F35 link-event-report request as a tree: Data holds an optional data id and an
 * EventList, and each Event holds a CEID and a ReportList of report ids. buildMessage walks the
 * tree from Data downward and turns each level into a nested SecsComposite. parseMessage replaces
 * data with a fresh Data and fills it by position from the received composite. The nested build
 * and parse methods are private, so only the outer pair drives them.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

abstract public class S2F35LinkEventReportDto<T extends S2F36LinkEventReportAcknowledgeDto> extends SecsPrimary<T>{
	
	public S2F35LinkEventReportDto(Data data) {
		super((byte)2, (byte)35);
		this.data=data;
	}
	

	public S2F35LinkEventReportDto() {
		super((byte)2, (byte)35);
	}

	
	

	
	
	/**
	 * Replaced by a new Data on every matching parseMessage, so objects obtained earlier through
	 * getData no longer reflect the message.
	 */
	private Data data = new Data();
	


	public Data getData(){
		return(data);
	}


	
	public static class Data{
		
		
		
		
		private SecsComponent<?> dataID;
		
		public Data setDataID(SecsComponent<?> value){
			dataID=value;
			return this;
		}
		
	
		public SecsComponent<?> getDataID(){
			return(dataID);
		}
		
		private EventList eventList = new EventList();
		
		
		
		public EventList getEventList(){
			return(eventList);
		}
			
		public static class EventList{
			
			public EventList(){}
			
			public EventList(Event ...events){
				for(Event event : events){
					eventList.add(event);
				}
			}
			
			public EventList(Event event){
				eventList.add(event);
			}

			private List<Event> eventList = new ArrayList<Event>();
			
			/**
			 * The single Event handed out by initEvent. It is added to eventList when created, so
			 * buildMessage sends it.
			 */
			private Event event;
			
			/**
			 * Always appends a fresh Event, even for a CEID already present, and separate from the
			 * one that initEvent holds.
			 */
			public Event addEvent(){
				Event element=new Event();
				eventList.add(element);
				return element;
			}
			
			public Event getEvent(int index){
				return(eventList.get(index));
			}
			
			public int getSize() {
				return(eventList.size());
			}
			
			private SecsComposite buildMessage() {
				
				SecsComposite composite = new SecsComposite();
				
				for(int index = 0; index < eventList.size(); index++){
					composite.add(eventList.get(index).buildMessage());
				}
				
				return(composite);
			}
			
			/**
			 * A null list leaves this EventList empty; otherwise every child must be a
			 * SecsComposite, or the cast throws ClassCastException.
			 */
			private final void parseMessage(SecsComposite subModel) {
				
				if(subModel == null){
					return;
				}
				
				for(int index = 0; index < subModel.getSize(); index++){
					
					SecsComposite subElement = (SecsComposite)subModel.getChild(index);
					
					// Each parsed event goes through addEvent, so the order of the received
					// children is kept.
					addEvent().parseMessage(subElement);
				}
				
				return;
			}
			
			/**
			 * The first call appends an event through addEvent; every later call returns that same
			 * object without adding another.
			 */
			public Event initEvent(){
				if(event == null){
					event = addEvent();
				}
				return(event);
			}

			
			
			public static class Event{
				
				
				
				private SecsComponent<?> cEID;
				
				public Event setCEID(SecsComponent<?> value){
					cEID=value;
					return this;
				}
				
			
				public SecsComponent<?> getCEID(){
					return(cEID);
				}
				
				private ReportList reportList = new ReportList();
				
				
				
				public ReportList getReportList(){
					return(reportList);
				}
					
				public static class ReportList{
					
					public ReportList(){}
					
					public ReportList(SecsComponent<?> ...rPTIDs){
						for(SecsComponent<?> rPTID : rPTIDs){
							rPTIDList.add(rPTID);
						}
					}
					
					public ReportList(SecsComponent<?> rPTID){
						rPTIDList.add(rPTID);
					}

					/**
					 * The report ids live directly in this composite, which buildMessage hands out
					 * as is and parseMessage replaces with the received composite itself.
					 */
					private SecsComposite rPTIDList = new SecsComposite();
					
					public void addRPTID(SecsComponent<?> element){
						rPTIDList.add(element);
					}
					
					public SecsComponent<?> getRPTID(int index){
						return(rPTIDList.getChild(index));
					}
					
					public int getSize() {
						return(rPTIDList.getSize());
					}
					
					private SecsComponent<?> buildMessage() {
						return(rPTIDList);
					}
					
					private final void parseMessage(SecsComposite subModel) {
						rPTIDList = subModel;
					}

				}
				
				public Event(SecsComponent<?> cEID, ReportList reportList){
					this.cEID=cEID;this.reportList=reportList;
				}
				
				public Event(){}
				
				/**
				 * Builds the list [CEID, report id list]; a null member is left out rather than
				 * sent as an empty item.
				 */
				private SecsComponent<?> buildMessage() {
					
					SecsComposite composite = new SecsComposite();
					
					if(cEID != null) {
						composite.add(cEID);
					}
					if(reportList != null) {
						composite.add(reportList.buildMessage());
					}
					return(composite);
				}
				
				private final void parseMessage(SecsComposite subModel) {
					
					if(subModel == null){
						return;
					}

					// Reads by position: child 0 is the CEID and child 1 is the report id list.
					// Further children are ignored, and a shorter list leaves the missing fields
					// as they were.
					if(subModel.getSize() > 0){
						cEID=(subModel).getChild(0);
					}
					if(subModel.getSize() > 1){
						reportList=new ReportList();
						reportList.parseMessage((SecsComposite)(subModel).getChild(1));
					}
					
					return;
				}
				
			}
			
		}
		
		public Data(SecsComponent<?> dataID, EventList eventList){
			this.dataID=dataID;this.eventList=eventList;
		}
		
		public Data(){}
		
		/**
		 * For example, data id D with event E1 linked to reports R1 and R2, and event E2 linked to
		 * none, gives [D, [[E1, [R1, R2]], [E2, []]]].
		 */
		private SecsComponent<?> buildMessage() {
			
			SecsComposite composite = new SecsComposite();
			
			if(dataID != null) {
				composite.add(dataID);
			}
			if(eventList != null) {
				composite.add(eventList.buildMessage());
			}
			return(composite);
		}
		
		private final void parseMessage(SecsComposite subModel) {
			
			if(subModel == null){
				return;
			}

			if(subModel.getSize() > 0){
				dataID=(subModel).getChild(0);
			}
			// The second child must be a SecsComposite. Its events go into a new EventList, which
			// no longer holds any event that initEvent had handed out.
			if(subModel.getSize() > 1){
				eventList=new EventList();
				eventList.parseMessage((SecsComposite)(subModel).getChild(1));
			}
			
			return;
		}
		
	}

	
	@Override
	public final SecsMessage buildMessage() {
		// When the device id is Integer.MIN_VALUE the message is built without one; either way the
		// body is rebuilt from data on each call.
		if(getSecsDeviceId()!= Integer.MIN_VALUE){
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage()); 
		}else{
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage()); 
		}
	}


	@Override
	public final void parseMessage(SecsMessage streamFunction)throws ServiceException {
		
		if(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()){
			setSecsDeviceId(streamFunction.getDeviceId());
			// If the body is not a SecsComposite, the cast throws ClassCastException; by then the
			// device id is already set and data is already an empty Data.
			SecsComponent<?> dataComponent = (SecsComponent<?>)streamFunction.getData();data = new Data();
			this.data.parseMessage((SecsComposite)dataComponent);
			
			
		}else{
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() +", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}


	


	
	
	
}
