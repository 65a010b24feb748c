package de.melmevia.shooter.component;

import com.artemis.Component;
import com.artemis.Entity;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.item.AbstractItem;

/**
 * The item slots of an entity in the order given, the slot in use and the point aimed at in world
 * pixels.
 */
public class InventoryComponent extends Component {
	public AbstractItem[] items;
	public int currentUsedSlot = 0;
	public Vector2 aimPos = new Vector2();

	public InventoryComponent(Entity owner, AbstractItem... items) {
		// Keeps the varargs array itself, so slots follow argument order.
		this.items = items;
	}

	/**
	 * Null for an empty slot or a slot past the end.
	 */
	public AbstractItem getEquippedItem() {
		if (currentUsedSlot < 0 || currentUsedSlot >= items.length)
			return null;
		return items[currentUsedSlot];
	}

	public void changeEquipped(int slot) {
		// Takes any slot unchecked; getEquippedItem then returns null outside the array.
		currentUsedSlot = slot;
	}

	public void deleteEquippedItem() {
		// Needs a slot in range, or the array access throws.
		items[currentUsedSlot] = null;
	}
}
