/*
 * Loads single serialized jPCT objects from resource paths, builds them and attaches the Res
 * virtualizer when one is set. Named loads reject duplicates, rename the object to its key and
 * store it. loadFromCache returns the stored object instead of throwing when the name is already
 * held.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.debug.WLog;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;

/**
 * 3D对象加载器，进行了3D对象的初始化，虚拟化。
 * 
 */
public class Object3DLoader extends ResourceLoader<Object3D> {
	public Object3DLoader(Context context) {
		super(context);
	}

	private static Object3D loadSer(InputStream is) {
		// Unlike the group loader, the object is not stripped or compressed after build.
		Object3D m = Loader.loadSerializedObject(is);
		m.setFixedPointMode(false);
		m.build();
		if (Res.virtualizer != null) {
			m.setVirtualizer(Res.virtualizer);
		}
		return m;
	}

	/**
	 * @param file
	 *            例如：game_scene/level005/res/bg.Object3D
	 */
	public Object3D load(String file) {
		Res.LoadInfo loadInfo = Res.getLoadInfo(file);
		return load(loadInfo.loadFile, loadInfo.loadType);
	}

	/**
	 * @param file
	 *            例如：game_scene/level005/res/bg.Object3D
	 */
	public Object3D load(String name, String file) {
		Res.LoadInfo loadInfo = Res.getLoadInfo(file);
		return load(name, loadInfo.loadFile, loadInfo.loadType);
	}

	/**
	 * 加载模型，如果此资源已加载，则会取得此缓存
	 */
	public Object3D loadFromCache(String name, String file) {
		// Checking first avoids the duplicate-name exception of load(name, file); on a hit the
		// file argument is ignored.
		if (contain(name)) {
			return get(name);
		}
		return load(name, file);
	}

	@Override
	public void unload(String name) {
		WLog.d("unload object3d: " + name);
		remove(name);
	}
	
	@Override
	public void unloadAll() {
		// Clears the map directly rather than calling unload for each name, so no unload log lines
		// are written.
		mMap.clear();
	}

	@Override
	protected String getResType() {
		return "Object3D";
	}

	private Object3D load(String file, Res.LoadType loadType) {
		WLog.d("load object3d: file: " + file);
		InputStream inputStream = Res.loadFile(mContext, file, loadType);
		Object3D object3d = loadSer(inputStream);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return object3d;
	}

	private Object3D load(String name, String file, Res.LoadType loadType) {
		WLog.d("load object3d: " + name);
		if (contain(name)) {
			throw new RuntimeException("\u5bb8\u832c\u7ca1\u93c8\u5909\u7af4\u6d93\ue044\u6093\u935a\u5d87\u6b91Object3D\u741a\ue0a2\u59de\u675e\u65a4\u7d30 "
					+ name);
		}
		Object3D object3d = load(file, loadType);
		// The object carries the same name it is stored under.
		object3d.setName(name);
		add(name, object3d);
		return object3d;
	}

}
