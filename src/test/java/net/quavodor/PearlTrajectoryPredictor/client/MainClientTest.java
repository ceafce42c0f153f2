/*
 * Runs the mod inside the game that HostSession boots and, after three frames, checks the marker
 * vertices in client.drawn, the HUD lines in client.hud and the camera. All tests share one
 * client, together with the key binding and the listeners the mod registered once at boot. JUnit
 * builds a new instance per test, so the constructor installs a fresh player. Each test edits that
 * player's hands, angles, eye, velocity or ground state, then calls frames().
 */
package net.quavodor.PearlTrajectoryPredictor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** Drives the stand-in game, with the mod loaded by the host, and reads what the game shows. */
class MainClientTest {
    private final class_310 client = class_310.method_1551();
    private final class_746 player = new class_746();
    private final class_4184 camera = client.field_1773.method_19418();

    /**
     * The fresh player holds a pearl in the main hand and looks along +z (yaw 0). It looks 30
     * degrees up, since pitch 90 is straight down.
     */
    MainClientTest() {
        client.field_1724 = player;
        player.mainHand = new class_1799(class_1802.field_8634);
        player.pitch = -30;
    }

    /** Three frames: enough for the top view to reach the camera. */
    private class_243 frames(boolean keyHeld) {
        client.press(341, keyHeld);
        for (int frame = 0; frame < 3; frame++) {
            client.frame();
        }
        // drawnCentre() on an empty list would divide by zero and give NaN, so a frame with no
        // marker returns null.
        return client.drawn.isEmpty() ? null : client.drawnCentre();
    }

    /** The largest distance along an axis from the marker's centre, over the upright rings' vertices. */
    private double ring(int axis) {
        double centre = client.drawn.stream().mapToDouble(v -> v[axis]).average().orElse(0);
        double max = client.drawn.stream().filter(v -> v[6] == 40).mapToDouble(v -> Math.abs(v[axis] - centre)).max().orElse(0);
        // Rounding to four decimals turns float noise such as 0.39999998 into 0.4, so the radii
        // compare exactly.
        return Math.round(max * 1e4) / 1e4;
    }

    private double shown(int line) {
        String text = client.hud.lines.get(line);
        // The number is taken after the last 'f' (such as a §f colour code), with ± and ' blocks'
        // stripped; a line of any other shape makes parseDouble throw.
        return Double.parseDouble(text.substring(text.lastIndexOf('f') + 1).replace("±", "").replace(" blocks", ""));
    }

    @Test
    void startRegistersKeyBindingAndListeners() {
        class_304 key = client.keys.get(0);
        assertEquals(List.of("key.pearltrajectory.topview", 341, "category.pearltrajectory.keybinds"),
                List.of(key.translationKey, key.code, key.category));
        // One listener on each event shows the entrypoint ran once, even though every test reuses
        // the booted client.
        assertEquals(List.of(1, 1, 1, 1), List.of(ClientTickEvents.END_CLIENT_TICK.listeners.size(),
                HudRenderCallback.EVENT.listeners.size(), WorldRenderEvents.BEFORE_ENTITIES.listeners.size(),
                WorldRenderEvents.AFTER_ENTITIES.listeners.size()));
    }

    @Test
    void pearlInEitherHandPredictsLandingOnTheGround() {
        class_243 landing = frames(false);
        assertTrue(Math.abs(landing.field_1351) < 1e-4 && landing.field_1350 > 40);

        player.mainHand = new class_1799(null);
        player.offHand = new class_1799(class_1802.field_8634);
        player.yaw = 90;
        landing = frames(false);
        assertTrue(Math.abs(landing.field_1351) < 1e-4 && landing.field_1352 < -40);

        player.offHand = new class_1799(null);
        assertEquals(null, frames(false));
        assertEquals(List.of(), client.hud.lines);
    }

