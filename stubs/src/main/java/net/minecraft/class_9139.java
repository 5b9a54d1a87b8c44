// Stand-in for the game's packet codec.
package net.minecraft;

public interface class_9139<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    /** A codec that writes nothing and always reads the given value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>() {
            public void encode(B buffer, V ignored) {
            }

            public V decode(B buffer) {
                return value;
            }
        };
    }
}
