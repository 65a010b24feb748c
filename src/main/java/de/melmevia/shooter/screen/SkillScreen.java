/*
 * Lets the player spend points on eight skills, up to the total kill count, each skill shown as a
 * slider. Levels are loaded from preferences into fields. Each slider change goes through a setter
 * that keeps the new level only if the weighted sum from getUsedPoints still fits in totalKills;
 * otherwise the change event is cancelled. render refreshes the points readout every frame. On
 * Escape it saves all levels, returns to a new MenuScreen and disposes the stage.
 */
package de.melmevia.shooter.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.ui.SliderTooltipListener;

public class SkillScreen extends ScreenAdapter {

    private Stage stage;
    private Label pointsLabel;

    /**
     * Working copies of the stored skill levels; they are changed only through the setters and
     * written back only by save.
     */
    private int regenSkill;
    private int armorSkill;
    private int weapon1Skill;
    private int weapon2Skill;
    private int weapon3Skill;
    private int healthSkill;
    private int lootSkill;
    private int speedSkill;

    /**
     * The point budget: each kill is worth one point, and getUsedPoints must never exceed it after
     * a setter accepts a change.
     */
    private int totalKills;

    public SkillScreen() {

        stage = new Stage();

        regenSkill = References.preferencesHandler.getInt("regenSkill");
        armorSkill = References.preferencesHandler.getInt("armorSkill");
        weapon1Skill = References.preferencesHandler.getInt("weapon1Skill");
        weapon2Skill = References.preferencesHandler.getInt("weapon2Skill");
        weapon3Skill = References.preferencesHandler.getInt("weapon3Skill");
        healthSkill = References.preferencesHandler.getInt("healthSkill");
        lootSkill = References.preferencesHandler.getInt("lootSkill");
        speedSkill = References.preferencesHandler.getInt("speedSkill");

        totalKills = References.preferencesHandler.getInt("totalKills");

        // One shared label that every slider's tooltip listener writes into; it is added straight
        // to the stage rather than to a table.
        final Label info = new Label("", Assets.getSkin(), "0");

        final Label regenLabel = new Label("Health Regen: ", Assets.getSkin(), "0");
        // Each slider's maximum is that skill's top level and its step of 1 keeps values whole, so
        // the int casts in the listeners drop nothing.
        final Slider regenSlider = new Slider(0, 5, 1, false, Assets.getSkin(), "slider");
        // Set before the change listener exists, so the loaded level does not go through the
        // budget check.
        regenSlider.setValue(regenSkill);

        final Label armorLabel = new Label("Armor: ", Assets.getSkin(), "0");
        final Slider armorSlider = new Slider(0, 5, 1, false, Assets.getSkin(), "slider");
        armorSlider.setValue(armorSkill);

        final Label weapon1Label = new Label("Bullet Velocity: ", Assets.getSkin(), "0");
        final Slider weapon1Slider = new Slider(0, 7, 1, false, Assets.getSkin(), "slider");
        weapon1Slider.setValue(weapon1Skill);

        final Label weapon2Label = new Label("Bullet Damage: ", Assets.getSkin(), "0");
        final Slider weapon2Slider = new Slider(0, 4, 1, false, Assets.getSkin(), "slider");
        weapon2Slider.setValue(weapon2Skill);

        final Label weapon3Label = new Label("Weapon Ammo: ", Assets.getSkin(), "0");
        final Slider weapon3Slider = new Slider(0, 3, 1, false, Assets.getSkin(), "slider");
        weapon3Slider.setValue(weapon3Skill);

        final Label healthLabel = new Label("Extra Health: ", Assets.getSkin(), "0");
        final Slider healthSlider = new Slider(0, 6, 1, false, Assets.getSkin(), "slider");
        healthSlider.setValue(healthSkill);

        final Label lootLabel = new Label("Extra Loot: ", Assets.getSkin(), "0");
        final Slider lootSlider = new Slider(0, 5, 1, false, Assets.getSkin(), "slider");
        lootSlider.setValue(lootSkill);

        final Label speedLabel = new Label("Velocity: ", Assets.getSkin(), "0");
        final Slider speedSlider = new Slider(0, 5, 1, false, Assets.getSkin(), "slider");
        speedSlider.setValue(speedSkill);

        // adding sliderListeners
        regenSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                // Cancelling the change event makes the slider snap back to its old value, so the
                // knob never shows a level the budget rejected.
                if (!setRegenSkill((int) regenSlider.getValue()))
                    event.cancel();
            }
        });
        // The last argument, 15, equals regen's cost per level in getUsedPoints; the other
        // tooltips likewise end with their own skill's cost.
        regenSlider.addListener(new SliderTooltipListener("HEALTH REGEN", "+%d%% Health Regeneration \n -%d Points", info, regenSlider, 4, 15));

        armorSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                if (!setArmorSkill((int) armorSlider.getValue()))
                    event.cancel();
            }
        });
        armorSlider.addListener(new SliderTooltipListener("ARMOR", "+%d%% Resistance \n -%d%% Velocity \n -%d Points", info, armorSlider, 3, 4, 20));

        weapon1Slider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                if (!setWeapon1Skill((int) weapon1Slider.getValue()))
                    event.cancel();
            }
        });
        weapon1Slider.addListener(new SliderTooltipListener("BULLET VELOCITY", "+%d%% Velocity \n -%d Points", info, weapon1Slider, 2, 20));

        weapon2Slider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                if (!setWeapon2Skill((int) weapon2Slider.getValue()))
                    event.cancel();
            }
        });
        weapon2Slider.addListener(new SliderTooltipListener("BULLET DAMAGE", "+%d%% Damage \n -%d Points", info, weapon2Slider, 3, 25));

        weapon3Slider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                if (!setWeapon3Skill((int) weapon3Slider.getValue()))
                    event.cancel();
            }
        });
        weapon3Slider.addListener(new SliderTooltipListener("WEAPON AMMO", "+%d%% Ammo \n -%d Points", info, weapon3Slider, 10, 40));

        healthSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                if (!setHealthSkill((int) healthSlider.getValue()))
                    event.cancel();
            }
        });
        healthSlider.addListener(new SliderTooltipListener("EXTRA HEALTH", "+%d%% Health \n -%d Points", info, healthSlider, 3, 15));

        lootSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                if (!setLootSkill((int) lootSlider.getValue())) {
                    event.cancel();
                }
            }
        });
        lootSlider.addListener(new SliderTooltipListener("MORE LOOT", "+%d%% Cash \n -%d Points", info, lootSlider, 2, 30));

        speedSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                if (!setSpeedSkill((int) speedSlider.getValue())) {
                    event.cancel();
                }
            }
        });
        speedSlider.addListener(new SliderTooltipListener("VELOCITY", "+%d%% Velocity \n -%d Points", info, speedSlider, 1, 30));

        // "Loading" shows only until the first render call replaces it.
        pointsLabel = new Label("Loading", Assets.getSkin(), "2");

        Table skillTable1 = new Table();
        skillTable1.add(regenLabel).padLeft(20).padRight(10);
        skillTable1.add(regenSlider).minWidth(650);
        skillTable1.row();

        skillTable1.add(armorLabel).padLeft(20).padRight(10);
        skillTable1.add(armorSlider).minWidth(650);
        skillTable1.row();

        skillTable1.add(weapon1Label).padLeft(20).padRight(10);
        skillTable1.add(weapon1Slider).minWidth(650);
        skillTable1.row();

        skillTable1.add(weapon2Label).padLeft(20).padRight(10);
        skillTable1.add(weapon2Slider).minWidth(650);
        skillTable1.row();

        skillTable1.add(weapon3Label).padLeft(20).padRight(10);
        skillTable1.add(weapon3Slider).minWidth(650);
        skillTable1.row();

        Table skillTable2 = new Table();
        skillTable2.add(healthLabel).padLeft(20).padRight(10);
        skillTable2.add(healthSlider).minWidth(650);
        skillTable2.row();

        skillTable2.add(lootLabel).padLeft(20).padRight(10);
        skillTable2.add(lootSlider).minWidth(650);
        skillTable2.row();

        skillTable2.add(speedLabel).padLeft(20).padRight(10);
        skillTable2.add(speedSlider).minWidth(650);
        skillTable2.row();

        // Splits the sliders into two side-by-side columns: five in the first table and three in
        // the second.
        Table skillsTable = new Table();
        skillsTable.add(skillTable1);
        skillsTable.add(skillTable2).padLeft(25);

        Table mainTable = new Table();
        mainTable.setFillParent(true);
        mainTable.add(skillsTable);
        mainTable.row();
        mainTable.add(pointsLabel).padBottom(55).padTop(45);
        mainTable.setBackground(Assets.getDrawable("paper2"));

        stage.addActor(mainTable);
        // Added after mainTable, so the tooltip text draws on top of the skill tables.
        stage.addActor(info);
        stage.getViewport().setWorldSize(Constants.Screen.stageResolutionX, Constants.Screen.stageResolutionY);
        stage.getViewport().update(Constants.Screen.screenWidth, Constants.Screen.screenHeight, true);
        // Centres the camera on the fixed world, so the full-parent mainTable lines up with the
        // background.
        stage.getViewport().getCamera().position.set(Constants.Screen.stageResolutionX / 2f, Constants.Screen.stageResolutionY / 2f, 0);

        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0.9f, 0.9f, 0.9f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        // Rebuilt every frame from the fields, so it always matches the sliders; for example 70
        // used points and 100 kills read "70 of 100 Points used".
        pointsLabel.setText(getUsedPoints() + " of " + totalKills + " Points used");
        pointsLabel.pack();

        // Polled each frame rather than handled by an event, so holding Escape acts once: this
        // screen is replaced and its stage disposed right away.
        if (Gdx.input.isKeyPressed(Keys.ESCAPE)) {
            // Saving happens only here, so levels changed on this screen persist only when it is
            // left with Escape.
            save();
            References.game.setScreen(new MenuScreen());
            dispose();
        }
    }

    /**
     * The weighted sum of all levels, with costs regen 15, armor 20, bullet velocity 20, damage
     * 25, ammo 40, health 15, loot 30 and speed 30; for example regen 2 and ammo 1 cost 2*15 +
     * 1*40 = 70.
     */
    private int getUsedPoints() {
        return regenSkill * 15 + armorSkill * 20 + weapon1Skill * 20 + weapon2Skill * 25 + weapon3Skill * 40 + healthSkill * 15 + lootSkill * 30 + speedSkill * 30;
    }

    /**
     * Writes the new level first so getUsedPoints sees it, then restores the old one if the total
     * goes over budget; for example with 60 kills, regen 2 and ammo 0, raising ammo to 1 costs 70
     * and is reverted. Lowering a level never fails while the previous state was within budget.
     * The seven setters below follow the same pattern.
     */
    private boolean setRegenSkill(int value) {
        int temp = regenSkill;
        regenSkill = value;
        if (totalKills - getUsedPoints() >= 0) {
            return true;
        } else {
            regenSkill = temp;
            return false;
        }
    }

    private boolean setArmorSkill(int value) {
        int temp = armorSkill;
        armorSkill = value;
        if (totalKills - getUsedPoints() >= 0) {
            return true;
        } else {
            armorSkill = temp;
            return false;
        }
    }

    private boolean setWeapon1Skill(int value) {
        int temp = weapon1Skill;
        weapon1Skill = value;
        if (totalKills - getUsedPoints() >= 0) {
            return true;
        } else {
            weapon1Skill = temp;
            return false;
        }
    }

    private boolean setWeapon2Skill(int value) {
        int temp = weapon2Skill;
        weapon2Skill = value;
        if (totalKills - getUsedPoints() >= 0) {
            return true;
        } else {
            weapon2Skill = temp;
            return false;
        }
    }

    private boolean setWeapon3Skill(int value) {
        int temp = weapon3Skill;
        weapon3Skill = value;
        if (totalKills - getUsedPoints() >= 0) {
            return true;
        } else {
            weapon3Skill = temp;
            return false;
        }
    }

    private boolean setHealthSkill(int value) {
        int temp = healthSkill;
        healthSkill = value;
        if (totalKills - getUsedPoints() >= 0) {
            return true;
        } else {
            healthSkill = temp;
            return false;
        }
    }

    private boolean setLootSkill(int value) {
        int temp = lootSkill;
        lootSkill = value;
        if (totalKills - getUsedPoints() >= 0) {
            return true;
        } else {
            lootSkill = temp;
            return false;
        }
    }

    private boolean setSpeedSkill(int value) {
        int temp = speedSkill;
        speedSkill = value;
        if (totalKills - getUsedPoints() >= 0) {
            return true;
        } else {
            speedSkill = temp;
            return false;
        }
    }

    /**
     * Writes all eight levels under the same keys the constructor reads, so the next SkillScreen
     * starts from them.
     */
    private void save() {
        References.preferencesHandler.setInt("regenSkill", regenSkill);
        References.preferencesHandler.setInt("armorSkill", armorSkill);
        References.preferencesHandler.setInt("weapon1Skill", weapon1Skill);
        References.preferencesHandler.setInt("weapon2Skill", weapon2Skill);
        References.preferencesHandler.setInt("weapon3Skill", weapon3Skill);
        References.preferencesHandler.setInt("healthSkill", healthSkill);
        References.preferencesHandler.setInt("lootSkill", lootSkill);
        References.preferencesHandler.setInt("speedSkill", speedSkill);
    }

    /**
     * Called right after the switch to MenuScreen; the stage must not be used after this.
     */
    public void dispose() {
        stage.dispose();
    }
}
