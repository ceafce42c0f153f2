// Stand-in for Minecraft's Entity: eye, angles, velocity and ground state are the game's state.
package net.minecraft;

public class class_1297 {
    public class_243 eye = new class_243(0, 1.62, 0);
    public float yaw;
    public float pitch;
    public class_243 velocity = new class_243(0, 0, 0);
    public boolean onGround = true;

    public class_243 method_33571() {
        return eye;
    }

    /** Yaw 0 looks to +z, yaw 90 to -x, pitch 90 straight down. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored here; the game blends the previous and current angles by it.
        double y = Math.toRadians(yaw);
        double p = Math.toRadians(pitch);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public boolean method_24828() {
        return onGround;
    }
}
