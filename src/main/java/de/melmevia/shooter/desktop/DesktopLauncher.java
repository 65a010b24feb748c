/*
 * Desktop entry point: starts Main in a 1280x720 LWJGL3 window that the user cannot resize, capped
 * at 75 frames per second in the foreground.
 */
package de.melmevia.shooter.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import de.melmevia.shooter.core.Main;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setForegroundFPS(75);
		config.setWindowedMode(1280, 720);
		config.setResizable(false);
		config.setTitle("Shooter Reloaded");

		new Lwjgl3Application(new Main(), config);
	}
}
