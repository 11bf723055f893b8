/*
 * Runs the app's navigation drawer. It binds the header and menu list views, fills the header with
 * the current user, and rebuilds the menu on every resume and every drawer open. A tap on a menu
 * item goes through MenuItemClickListener, which closes the drawer and starts the activity for the
 * item's menuId. The work-end item first checks for an unfinished visit and then for unsent data,
 * and shows a dialog for whichever it finds. The menu's scroll position lives in mListPosition,
 * which StateSaver keeps across recreation and the toggle records on close; it is applied once and
 * then reset to 0.
 */
package ru.ixvivex.flugersale.base.navdrawer;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.makeramen.roundedimageview.RoundedImageView;

import ru.ixvivex.flugersale.base.activity.About;
import ru.ixvivex.flugersale.base.activity.Help;
import ru.ixvivex.flugersale.base.activity.Settings;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.helper.NavigationDrawerHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.BSCTaskList;
import ru.ixvivex.flugersale.trader.activity.LandingPage;
import ru.ixvivex.flugersale.trader.activity.MessageDialogs;
import ru.ixvivex.flugersale.trader.activity.MySpeed;
import ru.ixvivex.flugersale.trader.activity.Registry;
import ru.ixvivex.flugersale.trader.activity.TaskList;
import ru.ixvivex.flugersale.trader.activity.Tracking;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.activity.Visit;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.helper.InfrastructureHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitsAgent;
import ru.ixvivex.framework.base.navdrawer.NavigationDrawerFragment;
import ru.ixvivex.framework.databinding.FragmentNavDrawerBinding;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class FSNavigationDrawerFragment extends NavigationDrawerFragment {
    public FragmentNavDrawerBinding binding;
    /**
     * tradePointId and visitId are set by the work-end item just before its dialog appears, and
     * are read later by GoToVisitListener when the user confirms.
     */
    public int tradePointId;
    public int visitId;
    @State
    boolean isVisitUnfinished;
    /**
     * Scroll position of the menu list. The value 0 also means nothing to restore, because every
     * check tests for a value greater than 0.
     */
    @State
    int mListPosition;
    /**
     * Created once with the fragment and attached again to each new list in onCreateView.
     */
    public final AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

    /**
     * Static accessors let the nested listener classes reach the state fields.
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
        // Before each lookup below, id is set to the view being checked. If a lookup fails, the
        // exception at the end names that first missing view.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_nav_drawer, null, false);
        int id = R.id.account_divider;
        // account_divider and ll_account are only checked for presence; they are not stored in the
        // binding.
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
                                // State is restored only after the binding exists, so the
                                // following onResume sees the saved mListPosition.
                                StateSaver.restoreInstanceState(this, savedInstanceState);
                                this.binding.menuList.setOnItemClickListener(itemClickListener);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_user_name is absent, id still holds R.id.tv_user_name and the message
        // names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Once binding is null, any use of it throws NullPointerException, including the uses in
        // DrawerToggle and in the onResume and onSaveInstanceState methods of this class.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUser user = AppUserAgent.getCurrentUser();
        // With no current user, the header keeps whatever it showed before.
        if (user != null) {
            binding.headerTitle.setText(user.getName());
            binding.headerSubtitle.setText(user.getRole(requireActivity()));
            if (user.getPhoto() != null) {
                binding.avatar.setImageBitmap(user.getPhoto());
            } else {
                // Without a photo, the avatar gets a placeholder background instead of a bitmap.
                binding.avatar.setBackground(ResourcesHelper.getDrawableById(R.drawable.back_nav_drawer_no_account_photo));
            }
        }
        NavigationDrawerHelper.populateNavigationDrawer(binding.menuList);
        // A saved position is applied once and then cleared. If row 7 was saved before recreation,
        // the list opens there, and later resumes leave the scroll where the user left it.
        if (mListPosition > 0) {
            binding.menuList.setSelection(mListPosition);
            mListPosition = 0;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Records the scroll before saving, so a recreated fragment reopens the list at the same
        // row. binding must still be non-null here.
        mListPosition = binding.menuList.getFirstVisiblePosition();
        StateSaver.saveInstanceState(this, savedInstanceState);
    }

    /**
     * Must be called after the fragment has its activity, because the activity supplies both the drawer
     * view and the toggle context.
     */
    public final void setUp(DrawerLayout drawerLayout) {
        // drawerView and drawerLayout are kept for MenuItemClickListener, which closes this drawer
        // after a tap.
        drawerView = requireActivity().findViewById(R.id.navigation_drawer);
        this.drawerLayout = drawerLayout;
        actionBar.setDisplayHomeAsUpEnabled(true);
        drawerToggle = new DrawerToggle(this, requireActivity(), this.drawerLayout);
        // syncState is posted to the drawer's message queue, so it runs after setUp returns rather
        // than inside it.
        this.drawerLayout.post(new ToggleSync(this));
        // Only after this registration do the onDrawerOpened and onDrawerClosed handlers below
        // receive drawer events.
        this.drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Extends the stock toggle so that it refreshes the menu on open and swaps the action bar
     * title while the drawer is shown.
     */
    static class DrawerToggle extends ActionBarDrawerToggle {
        public final FSNavigationDrawerFragment fragment;

        public DrawerToggle(FSNavigationDrawerFragment fragment, FragmentActivity activity, DrawerLayout drawerLayout) {
            super(activity, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            this.fragment = fragment;
        }

        @Override
        public final void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            // The menu is rebuilt on each open. A position recorded at the last close or restored
            // from state is applied once and then reset to 0.
            NavigationDrawerHelper.populateNavigationDrawer(this.fragment.binding.menuList);
            if (FSNavigationDrawerFragment.getListPosition(this.fragment) > 0) {
                this.fragment.binding.menuList.setSelection(FSNavigationDrawerFragment.getListPosition(this.fragment));
                FSNavigationDrawerFragment.setListPosition(this.fragment, 0);
            }
            // When the fragment is not added the title and options menu are left untouched.
            if (!fragment.isAdded()) return;
            // The title is saved before it is blanked so onDrawerClosed can put it back.
            // invalidateOptionsMenu makes the activity rebuild its options menu.
            fragment.title = fragment.actionBar.getTitle();
            fragment.actionBar.setTitle("");
            fragment.requireActivity().invalidateOptionsMenu();
        }

        @Override
        public final void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            if (!fragment.isAdded()) return;
            fragment.requireActivity().invalidateOptionsMenu();
            fragment.actionBar.setTitle(fragment.title);
            // Recording the first visible row lets the next open scroll back to the same place.
            FSNavigationDrawerFragment.setListPosition(fragment, fragment.binding.menuList.getFirstVisiblePosition());
        }
    }

    /**
     * Posted by setUp to sync the toggle's indicator with the drawer's current open or closed
     * state.
     */
    static class ToggleSync implements Runnable {
        public final FSNavigationDrawerFragment fragment;

        public ToggleSync(FSNavigationDrawerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void run() {
            fragment.drawerToggle.syncState();
        }
    }

    static class MenuItemClickListener implements AdapterView.OnItemClickListener {
        public final FSNavigationDrawerFragment drawerFragment;

        public MenuItemClickListener(FSNavigationDrawerFragment drawerFragment) {
            this.drawerFragment = drawerFragment;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Section rows are headers and do nothing on tap. Any other item first closes the
            // drawer and then dispatches on menuId. A menuId with no matching case only closes the
            // drawer.
            NavigationDrawerFragment.DrawerItem item = (NavigationDrawerFragment.DrawerItem) parent.getItemAtPosition(pos);
            if (!item.section) {
                if (drawerFragment.drawerLayout != null) {
                    drawerFragment.drawerLayout.closeDrawer(drawerFragment.drawerView);
                }
                // cursor is declared outside the switch so the finally block in case 102 can close
                // it.
                Cursor cursor = null;
                Bundle bd = new Bundle();
                switch (item.menuId) {
                    case 1:
                        // Clears the static search text before opening the list. Items 1 and 2
                        // open the same activity, with mode 1 and mode 0.
                        TradePointList.searchQuery = "";
                        bd.putInt("mode", 1);
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), TradePointList.class, bd, false);
                        break;
                    case 2:
                        TradePointList.searchQuery = "";
                        bd.putInt("mode", 0);
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), TradePointList.class, bd, false);
                        break;
                    case 3:
                        // Clears the static report parameters, so Registry starts with params set
                        // to null.
                        ReportParams.params = null;
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), Registry.class, null, false);
                        break;
                    case 4:
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), Tracking.class, null, false);
                        break;
                    case 5:
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), TaskList.class, null, false);
                        break;
                    case 6:
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), BSCTaskList.class, null, false);
                        break;
                    case 7:
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), MessageDialogs.class, null, false);
                        break;
                    case 100:
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), Settings.class, null, false);
                        break;
                    case 101:
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), Synchronization.class, null, false);
                        break;
                    case 102:
                        // The work-end item gives an unfinished visit priority over unsent data.
                        // The plain end-of-work confirmation appears only when neither exists.
                        boolean visitUnfinished = false;
                        try {
                            // Selects visits with a negative id and an empty unique_id whose trade
                            // point still exists. GROUP BY returns one row per trade point, so any
                            // row at all means an unfinished visit.
                            cursor = AppDBHelper.getInstance().rawQuery(
                                    "SELECT v.id AS _id, v.trade_point_id AS trade_point_id "
                                            + ", v.unique_id AS unique_id "
                                            + ", v.date AS date "
                                            + "FROM visits v "
                                            + "INNER JOIN trade_points t ON t.id = v.trade_point_id "
                                            + "WHERE v.id < 0 "
                                            + "AND v.unique_id = '' "
                                            + "GROUP BY v.trade_point_id "
                                            + "ORDER BY v.date DESC ");
                            // A null cursor or a thrown query both leave visitUnfinished false,
                            // and the finally block closes the cursor either way.
                            if (cursor != null) {
                                visitUnfinished = cursor.getCount() > 0;
                            }
                        } catch (Exception ex) {
                            // a failed query counts as no unfinished visit
                        } finally {
                            DBHelper.closeCursor(cursor);
                        }
                        FSNavigationDrawerFragment.setVisitUnfinished(drawerFragment, visitUnfinished);
                        // The ids come from VisitsAgent whether or not the query found anything;
                        // they matter only if the go-to-visit button is pressed.
                        drawerFragment.visitId = VisitsAgent.getInstance().getUncompletedVisitId();
                        drawerFragment.tradePointId = VisitsAgent.getInstance().getUncompletedTradePointId();
                        if (FSNavigationDrawerFragment.getVisitUnfinished(drawerFragment)) {
                            // The toast and the dialog show the same message string.
                            Toast.makeText(drawerFragment.getContext(), drawerFragment.getString(R.string.unfinishedVisit), Toast.LENGTH_SHORT).show();
                            AlertDialogFragment dialogFragment = new AlertDialogFragment();
                            AlertDialog.Builder builder = dialogFragment.createBuilder(drawerFragment.requireActivity());
                            builder.setTitle(R.string.lib_information);
                            builder.setIcon(R.drawable.ic_dialog_information_sangin);
                            builder.setMessage(R.string.unfinishedVisit);
                            builder.setPositiveButton(R.string.go_to_visit, new GoToVisitListener(this));
                            builder.setNegativeButton(R.string.cancel, null);
                            dialogFragment.show(drawerFragment.getParentFragmentManager(), "alert_dialog");
                        } else {
                            // Reached only when no unfinished visit was found.
                            int unsentCount =
                                    ExchangeDBWorker
                                            .getInstance()
                                            .countPendingRecords();
                            // Any pending exchange record, even a single one, replaces the plain
                            // confirmation with an offer to send the data first.
                            if (unsentCount > 0) {
                                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                                AlertDialog.Builder builder = dialogFragment.createBuilder(drawerFragment.requireActivity());
                                builder.setTitle(R.string.lib_information);
                                builder.setIcon(R.drawable.ic_dialog_information_sangin);
                                builder.setMessage(R.string.work_end_error_unsent_data_found);
                                builder.setPositiveButton(R.string.send_data, new SendDataListener(this));
                                builder.setNegativeButton(R.string.cancel, null);
                                dialogFragment.show(drawerFragment.getParentFragmentManager(), "alert_dialog");
                            } else {
                                InfrastructureHelper.showWorkEndConfirmation(drawerFragment.requireActivity());
                            }
                        }
                        break;
                    case 200:
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), About.class, null, false);
                        break;
                    case 201:
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), Help.class, null, false);
                        break;
                    case 300:
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), LandingPage.class, null, false);
                        break;
                    case 202:
                        ActivityHelper.startActivity(drawerFragment.requireActivity(), MySpeed.class, null, false);
                        break;
                }
            }
        }

        /**
         * Opens Visit for the unfinished visit from case 102, reading the ids from the fragment at
         * click time.
         */
        static class GoToVisitListener implements DialogInterface.OnClickListener {
            public final MenuItemClickListener parent;

            public GoToVisitListener(MenuItemClickListener parent) {
                this.parent = parent;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                Bundle bd = new Bundle();
                bd.putInt("v_id", parent.drawerFragment.visitId);
                bd.putInt("t_id", parent.drawerFragment.tradePointId);
                // t_id and r_t_id both receive the same trade point id.
                bd.putInt("r_t_id", parent.drawerFragment.tradePointId);
                ActivityHelper.startActivity(parent.drawerFragment.requireActivity(), Visit.class, bd, false);
            }
        }

        /**
         * Confirms sending unsent data. It posts a SyncEvent with code 2 through the event bus,
         * then opens Synchronization with exit_mode true and to_t_list false.
         */
        static class SendDataListener implements DialogInterface.OnClickListener {
            public final MenuItemClickListener parent;

            public SendDataListener(MenuItemClickListener parent) {
                this.parent = parent;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                EventBus.reregisterAndPost(dialog, new SyncEvent(2));
                Bundle bd = new Bundle();
                bd.putBoolean("exit_mode", true);
                bd.putBoolean("to_t_list", false);
                ActivityHelper.startActivity(parent.drawerFragment.requireActivity(), Synchronization.class, bd, false);
            }
        }
    }
}
