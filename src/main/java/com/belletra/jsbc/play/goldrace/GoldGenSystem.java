/*
 * Builds two reusable GoldRegion objects from one loaded coin model and recycles them as the
 * player drives along z. The constructor lays out the first region from FIRST_REGION_Z and the
 * second right after it. Once the player's z passes the current region's end, update swaps the two
 * and lays out the passed one after the new current one. Every coin's Object3D is added to the
 * world and kept in mObjects so that onDestroy can remove them all.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Object3DLoader;
import com.belletra.f3d.system.GameSystem;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps two regions of coins ahead of the player: the current one and the next. When the player
 * has passed the current one, it is laid out again after the next.
 */
public class GoldGenSystem extends GameSystem {
	/** Where the first region starts; the player starts at 0. */
	public static final float FIRST_REGION_Z = 60;
	public static final int LINE_GOLD_VALUE = 2000;
	public static final int SMALL_GOLD_VALUE = 1000;
	public static final int BIG_GOLD_VALUE = 50000;
	public static final float BIG_GOLD_SCALE = 3;

	/**
	 * The player's model component; its position gives the lane x for each layout and the z that
	 * triggers a swap.
	 */
	private ComModel3D mPlayerModel;
	private GoldRegion mCurrentRegion;
	private GoldRegion mNextRegion;
	/**
	 * Set by genBigGoldInNextRegion, read by the next swap in update and then cleared, so it
	 * affects only one region.
	 */
	private boolean mGenBigGold;
	/**
	 * Every coin object from createGold across both regions, kept so onDestroy can take them out
	 * of the world.
	 */
	private List<Object3D> mObjects = new ArrayList<Object3D>();

	public GoldGenSystem(GameContext gameContext, GameEntity player) {
		super(gameContext);
		mPlayerModel = (ComModel3D) player.getComponent(Component.ComponentType.MODEL3D);
		Object3D model = new Object3DLoader(gameContext.getContext()).load(String.format(
				"game_scene/level%03d/res/gold.Object3D", PlayerInfo.MAP_ID));
		// Both regions clone the same loaded model, and each coin gets its own object.
		mCurrentRegion = createRegion(model);
		mNextRegion = createRegion(model);
		float laneX = mPlayerModel.position().x;
		// Only the first region can get the big coin from GoldRace.GIVE_BIG_GOLD; with LENGTH 400
		// it spans z 60 to 460, and the next region spans 460 to 860.
		mCurrentRegion.generate(FIRST_REGION_Z, laneX, GoldRace.GIVE_BIG_GOLD);
		mNextRegion.generate(mCurrentRegion.getEndZ(), laneX, false);
	}

	public GoldRegion getCurrentGoldRegion() {
		return mCurrentRegion;
	}

	public GoldRegion getNextGoldRegion() {
		return mNextRegion;
	}

	/**
	 * Whether the next region laid out gets a big coin.
	 */
	public void genBigGoldInNextRegion(boolean gen) {
		mGenBigGold = gen;
	}

	/**
	 * The coin with that model in the two regions, or null.
	 */
	public Gold findGold(Object3D object3d) {
		Gold gold = mCurrentRegion.find(object3d);
		return gold != null ? gold : mNextRegion.find(object3d);
	}

	@Override
	public void update(long dtms) {
		// The swap happens only once z is strictly past the end, and x is read at that moment, so
		// the new region follows the lane the player is in now.
		if (mPlayerModel.position().z > mCurrentRegion.getEndZ()) {
			GoldRegion passed = mCurrentRegion;
			mCurrentRegion = mNextRegion;
			mNextRegion = passed;
			mNextRegion.generate(mCurrentRegion.getEndZ(), mPlayerModel.position().x, mGenBigGold);
			mGenBigGold = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		World world = getGameContext().getWorld();
		for (Object3D o : mObjects) {
			world.removeObject(o);
		}
		mObjects.clear();
	}

	private GoldRegion createRegion(Object3D model) {
		Gold[] line = new Gold[GoldRegion.LINE_GOLD_NUM];
		for (int i = 0; i < line.length; i++) {
			line[i] = createGold(model, LINE_GOLD_VALUE);
		}
		Gold[] small = new Gold[GoldRegion.SMALL_GOLD_NUM];
		for (int i = 0; i < small.length; i++) {
			small[i] = createGold(model, SMALL_GOLD_VALUE);
		}
		Gold big = createGold(model, BIG_GOLD_VALUE);
		// Only the big coin is scaled; generate hides it unless its region is laid out with a big
		// coin.
		big.getObject3d().setScale(BIG_GOLD_SCALE);
		return new GoldRegion(new GoldLine(line), small, big);
	}

	private Gold createGold(Object3D model, int value) {
		// Each coin gets a separate copy of the model, so findGold can match a coin by its
		// object's identity.
		Object3D o = new Object3D(model);
		getGameContext().getWorld().addObject(o);
		mObjects.add(o);
		return new Gold(o, value);
	}
}
