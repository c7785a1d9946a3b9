/*
 * Marker type for the criteria that TableContentController.update hands to each fetcher; it
 * declares no members.
 */
package de.melletor.pac.views.table;

public interface TableContentFilter{
}
