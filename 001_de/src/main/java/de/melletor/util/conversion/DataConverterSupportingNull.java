/*
 * Gives converters a null-capable view of their creator. A creator that already supports typed
 * nulls is used directly, and any other creator is wrapped in DataCreatorSupportingNullWrapper.
 */
package de.melletor.util.conversion;

public abstract class DataConverterSupportingNull extends DataConverter {
	private DataCreatorSupportingNull _dataCreatorSupportingNull;

	protected DataConverterSupportingNull() {
		// Nothing to do
	}

	protected DataConverterSupportingNull(DataCreator dataCreator) {
		super(dataCreator);
	}

	/**
	 * Also runs from the superclass constructor, before this class's field initialisers run. For
	 * that reason _dataCreatorSupportingNull must keep no initialiser, or it would be reset after
	 * construction.
	 */
	@Override
	public void setDataCreator(DataCreator dataCreator) {
		super.setDataCreator(dataCreator);

		if (dataCreator != null) {
			if (dataCreator instanceof DataCreatorSupportingNull) {
				_dataCreatorSupportingNull = (DataCreatorSupportingNull) dataCreator;
			} else {
				_dataCreatorSupportingNull = new DataCreatorSupportingNullWrapper(dataCreator);
			}
		} else {
			_dataCreatorSupportingNull = null;
		}
	}

	public DataCreatorSupportingNull getDataCreatorSupportingNull() {
		return _dataCreatorSupportingNull;
	}
}
