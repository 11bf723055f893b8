package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.databinding.FragmentTradePointProfileAddressBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointMapView;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.AddressAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AddressItem;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Редактор адреса ТТ: регионы четырёх уровней (каждый следующий выбирается внутри предыдущего),
 * улица, дом, корпус, квартира. Изменения попадают в TradePointProfile.address при выходе.
 */
public final class AddressEditorFragment extends BaseTradePointProfileEditorFragment<AddressItem> {

    public FragmentTradePointProfileAddressBinding binding;
    private Spinner[] mRegions;
    private MaterialEditText[] mTexts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentTradePointProfileAddressBinding.inflate(getLayoutInflater());
        // An existing address is edited in place, because profileItem is the same object as
        // TradePointProfile.address.
        profileItem = TradePointProfile.address;
        // a new trade point's profile holds an address without a row (id 0)
        if (profileItem == null || profileItem.getId() == 0) {
            // Новая ТТ: адрес создан при выборе группы (profile_id)
            profileItem = new AddressItem();
            profileItem.setId(mProfileId);
            profileItem.setAddress("");
            profileItem.setPostCode("");
            profileItem.setStreet("");
            profileItem.setHouse("");
            profileItem.setBuilding("");
            profileItem.setFlat("");
            // These keys control the required markers and the checks on back press. A null list
            // makes every field optional.
            profileItem.setRequiredPropertyKeys(TradePointPropertiesAgent.loadRequiredPropertyKeys(AddressItem.CONTENT_URI));
        }
        mRegions = new Spinner[]{binding.spRegion1, binding.spRegion2, binding.spRegion3, binding.spRegion4};
        mTexts = new MaterialEditText[]{binding.etStreet, binding.etHouse, binding.etBuilding, binding.etFlat};

