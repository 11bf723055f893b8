/*
 * Shared base for the trade point list screens: it inflates the list layout, attaches a
 * TradePointListItemAdapter to the recycler view, and holds flags, a sales channel id and id lists
 * for subclasses. onSaveInstanceState writes the @State fields, and onCreateView reads them back
 * through StateSaver, so a recreated fragment keeps them. loadData loads nothing itself. For each
 * guided onboarding flow currently at step 2, it shows that flow's step-2 dialog and moves the
 * flow to step 3.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.FragmentTradePointListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.onboarding.EncashmentOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OnboardingDialogFragment;
import ru.ixvivex.flugersale.trader.onboarding.OrderOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OrderRegistryOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.RefundmentOnboarding;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.base.BaseListLoader;

public abstract class BaseTradePointListFragment extends BaseFragment {
    /**
     * Признак "Есть просроченные долги"
     */
    @State
    protected boolean mWithPDZ;
    @State
    protected boolean mWithoutGps;
    /**
     * Признак "Доставка"
     */
    @State
    protected boolean mWithDelivery;

    /**
     * Starts false, and the restore in onCreateView can overwrite it.
     */
    @State
    protected boolean mContractEndExpectedOnly = false;

    /**
     * Ссылка на биндинг
     */
    public FragmentTradePointListBinding tradePointBinding;
    /**
     * Адаптер списка точек реализации
     */
    public TradePointListItemAdapter tradePointAdapter;

    /**
     * Идентификатор канала сбыта
     */
    @State
    protected int mSalesChannel;

    /**
     * The four lists start empty rather than null, so items can be added at once. StateSaver
     * replaces them with the saved lists when state is restored.
     */
    @State
    protected ArrayList<Integer> mChannelsIds = new ArrayList<>();
    @State
    protected ArrayList<Integer> mTypesIds = new ArrayList<>();
    @State
    protected ArrayList<Integer> mCategoryesIds = new ArrayList<>();
    @State
    protected ArrayList<Integer> mStatusIds = new ArrayList<>();

    /**
     * Загрузчик списка точек реализации
     */
    public BaseListLoader<List<TradePointListItem>> tradePointLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is discarded, and this class supplies its own root from the
        // list binding.
        super.onCreateView(inflater, container, savedInstanceState);
        tradePointBinding = FragmentTradePointListBinding.inflate(getLayoutInflater());

        // Restores the @State fields saved by onSaveInstanceState when the fragment is recreated.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        mIsLoading = true;

        tradePointAdapter = new TradePointListItemAdapter(getActivity());

        // tv_empty is looked up in rootLayout and given to the list as its empty view before the
        // adapter is attached.
        tradePointBinding.recyclerViewBinding.recyclerView.setEmptyView(tradePointBinding.rootLayout.findViewById(R.id.tv_empty));
        tradePointBinding.recyclerViewBinding.recyclerView.setAdapter(tradePointAdapter);
        return tradePointBinding.rootLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the @State fields, including the flags and id lists, into outState for the
        // restore in onCreateView.
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void loadData() {
        // Each of the four blocks reads a static step counter. At step 2 it sets the counter to 3
        // before showing the dialog, so the next loadData call finds 3 and skips that dialog. The
        // blocks are independent, so two flows both at step 2 produce two dialogs.
        FragmentActivity activity = getActivity();
        if (OrderOnboarding.currentStep == 2) {
            OrderOnboarding.currentStep = 3;
            OnboardingDialogFragment onboardingBottomDialog = new OnboardingDialogFragment();
            Bundle bundle = new Bundle();
            // The texts go into the arguments under "primary_text" and "secondary_text" and are
            // resolved through App.instance rather than the fragment's context.
            bundle.putString("primary_text", App.instance.getString(R.string.onboarding_order_step2_primary_text));
            bundle.putString("secondary_text", App.instance.getString(R.string.onboarding_order_step2_secondary_text));
            onboardingBottomDialog.setArguments(bundle);
            // Shown on the activity's support fragment manager. getTag() is still null here, since
            // the new fragment has not been added yet.
            onboardingBottomDialog.show(activity.getSupportFragmentManager(), onboardingBottomDialog.getTag());
        }

        FragmentActivity activity_refundment = getActivity();
        // The refundment flow follows the same pattern: step 2 moves to 3, and its own step-2
        // texts are shown.
        if (RefundmentOnboarding.currentStep == 2) {
            RefundmentOnboarding.currentStep = 3;
            OnboardingDialogFragment onboardingBottomDialog = new OnboardingDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("primary_text", App.instance.getString(R.string.onboarding_refundment_step2_primary_text));
            bundle.putString("secondary_text", App.instance.getString(R.string.onboarding_refundment_step2_secondary_text));
            onboardingBottomDialog.setArguments(bundle);
            onboardingBottomDialog.show(activity_refundment.getSupportFragmentManager(), onboardingBottomDialog.getTag());
        }

        FragmentActivity activity_encashment = getActivity();
        // The encashment flow is handled like the others.
        if (EncashmentOnboarding.currentStep == 2) {
            EncashmentOnboarding.currentStep = 3;
            OnboardingDialogFragment onboardingBottomDialog = new OnboardingDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("primary_text", App.instance.getString(R.string.onboarding_encashment_step2_primary_text));
            bundle.putString("secondary_text", App.instance.getString(R.string.onboarding_encashment_step2_secondary_text));
            onboardingBottomDialog.setArguments(bundle);
            onboardingBottomDialog.show(activity_encashment.getSupportFragmentManager(), onboardingBottomDialog.getTag());
        }

        FragmentActivity activity_orderRegistry = getActivity();
        // Last block, for the order registry flow: currentStep 2 becomes 3, and its step-2 texts
        // appear in a new OnboardingDialogFragment.
        if (OrderRegistryOnboarding.currentStep == 2) {
            OrderRegistryOnboarding.currentStep = 3;
            OnboardingDialogFragment onboardingBottomDialog = new OnboardingDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("primary_text", App.instance.getString(R.string.onboarding_order_registry_step2_primary_text));
            bundle.putString("secondary_text", App.instance.getString(R.string.onboarding_order_registry_step2_secondary_text));
            onboardingBottomDialog.setArguments(bundle);
            onboardingBottomDialog.show(activity_orderRegistry.getSupportFragmentManager(), onboardingBottomDialog.getTag());
        }
    }

}
