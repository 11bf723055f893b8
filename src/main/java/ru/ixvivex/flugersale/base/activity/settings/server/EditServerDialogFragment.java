/*
 * Edits an existing server, chosen by the "s_priority" argument, or creates a new one when that
 * priority is 0 or matches no server. Save strips any typed http or https scheme and prefixes the
 * scheme chosen by the secure checkbox. It then checks that the URL is unique and well formed, and
 * creates or updates the server through ServerAgent, with priority 0 taking the create path. When
 * the static listener is set, it also tells the server list to reload.
 */
package ru.ixvivex.flugersale.base.activity.settings.server;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.base.pojo.agent.ServerAgent;
import ru.ixvivex.flugersale.base.pojo.entity.settings.Server;
import ru.ixvivex.flugersale.databinding.DFragmentEditServerBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.MessageHelper;

//Диалог изменения или создания нового сервера
public final class EditServerDialogFragment extends BaseDialogFragment {
  public static IOnServerPriorityChanged listener;
  public int priority;

  public Server server;
  public DFragmentEditServerBinding binding;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    binding = DFragmentEditServerBinding.inflate(getLayoutInflater());
    // This runs before the priority check, so restored state takes part in choosing the server.
    StateSaver.restoreInstanceState(this, savedInstanceState);
    if (priority > 0)
      server = ServerAgent.getInstance().getServerByPriority(priority);
    if (server == null)
      server = new Server();
    if (server.getPriority() > 0) {
      binding.etServerAddress.setText(server.getURL().split("://")[1]);
      binding.etServerComment.setText(server.getDescription());
      binding.chkProtocolSecure.setChecked(server.isSecure());
    }
    binding.btSave.setOnClickListener(view -> {
      if (TextUtils.isEmpty(binding.etServerAddress.getText().toString().trim())) {
        binding.etServerAddress.setError(getString(R.string.server_address_empty));
      } else {
        String address = binding.etServerAddress.getText().toString().trim();
        if (address.startsWith("http://") || address.startsWith("https://"))
          address = address.substring(address.lastIndexOf("//") + 2, address.length());
        server.setURL(binding.chkProtocolSecure.isChecked() ?
            getString(R.string.protocol_secure) + address : getString(R.string.protocol) + address);
        // The error shows only for priority 0 or below: priority 0 fails when the URL is already
        // stored, and any negative priority always fails. A positive priority skips the check, so
        // an edited server may keep its own URL.
        if (!(server.getPriority() == 0 && ServerAgent.getInstance()
            .isURLUnique(server.getURL())) && server.getPriority() <= 0)
          binding.etServerAddress.setError(getString(R.string.server_address_not_unique));
        else if (Patterns.WEB_URL.matcher(server.getURL()).matches()) {
          server.setDescription(binding.etServerComment.getText().toString().trim());
          if (server.getPriority() == 0)
            ServerAgent.getInstance().create(server);
          else
            ServerAgent.getInstance().update(server);
          if (listener != null) {
            MessageHelper.showLongToast(getActivity(), getString(R.string.server_saved));
            // The static listener must be a ServerListFragment, and its loader is force-loaded so
            // the list shows the saved change.
            ServerListFragment serverListFragment = (ServerListFragment) listener;
            serverListFragment.loader.forceLoad();
          }
          dismiss();
        } else
          binding.etServerAddress.setError(getString(R.string.server_address_invalid));
      }
    });
    binding.btCancel.setOnClickListener(view -> dismiss());
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    if (getDialog() != null && getRetainInstance())
      getDialog().setDismissMessage(null);
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    StateSaver.saveInstanceState(this, outState);
  }

  @Override
  public void loadDialogData() {
    //Грузить данные не нужно
  }

  @Override
  public void setArguments(@Nullable Bundle bundle) {
    super.setArguments(bundle);
    // The priority is read here, before onCreateView, so the server can be looked up when the view
    // is built; a missing key gives 0, which means a new server.
    if (bundle != null)
      priority = bundle.getInt("s_priority", 0);
  }
}
