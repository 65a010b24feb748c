/*
 * A firearm item: each use plays the weapon's shot sound and spawns a bullet whose damage and
 * speed come from the Modifiers plus level-based skill bonuses. Level 2 allows laser colour
 * changes, level 3 adds damage and level 4 adds a round per magazine. Sound and image files are
 * picked by weapon id plus one, so id 0 uses shot1.wav.
 */
package de.melmevia.shooter.item;

import com.artemis.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.misc.Modifiers;
import de.melmevia.shooter.physic.ItemPickupPhysicsListenerImpl;
import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.world.EntityFactory;

public class WeaponItem extends AbstractItem{

	public boolean playReloadSound = true;
	public Constants.Stats.WeaponStats weapon;
	private Modifiers mod;
	private float damageBonus = 0;
	public int level;
	public boolean showLaserpointer = false;
	public Color laserpointerColor = Color.RED;
	
	public WeaponItem(Constants.Stats.WeaponStats weapon, Modifiers mod, int extraMags, int level) {
		this(weapon, mod, extraMags, level, false);
	}

	public WeaponItem(Constants.Stats.WeaponStats weapon, Modifiers mod, int extraMags, int level, boolean showLaserpointer) {
		super(weapon.getItemStats());
		
		// Kept apart from the passed Modifiers, which both weapons of a player share.
		if(level >= 3) // skill bonus
			damageBonus = 0.03f;
		
		// The capacity is rounded after scaling: 30 rounds with ammoModifier 0.1 gives 33, and
		// level 4 then makes it 34. Ammo starts full at that size.
		this.maxAmmo = Math.round(this.maxAmmo * (1 + mod.ammoModifier));
		if(level >= 4) //skill bonus
			this.maxAmmo += 1;
		this.ammo = maxAmmo;
		this.magazines += extraMags;
		this.level = level;
		this.mod = mod;
		this.weapon = weapon;
		this.showLaserpointer = showLaserpointer;
	}

	@Override
	public void use(Entity user, float x, float y, Vector2 dir) {
		Assets.getSound("shot" + (weapon.getId() + 1) + ".wav").play();
		// The flat 0.03 from level 3 is added to the shared damage modifier for each bullet.
		EntityFactory.createBullet(x, y, dir, user, weapon, mod.damageModifier + damageBonus, mod.velocityModifier);
	}

	@Override
	public void reload() {
		if (playReloadSound)
			Assets.getSound("reload" + (weapon.getId() + 1) + ".wav").play();
	}

	@Override
	public boolean drop(float x, float y) {
		EntityFactory.createItem(this, x, y, "weapon" + (weapon.getId() + 1) + ".png", new ItemPickupPhysicsListenerImpl());
		return true;
	}

	@Override
	public boolean isAutomatic() {
		return weapon.IS_AUTOMATIC;
	}
	
	public void changeLaserpointerColor()
	{
		if(level >= 2) //skill bonus
		{
			// The check compares references to the Color constants, so any other colour is left
			// unchanged.
			if(laserpointerColor == Color.RED)
				laserpointerColor = Color.GREEN;
			else if(laserpointerColor == Color.GREEN)
				laserpointerColor = Color.RED;
		}
	}
}
