package de.melletor.services.pdp.operation;

/**
 * Enthält die Antwort der Pdp Operation
 */
public interface FactoryXmlOperationResult
{

	/**
	 * Liefert den Methodennamen zurück
	 * 
	 * @return Der Methodenname
	 */
	public String getCmd();

	/**
	 * Liefert den ETX Inhalt der Antwort zurück, dabei handelt es ich nicht immer um eine ErrorMessage.
	 * 
	 * @return ETX
	 */
	public String getErrorReason();

	/**
	 * Liefert den ECD Wert zurück
	 * 
	 * @return ECD Zahl
	 */
	public int getEcd();

	/**
	 * Liefert die Applikation zurück
	 * 
	 * @return Applikation
	 */
	public String getApplication();

	/**
	 * Liefert das Modul zurück
	 * 
	 * @return Modul
	 */
	public String getModule();

	/**
	 * Liefert true, wenn die ECD Antwort 0 war, ansonsten false
	 * 
	 * @return true bei Erfolg
	 */
	public boolean isSuccessFul();

	/**
	 * Liefert die End Tag message fuer einen error
	 * 
	 * @return ETX
	 */
	public String getEtx();

}
