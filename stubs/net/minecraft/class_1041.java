// Stand-in for Minecraft's Window: 854 pixels wide at GUI scale 2.
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        // A fixed value here; the game's scaled width follows the window size and GUI scale.
        return 854 / 2;
    }
}
