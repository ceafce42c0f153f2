// Stand-in for Minecraft's Camera: follows the focused entity's eye and angles.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 field_18712 = new class_243(0, 0, 0);
    private float field_18717;
    private float field_18718;
    private final Quaternionf field_21518 = new Quaternionf();

    public void method_19321(class_1922 area, class_1297 focused, boolean thirdPerson, boolean inverseView, float tickDelta) {
        // thirdPerson, inverseView and tickDelta are ignored here; the game's camera uses all
        // three.
        field_18712 = focused.method_33571();
        field_18718 = focused.yaw;
        field_18717 = focused.pitch;
        field_21518.rotationYXZ((float) Math.PI - field_18718 * 0.017453292F, -field_18717 * 0.017453292F, 0.0F);
    }

    public class_243 method_19326() {
        return field_18712;
    }

    public float yaw() {
        return field_18718;
    }

    public float pitch() {
        return field_18717;
    }
}
