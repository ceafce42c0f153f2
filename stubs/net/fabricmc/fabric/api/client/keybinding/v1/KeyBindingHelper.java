// Stand-in for Fabric API's KeyBindingHelper: adds the binding to the game's key list.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // No duplicate check here; Fabric API throws on a repeated binding or translation key.
        class_310.method_1551().keys.add(keyBinding);
        return keyBinding;
    }
}
