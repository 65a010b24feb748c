/*
 * Decays the damage value carried by each entity that has both a bullet and a damage component,
 * and deletes the entity once that value reaches zero or below. The decay rate is per second,
 * chosen by the bullet's weapon type and scaled by the world's frame delta.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;

import de.melmevia.shooter.component.BulletComponent;
import de.melmevia.shooter.component.DamageComponent;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;

public class BulletDamageDropSystem extends EntityProcessingSystem {

	@Wire
	ComponentMapper<DamageComponent> damageMapper;
	
	@Wire
	ComponentMapper<BulletComponent> bulletMapper;

	@SuppressWarnings("unchecked")
	public BulletDamageDropSystem() {
		super(Aspect.getAspectForAll(BulletComponent.class, DamageComponent.class));
	}

	protected void processSystem() {}
	
	@Override
	protected void process(Entity e) {
		DamageComponent damage = damageMapper.getSafe(e);
		BulletComponent bullet = bulletMapper.getSafe(e);
		
		// Rates are per second, so at a delta of 0.016 a pistol bullet loses 12.5 * 0.016 = 0.2
		// damage per frame and a sniper bullet about 0.025.
		if(bullet.type == Constants.Stats.WeaponStats.Sniper) {
			damage.damage -= 1.55f * References.entityWorld.delta;
		}
		if(bullet.type == Constants.Stats.WeaponStats.Assault) {
			damage.damage -= 1.85f * References.entityWorld.delta;
		}
		if(bullet.type == Constants.Stats.WeaponStats.Pistol) {
			damage.damage -= 12.5f * References.entityWorld.delta;
		}
		if(bullet.type == Constants.Stats.WeaponStats.Rpg) {
			damage.damage -= 0.6f * References.entityWorld.delta;
			// Once an Rpg bullet's damage is more than 1.1 below the Rpg DAMAGE stat, an extra 7.5
			// per second is taken on top of the base 0.6, so decay starts slow and then speeds up.
			if(damage.damage < Constants.Stats.WeaponStats.Rpg.DAMAGE - 1.1f) {
				damage.damage -= 7.5f * References.entityWorld.delta;
			}
		}
		
		// A bullet's lifetime is bounded by its starting damage divided by its decay rate.
		if(damage.damage <= 0f) {
			e.deleteFromWorld();
		}

	}

}
