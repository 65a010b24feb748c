/*
 * Tests Client1InputHandler on its own, feeding key, mouse and scroll events by hand and reading
 * back what a run would poll.
 */
package de.melmevia.shooter.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;

class InputHandlerTest {

	private Client1InputHandler input;

	@BeforeEach
	void start() {
		// Boots the game once and clears keys, touch and saved state before each fresh handler is
		// made.
		Headless.start();
		input = new Client1InputHandler();
	}

	@Test
	void movementIsNormalisedAndOppositeKeysCancel() {
		input.keyDown(Keys.W);
		input.keyDown(Keys.RIGHT);
		// W and RIGHT give up and right, normalised to length 1: each part is 1/√2, about 0.7071.
		assertEquals(0.7071f, input.getDir().x, 1e-3f);
		assertEquals(0.7071f, input.getDir().y, 1e-3f);
		input.keyDown(Keys.A);
		// A held with RIGHT cancels x.
		assertEquals(0f, input.getDir().x);
		input.keyUp(Keys.W);
		input.keyUp(Keys.A);
		// After W and A are released only RIGHT is left, so the direction is (1, 0).
		assertEquals(1f, input.getDir().x);
		assertEquals(0f, input.getDir().y);
	}

	@Test
	void oneShotActionsAreTakenOnceAndSlotOneGoesFirst() {
		// Each of these actions is kept after its key is released and is read once.
		for (int key : new int[] {Keys.R, Keys.NUM_3, Keys.F, Keys.G, Keys.C, Keys.NUM_2, Keys.NUM_1})
			input.keyDown(key);
		for (int key : new int[] {Keys.R, Keys.NUM_3, Keys.F, Keys.G, Keys.C, Keys.NUM_2, Keys.NUM_1})
			input.keyUp(key);
		assertTrue(input.shouldReload());
		assertFalse(input.shouldReload());
		assertTrue(input.shouldDropBag() && input.shouldToogleLaserpointer() && input.shouldDrop() && input.shouldChangeColor());
		assertFalse(input.shouldDropBag() || input.shouldToogleLaserpointer() || input.shouldDrop() || input.shouldChangeColor());
		// Slot index 0 for NUM_1 is read first, then 1 for NUM_2, then -1.
		assertEquals(0, input.getInvChange());
		assertEquals(1, input.getInvChange());
		assertEquals(-1, input.getInvChange());

		// A scroll is also read once; the next read gives 0.
		input.scrolled(0, 1);
		assertEquals(1, input.getScrollAmount());
		assertEquals(0, input.getScrollAmount());
	}

	@Test
	void aClickIsOneSemiAutomaticShotWhileAutomaticFireLastsUntilRelease() {
		input.touchDown(0, 0, 0, Buttons.LEFT);
		// Without automatic fire a click is one shot, so the second read is false.
		assertTrue(input.isShooting(false));
		assertFalse(input.isShooting(false));
		input.touchDown(0, 0, 0, Buttons.RIGHT);
		// The right button does not shoot.
		assertFalse(input.isShooting(true));
		input.touchDown(0, 0, 0, Buttons.LEFT);
		// With automatic fire the left button keeps shooting on every read until touchUp.
		assertTrue(input.isShooting(true));
		assertTrue(input.isShooting(true));
		input.touchUp(0, 0, 0, Buttons.LEFT);
		assertFalse(input.isShooting(true));

		input.touchDragged(100, 20, 0);
		assertEquals(100f, input.getAimX());
		// Aim y is flipped from screen to world on the mock 720-pixel-high screen: 720 − 20 = 700.
		assertEquals(700f, input.getAimY());
	}
}
