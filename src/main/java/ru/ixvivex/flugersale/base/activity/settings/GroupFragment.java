package ru.ixvivex.flugersale.base.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.base.activity.settings.developertoken.DeveloperTokenDialogFragment;
import ru.ixvivex.flugersale.base.activity.settings.deviceregistration.RegisterDeviceDialogFragment;
import ru.ixvivex.flugersale.base.activity.settings.server.ServerList;
import ru.ixvivex.flugersale.base.activity.settings.ui.UiSettings;
import ru.ixvivex.flugersale.databinding.FragmentSettingsGroupBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Список групп настроек (серверы, отображение) и кнопок (регистрация устройства, токен
 * приложения) экрана {@link ru.ixvivex.flugersale.base.activity.Settings}.
 */
public final class GroupFragment extends BaseFragment {

    public FragmentSettingsGroupBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsGroupBinding.inflate(getLayoutInflater());
        // Each string id both labels its row and picks the action in openItem.
        setupList(binding.firstRecyclerView, new int[]{R.string.settings_servers, R.string.settings_ui});
        setupList(binding.secondRecyclerView, new int[]{R.string.settings_register_device, R.string.settings_developer_token});
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views once they are destroyed. The binding is null after this point.
        binding = null;
    }

    @Override
    public void loadData() {
    }

    /**
     * The adapter reads titles on every bind, so the array must not change while it is shown.
     */
    public void setupList(FamiliarRecyclerView list, int[] titles) {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles[position]);
                // The list is fixed, so the position captured at bind time always matches its row.
                holder.itemView.setOnClickListener(v -> openItem(titles[position]));
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
    }

    public void openItem(int titleId) {
        if (titleId == R.string.settings_servers) {
            ActivityHelper.startActivity(requireActivity(), ServerList.class, null, false);
        } else if (titleId == R.string.settings_ui) {
            ActivityHelper.startActivity(requireActivity(), UiSettings.class, null, false);
        } else {
            DialogFragment dialog = titleId == R.string.settings_register_device
                    ? new RegisterDeviceDialogFragment() : new DeveloperTokenDialogFragment();
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            // Both dialogs use the same tag.
            dialog.show(getParentFragmentManager(), "d_frag_settings");
        }
    }
}
