/*
 * Puts a dropped item into the first empty inventory slot of whatever touches it, resets it, runs
 * the subclass hook and removes the dropped entity.
 */
package de.melmevia.shooter.physic;

import com.artemis.Entity;

import de.melmevia.shooter.component.DroppedItemComponent;
import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.item.AbstractItem;

public abstract class ItemPickupPhysicsListener extends PhysicsListenerImpl {

    @Override
    public void beginContact(Entity itemE, Entity target) {//eigentlich ist es egal ob sensor oder nicht
        InventoryComponent inv = target.getComponent(InventoryComponent.class);
        // This is read before the inventory check, so every entity using this listener must have a
        // DroppedItemComponent.
        AbstractItem item = itemE.getComponent(DroppedItemComponent.class).item;
        if (inv != null) {
            // If every slot is full, nothing changes and the item stays in the world.
            for (int i = 0; i < inv.items.length; i++) {
                if (inv.items[i] == null) {
                    inv.items[i] = item;
                    item.reset();
                    pickUp(item, inv, target);
                    itemE.deleteFromWorld();
                    return;
                }
            }
        }
    }

    protected abstract void pickUp(AbstractItem item, InventoryComponent inv, Entity picker);
}
