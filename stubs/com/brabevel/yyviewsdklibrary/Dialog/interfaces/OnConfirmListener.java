// Stand-in for the maker's yyviewsdklibrary OnConfirmListener (not served).
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
