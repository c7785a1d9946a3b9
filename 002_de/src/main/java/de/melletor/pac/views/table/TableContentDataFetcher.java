/*
 * One source of table rows: an implementation appends the rows matching the filter to the given
 * list, or throws to report a failure.
 */
package de.melletor.pac.views.table;

import de.melletor.ZTypes.ZList;

public interface TableContentDataFetcher<D extends TableListRowData<?>, F extends TableContentFilter>{

	void fetchTableContent(ZList<D> newContent, F filter)throws Exception;
}
