package de.melmevia.shooter.component;

import com.artemis.Component;

import de.melmevia.shooter.reference.Constants;

/**
 * A player's name, the statistics of its run and its screen-shake state.
 */
public class PlayerComponent extends Component {
	public String name;
	public int kills = 0;
	public float lifeTime = 0;
	public int wave = 0;
	public boolean hasIntel = false;
	/**
	 * Counters indexed by weapon id.
	 */
	public int[] hitsPerWeapon = new int[Constants.Stats.WeaponStats.values().length];
	/**
	 * Sized to the weapon count and indexed by getId like hitsPerWeapon, so every weapon type has
	 * a counter.
	 */
	public int[] shotsPerWeapon = new int[Constants.Stats.WeaponStats.values().length];

	/**
	 * Seconds into the running shake, -1 while none runs; 0 starts one.
	 */
	public float timer = -1;
	public float randomAngle;
	public float radius;

	public PlayerComponent(String name) {
		this.name = name;
	}
}
