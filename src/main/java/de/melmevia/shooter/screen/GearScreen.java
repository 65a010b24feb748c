/*
 * Builds the loadout screen where the player picks weapons, bag and armor, buys extra magazines,
 * and chooses the game mode and difficulty before a match. The constructor wires every widget.
 * Each selection listener writes both into the shared Gear object and into a preference under a
 * "last..." key. Once the listeners are attached, the stored choices are restored, so the screen
 * reopens with the previous loadout. Cash is read once from preferences, the ammo sliders refuse
 * any setting whose cost exceeds it, and render shows the cost against the cash. Start deducts the
 * cost, saves it and hands the Gear to a new GameScreen.
 */
package de.melmevia.shooter.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import de.melmevia.shooter.handler.GamePreferencesHandler;
import de.melmevia.shooter.misc.Gear;
import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.ui.ButtonTooltipListener;
import de.melmevia.shooter.ui.SliderTooltipListener;

public class GearScreen extends ScreenAdapter {

	/**
	 * Handles all input while this screen is shown, and is disposed whenever the screen is left,
	 * by Start or by Escape.
	 */
	private Stage stage;

	/**
	 * Rewritten every frame by render with the current cost and the available cash.
	 */
	private Label cashLabel;
	
	/**
	 * Kept as fields, like the armor buttons and both groups, because the game mode listener
	 * locks, unlocks and re-checks them after construction.
	 */
	private ImageButton medButton;
	private ImageButton ammoButton;
	
	private ImageButton armor1Button;
	private ImageButton armor2Button;
	private ImageButton armor3Button;
	
	private ButtonGroup extraGroup;
	private ButtonGroup armorGroup;
	
	/**
	 * The single loadout mutated by every selection listener and both sliders. Its starting values
	 * match the first button of each group, and it is passed as is to GameScreen on Start.
	 */
	private Gear gear;
	/**
	 * Cash available for buying magazines, loaded once from the "cash" preference. Every
	 * comparison rounds it to whole dollars, so 75.6 counts as 76.
	 */
	private float cash;
	/**
	 * Entry i belongs to Gamemode.values()[i]; the select box listener relies on this order when
	 * it turns a selected index back into an enum.
	 */
	private String[] gamemodes = new String[Constants.Gamemode.values().length];
	private Constants.Gamemode gamemode;
	private String[] difficulties = new String[Constants.Difficulty.values().length];
	private Constants.Difficulty difficulty;

