/*
 * Background loader for the groups list: it asks PhotoReportAgent for the groups matching its
 * params bundle, and returns null while no params have been set.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.PhotoReportAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class PhotoReportGroupsLoader extends BaseListLoader {
    public PhotoReportGroupsLoader(Context context) {
        super(context);
    }

    @Override
    public final Object loadInBackground() {
        return params != null ? PhotoReportAgent.getPhotoReportGroups(params) : null;
    }
}
