package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.system.GameSystem;
import com.belletra.jsbc.car.Buff;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the cars along the track (+z) by themselves: each speeds up to its top speed, changed by
 * its buffs, which count down here.
 */
public class DriveSystem extends GameSystem {
	/** Speed factor while a car has the SPEED buff. */
	public static final float SPEED_UP = 1.5f;
	/** Speed factor while a car has the SLOW buff. */
	public static final float SLOW_DOWN = 0.3f;

	private List<Driver> mDrivers = new ArrayList<Driver>();

	private static class Driver {
		GameEntity car;
		/** Units per second. */
		float topSpeed;
		/** Units per second, per second. */
		float acceleration;
		float speed;
		float distance;
	}

	public DriveSystem(GameContext gameContext) {
		super(gameContext);
	}

	public void addCar(GameEntity car, float topSpeed, float acceleration) {
		Driver d = new Driver();
		d.car = car;
		d.topSpeed = topSpeed;
		d.acceleration = acceleration;
		mDrivers.add(d);
	}

	/**
	 * Distance driven from the start line.
	 */
	public float getDistance(GameEntity car) {
		return find(car).distance;
	}

	public float getSpeed(GameEntity car) {
		return find(car).speed;
	}

	private Driver find(GameEntity car) {
		for (Driver d : mDrivers) {
			if (d.car == car) {
				return d;
			}
		}
		throw new RuntimeException("not a car of this race: " + car);
	}

	@Override
	public void update(long dtms) {
		float dt = dtms / 1000f;
		for (Driver d : mDrivers) {
			ComBuff buff = (ComBuff) d.car.getComponent(Component.ComponentType.BUFF);
			float top = d.topSpeed;
			if (buff.hasBuff(Buff.BuffType.SPEED)) {
				top *= SPEED_UP;
			}
			if (buff.hasBuff(Buff.BuffType.SLOW)) {
				top *= SLOW_DOWN;
			}
			d.speed = Math.min(top, d.speed + d.acceleration * dt);
			float delta = d.speed * dt;
			d.distance += delta;
			((ComModel3D) d.car.getComponent(Component.ComponentType.MODEL3D))
					.translate(new SimpleVector(0, 0, delta));

			buff.update(dtms);
			if (!buff.hasBuff(Buff.BuffType.SPEED)) {
				ComEffect effect = (ComEffect) d.car.getComponent(Component.ComponentType.EFFECT);
				effect.showSkidMarkEffect = false;
				effect.showSpeedUpEffect = false;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		for (Driver d : mDrivers) {
			d.speed = 0;
			d.distance = 0;
		}
		enable();
	}
}
