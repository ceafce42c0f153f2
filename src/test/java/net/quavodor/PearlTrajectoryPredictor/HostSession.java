/*
 * Runs as the JUnit launcher session opens, before tests are discovered, and installs the loader
 * from Launcher.boot() as the thread's context loader.
 */
package net.quavodor.PearlTrajectoryPredictor;

import net.fabricmc.loader.Launcher;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the host as the launcher does, so that JUnit loads the tests beside the woven game and the mod. */
public class HostSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(Launcher.boot());
        } catch (Exception e) {
            // launcherSessionOpened declares no checked exceptions, so a failed boot is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
