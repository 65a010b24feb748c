/*
 * Decorates a new world in four passes: ground patches, grass, trees and stones, followed by a
 * flag in INTEL mode. Each pass places objects at spaced random positions found by getPos. The
 * list of placed points is cleared between passes, so only objects of the same kind are kept
 * apart. A texture set is chosen for each generator from a static history shared by all instances.
 */
package de.melmevia.shooter.world;

import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.util.GameRandoms;
import de.melmevia.shooter.util.Randoms;

import java.util.LinkedList;

public class TerrainGenerator
{
	/**
	 * Chosen during field initialization; genMapId reads only the static history.
	 */
	public final int mapId = genMapId();
	private Constants.Gamemode gamemode;
	private LinkedList<Vector2> pointsList;
	/**
	 * Holds the last five map ids, oldest first; 0 marks an empty slot.
	 */
	private static int[] lastIds = new int[] {0,0,0,0,0};
	
	public TerrainGenerator(Constants.Gamemode mode)
	{
		gamemode = mode;
		pointsList = new LinkedList<Vector2>();
	}
	
	public void generate()
	{
		// Counts grow with the square of the world multiplier. For example, a multiplier of 2
		// gives size 4, so between 80 and 160 ground patches.
		int size = gamemode.WORLD_LENGTH_MULTIPLIER * gamemode.WORLD_LENGTH_MULTIPLIER;
		// The loop condition calls Randoms.getInt again on each check, so the bound is drawn anew
		// every iteration.
		for(float count = 0; count < Randoms.getInt(20 * size, 40 * size); count++)
		{
			Vector2 temp = getPos();
			EntityFactory.createSprite(Assets.getTexture("terrain/gen"+mapId+".png"), Constants.Layer.LAYER_1, temp.x, temp.y);
		}
		pointsList.clear();

		for(float count = 0; count < Randoms.getInt(24 * size, 34 * size); count++)
		{
			Vector2 temp = getPos();
			EntityFactory.createSprite(Assets.getTexture("terrain/grass"+mapId+"-"+Randoms.getInt(1, 5)+".png"), Constants.Layer.LAYER_3, temp.x, temp.y);
		}
		pointsList.clear();
		
		for(float count = 0; count < Randoms.getInt(11 * size, 15 * size); count++)
		{
			Vector2 temp = getPos();
			EntityFactory.createTree(Assets.getTexture("terrain/tree"+mapId+"-"+Randoms.getInt(1, 3)+".png"), temp.x, temp.y);
		}
		pointsList.clear();
		
		for(float count = 0; count < Randoms.getInt(3 * size, 7 * size); count++)
		{
			Vector2 temp = getPos();
			EntityFactory.createStone(Assets.getTexture("terrain/stone"+Randoms.getInt(1, 2)+".png"), temp.x, temp.y);
		}
		pointsList.clear();
		
		//Place flag
		if (gamemode == Constants.Gamemode.INTEL)
		{
			// The flag is not checked against pointsList, so it is not spaced from the terrain.
			Vector2 tmp = GameRandoms.getPositionInsideOfRadius((int) (Constants.Screen.resolutionX*gamemode.WORLD_LENGTH_MULTIPLIER*0.875f), (int) (Constants.Screen.resolutionY*gamemode.WORLD_LENGTH_MULTIPLIER*0.875f), 550, gamemode.WORLD_LENGTH_MULTIPLIER);
			EntityFactory.createFlag(tmp.x, tmp.y);
		}
	}
	
	/**
	 * Draws candidates until one is accepted, then records it. Against each earlier point: closer
	 * than 135 always rejects; closer than 315 rejects unless checkChance(3) passes; closer than
	 * 475 rejects if checkChance(2) passes; closer than 755 rejects if checkChance(10) passes. A
	 * near point can face all the later tests too, since they are not exclusive. With an empty
	 * list, the first candidate is accepted.
	 */
	private Vector2 getPos()
	{
		boolean ready;
		Vector2 temp;
		do{
			ready = true;
			temp = new Vector2(GameRandoms.getScreenPosX(gamemode.WORLD_LENGTH_MULTIPLIER), GameRandoms.getScreenPosY(gamemode.WORLD_LENGTH_MULTIPLIER));
			for(int i = 0; i < pointsList.size(); i++)
			{
				if(pointsList.get(i).dst(temp) < 135f)
				{
					ready = false;
					break;
				}
				if(pointsList.get(i).dst(temp) < 315f)
				{
					if(!Randoms.checkChance(3))
					{
						ready = false;
						break;
					}
				}
				if(pointsList.get(i).dst(temp) < 475f)
				{
					if(Randoms.checkChance(2))
					{
						ready = false;
						break;
					}
				}
				if(pointsList.get(i).dst(temp) < 755f)
				{
					if(Randoms.checkChance(10))
					{
						ready = false;
						break;
					}
				}
			}
		}while(!ready);
		
		pointsList.add(temp);
		return temp;
	}
	
	/**
	 * Redraws until the id occurs at most once in the history, then shifts it in. For example,
	 * with {0,3,1,3,2}, a draw of 3 is rejected, while 1 is accepted and the history becomes
	 * {3,1,3,2,1}.
	 */
	private int genMapId()
	{
		int usedInPast = 2;
		int mapId;
		do{
			mapId = Randoms.getInt(1, 4);
			usedInPast = 0;
			for(int i = 0; i < 5; i++)
			{
				if(lastIds[i] == mapId)
					usedInPast++;
			}
		}while(usedInPast >= 2);
		lastIds[0] = lastIds[1];
		lastIds[1] = lastIds[2];
		lastIds[2] = lastIds[3];
		lastIds[3] = lastIds[4];
		lastIds[4] = mapId;
		return mapId;
	}
}
