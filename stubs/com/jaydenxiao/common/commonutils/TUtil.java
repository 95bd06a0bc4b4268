// Stand-in for the jaydenxiao common library's TUtil (not served by any registry): creates the
// presenter/model named by a class's generic superclass.
package com.jaydenxiao.common.commonutils;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TUtil {
    /**
     * Creates the i-th type argument of o's generic superclass with its no-argument constructor.
     * Null when the superclass is raw, the argument is not a concrete class, or creation fails.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            Type superclass = o.getClass().getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                return null;
            }
            Type[] args = ((ParameterizedType) superclass).getActualTypeArguments();
            // An index out of range gives null here; the library indexes the array unchecked and
            // throws.
            if (i < 0 || i >= args.length || !(args[i] instanceof Class)) {
                return null;
            }
            Class<?> c = (Class<?>) args[i];
            if (c.isInterface() || Modifier.isAbstract(c.getModifiers())) {
                return null;
            }
            return (T) c.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
