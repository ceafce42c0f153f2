// Stand-in for Minecraft's ClientPlayerEntity: an entity with a stack in each hand.
package net.minecraft;

public class class_746 extends class_1297 {
    /**
     * Hands are plain fields, not read from inventory.
     */
    public class_1799 mainHand = new class_1799(new class_1792());
    public class_1799 offHand = new class_1799(new class_1792());

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }
}
