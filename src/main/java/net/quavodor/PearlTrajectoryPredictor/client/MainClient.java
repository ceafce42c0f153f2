/*
 * Predicts where a thrown pearl would land while the player holds one, marks that spot in the
 * world, shows distance and an error estimate on the HUD, and can move the camera above the spot
 * while a key is held. Each frame the after-entities callback steps the throw tick by tick with
 * gravity and drag, raycasting against the world, and keeps the final point in currentLandingPos.
 * That field is the shared state: the HUD and before-entities camera callbacks read it, and null
 * turns both off. A client-tick callback copies the keybind's pressed state into topViewActive,
 * which decides whether the CameraManager override is set or cleared.
 */
package net.quavodor.PearlTrajectoryPredictor.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9779;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class MainClient implements ClientModInitializer {
    // Physics constants matching Minecraft
    private static final double INITIAL_VELOCITY = 1.5;
    /**
     * Gravity is applied once per simulated tick and drag after it, so the vertical speed after
     * one tick is (vy - 0.03) * 0.99.
     */
    private static final double GRAVITY = 0.03;
    private static final double DRAG = 0.99;
    /**
     * A throw that neither hits anything nor slows to a stop is cut off after 300 steps, and its
     * last recorded point is treated as the landing spot.
     */
    private static final int MAX_TICKS = 300;

    // Accuracy constants
    private static final double THROW_RANDOMNESS = 0.0172275;
    /**
     * Added on top of the distance-scaled THROW_RANDOMNESS term in both the HUD figures and the
     * marker radii, so even a point-blank throw shows ±0.30.
     */
    private static final double COLLISION_INFLATION = 0.3;
    /**
     * Lowers the simulated start point 0.1 below the eye position.
     */
    private static final double SPAWN_Y_OFFSET = -0.1;

    private static final class_1921 PEARL_MARKER_LAYER = class_1921.method_49042();

    /**
     * Only half of this, 7.5 blocks, is used as the camera's horizontal offset, while
     * CAMERA_HEIGHT is the full vertical offset.
     */
    private static final float CAMERA_DISTANCE = 15f;
    private static final float CAMERA_HEIGHT = 12f;

    /**
     * Written by renderPrediction and read by the camera and HUD callbacks; null means no
     * prediction, which hides the HUD text and clears the camera override.
     */
    private class_243 currentLandingPos = null;

    // Configurable keybind - default is LEFT CONTROL
    private static class_304 topViewKeybind;
    /**
     * Mirrors whether the key is held, refreshed at the end of every client tick.
     */
    private boolean topViewActive = false;

    @Override
    public void onInitializeClient() {
        System.out.println("[Pearl Trajectories] Initializing with configurable keybinds");

        // Register configurable keybind - default is Left Control (GLFW_KEY_LEFT_CONTROL = 341)
        topViewKeybind = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.pearltrajectory.topview",
                class_3675.class_307.field_1668,
                341,
                "category.pearltrajectory.keybinds"
        ));

        // Holding the key keeps camera mode on and releasing it turns it off on the next tick;
        // there is no toggle.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Check if the configurable keybind is pressed
            if (topViewKeybind.method_1434()) {
                topViewActive = true;
            } else {
                topViewActive = false;
            }
        });

        // BEFORE_ENTITIES runs before AFTER_ENTITIES within a frame, so handleCameraControl works
        // from the landing point computed during the previous frame.
        WorldRenderEvents.AFTER_ENTITIES.register(this::renderPrediction);
        WorldRenderEvents.BEFORE_ENTITIES.register(this::handleCameraControl);
        HudRenderCallback.EVENT.register(this::renderHUD);
    }

    private void handleCameraControl(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        // Dropping the override here keeps the camera from staying parked over a stale spot once
        // the player or the prediction is gone.
        if (client.field_1724 == null || currentLandingPos == null) {
            CameraManager.clearOverride();
            return;
        }

        if (topViewActive) {
            // Example: with the landing point at the origin the camera goes to (0, 12, 7.5), and
            // the direction back toward the landing point normalizes to about (0, -0.848, -0.530).
            class_243 targetPos = currentLandingPos.method_1031(0, CAMERA_HEIGHT, CAMERA_DISTANCE * 0.5);

            class_243 lookDir = currentLandingPos.method_1020(targetPos).method_1029();

            // For that example asin(0.848) gives a pitch of about 58 degrees, positive for a
            // downward look, and atan2(0, -0.530) gives a yaw of 180 degrees.
            float pitch = (float) Math.toDegrees(Math.asin(-lookDir.field_1351));
            float yaw = (float) Math.toDegrees(Math.atan2(lookDir.field_1352, lookDir.field_1350));

            CameraManager.setOverride(targetPos, yaw, pitch);
        } else {
            CameraManager.clearOverride();
        }
    }

    private void renderPrediction(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        // Check if player is holding ender pearls
        boolean holdingPearl = client.field_1724.method_6047().method_7909() == class_1802.field_8634
                || client.field_1724.method_6079().method_7909() == class_1802.field_8634;

        // Clearing the prediction here also hides the HUD text and, on the next frame, releases
        // the camera override.
        if (!holdingPearl) {
            currentLandingPos = null;
            return;
        }

        // The whole flight is re-simulated every rendered frame from the player's current look
        // direction and motion; only its final point is kept.
        List<class_243> trajectory = simulateEnderPearl(client);
        if (trajectory.isEmpty()) {
            currentLandingPos = null;
            return;
        }

        class_243 landingPos = trajectory.get(trajectory.size() - 1);
        currentLandingPos = landingPos;

        // Marker geometry is placed relative to this camera position rather than in absolute world
        // coordinates.
        class_243 cameraPos = client.field_1773.method_19418().method_19326();

        class_4587 matrices = context.matrixStack();
        class_4597 consumers = context.consumers();

        // The push is matched by the pop after the marker, so the shared matrix stack is left as
        // it was for later renderers.
        matrices.method_22903();
        class_4588 buffer = consumers.getBuffer(PEARL_MARKER_LAYER);

        renderLandingMarker(landingPos, cameraPos, matrices, buffer);
        matrices.method_22909();

        if (consumers instanceof class_4597.class_4598) {
            ((class_4597.class_4598) consumers).method_22993();
        }
    }

    private void renderHUD(class_332 context, class_9779 tickDelta) {
        class_310 client = class_310.method_1551();

        if (currentLandingPos == null) {
            return;
        }

        // Text lines start 200 pixels left of the right edge and sit 12 pixels apart from y = 10;
        // the § codes set colour and style.
        int windowWidth = client.method_22683().method_4486();

        // Show the current keybind name
        String keyName = topViewKeybind.method_16007().getString();
        String statusText = topViewActive ? "§d§lCamera Mode Active" : "§7Hold §f" + keyName + "§7 for Camera";

        context.method_51433(client.field_1772, statusText,
                windowWidth - 200, 10, -1, true);

        if (client.field_1724 != null) {
            // Distance is measured from the eye position, the same origin the simulation starts
            // near.
            double distance = client.field_1724.method_33571().method_1022(currentLandingPos);
            String distText = String.format("§aDistance: §f%.1f blocks", distance);
            context.method_51433(client.field_1772, distText,
                    windowWidth - 200, 22, -1, true);

            // Horizontal error doubles the distance-scaled spread: at 40 blocks it is 0.0172275 *
            // 40 * 2 + 0.3 = 1.68, while the vertical line gives 0.0172275 * 40 + 0.3 = 0.99.
            double throwError = THROW_RANDOMNESS * distance * 2.0;
            double totalError = throwError + COLLISION_INFLATION;
            String errorText = String.format("§eError: §f±%.2f blocks", totalError);
            context.method_51433(client.field_1772, errorText,
                    windowWidth - 200, 34, -1, true);

            double verticalError = THROW_RANDOMNESS * distance + COLLISION_INFLATION;
            String vertText = String.format("§cVertical: §f±%.2f blocks", verticalError);
            context.method_51433(client.field_1772, vertText,
                    windowWidth - 200, 46, -1, true);
        }
    }

    /**
     * Returns every recorded position, ending with the raycast hit point when the flight meets the
     * world; the list always holds at least the start point, since the first loop pass adds it
     * before any check.
     */
    private List<class_243> simulateEnderPearl(class_310 client) {
        List<class_243> points = new ArrayList<>();

        // The throw starts at the eye position shifted by SPAWN_Y_OFFSET, with a velocity of 1.5
        // times the look vector.
        class_243 pos = client.field_1724.method_33571().method_1031(0, SPAWN_Y_OFFSET, 0);
        class_243 lookVec = client.field_1724.method_5828(1.0F);
        class_243 velocity = lookVec.method_1021(INITIAL_VELOCITY);

        class_243 playerVelocity = client.field_1724.method_18798();

        // On the ground only the player's horizontal motion is inherited and its vertical part is
        // dropped; in the air the full motion vector is added.
        if (client.field_1724.method_24828()) {
            velocity = velocity.method_1031(playerVelocity.field_1352, 0, playerVelocity.field_1350);
        } else {
            velocity = velocity.method_1019(playerVelocity);
        }

        // Each pass records the current position, updates velocity, then raycasts the segment to
        // the next position, so the step that would cross a surface is replaced by the exact hit
        // point.
        for (int tick = 0; tick < MAX_TICKS; tick++) {
            points.add(pos);

            velocity = velocity.method_1023(0, GRAVITY, 0);
            velocity = velocity.method_1021(DRAG);

            class_243 nextPos = pos.method_1019(velocity);

            class_3965 hitResult = client.field_1687.method_17742(
                    new class_3959(pos, nextPos,
                            class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1348,
                            client.field_1724)
            );

            // Any result type other than field_1333 ends the flight, and the hit location becomes
            // the last point.
            if (hitResult.method_17783() != class_239.class_240.field_1333) {
                points.add(hitResult.method_17784());
                break;
            }

            pos = nextPos;

            // Stops early once the velocity has essentially died out; otherwise MAX_TICKS bounds
            // the loop.
            if (velocity.method_1027() < 0.00001) {
                break;
            }
        }

        return points;
    }

    /**
     * Draws a three-axis cross 1.2 blocks across at the landing point, plus an error zone whose
     * radii grow with the distance from the player's eye.
     */
    private void renderLandingMarker(class_243 landingPos, class_243 cameraPos,
                                     class_4587 matrices, class_4588 buffer) {
        class_243 relativePos = landingPos.method_1020(cameraPos);

        float crossSize = 0.6f;

        class_310 client = class_310.method_1551();
        double distance = client.field_1724.method_33571().method_1022(landingPos);

        double throwErrorHorizontal = THROW_RANDOMNESS * distance * 2.0;
        float horizontalRadius = (float)(throwErrorHorizontal + COLLISION_INFLATION);
        // Clamped to 0.4..3.0: the floor applies under about 2.9 blocks and the ceiling from about
        // 78 blocks, since 0.3 + 0.034455 * 78.4 ≈ 3.0.
        horizontalRadius = Math.max(0.4f, Math.min(horizontalRadius, 3.0f));

        double throwErrorVertical = THROW_RANDOMNESS * distance;
        float verticalRadius = (float)(throwErrorVertical + COLLISION_INFLATION);
        // The 0.3 floor equals COLLISION_INFLATION, so only the 2.5 ceiling can bind, reached near
        // 128 blocks.
        verticalRadius = Math.max(0.3f, Math.min(verticalRadius, 2.5f));

        int red = 255;
        int green = 50;
        int blue = 255;
        int alpha = 240;

        renderLine(relativePos.method_1031(-crossSize, 0, 0),
                relativePos.method_1031(crossSize, 0, 0),
                matrices, buffer, red, green, blue, alpha);

        renderLine(relativePos.method_1031(0, -crossSize, 0),
                relativePos.method_1031(0, crossSize, 0),
                matrices, buffer, red, green, blue, alpha);

        renderLine(relativePos.method_1031(0, 0, -crossSize),
                relativePos.method_1031(0, 0, crossSize),
                matrices, buffer, red, green, blue, alpha);

        // The zone is drawn at a third of the cross's alpha, 80, and renderErrorZone halves that
        // again for its two upright rings.
        renderErrorZone(relativePos, horizontalRadius, verticalRadius, matrices, buffer, red, green, blue, alpha / 3);
    }

    /**
     * Draws three rings of 24 segments, 15 degrees each, around the center: a flat circle of
     * horizontalRadius, then two upright ellipses in the x-y and z-y planes that span
     * horizontalRadius sideways and verticalRadius up and down.
     */
    private void renderErrorZone(class_243 center, float horizontalRadius, float verticalRadius,
                                 class_4587 matrices, class_4588 buffer,
                                 int r, int g, int b, int a) {
        int segments = 24;

        for (int i = 0; i < segments; i++) {
            double angle1 = 2.0 * Math.PI * i / segments;
            double angle2 = 2.0 * Math.PI * (i + 1) / segments;

            class_243 p1 = center.method_1031(
                    Math.cos(angle1) * horizontalRadius,
                    0,
                    Math.sin(angle1) * horizontalRadius
            );
            class_243 p2 = center.method_1031(
                    Math.cos(angle2) * horizontalRadius,
                    0,
                    Math.sin(angle2) * horizontalRadius
            );

            renderLine(p1, p2, matrices, buffer, r, g, b, a);
        }

        for (int i = 0; i < segments; i++) {
            double angle1 = 2.0 * Math.PI * i / segments;
            double angle2 = 2.0 * Math.PI * (i + 1) / segments;

            class_243 p1 = center.method_1031(
                    Math.cos(angle1) * horizontalRadius,
                    Math.sin(angle1) * verticalRadius,
                    0
            );
            class_243 p2 = center.method_1031(
                    Math.cos(angle2) * horizontalRadius,
                    Math.sin(angle2) * verticalRadius,
                    0
            );

            renderLine(p1, p2, matrices, buffer, r, g, b, a / 2);
        }

        for (int i = 0; i < segments; i++) {
            double angle1 = 2.0 * Math.PI * i / segments;
            double angle2 = 2.0 * Math.PI * (i + 1) / segments;

            class_243 p1 = center.method_1031(
                    0,
                    Math.sin(angle1) * verticalRadius,
                    Math.cos(angle1) * horizontalRadius
            );
            class_243 p2 = center.method_1031(
                    0,
                    Math.sin(angle2) * verticalRadius,
                    Math.cos(angle2) * horizontalRadius
            );

            renderLine(p1, p2, matrices, buffer, r, g, b, a / 2);
        }
    }

    /**
     * Draws a segment as one flat quad 0.12 blocks wide, pushed 0.06 to each side along a
     * horizontal perpendicular; segments shorter than 0.001 are skipped.
     */
    private void renderLine(class_243 start, class_243 end,
                            class_4587 matrices, class_4588 buffer,
                            int r, int g, int b, int a) {
        class_243 direction = end.method_1020(start);

        if (direction.method_1033() < 0.001) {
            return;
        }

        class_243 perpendicular = new class_243(-direction.field_1350, 0, direction.field_1352).method_1029();

        // A purely vertical segment, such as the cross's y arm, has no horizontal perpendicular,
        // so the x axis is used instead; without it the quad would collapse to a line.
        if (perpendicular.method_1033() < 0.001) {
            perpendicular = new class_243(1, 0, 0);
        }

        float width = 0.06f;
        class_243 offset = perpendicular.method_1021(width);

        Vector3f normal = new Vector3f(0, 1, 0);

        // The corners go around the quad in order (start-plus, start-minus, end-minus, end-plus),
        // so they form a quad rather than a crossed shape, and every vertex shares an upward
        // normal.
        addVertex(buffer, matrices, start.method_1019(offset), normal, r, g, b, a);
        addVertex(buffer, matrices, start.method_1020(offset), normal, r, g, b, a);
        addVertex(buffer, matrices, end.method_1020(offset), normal, r, g, b, a);
        addVertex(buffer, matrices, end.method_1019(offset), normal, r, g, b, a);
    }

    private void addVertex(class_4588 buffer, class_4587 matrices,
                           class_243 pos, Vector3f normal,
                           int r, int g, int b, int a) {
        // Each vertex is transformed by the current top of the matrix stack, then given its colour
        // and normal.
        buffer.method_22918(
                matrices.method_23760().method_23761(),
                (float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350
        ).method_1336(r, g, b, a).method_22914(normal.x(), normal.y(), normal.z());
    }
}
