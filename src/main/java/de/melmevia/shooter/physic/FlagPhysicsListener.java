/*
 * Marks any player entity that touches the flag as carrying the intel; the flag stays in the
 * world.
 */
package de.melmevia.shooter.physic;

import com.artemis.Entity;

import de.melmevia.shooter.component.PlayerComponent;

public class FlagPhysicsListener extends PhysicsListenerImpl {

    @Override
    public void beginContact(Entity itemE, Entity target) {//eigentlich ist es egal ob sensor oder nicht
        PlayerComponent player = target.getComponent(PlayerComponent.class);
        if (player != null) {
            player.hasIntel = true;
        }
    }
}
