// Stand-in for the game's hunger: a food level from 0 to 20.
package net.minecraft;

public class class_1702 {
    private int food = 20;

    public int method_7586() {
        return food;
    }

    public void method_7580(int food) {
        this.food = Math.max(0, Math.min(20, food));
    }
}
