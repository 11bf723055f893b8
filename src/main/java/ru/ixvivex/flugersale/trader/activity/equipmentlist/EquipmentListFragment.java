/*
 * Shows the equipment installed at a trade point. setArguments reads trade_point_id, and
 * onCreateView inflates the binding, restores saved state, fills the title and subtitle from the
 * arguments and attaches an EquipmentListAdapter. loadData fills the adapter from
 * EquipmentListAgent and, when the summed item counts fall short of the equipment_amount argument
 * in normal working mode, offers a dialog that queues DownloadDocumentsForRegistryTask with 3203
 * as an argument. onDocumentsDownloaded matches a SyncTaskEvent with taskId 3203, clears
 * mIsLoading and calls loadData again; onDestroyView drops the binding.
 */
package ru.ixvivex.flugersale.trader.activity.equipmentlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentEquipmentListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.EquipmentList;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.EquipmentListAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RegistryAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.EquipmentListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.WorkingMode;
import ru.ixvivex.flugersale.trader.synctask.DownloadDocumentsForRegistryTask;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public class EquipmentListFragment extends BaseFragment {

    public FragmentEquipmentListBinding binding;
    public int tradePointId;
    public EquipmentListAdapter adapter;
    public ArrayList<EquipmentListItem> items;

    @Override
    public final void setArguments(Bundle arg) {
        super.setArguments(arg);
        // Defaults to 0 when the key is absent; arg is dereferenced directly, so this needs a
        // non-null bundle.
        tradePointId =  arg.getInt("trade_point_id", 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent and attachToParent false, so the root is only returned here,
        // not added to any container.
        binding = FragmentEquipmentListBinding.inflate(getLayoutInflater(), null, false);

        StateSaver.restoreInstanceState(this, savedInstanceState);

        binding.subtitleView.setText(requireArguments().getString("tradepoint_name"));
        // The title pairs the literal label with the equipment_amount argument; getInt gives 0
        // when that key is missing.
        String equipmentCountTitle = App.instance.getString(R.string.value_pair_enumeration,
                "Установлено" , String.valueOf(requireArguments().getInt("equipment_amount")));
        binding.titleView.setText(equipmentCountTitle);

        FragmentActivity activity = requireActivity();
        adapter = new EquipmentListAdapter();
        adapter.attachActivity(activity);
        // The empty view is looked up inside this fragment's own root by R.id.tv_empty.
        binding.recyclerViewBinding.recyclerView.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));
        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public final void loadData() {
        EquipmentListAgent agent =  EquipmentListAgent.getInstance();
        // items must be non-null for the counting loop below.
        items = agent.loadItemsPerTradePoint(tradePointId);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // Example: counts 2 and 3 sum to 5; with equipment_amount 7 in WM_NORMAL the dialog is
        // shown, while with equipment_amount 5 or less it is not.
        int count = 0;
        for(EquipmentListItem item : items){
            count += item.getCount();
        }
        if(count <requireArguments().getInt("equipment_amount") && WorkDataAgent.getWorkingMode() == WorkingMode.WM_NORMAL) {
            AlertDialogFragment dialogFragment = new AlertDialogFragment();
            AlertDialog.Builder builder = dialogFragment.createBuilder(requireActivity());
            String title = requireActivity().getString(R.string.lib_information);
            builder.setTitle(title);
            builder.setMessage(requireActivity().getString(R.string.document_registry_docs_download_confirmation));
            builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
            builder.setPositiveButton(requireActivity().getString(R.string.button_download), (dialog, which) -> {
                // Report parameters are saved before the task is created and queued.
                RegistryAgent.saveReportParams();
                Intent startFromServerIntent = new Intent(App.instance, EquipmentList.class);
                // The intent targets EquipmentList with report_key 16 and is handed to the task.
                startFromServerIntent.putExtra("report_key", 16);

                Calendar dateFrom = Calendar.getInstance();
                // Calendar months are zero-based, so the 1 passed as month is the second month;
                // hours, minutes and seconds keep the current time.
                dateFrom.set(2000, 1, 1);
                boolean isRegularTask = true;
                // The millisecond value is cast to int, which keeps only its low 32 bits; that
                // result is passed as the taskId argument.
                int taskId = (int) dateFrom.getTimeInMillis();
                int dateTo = DateHelper.nowSeconds();


                // The task is queued before the network check, so it is kept even offline; with a
                // network SyncEvent(1) is posted, otherwise the user is told the task was added.
                SynchronizationWorker.getInstance().enqueueTask(new DownloadDocumentsForRegistryTask(startFromServerIntent, 3203, taskId, dateTo), isRegularTask);
                if (Device.isNetworkAvailable(App.instance, AppSettings.getConnectionType())) {
                    EventBus.reregisterAndPost(App.instance, new SyncEvent(1));
                } else {
                    MessageHelper.showInfo(requireActivity(), App.instance.getString(R.string.document_registry_download_task_added));
                }
            });
            builder.setNegativeButton(requireActivity().getString(R.string.button_cancel_download), (dialog, which) -> {
                dialog.dismiss();
            });
            // Shown through the activity's support fragment manager under the tag alert_dialog.
            dialogFragment.show(requireActivity().getSupportFragmentManager(), "alert_dialog");
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this the binding is null, so any code that touches it must run only while the view
        // exists.
        binding = null;
    }

    @Subscribe
    public void onDocumentsDownloaded(SyncTaskEvent syncTaskEvent) {
        // Events from other tasks are ignored; only 3203, the number passed when queuing the
        // download, triggers a reload.
        if (syncTaskEvent.taskId == 3203) {
            // mIsLoading is cleared before the reload is posted.
            mIsLoading = false;
            // reload the list on the UI thread
            requireActivity().runOnUiThread(this:: loadData);
        }
    }
}
