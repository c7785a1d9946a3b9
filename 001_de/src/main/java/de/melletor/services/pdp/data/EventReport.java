package de.melletor.services.pdp.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Diese Klasse kapselt einen Report eines Equipments.
 */
public final class EventReport
{

	private String _equipmentId;

	private String _processJobId;

	private String _additionalData;

	/**
	 * Never null: a null array in setProcessDataValues leaves it empty, so add and get always
	 * work.
	 */
	private List _values = new ArrayList();

	/**
	 * Konstruktor
	 * 
	 * @param eqId
	 *            Equipment Id
	 * @param jobId
	 *            ProzessJob Id
	 * @param addData
	 *            Additional Daten
	 * @param pValues
	 *            Values
	 */
	public EventReport(final String eqId, final String jobId, final String addData, final ProcessDataValue[] pValues)
	{
		setEquipmentId(eqId);
		setProcessJobId(jobId);
		setAdditionalData(addData);
		setProcessDataValues(pValues);
	}

	/**
	 * Konstruktor.
	 * 
	 * @param eqId
	 *            Equipment Id
	 * @param jobId
	 *            ProzessJob Id
	 * @param pValues
	 *            Values
	 */
	public EventReport(final String eqId, final String jobId, final ProcessDataValue[] pValues)
	{
		// Additional data stays null for reports built this way.
		this(eqId, jobId, null, pValues);
	}

	/**
	 * getEquipmentId.
	 * 
	 * @return Die Equipment Id.
	 */
	public String getEquipmentId()
	{
		return _equipmentId;
	}

	/**
	 * setEquipmentId.
	 * 
	 * @param eqId
	 *            Die Equipment Id.
	 */
	private void setEquipmentId(final String eqId)
	{
		_equipmentId = eqId;
	}

	/**
	 * getProcessJobId.
	 * 
	 * @return Die ProzessJob Id.
	 */
	public String getProcessJobId()
	{
		return _processJobId;
	}

	/**
	 * setJobId.
	 * 
	 * @param jobId
	 *            ProzessJobId Id.
	 */
	private void setProcessJobId(final String jobId)
	{
		_processJobId = jobId;
	}

	/**
	 * getAdditionalData.
	 * 
	 * @return Die AdditionalDaten.
	 */
	public String getAdditionalData()
	{
		return _additionalData;
	}

	/**
	 * setAdditionalData.
	 * 
	 * @param addData
	 *            AdditionalDaten.
	 */
	private void setAdditionalData(final String addData)
	{
		_additionalData = addData;
	}

	/**
	 * Setzt die ProzessDaten Values.
	 * 
	 * @param pValues
	 *            Values.
	 */
	public void setProcessDataValues(final ProcessDataValue[] pValues)
	{
		// Null input ends with an empty list; otherwise the list is replaced by a copy, so later
		// changes to the caller's array do not reach the report.
		_values.clear();
		if (pValues != null)
		{
			_values = new ArrayList(Arrays.asList(pValues));
		}

	}

	/**
	 * Added einen ProzessdatenValue einem EventReport
	 * 
	 * @param pData
	 *            Der ProzessDatenValue
	 */
	public void addProcessDataValues(final ProcessDataValue pData)
	{
		// Null entries and duplicates are accepted as given.
		_values.add(pData);
	}

	/**
	 * Returned die Values des Report
	 * 
	 * @return Values
	 */
	public ProcessDataValue[] getProcessDataValues()
	{
		// Returns a new array on each call, so changing it leaves the report unchanged; an empty
		// report gives a zero-length array.
		return (ProcessDataValue[])_values.toArray(new ProcessDataValue[_values.size()]);
	}

	@Override
	public String toString()
	{
		// The list prints each element through ProcessDataValue.toString.
		return "EventReport( '" + _equipmentId + "," + _processJobId + "," + _additionalData + ","
				+ _values + "' )";
	}

}
