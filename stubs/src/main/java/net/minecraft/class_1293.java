// Stand-in for the game's status effect instance: an effect that runs out after its ticks.
package net.minecraft;

public class class_1293 {
    public final class_6880<class_1291> effect;
    public int duration;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
    }
}
