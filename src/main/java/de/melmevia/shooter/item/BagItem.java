/*
 * Bag items, a medpack or an ammobag, that spawn their pickup 165 units ahead of the user.
 * Magazines count spare bags, which refill never restores.
 */
package de.melmevia.shooter.item;

import com.artemis.Entity;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.world.EntityFactory;

public class BagItem extends AbstractItem{

	public boolean playReloadSound = true;

	public BagItem(Constants.Stats.ItemStats item, int extraBags) {
		super(item);
		refillable = false;
		// Extra bags raise the count above maxMagazines, after which addMagazine adds no more.
		magazines += extraBags;
	}

	public BagItem(Constants.Stats.ItemStats item) {
		this(item, 0);
	}

	@Override
	public void use(Entity user, float x, float y, Vector2 dir) {
		// Scales the caller's vector in place, so dir is no longer a unit vector after this call.
		dir.scl(165);
		x += dir.x;
		y += dir.y;

		if (item == Constants.Stats.ItemStats.Medpack)
			EntityFactory.createMedpack(x, y);

		if (item == Constants.Stats.ItemStats.Ammobag)
			EntityFactory.createAmmobag(x, y);
	}
	
	@Override
	public String getStatus()
	{
		if (inUse)
			return "Looking for next bag";
		return ammo + "|" + magazines;
	}

	public void instaReload() {
		// Takes the next bag at once, skipping the reload delay that update would otherwise wait
		// out.
		if (ammo != maxAmmo && magazines > 0) {
			inUse = false;
			ammo = maxAmmo;
			magazines--;
		}
	}

}
