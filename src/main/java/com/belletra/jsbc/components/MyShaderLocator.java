package com.belletra.jsbc.components;

import android.content.res.AssetManager;

import com.threed.jpct.ShaderLocator;

/**
 * Reads the jPCT shaders from the assets.
 */
public class MyShaderLocator extends ShaderLocator {
	public MyShaderLocator(AssetManager assets) {
		super(assets);
	}
}
