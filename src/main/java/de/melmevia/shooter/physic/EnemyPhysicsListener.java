/*
 * Steers an enemy aside when its sensor fixture meets another physics entity: the AI avoid vector
 * becomes that entity's velocity turned 90 or 270 degrees.
 */
package de.melmevia.shooter.physic;

import com.artemis.Entity;
import com.badlogic.gdx.physics.box2d.Fixture;

import de.melmevia.shooter.component.AiComponent;
import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.util.Randoms;

public class EnemyPhysicsListener extends PhysicsListenerImpl {
    /**
     * The two perpendicular turns; a Randoms value indexes which one is used.
     */
    float[] degrees = {90f, 270f};

    @Override
    public void beginContact(Entity enemy, Entity otherEntity, Fixture fixA, Fixture fixB) {
        if (fixA.isSensor() && otherEntity.getComponent(PhysicsComponent.class) != null)
            enemy.getComponent(AiComponent.class).avoid = otherEntity.getComponent(PhysicsComponent.class).getVel().rotate(degrees[Randoms.getInt(0,1)]);
    }
}
