package de.melmevia.shooter.component;

import com.artemis.Component;

import de.melmevia.shooter.reference.Constants;

/**
 * Resistance and weight of the worn armor, both fractions.
 */
public class ArmorComponent extends Component {
	public float resistance;
	public float weight;

	/**
	 * Copies both values, so changing them here leaves the shared stats unchanged.
	 */
	public ArmorComponent(Constants.Stats.ArmorStats armor) {
		this.resistance = armor.RESISTANCE;
		this.weight = armor.WEIGHT;
	}
}
