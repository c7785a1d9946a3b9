/*
 * Joins a string array into one comma separated string for display in a grid column.
 */
package de.melletor.pac.ui.vaadin.converter;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.Arrays;

/**
 * String array (4 grid column binding) converter for a comma separated string presentation
 * of all strings.
 */
public class StringArrayConverter implements Converter<String, String[]> {
    private static final long serialVersionUID = 1L;

    @Override
    public Result<String[]> convertToModel(String value, ValueContext context) {
        return null;
    }

    @Override
    public String convertToPresentation(String[] value, ValueContext context) {
        // Arrays.toString turns {"a", "b"} into "[a, b]", and the substring drops the brackets,
        // giving "a, b". Null or empty arrays give "".
        if (value != null && value.length > 0) {
            String result = Arrays.toString(value);
            return result.substring(1, result.length() - 1);
        }
        return "";
    }

}
