/*
 * Read-only table settings for the available binding models. Each DeoBindingModel row shows three
 * columns: the name, the display type and the source list. Header keys are localized through
 * PacI18n, and every cell is wrapped as a constant string, so nothing in this table edits the
 * model.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.resources.i18n.PacI18n;

/**
 * Table of the available binding models.<br>
 * Shows name, type and the triggers as source.<br>
 */
public class DeoCreationAvailableTlw extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting,
		TableSetting {

	/**
	 * These key strings are the same as the ones in DeoCreationSelectedTlw, so both tables show
	 * the same localized headings for name and type.
	 */
	final static String TYPE = "DeoCreationSelectedTlw.Type";

	final static String SOURCE = "DeoCreationSelectedTlw.Source";

	final static String NAME = "DeoCreationSelectedTlw.Name";

	/**
	 * The three columns here must match the cases in getElementAt, getHeader and getHeaderSize.
	 */
	public int getElementCount() {
		return 3;
	}

	@Override
	public ZModel getElementAt(final ZModel x, final int i, final int cnt) {
		if (x instanceof DeoBindingModel) {
			DeoBindingModel model = (DeoBindingModel) x;
			switch (i) {
			case 0:
				return ZConstantString.getConstant(model.getZIdentifier().getZID());
			case 1:
				return ZConstantString.getConstant(model.getType2Display());
			case 2:
				return ZConstantString.getConstant(model.getSources().toString());
			default:
				break;
			}
		}
		return ZConstantString.getConstant("---");
	}

	/**
	 * Column indices outside 0 to 2 get "---" as their heading.
	 */
	public ZModel getHeader(final int i) {
		switch (i) {
		case 0:
			return ZConstantString.getConstant(PacI18n.localize(NAME));
		case 1:
			return ZConstantString.getConstant(PacI18n.localize(TYPE));
		case 2:
			return ZConstantString.getConstant(PacI18n.localize(SOURCE));
		default:
			return ZConstantString.getConstant("---");
		}
	}

	@Override
	public boolean isEditable(final int column) {
		return false;
	}

	@Override
	public boolean isHideable(final int column) {
		return true;
	}

	@Override
	public boolean isSortable() {
		return false;
	}

	@Override
	public boolean isHomogeneous() {
		return true;
	}

	/**
	 * The relative widths 30, 50 and 20 add up to 100; any other column gets 0.
	 */
	public byte getHeaderSize(final int column) {

		switch (column) {
		case 0:
			return 30;
		case 1:
			return 50;
		case 2:
			return 20;
		default:
			break;
		}

		return 0;
	}

	@Override
	public int getHeaderPixelSize(final int column) {
		return 0;
	}

	@Override
	public boolean isHandlingColumnChanges(final int column) {
		return false;
	}

	@Override
	public byte getSelectionMode() {
		return 8;
	}

	@Override
	public boolean isClipboardEnabled() {
		return true;
	}

	@Override
	public boolean isTooltipEnabled() {
		return true;
	}
}
