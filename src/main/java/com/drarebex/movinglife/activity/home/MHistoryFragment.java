package com.drarebex.movinglife.activity.home;

import android.support.v4.app.Fragment;

/**
 * The moving-life history. Its chart markers read the period it shows.
 */
public class MHistoryFragment extends Fragment {

    /** The period shown: 1 a day by hours, 2 days, anything else months. */
    public static int type;
}
