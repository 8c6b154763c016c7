/*
 * Stand-in for the Google Fit helper of the fitness wrapper (com.jr.jrfitbitsdk), which no registry
 * serves: it keeps the weights it is given in memory, and the account the user signs in with.
 */
package com.jr.jrfitbitsdk;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleFitUtils {

    private static GoogleFitUtils instance;
    /** The weights written, by time. */
    public final Map<Long, Float> weights = new LinkedHashMap<>();

    public static synchronized GoogleFitUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleFitUtils();
        }
        return instance;
    }

    private boolean account;

    public boolean isHasAccount(Context context) {
        return account;
    }

    /** The user signs in with a Google account and grants fitness access. */
    public void requestPermissions(android.app.Activity activity) {
        account = true;
    }

    public void updateWeight(long time, float kg) {
        weights.put(time, kg);
    }
}
