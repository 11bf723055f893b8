package ru.ixvivex.flugersale.trader.helper;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.trader.pojo.entity.PhotoReportGroupItem;

/**
 * Вспомогательный класс для работы со статусом групп фотоотчета
 */
public final class PhotoReportHelper {

    /**
     * Если есть обязательные группы фотоотчета, в каждой из них должно быть минимум нужное количество фото.
     * Если обязательных групп нет, минимальное количество проверяется для всех групп.
     * @param itemList          Список групп фотоотчетов.
     * @param isVisitIntended   Признак предусмотренного визита; без него проверка не выполняется.
     * @return                  Полный ли набор фотоотчета.
     */
    public static boolean isPhotoReportComplete(List<PhotoReportGroupItem> itemList,
                                                boolean isVisitIntended) {
        // проверить, есть ли фотографии для обязательных групп
        if (itemList != null && !itemList.isEmpty() && isVisitIntended) {
            // Required groups are collected first, because they alone decide the result when any
            // exist.
            List<PhotoReportGroupItem> requiredPhotos = new ArrayList<>();

            for (PhotoReportGroupItem item: itemList) {
                if (item.isRequired()) requiredPhotos.add(item);
            }

            // With no required groups, every group must reach its minimum; e.g. minimum 2 with 1
            // photo gives false.
            if (requiredPhotos.size() == 0) {
                for (PhotoReportGroupItem item : itemList) {
                    if (item.getRealCount() < item.getMinCount()) {
                        return false;
                    }
                }

            } else {
                for (int i = 0; i < requiredPhotos.size(); i++) {
                    if (requiredPhotos.get(i).getRealCount() < requiredPhotos.get(i).getMinCount()) {
                        return false;
                    }
                }
            }
        }

        // Also true for a null or empty list, or when no visit is intended.
        return true;
    }
}
