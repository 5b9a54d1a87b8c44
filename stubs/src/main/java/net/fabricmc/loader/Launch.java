// Stand-in for the mod loader: reads fabric.mod.json, weaves the mod's mixins into the game's classes with Mixin,
// calls the main entrypoint's onInitialize() and starts the stand-in server. It names no game class itself,
// so that every game class is loaded, woven, by the game class loader below.
package net.fabricmc.loader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Launch {
    public static void main(String[] args) throws Exception {
        ClassLoader parent = Launch.class.getClassLoader();
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(parent.getResourceAsStream("fabric.mod.json"))).getAsJsonObject();
        MixinBootstrap.init();
        for (var config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        // The server and the players' clients run in this one process, so the client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        StandInMixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((StandInMixinService) MixinService.getService()).createTransformer();

        // Child first for the game, the loader's API and the mod; Mixin, the libraries and this loader come from the parent.
        ClassLoader game = new ClassLoader(parent) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("net.") || name.startsWith("net.fabricmc.loader.")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) throw new ClassNotFoundException(name);
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        for (var entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Object initializer = game.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
            initializer.getClass().getMethod("onInitialize").invoke(initializer);
        }
        game.loadClass("net.minecraft.server.MinecraftServer").getMethod("run", String.class).invoke(null, args.length > 0 ? args[0] : "world");
    }
}
