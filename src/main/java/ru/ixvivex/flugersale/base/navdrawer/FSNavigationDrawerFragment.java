package ru.ixvivex.flugersale.base.navdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.makeramen.roundedimageview.RoundedImageView;

import ru.ixvivex.flugersale.base.helper.NavigationDrawerHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.framework.base.navdrawer.NavigationDrawerFragment;
import ru.ixvivex.framework.databinding.FragmentNavDrawerBinding;

/**
 * Drawer fragment whose item clicks open screens, and which checks for an unfinished visit or
 * unsent data before work ends.
 */
public final class FSNavigationDrawerFragment extends NavigationDrawerFragment {
    public FragmentNavDrawerBinding binding;
    public int tradePointId;
    public int visitId;
    /**
     * Fields marked State are written and read back by StateSaver, so they survive recreation.
     */
    @State
    boolean isVisitUnfinished;
    @State
    int mListPosition;
    /**
     * Built at field initialisation so it is ready before onCreateView attaches it to the menu
     * list.
     */
    public final AdapterView.OnItemClickListener itemClickListener = new FSNavigationDrawerFragment$3(this);

    /**
     * Static accessors let the helper classes in this package reach the private state fields.
     */
    public static boolean getVisitUnfinished(FSNavigationDrawerFragment fragment) {
        return fragment.isVisitUnfinished;
    }

    public static int getListPosition(FSNavigationDrawerFragment fragment) {
        return fragment.mListPosition;
    }

    public static void setVisitUnfinished(FSNavigationDrawerFragment fragment, boolean isVisitUnfinished) {
        fragment.isVisitUnfinished = isVisitUnfinished;
    }

    public static void setListPosition(FSNavigationDrawerFragment fragment, int mListPosition) {
        fragment.mListPosition = mListPosition;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached here; the fragment host attaches the returned root.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_nav_drawer, null, false);
        // id always holds the view being checked, so the exception names the first missing view.
        int id = R.id.account_divider;
        if ((ViewBindings.findChildViewById(rootView, R.id.account_divider)) != null) {
            id = R.id.iv_avatar;
            RoundedImageView avatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
            if (avatar != null) {
                id = R.id.ll_account;
                if (ViewBindings.findChildViewById(rootView, R.id.ll_account) != null) {
                    id = R.id.lv_main_menu;
                    ListView menuList = ViewBindings.findChildViewById(rootView, R.id.lv_main_menu);
                    if (menuList != null) {
                        id = R.id.tv_user_name;
                        AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.tv_user_name);
                        if (headerTitle != null) {
                            id = R.id.tv_user_position;
                            AppCompatTextView headerSubtitle = ViewBindings.findChildViewById(rootView, R.id.tv_user_position);
                            if (headerSubtitle != null) {
                                RelativeLayout root = (RelativeLayout) rootView;
                                this.binding = new FragmentNavDrawerBinding(root, avatar, menuList, headerTitle, headerSubtitle);
                                // Restore runs after the binding exists, so mListPosition is back
                                // before onResume applies it.
                                StateSaver.restoreInstanceState(this, savedInstanceState);
                                this.binding.menuList.setOnItemClickListener(itemClickListener);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the views; any use of binding after this point will fail.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With no current user the header keeps its layout contents, but the menu is still
        // populated.
        AppUser user = AppUserAgent.getCurrentUser();
        if (user != null) {
            binding.headerTitle.setText(user.getName());
            binding.headerSubtitle.setText(user.getRole(requireActivity()));
            if (user.getPhoto() != null) {
                binding.avatar.setImageBitmap(user.getPhoto());
            } else {
                binding.avatar.setBackground(ResourcesHelper.getDrawableById(R.drawable.back_nav_drawer_no_account_photo));
            }
        }
        NavigationDrawerHelper.populateNavigationDrawer(binding.menuList);
        // The saved position is applied once and reset to 0, so later resumes do not jump back to
        // it.
        if (mListPosition > 0) {
            binding.menuList.setSelection(mListPosition);
            mListPosition = 0;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Record the scroll position now, so StateSaver stores it along with isVisitUnfinished.
        mListPosition = binding.menuList.getFirstVisiblePosition();
        StateSaver.saveInstanceState(this, savedInstanceState);
    }

    /**
     * Must be called after the fragment has its activity, because the activity supplies both the drawer
     * view and the toggle context.
     */
    public final void setUp(DrawerLayout drawerLayout) {
        drawerView = requireActivity().findViewById(R.id.navigation_drawer);
        this.drawerLayout = drawerLayout;
        actionBar.setDisplayHomeAsUpEnabled(true);
        drawerToggle = new FSNavigationDrawerFragment$1(this, requireActivity(), this.drawerLayout);
        // syncState is posted so it runs after the layout has been laid out and the indicator can
        // reflect its state.
        this.drawerLayout.post(new FSNavigationDrawerFragment$2(this));
        this.drawerLayout.addDrawerListener(drawerToggle);
    }
}
