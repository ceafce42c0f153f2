// Stand-in for Minecraft's VertexConsumerProvider.
package net.minecraft;

import java.util.List;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** The immediate provider: one batch, handed to the screen when drawn. */
    class class_4598 implements class_4597 {
        private final class_4588 batch = new class_4588();
        private final List<float[]> screen;

        public class_4598(List<float[]> screen) {
            this.screen = screen;
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Every layer shares one batch here, unlike the game's per-layer buffers.
            return batch;
        }

        public void method_22993() {
            screen.addAll(batch.vertices);
            batch.vertices.clear();
        }
    }
}
