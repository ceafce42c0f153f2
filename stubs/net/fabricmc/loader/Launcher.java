// Stand-in for Fabric Loader's launcher: reads fabric.mod.json, sets Mixin up with the configs it names,
// loads game and mod classes through a class loader that weaves them, and starts the client entrypoint.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class Launcher {
    static ClassLoader loader;

    /** Command line: yaw pitch main|off|none [key]; see net.minecraft.Main. */
    public static void main(String[] args) throws Exception {
        boot().loadClass("net.minecraft.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    public static synchronized ClassLoader boot() throws Exception {
        if (loader != null) {
            return loader;
        }
        JsonObject mod;
        try (InputStream in = Launcher.class.getResourceAsStream("/fabric.mod.json")) {
            mod = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Each entry must be a plain string here; Fabric Loader also accepts objects naming a
        // config and its environment.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = ((MixinHost) MixinService.getService()).transformer();
        loader = new ClassLoader(Launcher.class.getClassLoader()) {
            // Game, Fabric API and mod classes are defined here, through Mixin; everything else comes from the parent.
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("net.") || name.startsWith("net.fabricmc.loader.")) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) {
                            throw new ClassNotFoundException(name);
                        }
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.minecraft.class_310").getConstructor().newInstance();
        // Entrypoints must be plain class names here. Fabric Loader also accepts adapter objects
        // and method or field references, and it runs "main" entrypoints before "client".
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Object initializer = loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
            initializer.getClass().getMethod("onInitializeClient").invoke(initializer);
        }
        return loader;
    }
}
