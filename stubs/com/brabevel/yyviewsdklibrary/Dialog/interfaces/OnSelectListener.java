// Stand-in for the maker's yyviewsdklibrary OnSelectListener (not served).
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String item);
}
