/*
 * Describes and fills a read-only table of mappings with five columns: source, source type,
 * target, target type and converter. Each row element is a MappingModel. getElementAt reads its
 * Mapping and resolves schema references and conversion ids through the shared
 * MappingConfigurationWrapper, turning each cell into a constant string. Header texts, column
 * sizes and the column count of five all follow the same column order 0 to 4, so a new column has
 * to be added to getHeader, getElementAt, getHeaderSize and getElementCount together.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.mapping.MappingConfigurationWrapper;
import de.melletor.pac.mapping.data.Conversion;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.pac.mapping.data.SchemaItemType;

import java.util.List;

public class MappingTableLineWrapper extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting {

	/**
	 * Shared constant returned for any cell that has nothing to show, such as a mapping without
	 * sources or an unknown column index.
	 */
	private static final ZConstantString NULL = ZConstantString.getConstant("");

	/**
	 * Resolves schema item references and conversion ids to the objects whose names and types fill
	 * the cells.
	 */
	private final MappingConfigurationWrapper _mappingConfigurationWrapper;
	
	public MappingTableLineWrapper(MappingConfigurationWrapper mappingConfigurationWrapper) {
		_mappingConfigurationWrapper = mappingConfigurationWrapper;
	}

	public ZModel getHeader(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return ZConstantString.getConstant(MappingModel.localizedAttributeSource());
		case 1:
			return ZConstantString.getConstant(MappingModel.localizedAttributeSourceType());
		case 2:
			return ZConstantString.getConstant(MappingModel.localizedAttributeTarget());
		case 3:
			return ZConstantString.getConstant(MappingModel.localizedAttributeTargetType());
		case 4:
			return ZConstantString.getConstant(MappingModel.localizedAttributeConverter());
		}
		// Indexes outside 0 to 4 have no header.
		return null;
	}


	public ZModel getElementAt(ZModel element, int pos, int row) {
		MappingModel model = (MappingModel) element;
		Mapping mapping = model.getMapping();
				
		// A mapping may have several sources, but the table shows only the first. With an empty
		// list, source stays null and both source columns return the empty constant.
		List<SchemaItemRef> sources = mapping.getSources();
		SchemaItemRef source = null;
		if (sources.size() > 0) {
			source = sources.get(0);
		}		
		SchemaItemRef target = mapping.getTarget();
		
		switch (pos) {
		case 0:   // Quelle (nur erste)
			{
				if (source == null) {
					return NULL;
				}
				String sourceName = createName(source);
				return ZConstantString.getConstant(sourceName);
			}
		case 1: // Quellentyp (nur erste)
			{
				if (source == null) {
					return NULL;
				}
				String sourceType = _mappingConfigurationWrapper.getSchemaItem(source).getType().name();
				return ZConstantString.getConstant(sourceType);
			}
		case 2: // Ziel
			{
				if (target == null) {
					return NULL;
				}
				String targetName = createName(target);
				return ZConstantString.getConstant(targetName);
			}
		case 3: // Zieltyp
			{
				if (target == null) {
					return NULL;
				}
				SchemaItem targetSchemaItem = _mappingConfigurationWrapper.getSchemaItem(target);
				SchemaItemType targetType = targetSchemaItem.getType();
				return ZConstantString.getConstant(targetType.name());
			}
		case 4: // Konverter
			{
				String conversionId = mapping.getConversionId();
				if (conversionId == null) {
					return NULL;
				}
				// A conversion id that is set but no longer resolves is shown as "Missing "
				// followed by the id, instead of an empty cell.
				Conversion conversion = _mappingConfigurationWrapper.getConversion(conversionId);
				if (conversion == null) {
					return ZConstantString.getConstant("Missing " + conversionId);
				}
				return ZConstantString.getConstant(conversion.getName());
			}
		}
		return NULL;
	}
	
	/**
	 * Builds a display path of the form schema/component/item from the three names the reference
	 * resolves to. Each source index replaces the next remaining # in the item name, left to
	 * right. For example, an item named col#_# with indexes 2 and 5 becomes col2_5, giving
	 * S/C/col2_5 for schema S and component C.
	 */
	String createName(SchemaItemRef ref) {
		String schema = _mappingConfigurationWrapper.getSchema(ref).getName();
		String schemaComponent = _mappingConfigurationWrapper.getSchemaComponent(ref).getName();
		String schemaItem = _mappingConfigurationWrapper.getSchemaItem(ref).getName();
		if (ref.getSourceIndexes() != null) {
			for (Integer sourceIndex : ref.getSourceIndexes()) {
				schemaItem = schemaItem.replaceFirst("#", sourceIndex.toString());
			}
		}
		String name = schema + "/" + schemaComponent + "/" + schemaItem;
		return name;
	}

	public boolean isHideable(int columnIndex) {
		return true;
	}

	@Override
	public boolean isEditable(int columnIndex) {
		return false;
	}

	@Override
	public byte getHeaderSize(int columnIndex) {
		switch (columnIndex) {
			case 0: return 35;
			case 1: return 15;
			case 2: return 35;
			case 3: return 15;
			case 4: return 25;
		}
		return 0;
	}

	@Override
	public int getHeaderPixelSize(int columnIndex) {
		return 0;
	}

	@Override
	public boolean isHandlingColumnChanges(int columnIndex) {
		return false;
	}

	// Interface TableLineWrapper
	
	public int getElementCount() {
		return 5;
	}

	public byte getSelectionMode() {
		return 8;
	}

	public boolean isScrollingToSelection() {
		return true;
	}
}
