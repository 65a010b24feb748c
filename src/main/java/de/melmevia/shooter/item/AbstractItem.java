/*
 * Base for usable items, tracking rounds in the current magazine and the number of spare
 * magazines. tryUsing fires only when the use delay has passed, no reload is running and a round
 * is left. update, called every frame, starts a reload when the item is empty and finishes it once
 * the reload delay has elapsed. Subclasses supply use and may hook reload and drop.
 */
package de.melmevia.shooter.item;

import com.artemis.Entity;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.reference.Constants;

public abstract class AbstractItem {
	public boolean inUse = false;
	public long lastInteractTime = System.currentTimeMillis();

	protected int magazines, maxMagazines, ammo, maxAmmo;
	protected float useDelay, reloadDelay;
	public float reloadTime = 0;
	protected boolean refillable = true;

	public boolean ammoLimit = true;
	
	public final Constants.Stats.ItemStats item;

	public AbstractItem(Constants.Stats.ItemStats item) {
		this.item = item;
		this.magazines = item.MAX_MAGAZINE_NUMBER;
		this.ammo = item.MAGAZINE_CAPACITY;
		this.maxAmmo = item.MAGAZINE_CAPACITY;
		this.maxMagazines = item.MAX_MAGAZINE_NUMBER;
		this.useDelay = item.USE_DELAY;
		this.reloadDelay = 	item.RELOAD_DELAY;
		this.lastInteractTime = System.currentTimeMillis();
	}

	public boolean tryUsing(Entity user, float x, float y, Vector2 dir) 
	{
		// Delays are in milliseconds and the test is strict: with useDelay 100 and the last use at
		// 1000 ms, a call at 1100 fails and one at 1101 succeeds.
		if (System.currentTimeMillis() - lastInteractTime > useDelay && !inUse && ammo > 0) {
			ammo--;
			use(user, x, y, dir);
			lastInteractTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	public void update(float delta)
	{
		if (ammo <= 0) {
			tryReloading();
			// Without the ammo limit, an item with no magazines left gets them back through
			// refill, but only if it is refillable.
			if(magazines == 0 && !ammoLimit)
				refill();
		}

		if (inUse) {
			reloadTime += delta;
			// reloadTime counts seconds from delta while reloadDelay is in milliseconds, hence the
			// factor 1000. The magazine is only taken when the reload ends.
			if (reloadTime * 1000 > reloadDelay) {
				inUse = false;
				ammo = maxAmmo;
				magazines--;
			}
		}
	}

	protected abstract void use(Entity user, float x, float y, Vector2 dir);

	public String getStatus() {
		if (inUse)
			return "Reloading";
		return ammo + "|" + magazines;
	}

	public void refill()
	{
		if(refillable)
			magazines = maxMagazines;
	}
	
	public void tryReloading() 
	{
		if (!inUse && ammo != maxAmmo && magazines > 0) {
			reload();
			inUse = true;
			reloadTime = 0;
		}
	}

	protected void reload() {
	}

	public boolean addMagazine() {
		if (magazines < maxMagazines) {
			magazines++;
			return true;
		}
		return false;
	}

	public boolean tryDropping(float x, float y, float dirX, float dirY) {
		// The item lands 180 units ahead along the given direction. The base drop returns false,
		// so only subclasses that override it can be dropped.
		x += 180f * dirX;
		y += 180f * dirY;
		return drop(x, y);
	}

	protected boolean drop(float x, float y) {
		return false;
	}

	public boolean isAutomatic() {
		return false;
	}

	public void reset() {
		ammoLimit = true;
	}
}
