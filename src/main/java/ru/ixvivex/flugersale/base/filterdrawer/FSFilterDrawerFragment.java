/*
 * Navigation-drawer fragment hosting a filter panel. openFilter finds the instance already placed
 * at R.id.filter_drawer, wires it to the given action bar and DrawerLayout, and then loads a child
 * filter fragment chosen by tag. onCreateView must run before openFilter, because setupDrawer,
 * called from onCreateView, creates the listener that openFilter registers; before that the field
 * is still null. Child filters live in the child FragmentManager inside filter_container: they are
 * reused when the class under a tag matches and replaced otherwise. The fragment stays registered
 * on the event bus while its view exists, and its fields persist through StateSaver.
 */
package ru.ixvivex.flugersale.base.filterdrawer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.DebtFilterFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog.OrderEquipmentCatalogFilterFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog.OrderProductCatalogFilterFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.catalog.RefundmentEquipmentCatalogFilterFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog.RefundmentProductCatalogFilterFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog.TradePointListFilterFragment;
import ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog.RestProductCatalogFilterFragment;
import ru.ixvivex.framework.base.navdrawer.NavigationDrawerFragment;
import ru.ixvivex.framework.eventbus.EventBus;

/**
 * Фильтр общего назначения
 *
 * @see NavigationDrawerFragment
 */
public final class FSFilterDrawerFragment extends NavigationDrawerFragment {

    /**
     * Слушатель панели фильтра, создаётся в {@link #setupDrawer()}, подключается в openFilter
     */
    public DrawerLayout.DrawerListener drawerListener;

    /**
     * Настройка фильтра и загрузка в него фрагмента, соответствующего тегу
     *
     * @return готовый к использованию фильтр
     */
    public static FSFilterDrawerFragment openFilter(FragmentManager fragmentManager,
                                                    ActionBar actionBar,
                                                    View drawerLayoutView,
                                                    String tag,
                                                    Bundle savedInstance) {
        // The cast assumes the fragment at R.id.filter_drawer is this class and has already been
        // added by the host layout.
        FSFilterDrawerFragment filterDrawer = (FSFilterDrawerFragment) fragmentManager.findFragmentById(R.id.filter_drawer);
        filterDrawer.actionBar = actionBar;
        DrawerLayout drawerLayout = (DrawerLayout) drawerLayoutView;
        // The drawer view is looked up in the host activity, so the fragment must be attached;
        // openDrawer and closeDrawer target this view.
        filterDrawer.drawerView = filterDrawer.getActivity().findViewById(R.id.filter_drawer);
        filterDrawer.drawerLayout = drawerLayout;
        // Registers the keyboard-hiding listener created in setupDrawer.
        drawerLayout.addDrawerListener(filterDrawer.drawerListener);

        // далее идёт загрузка нужного фрагмента фильтра
        switch (tag) {
            // Each known tag maps to one filter class and is reused as the child fragment's tag; a
            // null tag throws NullPointerException from the string switch.
            case "catalog_filter_refundment_equipment":
                filterDrawer.showFilterFragment(RefundmentEquipmentCatalogFilterFragment.class,
                        "catalog_filter_refundment_equipment", savedInstance);
                break;
            case "catalog_filter_order_equipment":
                filterDrawer.showFilterFragment(OrderEquipmentCatalogFilterFragment.class,
                        "catalog_filter_order_equipment", savedInstance);
                break;
            case "catalog_filter_rest_product":
                filterDrawer.showFilterFragment(RestProductCatalogFilterFragment.class,
                        "catalog_filter_rest_product", savedInstance);
                break;
            case "catalog_filter_order_product":
                filterDrawer.showFilterFragment(OrderProductCatalogFilterFragment.class,
                        "catalog_filter_order_product", savedInstance);
                break;
            case "catalog_filter_trade_point_debt":
                filterDrawer.showFilterFragment(DebtFilterFragment.class,
                        "catalog_filter_trade_point_debt", savedInstance);
                break;
            case "catalog_filter_trade_point_list":
                filterDrawer.showFilterFragment(TradePointListFilterFragment.class,
                        "catalog_filter_trade_point_list", savedInstance);
                break;
            case "catalog_filter_refundment_product":
                filterDrawer.showFilterFragment(RefundmentProductCatalogFilterFragment.class,
                        "catalog_filter_refundment_product", savedInstance);
                break;
            // An unknown tag loads nothing, but the drawer is still wired and returned.
            default:
                break;
        }

        return filterDrawer;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates through the fragment's own inflater with no parent, so the given container is
        // not used.
        View view = getLayoutInflater().inflate(R.layout.fragment_filter_drawer, null, false);
        FrameLayout filterContainer = ViewBindings.findChildViewById(view, R.id.filter_container);
        // Fails fast with the resource name when the layout lacks filter_container, which every
        // child filter is added into.
        if (filterContainer == null) {
            String resourceName = view.getResources().getResourceName(R.id.filter_container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Assumes the layout root is a RelativeLayout; any other root type throws
        // ClassCastException.
        RelativeLayout root = (RelativeLayout) view;
        // The listener has to exist before openFilter registers it on the DrawerLayout.
        setupDrawer();
        // Paired with the unregister in onDestroyView.
        EventBus.getBus().register(this);
        // Restores the StateSaver-managed fields written in onSaveInstanceState.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears down the view, matching the registration in
        // onCreateView.
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Writes the StateSaver-managed fields that onCreateView restores.
        StateSaver.saveInstanceState(this, savedInstanceState);
    }

    /** Закрывает фильтр */
    public void closeFilterDrawer() {
        // Relies on drawerLayout and drawerView having been set by openFilter.
        drawerLayout.closeDrawer(drawerView);
    }

    /** Создаёт слушатель панели: при её закрытии скрывается клавиатура */
    public void setupDrawer() {
        // SimpleDrawerListener allows overriding only the close callback while the others stay
        // empty.
        drawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Skips hiding the keyboard when the fragment has no activity, for example when it
                // was detached before the drawer finished closing.
                if (getActivity() != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
                }
            }
        };
    }

