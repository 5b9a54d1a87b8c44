// Stand-in for the game's entity: world, position, look direction, sneaking, name and UUID.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_3218 world;
    private final String name;
    private final UUID uuid;
    private class_243 pos = new class_243(0, 64, 0);
    /** The unit vector the entity looks along. */
    public class_243 look = new class_243(0, 0, 1);
    private boolean sneaking;

    public class_1297(class_3218 world, String name, UUID uuid) {
        this.world = world;
        this.name = name;
        this.uuid = uuid;
    }

    public class_3218 method_73183() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_243 method_73189() {
        return pos;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.x()), (int) Math.floor(pos.y()), (int) Math.floor(pos.z()));
    }

    /** The eyes are 1.62 above the feet. */
    public class_243 method_33571() {
        // Unlike the game, the height is the same for every entity type and every pose, sneaking
        // included.
        return new class_243(pos.x(), pos.y() + 1.62, pos.z());
    }

    public class_243 method_5720() {
        return look;
    }

    public void method_5859(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5715() {
        return sneaking;
    }
}
