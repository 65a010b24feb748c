/*
 * Shows the splash image with the game version and a start prompt, then waits for input: any touch
 * or click moves to the menu screen, and Escape quits the application.
 */
package de.melmevia.shooter.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;

import de.melmevia.shooter.core.Main;
import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;

public class IntroScreen extends ScreenAdapter {

	private Sprite logo;
	
	public IntroScreen() {
		logo = new Sprite(Assets.getTexture("screen/logo.png"));
		// Sized to the full resolution, so the image is stretched over the whole camera view.
		logo.setSize(Constants.Screen.resolutionX, Constants.Screen.resolutionY);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		References.mainCamera.update();

		References.batch.setProjectionMatrix(References.mainCamera.combined);
		References.batch.begin();
		logo.draw(References.batch);
		// The fonts come from Assets, so each is set to black only for this text and then set back
		// to white for later drawing.
		Assets.getFont(5).setColor(Color.BLACK);
		Assets.getFont(5).draw(References.batch, Main.VERSION, 125, 455);
		Assets.getFont(5).setColor(Color.WHITE);
		Assets.getFont(3).setColor(Color.BLACK);
		Assets.getFont(3).draw(References.batch, "Click anywhere to start!", 125, 205);
		Assets.getFont(3).draw(References.batch, "By devone & devtwo", 3375, 205);
		Assets.getFont(3).setColor(Color.WHITE);
		References.batch.end();
		
		if(Gdx.input.isTouched()) {
			References.game.setScreen(new MenuScreen());
		}
		
		if (Gdx.input.isKeyPressed(Keys.ESCAPE)) {
			Gdx.app.exit();
		}
	}
}
