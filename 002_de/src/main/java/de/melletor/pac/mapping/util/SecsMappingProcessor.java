/*
 * Copies data from every report assigned to a SECS event into one target container, using a named
 * mapping set from the shared MappingManager. Each call builds a fresh MappingProcessor. Reports
 * are processed in the order the event returns them, and all of them write into the same target.
 */
package de.melletor.pac.mapping.util;

import de.melletor.pac.deo.triggerprovider.secs.SecsEvent;
import de.melletor.pac.deo.triggerprovider.secs.SecsReport;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.MappingProcessor;
import de.melletor.zutil.container.ReadablePropertyContainer;
import de.melletor.zutil.container.WriteablePropertyContainer;

public class SecsMappingProcessor {

  private MappingManager _mappingManager;

  public SecsMappingProcessor(MappingManager mappingManager) {
    _mappingManager = mappingManager;
  }
  
  public void process(SecsEvent event, String mappingSetName, WriteablePropertyContainer targetContainer) {
    // Delegates with null prefix and postfix.
    process(event, mappingSetName, targetContainer, null, null);
  }
  
  public void process(SecsEvent event, String mappingSetName, WriteablePropertyContainer targetContainer, String parameterPrefix, String parameterPostfix) {
    // Built per call, so the prefix and postfix apply only to this event.
    MappingProcessor processor = new MappingProcessor(_mappingManager, mappingSetName, parameterPrefix, parameterPostfix);
    SecsReport[] assignedReports = event.getAssignedReports();
    // An event with no assigned reports leaves the target untouched; a null array would throw
    // NullPointerException.
    for (SecsReport secsReport : assignedReports) {
      ReadablePropertyContainer sourceContainer = secsReport.getPropertyContainer();
      processor.processSourceTarget(sourceContainer, targetContainer);
    }
  }
}