    @Test
    void markerIsCrossAndThreeRingsDrawnAtTheLanding() {
        class_243 landing = frames(false);
        // By alpha, 12 vertices at 240, 96 at 80 and 192 at 40 make up all 300.
        assertEquals(List.of(300L, 12L, 96L, 192L), List.of((long) client.drawn.size(),
                client.drawn.stream().filter(v -> v[6] == 240).count(),
                client.drawn.stream().filter(v -> v[6] == 80).count(),
                client.drawn.stream().filter(v -> v[6] == 40).count()));
        assertEquals(shown(1), player.method_33571().method_1022(landing), 0.05);
    }

    @Test
    void hudShowsDistanceAndErrors() {
        frames(false);
        assertEquals(4, client.hud.lines.size());
        double distance = shown(1);
        assertEquals(0.0172275 * distance * 2 + 0.3, shown(2), 0.006);
        assertEquals(0.0172275 * distance + 0.3, shown(3), 0.006);
        assertTrue(client.hud.lines.get(3).startsWith("227,46 §cVertical"));
    }

    @Test
    void heldKeyPlacesCameraOverLandingUntilReleased() {
        class_243 landing = frames(true);
        // The top view sits 12 above the landing and 7.5 towards +z. It faces -z (yaw 180) and
        // looks down by atan(12 / 7.5) ≈ 58.0 degrees, straight at the landing.
        assertEquals(0, camera.method_19326().method_1022(landing.method_1031(0, 12, 7.5)), 1e-6);
        assertEquals(List.of(180.0f, (float) Math.toDegrees(Math.asin(12 / Math.hypot(12, 7.5)))),
                List.of(camera.yaw(), camera.pitch()));
        assertEquals("227,10 §d§lCamera Mode Active", client.hud.lines.get(0));

        frames(false);
        // class_243 has no equals, so this passes only when the camera holds the same vector
        // object as the player's eye.
        assertEquals(player.method_33571(), camera.method_19326());
        assertEquals(List.of(0.0f, -30.0f), List.of(camera.yaw(), camera.pitch()));
    }

    @Test
    void hudNamesBoundKeyAndTranslationsNameTheBinding() {
        frames(false);
        assertEquals("227,10 §7Hold §fLeft Control§7 for Camera", client.hud.lines.get(0));
        JsonObject lang = new Gson().fromJson(new InputStreamReader(
                getClass().getResourceAsStream("/assets/pearltrajectory/lang/en_us.json")), JsonObject.class);
        assertTrue(lang.has(client.keys.get(0).translationKey) && lang.has(client.keys.get(0).category));
    }

    @Test
    void ringRadiiAreClamped() {
        player.pitch = 90;
        frames(false);
        assertEquals(0.4, ring(0));

        // From 200 blocks up the throw lands far off, and the rings stop at 3.0 along x and 2.5
        // along y.
        player.eye = new class_243(0, 200, 0);
        player.pitch = -30;
        frames(false);
        assertEquals(List.of(3.0, 2.5), List.of(ring(0), ring(1)));
    }

    @Test
    void verticalVelocityCountsOnlyInTheAir() {
        class_243 still = frames(false);
        // On the ground, the 1 along x moves the landing past x 1, while the upward 0.5 leaves its
        // reach along z unchanged.
        player.velocity = new class_243(1, 0.5, 0);
        class_243 onGround = frames(false);
        assertTrue(onGround.field_1352 > 1 && Math.abs(onGround.field_1350 - still.field_1350) < 1e-4);

        player.onGround = false;
        assertTrue(frames(false).field_1350 > still.field_1350 + 1);
    }

    @Test
    void simulationStopsAfter300Steps() {
        // Thrown straight down from 5000 blocks, the pearl cannot reach the ground within 300
        // steps, so the marker stays above y 4000.
        player.eye = new class_243(0, 5000, 0);
        player.pitch = 90;
        assertTrue(frames(false).field_1351 > 4000);
    }

    @Test
    void overrideIsDroppedWhenLandingIsLost() {
        frames(true);
        assertNotEquals(player.method_33571(), camera.method_19326());
        player.mainHand = new class_1799(null);
        frames(true);
        assertEquals(player.method_33571(), camera.method_19326());
    }
}