    /** Открывает закрытый фильтр и закрывает открытый */
    public void dismissFilter() {
        // Toggles the drawer based on the superclass's open-state check.
        if (isDrawerOpen()) {
            closeFilterDrawer();
        } else {
            openFilterDrawer();
        }
    }

    /** Открывает фильтр */
    public void openFilterDrawer() {
        // After opening, the keyboard is hidden using this fragment's window token, and focus is
        // cleared from whichever activity view held it.
        drawerLayout.openDrawer(drawerView);
        // скрываем клавиатуру при открытии фильтра (если она включена)
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getView().getWindowToken(), 0);
        if ((getActivity() != null) && (getActivity().getCurrentFocus() != null))
            getActivity().getCurrentFocus().clearFocus();
    }

    /**
     * Загрузка фрагмента
     *
     * @param fragmentClass класс фильтра
     * @param tag           имя для обращения внутри FragmentManager
     * @param savedInstance аргументы фрагмента (может быть null)
     */
    public void showFilterFragment(Class<? extends Fragment> fragmentClass, String tag, Bundle savedInstance) {
        // The child manager scopes filter fragments to this drawer, so tags only need to be unique
        // within it.
        FragmentManager fm = getChildFragmentManager();
        // Проверяем, существует ли фрагмент
        Fragment fragment = fm.findFragmentByTag(tag);
        // There are three cases: no fragment under the tag, one of the requested class, or one of
        // a different class.
        if (fragment == null) {
            try {
                // newInstance needs an accessible no-argument constructor; any failure is
                // swallowed and nothing is added.
                Fragment newFragment = fragmentClass.newInstance();
                // savedInstance becomes the fragment's arguments, not its restored state.
                if (savedInstance != null)
                    newFragment.setArguments(savedInstance);
                // Такого фрагмента нет, добавляем новый
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(R.id.filter_container, newFragment, tag);
                // The commit is scheduled rather than immediate, so findFragmentByTag only sees
                // the new fragment once the transaction has run.
                fragmentTransaction.commit();
            } catch (Exception ignored) {
            }
        } else if (fragment.getClass() == fragmentClass) {
            // Фрагмент нужного класса уже добавлен, заново его не создаём
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // The existing fragment is reused as is; savedInstance is not applied to it.
            fragmentTransaction.attach(fragment);
            fragmentTransaction.commit();
        } else {
            // Под этим тегом добавлен фрагмент другого класса: удаляем его и добавляем новый
            try {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // The removal and the addition are separate commits executed in order, so the old
                // fragment leaves filter_container before the new one joins under the same tag.
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
                Fragment newFragment = fragmentClass.newInstance();
                if (savedInstance != null)
                    newFragment.setArguments(savedInstance);
                FragmentTransaction addTransaction = fm.beginTransaction();
                addTransaction.add(R.id.filter_container, newFragment, tag);
                addTransaction.commit();
            } catch (Exception ignored) {
            }
        }
    }
}
