package ru.ixvivex.flugersale.trader.synctask;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.squareup.otto.Bus;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.synctask.SynchronizationTaskBase;

/** Задача на проведение покупки в UDS */
public class UdsPurchaseTask extends SynchronizationTaskBase {

  /** Точка доступа */
  public String endpoint;

  /** Количество баллов */
  public int scores;

  /** Сумма заказа */
  public double total;

  /** Сумма наличной оплаты */
  public double cash;

  /** Промо-код клиента */
  public String promoCode;

  /** Идентификатор кассира */
  public int cashierId;

  /** Номер инвоиса/чека */
  public String invoiceNumber;

  /**
   * Выполнение задачи
   *
   * @param webServiceManager Интерфейс для связи с веб-сервисом
   * @param bus Информационная шина для передачи данных между активностями и сервисами
   * @return TRUE - задача выполнена без ошибок, иначе FALSE
   */
  @Override
  public final boolean execute(
      @NonNull WebServiceManager webServiceManager, @NonNull Bus bus) {
    // Unlike the load task, a server error code returns false here, while an empty body still
    // counts as success.
    boolean completed = true;
    if (!SynchronizationWorker.aborted) {
      bus.post(new SyncStatus(statusMessage));
      bus.post(new FSEvent(10));
      try {
        // Отправляем запрос на покупку
        Response response = webServiceManager.postPurchase(endpoint, buildForm());
        // body() is used without a null check on the response itself.
        String answer = response.body().string();
        // Пустой ответ считается успешным
        if (TextUtils.isEmpty(answer)) return completed;
        JSONObject jsonPurchase = new JSONObject(answer);
        // Если вернулся код ошибки, уведомляем пользователя
        if (jsonPurchase.has("errorCode")) {
          switch (jsonPurchase.getString("errorCode")) {
            case "badRequest": {
              // All purchase errors use event 1000014 with a fixed Russian text, so subscribers
              // tell the reasons apart only by message.
              FSEvent fsEvent = new FSEvent(1000014, "Ошибка заполнения формы");
              bus.post(fsEvent);
              break;
            }
            case "discountLimitExceed": {
              FSEvent fsEvent = new FSEvent(1000014, "Попытка списания баллов больше чем допустимо по маркетингу. Внесите пожалуйста корректировку");
              bus.post(fsEvent);
              break;
            }
            case "companyIsInactive": {
              FSEvent fsEvent = new FSEvent(1000014, "Компания не активна. Пожалуйста, продлите подписку UDS");
              bus.post(fsEvent);
              break;
            }
            case "withdrawNotPermitted": {
              FSEvent fsEvent = new FSEvent(1000014, "Метод был вызван с параметром customerId, а поле оценки не равно 0.0");
              bus.post(fsEvent);
              break;
            }
            case "invalidChecksum": {
              FSEvent fsEvent = new FSEvent(1000014, "Данные не соответствуют настройкам маркетинга компании");
              bus.post(fsEvent);
              break;
            }
            case "insufficientFunds": {
              FSEvent fsEvent = new FSEvent(1000014, "Указано больше баллов, чем на балансе");
              bus.post(fsEvent);
              break;
            }
            case "cashierNotFound": {
              FSEvent fsEvent = new FSEvent(1000014, "Идентификатор в cashierExternalId недопустим. Принимаются только цифры и латинские буквы без пробелов");
              bus.post(fsEvent);
              break;
            }
            case "notFound": {
              FSEvent fsEvent = new FSEvent(1000014, "Неверно введен код клиента или время жизни кода истекло. Введите пожалуйста новый код");
              bus.post(fsEvent);
              break;
            }
          }
          // false is returned for any error code, even one with no message case, so the caller
          // still learns the purchase failed.
          return false;
        }
        // В случае успеха получаем идентификатор операции и передаем его через шину
        int operationId = jsonPurchase.getJSONObject("operation").getInt("id");
        FSEvent fsEvent = new FSEvent(1000013, operationId);
        bus.post(fsEvent);
      } catch (IOException | JSONException | OutOfMemoryError e) {
        Logger.getInstance()
            .writeLog(
                new LogItem(e));
        completed = false;
        FSEvent fsEvent =
            new FSEvent(2, "Ошибка разбора ответа сервера");
        bus.post(fsEvent);
      }
    }
    return completed;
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
    // Purchases are never replaced, so two queued purchases both go to the server.
    return false;
  }

  /**
   * Построение тела запроса к системе
   *
   * @return запрос
   */
  public final FormBody buildForm() {
    // String.valueOf turns a null promoCode or invoiceNumber into the text "null" instead of
    // leaving the field empty. Doubles use Java formatting, e.g. 100 becomes "100.0".
    return new FormBody.Builder()
        .add("scores", String.valueOf(scores))
        .add("total", String.valueOf(total))
        .add("cash", String.valueOf(cash))
        .add("promoCode", String.valueOf(promoCode))
        .add("cashierExternalId", String.valueOf(cashierId))
        .add("invoiceNumber", String.valueOf(invoiceNumber))
        .build();
  }

}
