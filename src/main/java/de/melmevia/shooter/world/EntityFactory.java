/*
 * Builds every kind of game entity in the shared References.entityWorld: the player, bullets,
 * enemies, pickups, dropped items, the flag, static scenery, boundaries and plain sprites. Each
 * method creates an entity, attaches a SpriteComponent and any gameplay components, then describes
 * the Box2D body as FixtureDefs. It hands them to a PhysicsComponent, optionally with a
 * PhysicsListener that reacts to contacts. Most fixtures of one entity share the negative group
 * index -(id + 1), so they never collide with each other. Bullets take their sender's group
 * instead. Collision between different entities is decided by the category and mask bits from
 * Constants.Physic.
 */
package de.melmevia.shooter.world;

import com.artemis.Entity;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import de.melmevia.shooter.component.AiComponent;
import de.melmevia.shooter.component.ArmorComponent;
import de.melmevia.shooter.component.BulletComponent;
import de.melmevia.shooter.component.DamageComponent;
import de.melmevia.shooter.component.DroppedItemComponent;
import de.melmevia.shooter.component.EnemyComponent;
import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.component.SkillComponent;
import de.melmevia.shooter.component.SpriteComponent;
import de.melmevia.shooter.item.AbstractItem;
import de.melmevia.shooter.item.BagItem;
import de.melmevia.shooter.item.WeaponItem;
import de.melmevia.shooter.misc.Gear;
import de.melmevia.shooter.misc.Modifiers;
import de.melmevia.shooter.misc.Skills;
import de.melmevia.shooter.physic.AmmobagPhysicsListener;
import de.melmevia.shooter.physic.AmmopilePhysicsListener;
import de.melmevia.shooter.physic.BulletPhysicsListener;
import de.melmevia.shooter.physic.Converter;
import de.melmevia.shooter.physic.EnemyPhysicsListener;
import de.melmevia.shooter.physic.FlagPhysicsListener;
import de.melmevia.shooter.physic.MedpackPhysicsListener;
import de.melmevia.shooter.physic.PhysicsListener;
import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.util.Randoms;

public class EntityFactory
{
	/**
	 * Health is base HEALTH * (1 + healthSkill * 3%) * difficulty modifier; for example,
	 * healthSkill 10 gives a factor of 1.3 before difficulty. HARDCORE ignores all of this and
	 * sets health to 1. CLASSIC gives zero weapon modifiers, weapon level 0, no bag and an
	 * all-zero SkillComponent, so primaryLevel and secondaryLevel are used only in other modes.
	 * The body is a 90x200 pixel box in the PLAYER category plus two radius-30 circles in the
	 * ENVIRONMENT category.
	 */
	public static Entity createPlayer(float x, float y, Gear gear, Skills skills, String name, int primaryLevel, int secondaryLevel, Constants.Gamemode mode, Constants.Difficulty difficulty)
	{
		Entity e = References.entityWorld.createEntity();
		
		e.edit().add(new SpriteComponent(Assets.getTexture("entity/player.png"), Constants.Layer.LAYER_3, x, y));
		e.edit().add(new HealthComponent((mode != Constants.Gamemode.HARDCORE) ? Constants.Stats.PlayerStats.HEALTH * (1 + skills.healthSkill * 3f / 100f) * difficulty.PLAYER_HEALTH_MODIFIER : 1f, false));
		if (mode == Constants.Gamemode.CLASSIC)
		{
			Modifiers mod = new Modifiers(0, 0, 0);
			e.edit().add(new InventoryComponent(e, new WeaponItem(gear.primaryWeapon, mod, gear.primaryExtraAmmo, 0), new WeaponItem(gear.secondaryWeapon, mod, gear.secondaryExtraAmmo, 0)));
			e.edit().add(new SkillComponent(0, 0, 0, 0));
		} else
		{
			Modifiers mod = new Modifiers(skills.weapon2Skill, skills.weapon1Skill, skills.weapon3Skill);
			e.edit().add(new InventoryComponent(e, new WeaponItem(gear.primaryWeapon, mod, gear.primaryExtraAmmo, primaryLevel, true), new WeaponItem(gear.secondaryWeapon, mod, gear.secondaryExtraAmmo, secondaryLevel, true), new BagItem(gear.bag)));
			e.edit().add(new SkillComponent(skills.regenSkill, skills.armorSkill, skills.lootSkill, skills.speedSkill));
		}
		e.edit().add(new PlayerComponent(name));
		e.edit().add(new ArmorComponent(gear.armor));

		PolygonShape box = new PolygonShape();
		box.setAsBox(Converter.toPhysicUnits(45f), Converter.toPhysicUnits(100f));
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = box;
		fixtureDef.friction = 0.0f;
		fixtureDef.density = 2500000f;
		// Box2D never lets fixtures with the same negative group collide. The +1 keeps entity id 0
		// at group -1, because group 0 would mean no grouping at all.
		fixtureDef.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDef.filter.categoryBits = Constants.Physic.Category.PLAYER;
		fixtureDef.filter.maskBits = Constants.Physic.Mask.PLAYER;

		CircleShape environmentCircle = new CircleShape();
		environmentCircle.setRadius(Converter.toPhysicUnits(30f));
		// The two environment circles sit at x ±20 and y -95, close to the box edge at y -100.
		// Only this small area meets ENVIRONMENT fixtures, not the whole box.
		environmentCircle.setPosition(new Vector2(Converter.toPhysicUnits(20f), Converter.toPhysicUnits(-95f)));
		CircleShape environmentCircle2 = new CircleShape();
		environmentCircle2.setRadius(Converter.toPhysicUnits(30f));
		environmentCircle2.setPosition(new Vector2(Converter.toPhysicUnits(-20f), Converter.toPhysicUnits(-95f)));
		
		FixtureDef fixtureDefEnvironment = new FixtureDef();
		fixtureDefEnvironment.shape = environmentCircle;
		fixtureDefEnvironment.friction = 0.0f;
		fixtureDefEnvironment.density = 2500000f;
		fixtureDefEnvironment.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDefEnvironment.filter.categoryBits = Constants.Physic.Category.ENVIRONMENT;
		fixtureDefEnvironment.filter.maskBits = Constants.Physic.Mask.ENVIRONMENT;
		
		FixtureDef fixtureDefEnvironment2 = new FixtureDef();
		fixtureDefEnvironment2.shape = environmentCircle2;
		fixtureDefEnvironment2.friction = 0.0f;
		fixtureDefEnvironment2.density = 2500000f;
		fixtureDefEnvironment2.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDefEnvironment2.filter.categoryBits = Constants.Physic.Category.ENVIRONMENT;
		fixtureDefEnvironment2.filter.maskBits = Constants.Physic.Mask.ENVIRONMENT;
		
		e.edit().add(new PhysicsComponent(BodyDef.BodyType.DynamicBody, x, y, e, fixtureDef, fixtureDefEnvironment, fixtureDefEnvironment2));
		
		return e;
	}

