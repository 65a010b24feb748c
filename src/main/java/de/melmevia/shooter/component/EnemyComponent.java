package de.melmevia.shooter.component;

import com.artemis.Component;

import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.util.Randoms;

/**
 * Marks an enemy; its type, picked at random, decides its texture and weapon.
 */
public class EnemyComponent extends Component {
	/**
	 * getInt includes both bounds, so the upper bound is length minus one.
	 */
	public Constants.Stats.EnemyStats type = Constants.Stats.EnemyStats.get(Randoms.getInt(0, Constants.Stats.EnemyStats.values().length - 1));
}
