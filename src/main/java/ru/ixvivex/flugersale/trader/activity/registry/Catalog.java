/*
 * Activity that shows either the equipment or the product catalog fragment, chosen by the cat_type
 * intent extra, and sets its title to match. The catalog type is saved and restored through
 * StateSaver. The search query, item list, tree flag and cached index are static, so every
 * instance in the process shares them. A search intent delivered to a running instance only stores
 * the query, while any other new intent picks the fragment again.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import app.task.photo.FragmentNavigator;

import java.util.List;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.CatalogEquipmentFragment;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.CatalogProductFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.framework.base.BaseActivity;

public final class Catalog extends BaseNoDrawerActivity {
    // запрос поиска
    public static String query;
    // список элементов каталога
    public static List<CatalogItem> sCatalogItems;
    // отображение списка в виде дерева
    public static boolean sIsTree;
    public static int cachedCatalogIndex;
    // тип каталога
    @State
    int mCatalogType;

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onBackPressed() {
        // Back presses skip the default handling; action 1 is posted on the shared bus instead.
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores mCatalogType before showCatalogFragment runs, though an intent with extras
        // overwrites it there.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // Покажем фрагмент с каталогом
        this.showCatalogFragment();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets showCatalogFragment read the new intent's extras.
        this.setIntent(intent);

        // Проверяем: если это поисковый запрос
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Запоминаем текст запроса
            query = intent.getStringExtra(SearchManager.QUERY);
        } else {
            // Покажем фрагмент с каталогом
            this.showCatalogFragment();

            // Настраиваем панель ввода
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    public final void showCatalogFragment() {
        // Определяем тип каталога
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Read only when extras exist, so otherwise the restored or previous type stays. If
            // extras exist but lack the key, the type becomes 0.
            this.mCatalogType = extras.getInt("cat_type", 0);
        }

        // Выбираем тип каталога и заголовок
        if (this.mCatalogType == CatalogItem.CATALOG_TYPE_EQUIPMENT) {
            // Покажем фрагмент с каталогом оборудования
            this.showFragment(CatalogEquipmentFragment.class, "catalog", null);
            this.setTitle(R.string.ri_catalog_equipment);
        } else {
            // Покажем фрагмент с каталогом товара
            this.showFragment(CatalogProductFragment.class, "catalog", null);
            // Any catalog type other than the equipment constant ends up in this branch.
            this.setTitle(R.string.ri_catalog_product);
        }
    }
}