	/**
	 * Precondition: sender must have a SpriteComponent, because its layerYDelta is copied into the
	 * bullet's sprite. dir is changed in place, first by nor() and later by scl(), so callers must
	 * not reuse it afterwards. Damage is DAMAGE * (1 + damageModifier); a modifier of 0.2 gives
	 * 120 % damage.
	 */
	public static void createBullet(float x, float y, Vector2 dir, Entity sender, Constants.Stats.WeaponStats type, float damageModifier, float velocityModifier)
	{
		Entity e = References.entityWorld.createEntity();
		
		// Only senders with a PlayerComponent have their shots counted, indexed by the weapon id.
		if(sender.getComponent(PlayerComponent.class) != null)
		{
			sender.getComponent(PlayerComponent.class).shotsPerWeapon[type.getId()]++;
		}
		
		dir.nor();
		// atan2 lies in [-π, π]. The next steps map it to [0, 360] and add 90, which equals the
		// angle in degrees plus 270. For dir (1,0): 0 becomes 0.5, then 180, then 270. For dir
		// (0,1): π/2 becomes 0.75, then 270, then 360.
		double rotation = Math.atan2(dir.y, dir.x);
		rotation = (rotation + Math.PI) / (2 * Math.PI);
		rotation *= 360;
		rotation += 90;
		
		// Bullet textures are numbered from 1, so a weapon with id 0 uses bullet1.png.
		e.edit().add(new SpriteComponent(Assets.getTexture("entity/bullet"+(type.getId() + 1)+".png"), Constants.Layer.LAYER_3, x, y, (float)rotation, sender.getComponent(SpriteComponent.class).layerYDelta));
		e.edit().add(new DamageComponent(type.DAMAGE * (1+damageModifier)));
		e.edit().add(new BulletComponent(type, sender));

		PolygonShape box = new PolygonShape();
		box.setAsBox(Converter.toPhysicUnits(20f), Converter.toPhysicUnits(20f));
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = box;
		fixtureDef.friction = 0.0f;
		// Uses the sender's group rather than the bullet's own, so the bullet never collides with
		// the fixtures of the entity that fired it.
		fixtureDef.filter.groupIndex = (short) -(sender.getId() + 1);
		fixtureDef.filter.categoryBits = Constants.Physic.Category.BULLET;
		fixtureDef.filter.maskBits = Constants.Physic.Mask.BULLET;

		CircleShape environmentCircle = new CircleShape();
		environmentCircle.setRadius(Converter.toPhysicUnits(7f));
		// A radius-7 circle at the same y offset (-95) as the shooters' environment circles. It
		// tests ENVIRONMENT_BULLET contacts at the shooter's height in the scene.
		environmentCircle.setPosition(new Vector2(Converter.toPhysicUnits(0f), Converter.toPhysicUnits(-95f)));
		
		FixtureDef fixtureDefEnvironment = new FixtureDef();
		fixtureDefEnvironment.shape = environmentCircle;
		fixtureDefEnvironment.friction = 0.0f;
		fixtureDefEnvironment.density = 2500000f;
		fixtureDefEnvironment.filter.groupIndex = (short) -(sender.getId() + 1);
		fixtureDefEnvironment.filter.categoryBits = Constants.Physic.Category.ENVIRONMENT_BULLET;
		fixtureDefEnvironment.filter.maskBits = Constants.Physic.Mask.ENVIRONMENT_BULLET;
		
		// The normalized direction is scaled by VELOCITY * (1 + velocityModifier), converted with
		// Converter.toPixels and passed to PhysicsComponent with the two fixtures.
		e.edit().add(new PhysicsComponent(BodyDef.BodyType.DynamicBody, new BulletPhysicsListener(), x, y, e, Converter.toPixels(dir.scl(type.VELOCITY * (1+velocityModifier))), fixtureDef, fixtureDefEnvironment));
	}
	
