/*
 * Restores a touching entity's health to its maximum and removes the medpack; entities without
 * health leave it in place.
 */
package de.melmevia.shooter.physic;

import com.artemis.Entity;

import de.melmevia.shooter.component.HealthComponent;

public class MedpackPhysicsListener extends PhysicsListenerImpl {

    @Override
    public void beginContact(Entity medpack, Entity target) {
        HealthComponent h = target.getComponent(HealthComponent.class);
        if (h != null) {
            h.health = h.maxHealth;
            medpack.deleteFromWorld();
        }
    }
}
