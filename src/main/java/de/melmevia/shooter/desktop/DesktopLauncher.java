package de.melmevia.shooter.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import de.melmevia.shooter.core.Main;

public class DesktopLauncher {
	public static void main(String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.foregroundFPS = 75;
		config.width = 1280;
		config.height = 720;
		// Not resizable, so the display modes chosen in Main stay the only window sizes.
		config.resizable = false;
		config.title = "Shooter Reloaded";

		new LwjglApplication(new Main(), config);
	}
}
