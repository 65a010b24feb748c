package de.melmevia.shooter.component;

import com.artemis.Component;
import com.artemis.Entity;

import de.melmevia.shooter.reference.Constants;

/**
 * The weapon a bullet was fired from and the entity that fired it.
 */
public class BulletComponent extends Component {
	public Constants.Stats.WeaponStats type;
	/**
	 * Becomes the damageSource of the entity this bullet hits.
	 */
	public Entity sender;

	public BulletComponent(Constants.Stats.WeaponStats type, Entity sender) {
		this.type = type;
		this.sender = sender;
	}
}
