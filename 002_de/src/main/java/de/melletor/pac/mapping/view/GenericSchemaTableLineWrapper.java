/*
 * Builds table columns and cell rendering hints from the fields a JaxBClassInspector found on a
 * schema class. Column order follows the inspector's field name list, whose first entry is the
 * Name column, so headers, widths and element count all derive from that list. For each cell,
 * getRenderingProperties looks up the column's Java field by reflection on the row's underlying
 * object, offering enum values as a combo box and highlighting null values in yellow.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.util.error.ErrorManager;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapper für das Generieren des TableListInformation für ZSchemaTableModel Dieses Wrapper generiert
 * anhand den Klassenattributen der Objekt automatisch das entsprechende Tabellenzeile
 */

public class GenericSchemaTableLineWrapper extends AbstractTableSetting implements TableLineWrapper,
		TableColumnSetting, RenderedTableLineWrapper {

	protected static final String NAME = "Name";

	protected Log _logger = LogFactory.getLog(getClass());

	protected JaxBClassInspector _jaxBClassInspector;

	public GenericSchemaTableLineWrapper(JaxBClassInspector jaxBClassInspector) {
		_jaxBClassInspector = jaxBClassInspector;
	}

	@Override
	public ZModel getElementAt(ZModel element, int pos, int row) {
		SchemaBaseModel model = (SchemaBaseModel) element;
		return model.getField(pos);
	}

	@Override
	public ZModel getHeader(int columnIndex) {
		// Header ids are the XmlAttribute names, or Name for column 0, localized under the
		// SchemaTableLineWrapper.Header. prefix.
		String headerId = _jaxBClassInspector.getFieldNames().get(columnIndex).getZIdentifier()
			.getZID();
		return ZConstantString.getConstant(PacI18n
			.localize("SchemaTableLineWrapper.Header." + headerId));

	}

	@Override
	public boolean isHideable(int columnIndex) {
		return true;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public boolean isEditable(int columnIndex) {
		return true;
	}

	@Override
	public byte getHeaderSize(int columnIndex) {
		// Columns share the width evenly by integer division, e.g. four field names give 25 each;
		// the list always holds the Name entry, so the divisor is at least 1.
		return (byte) (100 / _jaxBClassInspector.getFieldNames().size());
	}

	@Override
	public int getHeaderPixelSize(int columnIndex) {
		return 0;
	}

	@Override
	public boolean isHandlingColumnChanges(int columnIndex) {
		return true;
	}

	@Override
	public int getElementCount() {
		return _jaxBClassInspector.getFieldNames().size();
	}

	/**
	 * Erzeugt den Eigenscaften für die Tabellenzelle.
	 *
	 */
	@Override
	public Properties getRenderingProperties(ZModel rowElement,
											ZModel element,
											int row,
											int column) {

	    Class<?> clazz;
	    Field field;

		List<ZString> fieldNames = _jaxBClassInspector.getFieldNames();
		if (column >= fieldNames.size()) {
			return null;
		}
		ZString headerZString = fieldNames.get(column);

		// Column 0 is the Name entry, which was not created from an annotated field, so it gets no
		// rendering properties.
		if (headerZString.getZIdentifier().getZID().equals(NAME)) {
			return null;
		}

		String fieldName = headerZString.getStringValue();
		if (fieldName == null) {
			return null;
		}

		Properties properties = new Properties();
		try {

			// Anhand des Namen des Felds werden die entsprechenen Eigenschaften gesetzt
			for (Class<?> fieldClass : _jaxBClassInspector.getFieldClasses()) {

				try {
					field = fieldClass.getDeclaredField(fieldName);
				} catch (NoSuchFieldException e) {
					_logger.debug("No field with name '"
										+ fieldName
										+ "' found in class '"
										+ fieldClass.getName()
										+ "'");
					continue;
				}
				field.setAccessible(true);
				clazz = field.getType();

				SchemaBaseModel model = (SchemaBaseModel) rowElement;
				Object obj = model.getObject();

				if (clazz.isEnum()) {

					// Dropdown
					String elements = "";
					// Builds the combo entries by calling each constant's value method and joining
					// the results with ';', e.g. constants with values A and B give "A;B".
					Object[] enumConstants = clazz.getEnumConstants();
					String value;
					for (Object enumT : enumConstants) {

						value = (String) clazz.getDeclaredMethod("value").invoke(enumT);
						if (!elements.isEmpty()) {
							elements += ";";
						}
						elements += value;
					}
					properties.put("type", "combo");
					properties.put("delimiter", ";");
					properties.put("values", elements);

				}

				Object currentValue = field.get(obj);
				if (currentValue == null) {

					// Leere Werte gelb hinterlegen
					String rgb = Integer.toHexString(Color.YELLOW.getRGB());
					// getRGB includes the alpha byte, so its hex string has eight digits, e.g.
					// ffffff00 for yellow; dropping the first two leaves the six-digit ffff00.
					rgb = rgb.substring(2, rgb.length());
					properties.put("bg", rgb);

				}

			}
			return properties;

		} catch (Exception e) {
			// Any reflection failure goes to ErrorManager and the method returns null instead of
			// partly filled properties.
			ErrorManager.handleError(e, this);
		}
		return null;
	}

	/**
	 * Die erlaubten Markierungen.
	 */
	@Override
	public byte getSelectionMode() {
		return 8;
	}

	@Override
	public boolean isScrollingToSelection() {
		return true;
	}

}
