/*
 * Keeps one process-wide camera override in static fields: setOverride stores a position, yaw and
 * pitch and raises the active flag, and clearOverride lowers it. Readers should check
 * isOverrideActive first, because the getters return whatever was last stored.
 */
package net.quavodor.PearlTrajectoryPredictor.client;

import net.minecraft.class_243;

public class CameraManager {
    private static boolean overrideActive = false;
    private static class_243 overridePosition = null;
    private static float overrideYaw = 0;
    private static float overridePitch = 0;

    public static void setOverride(class_243 pos, float yaw, float pitch) {
        overridePosition = pos;
        overrideYaw = yaw;
        overridePitch = pitch;
        overrideActive = true;
    }

    public static void clearOverride() {
        // Yaw and pitch keep their last values; only the flag and the position are reset.
        overrideActive = false;
        overridePosition = null;
    }

    public static boolean isOverrideActive() {
        return overrideActive;
    }

    public static class_243 getOverridePosition() {
        return overridePosition;
    }

    public static float getOverrideYaw() {
        return overrideYaw;
    }

    public static float getOverridePitch() {
        return overridePitch;
    }
}
