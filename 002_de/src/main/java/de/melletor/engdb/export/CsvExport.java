/*
 * Turns a collection of entities into semicolon-separated CSV bytes. Entities are copied, sorted,
 * then written in one pass. Whenever an entity's table name differs from the previous entity's, a
 * two-line header is written first: the table name, then its column database names. Each entity
 * then gets one row, with values in that table's column order.
 */
package de.melletor.engdb.export;

import au.com.bytecode.opencsv.CSVWriter;

import de.melletor.engdb.data.EngDbEntity;
import de.melletor.engdb.data.EngDbEntityComparator;
import de.melletor.engdb.data.EngDbTable;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CsvExport {

    private static final char CSV_SEPARATOR = ';';

    public static byte[] export(Collection<EngDbEntity> entities) throws IOException {
        List<EngDbEntity> list = new ArrayList<>(entities);
        Collections.sort(list, new EngDbEntityComparator());

        ByteArrayOutputStream os_writer = new ByteArrayOutputStream();
        // No charset is given, so the platform default encoding decides the returned bytes.
        BufferedWriter wtr = new BufferedWriter(new OutputStreamWriter(os_writer));
        byte[] result = null;
        // No quote or escape character is set, so the only quoting comes from maskSeparator.
        CSVWriter writer = new CSVWriter(wtr, CSV_SEPARATOR, CSVWriter.NO_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n");

        try {

            EngDbTable previousTable = null;
            for (EngDbEntity nextEntity : list) {
                EngDbTable table = nextEntity.getTable();
                // Headers depend only on adjacency: if entities of one table are split by another
                // table after sorting, that table's header is written again.
                if (previousTable == null || !previousTable.getName().equals(table.getName())) {
                    previousTable = table;
                    // we have a new table to write some header data
                    List<String> columnNames = new ArrayList<>();
                    table.getColumns().stream().forEach((column) -> {
                        columnNames.add(column.getDbName());
                    });
                    // add two header lines
                    writer.writeNext(new String[]{table.getName()});
                    writer.writeNext(columnNames.toArray(new String[columnNames.size()]));
                }
                List<String> values = new ArrayList<>();
                // add table body data: the entity values
                table.getColumns().stream().forEach((column) -> {
                    Object value = nextEntity.getValues().get(column.getDbName());
                    String valueAsString = maskSeparator(value);
                    values.add(valueAsString);
                });
                writer.writeNext(values.toArray(new String[values.size()]));
            }
            // The BufferedWriter must be flushed before the byte buffer is read, or trailing rows
            // would still sit in its buffer.
            wtr.flush();
            result = os_writer.toByteArray();
        } finally {
            writer.close();
        }
        return result;
    }

    /**
     * Renders null as an empty string and wraps any value containing a semicolon in double quotes,
     * e.g. a;b becomes "a;b"; other text is left unchanged.
     */
    public static String maskSeparator(Object value) {
        String valueAsString = value != null ? value.toString() : "";
        if (valueAsString.indexOf(CSV_SEPARATOR) >= 0) {
            valueAsString = "\"" + valueAsString + "\"";
        }
        return valueAsString;
    }
}
