/*
 * Holds the game's fixed tuning tables: screen scaling derived from the real display, per-weapon,
 * item, armor and enemy stats, physics collision bits, game modes and difficulties. Several enums
 * are linked by ordinal, so WeaponStats, the first four ItemStats and EnemyStats must stay in
 * matching order. Screen values and velocity fields are computed when each class is first
 * initialized, through Gdx.graphics and Converter respectively.
 */
package de.melmevia.shooter.reference;

import com.badlogic.gdx.Gdx;

import de.melmevia.shooter.physic.Converter;

public final class Constants {
    private Constants() {

    }

    /**
     * All fields are read from Gdx.graphics once, when this class is first touched. That must
     * happen after the graphics backend exists, and later window resizes are not reflected.
     */
    public static class Screen {
        public static final int screenWidth = Gdx.graphics.getWidth();
        public static final int screenHeight = Gdx.graphics.getHeight();
        public static final float resolutionX = 5120.0f;
        public static final float resolutionY = 2880.0f;
        private static final float nativeScreenWidth = 1280.0f;
        /**
         * The real width divided by 1280, so a 2560-pixel-wide display gives 2.0.
         */
        public static final float scaleFactor = screenWidth / nativeScreenWidth;
        /**
         * Because scaleFactor is width / 1280, stageResolutionX works out to 2560 for any nonzero
         * width, and stageResolutionY keeps the aspect ratio: a 1920 by 1080 screen gives 1440.
         */
        public static final float stageResolutionX = screenWidth * 2 / scaleFactor;
        public static final float stageResolutionY = screenHeight * 2 / scaleFactor;
    }

    public static class Stats {
        /**
         * Ordinal order here is the id used by get, getId, getItemStats and
         * EnemyStats.getWeaponStats. Reordering the constants changes which item stats and which
         * enemy weapon belong to each weapon.
         */
        public enum WeaponStats {
            Sniper(72.0f, 1855f),
            Assault(27.0f, 1485f, true),
            Pistol(32f, 1375f),
            Rpg(115f, 1325f);

            public final float DAMAGE;
            public final float VELOCITY;
            public final boolean IS_AUTOMATIC;

            WeaponStats(float damage, float velocity, boolean isAutomatic) {
                this.DAMAGE = damage;
                // Converted once at enum initialization, so VELOCITY holds the converted value,
                // not the number written in the constant.
                this.VELOCITY = Converter.toPhysicUnits(velocity);
                this.IS_AUTOMATIC = isAutomatic;
            }

            WeaponStats(float damage, float velocity) {
                this(damage, velocity, false);
            }

            public int getId() {
                return this.ordinal();
            }

            /**
             * values() copies the array on each call, and an id outside 0 to 3 throws
             * ArrayIndexOutOfBoundsException.
             */
            public static WeaponStats get(int id) {
                return WeaponStats.values()[id];
            }

            public ItemStats getItemStats() {
                return ItemStats.get(this.ordinal());
            }

            /**
             * Produces lines such as "PISTOL", "Damage: 32.0", the converted velocity rounded to
             * one decimal, and "Ammo: 8|6" from the matching ItemStats capacity and magazine
             * count.
             */
            public static String getInfo(WeaponStats weapon) {
                final StringBuilder tmp = new StringBuilder();
                tmp.append(weapon.toString().toUpperCase());
                tmp.append("\n");
                tmp.append("Damage: ");
                tmp.append(weapon.DAMAGE);
                tmp.append("\nVelocity: ");
                tmp.append(Math.round(weapon.VELOCITY * 10.0f) / 10.0f);
                tmp.append("\nAmmo: ");
                tmp.append(weapon.getItemStats().MAGAZINE_CAPACITY);
                tmp.append("|");
                tmp.append(weapon.getItemStats().MAX_MAGAZINE_NUMBER);

                return tmp.toString();
            }
        }

        public enum EnemyStats {
            E1,
            E2,
            E3,
            E4;

            /**
             * These are instance initializers, so all four enemy types share the same health and
             * speed. They differ only through the weapon picked by getWeaponStats, which maps E1
             * to Sniper through E4 to Rpg by ordinal.
             */
            public final float HEALTH = 70.0f;
            public final float VELOCITY = Converter.toPhysicUnits(550.0f);

            public int getId() {
                return this.ordinal();
            }

