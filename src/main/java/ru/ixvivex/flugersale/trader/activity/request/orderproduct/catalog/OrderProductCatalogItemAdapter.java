/*
 * Binds catalog rows for building an order at one trade point in a RecyclerView, in three shapes:
 * directory headers with plan, fact and efficiency figures, full product cards, and compact
 * product lines. onCreateViewHolder records in isModifiedLayout whether a directory header is
 * about to be built, and the ViewHolder constructor reads that flag to choose which view bindings
 * to attach, so the flag must be set before the holder is created. Binding reads the trade point
 * id from the static OrderProductCatalogFragment.filterBundle and uses that trade point to allow
 * or block ordering of alcohol items. It also wires buttons that change the item's requested
 * quantity in steps of one or of the transport unit ratio. Every quantity change goes through
 * saveRequestChange, which saves the item, refreshes the summary fragment and every row, and posts
 * an event.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import app.sql.PhotoDownloadConsumer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.regex.Pattern;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryModifiedBinding;
import ru.ixvivex.flugersale.databinding.ListItemOrderProductCatalogCardWithPhotoBinding;
import ru.ixvivex.flugersale.databinding.ListItemOrderProductCatalogCardWithoutPhotoBinding;
import ru.ixvivex.flugersale.databinding.ListItemOrderProductCatalogLineBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.photogallery.PhotoPagerAdapter;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogItemAdapter;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.OrderProductSummaryFragment;
import ru.ixvivex.flugersale.trader.activity.saleshistory.SalesHistory;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Members used here without a declaration (activity, inflater, searchQuery, itemLayoutId,
 * dirLayoutId and isCheckable) come from RequestCatalogItemAdapter or its ancestors. The public
 * fields below are assigned from outside and read during creation or binding.
 */
public final class OrderProductCatalogItemAdapter extends RequestCatalogItemAdapter {
    /**
     * Replaced with a fresh Bundle on every card bind. The last-order click listener writes its
     * extras into whichever Bundle the field holds at click time and then hands it to
     * SalesHistory. The ids it writes are captured from that listener's own bind.
     */
    public Bundle sharedArgs;

    /**
     * Describes the holder being created right now, not any bound row. True means the ViewHolder
     * attaches only the directory binding; false means it attaches card or line bindings depending
     * on isCheckable.
     */
    public boolean isModifiedLayout = false;

    /**
     * Read only when a checkable holder is inflated. True selects itemLayoutId, and false selects
     * the card layout without a photo. Changing it afterwards does not affect holders that already
     * exist.
     */
    public boolean hasPhoto;

    /**
     * Read by the add and remove listeners at click time, not at bind time. In the add listeners,
     * a branch with an empty transport unit name adds one and any other branch adds the ratio, so
     * the resulting step depends only on the transport unit name.
     */
    public boolean isPackageMode;

    /**
     * Used without a null check for card prices, line prices and the plan and fact figures of
     * directory headers. It must be assigned before any such row is bound.
     */
    public DefaultMoneyFormatter moneyFormatter;

    /**
     * Passes every argument straight to the base adapter. hasPhoto and isPackageMode stay false
     * and moneyFormatter stays null until assigned from outside.
     */
    public OrderProductCatalogItemAdapter(FragmentActivity activity, int itemLayoutId, int dirLayoutId, boolean isCheckable) {
        super(activity, itemLayoutId, dirLayoutId, isCheckable);
    }

