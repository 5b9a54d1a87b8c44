// Stand-in for the mod loader's API: the main entrypoint, called once by the loader.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
