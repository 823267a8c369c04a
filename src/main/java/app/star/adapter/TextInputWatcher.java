/*
 * Watches an answer field. The two change callbacks only log their offsets and counts under the
 * adapter's tag. After each edit, the adapter's send button is enabled only when the answer field
 * holds at least one character.
 */
package app.star.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.framework.common.utils.Logger;

class TextInputWatcher implements TextWatcher{
    final AskDetailBeforeAdapter adapter;

    TextInputWatcher(AskDetailBeforeAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.i(adapter.TAG, String.format("beforeTextChanged,start=%d, count=%d, after=%d", start, count ,after));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.i(adapter.TAG, String.format("onTextChanged,start=%d, before=%d, count=%d", start, before ,count));
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.sendBtn.setEnabled(adapter.answerEt.getText().toString().length() > 0);
    }
}
