/*
 * Supplies translated labels for the table's copy, hide-column and filter controls, each looked up
 * once through Resources.getTranslation by a fixed key. The values are assigned when the class is
 * first initialized, so a later change in what getTranslation returns does not reach them. An
 * exception thrown there makes the class fail to load.
 */
package de.melletor.opint.oic.views.templates.table;

import de.melletor.opint.util.Resources;

public class TableConstants {
    /**
     * Copy labels: for the selection or for all entries, each with and without the header.
     */
    public static final String COPY = Resources
            .getTranslation("Copy");
    public static final String COPY_ALL = Resources
            .getTranslation("CopyAll");
    public static final String COPY_WITH_HEADER = Resources.getTranslation("CopyWithHeader");
    public static final String COPY_ALL_WITH_HEADER = Resources.getTranslation("CopyAllWithHeader");

    public static final String HIDE_THIS_COLUMN = Resources.getTranslation("HideSelectedColumn");

    /**
     * Filter labels: the OR filter choice, the add, remove and apply actions, and the comparison
     * operators.
     */
    public static final String CHOOSE_FILTER_TYPE = Resources.getTranslation("ORFilter");
    public static final String ADD_FILTER = Resources.getTranslation("AddFilter");
    public static final String REMOVE_FILTER = Resources.getTranslation("RemoveFilter");
    public static final String APPLY_FILTERS = Resources.getTranslation("ApplyFilter");
    public static final String EQUALS = Resources.getTranslation("Equals");
    public static final String EQUALS_NOT = Resources.getTranslation("EqualsNot");
    public static final String CONTAINS = Resources.getTranslation("Contains");
    public static final String CONTAINS_NOT = Resources.getTranslation("ContainsNot");
    public static final String BETWEEN = Resources.getTranslation("Between");
    public static final String REGEXP = Resources.getTranslation("Regexp");
    public static final String NOT_BETWEEN = Resources.getTranslation("NotBetween");
    /**
     * Column titles for a filter entry: key, comparator and two values.
     */
    public static final String KEY_FILTER_HEADER = Resources.getTranslation("Key");
    public static final String COMPARATOR_FILTER_HEADER = Resources.getTranslation("Comparator");
    public static final String VALUE1_FILTER_HEADER = Resources.getTranslation("Value1");
    public static final String VALUE2_FILTER_HEADER = Resources.getTranslation("Value2");

    public static final String ENABLE_FILTERING = Resources.getTranslation("EnableFiltering");

    /**
     * Labels for all, filtered and selected entries.
     */
    public static final String ALL_ENTRIES = Resources.getTranslation("AllEntries");
    public static final String FILTERED_ENTRIES = Resources.getTranslation("FilteredEntries");
    public static final String SELECTED_ENTRIES = Resources.getTranslation("SelectedEntries");

    public static final String FILTER = Resources.getTranslation("Filter");
}
