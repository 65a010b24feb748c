/*
 * Turns the input handler's state into actions for the one player entity whose name matches the
 * client name. The actions are movement slowed by armor weight and skill modifier, slot changes by
 * key or scroll, aiming, a quick bag use from slot 2, firing, laser pointer toggle and color
 * change, reloading and dropping. Each step acts on whatever item is equipped at that moment, so
 * the order of steps decides which item a press affects.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.component.ArmorComponent;
import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.component.SkillComponent;
import de.melmevia.shooter.handler.InputHandler;
import de.melmevia.shooter.item.BagItem;
import de.melmevia.shooter.item.WeaponItem;
import de.melmevia.shooter.physic.Converter;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;

public class InputSystem extends EntityProcessingSystem {
	
	@Wire
	ComponentMapper<PhysicsComponent> physicsMapper;
	
	@Wire
	ComponentMapper<InventoryComponent> inventoryMapper;
	
	@Wire
	ComponentMapper<ArmorComponent> armorMapper;
	
	@Wire
	ComponentMapper<PlayerComponent> playerMapper;
	
	private InputHandler handler;
	private String clientName;
	
	@SuppressWarnings("unchecked")
	public InputSystem(String name, InputHandler handler) {
		super(Aspect.getAspectForAll(PhysicsComponent.class, InventoryComponent.class, PlayerComponent.class, ArmorComponent.class));
		this.clientName = name;
		this.handler = handler;
	}
	
	@Override
	protected void process(Entity e) {
		PlayerComponent player = playerMapper.getSafe(e);
		if(!player.name.equals(clientName))
			return;
		
		PhysicsComponent phy = physicsMapper.getSafe(e);		
		InventoryComponent inv = inventoryMapper.getSafe(e);		
		ArmorComponent armor = armorMapper.getSafe(e);
		SkillComponent skills = e.getComponent(SkillComponent.class);
		
		// calculate position
		Vector2 pos = phy.getPos();
		
		// Speed is VELOCITY * (1 - (armor.weight + velocityModifier)), so armor weight 0.2 with a
		// modifier of 0.1 gives 70% of base speed.
		float velocityModifier = 0f;
		
		if(skills != null) {
			velocityModifier += skills.velocityModifier;
		}

		// now check for keyboard input
		phy.setVel(handler.getDir(), Constants.Stats.PlayerStats.VELOCITY * (1f-(armor.weight + velocityModifier)));
		
		// weapon select
		int temp;
		// A value of -1 means no slot key was pressed this frame.
		if((temp = handler.getInvChange()) != -1) {
			inv.changeEquipped(temp);
		}
		
		// calculate mouse position for weapons/bags
		inv.aimPos = new Vector2(handler.getAimX(), handler.getAimY()).scl(4f).scl(1f/Constants.Screen.scaleFactor).sub(2560f, 1440f).add(References.mainCamera.position.x, References.mainCamera.position.y);
		// aimDir is the unit vector from the player's pixel position to the aim point. The cpy
		// calls leave aimPos and the fetched position unchanged.
		Vector2 aimDir = inv.aimPos.cpy().sub(Converter.toPixels(pos.cpy())).nor();
		
		if(handler.shouldDropBag()) {
			// Switches to slot 2 just long enough to use its bag, which is instantly reloaded if
			// the use succeeds.
			int tmp = inv.currentUsedSlot;
			inv.currentUsedSlot = 2;
			if(inv.getEquippedItem() instanceof BagItem && inv.getEquippedItem().tryUsing(e, Converter.toPixels(pos.x), Converter.toPixels(pos.y), aimDir)) {
				((BagItem) inv.getEquippedItem()).instaReload();
			}
			// The slot is restored before the shooting step, so firing uses the item the player
			// had selected.
			inv.currentUsedSlot = tmp;
		}
		
		// shoot with weapon
		if(inv.getEquippedItem() != null && handler.isShooting(inv.getEquippedItem().isAutomatic())) {
			// The handler is told whether the equipped item is automatic, so the firing test can
			// differ per item.
			inv.getEquippedItem().tryUsing(e, Converter.toPixels(pos.x), Converter.toPixels(pos.y), aimDir);
		}
		
		if(handler.shouldToogleLaserpointer() && inv.getEquippedItem() instanceof WeaponItem) {
			((WeaponItem) inv.getEquippedItem()).showLaserpointer = !((WeaponItem) inv.getEquippedItem()).showLaserpointer;
		}
		
		if(handler.shouldChangeColor() && inv.getEquippedItem() instanceof WeaponItem) {
			((WeaponItem) inv.getEquippedItem()).changeLaserpointerColor();
		}
		
		// reload
		if(handler.shouldReload() && inv.getEquippedItem() != null) {
			inv.getEquippedItem().tryReloading();
		}
		
		// discard weapon
		if(handler.shouldDrop() && inv.getEquippedItem() != null && inv.getEquippedItem().tryDropping(Converter.toPixels(pos.x), Converter.toPixels(pos.y), aimDir.x, aimDir.y)) {
			// The item is removed only after tryDropping succeeds; it is thrown along aimDir from
			// the player's pixel position.
			inv.deleteEquippedItem();
		}
		
		// select next weapon slot
		int nextSlot = inv.currentUsedSlot + handler.getScrollAmount();
		// Scrolling past the first or last slot is ignored rather than wrapping. With 3 slots,
		// slot 2 plus a scroll of 1 gives 3, so nothing changes.
		if(nextSlot >= 0 && nextSlot < inv.items.length) { inv.changeEquipped(nextSlot); }
		
	}
}
