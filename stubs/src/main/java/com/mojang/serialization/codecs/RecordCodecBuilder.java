// Stand-in for the codec library: builds a codec for a class from its fields, encoded as a map of field names.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public record RecordCodecBuilder<O, A>(MapCodec<A> field, Function<O, A> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static class Instance<O> {
        /**
         * The real library's Instance has group overloads for one up to sixteen fields; this stub
         * offers only the four- and seven-field forms.
         */
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                                    RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, E, F, G> P7<O, A, B, C, D, E, F, G> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e,
                RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g) {
            return new P7<>(List.of(a, b, c, d, e, f, g));
        }
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface Function7<A, B, C, D, E, F, G, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g);
    }

    @SuppressWarnings("unchecked")
    public record P4<O, A, B, C, D>(List<RecordCodecBuilder<O, ?>> fields) {
        /**
         * The instance argument is ignored here, unlike the real library, which builds the codec
         * through it.
         */
        public Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> function) {
            return codec(fields, v -> function.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P7<O, A, B, C, D, E, F, G>(List<RecordCodecBuilder<O, ?>> fields) {
        public Codec<O> apply(Instance<O> instance, Function7<A, B, C, D, E, F, G, O> function) {
            return codec(fields, v -> function.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6]));
        }
    }

    @SuppressWarnings("unchecked")
    private static <O> Codec<O> codec(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
        // Encodes straight to a LinkedHashMap of field names rather than through DynamicOps with a
        // DataResult, as the real codec does, so a missing required field throws here instead of
        // giving an error result.
        return Codec.of(value -> {
            Map<String, Object> tree = new LinkedHashMap<>();
            for (RecordCodecBuilder<O, ?> f : fields)
                tree.put(f.field.name(), ((Codec<Object>) f.field.codec()).encode(f.getter.apply(value)));
            return tree;
        }, tree -> make.apply(fields.stream().map(f -> f.field.decode((Map<?, ?>) tree)).toArray()));
    }
}
