// Stand-in for the game's server world: air unless a block was set, and its saved data.
package net.minecraft;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_3218 {
    private static final class_2248 AIR = class_7923.field_41175.method_63535(class_2960.method_60654("air"));
    public final Map<class_2338, class_2248> blocks = new HashMap<>();
    private final class_26 savedData;

    public class_3218(Path folder) {
        savedData = new class_26(folder.resolve("data"));
    }

    public boolean method_8608() {
        return false;
    }

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(blocks.getOrDefault(pos, AIR));
    }

    public class_26 method_17983() {
        return savedData;
    }
}
