package ru.ixvivex.flugersale.trader.synctask;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.squareup.otto.Bus;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.synctask.SynchronizationTaskBase;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.UdsDataItem;

/** Задача на загрузку данных из UDS */
public class UdsLoadDataTask extends SynchronizationTaskBase {

    /**
     * UDS-код
     */
    public String udsCode;

    /**
     * Конструктор класса-наследника
     */
    public UdsLoadDataTask() {
        super();
    }

    /**
     * Выполнение задачи
     *
     * @param webServiceManager Интерфейс для связи с веб-сервисом
     * @param bus               Информационная шина для передачи данных между активностями и сервисами
     * @return TRUE - задача выполнена без ошибок разбора ответа, иначе FALSE
     */
    @Override
    public final boolean execute(
            @NonNull WebServiceManager webServiceManager, @NonNull Bus bus) {
        // true means no exception occurred. Server error codes and empty answers also return true;
        // only exceptions make it false.
        boolean taskCompleted = true;
        if (!SynchronizationWorker.aborted) {
            bus.post(new SyncStatus(statusMessage));
            bus.post(new FSEvent(10));
            try {
                // Загрузка данных о клиенте из UDS
                String json = "";
                Response response = webServiceManager.getCustomer(udsCode);
                // A null response leaves json empty, and the empty-text check on the next line
                // then ends the task as completed with no event.
                if (response != null) json = response.body().string();
                if (TextUtils.isEmpty(json)) return taskCompleted;
                UdsDataItem udsDataItem;
                JSONObject jsonUdsDataItem = new JSONObject(json);
                // UDS reports errors inside a JSON body. The check comes before any field is read,
                // so error bodies never reach the getters.
                if (jsonUdsDataItem.has("errorCode")) {
                    // Произошла ошибка загрузки данных о клиенте
                    postErrorEvent(bus, jsonUdsDataItem.getString("errorCode"));
                    return taskCompleted;
                }
                // Получение данных о компании
                response = webServiceManager.getCompanies();
                // This response is not null-checked, unlike the customer response above.
                json = response.body().string();
                if (TextUtils.isEmpty(json)) return taskCompleted;
                JSONObject jsonUdsCompanyData = new JSONObject(json);
                if (jsonUdsCompanyData.has("errorCode")) {
                    postErrorEvent(bus, jsonUdsCompanyData.getString("errorCode"));
                } else {
                    // Вносим данные настроек маркетинга
                    JSONObject jsonMarketingSettings = jsonUdsCompanyData.getJSONObject("marketingSettings");
                    // Данные получены и их разбор произошел без ошибок
                    udsDataItem =
                            new UdsDataItem(
                                    jsonUdsDataItem.getInt("id"),
                                    jsonUdsDataItem.getString("name"),
                                    jsonUdsDataItem.getString("surname"),
                                    jsonUdsDataItem.getString("uid"),
                                    jsonUdsCompanyData.getString("promoCode"),
                                    jsonUdsDataItem.getDouble("discountRate"),
                                    jsonUdsDataItem.getInt("scores"),
                                    jsonUdsCompanyData.getString("baseDiscountPolicy"),
                                    jsonMarketingSettings.getInt("maxScoresDiscount"));

                    // The item is built only when both the customer and company answers parsed. A
                    // missing field throws JSONException and falls into the error branch.
                    FSEvent fsEvent = new FSEvent(1000012, udsDataItem);
                    bus.post(fsEvent);
                }
            } catch (IOException | JSONException | OutOfMemoryError e) {
                Logger.getInstance()
                        .writeLog(
                                new LogItem(e));
                taskCompleted = false;
                FSEvent fsEvent =
                        new FSEvent(2, App.instance.getString(R.string.server_response_error));
                bus.post(fsEvent);
            }
        } else taskCompleted = true;
        return taskCompleted;
    }

    /**
     * Оповещение о результате выполнения задачи
     *
     * @param result TRUE - задача выполнена успешно, иначе FALSE
     */
    @Override
    public final void onActiveChanged(boolean result) {

    }

    @Override
    public final void onFinished() {
        // Действия не предусмотрены
    }

    /**
     * Определение возможности замены сравниваемого элемента
     *
     * @param synchronizationTaskBase Сравниваемый объект
     * @return всегда FALSE
     */
    @Override
    public final boolean canReplace(@NonNull SynchronizationTaskBase synchronizationTaskBase) {
        // UDS tasks are never replaced or merged, so every queued request runs.
        return false;
    }

    /**
     * Генерирование событий о наиболее характерных ошибках, возникающих при работе с UDS
     *
     * @param bus Информационная шина для передачи данных между активностями и сервисами
     * @param errorCode Код ошибки для анализа возможных решений для ее устранения
     */
    public static void postErrorEvent(Bus bus, String errorCode) {
        // Only three codes produce a user message. Any other error code posts nothing.
        switch (errorCode) {
            case "badRequest" -> bus.post(new FSEvent(2, App.instance.getString(R.string.form_error)));
            case "forbidden" -> bus.post(new FSEvent(2, App.instance.getString(R.string.uds_access_denied)));
            case "notFound" -> bus.post(
                    new FSEvent(2, App.instance.getString(R.string.user_data_not_found)));
        }
    }
}
