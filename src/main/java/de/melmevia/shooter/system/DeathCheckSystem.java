/*
 * Removes each non-player entity whose health has fallen to zero or below. It first credits a kill
 * to the player who last damaged an enemy, then, if the entity has a sprite, spawns blood at the
 * sprite position. Outside the classic game mode it also rolls for a loot drop. The game mode is
 * fixed at construction and only decides whether drops can happen.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;

import de.melmevia.shooter.component.EnemyComponent;
import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.component.SpriteComponent;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.util.Randoms;
import de.melmevia.shooter.world.EntityFactory;

public class DeathCheckSystem extends EntityProcessingSystem {
	
	@Wire
	ComponentMapper<HealthComponent> healthMapper;
	
	private Constants.Gamemode gamemode;
	
	@SuppressWarnings("unchecked")
	public DeathCheckSystem(Constants.Gamemode gamemode) {
		super(Aspect.getAspectForAll(HealthComponent.class).exclude(PlayerComponent.class));
		this.gamemode = gamemode;
	}

	@Override
	protected void process(Entity e) {
		HealthComponent health = healthMapper.getSafe(e);
		SpriteComponent rendering = e.getComponent(SpriteComponent.class);
		EnemyComponent enemy = e.getComponent(EnemyComponent.class);
		
		if(health.health <= 0f) {
			// A kill counts only when the dead entity is an enemy and its recorded damage source
			// still carries a PlayerComponent.
			if(e.getComponent(EnemyComponent.class) != null && health.damageSource != null && health.damageSource.getComponent(PlayerComponent.class) != null) {
				health.damageSource.getComponent(PlayerComponent.class).kills++;
			}
			if(rendering != null) {
				EntityFactory.createBlood(rendering.x, rendering.y);
				
				if(gamemode != Constants.Gamemode.CLASSIC) {
					// The nested Randoms.checkChance rolls give at most one drop per death: the
					// equipped item, an ammo pile matching the enemy's weapon stats, or medicine.
					if(enemy != null && Randoms.checkChance(3)) {
						if(Randoms.checkChance(2)) {
							if(Randoms.checkChance(3)) {
								InventoryComponent inv = e.getComponent(InventoryComponent.class);
								// The equipped item leaves the inventory only if tryDropping
								// reports success.
								if(inv.getEquippedItem() != null && inv.getEquippedItem().tryDropping(rendering.x, rendering.y, 0f, 0f)) {
									inv.deleteEquippedItem();
								}
							} else {
								EntityFactory.createAmmopile(rendering.x, rendering.y, enemy.type.getWeaponStats());
							}
						} else {
							EntityFactory.createMedicine(rendering.x, rendering.y);
						}
					}
				}
			}
			// Deletion happens whether or not a sprite exists, so an entity without a
			// SpriteComponent is removed with no blood and no drop.
			e.deleteFromWorld();
		}
		
	}

}
