/*
 * Passes each edited search text to the region list adapter as its query and redraws the list; the
 * other two text callbacks do nothing.
 */
package app.error;

import android.text.Editable;
import android.text.TextWatcher;

import app.error.RegionListDialogFragment.RegionListAdapter;


public final class FilterTextWatcher implements TextWatcher {
    public final RegionListDialogFragment panel;

    @Override
    final public void afterTextChanged(Editable s) {
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        String value = String.valueOf(s);
        RegionListAdapter it = this.panel.getRegionAdapter();
        // With no adapter the edit is dropped without error.
        if (!(it == null)) {
            it.setQuery(value);
            it.notifyDataSetChanged();
        }
    }

    @Override
    final public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    final public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public FilterTextWatcher(RegionListDialogFragment panel) {
        this.panel = panel;
    }
}
