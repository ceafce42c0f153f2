// Stand-in for Minecraft's ClientWorld: a flat world, solid below y = 0.
package net.minecraft;

public class class_638 implements class_1922 {
    /** The point where the segment enters the ground, else a miss at its end. */
    public class_3965 method_17742(class_3959 ray) {
        class_243 start = ray.start;
        class_243 end = ray.end;
        // Unlike Minecraft's raycast, this ignores blocks and tests only height zero.
        if (end.field_1351 >= 0) {
            return new class_3965(class_239.class_240.field_1333, end);
        }
        double t = start.field_1351 <= 0 ? 0 : start.field_1351 / (start.field_1351 - end.field_1351);
        return new class_3965(class_239.class_240.BLOCK, start.method_1019(end.method_1020(start).method_1021(t)));
    }
}
