/*
 * Contract for a named source of DEO configuration that loads and reloads a wiring set, a
 * definition set and common scripts, saves them back and can produce a copy of itself.
 * DeoResourceMergeUtil calls initialize before reading the getters and uses getResourceCopy to
 * keep the state before it empties the target's sets.
 */
package de.melletor.pac.deo;

import de.melletor.pac.deo.connector.DeoResourceConnector;
import de.melletor.pac.deo.connector.DeoResourceConnectorException;
import de.melletor.pac.deo.definition.CommonScript;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.error.DeoConfigNotExistsException;
import de.melletor.pac.deo.wiring.DeoWiringSet;

import java.util.List;

import org.codehaus.groovy.control.CompilationFailedException;

public interface DeoResourceHandler {

  String getName();

  void initialize() throws DeoConfigException;

  void reload() throws DeoConfigNotExistsException, DeoConfigException, CompilationFailedException,
      DeoResourceConnectorException;

  void save(DeoWiringSet deoWiringSet, DeoDefinitionSet deoDefinitionSet,
      List<DeoResourceHandler> sharedResourceHandlerList) throws DeoConfigException;

  void saveDeoDefinitionSet(DeoDefinitionSet deoDefinitionSet,
      List<DeoResourceHandler> deoResourceHandlerList) throws DeoConfigException;

  DeoWiringSet getDeoWiringSet();

  /**
   * The merge takes this copy and then clears the target's sets, so the copy must not share those
   * sets or the local layer would be lost.
   */
  DeoResourceHandler getResourceCopy() throws DeoConfigException;

  DeoDefinitionSet getDeoDefinitionSet();

  List<CommonScript> getCommonScripts();

  boolean compareDeoDefinitionSet(DeoDefinitionSet deoDefinitionSet);

  boolean compareDeoWiringSet(DeoWiringSet deoWiringSet);

  void loadCommonScripts() throws DeoConfigNotExistsException;

  DeoResourceConnector getResourceConnector();

  void initializeDeoDefinition(DeoDefinition deoDefinition);
}
