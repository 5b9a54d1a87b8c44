// Stand-in for the game's registry: values by identifier.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class class_2378<T> {
    private final Map<class_2960, T> values = new LinkedHashMap<>();

    /** Registers one value, made from its path, for each path under the minecraft namespace. */
    public class_2378(Function<String, T> factory, String... paths) {
        for (String path : paths) values.put(class_2960.method_60655("minecraft", path), factory.apply(path));
    }

    public Set<class_2960> method_10235() {
        return values.keySet();
    }

    public class_2960 method_10221(T value) {
        for (var entry : values.entrySet()) if (entry.getValue() == value) return entry.getKey();
        return null;
    }

    public T method_63535(class_2960 id) {
        return values.get(id);
    }

    public class_6880<T> method_47983(T value) {
        return new class_6880<>(value);
    }
}
