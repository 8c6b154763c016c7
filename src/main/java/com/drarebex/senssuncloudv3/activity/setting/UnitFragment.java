/*
 * Checks the radio for the current app unit. When the choice changes, it saves the new unit index
 * to the global setting and the user's settings, posts UserChangeEvent so listeners refresh, and
 * pops back.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import android.widget.RadioGroup;

import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.drarebex.senssunlife.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The weight unit: kg, lb, st:lb or jin; the choice is the app's unit and the user's setting.
 */
public class UnitFragment extends MyLazyFragment {

    /** The radio buttons by unit: 0 kg, 1 lb, 2 st:lb, 3 jin. */
    static final int[] UNITS = {R.id.rb_kg, R.id.rb_lb, R.id.rb_st, R.id.rb_jin};

    public static UnitFragment newInstance() {
        return new UnitFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unit;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initData() {
        RadioGroup units = getView().findViewById(R.id.rg_unit);
        // GlobalV3.sysUnit indexes UNITS directly, so it must stay between 0 and 3.
        units.check(UNITS[GlobalV3.sysUnit]);
        units.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked button's position in UNITS becomes the stored unit; for example, rb_st
            // gives 2.
            for (int unit = 0; unit < UNITS.length; unit++) {
                if (UNITS[unit] == checkedId) {
                    GlobalV3.sysUnit = unit;
                    UserSet userSet = UserSetRepository.getUserSetForUserId(mContext);
                    userSet.setWeightUnit(unit);
                    UserSetRepository.insertOrUpdate(mContext, userSet);
                    EventBus.getDefault().post(new UserChangeEvent());
                }
            }
            // Pops back on every checked change, even one that matches no entry.
            getFragmentManager().popBackStack();
        });
    }
}
