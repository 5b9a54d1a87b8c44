// Stand-in for the game's saved data storage: one instance per type, kept as JSON in the world's data folder.
package net.minecraft;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Path folder;
    private final Map<class_10741<?>, class_18> loaded = new HashMap<>();

    public class_26(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) loaded.computeIfAbsent(type, t -> {
            Path file = folder.resolve(type.id() + ".json");
            if (!Files.exists(file)) return type.constructor().get();
            try (Reader reader = Files.newBufferedReader(file)) {
                // The JSON is decoded as it is: dataFixType is ignored here, while the game
                // upgrades older data with it and keeps each type as compressed NBT in an id.dat
                // file.
                return type.codec().decode(new Gson().fromJson(reader, Object.class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every instance marked dirty. */
    @SuppressWarnings("unchecked")
    public void save() throws IOException {
        Files.createDirectories(folder);
        for (var entry : loaded.entrySet()) {
            if (!entry.getValue().dirty) continue;
            Object tree = ((class_10741<class_18>) entry.getKey()).codec().encode(entry.getValue());
            Files.writeString(folder.resolve(entry.getKey().id() + ".json"), new Gson().toJson(tree));
            entry.getValue().dirty = false;
        }
    }
}
