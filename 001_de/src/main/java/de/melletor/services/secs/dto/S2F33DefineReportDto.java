/*
 * Models the S2F33 define-report request as a tree: Data holds an optional data id and a
 * ReportList, and each Report holds a report id and a VidList. buildMessage walks the tree from
 * Data downward and turns each level into a nested SecsComposite. parseMessage replaces data with
 * a fresh Data and fills it by position from the received composite. The nested build and parse
 * methods are private, so only the outer pair drives them.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

abstract public class S2F33DefineReportDto<T extends S2F34DefineReportAcknowledgeDto> extends SecsPrimary<T>{
	
	public S2F33DefineReportDto(Data data) {
		super((byte)2, (byte)33);
		this.data=data;
	}
	

	public S2F33DefineReportDto() {
		super((byte)2, (byte)33);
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
		
		private ReportList reportList = new ReportList();
		
		
		
		public ReportList getReportList(){
			return(reportList);
		}
			
		public static class ReportList{
			
			public ReportList(){}
			
			public ReportList(Report ...reports){
				for(Report report : reports){
					reportList.add(report);
				}
			}
			
			public ReportList(Report report){
				reportList.add(report);
			}

			private List<Report> reportList = new ArrayList<Report>();
			
			/**
			 * The single Report handed out by initReport. It is added to reportList when created, so
			 * buildMessage sends it.
			 */
			private Report report;
			
			/**
			 * Always appends a fresh Report, separate from the one that initReport holds.
			 */
			public Report addReport(){
				Report element=new Report();
				reportList.add(element);
				return element;
			}
			
			public Report getReport(int index){
				return(reportList.get(index));
			}
			
			public int getSize() {
				return(reportList.size());
			}
			
			private SecsComposite buildMessage() {
				
				SecsComposite composite = new SecsComposite();
				
				for(int index = 0; index < reportList.size(); index++){
					composite.add(reportList.get(index).buildMessage());
				}
				
				return(composite);
			}
			
			/**
			 * A null list leaves this ReportList empty; otherwise every child must be a
			 * SecsComposite, or the cast throws ClassCastException.
			 */
			private final void parseMessage(SecsComposite subModel) {
				
				if(subModel == null){
					return;
				}
				
				for(int index = 0; index < subModel.getSize(); index++){
					
					SecsComposite subElement = (SecsComposite)subModel.getChild(index);
					
					// Each parsed report goes through addReport, so the order of the received
					// children is kept.
					addReport().parseMessage(subElement);
				}
				
				return;
			}
			
			/**
			 * The first call appends a report through addReport; every later call returns that
			 * same object without adding another.
			 */
			public Report initReport(){
				if(report == null){
					report = addReport();
				}
				return(report);
			}

			
			
			public static class Report{
				
				
				
				private SecsComponent<?> rPTID;
				
				public Report setRPTID(SecsComponent<?> value){
					rPTID=value;
					return this;
				}
				
			
				public SecsComponent<?> getRPTID(){
					return(rPTID);
				}
				
				private VidList vidList = new VidList();
				
				
				
				public VidList getVidList(){
					return(vidList);
				}
					
				public static class VidList{
					
					public VidList(){}
					
					public VidList(SecsComponent<?> ...vIDs){
						for(SecsComponent<?> vID : vIDs){
							vIDList.add(vID);
						}
					}
					
					public VidList(SecsComponent<?> vID){
						vIDList.add(vID);
					}

					/**
					 * The VIDs live directly in this composite, which buildMessage hands out as is
					 * and parseMessage replaces with the received composite itself.
					 */
					private SecsComposite vIDList = new SecsComposite();
					
					public void addVID(SecsComponent<?> element){
						vIDList.add(element);
					}
					
					public SecsComponent<?> getVID(int index){
						return(vIDList.getChild(index));
					}
					
					public int getSize() {
						return(vIDList.getSize());
					}
					
					private SecsComponent<?> buildMessage() {
						return(vIDList);
					}
					
					private final void parseMessage(SecsComposite subModel) {
						vIDList = subModel;
					}

				}
				
				public Report(SecsComponent<?> rPTID, VidList vidList){
					this.rPTID=rPTID;this.vidList=vidList;
				}
				
				public Report(){}
				
				/**
				 * Builds the list [RPTID, VID list]; a null member is left out rather than sent as
				 * an empty item.
				 */
				private SecsComponent<?> buildMessage() {
					
					SecsComposite composite = new SecsComposite();
					
					if(rPTID != null) {
						composite.add(rPTID);
					}
					if(vidList != null) {
						composite.add(vidList.buildMessage());
					}
					return(composite);
				}
				
				private final void parseMessage(SecsComposite subModel) {
					
					if(subModel == null){
						return;
					}

					// Reads by position: child 0 is the report id and child 1 is the VID list.
					// Further children are ignored, and a shorter list leaves the missing fields
					// as they were.
					if(subModel.getSize() > 0){
						rPTID=(subModel).getChild(0);
					}
					if(subModel.getSize() > 1){
						vidList=new VidList();
						vidList.parseMessage((SecsComposite)(subModel).getChild(1));
					}
					
					return;
				}
				
			}
			
		}
		
		public Data(SecsComponent<?> dataID, ReportList reportList){
			this.dataID=dataID;this.reportList=reportList;
		}
		
		public Data(){}
		
		/**
		 * For example, data id D with report R1 (VIDs V1, V2) and report R2 (no VIDs) gives the
		 * list [D, [[R1, [V1, V2]], [R2, []]]].
		 */
		private SecsComponent<?> buildMessage() {
			
			SecsComposite composite = new SecsComposite();
			
			if(dataID != null) {
				composite.add(dataID);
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

			if(subModel.getSize() > 0){
				dataID=(subModel).getChild(0);
			}
			// The second child must be a SecsComposite. Its reports go into a new ReportList,
			// which no longer holds any report that initReport had handed out.
			if(subModel.getSize() > 1){
				reportList=new ReportList();
				reportList.parseMessage((SecsComposite)(subModel).getChild(1));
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
