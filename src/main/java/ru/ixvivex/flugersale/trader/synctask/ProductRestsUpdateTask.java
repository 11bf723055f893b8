package ru.ixvivex.flugersale.trader.synctask;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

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
import ru.ixvivex.flugersale.trader.pojo.entity.network.request.ProductRestsUpdateRequest;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.NotificationHelper;
import app.task.photo.FragmentNavigator;

/** Задача на обновление остатков */
public class ProductRestsUpdateTask extends SynchronizationTaskBase {

  /** Интент для оповещения (NULL - не оповещать) */
  public final Intent intent;

  /** Текущая активность */
  public final Activity activity;

  /** Информационная шина для передачи данных между активностями и сервисами */
  public static Bus bus;

  /**
   * Конструктор класса-наследника
   *
   * @param notificationIntent Интент для запуска активности по нажатию на уведомление (NULL - не
   *     показывать)
   * @param id Идентификатор типа задачи
   * @param activity Текущая активность
   */
  public ProductRestsUpdateTask(Intent notificationIntent, int id, FragmentActivity activity) {
    super();
    initialize(id);
    intent = notificationIntent;
    this.activity = activity;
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
    // Same flow as the document download: the result is true only when every rest package is
    // processed or synchronization was aborted.
    boolean completed = false;
    if (!SynchronizationWorker.aborted) {
      bus.post(new SyncStatus(statusMessage));
      bus.post(new FSEvent(10));
      try {
        // Создаем запрос остатков на загрузку
        JSONObject jsonRests = new ProductRestsUpdateRequest(App.instance, 0, false).prepareJSON();
        // Проверяем "Токен приложения" и добавляем его, если он установлен
        String appToken = App.getPreferences().getString("application_token", "");
        if (!appToken.isEmpty()) jsonRests.put("application_token", appToken);
        // Отправляем запрос на сервер, получаем результат
        String jsonSystemRequestAnswer =
            webServiceManager.requestString(
                "/mobile".concat("/export"), jsonRests);
        // Преобразовываем результат в JSON-объект
        ExchangeResponse systemAnswer =
            new ExchangeResponse(new JSONObject(jsonSystemRequestAnswer));
        if (systemAnswer.hasUpdate()) {
          // Проходим по всем пакетам обновлений и разбираем каждый из них
          for (int i = 1; i <= systemAnswer.getPackageCount(); i++) {
            // Package 0 was the count request, so numbering starts at 1. The last index sets the
            // final-package flag.
            ProductRestsUpdateRequest request =
                new ProductRestsUpdateRequest(
                    App.instance, i, i == systemAnswer.getPackageCount());
            jsonRests = request.prepareJSON();
            // Проверяем наличие "Токена приложения" и добавляем его, если он установлен
            if (!appToken.isEmpty()) jsonRests.put("application_token", appToken);
            jsonSystemRequestAnswer =
                webServiceManager.requestString(
                    "/mobile".concat("/export"), jsonRests);
            // Packages are applied one by one. A failure partway leaves the earlier rests already
            // updated.
            PackageProcessor.processResponse(new JSONObject(jsonSystemRequestAnswer), true, false);
          }
          completed = true;
        } else {
          int answerErrorCode = systemAnswer.getErrorCode();
          switch (answerErrorCode) {
            case 2:
              // Authentication failure is the only error that leaves execute as an exception. All
              // others are logged and return false.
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
                      App.instance.getString(R.string.synchronization_rest_update_error),
                      R.drawable.ic_stat_synchronization_warning);
              throw new JSONException(systemAnswer.getErrorMessage());
          }
        }
      } catch (IOException | JSONException | OutOfMemoryError e) {
        Logger.getInstance()
            .writeLog(
                new LogItem(e));
      }
    } else completed = true;
    return completed;
  }

  @Override
  public final void onFinished() {
    // Регистрация задачи в шине событий
    bus = EventBus.getBus();
    // The task registers itself on the shared bus here, and nothing in this class unregisters it.
    bus.register(this);
  }

  /**
   * Оповещение о результате выполнения задачи
   *
   * @param result TRUE - задача выполнена успешно, иначе FALSE
   */
  @Override
  public final void onActiveChanged(boolean result) {
    if (intent != null) {
      String message =
          result
              ? App.instance.getString(R.string.synchronization_rest_update_succeeded)
              : App.instance.getString(R.string.synchronization_rest_update_error);
      NotificationHelper.getInstance(App.instance)
          .show(
              1001,
              intent,
              App.instance.getString(R.string.app_name),
              message,
              R.drawable.ic_stat_synchronization);
    }
    // The UI event is posted on the activity's UI thread even when intent is null. The bus field
    // is set only in onFinished, so it is null here unless onFinished ran first.
    activity.runOnUiThread(
            () -> FragmentNavigator.postFsEvent(1000007, bus));
  }

  /**
   * Определение возможности замены сравниваемого элемента
   *
   * @param synchronizationTaskBase Сравниваемый объект
   * @return TRUE - задачи совпадают, иначе FALSE
   */
  @Override
  public final boolean canReplace(@NonNull SynchronizationTaskBase synchronizationTaskBase) {
    // equals is not overridden in this class, so replacement uses whatever equality the base class
    // defines.
    return equals(synchronizationTaskBase);
  }
}
