package ru.ixvivex.flugersale.trader.activity.registry.list.visits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import icepick.Icepick;

import java.util.ArrayList;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitsAgent;
import ru.ixvivex.framework.base.BaseFragment;

/**
 * Фрагмент отчета Визиты по статистическим данным отчета
 */
public final class VisitsViewerFragment extends BaseFragment {

    /**
     * Интерфейс доступа к контроллам из view
     */
    @BindView(R.id.bt_select_order)
    TextView documentNumber;
    @BindView(R.id.tv_address_name)
    TextView addressName;
    @BindView(R.id.rb_current_order)
    RadioButton rbCurrentOrder;
    @BindView(R.id.rb_bill)
    RadioButton rbBill;
    @BindView(R.id.rb_without_basis)
    RadioButton rbWithoutBasis;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.lbl_select_mode)
    TextView selectMode;

    /**
     * Локальные переменные фрагмента
     */
    String visitId;
    /**
     * The recycler, adapter and layout manager are created anew on every onCreateView, so no list
     * state outlives the view.
     */
    private RecyclerView visitsRecycler;
    private RecyclerView.Adapter visitsAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Конструктор фрагмента
     */
    public VisitsViewerFragment() {
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to. The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setHasOptionsMenu(false);

        boolean isSaveInstance = false;
        // A null visitId means a fresh start, so the id comes from ReportParams. A non-null id
        // means it was restored in setArguments, and isSaveInstance tells the agent this is a rebuild.
        if (visitId == null) {
            visitId = String.valueOf(ReportParams.getTradePointId());
        } else {
            isSaveInstance = true;
        }

        // Integer.parseInt throws NumberFormatException if visitId holds a non-numeric string,
        // such as the restored value under "id".
        final ArrayList<VisitsItem> source
                = VisitsAgent.getInstance()
                .getVisits(Integer.parseInt(visitId), isSaveInstance);

        // Inflate
        final View view = inflater.inflate(R.layout.fragment_visits_viewer, container, false);

        // Привязываем кнопки
        ButterKnife.bind(this, view);

        // Находим список визитов в собственной переменной
        visitsRecycler = view.findViewById(R.id.visits_recycler);
        // Фиксируем размер списка
        visitsRecycler.setHasFixedSize(true);
        // Создаем адаптер с передачей ему в параметрах набора данных
        visitsAdapter = new VisitsItemAdapter(source);
        // Устанавливаем разметку списка
        layoutManager = new LinearLayoutManager(requireContext());
        // Связываем визуальный список и адаптер
        visitsRecycler.setAdapter(visitsAdapter);
        // Связываем визуальный список и его разметку
        visitsRecycler.setLayoutManager(layoutManager);

        // The returned view is the one ButterKnife bound, so the unbinder set above must be
        // released when this view is destroyed.
        return view;
    }

    /**
     * Действия после создания Фрагмента
     */
    protected void onPostCreate() {
    }

    /**
     * The visits are loaded when the view is created.
     */
    @Override
    public void loadData() {
    }

    /**
     * Берем идентификатор из переданного Bundle
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Restores the id only when a saved Bundle exists. If it holds no "id" entry,
            // getString returns null and onCreateView falls back to ReportParams.
            visitId = args.getString("id");
        }
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed
     * so that the state can be restored in onCreate(Bundle) or onRestoreInstanceState(Bundle)
     * (the Bundle populated by this method will be passed to both).
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Icepick writes only fields marked for state saving. visitId carries no such mark here,
        // so "id" is stored only if something else in the Bundle path puts it there.
        Icepick.saveInstanceState(this, outState);
    }
}
