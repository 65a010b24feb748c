/*
 * Concrete pickup listener whose hook does nothing, so a pickup only stores and resets the item.
 */
package de.melmevia.shooter.physic;

import com.artemis.Entity;

import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.item.AbstractItem;

public class ItemPickupPhysicsListenerImpl extends ItemPickupPhysicsListener {

    @Override protected void pickUp(AbstractItem item, InventoryComponent inv, Entity picker) {

    }
}
