/*
 * Turns each non-empty value given to the inherited typed setters into a new details item on the
 * ad hoc request's details, tagging every item with the process-type flag fixed at construction.
 */
package de.melletor.services.camstar.semisuite.container;

import de.melletor.camstar.semisuite.service.dto.AdhocWIPDataRequest;
import de.melletor.camstar.semisuite.service.dto.AdhocWIPDataRequestDto;

/**
 * Creates details items for ADHOC WIPData services.
 */
public class AdhocWIPDataContainer extends ContainerBase {

	private AdhocWIPDataRequestDto.InputData.Details _details;

	private final boolean _forProcessType;

	public AdhocWIPDataContainer( AdhocWIPDataRequest request, boolean forProcessType ) {
		_forProcessType = forProcessType;
		AdhocWIPDataRequestDto.InputData inputData = request.getInputData();
		_details = inputData.getDetails();
	}

	@Override
	protected void addParameter( String name, String value ) {
		// Null or empty values add nothing, so a null setter argument leaves no trace. Each call
		// that has a value appends another item, so setting the same name twice yields two items.
		if( value != null && value.length() > 0 ) {
			AdhocWIPDataRequestDto.InputData.Details.DetailsItem item = _details.addDetailsItem();
			item.setWIPDataName( name );
			item.setWIPDataValue( value );
			// The flag is sent as the text "true" or "false".
			item.setForProcessType( Boolean.toString( _forProcessType ) );
		}
	}

}
