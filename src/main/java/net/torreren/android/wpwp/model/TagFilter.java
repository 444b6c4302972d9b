/*
 * Pairs a tag name with a list of values, both set only in the constructor. The list is stored as
 * given, so later changes to the caller's list show through getValues.
 */
package net.torreren.android.wpwp.model;

import java.util.List;

public final class TagFilter {

    private String tag;
    private List<String> values;

    public TagFilter(String tag, List<String> values) {
        this.tag = tag;
        this.values = values;
    }

    public final String getTag() {
        return tag;
    }

    public final List<String> getValues() {
        return values;
    }
}
