/*
 * Holds the x and y coordinates of the down point and the up point.
 */
package com.jalvelio.adsdk.model;

public class Location {
    public float down_x;//down时坐标
    public float down_y;

    public float up_x;
    public float up_y;

}
