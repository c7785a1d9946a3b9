package de.melletor.pac.ui.vaadin.converter;

import com.vaadin.data.ValueProvider;

import de.melletor.pac.resources.i18n.PacAllI18n;

import java.util.Arrays;

/**
 * String array (4 grid column binding) to translation converter for string presentation
 * of the translated first string.
 * Other strings are used as replacements.
 */
public class TranslationConverter implements ValueProvider<String[], String> {
    private static final long serialVersionUID = 1L;

    @Override
    public String apply(String[] source) {
        // The first element is the i18n key and the rest are replacements, e.g. {"Key","x"}
        // localizes Key with "x". A null or empty array gives null.
        if (source != null && source.length > 0) {
            String key = source[0];
            Object[] replacements = Arrays.copyOfRange(source, 1, source.length);
            return PacAllI18n.localize(PacAllI18n.class, key, replacements);
        }
        return null;
    }

}
