package com.belletra.f3d.util;

/**
 * The game's touch state; kept in the GameContext.
 */
public class TouchData {
}