	public GearScreen() {

		// Stats
		gear = new Gear(Constants.Stats.WeaponStats.Sniper, Constants.Stats.WeaponStats.Pistol,
				Constants.Stats.ItemStats.Medpack, Constants.Stats.ArmorStats.A1);
		stage = new Stage();
		
		for(int i = 0; i < gamemodes.length; i++) {
			// Each entry is the enum name prefixed with spaces, in the order of values().
			gamemodes[i] = "     " + Constants.Gamemode.values()[i].toString();
		}
		
		for(int i = 0; i < difficulties.length; i++) {
			difficulties[i] = "     " + Constants.Difficulty.values()[i].toString();
		}
		
		cash = References.preferencesHandler.getFloat("cash");
		
		// One tooltip label shared by every tooltip listener below. It is added to the stage after
		// the main table, so it draws on top of it.
		Label info = new Label("", Assets.getSkin(), "0");
		
		// Weapons
		ButtonGroup rifle1Group = new ButtonGroup();
		final ImageButton sniperButton = new ImageButton(Assets.getSkin(), "sniper");
		final ImageButton assaultButton = new ImageButton(Assets.getSkin(), "assault");
		// The group lets only one of the two be checked. The listeners below do not test
		// isChecked, so they also run when their button is unchecked; the newly checked button's
		// listener runs last, so its value is the one that sticks.
		rifle1Group.add(sniperButton, assaultButton);
		sniperButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				References.preferencesHandler.setInt("lastPrimaryWeapon", 0);
				gear.primaryWeapon = Constants.Stats.WeaponStats.Sniper;
			}
		});
		sniperButton.addListener(new ButtonTooltipListener(Constants.Stats.WeaponStats.getInfo(Constants.Stats.WeaponStats.Sniper), info));
		assaultButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				References.preferencesHandler.setInt("lastPrimaryWeapon", 1);
				gear.primaryWeapon = Constants.Stats.WeaponStats.Assault;
			}
		});
		assaultButton.addListener(new ButtonTooltipListener(Constants.Stats.WeaponStats.getInfo(Constants.Stats.WeaponStats.Assault), info));
		// Restored after the listeners are attached: a stored 1 runs the assault listener and
		// updates gear, while a stored 0 matches the Gear default. Any other stored value matches
		// no case and leaves the current selection.
		switch (References.preferencesHandler.getInt("lastPrimaryWeapon")) {
		case 0:
			sniperButton.setChecked(true);
			break;
		case 1:
			assaultButton.setChecked(true);
			break;
		}

		ButtonGroup rifle2Group = new ButtonGroup();
		final ImageButton pistolButton = new ImageButton(Assets.getSkin(), "pistol");
		final ImageButton rpgButton = new ImageButton(Assets.getSkin(), "rpg");
		rifle2Group.add(pistolButton, rpgButton);
		pistolButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				References.preferencesHandler.setInt("lastSecondaryWeapon", 0);
				gear.secondaryWeapon = Constants.Stats.WeaponStats.Pistol;
			}
		});
		pistolButton.addListener(new ButtonTooltipListener(Constants.Stats.WeaponStats.getInfo(Constants.Stats.WeaponStats.Pistol), info));
		rpgButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				References.preferencesHandler.setInt("lastSecondaryWeapon", 1);
				gear.secondaryWeapon = Constants.Stats.WeaponStats.Rpg;
			}
		});
		rpgButton.addListener(new ButtonTooltipListener(Constants.Stats.WeaponStats.getInfo(Constants.Stats.WeaponStats.Rpg), info));
		// Same restore as for the primary slot, for the secondary weapon.
		switch (References.preferencesHandler.getInt("lastSecondaryWeapon")) {
		case 0:
			pistolButton.setChecked(true);
			break;
		case 1:
			rpgButton.setChecked(true);
			break;
		}

		extraGroup = new ButtonGroup();
		medButton = new ImageButton(Assets.getSkin(), "med");
		ammoButton = new ImageButton(Assets.getSkin(), "ammo");
		extraGroup.add(medButton, ammoButton);
		medButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				References.preferencesHandler.setInt("lastBag", 0);
				gear.bag = Constants.Stats.ItemStats.Medpack;
			}
		});
		medButton.addListener(new ButtonTooltipListener("MEDPACK\nFull health", info));
		
		ammoButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				References.preferencesHandler.setInt("lastBag", 1);
				gear.bag = Constants.Stats.ItemStats.Ammobag;
			}
		});
		ammoButton.addListener(new ButtonTooltipListener("AMMOBAG\nFull ammo", info));
		
		// Same restore for the bag; the game mode restore further down may still uncheck and lock
		// it.
		switch (References.preferencesHandler.getInt("lastBag")) {
		case 0:
			medButton.setChecked(true);
			break;
		case 1:
			ammoButton.setChecked(true);
			break;
		}
		
		
		// -------- armor -------------
		armorGroup = new ButtonGroup();
		armor1Button = new ImageButton(Assets.getSkin(), "armor1");
		armor2Button = new ImageButton(Assets.getSkin(), "armor2");
		armor3Button = new ImageButton(Assets.getSkin(), "armor3");
		armorGroup.add(armor1Button, armor2Button, armor3Button);
		
		armor1Button.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				References.preferencesHandler.setInt("lastArmor", 0);
				gear.armor = Constants.Stats.ArmorStats.A1;
			}
		});
		armor1Button.addListener(new ButtonTooltipListener(Constants.Stats.ArmorStats.getInfo(Constants.Stats.ArmorStats.A1), info));
		
		armor2Button.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				References.preferencesHandler.setInt("lastArmor", 1);
				gear.armor = Constants.Stats.ArmorStats.A2;
			}
		});
		armor2Button.addListener(new ButtonTooltipListener(Constants.Stats.ArmorStats.getInfo(Constants.Stats.ArmorStats.A2), info));
		
		armor3Button.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				References.preferencesHandler.setInt("lastArmor", 2);
				gear.armor = Constants.Stats.ArmorStats.A3;
			}
		});
		armor3Button.addListener(new ButtonTooltipListener(Constants.Stats.ArmorStats.getInfo(Constants.Stats.ArmorStats.A3), info));
		
		// Three-way restore, with index 0 to 2 mapping to armor A1 to A3.
		switch (References.preferencesHandler.getInt("lastArmor")) {
		case 0:
			armor1Button.setChecked(true);
			break;
		case 1:
			armor2Button.setChecked(true);
			break;
		case 2:
			armor3Button.setChecked(true);
			break;
		}
		
		// ----- SHOP -----------
		Label primaryLabel = new Label("Primary Ammo: ", Assets.getSkin(), "0");
		// Counts extra primary magazines from 0 to 4 in steps of 1, so at most 4 × 20 = 80
		// dollars.
		final Slider primarySlider = new Slider(0, 4, 1, false, Assets.getSkin(), "slider");
		
		Label secondaryLabel = new Label("Secondary Ammo: ", Assets.getSkin(), "0");
		// Same 0 to 4 range for secondary magazines, at most 4 × 15 = 60 dollars.
		final Slider secondarySlider = new Slider(0, 4, 1, false, Assets.getSkin(), "slider");
		
		primarySlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Cancelling the change event makes the slider keep its previous value, so a
				// purchase the cash cannot cover is refused. setPrimaryExtraAmmo has already put
				// the Gear back in that case.
				if (!setPrimaryExtraAmmo((int)primarySlider.getValue())) {
					event.cancel();
				}
			}
		});
		// The last argument equals the per-magazine price that getUsedCash charges for primary
		// ammo.
		primarySlider.addListener(new SliderTooltipListener("ADDITIONAL PRIMARY AMMO", "+%d Magazine(s) \n -%d $", info, primarySlider, 1, 20));

		secondarySlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (!setSecondaryExtraAmmo((int)secondarySlider.getValue())) {
					event.cancel();
				}
			}
		});
		// Likewise 15, the secondary price in getUsedCash.
		secondarySlider.addListener(new SliderTooltipListener("ADDITIONAL SECONDARY AMMO", "+%d Magazine(s) \n -%d $", info, secondarySlider, 1, 15));
		
		Label gamemodeLabel = new Label("Gamemode: ", Assets.getSkin(), "0");
		final SelectBox<String> gamemodeSelectBox = new SelectBox<String>(Assets.getSkin(), "select2");
		gamemodeSelectBox.setItems(gamemodes);
		gamemodeSelectBox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Skips -1, the index reported when nothing is selected, before it is used as an
				// array index.
				if(gamemodeSelectBox.getSelectedIndex() != -1) {
					gamemode = Constants.Gamemode.values()[gamemodeSelectBox.getSelectedIndex()];
					References.preferencesHandler.setInt("lastGamemode", gamemodeSelectBox.getSelectedIndex());
					// Classic locks the bag and armor. Unchecking a button runs its listener,
					// which writes its own value to gear and preferences, so the armor is forced
					// back to A1 afterwards, and touch is disabled so nothing can be re-picked.
					if(gamemode == Constants.Gamemode.CLASSIC) {
						extraGroup.uncheckAll();
						medButton.setTouchable(Touchable.disabled);
						ammoButton.setTouchable(Touchable.disabled);
						armorGroup.uncheckAll();
						gear.armor = Constants.Stats.ArmorStats.A1;
						armor1Button.setTouchable(Touchable.disabled);
						armor2Button.setTouchable(Touchable.disabled);
						armor3Button.setTouchable(Touchable.disabled);
					} else {
						medButton.setTouchable(Touchable.enabled);
						ammoButton.setTouchable(Touchable.enabled);
						// If Classic left no bag or armor checked, the first option is checked
						// again. This runs its listener and writes that option into gear and
						// preferences.
						if(extraGroup.getChecked() == null) {
							medButton.setChecked(true);
						}
						armor1Button.setTouchable(Touchable.enabled);
						armor2Button.setTouchable(Touchable.enabled);
						armor3Button.setTouchable(Touchable.enabled);
						if(armorGroup.getChecked() == null) {
							armor1Button.setChecked(true);
						}
					}
				}
			}
		});
		// Restored after the listener is added, so a stored Classic locks bag and armor too. The
		// first entry is already selected and fires no change, so gamemode is seeded here as well.
		// The stored index must be within the Gamemode values.
		gamemodeSelectBox.setSelectedIndex(References.preferencesHandler.getInt("lastGamemode"));
		gamemode = Constants.Gamemode.values()[gamemodeSelectBox.getSelectedIndex()];
		Label difficultyLabel = new Label("Difficulty: ", Assets.getSkin(), "0");
		final SelectBox<String> difficultySelectBox = new SelectBox<String>(Assets.getSkin(), "select2");
		difficultySelectBox.setItems(difficulties);
		// Applied before the listener is attached, so no change fires here, and the field is
		// seeded directly after the listener.
		difficultySelectBox.setSelectedIndex(References.preferencesHandler.getInt("lastDifficulty"));
		difficultySelectBox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if(difficultySelectBox.getSelectedIndex() != -1) {
					difficulty = Constants.Difficulty.values()[difficultySelectBox.getSelectedIndex()];
					References.preferencesHandler.setInt("lastDifficulty", difficultySelectBox.getSelectedIndex());
				}
			}
		});
		difficulty = Constants.Difficulty.values()[difficultySelectBox.getSelectedIndex()];

		// Start Button
		cashLabel = new Label("Loading", Assets.getSkin(), "2");

		TextButton startButton = new TextButton("Start", Assets.getSkin(), "buttonBlack");
		startButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent chevent, Actor actor) {
				// Start does nothing while canStart fails. Otherwise the cost is deducted and
				// saved before the screen is replaced, and this screen's stage is disposed after
				// the switch.
				if (canStart()) {
					cashUp();
						References.game.setScreen(new GameScreen(gear, gamemode, difficulty, "CLIENT_1"));
						dispose();
				}
			}
		});

		// Layout
		Table gear2Table = new Table();
		// Two buttons per row: primary pair, secondary pair, then bag pair.
		gear2Table.add(sniperButton, assaultButton);
		gear2Table.row();
		gear2Table.add(pistolButton, rpgButton);
		gear2Table.row();
		gear2Table.add(medButton, ammoButton);
		
		Table gear3Table = new Table();
		gear3Table.add(armor1Button).padLeft(35).padRight(35).padTop(10);
		gear3Table.add(armor2Button).padLeft(35).padRight(35).padTop(10);
		gear3Table.add(armor3Button).padLeft(35).padRight(35).padTop(10);
		
		// Gear Table
		Table gearTable = new Table();
		gearTable.add(gear2Table);
		gearTable.row();
		gearTable.add(gear3Table);
		
		// Shop Table
		Table shopTable = new Table();
		shopTable.add(gamemodeLabel);
		shopTable.add(gamemodeSelectBox).minWidth(677).padRight(14);
		shopTable.row();
		shopTable.add(difficultyLabel);
		shopTable.add(difficultySelectBox).minWidth(677).padRight(14);
		shopTable.row();
		shopTable.add(primaryLabel);
		shopTable.add(primarySlider).minWidth(610);
		shopTable.row();
		shopTable.add(secondaryLabel);
		shopTable.add(secondarySlider).minWidth(610);
		shopTable.row();
		
		// Inventory / UI Table
		Table invTable = new Table();
		invTable.add(gearTable);
		invTable.add(shopTable).padLeft(20);
		
		Table uiTable = new Table();
		uiTable.add(startButton).padBottom(35).padTop(40);
		uiTable.add(cashLabel).padBottom(35).padTop(40).padLeft(35);
		// finallayout
		Table mainTable = new Table();
		mainTable.setFillParent(true);
		mainTable.add(invTable);
		mainTable.row();
		mainTable.add(uiTable);
		mainTable.setBackground(Assets.getDrawable("paper2"));
		
		// Add to Stage
		stage.addActor(mainTable);
		stage.addActor(info);
		
		// The stage uses a fixed world size that is scaled to the screen, and the camera is placed
		// at half of each world dimension so the world is centred.
		stage.getViewport().setWorldSize(Constants.Screen.stageResolutionX, Constants.Screen.stageResolutionY);
		stage.getViewport().update(Constants.Screen.screenWidth, Constants.Screen.screenHeight, true);
		stage.getViewport().getCamera().position.set(Constants.Screen.stageResolutionX / 2f, Constants.Screen.stageResolutionY / 2f, 0);

	}

	/**
	 * Both must hold: the skill points in use may not exceed the stored kill count, and the
	 * magazine cost may not exceed the rounded cash.
	 */
	private boolean canStart() {
		if ((GamePreferencesHandler.getUsedSkillPoints() <= References.preferencesHandler.getInt("totalKills"))
				&& getUsedCash() <= Math.round(cash)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.9f, 0.9f, 0.9f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(delta);
		stage.draw();
		
		// Shows, for example, "90$/150$": the magazine cost so far, then cash rounded to whole
		// dollars. It is set after draw, so the shown text lags one frame.
		cashLabel.setText(getUsedCash()+"$/"+Math.round(cash)+"$");

		// Escape returns to the menu without charging anything; the stored cash is left as loaded.
		if (Gdx.input.isKeyPressed(Keys.ESCAPE)) {
			References.game.setScreen(new MenuScreen());
			dispose();
		}
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	/**
	 * Subtracts the magazine cost from the float cash and persists it. Only Start calls it, so
	 * leaving with Escape spends nothing.
	 */
	private void cashUp() {
		cash -= getUsedCash();
		save();
	}
	
	private void save() {
		References.preferencesHandler.setFloat("cash", cash);
	}
	
	/**
	 * Primary magazines cost 20 and secondary 15 each, so 3 primary and 2 secondary give 3 × 20 +
	 * 2 × 15 = 90.
	 */
	private int getUsedCash() {
		int used = 0;
		
		used += gear.primaryExtraAmmo * 20;
		used += gear.secondaryExtraAmmo * 15;
		
		return used;
	}
	
	/**
	 * Sets the new count first, so getUsedCash prices the whole loadout, and keeps it only if the
	 * rounded cash still covers that price; otherwise it restores the old count. With cash 75.6
	 * (76) and 1 secondary magazine, 3 primary cost 75 and are kept, while 4 cost 95 and are
	 * rolled back.
	 */
	private boolean setPrimaryExtraAmmo(int value) {
		int temp = gear.primaryExtraAmmo;
		gear.primaryExtraAmmo = value;
		if(Math.round(cash)-getUsedCash() >= 0) {
			return true;
		} else {
			gear.primaryExtraAmmo = temp;
			return false;
		}
	}
	
	/**
	 * Mirrors setPrimaryExtraAmmo for secondary magazines, returning false after restoring the
	 * previous count.
	 */
	private boolean setSecondaryExtraAmmo(int value) {
		int temp = gear.secondaryExtraAmmo;
		gear.secondaryExtraAmmo = value;
		if(Math.round(cash)-getUsedCash() >= 0) {
			return true;
		} else {
			gear.secondaryExtraAmmo = temp;
			return false;
		}
	}
}
