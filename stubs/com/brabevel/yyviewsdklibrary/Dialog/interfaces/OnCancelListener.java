// Stand-in for the maker's yyviewsdklibrary OnCancelListener (not served).
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
