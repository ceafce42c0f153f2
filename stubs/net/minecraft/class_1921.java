// Stand-in for Minecraft's RenderLayer: the marker's layer.
package net.minecraft;

public class class_1921 {
    public static class_1921 method_49042() {
        return new class_1921();
    }
}
