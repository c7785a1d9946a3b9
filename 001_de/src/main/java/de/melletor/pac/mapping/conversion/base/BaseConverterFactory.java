/*
 * Maps a target class to the converter class that produces it and returns a new converter instance
 * on every lookup. Unknown targets get a pass-through converter instead. The registry is one
 * static map shared by every factory instance, so setConverter and removeConverter change lookups
 * for all callers. All three methods lock on that map while they use it.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseConverterFactory {

    private final Log _logger = LogFactory.getLog(this.getClass());
    /**
     * Keys must match the requested class exactly, so int.class, or a Date subclass such as
     * java.sql.Timestamp, finds no entry and falls back to ObjectConverter.
     */
    private static final Map<Class<?>, Class<? extends Converter<?>>> CONVERTERS = initializeBaseConverters();

    private static Map<Class<?>, Class<? extends Converter<?>>> initializeBaseConverters() {
        Map<Class<?>, Class<? extends Converter<?>>> result = new HashMap<>();

        result.put(Boolean.class, ToBooleanConverter.class);
        result.put(String.class, ToStringConverter.class);
        result.put(Long.class, ToLongConverter.class);
        result.put(Integer.class, ToIntegerConverter.class);
        result.put(Float.class, ToFloatConverter.class);
        result.put(Double.class, ToDoubleConverter.class);
        result.put(Short.class, ToShortConverter.class);
        result.put(Byte.class, ToByteConverter.class);
        result.put(Date.class, ToDateConverter.class);

        result.put(Boolean[].class, ToBooleanArrayConverter.class);
        result.put(String[].class, ToStringArrayConverter.class);
        result.put(Long[].class, ToLongArrayConverter.class);
        result.put(Integer[].class, ToIntegerArrayConverter.class);
        result.put(Float[].class, ToFloatArrayConverter.class);
        result.put(Double[].class, ToDoubleArrayConverter.class);
        result.put(Short[].class, ToShortArrayConverter.class);
        result.put(Byte[].class, ToByteArrayConverter.class);

        return result;
    }

    /**
     * The casts to Converter<T> are unchecked, so the registry must pair each key with a converter
     * whose output really is that type, or the caller may later meet a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T> Converter<T> getConverter(Class<T> clazz) {
        Converter<?> converter = null;
        try {
            synchronized (CONVERTERS) {
                Class<?> converterClass = CONVERTERS.get(clazz);
                if (converterClass != null) {
                    // newInstance needs an accessible no-argument constructor; if it fails, the
                    // error is logged and null is returned rather than the pass-through fallback.
                    converter = CONVERTERS.get(clazz).newInstance();
                    
                } else {
                    //default converter
                    return (Converter<T>) new ObjectConverter();
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            _logger.error("Unable to instantiate converter for " + clazz.getName() + ".", e);
        }

        return (Converter<T>) converter;
    }

    public void removeConverter(Class<?> clazz) {
        synchronized (CONVERTERS) {
            CONVERTERS.remove(clazz);
        }
    }

    public <T> void setConverter(Class<T> clazz, Class<? extends Converter<?>> converter) {
        synchronized (CONVERTERS) {
            if (CONVERTERS.containsKey(clazz)) {
                CONVERTERS.replace(clazz, converter);
            } else {
                CONVERTERS.put(clazz, converter);
            }
        }
    }

}
