/*
 * Declares a payload with no fields; TYPE names it frienddictator:open_inventory and method_56479
 * returns TYPE so networking can match it, while CODEC is built from one fixed instance.
 */
package net.caltanex.frienddictator.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record OpenInventoryPayload() implements class_8710 {
    public static final class_8710.class_9154<OpenInventoryPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("frienddictator", "open_inventory"));
    public static final class_9139<class_2540, OpenInventoryPayload> CODEC = class_9139.method_56431(new OpenInventoryPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
