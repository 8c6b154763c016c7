/*
 * Stand-in for the YC band SDK's constants (com.veryfit.multi.config), which no registry serves:
 * the band's two screen modes.
 */
package com.veryfit.multi.config;

public class Constants {
    public static final int HORIZONTAL_SCREEN_MODE = 0;
    public static final int VERTICAL_SCREEN_MODE = 1;
}
