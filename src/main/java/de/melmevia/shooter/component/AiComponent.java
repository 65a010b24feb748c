package de.melmevia.shooter.component;

import com.artemis.Component;
import com.badlogic.gdx.math.Vector2;

/**
 * Steering state of an enemy: a direction to dodge in, null while there is nothing to avoid, and
 * the ticks left before normal steering resumes.
 */
public class AiComponent extends Component {
	/**
	 * Starts null, so a new enemy begins with normal steering.
	 */
	public Vector2 avoid = null;
	public int avoidTimer = 0;
}
