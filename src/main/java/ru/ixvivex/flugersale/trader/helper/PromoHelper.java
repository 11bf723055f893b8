/*
 * Decides which promo bonuses an order earns and records the realization. checkPromoConditionGroup
 * evaluates one condition group against the order. When asked to, it refuses a group already
 * realized for the order or one blocked by another realized group of the same promo, and otherwise
 * records the realization. hasFailedConditionGroup re-checks, without recording, the groups the
 * order already carries, and hasApplicablePromo runs that check for every promo order of a visit
 * against every active promo of a trade point. applyPromoBonuses goes through the active promos
 * for an unsaved order, requires enough stock for every bonus, and realizes at most one group per
 * promo.
 */
package ru.ixvivex.flugersale.trader.helper;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.StorageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoBonusItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoConditionGroupItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoConditionItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoOrderItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoOrderedProductItem;

/**
 * Вспомогательный класс для распределения бонусов по акции
 */
public final class PromoHelper {

    /**
     * Проверка одной группы условий достижения одного бонуса акции и возможное её использование,
     * если данные условия в заказе выполнены.
     *
     * @param activePromo    Активная акция
     * @param order          Заказ торговой точке
     * @param conditionGroup Группа условий
     * @param restTypeId     Идентификатор типа остатка
     * @param visitId        Идентификатор визита торговой точке
     * @param isNecessary     Зарегистрировать ли реализацию бонуса.
     * @return Выполнены ли условия для реализации данной группы условий.
     */
    public static boolean checkPromoConditionGroup(PromoItem activePromo,
                                                   PromoOrderItem order,
                                                   PromoConditionGroupItem conditionGroup,
                                                   int restTypeId,
                                                   int visitId,
                                                   boolean isNecessary) {
        // fulfilled starts false, so a group with no conditions, or with only unknown condition
        // types, returns false. An unknown type is skipped by continue and leaves the value set by
        // the previous condition.
        boolean fulfilled = false;

        // Conditions are combined with AND: the first one that is not met returns false at once.
        for (PromoConditionItem condition : conditionGroup.getConditions()) {
            switch (condition.getType()) {
                case "sum_order": {
                    // Met when the required sum does not exceed the order amount; a threshold of
                    // 1000 passes at 1000 and fails at 999.99.
                    fulfilled = (condition.getCurrencySum().compareTo(order.getAmount()) <= 0);
                    break;
                }
                case "vol_product": {
                    // результат определяется последним подходящим товаром заказа
                    fulfilled = false;
                    // Bonus lines are ignored, and a line counts only when both product id and
                    // package id match. With no matching line the condition stays false. Example:
                    // required volume 10 with matching lines of 12 then 8 ends false.
                    for (PromoOrderedProductItem orderedProduct : order.getProducts()) {
                        if (!orderedProduct.isPromoBonus()) {
                            if ((orderedProduct.getId() == condition.getProductId())
                                    && (orderedProduct.getPackageId() == condition.getProductPackageId())) {
                                if (condition.getVolume().compareTo(orderedProduct.getVolume()) <= 0) {
                                    fulfilled = true;
                                } else {
                                    fulfilled = false;
                                }
                            }
                        }
                    }
                    break;
                }
                case "sum_product": {
                    // результат определяется последним подходящим товаром заказа
                    fulfilled = false;
                    // Same matching as above, comparing the required sum with the line amount
                    // instead of its volume.
                    for (PromoOrderedProductItem orderedProduct : order.getProducts()) {
                        if (!orderedProduct.isPromoBonus()) {
                            if ((orderedProduct.getId() == condition.getProductId())
                                    && (orderedProduct.getPackageId() == condition.getProductPackageId())) {
                                if (condition.getCurrencySum().compareTo(orderedProduct.getAmount()) <= 0) {
                                    fulfilled = true;
                                } else {
                                    fulfilled = false;
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    continue;
            }

            // Returns false as soon as a known condition fails.
            if (!fulfilled) return false;
        }

        // Only with isNecessary set are earlier realizations consulted and a new one recorded;
        // otherwise the bare condition result is returned.
        if (isNecessary) {
            if (fulfilled) {
                // Looks up the ids of the condition groups already realized for this order's id.
                List<Integer> realizedConditionGroupIdList = PromoAgent.getPromoConditionGroupIds(order.getId());

                if (!realizedConditionGroupIdList.isEmpty()) {
                    // проверить, реализована ли данная группа условий ранее
                    if (realizedConditionGroupIdList.contains(conditionGroup.getId())) {
                        // A group that is already realized returns false, so it is never recorded
                        // twice for the same order.
                        return false;
                    }

                    // если уже реализована другая группа условий этой акции,
                    // данная группа не применяется
                    for (PromoBonusItem bonus : activePromo.getBonuses()) {
                        if (!bonus.getConditionGroups().isEmpty()) {
                            for (PromoConditionGroupItem conditionGroupItem : bonus.getConditionGroups()) {
                                if (conditionGroup.getId() != conditionGroupItem.getId()) {
                                    if (realizedConditionGroupIdList.contains(conditionGroupItem.getId())) {
                                        fulfilled = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Finds the first bonus whose groups include this id and records its product, package
            // and volume with restTypeId and visitId. If no bonus owns the group, nothing is
            // recorded and true is still returned below.
            if (fulfilled) {
                for (PromoBonusItem bonus : activePromo.getBonuses()) {
                    if (!bonus.getConditionGroups().isEmpty()) {
                        for (PromoConditionGroupItem conditionGroupItem : bonus.getConditionGroups()) {
                            if (conditionGroup.getId() == conditionGroupItem.getId()) {
                                PromoAgent.addRealization(order.getId(), conditionGroup.getId(),
                                        bonus.getProductId(), restTypeId, visitId,
                                        bonus.getProductPackageId(), bonus.getVolume());
                                return true;
                            }
                        }
                    }
                }

            }
        }

        return fulfilled;
    }

    /**
     * Проверка условий для использования бонусов по акции
     * для проверки доступности группы условий по бонусу
     *
     * @param order Заказ, в котором используется бонус.
     * @return Есть ли нарушенные условия по использованию бонуса.
     */
    public static boolean hasFailedConditionGroup(PromoOrderItem order, PromoItem activePromo) {
        // Only groups already attached to the order are re-checked, with rest type and visit 0 and
        // no recording. The first one that fails returns true.
        for (PromoBonusItem bonus : activePromo.getBonuses()) {
            if (!bonus.getConditionGroups().isEmpty()) {
                for (PromoConditionGroupItem conditionGroupItem : bonus.getConditionGroups()) {
                    if (order.getConditionGroupIds().contains(conditionGroupItem.getId())
                            && !PromoHelper.checkPromoConditionGroup(activePromo, order, conditionGroupItem, 0, 0, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Проверка на существование для заказа не реализованных акций.
     *
     * @return Есть ли нарушенные условия по использованию бонуса.
     */
    public static boolean hasApplicablePromo(int visitId, int tradePointId) {
        // With no promo orders for the visit, or no active promos for the trade point below, the
        // answer is false.
        ArrayList<PromoOrderItem> promoOrders = PromoAgent.getPromoOrdersByVisitId(visitId, true);
        if (promoOrders.isEmpty()) return false;

        ArrayList<PromoItem> activePromos = PromoAgent.getActivePromos(tradePointId);
        if (activePromos.isEmpty()) return false;

        // Every order is paired with every active promo, and the method returns true at the first
        // pair with a failed group.
        for (PromoOrderItem order : promoOrders) {
            for (PromoItem promo : activePromos) {
                if (hasFailedConditionGroup(order, promo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Проверка условий акций для найденных активных на данный момент акций.
     *
     * @param order  Заказ, в котором используется бонус.
     * @param restTypeId Идентификатор типа остатков.
     * @param visitId    Идентификатор визита.
     * @return Использован ли бонус по последней проверенной акции.
     */
    public static boolean applyPromoBonuses(PromoOrderItem order, int restTypeId, int visitId) {

        // Returns false when the order's trade point has no active promo.
        ArrayList<PromoItem> activePromos = PromoAgent.getActivePromos(order.getTradePointId());
        if (activePromos.isEmpty()) return false;

        boolean bonusApplied = false;

        promoLoop:
        for (PromoItem activePromo : activePromos) {
            // Reset for each promo, so a later promo that is skipped or earns nothing turns an
            // earlier true back to false. For example, if promo A applies and promo B is then
            // skipped for lack of stock, the method returns false.
            bonusApplied = false;

            // пропустить, если заказ уже сохранен, у акции нет бонусов или не задана территория
            if (order.getId() > 0
                    || activePromo.getBonuses().isEmpty() || activePromo.isTerritoryEmpty()) {
                continue;
            }

            // проверить наличие остатков бонусных товаров
            for (PromoBonusItem bonusItem : activePromo.getBonuses()) {
                // Every bonus of the promo needs virtual stock of at least its volume for
                // restTypeId; one short bonus skips the whole promo. For example, stock 4 against
                // volume 5 skips it.
                if (StorageAgent.getVirtualRest(bonusItem.getProductId(), restTypeId) < bonusItem.getVolume().floatValue()) {
                    continue promoLoop;
                }
            }

            // An order with no attached condition groups may realize any group of any bonus. The
            // first group that passes is recorded, and the loop moves to the next promo.
            if (order.getConditionGroupIds().isEmpty()) {
                for (PromoBonusItem bonusItem : activePromo.getBonuses()) {
                    if (!bonusItem.getConditionGroups().isEmpty()) {
                        for (PromoConditionGroupItem conditionGroupItem : bonusItem.getConditionGroups()) {
                            if (PromoHelper.checkPromoConditionGroup(activePromo, order, conditionGroupItem,
                                    restTypeId, visitId, true)) {
                                bonusApplied = true;
                                continue promoLoop;
                            }
                        }
                    }
                }

            } else {
                // Otherwise only the groups already listed on the order are tried, again stopping
                // at the first one realized.
                for (PromoBonusItem bonusItem : activePromo.getBonuses()) {
                    if (!bonusItem.getConditionGroups().isEmpty()) {
                        for (PromoConditionGroupItem conditionGroupItem : bonusItem.getConditionGroups()) {
                            if (order.getConditionGroupIds().contains(conditionGroupItem.getId())
                                    && PromoHelper.checkPromoConditionGroup(activePromo, order, conditionGroupItem,
                                    restTypeId, visitId, true)) {
                                bonusApplied = true;
                                continue promoLoop;
                            }
                        }
                    }
                }
            }
        }
        return bonusApplied;
    }
}
