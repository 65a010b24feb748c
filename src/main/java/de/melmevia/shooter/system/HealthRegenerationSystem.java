/*
 * Once per second, heals each player entity that has health by 1.55 times one plus its skill regen
 * modifier, then clamps health to its maximum.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.IntervalEntityProcessingSystem;

import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.component.SkillComponent;

public class HealthRegenerationSystem extends IntervalEntityProcessingSystem {
	
	@Wire
	ComponentMapper<HealthComponent> healthMapper;
	
	@SuppressWarnings("unchecked")
	public HealthRegenerationSystem() {
		super(Aspect.getAspectForAll(HealthComponent.class, PlayerComponent.class), 1.0f);
	}

	@Override
	protected void process(Entity e) {
		HealthComponent h = healthMapper.getSafe(e);
		SkillComponent skills = e.getComponent(SkillComponent.class);
		
		float regenModifier = 0f;
		
		if(skills != null) {
			regenModifier = skills.regenModifier;
		}
		
		if(h.health < h.maxHealth) {
			// With a regenModifier of 0.2, health rises by 1.55 * 1.2 = 1.86 per second. Without a
			// SkillComponent the modifier stays 0.
			h.health += 1.55f * (1f + regenModifier);
		}
		// The clamp runs after healing, so the last heal below maxHealth cannot leave health above
		// it.
		if(h.health > h.maxHealth) {
			h.health = h.maxHealth;
		}
		
	}

}
