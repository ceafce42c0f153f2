package net.quavodor.PearlTrajectoryPredictor.mixin;

import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.quavodor.PearlTrajectoryPredictor.client.CameraManager;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public class CameraMixin {
    @Shadow @Mutable private class_243 field_18712;
    @Shadow @Mutable private float field_18717;
    @Shadow @Mutable private float field_18718;
    /**
     * Final, so the override rotates this quaternion in place; setting only the yaw and pitch
     * fields would leave it unchanged. Degrees convert by 0.017453292 (PI/180): yaw 90 gives PI -
     * PI/2 = PI/2 radians.
     */
    @Shadow @Final private Quaternionf field_21518;

    /**
     * Runs at RETURN so the override replaces whatever the normal update just computed; applied
     * earlier, it would be overwritten in the same frame.
     */
    @Inject(method = "method_19321(Lnet/minecraft/class_1922;Lnet/minecraft/class_1297;ZZF)V", at = @At("RETURN"))
    private void onUpdateReturn(CallbackInfo ci) {
        if (CameraManager.isOverrideActive()) {
            class_243 newPos = CameraManager.getOverridePosition();
            float newYaw = CameraManager.getOverrideYaw();
            float newPitch = CameraManager.getOverridePitch();

            // With no override position, position and rotation both keep their normal values, even
            // while the override is active.
            if (newPos != null) {
                // 1. Update Position
                this.field_18712 = newPos;

                // 2. Update Rotation (yaw and pitch fields)
                this.field_18718 = newYaw; // Yaw
                this.field_18717 = newPitch; // Pitch

                // 3. Update Rotation (Quaternionf for rendering)
                // Constructing quaternion from Yaw and Pitch (Euler angles)
                // Yaw (Y-axis), Pitch (X-axis), Roll (0)
                // Note: Minecraft's coordinate system requires specific sign adjustments.

                this.field_21518.rotationYXZ(
                        (float) Math.PI - newYaw * 0.017453292F, // Yaw in radians (negated for coordinate system)
                        -newPitch * 0.017453292F,               // Pitch in radians (negated for coordinate system)
                        0.0F                                    // Roll in radians (always 0)
                );
            }
        }
    }
}
