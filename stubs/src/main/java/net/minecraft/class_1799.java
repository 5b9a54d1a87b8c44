// Stand-in for the game's item stack.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public boolean method_57826(Object componentType) {
        return item != null && item.components.contains(componentType);
    }

    /**
     * Prints the id and then "x" with the count here; the game's stack prints the count first,
     * then the item.
     */
    public String toString() {
        return class_7923.field_41178.method_10221(item) + " x" + count;
    }
}
