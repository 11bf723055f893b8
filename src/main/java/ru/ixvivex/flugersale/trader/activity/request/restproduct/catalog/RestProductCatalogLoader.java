/*
 * Loads the product list in the background by querying RestProductAgent for filtered products with
 * the loader's inherited params and returning the result.
 */
package ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.RestProductAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class RestProductCatalogLoader extends BaseListLoader {

    public RestProductCatalogLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return RestProductAgent.getInstance().getFilteredProducts(params);
    }
}
