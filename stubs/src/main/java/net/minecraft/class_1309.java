// Stand-in for the game's living entity: health from 0 to 20, status effects, jumping and death.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1309 extends class_1297 {
    private float health = 20;
    public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();

    public class_1309(class_3218 world, String name, UUID uuid) {
        super(world, name, uuid);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(20, health));
    }

    public boolean method_5805() {
        return health > 0;
    }

    public void method_6043() {
        // the jump itself moves nothing here
    }

    /** Adds the effect, or renews it when the entity already has it. */
    public void method_6092(class_1293 effect) {
        effects.put(effect.effect.value(), effect);
    }

    /** Counts each effect down by one tick and removes those that ran out. */
    public void tickEffects() {
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    /** Takes the damage; at 0 health the entity dies and AFTER_DEATH fires. */
    public void damage(class_1297 attacker, float amount) {
        if (!method_5805()) return;
        method_6033(health - amount);
        if (!method_5805())
            for (var listener : ServerLivingEntityEvents.AFTER_DEATH.listeners) listener.afterDeath(this, new class_1282(attacker));
    }
}
