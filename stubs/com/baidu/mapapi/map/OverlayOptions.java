/*
 * Stand-in for Baidu's overlay options (a renderer's type).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay newOverlay();
}