	/**
	 * The enemy's type comes from the new EnemyComponent, so it must be added before the sprite
	 * and health are derived from it. The texture picks one of two random variants of that type,
	 * and health is the type's HEALTH scaled by the difficulty.
	 */
	public static void createEnemy(float x, float y, Constants.Gamemode mode, Constants.Difficulty difficulty)
	{
		Entity e = References.entityWorld.createEntity();
		
		EnemyComponent enemy = new EnemyComponent();
		e.edit().add(enemy);
		e.edit().add(new SpriteComponent(Assets.getTexture("entity/enemy"+(enemy.type.getId() + 1)+"-"+Randoms.getInt(1, 2) + ".png"), Constants.Layer.LAYER_3, x, y));
		e.edit().add(new HealthComponent(enemy.type.HEALTH * difficulty.ENEMY_HEALTH_MODIFIER));

		Modifiers mod = new Modifiers();
		WeaponItem w;
		if (mode == Constants.Gamemode.CLASSIC)
		{
			// CLASSIC enemies always use weapon level 0; other modes draw a random level with
			// Randoms.getInt(0, 4).
			w = new WeaponItem(enemy.type.getWeaponStats(), mod, 0, 0);
		} else
		{
			w = new WeaponItem(enemy.type.getWeaponStats(), mod, 0, Randoms.getInt(0, 4));
		}
		// Enemy weapons have no ammo limit and reload silently.
		w.ammoLimit = false;
		w.playReloadSound = false;
		e.edit().add(new InventoryComponent(e, w));
		e.edit().add(new AiComponent());

		PolygonShape box = new PolygonShape();
		box.setAsBox(Converter.toPhysicUnits(45f), Converter.toPhysicUnits(100f));
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = box;
		fixtureDef.friction = 0.0f;
		fixtureDef.density = 2200000f;
		fixtureDef.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDef.filter.categoryBits = Constants.Physic.Category.ENEMY;
		fixtureDef.filter.maskBits = Constants.Physic.Mask.ENEMY;
		FixtureDef fixtureDef2 = new FixtureDef();
		CircleShape circle = new CircleShape();
		// A sensor circle with a random radius drawn with Randoms.getInt(655, 755) pixels. As a
		// sensor it reports overlaps to EnemyPhysicsListener without pushing bodies. It shares the
		// enemy's group, so it ignores the enemy's own fixtures.
		circle.setRadius(Converter.toPhysicUnits(Randoms.getInt(655, 755)));
		fixtureDef2.shape = circle;
		fixtureDef2.isSensor = true;
		fixtureDef2.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDef2.filter.categoryBits = Constants.Physic.Category.ENEMY;
		fixtureDef2.filter.maskBits = Constants.Physic.Mask.ENEMY;

		CircleShape environmentCircle = new CircleShape();
		environmentCircle.setRadius(Converter.toPhysicUnits(30f));
		environmentCircle.setPosition(new Vector2(Converter.toPhysicUnits(20f), Converter.toPhysicUnits(-95f)));
		CircleShape environmentCircle2 = new CircleShape();
		environmentCircle2.setRadius(Converter.toPhysicUnits(30f));
		environmentCircle2.setPosition(new Vector2(Converter.toPhysicUnits(-20f), Converter.toPhysicUnits(-95f)));
		
		FixtureDef fixtureDefEnvironment = new FixtureDef();
		fixtureDefEnvironment.shape = environmentCircle;
		fixtureDefEnvironment.friction = 0.0f;
		fixtureDefEnvironment.density = 2500000f;
		fixtureDefEnvironment.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDefEnvironment.filter.categoryBits = Constants.Physic.Category.ENVIRONMENT;
		fixtureDefEnvironment.filter.maskBits = Constants.Physic.Mask.ENVIRONMENT;
		
		FixtureDef fixtureDefEnvironment2 = new FixtureDef();
		fixtureDefEnvironment2.shape = environmentCircle2;
		fixtureDefEnvironment2.friction = 0.0f;
		fixtureDefEnvironment2.density = 2500000f;
		fixtureDefEnvironment2.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDefEnvironment2.filter.categoryBits = Constants.Physic.Category.ENVIRONMENT;
		fixtureDefEnvironment2.filter.maskBits = Constants.Physic.Mask.ENVIRONMENT;
		
		e.edit().add(new PhysicsComponent(BodyDef.BodyType.DynamicBody, new EnemyPhysicsListener(), x, y, e, fixtureDef, fixtureDef2, fixtureDefEnvironment, fixtureDefEnvironment2));
	}

