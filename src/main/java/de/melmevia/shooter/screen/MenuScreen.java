/*
 * Builds the main menu as two scene2d stages behind one screen: stage1 holds the main buttons and
 * a cash and points readout, stage2 holds a resolution picker and a popup hint. The public page
 * field decides which stage render acts on and draws. The Misc and Back buttons change page and
 * the input processor together, so the stage that is drawn is also the one that gets input.
 * Buttons that open another screen set it on the game first and then dispose both stages, and the
 * chosen resolution is stored in preferences as an index.
 */
package de.melmevia.shooter.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import de.melmevia.shooter.handler.GamePreferencesHandler;
import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;

public class MenuScreen extends ScreenAdapter {

    private Stage stage1;
    private Stage stage2;

    private Label info;

    /**
     * 2 shows stage2; every other value, including the starting 1, falls into render's else branch
     * and shows stage1.
     */
    public int page = 1;
    /**
     * The stored "resolution" preference is an index into this array, so it must lie in 0..3;
     * index 2 is the 1280x720 entry that the select box listener treats as recommended.
     */
    private String[] resolution = {"     1024x576", "     1152x648", "     1280x720", "     1408x792"};
    /**
     * Assigned after the select box listener is attached but before that listener can fire,
     * because the initial selection is set before the listener is added.
     */
    private Window message;

