package com.weldavo.itaoshu.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareWeiboTextWatcher implements TextWatcher {
    final ShareWeiboActivity activity;
    ShareWeiboTextWatcher(ShareWeiboActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void afterTextChanged(Editable s) {
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit: first the draft is marked, then the word-count refresh. The
        // before and after hooks are empty.
        activity.hasDraft = true;
        activity.updateWordCount();
    }
}
