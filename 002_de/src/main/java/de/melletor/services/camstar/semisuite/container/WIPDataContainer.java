/*
 * Turns each non-empty value given to the inherited typed setters into a new details item on the
 * WIP data request. Every item gets the process-type flag, and the wafer scribe number is added
 * when one was given at construction.
 */
package de.melletor.services.camstar.semisuite.container;

import de.melletor.camstar.semisuite.service.dto.WIPDataRequest;
import de.melletor.camstar.semisuite.service.dto.WIPDataRequestDto;

/**
 * Creates details items for WIPData services.
 */
public class WIPDataContainer extends ContainerBase {

	private WIPDataRequestDto.InputData.Details _details;

	private final String _waferScribeNumber;

	private final boolean _forProcessType;

	public WIPDataContainer( WIPDataRequest request, boolean forProcessType ) {
		// A null wafer scribe number means the items carry no scribe number at all.
		this( request, null, forProcessType );
	}

	public WIPDataContainer( WIPDataRequest request, String waferScribeNumber,
			boolean forProcessType ) {
		_waferScribeNumber = waferScribeNumber;
		_forProcessType = forProcessType;
		WIPDataRequestDto.InputData inputData = request.getInputData();
		_details = inputData.getDetails();
	}

	@Override
	protected void addParameter( String name, String value ) {
		// Null or empty values add no item; every other call appends one, even for a repeated
		// name.
		if( value != null && value.length() > 0 ) {
			WIPDataRequestDto.InputData.Details.DetailsItem item = _details.addDetailsItem();
			item.setWIPDataName( name );
			item.setWIPDataValue( value );
			// The scribe number is only set when present, so no null is written into the item.
			if( _waferScribeNumber != null ) {
				item.setWaferScribeNumber( _waferScribeNumber );
			}
			item.setForProcessType( Boolean.toString( _forProcessType ) );
		}
	}

}
