/*
 * Stores the switch's state as the push-enabled setting each time it changes. The settings model
 * is loaded, updated and saved back, in that order, so other stored settings are kept.
 */
package com.weldavo.itaoshu.activity;

import android.widget.CompoundButton;

import com.weldavo.itaoshu.model.SelectionStateModel;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.view.SwitchButton;

/**
 * 开关事件
 */
final class UserFollowSwitchListener implements
        CompoundButton.OnCheckedChangeListener {
    final UserPageActivity activity;
    final SwitchButton switchButton;
    UserFollowSwitchListener(UserPageActivity activity,
            SwitchButton switchButton) {
        this.activity = activity;
        this.switchButton = switchButton;
    }
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SelectionStateModel model = Tools.loadSettings(activity);
        // The value is read from the stored SwitchButton, not from the callback's checked
        // argument.
        model.setPushEnabled(switchButton.isChecked());
        Tools.saveSettings(activity, model);
    }
}
