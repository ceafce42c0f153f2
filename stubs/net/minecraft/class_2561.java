// Stand-in for Minecraft's Text.
package net.minecraft;

/**
 * Unlike Minecraft's Text interface, this class holds only one plain string, with no styles or
 * siblings.
 */
public class class_2561 {
    private final String text;

    public class_2561(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }
}
