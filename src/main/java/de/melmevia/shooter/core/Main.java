/*
 * Bootstraps the game: it opens the "shooter-reloaded" preference store and applies the saved
 * window size. It then creates the shared SpriteBatch, ShapeRenderer and three cameras in
 * References, and shows the LoadingScreen. Later code reads these objects through References, so
 * create must finish before any screen runs.
 */
package de.melmevia.shooter.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import de.melmevia.shooter.handler.PreferencesHandler;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.screen.GameScreen;
import de.melmevia.shooter.screen.LoadingScreen;

public class Main extends Game {

	public boolean debug = false;

	public static final String VERSION = "Beta v0.6.1";

	@Override
	public void create() {

		References.preferencesHandler = new PreferencesHandler("shooter-reloaded");

		// Set default
		if (!References.preferencesHandler.hasValue("resolution"))
			References.preferencesHandler.setInt("resolution", 2);

		// Resolution 0, 1 and 3 resize the window. Value 2, the default written above, makes no
		// call and keeps the 1280x720 size from the launcher config.
		if (References.preferencesHandler.getInt("resolution") == 0)
			Gdx.graphics.setWindowedMode(1024, 576);
		if (References.preferencesHandler.getInt("resolution") == 1)
			Gdx.graphics.setWindowedMode(1152, 648);
		if (References.preferencesHandler.getInt("resolution") == 3)
			Gdx.graphics.setWindowedMode(1408, 792);

		// set batches
		References.batch = new SpriteBatch();
		References.shapeRenderer = new ShapeRenderer();

		// set cameras of game world and HUD
		References.mainCamera = new OrthographicCamera();
		References.hudCamera = new OrthographicCamera();
		References.debugCamera = new OrthographicCamera();

		// and set them in the center
		References.mainCamera.setToOrtho(false, Constants.Screen.resolutionX, Constants.Screen.resolutionY);
		References.hudCamera.setToOrtho(false, Constants.Screen.resolutionX, Constants.Screen.resolutionY);
		References.debugCamera.setToOrtho(false, Constants.Screen.resolutionX, Constants.Screen.resolutionY);

		// Stored before setScreen so the new screen can already reach the game through References.
		References.game = this;

		References.game.setScreen(new LoadingScreen());
	}
	
	@Override
	public void dispose() {
		References.batch.dispose();
		References.shapeRenderer.dispose();
	}
	
	/**
	 * Only valid while the current screen is a GameScreen; any other screen makes the cast throw
	 * ClassCastException.
	 */
	public void togglePause()
	{
		((GameScreen)this.getScreen()).togglePause();
	}
}
