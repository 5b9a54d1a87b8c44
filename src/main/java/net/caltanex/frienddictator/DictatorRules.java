/*
 * Holds the limits and conditional rules set by the dictator, and converts them to and from
 * serialized form with Mojang Codecs. Each numeric limit is a nullable wrapper in which null means
 * no limit. conditionalRules is an ordered list of DictatorRule, each pairing one trigger (a block
 * touch or a named action) with one punishment. DictatorRules.CODEC nests DictatorRule.CODEC for
 * that list, so both codecs must be updated together with the fields they read and write.
 */
package net.caltanex.frienddictator;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;

public class DictatorRules {
    /**
     * Kept as a set, so each id is stored at most once.
     */
    public Set<String> bannedItems = new HashSet<>();
    public Float maxHealth = null;
    public Float minHealth = null;
    public Integer maxFood = null;
    public Integer minFood = null;
    /**
     * Set only through the itemvolue command, which limits it to 1..64.
     */
    public Integer maxStackSize = null;
    public List<DictatorRule> conditionalRules = new ArrayList<>();

    public static class DictatorRule {
        public enum TriggerType { TOUCH_BLOCK, ACTION }
        public enum PunishmentType { KILL, TELEPORT, EFFECT }

        public TriggerType triggerType;
        public String triggerValue; // block ID or action type
        public PunishmentType punishmentType;
        public class_2338 teleportTarget; // for TELEPORT
        public String effectId; // for EFFECT (e.g., "minecraft:strength")

        public DictatorRule(TriggerType triggerType, String triggerValue, PunishmentType punishmentType) {
            this.triggerType = triggerType;
            this.triggerValue = triggerValue;
            this.punishmentType = punishmentType;
        }

        /**
         * Builds a flat text key from the trigger and the punishment. For example, a TOUCH_BLOCK
         * rule on "minecraft:stone" with an EFFECT of "minecraft:strength" gives
         * "if_touch_minecraft:stone_effect_minecraft:strength".
         */
        public String describe() {
            String triggerPart = triggerType == TriggerType.TOUCH_BLOCK ?
                    "if_touch_" + triggerValue : "if_action_" + triggerValue;
            String punishmentPart = switch (punishmentType) {
                case KILL -> "kill";
                // A TELEPORT rule must carry a teleportTarget before describe is called; the
                // coordinates are joined with underscores in the same order the codec writes them
                // as teleportX, teleportY and teleportZ.
                case TELEPORT -> "tp_" + teleportTarget.method_10263() + "_" + teleportTarget.method_10264() + "_" + teleportTarget.method_10260();
                case EFFECT -> "effect_" + effectId;
            };
            return triggerPart + "_" + punishmentPart;
        }

        /**
         * Enums are written by name(), and teleport and effect fields are always written with 0 or
         * "" fillers when unset, so every encoded rule has the same set of keys.
         */
        public static final Codec<DictatorRule> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Codec.STRING.fieldOf("triggerType").forGetter(r -> r.triggerType.name()),
                        Codec.STRING.fieldOf("triggerValue").forGetter(r -> r.triggerValue),
                        Codec.STRING.fieldOf("punishmentType").forGetter(r -> r.punishmentType.name()),
                        Codec.INT.optionalFieldOf("teleportX", 0).forGetter(r -> r.teleportTarget != null ? r.teleportTarget.method_10263() : 0),
                        Codec.INT.optionalFieldOf("teleportY", 0).forGetter(r -> r.teleportTarget != null ? r.teleportTarget.method_10264() : 0),
                        Codec.INT.optionalFieldOf("teleportZ", 0).forGetter(r -> r.teleportTarget != null ? r.teleportTarget.method_10260() : 0),
                        Codec.STRING.optionalFieldOf("effectId", "").forGetter(r -> r.effectId == null ? "" : r.effectId)
                ).apply(instance, (triggerTypeStr, triggerValue, punishmentTypeStr, teleX, teleY, teleZ, effectIdStr) -> {
                    // Enum.valueOf throws IllegalArgumentException for a name it does not know, so
                    // renaming an enum constant makes previously saved rules fail to decode.
                    DictatorRule rule = new DictatorRule(
                            TriggerType.valueOf(triggerTypeStr),
                            triggerValue,
                            PunishmentType.valueOf(punishmentTypeStr)
                    );
                    // Coordinates are applied only for TELEPORT, so a non-teleport rule decodes
                    // with a null target even though 0,0,0 was written for it.
                    if (rule.punishmentType == PunishmentType.TELEPORT) {
                        rule.teleportTarget = new class_2338(teleX, teleY, teleZ);
                    }
                    if (rule.punishmentType == PunishmentType.EFFECT) {
                        // An EFFECT rule that was saved with a null effectId is written as "" and
                        // reads back as "", not null.
                        rule.effectId = effectIdStr;
                    }
                    return rule;
                })
        );
    }

    // Unset numeric limits are stored as -1 and read back as null
    public static final Codec<DictatorRules> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.listOf().optionalFieldOf("bannedItems", List.of()).forGetter(r -> new ArrayList<>(r.bannedItems)),
                    Codec.FLOAT.optionalFieldOf("maxHealth", -1f).forGetter(r -> r.maxHealth == null ? -1 : r.maxHealth),
                    Codec.FLOAT.optionalFieldOf("minHealth", -1f).forGetter(r -> r.minHealth == null ? -1 : r.minHealth),
                    Codec.INT.optionalFieldOf("maxFood", -1).forGetter(r -> r.maxFood == null ? -1 : r.maxFood),
                    Codec.INT.optionalFieldOf("minFood", -1).forGetter(r -> r.minFood == null ? -1 : r.minFood),
                    Codec.INT.optionalFieldOf("maxStackSize", -1).forGetter(r -> r.maxStackSize == null ? -1 : r.maxStackSize),
                    DictatorRule.CODEC.listOf().optionalFieldOf("conditionalRules", List.of()).forGetter(r -> r.conditionalRules)
            ).apply(instance, (bannedList, maxHp, minHp, maxFd, minFd, maxStack, rules) -> {
                // The decoded values are copied into a new HashSet and ArrayList, because the
                // List.of() default is immutable and commands later add to both collections.
                DictatorRules dr = new DictatorRules();
                dr.bannedItems = new HashSet<>(bannedList);
                // Any negative stored value reads back as null, not only -1. The commands reject
                // negative input, so every value set by a command survives a round trip.
                dr.maxHealth = maxHp < 0 ? null : maxHp;
                dr.minHealth = minHp < 0 ? null : minHp;
                dr.maxFood = maxFd < 0 ? null : maxFd;
                dr.minFood = minFd < 0 ? null : minFd;
                dr.maxStackSize = maxStack < 0 ? null : maxStack;
                dr.conditionalRules = new ArrayList<>(rules);
                return dr;
            })
    );

    /**
     * Returns every field to the same values as a freshly constructed instance, clearing the
     * collections in place instead of replacing them.
     */
    public void clearAll() {
        bannedItems.clear();
        maxHealth = null;
        minHealth = null;
        maxFood = null;
        minFood = null;
        maxStackSize = null;
        conditionalRules.clear();
    }
}
