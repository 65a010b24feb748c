package de.melmevia.shooter.util;

import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.reference.Constants;

/**
 * Java Random Class Wrapper to create random numbers for the Game World.
 */
public class GameRandoms {
	
	private static float offsetXFactor = 0.07f;
	private static float offsetYFactor = 0.08f;
	
	/**
	 * get a random X-Position on the screen. Defines a margin based on the sizeMultiplier part.
	 * 
	 * @param sizeMultiplier a multiplier to use for the margins at x position
	 * @return a x value for the screen size
	 */
	public static int getScreenPosX(int sizeMultiplier) {
		// The range leaves a 7% margin on each side of a 5120 wide area, both scaled by
		// sizeMultiplier; with a multiplier of 1 that is 358 to 4761.
		return Randoms.getInt((int) (Constants.Screen.resolutionX * offsetXFactor * sizeMultiplier),
				(int) ((Constants.Screen.resolutionX - Constants.Screen.resolutionX * offsetXFactor)
						* sizeMultiplier));
	}
	
	/**
	 * get a random Y-Position on the screen. Defines a margin based on the sizeMultiplier part.
	 * 
	 * @param sizeMultiplier a multiplier to use for the margins at y position
	 * @return a y value for the screen size
	 */
	public static int getScreenPosY(int sizeMultiplier) {
		// The range keeps an 8% margin and takes another 75 off the top of a 2880 high area; with
		// a multiplier of 1 that is 230 to 2574.
		return Randoms.getInt((int) (Constants.Screen.resolutionY * offsetYFactor * sizeMultiplier),
				(int) ((Constants.Screen.resolutionY - Constants.Screen.resolutionY * offsetYFactor - 75f)
						* sizeMultiplier));
	}
	
	/**
	 * get a position (x,y) outside of radius
	 * 
	 * @param x x of the circle center
	 * @param y y of the circle center
	 * @param radius the radius
	 * @param sizeMultiplier the multiplier passed to the screen position methods
	 * @return a position
	 */
	public static Vector2 getPositionOutsideOfRadius(int x, int y, int radius, int sizeMultiplier) {
		Vector2 tmp = new Vector2(getScreenPosX(sizeMultiplier), getScreenPosY(sizeMultiplier));
		// Rejection sampling: this loops forever if no point inside the margins lies at least
		// radius away from the center.
		while (tmp.dst(x, y) < radius) {
			tmp = new Vector2(getScreenPosX(sizeMultiplier), getScreenPosY(sizeMultiplier));
		}
		return tmp;
	}
	
	/**
	 * get a position (x,y) inside of radius
	 * 
	 * @param x x of the circle center
	 * @param y y of the circle center
	 * @param radius the radius
	 * @param sizeMultiplier the multiplier passed to the screen position methods
	 * @return a position
	 */
	public static Vector2 getPositionInsideOfRadius(int x, int y, int radius, int sizeMultiplier) {
		Vector2 tmp = new Vector2(getScreenPosX(sizeMultiplier), getScreenPosY(sizeMultiplier));
		// This loops forever if the circle holds no point inside the margins, for example when the
		// center is far outside them and the radius is small.
		while (tmp.dst(x, y) > radius) {
			tmp = new Vector2(getScreenPosX(sizeMultiplier), getScreenPosY(sizeMultiplier));
		}
		return tmp;
	}
	
}
