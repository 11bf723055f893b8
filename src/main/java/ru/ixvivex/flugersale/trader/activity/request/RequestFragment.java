/*
 * Base fragment for request screens. It keeps the visit, trade point, route point, entity, storage
 * and price type ids read from its arguments bundle, and persists them as @State fields through
 * StateSaver. It also builds three confirmation dialogs; confirming deletes a static current
 * request held by another screen class, shows a notice and finishes the host activity.
 */
package ru.ixvivex.flugersale.trader.activity.request;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderEquipment;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.RefundmentEquipment;
import ru.ixvivex.flugersale.trader.activity.RefundmentProduct;
import ru.ixvivex.flugersale.trader.activity.RestProduct;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public abstract class RequestFragment extends BaseFragment {

    @State
    protected int mMainStorageId;
    @State
    protected int mMainPriceTypeId;
    @State
    protected int mVisitId;
    @State
    protected int mRouteTradePointId;
    @State
    protected int mTradePointId;
    @State
    protected int mEntityId;

    @State
    protected boolean mIsConfirmed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Restores the @State fields after the base view is created, so saved values replace those
        // set from the arguments.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // BaseFragment.onSaveInstanceState saves the @State fields; they are saved again for this class.
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle args) {
        // Final, so every subclass gets these fields filled whenever arguments are set, before the
        // fragment creates its view.
        super.setArguments(args);
        if (args != null) {
            // Missing "v_id", "t_id", "r_t_id" and "entity_id" keys read as 0, the same as the
            // explicit defaults for storage and price type.
            mVisitId = args.getInt("v_id");
            mTradePointId = args.getInt("t_id");
            mRouteTradePointId = args.getInt("r_t_id");
            mEntityId = args.getInt("entity_id");
            mMainStorageId = args.getInt("m_st_id", 0);
            mMainPriceTypeId = args.getInt("m_pt_id", 0);
            // Derived from the visit id, so it follows whatever "v_id" held, 0 included.
            mIsConfirmed = VisitAgent.isRegularVisit(mVisitId);
        }
    }

// -------------------------------------------------------------------------------------------------
// Service methods

    public final void showDeleteDialog(final boolean isProduct) {
        // show alert dialog
        final AlertDialogFragment dialog = new AlertDialogFragment();
        final AlertDialog.Builder dialogBuilder = dialog.createBuilder(getActivity());
        dialogBuilder.setTitle(getString(R.string.lib_information));
        dialogBuilder.setMessage(getString(R.string.order_delete_confirmation));
        dialogBuilder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));

        dialogBuilder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // isProduct picks which static request gets deleted: the product order or the
                // equipment order.
                if (isProduct) {
                    OrderProduct.mRequest.delete();
                } else {
                    OrderEquipment.currentOrder.delete();
                }
                MessageHelper.showInfo(getActivity(), getString(R.string.order_deleted));
                // Finishes the host screen after deleting, since the request it was editing is
                // gone.
                getActivity().finish();
            }
        });
        // A null listener just dismisses the dialog without deleting anything.
        dialogBuilder.setNegativeButton(getString(R.string.cancel), null);

        // All three dialogs share the "alert_dialog" tag in the parent fragment manager.
        dialog.show(getParentFragmentManager(), "alert_dialog");
    }

    public final void showRefundmentDeleteDialog(final boolean isProduct) {
        // show alert dialog
        final AlertDialogFragment dialog = new AlertDialogFragment();
        final AlertDialog.Builder dialogBuilder = dialog.createBuilder(getActivity());
        dialogBuilder.setTitle(getString(R.string.lib_information));
        dialogBuilder.setMessage(getString(R.string.refundment_delete_confirmation));
        dialogBuilder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));

        dialogBuilder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // isProduct chooses between the product and equipment refund requests.
                if (isProduct) {
                    RefundmentProduct.sRefundmentRequest.delete();
                } else {
                    RefundmentEquipment.currentRefundment.delete();
                }
                MessageHelper.showInfo(getActivity(), getString(R.string.refundment_deleted));
                getActivity().finish();
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.close), null);

        dialog.show(getParentFragmentManager(), "alert_dialog");
    }

    public final void showRestDeleteDialog() {
        // show alert dialog
        final AlertDialogFragment dialog = new AlertDialogFragment();
        final AlertDialog.Builder dialogBuilder = dialog.createBuilder(getActivity());
        dialogBuilder.setTitle(getString(R.string.lib_information));
        dialogBuilder.setMessage(getString(R.string.rest_delete_confirmation));
        dialogBuilder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));

        dialogBuilder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the single static rest request; unlike the other two dialogs, there is
                // no product or equipment choice here.
                RestProduct.currentRequest.delete();
                MessageHelper.showInfo(getActivity(), getString(R.string.rest_deleted));
                getActivity().finish();
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.close), null);

        dialog.show(getParentFragmentManager(), "alert_dialog");
    }

}
