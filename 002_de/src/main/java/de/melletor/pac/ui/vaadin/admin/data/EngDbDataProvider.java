/*
 * A Vaadin backend data provider that pages the rows of one engineering database table through
 * EngDbRepository, applies the query's optional filter, and wraps each row as an EngDbGridEntity
 * for the grid. Registered listeners receive a row count after every backend call.
 */
package de.melletor.pac.ui.vaadin.admin.data;

import com.vaadin.data.provider.AbstractBackEndDataProvider;
import com.vaadin.data.provider.Query;

import de.melletor.engdb.data.EngDbEntity;
import de.melletor.engdb.data.EngDbTable;
import de.melletor.engdb.repo.EngDbFilter;
import de.melletor.engdb.repo.EngDbRepository;
import de.melletor.services.rdb.ds.RdbDsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class EngDbDataProvider extends AbstractBackEndDataProvider<EngDbGridEntity, EngDbFilter> {

  private static final long serialVersionUID = 1L;

  private EngDbTable _table;
  private RdbDsService _queueDbService;
  /**
   * Listeners are called in the order they were registered, and a listener added twice is called
   * twice.
   */
  private List<EngDbDataProviderListener> _listener = Collections.synchronizedList(new ArrayList<>());

  public EngDbDataProvider(RdbDsService queueDbService, EngDbTable table) {
    _queueDbService = queueDbService;
    _table = table;
  }

  @Override
  protected Stream<EngDbGridEntity> fetchFromBackEnd(Query<EngDbGridEntity, EngDbFilter> query) {

    int limit = query.getLimit();
    int offset = query.getOffset();
    Optional<EngDbFilter> filterOpt = query.getFilter();

    List<EngDbEntity> queryEntries = EngDbRepository.queryEntries(_queueDbService, _table, offset, limit, filterOpt);
    // Listeners get the number of rows this page returned, not the total number that match.
    _listener.forEach(listener -> listener.dataUpdated(queryEntries.size()));

    List<EngDbGridEntity> result = new ArrayList<>();
    for (EngDbEntity engDbEntity : queryEntries) {
      result.add(new EngDbGridEntity(engDbEntity));
    }

    return Arrays.stream(result.toArray(new EngDbGridEntity[result.size()]));
  }

  @Override
  protected int sizeInBackEnd(Query<EngDbGridEntity, EngDbFilter> query) {

    Optional<EngDbFilter> filterOpt = query.getFilter();
    int result = EngDbRepository.queryElementCnt(_queueDbService, _table, filterOpt);
    // Here listeners get the total match count, so over one grid load they see both the total and
    // each page's size.
    _listener.forEach(listener -> listener.dataUpdated(result));
    return result;

  }

  @Override
  public boolean isInMemory() {
    // Returning false makes Vaadin fetch lazily through the two backend methods instead of holding
    // the data in memory.
    return false;
  }

  public void addEngDbDataProviderListener(EngDbDataProviderListener listener) {
    _listener.add(listener);
  }
}
