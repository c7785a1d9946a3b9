/*
 * Wraps one report of a PipeDeviceAdapter in a ReportInfo holding its id, name and value set.
 * synchronize defines the report on the device and delete removes it there. fillReportInfo gives a
 * separate info per received message, filled with that message's values, for PipeEquipmentEvent to
 * collect.
 */
package de.melletor.secs;

import de.melletor.ZModels.ZListModel;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.zsecs.ZSecsConverter;
import de.melletor.services.base.ServiceException;

/**
 * Report of a {@link PipeDeviceAdapter}, defined and deleted with S2F33.
 */
class PipeEquipmentReport implements EquipmentReport {

	private final PipeDeviceAdapter _device;
	private ReportInfo _info;

	PipeEquipmentReport(PipeDeviceAdapter device, int reportId, String reportName, ParameterValueSet values) {
		_device = device;
		_info = new ReportInfo(reportId, reportName, values);
	}

	@Override
	public void delete() throws ServiceException {
		PipeDeviceAdapter.check(_device.deleteReport(this), "Delete report " + getReportId());
	}

	@Override
	public int getReportId() {
		return _info.getReportId();
	}

	@Override
	public String getReportName() {
		return _info.getReportName();
	}

	@Override
	public ParameterValueSet getValueSet() {
		return _info.getValueSet();
	}

	@Override
	public void setValueSet(ParameterValueSet vl) {
		_info.setValueSet(vl);
	}

	@Override
	public ReportInfo getInfo() {
		return _info;
	}

	@Override
	public void synchronize() throws ServiceException {
		PipeDeviceAdapter.check(_device.defineReport(this), "Define report " + getReportId());
	}

	/**
	 * A copy of the report with the values of an S6F11.
	 */
	ReportInfo fillReportInfo(ZListModel<?> values) {
		// The values are written into the value set of the getCopy result, not into the value set
		// of _info.
		ReportInfo info = _info.getCopy();
		// With a null or empty value list, the info is returned without any values written into
		// it.
		if (values != null && values.getElementCount() > 0) {
			ZSecsConverter.listToParameterValueSet(values, info.getValueSet());
		}
		return info;
	}

}
