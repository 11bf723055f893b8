/*
 * Background cursor loader for the contract list. It queries contracts with the params set on it
 * and returns no cursor while they are unset.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.content.Context;
import android.database.Cursor;

import ru.ixvivex.flugersale.trader.pojo.agent.ContractAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class ContractLoader extends BaseCursorLoader {

    public ContractLoader(Context context) {
        super(context);
    }

    @Override
    public final Cursor loadInBackground() {
        // ContractFragment sets params before each forced load.
        if (params != null)
            return ContractAgent.getInstance().getContractsCursor(params);
        return null;
    }
}