	//Bags begin here!

	public static void createMedicine(float x, float y)
	{
		// Uses the same MedpackPhysicsListener as createMedpack; only the texture differs.
		createBag(x, y, "medicine.png", new MedpackPhysicsListener());
	}

	public static void createMedpack(float x, float y)
	{
		createBag(x, y, "medpack.png", new MedpackPhysicsListener());
	}

	public static void createAmmobag(float x, float y)
	{
		createBag(x, y, "ammobag.png", new AmmobagPhysicsListener());
	}
	
	/**
	 * Pickups are static 56x56 pixel sensor boxes in the BAG category. They report contacts to the
	 * given listener but never block movement. filename is relative to the entity/ texture folder.
	 */
	private static void createBag(float x, float y, String filename, PhysicsListener listener)
	{
		Entity e = References.entityWorld.createEntity();
		
		e.edit().add(new SpriteComponent(Assets.getTexture("entity/"+filename), Constants.Layer.LAYER_3, x, y));

		PolygonShape box = new PolygonShape();
		box.setAsBox(Converter.toPhysicUnits(28f), Converter.toPhysicUnits(28f));
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = box;
		fixtureDef.friction = 0.0f;
		fixtureDef.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDef.filter.categoryBits = Constants.Physic.Category.BAG;
		fixtureDef.filter.maskBits = Constants.Physic.Mask.BAG;
		fixtureDef.isSensor = true;
		
		e.edit().add(new PhysicsComponent(BodyDef.BodyType.StaticBody, listener, x, y, e, fixtureDef));
	}

	//Stationary begins here!

	public static void createBounding(float x, float y, float halfWidth, float halfHeight)
	{
		// Boundaries have no sprite and leave the group index at 0, so only the BOUNDARY category
		// and mask bits decide what they stop.
		Entity e = References.entityWorld.createEntity();

		PolygonShape box = new PolygonShape();
		box.setAsBox(Converter.toPhysicUnits(halfWidth), Converter.toPhysicUnits(halfHeight));

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = box;
		fixtureDef.friction = 0.0f;
		fixtureDef.filter.categoryBits = Constants.Physic.Category.BOUNDARY;
		fixtureDef.filter.maskBits = Constants.Physic.Mask.BOUNDARY;

		e.edit().add(new PhysicsComponent(BodyDef.BodyType.StaticBody, x, y, e, fixtureDef));
	}
	
	public static void createStone(Texture texture, float x, float y)
	{
		// Stones block with a 140x16 pixel strip centred 65 pixels below the sprite position on
		// the y axis.
		createEnvironment(texture, x, y, 0f, -65f, 70f, 8f);
	}

	public static void createTree(Texture texture, float x, float y)
	{
		// Trees use a narrower 110x16 strip that lies further down, at -180 on the y axis.
		createEnvironment(texture, x, y, 0f, -180f, 55f, 8f);
	}
	
