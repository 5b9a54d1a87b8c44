// Stand-in for the game's 3D vector.
package net.minecraft;

public record class_243(double x, double y, double z) {
    public class_243 method_1020(class_243 other) {
        return new class_243(x - other.x, y - other.y, z - other.z);
    }

    public class_243 method_18805(double fx, double fy, double fz) {
        return new class_243(x * fx, y * fy, z * fz);
    }

    public double method_1027() {
        return x * x + y * y + z * z;
    }

    public double method_1026(class_243 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public class_243 method_1029() {
        double length = Math.sqrt(method_1027());
        return length < 1e-4 ? new class_243(0, 0, 0) : new class_243(x / length, y / length, z / length);
    }
}