        // Only the top level is filled here. The selection listener below fills each lower level
        // in turn, down to level 3.
        fillRegion(0, 0, profileItem.getRegion1Id());
        for (int i = 0; i < mRegions.length; i++) {
            final int level = i;
            mRegions[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int regionId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
                    // A spinner reports its stored selection when it is filled, which does not
                    // change the id. In that case the lower levels keep their ids. A real change
                    // resets them to 0. For example, picking a new level-0 region sets levels 1 to
                    // 3 to 0, and level 1 is refilled with the children of the new region.
                    if (regionId != getRegionId(level)) {
                        setRegionId(level, regionId);
                        // нижние уровни выбираются заново
                        for (int l = level + 1; l < mRegions.length; l++) setRegionId(l, 0);
                    }
                    // The next level is filled even when nothing changed, so the first fill
                    // reaches all four spinners. The last level has nothing below it.
                    if (level + 1 < mRegions.length) fillRegion(level + 1, regionId, getRegionId(level + 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        binding.etStreet.setText(profileItem.getStreet());
        binding.etHouse.setText(profileItem.getHouse());
        binding.etBuilding.setText(profileItem.getBuilding());
        binding.etFlat.setText(profileItem.getFlat());
        // The watcher finds its field by identity. Any field that is not street, house or building
        // is saved as flat.
        for (final MaterialEditText text : mTexts) {
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (text == binding.etStreet) profileItem.setStreet(s.toString());
                    else if (text == binding.etHouse) profileItem.setHouse(s.toString());
                    else if (text == binding.etBuilding) profileItem.setBuilding(s.toString());
                    else profileItem.setFlat(s.toString());
                }
            });
        }

        // required and keys are parallel arrays: index i in both must name the same field. The
        // order is region levels 1 to 4, then street, house, building, flat.
        TextView[] required = {binding.tvRequiredRegion1, binding.tvRequiredRegion2, binding.tvRequiredRegion3,
                binding.tvRequiredRegion4, binding.tvRequiredStreet, binding.tvRequiredHouse,
                binding.tvRequiredBuilding, binding.tvRequiredFlat};
        String[] keys = {"address_reg1", "address_reg2", "address_reg3", "address_reg4", "address_street",
                "address_house", "address_building", "address_flat"};
        for (int i = 0; i < keys.length; i++) {
            boolean isRequired = profileItem.getRequiredPropertyKeys() != null
                    && profileItem.getRequiredPropertyKeys().contains(keys[i]);
            required[i].setVisibility(isRequired ? View.VISIBLE : View.GONE);
        }

        // Координаты ТТ и переход на карту
        double latitude = TradePointProfile.tradePoint != null ? TradePointProfile.tradePoint.getLatitude() : 0;
        double longitude = TradePointProfile.tradePoint != null ? TradePointProfile.tradePoint.getLongitude() : 0;
        final boolean located = LocationHelper.isValidCoordinates(latitude, longitude);
        binding.tvGpsCoordinates.setText(located
                ? LocationHelper.coordinateFormat.format(latitude) + ", " + LocationHelper.coordinateFormat.format(longitude)
                : getString(R.string.no_gps_coordinates));
        binding.btShowOnMap.setEnabled(located);
        binding.btShowOnMap.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putInt("trade_point_id", mTradePointId);
            ActivityHelper.startActivity(requireActivity(), TradePointMapView.class, args, false);
        });

        // The short-info card is shown only for a trade point with a positive id. It is hidden for
        // a new one.
        if (mTradePointId > 0) {
            binding.partTradeShortInfo.rootView.setVisibility(View.VISIBLE);
            TradePointHelper.bindFullInfo(TradePointAgent.getInstance().getShortInfo(mTradePointId),
                    binding.partTradeShortInfo.contractorName, binding.partTradeShortInfo.tradePointAddress,
                    binding.partTradeShortInfo.tradePointCategory, binding.partTradeShortInfo.businessRegion,
                    binding.partTradeShortInfo.contract, binding.partTradeShortInfo.tradePointType,
                    binding.partTradeShortInfo.tradePointStatuses, binding.partTradeShortInfo.channel,
                    binding.partTradeShortInfo.tradePointCode, binding.partTradeShortInfo.placeMarker);
        } else {
            binding.partTradeShortInfo.rootView.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped together with the view. Code must not reach it through binding
        // after this point.
        binding = null;
    }

    /**
     * Заполняет список регионов уровня level (0..3) регионами родителя parentId
     */
    private void fillRegion(int level, int parentId, int selectedId) {
        // level is a 0-based index, but the agent takes levels 1 to 4. The extra first item has id
        // 0, so 0 means "not selected". The top level uses parent 0.
        UIHelper.setDefaultSpinner(requireActivity(), mRegions[level],
                AddressAgent.loadRegionsByParent(level + 1, parentId),
                new DefaultSpinnerItem(0, getString(R.string.not_select)), selectedId, true);
    }

    /**
     * Any level other than 0, 1 or 2 is treated as region 4. setRegionId follows the same rule.
     */
    private int getRegionId(int level) {
        switch (level) {
            case 0:
                return profileItem.getRegion1Id();
            case 1:
                return profileItem.getRegion2Id();
            case 2:
                return profileItem.getRegion3Id();
            default:
                return profileItem.getRegion4Id();
        }
    }

    private void setRegionId(int level, int regionId) {
        switch (level) {
            case 0:
                profileItem.setRegion1Id(regionId);
                break;
            case 1:
                profileItem.setRegion2Id(regionId);
                break;
            case 2:
                profileItem.setRegion3Id(regionId);
                break;
            default:
                profileItem.setRegion4Id(regionId);
        }
    }

    /**
     * "Назад": при заполненных обязательных полях адрес сохраняется в профиле ТТ и экран закрывается
     */
    @Subscribe
    public void onBackPressedEvent(ActionEvent event) {
        // Only action 1 (back) is handled. All missing fields are marked at once instead of
        // stopping at the first one.
        if (event.action != 1) return;
        boolean isFilled = true;
        if (profileItem.getRequiredPropertyKeys() != null) {
            for (int level = 0; level < mRegions.length; level++) {
                // A region id of 0 or less counts as empty. The error text is shown only if the
                // selected row's view is a TextView.
                if (profileItem.getRequiredPropertyKeys().contains("address_reg" + (level + 1)) && getRegionId(level) <= 0) {
                    if (mRegions[level].getSelectedView() instanceof TextView)
                        ((TextView) mRegions[level].getSelectedView()).setError(getString(R.string.required_field));
                    isFilled = false;
                }
            }
            // Same order as mTexts, so keys[i] matches mTexts[i].
            String[] keys = {"address_street", "address_house", "address_building", "address_flat"};
            for (int i = 0; i < keys.length; i++) {
                if (profileItem.getRequiredPropertyKeys().contains(keys[i]) && TextUtils.isEmpty(mTexts[i].getText())) {
                    mTexts[i].setError(getString(R.string.required_field));
                    isFilled = false;
                }
            }
        }
        // The item is stored back only when it changed. The screen then closes directly, and no
        // action 2 is posted.
        if (isFilled) {
            if (profileItem.isChanged()) {
                TradePointProfile.address = profileItem;
                MessageHelper.showLongToast(requireActivity(), getString(R.string.data_saved));
            }
            requireActivity().finish();
        }
    }
}
