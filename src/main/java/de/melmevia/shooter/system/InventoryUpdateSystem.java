/*
 * Every 0.1 seconds, advances the equipped item of each inventory entity by that fixed step, so
 * item timers advance only while the item is equipped.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.IntervalEntityProcessingSystem;

import de.melmevia.shooter.component.InventoryComponent;

public class InventoryUpdateSystem extends IntervalEntityProcessingSystem {
	
	@Wire
	ComponentMapper<InventoryComponent> inventoryMapper;
	
	@SuppressWarnings("unchecked")
	public InventoryUpdateSystem() {
		super(Aspect.getAspectForAll(InventoryComponent.class), 0.1f);
	}

	@Override
	protected void process(Entity e) {
		InventoryComponent inv = inventoryMapper.getSafe(e);
		if(inv.getEquippedItem() != null) {
			// This 0.1 must match the interval given to the constructor, because update gets a
			// fixed step rather than the real delta.
			inv.getEquippedItem().update(0.1f);
		}
	}

}
