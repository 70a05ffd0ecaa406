// Stand-in for jPCT-AE's Config: only the flag the project sets; nothing reads it here.
package com.threed.jpct;

public class Config {
	/** Whether the engine builds mipmaps itself. */
	public static boolean internalMipmapCreation = false;
}
