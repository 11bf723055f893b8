package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * View binding of fragment_trade_point_profile_contractor.xml (written by hand, like the generated ones).
 */
public final class FragmentTradePointProfileContractorBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartTradePointShortInfoBinding partTradeShortInfo;

  @NonNull
  public final RadioGroup rgContractorEditorMode;

  @NonNull
  public final RadioButton rbContractorEditorModeExisting;

  @NonNull
  public final TextView tvContractorNameRequired;

  @NonNull
  public final MaterialAutoCompleteTextView etContractorName;

  @NonNull
  public final MaterialEditText etIndividualTaxpayerNumber;

  @NonNull
  public final TextView tvIndividualTaxpayerNumberRequired;

  @NonNull
  public final LinearLayout vgComment;

  @NonNull
  public final TextView tvCommentRequired;

  @NonNull
  public final MaterialEditText etComment;

  private FragmentTradePointProfileContractorBinding(@NonNull LinearLayout rootView,
      @NonNull PartTradePointShortInfoBinding partTradeShortInfo,
      @NonNull RadioGroup rgContractorEditorMode,
      @NonNull RadioButton rbContractorEditorModeExisting,
      @NonNull TextView tvContractorNameRequired,
      @NonNull MaterialAutoCompleteTextView etContractorName,
      @NonNull MaterialEditText etIndividualTaxpayerNumber,
      @NonNull TextView tvIndividualTaxpayerNumberRequired,
      @NonNull LinearLayout vgComment,
      @NonNull TextView tvCommentRequired,
      @NonNull MaterialEditText etComment) {
    this.rootView = rootView;
    this.partTradeShortInfo = partTradeShortInfo;
    this.rgContractorEditorMode = rgContractorEditorMode;
    this.rbContractorEditorModeExisting = rbContractorEditorModeExisting;
    this.tvContractorNameRequired = tvContractorNameRequired;
    this.etContractorName = etContractorName;
    this.etIndividualTaxpayerNumber = etIndividualTaxpayerNumber;
    this.tvIndividualTaxpayerNumberRequired = tvIndividualTaxpayerNumberRequired;
    this.vgComment = vgComment;
    this.tvCommentRequired = tvCommentRequired;
    this.etComment = etComment;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no inflate method, so the layout must be inflated elsewhere and its root passed
   * here. That root must be a LinearLayout because of the cast below.
   */
  @NonNull
  public static FragmentTradePointProfileContractorBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, carrying in id the resource id of the first
    // missing view.
    missingId: {
      id = R.id.part_trade_point_short_info;
      // The included short-info layout is found as a plain View by its include id, then wrapped by
      // that part's own bind call.
      View partTradeShortInfo_ = ViewBindings.findChildViewById(rootView, id);
      if (partTradeShortInfo_ == null) {
        break missingId;
      }
      // The nested binding is built before the remaining views are checked. If a later lookup
      // fails, it is discarded, and a failure inside the nested bind itself does not go through
      // this method's missingId message.
      PartTradePointShortInfoBinding partTradeShortInfo = PartTradePointShortInfoBinding.bind(partTradeShortInfo_);
      id = R.id.rg_contractor_editor_mode;
      RadioGroup rgContractorEditorMode = ViewBindings.findChildViewById(rootView, id);
      if (rgContractorEditorMode == null) {
        break missingId;
      }
      id = R.id.rb_contractor_editor_mode_existing;
      // The radio button is looked up from the root rather than from rgContractorEditorMode. It
      // only has to be somewhere below the root.
      RadioButton rbContractorEditorModeExisting = ViewBindings.findChildViewById(rootView, id);
      if (rbContractorEditorModeExisting == null) {
        break missingId;
      }
      id = R.id.tv_contractor_name_required;
      TextView tvContractorNameRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvContractorNameRequired == null) {
        break missingId;
      }
      id = R.id.et_contractor_name;
      MaterialAutoCompleteTextView etContractorName = ViewBindings.findChildViewById(rootView, id);
      if (etContractorName == null) {
        break missingId;
      }
      id = R.id.et_individual_taxpayer_number;
      MaterialEditText etIndividualTaxpayerNumber = ViewBindings.findChildViewById(rootView, id);
      if (etIndividualTaxpayerNumber == null) {
        break missingId;
      }
      id = R.id.tv_individual_taxpayer_number_required;
      TextView tvIndividualTaxpayerNumberRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvIndividualTaxpayerNumberRequired == null) {
        break missingId;
      }
      id = R.id.vg_comment;
      // vgComment is the row that holds the comment field and its required marker, bound
      // separately from etComment.
      LinearLayout vgComment = ViewBindings.findChildViewById(rootView, id);
      if (vgComment == null) {
        break missingId;
      }
      id = R.id.tv_comment_required;
      TextView tvCommentRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentRequired == null) {
        break missingId;
      }
      id = R.id.et_comment;
      MaterialEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }
      // The argument order must match the private constructor. The order of the checks above is
      // only the order in which misses are reported.
      return new FragmentTradePointProfileContractorBinding((LinearLayout) rootView, partTradeShortInfo, rgContractorEditorMode, rbContractorEditorModeExisting, tvContractorNameRequired, etContractorName, etIndividualTaxpayerNumber, tvIndividualTaxpayerNumberRequired, vgComment, tvCommentRequired, etComment);
    }
    // id here always comes from the R.id constants above, so the name lookup refers to an id
    // declared in this app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
