package net.torreren.android.utils;

/**
 * Injected into the tab; holds nothing yet.
 */
public final class SettingsStore {
}
