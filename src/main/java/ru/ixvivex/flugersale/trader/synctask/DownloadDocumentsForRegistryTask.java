package ru.ixvivex.flugersale.trader.synctask;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.squareup.otto.Bus;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.exception.FSAuthenticationException;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.network.processing.PackageProcessor;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.network.response.ExchangeResponse;
import ru.ixvivex.flugersale.base.synctask.SynchronizationTaskBase;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.network.request.DocumentRegistryArchiveRequest;
import ru.ixvivex.framework.helper.NotificationHelper;

/** Задача на загрузку данных из системы для журнала документов */
public final class DownloadDocumentsForRegistryTask extends SynchronizationTaskBase {

  /** Тип реестра документов */
  public final String registryType;

  /** Интент для оповещения (NULL - не оповещать) */
  public final Intent intent;

  /** Начало периода загрузки */
  public final int periodFrom;

  /** Окончание периода загрузки */
  public final int periodTo;

  /**
   * Конструктор класса-наследника
   *
   * @param notificationIntent Интент для запуска активности по нажатию на уведомление (NULL - не
   *     показывать)
   * @param id Идентификатор типа задачи
   * @param periodFrom Начало периода загрузки
   * @param periodTo Окончание периода загрузки
   */
  public DownloadDocumentsForRegistryTask(
      Intent notificationIntent, int id, int periodFrom, int periodTo) {
    super();
    initialize(id);
    intent = notificationIntent;
    // statusMessage is chosen by task id. Any id outside 3200-3206 and 3208 gets an empty message,
    // and 3207 is not listed.
    statusMessage =
        switch (this.id) {
          case 3200 ->
              App.instance.getString(R.string.synchronization_task_download_order_product);
          case 3201 ->
              App.instance.getString(R.string.synchronization_task_download_order_equipment);
          case 3202 ->
              App.instance.getString(R.string.synchronization_task_download_sale_product);
          case 3203 ->
              App.instance.getString(R.string.synchronization_task_download_sale_equipment);
          case 3204 ->
              App.instance.getString(R.string.synchronization_task_download_refundment_product);
          case 3205 ->
              App.instance.getString(R.string.synchronization_task_download_refundment_equipment);
          case 3206 ->
              App.instance.getString(R.string.synchronization_task_download_encashment);
          case 3208 ->
              App.instance.getString(R.string.synchronization_task_download_visits);
          default -> "";
        };
    // registryType uses the same id set as statusMessage. An id that is not listed sends an empty
    // registry type to the server.
    registryType =
        switch (this.id) {
          case 3200 -> "orders";
          case 3201 -> "equipment_orders";
          case 3202 -> "sales";
          case 3203 -> "equipment_sales";
          case 3204 -> "refundments";
          case 3205 ->
              "equipment_refundments";
          case 3206 -> "encashment";
          case 3208 -> "visits";
          default -> "";
        };
    this.periodFrom = periodFrom;
    this.periodTo = periodTo;
  }

