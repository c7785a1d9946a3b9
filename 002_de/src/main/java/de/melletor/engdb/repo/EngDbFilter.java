/*
 * Supplies a query condition text together with the parameter values it uses.
 */
package de.melletor.engdb.repo;

import java.util.List;

public interface EngDbFilter {
    public String getCondition();
    
    public List<Object> getParameters();
}
