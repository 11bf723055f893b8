/*
 * Loads the contact persons for the loader's params off the main thread through
 * ContactAgent.getContactPersons, and returns null when params have not been set.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.ContactAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class ContactPersonListLoader extends BaseListLoader {

    public ContactPersonListLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        if (params != null) {
            return ContactAgent.getContactPersons(params);
        } else {
            return null;
        }
    }
}
