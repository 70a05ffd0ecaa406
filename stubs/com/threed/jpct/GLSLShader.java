// Stand-in for jPCT-AE's GLSLShader: keeps the shader locator; compiles no shader.
package com.threed.jpct;

public class GLSLShader {
	private static ShaderLocator sLocator;

	public static void setShaderLocator(ShaderLocator locator) {
		sLocator = locator;
	}
}
