/*
 * Holds one flag, set to true by parsing the string "true".
 */
package net.torreren.android;

public final class FeatureFlags {

    public static final boolean enabled = Boolean.parseBoolean("true");

}
