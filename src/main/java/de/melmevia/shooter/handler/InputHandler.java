/*
 * Holds the raw input state shared by concrete input handlers and offers polling methods. getDir
 * and the aim getters read held state, while getInvChange, getScrollAmount and the should methods
 * consume their flag so each press acts once.
 */
package de.melmevia.shooter.handler;

import com.badlogic.gdx.math.Vector2;

public class InputHandler {
	protected boolean up, down, left, right, shoot, laserPointer, inv1, inv2, invDrop, reload, changeColor, dropBag;
	protected int scrollAmount = 0;
	protected Vector2 dir = new Vector2(0, 0);

	protected float aimX, aimY;

	public Vector2 getDir() {
		// The same Vector2 is returned on every call and overwritten here, so a caller that wants
		// to keep the value has to copy it.
		dir.set(0, 0);

		if (left)
			dir.x -= 1;
		if (right)
			dir.x += 1;
		if (up)
			dir.y += 1;
		if (down)
			dir.y -= 1;

		// Normalising makes diagonals as long as straight moves: (1,1) becomes about
		// (0.707,0.707). With no key pressed, or opposite keys together, the vector stays (0,0).
		dir.nor();

		return dir;
	}

	public int getInvChange() {
		// If both flags are set, slot 0 wins and the other flag stays set for the next call.
		if (inv1) {
			inv1 = false;
			return 0;
		}
		if (inv2) {
			inv2 = false;
			return 1;
		}
		return -1;
	}

	public boolean shouldToogleLaserpointer() {
		if (laserPointer) {
			laserPointer = false;
			return true;
		}
		return false;
	}

	public boolean shouldReload() {
		if (reload) {
			reload = false;
			return true;
		}
		return false;
	}
	
	public boolean shouldDropBag() {
		if (dropBag) {
			dropBag = false;
			return true;
		}
		return false;
	}

	public boolean shouldDrop() {
		if (invDrop) {
			invDrop = false;
			return true;
		}
		return false;
	}

	public boolean shouldChangeColor() {
		if (changeColor) {
			changeColor = false;
			return true;
		}
		return false;
	}

	public int getScrollAmount() {
		int temp = scrollAmount;
		scrollAmount = 0;
		return temp;
	}

	public boolean isShooting(boolean isAutomatic) {
		// A semi-automatic weapon clears the flag, so one click fires once. An automatic one keeps
		// firing until touchUp clears it.
		if (!isAutomatic && shoot) {
			shoot = false;
			return true;
		} else
			return shoot;
	}

	public float getAimX() {
		return aimX;
	}

	public float getAimY() {
		return aimY;
	}

}
