/*
 * Steers and fires each enemy every 0.1 seconds, using the vector from the enemy to the global
 * player entity. Within firing range it tries to use its equipped item toward the player. A
 * pending avoid direction on the AiComponent overrides all movement and starts a six-tick
 * cooldown. Otherwise the enemy approaches when inside a distance band, retreats when too close,
 * and wanders at random elsewhere.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.component.AiComponent;
import de.melmevia.shooter.component.EnemyComponent;
import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.physic.Converter;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.util.Randoms;

public class EnemyAiSystem extends IntervalEntityProcessingSystem {

	@Wire
	ComponentMapper<InventoryComponent> invMapper;
	
	@Wire
	ComponentMapper<AiComponent> aiTimerMapper;
	
	@Wire
	ComponentMapper<PhysicsComponent> physicsMapper;
	
	@Wire
	ComponentMapper<EnemyComponent> enemyMapper;
	
	@SuppressWarnings("unchecked")
	public EnemyAiSystem() {
		// With an interval of 0.1, process runs for each matching entity once per 0.1 seconds of
		// world time, so the counters below count tenths of a second.
		super(Aspect.getAspectForAll(EnemyComponent.class, InventoryComponent.class, AiComponent.class), 0.1f);
	}

	@Override
	protected void process(Entity e) {
		AiComponent ai = aiTimerMapper.getSafe(e);
		PhysicsComponent phy = physicsMapper.getSafe(e);
		Vector2 pos = phy.getPos();
		EnemyComponent enemy = enemyMapper.getSafe(e);
		InventoryComponent inv = invMapper.getSafe(e);
		
		Vector2 dirToPlayer = new Vector2(References.player.getComponent(PhysicsComponent.class).getPos().x - pos.x, 
				References.player.getComponent(PhysicsComponent.class).getPos().y - pos.y);
		float len = dirToPlayer.len();
		
		if(len < Converter.toPhysicUnits(2925f)) {
			if(inv.getEquippedItem() != null) {
				// nor() normalises dirToPlayer in place, so it is a unit vector from here on,
				// while len keeps the distance measured before.
				inv.getEquippedItem().tryUsing(e, Converter.toPixels(pos.x), Converter.toPixels(pos.y), dirToPlayer.nor());
			}
		}
		
		if(ai.avoid != null) {
			phy.setVel(ai.avoid, enemy.type.VELOCITY);
			ai.avoid = null;
			// The setting tick returns at once, and the following ticks return while the
			// decremented timer is above zero. The avoid velocity is therefore kept for six ticks,
			// about 0.6 seconds, before normal steering resumes.
			ai.avoidTimer = 6;
			return;
		}
		
		ai.avoidTimer--;
		if(ai.avoidTimer > 0) {
			return;
		}
		
		// Distances are given in pixels and converted to physics units. Between 2875 and 3325 the
		// enemy closes in, under 875 it moves straight away (direction rotated 180 degrees), and
		// at any other distance it wanders.
		if(len < Converter.toPhysicUnits(3325f) && len > Converter.toPhysicUnits(2875f)) {
			phy.setVel(dirToPlayer, enemy.type.VELOCITY);
		} else if(len < Converter.toPhysicUnits(875f)) {
			phy.setVel(dirToPlayer.rotate(180), enemy.type.VELOCITY);
		} else {
			// When checkChance(14) passes, the enemy either stops or moves along a direction whose
			// x and y are each drawn by Randoms.getInt(-1, 1).
			if(Randoms.checkChance(14)) {
				if(Randoms.checkChance(4)) {
					phy.stop();
				} else {
					Vector2 dir = new Vector2(0, 0);
					dir.x = Randoms.getInt(-1, 1);
					dir.y = Randoms.getInt(-1, 1);
					phy.setVel(dir, enemy.type.VELOCITY);
				}
			}
		}
		
	}

}
