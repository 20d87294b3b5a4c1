// Stand-in for the maker's yyviewsdklibrary OnInputConfirmListener (not served).
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String inputStr);
}
