// Stand-in for Minecraft's RaycastContext: the segment to test (the flat world has no shapes or fluids).
package net.minecraft;

public class class_3959 {
    final class_243 start;
    final class_243 end;

    /**
     * Shape, fluid and entity are ignored here, though the game's raycast uses them.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluids, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    public enum class_3960 { field_17558 }

    public enum class_242 { field_1348 }
}
