/*
 * The damage an entity carries; a bullet's falls as it flies.
 */
package de.melmevia.shooter.component;

import com.artemis.Component;

public class DamageComponent extends Component {
	public float damage;

	public DamageComponent(float damage) {
		this.damage = damage;
	}
}