    public MenuScreen() {

        stage1 = new Stage();
        stage2 = new Stage();

        // Shows rounded cash, then unspent points (total kills minus used skill points); for
        // example cash 12.6, 100 kills and 60 used points give "13$" over "40 Points".
        info = new Label(Math.round(References.preferencesHandler.getFloat("cash")) + "$\n" + (References.preferencesHandler.getInt("totalKills") - GamePreferencesHandler.getUsedSkillPoints()) + " Points", Assets.getSkin(), "2");
        info.pack();
        info.setAlignment(Align.right);

        TextButton singleplayerButton = new TextButton("Singleplayer", Assets.getSkin(), "buttonWhite");
        singleplayerButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                References.game.setScreen(new GearScreen());
                // Disposes both stages after handing the game a new screen; this instance is not
                // reused, because returning to the menu builds a fresh MenuScreen.
                dispose();
            }
        });

        TextButton skillButton = new TextButton("Skills", Assets.getSkin(), "buttonWhite");
        skillButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                References.game.setScreen(new SkillScreen());
                dispose();
            }
        });

        TextButton weaponButton = new TextButton("Weapon", Assets.getSkin(), "buttonWhite");
        weaponButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                References.game.setScreen(new WeaponScreen());
                dispose();
            }
        });

        TextButton miscButton = new TextButton("Misc...", Assets.getSkin(), "buttonWhite");
        miscButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                // Input and page must switch together, or clicks would reach the hidden stage
                // while the other one is drawn.
                Gdx.input.setInputProcessor(stage2);
                page = 2;
            }
        });

        TextButton endButton = new TextButton("End", Assets.getSkin(), "buttonWhite");
        endButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.exit();
            }
        });

        TextButton statsButton = new TextButton("Statistics", Assets.getSkin(), "buttonWhite");
        statsButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                References.game.setScreen(new StatsScreen());
                dispose();
            }
        });

        final SelectBox<String> resolutionSelectBox = new SelectBox<String>(Assets.getSkin(), "select");

        resolutionSelectBox.setItems(resolution);
        // Called before the change listener is attached, so the saved selection does not rewrite
        // the preference or touch message while it is still null.
        resolutionSelectBox.setSelectedIndex(References.preferencesHandler.getInt("resolution"));
        resolutionSelectBox.addListener(new ChangeListener() {

            public void changed(ChangeEvent event, Actor actor) {
                // -1 means nothing is selected, so neither the preference nor the hint changes.
                if (resolutionSelectBox.getSelectedIndex() != -1) {
                    References.preferencesHandler.setInt("resolution", resolutionSelectBox.getSelectedIndex());

                    // Any choice other than index 2 (1280x720) pops up the hint; toFront keeps it
                    // drawn above the page table.
                    if (resolutionSelectBox.getSelectedIndex() != 2) {
                        message.setVisible(true);
                        message.toFront();
                    } else {
                        message.setVisible(false);
                    }
                }
            }
        });

        TextButton backButton = new TextButton("Back", Assets.getSkin(), "buttonWhite");
        backButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.input.setInputProcessor(stage1);
                page = 1;
            }
        });

        // Placed from the stage centre: x = stageResolutionX/2 + 125 and y = stageResolutionY/2 -
        // 200, with a fixed 950 by 400 size. A click anywhere on the window hides it again.
        message = new Window("", Assets.getSkin(), "window");
        message.add("It is recommended \nto use 1280x720 as\n your resolution!", "1");
        message.setVisible(false);
        message.setWidth(950);
        message.setHeight(400);
        message.setPosition(Constants.Screen.stageResolutionX / 2f + 125, Constants.Screen.stageResolutionY / 2f - 200);
        message.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                message.setVisible(false);
            }
        });

        Table menuTable1 = new Table();
        // The right padding of 700 widens the single button column, and the top padding of 275
        // pushes the whole stack below the logo background.
        menuTable1.add(singleplayerButton).padRight(700).padTop(275);
        menuTable1.row();

        menuTable1.add(skillButton).left();
        menuTable1.row();

        menuTable1.add(weaponButton).left();
        menuTable1.row();

        menuTable1.add(statsButton).left();
        menuTable1.row();

        menuTable1.add(miscButton).left();
        menuTable1.row();

        menuTable1.add(endButton).left();

        Table labelTable = new Table();
        labelTable.add(info).right();

        Table page1Table = new Table();
        page1Table.setFillParent(true);
        page1Table.add(menuTable1).left();
        // The top padding of 1150 pushes the cash and points readout down to the bottom right,
        // next to the button column.
        page1Table.add(labelTable).right().bottom().padTop(1150).padLeft(525);
        page1Table.setBackground(Assets.getDrawable("logo"));

        stage1.addActor(page1Table);

        // Both stages use the same fixed world size, scaled to the real screen size; the true
        // argument centres the camera.
        stage1.getViewport().setWorldSize(Constants.Screen.stageResolutionX, Constants.Screen.stageResolutionY);
        stage1.getViewport().update(Constants.Screen.screenWidth, Constants.Screen.screenHeight, true);

        Table menuTable2 = new Table();
        menuTable2.add(statsButton).padRight(1250).padTop(275);
        menuTable2.row();

        // Gives the select box the Statistics button's width so it lines up with the buttons above
        // and below it.
        menuTable2.add(resolutionSelectBox).left().prefWidth(statsButton.getWidth());
        menuTable2.row();

        menuTable2.add(backButton).left();
        menuTable2.row();

        Table page2Table = new Table();
        page2Table.setFillParent(true);
        page2Table.add(menuTable2).left();
        page2Table.setBackground(Assets.getDrawable("logo"));

        stage2.addActor(page2Table);
        // Added after page2Table, so the hint window draws over the menu.
        stage2.addActor(message);


        stage2.getViewport().setWorldSize(Constants.Screen.stageResolutionX, Constants.Screen.stageResolutionY);

        // stage1 gets input first, matching the starting page value of 1.
        Gdx.input.setInputProcessor(stage1);

        stage2.getViewport().update(Constants.Screen.screenWidth, Constants.Screen.screenHeight, true);
    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0.9f, 0.9f, 0.9f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Only the visible stage is acted on, so actions and animations on the other stage pause
        // while it is hidden.
        if (page == 2) {
            stage2.act(delta);
            stage2.draw();
        } else {
            stage1.act(delta);
            stage1.draw();
        }
    }

    /**
     * Frees both stages; the navigation buttons call this right after switching screens.
     */
    public void dispose() {
        stage1.dispose();
        stage2.dispose();
    }
}
