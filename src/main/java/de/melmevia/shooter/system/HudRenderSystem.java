/*
 * Draws the heads-up display for the local player only, found by matching the PlayerComponent name
 * against the client name given at construction. While the player is alive it draws a blood
 * overlay that grows more opaque as health falls, the equipped item's status and an icon for its
 * kind, and in intel mode a win screen once the player holds the intel. When the player is dead it
 * shows a death screen instead. It then prints mode-specific score text. All drawing goes through
 * the shared batch, which must already have begun.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.g2d.Sprite;

import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.item.BagItem;
import de.melmevia.shooter.item.WeaponItem;
import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.util.Formatter;

public class HudRenderSystem extends EntityProcessingSystem {
	
	/**
	 * blood, dead and win are full-screen overlays sized to the screen resolution. The four icons
	 * all share the HUD corner position 40, 20.
	 */
	private Sprite blood;
	private Sprite dead;
	private Sprite ammoAuto;
	private Sprite ammoSemi;
	private Sprite medpack;
	private Sprite ammobag;
	private Sprite win;
	
	private String clientName;
	
	private Constants.Gamemode gamemode;
	
	@Wire
	ComponentMapper<InventoryComponent> invMapper;
	
	@Wire
	ComponentMapper<PlayerComponent> playerMapper;
	
	@Wire
	ComponentMapper<HealthComponent> healthMapper;

	@SuppressWarnings("unchecked")
	public HudRenderSystem(String name, Constants.Gamemode mode) {
		super(Aspect.getAspectForAll(PlayerComponent.class, InventoryComponent.class));
		this.clientName = name;
		
		blood = new Sprite(Assets.getTexture("screen/blood.png"));
		blood.setSize(Constants.Screen.resolutionX, Constants.Screen.resolutionY);
		dead = new Sprite(Assets.getTexture("screen/dead.png"));
		dead.setSize(Constants.Screen.resolutionX, Constants.Screen.resolutionY);
		
		win = new Sprite(Assets.getTexture("screen/intel_win.png"));
		win.setSize(Constants.Screen.resolutionX, Constants.Screen.resolutionY);
		
		ammoAuto = new Sprite(Assets.getTexture("gui/ammo_auto.png"));
		ammoAuto.setPosition(40f, 20f);
		ammoSemi = new Sprite(Assets.getTexture("gui/ammo_semi.png"));
		ammoSemi.setPosition(40f, 20f);
		ammobag = new Sprite(Assets.getTexture("entity/ammobag.png"));
		// The bag icons are 12 smaller than the ammo icon in each dimension so they fit the same
		// slot.
		ammobag.setSize(ammoAuto.getWidth()-12f, ammoAuto.getHeight()-12f);
		ammobag.setPosition(40f, 20f);
		medpack = new Sprite(Assets.getTexture("entity/medpack.png"));
		medpack.setSize(ammoAuto.getWidth()-12f, ammoAuto.getHeight()-12f);
		medpack.setPosition(40f, 20f);
		gamemode = mode;
	}

	@Override
	protected void process(Entity e) {
		PlayerComponent player = playerMapper.getSafe(e);
		if(!player.name.equals(clientName))
			return;
		
		InventoryComponent inv = invMapper.getSafe(e);
		HealthComponent health = healthMapper.getSafe(e);
		
		if(health.health > 0f) {
			// The opacity is read from the global player rather than from e. At 30 of 100 health
			// the overlay is drawn with alpha 1 - 0.3 = 0.7.
			float temp = References.player.getComponent(HealthComponent.class).health / References.player.getComponent(HealthComponent.class).maxHealth;
			blood.draw(References.batch, 1f - temp);
			
			String status = "";
			if(inv.getEquippedItem() != null) {
				status = inv.getEquippedItem().getStatus();
			}
			Assets.getFont(3).draw(References.batch, status, 250f, 152f);
			
			if(inv.getEquippedItem() != null) {
				// Any equipped item that is not a BagItem is cast to WeaponItem, so the inventory
				// must hold only these two kinds.
				if(inv.getEquippedItem() instanceof BagItem) {
					if(inv.getEquippedItem().item == Constants.Stats.ItemStats.Ammobag) {
						ammobag.draw(References.batch);
					}
					if(inv.getEquippedItem().item == Constants.Stats.ItemStats.Medpack) {
						medpack.draw(References.batch);
					}
				} else {
					if(((WeaponItem) inv.getEquippedItem()).isAutomatic()) {
						ammoAuto.draw(References.batch);
					} else {
						ammoSemi.draw(References.batch);
					}
				}
			}
			
			if(gamemode == Constants.Gamemode.INTEL && player.hasIntel) {
				win.draw(References.batch);
				// This prompt uses the same position as the one on the death screen.
				Assets.getFont(3).draw(References.batch, "Press Space to Continue", 3490f, 152f);
			}
			
		} else {
			dead.draw(References.batch);
			Assets.getFont(3).draw(References.batch, "Press Space to Continue", 3490f, 152f);
		}
		
		// game score and info
		if(gamemode == Constants.Gamemode.ARENA) {
			// Subtracts the length of each finished wave i (SPAWNTIME + 1.6*i) from lifeTime to
			// get the time spent in the current wave, then takes that from the current wave's
			// length. For wave 2 with SPAWNTIME S, the time in the wave is lifeTime - (2S + 1.6),
			// and the countdown is S + 3.2 minus that.
			float temp = References.player.getComponent(PlayerComponent.class).lifeTime;
			for(int i = 0; i < References.player.getComponent(PlayerComponent.class).wave; i++) {
				temp -= Constants.Gamemode.ARENA.SPAWNTIME + 1.6f*i;
			}
			temp = Constants.Gamemode.ARENA.SPAWNTIME + 1.6f*References.player.getComponent(PlayerComponent.class).wave - temp;
			// Before the first wave only the countdown is shown, top left. Afterwards it moves to
			// the right so the wave number and kills can take that corner.
			if(player.wave == 0) {
				Assets.getFont(3).draw(References.batch, "Next Wave: " + Formatter.formatTime((int)temp), 40f, 2808f);
			} else {
				Assets.getFont(3).draw(References.batch, "Wave " + player.wave, 40f, 2808f);
				Assets.getFont(3).draw(References.batch, "Kills: " + player.kills, 40f, 2638f);
				Assets.getFont(3).draw(References.batch, "Next Wave: " + Formatter.formatTime((int)temp), 3930f, 2808f);
			}
		} else if(gamemode == Constants.Gamemode.INTEL) {
			Assets.getFont(3).draw(References.batch, "Time: " + Formatter.formatTime((int)player.lifeTime), 40f, 2808f);
		} else {
			Assets.getFont(3).draw(References.batch, "Kills: " + player.kills, 40f, 2808f);
			// Classic mode shows kills only. Other modes that are neither arena nor intel add the
			// elapsed time.
			if(gamemode != Constants.Gamemode.CLASSIC) {
				Assets.getFont(3).draw(References.batch, "Time: " + Formatter.formatTime((int)player.lifeTime), 4300f, 2808f);
			}
		}
		
	}

}
