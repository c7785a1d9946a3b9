/*
 * Presents VidVerificationResult rows as a read-only six-column table: VID, parameter name, SECS
 * type abbreviation, referencing reports, referencing trace reports and message. Headers come from
 * localized keys and column widths are fixed. No column can be hidden or edited, and the first
 * column carries an icon matching the result's severity.
 */
package de.melletor.pac.machine.verification;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.Properties;

/**
 * TableLineWrapper for VidVerificationResult elements.
 */
public class VidTableLineWrapper extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting, RenderedTableLineWrapper {
	/**
	 * Keys passed to PacI18n to build the column headers.
	 */
	private static final String MESSAGE = "MESSAGE";
	private static final String VID = "VidTableLineWrapper.VID";
	private static final String NAME = "VidTableLineWrapper.NAME";
	private static final String TYPE = "VidTableLineWrapper.TYPE";
	private static final String REPORTS = "VidTableLineWrapper.REPORTS";
	private static final String TRACE_REPORTS = "VidTableLineWrapper.TRACE_REPORTS";
	/**
	 * Icon resource paths put into the rendering properties of the first column.
	 */
	private static final String WARNING_ICON = "images/openicon/16x16/status/dialog-warning-4.png";
	private static final String ERROR_ICON = "images/openicon/16x16/status/exclamation.png";

	@Override
	public ZModel getElementAt(ZModel element, int pos, int row) {
		// Anything other than a result, or a column outside 0 to 5, yields the text Error instead
		// of throwing.
		if (element instanceof VidVerificationResult) {
			VidVerificationResult result = (VidVerificationResult) element;

			switch (pos) {
				case 0:
					return ZConstantString.getConstant(String.valueOf(result.getVid()));
				case 1:
					return ZConstantString.getConstant(result.getParameterDefinition().getName());
				case 2: {
					// Maps the definition's SECS type to a short label: StatusVariable to SV,
					// EquipmentConstant to EC and DataVariable to DV. Null or any other type gives
					// an empty cell.
					String secsType = result.getParameterDefinition().getSecsType();
					if (secsType == null) {
						return ZConstantString.getConstant("");
					}
					if (secsType.equals("StatusVariable")) {
						return ZConstantString.getConstant("SV");
					}
					else if (secsType.equals("EquipmentConstant")) {
						return ZConstantString.getConstant("EC");
					}
					else if (secsType.equals("DataVariable")) {
						return ZConstantString.getConstant("DV");
					}
					else {
						return ZConstantString.getConstant("");
					}
				}
				case 3:
					return ZConstantString.getConstant(result.getReportNames());
				case 4:
					return ZConstantString.getConstant(result.getTraceReportNames());
				case 5:
					return ZConstantString.getConstant(result.getInfo());
			}
		}
		return ZConstantString.getConstant("Error");
	}

	@Override
	public int getElementCount() {
		// Column count; it must agree with the cases in getElementAt, getHeader and getHeaderSize.
		return 6;
	}

	@Override
	public ZModel getHeader(int columnIndex) {
		switch (columnIndex) {
			case 0:
				return ZConstantString.getConstant(PacI18n.localize(VID));
			case 1:
				return ZConstantString.getConstant(PacI18n.localize(NAME));
			case 2:
				return ZConstantString.getConstant(PacI18n.localize(TYPE));
			case 3:
				return ZConstantString.getConstant(PacI18n.localize(REPORTS));
			case 4:
				return ZConstantString.getConstant(PacI18n.localize(TRACE_REPORTS));
			case 5:
				return ZConstantString.getConstant(PacI18n.localize(MESSAGE));
			default:
				return ZConstantString.getConstant("invalid column");
		}
	}

	@Override
	public byte getHeaderSize(int columnIndex) {
		// Relative column widths; the six values sum to 100, and an unknown column gets 0.
		switch (columnIndex) {
			case 0:
				return 10;
			case 1:
				return 20;
			case 2:
				return 5;
			case 3:
				return 15;
			case 4:
				return 15;
			case 5:
				return 35;
		}
		return 0;
	}

	@Override
	public byte getSelectionMode() {
		return 8;
	}

	@Override
	public boolean isHideable(int columnIndex) {
		return false;
	}

	@Override
	public boolean isEditable(int columnIndex) {
		return false;
	}

	@Override
	public boolean isHandlingColumnChanges(int columnIndex) {
		return false;
	}

	@Override
	public int getHeaderPixelSize(int columnIndex) {
		return 0;
	}

	/**
	 * For column 0 the row is cast to VidVerificationResult, so every row must be a result. ERROR
	 * and WARNING each pick their icon, while any other result type leaves the properties empty.
	 */
	public java.util.Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column) {
		java.util.Properties prop = new java.util.Properties();

		// show icon only on first column
		if (column == 0) {
			VidVerificationResult result = (VidVerificationResult) rowElement;
			switch (result.getResultType()) {
				case ERROR:
					prop.put("icon", ERROR_ICON);
					break;
				case WARNING:
					prop.put("icon", WARNING_ICON);
					break;
			}
		}

		return prop;
	}

	@Override
	public boolean isTooltipEnabled() {
		return true;
	}
}
