/*
 * Shows a bottom sheet with a trade point's details and the times of its most recent visit, both
 * read from the local database. The id comes from the fragment arguments, and the short info is
 * bound to the views through a helper. Further queries decide whether that visit was part of a
 * route. Closing the sheet, whether from the button or any other way, ends in onDismiss, which
 * calls the optional listener.
 */
package ru.ixvivex.flugersale.trader.activity.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DateFormat;
import java.util.Date;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.databinding.MapBottomSheetFragmentBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Bottom sheet with trade point info and its latest visit.
 */

public class MapBottomSheetFragment extends BottomSheetDialogFragment{

    public MapBottomSheetFragmentBinding binding;
    /**
     * This id is also carried in the fragment arguments ("t_id"), so a sheet recreated after a
     * restore reads it back from there.
     */
    public int tradePointId;
    public OnDissmissListener dismissListener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the id
     * then comes from the restored arguments.
     */
    public MapBottomSheetFragment(){
    }

    public MapBottomSheetFragment(int tradePointId){
        this.tradePointId = tradePointId;
        Bundle args = new Bundle();
        args.putInt("t_id", tradePointId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requireArguments throws IllegalStateException if the sheet was created without
        // arguments.
        tradePointId = requireArguments().getInt("t_id");
        View view = getLayoutInflater().inflate(R.layout.map_bottom_sheet_fragment,null, false);
        binding = MapBottomSheetFragmentBinding.bind(view);
        binding.closeButton.setOnClickListener(v -> onCloseClicked());
        TradePointShortInfo tradePointShortInfo = TradePointAgent.getInstance().getShortInfo(tradePointId);
        TradePointHelper.bindFullInfo(
                tradePointShortInfo,
                binding.contractorName,
                binding.tradePointAddress,
                binding.tradePointCategory,
                binding.businessRegion,
                binding.contract,
                binding.tradePointType,
                binding.tradePointStatuses,
                binding.channel,
                binding.tradePointCode,
                binding.placeMarker
        );

        // Picks the visit with the highest id for this trade point; an id of 0 is treated below as
        // no visit.
        int visitId = AppDBHelper.getInstance().queryInt(
                "SELECT v.id FROM visits v " +
                        " WHERE v.trade_point_id = ? " +
                        " ORDER BY v.id DESC " +
                        " LIMIT  1",
                tradePointId);

        // Start and end are queried before the check, but they are only shown when a visit was
        // found.
        Date dateStart = DateHelper.fromSeconds(AppDBHelper.getInstance().queryInt(
                "SELECT date_start FROM visits WHERE id = ?", visitId
        ));
        Date dateEnd = DateHelper.fromSeconds(AppDBHelper.getInstance().queryInt(
                "SELECT date_end FROM visits WHERE id = ?", visitId
        ));

        // When no visit exists, the info line is hidden and both stickers keep the visibility set
        // in the layout.
        if(visitId != 0){
            DateFormat dateFormat = DateHelper.DATE_TIME_FORMAT;
            binding.visitInfo.setText("Визит начат : " + dateFormat.format(dateStart) +
                    ", закончен : " + dateFormat.format(dateEnd));
            // The count can only be 0 or 1 because it filters on a single visit id. It is 1 when
            // that visit has a positive route trade point id.
            int routeVisit = AppDBHelper.getInstance().queryInt("SELECT COUNT(v.id) " +
                            " FROM visits v " +
                            " WHERE v.route_trade_point_id > 0 " +
                            " AND v.id = ? ",
                    visitId);

            boolean isRouteVisit = routeVisit > 0;
            // Exactly one of the two stickers is left visible.
            binding.stickerVisitRoute.setVisibility(isRouteVisit ? View.VISIBLE : View.GONE);
            binding.stickerVisitWithoutRoute.setVisibility(isRouteVisit ? View.GONE : View.VISIBLE);
        } else binding.visitInfo.setVisibility(View.GONE);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog sheetDialog = super.onCreateDialog(savedInstanceState);
        // When the sheet is shown, the parent of the fragment's view gets a fully transparent background (colour 0).
        // This cast assumes that parent is a ViewGroup.
        sheetDialog.setOnShowListener(dialog ->{
            ViewParent viewParent = requireView().getParent();
            ((ViewGroup)viewParent ).setBackground(new ColorDrawable(Color.TRANSPARENT));
        });
        return sheetDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is assigned after construction and may be null.
        if (dismissListener != null){
            dismissListener.onDismissed();
        }
    }

    public void onCloseClicked() {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog){
            BottomSheetDialog btmSheetDialog = (BottomSheetDialog) dialog;
            boolean behaviorFlag = btmSheetDialog.getBehavior().isHideable();
        }
        // dismiss closes the dialog, which runs onDismiss above and so notifies the listener.
        dismiss();
    }

    /**
     * Callback for code that needs to react after the sheet closes.
     */
    public interface OnDissmissListener{
        void onDismissed();
    }
}