            public static EnemyStats get(int id) {
                return EnemyStats.values()[id];
            }

            public WeaponStats getWeaponStats() {
                return WeaponStats.get(this.ordinal());
            }
        }

        public enum ArmorStats {
            A1(0.0f, 0.0f, "No Armor"),
            A2(0.11f, 0.18f, "Light Armor"),
            A3(0.22f, 0.27f, "Medium Armor");

            public final float RESISTANCE;
            public final float WEIGHT;
            public final String text;

            ArmorStats(float resistance, float weight, String text) {
                this.RESISTANCE = resistance;
                this.WEIGHT = weight;
                this.text = text;
            }

            public int getId() {
                return this.ordinal();
            }

            @Override
            public String toString() {
                return text;
            }

            /**
             * Uses the display text, so A2 renders as "LIGHT ARMOR", "Resistance: +11%" and
             * "Velocity: -18%", with the fractions rounded to whole percent.
             */
            public static String getInfo(ArmorStats armor) {
                final StringBuilder tmp = new StringBuilder();
                tmp.append(armor.toString().toUpperCase());
                tmp.append("\n");
                tmp.append("Resistance: +");
                tmp.append(Math.round(armor.RESISTANCE * 100.0f));
                tmp.append("%\nVelocity: -");
                tmp.append(Math.round(armor.WEIGHT * 100.0f));
                tmp.append("%");

                return tmp.toString();
            }
        }

        /**
         * The first four constants must line up by ordinal with WeaponStats. Medpack and Ammobag
         * have ids 4 and 5 and no weapon counterpart.
         */
        public enum ItemStats {
            Sniper(900.0f, 2400f, 5, 5),
            Assault(60.0f, 2200f, 21, 5),
            Pistol(110f, 1800f, 8, 6),
            Rpg(10f, 2400f, 1, 4),
            Medpack(85f, 500f, 1, 1),
            Ammobag(85f, 500f, 1, 1);

            public final float USE_DELAY;
            public final float RELOAD_DELAY;
            public final int MAGAZINE_CAPACITY;
            public final int MAX_MAGAZINE_NUMBER;

            ItemStats(float useDelay, float reloadDelay, int magazineCapacity, int maxMagazinesNumbers) {
                this.USE_DELAY = useDelay;
                RELOAD_DELAY = reloadDelay;
                MAGAZINE_CAPACITY = magazineCapacity;
                MAX_MAGAZINE_NUMBER = maxMagazinesNumbers;
            }

            public int getId() {
                return this.ordinal();
            }

            public static ItemStats get(int id) {
                return ItemStats.values()[id];
            }
        }

        public static class PlayerStats {
            public static final float VELOCITY = Converter.toPhysicUnits(540.0f);
            public static final float HEALTH = 167.5f;
        }
    }

    public static class Physic {
        public static class Category {
            /**
             * Each category is a distinct single bit, so masks can be formed by OR-ing them. Seven
             * bits are in use, up to ENVIRONMENT_BULLET at 64.
             */
            public static final short BOUNDARY = 1;
            public static final short PLAYER = 1 << 1;
            public static final short BULLET = 1 << 2;
            public static final short ENEMY = 1 << 3;
            public static final short BAG = 1 << 4;
            public static final short ENVIRONMENT = 1 << 5;
            public static final short ENVIRONMENT_BULLET = 1 << 6;
        }

        /**
         * A mask is the set of category bits a kind of body is paired with. PLAYER is 1|2|4|8|16 =
         * 31, and BULLET is 1|2|8 = 11, which leaves out the bullet bit. BOUNDARY is -1, with
         * every bit set. The two environment masks hold only environment bits, and apart from
         * BOUNDARY no other mask contains them.
         */
        public static class Mask {
            public static final short BOUNDARY = -1;
            public static final short PLAYER = Category.BOUNDARY | Category.PLAYER | Category.BULLET | Category.ENEMY | Category.BAG;
            public static final short BULLET = Category.BOUNDARY | Category.PLAYER | Category.ENEMY;
            public static final short ENEMY = Category.BOUNDARY | Category.PLAYER | Category.BULLET | Category.ENEMY;
            public static final short BAG = Category.PLAYER;
            public static final short ENVIRONMENT = Category.ENVIRONMENT_BULLET | Category.ENVIRONMENT;
            public static final short ENVIRONMENT_BULLET = Category.ENVIRONMENT;
        }
    }

