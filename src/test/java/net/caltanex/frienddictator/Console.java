package net.caltanex.frienddictator;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Path;
import java.util.regex.Pattern;

/** Runs the program through its start, the stand-in loader, on a world folder: feeds console lines, then stop, and returns what it printed. */
final class Console {
    /** Alice becomes the Dictator (the only one online at the choice); Bob then joins as a worker. Both stand at 0 64 0. */
    static final String ALICE_CROWNED = "join Alice\njoin Bob\nleave Bob\ntick 2400\njoin Bob";

    static String run(Path world, String... lines) throws Exception {
        String java = ProcessHandle.current().info().command().orElse("java");
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launch", world.toString())
            .redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream())) {
            in.write(String.join("\n", lines) + "\nstop\n");
        }
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out;
    }

    static int count(String out, String text) {
        return out.split(Pattern.quote(text), -1).length - 1;
    }
}
