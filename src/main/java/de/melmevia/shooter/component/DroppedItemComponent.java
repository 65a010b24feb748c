package de.melmevia.shooter.component;

import com.artemis.Component;

import de.melmevia.shooter.item.AbstractItem;

/**
 * The item an entity lying on the ground carries until it is picked up.
 */
public class DroppedItemComponent extends Component {
	/**
	 * Holds the given item itself, not a copy.
	 */
	public AbstractItem item;

	public DroppedItemComponent(AbstractItem item) {
		this.item = item;
	}
}