	/**
	 * Only a thin offset box collides, not the whole sprite. The offsets and half sizes are in
	 * pixels and are converted to physics units. The static body is placed at (x, y) and the box
	 * is shifted by (offsetX, offsetY) from there.
	 */
	public static void createEnvironment(Texture texture, float x, float y, float offsetX, float offsetY, float halfWidth, float halfHeight)
	{
		Entity e = References.entityWorld.createEntity();
		
		e.edit().add(new SpriteComponent(texture, Constants.Layer.LAYER_3, x, y));

		PolygonShape environmentBox = new PolygonShape();
		environmentBox.setAsBox(Converter.toPhysicUnits(halfWidth), Converter.toPhysicUnits(halfHeight), new Vector2(Converter.toPhysicUnits(offsetX), Converter.toPhysicUnits(offsetY)), 0.0f);
		
		FixtureDef fixtureDefEnvironment = new FixtureDef();
		fixtureDefEnvironment.shape = environmentBox;
		fixtureDefEnvironment.friction = 0.0f;
		fixtureDefEnvironment.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDefEnvironment.filter.categoryBits = Constants.Physic.Category.ENVIRONMENT;
		fixtureDefEnvironment.filter.maskBits = Constants.Physic.Mask.ENVIRONMENT;
		
		e.edit().add(new PhysicsComponent(BodyDef.BodyType.StaticBody, x, y, e, fixtureDefEnvironment));
	}

	/**
	 * Creates a purely visual entity without physics, drawn on the given layer.
	 */
	public static void createSprite(Texture texture, Constants.Layer layer, float x, float y)
	{
		Entity e = References.entityWorld.createEntity();
		
		e.edit().add(new SpriteComponent(texture, layer, x, y));
	}

	public static void createBlood(float x, float y)
	{
		// Blood is drawn on LAYER_2 with a random texture variant from Randoms.getInt(1, 5).
		createSprite(Assets.getTexture("misc/blood" + Randoms.getInt(1, 5) + ".png"), Constants.Layer.LAYER_2, x, y);
	}

	public static void createAmmopile(float x, float y, Constants.Stats.WeaponStats weapon)
	{
		// Ammo piles reuse the pickup body. The listener is bound to the weapon's item stats, and
		// the texture number is weapon id + 1.
		createBag(x, y, "ammopile" + (weapon.getId() + 1) + ".png", new AmmopilePhysicsListener(weapon.getItemStats()));
	}
	
	/**
	 * Unlike bags, the entity carries the item in a DroppedItemComponent so the listener can reach
	 * it. The sensor box is larger, 100x80 pixels, and the caller chooses both texture and
	 * listener.
	 */
	public static void createItem(AbstractItem item, float x, float y, String filename, PhysicsListener listener)
	{
		Entity e = References.entityWorld.createEntity();
		
		e.edit().add(new SpriteComponent(Assets.getTexture("entity/"+filename), Constants.Layer.LAYER_3, x, y));
		e.edit().add(new DroppedItemComponent(item));

		PolygonShape box = new PolygonShape();
		box.setAsBox(Converter.toPhysicUnits(50f), Converter.toPhysicUnits(40f));
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = box;
		fixtureDef.friction = 0.0f;
		fixtureDef.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDef.filter.categoryBits = Constants.Physic.Category.BAG;
		fixtureDef.filter.maskBits = Constants.Physic.Mask.BAG;
		fixtureDef.isSensor = true;
		
		e.edit().add(new PhysicsComponent(BodyDef.BodyType.StaticBody, listener, x, y, e, fixtureDef));
	}
	
	public static void createFlag(float x, float y)
	{
		Entity e = References.entityWorld.createEntity();
		
		e.edit().add(new SpriteComponent(Assets.getTexture("entity/flag.png"), Constants.Layer.LAYER_3, x, y));

		PolygonShape box = new PolygonShape();
		// The flag uses a 140x230 pixel sensor box in the BAG category, so it reacts through
		// FlagPhysicsListener like a pickup.
		box.setAsBox(Converter.toPhysicUnits(70f), Converter.toPhysicUnits(115f));
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = box;
		fixtureDef.friction = 0.0f;
		fixtureDef.filter.groupIndex = (short) -(e.getId() + 1);
		fixtureDef.filter.categoryBits = Constants.Physic.Category.BAG;
		fixtureDef.filter.maskBits = Constants.Physic.Mask.BAG;
		fixtureDef.isSensor = true;
		
		e.edit().add(new PhysicsComponent(BodyDef.BodyType.StaticBody, new FlagPhysicsListener(), x, y, e, fixtureDef));
	}
}
