package de.melmevia.shooter.component;

import com.artemis.Component;
import com.artemis.Entity;

public class HealthComponent extends Component {
	public float health;
	public float maxHealth;
	/**
	 * Whether HealthRenderSystem draws a bar above the entity.
	 */
	public boolean render;
	/**
	 * The entity whose bullet hit last.
	 */
	public Entity damageSource;

	public HealthComponent(float health, boolean render) {
		this.health = health;
		// Starts full, so getRatio is 1 until damage is taken.
		this.maxHealth = health;
		this.render = render;
	}

	public HealthComponent(float health) {
		this(health, true);
	}

	/**
	 * E.g. 36 of 72 gives 0.5; a max of 0 gives NaN or infinity.
	 */
	public float getRatio() {
		return health / maxHealth;
	}
}
