package com.talratix.base.action;

import android.view.View;

/**
 * Looks views up in the root view. Kept in a non-generic interface, so that findViewById stays
 * generic where a fragment is used as a raw type.
 */
public interface ViewAction {

    View getView();

    @SuppressWarnings("unchecked")
    default <V extends View> V findViewById(int id) {
        return (V) getView().findViewById(id);
    }
}
