/*
 * Loads skeletal-animation groups from resource paths resolved by Res and returns the first
 * Animated3D of each group. The name-taking load rejects names already held and stores the result,
 * while the path-only load returns an object without storing it. unload removes a stored entry by
 * name.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.debug.WLog;

import java.io.IOException;
import java.io.InputStream;

import raft.jpct.bones.Animated3D;
import raft.jpct.bones.AnimatedGroup;
import raft.jpct.bones.BonesIO;

/**
 * 带骨骼动画对象的加载器，进行了对象的构建。
 * 
 */

public class Animated3DLoader extends ResourceLoader<Animated3D> {
	public Animated3DLoader(Context context) {
		super(context);
	}

	/**
	 * Each object is built and stripped, then detached from the group root, so the returned
	 * objects no longer hang under that root node.
	 */
	private static AnimatedGroup loadBones(InputStream is) {
		AnimatedGroup group = null;
		try {
			group = BonesIO.loadGroup(is);
			for (Animated3D obj : group) {
				obj.build();
				obj.strip();
				group.getRoot().removeChild(obj);
			}

		} catch (IOException e) {
			e.printStackTrace();
			// Checked IO and class-loading failures are rethrown unchecked, so the return below is
			// reached only after a successful load.
			throw new RuntimeException("can't open the bones file: assets/"
					+ e.getMessage());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Class not found!");
		}
		return group;
	}

	/**
	 * @param file
	 *            例如：game_scene/level005/res/bg.bones
	 */
	public Animated3D load(String file) {
		Res.LoadInfo loadInfo = Res.getLoadInfo(file);
		return load(loadInfo.loadFile, loadInfo.loadType);
	}

	/**
	 * @param file
	 *            例如：game_scene/level005/res/bg.bones
	 */
	public Animated3D load(String name, String file) {
		// Res.getLoadInfo turns the path into the actual file and its load type, as in the
		// single-argument overload.
		Res.LoadInfo loadInfo = Res.getLoadInfo(file);
		return load(name, loadInfo.loadFile, loadInfo.loadType);
	}

	@Override
	public void unload(String name) {
		WLog.d("unload animated3D: " + name);
		remove(name);
	}

	@Override
	protected String getResType() {
		return "AnimatedObject3D";
	}

	/**
	 * Only the first object of the group is returned. The stream is closed after loading, also
	 * when loading fails, and a close failure is rethrown unchecked.
	 */
	private Animated3D load(String file, Res.LoadType loadType) {
		WLog.d("load animated3D:  file: " + file);
		InputStream inputStream = Res.loadFile(mContext, file, loadType);
		try {
			AnimatedGroup animatedGroup = loadBones(inputStream);
			return animatedGroup.get(0);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	private Animated3D load(String name, String file, Res.LoadType loadType) {
		WLog.d("load animated3D: " + name + ", file: " + file);
		// A duplicate name throws before the file is opened, so a stored entry is never replaced.
		if (contain(name)) {
			throw new RuntimeException("\u5bb8\u832c\u7ca1\u9354\u72ba\u6d47\u6d5c\u55d7\u6093\u935a\u5d87\u6b91Animated3D: "
					+ name);
		}
		Animated3D bones = load(file, loadType);
		add(name, bones);
		return bones;
	}

}
