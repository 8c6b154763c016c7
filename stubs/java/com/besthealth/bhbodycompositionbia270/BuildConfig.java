/*
 * Stand-in for the build constants of the besthealth body-composition library, which no registry
 * serves.
 */
package com.besthealth.bhbodycompositionbia270;

public final class BuildConfig {
    public static final String VERSION_NAME = "2.7.0";
}
