/*
 * Lists the contact persons of one trade point and lets the user open, add or delete them. A
 * loader registered in onAttach is pointed at the trade point and forced on every resume. Its
 * first result seeds the shared static list TradePointProfile.contactPersons, and the adapter is
 * always refilled from that list. Edits made in ContactPersonEditor and deletions made here
 * therefore show after the next load. The options menu offers a reset only when some person is
 * marked changed; reset reloads the stored persons and closes the screen.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.StateSaver;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import java.util.Iterator;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.databinding.FragmentTradePointProfileContactPersonsBinding;
import ru.ixvivex.flugersale.databinding.PartTradePointShortInfoBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact.ContactPersonEditor;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact.ContactPersonListAdapter;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact.ContactPersonListLoader;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ContactAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactPersonItem;
import ru.ixvivex.framework.databinding.FragmentListBinding;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Фрагмент Отображает Список Контактных Лиц Выбранной Торговой Точки
 */
public final class ContactPersonListFragment extends BaseTradePointProfileEditorFragment<ContactPersonItem>
        implements LoaderManager.LoaderCallbacks<List<ContactPersonItem>> {
    public ContactPersonListAdapter adapter;
    public FragmentTradePointProfileContactPersonsBinding binding;
    /**
     * Rebuilt on each use, holding only the trade point id that the loader and ContactAgent look
     * up.
     */
    public Bundle loaderArgs;
    /**
     * Set in onCreateLoader and null until the loader manager creates it, which is why onResume
     * checks it.
     */
    public ContactPersonListLoader loader;

    @Override
    public void onAttach(final Context pContext) {
        super.onAttach(pContext);

        final LoaderManager loaderManager = LoaderManager.getInstance(this);
        // Id 0 with no arguments; mTradePointId is only read in onCreate, which runs after
        // onAttach, so the id is supplied later through setParams in onResume.
        loaderManager.initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu pMenu, final MenuInflater pMenuInflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_trade_point_profile_contact_persons, pMenu);
    }

    @Override
    public View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer,
                             final Bundle pSavedInstanceState) {
        // The view returned by the base class is discarded; the call is kept for its side effects,
        // such as the options menu flag and the header binding.
        super.onCreateView(pInflater, pContainer, pSavedInstanceState);

        final View view = getLayoutInflater().inflate(R.layout.fragment_trade_point_profile_contact_persons, null, false);

        // missingId always holds the view checked next, so a failed lookup is reported by that
        // view's name; for example, a layout without the floating button reports fab_new_person.
        int missingId = R.id.content;
        if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.content)) != null) {
            missingId = R.id.fab_new_person;
            final FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(view, R.id.fab_new_person);
            if (floatingActionButton != null) {
                missingId = R.id.fragment_list;
                final View fragmentListView = ViewBindings.findChildViewById(view, R.id.fragment_list);
                if (fragmentListView != null) {
                    final FragmentListBinding bindFragmentList = FragmentListBinding.bind(fragmentListView);
                    missingId = R.id.include;
                    if (((FrameLayout) ViewBindings.findChildViewById(view, R.id.include)) != null) {
                        missingId = R.id.part_trade_point_short_info;
                        final View shortInfoView = ViewBindings.findChildViewById(view, R.id.part_trade_point_short_info);
                        if (shortInfoView != null) {
                            final RelativeLayout relativeLayout = (RelativeLayout) view;
                            binding = new FragmentTradePointProfileContactPersonsBinding(relativeLayout, floatingActionButton,
                                    bindFragmentList, PartTradePointShortInfoBinding.bind(shortInfoView));
                            // Restores @State fields such as mTradePointId from a saved instance,
                            // overriding the values read from the arguments.
                            StateSaver.restoreInstanceState(this, pSavedInstanceState);
                            adapter = new ContactPersonListAdapter(requireActivity());
                            binding.listBinding.listView.setDividerHeight(0);
                            binding.listBinding.listView.setAdapter(adapter);
                            // The empty view is looked up on the whole layout, so the list shows
                            // it when the adapter has no rows.
                            binding.listBinding.listView.setEmptyView(relativeLayout.findViewById(R.id.tv_empty));
                            binding.addButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(final View pV) {
                                    final Bundle bundle = new Bundle();
                                    // The current size as position marks an append: with three
                                    // persons the new one gets position 3.
                                    bundle.putInt("contact_person_position", TradePointProfile.contactPersons.size());
                                    bundle.putInt("contact_person_trade_point_id", mTradePointId);
                                    bundle.putBoolean("contact_person_add_or_edit", true);
                                    ActivityHelper.startActivity(requireActivity(), ContactPersonEditor.class, bundle, false);
                                }
                            });
                            binding.listBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public final void onItemClick(final AdapterView<?> pAdapterView, final View pView, final int pPosition,
                                                              final long pId) {
                                    final Bundle bundle = new Bundle();
                                    // The list position doubles as the index into
                                    // TradePointProfile.contactPersons, because the adapter is
                                    // filled from that list in the same order.
                                    bundle.putInt("contact_person_position", pPosition);
                                    bundle.putInt("contact_person_trade_point_id", mTradePointId);
                                    bundle.putBoolean("contact_person_add_or_edit", false);
                                    ActivityHelper.startActivity(requireActivity(), ContactPersonEditor.class, bundle, false);
                                }
                            });
                            binding.listBinding.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public final boolean onItemLongClick(final AdapterView<?> pAdapterView, final View pView, final int pPosition,
                                                                     final long pId) {
                                    final Bundle bundle = new Bundle();
                                    bundle.putInt("trade_point_id", mTradePointId);
                                    // Reads the persons stored for this trade point to compare
                                    // them with the edited shared list.
                                    final List<ContactPersonItem> contacts = ContactAgent.getContactPersons(bundle);

                                    // Only contact persons not yet stored for the trade point can be deleted
                                    final int contactsIndex = contacts.indexOf(TradePointProfile.contactPersons.get(pPosition));
                                    // indexOf depends on ContactPersonItem equality; for a stored
                                    // person the long click is still consumed but nothing is
                                    // shown.
                                    if (contactsIndex == -1) {
                                        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                                        final FragmentActivity iContext = requireActivity();
                                        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(final DialogInterface pDialogInterface, final int pWhich) {
                                                // Removes the person from the shared list, not from
                                                // the adapter; the forced load then refills the
                                                // adapter from that list in onLoadFinished.
                                                TradePointProfile.contactPersons.remove(pPosition);
                                                loader.forceLoad();
                                            }
                                        };
                                        final AlertDialog.Builder builder = alertDialogFragment.createBuilder(iContext);
                                        final String warningTitle = getString(R.string.lib_warning);
                                        builder.setTitle(warningTitle);
                                        builder.setMessage(getString(R.string.contact_person_delete_confirmation));
                                        builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                                        builder.setPositiveButton(getString(R.string.delete), onClickListener);
                                        builder.setNegativeButton(getString(R.string.cancel), null);
                                        alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
                                    }
                                    // Returning true stops the long click from also firing the
                                    // item click that opens the editor.
                                    return true;
                                }
                            });
                            // Any exception while reading or binding the header is ignored, so the
                            // list stays usable with whatever header state was already set.
                            try {
                                if (mTradePointId > 0) {
                                    // The short-info header
                                    // is shown only for a chosen trade point.
                                    binding.shortInfo.rootView.setVisibility(View.VISIBLE);
                                    final TradePointShortInfo shortInfo = TradePointAgent.getInstance().getShortInfo(mTradePointId);
                                    final PartTradePointShortInfoBinding infoBinding = binding.shortInfo;
                                    TradePointHelper.bindFullInfo(shortInfo, infoBinding.contractorName, infoBinding.tradePointAddress,
                                            infoBinding.tradePointCategory, infoBinding.businessRegion, infoBinding.contract,
                                            infoBinding.tradePointType, infoBinding.tradePointStatuses, infoBinding.channel,
                                            infoBinding.tradePointCode, infoBinding.placeMarker);
                                } else {
                                    binding.shortInfo.rootView.setVisibility(View.GONE);
                                }
                            } catch (final Exception ignored) {
                            }
                            return relativeLayout;
                        }
                    }
                }
            }
        }
        // Reached when any required child view is absent; the message carries the resource name of
        // the first missing one.
        final String resourceName = view.getResources().getResourceName(missingId);
        final StringBuilder sb = new StringBuilder("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared to drop references to the destroyed views.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem pItem) {
        if (pItem.getItemId() == R.id.action_reset) {
            final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            final FragmentActivity iContext = requireActivity();
            final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface pDialogInterface, final int pWhich) {
                    // Overwrites the shared list with the stored persons, discarding in-memory
                    // changes for this trade point, then closes the screen.
                    loaderArgs = new Bundle();
                    loaderArgs.putInt("trade_point_id", mTradePointId);
                    TradePointProfile.contactPersons = ContactAgent.getContactPersons(loaderArgs);
                    MessageHelper.showLongToast(requireActivity(), getString(R.string.data_deleted));
                    requireActivity().finish();
                }
            };
            final AlertDialog.Builder builder = alertDialogFragment.createBuilder(iContext);
            final String warningTitle = getString(R.string.lib_warning);
            builder.setTitle(warningTitle);
            builder.setMessage(getString(R.string.trade_point_profile_group_delete_confirmation));
            builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
            builder.setPositiveButton(getString(R.string.yes), onClickListener);
            builder.setNegativeButton(getString(R.string.no), null);
            alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
        }
        // Returns false even when the reset item was handled, so normal menu processing continues.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu pMenu) {
        boolean resetVisible = false;

        // A null or empty shared list hides the reset item; otherwise it is shown only if at least
        // one person reports isChanged.
        if (TradePointProfile.contactPersons != null && !TradePointProfile.contactPersons.isEmpty()) {
            final Iterator<ContactPersonItem> iterator = TradePointProfile.contactPersons.iterator();
            boolean hasVisibleItems = false;
            while (true) {
                // resetVisible trails hasVisibleItems by one step, but the last pass before the
                // break copies the final value. For items [unchanged, changed], resetVisible ends
                // true.
                resetVisible = hasVisibleItems;
                if (!iterator.hasNext()) {
                    break;
                }
                if (iterator.next().isChanged()) {
                    hasVisibleItems = true;
                }
            }
        }
        // The inflated menu must contain action_reset, since findItem returns null for an absent
        // id.
        pMenu.findItem(R.id.action_reset).setVisible(resetVisible);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up changes made in ContactPersonEditor once it returns.
        if (loader != null) {
            loaderArgs = new Bundle();
            loaderArgs.putInt("trade_point_id", mTradePointId);
            // The parameters are set before forceLoad so the load uses the current trade point id.
            loader.setParams(loaderArgs);
            loader.forceLoad();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle pOutState) {
        super.onSaveInstanceState(pOutState);
        // Saves the @State fields so onCreateView can restore them.
        StateSaver.saveInstanceState(this, pOutState);
    }

    @Override
    public Loader<List<ContactPersonItem>> onCreateLoader(int id, Bundle args) {
        // Kept in a field so the click handlers and onResume can force reloads.
        loader = new ContactPersonListLoader(requireActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<List<ContactPersonItem>> loader) {
    }

    @Override
    public void onLoadFinished(Loader<List<ContactPersonItem>> loader, final List<ContactPersonItem> pData) {
        // Loaded data is used only while no shared list exists; later loads just redisplay the
        // shared list, so in-memory edits win over stored data.
        if (TradePointProfile.contactPersons == null) {
            TradePointProfile.contactPersons = pData;
        }

        adapter.clear();
        adapter.addAll(TradePointProfile.contactPersons);
        // Triggers onPrepareOptionsMenu again so the reset item follows the changed flags of the
        // refreshed list.
        requireActivity().invalidateOptionsMenu();
    }

    @Subscribe
    public void onBackPressedEvent(final ActionEvent pEvent) {
        // Action 1 is the back press posted by the activity; this editor just closes, without
        // replying with action 2.
        if (pEvent.action == 1) {
            requireActivity().finish();
        }
    }
}
