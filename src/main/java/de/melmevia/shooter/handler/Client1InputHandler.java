/*
 * Turns keyboard and mouse events into the flag fields of InputHandler, which game code polls each
 * frame. Movement keys are held flags that are cleared on key release. The other keys only raise
 * one-shot flags, which the InputHandler getters clear once read. F2, F3 and Escape act directly
 * on the game instead.
 */
package de.melmevia.shooter.handler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;

public class Client1InputHandler extends InputHandler implements InputProcessor {

	public Client1InputHandler() {
		// Registering in the constructor replaces whatever processor was active, so creating this
		// handler is what routes input to it.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.A || keycode == Keys.LEFT)
			left = true;
		else if (keycode == Keys.D || keycode == Keys.RIGHT)
			right = true;
		else if (keycode == Keys.W || keycode == Keys.UP)
			up = true;
		else if (keycode == Keys.S || keycode == Keys.DOWN)
			down = true;
		else if (keycode == Keys.NUM_1)
			inv1 = true;
		else if (keycode == Keys.NUM_2)
			inv2 = true;
		else if (keycode == Keys.NUM_3)
			dropBag = true;
		else if (keycode == Keys.R)
			reload = true;
		else if (keycode == Keys.F2) { // change debug
			// F3 is only handled while debug is on, as toggled here. With debug off, F3 falls
			// through the later checks and matches none of them.
			References.game.debug = !References.game.debug;
		} else if (References.game.debug && keycode == Keys.F3) // Testing
			References.player.getComponent(HealthComponent.class).health = 0;
		else if (keycode == Keys.ESCAPE)
			References.game.togglePause();
		else if (keycode == Keys.F)
			laserPointer = true;
		else if (keycode == Keys.G)
			invDrop = true;
		else if (keycode == Keys.C)
			changeColor = true;

		return true;
	}

	@Override
	public boolean keyUp(int keycode) {

		if (keycode == Keys.A || keycode == Keys.LEFT)
			left = false;
		else if (keycode == Keys.D || keycode == Keys.RIGHT)
			right = false;
		else if (keycode == Keys.W || keycode == Keys.UP)
			up = false;
		else if (keycode == Keys.S || keycode == Keys.DOWN)
			down = false;

		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (button == Buttons.LEFT)
			shoot = true;
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (button == Buttons.LEFT)
			shoot = false;
		return true;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		// The cast truncates toward zero, so a fractional scroll such as 0.5 stores 0.
		scrollAmount = (int) amountY;
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Dragging with a button held keeps updating the aim, just as plain mouse movement does.
		return this.mouseMoved(screenX, screenY);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		// Screen y grows downward, so subtracting from the screen height measures y from the
		// bottom; with a height of 720, y 100 becomes 620.
		screenY = Constants.Screen.screenHeight - screenY;

		aimX = screenX;
		aimY = screenY;
		return true;
	}

}