  /**
   * Выполнение задачи
   *
   * @param webServiceManager Интерфейс для связи с веб-сервисом
   * @param bus Информационная шина для передачи данных между активностями и сервисами
   * @return TRUE - данные загружены или синхронизация прервана, иначе FALSE
   */
  @Override
  public final boolean execute(
      @NonNull WebServiceManager webServiceManager, @NonNull Bus bus)
      throws FSAuthenticationException {
    // The result stays false when the server reports an error or an exception is caught. It
    // becomes true only after every package is processed, or when synchronization was already
    // aborted.
    boolean completed = false;
    if (!SynchronizationWorker.aborted) {
      bus.post(new SyncStatus(statusMessage));
      bus.post(new FSEvent(10));
      try {
        // Создаем запрос документов для журнала на загрузку
        JSONObject jsonFiles =
            new DocumentRegistryArchiveRequest(App.instance, registryType, 0, periodFrom, periodTo, false)
                .prepareJSON();
        // Проверяем "Токен приложения" и добавляем его, если он установлен
        String appToken = App.getPreferences().getString("application_token", "");
        // The token is read once and reused for every package request below. An empty preference
        // means the key is left out, not sent empty.
        if (!appToken.isEmpty()) jsonFiles.put("application_token", appToken);
        // Отправляем запрос на сервер, получаем результат
        String jsonSystemRequestAnswer =
            webServiceManager.requestString(
                "/mobile".concat("/export").concat("/documents_history"), jsonFiles);
        // Преобразовываем результат в JSON-объект
        ExchangeResponse systemAnswer = new ExchangeResponse(new JSONObject(jsonSystemRequestAnswer));
        if (systemAnswer.hasUpdate()) {
          // Проходим по всем пакетам обновлений и разбираем каждый из них
          for (int i = 1; i <= systemAnswer.getPackageCount(); i++) {
            // Package numbers start at 1 because request 0 only asks how many packages exist. The
            // last package is flagged so the server can tell when the sequence ends.
            DocumentRegistryArchiveRequest request = new DocumentRegistryArchiveRequest(App.instance, registryType, i, periodFrom, periodTo, i == systemAnswer.getPackageCount());
            jsonFiles = request.prepareJSON();
            // Проверяем наличие "Токена приложения" и добавляем его, если он установлен
            if (!appToken.isEmpty()) jsonFiles.put("application_token", appToken);
            jsonSystemRequestAnswer =
                webServiceManager.requestString(
                    "/mobile".concat("/export").concat("/documents_history"), jsonFiles);
            // Each package is applied as soon as it arrives. If a later request fails, the earlier
            // packages stay applied.
            PackageProcessor.processResponse(new JSONObject(jsonSystemRequestAnswer), true, false);
          }
          completed = true;
        } else {
          int answerErrorCode = systemAnswer.getErrorCode();
          switch (answerErrorCode) {
            case 2:
              // Code 2 is the only error that leaves this method as an exception. It is not among
              // the caught types, so it reaches the caller.
              throw new FSAuthenticationException();
            case 6:
              NotificationHelper.getInstance(App.instance)
                  .show(
                      1001,
                      new Intent(App.instance, Synchronization.class),
                      App.instance.getString(R.string.app_name),
                      App.instance.getString(R.string.error_device_blocked),
                      R.drawable.ic_stat_synchronization_warning);
              break;
            case 7:
              NotificationHelper.getInstance(App.instance)
                  .show(
                      1001,
                      new Intent(App.instance, Synchronization.class),
                      App.instance.getString(R.string.app_name),
                      App.instance.getString(R.string.error_device_wrong),
                      R.drawable.ic_stat_synchronization_warning);
              break;
            default:
              NotificationHelper.getInstance(App.instance)
                  .show(
                      1001,
                      new Intent(),
                      App.instance.getString(R.string.app_name),
                      App.instance.getString(R.string.synchronization_download_documents_not_finished),
                      R.drawable.ic_stat_synchronization_warning);
              // This exception is caught by the handler below and only logged, so the caller just
              // sees false.
              throw new JSONException(systemAnswer.getErrorMessage());
          }
        }
      } catch (IOException | JSONException | OutOfMemoryError e) {
        // OutOfMemoryError is caught with the I/O and parse errors, so a package too large to
        // parse is logged and the task reports false instead of crashing.
        Logger.getInstance()
            .writeLog(
                new LogItem(e));
      }
    } else completed = true;
    return completed;
  }

  @Override
  public final void onFinished() {
    // Действия не предусмотрены
  }

  /**
   * Оповещение о результате выполнения задачи
   *
   * @param result TRUE - задача выполнена успешно, иначе FALSE
   */
  @Override
  public final void onActiveChanged(boolean result) {
    // A null intent suppresses the result notification. All notifications share id 1001, so each
    // one replaces the previous one.
    if (intent != null) {
      String message =
          result
              ? App.instance.getString(R.string.synchronization_task_succeeded, statusMessage)
              : App.instance.getString(R.string.synchronization_task_error, statusMessage);
      NotificationHelper.getInstance(App.instance)
          .show(
              1001,
              intent,
              App.instance.getString(R.string.app_name),
              message,
              R.drawable.ic_stat_synchronization);
    }
  }

  /**
   * Определение возможности замены сравниваемого элемента
   *
   * @param synchronizationTaskBase Сравниваемый объект
   * @return TRUE - задачи совпадают, иначе FALSE
   */
  @Override
  public final boolean canReplace(@NonNull SynchronizationTaskBase synchronizationTaskBase) {
    // Two tasks are interchangeable when their ids match. The period and intent are ignored, so a
    // queued task for another period can be replaced.
    return equals(synchronizationTaskBase);
  }

  /**
   * Проверка равенства
   *
   * @param o сравниваемый объект
   * @return TRUE - равны, иначе FALSE
   */
  @Override
  public final boolean equals(Object o) {
    boolean result = false;
    // Only the id is compared and hashCode is not overridden here, which matters if these tasks
    // are placed in hash-based collections.
    if (o instanceof DownloadDocumentsForRegistryTask)
      result = ((DownloadDocumentsForRegistryTask) o).id == this.id;
    return result;
  }
}
