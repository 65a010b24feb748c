/*
 * Refills ammo when an entity with an inventory touches the pile: each slot holding this
 * listener's item stats gets a magazine, and the pile is removed once an add succeeds.
 */
package de.melmevia.shooter.physic;

import com.artemis.Entity;

import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.reference.Constants;

public class AmmopilePhysicsListener extends PhysicsListenerImpl {

    private Constants.Stats.ItemStats item;

    public AmmopilePhysicsListener(Constants.Stats.ItemStats item) {
        this.item = item;
    }

    @Override
    public void beginContact(Entity ammopile, Entity target) {
        InventoryComponent inv = target.getComponent(InventoryComponent.class);
        if (inv != null) {
            for (int i = 0; i < inv.items.length; i++) {
                // The check is identity with ==, so the slot must hold the very stats object
                // passed to the constructor.
                if (inv.items[i] != null && inv.items[i].item == item) {
                    if (inv.items[i].addMagazine()) {
                        ammopile.deleteFromWorld();
                    }
                }
            }
        }
    }
}