    /**
     * Records the kind of holder about to be built, then lets the base adapter create it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Для типа 1 ViewHolder привязывает разметку раздела каталога
        if (viewType == 1) {
            // This must be set before super.onCreateViewHolder, because the ViewHolder constructor
            // reads this field. Any other viewType resets it to false, so a header flag from an
            // earlier call does not leak into a product holder.
            isModifiedLayout = true;
        } else {
            isModifiedLayout = false;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Fills a product card. In order, it sets the highlighted text fields, the last ordered
     * quantity at this trade point, categories, producer and rating, the ordering controls,
     * remaining stock, prices, VAT, icons, a greyed look for zero-price items and the photo pager.
     * The holder must be a checkable ViewHolder, because cardBinding and photoBinding are
     * dereferenced throughout. Visibility is set in both directions at most steps because
     * RecyclerView reuses holders, and a previous item's state would otherwise remain.
     */
    @Override
    public void bindCheckableItem(RequestedListItem item, RecyclerView.ViewHolder holder) {
        ProductOrderRequestedListItem listItem = (ProductOrderRequestedListItem) item;
        ViewHolder orderProductViewHolder = (ViewHolder) holder;
        int productId = listItem.getCatalogId();
        // Bundle.getInt returns 0 when the "t_id" key is absent. That 0 would then be used for the
        // order lookup, the SQL query and the sales history extras.
        int tradePointId = OrderProductCatalogFragment.filterBundle.getInt("t_id");

        OrderProductAgent.getInstance();
        // ID документа заказа торговой точки
        DocumentItem lastOrder = OrderProductAgent.loadDocument(null, tradePointId, false);
        // When no stored order document is found, 0 is passed to SalesHistory as "order_id".
        int lastOrderId;
        if (lastOrder == null) {
            lastOrderId = 0;
        } else {
            lastOrderId = lastOrder.getId();
        }
        sharedArgs = new Bundle();
        // Name, brand, marking and barcode are each passed with searchQuery and the highlight
        // color to highlightMatch. The optional ones are hidden with GONE when empty so that they
        // take no space.
        StringHelper.highlightMatch(orderProductViewHolder.cardBinding.name,
                listItem.getCatalogName(),
                searchQuery,
                App.getInstance().getColor(R.color.search_results_highlight));
        // The brand, marking, barcode and categories views are null-checked because the bound
        // layout may not contain them.
        if (orderProductViewHolder.cardBinding.brand != null) {
            if (TextUtils.isEmpty(listItem.getBrand())) {
                orderProductViewHolder.cardBinding.brand.setVisibility(View.GONE);
            } else {
                StringHelper.highlightMatch(orderProductViewHolder.cardBinding.brand,
                        listItem.getBrand(),
                        searchQuery,
                        App.getInstance().getColor(R.color.search_results_highlight));
                orderProductViewHolder.cardBinding.brand.setVisibility(View.VISIBLE);
            }
        }
        // Marking follows the same rule as brand: an empty value hides the view with GONE, and any
        // other value is highlighted and shown.
        if (orderProductViewHolder.cardBinding.marking != null) {
            if (TextUtils.isEmpty(listItem.getMarking())) {
                orderProductViewHolder.cardBinding.marking.setVisibility(View.GONE);
            } else {
                StringHelper.highlightMatch(orderProductViewHolder.cardBinding.marking,
                        listItem.getMarking(),
                        searchQuery,
                        App.getInstance().getColor(R.color.search_results_highlight));
                orderProductViewHolder.cardBinding.marking.setVisibility(View.VISIBLE);
            }
        }
        // The listener reads lastOrderId, productId and tradePointId captured from this bind. Each
        // card therefore opens SalesHistory for its own product and trade point, even though the
        // sharedArgs field is reused.
        orderProductViewHolder.photoBinding.lastOrderContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sharedArgs.putInt("order_id", lastOrderId);
                sharedArgs.putInt("c_id", productId);
                sharedArgs.putInt("t_id", tradePointId);
                ActivityHelper.startActivity(activity, SalesHistory.class, sharedArgs, false);
            }
        });
        OrderProductAgent.getInstance();
        lastOrder = OrderProductAgent.loadDocument(null, tradePointId, false);
        OrderProductAgent.getInstance();
        // Reads the requested quantity from this product's order lines at this trade point. It
        // joins orders to get the date and trade point and sorts newest first, so the most recent
        // order's quantity is the first row.
        int lastOrderRequest = AppDBHelper.getInstance().queryInt(
                "SELECT \top.request "
                        + " FROM order_products op "
                        + " INNER JOIN orders o ON o.id = op.order_id "
                        + " INNER JOIN trade_points t ON t.id =o.trade_point_id "
                        + " WHERE op.product_id = ? "
                        + " AND t.id = ? "
                        + " ORDER BY o.date DESC ",
                productId, tradePointId);
        // This is the text for the last-order label and ends with the item's unit name. It is
        // built even when the label ends up hidden.
        StringBuilder numberAndUnit = PhotoDownloadConsumer.buildPair(String.valueOf(lastOrderRequest), " ")
                .append(listItem.getUnitName());
        // A quantity of zero or less hides the label with INVISIBLE, which keeps its space. The
        // container stays visible, and therefore clickable, in both cases. Parsing String.valueOf
        // of an int yields the same int.
        if (Integer.parseInt(String.valueOf(lastOrderRequest)) > 0) {
            orderProductViewHolder.photoBinding.lastOrderInfo.setText(numberAndUnit.toString());
            orderProductViewHolder.photoBinding.lastOrderContainer.setVisibility(View.VISIBLE);
            orderProductViewHolder.photoBinding.lastOrderInfo.setVisibility(View.VISIBLE);
        } else {
            orderProductViewHolder.photoBinding.lastOrderInfo.setVisibility(View.INVISIBLE);
            orderProductViewHolder.photoBinding.lastOrderContainer.setVisibility(View.VISIBLE);
        }
        // Штрихкод
        if (orderProductViewHolder.cardBinding.barcode != null) {
            // An empty barcode is hidden with GONE. Otherwise the barcode is highlighted against
            // searchQuery like the other text fields.
            if (TextUtils.isEmpty(listItem.getBarcode())) {
                orderProductViewHolder.cardBinding.barcode.setVisibility(View.GONE);
            } else {
                StringHelper.highlightMatch(orderProductViewHolder.cardBinding.barcode,
                        listItem.getBarcode(),
                        searchQuery,
                        App.getInstance().getColor(R.color.search_results_highlight));
                orderProductViewHolder.cardBinding.barcode.setVisibility(View.VISIBLE);
            }
        }
        // Категории
        if (orderProductViewHolder.cardBinding.categories != null) {
            // Empty categories use INVISIBLE rather than GONE, so the row keeps the space of the
            // categories line.
            if (TextUtils.isEmpty(listItem.getCategories())) {
                orderProductViewHolder.cardBinding.categories.setVisibility(View.INVISIBLE);
            } else {
                // Restores the layout's original colors, captured in the ViewHolder constructor,
                // so a single color or the grey set for a previous item does not carry over to
                // this one.
                orderProductViewHolder.cardBinding.categories.setTextColor(orderProductViewHolder.categoriesTextColors);
                // Per-category colors apply only to priced items. For a zero price the plain text
                // is shown here and turned grey further down.
                if (NumberHelper.isNotZero(listItem.getPrice().doubleValue())) {
                    if (TextUtils.isEmpty(listItem.getCategoriesColors())) {
                        orderProductViewHolder.cardBinding.categories.setText(listItem.getCategories());
                        orderProductViewHolder.cardBinding.categories.setVisibility(View.VISIBLE);
                    } else {
                        // A list of colors is recognized by the ", " separator. For example,
                        // categories "Sale, New" with colors "#FF0000, #00AA00" split into two
                        // names and two colors. The counts match, so highlightParts colors each
                        // name. If the counts differ, the text is shown without per-part colors.
                        if (listItem.getCategoriesColors().contains(", ")) {
                            int[] colors = ResourcesHelper.parseColors(listItem.getCategoriesColors(), ", ");
                            if (listItem.getCategories().split(Pattern.quote(", ")).length == colors.length) {
                                orderProductViewHolder.cardBinding.categories.setText(listItem.getCategories());
                                StringHelper.highlightParts(orderProductViewHolder.cardBinding.categories,
                                        listItem.getCategories(),
                                        ", ",
                                        colors);
                                orderProductViewHolder.cardBinding.categories.setVisibility(View.VISIBLE);
                            } else {
                                orderProductViewHolder.cardBinding.categories.setText(listItem.getCategories());
                                orderProductViewHolder.cardBinding.categories.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Without a separator, the whole string is treated as one color.
                            // Color.parseColor throws IllegalArgumentException for a value it
                            // cannot parse, and no handler here catches it.
                            int colors = Color.parseColor(listItem.getCategoriesColors());
                            orderProductViewHolder.cardBinding.categories.setText(listItem.getCategories());
                            orderProductViewHolder.cardBinding.categories.setTextColor(colors);
                            orderProductViewHolder.cardBinding.categories.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    orderProductViewHolder.cardBinding.categories.setText(listItem.getCategories());
                    orderProductViewHolder.cardBinding.categories.setVisibility(View.VISIBLE);
                }
            }
        }
        // Производитель
        if (AppSettings.isGoodsCardMode()) {
            if (listItem.getManufacturer() != null) {
                orderProductViewHolder.cardBinding.producer.setText(listItem.getManufacturer());
                orderProductViewHolder.cardBinding.ratingContainer.setVisibility(View.VISIBLE);
            } else {
                orderProductViewHolder.cardBinding.producer.setVisibility(View.GONE);
            }
            if (listItem.getRating() != null) {
                orderProductViewHolder.cardBinding.rating.setText(listItem.getRating());
                orderProductViewHolder.cardBinding.ratingContainer.setVisibility(View.VISIBLE);
            } else {
                orderProductViewHolder.cardBinding.rating.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(listItem.getRating()) && TextUtils.isEmpty(listItem.getManufacturer())) {
                orderProductViewHolder.cardBinding.ratingContainer.setVisibility(View.GONE);
            }
        }
        // Заказ
        if (listItem.isAlcohol()) {
            TradePointItem tradePoint = TradePointAgent.getInstance().getItem(OrderProductCatalogFragment.filterBundle.getInt("t_id"));
            if (tradePoint != null) {
                if (!tradePoint.isEguis()) {
                    // Replaces the whole row's click listener with the dialog. This branch and the
                    // not-allowed branch below show different messages.
                    orderProductViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_not_sale_alc), null);
                        }
                    });
                    // The request text stays visible as the only ordering control, but tapping it
                    // only shows the dialog. The +/- group is removed with GONE.
                    orderProductViewHolder.cardBinding.makeRequestText.setVisibility(View.VISIBLE);

                    orderProductViewHolder.cardBinding.addButtons.setVisibility(View.GONE);

                    orderProductViewHolder.cardBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_not_sale_alc), null);
                        }
                    });
                    // The photo layout's request text gets the same dialog, because both bindings
                    // cover the same row.
                    orderProductViewHolder.photoBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_not_sale_alc), null);
                        }
                    });
                } else {
                    // This is the case where isEguis passed but alcohol sale is flagged as not
                    // allowed. The layout is blocked in the same way, with a different message.
                    if (tradePoint.isAlcSaleNotAllowed()) {
                        orderProductViewHolder.cardBinding.makeRequestText.setVisibility(View.VISIBLE);
                        orderProductViewHolder.cardBinding.addButtons.setVisibility(View.GONE);

                        orderProductViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_alc_sale_not_allowed), null);
                            }
                        });

                        orderProductViewHolder.cardBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View button) {
                                MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_alc_sale_not_allowed), null);
                            }
                        });
                        orderProductViewHolder.photoBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View button) {
                                MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_alc_sale_not_allowed), null);
                            }
                        });
                    } else {
                        // A positive request shows the +/- group and the count. Zero or less shows
                        // only the request text, so the add and remove buttons cannot be reached.
                        if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                            orderProductViewHolder.cardBinding.makeRequestText.setVisibility(View.GONE);
                            orderProductViewHolder.cardBinding.addButtons.setVisibility(View.VISIBLE);
                            // The choice between the raw value and the formatted value applies
                            // only when a transport unit is named and its ratio is at least 1.
                            // Otherwise the count always goes through the three-decimal formatter.
                            if (!listItem.getTransportUnitName().isEmpty() && listItem.getTransportUnitRatio().compareTo(BigDecimal.ONE) >= 0) {
                                BigDecimal request = listItem.getRequest();
                                BigInteger wholeRequest = request.toBigInteger();
                                BigInteger wholeRatio = listItem.getTransportUnitRatio().toBigInteger();
                                try {
                                    // Only the integer parts are compared. The ratio check above
                                    // keeps wholeRatio at 1 or more, which BigInteger.mod needs. With
                                    // ratio 12, a request of 25 gives 25 mod 12 = 1, so the raw
                                    // value "25" is shown. A request of 24 gives 0, so the
                                    // formatter with 3 decimals is used instead.
                                    if (wholeRequest.mod(wholeRatio).compareTo(BigInteger.ZERO) > 0) {
                                        orderProductViewHolder.cardBinding.count.setText(String.valueOf(request));
                                    } else {
                                        orderProductViewHolder.cardBinding.count.setText(Formatter.formatDecimal(listItem.getRequest(), 3, true));
                                    }
                                } catch (Exception e) {
                                    Log.e("OrderProductCatalogItemAdapter", e.getMessage(), e);
                                }
                            } else {
                                // When no transport unit is named, or the ratio is below 1, the
                                // count goes through formatDecimal with 3 decimals.
                                orderProductViewHolder.cardBinding.count.setText(Formatter.formatDecimal(listItem.getRequest(), 3, true));
                            }
                        } else {
                            orderProductViewHolder.cardBinding.makeRequestText.setVisibility(View.VISIBLE);
                            orderProductViewHolder.cardBinding.addButtons.setVisibility(View.GONE);
                        }
                        // The first tap starts the request at one unit, or at one full transport
                        // unit when a transport unit is named. For example, a ratio of 12 sets the
                        // request to 12. The change is then saved, and every row is rebound.
                        orderProductViewHolder.cardBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {

                                if (listItem.getTransportUnitName().isEmpty()) {
                                    listItem.setRequest(BigDecimal.ONE);
                                } else {
                                    listItem.setRequest(listItem.getTransportUnitRatio());
                                }
                                saveRequestChange(listItem);
                            }
                        });
                        // Adds one when the transport unit name is empty and adds the ratio
                        // otherwise, whatever isPackageMode holds. For example, ratio 6 and
                        // request 6 give 12. A click while the request is zero or less does
                        // nothing.
                        orderProductViewHolder.cardBinding.addButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                                    if (listItem.getTransportUnitName().isEmpty() && !isPackageMode) {
                                        listItem.setRequest(listItem.getRequest().add(BigDecimal.ONE));
                                    } else if (!listItem.getTransportUnitName().isEmpty() && isPackageMode) {
                                        listItem.setRequest(listItem.getRequest().add(listItem.getTransportUnitRatio()));
                                    } else if (listItem.getTransportUnitName().isEmpty() && isPackageMode) {
                                        listItem.setRequest(listItem.getRequest().add(BigDecimal.ONE));
                                    } else {
                                        listItem.setRequest(listItem.getRequest().add(listItem.getTransportUnitRatio()));
                                    }
                                    saveRequestChange(listItem);
                                }
                            }
                        });
                        // Below one full transport unit the step is one, because both inner
                        // branches subtract one; otherwise a whole ratio is subtracted. With ratio
                        // 12: 24 becomes 12, 12 becomes 0, 5 becomes 4, and 13 becomes 1. Without
                        // a transport unit, the step is always one.
                        orderProductViewHolder.cardBinding.removeButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                                    if (listItem.getTransportUnitName().isEmpty()) {
                                        listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                                    } else if (listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0
                                            && (!isPackageMode || listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0)) {
                                        if (isPackageMode && listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0) {
                                            listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                                        } else {
                                            listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                                        }
                                    } else {
                                        listItem.setRequest(listItem.getRequest().subtract(listItem.getTransportUnitRatio()));
                                    }
                                    saveRequestChange(listItem);
                                }
                            }
                        });
                    }
                }
            }
        } else {
            if (!listItem.isAlcohol()) {
                // Non-alcohol items skip the trade point lookup entirely. They always get the same
                // counters and step rules as the permitted alcohol branch above.
                if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                    orderProductViewHolder.cardBinding.makeRequestText.setVisibility(View.GONE);
                    orderProductViewHolder.cardBinding.addButtons.setVisibility(View.VISIBLE);
                    if (!listItem.getTransportUnitName().isEmpty() && listItem.getTransportUnitRatio().compareTo(BigDecimal.ONE) >= 0) {
                        BigDecimal request = listItem.getRequest();
                        BigInteger wholeRequest = request.toBigInteger();
                        BigInteger wholeRatio = listItem.getTransportUnitRatio().toBigInteger();
                        // Формат вывода количества зависит от остатка деления на коэффициент ТЕ
                        try {
                            // Same rule as the card branch for alcohol. With a ratio of at least
                            // 1, wholeRatio is never zero for mod. For example, request 30 with ratio 12
                            // leaves remainder 6 and shows the raw decimal. Request 36 leaves
                            // remainder 0 and goes through formatDecimal.
                            if (wholeRequest.mod(wholeRatio).compareTo(BigInteger.ZERO) > 0) {
                                orderProductViewHolder.cardBinding.count.setText(String.valueOf(request));
                            } else {
                                orderProductViewHolder.cardBinding.count.setText(Formatter.formatDecimal(listItem.getRequest(), 3, true));
                            }
                        } catch (ArithmeticException e) {
                            Log.e("OrderProductCatalogItemAdapter", "Ошибка ArithmeticException ", e);
                        }
                    } else {
                        orderProductViewHolder.cardBinding.count.setText(Formatter.formatDecimal(listItem.getRequest(), 3, true));
                    }
                } else {
                    orderProductViewHolder.cardBinding.makeRequestText.setVisibility(View.VISIBLE);
                    orderProductViewHolder.cardBinding.addButtons.setVisibility(View.GONE);
                }
                // Example without a transport unit: the first tap sets the request to 1, and the
                // +/- group appears after the rebind.
                orderProductViewHolder.cardBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        if (listItem.getTransportUnitName().isEmpty()) {
                            listItem.setRequest(BigDecimal.ONE);
                        } else {
                            listItem.setRequest(listItem.getTransportUnitRatio());
                        }
                        saveRequestChange(listItem);
                    }
                });
                // Example without a transport unit: request 3 becomes 4. With ratio 10: request 10
                // becomes 20.
                orderProductViewHolder.cardBinding.addButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                            if (listItem.getTransportUnitName().isEmpty() && !isPackageMode) {
                                listItem.setRequest(listItem.getRequest().add(BigDecimal.ONE));
                            } else if (!listItem.getTransportUnitName().isEmpty() && isPackageMode) {
                                listItem.setRequest(listItem.getRequest().add(listItem.getTransportUnitRatio()));
                            } else if (listItem.getTransportUnitName().isEmpty() && isPackageMode) {
                                listItem.setRequest(listItem.getRequest().add(BigDecimal.ONE));
                            } else {
                                listItem.setRequest(listItem.getRequest().add(listItem.getTransportUnitRatio()));
                            }
                            saveRequestChange(listItem);
                        }
                    }
                });
                // Example with ratio 10: request 30 becomes 20, and request 9 becomes 8.
                orderProductViewHolder.cardBinding.removeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                            if (listItem.getTransportUnitName().isEmpty()) {
                                listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                            } else if (listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0
                                    && (!isPackageMode || listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0)) {
                                if (isPackageMode && listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0) {
                                    listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                                } else {
                                    listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                                }
                            } else {
                                listItem.setRequest(listItem.getRequest().subtract(listItem.getTransportUnitRatio()));
                            }
                            saveRequestChange(listItem);
                        }
                    }
                });
            }
        }
        listItem.getOrderPackageUnit().getId();
        // The displayed stock is capped at the virtual storage maximum when that setting is zero
        // or more and the stock reaches it. For example, a maximum of 100 and stock of 250 give
        // 100 - 250 = -150, which is non-positive, so 100 is shown in grouped format with the unit
        // name. A negative setting disables the cap.
        if (orderProductViewHolder.cardBinding.rest != null) {
            BigDecimal vsRest = new BigDecimal(AppSettings.getVirtualStorageMaxRest());
            if (AppSettings.getVirtualStorageMaxRest() >= 0 && NumberHelper.isNonPositive(vsRest.subtract(listItem.getRest()))) {
                orderProductViewHolder.cardBinding.rest.setText(activity.getString(R.string.value_pair, FormatHelper.groupedThreeFormat.format((double) AppSettings.getVirtualStorageMaxRest()), listItem.getUnitName()));
            } else if (!listItem.getTransportUnitName().isEmpty()) {
                // Converts stock to whole transport units, rounding down: stock 25 with ratio 12
                // shows 2. The unit label still comes from getUnitName. BigDecimal.divide throws
                // ArithmeticException on a zero divisor, so the ratio must be non-zero whenever a
                // transport unit is named.
                BigDecimal restInUnits = listItem.getRest().divide(listItem.getTransportUnitRatio(), 0, RoundingMode.DOWN);
                orderProductViewHolder.cardBinding.rest.setText(activity.getString(R.string.value_pair, Formatter.formatWithSpaces(restInUnits), listItem.getUnitName()));
            } else {
                orderProductViewHolder.cardBinding.rest.setText(activity.getString(R.string.value_pair, Formatter.formatWithSpaces(listItem.getRest()), listItem.getUnitName()));
            }
        }
        // With a transport unit, both prices are shown per transport unit by multiplying the unit
        // price by the ratio. For example, price 10.50 with ratio 12 gives 126.00 before
        // moneyFormatter formats it.
        if (!listItem.getTransportUnitName().isEmpty()) {
            // Вывод цены
            BigDecimal price = listItem.getPrice().multiply(listItem.getTransportUnitRatio());
            if (orderProductViewHolder.cardBinding.price != null) {
                if (listItem.getPrice() != null || NumberHelper.isZero(listItem.getPrice().doubleValue())) {
                    orderProductViewHolder.cardBinding.price.setVisibility(View.VISIBLE);
                    orderProductViewHolder.cardBinding.price.setText(moneyFormatter.format(price));
                } else {
                    orderProductViewHolder.cardBinding.price.setVisibility(View.INVISIBLE);
                }
            }
            // Вывод цены без НДС
            BigDecimal priceWithoutVat = listItem.getPriceWithoutVat().multiply(listItem.getTransportUnitRatio());
            if (orderProductViewHolder.photoBinding.priceWithoutVat != null) {
                // The price without VAT appears only when it is above zero. Zero or a negative
                // value hides it with INVISIBLE.
                if (!NumberHelper.isNonPositive(listItem.getPriceWithoutVat())) {
                    orderProductViewHolder.photoBinding.priceWithoutVat.setVisibility(View.VISIBLE);
                    orderProductViewHolder.photoBinding.priceWithoutVat.setText(moneyFormatter.format(priceWithoutVat));
                    orderProductViewHolder.photoBinding.priceWithoutVat.setTextColor(App.getInstance().getColor(R.color.white));
                } else {
                    orderProductViewHolder.photoBinding.priceWithoutVat.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Вывод цены
            if (orderProductViewHolder.cardBinding.price != null) {
                if (listItem.getPrice() != null || NumberHelper.isZero(listItem.getPrice().doubleValue())) {
                    orderProductViewHolder.cardBinding.price.setVisibility(View.VISIBLE);
                    orderProductViewHolder.cardBinding.price.setText(moneyFormatter.format(listItem.getPrice()));
                } else {
                    orderProductViewHolder.cardBinding.price.setVisibility(View.INVISIBLE);
                }
            }
            // Вывод цены без НДС
            if (orderProductViewHolder.photoBinding.priceWithoutVat != null) {
                if (!NumberHelper.isNonPositive(listItem.getPriceWithoutVat())) {
                    orderProductViewHolder.photoBinding.priceWithoutVat.setVisibility(View.VISIBLE);
                    orderProductViewHolder.photoBinding.priceWithoutVat
                            .setText(moneyFormatter.format(listItem.getPriceWithoutVat()));
                    orderProductViewHolder.photoBinding.priceWithoutVat
                            .setTextColor(App.getInstance().getColor(R.color.white));
                } else {
                    orderProductViewHolder.photoBinding.priceWithoutVat.setVisibility(View.INVISIBLE);
                }
            }
        }
        // НДС
        if (orderProductViewHolder.photoBinding.vat != null) {
            if (AppSettings.isGoodsCardMode()) {
                if (!TextUtils.isEmpty(listItem.getVat())) {
                    orderProductViewHolder.photoBinding.vat.setVisibility(View.VISIBLE);
                    orderProductViewHolder.photoBinding.vat.setText(listItem.getVat());
                } else {
                    orderProductViewHolder.photoBinding.vat.setText(" - ");
                }
            } else {
                orderProductViewHolder.photoBinding.vat.setVisibility(View.INVISIBLE);
            }
        }
        // Иконка скидки
        if (orderProductViewHolder.cardBinding.discountIcon != null) {
            // The discount icon appears when the item has at least one promo price type.
            if (listItem.getPromoPriceTypeCount() > 0) {
                orderProductViewHolder.cardBinding.discountIcon.setVisibility(View.VISIBLE);
            } else {
                orderProductViewHolder.cardBinding.discountIcon.setVisibility(View.GONE);
            }
        }
        // The standard icon uses INVISIBLE rather than GONE, so the row layout keeps its space.
        if (orderProductViewHolder.cardBinding.standardIcon != null) {
            if (listItem.isStandard()) {
                orderProductViewHolder.cardBinding.standardIcon.setVisibility(View.VISIBLE);
            } else {
                orderProductViewHolder.cardBinding.standardIcon.setVisibility(View.INVISIBLE);
            }
        }
        // Runs after the ordering block and overrides it. A zero price greys the texts and hides
        // the icons, the price, the card's request text and the +/- group with INVISIBLE. Hidden
        // views receive no taps, so listeners wired above cannot fire from them. getPrice must be
        // non-null here because it is unboxed with doubleValue.
        if (NumberHelper.isZero(listItem.getPrice().doubleValue())) {
            if (orderProductViewHolder.photoBinding.photoPager != null) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                new ColorMatrixColorFilter(cm);
            }
            orderProductViewHolder.cardBinding.name.setTextColor(App.getInstance().getColor(R.color.grey_400));
            if (orderProductViewHolder.cardBinding.marking != null) {
                orderProductViewHolder.cardBinding.marking.setTextColor(App.getInstance().getColor(R.color.grey_400));
            }
            if (orderProductViewHolder.cardBinding.categories != null) {
                orderProductViewHolder.cardBinding.categories.setTextColor(App.getInstance().getColor(R.color.grey_400));
            }
            if (orderProductViewHolder.cardBinding.rest != null) {
                orderProductViewHolder.cardBinding.rest.setTextColor(App.getInstance().getColor(R.color.grey_400));
            }
            if (orderProductViewHolder.cardBinding.discountIcon != null) {
                orderProductViewHolder.cardBinding.discountIcon.setVisibility(View.GONE);
            }
            if (orderProductViewHolder.cardBinding.standardIcon != null) {
                orderProductViewHolder.cardBinding.standardIcon.setVisibility(View.INVISIBLE);
            }
            if (orderProductViewHolder.cardBinding.price != null) {
                orderProductViewHolder.cardBinding.price.setVisibility(View.INVISIBLE);
            }
            orderProductViewHolder.cardBinding.makeRequestText.setVisibility(View.INVISIBLE);
            orderProductViewHolder.cardBinding.addButtons.setVisibility(View.INVISIBLE);
        } else {
            // The non-zero branch restores the normal colors and recomputes both icons. A reused
            // holder may still carry the grey colors and hidden icons left by a zero-price item.
            if (orderProductViewHolder.photoBinding.photoPager != null) {
                ColorMatrix cm = new ColorMatrix();
                new ColorMatrixColorFilter(cm);
            }
            orderProductViewHolder.cardBinding.name.setTextColor(App.getInstance().getColor(R.color.black));
            if (orderProductViewHolder.cardBinding.marking != null) {
                orderProductViewHolder.cardBinding.marking.setTextColor(App.getInstance().getColor(R.color.grey_500));
            }
            if (orderProductViewHolder.cardBinding.rest != null) {
                orderProductViewHolder.cardBinding.rest.setTextColor(App.getInstance().getColor(R.color.black));
            }
            if (orderProductViewHolder.cardBinding.discountIcon != null) {
                if (listItem.getPromoPriceTypeCount() > 0) {
                    orderProductViewHolder.cardBinding.discountIcon.setVisibility(View.VISIBLE);
                } else {
                    orderProductViewHolder.cardBinding.discountIcon.setVisibility(View.GONE);
                }
            }
            if (orderProductViewHolder.cardBinding.standardIcon != null) {
                if (listItem.isStandard()) {
                    orderProductViewHolder.cardBinding.standardIcon.setVisibility(View.VISIBLE);
                } else {
                    orderProductViewHolder.cardBinding.standardIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The product's photos fill a pager with a page indicator. A positive main image id is
        // passed to setCurrentItem, and any other value opens the first page. With no photos, the
        // pager and indicator are removed and a placeholder image is shown instead.
        ArrayList photoPaths = ImageAgent.getInstance().getImagePaths(listItem.getCatalogId(), 0);
        int mainPhotoId = ImageAgent.getInstance().getMainImageId(listItem.getCatalogId());
        if (!photoPaths.isEmpty()) {
            orderProductViewHolder.photoBinding.photoPager.setAdapter(new PhotoPagerAdapter(orderProductViewHolder.itemView.getContext(), photoPaths));
            orderProductViewHolder.photoBinding.indicator.setViewPager(orderProductViewHolder.photoBinding.photoPager);
            if (mainPhotoId > 0) {
                orderProductViewHolder.photoBinding.photoPager.setCurrentItem(mainPhotoId);
            } else {
                orderProductViewHolder.photoBinding.photoPager.setCurrentItem(0);
            }
            orderProductViewHolder.photoBinding.photoPager.setVisibility(View.VISIBLE);
            orderProductViewHolder.photoBinding.emptyImageView.setVisibility(View.GONE);
            orderProductViewHolder.photoBinding.indicator.setVisibility(View.VISIBLE);
        } else {
            orderProductViewHolder.photoBinding.photoPager.setVisibility(View.GONE);
            orderProductViewHolder.photoBinding.emptyImageView.setVisibility(View.VISIBLE);
            orderProductViewHolder.photoBinding.indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Common final step of every quantity change. It copies the transport unit id and ratio into
     * the order package unit before save, so they are stored with the new request. The activity
     * must be an AppCompatActivity, and any fragment under R.id.summary must be an
     * OrderProductSummaryFragment, or a cast throws ClassCastException. When no summary fragment
     * is present, that update is skipped.
     */
    public void saveRequestChange(ProductOrderRequestedListItem listItem) {
        listItem.getOrderPackageUnit().setId(listItem.getTransportUnitsId());
        listItem.getOrderPackageUnit().setCount(listItem.getTransportUnitRatio());
        listItem.save();
        OrderProductSummaryFragment sf = (OrderProductSummaryFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.summary);
        if (sf != null) {
            sf.onUpdateSummary(new BooleanEvent());
        }
        // Rebinding every row updates the count text and switches a row between the request text
        // and the +/- group after its request changes.
        notifyDataSetChanged();
        // This is posted last, after the item is saved and the summary updated, so receivers see
        // the stored request.
        EventBus.reregisterAndPost(this, new FSEvent(1000010));
    }

    /**
     * Fills a directory header with its catalog name. Without a plan, the plan and fact block is
     * removed with GONE. With a plan, efficiency, fact and plan are shown. Efficiency and fact are
     * unboxed for arithmetic, so they must be non-null whenever the plan is.
     */
    @Override
    public void bindDirectory(RequestedListItem item, RecyclerView.ViewHolder holder) {
        ProductOrderRequestedListItem productRequestedListItem = (ProductOrderRequestedListItem) item;
        ViewHolder orderProductCatalogViewHolder = (ViewHolder) holder;
        orderProductCatalogViewHolder.directoryBinding.catalogName.setText(productRequestedListItem.getCatalogName());
        if (productRequestedListItem.getPlan() == null) {
            orderProductCatalogViewHolder.directoryBinding.planFactLayout.setVisibility(View.GONE);
        } else {
            orderProductCatalogViewHolder.directoryBinding.planFactLayout.setVisibility(View.VISIBLE);
            // The fractional part decides the efficiency format. 75.0 leaves 0.0 and shows "75%".
            // 75.5 leaves 0.5 and shows "75.5%" through Double's own string form.
            double effFract = productRequestedListItem.getEfficiency() - productRequestedListItem.getEfficiency().intValue();
            TextView efficiencyNumber = orderProductCatalogViewHolder.directoryBinding.efficiencyNumber;
            if (effFract == 0.0) {
                efficiencyNumber.setText(productRequestedListItem.getEfficiency().intValue() + "%");
            } else {
                efficiencyNumber.setText(productRequestedListItem.getEfficiency() + "%");
            }
            // Only values strictly above 50 get the discount_is_active color; exactly 50.0 gets
            // the not_visited color.
            if (productRequestedListItem.getEfficiency() > 50.0) {
                efficiencyNumber.setTextColor(App.getInstance().getColor(R.color.discount_is_active));
            } else {
                efficiencyNumber.setTextColor(App.getInstance().getColor(R.color.not_visited));
            }

            double factFract = productRequestedListItem.getFact() - productRequestedListItem.getFact().intValue();
            TextView factNumber = orderProductCatalogViewHolder.directoryBinding.factNumber;
            if (factFract == 0.0) {
                factNumber.setText(moneyFormatter.formatDouble(productRequestedListItem.getFact().doubleValue()));
            } else {
                factNumber.setText(moneyFormatter.formatDouble(productRequestedListItem.getFact().doubleValue()));
            }
            // The fact is always drawn in the discount_is_active color, whatever the efficiency
            // is. The plan's color is never set here.
            factNumber.setTextColor(App.getInstance().getColor(R.color.discount_is_active));

            double planFract = productRequestedListItem.getPlan() - productRequestedListItem.getPlan().intValue();
            TextView planNumber = orderProductCatalogViewHolder.directoryBinding.planNumber;
            if (planFract == 0.0) {
                planNumber.setText(moneyFormatter.formatDouble(productRequestedListItem.getPlan().doubleValue()));
            } else {
                planNumber.setText(moneyFormatter.formatDouble(productRequestedListItem.getPlan().doubleValue()));
            }
        }
    }

    /**
     * Always uses the modified directory layout, which the ListItemCatalogDirectoryModifiedBinding
     * attached by ViewHolder expects.
     */
    @Override
    public RecyclerView.ViewHolder createDirectoryViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.list_item_catalog_directory_modified, parent, false));
    }

    /**
     * The layout is chosen by hasPhoto at creation time. ViewHolder binds either layout with both
     * the photo and the card bindings, so each layout must contain the views those bindings
     * require.
     */
    @Override
    public RecyclerView.ViewHolder createCheckableViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(hasPhoto
                ? itemLayoutId
                : R.layout.list_item_order_product_catalog_card_without_photo, parent, false));
    }

    /**
     * Plain item holders are inflated from dirLayoutId. ViewHolder attaches the line binding to
     * them when the adapter is not checkable.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(dirLayoutId, parent, false));
    }

    /**
     * Fills a compact product line with name, brand, categories, count, price per transport unit
     * and capped or converted stock. It applies the same alcohol gating and quantity buttons as
     * the card. The holder must carry lineBinding. Unlike the card, it has no search highlighting,
     * zero-price greying, photo or last-order label.
     */
    @Override
    public void bindItem(RequestedListItem item, RecyclerView.ViewHolder holder) {
        ProductOrderRequestedListItem listItem = (ProductOrderRequestedListItem) item;
        ViewHolder orderProductViewHolder = (ViewHolder) holder;
        orderProductViewHolder.lineBinding.name.setText(listItem.getCatalogName());
        orderProductViewHolder.lineBinding.brand.setText(listItem.getBrand());
        orderProductViewHolder.lineBinding.categories.setText(listItem.getCategories());
        // The count is first set with three decimals. The ordering block below may overwrite it
        // with the raw value, or reset visibility so that only the request text shows.
        orderProductViewHolder.lineBinding.count.setText(Formatter.formatDecimal(listItem.getRequest(), 3, true));
        // The price is set only when a transport unit is named. For other items this bind does not
        // touch the price view.
        if (!listItem.getTransportUnitName().isEmpty()) {
            BigDecimal price = listItem.getPrice().multiply(listItem.getTransportUnitRatio());
            if (listItem.getPrice() != null || NumberHelper.isZero(listItem.getPrice().doubleValue())) {
                orderProductViewHolder.lineBinding.price.setVisibility(View.VISIBLE);
                orderProductViewHolder.lineBinding.price.setText(moneyFormatter.format(price));
            } else {
                orderProductViewHolder.lineBinding.price.setVisibility(View.INVISIBLE);
            }
        }
        // The request text is written and then hidden with INVISIBLE, so it keeps its space in the
        // row.
        orderProductViewHolder.lineBinding.requestedValue.setText(listItem.getRequest().toString());
        orderProductViewHolder.lineBinding.requestedValue.setVisibility(View.INVISIBLE);
        listItem.getOrderPackageUnit().getId();
        // Uses the same stock cap and transport unit conversion as the card. The rest view is not
        // null-checked here, so the line layout must contain it.
        BigDecimal vsRest = new BigDecimal(AppSettings.getVirtualStorageMaxRest());
        if (AppSettings.getVirtualStorageMaxRest() >= 0
                && NumberHelper.isNonPositive(vsRest.subtract(listItem.getRest()))) {
            orderProductViewHolder.lineBinding.rest.setText(activity.getString(R.string.value_pair, FormatHelper.groupedThreeFormat.format((double) AppSettings.getVirtualStorageMaxRest()), listItem.getUnitName()));
        } else if (!listItem.getTransportUnitName().isEmpty()) {
            BigDecimal restInUnits = listItem.getRest().divide(listItem.getTransportUnitRatio(), 0, RoundingMode.DOWN);
            orderProductViewHolder.lineBinding.rest.setText(activity.getString(R.string.value_pair, Formatter.formatWithSpaces(restInUnits), listItem.getUnitName()));
        } else {
            orderProductViewHolder.lineBinding.rest.setText(activity.getString(R.string.value_pair, Formatter.formatWithSpaces(listItem.getRest()), listItem.getUnitName()));
        }
        // Uses the same gating as the card. In both blocked branches, the row click and the
        // request text show the error dialog, and the +/- group is removed with GONE.
        if (listItem.isAlcohol()) {
            TradePointItem tradePoint = TradePointAgent.getInstance().getItem(OrderProductCatalogFragment.filterBundle.getInt("t_id"));
            if (tradePoint != null) {
                if (!tradePoint.isEguis()) {
                    orderProductViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_not_sale_alc), null);
                        }
                    });
                    orderProductViewHolder.lineBinding.makeRequestText.setVisibility(View.VISIBLE);

                    orderProductViewHolder.lineBinding.addButtons.setVisibility(View.GONE);

                    orderProductViewHolder.lineBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_not_sale_alc), null);
                        }
                    });
                    orderProductViewHolder.lineBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_not_sale_alc), null);
                        }
                    });
                } else {
                    if (tradePoint.isAlcSaleNotAllowed()) {
                        orderProductViewHolder.lineBinding.makeRequestText.setVisibility(View.VISIBLE);
                        orderProductViewHolder.lineBinding.addButtons.setVisibility(View.GONE);

                        orderProductViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_alc_sale_not_allowed), null);
                            }
                        });

                        orderProductViewHolder.lineBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View button) {
                                MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_alc_sale_not_allowed), null);
                            }
                        });
                        orderProductViewHolder.lineBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View button) {
                                MessageHelper.showErrorDialog(activity, activity.getString(R.string.order_warning_tradepoint_alc_sale_not_allowed), null);
                            }
                        });
                    } else {
                        if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                            orderProductViewHolder.lineBinding.makeRequestText.setVisibility(View.GONE);
                            orderProductViewHolder.lineBinding.addButtons.setVisibility(View.VISIBLE);
                            if (!listItem.getTransportUnitName().isEmpty() && listItem.getTransportUnitRatio().compareTo(BigDecimal.ONE) >= 0) {
                                BigDecimal request = listItem.getRequest();
                                BigInteger wholeRequest = request.toBigInteger();
                                BigInteger wholeRatio = listItem.getTransportUnitRatio().toBigInteger();
                                try {
                                    // Fractions are dropped before the remainder test. For
                                    // example, request 12.5 with ratio 12 gives 12 mod 12 = 0, so
                                    // the value goes through formatDecimal rather than being shown
                                    // raw.
                                    if (wholeRequest.mod(wholeRatio).compareTo(BigInteger.ZERO) > 0) {
                                        orderProductViewHolder.lineBinding.count.setText(String.valueOf(request));
                                    } else {
                                        orderProductViewHolder.lineBinding.count.setText(Formatter.formatDecimal(listItem.getRequest(), 3, true));
                                    }
                                } catch (Exception e) {
                                    Log.e("OrderProductCatalogItemAdapter", e.getMessage(), e);
                                }
                            } else {
                                orderProductViewHolder.lineBinding.count.setText(Formatter.formatDecimal(listItem.getRequest(), 3, true));
                            }
                        } else {
                            orderProductViewHolder.lineBinding.makeRequestText.setVisibility(View.VISIBLE);
                            orderProductViewHolder.lineBinding.addButtons.setVisibility(View.GONE);
                        }

                        // Starts at one unit, or at the full ratio when a transport unit is named,
                        // exactly as on the card.
                        orderProductViewHolder.lineBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (listItem.getTransportUnitName().isEmpty()) {
                                    listItem.setRequest(BigDecimal.ONE);
                                } else {
                                    listItem.setRequest(listItem.getTransportUnitRatio());
                                }
                                saveRequestChange(listItem);
                            }
                        });

                        // The step rule matches the card: one without a transport unit, and the
                        // ratio with one.
                        orderProductViewHolder.lineBinding.addButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                                    if (listItem.getTransportUnitName().isEmpty() && !isPackageMode) {
                                        listItem.setRequest(listItem.getRequest().add(BigDecimal.ONE));
                                    } else if (!listItem.getTransportUnitName().isEmpty() && isPackageMode) {
                                        listItem.setRequest(listItem.getRequest().add(listItem.getTransportUnitRatio()));
                                    } else if (listItem.getTransportUnitName().isEmpty() && isPackageMode) {
                                        listItem.setRequest(listItem.getRequest().add(BigDecimal.ONE));
                                    } else {
                                        listItem.setRequest(listItem.getRequest().add(listItem.getTransportUnitRatio()));
                                    }
                                    saveRequestChange(listItem);
                                }
                            }
                        });

                        // Example with ratio 4: request 3 becomes 2, request 8 becomes 4, and
                        // request 4 becomes 0.
                        orderProductViewHolder.lineBinding.removeButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                                    if (listItem.getTransportUnitName().isEmpty()) {
                                        listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                                    } else if (listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0
                                            && (!isPackageMode || listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0)) {
                                        if (isPackageMode && listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0) {
                                            listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                                        } else {
                                            listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                                        }
                                    } else {
                                        listItem.setRequest(listItem.getRequest().subtract(listItem.getTransportUnitRatio()));
                                    }
                                    saveRequestChange(listItem);
                                }
                            }
                        });
                    }

                }
            }
        } else {
            if (!listItem.isAlcohol()) {
                // Non-alcohol lines skip the trade point lookup and always get the quantity
                // controls.
                if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                    orderProductViewHolder.lineBinding.makeRequestText.setVisibility(View.GONE);
                    orderProductViewHolder.lineBinding.addButtons.setVisibility(View.VISIBLE);
                    if (!listItem.getTransportUnitName().isEmpty() && listItem.getTransportUnitRatio().compareTo(BigDecimal.ONE) >= 0) {
                        BigDecimal request = listItem.getRequest();
                        BigInteger wholeRequest = request.toBigInteger();
                        BigInteger wholeRatio = listItem.getTransportUnitRatio().toBigInteger();
                        // Формат вывода количества зависит от остатка деления на коэффициент ТЕ
                        try {
                            if (wholeRequest.mod(wholeRatio).compareTo(BigInteger.ZERO) > 0) {
                                orderProductViewHolder.lineBinding.count.setText(String.valueOf(request));
                            } else {
                                orderProductViewHolder.lineBinding.count.setText(Formatter.formatDecimal(listItem.getRequest(), 3, true));
                            }
                        } catch (ArithmeticException e) {
                            Log.e("OrderProductCatalogItemAdapter", "Ошибка ArithmeticException ", e);
                        }
                    } else {
                        orderProductViewHolder.lineBinding.count.setText(Formatter.formatDecimal(listItem.getRequest(), 3, true));
                    }
                } else {
                    orderProductViewHolder.lineBinding.makeRequestText.setVisibility(View.VISIBLE);
                    orderProductViewHolder.lineBinding.addButtons.setVisibility(View.GONE);
                }
                orderProductViewHolder.lineBinding.makeRequestText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (listItem.getTransportUnitName().isEmpty()) {
                            listItem.setRequest(BigDecimal.ONE);
                        } else {
                            listItem.setRequest(listItem.getTransportUnitRatio());
                        }
                        saveRequestChange(listItem);
                    }
                });
                orderProductViewHolder.lineBinding.addButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                            if (listItem.getTransportUnitName().isEmpty() && !isPackageMode) {
                                listItem.setRequest(listItem.getRequest().add(BigDecimal.ONE));
                            } else if (!listItem.getTransportUnitName().isEmpty() && isPackageMode) {
                                listItem.setRequest(listItem.getRequest().add(listItem.getTransportUnitRatio()));
                            } else if (listItem.getTransportUnitName().isEmpty() && isPackageMode) {
                                listItem.setRequest(listItem.getRequest().add(BigDecimal.ONE));
                            } else {
                                listItem.setRequest(listItem.getRequest().add(listItem.getTransportUnitRatio()));
                            }
                            saveRequestChange(listItem);
                        }
                    }
                });
                orderProductViewHolder.lineBinding.removeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (listItem.getRequest().compareTo(BigDecimal.ZERO) > 0) {
                            if (listItem.getTransportUnitName().isEmpty()) {
                                listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                            } else if (listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0
                                    && (!isPackageMode || listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0)) {
                                if (isPackageMode && listItem.getRequest().compareTo(listItem.getTransportUnitRatio()) < 0) {
                                    listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                                } else {
                                    listItem.setRequest(listItem.getRequest().subtract(BigDecimal.ONE));
                                }
                            } else {
                                listItem.setRequest(listItem.getRequest().subtract(listItem.getTransportUnitRatio()));
                            }
                            saveRequestChange(listItem);
                        }
                    }
                });
            }
        }
    }

    /**
     * An inner class, so the constructor can read the adapter's isModifiedLayout and isCheckable
     * at creation time. It holds one of three binding setups: only directoryBinding for headers,
     * photoBinding and cardBinding over the same view for cards, or only lineBinding for lines.
     * The unused bindings stay null, so each bind method must receive the matching kind of holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemOrderProductCatalogCardWithoutPhotoBinding cardBinding;
        public ListItemOrderProductCatalogCardWithPhotoBinding photoBinding;
        public ListItemOrderProductCatalogLineBinding lineBinding;
        public final ListItemCatalogDirectoryModifiedBinding directoryBinding;
        /**
         * The categories view's original text colors, captured once so that bindCheckableItem can
         * restore them on reuse. It stays null when the card layout has no categories view.
         */
        private ColorStateList categoriesTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            if (isModifiedLayout) {
                directoryBinding = ListItemCatalogDirectoryModifiedBinding.bind(itemView);
            } else {
                directoryBinding = null;
                if (isCheckable) {
                    // Both card bindings are attached to the same view tree. bindCheckableItem
                    // uses photoBinding for the photo pager, last order, VAT and price without
                    // VAT, and cardBinding for everything else.
                    photoBinding = ListItemOrderProductCatalogCardWithPhotoBinding.bind(itemView);
                    cardBinding = ListItemOrderProductCatalogCardWithoutPhotoBinding.bind(itemView);
                    if (cardBinding.categories != null) {
                        categoriesTextColors = cardBinding.categories.getTextColors();
                    }
                } else {
                    // Line holders get only lineBinding, so bindItem is the only bind method that
                    // may receive them.
                    lineBinding = ListItemOrderProductCatalogLineBinding.bind(itemView);
                }

            }
        }
    }
}
