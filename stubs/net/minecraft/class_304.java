// Stand-in for Minecraft's KeyBinding: held while the game's input holds its key.
package net.minecraft;

public class class_304 {
    private static final String[] MODIFIER_KEYS = {"Left Shift", "Left Control", "Left Alt", "Left Super",
            "Right Shift", "Right Control", "Right Alt", "Right Super"};

    public final String translationKey;
    public final int code;
    public final String category;
    boolean held;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() {
        return held;
    }

    /** Key codes 340-347 are the modifier keys; printable keys are named by their character. */
    public class_2561 method_16007() {
        // A fixed English name here; the game returns the bound key's translated name.
        return new class_2561(code >= 340 && code <= 347 ? MODIFIER_KEYS[code - 340] : String.valueOf((char) code));
    }
}
