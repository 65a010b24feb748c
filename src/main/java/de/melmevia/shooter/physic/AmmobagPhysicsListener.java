package de.melmevia.shooter.physic;

import com.artemis.Entity;

import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.item.AbstractItem;

/**
 * Refills every item of the target's inventory on touch.
 */
public class AmmobagPhysicsListener extends PhysicsListenerImpl {

    @Override
    public void beginContact(Entity ammobag, Entity target) {
        // An entity without an inventory touches the bag without effect and leaves it lying.
        InventoryComponent inv = target.getComponent(InventoryComponent.class);
        if (inv != null) {
            for (AbstractItem item : inv.items) {
                // Empty slots hold null and are skipped.
                if (item != null)
                    item.refill();
            }
            // Only consumed by an entity that has an inventory.
            ammobag.deleteFromWorld();
        }
    }
}
