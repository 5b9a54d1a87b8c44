// Stand-in for the codec library: encodes a value to a plain tree (maps, lists, strings, numbers, booleans) and back.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(value -> value, tree -> (String) tree);
    Codec<Integer> INT = of(value -> value, tree -> ((Number) tree).intValue());
    Codec<Float> FLOAT = of(value -> value, tree -> ((Number) tree).floatValue());
    Codec<Boolean> BOOL = of(value -> value, tree -> (Boolean) tree);

    Object encode(A value);

    A decode(Object tree);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Object tree) {
                return decoder.apply(tree);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(), tree -> ((List<?>) tree).stream().map(this::decode).toList());
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, false, null);
    }

    /**
     * Encoding always writes this field; real optionalFieldOf leaves it out when the value equals
     * the default.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, true, defaultValue);
    }
}
