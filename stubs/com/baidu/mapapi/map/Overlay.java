/*
 * Stand-in for Baidu's overlay (a renderer's type): what BaiduMap keeps for each addOverlay.
 */
package com.baidu.mapapi.map;

public class Overlay {
}
