package de.melletor.util.conversion;

/**
 * Base for readers that push parsed data into a DataCreator. The creator must be set before any
 * convert call.
 */
public abstract class DataConverter {
	private DataCreator _dataCreator;

	protected DataConverter() {
	}

	protected DataConverter(DataCreator dataCreator) {
		setDataCreator(dataCreator);
	}

	public void setDataCreator(DataCreator dataCreator) {
		_dataCreator = dataCreator;
	}

	public DataCreator getDataCreator() {
		return _dataCreator;
	}

	public abstract void convert() throws DataCreationException;

	public abstract void convertContent() throws DataCreationException;

	/**
	 * Programmatically determine the number of elements at the root node.
	 * 
	 * @return >= 0: number of elements, < 0: unknown
	 */
	protected abstract int getRootListSize() throws DataCreationException;

	/**
	 * convert all entries at the root node. The passed DataCreator must support this root node as a
	 * list (array) or map.
	 * 
	 * @param rootListIdentifier as the root element identifier
	 * @param createRootListAsMap
	 *              true means to create a map and false means to create a list
	 */
	public final void convertAll(String rootListIdentifier, boolean createRootListAsMap)
	throws DataCreationException {
		// -1 means the count is unknown. It is also used when the size probe fails, so the
		// count-less start call is made instead.
		int rootListSize = -1;
		
		// The root size is probed only when the creator asks for it.
		if (getDataCreator().wantsCountAtListStart()) {
			try {
				rootListSize = getRootListSize();
			} catch (DataCreationException ex) {
				rootListSize = -1;
			}
		}
		
		if (rootListSize >= 0) {
			if (createRootListAsMap) {
				getDataCreator().startMap(rootListIdentifier, rootListSize);
			} else {
				getDataCreator().startList(rootListIdentifier, rootListSize);
			}
		} else {
			if (createRootListAsMap) {
				getDataCreator().startMap(rootListIdentifier);
			} else {
				getDataCreator().startList(rootListIdentifier);
			}
		}
		
		int length = 0;
		try {
			// convert() repeats until it throws TYPE_EOF, which is the normal end. length counts
			// completed entries, so empty input ends with endMap(0) or endList(0). Any other
			// exception propagates without the list or map being closed.
			while (true) {
				convert();
				length++;
			}
		} catch (DataCreationException ex) {
			if (ex.getType() == DataCreationException.TYPE_EOF) {
				if (createRootListAsMap) {
					getDataCreator().endMap(length);
				} else {
					getDataCreator().endList(length);
				}
			} else {
				throw ex;
			}
		}
    }
}