    public static class Misc {
        public static final int levelUpLimit = 90;

        public static class Rewards {
            public static final String[] rewards = {
                    "Laserpointer (Red)",
                    "Laserpointer (Green)",
                    "More Damage (3%)",
                    "Extended Magazine"
            };
        }
    }

    /**
     * Each mode sets a world length multiplier, a spawn mode, a spawn time and reward factors, and
     * toString returns the display name instead of the constant name. The fields are public and
     * not final, so a write to one changes that mode for the rest of the run.
     */
    public enum Gamemode {
        ENDLESS_NORMAL(2, Spawnmode.NORMAL, 4.9f, new RewardFactors(0.9f, 1.1f, 0.9f, 1.0f), "Endless Normal"),
        ENDLESS_SMALL(1, Spawnmode.NORMAL, 5.6f, new RewardFactors(1.1f, 1.25f, 1.1f, 0.8f), "Endless Small"),
        ARENA(2, Spawnmode.WAVE, 10.25f, new RewardFactors(0.85f, 1.35f, 0.9f, 1.1f), "Arena"),
        INTEL(2, Spawnmode.CORNER, 3.72f, new RewardFactors(-0.15f, 0.15f, 6.8f, 1.2f), "Intel"),
        HARDCORE(2, Spawnmode.NORMAL, 3.5f, new RewardFactors(1.25f, 1.45f, 1.15f, 0.0f), "Hardcore"),
        CLASSIC(1, Spawnmode.NORMAL, 5.6f, new RewardFactors(1.1f, 1.3f, 1.25f, 0.0f), "Classic");

        public int WORLD_LENGTH_MULTIPLIER;
        public Spawnmode SPAWNMODE;
        public RewardFactors REWARD_FACTORS;
        public float SPAWNTIME;

        private String name;

        Gamemode(int size, Spawnmode mode, float spawntime, RewardFactors rewardFactors, String text) {
            this.WORLD_LENGTH_MULTIPLIER = size;
            this.SPAWNMODE = mode;
            this.SPAWNTIME = spawntime;
            this.REWARD_FACTORS = rewardFactors;
            this.name = text;
        }

        @Override
        public String toString() {
            return name;
        }

        public enum Spawnmode {
            NORMAL,
            WAVE,
            CORNER
        }

        /**
         * Four multipliers, in constructor order: life time, kill, base and random. INTEL uses a
         * negative life time factor, and HARDCORE and CLASSIC use a zero random factor.
         */
        public static class RewardFactors {
            public float LIFE_TIME_MULTIPLIER;
            public float KILL_MULTIPLIER;
            public float BASE_MULTIPLIER;
            public float RANDOM_MULTIPLIER;

            public RewardFactors(float lifeTimeMultiplier, float killMultiplier, float baseMultiplier, float randomMultiplier) {
                this.LIFE_TIME_MULTIPLIER = lifeTimeMultiplier;
                this.KILL_MULTIPLIER = killMultiplier;
                this.BASE_MULTIPLIER = baseMultiplier;
                this.RANDOM_MULTIPLIER = randomMultiplier;
            }
        }
    }

    /**
     * Scales player and enemy health. EASY keeps the player modifier at 1, while HARD lowers it to
     * 0.7 and raises the enemy modifier to 1.3.
     */
    public enum Difficulty {
        EASY(1f, 0.9f, "Easy"),
        NORMAL(0.9f, 1.0f, "Normal"),
        HARD(0.7f, 1.3f, "Hard");

        public float PLAYER_HEALTH_MODIFIER;
        public float ENEMY_HEALTH_MODIFIER;
        private String name;

        Difficulty(float playerLifeModifier, float enemyLifeModifier, String name) {
            this.PLAYER_HEALTH_MODIFIER = playerLifeModifier;
            this.ENEMY_HEALTH_MODIFIER = enemyLifeModifier;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * getLayerId is the ordinal, from DEFAULT at 0 to DEBUG at 4, so inserting a constant shifts
     * every later id.
     */
    public enum Layer {
        DEFAULT,
        LAYER_1,
        LAYER_2,
        LAYER_3,
        DEBUG;

        public int getLayerId() {
            return this.ordinal();
        }
    }

    public enum DamageSource {
        PLAYER,
        ENEMY
    }
}
