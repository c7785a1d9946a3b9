package de.melletor.secs;

import de.melletor.pac.parameter.ParameterValueSet;

/**
 * Interface for items of an SECS equipment (DeviceAdapter).
 * 
 **/
public interface EquipmentItemHandler
{
    /**
    * Creates an EquipmentAlarm.
    *
    * @param alid The alarm id.
    * @param altx The alarm text.
    * @param alenable Should the alarm be enabled after its creation.
    * @return         The new EquipmentAlarm instance.
    *
    * @throws DuplicateIdException If the alarm id has already been used.
    */
    public EquipmentAlarm createEquipmentAlarm(int alid, String altx, boolean alenable) throws DuplicateIdException;


		/**
			* Creates an Event usually comparable to a collection event.
		  *
		  * @param evid The event id.
		  * @param evname The event name.
		  * @param evenable Should the event be enabled after its creation.
		  * @return         The new EquipmentEvent instance.
		  *
		  * @throws DuplicateIdException If the event id has already been used.
		  */
		public EquipmentEvent createEquipmentEvent(long evid, String evname, boolean evenable)  throws DuplicateIdException;


    /**
    * Creates a new program.
    * Use {@link EquipmentProgram#download()} in order to download a blob to it. If you want
    * to upload a program from the equipment then use {@link EquipmentProgram#upload()}.
    * 
    * @param proid   The id of the program.
    * @param proRec  Contents of the recipe as blob
    * @param asciiData  Send as ASCII blob or binary data?
    * @return        The program.
    */
    public EquipmentProgram createEquipmentProgram(String proid, byte[] proRec, boolean asciiData);

    /**
     * Creates a new program; prefer the method with three parameters.
    */
    public EquipmentProgram createEquipmentProgram(String proid, byte[] proRec);



    /**
    * Creates a collection event report.
    *
    * @param reid     The id of the report.
    * @param reinfo    The name resp. description of the report.
    * @param reportValues    Values of the variables to link.
    * @return          The report.
    * @throws DuplicateIdException If the report id has already been used.
    */
    public EquipmentReport createEquipmentReport(int reid, String reinfo,ParameterValueSet reportValues) throws DuplicateIdException;

		/**
		 * Creates a TraceReport.
		 *
		 * @param reid        The id of the report.
		 * @param reinfo       The info text of the report.
		 * @param tracegroupsize The group size.
		 * @param tracestart Start the trace report?
		 * @param tracesampleperiod The sample period.
		 * @param tracestopafterreportnr The total number of samples.
		 * @param traceReportValues What is contained in the report.
		 * @param sendTracePostReport Send the trace post report?
		 * @return             The Trace Report instance.
		 * @throws DuplicateIdException If the report id has already been used.
		 */
    public EquipmentTraceReport createEquipmentTraceReport(int reid, String reinfo,
            int tracegroupsize,
            boolean tracestart,
            int tracesampleperiod,
            int tracestopafterreportnr,
            ParameterValueSet traceReportValues,
            boolean sendTracePostReport) throws DuplicateIdException;

    /**
     * Remove alarm from device adapter.
     */
    public void removeEquipmentAlarm(EquipmentAlarm  equipmentAlarm);

    /**
     * Remove collection event from device adapter.
     */
    public void removeEquipmentEvent(EquipmentEvent equipmentEvent);

   /**
    * Removes all equipment programs.
    */
   public void removeAllEquipmentPrograms();

    /**
     * Removes an equipment program locally from the list of programs.
     * This is not the same as delete() in the EquipmentProgram.
	 *
     * @param eqprogram The program to be removed.
   */
   public void removeEquipmentProgram(EquipmentProgram eqprogram);



    /**
    * Removes a report locally.
    *
    * @param eqreport the report to remove.
    */
    public void removeEquipmentReport(EquipmentReport eqreport);

    /**
    * Removes a trace report locally.
    *
    * @param eqtracereport the trace report to remove.
    */
    public void removeEquipmentTraceReport(EquipmentTraceReport eqtracereport);

    


}
