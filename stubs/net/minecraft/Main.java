// Stand-in for the game's main class: sets the player from the command line, runs three frames and
// prints what the game shows. The player stands still on the flat ground.
package net.minecraft;

public class Main {
    /** Arguments: yaw pitch main|off|none [key]; "key" holds Left Control. */
    public static void main(String[] args) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        player.yaw = Float.parseFloat(args[0]);
        player.pitch = Float.parseFloat(args[1]);
        if (args[2].equals("main")) {
            player.mainHand = new class_1799(class_1802.field_8634);
        } else if (args[2].equals("off")) {
            player.offHand = new class_1799(class_1802.field_8634);
        }
        client.press(341, args.length > 3 && args[3].equals("key"));
        for (int frame = 0; frame < 3; frame++) {
            client.frame();
        }

        // Formatting codes colour the text on screen; they are not shown.
        client.hud.lines.forEach(line -> System.out.println("HUD " + line.replaceAll("§.", "")));
        if (!client.drawn.isEmpty()) {
            class_243 centre = client.drawnCentre();
            System.out.printf("Marker: %d vertices centred on (%.2f, %.2f, %.2f)%n", client.drawn.size(),
                    centre.field_1352, centre.field_1351, centre.field_1350);
        }
        class_4184 camera = client.field_1773.method_19418();
        class_243 eye = camera.method_19326();
        System.out.printf("Camera: (%.2f, %.2f, %.2f) yaw %.1f pitch %.1f%n",
                eye.field_1352, eye.field_1351, eye.field_1350, camera.yaw(), camera.pitch());
    }
}
