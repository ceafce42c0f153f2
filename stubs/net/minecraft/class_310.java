// Stand-in for Minecraft's MinecraftClient: the game's state, its input and its frame loop.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_310 {
    private static class_310 instance;

    /**
     * Set from the start here, while the game's player is null until a world is joined.
     */
    public class_746 field_1724 = new class_746();
    public class_638 field_1687 = new class_638();
    public final class_757 field_1773 = new class_757();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    public final List<class_304> keys = new ArrayList<>();
    /** Vertices, {x, y, z, r, g, b, a} relative to the camera, and the HUD drawn in the last frame. */
    public final List<float[]> drawn = new ArrayList<>();
    public class_332 hud = new class_332();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** The centre of the vertices drawn in the last frame, in world coordinates. */
    public class_243 drawnCentre() {
        class_243 sum = new class_243(0, 0, 0);
        for (float[] v : drawn) {
            sum = sum.method_1031(v[0], v[1], v[2]);
        }
        return field_1773.method_19418().method_19326().method_1019(sum.method_1021(1.0 / drawn.size()));
    }

    public void press(int code, boolean held) {
        keys.stream().filter(key -> key.code == code).forEach(key -> key.held = held);
    }

    public void frame() {
        // The tick listeners run once per frame here; the game ticks 20 times a second, apart from
        // frames.
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
        field_1773.method_19418().method_19321(field_1687, field_1724, false, false, 1.0F);
        drawn.clear();
        class_4597.class_4598 immediate = new class_4597.class_4598(drawn);
        WorldRenderContext context = new WorldRenderContext(new class_4587(), immediate);
        WorldRenderEvents.BEFORE_ENTITIES.listeners.forEach(listener -> listener.render(context));
        WorldRenderEvents.AFTER_ENTITIES.listeners.forEach(listener -> listener.render(context));
        immediate.method_22993();
        hud = new class_332();
        HudRenderCallback.EVENT.listeners.forEach(listener -> listener.onHudRender(hud, new class_9779()));
    }
}
