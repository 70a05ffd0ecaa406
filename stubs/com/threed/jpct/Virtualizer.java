// Stand-in for jPCT-AE's Virtualizer (swaps mesh data out of memory): keeps nothing, swaps nothing.
package com.threed.jpct;

public class Virtualizer {
	public Virtualizer() {
	}
}
