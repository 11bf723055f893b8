/*
 * Fills an about screen with the logged-in user's account details, organization name, app version
 * and device ID, and wires two icons that open messenger contact links. onCreateView inflates the
 * layout and stores the binding. loadData then reads that binding, so it only works while a view
 * exists, and onDestroyView clears it. A config integer decides whether the account, contact and
 * developer blocks are shown at all.
 */
package ru.ixvivex.flugersale.base.activity.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.databinding.FragmentAboutBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Класс, описывающий фрагмент, который отображает справочную информацию о программе.
 *
 */
public final class AboutFragment extends BaseFragment {

    public FragmentAboutBinding binding;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after the view is destroyed stops the fragment from holding the old
        // view tree. A loadData call before the next onCreateView would find a null binding.
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it takes no layout params from container and
        // is not attached here; the fragment attaches the returned root itself.
        View root = getLayoutInflater().inflate(R.layout.fragment_about, null, false);
        binding = FragmentAboutBinding.bind(root);
        return binding.getRoot();
    }

    /**
     * Определяем начальное состояние элементов управления и обработчики для них.
     */
    @Override
    public void loadData() {
        // The resource must be exactly 1 to show the blocks; 0 or any other number gives GONE. The
        // same visibility goes to account details (logged-in users only), contact info and
        // developer info.
        boolean isEnabledFromConfig = getResources().getInteger(R.integer.about_module_enabled) == 1;
        int isEnabled = isEnabledFromConfig ? View.VISIBLE : View.GONE;
        AppUser user = AppUserAgent.getCurrentUser();
        // A missing user and a user who is not logged in are treated alike: the account block is
        // hidden, and no click handlers or organization name are set.
        if (user != null && user.isLoggedIn()) {
            binding.rlAccountDetails.setVisibility(isEnabled);
            binding.tvUserName.setText(user.getName());
            binding.tvUserPosition.setText(user.getRole(getActivity()));
            binding.tvZoneName.setText(user.getZoneName());
            // Without a photo the avatar keeps its layout visibility and only gets a placeholder
            // drawable as its background.
            if (user.getPhoto() != null) {
                binding.ivAvatar.setImageBitmap(user.getPhoto());
                binding.ivAvatar.setVisibility(View.VISIBLE);
            } else {
                binding.ivAvatar.setBackground(ResourcesHelper.getDrawableById(R.drawable.back_nav_drawer_no_account_photo));
            }
            binding.icWhatsappLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager pm = getContext().getPackageManager();
                    // getPackageInfo throws NameNotFoundException when the messenger package is
                    // absent, so the link opens only if that app is installed. Otherwise a short
                    // toast is shown and the trace printed. The view intent carries a web URL, and
                    // the system picks which app handles it.
                    try {
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        String url = "https://api.whatsapp.com/send?phone=+7 900 000 00 00";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(getActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
            binding.icTelegramLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager pm = getContext().getPackageManager();
                    // Same check-then-open flow as the other icon, with a different package name
                    // and support link.
                    try {
                        pm.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
                        String url = "http://telegram.me/@sample_support";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(getActivity(), "Telegram not installed in your phone", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
            String organizationName = AppSettings.findSetting("company_name").getValue();
            // TextUtils.isEmpty is true for both null and an empty string, so either value hides
            // the organization line rather than showing it blank.
            if (!TextUtils.isEmpty(organizationName)) {
                binding.tvOrgName.setText(organizationName);
                binding.tvOrgName.setVisibility(View.VISIBLE);
            } else {
                binding.tvOrgName.setVisibility(View.GONE);
            }
        } else {
            binding.rlAccountDetails.setVisibility(View.GONE);
        }
        binding.llContactInfoContainer.setVisibility(isEnabled);
        binding.llDeveloperInfoContainer.setVisibility(isEnabled);

        // The version is a fixed string formatted into the title resource, not read from the
        // installed package.
        binding.tvVersion.setText(getString(R.string.title_about_app_version, "6.1.257pm"));
        binding.tvImei.setText("IMEI: " + Device.getDeviceId(getContext()));

        // The text is read back from the view so it holds the full formatted title. It is passed
        // with the ": " separator and two colors, black and primary.
        StringHelper.highlightParts(
                binding.tvVersion,
                binding.tvVersion.getText().toString(),
                ": ",
                new int[]{
                        App.instance.getColor(R.color.black),
                        App.instance.getColor(R.color.primary)
                }
        );
    }
}
