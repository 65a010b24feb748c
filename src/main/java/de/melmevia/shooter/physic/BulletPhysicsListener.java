/*
 * Applies bullet hits during pre-solve: the target loses damage reduced by armor and skill
 * resistance, the shooter's per-weapon hit count rises, and the bullet is removed whatever it
 * touched.
 */
package de.melmevia.shooter.physic;

import com.artemis.Entity;
import com.badlogic.gdx.physics.box2d.Fixture;

import de.melmevia.shooter.component.ArmorComponent;
import de.melmevia.shooter.component.BulletComponent;
import de.melmevia.shooter.component.DamageComponent;
import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.component.SkillComponent;

public class BulletPhysicsListener extends PhysicsListenerImpl {

    @Override
    public void preSolve(Entity bullet, Entity target, Fixture fixA, Fixture fixB) {
        HealthComponent h = target.getComponent(HealthComponent.class);
        ArmorComponent a = target.getComponent(ArmorComponent.class);
        SkillComponent skills = target.getComponent(SkillComponent.class);

        // A missing armor or skill component counts as zero resistance.
        float resistance = 0;
        if (a != null) {
            resistance = a.resistance;
        }

        float resistanceModifier = 0;
        if (skills != null) {
            resistanceModifier = skills.resistanceModifier;
        }

        DamageComponent d = bullet.getComponent(DamageComponent.class);
        // A spent bullet hits no more: the deletion below only takes effect after the physics
        // step, whose other contacts (the feet's) would hit again.
        if (h != null && d != null && d.damage > 0) {
            // Example: damage 10, resistance 0.2 and modifier 0.1 give 10 * (1 - 0.3) = 7 health
            // lost.
            h.health -= d.damage * (1 - (resistance+resistanceModifier));
            // Stores the shooter as damage source; the bullet must carry a BulletComponent with a
            // non-null sender here.
            h.damageSource = bullet.getComponent(BulletComponent.class).sender;
            if (bullet.getComponent(BulletComponent.class).sender.getComponent(PlayerComponent.class) != null)
                bullet.getComponent(BulletComponent.class).sender.getComponent(PlayerComponent.class).hitsPerWeapon[bullet.getComponent(BulletComponent.class).type.getId()]++;
            if (target.getComponent(PlayerComponent.class) != null)
                target.getComponent(PlayerComponent.class).timer = 0;
            d.damage = 0;
        }

        // This runs on every pre-solve, so the bullet is deleted even when the target has no
        // health.
        bullet.deleteFromWorld();
    }
}
