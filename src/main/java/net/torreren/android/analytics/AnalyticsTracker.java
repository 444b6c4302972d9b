package net.torreren.android.analytics;

/**
 * Injected into the tab; holds nothing yet.
 */
public final class AnalyticsTracker {
}
