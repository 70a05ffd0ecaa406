/*
 * Loads every object from an OBJ resource, prepares each for rendering and returns them as an
 * array. The name-taking load also stores the array under that name and refuses names already
 * present.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.debug.WLog;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;

/**
 * 3D对象组加载器，进行了3D对象的初始化，虚拟化，并进行了批处理构建。
 * 
 */
public class Object3DGroupLoader extends ResourceLoader<Object3D[]> {
	public Object3DGroupLoader(Context context) {
		super(context);
	}

	private static Object3D[] loadObjGroup(InputStream is) {
		// No material stream is passed and the scale is 1, so objects keep the units of the file.
		Object3D[] objs = Loader.loadOBJ(is, null, 1);
		for (Object3D obj : objs) {
			// Floating-point mode is set before build; after strip and mesh compression, the
			// virtualizer from Res is applied only when one is configured.
			obj.setFixedPointMode(false);
			obj.build();
			obj.strip();
			obj.getMesh().compress();
			if (Res.virtualizer != null) {
				obj.setVirtualizer(Res.virtualizer);
			}
		}
		return objs;
	}

	/**
	 * @param file
	 *            例如：game_scene/level005/res/bg.objgroup
	 */
	public Object3D[] load(String file) {
		Res.LoadInfo loadInfo = Res.getLoadInfo(file);
		return load(loadInfo.loadFile, loadInfo.loadType);
	}

	/**
	 * @param file
	 *            例如：game_scene/level005/res/bg.objgroup
	 */
	public Object3D[] load(String name, String file) {
		Res.LoadInfo loadInfo = Res.getLoadInfo(file);
		return load(name, loadInfo.loadFile, loadInfo.loadType);
	}

	@Override
	public void unload(String name) {
		WLog.d("unload object3d group: " + name);
		remove(name);
	}

	@Override
	protected String getResType() {
		return "Object3DGroup";
	}

	private Object3D[] load(String file, Res.LoadType loadType) {
		WLog.d("load object3d group: file: " + file);
		InputStream inputStream = Res.loadFile(mContext, file, loadType);
		// Loading runs before the try, so only a failure while closing the stream is wrapped into
		// a RuntimeException.
		Object3D[] objs = loadObjGroup(inputStream);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return objs;
	}

	private Object3D[] load(String name, String file, Res.LoadType loadType) {
		WLog.d("load object3d group: " + name);
		// Rejects a name already held before any file access.
		if (contain(name)) {
			throw new RuntimeException("\u5bb8\u832c\u7ca1\u93c8\u5909\u7af4\u6d93\ue044\u6093\u935a\u5d87\u6b91Object3D group\u741a\ue0a2\u59de\u675e\u65a4\u7d30 "
					+ name);
		}
		Object3D[] objs = load(file, loadType);
		add(name, objs);
		return objs;
	}
}
