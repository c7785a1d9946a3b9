/*
 * Keeps a table whose rows come from registered fetchers. update(filter) collects rows from every
 * fetcher into a fresh list, replaces the contents of the table's backing list with them, and only
 * then reports any fetcher failures as one operator exception. The TableList is built on the same
 * ZList that update refills, so the table follows each update. Registration and update lock
 * separate objects, so fetchers can be added while an update runs without affecting it.
 */
package de.melletor.pac.views.table;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.error.OperatorMessageException;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.ArrayList;
import java.util.List;

public class TableContentController<D extends TableListRowData<?>, F extends TableContentFilter> extends ZLoggableComposite {

    private static final long serialVersionUID = 1L;
    private static final String UPDATE_FAILED_WITH = "TableContentController.UpdateFailedWith";
    /**
     * Guarded by its own monitor; update iterates over a copy taken under this lock.
     */
    private List<TableContentDataFetcher<D,F>> _tableContentDataFetcher;
    /**
     * Backing list of the table; it is never replaced, only cleared and refilled, so the TableList
     * keeps seeing it.
     */
    private ZList<D> _tableContent;
    private final TableList _table;

	//========================================================================
	// public Methods
	//========================================================================   
    public TableContentController(String modelName, TableLineWrapper tlw,
            TableColumnSetting tcs, TableSetting ts) {
	    super(modelName);

	    _tableContentDataFetcher = new ArrayList<TableContentDataFetcher<D, F>>();
	    _tableContent = new ZList<D>();

        _table = new TableList(_tableContent, tlw, tcs, ts, null);
    }

	public void registerFetcher(TableContentDataFetcher<D, F> dataFetcher){
		synchronized(_tableContentDataFetcher){
			_tableContentDataFetcher.add(dataFetcher);			
		}
	}

	public void update(F filter) throws OperatorMessageException{
		// Serialises concurrent updates so that two refills cannot interleave their clearing and
		// adding.
		synchronized(_tableContent){
		    StringBuffer errorMessages = new StringBuffer();
			ZList<D> content = new ZList<D>();
			List<TableContentDataFetcher<D, F>> fetchers;
			synchronized(_tableContentDataFetcher){
				// Copying means a fetcher registered during this update does not disturb the
				// iteration and only takes part in the next update.
				fetchers = new ArrayList<TableContentDataFetcher<D, F>>(_tableContentDataFetcher);
			}
			for(TableContentDataFetcher<D, F> processor: fetchers){
				try{
				    processor.fetchTableContent(content, filter);
				}catch(Exception e){
				    errorMessages.append(e.getMessage() + "\n");				    
				}
			}
			// Runs before the error check, so partial results are shown even when the exception
			// follows. For example, if fetcher A adds 3 rows and fetcher B throws "timeout", the
			// table shows 3 rows and the exception carries "timeout\n". With no fetchers, the
			// table is emptied and nothing is thrown.
			_tableContent.removeAllElements();
            _tableContent.addContentsOf(content);
            if(errorMessages.toString().length() > 0){
                String operatorMessage = PacConfig.getReplaceTranslated(UPDATE_FAILED_WITH, 
                            new String[]{errorMessages.toString()});
                throw OperatorMessageException.createErrorException(errorMessages.toString(), operatorMessage);
            }
		}
	}

	//========================================================================
    // Attribute Methods
    //========================================================================
    public ZModel getAttrTable(){
        return _table;
    }
}
