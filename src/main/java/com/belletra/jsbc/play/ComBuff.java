package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.car.Buff;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The buffs on a car, one per type; each ends when its time runs out.
 */
public class ComBuff extends Component {
	private Map<Buff.BuffType, Buff> mBuffs = new EnumMap<Buff.BuffType, Buff>(Buff.BuffType.class);
	private Buff mLastBuff;

	@Override
	public ComponentType getType() {
		return ComponentType.BUFF;
	}

	/**
	 * Adds a buff of that type with no time yet, or keeps the one in effect; getBuff() then gives
	 * it, so the caller sets its time.
	 */
	public void addBuff(Buff.BuffType type) {
		Buff buff = mBuffs.get(type);
		if (buff == null) {
			buff = new Buff(type);
			mBuffs.put(type, buff);
		}
		mLastBuff = buff;
	}

	/**
	 * The buff added last.
	 */
	public Buff getBuff() {
		return mLastBuff;
	}

	public boolean hasBuff(Buff.BuffType type) {
		return mBuffs.containsKey(type);
	}

	/**
	 * Counts the buffs down and drops those whose time is up.
	 */
	public void update(long dtms) {
		Iterator<Buff> it = mBuffs.values().iterator();
		while (it.hasNext()) {
			Buff buff = it.next();
			buff.setRemanentTime(buff.getRemanentTime() - dtms);
			if (buff.getRemanentTime() <= 0) {
				it.remove();
			}
		}
	}

	public void clear() {
		mBuffs.clear();
		mLastBuff = null;
	}
}
