package com.elrivia.oxygen.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter and model named by a screen's type arguments; a raw screen gets none.
 */
class TypeUtil {
    @SuppressWarnings("unchecked")
    static <T> T getT(Object owner, int index) {
        // Only the direct superclass is read, so a subclass of a concrete screen gets null.
        Type type = owner.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) return null;
        try {
            // Needs a public no-argument constructor. A missing index, a parameterised argument or
            // a failing constructor all give null.
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[index]).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
