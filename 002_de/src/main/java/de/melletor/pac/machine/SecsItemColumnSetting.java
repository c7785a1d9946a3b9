/*
 * Defines a fixed two-column table layout: column 0 holds an id and has a header size of 25, and
 * every other index uses the name header with size 75. The header texts are passed in through the
 * constructor. No column can be hidden or edited, and the pixel size is always reported as 0.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;

final class SecsItemColumnSetting implements TableColumnSetting {

	private final String	_idHeader;
	private final String	_nameHeader;

	SecsItemColumnSetting(final String idHeader, final String nameHeader) {
		_idHeader = idHeader;
		_nameHeader = nameHeader;
	}

	@Override
	public boolean isHideable(final int columnIndex) {
		return false;
	}

	@Override
	public boolean isEditable(final int columnIndex) {
		return false;
	}

	@Override
	public byte getHeaderSize(final int columnIndex) {
		if (columnIndex == 0) {
			return 25;
		}
		return 75;
	}

	@Override
	public ZModel getHeader(final int columnIndex) {
		if (columnIndex == 0) {
			// Only the id header is wrapped in a ZInteger.
			return new ZInteger(ZConstantString.getConstant(_idHeader));
		}
		return ZConstantString.getConstant(_nameHeader);
	}

	@Override
	public int getElementCount() {
		return 2;
	}

	@Override
	public boolean isHandlingColumnChanges(final int column) {
		return false;
	}

	@Override
	public int getHeaderPixelSize(final int columnIndex) {
		return 0;
	}

}
