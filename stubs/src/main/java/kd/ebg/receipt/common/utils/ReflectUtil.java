// Stand-in for the receipt platform's class scan: hands on to org.reflections (the class path's folders).
package kd.ebg.receipt.common.utils;

import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.stream.Collectors;

import org.reflections.Reflections;
import org.reflections.util.ConfigurationBuilder;

public class ReflectUtil {
    private static final Reflections REFLECTIONS = new Reflections(new ConfigurationBuilder().forPackages(""));

    /** The concrete implementations of the type on the class path. */
    public static Set<Class<?>> getSubTypesOf(Class<?> type) {
        return REFLECTIONS.getSubTypesOf(type).stream()
                .filter(c -> !c.isInterface() && !Modifier.isAbstract(c.getModifiers()))
                .collect(Collectors.toSet());
    }
}
